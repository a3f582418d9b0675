package com.renrovan.topgamers.floatserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.renrovan.topgamers.floatserver.floatmanager.QFloatView;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating screen recorder: how a tap on record asks for its permissions, and its service
 * showing the float and going away.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatServerTest {

    @Test
    public void recordAsksForTheOverlayFirstThenForScreenCapture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowSettings.setCanDrawOverlays(false);
        FloatServerUtil.getInstance().onClickRecord(activity);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(100, overlay.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        FloatServerUtil.getInstance().onClickRecord(activity);
        assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theServiceShowsTheFloatAndTakesItAwayWhenDestroyed() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<QFloatViewService> controller = Robolectric.buildService(QFloatViewService.class).create().startCommand(0, 1);
        QFloatViewService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        service.showFloat(Activity.RESULT_OK, new Intent());
        assertTrue(hasFloat(windows));

        controller.destroy();
        assertFalse(hasFloat(windows));
    }

    private static boolean hasFloat(ShadowWindowManagerImpl windows) {
        for (android.view.View view : windows.getViews()) {
            if (view instanceof QFloatView && view.getVisibility() == android.view.View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
