/*
 * Binds TopicDetailActivity's view fields to views found by id and clears them again in unbind.
 * Unlike the music detail binding, it wires no click listeners, so unbind only nulls fields. Each
 * lookup is required and throws if the id is missing or the view has a different class. Fields
 * typed as plain View, such as title and cl_top, accept any view. With only the activity given,
 * the search runs over the window's decor view, so the layout must already be set, and unbind may
 * run just once.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here means the bindings were already cleared.
     */
    private TopicDetailActivity target;

    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Delegates with the decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
        this.target = target;

        target.tv_single_making = Utils.findRequiredViewAsType(source, R.id.tv_single_making, "field 'tv_single_making'", ImageView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.challenge_title_text = Utils.findRequiredViewAsType(source, R.id.challenge_title_text, "field 'challenge_title_text'", TextView.class);
        // The field name and id differ: fire_count holds the view with id
        // challenge_center_text_participation.
        target.fire_count = Utils.findRequiredViewAsType(source, R.id.challenge_center_text_participation, "field 'fire_count'", TextView.class);
        target.tv_little_title = Utils.findRequiredViewAsType(source, R.id.tv_little_title, "field 'tv_little_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // Cast to the app's ViewPagerSlide, so the view with this id must be that class or a
        // subclass of it.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerSlide.class);
        target.ll_challenge_share = Utils.findRequiredViewAsType(source, R.id.ll_challenge_share, "field 'll_challenge_share'", RelativeLayout.class);
        target.challenge_add = Utils.findRequiredViewAsType(source, R.id.challenge_add, "field 'challenge_add'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.tv_top_btn = Utils.findRequiredViewAsType(source, R.id.tv_top_btn, "field 'tv_top_btn'", TextView.class);
        // Bound as plain View, so the activity gets no TextView methods through tv_top_btn_icon
        // even though its name starts with tv_.
        target.tv_top_btn_icon = Utils.findRequiredView(source, R.id.tv_top_btn_icon, "field 'tv_top_btn_icon'");
        target.cl_top = Utils.findRequiredView(source, R.id.cl_top, "field 'cl_top'");
        target.tv_top_btn_more = Utils.findRequiredView(source, R.id.tv_top_btn_more, "field 'tv_top_btn_more'");
        target.cl_title = Utils.findRequiredView(source, R.id.cl_title, "field 'cl_title'");
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // Stops a second unbind; without it a repeat call would re-null fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_single_making = null;
        target.mRootView = null;
        target.title = null;
        target.mTabLayout = null;
        target.challenge_title_text = null;
        target.fire_count = null;
        target.tv_little_title = null;
        target.tv_time = null;
        target.mViewPager = null;
        target.ll_challenge_share = null;
        target.challenge_add = null;
        target.tv_top_title = null;
        target.tv_top_btn = null;
        target.tv_top_btn_icon = null;
        target.cl_top = null;
        target.tv_top_btn_more = null;
        target.cl_title = null;
    }
}
