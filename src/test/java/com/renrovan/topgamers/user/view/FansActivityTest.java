package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own page opened on its own (a tap on one's own avatar elsewhere) shows the back bar and leads
 * to the fans list, which loads from the server; a fan's row opens that fan's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
    }

    @Test
    public void ownPageLeadsToFansList() throws InterruptedException {
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_top_back).getVisibility());

        own.findViewById(R.id.tv_fans_num).performClick();
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), next.getComponent().getClassName());

        FansActivity fans = Robolectric.buildActivity(FansActivity.class, next).setup().get();
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.tv_top_title)).getText().toString());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // the fans the server lists show as rows; a tap opens that fan's page
        RecyclerView list = fans.findViewById(R.id.rlv_follow_list);
        assertEquals(View.GONE, fans.findViewById(R.id.rl_nodata).getVisibility());
        assertTrue(list.getChildCount() > 0);
        TextView name = list.getChildAt(0).findViewById(R.id.item_user_username_id);
        assertFalse(name.getText().toString().isEmpty());
        list.getChildAt(0).performClick();
        Intent user = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertNotNull(user.getStringExtra("userId"));
    }
}
