/*
 * Connects the five views of a search-video row holder to their fields by resource id and clears
 * them again on unbind. ButterKnife.bind in the holder constructor finds this class by the
 * holder's class name. unbind may run only once, because the target reference is dropped on the
 * first call.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class AdapterFragmentSearchVideo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFragmentSearchVideo.ViewHolder target;

  @UiThread
  public AdapterFragmentSearchVideo$ViewHolder_ViewBinding(AdapterFragmentSearchVideo.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field text is used in that error.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFragmentSearchVideo.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_user_name = null;
    target.tv_count = null;
  }
}
