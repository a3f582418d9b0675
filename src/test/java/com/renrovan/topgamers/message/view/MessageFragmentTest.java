/*
 * Drives MessageActivity against StandInServer and checks the menu header at the top of its
 * RecyclerView. The header must have one entry per string in array_string_msg_menu_title, show the
 * server's unread counts, and open the right screen for each entry and list row. The first two
 * tests create and bind the header holder by hand through the adapter, which works without layout.
 * The third test sets a screen size, so rows are laid out, and taps them through Touch. Consent is
 * saved before initData, and settle pumps the looper so that server answers reach the views.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.modules.privatemessage.view.SystemPriMsgActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.user.view.FansActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void menuIsBuiltFromTheTitleArrayAndOpensItsScreen() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Runs only the work posted so far, without settle()'s real-time sleeps.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A holder is created and bound by hand for position 0, using that position's view type.
        // This lets the header be checked even when the list has laid out no children.
        RecyclerView.ViewHolder head = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(head, 0);

        LinearLayout menu = head.itemView.findViewById(R.id.ll_message_menu);
        String[] titles = activity.getResources().getStringArray(R.array.array_string_msg_menu_title);
        // One child per title, in array order, so menu child i must show titles[i].
        assertEquals(titles.length, menu.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tv_menu_title);
            assertEquals(titles[i], title.getText().toString());
        }

        // Child 1, the second entry, must open PraiseActivity.
        menu.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PraiseActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unreadCountsShowOnTheMenuAndFansOpenTheFansList() {
        JsonObject unread = new JsonObject();
        unread.addProperty("newFollower", 3);
        unread.addProperty("newReply", 120);
        // Registered before the activity is built, so its first request already gets these counts.
        StandInServer.put("message/api/v1.0", unread);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder head = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(head, 0);
        LinearLayout menu = head.itemView.findViewById(R.id.ll_message_menu);
        // 3 is shown as is, while 120 on the third entry is shown as "99+".
        assertEquals("3", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_count)).getText().toString());
        assertEquals("99+", ((TextView) menu.getChildAt(2).findViewById(R.id.tv_menu_count)).getText().toString());

        // Child 0, the entry showing the follower count, must open FansActivity.
        menu.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOpensAMenuEntryAndAChat() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Child 0 of the laid-out list holds the menu header. Child 1, tapped below, must open
        // SystemPriMsgActivity.
        LinearLayout menu = list.getChildAt(0).findViewById(R.id.ll_message_menu);
        // Unlike the other tests, this one taps through Touch.tap instead of calling performClick.
        Touch.tap(menu.getChildAt(1));
        assertEquals(PraiseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(list.getChildAt(1));
        assertEquals(SystemPriMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the stand-in's answers arrive and the main looper run them. */
    private static void settle() {
        // Runs twenty rounds of 100 ms real sleep plus 300 ms looper time, about 2 s in all, with
        // no early exit. An answer arriving after that is not waited for.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
