/*
 * Drives the app's screens under Robolectric. Each test builds an activity through an
 * ActivityController, feeds it intents, files, preferences or server answers, and then checks the
 * next started intent, the shown dialogs and popups, or the state of its views. setUp runs before
 * every test: it starts StandInServer, stores the policy flag, initialises the application, grants
 * storage writing, and finishes any activities left from an earlier test. idle and settle drain
 * the paused main looper, and settle also sleeps in real time so that worker threads can post
 * their results back. Many tests share process-wide singletons such as AccountInfo, UserInfo,
 * DraftUtils and SharedPreferencesUtil, so they set the signed-in user before they build a screen.
 */
package com.renrovan.topgamers.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.VideoEditActivity;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.setting.AboutActivity;
import com.renrovan.topgamers.activity.setting.PrivacyActivity;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DraftUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.UpdateDialog;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.guide.view.GuideActivity;
import com.renrovan.topgamers.guide.view.GuideVideoActivity;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoplay.view.PortraitPreviewActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of activity/ other than the home tabs and the web page, each opened as the app opens
 * it, with the server stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensTest {

    /**
     * JUnit gives each test a fresh directory here and deletes it afterwards; png and clip write
     * their generated files into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StandInServer.start();
        // The flag is saved before initData runs, so it is already stored when the application
        // initialises.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // Robolectric reports permissions as denied until they are granted, and the screens that
        // save pictures or drafts need this one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app's activity stack is static and outlives each test's activities.
        if (AppManager.getAppManager().isActivityRun(HomeActivity.class)) {
            // This runs only when HomeActivity is registered. Clearing the stack means that push
            // routing in the openClick tests sees no running home screen unless a test builds one.
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * Runs every task already due on the paused main looper without advancing its clock, so
     * delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ten rounds of a 50 ms real sleep followed by 100 ms of looper time come to about 0.5 s of
     * wall time and 1 s of looper time. The sleeps let network and upload threads finish and post
     * back, and idleFor then runs those posts together with any delayed tasks. Tests that need to
     * wait longer call this in a loop.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static HomeActivity home() {
        // Not made visible: the community feed's generated items are never laid out.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).resume().get();
        idle();
        // Drops the intents the home screen starts on its own during startup, so the next
        // getNextStartedActivity returns only what the test triggered.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void homeRoutesDeepLinkExtrasAtStartAndOnNewIntent() {
        // These are the extras a web link hands to the home screen: the webview flag, the jump
        // type and its parameter. The parameter becomes the url extra of the WebActivity intent.
        Intent link = new Intent().putExtra("intent_is_from_webview", true)
                .putExtra("intent_jump_type", "webview").putExtra("intent_jump_param", "http://127.0.0.1/a");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link);
        // Only create() is called, because the routing already happens in onCreate, before start
        // or resume.
        HomeActivity activity = controller.create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", next.getStringExtra("url"));

        // Delivers a copy with a different parameter to the same instance. The second intent
        // carrying /b shows that onNewIntent routes again instead of reusing the first extras.
        controller.newIntent(new Intent(link).putExtra("intent_jump_param", "http://127.0.0.1/b"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/b", next.getStringExtra("url"));
    }

    /**
     * Each test calls this several times on one home screen, so every call waits first. The popup
     * is read back as the application's latest PopupWindow, and its content view is returned so
     * the caller can tap an entry.
     */
    private static View openMakePopup(HomeActivity activity) throws InterruptedException {
        Thread.sleep(1100); // the make button ignores taps less than a second apart
        activity.findViewById(R.id.cl_make_video).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void homeMakePopupRecordsPostsOrPicksVideo() throws InterruptedException {
        // Sets a user id before the home screen is built, so every entry of the make popup is
        // tapped as that user.
        AccountInfo.getInstance().setUserId(1001);
        HomeActivity activity = home();

        openMakePopup(activity).findViewById(R.id.cl_make_post).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(0, post.getIntExtra("type", -1));

        // The same home screen is reused, and openMakePopup's wait keeps this tap from being
        // ignored as too soon after the previous one.
        openMakePopup(activity).findViewById(R.id.cl_video).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickLocalResourceActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("selectType", -1));

        openMakePopup(activity).findViewById(R.id.cl_make_record).performClick();
        idle();
        // Tapping record opens a second popup, which then becomes the latest one.
        PopupWindow record = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the record sheet follows the make sheet", record.isShowing());
        record.getContentView().findViewById(R.id.cl_record_pc_tips).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof ViewpagerDialog);
        // The dialog has one position dot per page, so counting the children of ll_position_point
        // counts the pages.
        assertEquals("the PC recording guide has five pages", 5,
                ((ViewGroup) help.findViewById(R.id.ll_position_point)).getChildCount());
        help.findViewById(R.id.rl_close).performClick();
        assertFalse(help.isShowing());
        record.getContentView().findViewById(R.id.iv_record).performClick();
        // This is read from the for-result queue rather than the plain start queue, because the
        // overlay settings screen is started for a result.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("recording first asks to draw over other apps",
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
    }

    @Test
    public void homeStartSavesAppConfig() throws InterruptedException {
        home();
        // The -1 default in the read below tells a key that was never written apart from the 0
        // that was stored.
        settle();
        // VideoWatchBean.saveData wrote the bandwidth limits the server sent (the stand-in's 0).
        assertEquals(0, SharedPreferencesUtil.getInt("videoWatchConfigBean_good_bandwidth", -1));
    }

    /**
     * Scans every dialog shown so far and keeps the last one whose tv_message has exactly this
     * text and that is still showing. Earlier dialogs with the same text that were already
     * dismissed are skipped, and the test fails with a message when none matches.
     */
    private static Dialog dialogSaying(String text) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(R.id.tv_message);
            if (message != null && text.equals(message.getText().toString()) && shown.isShowing()) {
                found = shown;
            }
        }
        assertNotNull("a dialog says " + text, found);
        return found;
    }

    @Test
    public void homeReuploadsLastFailedTaskAndOffersRetryWhenItFailsAgain() throws Exception {
        // a task the upload thread kept after failing: its clip (still empty, which the storage
        // SDK refuses) and cover are on the phone
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File clip = new File(dir, "failed.mp4");
        File cover = new File(dir, "failed.jpg");
        // Writes the clip with zero bytes so that the upload rounds after the first confirmation
        // are refused, as the comment above describes.
        java.nio.file.Files.write(clip.toPath(), new byte[0]);
        java.nio.file.Files.write(cover.toPath(), "cover bytes".getBytes());
        com.renrovan.topgamers.videoedit.bean.UploadVideoBean task = new com.renrovan.topgamers.videoedit.bean.UploadVideoBean();
        task.setVideoLocalPath(clip.getPath());
        task.setVideoName("video/failed.mp4");
        task.setCoverLocalPath(cover.getPath());
        task.setCoverName("cover/failed.jpg");
        task.setVideoContent("上次的视频");
        // Registers the task with ReleaseVideoManager before the home screen is built, so the home
        // screen finds it when it starts.
        com.renrovan.topgamers.videoedit.business.ReleaseVideoManager.getInstance().insertUploadVideoInfo(task);

        HomeActivity home = home();
        settle();
        // The right button starts the re-upload of the stored task.
        dialogSaying("检测到上次上传任务失败，是否重新上传？").findViewById(R.id.tv_right_button).performClick();
        settle();
        // five refused uploads end the task; the home screen offers to try again
        Dialog failed = dialogSaying("视频上传失败,是否重新上传？");
        // Once the task has failed, the upload progress area is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.cl_upload).getVisibility());

        // Gives the clip real content before the retry, so the second attempt can succeed.
        java.nio.file.Files.write(clip.toPath(), "clip bytes".getBytes());
        failed.findViewById(R.id.tv_right_button).performClick();
        // Polls for up to 40 settle rounds, about 20 s of wall time, until StandInServer has a
        // record under video/api, and stops as soon as one appears.
        for (int i = 0; i < 40 && StandInServer.records("video/api").isEmpty(); i++) {
            settle();
        }
        // There is exactly one record, so the refused rounds never reached the video/api call.
        assertEquals(1, StandInServer.records("video/api").size());
        // The stored bytes match what was written just before the retry, which shows the upload
        // read the file again rather than using the empty version.
        assertArrayEquals("clip bytes".getBytes(), com.renrovan.topgamers.server.QiniuStandIn.stored("video/failed.mp4"));
        assertArrayEquals("cover bytes".getBytes(), com.renrovan.topgamers.server.QiniuStandIn.stored("cover/failed.jpg"));
        assertEquals("100%", ((TextView) home.findViewById(R.id.tv_upload_progress)).getText().toString());
    }

    @Test
    public void homeOffersAnUpdateOnlyForANewerVersion() throws InterruptedException {
        // the app is versionCode 282
        StandInServer.put("appversion/api/v1.0", com.google.gson.JsonParser.parseString(
                "{\"versionCode\":\"V282\",\"url\":\"http://127.0.0.1/app.apk\",\"status\":0}").getAsJsonObject());
        // The server reports the app's own version with a V prefix, so no update may be offered.
        home();
        settle();
        // Only the latest dialog is checked, so earlier dialogs of other kinds do not affect the
        // result.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        StandInServer.put("appversion/api/v1.0", com.google.gson.JsonParser.parseString(
                "{\"versionCode\":\"V283\",\"modifyDesc\":\"新版本\"}").getAsJsonObject());
        // A second home screen fetches the replaced answer. One version higher is enough to show
        // the UpdateDialog, even though the url and status fields are missing.
        home();
        settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog);
        assertTrue(update.isShowing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void draftsListsTwentyPlaceholdersAndBackCloses() {
        // setup() carries the activity through to visible, and the 360x640dp qualifier fixes the
        // screen size, so the RecyclerView lays out real children.
        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mail_list_recyclerview_id);
        // The list shows twenty items whatever drafts are stored.
        assertEquals(20, list.getAdapter().getItemCount());
        Touch.assertShows(list.getChildAt(0).findViewById(R.id.item_user_add_maillist_delete_id));
        Touch.tap(activity.findViewById(R.id.back_iamge_id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openClickRoutesPushTapToGuideOrPage() {
        // n_extras is itself a JSON string inside the push JSON, which is why the escaping is
        // doubled. Its type and params choose where the tap leads.
        String tap = "{\"msg_id\":\"1\",\"rom_type\":1,\"n_title\":\"t\",\"n_content\":\"c\","
                + "\"n_extras\":\"{\\\"type\\\":\\\"webview\\\",\\\"params\\\":\\\"http://127.0.0.1/p\\\"}\"}";
        // setUp left no home screen running, so the tap goes through GuideActivity with the
        // from-push flag set and the jump type forwarded.
        Activity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", tap)).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("intent_key_from_push", false));
        assertEquals("webview", next.getStringExtra("intent_jump_type"));
        assertTrue(open.isFinishing());

        // With a home screen now in the stack, the same tap opens WebActivity directly, with
        // params as its url.
        home();
        open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", tap)).setup().get();
        next = shadowOf(open).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p", next.getStringExtra("url"));
    }

    @Test
    public void openClickOfAPushWithoutExtrasOpensTheGuide() {
        // A tap with no n_extras at all still reaches the guide screen and closes
        // OpenClickActivity.
        String tap = "{\"msg_id\":\"2\",\"rom_type\":1,\"n_title\":\"t\",\"n_content\":\"c\"}";
        Activity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", tap)).setup().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        assertTrue(open.isFinishing());
    }

    @Test
    public void openClickDropsPushTapForAPostWithoutId() {
        String tap = "{\"msg_id\":\"1\",\"rom_type\":1,\"n_title\":\"t\",\"n_content\":\"c\","
                + "\"n_extras\":\"{\\\"type\\\":\\\"post\\\",\\\"params\\\":\\\"\\\"}\"}";
        // A home screen is running, yet a post jump with empty params starts nothing; the tap
        // activity still finishes.
        home();
        Activity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent().putExtra("JMessageExtra", tap)).setup().get();
        assertNull(shadowOf(open).getNextStartedActivity());
        assertTrue(open.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensOfficialSite() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("version 3.6.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // Click handlers are called directly with a null View, as the other settings tests also
        // do.
        activity.onClickOfficial(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The ACTION_VIEW intent carries the site address as its data, so the system picks an app
        // to show the page.
        assertEquals("http://www.examplestudio.example", next.getDataString());
    }

    @Test
    public void privacySwitchesMailAndPicksWhoMayMessage() throws InterruptedException {
        AccountInfo.getInstance().setUserId(1001);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Lets the privacy settings requested from StandInServer arrive before the switch is
        // tapped.
        settle();
        ImageView mail = activity.findViewById(R.id.img_switch);
        activity.onClickSwitch(null);
        // The resource id the drawable was created from identifies which switch image is shown.
        // Comparing two taps, rather than checking a fixed resource, keeps the check valid
        // whatever state the server set.
        int first = shadowOf(mail.getDrawable()).getCreatedFromResId();
        activity.onClickSwitch(null);
        assertTrue("the mail switch flips each tap", first != shadowOf(mail.getDrawable()).getCreatedFromResId());
        activity.onClickSend(null);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = popup.getContentView().findViewById(R.id.personal_center_popwindows_list_id);
        // The popup's list is not inside a laid-out window, so it is measured and laid out by hand
        // at 1000x1000 px to create its child views.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1000, 1000);
        // Taps the second choice. Its label then replaces the message text, and the popup closes.
        choices.getChildAt(1).performClick();
        settle();
        assertEquals("互相关注", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void zoomImagePagesThroughUrls() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        ZoomImageActivity activity = Robolectric.buildActivity(ZoomImageActivity.class,
                new Intent().putExtra("urlList", urls).putExtra("position", 1)).setup().get();
        TextView index = activity.findViewById(R.id.tv_index);
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // setCurrentItem notifies the page listener at once, so the index label updates without
        // idling.
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void zoomImageSavesAnImageWhoseAddressHasAQuery() throws Exception {
        MockWebServer images = new MockWebServer();
        // MockWebServer answers exactly one request with a PNG. The address carries a query, yet
        // the saved name must be digits followed by .png, so the query never reaches the file
        // name.
        images.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(pngBytes())));
        images.start();
        // Sets the application's static permission flag, so the screen treats storage access as
        // already held.
        TopGameApplication.isHasPermission = true;
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(images.url("/a.png?w=360").toString()));
        ZoomImageActivity activity = Robolectric.buildActivity(ZoomImageActivity.class,
                new Intent().putExtra("urlList", urls).putExtra("position", 0)).setup().get();
        Touch.tap(activity.findViewById(R.id.iv_download));
        settle();
        images.shutdown();
        String[] saved = new File(Config.LOCAL_SAVE_PIC_PATH).list();
        // The save folder must hold exactly one file after the download.
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("\\d+\\.png"));
    }

    /**
     * Encodes a 64x48 ARGB bitmap, left at its all-zero pixels, as a PNG at quality 100 and
     * returns the bytes.
     */
    public static byte[] pngBytes() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * Writes a 64x48 PNG filled with one opaque colour into the temporary folder and returns the
     * file.
     */
    private File png(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void avaCropCropsAvatarFromGalleryOrVideoCover() throws Exception {
        ActivityController<AvaCropActivity> controller = Robolectric.buildActivity(AvaCropActivity.class);
        AvaCropActivity activity = controller.setup().get();
        // With no type extra, the crop screen opens a chooser for a result as soon as it starts.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Returns a file Uri as the picked image, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("a.png"))));
        activity.onClickOk(null);
        // The crop is kept in a static field for the caller to read once the screen finishes.
        assertNotNull(AvaCropActivity.cropBitMap);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // type 1: a video cover, cropped in the video's shape from the given frame
        AvaCropActivity cover = Robolectric.buildActivity(AvaCropActivity.class, new Intent().putExtra("type", 1)
                .putExtra("intent_select_image_path", png("frame.png").getPath())
                .putExtra("video_width", 160).putExtra("video_height", 120)).setup().get();
        // Type 1 shows the rectangular crop frame instead of the avatar frame.
        assertEquals(View.VISIBLE, cover.findViewById(R.id.fl_rec_crop).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.fl_avatar).getVisibility());
        cover.onClickOk(null);
        assertNotNull(AvaCropActivity.cropRectBitMap);
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void videoDraftsListOwnDraftsOpenAndDelete() throws Exception {
        String cover = png("cover.png").getPath();
        // Signs in user 1001. The list keeps only the drafts carrying this userId.
        UserInfo.getInstance().analysisData("{\"id\":1001,\"userId\":1001}");
        DraftUtils.getInstance().save2Local("{\"coverBean\":{\"originPath\":\"" + cover + "\"},\"id\":11,\"userId\":1001,\"type\":0,\"createTime\":2}");
        DraftUtils.getInstance().save2Local("{\"coverBean\":{\"originPath\":\"" + cover + "\"},\"id\":12,\"userId\":1001,\"type\":0,\"createTime\":1}");
        // This draft belongs to user 2002 and must be left out of the list.
        DraftUtils.getInstance().save2Local("{\"coverBean\":{\"originPath\":\"" + cover + "\"},\"id\":13,\"userId\":2002,\"type\":0,\"createTime\":3}");
        VideoDraftActivity activity = Robolectric.buildActivity(VideoDraftActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rlv_video_list);
        assertEquals("only the signed-in user's drafts", 2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_has_data).getVisibility());

        // Position 0 holds draft 11, whose createTime of 2 is above draft 12's 1, so the drafts
        // are listed with the newest first.
        View draft = list.findViewHolderForAdapterPosition(0).itemView;
        Touch.assertShows(draft.findViewById(R.id.iv_draft_cover));
        Touch.tap(draft);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The whole draft JSON goes to the editor, so checking for its id is enough to know which
        // draft was opened.
        assertTrue(edit.getStringExtra("intent_draft_data").contains("\"id\":11"));

        // Long-pressing draft 12 enters selection mode with that one draft selected.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_item).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());
        activity.findViewById(R.id.iv_delete_draft).performClick();
        // Confirms the deletion in the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        settle();
        // Only the selected draft's config file is removed, and the list and selection bar update.
        assertFalse(new File(Config.DRAFT_CONFIG_PATH, "12.txt").exists());
        assertTrue(new File(Config.DRAFT_CONFIG_PATH, "11.txt").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_item).getVisibility());
    }

    @Test
    public void deletingADraftKeepsTheCoverOfAnotherWithTheSameCoverName() throws Exception {
        String cover = png("cover.png").getPath();
        // Both drafts share the cover name "cover" and the same origin file.
        DraftUtils.getInstance().save2Local("{\"coverBean\":{\"coverName\":\"cover\",\"originPath\":\"" + cover + "\"},\"id\":21,\"userId\":3003}");
        DraftUtils.getInstance().save2Local("{\"coverBean\":{\"coverName\":\"cover\",\"originPath\":\"" + cover + "\"},\"id\":22,\"userId\":3003}");
        // Both configs are read back as save2Local wrote them, so the path checked is the one the
        // second draft actually records.
        VideoEffectConfig first = new Gson().fromJson(FileUtils.getString(new File(Config.DRAFT_CONFIG_PATH, "21.txt")), VideoEffectConfig.class);
        VideoEffectConfig second = new Gson().fromJson(FileUtils.getString(new File(Config.DRAFT_CONFIG_PATH, "22.txt")), VideoEffectConfig.class);
        DraftUtils.getInstance().deleteDraftVideo(first);
        assertTrue(new File(second.getCoverBean().getPath()).exists());
    }

    private File clip() throws Exception {
        File video = new File(folder.getRoot(), "clip.mp4");
        // Runs ffmpeg from the PATH to make a 3 s, 160x120, 10 fps MPEG-4 clip, and the test fails
        // unless it exits with 0. Robolectric's media shadows do not read the file, so tests
        // register the clip's frames, tracks or duration for its path on their own.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=3", "-c:v", "mpeg4", video.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return video;
    }

    @Test
    public void choiceCoverSavesFrameAndCropsIt() throws Exception {
        String path = clip().getPath();
        Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // Registers a frame at time 0 for this path, so the retriever shadow returns it when the
        // screen grabs a cover.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0, frame);
        ChoiceCoverActivity activity = Robolectric.buildActivity(ChoiceCoverActivity.class,
                new Intent().putExtra("MP4_PATH", path).putExtra("video_width", 160).putExtra("video_height", 120)).setup().get();
        activity.findViewById(R.id.tv_choice_cover_save).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AvaCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("type", -1));
        // The grabbed frame was written to a non-empty file, and its path is handed to
        // AvaCropActivity as type 1.
        assertTrue(new File(crop.intent.getStringExtra("intent_select_image_path")).length() > 0);

        // A successful crop makes this screen set its own result to OK and finish.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cloudManagerListsOpensAndDeletesCloudVideos() throws InterruptedException {
        AccountInfo.getInstance().setUserId(1001);
        CloudManagerActivity activity = Robolectric.buildActivity(CloudManagerActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // StandInServer's answer lists three cloud videos.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitPreviewActivity.class.getName(), open.getComponent().getClassName());
        // The first video's url is passed as the path extra of the preview screen.
        assertEquals("url 1", open.getStringExtra("path"));
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_bottom_menu).getVisibility());
        activity.onClickDel(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        settle();
        // deleted on the server: edit mode ends and the list is fetched again
        assertEquals(View.GONE, activity.findViewById(R.id.cl_bottom_menu).getVisibility());
        // The list is fetched again after the deletion and still shows three, because the server's
        // answer has not changed.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void localVideoPreviewPlaysPausesAndSeeks() throws Exception {
        String path = clip().getPath();
        MediaFormat track = MediaFormat.createVideoFormat("video/mp4v-es", 160, 120);
        // The track is 3,000,000 microseconds long, which the duration label shows as 00:03.
        track.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[16]);
        // The player shadow is given a 3000 ms duration for the same path, so preparing and
        // seeking can work on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        LocalVideoPreviewActivity activity = Robolectric.buildActivity(LocalVideoPreviewActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        idle();
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_durations)).getText().toString());
        activity.findViewById(R.id.fl_icon).performClick();
        // The first tap starts playback and shows icon_playstart; the second tap pauses it and
        // shows the pause icon.
        assertEquals(R.mipmap.icon_playstart, shadowOf(((ImageView) activity.findViewById(R.id.icon_play)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.fl_icon).performClick();
        assertEquals(R.mipmap.icon_trick_pause, shadowOf(((ImageView) activity.findViewById(R.id.icon_play)).getDrawable()).getCreatedFromResId());
        android.widget.SeekBar bar = activity.findViewById(R.id.seekbar);
        android.widget.SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        // 50 is half of the bar, or 1.5 s, which the label shows as 00:01, so the fraction of a
        // second is dropped.
        bar.setProgress(50);
        l.onStopTrackingTouch(bar);
        assertEquals("half of the 3 s clip", "00:01", ((TextView) activity.findViewById(R.id.cur_time)).getText().toString());
    }

    @Test
    public void guideVideoCountsDownToHomeOrGivesUpWhenItNeverLoads() {
        GuideVideoActivity playing = Robolectric.buildActivity(GuideVideoActivity.class).setup().get();
        VideoView video = playing.findViewById(R.id.preview);
        // Preparing is triggered by hand; under Robolectric the MediaPlayer is shadowed.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        assertEquals("8 跳过", ((TextView) playing.findViewById(R.id.time)).getText().toString());
        // Nine seconds of looper time run the countdown out, and the screen then opens
        // HomeActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(HomeActivity.class.getName(), shadowOf(playing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(playing.isFinishing());

        GuideVideoActivity stuck = Robolectric.buildActivity(GuideVideoActivity.class).setup().get();
        // This video is never prepared. Nothing is started after 5 s, but home opens after 6 s, so
        // the give-up delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(stuck).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(stuck).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiAdsTestLogsAdIdAndReferrerAnswers() throws InterruptedException {
        Robolectric.buildActivity(HuaweiAdsTestActivity.class).setup().get();
        // Waits in real time for the ad id and referrer lookups, which report back through the
        // log.
        Thread.sleep(300);
        StringBuilder logged = new StringBuilder();
        // ShadowLog gathers every log call made in this test, and the messages are joined so that
        // both checks can search them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.append(item.msg).append('\n');
        }
        assertTrue(logged.toString(), logged.indexOf("getAdvertisingIdInfo Exception") >= 0);
        assertTrue(logged.toString(), logged.indexOf("SERVICE_UNAVAILABLE") >= 0);
    }

    @Test
    public void recordPreviewMarksSegmentsAndPauses() throws Exception {
        String path = clip().getPath();
        MediaFormat track = MediaFormat.createVideoFormat("video/mp4v-es", 160, 120);
        track.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[16]);
        // The segments of 1, 1.5 and 0.5 s add up to the 3 s total, so marks fall at 1 s and 2.5
        // s: two marks for three segments.
        ArrayList<Float> segments = new ArrayList<>(Arrays.asList(1f, 1.5f, 0.5f));
        RecordPreviewActivity activity = Robolectric.buildActivity(RecordPreviewActivity.class, new Intent()
                .putExtra("path", path).putExtra("timeList", segments).putExtra("amountRecordTime", 3f)).setup().get();
        idle();
        ViewGroup marks = activity.findViewById(R.id.fl_seekbar);
        assertEquals("a mark between each two recorded segments", 2, marks.getChildCount());
        activity.findViewById(R.id.fl_icon).performClick();
        // Tapping the play area starts playback and shows icon_playstart.
        assertEquals(R.mipmap.icon_playstart, shadowOf(((ImageView) activity.findViewById(R.id.icon_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageShowsTheAvatarAtItsAddress() throws Exception {
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(pngBytes())));
        images.start();
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("ava", images.url("/ava.png").toString())).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        // Polls for up to 20 rounds of 100 ms until the image loaded in the background is set.
        for (int i = 0; i < 20 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // The screen requested exactly the path given in the ava extra.
        assertEquals("/ava.png", images.takeRequest().getPath());
        images.shutdown();
        assertNotNull("the downloaded avatar is shown", image.getDrawable());
        // Tapping the image closes the screen.
        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
