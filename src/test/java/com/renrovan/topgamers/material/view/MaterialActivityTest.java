/*
 * Runs MaterialActivity against StandInServer. The category menu and the material list load
 * asynchronously, so each test polls with await until the views appear. One test follows a
 * material from the list into PreviewActivity, then feeds a result back and checks that the
 * activity passes it on with RESULT_OK and finishes. The other test recreates the activity and
 * counts fragments, to make sure the library and its page come back exactly once.
 */
package com.renrovan.topgamers.material.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoplay.view.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The material library: its categories and their materials come from the server; a material opens
 * in the preview, and what the preview adds goes back to the editor that opened the library.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        // Saved before initData() runs, so that call already finds is_agree_policy set.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPreviewedMaterialGoesBackToTheEditor() {
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        // Waits for three laid-out rows, not just for the list view: the click on child 1 below
        // needs the server's materials bound.
        await(() -> activity.findViewById(R.id.rlv_material_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rlv_material_list)).getChildCount() == 3);
        RecyclerView menu = activity.findViewById(R.id.rlv_material_menu);
        // The count is read from the adapter, so it does not depend on how many menu rows are laid
        // out.
        assertEquals(3, menu.getAdapter().getItemCount());

        RecyclerView materials = activity.findViewById(R.id.rlv_material_list);
        // Child 1 is the second row; its material has id 2, as the check below asserts.
        materials.getChildAt(1).performClick();
        // The result-request record keeps the request code together with the intent. receiveResult
        // below uses this same intent to deliver the answer to that request.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        MaterialInfo shown = (MaterialInfo) preview.intent.getSerializableExtra("MaterialInfo");
        assertEquals(2, shown.getId());

        List<MaterialInfo> added = new ArrayList<>();
        added.add(shown);
        Intent result = new Intent().putExtra("MATERIAL_INFO", (Serializable) added);
        // Plays PreviewActivity returning RESULT_OK with one material. MaterialActivity then has
        // to set its own result under the same MATERIAL_INFO key and finish, which the next three
        // checks confirm.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, result);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<MaterialInfo> back = (List<MaterialInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("MATERIAL_INFO");
        assertEquals(2, back.get(0).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedLibraryShowsOneScreen() {
        ActivityController<MaterialActivity> controller = Robolectric.buildActivity(MaterialActivity.class).setup();
        // The first load has to finish before recreate(), so the saved state holds fragments that
        // were actually added.
        await(() -> controller.get().findViewById(R.id.rlv_material_list) != null);
        // a rotation: the fragments come back with the new activity
        controller.recreate();
        MaterialActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.rlv_material_list) != null);
        // one library, showing one category's page
        int screens = 0;
        int pages = 0;
        // MaterialFragment is tested first, so a fragment that is both types counts only as a
        // screen.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaterialFragment) {
                screens++;
            } else if (fragment instanceof IMaterialFragment) {
                pages++;
            }
        }
        // A count of two would mean that the restored fragments and freshly added ones both stayed
        // after recreation.
        assertEquals(1, screens);
        assertEquals(1, pages);
    }

    /** Lets the stand-in's answers arrive and the main looper run them, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        // Each round sleeps 50 ms of real time, then idles 300 ms of looper time, so answers from
        // other threads get posted and run before the check. After 10 s the loop simply returns,
        // and the caller's assertions report the failure.
        long end = System.currentTimeMillis() + 10000;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing; the assertions that follow
                // decide the outcome.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
