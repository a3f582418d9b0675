/*
 * Builds AtMemberActivity after starting StandInServer and running initData. It then types into
 * the search box and checks which of the two list containers is visible.
 */
package com.renrovan.topgamers.atmember.view;

import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The "@" friend picker switches from the recent list to the search list while a keyword is typed,
 * and back when it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AtMemberActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void searchKeywordSwitchesLists() {
        AtMemberActivity activity = Robolectric.buildActivity(AtMemberActivity.class).setup().get();
        TextView search = activity.findViewById(R.id.search_edit_id);

        // setText runs the box's text watchers synchronously, so visibility can be checked at once
        // without idling. "ab" counts as a keyword.
        search.setText("ab");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_recent_recylerview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_search_recylerview).getVisibility());

        // Two spaces count as a cleared box, so whitespace-only input must bring the recent list
        // back and hide the search list.
        search.setText("  ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_recent_recylerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search_recylerview).getVisibility());
    }
}
