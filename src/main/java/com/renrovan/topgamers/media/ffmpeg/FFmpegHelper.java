/*
 * Each public method turns its inputs into ffmpeg argument lists. Times are formatted by seconds,
 * and multi-input mixes are built by mix. One or more of these lists then go to runAll. A
 * single-thread executor makes calls queue, so an operation requested while another runs waits its
 * turn, and a list of commands stops at the first non-zero code. post maps the start marker,
 * success and failure to listener calls on the main looper.
 */
package com.renrovan.topgamers.media.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renrovan.topgamers.media.utils.MediaLog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ffmpeg.FFmpegRunner;

/**
 * The audio and video operations the editor needs, each built as an FFmpeg command and run on a
 * worker thread, one at a time. The listener hears onStart, then onSuccess or onFail(exit code),
 * on the main thread. Times given in seconds are floats, in milliseconds longs.
 */
public class FFmpegHelper {
    private static final String TAG = "FFmpegHelper";

    /**
     * Created lazily under the class lock. One executor is shared by every caller, and that is
     * what serialises all operations.
     */
    private static FFmpegHelper sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FFmpegHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FFmpegHelper();
        }
        return sInstance;
    }

    /** mp3 (or any audio) to AAC. */
    public void transcodeAAc(String inputPath, String outputPath, OnFFmpegListener listener) {
        // -vn drops any video stream, and the audio is encoded at 128 kbit/s.
        run(listener, args("-i", inputPath, "-vn", "-c:a", "aac", "-b:a", "128k", outputPath));
    }

    /** Each video's audio to AAC, its video copied: inputs[i] to outputs[i]. */
    public void transcodeVideosAAc(List<String> inputPaths, List<String> outputPaths, OnFFmpegListener listener) {
        // Inputs and outputs are paired by index, so outputPaths needs at least as many entries as
        // inputPaths. All pairs run as one job that stops at the first failure.
        List<List<String>> commands = new ArrayList<>();
        for (int i = 0; i < inputPaths.size(); i++) {
            commands.add(args("-i", inputPaths.get(i), "-c:v", "copy", "-c:a", "aac", outputPaths.get(i)));
        }
        runAll(listener, commands);
    }

    /** The audio track of a video, as AAC. */
    public void extractAudio(String videoPath, String outputPath, OnFFmpegListener listener) {
        run(listener, args("-i", videoPath, "-vn", "-c:a", "aac", outputPath));
    }

    /** The video without its audio track. */
    public void extractVideoByMute(Context context, String inputPath, String outputPath, OnFFmpegListener listener) {
        // -an drops the audio, and copy keeps the video stream without re-encoding it.
        run(listener, args("-i", inputPath, "-an", "-c:v", "copy", outputPath));
    }

    public void aac2wav(String inputPath, String outputPath, OnFFmpegListener listener) {
        run(listener, args("-i", inputPath, outputPath));
    }

    public void aac2WavWithRample(int sampleRate, String inputPath, String outputPath, OnFFmpegListener listener) {
        // -ar resamples the output, so 16000 gives 16 kHz audio.
        run(listener, args("-i", inputPath, "-ar", String.valueOf(sampleRate), outputPath));
    }

    public void wav2Mp3(String inputPath, String outputPath, OnFFmpegListener listener) {
        run(listener, args("-i", inputPath, outputPath));
    }

    /** The audio from startS to endS seconds; a negative end cuts to the end of the file. */
    public void cutAudio(String inputPath, float startS, float endS, String outputPath, OnFFmpegListener listener) {
        // With -ss after -i, ffmpeg reads from the start and discards audio until startS. For
        // example, startS 1.5 and endS 4 give -ss 1.500 -to 4.000.
        List<String> args = args("-i", inputPath, "-ss", seconds(startS));
        if (endS >= 0) {
            args.addAll(Arrays.asList("-to", seconds(endS)));
        }
        args.add(outputPath);
        run(listener, args);
    }

    /** The audio with durationMs of silence before it. */
    public void insertSpaceAudioStartTime(String audioPath, long durationMs, String outputPath, OnFFmpegListener listener) {
        // all=1 applies the one delay to every channel, so 500 gives adelay=delays=500:all=1,
        // which is half a second.
        run(listener, args("-i", audioPath, "-af", "adelay=delays=" + durationMs + ":all=1", outputPath));
    }

    /** The audio with durationMs of silence after it. */
    public void insertSpaceAudioEndTime(String audioPath, String outputPath, long durationMs, OnFFmpegListener listener) {
        // pad_dur takes seconds, so 2500 ms becomes 2.500.
        run(listener, args("-i", audioPath, "-af", "apad=pad_dur=" + seconds(durationMs / 1000f), outputPath));
    }

    /** The audio files one after another. */
    public void concatAudios(List<String> audioPaths, String outputPath, OnFFmpegListener listener) {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < audioPaths.size(); i++) {
            args.addAll(Arrays.asList("-i", audioPaths.get(i)));
            filter.append('[').append(i).append(":a]");
        }
        // Two files give [0:a][1:a]concat=n=2:v=0:a=1[a]: one audio output, no video, mapped as
        // the only stream.
        filter.append("concat=n=").append(audioPaths.size()).append(":v=0:a=1[a]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[a]", outputPath));
        run(listener, args);
    }

    /** Video files of the same format one after another, streams copied. */
    public void concatMedia(final List<String> mediaPaths, final String outputPath, OnFFmpegListener listener) {
        // The list is written next to the output, so that directory must be writable.
        File list = new File(outputPath + ".list.txt");
        try (FileWriter writer = new FileWriter(list)) {
            for (String path : mediaPaths) {
                // The concat list wraps each path in single quotes, so an embedded quote is
                // closed, escaped and reopened: a'b becomes 'a'\''b'.
                writer.write("file '" + path.replace("'", "'\\''") + "'\n");
            }
        } catch (Exception e) {
            MediaLog.i(TAG, "concatMedia list failed: " + e);
        }
        // -safe 0 lets the concat demuxer accept absolute paths. Because copy does not re-encode,
        // the inputs need matching codecs and parameters.
        run(listener, args("-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy", outputPath));
    }

    /** The video with the audio mixed into its own sound, which plays at srcVolume. */
    public void concatAudioInVideo(String videoPath, String audioPath, String outputPath, float srcVolume, OnFFmpegListener listener) {
        // duration=first ends the mix with the video's audio. normalize=0 stops amix from scaling
        // its inputs down by their count, so srcVolume and the added audio keep their levels.
        run(listener, args("-i", videoPath, "-i", audioPath, "-filter_complex",
                "[0:a]volume=" + srcVolume + "[a0];[a0][1:a]amix=inputs=2:duration=first:normalize=0[a]",
                "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", outputPath));
    }

    /** The video with its audio replaced. */
    public void replaceVideoOriginAudio(String videoPath, String audioPath, String outputPath, OnFFmpegListener listener) {
        // Maps only the first input's video and the second input's audio. Without -shortest, the
        // output runs to the longer of the two.
        run(listener, args("-i", videoPath, "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", outputPath));
    }

    /** As replaceVideoOriginAudio, ending with the shorter of the two. */
    public void replaceVideoOriginAudioShort(String videoPath, String audioPath, String outputPath, OnFFmpegListener listener) {
        run(listener, args("-i", videoPath, "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", outputPath));
    }

    /** The video with its own sound at another volume. */
    public void resetVideoOriginVolume(String videoPath, String outputPath, float volume, OnFFmpegListener listener) {
        // The audio is re-encoded through the volume filter while the video is copied.
        run(listener, args("-i", videoPath, "-c:v", "copy", "-af", "volume=" + volume, outputPath));
    }

    /** Each file rewritten at its volume. */
    public void resetAudiosVolume(List<ResetVolumeInfo> volumeInfoList, OnFFmpegListener listener) {
        List<List<String>> commands = new ArrayList<>();
        for (ResetVolumeInfo info : volumeInfoList) {
            // Runs as one job, so files after a failing one are not processed.
            commands.add(args("-i", info.getInputPath(), "-af", "volume=" + info.getVolume(), info.getOutputPath()));
        }
        runAll(listener, commands);
    }

    /** Pieces of the audio (start and length in ms; a negative length runs to the end). */
    public void divideAudio(String inputPath, List<DivideAudioInfo> divideAudioInfoList, OnFFmpegListener listener) {
        List<List<String>> commands = new ArrayList<>();
        for (DivideAudioInfo info : divideAudioInfoList) {
            // A start of 1500 ms and a length of 3000 ms become -ss 1.500 -t 3.000.
            List<String> args = args("-i", inputPath, "-ss", seconds(info.getDivideStartTime() / 1000f));
            if (info.getDurationTime() >= 0) {
                args.addAll(Arrays.asList("-t", seconds(info.getDurationTime() / 1000f)));
            }
            args.add(info.getOutputFilePath());
            commands.add(args);
        }
        runAll(listener, commands);
    }

    /** The audio silenced from the data's start for its duration. */
    public void insertAudio(String inputPath, MediaFileData data, String outputPath, String silentAudioPath, OnFFmpegListener listener) {
        float start = data.getStartTimeMs() / 1000f;
        float end = (data.getStartTimeMs() + data.getDurationMs()) / 1000f;
        // Timeline enabling mutes only between start and end: a start of 2000 ms with a duration
        // of 1500 ms gives between(t,2.000,3.500).
        run(listener, args("-i", inputPath, "-af",
                "volume=enable='between(t," + seconds(start) + "," + seconds(end) + ")':volume=0", outputPath));
    }

    /** Each audio mixed over the origin audio at its start time and volume. */
    public void insterAudios(String originAudioPath, List<MediaFileData> mediaList, String outputPath, OnFFmpegListener listener) {
        // Input 0 is the origin, so the mixed files take input indexes from 1, as mix expects.
        List<String> args = args("-i", originAudioPath);
        run(listener, mix(args, "", "[0:a]", mediaList, outputPath, false));
    }

    /** The audios at their start times over silence lasting durationMs. */
    public void mixAudioByMute(List<MediaFileData> mediaList, String outputPath, long durationMs, OnFFmpegListener listener) {
        // -t before -i limits the generated silent input. As the first amix input, its length sets
        // the output length through duration=first.
        List<String> args = args("-f", "lavfi", "-t", seconds(durationMs / 1000f), "-i", "anullsrc=r=44100:cl=stereo");
        run(listener, mix(args, "", "[0:a]", mediaList, outputPath, false));
    }

    /**
     * The video's sound at the video data's volume, mixed with the audios at their start times and
     * volumes, the recorded sound at recordVolume and the music from the start; the video stream
     * is copied. The music and the record may be null.
     */
    public void videoMixAudioChannels(MediaFileData videoData, String outputPath, List<MediaFileData> audiosData,
                                      float recordVolume, MediaFileData musicData, MediaFileData record,
                                      OnFFmpegListener listener) {
        List<MediaFileData> all = new ArrayList<>();
        if (audiosData != null) {
            all.addAll(audiosData);
        }
        if (record != null) {
            // Overwrites the volume on the caller's record object.
            record.setVolume(recordVolume);
            all.add(record);
        }
        if (musicData != null) {
            all.add(musicData);
        }
        List<String> args = args("-i", videoData.getFilePath());
        // The video's own sound is scaled first and labelled base, and mix uses it as the first
        // amix input.
        run(listener, mix(args, "[0:a]volume=" + videoData.getVolume() + "[base];", "[base]", all, outputPath, true));
    }

    /**
     * Adds the mixing filter: after the prefix, each further input trimmed, scaled and delayed,
     * then all of them mixed over the base label for the base's length.
     */
    private List<String> mix(List<String> args, String prefix, String base, List<MediaFileData> list,
                             String outputPath, boolean withVideo) {
        StringBuilder filter = new StringBuilder(prefix);
        StringBuilder inputs = new StringBuilder();
        // n counts ffmpeg inputs. Starting at 1 matches callers that already added input 0, and
        // after the loop it equals the list size plus the base, which is the amix input count.
        int n = 1;
        for (MediaFileData data : list) {
            args.addAll(Arrays.asList("-i", data.getFilePath()));
            filter.append('[').append(n).append(":a]");
            // Skipping cuts the start of the file. asetpts resets timestamps to zero so that the
            // delay below counts from the trimmed start.
            if (data.getSkipMs() > 0) {
                filter.append("atrim=start=").append(seconds(data.getSkipMs() / 1000f)).append(",asetpts=PTS-STARTPTS,");
            }
            filter.append("volume=").append(data.getVolume())
                    .append(",adelay=delays=").append(data.getStartTimeMs()).append(":all=1[m").append(n).append("];");
            inputs.append("[m").append(n).append(']');
            n++;
        }
        // For two files at volumes 0.5 and 1.0 starting at 1000 and 0 ms, the filter ends as
        // [1:a]volume=0.5,adelay=delays=1000:all=1[m1];[2:a]volume=1.0,adelay=delays=0:all=1[m2];[0:a][m1][m2]amix=inputs=3:duration=first:normalize=0[a].
        filter.append(base).append(inputs).append("amix=inputs=").append(n).append(":duration=first:normalize=0[a]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString()));
        // The video is copied from input 0 only when asked. Otherwise the output holds just the
        // mixed audio.
        if (withVideo) {
            args.addAll(Arrays.asList("-map", "0:v", "-c:v", "copy"));
        }
        args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac", outputPath));
        return args;
    }

    private static List<String> args(String... args) {
        // Returns a growable copy, because Arrays.asList alone gives a fixed-size list and callers
        // append to the result.
        return new ArrayList<>(Arrays.asList(args));
    }

    private static String seconds(float seconds) {
        // Locale.US forces a decimal point. A locale using commas would write 1,500, which ffmpeg
        // would not read as a time. Three decimals keep millisecond precision.
        return String.format(Locale.US, "%.3f", seconds);
    }

    private void run(OnFFmpegListener listener, List<String> args) {
        List<List<String>> commands = new ArrayList<>();
        // A single command is wrapped in a one-element list so that it shares runAll's ordering
        // and reporting.
        commands.add(args);
        runAll(listener, commands);
    }

    /** Runs the commands in order on the worker thread, stopping at the first failure. */
    private void runAll(final OnFFmpegListener listener, final List<List<String>> commands) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Reports the start before any command runs.
                post(listener, -2);
                // Stays 0 for an empty command list, which is then reported as success.
                int code = 0;
                for (List<String> command : commands) {
                    MediaLog.i(TAG, "ffmpeg " + command);
                    // Blocks this worker thread until the command ends, and its return code
                    // decides success.
                    code = FFmpegRunner.run(command);
                    if (code != 0) {
                        break;
                    }
                }
                post(listener, code);
            }
        });
    }

    /** -2 reports the start, 0 success, anything else the failure code. */
    private void post(final OnFFmpegListener listener, final int code) {
        if (listener == null) {
            return;
        }
        // Posted to the main looper so listeners can update views directly.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == -2) {
                    listener.onStart();
                } else if (code == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFail(code);
                }
            }
        });
    }
}
