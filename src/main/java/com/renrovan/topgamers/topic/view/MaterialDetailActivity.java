/*
 * Shows the detail page for one material: a horizontal grid of three rows whose first item is a
 * header, followed by video items that the presenter loads page by page into getMaterialData.
 * Tapping the make button may first ask about the material's background music, then runs
 * editeMaterial. editeMaterial splits every material into one entry per source, transcodes them
 * and opens the cloud-space picker with the result. Accepting music goes through editeMusic, which
 * reuses a cached id.aac file or downloads the track, converting non-aac downloads from mp3 to aac
 * with FFmpeg before editing. materialInfoList is shared state: each data callback replaces it,
 * and the click, music and jump logic all read it.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.MaterialTranscodeUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.topic.bean.MaterialGroupData;
import com.renrovan.topgamers.topic.contract.IMaterialDetailContract;
import com.renrovan.topgamers.topic.model.MaterialDetailModel;
import com.renrovan.topgamers.topic.presenter.MaterialDetailsPresenter;
import com.renrovan.topgamers.topic.view.adapter.MaterialDetailAdapter;
import com.renrovan.topgamers.videoplay.view.PreviewActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the presenter's view, as the adapter's listener for video taps, cover taps and
 * preload-more, and as the make button's click listener.
 */
public class MaterialDetailActivity extends BaseActivity<MaterialDetailsPresenter, MaterialDetailModel> implements IMaterialDetailContract.View, View.OnClickListener, MaterialDetailAdapter.OnClickVideoItemListener, OnPreLoadMoreListener, MaterialDetailAdapter.OnClickCoverItemListener {
    private MaterialDetailAdapter mAdapter;
    /**
     * Read from the launching intent's material_detail_id extra and sent with every presenter
     * request and to the playlist screen.
     */
    private String mMatrialId;
    @BindView(R.id.rlv_material_detail_video_list)
    RecyclerView rlv_material_detail_video_list;
    @BindView(R.id.tv_material_detail_making)
    ImageView tv_material_detail_making;

