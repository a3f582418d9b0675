package com.renrovan.topgamers.prefecture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.prefecture.view.dialog.PrefectureShareDialog;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.template.view.TemplatePreviewActivity;

import cn.jzvd.JZVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 游戏专区：页签、置顶帖、话题、帖子、网页页签、收藏、发帖 */
@RunWith(RobolectricTestRunner.class)
public class GamePrefectureActivityTest {

    /**
     * Built in openTheArea; the tests that store a new list replace it with a rebuilt activity.
     */
    private GamePrefectureActivity activity;

    @Before
    public void openTheArea() throws Exception {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountModule.register();
        // A non-zero user id counts as signed in; the signed-out test sets it back to 0 after the
        // screen is open.
        AccountInfo.getInstance().setUserId(1001);
        // 专区详情：一个视频页签、一个网页页签、一篇置顶帖、排在第一位的话题
        StandInServer.keep("gamezone/api/v1.2", json("{\"id\":9,\"name\":\"原神\","
                + "\"tags\":[{\"id\":1,\"name\":\"推荐\",\"type\":0},{\"id\":2,\"name\":\"攻略站\",\"type\":1},"
                + "{\"id\":4,\"name\":\"模板\",\"type\":2}],"
                + "\"top\":[{\"name\":\"新手必看\",\"redirect_type\":\"post\",\"redirect_params\":\"41\"}],"
                + "\"topics\":[{\"position\":1,\"list\":[{\"name\":\"深渊\",\"redirect_type\":\"post\",\"redirect_params\":\"43\"}]}]}"));
        // 专区列表：一篇帖子、一个模板；网页页签的地址
        StandInServer.keep("gamezone/api/v1.3", json("{\"list\":[{\"type\":1,\"post\":{\"id\":42,\"title\":\"周末攻略\",\"status\":1,"
                + "\"images\":[],\"member\":{\"id\":8,\"userId\":20008,\"nickName\":\"小李\"}}}],"
                + "\"templates\":[{\"id\":61,\"name\":\"卡点\"}],"
                + "\"h5\":{\"redirect_type\":\"webview\",\"redirect_params\":\"http://127.0.0.1:9/guide\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePrefectureActivity.class)
                .putExtra("intent_prefecture_id", 9);
        // setup() takes the screen through create, start and resume, and settle() lets the area
        // and list loads come back.
        activity = Robolectric.buildActivity(GamePrefectureActivity.class, intent).setup().get();
        settle();
    }

    @After
    public void signOut() {
        AccountInfo.getInstance().setUserId(0);
        // 视频行自动播放留下的播放器不带到下一个用例
        JZVideoPlayer.releaseAllVideos();
    }

    @Test
    public void firstTabShowsTopPostsTopicsAndPostsThatOpen() throws Exception {
        assertEquals("原神", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView tabs = activity.findViewById(R.id.tab_recyclerView);
        // One tab for each of the three stored tags.
        assertEquals(3, tabs.getAdapter().getItemCount());

        // Row 0 holds the top posts, the topics and the first post. opened() removes each started
        // Intent as it reads it, so the three clicks are checked in order against posts 41, 43 and
        // 42.
        View first = row(activity.findViewById(R.id.rlv_game_prefecture_fragment), 0);
        row(first.findViewById(R.id.top_post_recyclerview), 0).performClick();
        assertEquals(41, opened(PostDetailActivity.class).getIntExtra("postId", 0));
        row(first.findViewById(R.id.topic_recyclerview), 0).performClick();
        assertEquals(43, opened(PostDetailActivity.class).getIntExtra("postId", 0));
        first.findViewById(R.id.cl_post).performClick();
        assertEquals(42, opened(PostDetailActivity.class).getIntExtra("postId", 0));
    }

    /** 手机大小的屏幕上，帖子行的分享、评论图标与评论栏的热评按钮看得见，手指点在正中就有回应 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rowShareCommentAndHotCommentsAnswerAFinger() throws Exception {
        // Uses getChildAt(0) without row(), relying on the phone-sized layout from the qualifiers
        // to have already placed the first row.
        View first = ((RecyclerView) activity.findViewById(R.id.rlv_game_prefecture_fragment)).getChildAt(0);
        // Touch.tap must hit the view's centre; the share dialog should then show with its first
        // option visible.
        Touch.tap(first.findViewById(R.id.tv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof PrefectureShareDialog && share.isShowing());
        Touch.assertShows(share.findViewById(R.id.ll_wechat));
        share.dismiss();

        // Tapping the row's comment icon should reveal the comment bar, which holds the hot
        // comments button.
        Touch.tap(first.findViewById(R.id.tv_comment));
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recommend_comment).getVisibility());
        Touch.tap(activity.findViewById(R.id.iv_hot_comment));
        RecyclerView hot = activity.findViewById(R.id.rl_hot_comment);
        // Takes the last hot comment. Tapping it should put its text at the end of the input line
        // and turn the input button into "发送".
        View hotComment = hot.getLayoutManager().findViewByPosition(hot.getAdapter().getItemCount() - 1);
        String text = ((TextView) hotComment.findViewById(R.id.comment_name)).getText().toString();
        Touch.tap(hotComment);
        assertTrue(((TextView) activity.findViewById(R.id.btn_comment)).getText().toString().endsWith(text));
        assertEquals("发送", ((TextView) activity.findViewById(R.id.tv_input)).getText().toString());
    }

    /** 没有作者的视频也照常列出 */
    @Test
    public void aVideoWithoutAnAuthorIsListed() throws Exception {
        // Stores a list holding one video with no member, then builds the screen anew so the list
        // is read again.
        StandInServer.keep("gamezone/api/v1.3", json("{\"list\":[{\"type\":0,\"video\":{\"id\":51,"
                + "\"title\":\"无名视频\",\"video\":\"http://127.0.0.1:9/51.mp4\"}}]}"));
        activity = Robolectric.buildActivity(GamePrefectureActivity.class, activity.getIntent()).setup().get();
        settle();
        View video = row(activity.findViewById(R.id.rlv_game_prefecture_fragment), 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.cl_video).getVisibility());
    }

    /** 列表里有没有作者的视频时，关注另一个视频的作者照样成功 */
    @Test
    public void followingAnAuthorNextToAVideoWithoutOne() throws Exception {
        // The first video has no member and the second has one; following from row 1 should hide
        // that row's follow button.
        StandInServer.keep("gamezone/api/v1.3", json("{\"list\":[{\"type\":0,\"video\":{\"id\":51,"
                + "\"video\":\"http://127.0.0.1:9/51.mp4\"}},{\"type\":0,\"video\":{\"id\":52,"
                + "\"video\":\"http://127.0.0.1:9/52.mp4\",\"member\":{\"id\":8,\"nickName\":\"小李\"}}}]}"));
        activity = Robolectric.buildActivity(GamePrefectureActivity.class, activity.getIntent()).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rlv_game_prefecture_fragment);
        row(list, 1).findViewById(R.id.tv_attention).performClick();
        settle();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_attention).getVisibility());
    }

    @Test
    public void webTabOpensTheAreasPage() throws Exception {
        // Tab position 1 is the tag of type 1, and tapping it should open WebActivity with the
        // stored h5 address.
        row(activity.findViewById(R.id.tab_recyclerView), 1).performClick();
        settle();
        assertEquals("http://127.0.0.1:9/guide", opened(WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void templateTabListsTemplatesThatOpenTheirPreview() throws Exception {
        // Tab position 2 is the template tag. Opening the first template passes its position 0 and
        // the area id 9 as a long extra.
        row(activity.findViewById(R.id.tab_recyclerView), 2).performClick();
        settle();
        row(activity.findViewById(R.id.rlv_template_game_prefecture), 0).performClick();
        Intent preview = opened(TemplatePreviewActivity.class);
        assertEquals(0, preview.getIntExtra("intent_key_template_position", -1));
        assertEquals(9L, preview.getLongExtra("intent_prefecture_game_id", 0));
    }

    @Test
    public void collectingTheAreaReachesTheServer() throws Exception {
        activity.findViewById(R.id.iv_collect).performClick();
        settle();
        // Reads the first body recorded under gamezone/api/v1.0, which should carry area id 9 and
        // flag "true".
        JsonObject sent = StandInServer.records("gamezone/api/v1.0").get(0);
        assertEquals("9", sent.get("id").getAsString());
        assertEquals("true", sent.get("flag").getAsString());
    }

    @Test
    public void signedOutCollectOpensLoginAndSendsNothing() throws Exception {
        // Signs out after the screen is already open and counts the records first. The click
        // should then open login with action code "18,20" and add no new record.
        AccountInfo.getInstance().setUserId(0);
        int sent = StandInServer.records("gamezone/api/v1.0").size();
        activity.findViewById(R.id.iv_collect).performClick();
        settle();
        assertEquals("18,20", opened(PhoneLoginActivity.class).getStringExtra("INTENT_LOGIN_ACTION_CODE"));
        assertEquals(sent, StandInServer.records("gamezone/api/v1.0").size());
    }

    @Test
    public void writingAPostFromTheAreaFillsInItsGame() throws Exception {
        // The game name is stored before the click, because the post screen built from the intent
        // fetches it during setup.
        StandInServer.keep("gametag/api/v1.0", json("{\"game_name\":\"原神\"}"));
        activity.findViewById(R.id.iv_post).performClick();
        Intent write = opened(PostActivity.class);
        assertEquals(9, write.getIntExtra("communityId", 0));

        // 发帖页按专区的游戏取回游戏名，填进游戏标签
        PostActivity post = Robolectric.buildActivity(PostActivity.class, write).setup().get();
        settle();
        assertEquals("原神", ((TextView) post.findViewById(R.id.tv_game_lable_name)).getText().toString());
    }

    /**
     * getNextStartedActivity takes the Intent off the queue of started activities, so each call
     * checks the next start. Fails if nothing was started or a different screen was.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " opens", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Same forced layout as elsewhere, but up to 4000 px tall so the taller area rows get bound.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep plus 200 ms of looper time, letting background replies
        // reach the main thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
