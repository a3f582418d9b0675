/*
 * Changes an audio file's tempo and pitch by running the external program soundstretch on it.
 * setTempo and setPitchSemiTones only store values, and processFile reads them when it builds the
 * command line, so they must be set before each call. A missing input, a non-zero exit or a
 * missing output file gives -1.
 */
package com.renrovan.topgamers.modules.soundtouch;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The SoundTouch library's wrapper (变声/变速处理). The Android build of the library is not served;
 * Debian serves the library with its own program, {@code soundstretch}, which this wrapper hands
 * each WAV file to with the tempo and pitch set here (installed by .ci/run).
 */
public final class SoundTouch {

    /**
     * 1.0 means no tempo change; processFile turns it into 0 percent.
     */
    private float tempo = 1.0f;
    private float pitchSemiTones;

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setPitchSemiTones(float pitch) {
        this.pitchSemiTones = pitch;
    }

    /**
     * 处理音频文件，返回 0 表示成功，-1 表示读写失败
     */
    public int processFile(String inputFile, String outputFile) {
        // A null path or an input that is not an existing regular file fails before any process
        // starts.
        if (inputFile == null || outputFile == null || !new File(inputFile).isFile()) {
            return -1;
        }
        // A tempo of 1.25 becomes "-tempo=25.00" and 0.8 becomes "-tempo=-20.00"; Locale.US keeps
        // the decimal point a dot whatever the device language.
        try {
            // soundstretch takes the tempo as a change in percent and the pitch in semitones
            Process process = new ProcessBuilder("soundstretch", inputFile, outputFile,
                    String.format(Locale.US, "-tempo=%.2f", (tempo - 1.0f) * 100f),
                    String.format(Locale.US, "-pitch=%.2f", pitchSemiTones))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // The call blocks until the program exits, and success needs both exit code 0 and an
            // output file that exists.
            return process.waitFor() == 0 && new File(outputFile).isFile() ? 0 : -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers up the stack can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
