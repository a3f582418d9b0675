/*
 * Runs a SoundTouch tempo and pitch change on an audio file off the main thread. execute takes one
 * Parameters object, doInBackground passes the first one to doSoundTouchProcessing, and the
 * optional listener is told whether it succeeded or failed.
 */
package com.renrovan.topgamers.modules.soundtouch;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 异步的音频编辑
 */
public class ProcessTask extends AsyncTask<ProcessTask.Parameters, Integer, Long> {
    /**
     * This is a non-static inner class, so an instance must be created through an existing task,
     * as task.new Parameters().
     */
    public final class Parameters
    {
        String inFileName;
        String outFileName;
        float  tempo;
        float  pitch;
        SoundTouchUtils.OnTranformListener onTranformListener;
    }

    /**
     * 音频编辑的操作
     */
    public final long doSoundTouchProcessing(Parameters params)
    {
        // Locking on the SoundTouch class lets only one file be processed at a time, across all
        // tasks.
        synchronized (SoundTouch.class){
            SoundTouch st = new SoundTouch();
            st.setTempo(params.tempo);
            st.setPitchSemiTones(params.pitch);

            Log.i("SoundTouch", "process file " + params.inFileName);
            long startTime = System.currentTimeMillis();

            int res = st.processFile(params.inFileName, params.outFileName);
            float duration = (System.currentTimeMillis() - startTime) * 0.001f;

            Log.i("SoundTouch", "process file done, duration = " + duration);
            // A nonzero result from processFile means failure. The callbacks run on the background
            // thread, and the method returns 0 either way.
            if (res != 0)
            {
                if(params.onTranformListener != null){
                    params.onTranformListener.onTransformFailed();
                }
            }
            else{
                if(params.onTranformListener != null){
                    params.onTranformListener.onTransformComplete();
                }
            }

            return 0;
        }


    }

    @Override
    protected Long doInBackground(Parameters... params) {
        return doSoundTouchProcessing(params[0]);
    }
}
