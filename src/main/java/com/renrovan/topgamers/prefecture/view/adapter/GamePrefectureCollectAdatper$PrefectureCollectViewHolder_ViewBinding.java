/*
 * Attaches the views of a GamePrefectureCollectAdatper.PrefectureCollectViewHolder by resource id
 * and detaches them again in unbind.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class GamePrefectureCollectAdatper$PrefectureCollectViewHolder_ViewBinding implements Unbinder {
    private GamePrefectureCollectAdatper.PrefectureCollectViewHolder target;

    /**
     * Each lookup throws if source lacks the id or the view has the wrong type. The quoted string
     * names the field in that error message.
     */
    @UiThread
    public GamePrefectureCollectAdatper$PrefectureCollectViewHolder_ViewBinding(GamePrefectureCollectAdatper.PrefectureCollectViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.collect_ll = Utils.findRequiredView(source, R.id.collect_ll, "field 'collect_ll'");
        target.btn_collect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btn_collect'", ImageView.class);
        target.iv_prefecture_collect = Utils.findRequiredViewAsType(source, R.id.iv_prefecture_collect, "field 'iv_prefecture_collect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePrefectureCollectAdatper.PrefectureCollectViewHolder target = this.target;
        // unbind works only once: a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to its views after unbinding.
        target.tv_name = null;
        target.collect_ll = null;
        target.btn_collect = null;
        target.iv_prefecture_collect = null;
    }
}
