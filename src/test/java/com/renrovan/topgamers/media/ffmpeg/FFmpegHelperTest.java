/*
 * Checks FFmpegHelper's audio jobs end to end. @Before renders a 3 s, 160x120 clip with a 440 Hz
 * tone, using the ffmpeg on the PATH, into a TemporaryFolder. Each test then hands one job to
 * FFmpegHelper.getInstance() together with the shared listener. await pumps the main looper until
 * the listener has recorded an outcome. Results are judged two ways: by the exact transcript in
 * mHeard, and by the output file's length as measured with ffprobe.
 */
package com.renrovan.topgamers.media.ffmpeg;

import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FFmpegHelper's jobs on a short video the test makes with the machine's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Recreated before every test by makeVideo, inside the folder that the rule deletes
     * afterwards.
     */
    private File mVideo;

    /** What the listener heard: "start", then "success" or the failure code. */
    private final StringBuilder mHeard = new StringBuilder();

    /**
     * The callbacks append rather than overwrite, so a second onStart, or a success after a
     * failure, breaks the exact-string checks.
     */
    private final OnFFmpegListener mListener = new OnFFmpegListener() {
        @Override
        public void onStart() {
            mHeard.append("start ");
        }

        @Override
        public void onSuccess() {
            mHeard.append("success");
        }

        @Override
        public void onFail(int errorCode) {
            mHeard.append("fail ").append(errorCode);
        }
    };

    @Before
    public void makeVideo() throws Exception {
        mVideo = new File(folder.getRoot(), "clip.mp4");
        // -shortest ends the output at the shorter of the two 3 s inputs, and -y overwrites any
        // file already there. -loglevel error keeps the merged output, which is never read, small.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=3", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", mVideo.getPath()).redirectErrorStream(true).start();
        // A nonzero exit fails the test here, before any helper job runs.
        assertEquals(0, p.waitFor());
    }

    @Test
    public void extractsTheAudioOfAVideo() throws Exception {
        File audio = new File(folder.getRoot(), "audio.aac");
        FFmpegHelper.getInstance().extractAudio(mVideo.getPath(), audio.getPath(), mListener);
        await();
        assertEquals("start success", mHeard.toString());
        // Expects the whole 3 s track, within 0.2 s either way.
        assertEquals(3.0, duration(audio), 0.2);
    }

    @Test
    public void cutsTheAudioBetweenTwoTimes() throws Exception {
        File audio = new File(folder.getRoot(), "cut.aac");
        // 0.5f and 2.0f are the start and end times, so the expected length is 2.0 − 0.5 = 1.5 s.
        FFmpegHelper.getInstance().cutAudio(mVideo.getPath(), 0.5f, 2.0f, audio.getPath(), mListener);
        await();
        assertEquals("start success", mHeard.toString());
        assertEquals(1.5, duration(audio), 0.2);
    }

    @Test
    public void aMissingInputIsReportedAsAFailure() {
        File audio = new File(folder.getRoot(), "none.aac");
        // The input file is never created, so the job must fail. The second check requires the
        // reported code to be something other than 0.
        FFmpegHelper.getInstance().transcodeAAc(new File(folder.getRoot(), "missing.mp3").getPath(), audio.getPath(), mListener);
        await();
        assertTrue(mHeard.toString(), mHeard.toString().startsWith("start fail"));
        assertNotEquals("start fail 0", mHeard.toString());
    }

    /** Runs the main looper until the listener heard the end of the job. */
    private void await() {
        long end = System.currentTimeMillis() + 30000;
        // Only a success or failure ends the wait; onStart alone does not. After 30 s the loop
        // falls through, and the exact-text assertions fail.
        while (!(mHeard.indexOf("success") >= 0 || mHeard.indexOf("fail") >= 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static double duration(File file) throws Exception {
        // With format=duration and nw=1:nk=1, ffprobe prints only the bare number of seconds on
        // its first line.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of",
                "default=nw=1:nk=1", file.getPath()).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // The process is waited on before its line is parsed. The reader is closed by
            // try-with-resources.
            p.waitFor();
            return Double.parseDouble(r.readLine().trim());
        }
    }
}
