/*
 * Keeps the last 60 seconds of a video on a background thread. A clip more than one second longer
 * than 60 s is cut to its final 60 s; otherwise the file is copied whole. This object is passed to
 * both Utils calls as the OnCopyFileListener. Its onCopyFinished announces the output to the media
 * scanner and deletes the input once scanning completes.
 */
package com.renrovan.topgamers.floatserver;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.floatserver.utils.Utils;

import java.io.File;

public class CutVideoThread extends Thread implements Utils.OnCopyFileListener {

    private OnSaveVideoListener onSaveVideoListener;

    public interface OnSaveVideoListener{
        void onSaveVideoSuccess(double startTime,double endTime);
    }


    private final double CUT_TIME_DURATION = 60.00; //时间裁剪时长
    private String inputPath;
    private String outputPath;
    public CutVideoThread(String inputPath, String outputPath,OnSaveVideoListener onSaveVideoListener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.onSaveVideoListener = onSaveVideoListener;
    }



    @Override
    public void run() {
        super.run();
        try {
            double time = Utils.getPlayTime(inputPath);
            double startTime = 0;// start time
            double endTime = 0;
            // Example: a 90.5 s clip gives start 30.5 and end 90.5. A 61.0 s clip exceeds the cut
            // length by exactly 1, not more, so it is copied with end 61.0.
            if(time - CUT_TIME_DURATION > 1){//超过裁剪时长1秒以上才裁剪
                startTime = time - CUT_TIME_DURATION;
                endTime = startTime + CUT_TIME_DURATION;
            }else{
                endTime = time;
            }
            // startTime is 0 only when the clip was not long enough, since a cut always starts
            // past 1 s.
            if (startTime == 0){
                Utils.copyFile(inputPath,outputPath,this);
            }else{
                Utils.cutVideo(inputPath, outputPath, startTime, endTime,this);
            }
            // Reached only after the Utils call returns without an exception; any exception skips
            // the listener and is only printed.
            if(onSaveVideoListener != null){
                onSaveVideoListener.onSaveVideoSuccess(startTime,endTime);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCopyFinished() {
        Uri uri = Uri.fromFile(new File(outputPath));
        Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        TopGameApplication.getInstance().sendBroadcast(intentBroadcast);
        VideoSaveUtils.updateVideo(uri.getPath(), TopGameApplication.getInstance());
        // The input file is deleted only from the scan-completed callback, so the source stays
        // until the output has been scanned.
        MediaScannerConnection.scanFile(TopGameApplication.getInstance(), new String[]{
                outputPath
        }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Utils.delete(inputPath);
            }
        });
    }
}
