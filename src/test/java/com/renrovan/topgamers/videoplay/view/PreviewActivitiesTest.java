/*
 * Runs PreviewActivity and PortraitPreviewActivity on a real 3 s clip that ffmpeg builds before
 * each test. Matching MediaInfo is registered with ShadowMediaPlayer, so the player sees 3000 ms
 * and a rendering-start event. Each activity setup must be followed by playing(), which advances
 * the looper, hands the JZ texture view a SurfaceTexture if none was saved, and idles until the
 * clip plays. The tests then check the player state, the duration label and the material add
 * control, and follow the result or dialog that control leads to.
 */
package com.renrovan.topgamers.videoplay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two preview screens on a 3 s clip the test makes with the machine's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivitiesTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so mClip is a new
     * path every time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String mClip;

    @Before
    public void makeClip() throws Exception {
        mClip = new File(folder.getRoot(), "clip.mp4").getPath();
        // ffmpeg must be on the PATH. The lavfi testsrc input is 160x120 at 10 fps for 3 s, which
        // makes 30 frames encoded as mpeg4.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=3", "-c:v", "mpeg4", mClip).redirectErrorStream(true).start();
        // Merged output is not read; only a zero exit code is required.
        assertEquals(0, p.waitFor());
        // What the phone's decoder reports for it: 3 s long, its first frame shown at once.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The rendering-start info fires 10 ms into playback.
        info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Registered under this exact path, so only a player given mClip as its data source gets
        // this info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mClip), info);
    }

    /** Lets the player's surface become ready and the clip start. */
    private static void playing() {
        idle(500);
        // When the texture view has not yet received a surface, the listener is called by hand
        // with texture name 0 and a 320x470 size, which lets playback start.
        if (JZMediaManager.savedSurfaceTexture == null) {
            JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        }
        // Ten rounds of a 50 ms real sleep and 100 ms of looper time.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrowing as an AssertionError keeps playing() free of a throws clause.
                throw new AssertionError(e);
            }
            idle(100);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoLinkPlaysAndPauses() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A "videourl" jump with the clip as its target should start PreviewActivity, and the next
        // two lines check that intent and then build the activity from it.
        PageJumpUtils.getInstance().jump2OtherPage(from, "videourl", mClip, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        playing();
        MyVideoPlayer player = preview.findViewById(R.id.preview);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.getPlayingState());
        // 3000 ms reads as minutes and seconds, "00:03".
        assertEquals("00:03", text(preview, R.id.tv_durations));
        // Without a material, the add control stays hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.iv_material_add).getVisibility());

        // Each click on icon_play toggles the player between pause and play.
        preview.findViewById(R.id.icon_play).performClick();
        idle(100);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.getPlayingState());
        preview.findViewById(R.id.icon_play).performClick();
        idle(100);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.getPlayingState());
    }

    @Test
    public void materialPreviewOffersTheMaterial() {
        // A material with id 7 and one source of duration "3", both pointing at the test clip.
        MaterialInfo material = new Gson().fromJson("{\"id\":7,\"example_url\":\"" + mClip + "\","
                + "\"source_list\":[{\"url\":\"" + mClip + "\",\"duration\":\"3\"}]}", MaterialInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("MaterialInfo", material);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        playing();

        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, ((MyVideoPlayer) preview.findViewById(R.id.preview)).getPlayingState());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_material_add).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.cur_time).getVisibility());
        // For a material the duration shows as "3.0" instead of mm:ss, and the current-time view
        // is hidden.
        assertEquals("3.0", text(preview, R.id.tv_durations));
    }

    @Test
    public void addingTheMaterialHandsBackItsPictureAndItsSound() throws Exception {
        // its one source was fetched and transcoded before: a clip with sound, kept under "<id>_0"
        for (String dir : new String[]{Config.MATERIAL_VIDEO, Config.MATERIAL_NOAUDIO_VIDEO, Config.MATERIAL_AUDIO}) {
            new File(dir).mkdirs();
        }
        // This clip has a 440 Hz sine track, and -shortest ends it with the shorter stream. Its
        // name "7_0transcode.mp4" pairs material id 7 with source index 0, matching the material
        // below.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=3", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", Config.MATERIAL_VIDEO + "7_0transcode.mp4").redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        MaterialInfo material = new Gson().fromJson("{\"id\":7,\"example_url\":\"" + mClip + "\","
                + "\"source_list\":[{\"url\":\"" + mClip + "\",\"duration\":\"3\"}]}", MaterialInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("MaterialInfo", material);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        playing();

        preview.findViewById(R.id.iv_material_add).performClick();
        // Up to 100 rounds, about 5 s of real time, waiting for the screen to finish.
        for (int i = 0; i < 100 && !preview.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }

        assertTrue(preview.isFinishing());
        // The returned list's first material must point at non-empty mute-video and audio files,
        // showing the clip's picture and sound were split apart.
        List<MaterialInfo> back = (List<MaterialInfo>) shadowOf(preview).getResultIntent().getSerializableExtra("MATERIAL_INFO");
        assertTrue(new File(back.get(0).getMaterialMuteVideoPath()).length() > 0);
        assertTrue(new File(back.get(0).getMaterialAudioPath()).length() > 0);
    }

    @Test
    public void durationShowsTheSameInAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30. If 3000 ms were formatted as a time of day in this zone, it
        // would gain 30 minutes and read "30:03" instead of "00:03".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                    .putExtra("path", mClip);
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
            playing();
            assertEquals("00:03", text(preview, R.id.tv_durations));
        } finally {
            // Restored in finally so later tests in the same JVM keep the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void failedMusicDownloadEndsTheLoading() throws Exception {
        // The material's linked music can't be fetched: nothing answers at its address.
        MaterialInfo material = new Gson().fromJson("{\"id\":8,\"example_url\":\"" + mClip + "\","
                + "\"source_list\":[{\"url\":\"" + mClip + "\",\"duration\":\"3\"}],"
                + "\"music\":{\"id\":8,\"music\":\"http://127.0.0.1:1/8.mp3\"}}", MaterialInfo.class);
        // Both screens are checked in turn with the same material.
        for (Class<? extends BaseActivity> screen : Arrays.asList(PreviewActivity.class, PortraitPreviewActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MaterialInfo", material);
            ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(screen, intent).setup();
            BaseActivity preview = controller.get();
            playing();

            preview.findViewById(R.id.iv_material_add).performClick();
            idle(100);
            // The latest dialog is searched for the "使用" text, then walks up to its nearest
            // clickable ancestor, since the text view itself may not take the click.
            View use = Touch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "使用");
            while (!use.isClickable()) {
                use = (View) use.getParent();
            }
            use.performClick();
            // Loading must be showing right after the click, so the later check proves it was
            // ended, not just never started.
            assertTrue(preview.isShowLoading());
            for (int i = 0; i < 40 && preview.isShowLoading(); i++) {
                Thread.sleep(50);
                idle(100);
            }
            // The failure message names the screen whose loading never ended.
            assertFalse(screen.getSimpleName(), preview.isShowLoading());
            // Each screen is torn down before the next one is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void previewWithoutAPathCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // An activity that finishes in onCreate is not started or resumed.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).create().get();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void cloudVideoPlaysInPortraitPreview() {
        // As the cloud space screen opens one of its videos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitPreviewActivity.class)
                .putExtra("path", mClip);
        // Opened with just a "path" extra.
        PortraitPreviewActivity preview = Robolectric.buildActivity(PortraitPreviewActivity.class, intent).setup().get();
        playing();
        MyVideoPlayer player = preview.findViewById(R.id.preview);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.getPlayingState());
        assertEquals("00:03", text(preview, R.id.tv_durations));

        preview.findViewById(R.id.icon_play).performClick();
        idle(100);
        // A click on icon_play pauses the portrait player the same way it pauses the landscape
        // one.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.getPlayingState());
    }
}
