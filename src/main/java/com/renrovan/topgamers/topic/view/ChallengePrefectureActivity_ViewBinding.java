/*
 * Connects each @BindView field of ChallengePrefectureActivity to its view from the inflated
 * layout and clears those fields again in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. The lookups throw when an
 * id is missing or the view is not of the expected class, so the layout and the field list must
 * stay in step.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class ChallengePrefectureActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; setting it to null in unbind marks the bindings as released.
     */
    private ChallengePrefectureActivity target;

    @UiThread
    public ChallengePrefectureActivity_ViewBinding(ChallengePrefectureActivity target) {
        // Uses the whole window's view tree, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengePrefectureActivity_ViewBinding(ChallengePrefectureActivity target, View source) {
        this.target = target;

        // Typed lookups cast the found view to the field's class, for example ImageView here.
        target.iv_challenge_prefecture_banner = Utils.findRequiredViewAsType(source, R.id.iv_challenge_prefecture_banner, "field 'iv_challenge_prefecture_banner'", ImageView.class);
        target.rlv_challenge_prefecture_chanllenge_list = Utils.findRequiredViewAsType(source, R.id.rlv_challenge_prefecture_chanllenge_list, "field 'rlv_challenge_prefecture_chanllenge_list'", RecyclerView.class);
        target.iv_challenge_prefecture_back = Utils.findRequiredViewAsType(source, R.id.iv_challenge_prefecture_back, "field 'iv_challenge_prefecture_back'", ImageView.class);
        target.smart_refresh_prefecture = Utils.findRequiredViewAsType(source, R.id.smart_refresh_prefecture, "field 'smart_refresh_prefecture'", SmartRefreshLayout.class);
        // Fields declared as plain View need no cast, so they use the untyped lookup.
        target.view_challenge_prefecture_detail = Utils.findRequiredView(source, R.id.view_challenge_prefecture_detail, "field 'view_challenge_prefecture_detail'");
        target.layout_nodata_view = Utils.findRequiredView(source, R.id.layout_nodata_view, "field 'layout_nodata_view'");
        target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
        target.rl_show_more = Utils.findRequiredView(source, R.id.rl_show_more, "field 'rl_show_more'");
        target.rl_close = Utils.findRequiredView(source, R.id.rl_close, "field 'rl_close'");
        target.tv_all_content = Utils.findRequiredViewAsType(source, R.id.tv_all_content, "field 'tv_all_content'", TextView.class);
        target.tv_detail_rule = Utils.findRequiredViewAsType(source, R.id.tv_detail_rule, "field 'tv_detail_rule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengePrefectureActivity target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views.
        target.iv_challenge_prefecture_banner = null;
        target.rlv_challenge_prefecture_chanllenge_list = null;
        target.iv_challenge_prefecture_back = null;
        target.smart_refresh_prefecture = null;
        target.view_challenge_prefecture_detail = null;
        target.layout_nodata_view = null;
        target.text_nodata = null;
        target.rl_show_more = null;
        target.rl_close = null;
        target.tv_all_content = null;
        target.tv_detail_rule = null;
    }
}
