/*
 * Drives CutMusicView with real touch events on a 1000×100 px layout and checks what its listener
 * reports on release. The start time is converted from pixels over the 60 s duration and held so
 * that the 15 s selection stays inside the music.
 */
package com.renrovan.topgamers.commen.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * 裁剪音乐：拖动选中片段时开始时间按宽度换算，且片段不能拖出音乐两端；松手报告开始时间和选中时长。
 */
@RunWith(RobolectricTestRunner.class)
public class CutMusicViewTest {

    /**
     * These start at −1, so a listener that never fires fails the assertions instead of matching a
     * default.
     */
    private long reportedStart = -1;
    private long reportedDuration = -1;

    private CutMusicView layoutView() {
        CutMusicView view = new CutMusicView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        view.setDuration(60000);
        view.setSelectDuration(15000);
        view.setStartTime(10000);
        view.setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
            @Override
            public void onSelectAreaChange(long startTime, long selectDuration) {
                reportedStart = startTime;
                reportedDuration = selectDuration;
            }
        });
        return view;
    }

    /**
     * Press, one move 10 ms later and release 20 ms later all share one down time, at the view's
     * vertical middle.
     */
    private void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void dragMovesSelectionByWidthRatio() {
        CutMusicView view = layoutView();
        // 100px of 1000px is a tenth of 60s
        drag(view, 500, 600);
        assertEquals(16000, reportedStart);
        assertEquals(15000, reportedDuration);
    }

    @Test
    public void dragStopsAtBothEnds() {
        CutMusicView view = layoutView();
        // 890 px is 53.4 s, which pushes the start to 63.4 s, so it is held at 60 − 15 = 45 s. The
        // drag back of −59.4 s is then held at 0.
        drag(view, 100, 990);
        assertEquals(45000, reportedStart);
        drag(view, 990, 0);
        assertEquals(0, reportedStart);
    }
}
