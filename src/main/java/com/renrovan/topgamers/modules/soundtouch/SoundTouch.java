package com.renrovan.topgamers.modules.soundtouch;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the SoundTouch library's wrapper (变声/变速处理). The real class hands the file to
 * the SoundTouch native library, which no served package provides for Android here, so this
 * stand-in keeps the tempo and pitch settings and writes the input file to the output unchanged:
 * the voice-change flow (ProcessTask, SoundTouchUtils, DubbingPresenter) runs, but the sound is not
 * altered.
 */
public final class SoundTouch {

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
        if (inputFile == null || outputFile == null) {
            return -1;
        }
        try (InputStream in = new FileInputStream(inputFile);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
