/*
 * Privacy settings screen: on start it asks the server for the private message audience and the
 * mail switch state, shows them, and sends each user change back. The message audience is picked
 * from a popup list that is built once from popcontentView and reused by every PopWindow call. The
 * mail switch flips its icon and local flag at once and then posts the new value. Both settings
 * travel as "1" or "0", where 1 means everyone for messages and on for mail. Changes are skipped
 * while there is no network connection.
 */
package com.renrovan.topgamers.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.view.BlackActivity;
import com.renrovan.topgamers.activity.adapter.AdapterPersonalCenterPopWindowsList;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.commen.view.RecycleViewDivider;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.TreeMap;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by PrivacyActivity_ViewBinding; it holds the current message audience label, which is
     * set both from the server reply and from the popup choice.
     */
    @BindView(R.id.tv_message)
    TextView mTvMessage;//私信

    String mPageName = "PrivacyActivity";

    /**
     * Mirrors the mail switch icon; getMail overwrites it from the server, and onClickSwitch flips
     * it after sending the opposite value.
     */
    private boolean isSwitch = true;//邮件开关，默认开启

    /**
     * Only assigned in PopWindow, so onClick and the list listener rely on the popup having been
     * shown first; both are reached only from views inside it.
     */
    private CustomPopWindow mCustomPopWindow;//弹窗

    private View popcontentView;//popwindow view

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initTitle(true, "隐私设置");

        //popwindow view
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated once with no parent and kept, so the list adapter and cancel handlers that
        // handleDataListView attaches stay in place for every later popup.
        popcontentView = inflater.inflate(R.layout.pop_personal_center_layout, null);
        handleDataListView(popcontentView);

        getMessage();//初始化私信
        getMail(); //初始化邮件

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_privacy;
    }

    //初始化私信
    private void getMessage() {
        OkHttpUtils.post().url(HttpValue.HTTP_POST_API_GET_PRIVATE_MESSAGE).build().execute(
                new CallBack(true) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // The body is parsed as an integer: 1 shows everyone, and any other value
                        // shows mutual follows.
                        int val = Integer.valueOf(response);
                        String msg = val == 1 ? "所有人" : "互相关注";
                        mTvMessage.setText(msg);
                    }
                });
    }

    //初始化邮件
    private void getMail() {
        OkHttpUtils.post().url(HttpValue.HTTP_POST_API_GET_MAIL_MESSAGE).build().execute(
                new CallBack(true) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        int val = Integer.valueOf(response);
                        // 1 turns the switch on; any other number shows it off.
                        isSwitch = val == 1;
                        ImageView imageView = PrivacyActivity.this.findViewById(R.id.img_switch);
                        imageView.setImageResource(isSwitch ? R.mipmap.btn_setting_on :
                                R.mipmap.icon_switch_off);
                    }
                });
    }

    //更新邮件
    private void updateMail(String i) {
        // The single "val" parameter goes into a TreeMap, so the sign helpers get the parameters
        // in key order. "sign" is hashed with the account's sign secret, and "tsign" from the
        // parameters alone. The reply is passed to CallBack and not otherwise read.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("val", i);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().
                url(HttpValue.HTTP_POST_API_MAIL_MESSAGE).
                params(params).
                addHeader("sign",
                        CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret())).
                addHeader("tsign",
                        CryptoUtils.makeTsignSha1Hash(params));
        postFormBuilder.build().execute(new CallBack(true) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        });
    }

    //更新私信
    private void updateMessage(String i) {
        // Same signed request as updateMail, sent to the private message endpoint.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("val", i);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().
                url(HttpValue.HTTP_POST_API_PRIVATE_MESSAGE).
                params(params).
                addHeader("sign",
                        CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret())).
                addHeader("tsign",
                        CryptoUtils.makeTsignSha1Hash(params));
        postFormBuilder.build().execute(new CallBack(true) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        });
    }

    //屏蔽列表
    public void onClickBlacklist(View view) {
        skipToActivity(new Intent(this, BlackActivity.class));
    }

    //切换邮件开关
    public void onClickSwitch(View view) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        ImageView imageView = this.findViewById(R.id.img_switch);
        // The icon and flag change before any reply arrives: with isSwitch true the icon turns off
        // and "0" is sent, then isSwitch becomes false.
        int icon = isSwitch ? R.mipmap.icon_switch_off : R.mipmap.btn_setting_on;
        imageView.setImageResource(icon);
        updateMail(isSwitch ? "0" : "1");
        isSwitch = !isSwitch;
    }

    //弹出私信权限选择
    public void onClickSend(View view) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        PopWindow();
    }


    /**
     * Builds a new full-screen CustomPopWindow around the same popcontentView on every call, dims
     * the background to half brightness, and shows it below the private_message row with a
     * vertical offset of 100.
     */
    private void PopWindow() {
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popcontentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() { // 设置内部PopupWindow可以设置的属性
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAsDropDown(this.findViewById(R.id.private_message), 0, 100);

    }

    private void handleDataListView(View view) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("所有人");
        strings.add("互相关注");
        RecyclerView mListRecyclerView = view.findViewById(R.id.personal_center_popwindows_list_id);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(linearLayoutManager);
        mListRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.popwind_segmenting)));
        AdapterPersonalCenterPopWindowsList adapterPersonalCenterPopWindows =
                new AdapterPersonalCenterPopWindowsList(getApplicationContext(), strings);
        adapterPersonalCenterPopWindows.setSecClickListener(new SecClickListener() {
            public void onSecClick(View view, int position) {
                // Row 0 sends "1" and row 1 sends "0", matching the values getMessage reads; any
                // other position only closes the popup. The label changes before the request is
                // sent, and the result is not checked.
                if (position == 0) {
                    mTvMessage.setText("所有人");
                    updateMessage("1");
                } else if (position == 1) {
                    mTvMessage.setText("互相关注");
                    updateMessage("0");
                }
                mCustomPopWindow.dissmiss();
            }
        });
        mListRecyclerView.setAdapter(adapterPersonalCenterPopWindows);
        //取消
        view.findViewById(R.id.personal_center_popwindows_cancel_id).setOnClickListener(this);
        // The cancel button and the blank area both route to onClick, which only dismisses the
        // popup.
        view.findViewById(R.id.blank_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mCustomPopWindow.dissmiss();
    }

}
