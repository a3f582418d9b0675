/*
 * Turns a SoundType value into a pitch shift and starts a ProcessTask for one input file and one
 * output file. The listener given here is the one that task calls when it finishes.
 */
package com.renrovan.topgamers.modules.soundtouch;

/**
 * 编辑语音的工具类
 */
public class SoundTouchUtils {
    private static SoundTouchUtils instance = null;

    private SoundTouchUtils(){

    }

    /**
     * Creates the single shared instance on the first call.
     */
    public static SoundTouchUtils getInstance(){
        if (null == instance) {
            synchronized (SoundTouchUtils.class) {
                instance = new SoundTouchUtils();
            }
        }
        return instance;
    }

    /**
     * 对音频文件进行转换
     * int file_sq 音频类型
     *
     * */
    public void process(String input,String output,int file_sq,OnTranformListener onTranformListener) {
        try{
            ProcessTask task = new ProcessTask();
            ProcessTask.Parameters param = task.new Parameters();
            param.inFileName = input;
            param.outFileName = output;
            // 速度
            param.tempo = 1.0f;

            // Pitch is in semitones and tempo stays at 1.0. For example, TYPE_BABY's 12 semitones
            // raise the voice one octave, and TYPE_AWKWARD lowers it by 9. A type that matches no
            // case leaves pitch at its default of 0.0f, the same as TYPE_NORMAL.
            switch (file_sq){
                case SoundType.TYPE_NORMAL:
                    param.pitch = 0.0f;
                    break;
                case SoundType.TYPE_LOLI:
                    param.pitch = 3.0f;
                    break;
                case SoundType.TYPE_AWKWARD:
                    param.pitch = -9.0f;
                    break;
                case SoundType.TYPE_BABY:
                    param.pitch = 12.0f;
                    break;
                case SoundType.TYPE_CHILD:
                    param.pitch = 6.0f;
                    break;
            }

            param.onTranformListener = onTranformListener;

            // execute returns at once. An exception thrown while setting up or starting the task
            // is only printed, and the listener is not called in that case.
            task.execute(param);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface OnTranformListener{
        void onTransformComplete();
        void onTransformFailed();
    }
}
