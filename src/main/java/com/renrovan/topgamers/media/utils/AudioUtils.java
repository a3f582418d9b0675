/*
 * Builds Android audio capture and encoding objects from an AudioConfiguration, and checks audio
 * on the device and in files. The minimum recorder buffer size from getRecordBufferSize is reused
 * in three places: as the probe's read size, as the AudioRecord buffer, and as the encoder's
 * maximum input size. The mic probe creates a recorder, starts it, reads from it once and releases
 * it. The file check reads the audio track format through MediaMetadata.
 */
package com.renrovan.topgamers.media.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.renrovan.topgamers.media.configuration.AudioConfiguration;
import com.renrovan.topgamers.media.data.MediaMetadata;

public class AudioUtils {
    /**
     * Returns true only if a recorder can be built and started, and its first read returns zero or
     * more bytes; every caught exception turns into false.
     */
    public static boolean checkMicSupport(AudioConfiguration configuration){
        int bufferSize = getRecordBufferSize(configuration);
        // getMinBufferSize reports unsupported parameters with negative error codes, so a
        // non-positive size means the configuration cannot be recorded.
        if(bufferSize<=0){
            return false;
        }
        byte[] buffer = new byte[bufferSize];
        boolean support = false;
        AudioRecord audioRecord;
        try {
            audioRecord = getAudioRecord(configuration);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        try {
            audioRecord.startRecording();
            if(audioRecord.read(buffer, 0, bufferSize)>=0){
                support = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Release runs whether or not recording succeeded, so the microphone is freed even after a
        // failed start or read.
        try {
            audioRecord.release();
        }catch (Exception e){
            e.printStackTrace();
        }


        return support;
    }
    public static int getRecordBufferSize(AudioConfiguration configuration){
        // Channel count 2 maps to the stereo mask, and any other count maps to mono.
        return AudioRecord.getMinBufferSize(
                configuration.frequency, configuration.channelCount==2? AudioFormat.CHANNEL_CONFIGURATION_STEREO:AudioFormat.CHANNEL_CONFIGURATION_MONO, configuration.encoding
        );
    }
    public static AudioRecord getAudioRecord(AudioConfiguration configuration){
        int sampleRate = configuration.frequency;
        int audioFormat = configuration.encoding;
        int channels = configuration.channelCount==2? AudioFormat.CHANNEL_CONFIGURATION_STEREO:AudioFormat.CHANNEL_CONFIGURATION_MONO;
        // With aec set, the voice-communication source is used instead of the plain microphone.
        int audioSource = configuration.aec? MediaRecorder.AudioSource.VOICE_COMMUNICATION:MediaRecorder.AudioSource.MIC;
        return new AudioRecord(audioSource, sampleRate, channels, audioFormat, getRecordBufferSize(configuration));
    }

    public static MediaFormat createAudioFormatByConfiguration(AudioConfiguration configuration){
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(configuration.mime, configuration.frequency, configuration.channelCount);
        if(configuration.mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)){
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, configuration.aacProfile);
        }
        // maxBps is multiplied by 1024, so a value of 64 becomes a bit rate of 65536.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, configuration.maxBps * 1024);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, configuration.frequency);
        // The maximum input size equals the recorder's minimum buffer size for the same
        // parameters.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AudioUtils.getRecordBufferSize(configuration));
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, configuration.channelCount);
        return mediaFormat;
    }

    /**
     * Returns true only when the file's audio track has exactly 2 channels at 44100 Hz; a file
     * with no audio format returns false.
     */
    public static boolean checkAudioFormatStandard(String videoPath){
        MediaMetadata mediaMetadata = new MediaMetadata();
        mediaMetadata.setPath(videoPath);
        MediaFormat format = mediaMetadata.getAudioFormat();
        if(format==null){
            return false;
        }
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if(channelCount==2&&sampleRate==44100){
            return true;
        }
        return false;
    }
}
