/*
 * Walks the password and phone screens end to end under Robolectric, building each next activity
 * from the Intent the previous one started, so extras such as the phone number, loginType and code
 * carry over as in the app. setUp clears the signed-in account and user, and a test that needs a
 * user loads one with UserInfo.analysisData before opening AccountActivity. Results are read from
 * the requests StandInServer recorded, filtered by path and by field with withField, and settle is
 * called after every tap that sends something. MD5Utils.getMD5 gives the hashed form the screens
 * send in "pwd".
 */
package com.renrovan.topgamers.account.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password and phone flows against the server stand-in: password login, reset password (forgot
 * password from the password screen), set password and bind / change the phone from account
 * management.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

    /**
     * These singletons outlive a test: clearing AccountInfo and UserInfo drops the previous test's
     * user, and onTimerFinish is called on the shared CountTimerManager so each test starts from
     * its finished state.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        CountTimerManager.getCountTimerManager().onTimerFinish();
    }

    @Test
    public void passwordLoginRefusesShortPasswordThenSignsIn() throws InterruptedException {
        VerificationCodeActivity screen = passwordScreen();
        // Baseline count of login requests carrying "pwd"; the refused attempt must leave it
        // unchanged.
        int sent = withField(StandInServer.records("api/v1.0"), "pwd").size();

        ((TextView) screen.findViewById(R.id.et_password)).setText("abc123");
        // A six-character password is expected to be refused without any request; the
        // eight-character one below is accepted.
        screen.findViewById(R.id.tv_login).performClick();
        settle();
        assertEquals(sent, withField(StandInServer.records("api/v1.0"), "pwd").size());

        ((TextView) screen.findViewById(R.id.et_password)).setText("abcd1234");
        // Two seconds of looper time separate the refused tap from the next one, so the second tap
        // does not land at the same moment as the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_login).performClick();
        settle();
        // The first record with "pwd" is taken as this login; it carries the number from the
        // intent and the MD5 of the typed password.
        JsonObject login = withField(StandInServer.records("api/v1.0"), "pwd").get(0);
        assertEquals("13698765432", login.get("mobile").getAsString());
        assertEquals(MD5Utils.getMD5("abcd1234"), login.get("pwd").getAsString());
        // The screen closing is the sign that the login answer was accepted.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void codeScreenSendsNothingUntilAllFourDigits() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class);
        intent.putExtra("phone", "13698765432");
        intent.putExtra("loginType", 0);
        // loginType 0 opens the SMS code form rather than the password form, which passwordScreen
        // gets with loginType 1.
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        int sent = StandInServer.records("api/v1.0/login").size();
        ((TextView) code.findViewById(R.id.et_code1)).setText("1");
        ((TextView) code.findViewById(R.id.et_code2)).setText("2");
        ((TextView) code.findViewById(R.id.et_code3)).setText("3");
        ((TextView) code.findViewById(R.id.et_code4)).setText(" ");
        // The fourth box holds a space, not a digit, so the code is incomplete: no login request
        // may go out and the screen stays open.
        settle();
        assertEquals(sent, StandInServer.records("api/v1.0/login").size());
        assertFalse(code.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItAndSignsIn() throws InterruptedException {
        VerificationCodeActivity screen = passwordScreen();
        // The forgot-password link on the password form leads to
        // ResetPasswordVerificationActivity.
        screen.findViewById(R.id.tv_find_password).performClick();
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResetPasswordVerificationActivity.class.getName(), next.getComponent().getClassName());

        ResetPasswordVerificationActivity verify = Robolectric.buildActivity(ResetPasswordVerificationActivity.class, next).setup().get();
        // No button is tapped: filling the fourth box submits the code, and on success the code
        // goes forward as the "code" extra.
        typeCode(verify, "5678");
        settle();
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5678", next.getStringExtra("code"));

        // The new-password screen sends the number from the first screen, the code from the extra
        // and the hashed password together in one reset request.
        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
        ((TextView) set.findViewById(R.id.et_password)).setText("newpass99");
        set.findViewById(R.id.tv_ok).performClick();
        settle();
        JsonObject reset = StandInServer.records("member/api/v1.1/reset").get(0);
        assertEquals("13698765432", reset.get("mobile").getAsString());
        assertEquals("5678", reset.get("code").getAsString());
        assertEquals(MD5Utils.getMD5("newpass99"), reset.get("pwd").getAsString());
        assertTrue(set.isFinishing());
    }

    @Test
    public void accountManagementSetsPassword() throws InterruptedException {
        // A bound mobile makes the password row go through a code screen with loginType 5; 0 is
        // the default in the check below, so a missing extra fails it.
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"mobile\":\"13812345678\"}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // findText returns the clickable row holding the label, not the label itself, when the
        // label alone does not take clicks.
        findText(account.getWindow().getDecorView(), "修改密码").performClick();
        settle();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("loginType", 0));

        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        typeCode(code, "2468");
        settle();
        next = shadowOf(code).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
        ((TextView) set.findViewById(R.id.et_password)).setText("bad!");
        // "bad!" (four characters with a symbol) must be refused, so no edit request is recorded.
        set.findViewById(R.id.tv_ok).performClick();
        settle();
        assertTrue(StandInServer.records("member/api/v1.0/edit").isEmpty());

        ((TextView) set.findViewById(R.id.et_password)).setText("goodpass1");
        // Again two seconds of looper time pass before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        set.findViewById(R.id.tv_ok).performClick();
        settle();
        JsonObject edit = StandInServer.records("member/api/v1.0/edit").get(0);
        assertEquals(MD5Utils.getMD5("goodpass1"), edit.get("pwd").getAsString());
        assertEquals("2468", edit.get("code").getAsString());
        // A successful edit also updates the cached member JSON, so the account is marked as
        // having a password.
        assertTrue(AccountInfo.getInstance().getMember().contains("\"hasPwd\":\"1\""));
    }

    @Test
    public void accountManagementBindsPhone() throws InterruptedException {
        // Without a mobile the account screen shows the unbound label and the phone row opens
        // BindPhoneActivity straight away; with one (next test) a dialog comes first.
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.tv_bind_phone)).getText().toString());
        findText(account.getWindow().getDecorView(), "手机号").performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13512345678");
        // Sending asks for a code for the typed number; the check below then sends that number
        // with the typed code, and passing it closes the screen.
        bind.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("13512345678", StandInServer.records("api/v1.0/send").get(0).get("mobile").getAsString());
        ((TextView) bind.findViewById(R.id.et_code)).setText("1357");
        bind.findViewById(R.id.btn_next).performClick();
        settle();
        JsonObject check = StandInServer.records("api/v1.0/check").get(0);
        assertEquals("13512345678", check.get("mobile").getAsString());
        assertEquals("1357", check.get("code").getAsString());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void accountManagementChangesBoundPhone() throws InterruptedException {
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"mobile\":\"13812345678\"}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        findText(account.getWindow().getDecorView(), "手机号").performClick();
        // With a bound number the phone row opens a dialog whose "更换" choice starts
        // BindPhoneNumberActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findText(dialog.getWindow().getDecorView(), "更换").performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());

        // the current number must be typed as it is bound
        BindPhoneNumberActivity current = Robolectric.buildActivity(BindPhoneNumberActivity.class, next).setup().get();
        ((TextView) current.findViewById(R.id.et_phone_number)).setText("13800000000");
        // A number that differs from the bound one is refused: no next screen is started.
        current.findViewById(R.id.tv_send).performClick();
        settle();
        assertNull(shadowOf(current).getNextStartedActivity());
        ((TextView) current.findViewById(R.id.et_phone_number)).setText("13812345678");
        // The bound number passes and leads to a code screen for the old number; its code then
        // opens a second BindPhoneNumberActivity for the new number.
        current.findViewById(R.id.tv_send).performClick();
        settle();
        next = shadowOf(current).getNextStartedActivity();
        VerificationCodeActivity oldCode = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        typeCode(oldCode, "1111");
        settle();

        next = shadowOf(oldCode).getNextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneNumberActivity fresh = Robolectric.buildActivity(BindPhoneNumberActivity.class, next).setup().get();
        ((TextView) fresh.findViewById(R.id.et_phone_number)).setText("13987654321");
        // The new number gets its own code screen, and that code is what binds it.
        fresh.findViewById(R.id.tv_send).performClick();
        settle();
        next = shadowOf(fresh).getNextStartedActivity();
        VerificationCodeActivity newCode = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        typeCode(newCode, "2222");
        settle();

        // The check record holds the new number and the second code, and the last code screen
        // closing ends the flow.
        JsonObject check = StandInServer.records("api/v1.0/check").get(0);
        assertEquals("13987654321", check.get("mobile").getAsString());
        assertEquals("2222", check.get("code").getAsString());
        assertTrue(newCode.isFinishing());
    }

    @Test
    public void changeBindWithNoKnownNumberUsesTheTypedOne() throws InterruptedException {
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007}");
        // Built with no extras, so the screen has neither a passed number nor a bound one to use.
        ChangeBindActivity change = Robolectric.buildActivity(ChangeBindActivity.class).setup().get();
        // no number passed and none bound: the number row shows, and what is typed there is sent
        ((TextView) change.findViewById(R.id.et_pass)).setText("13755556666");
        change.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("13755556666", StandInServer.records("api/v1.0/send").get(0).get("mobile").getAsString());
        ((TextView) change.findViewById(R.id.et_code)).setText("4321");
        change.findViewById(R.id.btn_true).performClick();
        settle();
        JsonObject check = StandInServer.records("api/v1.0/check").get(0);
        assertEquals("13755556666", check.get("mobile").getAsString());
        assertEquals("4321", check.get("code").getAsString());
    }

    /**
     * Opens the code screen with loginType 1 and asserts the password group is visible, so any
     * test using it fails here if the flag stops choosing the password form.
     */
    private VerificationCodeActivity passwordScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class);
        intent.putExtra("phone", "13698765432");
        intent.putExtra("loginType", 1);
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_password).getVisibility());
        return screen;
    }

    /**
     * Puts one character of code in each of the four boxes in order, the last one triggering the
     * submit; code must have at least four characters or substring throws.
     */
    private static void typeCode(Activity activity, String code) {
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4};
        for (int i = 0; i < 4; i++) {
            ((TextView) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Drops every record lacking the field, in place, and returns the same list; each caller
     * passes the result of a fresh records call.
     */
    private static List<JsonObject> withField(List<JsonObject> records, String field) {
        records.removeIf(r -> !r.has(field));
        return records;
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals text. A clickable
     * match is returned as it is; otherwise its parent is returned, one level only, so a label
     * inside a clickable row yields the row; a match with no View parent is returned itself.
     * Returns null when nothing matches, and callers then fail on performClick.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the request run on the io thread and its answer reach the main thread. */
    public static void settle() throws InterruptedException {
        // Fifteen rounds: about 1.5 s of wall time and 7.5 s of looper time per call.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
