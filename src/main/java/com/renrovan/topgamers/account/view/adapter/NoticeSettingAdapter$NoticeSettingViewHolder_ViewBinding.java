/*
 * Wires a NoticeSettingViewHolder to its title text and Switch inside the item view, and can later
 * cut those links. The constructor must run before the holder's fields are read, and unbind clears
 * them once.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class NoticeSettingAdapter$NoticeSettingViewHolder_ViewBinding implements Unbinder {
    private NoticeSettingAdapter.NoticeSettingViewHolder target;

    @UiThread
    public NoticeSettingAdapter$NoticeSettingViewHolder_ViewBinding(NoticeSettingAdapter.NoticeSettingViewHolder target, View source) {
        this.target = target;

        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        // Throws, naming the field, if the id is missing or the view is not a Switch.
        target.sw_notice_status = Utils.findRequiredViewAsType(source, R.id.sw_notice_status, "field 'sw_notice_status'", Switch.class);
    }

    @Override
    public void unbind() {
        NoticeSettingAdapter.NoticeSettingViewHolder target = this.target;
        // A repeated unbind reaches this throw because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_notice_title = null;
        target.sw_notice_status = null;
    }
}
