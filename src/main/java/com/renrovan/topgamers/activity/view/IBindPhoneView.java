/*
 * Callbacks for a phone-binding screen: login success, login failure with message, and toasts.
 */
package com.renrovan.topgamers.activity.view;

public interface IBindPhoneView {
    void showOnLoginSuccess();
    void showLoginFailed(String errorMsg);
    void showToast(String msg);
}
