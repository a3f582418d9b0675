/*
 * Plays several PCM or WAV clips together through one streaming AudioTrack. Callers add clips with
 * addMixAudio, report the playhead with updatePlayDuration, then call startPlay, which opens each
 * clip's file at the playhead, creates or rebuilds the track and starts a MixAudioDecodeThread.
 * That thread reads one frame per clip, uses silence for clips outside their time range or out of
 * data, interleaves the frames with mixRawAudioBytes and writes them to the track. PLAY_STATUS is
 * the stop signal shared with the thread, and mEditListLock guards the clip list against edits
 * while a frame is being gathered.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MixAudioTrack {

    private final String TAG = getClass().getSimpleName();
    private final int STATUS_INIT = 0;
    private final int STATUS_PREPARE = 1;
    private final int STATUS_PLAY = 2;
    private final int STATUS_PAUSE = 3;
    private final int STATUS_STOP = 4;
    /**
     * Shared with the decode thread, whose loop runs only while this equals STATUS_PLAY; pausePlay
     * and release end playback by changing it.
     */
    private int PLAY_STATUS;

    private List<MixAudio> mMixAudios;   //混音的音频数据集合
    private PCMAnalyser mPcmAnalyser;   //pcm音频分析类
    private AudioTrack mAudioTrack;
    /**
     * Held by addMixAudio, removeMixAudio, isFillAll and the decode thread while it walks the
     * list, so clips cannot be added or removed mid-frame.
     */
    private Lock mEditListLock;
    private int audioType;      //混音方式type
    /**
     * Playhead in milliseconds (initMixAudioData divides it by 1000 to get seconds); volatile so
     * the decode thread sees each value set by updatePlayDuration.
     */
    private volatile long mCurrentTime;

    public MixAudioTrack() {
        mMixAudios = new ArrayList<>();
        mPcmAnalyser=PCMAnalyser.createPCMAnalyser(2);
        mEditListLock = new ReentrantLock();
    }

    /**
     * 初始化AudioTrack
     * 最大支持8声道
     */
    public AudioTrack createAudioTrack() {
        if (mMixAudios == null) {
            return null;
        }
        // The channel count is twice the number of clips: one clip gives 2 (stereo), two clips
        // give 4, four clips give 8, and an empty list or more than four clips gives a count
        // outside 1 to 8 and throws.
        int channelDouble = mMixAudios.size() * 2;   //根据当前混音音频的数量来确定channel的数量
        int channelConfig;
        if (channelDouble == 1) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (channelDouble == 2) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else if (channelDouble == 3) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        } else if (channelDouble == 4) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER | AudioFormat.CHANNEL_OUT_BACK_CENTER;
        } else if (channelDouble == 5) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        } else if (channelDouble == 6) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER | AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
        } else if (channelDouble == 7) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_SIDE_RIGHT | AudioFormat.CHANNEL_OUT_SIDE_LEFT | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        } else if (channelDouble == 8) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_SIDE_RIGHT | AudioFormat.CHANNEL_OUT_SIDE_LEFT | AudioFormat.CHANNEL_OUT_FRONT_CENTER | AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
        } else {
            throw new IllegalArgumentException("channelCount not support");
        }
        // The minimum buffer size for the chosen layout at 16-bit PCM is used as the track's
        // buffer; MODE_STREAM means data is pushed in with write as the decode thread produces it.
        int bufferSize = AudioTrack.getMinBufferSize(AudioConfig.AUDIO_SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        return new AudioTrack(AudioManager.STREAM_MUSIC, AudioConfig.AUDIO_SAMPLE_RATE, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // Streams must be opened and seeked before the thread starts, because the thread reads
        // from whatever stream each clip holds.
        initMixAudioData();
        int channelCount = mMixAudios.size();
        try {
            if (mAudioTrack == null) {
                mAudioTrack = createAudioTrack();
            } else {
                if (mAudioTrack.getChannelCount() != channelCount) {
                    mAudioTrack.release();
                    mAudioTrack = null;
                    mAudioTrack = createAudioTrack();
                }
            }
            // PLAY_STATUS is set before the thread starts so its loop condition is already true;
            // if the track did not initialize, nothing plays and no thread is started.
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                PLAY_STATUS = STATUS_PLAY;
                mAudioTrack.play();
                new MixAudioDecodeThread().start();
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToast("设备不支持");
        }
    }

    /**
     * 初始化混音音频数据
     */
    private void initMixAudioData() {
        if (mMixAudios == null || mMixAudios.isEmpty()) {
            return;
        }
        for (MixAudio mixAudio : mMixAudios) {
            if (mixAudio == null) {
                continue;
            }
            File file = new File(mixAudio.getFilePath());
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
                long skipLength = 0L;
                // A path containing ".wav" is treated as having the canonical 44-byte WAV header,
                // so those bytes are skipped to reach sample data; other files are read from byte
                // 0.
                if (mixAudio.getFilePath().contains(".wav")) {
                    skipLength = 44;
                }
                // Only a clip whose range contains the playhead is seeked further; a clip that
                // starts later keeps its stream at the start of its data.
                if (mixAudio.getStartTime() <= mCurrentTime && mixAudio.getEndTime() >= mCurrentTime) {
                    long durationTime = mCurrentTime - mixAudio.getStartTime();
                    // For example, if the sample rate were 44100 and the playhead 1500 ms past the
                    // clip start, this gives 66150 samples; with 1024 samples per frame the
                    // integer division yields frame 64, so 64 frames of bytes are skipped, always
                    // landing on a frame boundary.
                    int duration = (int) (((float) durationTime / 1000) * AudioConfig.AUDIO_SAMPLE_RATE);    //当前的帧数
                    int bytesPerFrame = mPcmAnalyser.bytesPerFrame();
                    int frameIndex = duration / AudioConfig.SAMPLES_PER_FRAME;
                    int startLengthIndex = bytesPerFrame * frameIndex;
                    skipLength += startLengthIndex;
                    LogUtil.i(TAG, "skipLength is " + skipLength + "，currentTime is "
                            + mCurrentTime + ",startTime is " + mixAudio.getStartTime() + ",endTime is " + mixAudio.getEndTime());
                }
                try {
                    inputStream.skip(skipLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the file cannot be opened, this is not reached and the clip keeps whatever
                // stream it held before.
                mixAudio.setInputStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePlayDuration(long currentTime) {
        this.mCurrentTime = currentTime;
    }

    /**
     * True as soon as at least one clip is present; the lock keeps the read consistent with
     * concurrent adds and removes.
     */
    public boolean isFillAll() {
        mEditListLock.lock();
        boolean isFillAll = mMixAudios.size() >= 1;
        mEditListLock.unlock();
        return isFillAll;
    }

    public void addMixAudio(MixAudio mixAudio) {
        mEditListLock.lock();
        mMixAudios.add(mixAudio);
        mEditListLock.unlock();
    }

    public void pausePlay() {
        try {
            // Status changes first so the decode loop exits on its next check before the track is
            // stopped and the streams closed.
            PLAY_STATUS = STATUS_PAUSE;
            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
            }
            // Closing the streams here forces the next startPlay to reopen them at the new
            // playhead through initMixAudioData.
            closeInputStream();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void closeInputStream() {
        if (mMixAudios == null || mMixAudios.isEmpty()) {
            return;
        }
        for (MixAudio mixAudio : mMixAudios) {
            // Streams are closed but left attached to the clips; startPlay replaces them with
            // fresh ones.
            InputStream inputStream = mixAudio.getInputStream();
            if (inputStream == null) {
                continue;
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the first clip whose id matches and returns whether one was found; each return
     * path releases the lock itself.
     */
    public boolean removeMixAudio(long id) {
        mEditListLock.lock();
        if (mMixAudios == null || mMixAudios.isEmpty()) {
            mEditListLock.unlock();
            return false;
        }
        for (Iterator<MixAudio> iterator = mMixAudios.iterator(); iterator.hasNext(); ) {
            MixAudio mixAudio = iterator.next();
            if (mixAudio.getId() == id) {
                //用iterator.remove()不会报并发异常
                iterator.remove();
                mEditListLock.unlock();
                return true;
            }
        }
        mEditListLock.unlock();
        return false;
    }

    public boolean isEmpty() {
        return mMixAudios == null || mMixAudios.isEmpty();
    }

    /**
     * 完全释放混音资源
     */
    public void release() {
        // The stream is only stopped, released and cleared when the track is initialized.
        PLAY_STATUS = STATUS_STOP;
        closeInputStream();
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Does nothing until startPlay has created a track.
     */
    public void setVolume(float gain) {
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(gain);
        }
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * 混合多个原始音频两，如十六位44.1khz
     *
     * @param audioDatas 音频片段数据集合
     * @return 合并后的数据
     */
    public byte[] mixRawAudioBytes(byte[][] audioDatas) {
        if (audioDatas == null || audioDatas.length == 0) {
            return null;
        }
        // A single buffer is returned as the same array, not a copy.
        if (audioDatas.length == 1) {
            return audioDatas[0];
        }
        int maxLen = 0;
        for (byte[] audioData : audioDatas) {
            if (maxLen < audioData.length) {
                maxLen = audioData.length;
            }
        }
        // Each input is treated as one 16-bit channel and the samples are interleaved, not summed:
        // inputs A0A1A2A3 and B0B1B2B3 become A0A1B0B1A2A3B2B3, since sample i of channel j goes
        // to i*channelLen + j*2.
        int channelLen = audioDatas.length;
        byte[] dest = new byte[maxLen * channelLen];
        for (int i = 0; i != maxLen; i += 2) { //延byte方向走，一次两个,而在通道方向一次一个
            for (int j = 0; j != channelLen; j++) {
                int index = i * channelLen + j * 2;
                dest[index] = audioDatas[j][i];
                dest[index + 1] = audioDatas[j][i + 1];
            }
        }
        return dest;
    }

    public int getAudioType() {
        return audioType;
    }

    public List<MixAudio> getMixAudios() {
        return mMixAudios;
    }

    class MixAudioDecodeThread extends Thread {

        @Override
        public void run() {
            super.run();

            // Every clip buffer has this length, so all inputs to mixRawAudioBytes are the same
            // size.
            int bytesPerFrame = mPcmAnalyser.bytesPerFrame();
            while (PLAY_STATUS == STATUS_PLAY) {
                byte[] readBytes = new byte[bytesPerFrame];
                // The list is read here under mEditListLock, so the size matches what the loop
                // below sees.
                mEditListLock.lock();
                // One slot per clip so the interleaved output keeps each clip in a fixed channel
                // position, even when the clip contributes only silence.
                byte[][] needMixDatas = new byte[mMixAudios.size()][];
                int pos = 0;
                for (MixAudio mixAudio : mMixAudios) {
                    // A clip outside its range still gets a zeroed frame so the channel count in
                    // the output does not change.
                    if (mCurrentTime < mixAudio.getStartTime() || mCurrentTime > mixAudio.getEndTime()) {
                        LogUtil.i(TAG, "不在播放时间范围内:currentTime is " + mCurrentTime + ",startTime is " + mixAudio.getStartTime() + ",endTime is " + mixAudio.getEndTime());
                        needMixDatas[pos] = new byte[bytesPerFrame];
                        pos++;
                        continue;
                    }
                    InputStream inputStream = mixAudio.getInputStream();
                    try {
                        if (inputStream == null || inputStream.read(readBytes) == -1) {
                            //没有读到数据，就填充空
                            needMixDatas[pos] = new byte[bytesPerFrame];
                            LogUtil.i(TAG, "写入空白数据：" + (inputStream != null ? inputStream.available() : 0));
                        } else {
                            //正常读取数据
                            needMixDatas[pos] = Arrays.copyOf(readBytes, bytesPerFrame);
                            LogUtil.i(TAG, "正常写入数据：" + inputStream.available());
                        }
                    } catch (IOException e) {
                        LogUtil.i(TAG, "audioTrack抛出异常:" + e.getMessage());
                        e.printStackTrace();
                        needMixDatas[pos] = new byte[bytesPerFrame];
                    }
                    pos++;
                }
                // The lock is released before mixing and writing so a blocking write does not hold
                // up list edits.
                mEditListLock.unlock();
                byte[] resultBytes = mixRawAudioBytes(needMixDatas);
                // A null result comes only from an empty list; the loop then goes round again
                // without writing until the status changes.
                if (resultBytes == null) {
                    continue;
                }
                try {
                    if (mAudioTrack != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < resultBytes.length; i++) {
                            stringBuilder.append(resultBytes[i]);
                        }
                        LogUtil.i(TAG, "audioTrack写入数据:" + stringBuilder.toString());
                        // In stream mode this write can block until the track has room, which
                        // paces the loop to playback speed.
                        mAudioTrack.write(resultBytes, 0, resultBytes.length);
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "audioTrack抛出异常:" + e.getMessage());
                    e.printStackTrace();
                    // Any failure while writing ends this thread; playback stays stopped until
                    // startPlay starts a new one.
                    break;
                }
            }
        }
    }

}
