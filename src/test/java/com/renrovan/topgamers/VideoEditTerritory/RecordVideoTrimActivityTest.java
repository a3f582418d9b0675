/*
 * Drives RecordVideoTrimActivity under Robolectric at 360x640 dp. setUp starts StandInServer,
 * makes the media player report 3000 ms, runs initData, marks both guides as seen and makes a 3 s
 * clip with ffmpeg; open() then launches the screen on that clip. Tests work the screen through
 * taps and clicks, hand results back to its startActivityForResult requests, and between steps
 * call settle, which sleeps real time for background threads and moves the looper clock. Menu rows
 * are reached only after lay has forced the RecyclerView to bind them, and the media extractor and
 * encoder are given fixed tracks and durations where the screen reads them.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.material.view.MaterialActivity;
import com.renrovan.topgamers.modules.dubbing.dialog.CutMusicDialog;
import com.renrovan.topgamers.music.view.SelectMusicActivity;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.VideoEditTerritory.view.HelpVideoListView;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trim screen opened as the cloud-space picker opens it for editing ("name"
 * VideoEditEntryActivity: MP4PATH, CUT_TYPE and the picked paths under "multiList"), on a clip the
 * test makes with the machine's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class RecordVideoTrimActivityTest {

    private File mVideo;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // MediaInfo(duration, preparationDelay): every source reports 3000 ms and prepares at
        // once, unless a test sets another provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // the guides to holding the record button and to the preview were shown on an earlier visit
        SharedPreferencesUtil.saveBoolean("SP_RECORD_NEW_GUIDE", true);
        SharedPreferencesUtil.saveBoolean("SP_RECORD_PREVIEW_NEW_GUIDE", true);
        mVideo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // A 160x120 test pattern at 10 fps plus a 440 Hz tone, both 3 s long, with -shortest
        // ending at the shorter input, encoded as MPEG-4 video and AAC audio.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", mVideo.getPath());
    }

    private RecordVideoTrimActivity open() throws Exception {
        // CUT_TYPE 0, with multiList holding the one clip path, as described in the class comment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordVideoTrimActivity.class)
                .putExtra("MP4PATH", mVideo.getPath())
                .putExtra("CUT_TYPE", 0)
                .putStringArrayListExtra("multiList", new ArrayList<>(Arrays.asList(mVideo.getPath())));
        RecordVideoTrimActivity activity = Robolectric.buildActivity(RecordVideoTrimActivity.class, intent).setup().get();
        // One round moves the looper clock about 2 s, so the screen's first loading and playback
        // start have run.
        settle(1);
        return activity;
    }

    @Test
    public void addsMusicAndDeletesIt() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=8", song.getPath());
        RecordVideoTrimActivity activity = open();
        // Touch.tap also checks that the music entry is on screen and large enough, which
        // performClick would not.
        Touch.tap(activity.findViewById(R.id.music_ll));
        RecyclerView menu = activity.findViewById(R.id.rl_music);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Row 0 reads "加音乐" while no music is set and "更换" after a pick; the same row opens the
        // music picker either way.
        assertEquals("加音乐", itemText(menu, 0));
        pickMusic(activity, menu, song);
        assertEquals("更换", itemText(menu, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_parent).getVisibility());

        // delete, confirmed
        clickItem(menu, 2);
        Touch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle(1);
        assertEquals("加音乐", itemText(menu, 0));
        // track_parent shows only while a tune is set, so removing the tune hides it again.
        assertEquals(View.GONE, activity.findViewById(R.id.track_parent).getVisibility());
    }

    @Test
    public void nextJoinsTheClipsAndHandsThemWithTheMusicToTheEditor() throws Exception {
        // a 4 s material (its mute video and its sound), as the material screen hands it back
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "material.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=4", "-an", "-c:v", "mpeg4", clip.getPath());
        File sound = new File(RuntimeEnvironment.getApplication().getFilesDir(), "material.aac");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=550:duration=4", "-c:a", "aac", sound.getPath());
        // the phone's media reader knows the material and the joined video as 4 s
        MediaFormat video = MediaFormat.createVideoFormat("video/mp4v-es", 160, 120);
        // MediaFormat durations are in microseconds: 4_000_000 is 4 s, matching the material's
        // 4000 ms.
        video.setLong(MediaFormat.KEY_DURATION, 4_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), video, new byte[0]);
        // Registered for the output path too, so the code that reads back the joined video finds a
        // 4 s track there.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(Config.RECORD_VIDEO_MIX_PATH), video, new byte[0]);
        // a 90 s tune, of which the screen uses at most 60 s
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=90", song.getPath());
        // The song's source reports 90000 ms and every other source 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(song.getPath())) ? 90000 : 3000, 0));

        RecordVideoTrimActivity activity = open();
        activity.findViewById(R.id.music_ll).performClick();
        RecyclerView menu = activity.findViewById(R.id.rl_music);
        pickMusic(activity, menu, song);
        // cut the music: its 60 s window dragged a quarter of the tune on, to 22.5 s (the
        // dialog's wave replays the window for as long as it shows: frames only as the test's clock moves)
        ShadowChoreographer.setPaused(true);
        // Row 3 opens the cut dialog.
        clickItem(menu, 3);
        Dialog cut = ShadowDialog.getLatestDialog();
        assertTrue(cut instanceof CutMusicDialog);
        View wave = cut.findViewById(R.id.cut_music_view);
        long t = SystemClock.uptimeMillis();
        float y = wave.getHeight() / 2f;
        // Drag from x 10 to 10 plus a quarter of the wave's width at mid-height: a quarter of 90 s
        // gives 22.5 s, so the window runs from 22500 to 22500 + 60000 = 82500 ms, as asserted at
        // the end.
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + wave.getWidth() / 4f, y, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 + wave.getWidth() / 4f, y, 0));
        cut.findViewById(R.id.iv_cut_music_submit).performClick();
        assertTrue(!cut.isShowing());
        // the frame clock runs again once the dialog is gone
        ShadowChoreographer.setPaused(false);
        settle(1);
        // back from the music menu to the record menu, whose material opens the materials
        Touch.tap(activity.findViewById(R.id.ll_top_back));
        settle(1);
        Touch.tap(activity.findViewById(R.id.material_ll));
        settle(1);
        // Taking the request itself lets receiveResult route the answer back to that exact intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MaterialActivity.class.getName(), pick.intent.getComponent().getClassName());
        MaterialInfo material = new MaterialInfo();
        material.setMaterialMuteVideoPath(clip.getPath());
        material.setMaterialTranscodePath(sound.getPath());
        material.setMaterialAudioPath(sound.getPath());
        material.setDurationMs(4000);
        // MATERIAL_INFO is an ArrayList with the one material; MATERIAL_PARENT_INFO is an empty
        // MaterialInfo.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("MATERIAL_INFO", new ArrayList<>(Arrays.asList(material)))
                .putExtra("MATERIAL_PARENT_INFO", new MaterialInfo()));
        settle(1);

        activity.findViewById(R.id.tv_save).performClick();
        RecordTrimBean bean = null;
        // Up to 30 rounds, about 60 s of looper time. Each round drains every intent started so
        // far until one carries "intent_record_trim_data", since the joining runs in the
        // background and other screens may start first.
        for (int i = 0; i < 30 && bean == null; i++) {
            settle(1);
            for (Intent next; bean == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                bean = (RecordTrimBean) next.getSerializableExtra("intent_record_trim_data");
            }
        }
        // the material's mute video joined into one file, its sound laid on a silent track
        assertEquals(Config.RECORD_VIDEO_MIX_PATH, bean.getVideoPath());
        assertTrue(new File(bean.getVideoPath()).length() > 0);
        assertTrue(new File(bean.getMaterialAudioPath()).length() > 0);
        assertEquals(1, bean.getMaterialLocationBeanList().size());
        // The material spans 0 to 4000 ms on the timeline, matching its duration.
        assertEquals(4000, bean.getMaterialLocationBeanList().get(0).getEndTime());
        // and the music as cut
        assertEquals(song.getPath(), bean.getMusicPath());
        assertEquals(22500, bean.getMusicStartTime());
        assertEquals(82500, bean.getMusicEndTime());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = {TimedMediaExtractor.class, TimedMediaExtractor.FrameTime.class,
            TimedMediaExtractor.SurfaceEncoder.class, TimedMediaExtractor.EncoderFrames.class})
    public void recordsWhileThePreviewPlays() throws Exception {
        // the phone's media reader serves the clip as 8 s of timed video and sound samples
        MediaFormat video = MediaFormat.createVideoFormat("video/mp4v-es", 160, 120);
        video.setLong(MediaFormat.KEY_DURATION, 8_000_000L);
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        audio.setLong(MediaFormat.KEY_DURATION, 8_000_000L);
        TimedMediaExtractor.addTrack(mVideo.getPath(), video);
        TimedMediaExtractor.addTrack(mVideo.getPath(), audio);
        // the phone's AAC encoder takes the 1024-byte silence the recorder lays under the video
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        RecordVideoTrimActivity activity = open();
        TextView next = activity.findViewById(R.id.tv_save);
        TextView time = activity.findViewById(R.id.time_text);
        int gray = activity.getResources().getColor(R.color.text_gray);
        // next stays gray until at least 3 s are recorded.
        assertEquals(gray, next.getCurrentTextColor());

        // hold the record button while the clip plays on, until the 3 s that next needs are in
        View record = activity.findViewById(R.id.ballfloat);
        long t = SystemClock.uptimeMillis();
        // Sent straight to the record view, with no tap helper, so the press stays held across the
        // settle rounds that follow.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Stops as soon as next changes colour, or after 30 rounds (about 60 s of looper time).
        for (int i = 0; i < 30 && next.getCurrentTextColor() == gray; i++) {
            settle(1);
        }
        // The up event is stamped 4000 ms after the down event, using the same starting time.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(4);
        // the encoder's span is what the screen shows and keeps
        String shown = time.getText().toString();
        // The text is "已选", then the seconds, then "s": for "已选3.2s", substring(2, length - 1)
        // gives "3.2", which must be at least 3.
        assertTrue(shown, shown.startsWith("已选") && Float.parseFloat(shown.substring(2, shown.length() - 1)) >= 3f);
        assertEquals(activity.getResources().getColor(R.color.challenge_color), next.getCurrentTextColor());
        // Eight more seconds of looper time must leave the shown span unchanged, so it no longer
        // follows playback.
        settle(4);
        assertEquals(shown, time.getText().toString());
        // the segment is kept: deleting it (asked, then confirmed) takes its span off again
        Touch.tap(activity.findViewById(R.id.rl_return));
        settle(1);
        // The first tap asks and this second tap confirms, after which the span drops to 0.0 s and
        // next turns gray again.
        Touch.tap(activity.findViewById(R.id.rl_return));
        settle(2);
        assertEquals("已选0.0s", time.getText().toString());
        assertEquals(gray, next.getCurrentTextColor());
    }

    @Test
    public void addVideoHelpAndBackAnswerAFinger() throws Exception {
        RecordVideoTrimActivity activity = open();
        Touch.tap(activity.findViewById(R.id.add_video));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // add_video asks CloudSpaceActivity for a result, and the test only checks the target
        // here.
        assertEquals(CloudSpaceActivity.class.getName(), pick.intent.getComponent().getClassName());

        // help lists the lessons at the side; the dim part beside them closes it
        Touch.tap(activity.findViewById(R.id.ll_help));
        ViewGroup screen = activity.findViewById(R.id.root_view);
        // The help view is added as the last child of root_view.
        View help = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(help instanceof HelpVideoListView);
        settle(1);
        RecyclerView lessons = help.findViewById(R.id.rlv_help_list_right);
        assertEquals(3, lessons.getChildCount());
        TextView first = lessons.getChildAt(0).findViewById(R.id.tv_right_menu);
        Touch.assertShows(first);
        assertEquals("如何剪辑", first.getText().toString());
        Touch.tap(help.findViewById(R.id.view_help_list_left));
        settle(1);
        // Tapping the dim left area removes the help view from its parent.
        assertNull(help.getParent());

        // with nothing recorded, back leaves at once
        Touch.tap(activity.findViewById(R.id.ll_top_back));
        // With no segment recorded, back finishes the screen without asking.
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the music picker from row 0 and answers it with a MusicInfo under "MUSIC": id 12, the
     * given file as its local path and "8" as a string duration.
     */
    private static void pickMusic(Activity activity, RecyclerView menu, File song) throws Exception {
        clickItem(menu, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        MusicInfo music = new MusicInfo();
        music.setId(12);
        music.setName("战歌");
        music.setLocalPath(song.getPath());
        music.setDuration("8");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));
        settle(1);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so lay runs
     * first; a missing row ends in a NullPointerException.
     */
    private static String itemText(RecyclerView list, int position) {
        lay(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_name))
                .getText().toString();
    }

    private static void lay(RecyclerView list) {
        // A measure spec of 0 means UNSPECIFIED with size 0; the fixed 1080x2000 px layout then
        // gives the rows room to bind.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
    }

    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        lay(list);
        // performClick acts on the row directly, with no on-screen check, because lay placed the
        // list at a fixed size.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(1);
    }

    private static void ffmpeg(String... args) throws Exception {
        // -y overwrites output left by earlier tests, and -loglevel error keeps output to errors
        // only.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        // The output path is always the last argument, so its folder is created before ffmpeg
        // runs.
        new File(args[args.length - 1]).getParentFile().mkdirs();
        // Stderr is merged into stdout, and the run must exit with status 0.
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).start().waitFor());
    }

    /**
     * Each round is 10 steps of 50 ms real sleep and 200 ms of looper time: settle(1) takes about
     * 0.5 s of wall time and moves the clock 2 s, and settle(4) moves it 8 s.
     */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < 10 * rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
