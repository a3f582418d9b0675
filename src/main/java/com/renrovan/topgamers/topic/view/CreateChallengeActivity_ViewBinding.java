/*
 * Binds the two edit fields and seven text labels of CreateChallengeActivity to the matching views
 * in its layout, and unbind later clears them again. The lookups throw when an id is missing or a
 * view has an unexpected class. A second unbind throws as well.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CreateChallengeActivity_ViewBinding implements Unbinder {
    /**
     * Reset to null by unbind, which is how a repeated unbind is detected.
     */
    private CreateChallengeActivity target;

    @UiThread
    public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target, View source) {
        this.target = target;

        target.mEtChallenge = Utils.findRequiredViewAsType(source, R.id.et_challenge, "field 'mEtChallenge'", EditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.rule_content = Utils.findRequiredViewAsType(source, R.id.rule_content, "field 'rule_content'", EditText.class);
        target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", TextView.class);
        target.rule_max = Utils.findRequiredViewAsType(source, R.id.rule_max, "field 'rule_max'", TextView.class);
        // The field name differs from its id: R.id.length feeds tv_length.
        target.tv_length = Utils.findRequiredViewAsType(source, R.id.length, "field 'tv_length'", TextView.class);
        target.rule_length = Utils.findRequiredViewAsType(source, R.id.rule_length, "field 'rule_length'", TextView.class);
        target.title_length = Utils.findRequiredViewAsType(source, R.id.title_length, "field 'title_length'", TextView.class);
        target.title_max = Utils.findRequiredViewAsType(source, R.id.title_max, "field 'title_max'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateChallengeActivity target = this.target;
        // Prevents clearing the fields of an activity that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtChallenge = null;
        target.mEtContent = null;
        target.rule_content = null;
        target.max = null;
        target.rule_max = null;
        target.tv_length = null;
        target.rule_length = null;
        target.title_length = null;
        target.title_max = null;
    }
}
