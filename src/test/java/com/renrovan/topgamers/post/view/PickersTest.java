package com.renrovan.topgamers.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.commen.entity.TopicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 发帖时的选择页：话题、新建话题、游戏标签 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Before
    public void setUp() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountModule.register();
        AccountInfo.getInstance().setUserId(1001);
    }

    @After
    public void signOut() {
        AccountInfo.getInstance().setUserId(0);
    }

    @Test
    public void tappingAListedTopicHandsItBack() throws Exception {
        SelectTopicActivity activity = Robolectric.buildActivity(SelectTopicActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rl_list);
        row(list, 0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TopicBean topic = (TopicBean) shadowOf(activity).getResultIntent().getSerializableExtra("intent_select_topic");
        assertEquals("title 1", topic.getTitle());
    }

    @Test
    public void aNewTopicIsCreatedOnTheServerAndHandedBack() throws Exception {
        SelectPostTopicActivity activity = Robolectric.buildActivity(SelectPostTopicActivity.class).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.search_edit_id)).setText("周末开黑");
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_create_topic).getVisibility());
        activity.findViewById(R.id.tv_create_btn).performClick();
        settle();

        assertEquals("周末开黑", StandInServer.records("topic/api/v1.0").get(0).get("title").getAsString());
        TopicBean topic = (TopicBean) shadowOf(activity).getResultIntent().getSerializableExtra("intent_select_topic");
        assertEquals("周末开黑", topic.getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGameLabelThatIsNotListedCanBeTypedIn() throws Exception {
        SelectGameLableActivity activity = Robolectric.buildActivity(SelectGameLableActivity.class).setup().get();
        settle();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        View addGroup = row(groups, groups.getAdapter().getItemCount() - 1);
        View add = findText(addGroup, "添加游戏标签");
        assertNotNull(add);
        add.performClick();
        settle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_lable)).setText("原神");
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("原神", shadowOf(activity).getResultIntent().getStringExtra("SELECT_LABLE"));
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    /** The clickable view holding the given text. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
