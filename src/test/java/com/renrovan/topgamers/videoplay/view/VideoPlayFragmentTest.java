/*
 * Drives VideoPlaylistActivity's VideoPlayFragment end to end under Robolectric. Each test signs
 * in as user 1001 against StandInServer, opens a two-video feed from intent JSON, and then acts
 * only through the page's views, touches, popups and dialogs. Playback is made to run by
 * registering ShadowMediaPlayer media info and firing the texture-ready callback that
 * JZMediaManager waits for. Time moves on two clocks: real sleeps let work on other threads and
 * the server's answers finish, and idle() advances the paused main looper. Results are read back
 * from StandInServer.records, the fragment's lists, the clipboard, the log and LiveDataBus events.
 */
package com.renrovan.topgamers.videoplay.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.community.bean.CommunityRequestParam;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen video feed (VideoPlayFragment in VideoPlaylistActivity, as the video lists open
 * it), signed in as user 1001, each job through the page's own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class VideoPlayFragmentTest {

    /**
     * Set by show(); page() and every test read it after the activity is set up.
     */
    private VideoPlayFragment mFragment;

    /** Opens two videos, the first by the given author, and lets the first one start playing. */
    private void open(int authorId) {
        // Defaults: a 1280×720 first video, a second video by author 6, and the feed opened at
        // position 0.
        open(authorId, 1280, 720, 6, 0);
    }

    /**
     * Opens two videos, the first by the given author at the given size, the second by the other
     * author, and lets the one at the given position start playing.
     */
    private void open(int authorId, int width, int height, int secondAuthorId, int position) {
        String server = signIn();
        // Video 11 carries share_id s11, which copyLinkSharesTheVideo looks for in the copied
        // link. Both clips point at the server's v/ path, and only the first video takes the given
        // size.
        String json = "[{\"id\":11,\"title\":\"first clip\",\"video\":\"" + server + "v/11.mp4\",\"share_id\":\"s11\","
                + "\"audit_status\":1,\"width\":" + width + ",\"height\":" + height + ","
                + "\"member\":{\"id\":" + authorId + ",\"userId\":" + authorId + ",\"nickName\":\"Alice\"}},"
                + "{\"id\":12,\"title\":\"second clip\",\"video\":\"" + server + "v/12.mp4\","
                + "\"audit_status\":1,\"width\":1280,\"height\":720,"
                + "\"member\":{\"id\":" + secondAuthorId + ",\"userId\":" + secondAuthorId + ",\"nickName\":\"Bob\"}}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaylistActivity.class)
                .putExtra("intent_video_list_type", 10).putExtra("datajson", json).putExtra("position", position);
        // The clip URL follows from position: 0 gives v/11.mp4 and 1 gives v/12.mp4, matching the
        // ids in the JSON, so position must be 0 or 1.
        show(intent, server + "v/1" + (1 + position) + ".mp4");
    }

    /** Starts the stand-in server and signs in as user 1001; returns the server's address. */
    private static String signIn() {
        String server = StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) TopGameApplication.getInstance()).initData();
        // A video whose author is 1001 is the signed-in user's own; the delete tests open their
        // feeds that way.
        AccountInfo.getInstance().setUserId(1001);
        // UserInfo gets the same id plus a mobile number, parsed into the app's bean through Gson.
        UserInfo.getInstance().cloneData(new Gson().fromJson("{\"id\":1001,\"mobile\":\"13800000000\"}", UserInfo.class));
        return server;
    }

    /** Opens the feed as the intent asks and lets the given clip start playing. */
    private void show(Intent intent, String clip) {
        // setup() runs create, start, resume and makes the activity visible; the fragment comes
        // from the activity's mVideoPlayFragment field.
        mFragment = Robolectric.buildActivity(VideoPlaylistActivity.class, intent).setup().get().mVideoPlayFragment;
        // One second of main-looper time lets the list bind its first page and the player take a
        // data source, before play() answers for it.
        idle(1000);
        play(clip);
        // Every test starts from a playing clip, so a failure here points at setup rather than at
        // the feature under test.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, mFragment.mPreview.getPlayingState());
    }

    /**
     * What the phone does for the player: the decoder knows the clip (3 s, first frame at once) and
     * the video surface becomes ready.
     */
    private static void play(String url) {
        // The clip is registered both under the expected URL and under whatever source
        // JZMediaManager now holds, so a source string that differs from the test's URL still
        // finds media info; ShadowMediaPlayer cannot prepare a source it has no info for.
        for (String source : new String[]{url, JZMediaManager.getCurrentDataSource().toString()}) {
            // 3000 ms long, prepared with no delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            // 10 ms into playback the shadow reports that video rendering has started.
            info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), info);
        }
        // The surface callback is fired only while JZMediaManager holds no saved texture, and the
        // media info above must already be registered when it fires.
        if (JZMediaManager.savedSurfaceTexture == null) {
            // 411×731 matches the class's default screen qualifiers.
            JZMediaManager.textureView.getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(0), 411, 731);
        }
        // Ten rounds of a 50 ms real sleep and 100 ms of looper time. The sleep lets other threads
        // run, and the idle delivers what they posted to the main thread: about 0.5 s of wall
        // clock and 1 s of looper time in all.
        for (int i = 0; i < 10; i++) {
            sleep(50);
            idle(100);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the next ms of the looper's clock. SystemClock
        // moves with it, but Thread.sleep does not, which is why the throttled taps below also
        // sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View view) {
        // Climbs to the nearest clickable ancestor, as a finger on an inner view would hit it,
        // because the ids the tests hold can be inner views.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // The page drops taps less than 500 ms apart by the wall clock.
        sleep(510);
        view.performClick();
        // Lets a request the tap sends reach the stand-in server and its answer reach the page.
        for (int i = 0; i < 6; i++) {
            sleep(50);
            idle(100);
        }
    }

    private VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder page() {
        // The holder of the page now on screen.
        return mFragment.getHolderByPosition(mFragment.getCurrentPosition());
    }

    /** Taps an item of the "more" menu that the share button opens. */
    private void menu(String item) {
        click(page().cl_share);
        // The newest popup is taken to be the menu the share button just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(Touch.find(menu.getContentView(), item));
    }

    private static PopupWindow sendText(String text) {
        // The comment editor must be the newest popup at this point.
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) editor.getContentView().findViewById(R.id.et_comment)).setText(text);
        click(editor.getContentView().findViewById(R.id.btn_send));
        return editor;
    }

    private static JsonObject sent(List<JsonObject> records) {
        // Exactly one record is required, so a doubled request also fails the test.
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void pauseButtonPausesAndResumes() {
        open(5);
        click(page().iv_right_pause_play);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, mFragment.mPreview.getPlayingState());
        assertTrue(mFragment.mPreview.isPause());
        click(page().iv_right_pause_play);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, mFragment.mPreview.getPlayingState());
    }

    @Test
    public void swipingUpPlaysTheNextVideo() {
        open(5);
        swipeUp();
        // After the swipe the player holds the second clip's source; play() registers media info
        // under it and lets the clip start.
        play(JZMediaManager.getCurrentDataSource().toString());

        assertEquals(1, mFragment.getCurrentPosition());
        assertEquals("second clip", ((TextView) page().itemView.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(JZMediaManager.getCurrentDataSource().toString().endsWith("v/12.mp4"));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, mFragment.mPreview.getPlayingState());
    }

    @Test
    public void communityVideosLoadPageAfterPage() {
        String server = signIn();
        // The game community's nine videos, three a page; its list was opened on the first page.
        JsonArray firstPage = new JsonArray();
        for (int id = 1; id <= 9; id++) {
            JsonObject video = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"clip " + id + "\","
                    + "\"video\":\"" + server + "v/" + id + ".mp4\",\"audit_status\":1,\"width\":1280,\"height\":720,"
                    + "\"member\":{\"id\":6,\"userId\":6,\"nickName\":\"Bob\"}}", JsonObject.class);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            // Each entry wraps its video as a JSON string in data, with the video's id and type 4.
            entry.addProperty("type", 4);
            entry.addProperty("data", video.toString());
            // All nine videos go to StandInServer under main/api/v1.0, from which later pages are
            // answered.
            StandInServer.put("main/api/v1.0", entry);
            // Only clips 1 to 3 are handed over in the intent, as the first page.
            if (id <= 3) {
                firstPage.add(video);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaylistActivity.class)
                .putExtra("intent_video_list_type", 15).putExtra("datajson", firstPage.toString())
                .putExtra("position", 0).putExtra("pageNum", 2).putExtra("pageSize", 3)
                .putExtra("community_request_info", new CommunityRequestParam());
        show(intent, server + "v/1.mp4");
        // Swiping on to the fourth video fetches the page after the second.
        for (int i = 0; i < 3; i++) {
            // Three swipes move the feed from position 0 to position 3.
            swipeUp();
        }

        List<Integer> shown = new ArrayList<>();
        for (VideoInfo video : mFragment.getVideoList()) {
            shown.add(video.getId());
        }
        // All nine ids must appear in order and once each: the fetched videos follow the
        // handed-over first page with none repeated.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), shown);
    }

    private void swipeUp() {
        RecyclerView list = mFragment.getView().findViewById(R.id.recyclerview);
        // Event times come from SystemClock, the looper's clock, so the gesture measures 60 ms.
        long down = SystemClock.uptimeMillis();
        // A 500 px upward drag at x 200, from y 600 to y 100, in five 100 px steps 10 ms apart,
        // lifted at 60 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 600, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 200, 600 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 200, 100, 0));
        // Ten rounds with 200 ms of looper time each give the page snap two seconds to settle and
        // the new page time to start its clip.
        for (int i = 0; i < 10; i++) {
            sleep(50);
            idle(200);
        }
    }

    @Test
    public void likeAndFollowReachTheServer() {
        open(5);
        click(page().cl_praise);
        // The like names video 11, the first one, and also marks the fragment's VideoInfo as
        // liked.
        assertEquals("11", sent(StandInServer.records("video/api/v1.0")).get("id").getAsString());
        assertTrue(mFragment.getVideoInfo().isPraise());

        click(page().cl_attention);
        JsonObject follow = sent(StandInServer.records("member/api/v1.0"));
        assertEquals("5", follow.get("id").getAsString());
        assertEquals("true", follow.get("flag").getAsString());
    }

    @Test
    public void signedOutLikeAsksToSignInAndSendsNothing() {
        open(5);
        // Signing out only after the feed has opened leaves the page in place; the test uses user
        // id 0 for signed out.
        AccountInfo.getInstance().setUserId(0);
        // Counted beforehand, so the check does not depend on how many likes StandInServer already
        // holds.
        int likesBefore = StandInServer.records("video/api/v1.0").size();
        click(page().cl_praise);
        Intent login = shadowOf(mFragment.getActivity()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(likesBefore, StandInServer.records("video/api/v1.0").size());
        assertFalse(mFragment.getVideoInfo().isPraise());
    }

    /** A finger's tap at the view's centre; the page drops taps less than 500 ms apart */
    private static void tap(View view) {
        // Goes through Touch.tap rather than performClick, and unlike click() it does not climb to
        // a clickable parent.
        sleep(510);
        Touch.tap(view);
        for (int i = 0; i < 6; i++) {
            sleep(50);
            idle(100);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void commentReplyAndCommentLike() {
        open(5);
        click(page().cl_comment);
        assertEquals(View.VISIBLE, mFragment.getView().findViewById(R.id.ll_recommend_comment).getVisibility());
        // comment_rl opens the comment editor popup that sendText then fills.
        click(mFragment.getView().findViewById(R.id.comment_rl));
        sendText("nice one");
        JsonObject comment = sent(StandInServer.records("reply/api/v1.0"));
        // The comment body travels as a JSON string inside the record's json field.
        assertTrue(comment.get("json").getAsString().contains("\"context\":\"nice one\""));
        RecyclerView comments = mFragment.getView().findViewById(R.id.comment_recyclerview);
        assertEquals(1, comments.getAdapter().getItemCount());
        View first = comments.getLayoutManager().findViewByPosition(0);
        assertEquals("nice one", ((TextView) first.findViewById(R.id.tv_comment)).getText().toString());
        // the avatar stands beside the comment, at a fixed size
        View avatar = first.findViewById(R.id.img_ava);
        int[] avatarAt = new int[2];
        int[] commentAt = new int[2];
        avatar.getLocationInWindow(avatarAt);
        first.findViewById(R.id.tv_comment).getLocationInWindow(commentAt);
        // The avatar's right edge must not pass the left edge of the comment text.
        assertTrue(avatarAt[0] + avatar.getWidth() <= commentAt[0]);
        assertEquals(avatar.getWidth(), avatar.getHeight());

        tap(first.findViewById(R.id.btn_comment));
        sendText("thanks");
        List<JsonObject> replies = StandInServer.records("reply/api/v1.0");
        assertEquals(2, replies.size());
        // Records come newest first: after two sends, index 0 is the reply. Its json holds the
        // text, then videoMemberId 1001 (the signed-in user's id), then replyId.
        assertTrue(replies.get(0).get("json").getAsString().contains("\"context\":\"thanks\",\"videoMemberId\":1001,\"replyId\""));
        // The reply shows under the comment.
        RecyclerView underComment = first.findViewById(R.id.rlv_second_bullet);
        // rlv_second_bullet is the nested list under the first comment.
        assertEquals(1, underComment.getAdapter().getItemCount());
        assertNotNull(underComment.getLayoutManager().findViewByPosition(0));

        // Liking the comment in the list.
        tap(first.findViewById(R.id.btn_zan));
        replies = StandInServer.records("reply/api/v1.0");
        // A comment like also goes to reply/api/v1.0, as the third record, newest first, with flag
        // true.
        assertEquals(3, replies.size());
        assertEquals("true", replies.get(0).get("flag").getAsString());
    }

    @Test
    public void commentsOpenOnAVideoOfUnknownSize() {
        // A width and height of 0 leave the video's size unknown; the comment panel must still
        // open.
        open(5, 0, 0, 6, 0);
        click(page().cl_comment);
        assertEquals(View.VISIBLE, mFragment.getView().findViewById(R.id.ll_recommend_comment).getVisibility());
    }

    @Test
    public void bulletSwitchTurnsScrollingCommentsOffAndOn() {
        open(5);
        click(page().cl_comment);
        Switch bullets = mFragment.getView().findViewById(R.id.switch_bullet_is_show);
        // The starting state is read from TopGameApplication.isBullet, so the test holds whichever
        // way it starts.
        boolean shown = TopGameApplication.isBullet;
        click(mFragment.getView().findViewById(R.id.btn_switch));
        assertEquals(!shown, bullets.isChecked());
        // Each read passes the opposite of the expected value as the default, so a key that was
        // never written fails the check.
        assertEquals(!shown, SharedPreferencesUtil.getBoolean("isBullet", shown));
        click(mFragment.getView().findViewById(R.id.btn_switch));
        assertEquals(shown, bullets.isChecked());
        assertEquals(shown, SharedPreferencesUtil.getBoolean("isBullet", !shown));
    }

    @Test
    public void copyLinkSharesTheVideo() {
        open(5);
        menu("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The first video's share_id, s11, must appear in the copied link.
        assertTrue(link, link.contains("s11"));
    }

    @Test
    public void reportSendsTheChosenReason() {
        open(5);
        menu("举报");
        RecyclerView reasons = mFragment.getView().findViewById(R.id.rc_report);
        assertEquals(3, reasons.getAdapter().getItemCount());
        // Picks the second of the three reasons, which the log line below must name as name 2.
        click(reasons.getLayoutManager().findViewByPosition(1));
        click(mFragment.getView().findViewById(R.id.tv_commit));
        // The page logs the report once the server has taken it.
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            if (item.msg.startsWith("event mobile_report")) {
                logged = item.msg;
            }
        }
        assertTrue(logged, logged.contains("\"resource_id\":11") && logged.contains("\"report_reason\":\"name 2\""));
        assertEquals(View.GONE, mFragment.getView().findViewById(R.id.report_view).getVisibility());
    }

    @Test
    public void deletingOwnVideoRemovesIt() {
        // The first video's author is the signed-in user 1001.
        open(1001);
        menu("删除");
        // The delete asks for confirmation in a dialog, and the test presses the button with the
        // text it names.
        click(Touch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(1, mFragment.getVideoList().size());
        assertEquals(12, mFragment.getVideoList().get(0).getId());
    }

    @Test
    public void deletingOwnLastVideoTellsItsId() {
        // Opened on position 1, the second and last video, whose author is 1001.
        open(5, 1280, 720, 1001, 1);
        // The user's works list drops the video that this event names.
        List<Long> deleted = new ArrayList<>();
        Observer<DeleteVideoEvent> works = event -> deleted.add(event.getVideoId());
        // observeForever needs no lifecycle owner; removing the observer in finally keeps it from
        // staying on the bus after the test.
        LiveDataBus.get().with("deleteVideoEvent", DeleteVideoEvent.class).observeForever(works);
        try {
            menu("删除");
            click(Touch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        } finally {
            LiveDataBus.get().with("deleteVideoEvent", DeleteVideoEvent.class).removeObserver(works);
        }
        // Exactly one event, naming video 12 as a long.
        assertEquals(Collections.singletonList(12L), deleted);
        assertEquals(11, mFragment.getVideoList().get(0).getId());
    }
}
