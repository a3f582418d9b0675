/*
 * Tests the floating recorder and the web float under Robolectric, with overlays allowed or
 * refused through ShadowSettings. One test follows the permission requests FloatServerUtil makes.
 * The others start QFloatViewService or QFloatWebViewService through ServiceControllers and use
 * shown to find their views among the windows ShadowWindowManagerImpl holds. They check what
 * appears, what a tap or drag does, and that destroying the service removes it. The web test also
 * binds the service to a WebActivity and drives it through that page's JsInterface.
 */
package com.renrovan.topgamers.floatserver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.activity.setting.JsInterface;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatView;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatViewService;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatWebEntryView;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatWebView;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatWebViewService;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating screen recorder: how a tap on record asks for its permissions, and its service
 * showing the float and going away; the web float a page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FloatServerTest {

    @Test
    public void recordAsksForTheOverlayFirstThenForScreenCapture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // With overlays refused, the first request is the overlay settings screen under request
        // code 100.
        ShadowSettings.setCanDrawOverlays(false);
        FloatServerUtil.getInstance().onClickRecord(activity);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(100, overlay.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // Each getNextStartedActivityForResult call removes the request it returns, so this one
        // sees only the second click, which skips the overlay step and asks with code 101.
        FloatServerUtil.getInstance().onClickRecord(activity);
        assertEquals(101, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theServiceShowsTheFloatAndTakesItAwayWhenDestroyed() {
        ShadowSettings.setCanDrawOverlays(true);
        // startCommand(0, 1) passes no flags and start id 1, and the service is expected to have
        // posted a foreground notification by then.
        ServiceController<QFloatViewService> controller = Robolectric.buildService(QFloatViewService.class).create().startCommand(0, 1);
        QFloatViewService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        // An OK result with an empty Intent is enough for the float view to be added to the window
        // manager.
        service.showFloat(Activity.RESULT_OK, new Intent());
        assertTrue(hasFloat(windows));
        // the first time, the float's tips show; a finger on "I know" puts them away
        QFloatView shownFloat = shown(windows, QFloatView.class);
        Touch.assertShows(shownFloat.findViewById(R.id.btn_record));
        Touch.tap(shownFloat.findViewById(R.id.btn_i_know));
        assertEquals(View.GONE, shownFloat.findViewById(R.id.fl_record_tips).getVisibility());
        assertTrue(shownFloat.findViewById(R.id.btn_record).isClickable());

        // Destroying through the controller runs the service's onDestroy, which must remove the
        // float from the windows.
        controller.destroy();
        assertFalse(hasFloat(windows));
    }

    @Test
    public void aPagesWebFloatShowsOpensThePageInLandscapeAndClosesWithItsService() {
        StandInServer.start();
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<QFloatWebViewService> controller = Robolectric.buildService(QFloatWebViewService.class).create();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Links bindService for QFloatWebViewService to this controller's binder, so binding from
        // the page reaches the service already created here.
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(),
                QFloatWebViewService.class), controller.get().onBind(new Intent()));
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        com.tencent.smtt.sdk.WebView page = activity.findViewById(R.id.webview);
        // The bridge object is fetched under the name JsInterface from the platform WebView that
        // sits as child 0 of the page's WebView.
        JsInterface bridge = (JsInterface) shadowOf((android.webkit.WebView) page.getChildAt(0)).getJavascriptInterface("JsInterface");

        // showFloatView takes a JSON object whose url becomes the web float's address.
        bridge.showFloatView("{\"url\":\"http://127.0.0.1/activity\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The call must start QFloatWebViewService and show the entry, and FloatWebServerUtil must
        // report that url as showing.
        assertEquals(QFloatWebViewService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        QFloatWebEntryView entry = shown(windows, QFloatWebEntryView.class);
        assertNotNull(entry);
        assertEquals("http://127.0.0.1/activity", FloatWebServerUtil.getInstance().getShowingWebUrl());

        // turned to landscape, as in a game, a tap on the entry opens the page in its own float
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // The configuration is dispatched to the entry after the rotation, so it has seen the
        // landscape state before the tap.
        entry.dispatchConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Touch.tap(entry.findViewById(R.id.btn_record));
        QFloatWebView web = shown(windows, QFloatWebView.class);
        assertNotNull(web);
        com.tencent.smtt.sdk.WebView floatPage = web.findViewById(R.id.webveiw);
        // The float's page must have loaded the url given to showFloatView, and the entry must be
        // hidden while the page is open.
        assertEquals("http://127.0.0.1/activity", shadowOf((android.webkit.WebView) floatPage.getChildAt(0)).getLastLoadedUrl());
        assertFalse(hasFloat(windows, QFloatWebEntryView.class));
        // its close takes the page away
        Touch.tap(web.findViewById(R.id.iv_close));
        assertFalse(hasFloat(windows, QFloatWebView.class));

        // onDestroy on the util must stop the service, and the controller's destroy must then
        // leave neither float in the windows.
        FloatWebServerUtil.getInstance().onDestroy();
        assertEquals(QFloatWebViewService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(hasFloat(windows, QFloatWebEntryView.class));
        assertFalse(hasFloat(windows, QFloatWebView.class));
    }

    @Test
    public void aWebFloatMadeInLandscapeOpensOnATapButNotAfterADrag() {
        ShadowSettings.setCanDrawOverlays(true);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        // Rotation is set before the service exists, so the entry is created in landscape from the
        // start.
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ServiceController<QFloatWebViewService> controller = Robolectric.buildService(QFloatWebViewService.class).create();
        controller.get().showFloat(Robolectric.buildActivity(Activity.class).setup().get(), "http://127.0.0.1/activity");
        View button = shown(windows, QFloatWebEntryView.class).findViewById(R.id.btn_record);

        // a finger moves the entry a little and lets go on it
        Touch.assertShows(button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Each step is an action and an offset: down at the button's centre, then move and release
        // 15 px right and down, 150 ms after the press.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 15}, {MotionEvent.ACTION_UP, 15}}) {
            MotionEvent event = MotionEvent.obtain(down, down + step[1] * 10, step[0], x + step[1], y + step[1], 0);
            // Sent through the float's root view, so the entry's own touch handling sees the whole
            // gesture.
            button.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the 15 px move, releasing on the button must open no web float.
        assertFalse(hasFloat(windows, QFloatWebView.class));

        // A plain tap afterwards does open it.
        Touch.tap(button);
        assertNotNull(shown(windows, QFloatWebView.class));
        controller.destroy();
    }

    private static boolean hasFloat(ShadowWindowManagerImpl windows) {
        return hasFloat(windows, QFloatView.class);
    }

    private static boolean hasFloat(ShadowWindowManagerImpl windows, Class<?> type) {
        return shown(windows, type) != null;
    }

    /**
     * Returns the first visible view of the type among the window manager's views, or null; hidden
     * floats count as absent.
     */
    private static <T> T shown(ShadowWindowManagerImpl windows, Class<T> type) {
        for (android.view.View view : windows.getViews()) {
            if (type.isInstance(view) && view.getVisibility() == android.view.View.VISIBLE) {
                return type.cast(view);
            }
        }
        return null;
    }
}