    private MaterialDetailBean materialDetailBean;
    /**
     * Null until the first non-null data callback arrives, and replaced rather than appended on
     * each page load. onClick returns early while it is still null.
     */
    private List<MaterialInfo> materialInfoList;
    /**
     * Time of the last make-button tap, used to ignore taps that come within 500 ms of the
     * previous one.
     */
    private long clickedTime;
    private CustomGridLayoutManager mLayoutManager;
    /**
     * Reused between runs; editeMaterial clears it before rebuilding, so entries from an earlier
     * tap are not transcoded again.
     */
    private List<MaterialInfo> transcodeInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mMatrialId = getIntent().getStringExtra("material_detail_id");
        Bundle bundle = new Bundle();
        bundle.putString("material_detail_id", mMatrialId);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With HORIZONTAL orientation the span count of 3 means three rows, so span sizes below
        // count rows within one column.
        mLayoutManager = new CustomGridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //只有头部才占用三个位置
                int spanCount = 3;
                // Position 0 is the header and fills a whole column; after it, positions 1 to 3
                // share the next column, one row each, and positions 4 to 6 fill the column after
                // that.
                switch (position) {
                    case 0:
                        spanCount = 3;
                        break;
                    default:
                        spanCount = 1;
                }
                return spanCount;
            }
        });
        rlv_material_detail_video_list.setLayoutManager(mLayoutManager);
        // Only the cover listener is set here; the other adapter listeners are added in
        // initListener.
        mAdapter = new MaterialDetailAdapter(this);

        mAdapter.setOnClickCoverItemListener(this);
        rlv_material_detail_video_list.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Relies on initRecyclerView having already created mAdapter; if called earlier, this
        // would throw a NullPointerException.
        mAdapter.setOnClickVideoItemListener(this);
        mAdapter.setOnPreLoadMoreListener(this);
        tv_material_detail_making.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Requests the first page with isTop true; onPreLoadMore requests later pages with false.
        mPresenter.getMaterialData(mMatrialId, true);
    }

    /**
     * 跳转到云空间进行选择图片或视频
     */
    private void jump2MakeMaterialPage(List<MaterialInfo> transcodeList) {
        Intent intent = new Intent(this, CloudSpaceActivity.class);
        intent.putExtra("name", "VideoEditEntryActivity");
        intent.putExtra("selectType", 0);
        intent.putExtra("CUT_TYPE", 1);
        intent.putExtra("materialList", (Serializable) transcodeList);
        //音乐混图时的音乐信息
        if (materialInfoList.size() == 1) {
            if (materialInfoList.get(0).isAddMusic()) {
                intent.putExtra("MATERIAL_PARENT_INFO", materialInfoList.get(0));
            }
        }
        jumpActivity(intent);
    }

    @Override
    public void onClickVideoItem(int position) {
        String dataJson;
        List<VideoInfo> list = mAdapter.getVideoList();
        // Ignores a position outside the current list; for example, position 5 with 5 videos does
        // nothing.
        if (list != null && list.size() > position) {
            dataJson = JSON.toJSONString(list);
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            if (!TextUtils.isEmpty(dataJson)) {
                // The whole video list is stored as JSON in the VideoPlayListInfo singleton under
                // datajson rather than put in the intent; the extras carry only the position, the
                // presenter's current paging state and the material id.
                VideoPlayListInfo.getInstance().saveData("datajson", dataJson);
                intent.putExtra("position", position);
                intent.putExtra("pageNum", mPresenter.getPageNumber());
                intent.putExtra("pageSize", mPresenter.getPageSize());
                intent.putExtra("material_detail_id", mMatrialId);
                intent.putExtra("intent_video_list_type", 11);
                jumpActivity(intent);
            }
        }
    }

    @Override
    public void onPreLoadMore() {
        // Passes isTop false, so the next page refreshes only the video list and leaves the header
        // alone.
        mPresenter.getMaterialData(mMatrialId, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_material_detail_making:
                if (materialInfoList == null) return;
                // clickedTime is updated after every tap, ignored ones included. With taps at
                // 1000, 1300 and 1700 ms, only the first goes through, because each later gap (300
                // and 400 ms) is at most 500.
                if (System.currentTimeMillis() - clickedTime > 500) {
                    if(materialInfoList.size()==1){
                        MaterialInfo materialInfo=materialInfoList.get(0);
                        // The music prompt appears only for a single material whose music info
                        // exists and has a non-zero id; otherwise editing starts directly and
                        // addMusic is left as it was.
                        if(materialInfo.getMusicInfo()!=null&&materialInfo.getMusicInfo().getId()!=0){
                            showMusicDialog(materialInfo);
                        }else {
                            editeMaterial();
                        }
                    }else {
                        editeMaterial();
                    }

                }
                clickedTime = System.currentTimeMillis();
                break;
        }
    }

    //音乐弹窗
    private void showMusicDialog(MaterialInfo materialInfo) {
        // The dialog cannot be cancelled, so the user must choose one of its two buttons.
        new UiLibDialog.Builder(this, 0)
                .setTitle("提示")
                .setMessage("该素材有关联BGM，是否使用")
                .setCancelable(false)
                .setRightButton("使用", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isChecked, String extra) {
                        editeMusic(materialInfo);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("暂不", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isChecked, String extra) {
                        // Clearing the flag keeps jump2MakeMaterialPage from attaching this
                        // material as MATERIAL_PARENT_INFO.
                        materialInfo.setAddMusic(false);
                        editeMaterial();
                    }
                }, true)
                .create()
                .show();
    }

    private void editeMusic(MaterialInfo materialInfo) {
        // Makes sure the music cache directory exists before checking it or downloading into it.
        FileUtils.mkFileDirctory(new File(Config.TEMP_MUSIC));
        showLoading();
        String url = materialInfo.getMusicInfo().getMusic();
        // The cache file is named after the music id; for example, id 42 maps to 42.aac in
        // TEMP_MUSIC, and an existing file is reused without downloading.
        File musicAACFile = new File(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId() + ".aac");
        if (musicAACFile.exists()) {
            materialInfo.getMusicInfo().setLocalPath(musicAACFile.getPath());
            materialInfo.setAddMusic(true);
            dismissLoading();
            editeMaterial();
        } else {
            downloadMusic(materialInfo, url);
        }
    }

    //下载背景音乐
    private void downloadMusic(MaterialInfo materialInfo, String url) {
        // The download is saved as id.temp, so an unfinished file never matches the id.aac name
        // that editeMusic checks for.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId() + ".temp") {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the loading indicator is cleared; no message is shown and no
                // edit starts.
                LogUtil.i("tag", "error");
                dismissLoading();
            }

            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void onResponse(final File file, int id) {
                // The format is decided from the URL suffix, ignoring case: a URL ending in AAC is
                // kept as it is, and anything else is renamed to .mp3 and converted.
                if (url.toLowerCase().endsWith("aac")) {
                    dismissLoading();
                    // Replacing .temp with .aac gives the file the name that the cache check in
                    // editeMusic looks for.
                    File newFile=new File(file.getParentFile(),file.getName().replace(".temp",".aac"));
                    file.renameTo(newFile);
                    materialInfo.getMusicInfo().setLocalPath(newFile.getPath());
                    materialInfo.setAddMusic(true);
                    editeMaterial();
                } else {
                    File musicMP3File=new File(file.getParentFile(),file.getName().replace(".temp",".mp3"));
                    file.renameTo(musicMP3File);
                    String musicMp3Path = musicMP3File.getPath();
                    // The conversion target is named after the music id, like the cached file that
                    // editeMusic checks for.
                    String musicAACPath = Config.TEMP_MUSIC + materialInfo.getMusicInfo().getId() + ".aac";

                    musicMp3ToAAC(materialInfo, musicMp3Path, musicAACPath);
                }
            }
        });
    }

    private void musicMp3ToAAC(MaterialInfo materialInfo, String musicMp3Path, String musicAACPath) {
        FFmpegHelper.getInstance().transcodeAAc(musicMp3Path, musicAACPath, new OnFFmpegListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // Success continues with the converted file as the music; failure shows a toast
                // and ends the flow without opening the make page.
                dismissLoading();
                materialInfo.getMusicInfo().setLocalPath(musicAACPath);
                materialInfo.setAddMusic(true);
                editeMaterial();
            }

            @Override
            public void onFail(int error) {
                dismissLoading();
                ToastUtils.showToast("音频转码失败");
            }
        });
    }

    @Override
    public void getMaterialData(MaterialDetailBean materialDetailBean, boolean isTop) {
        // The bean is stored even when null, but in that case the material list and adapter are
        // left untouched.
        this.materialDetailBean = materialDetailBean;
        if (materialDetailBean != null) {
            // Replaced on every page, so after loading more pages it holds the materials of the
            // latest response.
            materialInfoList = materialDetailBean.getMaterialsList();
            List<VideoInfo> videoList = this.materialDetailBean.getVideosList();
            mAdapter.refreshData(videoList, false);
            // The group data and materials in the header are refreshed only for the first-page
            // request.
            if (isTop) {
                MaterialGroupData dataBean = this.materialDetailBean.getGroupData();
                mAdapter.refreshHeadData(dataBean, materialInfoList);
            }
        }
    }



    //把每个素材的源拆成单独条目，转码完成后跳转制作页
    private void editeMaterial() {
        showLoading();
        transcodeInfoList.clear();
        // Each source becomes its own entry: parentId is the material id and childId is id_index.
        // For example, material m1 with two sources gives m1_0 and m1_1.
        for (MaterialInfo materialInfo : materialInfoList) {
            for (int i = 0; i < materialInfo.getSourceList().size(); i++) {
                MaterialInfo.SourceBean sourceBean = materialInfo.getSourceList().get(i);
                MaterialInfo material = new MaterialInfo();
                material.setParentId(materialInfo.getId());
                material.setChildId(materialInfo.getId() + "_" + i);
                material.setSource_url(sourceBean.getUrl());
                transcodeInfoList.add(material);
            }
        }

        // The loading indicator stays up until the transcoder reports success or failure; progress
        // updates are ignored.
        MaterialTranscodeUtils.getInstance().startTranscode(getApplicationContext(), transcodeInfoList, new MaterialTranscodeUtils.OnTranscodeListener() {
            @Override
            public void onTranscodeSuccess(final List<MaterialInfo> mergeList) {
                dismissLoading();
                // The make page receives the merged list returned by the transcoder, not
                // transcodeInfoList.
                jump2MakeMaterialPage(mergeList);
            }

            @Override
            public void onTranscodeFailed(String msg) {
                dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onTranscodeProgress(int progress) {
            }
        });

    }

    @Override
    public void onClickCoverItem(MaterialInfo materialInfo) {
        Intent intent = new Intent();
        // Previews the material's example URL, calling startActivity directly instead of
        // jumpActivity as the other navigation here does.
        intent.setClass(MaterialDetailActivity.this, PreviewActivity.class);
        intent.putExtra("path", materialInfo.getExampleUrl());
        intent.putExtra("isMaterialDetailPreview", true);
        startActivity(intent);
    }

}
