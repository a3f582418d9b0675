package com.renrovan.topgamers.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.PhoneLoginActivityTest;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.post.view.adapter.PostDetailAdapter;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** 帖子详情：点赞、收藏、评论、回复、删除自己的评论 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    private static final String GROUP = "post/api/v1.0";

    @Before
    public void signIn() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountModule.register();
        AccountInfo.getInstance().setUserId(20007);
        // Member id 7 here is what postOnServer(7) matches, so a post with memberId 7 belongs to
        // this user and memberId 8 to someone else.
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\",\"mobile\":\"13812345678\"}");
    }

    @After
    public void signOut() {
        // Both account singletons outlive the activity, so they are cleared here; otherwise the
        // next test would start signed in as this user.
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        // the next test's post starts with no comments on the server
        commentsOnServer(0);
    }

    /** 服务器上的一篇已审核帖子（评论也按 memberId 记在作者名下） */
    private static void postOnServer(int commentAuthor) {
        // Both statuses are set to 1 so the post counts as reviewed and published; memberId
        // decides whether the comments sent in the test count as the signed-in user's own.
        JsonObject post = new JsonObject();
        post.addProperty("audit_status", 1);
        post.addProperty("status", 1);
        post.addProperty("title", "周末攻略");
        post.addProperty("memberId", commentAuthor);
        StandInServer.keep(GROUP, post);
    }

    private static PostDetailActivity open() throws Exception {
        // Post id 42 is what the like and comment bodies are later expected to carry, as the
        // string "42".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("postId", 42);
        // setup() takes the activity through create, start and resume; settle() then lets the
        // first post and comment loads come back before any test looks at the views.
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void likeAndCollectGoToTheServerAndFlipTheState() throws Exception {
        postOnServer(8);
        PostDetailActivity activity = open();

        // The click should flip the private isPostLiked field and send a body with the post id and
        // flag "true".
        activity.findViewById(R.id.cl_praise).performClick();
        settle();
        assertTrue(flag(activity, "isPostLiked"));
        JsonObject like = lastWith("flag");
        assertEquals("42", like.get("id").getAsString());
        assertEquals("true", like.get("flag").getAsString());
        String logged = "";
        // Keeps the last AppLog message that starts with the mobile_like event prefix. If no such
        // message exists, logged stays empty and the next assertion fails with an empty message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            logged = item.msg.startsWith("event mobile_like ") ? item.msg : logged;
        }
        assertTrue(logged, logged.contains("\"action\":\"like\""));

        activity.findViewById(R.id.cl_collect).performClick();
        settle();
        assertTrue(flag(activity, "isPostCollect"));
    }

    @Test
    public void commentAppearsFirstAndAnotherUsersCommentCanBeAnswered() throws Exception {
        postOnServer(8);
        PostDetailActivity activity = open();

        // The bottom bar's input is reached through the activity field, because comment rows reuse
        // the same view id.
        send(activity, bottomInput(activity), "写得好");
        JsonObject sent = lastWith("content");
        assertEquals("42", sent.get("post_id").getAsString());
        assertEquals("写得好", sent.get("content").getAsString());
        View row = commentRow(activity);
        // the avatar (and its ring) start the row; the name and text follow it
        View avatar = row.findViewById(R.id.img_ava);
        // The row is expected to start with the avatar and its ring, both sitting flush at the
        // parent's left padding, with the name and text after them.
        int start = ((View) avatar.getParent()).getPaddingLeft();
        assertEquals(start, avatar.getLeft());
        assertEquals(start, row.findViewById(R.id.iv_one_comment_avator_weight).getLeft());

        // Opening the input from the comment row's own btn_comment should send a reply, which the
        // server body marks with before_id.
        send(activity, row.findViewById(R.id.btn_comment), "同意");
        JsonObject reply = lastWith("content");
        assertEquals("同意", reply.get("content").getAsString());
        assertTrue("sent as a reply under the comment", reply.has("before_id"));
    }

    @Test
    public void twoCommentsShowTheirTextAndAuthorAndOneIsLikedByItsId() throws Exception {
        // Switching to user 9 ("小周") before opening means both sent comments should show that
        // name.
        PhoneLoginActivityTest.signInAs(9, "小周");
        postOnServer(8);
        PostDetailActivity activity = open();
        send(activity, bottomInput(activity), "第一条");
        send(activity, bottomInput(activity), "第二条");

        View newest = commentRow(activity);
        // The newest comment sits at adapter position 1, directly under the post, and the earlier
        // one is pushed down to position 2.
        View older = row(activity.findViewById(R.id.recycler_view), 2);
        assertEquals("第二条", ((TextView) newest.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("第一条", ((TextView) older.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("小周", ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小周", ((TextView) older.findViewById(R.id.tv_name)).getText().toString());

        older.findViewById(R.id.btn_zan).performClick();
        settle();
        // Reads the id of the adapter's comment-list entry at index 1. This is the older comment,
        // which should be the one whose like reached the server first.
        int id = ((PostDetailAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter())
                .getCommentList().get(1).getId();
        assertTrue(id > 0);
        JsonObject like = StandInServer.records(GROUP + "/comment").get(0);
        assertEquals(String.valueOf(id), like.get("id").getAsString());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        // memberId 7 equals the signed-in member, so the comment counts as the user's own and the
        // delete choice should be offered.
        postOnServer(7);
        PostDetailActivity activity = open();
        send(activity, bottomInput(activity), "删掉这条");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, comments(list));

        // Deleting takes three steps, each needing a settle: a long click opens the item dialog,
        // "删除" opens a confirm dialog, and its right button confirms.
        commentRow(activity).findViewById(R.id.btn_comment).performLongClick();
        settle();
        choose((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items), "删除");
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right_button).performClick();
        settle();

        assertEquals(0, comments(list));
    }

    @Test
    public void anotherUsersPostIsReportedWithAChosenReason() throws Exception {
        postOnServer(8);
        PostDetailActivity activity = open();
        // The share icon opens a popup menu whose first top row should be the report entry.
        activity.findViewById(R.id.cl_share).performClick();
        settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View report = row(menu.getContentView().findViewById(R.id.pop_share_recycerview_top), 0);
        assertEquals("举报", ((TextView) findText(report, "举报")).getText().toString());
        report.performClick();
        settle();
        View panel = activity.findViewById(R.id.report_view);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Picks the first reason in the report list and commits; the panel is expected to hide
        // once the request returns.
        row(activity.findViewById(R.id.rc_report), 0).performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** 服务器上帖子的评论（一页），总数 total */
    private static void commentsOnServer(int total, String... comments) {
        // Builds the page body the comment list is read from. For example, commentsOnServer(2, a,
        // b) gives {"totalNum":2,"list":[a,b]}, and commentsOnServer(0) gives an empty list.
        StandInServer.put(GROUP, JsonParser.parseString("{\"totalNum\":" + total + ",\"list\":["
                + String.join(",", comments) + "]}").getAsJsonObject());
    }

    /** 服务器上帖子的 12 条评论，多于一屏 */
    private static void twelveCommentsOnServer() {
        // Makes ids 301 to 312 with texts 第0条 to 第11条, enough rows to fill more than one
        // 640dp-high screen.
        String[] comments = new String[12];
        for (int i = 0; i < comments.length; i++) {
            comments[i] = "{\"id\":" + (301 + i) + ",\"context\":\"第" + i + "条\",\"memberName\":\"小李\"}";
        }
        commentsOnServer(comments.length, comments);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoCommentsShowTheCountAndSortAboveTheFirstAndTimeReloadsThemByTime() throws Exception {
        postOnServer(8);
        commentsOnServer(2, "{\"id\":301,\"context\":\"先到\",\"memberName\":\"小李\"}",
                "{\"id\":302,\"context\":\"后到\",\"memberName\":\"阿飞\"}");
        PostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 1 is the first comment row; it carries the count and sort bar, while the row at
        // position 2 hides its bar.
        list.scrollToPosition(1);
        settle();
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        TextView count = first.findViewById(R.id.tv_comments_num);
        Touch.assertShows(count);
        assertEquals("2", count.getText().toString());
        Touch.assertShows(first.findViewById(R.id.tv_sort_hot));
        View byTime = first.findViewById(R.id.tv_sort_date);
        Touch.assertShows(byTime);
        int[] bar = new int[2];
        int[] comment = new int[2];
        first.findViewById(R.id.cl_bar).getLocationOnScreen(bar);
        first.findViewById(R.id.tv_comment).getLocationOnScreen(comment);
        // Screen coordinates are compared, so the bar's bottom edge must not go below the comment
        // text's top edge.
        assertTrue("the sort bar is above the comment", bar[1] + first.findViewById(R.id.cl_bar).getHeight() <= comment[1]);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_bar).getVisibility());

        // lastRequest drains the requests it reads. This call takes everything up to the initial
        // load, and the call after the tap sees only the reload, which should ask with order=1
        // instead of order=0.
        String asked = lastRequest("/post/api/v1.0/comments");
        Touch.tap(byTime);
        settle();
        String reload = lastRequest("/post/api/v1.0/comments");
        assertTrue(asked, asked.contains("order=0"));
        assertTrue(reload, reload.contains("order=1"));
        View shown = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Color.parseColor("#00FFDF"), ((TextView) shown.findViewById(R.id.tv_sort_date)).getCurrentTextColor());
        assertEquals("先到", ((TextView) shown.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theListScrollsWhileTheCommentsReloadInTheNewOrder() throws Exception {
        postOnServer(8);
        twelveCommentsOnServer();
        PostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(1);
        settle();

        // The click starts a reload, and the scroll follows before any settle. This checks that
        // scrolling while the new order is pending still leaves twelve comments plus one other
        // row, giving 13.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sort_date).performClick();
        // the finger moves the list on before the new order has come back
        list.scrollBy(0, 600);
        settle();
        assertEquals(12 + 1, list.getAdapter().getItemCount());
    }

    /** The path and query of the app's last request to a path, as the stand-in got it */
    private static String lastRequest(String path) throws Exception {
        Field instance = StandInServer.class.getDeclaredField("sInstance");
        Field server = StandInServer.class.getDeclaredField("mServer");
        instance.setAccessible(true);
        server.setAccessible(true);
        MockWebServer web = (MockWebServer) server.get(instance.get(null));
        String last = null;
        // With a zero timeout, takeRequest returns null once the queue is empty, so the loop
        // drains every recorded request. It keeps the last path that starts with the given prefix,
        // or returns null if none does.
        for (RecordedRequest request; (request = web.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            last = request.getPath().startsWith(path) ? request.getPath() : last;
        }
        return last;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void commentAndShareAnswerATapAtTheirCentre() throws Exception {
        postOnServer(8);
        twelveCommentsOnServer();
        PostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping the comment icon should scroll the list so the first comment, at position 1,
        // becomes the first visible row.
        Touch.tap(activity.findViewById(R.id.iv_comment));
        settle();
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        Touch.tap(activity.findViewById(R.id.iv_share));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentsRepliesOpenAndHideByATapAndAReplyIsLiked() throws Exception {
        postOnServer(8);
        // floor 4 says the comment has four replies, but only the first comes inline in
        // viceReplys.
        commentsOnServer(1, "{\"id\":301,\"context\":\"先到\",\"memberName\":\"小李\",\"floor\":4,"
                + "\"viceReplys\":[{\"id\":501,\"context\":\"一楼\",\"memberName\":\"阿飞\"}]}");
        // the replies after the first, as the server lists them
        for (int i = 1; i <= 4; i++) {
            // Stores replies 501 to 504 ("1楼" to "4楼") for the load-more request to return.
            StandInServer.put(GROUP, JsonParser.parseString("{\"id\":" + (500 + i) + ",\"context\":\"" + i
                    + "楼\",\"memberName\":\"阿飞\"}").getAsJsonObject());
        }
        PostDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(1);
        settle();
        RecyclerView replies = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlv_second_bullet);
        assertEquals(1, replies.getAdapter().getItemCount());
        // Loading more should grow the reply list from 1 to 4.
        Touch.tap(replies.getChildAt(0).findViewById(R.id.ll_second_bullet_load_more));
        settle();
        assertEquals(4, replies.getAdapter().getItemCount());
        View last = replies.findViewHolderForAdapterPosition(3).itemView;
        // the list moves up until the last reply shows
        int[] at = new int[2];
        last.getLocationInWindow(at);
        // Scrolls by the distance between the last reply's bottom and half the window height. For
        // example, a bottom at 900 px in a 1000 px window gives a scroll of 400 px.
        list.scrollBy(0, at[1] + last.getHeight() - list.getRootView().getHeight() / 2);
        settle();
        assertEquals("4楼", ((TextView) last.findViewById(R.id.tv_second_bullet_content)).getText().toString());

        Touch.tap(last.findViewById(R.id.ll_second_bullet_praise));
        settle();
        // The reply's like is recorded under the comment records, and the first record carries
        // reply id 504.
        assertEquals("504", StandInServer.records(GROUP + "/comment").get(0).get("id").getAsString());

        // The hide control sits on the last reply; tapping it collapses the list back to the
        // single inline reply.
        Touch.tap(replies.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_second_bullet_hidden_more));
        settle();
        assertEquals(1, replies.getAdapter().getItemCount());
    }

    /**
     * Forces a 1080 px wide layout up to 2000 px tall so the RecyclerView binds rows it would not
     * otherwise lay out. Fails if the asked position still has no holder.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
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

    /**
     * Counts only real comments; entries flagged isOnlyShowNumbers are skipped, so a list with no
     * comments counts 0.
     */
    private static int comments(RecyclerView list) {
        int count = 0;
        for (MarqueeBean comment : ((PostDetailAdapter) list.getAdapter()).getCommentList()) {
            if (!comment.isOnlyShowNumbers()) {
                count++;
            }
        }
        return count;
    }

    /** 新评论在帖子下的第一行 */
    private static View commentRow(PostDetailActivity activity) throws Exception {
        return row(activity.findViewById(R.id.recycler_view), 1);
    }

    /**
     * Clicks the opener and settles so the input popup is showing, fills its et_comment, taps
     * tv_send, and settles again for the request to finish.
     */
    private static void send(PostDetailActivity activity, View opener, String text) throws Exception {
        opener.performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(text);
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        settle();
    }

    /**
     * Clicks the first direct child TextView with exactly this text; fails if none matches.
     */
    private static void choose(LinearLayout items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && text.contentEquals(((TextView) item).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Returns the first record, in the order records() lists them, that has the key; fails when
     * none does.
     */
    private static JsonObject lastWith(String key) {
        for (JsonObject record : StandInServer.records(GROUP)) {
            if (record.has(key)) {
                return record;
            }
        }
        throw new AssertionError("nothing with " + key + " reached the server");
    }

    /** 底栏的“说点什么”输入条（评论行里也有同名的 btn_comment） */
    private static View bottomInput(PostDetailActivity activity) throws Exception {
        // The activity's own btn_comment field is read, because findViewById could return a
        // comment row's view with the same id.
        Field field = PostDetailActivity.class.getDeclaredField("btn_comment");
        field.setAccessible(true);
        return (View) field.get(activity);
    }

    /**
     * Reads a private boolean field of the activity by name, such as isPostLiked or isPostCollect.
     */
    private static boolean flag(PostDetailActivity activity, String name) throws Exception {
        Field field = PostDetailActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(activity);
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep plus 200 ms of looper time, about 0.5 s of wall time
        // and 2 s of simulated time. The real sleep gives background network threads time to post
        // their results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
