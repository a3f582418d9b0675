/*
 * Decodes the first audio track of a media file into raw PCM bytes and writes them to a file on a
 * background thread. getInstance returns one shared instance. audioFile2Pcm first sets up the
 * extractor and decoder on the caller's thread. It then hands that pair to a Flowable whose body
 * feeds compressed samples in, appends decoded output to the file, and releases both objects in a
 * finally block. The outcome is reported only through log lines delivered on the main thread.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.media.utils.MediaUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.reactivestreams.Subscription;

/**
 * Singleton holding one decoder and one extractor in fields; each running audioFile2Pcm loop
 * works on the pair captured when its call set them up.
 */
public class MusicTranscodeUtils {
    /**
     * Used as the log tag in the subscriber callbacks below.
     */
    private final String TAG = getClass().getSimpleName();

    private MusicTranscodeUtils() {
    }

    /**
     * Holder idiom: the instance is built when MusicTranscodeUtilsInner is first loaded, which
     * happens on the first getInstance call, and JVM class initialisation runs that only once.
     */
    public static MusicTranscodeUtils getInstance() {
        return MusicTranscodeUtilsInner.instance;
    }

    private static class MusicTranscodeUtilsInner {
        private static final MusicTranscodeUtils instance = new MusicTranscodeUtils();
    }

    private MediaCodec mDecoder;
    private MediaExtractor mExtractor;

    /**
     * @param audioPath  音频文件
     * @param outputPath 输出Pcm文件
     */
    public void audioFile2Pcm(String audioPath, final String outputPath) {
        try {
            // Picks the first track whose MIME starts with "audio/" and selects it, so
            // readSampleData later returns only that track's samples. The decoder is configured
            // with no surface, no crypto and flags 0, which is decode mode.
            mExtractor = MediaUtil.createExtractor(audioPath);
            mDecoder = null;
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    mExtractor.selectTrack(i);
                    mDecoder = MediaCodec.createDecoderByType(mime);
                    mDecoder.configure(mediaFormat, null, null, 0);
                    break;
                }
            }
            // With no audio track, the extractor is released and the method returns before any
            // Flowable is created, so nothing is logged.
            if (mDecoder == null) {
                if (mExtractor != null) {
                    mExtractor.release();
                    mExtractor = null;
                }
                return;
            }
            // start must follow configure and precede any dequeue call in the loop.
            mDecoder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The loop works on the decoder and extractor captured here, so a later call that
        // replaces the fields does not affect it.
        final MediaCodec decoder = mDecoder;
        final MediaExtractor extractor = mExtractor;
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) {
                MediaCodec mDecoder = decoder;
                MediaExtractor mExtractor = extractor;
                // Legacy buffer-array API: indices returned by the dequeue calls index into these
                // arrays.
                ByteBuffer[] inputBuffers = mDecoder.getInputBuffers();
                ByteBuffer[] outputBuffers = mDecoder.getOutputBuffers();

                FileOutputStream fos = null;
                try {
                    // The file is created if missing; FileOutputStream then truncates existing
                    // content, so each run overwrites the previous PCM output.
                    File file = new File(outputPath);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    fos = new FileOutputStream(outputPath);

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                try {
                while (true) {
                    // The timeout is 12000 microseconds, i.e. 12 ms. A negative index means no
                    // input buffer is free yet, and the pass goes straight to the output side.
                    int inputIndex = mDecoder.dequeueInputBuffer(12000);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputIndex];
                        int sampleSize = mExtractor.readSampleData(buffer, 0);

                        // readSampleData returns a negative size once the selected track is
                        // exhausted; queuing an empty buffer flagged END_OF_STREAM tells the
                        // decoder to flush what it holds.
                        if (sampleSize < 0) {
                            mDecoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            // The sample time becomes the presentation timestamp, and advance
                            // moves on only after the current sample has been queued.
                            mDecoder.queueInputBuffer(inputIndex, 0, sampleSize, mExtractor.getSampleTime(), 0);
                            mExtractor.advance();
                        }
                    }

                        // At most one output buffer is drained per pass, whether or not an input
                        // buffer was obtained.
                        int outputIndex = mDecoder.dequeueOutputBuffer(bufferInfo, 12000);

                        switch (outputIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                // After OUTPUT_BUFFERS_CHANGED the earlier array is stale, so it
                                // is fetched again before the next real output index is used.
                                outputBuffers = mDecoder.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                // Copies bufferInfo.size bytes from the buffer; for example, size
                                // 4096 appends a 4096-byte chunk to the file. clear resets
                                // position and limit before the buffer returns to the codec.
                                ByteBuffer outBuffer = outputBuffers[outputIndex];
                                byte[] chunkPCM = new byte[bufferInfo.size];
                                outBuffer.get(chunkPCM);
                                ((Buffer) outBuffer).clear();
                                try {
                                    fos.write(chunkPCM);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                // Returns the buffer to the codec with render false; the decoder
                                // has a fixed pool, so unreleased buffers would stall it.
                                mDecoder.releaseOutputBuffer(outputIndex, false);
                                break;
                        }

                        // Any nonzero flags value, not only END_OF_STREAM, emits true and ends the
                        // loop.
                        if (bufferInfo.flags != 0) {
                            e.onNext(true);
                            break;
                        }
                }
                } finally {
                    // Runs on both normal exit and exception, so the captured decoder and
                    // extractor are stopped and released in either case.
                    mDecoder.stop();
                    mDecoder.release();
                    mExtractor.release();
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, so the one value is delivered with no further
                        // request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Logged once per decode that reached a nonzero output flag.
                        LogUtil.i(TAG, "translate success" + outputPath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Exceptions thrown from the subscribe body, such as codec state errors,
                        // end up here and are only logged.
                        LogUtil.i(TAG, "translate error" + outputPath);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
