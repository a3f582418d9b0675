/*
 * Binds TemplateDetailsActivity's back button, make-same button and RecyclerView to its fields by
 * id, and wires the two buttons to the activity's click methods through debouncing listeners. The
 * constructor does all the binding at once and fails if a required view is missing. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.renrovan.topgamers.template.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateDetailsActivity_ViewBinding implements Unbinder {
    private TemplateDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listeners from the same views that received them.
     */
    private View view7f0903b0;
    private View view7f0903b1;

    public TemplateDetailsActivity_ViewBinding(TemplateDetailsActivity target) {
        // Given only the activity, this constructor uses its window's decor view as the root for
        // finding the ids.
        this(target, target.getWindow().getDecorView());
    }

    public TemplateDetailsActivity_ViewBinding(final TemplateDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_template_details_back, "field 'iv_template_details_back' and method 'onClickBackButton'");
        target.iv_template_details_back = Utils.castView(view, R.id.iv_template_details_back, "field 'iv_template_details_back'", ImageView.class);
        view7f0903b0 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a rapid double tap does not run onClickBackButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBackButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_template_details_make_same, "field 'iv_template_details_make_same' and method 'onClickMakeSame'");
        target.iv_template_details_make_same = Utils.castView(view, R.id.iv_template_details_make_same, "field 'iv_template_details_make_same'", ImageView.class);
        view7f0903b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMakeSame();
            }
        });
        target.rlv_template_details = Utils.findRequiredViewAsType(source, R.id.rlv_template_details, "field 'rlv_template_details'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TemplateDetailsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_template_details_back = null;
        target.iv_template_details_make_same = null;
        target.rlv_template_details = null;

        // Detaching the listeners drops the references to the activity that the anonymous listener
        // classes hold.
        view7f0903b0.setOnClickListener(null);
        view7f0903b0 = null;
        view7f0903b1.setOnClickListener(null);
        view7f0903b1 = null;
    }
}
