/*
 * Shows a dialog with an auto-playing image banner, a row of position dots and a close button.
 * onCreate chooses the drawables by showType: 0 gives four ad images and 1 gives five pc images.
 * For any type other than 1, the dot_view child is removed from the dot row. Each page change
 * restyles the dots so that only the one at the selected position looks selected. Closing
 * dismisses the dialog and then passes the click to the listener given to the constructor.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.MyLoader;
import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.commen.view.banner.Banner;
import com.renrovan.topgamers.commen.view.banner.listener.OnBannerListener;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerDialog extends UiLibHideMenuDialog {
    private Banner banner;
    private ImageView rl_close;
    private List<BannerItem> mBanners = new ArrayList<>();
    private View.OnClickListener onBannerListener;
    private Context mContext;
    /**
     * Selects the image set: 0 means the ad drawables and 1 means the pc drawables. It also
     * decides whether the fifth item and dot_view are kept.
     */
    private int showType;


    /**
     * The dialog uses the selfDefDialog style. onBannerListener may be null, and then closing only
     * dismisses.
     */
    public ViewpagerDialog(Context context, View.OnClickListener onBannerListener, int showType) {
        super(context, R.style.selfDefDialog);
        this.onBannerListener = onBannerListener;
        mContext = context;
        this.showType = showType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // Five items are always created, but only the first four are added to mBanners straight
        // away. The fifth is added below only for showType 1.
        BannerItem bannerItem1 = new BannerItem();
        BannerItem bannerItem2 = new BannerItem();
        BannerItem bannerItem3 = new BannerItem();
        BannerItem bannerItem4 = new BannerItem();
        BannerItem bannerItem5 = new BannerItem();

        if (showType == 0) {
            bannerItem1.setLocalPath(R.drawable.ad01);
            bannerItem2.setLocalPath(R.drawable.ad02);
            bannerItem3.setLocalPath(R.drawable.ad03);
            bannerItem4.setLocalPath(R.drawable.ad04);
        } else if (showType == 1) {
            bannerItem1.setLocalPath(R.drawable.pc01);
            bannerItem2.setLocalPath(R.drawable.pc02);
            bannerItem3.setLocalPath(R.drawable.pc03);
            bannerItem4.setLocalPath(R.drawable.pc04);
            bannerItem5.setLocalPath(R.drawable.pc05);
        }
        mBanners.add(bannerItem1);
        mBanners.add(bannerItem2);
        mBanners.add(bannerItem3);
        mBanners.add(bannerItem4);

        //点的布局
        ll_position_point = findViewById(R.id.ll_position_point);

        dot_view = findViewById(R.id.dot_view);
        // Type 1 keeps dot_view for its fifth page. Otherwise dot_view is removed from
        // ll_position_point, so the selection loop below has one child fewer to style.
        if (showType == 1) {
            mBanners.add(bannerItem5);
        } else {
            ll_position_point.removeView(dot_view);
        }

        banner = findViewById(R.id.banner);
        // The banner's own indicator is turned off, and the dot row is styled by hand in
        // OnBannerSelect.
        banner.setBannerStyle(Banner.NOT_INDICATOR);
        rl_close = findViewById(R.id.rl_close);
        banner.setImages(mBanners);
        banner.setDelayTime(5000);
        banner.setImageLoader(new MyLoader());
        banner.start(true, new OnBannerListener() {
            @Override
            public void OnBannerSelect(int position) {
                // Walks every child of the dot row and gives the selected background only to index
                // position. For example, position 2 with four dots marks dot 2 as selected and
                // dots 0, 1 and 3 as plain. A position past the last dot leaves every dot plain.
                for (int i = 0; i < ll_position_point.getChildCount(); i++) {
                    View childAt = ll_position_point.getChildAt(i);
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.shape_record_bg_selected);
                    } else {
                        childAt.setBackgroundResource(R.drawable.shape_record_dot_bg);
                    }
                }
            }

            @Override
            public void OnBannerClick(int position) {

            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener receives the
                // close ImageView as its View.
                dismiss();
                if (onBannerListener != null) {
                    onBannerListener.onClick(v);
                }
            }
        });
    }

    /**
     * Assigned in onCreate and read by the page-select callback; null before onCreate runs.
     */
    private LinearLayout ll_position_point;
    private View dot_view;

}
