/*
 * Single callback for an account screen reporting a successful unbind with its type.
 */
package com.renrovan.topgamers.activity.view;

public interface IAccountView {
    /**
     * 解绑成功
     */
    void showUnbindSuccess(int type);
}
