/*
 * Checks the image-click bridge of RichEditorNew under Robolectric. The test fetches the
 * JavaScript interface that the editor registers under "imageOnClick", calls its openImage by
 * reflection as page script would, and then checks that the listener got the same URL and
 * position.
 */
package com.obbelix.editor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class RichEditorTest {

    /** 页面里点击图片（CommonJs 注入的 window.imageOnClick.openImage）回到图片点击监听 */
    @Test
    public void imageClickInThePageReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichEditorNew editor = new RichEditorNew(activity);
        // One array holds both callback values so the anonymous listener can write them; the
        // position is stored as a string so both slots share a type.
        final String[] clicked = new String[2];
        editor.setOnClickImageTagListener(new RichEditor.OnClickImageTagListener() {
            @Override
            public void onClick(String imageUrl, int position) {
                clicked[0] = imageUrl;
                clicked[1] = String.valueOf(position);
            }
        });

        // Robolectric's WebView shadow returns the object added through addJavascriptInterface
        // under that name, or null if nothing was added.
        Object imageOnClick = shadowOf(editor).getJavascriptInterface("imageOnClick");
        Method openImage = imageOnClick.getClass().getMethod("openImage", String.class, int.class);
        // Needed because the interface's class may not be public, and invoking a public method of
        // a non-public class by reflection fails without it.
        openImage.setAccessible(true);
        openImage.invoke(imageOnClick, "http://img.example/2.png", 1);
        // Runs any work the interface posted to the main looper, so the listener has been called
        // before the assertions read the array.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://img.example/2.png", clicked[0]);
        assertEquals("1", clicked[1]);
    }
}
