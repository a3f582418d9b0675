/*
 * Records microphone audio, encodes it and writes the encoded samples to a FileMuxer using two
 * threads. The constructor picks an encoder and configures it for 44.1 kHz mono at 128 kbit/s with
 * the AAC LC profile, then opens the first audio source that initializes. When started, run()
 * launches AudioThread, which reads PCM into encoder input buffers while this thread drains
 * encoder output into the muxer. The two threads share myQuit, framesCnt and lock. Callers end
 * recording with quit(), then awaitQuit(), then release(). pauseRecording and resumeRecording stop
 * writes and shift timestamps so paused time leaves no gap.
 */
package com.renrovan.topgamers.floatserver;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.renrovan.topgamers.floatserver.utils.ConfigInfo;
import com.renrovan.topgamers.floatserver.utils.FileMuxer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecorder extends Thread {

    private static String TAG = "ScreenRecorder-audio";


    /**
     * Each dequeueOutputBuffer call in drainEncoder waits at most 10,000 µs, i.e. 10 ms, for
     * encoded output.
     */
    private static final int TIMEOUT_US = 10000;

    byte[] chunkAudio;
    byte[] configbyte;
    int outBitSize;
    int outPacketSize;

    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    private MediaCodec mEncoder;
    private boolean mMuxerStarted = false;
    private FileMuxer mMuxer;
    /**
     * Volatile because setConfInfo and updateConf write it from the caller's thread while run()
     * reads it when creating the capture thread.
     */
    private volatile ConfigInfo cf = null;

    /**
     * Shared with AudioThread. Setting it through quit() ends the capture loop, the wait loop in
     * run() and the polling loop in drainEncoder.
     */
    private AtomicBoolean myQuit = new AtomicBoolean(false);

    /**
     * 用于标识是否发来新的帧，如果没有新的帧进行休眠
     */
    private AtomicInteger framesCnt = new AtomicInteger(0);

    /**
     * Track index returned by the muxer on the first output-format change; stays -1 until then.
     */
    private int mAudioTrackIndex = -1;

    /**
     * True once an encoder matching mimeType was found; when false, run() starts nothing and only
     * counts down the latch.
     */
    private boolean support = false;
    private AudioRecord audioRecorder = null;
    private AudioManager audioManager = null;


    private int sampleRate = 0;
    public int samples_per_frame = 1024;


    /**
     * Tried in this order by the constructor; the first one whose AudioRecord reaches
     * STATE_INITIALIZED is kept.
     */
    private static final int[] AUDIO_SOURCES = new int[]{
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION
    };

    /**
     * Monitor shared with AudioThread: notifyDrain and quit() notify it, and run() waits on it
     * while framesCnt is not positive.
     */
    private Object lock = new Object();
    /**
     * One count for the drain loop in run() and one for AudioThread; awaitQuit returns only after
     * both have been taken.
     */
    private CountDownLatch quited = new CountDownLatch(2);



    int FRAMES_PER_BUFFER = 25;

    /**
     * Smallest AudioRecord buffer in bytes for 44.1 kHz mono 16-bit PCM, used as the capture
     * buffer size.
     */
    int min_buffer_size;

    public AudioRecorder(Context context, FileMuxer muxer, String mimeType, int frameRate,
                         int channelCount) {
        super();
        // Any failure in setup is logged and clears support. support may still be true while
        // audioRecorder is null, and run() will fail on it.
        try {
            mBufferInfo = new MediaCodec.BufferInfo();
            mMuxerStarted = false;
            isPause = false; // 默认录屏的时候是不暂停的。false 不暂停
            myQuit = new AtomicBoolean(false);
            framesCnt = new AtomicInteger(0);
            mAudioTrackIndex = -1;
            support = false;
            audioRecorder = null;
            audioManager = null;
            sampleRate = 0;
            samples_per_frame = 1024;
            lock = new Object();
            quited = new CountDownLatch(2);
            this.mMuxer = muxer;

            // The same rate goes into the encoder format and into each AudioRecord, so the PCM fed
            // to the encoder matches its configured rate.
            sampleRate = 44100;

            List<String> supportedAudioEncoders = getEncoderNamesForType(mimeType);

            if (supportedAudioEncoders.size() > 0) {
                support = true;
                // get(0) is the last matching codec in MediaCodecList order, because
                // getEncoderNamesForType pushes each name to the front of the list.
                mEncoder = MediaCodec.createByCodecName(supportedAudioEncoders.get(0));
                audioFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
                audioFormat.setInteger("channel-mask", AudioFormat.CHANNEL_IN_MONO);
                // Overrides the channelCount passed to createAudioFormat, so the encoder is always
                // set up for one channel, matching the CHANNEL_IN_MONO capture.
                audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

                mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                // The encoder starts before any audio source is opened, so it is running even if
                // every source fails below.
                mEncoder.start();
                Log.d(TAG, "audio mEncoder start");

                min_buffer_size = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                Log.d(TAG, "AudioRecord.getMinBufferSize=" + min_buffer_size);
                for (int source : AUDIO_SOURCES) {
                    try {
                        Log.d(TAG, "source=" + source);
                        audioRecorder = new AudioRecord(source, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, min_buffer_size);
                        Log.d(TAG, "AudioRecord create");
                        // An AudioRecord that was constructed but did not initialize is released
                        // here, freeing its native resources before the next source is tried.
                        if ((audioRecorder != null) && (audioRecorder.getState() != AudioRecord.
                                STATE_INITIALIZED)) {
                            audioRecorder.release();
                            audioRecorder = null;
                        }
                    } catch (Exception e) {
                        audioRecorder = null;
                        Log.d(TAG, "AudioRecord create error" + e.getLocalizedMessage());
                    }
                    // Stops at the first working source; if all five sources fail, audioRecorder
                    // stays null.
                    if (audioRecorder != null) break;
                }
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            } else {
                support = false;
            }

        } catch (Exception e) {
            Log.d(TAG, "AudioRecord error" + e.getLocalizedMessage());
            support = false;
        }
        // Without support the capture thread will not start, so its count is taken here.
        if (!support) {
            quited.countDown();
        }

    }

    /**
     * Call before start(). run() hands the current cf to AudioThread, which reads cf.audioEnabled
     * on each frame. If cf was never set, that read throws on every frame, and the inner catch
     * logs it and drops the frame.
     */
    public void setConfInfo(ConfigInfo cf) {
        this.cf = cf;
        Log.d(TAG, "audio recorder.....setMicrophoneMute=" + cf.audioEnabled);
    }

    /**
     * Collects encoders whose names start with "OMX." and that list mimeType among their types,
     * compared ignoring case. Each codec is added at most once because the inner loop breaks on
     * its first match. push inserts at the front, so the list runs in reverse codec order; an
     * empty list means no such encoder exists.
     */
    private List<String> getEncoderNamesForType(String mimeType) {
        List<String> encoderNames = new LinkedList<>();
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder() || !codecInfo.getName().startsWith("OMX.")) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    ((LinkedList<String>) encoderNames).push(codecInfo.getName());
                    break;
                }
            }
        }
        return encoderNames;
    }

    @Override
    public void run() {
        try {
            // Without support nothing is started, and the finally block's count-down together with
            // the constructor's completes the latch.
            if (support) {
                framesCnt.set(0);
                // The capture thread gets this object's encoder, lock, counter and quit flag, so
                // both threads see the same frame count and stop on the same flag.
                audioThread = new AudioThread(audioRecorder, cf, quited, mEncoder, lock, framesCnt, myQuit);
                audioThread.start();
                while (!myQuit.get()) {
                    // Waits only while no frame is pending; quit() also notifies the lock, so the
                    // wait ends when recording stops. If quit wakes it with a count of 0, the
                    // decrement below takes the count to -1 and the loop then ends on the quit
                    // flag.
                    if (framesCnt.get() <= 0 && !myQuit.get()) {
                        try {
                            synchronized (lock) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    framesCnt.decrementAndGet();
                    // drainEncoder keeps polling while quit is not requested, sleeping 10 ms after
                    // each empty poll. Once entered, it returns only after quit() is followed by
                    // an empty poll, or when an end-of-stream buffer arrives.
                    drainEncoder(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d(TAG, "AudioRecorder 结束拉 prepare release...");
            quited.countDown();
        }
    }

    AudioThread audioThread;

    /**
     * Call only after awaitQuit(). Both threads use mEncoder until they end, and calls on a
     * released or nulled codec fail. This also resets audioPresentationTimeUsLast, so the
     * monotonic check in getPTSUs starts over.
     */
    public void release() {
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

        audioPresentationTimeUsLast = 0;
    }

    public void quit() {
        myQuit.set(true);
        // Wakes the drain loop even when the capture thread has stopped sending frames.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Blocks until both counts are taken. When the recorder has no support, the constructor and
     * run() supply the two counts, so the thread must still have been started for this to return.
     */
    public void awaitQuit() throws InterruptedException {
        quited.await();
    }

    /**
     * Every call here passes false; end of input reaches the encoder as the end-of-stream buffer
     * queued by AudioThread.
     */
    private void drainEncoder(boolean endOfStream) {

        if (endOfStream) {
            mEncoder.signalEndOfInputStream();
        }

        // Kept in a local variable because the array is fetched again when the codec reports
        // INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet; stop draining once quit was requested
                try {
                    if (!myQuit.get()) {
                        Thread.sleep(10);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an mEncoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                // A track can only be added once the encoder reports its output format. An encoded
                // sample that arrives before this point hits the "muxer hasn't started" exception
                // below.
                MediaFormat newFormat = mEncoder.getOutputFormat();
                // now that we have the Magic Goodies, start the muxer
                mAudioTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (encoderStatus < 0) {
                // let's ignore it
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    // While paused, output is still dequeued and released but not written. The
                    // written timestamp comes from getPTSUs() rather than the encoder, so paused
                    // time can be removed from the file timeline.
                    if (!isPause) {
                        mBufferInfo.presentationTimeUs = getPTSUs();
                        mMuxer.writeSampleData(mAudioTrackIndex, encodedData, mBufferInfo);
                        audioPresentationTimeUsLast = mBufferInfo.presentationTimeUs;
                    }
                }
                // Every dequeued buffer, written or not, is given back here; otherwise the encoder
                // runs out of output buffers and stalls.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                // This flag is set on output once the encoder has consumed AudioThread's empty
                // end-of-stream input, and it ends this drain.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // out of while
                }
            }
        }
    }

    /***
     * 写入7字节的ADTS头
     *
     0: Selects Main Audio Profile ==1
     1: Selects Low Complexity Object Type　==2
     2: Selects SSR Object Type ==3
     3: reserved ==4
     在conf中作为5bits存储时，得+1，和上面Profile中的数值作为界限来分区
     * @param packet
     * @param packetLen
     */
    private void addADTStoPacket(byte[] packet, int packetLen) {
        // fill in ADTS data
        packet[0] = (byte) 0xFF; //11111111     = syncword
        packet[1] = (byte) 0xF9; //1111 1 00 1  = syncword+MPEG-2+layer+protectionabsent
        packet[2] = (byte) (0b01010000); //01 0100 00 = profile(2)+sampling_freq(4)+private(1)+channel_cfg(3)...同时代表0010 1100 高4位是44.1k的选择，低4位是前一个高1直接再跟上
        packet[3] = (byte) (0b01000000 + (packetLen >> 11)); //0100 00 00=.....channel_cfg(3)高2位补齐,+00  + 后面的11位 packetlenth
        // packetLen is spread over three bytes. Its bits above the low 11 go into byte 3, bits 10
        // to 3 into byte 4, and bits 2 to 0 into the top of byte 5. For packetLen 1000 those parts
        // are 0, 125 and 0 before the fixed bits are added.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }


    /**
     * 前一个音频BUFF的时间
     */
    private long audioPresentationTimeUsLast = 0;
    private MediaFormat audioFormat;

    /**
     * @return
     */
    protected long getPTSUs() {
        // Returns the clock in microseconds minus offsetPTSUs. If that is below the last written
        // time, the offset is lowered by the gap so this value and later ones catch up. Example:
        // with a last time of 5,000,000 and a raw result of 4,990,000, the offset drops by 10,000
        // and 5,000,000 is returned, equal to the previous time rather than past it.
        long result = System.nanoTime() / 1000L - offsetPTSUs;
        // presentationTimeUs should be monotonic
        // otherwise muxer fail to write
        if (result < audioPresentationTimeUsLast) {
            long diff = audioPresentationTimeUsLast - result;
            offsetPTSUs -= diff;
            result += diff;
        }
        return result;
    }

    private boolean isPause = false;
    /**
     * Microseconds taken off every timestamp: pause spans added by resumeRecording, minus the
     * corrections made in getPTSUs.
     */
    private long offsetPTSUs = 0;

    /**
     * Clock time in µs when the pending pause began; 0 means no pause is pending.
     */
    private long mLastPausedTimeUs = 0;

    /**
     * A second call before resume moves the start to the later time, so only the span from that
     * call onward is subtracted.
     */
    void pauseRecording() {
        isPause = true;
        mLastPausedTimeUs = System.nanoTime() / 1000L;
    }


    void resumeRecording() {
        // Example: a pause at 10,000,000 µs and a resume at 13,000,000 µs add 3,000,000 to
        // offsetPTSUs, so the next timestamp continues from about 10,000,000 instead of jumping 3
        // s. Without a pending pause, only isPause is cleared.
        if (mLastPausedTimeUs != 0) {
            long unPausedTimeUs = System.nanoTime() / 1000L;
            // The offset is added to, so every pause gap is subtracted.
            offsetPTSUs += unPausedTimeUs - mLastPausedTimeUs;
            mLastPausedTimeUs = 0;
        }
        isPause = false;
    }

    /**
     * Can be called while recording: the capture thread's volatile cf is replaced, so the mute
     * check uses the new audioEnabled from its next read. Before run() creates that thread, only
     * this object's cf changes, and run() passes it on.
     */
    public void updateConf(ConfigInfo cf) {
        this.cf = cf;
        if (audioThread != null) {
            audioThread.updateConf(cf);
        }
    }
    String outAudioFileName;

    /**
     * Replaces every "record" in outAudioFileName with "upload", including any in the directory
     * part; for example, dir/record_1.aac becomes dir/upload_1.aac.
     */
    public String copyFileName() {
        return outAudioFileName.replace("record","upload");
    }

    public void copy() {
    }

    /**
     * Capture side: reads PCM from the AudioRecord into encoder input buffers until the shared
     * quit flag is set. It then queues an end-of-stream buffer, frees the AudioRecord and counts
     * down the latch.
     */
    static class AudioThread extends Thread {
        private volatile ConfigInfo cf;
        private AudioRecord audioRecord;
        public int samples_per_frame = 1024;
        private AtomicBoolean myQuit;
        private Object lock;
        private AtomicInteger  framesCnt;
        private CountDownLatch quited = null;
        private MediaCodec mEncoder;
        long audioPresentationTimeUsLast = 0;

        public AudioThread(AudioRecord audioRecord, ConfigInfo cf,
                           CountDownLatch quited, MediaCodec mEncoder, Object lock,
                           AtomicInteger framesCnt,AtomicBoolean myQuit) {
            this.audioRecord = audioRecord;
            this.cf = cf;
            this.quited = quited;
            this.mEncoder = mEncoder;
            this.lock = lock;
            this.myQuit = myQuit;
            this.framesCnt = framesCnt;
        }

        @Override
        public void run() {
            try {
                audioRecord.startRecording();
                // AudioRecord.read(ByteBuffer, int) needs a direct buffer. samples_per_frame is
                // used as a byte count here, so each read takes up to 1024 bytes, at most 512
                // 16-bit mono samples.
                ByteBuffer buf = ByteBuffer.allocateDirect(samples_per_frame);
                // Heap buffer of zeros that is copied over the captured bytes when audio is
                // disabled.
                ByteBuffer zeroBuf = ByteBuffer.allocate(samples_per_frame);
                byte[] allByte = new byte[samples_per_frame];
                Arrays.fill(allByte, (byte) 0);
                zeroBuf.put(allByte);
                while (!myQuit.get()) {
                    buf.clear();
                    int readBytes = audioRecord.read(buf, samples_per_frame);
                    if (readBytes > 0) {
                        try {
                            // read() leaves the buffer position unchanged, so it is moved to the
                            // byte count by hand; the flip below then limits the buffer to exactly
                            // the bytes read.
                            buf.position(readBytes);
                            // 静音时用全零数据替换读到的音频
                            if (!cf.audioEnabled) {
                                // Example with 800 bytes read: zeroBuf is flipped to [0, 800), buf
                                // is cleared and receives 800 zero bytes, and buf ends at the same
                                // position real data would.
                                zeroBuf.position(readBytes);
                                zeroBuf.flip();
                                buf.clear();
                                buf.put(zeroBuf);
                            }
                            buf.flip(); //limit to 读到的长度大小。从写模式转化为读模式 position数据从0开始
                            sendDataEncode(buf, readBytes);
                        } catch (Throwable e) {
                            Log.e(TAG, "_offerAudioEncoder exception,e=" + Log.getStackTraceString(e));
                            e.printStackTrace();
                        }
                    }
                    // Signals the drain thread after every read attempt, including ones that
                    // returned no data or an error code.
                    notifyDrain();
                }
                // After quit, an empty input carrying the end-of-stream flag tells the encoder
                // that no more audio follows, and the extra notify lets the drain side run again.
                sendDataEncode(null, 0);
                notifyDrain();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
                // The latch counts down whether or not audioRecord was null.
                quited.countDown();
            }
        }
        private void notifyDrain() {
            framesCnt.incrementAndGet();
            synchronized (lock) {
                lock.notifyAll();
            }
        }


        /**
         *
         * @param buffer
         * @param length The number of samples to output.
         */
        private void sendDataEncode(ByteBuffer buffer, int length) {
            // dequeueInputBuffer(-1) blocks until the encoder frees an input buffer, so capture
            // runs no faster than encoding. length is the byte count given to queueInputBuffer; 0
            // or less queues an empty end-of-stream buffer.
            ByteBuffer[] inputBuffers = mEncoder.getInputBuffers();
            int index = mEncoder.dequeueInputBuffer(-1);//获取可用的输入缓冲区索引
            if (index >= 0) {
                ByteBuffer inputBuffer = inputBuffers[index];
                inputBuffer.clear();
                if (buffer != null) {
                    // put copies the bytes of buffer from its position to the limit set by the
                    // earlier flip.
                    inputBuffer.put(buffer);
                }

                long presentationTimeUs = getPTSUs();
                if (length <= 0) {
                    // send EOS
                    mEncoder.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mEncoder.queueInputBuffer(index, 0, length, presentationTimeUs, 0);

                }
            }
        }

        /**
         * audioPresentationTimeUsLast is never written in this class, so the raw clock in
         * microseconds is returned. The drain side replaces these times with its own getPTSUs
         * before writing.
         */
        protected long getPTSUs() {
            long result = System.nanoTime() / 1000L;
            return (result < audioPresentationTimeUsLast) ?
                    result + (audioPresentationTimeUsLast - result): result;
        }

        public void updateConf(ConfigInfo cf) {
            this.cf = cf;
        }
    }
}
