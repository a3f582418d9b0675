/*
 * Hosts a MessageFragment that is always marked as opened from a push. It copies the launch
 * intent's extras, adds the push flag, nests the bundle under "intent_key_bundle" and adds the
 * fragment into fl_main.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.os.Bundle;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;

public class MessageActivity extends BaseActivity {


    @Override
    public int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Intent it = getIntent();
        // If there is no intent or no extras, empty ones are created, so newInstance always gets a
        // bundle that carries the push flag.
        if (null == it) {
            it = new Intent();
        }

        Bundle bundle = it.getExtras();

        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putBoolean("intent_key_from_push", true);
        it.putExtra("intent_key_bundle", bundle);
        MessageFragment messageFragment = MessageFragment.newInstance(it);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, messageFragment).commit();
    }
}
