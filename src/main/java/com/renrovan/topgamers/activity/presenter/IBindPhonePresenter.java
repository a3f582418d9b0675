/*
 * Phone binding contract: bindPhone binds a number with its code and type, while binPhoneInOld
 * replaces an existing number and needs codes for both old and new phones.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IBindPhoneView;

public interface IBindPhonePresenter  {

    void bindPhone(Context context, int type, String phone, String code, boolean oldPhoneNoValid);

    void binPhoneInOld(Context context, String oldPhone, String oldPhoneCode, String newPhone, String newPhoneCode);

    void attachView(IBindPhoneView view);
}
