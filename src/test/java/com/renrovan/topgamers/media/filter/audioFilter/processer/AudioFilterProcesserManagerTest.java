package com.renrovan.topgamers.media.filter.audioFilter.processer;

import android.media.MediaFormat;
import android.os.Looper;

import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.audioFilter.BaseAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.FileAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.listener.IAudioFilterlistener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background music mixed into a video (the mix stage, as the template recorder runs it), on files
 * the test makes with the machine's ffmpeg: the music starts at its start time, after silence.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFilterProcesserManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String mResult;
    private float mVolume = 1f;

    @Test
    public void musicIsCutAndMixedInAfterItsStartTime() throws Exception {
        File video = make("video.mp4", "testsrc=size=160x120:rate=10:duration=3", "anullsrc=r=44100:cl=stereo");
        File music = make("music.aac", null, "sine=frequency=440:duration=3");
        mix(video, music);

        assertNotNull("the mix ends", mResult);
        assertTrue(mResult, new File(mResult).isFile());
        // the video's own (silent) track for the first second, then one second of music
        assertTrue(maxVolume(mResult, 0.1, 0.8) < -60);
        assertTrue(maxVolume(mResult, 1.2, 1.7) > -30);
        assertTrue(maxVolume(mResult, 2.2, 2.9) < -60);
    }

    @Test
    public void musicIsMixedInAtTheVolumeSetForIt() throws Exception {
        File video = make("video.mp4", "testsrc=size=160x120:rate=10:duration=3", "anullsrc=r=44100:cl=stereo");
        File music = make("music.aac", null, "sine=frequency=440:duration=3");
        mVolume = 0.1f;
        mix(video, music);

        assertNotNull("the mix ends", mResult);
        // the tone (about -20 dB at full volume) is 20 dB quieter at a tenth, but still there
        double loudest = maxVolume(mResult, 1.2, 1.7);
        assertTrue(mResult + ": " + loudest, loudest < -30 && loudest > -60);
    }

    @Test
    public void musicThatCannotBeCutEndsTheMixWithAnError() throws Exception {
        File video = make("video.mp4", "testsrc=size=160x120:rate=10:duration=3", "anullsrc=r=44100:cl=stereo");
        // a music file the phone lists as 3 s long, but whose content the audio tool cannot read
        File music = make("music.aac", null, "sine=frequency=440:duration=3");
        Files.write(music.toPath(), "not audio".getBytes());
        mix(video, music);

        assertNotNull("the mix ends", mResult);
        assertTrue(mResult, mResult.startsWith("error "));
    }

    @Test
    public void aVideoWhoseSoundCannotBeReadEndsTheReplaceWithAnError() throws Exception {
        // a video the phone lists as 3 s long, but whose content the audio tool cannot read
        File video = make("video.mp4", "testsrc=size=160x120:rate=10:duration=3", "anullsrc=r=44100:cl=stereo");
        Files.write(video.toPath(), "not video".getBytes());
        File music = make("music.aac", null, "sine=frequency=440:duration=3");
        mix(video, music, BaseAudioFilter.AUDIO_TYPE_REPLACE);

        assertNotNull("the replace ends", mResult);
        assertTrue(mResult, mResult.startsWith("error "));
    }

    @Test
    public void anInsertedSoundLeavesOnlyTheResultInTheWorkFolder() throws Exception {
        File video = make("video.mp4", "testsrc=size=160x120:rate=10:duration=3", "anullsrc=r=44100:cl=stereo");
        File sound = make("sound.aac", null, "sine=frequency=440:duration=1");
        mix(video, sound, BaseAudioFilter.AUDIO_TYPE_INSERT);

        assertNotNull("the insert ends", mResult);
        File result = new File(mResult);
        assertArrayEquals(new String[]{result.getName()}, result.getParentFile().list());
    }

    private void mix(File video, File music) throws Exception {
        mix(video, music, BaseAudioFilter.AUDIO_TYPE_MIX);
    }

    /** Lays the music into the video (as the given stage, at mVolume) from 1 s to 2 s, as the template recorder asks, and waits for the end. */
    private void mix(File video, File music, int type) throws Exception {
        FileAudioFilter filter = new FileAudioFilter();
        filter.setType(type);
        filter.setAudioPath(music.getPath());
        filter.setVolume(mVolume);
        filter.setSrcVolume(1f);
        filter.setStartTimeUs(1_000_000);
        filter.setCutMusicDurationUs(2_000_000);
        CustomFilterTemplate template = new CustomFilterTemplate();
        template.addFilter(filter);

        AudioFilterProcesserManager.getInstance().startProcess(template, video.getPath(), new IAudioFilterlistener() {
            @Override
            public void mixVideoSuccess(String videoPath) {
                mResult = videoPath;
            }

            @Override
            public void mixVideoError(int code) {
                mResult = "error " + code;
            }
        });
        long end = System.currentTimeMillis() + 60000;
        while (mResult == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Makes a file with ffmpeg and tells the device's extractor (a shadow here) its length. */
    private File make(String name, String videoSource, String audioSource) throws Exception {
        File file = new File(folder.getRoot(), name);
        ProcessBuilder builder = videoSource == null
                ? new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", audioSource,
                "-c:a", "aac", file.getPath())
                : new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", videoSource,
                "-f", "lavfi", "-i", audioSource, "-t", "3", "-c:v", "mpeg4", "-c:a", "aac", file.getPath());
        assertEquals(0, builder.redirectErrorStream(true).start().waitFor());
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[16]);
        return file;
    }

    /** The loudest sample between two times, in dB, as ffmpeg's volumedetect measures it. */
    private static double maxVolume(String path, double from, double to) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-ss", String.valueOf(from), "-t", String.valueOf(to - from),
                "-i", path, "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        Pattern pattern = Pattern.compile("max_volume: (-?[0-9.]+|-inf) dB");
        double max = Double.NaN;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher m = pattern.matcher(line);
                if (m.find()) {
                    max = "-inf".equals(m.group(1)) ? -200 : Double.parseDouble(m.group(1));
                }
            }
        }
        p.waitFor();
        return max;
    }
}
