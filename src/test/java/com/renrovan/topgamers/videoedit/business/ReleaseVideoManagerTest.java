/*
 * Exercises the ReleaseVideoManager singleton under Robolectric against StandInServer and
 * QiniuStandIn. One test round-trips a task through the manager's store. The others build a task
 * with task(), start or retry it, and poll until StandInServer records a release call or
 * failures() collects an error event. Polling alternates real sleeps, which let the upload thread
 * run, with advancing the main looper, which delivers the callbacks posted there. task() starts
 * the server, reruns initData and fetches fresh tokens, so it is called before the task goes to
 * the manager.
 */
package com.renrovan.topgamers.videoedit.business;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.livedatabus.UploadVideoEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.server.QiniuStandIn;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A failed upload task is kept in the app's greenDAO database (DaoMaster, DaoSession,
 * UploadVideoBeanDao and its list converters on SQLite), read back for a retry, and removed; a
 * retried task uploads through the Qiniu SDK to the stand-in and sends the release call.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoManagerTest {

    /**
     * Each test object holds this field, but getInstance hands every test the same manager, so
     * state it keeps carries over unless setUp closes it.
     */
    private final ReleaseVideoManager mManager = ReleaseVideoManager.getInstance();

    @Before
    public void setUp() {
        // the singleton outlives a test's application: reopen the database in this one
        mManager.close();
    }

    @Test
    public void storesLoadsAndRemovesUploadTask() {
        // Scalar fields of several types and one mention entry are set, so the read-back checks
        // cover plain columns and a stored list.
        UploadVideoBean task = new UploadVideoBean();
        task.setVideoLocalPath("/sdcard/topgamers/clip.mp4");
        task.setGameName("星际");
        task.setGameId(42L);
        task.setMap_point(7L);
        task.setUploadCoverSuccess(true);
        task.setVideoContent("第一条");
        AtMemberInfo member = new AtMemberInfo();
        member.setFrom(3);
        member.setLength(5);
        task.setAtMemberInfoList(Collections.singletonList(member));

        mManager.insertUploadVideoInfo(task);
        // Insertion writes the new id into the passed object itself, and the reload below is
        // matched against that id.
        assertNotNull(task.getId());

        // Closing between the write and the read makes the query go through a fresh open of the
        // database.
        mManager.close();
        List<UploadVideoBean> stored = mManager.queryUploadVideoInfoList();
        assertEquals(1, stored.size());
        UploadVideoBean loaded = stored.get(0);
        assertEquals(task.getId(), loaded.getId());
        assertEquals("/sdcard/topgamers/clip.mp4", loaded.getVideoLocalPath());
        assertEquals("星际", loaded.getGameName());
        assertEquals(42L, loaded.getGameId());
        assertEquals(7L, loaded.getMap_point());
        assertTrue(loaded.isUploadCoverSuccess());
        assertEquals("第一条", loaded.getVideoContent());
        assertEquals(1, loaded.getAtMemberInfoList().size());
        // from and length come back as 3 and 5, the values set above.
        assertEquals(3, loaded.getAtMemberInfoList().get(0).from);
        assertEquals(5, loaded.getAtMemberInfoList().get(0).length);
        // No material list was set, and the unset list reads back as null, not as an empty list.
        assertNull(loaded.getMaterialInfoList());

        // The loaded copy carries the stored id, so removing it leaves the list empty.
        mManager.removeUploadVideoInfo(loaded);
        assertTrue(mManager.queryUploadVideoInfoList().isEmpty());
    }

    @Test
    public void retriedTaskUploadsItsOwnPictureAndNamesItInTheRelease() throws Exception {
        // Both files go in the app's files folder, so the upload reads real bytes that the end of
        // the test compares.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File cover = new File(dir, "clip.jpg");
        File picture = new File(dir, "picture.png");
        Files.write(cover.toPath(), "cover bytes".getBytes());
        Files.write(picture.toPath(), "picture bytes".getBytes());
        // a task whose video carries a picture from the phone (image id -1) as well as one of the
        // server's, with the tokens the home screen fetches before a retry
        UploadVideoBean task = task(cover);
        task.setVideoContent("带贴图的视频");
        ImageSubtitleBean own = new ImageSubtitleBean();
        own.setImageId(-1);
        own.setUrl(picture.getPath());
        // Only the phone entry has a path to a file; the server entry, id 12, should reach the
        // release by its id alone.
        ImageSubtitleBean server = new ImageSubtitleBean();
        server.setImageId(12);
        task.setImageSubtitleBeanList(new ArrayList<>(Arrays.asList(own, server)));

        mManager.startUpload(task, "");
        // Waits at most 100 rounds, about 5 s of real sleep, for the first release call; each
        // round also moves the main looper 100 ms so posted callbacks run.
        for (int i = 0; i < 100 && StandInServer.records("video/api").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, StandInServer.records("video/api").size());
        // The release is recorded with its body under json as a string, which is parsed again
        // here.
        JsonObject release = JsonParser.parseString(StandInServer.records("video/api").get(0).get("json").getAsString())
                .getAsJsonObject();
        JsonObject material = release.getAsJsonObject("new_material");
        // The server picture appears as id 12, the first entry of image.
        assertEquals(12, material.getAsJsonArray("image").get(0).getAsLong());
        JsonArray uploaded = material.getAsJsonArray("upload_image");
        assertEquals(1, uploaded.size());
        // upload_image holds one plain string, the storage key of the uploaded picture, not an
        // object.
        assertTrue(uploaded.get(0).isJsonPrimitive());
        String key = uploaded.get(0).getAsString();
        // The stored bytes may appear after the release call is seen, so this waits up to 40 more
        // rounds for the key.
        for (int i = 0; i < 40 && QiniuStandIn.stored(key) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Matching the picture's bytes, not the cover's, shows that the key names the phone
        // picture.
        assertArrayEquals("picture bytes".getBytes(), QiniuStandIn.stored(key));
    }

    @Test
    public void coverThatCannotBeUploadedEndsTheReleaseAsFailed() throws Exception {
        // the cover file is gone, so each cover upload fails at once
        UploadVideoBean task = task(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg"));
        // Registered before the upload starts so no error event is missed.
        List<Integer> failures = failures();
        // Counts release calls already recorded by earlier tests; the final check compares against
        // this count.
        int released = StandInServer.records("video/api").size();

        mManager.startUpload(task, "");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs posted main-thread tasks one at a time without moving the looper clock, so no
        // delayed timeout can fire. When the queue is empty it sleeps 5 ms for the upload thread,
        // at most 2000 rounds.
        for (int i = 0; i < 2000 && failures.isEmpty(); i++) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        assertEquals(Collections.singletonList(UploadVideoEvent.UPLOAD_ERROR_QINIU), failures);
        // A pause and a full idle give late work the chance to send a release call; the count must
        // stay unchanged.
        Thread.sleep(500);
        main.idle();
        assertEquals(released, StandInServer.records("video/api").size());
    }

    @Test
    public void releaseWhoseVideoIsRefusedIsReportedFailedOnce() throws Exception {
        // a video token the storage service did not sign: every video upload is refused
        UploadVideoBean task = task(new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4"));
        // The part after the task's last colon is kept in the replacement token.
        String token = task.getVideoToken();
        task.setVideoToken("stand-in:unsigned:" + token.substring(token.lastIndexOf(':') + 1));
        List<Integer> failures = failures();

        mManager.startUpload(task, "");
        // First waits, up to about 5 s of sleep, for the failure to be posted.
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the last attempt's two-minute timeout, and any after it, pass
        for (int i = 0; i < 12; i++) {
            Thread.sleep(50);
            // Twelve one-minute steps move the looper 12 minutes, while the 50 ms sleeps let the
            // upload thread react.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        // A refused video still yields exactly one failure after every later timeout has passed.
        assertEquals(Collections.singletonList(UploadVideoEvent.UPLOAD_ERROR_QINIU), failures);
    }

    @Test
    public void retriedReleaseWhoseVideoIsStoredIsSentAgain() throws Exception {
        // the video and cover are stored but the server refused the release; the user retries it
        UploadVideoBean task = task(new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4"));
        // With both upload flags set and retry at 1, only the release call is left to repeat.
        task.setUploadVideoSuccess(true);
        task.setUploadCoverSuccess(true);
        task.setRetry(1);
        int released = StandInServer.records("video/api").size();

        // retryReleaseUploadVideo, not startUpload, is used for a task whose files are already
        // stored.
        mManager.retryReleaseUploadVideo(task);
        for (int i = 0; i < 100 && StandInServer.records("video/api").size() == released; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly one more call: the retry sends the release once.
        assertEquals(released + 1, StandInServer.records("video/api").size());
    }

    /** A task whose clip is on the phone, with the given cover and fresh tokens. */
    private static UploadVideoBean task(File cover) throws Exception {
        // The server is started and initData rerun before the token request below is made.
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // Rewrites clip.mp4 on each call, so a test that passes this file as the cover uploads
        // these same 10 bytes.
        Files.write(clip.toPath(), "clip bytes".getBytes());
        UploadVideoBean task = new UploadVideoBean();
        task.setVideoLocalPath(clip.getPath());
        task.setVideoName("video/clip.mp4");
        task.setCoverLocalPath(cover.getPath());
        task.setCoverName("cover/clip.jpg");
        task.setVideoContent("视频");
        // blockingFirst holds the test thread until the token call answers; its video and img
        // tokens become the task's two tokens.
        CloudTokenBean tokens = NetAPI.getInstance().getService(NetService.class).getUploadToken("4").blockingFirst().data;
        task.setVideoToken(tokens.getVideo());
        task.setCoverToken(tokens.getImg());
        return task;
    }

    /** The error codes of the failure events the upload thread posts from now on. */
    private static List<Integer> failures() {
        // Starts empty and grows only as the looper delivers events, so callers keep idling the
        // main looper while they wait.
        List<Integer> failures = new ArrayList<>();
        LiveDataBus.get().with("live_data_upload_video", UploadVideoEvent.class).observeForever(event -> {
            // Events of any other status are ignored.
            if (event.getUploadStatus() == UploadVideoEvent.UPLOAD_VIDEO_ERROR) {
                failures.add(event.getErrorCode());
            }
        });
        return failures;
    }
}
