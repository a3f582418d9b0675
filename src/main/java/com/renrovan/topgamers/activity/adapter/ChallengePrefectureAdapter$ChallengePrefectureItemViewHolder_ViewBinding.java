/*
 * Binds the left zone image of a challenge zone item into the holder field and clears it on
 * unbind. A missing id or a non-ImageView throws when the binding is built, and a second unbind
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

public class ChallengePrefectureAdapter$ChallengePrefectureItemViewHolder_ViewBinding implements Unbinder {
  private ChallengePrefectureAdapter.ChallengePrefectureItemViewHolder target;

  @UiThread
  public ChallengePrefectureAdapter$ChallengePrefectureItemViewHolder_ViewBinding(ChallengePrefectureAdapter.ChallengePrefectureItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_challenge_prefecture_left = Utils.findRequiredViewAsType(source, R.id.iv_challenge_prefecture_left, "field 'iv_challenge_prefecture_left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengePrefectureAdapter.ChallengePrefectureItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_challenge_prefecture_left = null;
  }
}
