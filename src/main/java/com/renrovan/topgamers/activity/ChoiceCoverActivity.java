/*
 * Lets the user scrub through a video and save the current frame as a cover. Scrolling
 * frameListview seeks cover_view to the frame time, and the save button shows a loading state and
 * asks cover_view for the current frame. That frame arrives in getPic, which writes it as a JPEG
 * and opens AvaCropActivity in cover mode with the file path and the video size. When the crop
 * returns RESULT_OK this screen sets RESULT_OK and leaves; any other result keeps it open.
 */
package com.renrovan.topgamers.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.media.cover.shower.VideoCoverShowView;
import com.renrovan.topgamers.media.utils.FileUtil;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChoiceCoverActivity extends BaseActivity implements View.OnClickListener, VideoCoverShowView.TakePicListener {
    @BindView(R.id.cover_view)
    VideoCoverShowView cover_view;
    @BindView(R.id.frameListview)
    CopyFrameListView frameListview;
    @BindView(R.id.tv_choice_cover_save)
    TextView tv_choice_cover_save;
    private String mp4Path, mVideoCover;
    private long times;
    private static final int CROP_REQUEST_CODE = 0;

    private int videoHeight;

    private int videoWidth;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mp4Path = intent.getStringExtra("MP4_PATH");
        videoWidth = intent.getIntExtra("video_width", 0);
        videoHeight = intent.getIntExtra("video_height", 0);
        cover_view.setDataSource(mp4Path);
        tv_choice_cover_save.setOnClickListener(this);
        List<String> videoPath = new ArrayList<>();
        videoPath.add(mp4Path);
        // 8 is the value of View.GONE, which hides the play icon on the frame strip.
        frameListview.setPlayIconVisible(8);
        frameListview.setVideoPath(videoPath);
        frameListview.setOnVideoFrameScrollListener(new CopyFrameListView.OnVideoFrameScrollListener() {
            @Override
            public void onVideoFrameScrolling(long time) {
                times = time;
                // cover_view is nulled in onDestroy, so scroll callbacks that arrive after that
                // skip the seek.
                if (cover_view != null) {
                    cover_view.seekTo(time);
                }
            }

            @Override
            public void onVideoFrameScrollEnd(long time) {
                times = time;
                if (cover_view != null) {
                    cover_view.seekTo(time);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choice_cover;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choice_cover_save:
                showLoading();
                //截取当前帧，结果回调到 getPic
                cover_view.takePic(this);
                break;
        }
    }

    @Override
    public void getPic(Bitmap bm) {
        // The path is built once per activity and reused on later saves; e.g. 12345678 ms gives
        // 12345 seconds and a file name ending in 12345cover.jpg.
        if (StringUtil.isEmpt(mVideoCover)) {
            mVideoCover = Config.VIDEO_EDIT + System.currentTimeMillis() / 1000 + "cover.jpg";
        }
        File imgFle = new File(mVideoCover);
        // An earlier file at this path is deleted and created again, so the new frame replaces it.
        if (imgFle.exists()) {
            imgFle.delete();
        }
        FileUtil.createFile(mVideoCover);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imgFle);
            // Quality 100 writes the frame at the highest JPEG quality before it is cropped.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Ends the loading state started in onClick before the file is handed to the crop screen.
        dismissLoading();
        Intent intent = new Intent(mContext, AvaCropActivity.class);
        // Type 1 selects cover mode in AvaCropActivity, which reads the path and both video sizes
        // from these extras.
        intent.putExtra("type", 1);
        intent.putExtra("intent_select_image_path", mVideoCover);
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("video_height", videoHeight);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_REQUEST_CODE:
                    // The cropped bitmap stays in AvaCropActivity's static field, so only the OK
                    // status is passed up.
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the frame strip and the cover player before super.onDestroy runs.
        if (frameListview != null) {
            frameListview.onDestroy();
        }
        if (cover_view != null) {
            cover_view.release();
            cover_view = null;
        }
        super.onDestroy();
    }


}
