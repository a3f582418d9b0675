/*
 * Shows the settings About page: it fills in the app's version name, opens the official site in an
 * external browser with an in-app web page as fallback, and copies the feedback mail address or
 * the public account name to the clipboard, confirming each copy with a toast.
 */
package com.renrovan.topgamers.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;

/**
 * @Description: 关于
 */
public class AboutActivity extends BaseActivity {

    String mPageName = "AboutActivity";


    @Override
    public int getContentViewId() {
        return R.layout.layout_about;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initTitle(true, "");
        ((TextView) findViewById(R.id.tv_version)).setText("version " + DeviceUtils.getLocalVersionName(mContext));
    }

    public void onClickOfficial(View view) {
        openBrowser("http://www.examplestudio.example");
    }

    /**
     * Tries an ACTION_VIEW intent for the given address first. Any exception from startActivity,
     * such as no installed app being able to handle the address, falls back to WebActivity, which
     * gets the same string under the "url" extra.
     */
    public void openBrowser(String title) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(title));
            startActivity(intent);
        } catch (Exception e) {
            // 如果启动浏览器报错，则用内置网页跳转
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", title);
            startActivity(intent);
        }

    }

    public void onClickMail(View view) {
        CopyText.copyText(mContext, "feedback@support.example");
        ToastUtils.showToast("复制成功，粘贴到邮箱和我们联系");
    }

    public void onClickAccount(View view) {
        CopyText.copyText(mContext, "examplestudio");
        ToastUtils.showToast("复制成功，打开微信添加公众号粘贴使用");
    }

}
