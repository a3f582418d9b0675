/*
 * Hosts the material library screen: it hides the status and bottom bars, adds a single
 * MaterialFragment into fl_main, and reports a page-load statistic. The first report sends 0; any
 * later resume after a pause sends 1.
 */
package com.renrovan.topgamers.material.view;

import android.content.Intent;
import android.os.Bundle;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.framework.utils.WindowUtil;

public class MaterialActivity extends BaseActivity {
    /**
     * Set on the first pause, so onResume can tell a return to the screen from the first start.
     */
    private boolean isBack=false;


    @Override
    public int getContentViewId() {
        // The bars are hidden before the layout id is returned for the content view.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_message;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null intent is replaced by an empty one, so newInstance reads its defaults (music
        // allowed, zero selected).
        if(intent == null) {
            intent = new Intent();
        }
        StatisticsManager.getInstance().onPageLoaded("素材库",0);
        // If the fragment manager already holds a fragment in fl_main, for example one restored
        // with the activity, a second one is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
            MaterialFragment fragment = MaterialFragment.newInstance(intent);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_main, fragment)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isBack){
            StatisticsManager.getInstance().onPageLoaded("素材库",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack=true;
    }

}
