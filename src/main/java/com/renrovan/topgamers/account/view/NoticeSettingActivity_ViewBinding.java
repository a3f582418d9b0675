/*
 * Binds the notice settings activity's views into its fields and wires the system-wide status line
 * to onClickTotal, then undoes both on unbind. A lookup fails with an exception quoting the field
 * description when its id is missing from the layout. viewTotal holds the clickable view so unbind
 * can detach its listener after the fields are cleared. unbind nulls target first, so a second
 * call throws.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
    private NoticeSettingActivity target;

    private View viewTotal;

    public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_notice_setting_total, "field 'tv_notice_setting_total' and method 'onClickTotal'");
        target.tv_notice_setting_total = Utils.castView(view, R.id.tv_notice_setting_total, "field 'tv_notice_setting_total'", TextView.class);
        viewTotal = view;
        // A debouncing listener drops rapid repeated clicks and forwards a single click to
        // onClickTotal.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTotal(clickedView);
            }
        });
        target.tv_notice_setting_total_status = Utils.findRequiredViewAsType(source, R.id.tv_notice_setting_total_status, "field 'tv_notice_setting_total_status'", TextView.class);
        target.rlv_notice_setting_list = Utils.findRequiredViewAsType(source, R.id.rlv_notice_setting_list, "field 'rlv_notice_setting_list'", RecyclerView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeSettingActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_notice_setting_total = null;
        target.tv_notice_setting_total_status = null;
        target.rlv_notice_setting_list = null;
        target.tv_top_title = null;

        // Detaching the listener releases the activity it captured, since that listener holds a
        // reference to target.
        viewTotal.setOnClickListener(null);
        viewTotal = null;
    }
}
