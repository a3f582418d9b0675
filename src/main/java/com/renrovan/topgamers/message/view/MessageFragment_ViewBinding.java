/*
 * Connects MessageFragment's annotated view fields to views inside a given root. The constructor
 * looks up each id in the source view and assigns the result, and unbind later sets every field
 * back to null. A required lookup throws when its id is absent or has the wrong type, so the
 * layout must contain all seven views.
 */
package com.renrovan.topgamers.message.view;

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

public class MessageFragment_ViewBinding implements Unbinder
{
    private MessageFragment target;
    
    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source)
    {
        this.target = target;
        
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.ll_top_back = Utils.findRequiredView(source, R.id.ll_top_back, "field 'll_top_back'");
        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
        target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing target first makes unbind one-shot: a second call finds null and throws instead
        // of running again.
        MessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.tv_top_title = null;
        target.ll_top_back = null;
        target.img_top_back = null;
        target.smart_refresh = null;
        target.rl_error_net = null;
        target.cl_error_net = null;
        target.recycler_view = null;
    }
}
