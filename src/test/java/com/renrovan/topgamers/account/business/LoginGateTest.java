/*
 * Checks that AccountApi's login entry points start PhoneLoginActivity only when AccountInfo holds
 * no signed-in user. Each test initialises the application, gets AccountApi from ModuleFactory,
 * and uses a bare host activity whose shadow records the intents that get started. The signed-in
 * state lives in the AccountInfo singleton, so it is set inside each test and cleared afterwards
 * to keep tests independent.
 */
package com.renrovan.topgamers.account.business;

import android.app.Activity;
import android.content.Intent;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login gate: AccountApi.startLoginView opens the phone login page only while nobody is signed
 * in, with the action code of the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    /**
     * Obtained through ModuleFactory, the same way app code obtains it, so the real implementation
     * is the one under test.
     */
    private AccountApi mAccountApi;
    /**
     * A plain activity whose shadow records any started intents.
     */
    private Activity mHost;

    /**
     * initData runs first, before the module API is requested, so the API sees an initialised
     * application.
     */
    @Before
    public void setUp() {
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The singleton outlives each test, so a signed-in state left by signedInOpensNothing
        // would otherwise leak into later tests.
        AccountInfo.getInstance().clear();
    }

    @Test
    public void signedOutOpensPhoneLogin() {
        AccountInfo.getInstance().clear();

        // "14,01" is the caller's action code. The test expects it to be carried unchanged into
        // the login intent.
        mAccountApi.startLoginView(mHost, "14,01", "follow", "");

        // Null here would mean no activity was started at all.
        Intent next = shadowOf(mHost).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The action code arrives under the INTENT_LOGIN_ACTION_CODE extra key.
        assertEquals("14,01", next.getStringExtra("INTENT_LOGIN_ACTION_CODE"));
    }

    @Test
    public void signedInOpensNothing() {
        // Parsing a JSON object that carries a userId puts AccountInfo into the signed-in state.
        AccountInfo.getInstance().analysisData("{\"userId\":1001}");

        mAccountApi.startLoginView(mHost, "14,01", "follow", "");

        // No intent was started, so a signed-in caller is let through without a login page.
        assertNull(shadowOf(mHost).getNextStartedActivity());
    }

    @Test
    public void loginForResultKeepsTheCallersExtras() {
        AccountInfo.getInstance().clear();
        // This extra is set by the caller and must survive into the intent that is actually
        // started.
        Intent intent = new Intent();
        intent.putExtra("intent_2_login_type", 1);

        // Request code 1820 must come back unchanged on the recorded start-for-result call.
        mAccountApi.startLoginViewForResult(mHost, intent, 1820, "web", "");

        ShadowActivity.IntentForResult next = shadowOf(mHost).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // The default 0 in getIntExtra distinguishes a missing extra from the passed-in 1.
        assertEquals(1, next.intent.getIntExtra("intent_2_login_type", 0));
        assertEquals(1820, next.requestCode);
    }
}
