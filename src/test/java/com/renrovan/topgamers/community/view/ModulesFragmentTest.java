/*
 * Hosts ModulesFragment in a bare FragmentActivity, with a one-module list passed in as a JSON
 * string argument, and lays out its grid by hand. It checks that tapping the 发帖 module starts
 * PostActivity and passes the module's additional data through. signOut resets the user id set
 * during the test.
 */
package com.renrovan.topgamers.community.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.post.view.PostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesFragmentTest {

    @After
    public void signOut() {
        AccountInfo.getInstance().setUserId(0);
    }

    /** 社区金刚区：点击“发帖”模块打开发帖页，并带上模块的附加数据 */
    @Test
    public void tappingTheArticleModuleOpensThePostScreen() {
        AccountModule.register();
        AccountInfo.getInstance().setUserId(1001);
        String additional = "{\"title\":\"周末攻略\"}";
        Bundle args = new Bundle();
        args.putString("community_name", "王者荣耀");
        // JSONObject.quote turns the additional JSON into an escaped string literal, so
        // redirect_additional is a string holding JSON text rather than a nested object.
        args.putString("community_module_list", "[{\"name\":\"发帖\",\"img\":\"\",\"redirect_type\":\"createArticle\","
                + "\"redirect_params\":\"\",\"redirect_additional\":" + org.json.JSONObject.quote(additional) + "}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ModulesFragment.newInstance(args)).commitNow();
        RecyclerView grid = activity.findViewById(R.id.rlv_module_list);
        // The grid is measured exactly 1080 px wide and at most 1920 tall, then laid out at its
        // measured height so that the first cell has a view holder. idle then runs posted
        // main-looper work.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();

        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("发帖", ((TextView) item.findViewById(R.id.name)).getText().toString());
        item.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        // The extra must equal the original text exactly, so the string arrives unchanged after
        // passing through the module list.
        assertEquals(additional, started.getStringExtra("intent_additional_data"));
    }
}
