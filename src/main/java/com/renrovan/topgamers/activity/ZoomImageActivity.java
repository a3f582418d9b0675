/*
 * Full-screen image viewer that takes a list of image URLs and a start position from the launching
 * intent. Each image goes into a zoomable view inside a swipeable pager with an "n/total" counter,
 * and the current image can be saved to the device. Saving checks the app-wide
 * TopGameApplication.isHasPermission flag. If the flag is false it hands off to PermissionUtil,
 * and on a full grant onRequestPermissionsResult retries the save for the URL kept in picUrl. The
 * file is downloaded through the download module and then passed to VideoSaveUtils.udpateMedia.
 * Tapping an image, the back key and onClickFinish all leave through onClickFinish, so the closing
 * zoom animation plays.
 */
package com.renrovan.topgamers.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.adapter.CommonViewPagerAdapter;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.view.ZoomImageView;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BaseActivity implements DialogUtils.OnClickDialogButtonListener {


    /**
     * Set by the download button just before handleDownloadPic, and kept so the save can be
     * retried after permission is granted.
     */
    private String             picUrl;
    private CommonViewPagerAdapter mPageAdapter;
    private List<View>mViews=new ArrayList<>();
    /**
     * Index of the page on screen: it starts at the intent's "position" extra, follows
     * onPageSelected, and picks which URL the download button saves.
     */
    private int curPosition=0;

    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.tv_index)
    TextView tv_index;

    @BindView(R.id.iv_download)
    ImageView iv_download;

    private IDownloadApi mDownloadApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zoom_image;
    }

    @Override
    public void initView() {
        curPosition=getIntent().getIntExtra("position",0);
        final List<String> urlList= (List<String>) getIntent().getSerializableExtra("urlList");
        // Without a URL list the method returns before the pager adapter and the download listener
        // are set, so the pager stays empty and the button does nothing.
        if(null==urlList){
            return;
        }
        ZoomImageView zoomImageView;
        // All page views are built up front, one ZoomImageView per URL, and held in mViews.
        for(String string: urlList){
            zoomImageView=new ZoomImageView(this);
            zoomImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            zoomImageView.setSingleClickListener(new ZoomImageView.OnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    // A single tap closes the viewer the same way as the back key.
                    onClickFinish(null);
                }

                @Override
                public void onLongClick() {

                }
            });
            GlideUtil.loadPostImage(this,string,zoomImageView);
            mViews.add(zoomImageView);
        }


        mPageAdapter = new CommonViewPagerAdapter(this,mViews);
        viewpager.setAdapter(mPageAdapter);
        viewpager.setSlide(true);
        // The start page is set before the listener is added, so its label comes from the explicit
        // setText below rather than from onPageSelected.
        viewpager.setCurrentItem(curPosition);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                curPosition=i;
                // Turns the zero-based page index into a one-based label; for example, page 0 of 3
                // URLs shows "1/3".
                tv_index.setText((curPosition+1)+"/"+urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tv_index.setText((curPosition+1)+"/"+urlList.size());

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A start position from the intent that is past the end of the list makes the tap
                // do nothing.
                if(urlList.size()>curPosition){
                    picUrl=urlList.get(curPosition);
                    handleDownloadPic();
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClickFinish(View view) {
        super.onClickFinish(view);
        // Runs right after the base finish handling so these zoom animations replace the default
        // transition.
        overridePendingTransition(R.anim.out_zoom_in, R.anim.out_zoom_out);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The permission check runs on every resume, not only when saving.
        PermissionUtil.checkPermissionIsAllGranted(this);
    }

    @Override
    public void onClickSubmit(Object o) {
        // The permission dialog's confirm button leads to
        // PermissionUtil.startForStoragePermission.
        PermissionUtil.startForStoragePermission(this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog uiLibHideMenuDialog, TextView textView, TextView textView1, TextView textView2) {
        uiLibHideMenuDialog.setDilogNoDissmiss(false);
        uiLibHideMenuDialog.dismiss();
    }

    /**
     * 下载图片
     */
    private void handleDownloadPic(){
        // The flag is app-wide, and onRequestPermissionsResult also stores it in shared
        // preferences.
        if(TopGameApplication.isHasPermission){
            downloadPic(picUrl);
        }else{
            PermissionUtil.checkStoragePermission(this,this,null);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从权限设置页返回
        if(requestCode == 2000){
            PermissionUtil.checkPermissionIsAllGranted(this);

        }
    }

    private void downloadPic(final String url) {
        // A null or empty URL ends here with the failure toast, before the loading indicator is
        // shown.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("图片下载失败");
            return;
        }
        showLoading();
        // The download API is fetched once, on the first save, and reused for later saves.
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        // 后缀已包含"."
        String fileSuffix = "";
        // For ".../img/a.b.png?x=1" the last path segment is "a.b.png" and lastIndexOf keeps
        // ".png", since the query is not part of the segment. A segment with no dot, or no segment
        // at all, falls back to ".jpeg".
        String lastSegment = Uri.parse(url).getLastPathSegment();
        if (lastSegment != null && lastSegment.lastIndexOf(".") >= 0) {
            fileSuffix = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = ".jpeg";
        }
        // The millisecond timestamp as the file name gives each save its own name unless two saves
        // land in the same millisecond.
        final String path = Config.LOCAL_SAVE_PIC_PATH + System.currentTimeMillis() + fileSuffix;
        mDownloadApi.downloadFile(url, path, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(String downloadUrl,String savePath) {
                // Both completion paths hide the loading indicator shown before the download
                // started.
                dismissLoading();
                // The local path built above is used here, not the savePath argument.
                VideoSaveUtils.udpateMedia(path,mContext);
                ToastUtils.showToast("已保存到相册");
            }

            @Override
            public void onDownloadError() {
                dismissLoading();
                ToastUtils.showToast("图片下载失败");
            }

            @Override
            public void onDownloadProgress(int progress) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case PermissionUtil.MY_PERMISSION_REQUEST_CODE:{
                boolean hasGrantedAll = true;
                // Any result that is not granted clears hasGrantedAll; an empty grantResults array
                // leaves it true, so it is handled as a full grant.
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        hasGrantedAll = false;
                    }
                }

                //有权限未被授予
                if(!hasGrantedAll){
                    TopGameApplication.isHasPermission = false;
                    for (int i = 0; i < grantResults.length; i++) {
                        // After a denial, a false rationale means Android will not show the
                        // request dialog again; this is recorded once, and the loop stops at the
                        // first such case.
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED&&!shouldShowRequestPermissionRationale(permissions[i])){
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale",true);
                            break;
                        }
                    }
                    DialogUtils.getInstance().showPermissionDialog(this,this);

                }else{
                    TopGameApplication.isHasPermission = true;
                    // With everything granted, the save is retried for picUrl, the URL chosen
                    // before the request.
                    handleDownloadPic();
                }

                //保存权限状态
                SharedPreferencesUtil.saveBoolean("isHasPermission",TopGameApplication.isHasPermission);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes through onClickFinish, so the zoom-out animation plays here too.
        onClickFinish(null);
    }
}
