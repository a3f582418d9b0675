/*
 * Fills the four views of ChallengePrefectureItemViewHolder from an inflated row and clears them
 * in unbind. ButterKnife.bind in the holder's constructor builds this binding with the row's
 * itemView as the source, so each lookup searches only that row. Each lookup throws if its id is
 * missing or the view is not the expected class. Every row needs all four ids for binding to
 * succeed.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChallengePrefectureItemAdapter$ChallengePrefectureItemViewHolder_ViewBinding
        implements Unbinder {
    private ChallengePrefectureItemAdapter.ChallengePrefectureItemViewHolder target;

    public ChallengePrefectureItemAdapter$ChallengePrefectureItemViewHolder_ViewBinding(
            ChallengePrefectureItemAdapter.ChallengePrefectureItemViewHolder target, View source) {
        this.target = target;

        // onBindViewHolder casts this icon's layout params to ConstraintLayout.LayoutParams, so
        // its parent in the row layout must be a ConstraintLayout.
        target.iv_challenge_prefecture_second_icon =
                Utils.findRequiredViewAsType(source, R.id.iv_challenge_prefecture_second_icon,
                        "field 'iv_challenge_prefecture_second_icon'", ImageView.class);
        target.tv_challenge_prefecture_second_name =
                Utils.findRequiredViewAsType(source, R.id.tv_challenge_prefecture_second_name,
                        "field 'tv_challenge_prefecture_second_name'", TextView.class);
        target.tv_challenge_prefecture_second_hot =
                Utils.findRequiredViewAsType(source, R.id.tv_challenge_prefecture_second_hot,
                        "field 'tv_challenge_prefecture_second_hot'", TextView.class);
        target.tv_challange_prefecture_second_item_desc = Utils.findRequiredViewAsType(source,
                R.id.tv_challange_prefecture_second_item_desc,
                "field 'tv_challange_prefecture_second_item_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        ChallengePrefectureItemAdapter.ChallengePrefectureItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the holder's fields, so a repeat call fails at the check above.
        this.target = null;

        target.iv_challenge_prefecture_second_icon = null;
        target.tv_challenge_prefecture_second_name = null;
        target.tv_challenge_prefecture_second_hot = null;
        target.tv_challange_prefecture_second_item_desc = null;
    }
}
