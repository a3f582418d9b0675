/*
 * Tests PhoneLoginActivity and the code screen it opens, with StandInServer recording the
 * send-code and login requests. The agreement checkbox and a non-empty number both gate the
 * send-code tap; a successful send starts VerificationCodeActivity with the phone as an extra, and
 * typing the fourth digit there submits the login. signInAs follows the same path so other tests
 * can start signed in as a chosen member, after first storing the account the login request will
 * get back.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login: the agreement gate, the phone number check, and a login with phone and SMS code
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // what GuideActivity does once the user agrees to the privacy policy
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
    }

    @Test
    public void sendCodeIsRefusedWithoutAgreementOrPhoneNumber() throws InterruptedException {
        // Counted before the screen exists, so any send it made while opening would also count
        // against the check below.
        int sent = StandInServer.records("api/v1.0/send").size();
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13698765432");

        activity.findViewById(R.id.tv_send_code).performClick();
        // Without the agreement ticked, the tap only shows this prompt inside rl_root.
        assertTrue(containsText(activity.findViewById(R.id.rl_root), "请勾选同意后再登录"));

        // Ticking the agreement and then clearing the number isolates the empty-number rule: this
        // tap must send nothing as well.
        activity.findViewById(R.id.iv_msg_login_check).performClick();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("");
        activity.findViewById(R.id.tv_send_code).performClick();
        settle();

        assertEquals(sent, StandInServer.records("api/v1.0/send").size());
        // No next screen either: both refused taps leave the user on the login page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginWithPhoneAndCode() throws InterruptedException {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.iv_msg_login_check).performClick();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13698765432");
        login.findViewById(R.id.tv_send_code).performClick();
        settle();

        assertEquals("13698765432", StandInServer.records("api/v1.0/send").get(0).get("mobile").getAsString());
        // After the code is sent, the login screen starts the code screen with the number as the
        // "phone" extra.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13698765432", next.getStringExtra("phone"));

        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        ((TextView) code.findViewById(R.id.et_code1)).setText("1");
        ((TextView) code.findViewById(R.id.et_code2)).setText("2");
        ((TextView) code.findViewById(R.id.et_code3)).setText("3");
        ((TextView) code.findViewById(R.id.et_code4)).setText("4");
        // Filling the fourth box submits the login; no button is involved.
        settle();

        // signed in: the server got the phone and code, and both login screens close
        assertEquals("1234", StandInServer.records("api/v1.0/login").get(0).get("code").getAsString());
        assertTrue(code.isFinishing());
        // Both closing shows that a successful login ends the code screen and the login screen
        // behind it.
        assertTrue(login.isFinishing());
    }

    /**
     * Signs in through the login screens (phone and SMS code) as the account the server holds for
     * the member with this id and nick name (and a signature), kept as the login's answer.
     */
    public static void signInAs(int id, String nickName) throws InterruptedException {
        // For example, id 7 gives userId 20007, token "token7" and a signature of "常玩" followed by
        // the nick name; the member is nested in the account as a string, not as an object.
        // StandInServer.keep stores the account as the answer for "api/v1.0/login", the login then
        // runs with code "1111", and the final assertion fails the calling test if the sign-in did
        // not complete.
        JsonObject member = new JsonObject();
        member.addProperty("id", id);
        member.addProperty("userId", 20000 + id);
        member.addProperty("nickName", nickName);
        member.addProperty("mobile", "13698765432");
        member.addProperty("selfIntroduction", "常玩" + nickName);
        JsonObject account = new JsonObject();
        account.addProperty("userId", 20000 + id);
        account.addProperty("loginToken", "token" + id);
        account.addProperty("member", member.toString());
        StandInServer.keep("api/v1.0/login", account);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.iv_msg_login_check).performClick();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13698765432");
        login.findViewById(R.id.tv_send_code).performClick();
        settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        for (int box : new int[]{R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4}) {
            ((TextView) code.findViewById(box)).setText("1");
        }
        settle();
        assertTrue(code.isFinishing());
    }

    /**
     * Depth-first check for any TextView whose text equals text exactly; partial matches do not
     * count.
     */
    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the request run on the io thread and its answer reach the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds, about two seconds of wall time, the longest settle in these tests.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
