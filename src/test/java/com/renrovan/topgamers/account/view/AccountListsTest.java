/*
 * Exercises the account screens against StandInServer, which records each request so tests can
 * assert on what was sent. Every test starts the server and signs in user 20007 with a user
 * profile. It then opens a screen, waits with settle(), and checks the labels and row counts.
 * Where one screen launches another, the intent it started is used to build the next activity, so
 * that activity gets the same extras. Dialog confirms, popup menus and a LiveDataBus event cover
 * the paths a user reaches by tapping.
 */
package com.renrovan.topgamers.account.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.setting.PrivacyActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.user.view.adapter.UserVideoCollectAdatper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static com.renrovan.topgamers.account.view.PasswordAndPhoneTest.findText;
import static com.renrovan.topgamers.account.view.PasswordAndPhoneTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's lists against the server stand-in: third-party bindings (shown, unbound), notice
 * switches, the black list from settings and from privacy, report, and my collections.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListsTest {

    /**
     * The server is started before initData, and both singletons are filled before any activity is
     * built, because the screens read the signed-in user when they load.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().analysisData("{\"userId\":20007}");
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"mobile\":\"13812345678\"}");
    }

    @Test
    public void bindInfoShowsBoundAccountsAndUnbinds() throws InterruptedException {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Binding states arrive from the server, so the labels only read bound after settle().
        settle();
        TextView weChat = account.findViewById(R.id.tv_bind_WeChat);
        assertEquals("已绑定", weChat.getText().toString());
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.tv_bind_qq)).getText().toString());
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.tv_bind_sina)).getText().toString());

        // Tapping the WeChat row asks for confirmation. The unbind request goes out only after the
        // dialog's confirm button.
        findText(account.getWindow().getDecorView(), "微信").performClick();
        clickInDialog("确定");
        settle();
        // Only WeChat flips to unbound; QQ keeps its bound label.
        assertEquals("未绑定", weChat.getText().toString());
        assertEquals("已绑定", ((TextView) account.findViewById(R.id.tv_bind_qq)).getText().toString());
        // The untie request reached the server.
        assertFalse(StandInServer.records("member/api/v1.0/untied").isEmpty());
    }

    @Test
    public void noticeSwitchReachesServer() throws InterruptedException {
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        settle();
        // The overall switch reads as on once the server's settings load.
        assertEquals("已开启", ((TextView) notice.findViewById(R.id.tv_notice_setting_total_status)).getText().toString());
        RecyclerView list = notice.findViewById(R.id.rlv_notice_setting_list);
        // getChildCount counts laid-out rows, so all four notice rows must fit on screen.
        assertEquals(4, list.getChildCount());
        // Tapping the second row's title saves the config once. The saved JSON string carries
        // atPush set to 1.
        list.getChildAt(1).findViewById(R.id.tv_notice_title).performClick();
        settle();
        List<JsonObject> saved = StandInServer.records("push/api/v1.0/config");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).get("json").getAsString().contains("\"atPush\":1"));
    }

    @Test
    public void blackListFromSettingsShowsRowsAndUnblacks() throws InterruptedException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The row click only starts an intent. The test builds BlackListActivity from that intent
        // itself.
        setting.findViewById(R.id.rl_black_user_list).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        settle();
        RecyclerView list = black.findViewById(R.id.rlv_black_list);
        // The server returns three rows, and the first one starts out showing the block label.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView button = list.getChildAt(0).findViewById(R.id.btn_relieve);
        assertEquals("拉黑", button.getText().toString());

        // blocking asks first; un-blocking goes straight to the server
        button.performClick();
        // Confirms the block dialog. Without this, no request is sent.
        clickInDialog("确定");
        settle();
        // After the block is saved, the same row's button reads as un-block.
        assertEquals("解除拉黑", ((TextView) list.getChildAt(0).findViewById(R.id.btn_relieve)).getText().toString());
        // Un-blocking shows no dialog, so a single click sends it.
        list.getChildAt(0).findViewById(R.id.btn_relieve).performClick();
        settle();
        assertEquals("拉黑", ((TextView) list.getChildAt(0).findViewById(R.id.btn_relieve)).getText().toString());
        // The first recorded request on the blacklist path carries flag "false".
        assertEquals("false", StandInServer.records("member/blacklist/api/v1.0").get(0).get("flag").getAsString());
    }

    /**
     * A 360 by 640 dp screen fixes how many rows the privacy blacklist lays out.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void blackListFromPrivacyShowsRowsAndUnblacks() throws InterruptedException {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The click handler is called directly with a null view, and it still starts
        // BlackActivity.
        privacy.onClickBlacklist(null);
        Intent next = shadowOf(privacy).getNextStartedActivity();
        BlackActivity black = Robolectric.buildActivity(BlackActivity.class, next).setup().get();
        settle();
        RecyclerView list = black.findViewById(R.id.recyclerview);
        assertTrue(list.getChildCount() > 0);
        // Each row's video text starts with the works label.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.black_video)).getText().toString().startsWith("作品："));

        // the server keeps what was sent (a repeat takes an equal record back), so its list changes
        List<JsonObject> before = StandInServer.records("member/blacklist/api/v1.0");
        TextView relieve = list.getChildAt(0).findViewById(R.id.btn_relieve);
        assertEquals("解除拉黑", relieve.getText().toString());
        // Touch.tap is used here rather than performClick.
        Touch.tap(relieve);
        settle();
        assertNotEquals(before, StandInServer.records("member/blacklist/api/v1.0"));
    }

    @Test
    public void reportNeedsAReasonThenSubmits() throws InterruptedException {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The started intent carries the report's arguments. ReportActivity is built from it so it
        // loads the same target.
        ModuleFactory.getInstance().createMoudleApi(AccountApi.class).startReportView(host, 2, 9001, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        settle();
        RecyclerView reasons = report.findViewById(R.id.rlv_report_list);
        // The server supplies three report reasons.
        assertEquals(3, reasons.getAdapter().getItemCount());

        // Saving with no reason chosen keeps the page open.
        report.findViewById(R.id.tv_save).performClick();
        settle();
        assertFalse(report.isFinishing());

        // Picking the second reason makes the next save submit and finish the page.
        reasons.getChildAt(1).findViewById(R.id.tv_report_name).performClick();
        report.findViewById(R.id.tv_save).performClick();
        settle();
        assertTrue(report.isFinishing());
    }

    /**
     * A 1600 dp tall screen gives the lists room to lay out the rows that getChildAt reads.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void collectionsListVideosAndTopicsAndCancel() throws InterruptedException {
        com.renrovan.topgamers.user.view.AccountActivity own =
                Robolectric.buildActivity(com.renrovan.topgamers.user.view.AccountActivity.class).setup().get();
        settle();
        ((ViewPager) own.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();
        RecyclerView videos = own.findViewById(R.id.rlv_video_list);
        assertNotNull(videos);
        assertEquals(3, videos.getAdapter().getItemCount());
        // The more button opens a popup. Its content is measured 400 px wide, at most 400 px high,
        // and laid out so its RecyclerView gains children to click.
        videos.getChildAt(0).findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 400, content.getMeasuredHeight());
        RecyclerView items = content.findViewById(R.id.recy);
        // The menu's first item cancels the collection. The server gets flag "false", and the list
        // drops from three videos to two.
        items.getChildAt(0).performClick();
        settle();
        JsonObject cancel = StandInServer.records("video/api/v1.0").get(0);
        assertEquals("false", cancel.get("flag").getAsString());
        assertEquals(2, videos.getAdapter().getItemCount());

        RecyclerView topics = own.findViewById(R.id.rlv_collect_topic);
        assertEquals(3, topics.getAdapter().getItemCount());
        // Two clicks on the same star. The first recorded topic request is still for topic 1 with
        // flag "false".
        View star = topics.getChildAt(0).findViewById(R.id.iv_collect_topic_collect);
        star.performClick();
        settle();
        star.performClick();
        settle();
        JsonObject topic = StandInServer.records("topic/api/v1.0").get(0);
        assertEquals("1", topic.get("topic_id").getAsString());
        assertEquals("false", topic.get("flag").getAsString());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aVideoUncollectedElsewhereLeavesTheCollection() throws InterruptedException {
        com.renrovan.topgamers.user.view.AccountActivity own =
                Robolectric.buildActivity(com.renrovan.topgamers.user.view.AccountActivity.class).setup().get();
        settle();
        ((ViewPager) own.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();
        RecyclerView videos = own.findViewById(R.id.rlv_video_list);
        assertEquals(3, videos.getAdapter().getItemCount());
        // another screen uncollects the first video and tells the others, as the community list does
        int first = ((UserVideoCollectAdatper) videos.getAdapter()).getList().get(0).getId();
        // The event carries the set of uncollected ids and false, on the "cancelCollectEvent"
        // channel the collection list listens to.
        LiveDataBus.get().with("cancelCollectEvent").setValue(new CancelCollectEvent(Collections.singleton(first), false));
        settle();
        assertEquals(2, videos.getAdapter().getItemCount());
        // The removed video is no longer first, so the list dropped that id rather than just
        // shrinking.
        assertNotEquals(first, ((UserVideoCollectAdatper) videos.getAdapter()).getList().get(0).getId());
    }

    /**
     * Clicks the view showing the given text in the most recent dialog. The test fails if no
     * dialog was shown.
     */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }
}
