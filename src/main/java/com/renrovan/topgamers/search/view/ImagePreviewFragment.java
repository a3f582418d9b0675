/*
 * Shows one image from a URL in a zoomable view; the page has no presenter or data of its own.
 * Callers create it through newInstance with a Bundle holding the "imageUrl" key, and initView
 * reads that key and passes it to GlideUtil.
 */
package com.renrovan.topgamers.search.view;

import android.os.Bundle;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.ZoomImageView;
import com.renrovan.topgamers.framework.base.BaseFragment;

public class ImagePreviewFragment extends BaseFragment {
    @BindView(R.id.iv_image)
    ZoomImageView iv_image;

    private String imageUrl;

    /**
     * The empty constructor lets the system recreate the fragment, with its arguments restored.
     */
    public ImagePreviewFragment() {
    }

    public static ImagePreviewFragment newInstance(Bundle b) {
        ImagePreviewFragment mContentFragment = new ImagePreviewFragment();
        mContentFragment.setArguments(b);
        return mContentFragment;
    }

    @Override
    protected void initView() {
        // getArguments() is null if the fragment was built with the constructor instead of
        // newInstance; a missing key gives a null URL.
        imageUrl = getArguments().getString("imageUrl");
        GlideUtil.loadImage(mContext, imageUrl, iv_image);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_preview_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }
}
