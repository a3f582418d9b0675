/*
 * Shows one image full screen, taking its path from the "ava" intent extra and loading it through
 * GlideUtil without compression. Pressing back and calling onClickFinish both take the same exit
 * path, which plays the zoom animations.
 */
package com.renrovan.topgamers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

public class ImageActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView imageView;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Must run before imageView is used, because the field is only filled by binding.
        ButterKnife.bind(this);
        String imgPath=getIntent().getStringExtra("ava");
        GlideUtil.loadImageNoCompress(this,imgPath,imageView);
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through onClickFinish so they get the same exit animation as a
        // direct call.
        onClickFinish(null);

    }

    @Override
    public void onClickFinish(View v) {
        super.onClickFinish(v);
        // Replaces the default transition with the zoom animations, right after the base class's
        // finish handling.
        overridePendingTransition(R.anim.out_zoom_in, R.anim.out_zoom_out);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_image;
    }

}
