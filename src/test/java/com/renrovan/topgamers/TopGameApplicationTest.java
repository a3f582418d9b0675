/*
 * Checks that TopGameApplication.onCreate gates its start-up on the stored "is_agree_policy" flag.
 * Each test first writes the flag, deletes the VIDEO_EDIT folder so an earlier run cannot satisfy
 * the check, and then calls onCreate again on the application Robolectric already created. Without
 * consent the folder must stay absent; with consent both folders and the api and mTencent fields
 * must exist.
 */
package com.renrovan.topgamers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start-up: the SDKs and the app's folders are set up only once the privacy policy is agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopGameApplicationTest {

    @Test
    public void startWithoutConsentSetsNothingUp() {
        TopGameApplication app = (TopGameApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", false);
        // Removing the folder first makes its absence or presence afterwards depend only on this
        // onCreate call.
        FileUtils.deleteFolder(Config.VIDEO_EDIT);

        // A second onCreate on the same application instance, so the stored flag written above is
        // what decides.
        app.onCreate();

        assertFalse(new File(Config.VIDEO_EDIT).exists());
    }

    @Test
    public void startWithConsentStoredSetsUpSdksAndFolders() {
        TopGameApplication app = (TopGameApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        FileUtils.deleteFolder(Config.VIDEO_EDIT);

        app.onCreate();

        assertTrue(new File(Config.VIDEO_EDIT).isDirectory());
        assertTrue(new File(Config.TEMPLATE).isDirectory());
        // Static fields, so a value set by an earlier onCreate in the same JVM could also satisfy
        // these checks.
        assertNotNull(TopGameApplication.api);
        assertNotNull(TopGameApplication.mTencent);
    }
}
