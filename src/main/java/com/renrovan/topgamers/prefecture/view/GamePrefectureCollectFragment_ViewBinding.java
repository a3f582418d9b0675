/*
 * Butter Knife style binding that puts the collect fragment's refresh layout, list and empty view
 * into its fields, and nulls them on unbind. Each lookup is required and checked by class, so a
 * missing or mistyped view throws when the binding is created.
 */
package com.renrovan.topgamers.prefecture.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class GamePrefectureCollectFragment_ViewBinding implements Unbinder
{
    private GamePrefectureCollectFragment target;

    /**
     * source is the fragment's inflated root view, so the ids must exist in its layout.
     */
    public GamePrefectureCollectFragment_ViewBinding(GamePrefectureCollectFragment target, View source)
    {
        this.target = target;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerCollect = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'mRecyclerCollect'", RecyclerView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        GamePrefectureCollectFragment target = this.target;
        // Unbinding twice throws, since the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.smartRefreshLayout = null;
        target.mRecyclerCollect = null;
        target.rl_nodata = null;
    }
}
