package com.renrovan.topgamers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.setting.JsInterface;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.account.view.SettingActivity;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebActivity loads its page with the title bar and hands the page the JsInterface bridge; the
 * bridge's methods are called here as the page's script would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "http://127.0.0.1/page";
    private WebActivity activity;
    private JsInterface bridge;
    private ShadowWebView web;

    @Before
    public void setUp() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().setUserId(1001);
        UserInfo.getInstance().analysisData("{\"id\":1001,\"userId\":1001}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        // The view under R.id.webview wraps a platform WebView as its first child, and that
        // child's shadow records loaded URLs and registered script interfaces.
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.webview);
        web = shadowOf((android.webkit.WebView) x5.getChildAt(0));
        bridge = (JsInterface) web.getJavascriptInterface("JsInterface");
    }

    /**
     * The main looper is idled first because bridge methods may post their work to it; each call
     * takes the next started intent, or null when none was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsPageAndGivesBridgeTheUser() {
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_title).getVisibility());
        assertNotNull(bridge);
        // Reading the id again after setting it to 0 returns "0", so the bridge reads AccountInfo
        // on each call; signed out, the user info comes back as an empty JSON object even though
        // UserInfo still holds the data parsed in setUp.
        assertEquals("1001", bridge.getUserID(""));
        AccountInfo.getInstance().setUserId(0);
        assertEquals("0", bridge.getUserID(""));
        assertEquals("{}", bridge.getUserInfo(""));
    }

    @Test
    public void feedbackPageCarriesTheLoginOfTheMomentItOpens() {
        // Each activity is built with no url extra and opens the feedback page, whose URL must end
        // with the sign secret and token set just before it was created: "s" + "t2" and "t2" on
        // the second pass, not the first pass's values.
        for (String token : new String[]{"t1", "t2"}) {
            AccountInfo.getInstance().setSignSecret("s" + token);
            AccountInfo.getInstance().setLoginToken(token);
            WebActivity feedback = Robolectric.buildActivity(WebActivity.class).setup().get();
            com.tencent.smtt.sdk.WebView x5 = feedback.findViewById(R.id.webview);
            String url = shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
            assertTrue(url, url.endsWith("#/index?signSecret=s" + token + "&t=" + token));
        }
    }

    @Test
    public void bridgeOpensScreensAsThePageAsks() {
        // The videos field is itself a JSON string, and index 2 arrives as the position extra.
        bridge.playVideo("{\"videos\":\"[]\",\"index\":2}");
        Intent intent = next();
        assertEquals(VideoPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));

        bridge.jumpToUserInfo("{\"userid\":\"2002\"}");
        intent = next();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2002", intent.getStringExtra("userId"));

        bridge.redirectToActivity("{\"redirect_type\":\"webview\",\"redirect_param\":\"http://127.0.0.1/other\"}");
        intent = next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        bridge.joinChallenge("{\"id\":77}");
        intent = next();
        assertEquals(PickLocalResourceActivity.class.getName(), intent.getComponent().getClassName());
        // The challenge id is handed over through a static field on ReleaseVideoActivity, not
        // through the intent.
        assertEquals(77, ReleaseVideoActivity.challengeId);

        bridge.joinMapPoint("{\"id\":88,\"map_name\":\"m\",\"point_name\":\"p\"}");
        intent = next();
        assertEquals(88, ReleaseVideoActivity.map_point);
        assertEquals("p", ReleaseVideoActivity.point_name);

        // The __IMEI__ placeholder in the market link is replaced with an empty string before the
        // link is opened with a view intent.
        bridge.downloadAdvertisementApp("{\"appid\":\"market://details?id=x&a=__IMEI__\"}");
        intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=x&a=", intent.getDataString());

        AccountInfo.getInstance().setUserId(0);
        // Once signed out, login opens the phone login screen.
        bridge.login("{}");
        intent = next();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bridgeRotatesReloadsSharesSavesAndGoesBack() {
        bridge.rotateOrientation("{\"force_rotate\":true}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).loadUrl("http://127.0.0.1/elsewhere");
        bridge.reload("");
        assertEquals(PAGE, web.getLastLoadedUrl());
        bridge.showShareView("{\"type\":\"link\",\"reload\":false,\"data\":{\"url\":\"http://127.0.0.1/s\",\"title\":\"t\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The base64 image is written into the DCIM directory, which must then hold exactly one
        // file, ending in .png.
        bridge.saveImgToPhotoAlbum("{\"image\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}");
        String[] saved = new File(Config.SYSTEM_DCIM).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".png"));
        // goBack finishes the activity here, but only after the main looper runs its posted work.
        bridge.goBack("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeLogsOutOnTheServerThenClosesThePage() throws InterruptedException {
        bridge.logOut("");
        // logOut waits for the server, so this polls up to ten times, each with 50 ms of real
        // sleep and 100 ms of looper time, until the user id drops to 0.
        for (int i = 0; i < 10 && AccountInfo.getInstance().getUserId() != 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("signed out once the server agreed", 0, AccountInfo.getInstance().getUserId());
        assertTrue(SettingActivity.isLoginOut);
        assertEquals("{}", bridge.getUserInfo(""));

        // closePage finishes the activity at once, with no looper idle needed.
        bridge.closePage("");
        assertTrue(activity.isFinishing());
    }
}
