/*
 * Shows a swipeable full-screen preview of local images and lets the user toggle which ones are
 * selected, up to nine. The image list arrives as JSON stored in the VideoPlayListInfo singleton
 * under imageJson. The start page and the current selection count come from intent extras.
 * initView builds one preview fragment per image, and a page listener keeps data pointing at the
 * image on screen. The tv_select click handler edits that image's select flag and order number.
 * Every toggled image is collected in handleList and posted on the handleSelectImage channel when
 * the screen is left.
 */
package com.renrovan.topgamers.post.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.HandleSelectImageEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.post.view.adapter.ImageFragmentAdapter;
import com.renrovan.topgamers.search.view.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.select_count)
    TextView select_count;
    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Index into mList of the page on screen; it starts from the curPosition extra and then
     * follows page changes.
     */
    private int curPosition;
    /**
     * Number of images selected across the whole pick flow, not only within mList; it also serves
     * as the next order number.
     */
    private int selectSize;
    private List<LocalResourceData> mList;
    /**
     * Each image the user toggled here, once, in the order of its last toggle; sent back on exit.
     */
    private List<LocalResourceData> handleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageFragmentAdapter mPageAdapter;
    /**
     * The image on the current page, read by the click handler and by setSelectStatus.
     */
    private LocalResourceData data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        curPosition = intent.getIntExtra("curPosition", 0);
        selectSize = intent.getIntExtra("selectSize", 0);
        String json = VideoPlayListInfo.getInstance().getData("imageJson");
        // The TypeToken keeps the generic element type so Gson builds LocalResourceData objects
        // rather than maps.
        mList = new Gson().fromJson(json,
                new TypeToken<List<LocalResourceData>>(){}.getType());
        // With no images the adapter and page listener are never set, so data stays null and the
        // click handler returns early.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Fragments are created in the same order as mList, so a pager position is also an index
        // into mList.
        for (LocalResourceData localResourceData : mList) {
            Bundle args = new Bundle();
            args.putString("imageUrl", localResourceData.getUrl());
            ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(args);
            fragmentList.add(fragment);
        }
        mPageAdapter = new ImageFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(mPageAdapter);
        viewpager.setSlide(true);
        // data and the badge are set by hand for the first page, because the page listener added
        // below only fires on later changes.
        viewpager.setCurrentItem(curPosition);
        data = mList.get(curPosition);
        setSelectStatus();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                data = mList.get(curPosition);
                setSelectStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Redraws the badge for data. A selected image shows its order number and a caption such as
     * 3/5 for order 3 of 5 selected. An unselected image gets the plain background and an empty
     * caption.
     */
    private void setSelectStatus() {
        if (data.isSelect()) {
            tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
            tv_select.setText(String.valueOf(data.getSelectIndex()));
            select_count.setText(data.getSelectIndex() + "/" + selectSize);
        } else {
            tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
            select_count.setText("");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                // The limit only blocks new selections: at selectSize 9 an unselected image cannot
                // be added, but a selected one can still be removed.
                if (!data.isSelect() && selectSize >= 9) {
                    showLimitView();
                    return;
                }
                // 取消选中
                if (data.isSelect()) {
                    // Removing an image closes the gap in the order numbers. With orders 1, 2 and
                    // 3, removing order 2 drops selectSize to 2 and shifts the image holding 3
                    // down to 2. data keeps its old order during the loop, which the comparison
                    // relies on.
                    selectSize--;
                    data.setSelect(false);
                    for (int i = 0; i < mList.size();i++) {
                        LocalResourceData d = mList.get(i);
                        if (d.isSelect() && d.getSelectIndex() > data.getSelectIndex()) {
                            d.setSelectIndex(d.getSelectIndex() - 1);
                        }
                    }
                } else {
                    // A new selection takes the next number, so with 4 already selected it becomes
                    // order 5.
                    selectSize++;
                    data.setSelect(true);
                    data.setSelectIndex(selectSize);
                }
                // Removing and then re-adding keeps one entry per image and moves it to the end,
                // so an image toggled twice is reported once, with its final state.
                if (handleList.contains(data)) {
                    handleList.remove(data);
                }
                handleList.add(data);
                setSelectStatus();
            }
        });
    }

    private void showLimitView() {
        UiLibDialog.Builder builder = new UiLibDialog.Builder(mContext, 0);
        builder.setTitle("")
                .setMessage("最多只能选择9张图片")
                .setLeftButton("")
                .setRightButton("知道了")
                .setRightButtonTextColor(R.color.challenge_color)
                .setRightButtonTextSize(14)
                .create().show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickFinish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The event is posted only when something was toggled, and before the superclass finishes
        // the activity.
        if (handleList.size() > 0) {
            LiveDataBus.get().with("handleSelectImage").
                    setValue(new HandleSelectImageEvent(handleList));
        }
        super.onBackPressed();
    }
}
