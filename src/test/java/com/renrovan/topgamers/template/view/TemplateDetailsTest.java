/*
 * The details test registers the template answer with StandInServer; the preview tests write a
 * one-item JSON array into VideoPlayListInfo under templatejson and open position 0. Each package
 * is a zip built in memory and served by a local MockWebServer whose URL goes into that JSON. That
 * server is shut down in finally. The tests tap with Touch and read the next started activity's
 * intent, and poll with await between taps and checks. The checks cover the target activity, the
 * template id and the unzip folder passed on in INTENT_TEMPLATE_DATA.
 */
package com.renrovan.topgamers.template.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.template.bean.RecordTemplateData;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A template's page and its preview: the page opens the preview and the make centre; the preview
 * downloads the template's package, unpacks it and goes on to choose videos with it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class TemplateDetailsTest {

    /**
     * Runs before every test: it starts StandInServer and saves the policy flag before initData is
     * called.
     */
    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void detailsOpenThePreviewAndTheMakeCentre() {
        // The answer nests id 5, name and version under a "template" object at
        // source/api/v1.1/template/video.
        JsonObject template = new JsonObject();
        template.addProperty("id", 5);
        template.addProperty("name", "五杀模板");
        template.addProperty("version", 1);
        JsonObject details = new JsonObject();
        details.add("template", template);
        StandInServer.put("source/api/v1.1/template/video", details);

        // The id is passed as a long (5L), matching the template id 5 in the answer.
        Intent intent = new Intent().putExtra("intent_template_id", 5L);
        TemplateDetailsActivity activity = Robolectric.buildActivity(TemplateDetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_template_details);
        // the head shows the template the server gives
        await(() -> list.getChildCount() > 0 && "五杀模板".equals(((TextView) list.getChildAt(0)
                .findViewById(R.id.tv_template_detail_template_name)).getText().toString()));
        assertEquals("五杀模板", ((TextView) list.getChildAt(0).findViewById(R.id.tv_template_detail_template_name)).getText().toString());
        // Tapping the thumbnail must start TemplatePreviewActivity and leave templatejson in
        // VideoPlayListInfo containing this template's name; that stored entry is what the preview
        // tests below fill in by hand.
        Touch.tap(list.getChildAt(0).findViewById(R.id.iv_template_details_template_thumbnail));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(VideoPlayListInfo.getInstance().getData("templatejson").contains("五杀模板"));

        // getNextStartedActivity takes the intent it returns, so this call sees the second start,
        // the one for TemplateVideoActivity.
        Touch.tap(activity.findViewById(R.id.iv_template_details_make_same));
        Intent centre = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateVideoActivity.class.getName(), centre.getComponent().getClassName());
    }

    @Test
    public void previewDownloadsThePackageAndUsesIt() throws Exception {
        // the template's package, served from its own address
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Try-with-resources closes the ZipOutputStream, which writes the zip's central directory
        // before toByteArray is read; without the close the served package would be incomplete.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The entry sits in a pack/ folder, which is why the unzip path is later expected to
            // end with "pack".
            out.putNextEntry(new ZipEntry("pack/params.json"));
            out.write("{\"clips\":1}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        files.start();
        try {
            // Position 0 in the intent selects this only entry; its url points at the local
            // server, and the id 8 is checked when the next activity starts.
            VideoPlayListInfo.getInstance().saveData("templatejson", "[{\"id\":8,\"version\":2,\"name\":\"三杀\","
                    + "\"url\":\"" + files.url("/t8.zip") + "\"}]");
            Intent intent = new Intent().putExtra("intent_key_template_position", 0);
            TemplatePreviewActivity activity = Robolectric.buildActivity(TemplatePreviewActivity.class, intent).setup().get();
            // A condition that is always true gives exactly one pass: a 50 ms sleep and 300 ms of
            // looper time for the preview to settle before the tap.
            await(() -> true);
            Touch.tap(activity.findViewById(R.id.iv_make_same));
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
            // still returns it.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // takeRequest confirms that the download hit /t8.zip on the local server.
            assertEquals("/t8.zip", files.takeRequest().getPath());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CloudSpaceActivity.class.getName(), next.getComponent().getClassName());
            RecordTemplateData data = (RecordTemplateData) next.getSerializableExtra("INTENT_TEMPLATE_DATA");
            assertEquals(8L, data.getId());
            // The path is passed as the assertion message, so a failure prints the folder that was
            // used.
            assertTrue(data.getUnZipFilePath(), data.getUnZipFilePath().endsWith("pack"));
        } finally {
            files.shutdown();
        }
    }

    @Test
    public void previewDownloadsAgainAPackageCutOffMidway() throws Exception {
        // the first answer breaks off halfway through the package, the second gives it whole
        byte[] noise = new byte[64 * 1024];
        // Seed 1 makes the 64 KiB of random bytes the same on every run; random bytes hardly
        // compress, so the package stays large enough for a mid-body break.
        new Random(1).nextBytes(noise);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The second entry is left open; closing the stream at the end of the try finishes it.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("pack/params.json"));
            out.write("{\"clips\":1}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("pack/cover.bin"));
            out.write(noise);
        }
        MockWebServer files = new MockWebServer();
        // MockWebServer serves responses in enqueue order: the first download is cut off during
        // the body, the second one is whole.
        files.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray()))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        files.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        files.start();
        try {
            VideoPlayListInfo.getInstance().saveData("templatejson", "[{\"id\":10,\"version\":2,\"name\":\"四杀\","
                    + "\"url\":\"" + files.url("/t10.zip") + "\"}]");
            Intent intent = new Intent().putExtra("intent_key_template_position", 0);
            TemplatePreviewActivity activity = Robolectric.buildActivity(TemplatePreviewActivity.class, intent).setup().get();
            await(() -> true);
            Touch.tap(activity.findViewById(R.id.iv_make_same));
            // the loading shown for the download closes when it breaks off
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The second tap must start a new download, which gets the whole package.
            Touch.tap(activity.findViewById(R.id.iv_make_same));
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            RecordTemplateData data = (RecordTemplateData) shadowOf(activity).getNextStartedActivity()
                    .getSerializableExtra("INTENT_TEMPLATE_DATA");
            // params.json must exist in the unzip folder taken from the retried download.
            assertTrue(new File(data.getUnZipFilePath(), "params.json").exists());
        } finally {
            files.shutdown();
        }
    }

    @Test
    public void previewGoesOnWithAClipItCannotTranscode() throws Exception {
        // a package with a clip that the phone's transcoder cannot prepare here
        File clip = File.createTempFile("clip", ".mp4");
        // Makes a one-second 64x64 test clip with ffmpeg, which must be on the PATH; the exit code
        // must be 0, and stderr is merged into stdout.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x64:rate=10", "-pix_fmt", "yuv420p", clip.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("pack/params.json"));
            out.write("{\"clips\":1}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // The clip is stored next to params.json in the pack/ folder.
            out.putNextEntry(new ZipEntry("pack/clip.mp4"));
            out.write(Files.readAllBytes(clip.toPath()));
            out.closeEntry();
        }
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        files.start();
        try {
            VideoPlayListInfo.getInstance().saveData("templatejson", "[{\"id\":9,\"version\":2,\"name\":\"双杀\","
                    + "\"url\":\"" + files.url("/t9.zip") + "\"}]");
            Intent intent = new Intent().putExtra("intent_key_template_position", 0);
            TemplatePreviewActivity activity = Robolectric.buildActivity(TemplatePreviewActivity.class, intent).setup().get();
            await(() -> true);
            Touch.tap(activity.findViewById(R.id.iv_make_same));
            // the clip keeps its own encoding and the template goes on to choose videos
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(CloudSpaceActivity.class.getName(), next.getComponent().getClassName());
            RecordTemplateData data = (RecordTemplateData) next.getSerializableExtra("INTENT_TEMPLATE_DATA");
            assertEquals(9L, data.getId());
            // After unzipping, clip.mp4 must be present with a non-zero length.
            assertTrue(new File(data.getUnZipFilePath(), "clip.mp4").length() > 0);
        } finally {
            files.shutdown();
            // The temporary clip is removed even when an assertion fails.
            clip.delete();
        }
    }

    /** Lets the answers arrive and the main looper run them, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        // Deadline of 10000 ms of wall-clock time; each pass sleeps 50 ms and then advances the
        // main looper by 300 ms, and at least one pass always runs.
        long end = System.currentTimeMillis() + 10000;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // On interrupt it returns at once without checking done.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
