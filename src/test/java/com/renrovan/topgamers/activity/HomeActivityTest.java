package com.renrovan.topgamers.activity;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.community.view.CommunityFragment;
import com.renrovan.topgamers.community.view.MapFragment;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen opens on the community tab and the bottom bar switches tabs in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Fragment shown(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment) && fragment.getId() == R.id.contair) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnCommunityAndMapTabReplacesIt() {
        StandInServer.start();
        // What the app does once the privacy policy is agreed (GuideActivity before HomeActivity).
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();

        Fragment community = shown(fm, CommunityFragment.class);
        assertNotNull("the community tab is added at start", community);
        assertFalse(community.isHidden());
        assertEquals(1f, ((TextView) activity.findViewById(R.id.tv_home_community)).getAlpha(), 0f);

        activity.findViewById(R.id.cl_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment map = shown(fm, MapFragment.class);
        assertNotNull("the map tab is added to the same container", map);
        assertFalse(map.isHidden());
        assertTrue(community.isHidden());
        assertEquals(1f, ((TextView) activity.findViewById(R.id.tv_home_map)).getAlpha(), 0f);
        assertEquals(0.5f, ((TextView) activity.findViewById(R.id.tv_home_community)).getAlpha(), 0f);
    }
}
