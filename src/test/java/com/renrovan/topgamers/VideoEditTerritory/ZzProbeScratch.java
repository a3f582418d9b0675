package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.activity.SelectImageActivity;
import com.renrovan.topgamers.VideoEditTerritory.activity.SelectPictureActivity;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.VideoEditTerritory.dialog.ChoiceFontStyleDialog;
import com.renrovan.topgamers.VideoEditTerritory.dialog.SpeechLoadingDialog;
import com.renrovan.topgamers.VideoEditTerritory.dialog.SpeechRecognitionDialog;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeScratch {
    @Test
    public void probe() throws Exception {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp4");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[100]); }
        Activity host = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        try { new ChoiceFontStyleDialog(host).show(); System.out.println("PROBE font ok"); } catch (Throwable t) { System.out.println("PROBE font " + t); t.printStackTrace(System.out); }
        try { new SpeechLoadingDialog(host).show(); System.out.println("PROBE loading ok"); } catch (Throwable t) { System.out.println("PROBE loading " + t); t.printStackTrace(System.out); }
        try { new SpeechRecognitionDialog(host).show(); System.out.println("PROBE speech ok"); } catch (Throwable t) { System.out.println("PROBE speech " + t); t.printStackTrace(System.out); }
        try { Robolectric.buildActivity(SelectPictureActivity.class, new Intent().putExtra("selectType", 1)).setup(); System.out.println("PROBE selpic ok"); } catch (Throwable t) { System.out.println("PROBE selpic " + t); t.printStackTrace(System.out); }
        try { System.out.println("PROBE lottie " + com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(host, "anzhu_02.json").getValue()); } catch (Throwable t) { System.out.println("PROBE lottie " + t); }
        try { Robolectric.buildActivity(RecordVideoTrimActivity.class, new Intent().putExtra("MP4PATH", f.getPath())).setup(); idle(); System.out.println("PROBE trim ok"); } catch (Throwable t) { System.out.println("PROBE trim " + t); t.printStackTrace(System.out); }
        try { RecordTrimBean b = new RecordTrimBean(); b.setVideoPath(f.getPath()); Robolectric.buildActivity(VideoEditActivity.class, new Intent().putExtra("intent_record_trim_data", b)).setup(); idle(); System.out.println("PROBE edit ok"); } catch (Throwable t) { System.out.println("PROBE edit " + t); t.printStackTrace(System.out); }
    }
    private static void idle() throws InterruptedException { for (int i = 0; i < 5; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); } }
}
