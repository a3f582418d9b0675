/*
 * Runs the dubbing component and the music cut dialog on a plain AppCompatActivity given the video
 * edit layout. attach grants RECORD_AUDIO and makes ShadowAudioRecord deliver a 440 Hz tone at
 * real-time pace. It then attaches and starts the component. record holds the record button while
 * feeding play positions to the component, lets go, and waits until conversion ends. Tests then
 * check the dubbing list, the file count in Config.AUDIO_RECORD_TEMP_PATH and the pitch that
 * toneFrequency measures. Two clocks are in play: idle moves the main looper's fake time, while
 * sleep passes the wall time that the button's 500 ms gap and the per-second file names go by.
 */
package com.renrovan.topgamers.modules.dubbing;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.view.CutMusicView;
import com.renrovan.topgamers.modules.dubbing.component.EffectDubbingComponent;
import com.renrovan.topgamers.modules.dubbing.dialog.CutMusicDialog;
import com.renrovan.topgamers.modules.soundtouch.SoundType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dubbing on the video editing screen's layout, with the component attached to its root as
 * VideoEditActivity does, and the music cut dialog as the editing screens build it.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest {

    /**
     * Both fields are made fresh for every test by attach.
     */
    private AppCompatActivity mActivity;
    private EffectDubbingComponent mDubbing;

    @Before
    public void attach() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mActivity.setContentView(R.layout.activity_video_edit);
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone: a 440 Hz tone at 44.1 kHz, 16 bit mono, delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts the samples delivered across all reads, so the sine wave carries on from one
            // buffer to the next without restarting its phase.
            private long mSample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each sample takes two bytes, low byte first. A buffer of odd size leaves its
                // last byte unwritten, yet still reports it as filled.
                for (int i = 0; i + 1 < sizeInBytes; i += 2, mSample++) {
                    // The amplitude is 8000, well inside the 16-bit range. At 44100 samples per
                    // second a 440 Hz cycle lasts about 100.2 samples.
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * mSample / 44100.0));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    // 44100 samples of 2 bytes make 88200 bytes per second, or about 88 per ms. A
                    // 4096-byte read therefore blocks for 46 ms, as a real microphone would.
                    Thread.sleep(sizeInBytes / 88);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        mDubbing = new EffectDubbingComponent(mActivity);
        mDubbing.attachRootView(mActivity.findViewById(R.id.cl_root));
        mDubbing.startFunction();
        // Lets the component's setup work, posted to the main looper, run before a test touches
        // the views.
        idle(500);
    }

    /**
     * Passes only fake looper time: tasks due within ms run, but no real time goes by.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Passes real time. An interrupt is turned into a test failure rather than a shortened wait.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Holds the record button while the video plays from 0 to 1 s, then lets go. */
    private void recordOneSecond() {
        record(1000);
    }

    /** Holds the record button while the video plays from 0 to the given ms, then lets go. */
    private void record(int ms) {
        View button = mActivity.findViewById(R.id.ll_start_dubbing);
        // The button ignores presses less than 500 ms apart by the wall clock.
        sleep(510);
        // DOWN is stamped t and UP t + ms, so the event times match the length of the hold.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Reports positions 100, 200, …, up to ms, so ms = 1000 takes ten steps and ms = 300 takes
        // three. The 120 ms wall sleep in each step lets about 10.5 kB of tone be read, and idle
        // then runs the component's UI work.
        for (int position = 100; position <= ms; position += 100) {
            mDubbing.updatePlayDuration(position);
            sleep(120);
            idle(100);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
        // Polls for at most 40 rounds of 50 ms each, about 2 s of wall time. The assertion then
        // makes a conversion still running into a failure.
        for (int i = 0; i < 40 && mDubbing.isConverting(); i++) {
            sleep(50);
            idle(50);
        }
        assertFalse(mDubbing.isConverting());
    }

    @Test
    public void recordsTheVoiceInTheChosenVoice() {
        // Recordings are named by the second they start in; a new second keeps an earlier test's
        // file apart from this one's.
        sleep(1000);
        // Opens the voice picker, and the idle lets its list lay out so that 萝莉 can be found.
        mActivity.findViewById(R.id.ll_choice_voice).performClick();
        idle(300);
        View picker = mActivity.findViewById(R.id.rlv_voice_change);
        ((View) Touch.find(picker, "萝莉").getParent()).performClick();
        mActivity.findViewById(R.id.iv_voice_submit).performClick();
        idle(300);
        assertEquals("萝莉", ((TextView) mActivity.findViewById(R.id.tv_voice_name)).getText().toString());

        File folder = new File(Config.AUDIO_RECORD_TEMP_PATH);
        // The folder may not exist before the first recording, and then it counts as zero files.
        int filesBefore = folder.exists() ? folder.listFiles().length : 0;
        recordOneSecond();

        List<VoiceRecordBean> dubbings = mDubbing.getDubbingList();
        assertEquals(1, dubbings.size());
        VoiceRecordBean dubbing = dubbings.get(0);
        assertEquals(SoundType.TYPE_LOLI, dubbing.getVoiceType());
        // The start and end come from the first and last play positions reported while the button
        // was held.
        assertEquals(0, dubbing.getStartTime());
        assertEquals(1000, dubbing.getEndTime());
        // The recording went through the voice changer into a second file, which the dubbing now
        // plays.
        assertEquals(filesBefore + 2, folder.listFiles().length);
        File changed = new File(dubbing.getPath());
        // 44 header bytes plus 44100 bytes of data is more than half a second of 16-bit mono at
        // 88200 bytes per second.
        assertTrue(changed.length() > 44 + 44100);
        // 萝莉 raises the voice three semitones: the 440 Hz tone comes out near 523 Hz
        assertEquals(440 * Math.pow(2, 3 / 12.0), toneFrequency(changed), 15);
    }

    @Test
    public void aClipShorterThanASecondKeepsItsRecordingBesideTheChangedVoice() {
        mActivity.findViewById(R.id.ll_choice_voice).performClick();
        idle(300);
        ((View) Touch.find(mActivity.findViewById(R.id.rlv_voice_change), "萝莉").getParent()).performClick();
        mActivity.findViewById(R.id.iv_voice_submit).performClick();
        idle(300);
        File folder = new File(Config.AUDIO_RECORD_TEMP_PATH);
        int filesBefore = folder.exists() ? folder.listFiles().length : 0;
        // the press comes just after a new second begins, so the clip is made and changed in it
        sleep((1510 - System.currentTimeMillis() % 1000) % 1000);
        record(300);

        VoiceRecordBean dubbing = mDubbing.getDubbingList().get(0);
        // The clip is shorter than a second, yet it still leaves two new files: the recording and
        // its voice-changed copy.
        assertEquals(filesBefore + 2, folder.listFiles().length);
        assertEquals(440 * Math.pow(2, 3 / 12.0), toneFrequency(new File(dubbing.getPath())), 15);
    }

    /** The frequency of a 16-bit mono WAV tone, from how often its samples change sign. */
    private static double toneFrequency(File wav) {
        // The header is taken to be 44 bytes long, and samples are read as little-endian 16-bit
        // values.
        try {
            java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(wav.toPath()))
                    .order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int crossings = 0;
            int samples = 0;
            short last = 0;
            for (int i = 44; i + 1 < data.limit(); i += 2, samples++) {
                short value = data.getShort(i);
                // A zero sample counts as non-negative, and a sine changes sign twice per cycle.
                // One second of a 523 Hz tone gives about 1046 changes over 44100 samples, which
                // works out to 1046 / 2 / 1 = 523.
                if ((value >= 0) != (last >= 0)) {
                    crossings++;
                }
                last = value;
            }
            return crossings / 2.0 / (samples / 44100.0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteButtonTakesBackTheLastDubbing() {
        recordOneSecond();
        assertEquals(1, mDubbing.getDubbingList().size());
        // The first tap marks the last dubbing, the second removes it (VideoEditActivity passes
        // taps on ll_return_del to the component).
        mDubbing.onClickReturnDel();
        // After one tap the dubbing is only marked, so the count is still one.
        assertEquals(1, mDubbing.getDubbingList().size());
        mDubbing.onClickReturnDel();
        assertEquals(0, mDubbing.getDubbingList().size());
    }

    @Test
    public void cutMusicDialogReportsTheChosenClip() {
        // One-element holders, because the anonymous listeners can capture only effectively final
        // variables. The value −1 means a listener was never called.
        final long[] temp = {-1, -1};
        final long[] chosen = {-1, -1};
        final long[] cancelled = {-1, -1};
        // As the editing screen builds it for a 20 s tune of which the first 10 s are in use.
        CutMusicDialog dialog = new CutMusicDialog.Builder(mActivity).setMusicStartTime(0).setMusicEntTime(10000)
                .setMusicDuration(20000)
                .setOnTempChangeAreaListener(new CutMusicDialog.OnTempChangeAreaListener() {
                    @Override
                    public void onTempChangeArea(long startTime, long endTime) {
                        temp[0] = startTime;
                        temp[1] = endTime;
                    }
                })
                .setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
                    @Override
                    public void onSelectAreaChange(long startTime, long endTime) {
                        chosen[0] = startTime;
                        chosen[1] = endTime;
                    }
                })
                .setOnCancelCutMusicListener(new CutMusicDialog.OnCancelCutMusicListener() {
                    @Override
                    public void onCancelCutMusic(long startTime, long endTime) {
                        cancelled[0] = startTime;
                        cancelled[1] = endTime;
                    }
                })
                .build();
        dialog.show();
        // Lets the dialog lay out, so the wave view has the width and height the touch coordinates
        // below depend on.
        idle(100);
        // The 20000 ms duration shows as seconds with one decimal place.
        assertEquals("20.0s", ((TextView) dialog.findViewById(R.id.tv_total_time)).getText().toString());

        View wave = dialog.findViewById(R.id.cut_music_view);
        // All three events share the down time t. The drag moves from x = 10 by a quarter of the
        // view's width, along the vertical middle.
        long t = SystemClock.uptimeMillis();
        float y = wave.getHeight() / 2f;
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + wave.getWidth() / 4f, y, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 + wave.getWidth() / 4f, y, 0));
        // A quarter of the width is a quarter of the 20 s tune: the 10 s clip now starts at 5 s.
        assertEquals(5000, temp[0]);
        assertEquals(15000, temp[1]);

        dialog.findViewById(R.id.iv_cut_music_submit).performClick();
        // The confirmed pair is checked as 5000 and 10000, not the 15000 end that the temporary
        // report gave.
        assertEquals(5000, chosen[0]);
        assertEquals(10000, chosen[1]);
        assertFalse(dialog.isShowing());
        // Only the first value is checked; −1 shows the cancel listener was never called.
        assertEquals(-1, cancelled[0]);
    }
}
