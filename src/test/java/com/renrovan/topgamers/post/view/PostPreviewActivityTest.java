/*
 * Builds the preview screen from a title and an HTML body in the intent, then checks what its rich
 * editor holds and what it pushes into the page. The title is wrapped in a styled font tag and
 * followed by two line breaks, and the body is appended unchanged. The editor keeps that HTML and
 * sends it through RE.setHtml only once page loading reports finished.
 */
package com.renrovan.topgamers.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PostPreviewActivityTest {

    /** 预览页把标题和正文交给编辑页显示，页面加载完成后才执行 */
    @Test
    public void previewShowsTitleAndBodyInTheEditorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostPreviewActivity.class)
                .putExtra("title", "周末攻略")
                .putExtra("htmlContent", "<p>第一关</p>");
        PostPreviewActivity activity = Robolectric.buildActivity(PostPreviewActivity.class, intent).setup().get();

        RichEditorNew editor = activity.findViewById(R.id.new_editor);
        String expected = "<font color=#ffffff style=\"font-size:20px;opacity:1.0\">周末攻略</font><br><br><p>第一关</p>";
        assertEquals(expected, editor.getHtml());

        ShadowWebView shadow = shadowOf(editor);
        assertEquals("file:///android_asset/editor/rich_editor.html", shadow.getLastLoadedUrl());
        // Robolectric never finishes loading the asset page, so the test calls the client's
        // onPageFinished itself to bring the editor to its ready state.
        shadow.getWebViewClient().onPageFinished(editor, shadow.getLastLoadedUrl());
        assertTrue(editor.isReady());
        assertEquals("RE.setHtml(" + JSONObject.quote(expected) + ");", shadow.getLastEvaluatedJavascript());
    }
}
