/*
 * Opens SettingActivity and follows two of its rows by the Intents they start, then builds
 * AccountActivity from the second Intent to check how the bound phone is shown. setUp runs only
 * initData and starts no StandInServer.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen opens and its rows lead on: edit profile, and account management with the
 * bound phone shown masked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void opensAndLeadsToProfileAndAccount() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_top_title)).getText().toString());

        // This findText clicks the label TextView itself, unlike PasswordAndPhoneTest's version,
        // which climbs to a clickable parent.
        findText(setting.getWindow().getDecorView(), "编辑资料").performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(EditInformationActivity.class.getName(), next.getComponent().getClassName());

        findText(setting.getWindow().getDecorView(), "账号与安全").performClick();
        next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        // The mobile is loaded after the rows are tapped but before AccountActivity is built,
        // because that screen reads it when it is set up.
        UserInfo.getInstance().analysisData("{\"mobile\":\"13812345678\"}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertEquals("帐号管理", ((TextView) account.findViewById(R.id.tv_top_title)).getText().toString());
        // Masking keeps the first three and the last four digits: 13812345678 becomes 138****5678.
        assertEquals("已绑定138****5678", ((TextView) account.findViewById(R.id.tv_bind_phone)).getText().toString());
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals text, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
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
}
