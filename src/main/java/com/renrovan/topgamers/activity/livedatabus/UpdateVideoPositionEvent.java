/*
 * Mutable event pairing an int hash code with an int position; both are set in the constructor and
 * can be replaced later.
 */
package com.renrovan.topgamers.activity.livedatabus;

public class UpdateVideoPositionEvent {
    /**
     * Holds only an int and no object reference, so the event keeps nothing alive.
     */
    private int hashCode;
    private int position;

    public UpdateVideoPositionEvent(int hashCode, int position) {
        this.hashCode = hashCode;
        this.position = position;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
