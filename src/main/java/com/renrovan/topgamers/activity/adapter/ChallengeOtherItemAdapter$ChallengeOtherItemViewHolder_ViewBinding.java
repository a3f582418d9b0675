/*
 * Binds the single banner ImageView of a challenge banner row into the holder field and clears it
 * on unbind. A missing id or a non-ImageView throws when the binding is built, and a second unbind
 * throws because the first one nulls the target.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChallengeOtherItemAdapter$ChallengeOtherItemViewHolder_ViewBinding implements Unbinder {
  private ChallengeOtherItemAdapter.ChallengeOtherItemViewHolder target;

  @UiThread
  public ChallengeOtherItemAdapter$ChallengeOtherItemViewHolder_ViewBinding(ChallengeOtherItemAdapter.ChallengeOtherItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_challenge_other_item_banner = Utils.findRequiredViewAsType(source, R.id.iv_challenge_other_item_banner, "field 'iv_challenge_other_item_banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeOtherItemAdapter.ChallengeOtherItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_challenge_other_item_banner = null;
  }
}
