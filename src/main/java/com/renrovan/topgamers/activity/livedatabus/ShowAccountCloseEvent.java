/*
 * Immutable event that carries the closed account's member id as a String, fixed at construction.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 账号已注销事件（"show_account_close_event"），携带该账号的用户 id
 */
public class ShowAccountCloseEvent {

    private String memberId;

    public ShowAccountCloseEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }
}
