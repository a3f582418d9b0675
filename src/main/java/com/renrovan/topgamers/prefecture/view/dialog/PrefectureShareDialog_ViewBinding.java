/*
 * Wires PrefectureShareDialog's seven @OnClick methods: it finds each required view under the
 * given source, attaches a debouncing click listener that calls the matching dialog method, and
 * keeps each view in a field. unbind later removes every listener and drops the references, so the
 * views no longer hold the dialog.
 */
package com.renrovan.topgamers.prefecture.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PrefectureShareDialog_ViewBinding implements Unbinder {
  private PrefectureShareDialog target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View rootViewView;

  private View llFriendsCircleView;

  private View llWechatView;

  private View llQqZoneView;

  private View llQqView;

  private View llSinaView;

  private View llCopyView;

  public PrefectureShareDialog_ViewBinding(PrefectureShareDialog target) {
    // The decor view is the search root, so the dialog's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PrefectureShareDialog_ViewBinding(final PrefectureShareDialog target, View source) {
    this.target = target;

    View view;
    // The description names the target method and appears in the exception if the id is absent
    // from the layout.
    rootViewView = Utils.findRequiredView(source, R.id.root_view, "method 'onClickCancle'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on any debouncing listener,
    // until a task it posts to the main thread re-enables them, so a fast double tap calls the
    // handler once.
    rootViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_circle, "method 'onClickShareToFriendsCircle'");
    llFriendsCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShareToFriendsCircle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClickShareToChat'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShareToChat(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_zone, "method 'onClickQQZone'");
    llQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickQQZone(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClickQQ'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickQQ(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sina, "method 'onClickSina'");
    llSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSina(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onClickCopy'");
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCopy(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrefectureShareDialog target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listeners capture target, so a view left with one would keep the dialog
    // reachable.
    rootViewView.setOnClickListener(null);
    rootViewView = null;
    llFriendsCircleView.setOnClickListener(null);
    llFriendsCircleView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llQqZoneView.setOnClickListener(null);
    llQqZoneView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llSinaView.setOnClickListener(null);
    llSinaView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
  }
}
