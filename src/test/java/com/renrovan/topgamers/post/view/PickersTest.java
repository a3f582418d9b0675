/*
 * Tests the pickers used while writing a post: topics, new topics, game labels, pictures and
 * videos. MediaIndex is registered under the media authority, so the pickers' media queries see
 * only the rows a test put into its static ROWS and VIDEOS lists; picture() writes a file and adds
 * its row. Private screen state is read by reflection. Rows are brought into being by measuring
 * and laying out a RecyclerView by hand, and settle() lets network threads and main-looper work
 * finish between steps.
 */
package com.renrovan.topgamers.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** 发帖时的选择页：话题、新建话题、游戏标签 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** 手机的媒体库，只有测试放进去的图片 */
    public static class MediaIndex extends ContentProvider {
        /**
         * Rows for image queries, each in the cursor's column order: id, file path, size, display
         * name, duration. The list is static, so it outlives a test unless cleared; picture()
         * keeps a path from being added twice.
         */
        static final List<Object[]> ROWS = new java.util.ArrayList<>();
        /**
         * Rows for any query whose URI string contains video; duration is in milliseconds, e.g.
         * 16000 for the 16-second clip.
         */
        static final List<Object[]> VIDEOS = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and sort order are all ignored: every query returns
            // every row of one list, in insertion order, with the same five columns.
            boolean video = uri.toString().contains("video");
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION});
            for (Object[] row : video ? VIDEOS : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Each test starts with the server running, the policy agreed, and user 1001 signed in.
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountModule.register();
        AccountInfo.getInstance().setUserId(1001);
    }

    @After
    public void signOut() {
        // Setting user id 0 afterwards means the next test does not start signed in.
        AccountInfo.getInstance().setUserId(0);
    }

    @Test
    public void tappingAListedTopicHandsItBack() throws Exception {
        SelectTopicActivity activity = Robolectric.buildActivity(SelectTopicActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rl_list);
        // The first topic the StandInServer lists is expected to be titled "title 1", and a click
        // on its row hands it back.
        row(list, 0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TopicBean topic = (TopicBean) shadowOf(activity).getResultIntent().getSerializableExtra("intent_select_topic");
        assertEquals("title 1", topic.getTitle());
    }

    @Test
    public void aNewTopicIsCreatedOnTheServerAndHandedBack() throws Exception {
        SelectPostTopicActivity activity = Robolectric.buildActivity(SelectPostTopicActivity.class).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.search_edit_id)).setText("周末开黑");
        settle();
        // Typing a title that is not yet listed should reveal the create-topic panel once settle
        // has run.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_create_topic).getVisibility());
        activity.findViewById(R.id.tv_create_btn).performClick();
        settle();

        // The new title must reach the server's topic group, and the same title must be handed
        // back to the caller.
        assertEquals("周末开黑", StandInServer.records("topic/api/v1.0").get(0).get("title").getAsString());
        TopicBean topic = (TopicBean) shadowOf(activity).getResultIntent().getSerializableExtra("intent_select_topic");
        assertEquals("周末开黑", topic.getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGameLabelThatIsNotListedCanBeTypedIn() throws Exception {
        SelectGameLableActivity activity = Robolectric.buildActivity(SelectGameLableActivity.class).setup().get();
        settle();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // The add-label entry is the last group, so its position is the item count minus one.
        View addGroup = row(groups, groups.getAdapter().getItemCount() - 1);
        // findText climbs from the matching text to the nearest ancestor with a click listener,
        // since the text view itself may not take clicks.
        View add = findText(addGroup, "添加游戏标签");
        assertNotNull(add);
        add.performClick();
        settle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_lable)).setText("原神");
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("原神", shadowOf(activity).getResultIntent().getStringExtra("SELECT_LABLE"));
    }

    @Test
    public void postImagesArePickedInTheOrderTapped() throws Exception {
        // Both pictures go into one Camera folder; the test does not assume the grid's order, so
        // positions are read back with pathAt.
        File first = picture("Camera", "a.jpg");
        File second = picture("Camera", "b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickLocalResourceActivity.class)
                .putExtra("selectType", 1);
        PickLocalResourceActivity activity = Robolectric.buildActivity(PickLocalResourceActivity.class, intent).setup().get();
        settle();
        // The grid is read from the activity's private field rather than found by id.
        RecyclerView grid = (RecyclerView) field(activity, PickLocalResourceActivity.class, "rlv_local_image");
        // Position 1 is tapped first, so the expected result order is position 1 then position 0,
        // not the grid's order.
        row(grid, 1).findViewById(R.id.view_select).performClick();
        row(grid, 0).findViewById(R.id.view_select).performClick();
        activity.findViewById(R.id.iv_select_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> paths = (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("intent_multi_select_image_path");
        assertEquals(Arrays.asList(pathAt(grid, 1), pathAt(grid, 0)), paths);
        // Also checks that the result holds the two files written above, whatever order the grid
        // shows them in.
        assertTrue(paths.contains(first.getPath()) && paths.contains(second.getPath()));
    }

    @Test
    public void aPictureSelectedInThePreviewIsSelectedInTheGrid() throws Exception {
        picture("Camera", "a.jpg");
        picture("Camera", "b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra("selectType", 2);
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        settle();
        RecyclerView grid = activity.findViewById(R.id.rlv_local_image);
        // A tap on the picture itself, not its select box, opens the preview at that position.
        row(grid, 1).findViewById(R.id.iv_select_image_item).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("curPosition", -1));

        // The preview is built from the very intent the grid started, so it receives curPosition
        // 1.
        ImagePreviewActivity previewActivity = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        previewActivity.findViewById(R.id.tv_select).performClick();
        assertEquals("1/1", ((TextView) previewActivity.findViewById(R.id.select_count)).getText().toString());
        previewActivity.onBackPressed();
        settle();

        // After going back, confirming in the grid returns only the picture chosen in the preview,
        // so that selection carried over.
        activity.findViewById(R.id.tv_select_ok).performClick();
        List<String> paths = (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("intent_multi_select_image_path");
        assertEquals(Arrays.asList(pathAt(grid, 1)), paths);
    }

    /** 相册里还没有图片时，选图页照样打开：图片格子是空的，相册列表里有“最近项目” */
    @Test
    public void thePicturePickerOpensOnAnEmptyGallery() throws Exception {
        // ROWS_ADDED is cleared along with ROWS; otherwise a later picture() call for a path seen
        // before would skip adding its row.
        Robolectric.buildContentProvider(MediaIndex.class).create("media");
        MediaIndex.ROWS.clear();
        ROWS_ADDED.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra("selectType", 2);
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        settle();
        RecyclerView grid = activity.findViewById(R.id.rlv_local_image);
        assertEquals(0, grid.getAdapter().getItemCount());
        RecyclerView folders = activity.findViewById(R.id.rl_menu);
        assertEquals(1, folders.getAdapter().getItemCount());
    }

    @Test
    public void aVideoBetween15sAnd3MinGoesOnToRelease() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Movies");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        // Writes a 16-second test pattern at 160x120 and 5 frames per second; 16 s lies inside the
        // range the test name gives.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=5:duration=16", "-c:v", "mpeg4", clip.getPath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        Robolectric.buildContentProvider(MediaIndex.class).create("media");
        MediaIndex.VIDEOS.clear();
        // Both rows point at the same file and differ only in their indexed duration, 16000
        // against 10000 ms, so only the index's duration can tell them apart.
        MediaIndex.VIDEOS.add(new Object[]{1, clip.getPath(), clip.length(), "clip.mp4", 16000});
        MediaIndex.VIDEOS.add(new Object[]{2, clip.getPath(), clip.length(), "clip.mp4", 10000});
        JsonObject cloudVideo = new JsonObject();
        cloudVideo.addProperty("name", "云端集锦");
        cloudVideo.addProperty("url", "http://127.0.0.1:9/cloud.mp4");
        // This kept answer feeds the cloud tab; its duration is a decimal string.
        cloudVideo.addProperty("duration", "20.5");
        StandInServer.keep("cloud/api/v1.0", cloudVideo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickLocalResourceActivity.class)
                .putExtra("selectType", 2).putExtra("from", 0);
        PickLocalResourceActivity activity = Robolectric.buildActivity(PickLocalResourceActivity.class, intent).setup().get();
        settle();
        // 云空间页签列出用户存在云端的视频
        activity.findViewById(R.id.tv_cloud).performClick();
        RecyclerView cloud = (RecyclerView) field(activity, PickLocalResourceActivity.class, "cloud_recyclerview");
        assertEquals(1, cloud.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_local).performClick();

        RecyclerView grid = (RecyclerView) field(activity, PickLocalResourceActivity.class, "rlv_local_image");
        // 10 秒的视频太短，选不上
        row(grid, 1).findViewById(R.id.view_select).performClick();
        // A refused pick leaves the activity's private selectedList empty.
        assertTrue(((List<?>) field(activity, PickLocalResourceActivity.class, "selectedList")).isEmpty());

        row(grid, 0).findViewById(R.id.view_select).performClick();
        activity.findViewById(R.id.iv_select_ok).performClick();
        settle();
        // 手机网络下先问一句是否用流量上传
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseVideoActivity.class.getName(), release.getComponent().getClassName());
        ReleaseVideoInfo info = (ReleaseVideoInfo) release.getSerializableExtra("intent_release_video_info");
        // The release screen receives the picked file's path inside a ReleaseVideoInfo.
        assertEquals(clip.getPath(), info.getVideoPath());
    }

    /** 相册里的一张图片（8 KB，过小的图片会被当作缩略图略过） */
    private static File picture(String folder, String name) throws Exception {
        // The provider is registered again on every call, because each Robolectric test gets a
        // fresh application and content resolver.
        Robolectric.buildContentProvider(MediaIndex.class).create("media");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are all zero: only the file size matters here, not its content.
            out.write(new byte[8 * 1024]);
        }
        if (ROWS_ADDED.add(file.getPath())) {
            // New ids are the list size plus one, so the first picture gets 1 and the second 2;
            // images carry duration 0.
            MediaIndex.ROWS.add(new Object[]{MediaIndex.ROWS.size() + 1, file.getPath(), file.length(), name, 0});
        }
        return file;
    }

    /**
     * Paths already added to ROWS; because both sets are static, repeated picture() calls across
     * tests add each path only once.
     */
    private static final java.util.Set<String> ROWS_ADDED = new java.util.HashSet<>();

    /**
     * Calls getList on the adapter and getUrl on each item by reflection, so the helper works with
     * any adapter exposing those names; the URL is the path compared with the result.
     */
    private static String pathAt(RecyclerView grid, int position) throws Exception {
        Object adapter = grid.getAdapter();
        List<?> list = (List<?>) adapter.getClass().getMethod("getList").invoke(adapter);
        return (String) list.get(position).getClass().getMethod("getUrl").invoke(list.get(position));
    }

    /**
     * getDeclaredField searches only the given class, so type must be the class that declares the
     * field.
     */
    private static Object field(Object target, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The list is measured at exactly 1080 px wide and at most 4000 px tall, then laid out, so
     * holders exist even where the activity has not laid the list out. A position that still does
     * not fit fails the assertion.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    /** The clickable view holding the given text. */
    private static View findText(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs until a view with a click listener or the top of the view tree; at the top it
            // returns that view even without a listener.
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        // Searches depth-first in child order, and the first match wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep and 200 ms of looper time: about half a second for
        // background threads and two seconds of posted and delayed main-thread work.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
