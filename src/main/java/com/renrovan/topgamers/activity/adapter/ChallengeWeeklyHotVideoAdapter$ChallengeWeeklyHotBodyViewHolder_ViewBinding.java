/*
 * Connects a weekly-hot body row holder to its three views through ButterKnife. The constructor
 * looks each view up by id in the row and stores it in the holder's field, and unbind clears those
 * fields again.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChallengeWeeklyHotVideoAdapter$ChallengeWeeklyHotBodyViewHolder_ViewBinding implements Unbinder {
  private ChallengeWeeklyHotVideoAdapter.ChallengeWeeklyHotBodyViewHolder target;

  public ChallengeWeeklyHotVideoAdapter$ChallengeWeeklyHotBodyViewHolder_ViewBinding(ChallengeWeeklyHotVideoAdapter.ChallengeWeeklyHotBodyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is of another type, so the
    // row layout must contain all three views.
    target.iv_challenge_weekly_body = Utils.findRequiredViewAsType(source, R.id.iv_challenge_weekly_body, "field 'iv_challenge_weekly_body'", ImageView.class);
    target.tv_challenge_weekly_body_rank = Utils.findRequiredViewAsType(source, R.id.tv_challenge_weekly_body_rank, "field 'tv_challenge_weekly_body_rank'", TextView.class);
    target.tv_challenge_weekly_body_hot = Utils.findRequiredViewAsType(source, R.id.tv_challenge_weekly_body_hot, "field 'tv_challenge_weekly_body_hot'", TextView.class);
  }

  @Override
  public void unbind() {
    ChallengeWeeklyHotVideoAdapter.ChallengeWeeklyHotBodyViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_challenge_weekly_body = null;
    target.tv_challenge_weekly_body_rank = null;
    target.tv_challenge_weekly_body_hot = null;
  }
}
