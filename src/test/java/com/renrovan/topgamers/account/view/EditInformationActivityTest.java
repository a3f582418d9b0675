/*
 * Drives EditInformationActivity under Robolectric with StandInServer answering requests, for a
 * user whose profile setUp loads into UserInfo before each screen is built. Each test taps the
 * save row (ll_challenge_share) and then reads what StandInServer recorded under
 * "member/api/v1.0", where a saved profile travels as a JSON string in the "json" field. settle
 * must run after each tap, because answers arrive on other threads and reach the screen only when
 * the main looper is idled.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.view.wheel.widget.WheelView;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit profile shows the signed-in user's data, refuses to save an empty nick name and saves the
 * province and city picked from the place row.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInformationActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // The profile is loaded after initData and read by the screen when it is built: gender "1"
        // is what the first test expects to see as "男", and userId 20001 as the text "20001".
        UserInfo.getInstance().analysisData("{\"nickName\":\"老王\",\"userId\":20001,\"gender\":\"1\"}");
    }

    @Test
    public void showsProfileAndRefusesEmptyNickName() throws InterruptedException {
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        assertEquals("老王", ((TextView) activity.findViewById(R.id.edit_info_editview_name)).getText().toString());
        assertEquals("20001", ((TextView) activity.findViewById(R.id.tv_edit_info_user_id)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_edit_info_gender)).getText().toString());

        // Counting first lets the check below skip anything recorded before the taps, such as
        // requests the screen made while opening.
        int before = StandInServer.records("member/api/v1.0").size();
        activity.findViewById(R.id.iv_clear_nick_name).performClick();
        activity.findViewById(R.id.ll_challenge_share).performClick();

        settle();
        // refused: nothing was submitted and the screen stays open
        List<JsonObject> records = StandInServer.records("member/api/v1.0");
        // A refused save may still send other member requests; only one carrying the profile in a
        // "json" field would mean the empty name went out.
        for (JsonObject sent : records.subList(before, records.size())) {
            assertFalse(sent.has("json"));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void placeRowShowsTheProvincesAndSavesThePickedCity() throws InterruptedException {
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        // Lets the requests made while opening answer before the place picker is used.
        settle();
        activity.findViewById(R.id.tv_place).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView provinces = popup.findViewById(R.id.id_province);
        WheelView cities = popup.findViewById(R.id.id_city);
        // the middle of the seven rows is the current one
        for (int i = 0; i < 34 && !"广东省".equals(((TextView) provinces.getChildAt(3)).getText().toString()); i++) {
            // The loop tests the middle row before each step, so it stops one step after the index
            // that brought the wanted province there, or gives up after 34 tries.
            provinces.setCurrentItem(i);
        }
        assertEquals("广州市", ((TextView) cities.getChildAt(3)).getText().toString());
        // Index 1 is the province's second city, which the assertion below expects to be "韶关市";
        // the OK tap writes province and city joined by one space.
        cities.setCurrentItem(1);
        popup.findViewById(R.id.OK).performClick();
        assertEquals("广东省 韶关市", ((TextView) activity.findViewById(R.id.tv_place)).getText().toString());

        activity.findViewById(R.id.ll_challenge_share).performClick();
        settle();
        List<JsonObject> sent = StandInServer.records("member/api/v1.0");
        // The last record is this save; its "json" field is a string holding JSON, so it is parsed
        // a second time to read "seat".
        assertEquals("广东省 韶关市", JsonParser.parseString(sent.get(sent.size() - 1).get("json").getAsString()).getAsJsonObject().get("seat").getAsString());
    }

    /**
     * Ten rounds of a real 100 ms sleep, which lets other threads finish their work, each followed
     * by 500 ms of main-looper time so posted answers run: about one second of wall time per call.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
