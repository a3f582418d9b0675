/*
 * Tests the post editor. An empty body blocks release. A full post with a label, topic, title and
 * one uploaded picture is sent to the server. A pasted post link becomes a link card. Child
 * pickers are never opened: their intents are caught with getNextStartedActivityForResult and
 * answered with receiveResult. The rich editor is a WebView, so the tests fire its page-finished
 * callback, call its JavaScript bridge by reflection, and read the last script it evaluated.
 */
package com.renrovan.topgamers.post.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.QiniuStandIn;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    /**
     * Registered before every test, including the empty-editor test, which never starts the
     * StandInServer.
     */
    @Before
    public void registerAccountModule() {
        AccountModule.register();
    }

    @After
    public void signOut() {
        // Setting user id 0 means the next test starts signed out.
        AccountInfo.getInstance().setUserId(0);
    }

    /** 选了游戏标签、填了标题，但编辑器里只有空段落时，发布被拒绝 */
    @Test
    public void releaseIsRefusedWhileTheEditorIsEmpty() throws Exception {
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        // Here the user signs in only after the screen is built, whereas the sending test signs in
        // first.
        AccountInfo.getInstance().setUserId(1001);

        activity.findViewById(R.id.cl_lable).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pickLabel = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectGameLableActivity.class.getName(), pickLabel.getComponent().getClassName());
        // Answers the label picker as if the user had chosen a label, which the screen then shows.
        shadow.receiveResult(pickLabel, Activity.RESULT_OK, new Intent().putExtra("SELECT_LABLE", "王者荣耀"));
        TextView label = activity.findViewById(R.id.tv_game_lable_name);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("王者荣耀", label.getText().toString());
        ((EditText) activity.findViewById(R.id.el_title)).setText("新手攻略");

        // 编辑页在内容清空后回传的 HTML
        RichEditorNew editor = activity.findViewById(R.id.new_editor);
        // The bridge is the WebView's registered JavaScript interface. setAccessible lets
        // reflection invoke its public method even if the bridge class itself is not public.
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        Method onContentChange = bridge.getClass().getMethod("onContentChange", String.class);
        onContentChange.setAccessible(true);
        onContentChange.invoke(bridge, "<p><br></p>");
        // Runs whatever the bridge call posted to the main thread before release is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_release).performClick();

        // 校验失败时只提示“内容不可为空”（ToastUtils 的提示在 Robolectric 下显示不出来）,
        // 不进入发布状态，也不关闭页面
        assertFalse(isPosting(activity));
        assertFalse(activity.isFinishing());
    }

    /** 填好游戏标签、话题、标题和正文、插入一张图片后发布：图片传到云存储，帖子送到服务器，页面关闭 */
    @Test
    public void releaseSendsThePostToTheServer() throws Exception {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // signed in before the screen opens, so it fetches the upload token
        AccountInfo.getInstance().setUserId(1001);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        RichEditorNew editor = activity.findViewById(R.id.new_editor);
        ShadowWebView page = shadowOf(editor);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the last loaded URL to mark the editor ready.
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());

        activity.findViewById(R.id.cl_lable).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pickLabel = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pickLabel, Activity.RESULT_OK, new Intent().putExtra("SELECT_LABLE", "王者荣耀"));
        activity.findViewById(R.id.cl_topic).performClick();
        Intent pickTopic = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectTopicActivity.class.getName(), pickTopic.getComponent().getClassName());
        TopicBean topic = new TopicBean();
        topic.setId(3);
        topic.setTitle("深渊");
        shadow.receiveResult(pickTopic, Activity.RESULT_OK, new Intent().putExtra("intent_select_topic", topic));
        ((EditText) activity.findViewById(R.id.el_title)).setText("新手攻略");

        // the picked picture is uploaded and inserted into the editor under its cloud address
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 16x16 JPEG at quality 90, so the upload carries actual image bytes.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Lets the upload-token request started during setup finish before a picture is inserted.
        settle(activity);
        activity.onClickInsertPic(null);
        Intent pickPicture = shadow.getNextStartedActivityForResult().intent;
        // The picked path is returned as a serializable ArrayList under the multi-select key, the
        // same shape the pickers' own results are read in.
        shadow.receiveResult(pickPicture, Activity.RESULT_OK, new Intent()
                .putExtra("intent_multi_select_image_path", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        settle(activity);
        // The last script must be exactly one insertImage call with "0" as its first argument.
        // Group 1 is the full URL and group 2 its last path segment; e.g. for a URL ending in
        // /k.jpg, group 2 is k.jpg.
        Matcher inserted = Pattern.compile("RE\\.insertImage\\(\"0\",\"(.+/([^/]+))\"\\);")
                .matcher(page.getLastEvaluatedJavascript());
        assertTrue(page.getLastEvaluatedJavascript(), inserted.matches());
        // The bytes stored under that key must equal the file on disk, showing the upload carried
        // the picture unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), QiniuStandIn.stored(inserted.group(2)));

        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        Method onContentChange = bridge.getClass().getMethod("onContentChange", String.class);
        onContentChange.setAccessible(true);
        // Reports editor content holding the text and the inserted image, as the editor page
        // would.
        onContentChange.invoke(bridge, "<p>先练补刀</p><p><img src=\"" + inserted.group(1) + "\"></p>");
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_release).performClick();
        settle(activity);

        // The first record under post/api/v1.4 is the release request.
        JsonObject sent = StandInServer.records("post/api/v1.4").get(0);
        assertEquals("新手攻略", sent.get("title").getAsString());
        assertEquals("<p>先练补刀</p><p><img src=\"" + inserted.group(1) + "\"></p>", sent.get("content").getAsString());
        // images is a JSON array sent as a string, and its first entry is the uploaded URL.
        assertEquals(inserted.group(1),
                JsonParser.parseString(sent.get("images").getAsString()).getAsJsonArray().get(0).getAsString());
        assertEquals("王者荣耀", sent.get("game_name").getAsString());
        // topics is also a JSON string, holding only the id and title of the topic handed back
        // above.
        assertEquals("[{\"id\":3,\"title\":\"深渊\"}]", sent.get("topics").getAsString());
        assertTrue(activity.isFinishing());
    }

    private static void settle(Activity activity) throws InterruptedException {
        // Stops early once the page is finishing, so the wait after release ends as soon as the
        // screen closes; otherwise it runs ten rounds of 50 ms real time and 200 ms looper time.
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /** 粘贴一篇帖子的链接：服务器解析出帖子，编辑页插入它的链接卡片 */
    @Test
    public void aPastedPostLinkIsInsertedIntoTheEditor() throws Exception {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        JsonObject link = new JsonObject();
        link.addProperty("type", 2);
        JsonObject post = new JsonObject();
        post.addProperty("id", 45);
        post.addProperty("title", "出装思路");
        link.add("post", post);
        // The kept answer names post 45 and its title; the screen is expected to turn it into an
        // insertPostLink call with the id as a string.
        StandInServer.keep("post/api/v1.0", link);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        RichEditorNew editor = activity.findViewById(R.id.new_editor);
        ShadowWebView page = shadowOf(editor);
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());

        // onClickLink is called directly with a null view and should show the link panel.
        activity.onClickLink(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.link_view).getVisibility());
        ((EditText) activity.findViewById(R.id.et_url)).setText("https://example.com/post/45");
        activity.findViewById(R.id.tv_sure).performClick();
        // The same wait as settle but with no early stop, since this screen stays open.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }

        assertEquals("RE.insertPostLink(\"45\",\"出装思路\");", page.getLastEvaluatedJavascript());
    }

    private static boolean isPosting(PostActivity activity) throws Exception {
        // Reads the private isPosting flag by reflection; the empty-editor test expects it to stay
        // false.
        Field isPosting = PostActivity.class.getDeclaredField("isPosting");
        isPosting.setAccessible(true);
        return isPosting.getBoolean(activity);
    }
}
