package com.renrovan.topgamers.modules.sysmessage;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.message.view.SystemAssistActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The official assistant's system messages, as the message tab opens them, filled from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void assistantListsMessagesWithTheirLinks() throws Exception {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().setUserId(1001);

        SystemAssistActivity activity = Robolectric.buildActivity(SystemAssistActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_list);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("content 1", ((TextView) first.findViewById(R.id.tv_msg_assist_content)).getText().toString());
        // A message that carries jump parameters offers its link.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_msg_assist_jump).getVisibility());
    }
}
