package com.renrovan.topgamers.search.view;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        SharedPreferencesUtil.remove("search_history");
    }

    @Test
    public void emptySearchIsRefusedAndAKeywordIsSearchedAndRemembered() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        View results = activity.findViewById(R.id.viewPager);

        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.GONE, results.getVisibility());
        assertNull(SharedPreferencesUtil.getObj(activity, "search_history", SerachHistory[].class));

        edit.setText("王者");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.VISIBLE, results.getVisibility());
        SerachHistory[] history = (SerachHistory[]) SharedPreferencesUtil.getObj(activity, "search_history", SerachHistory[].class);
        assertEquals(1, history.length);
        assertEquals("王者", history[0].getName());
    }
}
