/*
 * Shows one template's details and its videos in a three-span horizontal grid whose first item
 * spans all three, loading pages through TemplateDetailsPresenter and asking for more when the
 * adapter signals a pre-load. The template id comes from the launching intent, and the first
 * response supplies the template data that the make-same button needs. Tapping a video serializes
 * the adapter's whole video list into VideoPlayListInfo and opens VideoPlaylistActivity with the
 * tapped position and the paging state. Make-same either clears the template folder and starts an
 * activity through the presenter, or hands the template to TemplateAnalysisPresenter, depending on
 * the template's version.
 */
package com.renrovan.topgamers.template.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplateDetailsContract;
import com.renrovan.topgamers.template.model.TemplateDetailsModel;
import com.renrovan.topgamers.template.presenter.TemplateAnalysisPresenter;
import com.renrovan.topgamers.template.presenter.TemplateDetailsPresenter;
import com.renrovan.topgamers.template.view.adapter.TemplateDetailsAdapter;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.List;

public class TemplateDetailsActivity extends BaseActivity<TemplateDetailsPresenter,TemplateDetailsModel> implements ITemplateDetailsContract.View,OnPreLoadMoreListener {


    @BindView(R.id.iv_template_details_back)
    ImageView iv_template_details_back;
    @BindView(R.id.iv_template_details_make_same)
    ImageView iv_template_details_make_same;
    @BindView(R.id.rlv_template_details)
    RecyclerView rlv_template_details;

    private TemplateDetailsAdapter mAdapter;

    private long mTemplateId;


    private TemplateVideoData mTemplateData;


    /**
     * Created directly, not through setVM, and used only for templates whose version is not 1.
     */
    private TemplateAnalysisPresenter makeSamePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_details;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
        makeSamePresenter = new TemplateAnalysisPresenter();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if(intent != null){
            // Falls back to 0 when the extra is absent; a null intent also leaves the id at 0.
            mTemplateId = intent.getLongExtra("intent_template_id",0);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With horizontal orientation the three spans divide the height, so the item at position 0
        // covers the full height of the grid.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item is the header and takes all three spans
                if(position == 0){
                    return 3;
                }else {
                    return 1;
                }
            }
        });
        rlv_template_details.setLayoutManager(layoutManager);
        mAdapter = new TemplateDetailsAdapter(this);
        rlv_template_details.setAdapter(mAdapter);
        mAdapter.setOnPreLoadMoreListener(this);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnClickVideoItemListener(new OnClickVideoItemListener() {
            @Override
            public void onClickVideoItem(int position) {
                List<VideoInfo> videoInfoList = mAdapter.getVideoList();
                // A tap whose position is at or past the end of the video list is ignored.
                if(videoInfoList != null && videoInfoList.size()>position){
                    // The full list travels through the VideoPlayListInfo singleton under the key
                    // datajson rather than in the intent; the intent carries only the index and
                    // query parameters.
                    String dataJson = JSON.toJSONString(videoInfoList);
                    Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
                    if (!TextUtils.isEmpty(dataJson)) {
                        VideoPlayListInfo.getInstance().saveData("datajson", dataJson);
                        intent.putExtra("position", position);
                        // Paging state and the template id are copied from this screen, so the
                        // receiving activity gets the same query parameters used here, along with
                        // list type 12.
                        intent.putExtra("pageNum",mPresenter.getPageNumber());
                        intent.putExtra("pageSize",mPresenter.getPageSize());
                        intent.putExtra("intent_template_id",mTemplateId);
                        intent.putExtra("intent_video_list_type", 12);
                        jumpActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClickVideoItem(int position) {

            }
        });

    }

    @Override
    public void initData() {
        mPresenter.getVideoListByTemplateId(mTemplateId);
    }


    @Override
    public void getVideoListSuccess(TemplateDetailsBean templateDetailsBean) {
        // Only the first response sets mTemplateData; later pages keep the template from that
        // first response.
        if(mTemplateData == null){
            mTemplateData = templateDetailsBean.getTemplate();
        }
        // mAdapter is null only before initRecyclerView has run.
        if(mAdapter != null){
            mAdapter.refreshData(templateDetailsBean,false);
        }
    }

    @OnClick(R.id.iv_template_details_back)
    void onClickBackButton(){
        onBackPressed();
    }

    @OnClick(R.id.iv_template_details_make_same)
    void onClickMakeSame(){
        // Until the first response arrives there is no template, so the tap only shows a toast.
        if(mTemplateData == null){
            ToastUtils.showToast("数据异常，请稍后重试");
            return;
        }
        // Version 1 deletes the Config.TEMPLATE folder before starting the next activity through
        // the presenter and then plays the in-from-bottom and out-to-top animations; any other
        // version goes to makeSameTemlate with the template, passing zero or null for the other
        // arguments.
        if(mTemplateData.getVersion() == 1){
            FileUtils.deleteFolder(Config.TEMPLATE);
            mPresenter.startActivity(this);
            this.overridePendingTransition(R.anim.in_from_bottom,R.anim.out_to_top);
        }else{
            makeSamePresenter.makeSameTemlate(mContext,0,null,0,mTemplateData,null);
        }
    }

    @Override
    public void onPreLoadMore() {
        // Uses the same call as initData, so which page is fetched depends only on the presenter's
        // own state.
        mPresenter.getVideoListByTemplateId(mTemplateId);
    }


}
