/*
 * Unbinds a third-party account after the user confirms in a dialog. unbindThirdAccount only opens
 * the dialog; its confirm button calls unbindAccount, which sends the request by social id and, on
 * success, tells the attached view which platform was unbound. A view must be attached before
 * that; with a null view the success callback does nothing.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.view.IAccountView;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

public class AccountPresenter implements IAccountPresenter {

    private IAccountView mView;

    /**
     * Platform codes a caller passes as platform; the value is forwarded to the view on success
     * without being checked here.
     */
    public static final int PLATFORM_WX = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_SINA = 3;

    @Override
    public void attachView(IAccountView view) {
        mView = view;
    }

    @Override
    public void unbindThirdAccount(Context context, int socialId, int platform) {
        showUnbindAccountDialog(context, socialId, platform);
    }

    private void showUnbindAccountDialog(Context context, int socialId, int platform) {
        // Right button confirms and runs the unbind; left button only cancels and sends nothing.
        new UiLibDialog.Builder(context, 0)
                .setMessage("是否确定解除绑定？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isChecked, String inputStr) {
                        // The listener captures the dialog's arguments, so the request uses the
                        // values passed when the dialog was opened.
                        unbindAccount(context, socialId, platform);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }

    private void unbindAccount(Context context, int socialId, int platform) {
        TopGamerHttpUtils.getInstance().unBindThridAccount(context, socialId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                if (mView != null) {
                    mView.showUnbindSuccess(platform);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }


}
