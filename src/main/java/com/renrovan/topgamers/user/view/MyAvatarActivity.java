/*
 * Shows an avatar image from the "url" extra and offers three actions: change the avatar through a
 * crop screen, open a web page for avatar borders, and save the image locally. Both storage
 * actions first check the process-wide TopGameApplication.isHasPermission flag and request storage
 * permission when it is false. actionType records which action to resume once a grant arrives.
 * Saving downloads through a lazily created IDownloadApi and then updates the media store. A
 * successful crop result closes this screen with RESULT_OK.
 */
package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

public class MyAvatarActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnClickDialogButtonListener {

    /**
     * Request code for the crop screen, matched again in onActivityResult.
     */
    private final static int AVA_CHANGE = 2;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.tv_change_avatar)
    View tv_change_avatar;
    @BindView(R.id.tv_change_avatar_boder)
    View tv_change_avatar_boder;
    @BindView(R.id.tv_save_pic)
    View tv_save_pic;

    private String avatarUrl;

    private IDownloadApi mDownloadApi;
    /**
     * -1 means no pending action, 0 means change avatar, and 1 means save the picture;
     * onRequestPermissionsResult reads it to resume the action.
     */
    private int actionType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_avatar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked again through PermissionUtil on every resume.
        PermissionUtil.checkPermissionIsAllGranted(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing extra leaves avatarUrl null, and saving then stops in downloadPic with a
        // failure toast.
        avatarUrl = getIntent().getStringExtra("url");
        GlideUtil.loadAvatar(this, avatarUrl, iv_thumb);

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_change_avatar.setOnClickListener(this);
        tv_change_avatar_boder.setOnClickListener(this);
        tv_save_pic.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_change_avatar:
                actionType = 0;
                selectAvatarImage();
                break;
            case R.id.tv_change_avatar_boder:
                // The border option opens WebActivity on the goods URL with its title bar hidden;
                // it needs no storage permission.
                Intent boderintent = new Intent(mContext, WebActivity.class);
                boderintent.putExtra("url", HttpValue.HTTP_URL_GOODS);
                boderintent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
                jumpActivity(boderintent);

                break;
            case R.id.tv_save_pic:
                actionType = 1;
                handleDownloadPic();
                break;
        }

    }

    private void handleDownloadPic() {
        // With the flag false, only the permission request is made here, and the download resumes
        // from onRequestPermissionsResult.
        if (TopGameApplication.isHasPermission) {
            downloadPic(avatarUrl);
        } else {
            PermissionUtil.checkStoragePermission(this, MyAvatarActivity.this, null);
        }
    }

    private void downloadPic(String url) {
        // The empty check comes before showLoading, so no loading state is left open on this early
        // return.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("图片下载失败");
            return;
        }
        showLoading();
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        // Takes the text after the last '.' in the file name, or nothing when the name has no '.'.
        int dot = url.lastIndexOf(".");
        // For "img/a.png" the last dot is after the last slash, giving "png". For "v1.2/pic" the
        // dot comes before the slash, giving an empty string and so "jpeg".
        String ext = dot > url.lastIndexOf("/") ? url.substring(dot + 1) : "";
        if (TextUtils.isEmpty(ext)) {
            ext = "jpeg";
        }

        // A millisecond timestamp keeps each saved file name distinct. The callback below reads
        // this local path, not the filePath it is given.
        String path = Config.LOCAL_SAVE_PIC_PATH + System.currentTimeMillis() + "." + ext;
        mDownloadApi.downloadFile(url, path, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadComplete(String filePath, String fileUrl) {
                // Each end of the download dismisses the loading state opened before the request.
                dismissLoading();
                VideoSaveUtils.udpateMedia(path, mContext);
                ToastUtils.showToast("已保存到相册");
            }

            @Override
            public void onDownloadError() {
                dismissLoading();
                ToastUtils.showToast("头像下载失败");
            }
        });

    }

    private void selectAvatarImage() {

        if (TopGameApplication.isHasPermission) {
            Intent intent = new Intent(mContext, AvaCropActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, AVA_CHANGE);
        } else {
            PermissionUtil.checkStoragePermission(mContext, this, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10000 is handled here; the superclass still sees every result.
        if (requestCode == 10000) {
            boolean isAllGranted = true;
            // A single permission that was not granted makes the whole request count as denied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (!isAllGranted) {
                TopGameApplication.isHasPermission = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // The first denied permission with no rationale to show sets the saved
                        // flag, and the scan stops there.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            // 选择了“始终拒绝”
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                // This activity is the dialog's listener, so its buttons lead to onClickSubmit or
                // onClickCancel.
                DialogUtils.getInstance().showPermissionDialog(MyAvatarActivity.this, MyAvatarActivity.this);
            } else {
                TopGameApplication.isHasPermission = true;
                // A grant replays the action the user asked for before the request.
                if (actionType == 0) {
                    selectAvatarImage();
                } else if (actionType == 1) {
                    handleDownloadPic();
                }
            }
            // The flag is saved on both paths so it keeps its last value across launches.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    @Override
    public void onClickSubmit(Object type) {
        PermissionUtil.startForStoragePermission(this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog dialog, TextView cancelButton, TextView cancel_button, TextView submit_button) {
        // The dialog's no-dismiss setting is cleared first so that dismiss can close it.
        dialog.setDilogNoDissmiss(false);
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop passes RESULT_OK on to the caller and closes this screen. A non-OK
        // result with request code 2000 checks permissions again. Any other pair is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == AVA_CHANGE) {
                setResult(RESULT_OK);
                onBackPressed();

            }
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(mContext);
        }
    }
}
