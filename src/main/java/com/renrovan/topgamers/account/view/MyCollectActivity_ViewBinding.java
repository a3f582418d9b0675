/*
 * Binds the collection activity's views from its layout into its fields and clears them again on
 * unbind. Each lookup finds a view by id and casts it to the field's type, failing with an
 * exception that quotes the given field description if the view is absent. cl_menu is only looked
 * up, not cast, because its field is a plain View.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class MyCollectActivity_ViewBinding implements Unbinder {
    private MyCollectActivity target;

    public MyCollectActivity_ViewBinding(MyCollectActivity target) {
        // Uses the window's decor view as the search root, so every id must appear somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        this.target = target;

        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.iv_select_all = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
        target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
        target.tv_cancel_collect = Utils.findRequiredViewAsType(source, R.id.tv_cancel_collect, "field 'tv_cancel_collect'", TextView.class);
        target.rlv_collect_left_menu = Utils.findRequiredViewAsType(source, R.id.rlv_collect_left_menu, "field 'rlv_collect_left_menu'", RecyclerView.class);
        target.cl_menu = Utils.findRequiredView(source, R.id.cl_menu, "field 'cl_menu'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPagerSlide.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of running twice.
        MyCollectActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_top_back = null;
        target.tv_top_title = null;
        target.iv_select_all = null;
        target.tv_select_all = null;
        target.tv_cancel_collect = null;
        target.rlv_collect_left_menu = null;
        target.cl_menu = null;
        target.viewpager = null;
    }
}
