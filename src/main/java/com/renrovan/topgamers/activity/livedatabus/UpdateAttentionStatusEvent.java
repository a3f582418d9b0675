/*
 * Mutable event pairing a long id with a mutual-follow status held as a String, not a boolean.
 */
package com.renrovan.topgamers.activity.livedatabus;

public class UpdateAttentionStatusEvent {

    private long id;

    /**
     * Stored as given; no values are checked here, so a null or any other text passes through.
     */
    private String isMutualFollow;

    public UpdateAttentionStatusEvent(long id, String isMutualFollow) {
        this.id = id;
        this.isMutualFollow = isMutualFollow;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }
}
