/*
 * Shows an image-cropping screen in one of two modes chosen by the integer "type" extra. In mode 0
 * it opens an image picker at once and crops the picked image in cropImageView. In mode 1 it loads
 * an image file named by a path extra into rec_crop_image. On confirmation the crop is stored in a
 * static bitmap field, RESULT_OK is set with no data, and the screen closes; the isSelectImg flag
 * stops confirmation until an image is loaded. Page-load statistics are reported at setup and
 * again on each resume that follows a pause.
 */
package com.renrovan.topgamers.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.crop.CropImageView;
import com.renrovan.topgamers.commen.view.crop.CropRectImageView;
import com.renrovan.topgamers.framework.base.AppManager;

import java.io.FileNotFoundException;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AvaCropActivity extends BaseActivity {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    @BindView(R.id.rec_crop)
    CropRectImageView rec_crop_image;

    @BindView(R.id.fl_avatar)
    View fl_avatar;
    @BindView(R.id.fl_rec_crop)
    View fl_rec_crop;

    private TextView tv_save, tv_top_title;
    private int type;
    private static final int GALLERY_REQUEST_CODE = 0;

    /**
     * Output of avatar mode; the result intent carries no bitmap, so a caller reads the crop from
     * this static field after RESULT_OK.
     */
    public static Bitmap cropBitMap;

    /**
     * Output of cover mode, handed back the same way as cropBitMap.
     */
    public static Bitmap cropRectBitMap = null;

    /**
     * Gates onClickOk. Cover mode sets it during setup, while avatar mode sets it only when the
     * picker returns RESULT_OK.
     */
    private boolean isSelectImg=false;

    private String path;

    private boolean isBack;

    private int videoWidth;

    private int videoHeight;

    private String pageName;

    @Override
    public void onResume() {
        super.onResume();
        // isBack stays false until the first onPause, so the first onResume reports nothing; every
        // later resume reports with flag 1, while setup reports with 0.
        if (isBack){
            StatisticsManager.getInstance().onPageLoaded(pageName,1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tv_save = findViewById(R.id.tv_save);
        tv_top_title = findViewById(R.id.tv_top_title);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        videoWidth = intent.getIntExtra("video_width", 0);
        videoHeight = intent.getIntExtra("video_height", 0);
        if (type == 0) {
            pageName = "查看头像";
            tv_top_title.setText("个人头像");
            tv_save.setVisibility(View.VISIBLE);
            // openGallery never reads its View argument, so a new View only fills the
            // click-handler parameter.
            openGallery(new View(this));
        } else if (type == 1) {
            pageName = "图片截取";
            path = getIntent().getStringExtra("intent_select_image_path");
            tv_top_title.setText("编辑封面");
            tv_save.setVisibility(View.VISIBLE);
            fl_avatar.setVisibility(View.GONE);
            fl_rec_crop.setVisibility(View.VISIBLE);
            // Both video sizes default to 0 when the extras are absent, which makes the portrait
            // check below false.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            /**
             * 判断高宽修改布局的默认
             */
            if (videoWidth < videoHeight) {
                // For a portrait video, e.g. 720 wide by 1280 high, the crop view gets a 40 dp
                // margin on all four sides, converted to pixels for the screen density; square or
                // landscape sizes keep the layout's margins.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rec_crop_image.getLayoutParams();
                int dp = AutoSizeUtils.dp2px(this, 40);
                layoutParams.setMargins(dp, dp, dp, dp);
                rec_crop_image.setLayoutParams(layoutParams);
            }
            rec_crop_image.setDrawable(new BitmapDrawable(bitmap),videoWidth,videoHeight);
            isSelectImg=true;
        }

        StatisticsManager.getInstance().onPageLoaded(pageName,0);

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_crop;
    }
    /**
     * @param requestCode
     * @param resultCode
     * @param imgFile
     * @Description 选中图片成功回调，未成功则关闭页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imgFile) {
        super.onActivityResult(requestCode, resultCode, imgFile);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    isSelectImg=true;
                    ContentResolver resolver = getContentResolver();
                    try {
                        // Decodes the picked content URI through the content resolver; the 300,
                        // 300 arguments go unchanged to the crop view.
                        Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(imgFile.getData()));
                        cropImageView.setDrawable(new BitmapDrawable(bitmap), 300, 300);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            // Any result other than RESULT_OK closes the screen through AppManager.
            AppManager.getAppManager().finishActivity();
        }
    }

    public void openGallery(View v) {
        Intent imageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Prefers an app that answers ACTION_PICK on external images, checked with
        // MATCH_DEFAULT_ONLY before launching.
        if (getPackageManager().queryIntentActivities(imageIntent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0) {
            Intent systemIntent = new Intent(
                    Intent.ACTION_PICK, null);
            systemIntent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(systemIntent,
                    GALLERY_REQUEST_CODE);
        } else {
            // Fallback request for any image type through ACTION_GET_CONTENT, first shown in a
            // chooser.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    GALLERY_REQUEST_CODE);
            // Checks the same GET_CONTENT intent for a default handler; when there is none, a
            // toast reports the action as unsupported.
            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0) {
                startActivityForResult(intent,
                        GALLERY_REQUEST_CODE);
            } else {
                ToastUtils.showToast("暂不支持该操作");
            }
        }
    }

    public void onClickOk(View v) {
        if(isSelectImg){
            // Branches on type alone, so any value other than 0 takes the cover path.
            if (type == 0) {
                cropBitMap = cropImageView.getCropImage();
                // A null crop shows a failure toast and closes without setResult, so the caller
                // receives the default canceled result.
                if (cropBitMap == null) {
                    ToastUtils.showToast("头像裁剪失败");
                    AppManager.getAppManager().finishActivity();
                } else {

                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity();
                }
            } else {
                cropRectBitMap = rec_crop_image.getCropImage();
                if (cropRectBitMap == null) {
                    ToastUtils.showToast("图片裁剪失败");
                    AppManager.getAppManager().finishActivity();
                } else {

                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity();
                }
            }
        }else{
            ToastUtils.showToast("请选择裁剪的图片");
        }


    }




}
