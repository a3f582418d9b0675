/*
 * Robolectric tests cover the user's own page, another user's page, the follow list, the avatar
 * screen, the Steam centre and a session that has expired. setUp starts StandInServer, marks the
 * app as opened before, runs initData and signs in user 20007 through signIn. Each test seeds
 * answers with StandInServer.put, builds a screen and calls the imported settle so the answers
 * land. It then checks the views, the started Activities, list changes pushed through LiveDataBus,
 * or the newest request recorded for a path group. playedAfterTap ties a row tap to the player by
 * looking up the started Intent's position in the JSON list held by VideoPlayListInfo.
 */
package com.renrovan.topgamers.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.EditInformationActivity;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.account.view.PhoneLoginActivityTest;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.CancelLikeVideoEvent;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.server.QiniuStandIn;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.user.view.adapter.UserVideoListAdapter;
import com.renrovan.topgamers.user.view.adapter.UserWorksAdatper;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static com.renrovan.topgamers.account.view.PasswordAndPhoneTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's pages against the server stand-in: the own page as the home screen's fourth tab
 * behind login, another user's page (works, likes, follow), the follow list, the avatar screen,
 * the Steam centre, and a session the server has ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserPagesTest {

    /**
     * The first-open flag is saved before initData is called, so initData starts from a later
     * launch, and signIn then gives the requests a signed-in user.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        // the app has been opened before, so its requests carry the user's token
        SharedPreferencesUtil.saveBoolean("isFirstOpen", false);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        signIn();
    }

    /**
     * AccountInfo and UserInfo share userId 20007, while UserInfo's id is 7. The Steam test relies
     * on id 7 to mean the user's own profile.
     */
    private static void signIn() {
        AccountInfo.getInstance().analysisData("{\"userId\":20007}");
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
    }

    @Test
    public void homeFourthTabAsksForLoginThenShowsOwnPage() throws InterruptedException {
        // Clearing both singletons leaves the app signed out, so the fourth tab must send the user
        // to login instead of showing the page.
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.cl_personal).performClick();
        settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // While signed out, no AccountFragment has been added to the home screen.
        assertNull(ownPage(home));

        // After signIn, the same tap must add the own page and show it, with three tabs and no
        // back button.
        signIn();
        home.findViewById(R.id.cl_personal).performClick();
        settle();
        AccountFragment own = ownPage(home);
        assertNotNull(own);
        assertFalse(own.isHidden());
        TabLayout tabs = own.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("收藏", tabs.getTabAt(2).getText().toString());
        assertEquals(View.GONE, own.getView().findViewById(R.id.ll_top_back).getVisibility());
    }

    @Test
    public void otherUsersPageListsWorksAndFollows() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        // The userId extra is a string here, while the Steam centre takes a long.
        intent.putExtra("userId", "321");
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        settle();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals("作品", tabs.getTabAt(0).getText().toString());
        assertEquals("喜欢", tabs.getTabAt(1).getText().toString());
        RecyclerView works = page.findViewById(R.id.rlv_user_works_list);
        assertTrue(works.getAdapter().getItemCount() > 0);
        assertNotNull(page.findViewById(R.id.rlv_user_video_list));

        page.findViewById(R.id.tv_top_attention).performClick();
        settle();
        // The follow request is the newest member record. It carries the followed user's id "321"
        // and flag "true".
        List<JsonObject> follows = StandInServer.records("member/api/v1.0");
        assertEquals("321", follows.get(0).get("id").getAsString());
        assertEquals("true", follows.get(0).get("flag").getAsString());
    }

    @Test
    public void followListFromOwnPageOpensAUsersPage() throws InterruptedException {
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        own.findViewById(R.id.tv_follow_num).performClick();
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());

        // The follow screen is built from the Intent the own page started, so it gets the same
        // extras.
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
        settle();
        assertEquals("我的关注", ((TextView) follow.findViewById(R.id.tv_top_title)).getText().toString());
        RecyclerView list = follow.findViewById(R.id.rlv_follow_list);
        assertTrue(list.getChildCount() > 0);
        // A non-empty list must hide the no-data view.
        assertEquals(View.GONE, follow.findViewById(R.id.rl_nodata).getVisibility());
        list.getChildAt(0).performClick();
        Intent user = shadowOf(follow).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
    }

    @Test
    public void avatarScreenChangesTheAvatar() throws Exception {
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        own.findViewById(R.id.iv_avatar).performClick();
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(MyAvatarActivity.class.getName(), next.getComponent().getClassName());

        // Write permission is granted before the avatar screen is built, so its change button goes
        // straight to cropping.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAvatarActivity avatar = Robolectric.buildActivity(MyAvatarActivity.class, next).setup().get();
        avatar.findViewById(R.id.tv_change_avatar).performClick();
        Intent crop = shadowOf(avatar).getNextStartedActivity();
        assertEquals(AvaCropActivity.class.getName(), crop.getComponent().getClassName());
        // A RESULT_OK from cropping makes the avatar screen finish and pass RESULT_OK back.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(avatar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());

        // back on the own page, the cropped picture is uploaded and the new address saved
        AvaCropActivity.cropBitMap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(own).receiveResult(next, Activity.RESULT_OK, new Intent());
        settle();
        List<JsonObject> updates = StandInServer.records("member/api/v1.0");
        // The update request carries its body as a JSON string under "json", which is parsed again
        // to read the new avatar address.
        String url = JsonParser.parseString(updates.get(0).get("json").getAsString()).getAsJsonObject()
                .get("avatar").getAsString();
        assertTrue(url, url.startsWith("https://img.cdn-host.example/"));
        Context app = RuntimeEnvironment.getApplication();
        // The external cache dir can be null under Robolectric, and in that case the internal
        // cache dir is searched.
        File[] crops = (app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir())
                .listFiles((dir, name) -> name.startsWith("crop_"));
        // Exactly one crop_ file must exist, and its bytes must equal what the upload store holds
        // under the address's last path segment.
        assertEquals(1, crops.length);
        assertArrayEquals(Files.readAllBytes(crops[0].toPath()),
                QiniuStandIn.stored(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void profileSavedOnTheEditScreenShowsOnTheOwnPage() throws InterruptedException {
        // signInAs comes from PhoneLoginActivityTest. The page's "ID: 20009" shows the userId of
        // that sign-in, while the UserInfo id stays 9.
        PhoneLoginActivityTest.signInAs(9, "小周");
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity own = controller.get();
        settle();
        assertEquals("小周", ((TextView) own.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("ID: 20009", ((TextView) own.findViewById(R.id.tv_user_id)).getText().toString());
        own.findViewById(R.id.tv_user_name).performClick();
        Intent next = shadowOf(own).getNextStartedActivity();
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class, next).setup().get();
        ((TextView) edit.findViewById(R.id.edit_info_editview_name)).setText("周末玩家");
        ((TextView) edit.findViewById(R.id.edit_info__textview)).setText("只玩打野");
        // This click saves the edited name and description, and the edit screen finishes once the
        // server has answered.
        edit.findViewById(R.id.ll_challenge_share).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertEquals("周末玩家", UserInfo.getInstance().getNickName());
        assertEquals(9, UserInfo.getInstance().getId());

        // Pausing and resuming the own page makes it show the UserInfo values updated by the edit
        // screen.
        controller.pause().resume();
        settle();
        assertEquals("周末玩家", ((TextView) own.findViewById(R.id.tv_user_name)).getText().toString());
        // Only a prefix is checked, so extra text after the description does not fail the test.
        assertTrue(((TextView) own.findViewById(R.id.tv_user_describe)).getText().toString().startsWith("只玩打野"));
        assertEquals("ID: 20009", ((TextView) own.findViewById(R.id.tv_user_id)).getText().toString());
    }

    @Test
    public void steamCentreShowsSummaryOrAsksToOpenOwnData() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SteamCenterActivity.class);
        intent.putExtra(SteamCenterActivity.INTENT_USERID, 321L);
        SteamCenterActivity other = Robolectric.buildActivity(SteamCenterActivity.class, intent).setup().get();
        settle();
        // On user 321's centre the refresh icon is hidden, and the summary panel shows a game
        // count of "0".
        assertEquals(View.GONE, other.findViewById(R.id.iv_steam_center_refresh).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.cl_right).getVisibility());
        assertEquals("0", ((TextView) other.findViewById(R.id.tv_game_count_num)).getText().toString());

        // one's own profile that Steam does not show publicly asks to open the data
        intent.putExtra(SteamCenterActivity.INTENT_USERID, 7L);
        SteamCenterActivity own = Robolectric.buildActivity(SteamCenterActivity.class, intent).setup().get();
        settle();
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_steam_center_refresh).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.include_steam_open_data).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.cl_right).getVisibility());
        own.findViewById(R.id.btn_steam_open_data_open).performClick();
        Intent web = shadowOf(own).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The open-data button opens WebActivity with the address that
        // HttpValue.getSteamOpenDataUrl builds.
        assertEquals(HttpValue.getSteamOpenDataUrl(""), web.getStringExtra("url"));
    }

    @Test
    public void aLevelColourWithAHalfAlphaTintsTheLevel() throws InterruptedException {
        JsonObject member = new JsonObject();
        // levelColor is "r,g,b,alpha" with a fractional alpha. 0.5 × 255 = 127.5, and the expected
        // 127 shows the alpha is truncated, not rounded.
        member.add("signIn", JsonParser.parseString("{\"level\":\"Lv3\",\"levelColor\":\"255,102,0,0.5\"}"));
        StandInServer.put("member/api/v1.1", member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("userId", "321");
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        settle();
        TextView level = page.findViewById(R.id.tv_user_level);
        assertEquals("Lv3", level.getText().toString());
        assertEquals(Color.argb(127, 255, 102, 0), level.getCurrentTextColor());

        // The own page reads the same member answer and must tint its level the same way.
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        level = own.findViewById(R.id.tv_user_level);
        assertEquals("Lv3", level.getText().toString());
        assertEquals(Color.argb(127, 255, 102, 0), level.getCurrentTextColor());
    }

    @Test
    public void anExpiredSessionSignsOutAndOpensLoginOnce() throws InterruptedException {
        AccountInfo.getInstance().setLoginToken("token-20007");
        // After expire, requests with this token get the expired-session answer, and building the
        // Steam centre sends one.
        StandInServer.expire("token-20007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SteamCenterActivity.class);
        intent.putExtra(SteamCenterActivity.INTENT_USERID, 321L);
        Robolectric.buildActivity(SteamCenterActivity.class, intent).setup();
        settle();
        // A userId of 0 shows the account was cleared.
        assertEquals(0, AccountInfo.getInstance().getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The application's queue holds exactly one login start, so several failing requests do
        // not each open login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ownPageAndAUsersPageAnswerAFinger() throws InterruptedException {
        PhoneLoginActivityTest.signInAs(9, "小周");
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        Touch.tap(own.findViewById(R.id.tv_user_name));
        assertEquals(EditInformationActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(own.findViewById(R.id.tv_fans_num));
        assertEquals(FansActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        // another user's page: the more button at the top right opens the share and report menu
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("userId", "321");
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        settle();
        // Touch.assertShows checks that the more icon is on screen before the top-right view is
        // tapped.
        Touch.assertShows(page.findViewById(R.id.iv_more));
        Touch.tap(page.findViewById(R.id.edit_info_ok));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
    }

    @Test
    public void aVideoRemovedOnThePlayerLeavesTheNextTapOnTheTappedVideo() throws InterruptedException {
        // another user's works: a video that the player deleted leaves the list
        for (int id = 11; id <= 13; id++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("type", 4);
            row.addProperty("data", "{\"id\":" + id + "}");
            StandInServer.put("member/api/v1.0", row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        intent.putExtra("userId", "321");
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        settle();
        // Setting deleteVideoEvent for 11 makes the works list drop that video, as the player
        // would after a delete.
        LiveDataBus.get().with("deleteVideoEvent").setValue(new DeleteVideoEvent(11));
        settle();
        RecyclerView works = page.findViewById(R.id.rlv_user_works_list);
        List<CommunityListBaseData> rows = ((UserWorksAdatper) works.getAdapter()).getList();
        int at = -1;
        // The loop keeps the last row whose data is id 13. If none matches, at stays -1 and
        // playedAfterTap fails on the missing view holder.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getType() == 4 && rows.get(i).getData().equals("{\"id\":13}")) {
                at = i;
            }
        }
        // After 11 is removed, the tap on 13's row must open the player at 13 and not at a stale
        // position.
        assertEquals(13, playedAfterTap(page, works, at));

        // one's own liked videos: a video unliked on the player leaves the list
        JsonObject liked = new JsonObject();
        liked.add("list", JsonParser.parseString("[{\"id\":21},{\"id\":22},{\"id\":23}]"));
        StandInServer.put("video/api/v1.0/like", liked);
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        LiveDataBus.get().with("cancelLikeVideoEvent").setValue(new CancelLikeVideoEvent(1, 21));
        settle();
        RecyclerView likes = own.findViewById(R.id.rlv_user_video_list);
        // Removing 21 from [21, 22, 23] leaves [22, 23], so position 1 holds 23, and the player
        // must open at 23.
        assertEquals(23, ((UserVideoListAdapter) likes.getAdapter()).getVideoList().get(1).getId());
        assertEquals(23, playedAfterTap(own, likes, 1));
    }

    @Test
    public void aLongPressOnALikedVideoOpensItsMenuAndNotThePlayer() throws InterruptedException {
        JsonObject liked = new JsonObject();
        liked.add("list", JsonParser.parseString("[{\"id\":21}]"));
        StandInServer.put("video/api/v1.0/like", liked);
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        // the liked tab, as a swipe leaves it
        ((ViewPager) own.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        settle();
        RecyclerView likes = own.findViewById(R.id.rlv_user_video_list);
        View row = likes.findViewHolderForAdapterPosition(0).itemView;
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch point is the row's centre in window coordinates, because the events go to the
        // root view.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        // a finger held on the row past the long-press time, then lifted
        long down = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper past the long-press timeout plus 100 ms lets the long-press
        // callback fire before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A dialog is showing and no Activity started, so the lift after the long press did not
        // count as a click.
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void aRejectedCollectedVideoInAPendingOnesRowShowsNoStatusTips() throws InterruptedException {
        for (int id = 31; id <= 32; id++) {
            JsonObject video = new JsonObject();
            video.addProperty("id", id);
            // Video 31 is seeded with audit_status 0 and 32 with 2. Only the first row shows
            // status tips before the change.
            video.addProperty("audit_status", id == 31 ? 0 : 2);
            StandInServer.put("video/api/v1.1/collect", video);
        }
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        ((ViewPager) own.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();
        RecyclerView videos = own.findViewById(R.id.rlv_video_list);
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.tv_status_tips).getVisibility());
        // another screen uncollects the pending video, and the rejected one is bound to its row
        LiveDataBus.get().with("cancelCollectEvent").setValue(new CancelCollectEvent(Collections.singleton(31), false));
        settle();
        // One row is left, and it must hide the tips that its earlier binding showed.
        assertEquals(1, videos.getChildCount());
        assertEquals(View.GONE, videos.getChildAt(0).findViewById(R.id.tv_status_tips).getVisibility());
    }

    /** Taps the row at the position and answers the id of the video that the player opens at. */
    private static int playedAfterTap(Activity screen, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // click then throws and fails the test.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlaylistActivity.class.getName(), player.getComponent().getClassName());
        // The player's "position" extra indexes the JSON array stored under "datajson". A missing
        // extra gives -1, and get(-1) throws.
        return JsonParser.parseString(VideoPlayListInfo.getInstance().getData("datajson")).getAsJsonArray()
                .get(player.getIntExtra("position", -1)).getAsJsonObject().get("id").getAsInt();
    }

    private static AccountFragment ownPage(HomeActivity home) {
        // Returns the first AccountFragment the home screen's fragment manager holds, or null when
        // none has been added.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountFragment) {
                return (AccountFragment) fragment;
            }
        }
        return null;
    }
}
