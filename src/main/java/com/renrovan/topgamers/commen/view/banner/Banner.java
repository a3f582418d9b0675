/*
 * Wraps a ViewPager and a row of dot views in a frame. start builds an adapter that maps a large
 * virtual page count onto the image list, places the pager mid-range and begins a main-thread
 * Handler loop that advances one page per delay. Page changes are reduced to real indexes before
 * the dots are updated and the listener is called. Touching and detaching pause the loop; lifting
 * the finger and reattaching resume it. The builder setters only store values, and nothing shows
 * until start is called.
 */
package com.renrovan.topgamers.commen.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.commen.view.banner.listener.OnBannerListener;
import com.renrovan.topgamers.commen.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环翻页，每隔 delayTime 毫秒自动翻到下一张，手指按住时暂停。
 * 图片由 ImageLoader 加载：start(true, ..) 时取 BannerItem 的本地资源（getLocalPath），
 * start(false, ..) 时取网络地址（getImg）。bannerStyle 为 CIRCLE_INDICATOR（默认）时底部显示圆点指示器，
 * 为 NOT_INDICATOR(0) 时不显示（由使用方在 OnBannerSelect 里自己画）。
 */
public class Banner extends FrameLayout {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    /**
     * 循环翻页用的虚拟页数，起始页放在中间
     */
    private static final int LOOP_COUNT = 10000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Main-looper handler, so the auto-play task runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BannerItem> mImages = new ArrayList<>();
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mDelayTime = 2000;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean isLocal;

    /**
     * Reposts itself after each page, so a single post keeps the loop going until removed; it
     * stops by itself if the list drops below two images.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Pager is added first, so the indicator added after it is drawn on top.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp2px(8);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Virtual position reduced to the image index, e.g. 4999 with 3 images gives 1.
                int real = toRealPosition(position);
                updateIndicator(real);
                if (mListener != null) {
                    mListener.OnBannerSelect(real);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImages(List<BannerItem> images) {
        // Copies into the internal list; a null list leaves it empty.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * 按已设置的图片开始显示并自动轮播
     *
     * @param isLocal  true 时加载 BannerItem 的本地资源图，false 时加载网络图
     * @param listener 点击和翻页回调
     */
    public Banner start(boolean isLocal, OnBannerListener listener) {
        this.isLocal = isLocal;
        this.mListener = listener;
        // Ends any earlier loop before the adapter is replaced.
        stopAutoPlay();
        mViewPager.setAdapter(new BannerPagerAdapter());
        // The dots must exist before updateIndicator colors them.
        createIndicator();
        if (mImages.isEmpty()) {
            return this;
        }
        // Starts on a multiple of the image count so it maps to image 0: with 3 images, 5000 -
        // 5000 % 3 = 4998; a single image uses a one-page adapter at page 0.
        int start = mImages.size() > 1 ? LOOP_COUNT / 2 - (LOOP_COUNT / 2) % mImages.size() : 0;
        mViewPager.setCurrentItem(start, false);
        // The starting page is image 0, so the dots and the listener are set for it here.
        updateIndicator(0);
        if (mListener != null) {
            mListener.OnBannerSelect(0);
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps only one pending task even when called repeatedly.
        mHandler.removeCallbacks(mAutoPlayTask);
        // No loop for fewer than two images or a non-positive delay.
        if (mImages.size() > 1 && mDelayTime > 0) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses while a finger is down and resumes on lift or cancel; the events still reach
            // the pager.
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if start has already installed an adapter.
        if (mViewPager.getAdapter() != null) {
            startAutoPlay();
        }
    }

    private int toRealPosition(int position) {
        return mImages.isEmpty() ? 0 : position % mImages.size();
    }

    private void createIndicator() {
        mIndicator.removeAllViews();
        // No dots for the no-indicator style or for fewer than two images.
        if (mBannerStyle == NOT_INDICATOR || mImages.size() < 2) {
            mIndicator.setVisibility(View.GONE);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(6), dp2px(6));
            params.leftMargin = dp2px(3);
            params.rightMargin = dp2px(3);
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable: white for the selected one, a dimmer color for
            // the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#66ffffff"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp2px(float dp) {
        // Rounds to nearest: 6 dp at density 2.75 is 16.5 + 0.5, giving 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Virtual count for looping; with 0 or 1 image the real count is used.
            return mImages.size() > 1 ? LOOP_COUNT : mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each virtual page gets its own ImageView, loaded from the real item.
            BannerItem item = mImages.get(real);
            if (mImageLoader != null) {
                // Local mode loads the item's local path through displayImageLocal, otherwise its
                // image address through displayImage; without a loader the page stays blank.
                if (isLocal) {
                    mImageLoader.displayImageLocal(getContext(), item.getLocalPath(), imageView);
                } else {
                    mImageLoader.displayImage(getContext(), item.getImg(), imageView);
                }
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the real index, not the virtual page.
                        mListener.OnBannerClick(real);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
