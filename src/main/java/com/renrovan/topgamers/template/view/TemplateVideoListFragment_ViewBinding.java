/*
 * Looks up the four views of TemplateVideoListFragment's layout by id and assigns them to the
 * fragment's fields, and later clears them. Each lookup is required, so a missing view or one of
 * the wrong type fails at bind time. unbind can run only once: it drops the target before nulling
 * the fields, so a second call throws.
 */
package com.renrovan.topgamers.template.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;

public class TemplateVideoListFragment_ViewBinding implements Unbinder {
  private TemplateVideoListFragment target;

  public TemplateVideoListFragment_ViewBinding(TemplateVideoListFragment target, View source) {
    this.target = target;

    target.hr_refresh = Utils.findRequiredViewAsType(source, R.id.hr_refresh, "field 'hr_refresh'", HorizontalRefreshLayout.class);
    target.template_recyclerView = Utils.findRequiredViewAsType(source, R.id.template_recyclerView, "field 'template_recyclerView'", RecyclerView.class);
    target.icon_nodata = Utils.findRequiredViewAsType(source, R.id.icon_nodata, "field 'icon_nodata'", ImageView.class);
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr_refresh = null;
    target.template_recyclerView = null;
    target.icon_nodata = null;
    target.text_nodata = null;
  }
}
