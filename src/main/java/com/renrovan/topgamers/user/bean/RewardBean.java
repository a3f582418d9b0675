/*
 * Mutable holder for three int reward fields, each read and written through its own getter and
 * setter with no checks.
 */
package com.renrovan.topgamers.user.bean;

public class RewardBean {

    /**
     * All three fields stay 0 until a setter is called. Any int, including a negative one, is
     * stored exactly as given.
     */
    private int reward_type;
    private int reward_value;
    private int reward_count;

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public int getReward_value() {
        return reward_value;
    }

    public void setReward_value(int reward_value) {
        this.reward_value = reward_value;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }
}
