/*
 * Robolectric tests that open VideoEditActivity the way the trim screen does and drive it by taps
 * and clicks. They check its panels and dialogs, the intents it starts, what StandInServer
 * recorded, and the ReleaseVideoInfo handed to the release screen. setUp starts StandInServer,
 * makes ShadowMediaPlayer report 3 s for every file, initialises the application's data, and
 * renders the clip with the ffmpeg on the machine's path. Tests that need server data call
 * StandInServer.put, or queue downloads on a MockWebServer, before opening the screen that reads
 * them. Every UI step is followed by settle, so work posted to the main looper or run on other
 * threads finishes before the next assertion.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.VideoDraftActivity;
import com.renrovan.topgamers.VideoEditTerritory.activity.SelectImageActivity;
import com.renrovan.topgamers.VideoEditTerritory.adapter.OneKeyEffectAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.VideoEditTerritory.dialog.ChoiceFontStyleDialog;
import com.renrovan.topgamers.VideoEditTerritory.dialog.SpeechRecognitionDialog;
import com.renrovan.topgamers.commen.view.StrokedTextView;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.media.player.PreviewPlayerView;
import com.renrovan.topgamers.music.view.SelectMusicActivity;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.selectvideo.view.VideoPickingTest;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video editor opened as the trim screen opens it (a RecordTrimBean under
 * "intent_record_trim_data"), on a short clip the test makes with the machine's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    /**
     * The clip every test opens, rewritten in setUp before each test. aSilentClipGivesNoSubtitles
     * overwrites it in place with a silent one.
     */
    private File mVideo;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the phone's player knows every file the test plays as a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // a tone from 0.5 s to 1.2 s and from 2.0 s to 2.6 s, silence between
        mVideo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The video is a 160x120 test pattern at 10 fps for 3 s, which is 30 frames. The audio is
        // a 440 Hz sine at half amplitude, multiplied by the sum of two between() windows, so it
        // is 1 inside them and 0 outside; it is sampled at 16 kHz. -shortest ends the file with
        // the shorter stream, and both streams last 3 s.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3", "-f", "lavfi", "-i",
                "aevalsrc='0.5*sin(2*PI*440*t)*(between(t,0.5,1.2)+between(t,2.0,2.6))':d=3:s=16000",
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac", mVideo.getPath());
    }

    /**
     * The intent carries only a video path in the RecordTrimBean. setup() takes the activity
     * through create, start and resume and makes it visible. settle(1) then gives the editor's
     * start-up work two seconds of looper time.
     */
    private VideoEditActivity open() throws Exception {
        RecordTrimBean bean = new RecordTrimBean();
        bean.setVideoPath(mVideo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("intent_record_trim_data", bean);
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        settle(1);
        return activity;
    }

    @Test
    public void subtitleSpeechRecognitionListsTheSpokenStretches() throws Exception {
        Dialog dialog = recognise(open());
        RecyclerView list = dialog.findViewById(R.id.rlv_speech_recognition);
        // The two tone windows must give exactly two recognised lines; the silence from 1.2 s to
        // 2.0 s must not merge them.
        assertEquals(2, list.getAdapter().getItemCount());
        lay(list);
        String first = text(list, 0, R.id.et_speech_item_content);
        String second = text(list, 1, R.id.et_speech_item_content);
        // The expressions accept a tenth of a second around each tone edge. The first start, 0.5
        // s, matches 0.4, 0.5 or 0.6, and its end, 1.2 s, matches 1.2 or 1.3. The second start,
        // 2.0 s, matches 1.9 to 2.1, and its end, 2.6 s, matches 2.6 or 2.7. The assertion message
        // shows the actual text when a match fails.
        assertTrue(first, first.matches("第1段声音0\\.[456]秒到1\\.[23]秒。"));
        assertTrue(second, second.matches("第2段声音(1\\.9|2\\.[01])秒到2\\.[67]秒。"));
        // The second line's time label is in minutes and seconds. Its stretch starts near 2 s,
        // shown as 00:02.
        assertEquals("00:02", text(list, 1, R.id.tv_speech_item_time));
    }

    @Test
    public void deletingALineAboveThePlayingOneLeavesThatOnePausable() throws Exception {
        Dialog dialog = recognise(open());
        RecyclerView list = dialog.findViewById(R.id.rlv_speech_recognition);
        lay(list);
        // the second line plays (the clock held, so it does not play out), then the first is deleted
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_speech_item_play).performClick();
        // Deleting row 0 moves the playing line up to position 0, so the lookups at position 0
        // below reach the line that was playing.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_speech_item_delete).performClick();
        // Laid out again after the deletion so the moved row is bound to a view holder at its new
        // position.
        lay(list);
        // a tap on the playing line's button pauses it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_speech_item_play).performClick();
        lay(list);
        // Checked by the drawable's source resource. icon_home_play on the row means the tap
        // paused the playback that began before the deletion.
        ImageView play = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_speech_item_play);
        assertEquals(R.drawable.icon_home_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSilentClipGivesNoSubtitles() throws Exception {
        // ffmpeg's -y overwrites the clip made in setUp. anullsrc gives silent mono audio at 16
        // kHz, and -t cuts it to 3 s because that source has no end of its own.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3", "-f", "lavfi", "-i",
                "anullsrc=r=16000:cl=mono", "-t", "3", "-c:v", "mpeg4", "-c:a", "aac", mVideo.getPath());
        Dialog dialog = recognise(open());
        // With nothing heard, the dialog still opens. Its list is empty, and the empty tip and the
        // retry button show in its place.
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rlv_speech_recognition)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty_tips).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty_retry).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFingerWorksTheEditorsMenusPanelsAndDialogs() throws Exception {
        // Set to true so the editor opens with its first-use guide showing, which the first tap
        // below takes away.
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", true);
        VideoEditActivity activity = open();
        ViewGroup root = activity.findViewById(R.id.cl_root);
        RecyclerView menu = activity.findViewById(R.id.rlv_bottom_menu);
        View back = activity.findViewById(R.id.back_btn);
        // the first-use guide lies over the screen with a hole over the menu: a tap there takes it away
        int withGuide = root.getChildCount();
        Touch.tap(menu);
        // The tap must remove exactly four children from the root, the guide's layer and its
        // parts.
        assertEquals(withGuide - 4, root.getChildCount());
        // back from the main menu offers to keep a draft
        Touch.tap(back);
        // The draft offer is the newest dialog, and its cancel button must close it while the
        // editor stays open.
        Dialog draft = ShadowDialog.getLatestDialog();
        Touch.assertShows(draft.findViewById(R.id.btn_save_draft));
        Touch.tap(draft.findViewById(R.id.btn_cancel));
        assertFalse(draft.isShowing());

        // music: its menu over the video, the volume panel, back
        tap(menu, 0);
        Touch.assertShows(activity.findViewById(R.id.ll_add_music));
        Touch.assertShows(activity.findViewById(R.id.ll_cut_music));
        Touch.assertShows(activity.findViewById(R.id.ll_delete_music));
        Touch.tap(activity.findViewById(R.id.ll_music_volume));
        Touch.tap(activity.findViewById(R.id.tv_volume_ok));
        Touch.tap(back);
        // After back from a sub-menu the bottom menu shows again. The rows of rlv_bottom_menu used
        // in these tests are 0 music, 1 effects, 2 subtitles, 3 sound effects and 4 dubbing.
        assertTrue(menu.isShown());

        // effects: the picker over the foot closes
        tap(menu, 1);
        // Row 0 of the effects sub-menu opens the effect picker; settle gives its list time to
        // load.
        tap(activity.findViewById(R.id.rlv_add_video_effect), 0);
        settle(1);
        Touch.assertShows(activity.findViewById(R.id.iv_choice_video_effect_confirm));
        Touch.tap(activity.findViewById(R.id.iv_choice_video_effect_close));
        // isShown needs the view and every ancestor to be visible, so false proves the picker
        // closed even if its confirm button keeps its own visibility.
        assertFalse(activity.findViewById(R.id.iv_choice_video_effect_confirm).isShown());
        Touch.tap(back);

        // sound effects: the panel closes
        tap(menu, 3);
        // Row 0 of the sound effect sub-menu opens the panel, whose confirm button shows once the
        // panel has settled.
        tap(activity.findViewById(R.id.rlv_sound_effect_menu), 0);
        settle(1);
        Touch.assertShows(activity.findViewById(R.id.iv_choice_sound_effect_confirm));
        Touch.tap(activity.findViewById(R.id.iv_choice_sound_effect_close));
        assertFalse(activity.findViewById(R.id.include_choice_sound_effect).isShown());
        Touch.tap(back);

        // dubbing: the voice picker cancels, then takes a voice
        tap(menu, 4);
        Touch.assertShows(activity.findViewById(R.id.ll_start_dubbing));
        Touch.assertShows(activity.findViewById(R.id.ll_dubbing_volume));
        View voice = activity.findViewById(R.id.ll_choice_voice);
        Touch.tap(voice);
        Touch.tap(activity.findViewById(R.id.iv_voice_change_cancel));
        assertFalse(activity.findViewById(R.id.iv_voice_submit).isShown());
        Touch.tap(voice);
        // Row 1 of the voice list is picked, and the submit tap copies its name into
        // tv_voice_name, checked against the name row 1 carries.
        tap(activity.findViewById(R.id.rlv_voice_change), 1);
        Touch.tap(activity.findViewById(R.id.iv_voice_submit));
        assertEquals("萝莉", ((TextView) activity.findViewById(R.id.tv_voice_name)).getText().toString());
        Touch.tap(back);

        // help, closed by a tap beside it; next goes on to the release
        Touch.tap(activity.findViewById(R.id.ll_help));
        Touch.tap(activity.findViewById(R.id.view_help_list_left));
        settle(1);
        // A frame at time 0 is registered for the clip so the editor can read one from the file
        // when next is tapped, as the next() helper also does.
        ShadowMediaMetadataRetriever.addFrame(mVideo.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        Touch.tap(activity.findViewById(R.id.btn_next));
        settle(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Other screens may have been started earlier in the test, so the started intents are
        // drained until ReleaseVideoActivity's appears or none are left.
        while (started != null && !ReleaseVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        // Robolectric records the started screen without leaving this one, so the subtitle checks
        // below run on the same activity.
        assertTrue(started != null);

        // subtitles: the picture panel closes; a text, its style dialog closed, then confirmed
        tap(menu, 2);
        RecyclerView subtitleMenu = activity.findViewById(R.id.rlv_subtitle_menu);
        // Row 2 of the subtitle menu opens the picture panel. Row 1, tapped below, adds a text
        // subtitle through a popup window.
        tap(subtitleMenu, 2);
        settle(1);
        Touch.assertShows(activity.findViewById(R.id.iv_choice_local_image));
        Touch.tap(activity.findViewById(R.id.iv_choice_image_close));
        assertFalse(activity.findViewById(R.id.include_choice_image).isShown());
        tap(subtitleMenu, 1);
        // The popup is the latest one the application showed, and the text is typed straight into
        // its field before confirming.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_edit_subtitle)).setText("五杀");
        Touch.tap(popup.findViewById(R.id.tv_edit_subtitle_confirm));
        // Row 0 opens the style dialog once a subtitle exists. The loop runs twice, closing the
        // dialog first with its close button and then with confirm; each way must dismiss it.
        for (int close : new int[]{R.id.iv_choice_dialog_close, R.id.iv_choice_dialog_confirm}) {
            tap(subtitleMenu, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            Touch.tap(dialog.findViewById(close));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFingerTakesTheRecognisedLinesAndReopensThemFromTheNextLine() throws Exception {
        // the editor's first-use guide seen before, the recognised lines' tip not yet
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        // With this flag true, the recognised lines' first-use tip lies over the result dialog,
        // and the test taps it away below.
        SharedPreferencesUtil.saveBoolean("sp_guide_speech_recognition_first", true);
        VideoEditActivity activity = open();
        RecyclerView menu = activity.findViewById(R.id.rlv_bottom_menu);
        tap(menu, 2);
        tap(activity.findViewById(R.id.rlv_subtitle_menu), 0);
        // while the clip is heard, a loading dialog that can be cancelled
        Touch.assertShows(ShadowDialog.getLatestDialog().findViewById(R.id.iv_speech_loading_cancel));
        // The same wait as recognise(). It runs at most 30 settle rounds, which is 60 s of looper
        // time and about 15 s of real time, and stops as soon as the result dialog is the newest.
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof SpeechRecognitionDialog); i++) {
            settle(1);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the first-use tip lies over the lines: a tap takes it away; help shows lessons until closed
        Touch.tap(dialog.findViewById(R.id.view_guide_bg_view));
        Touch.tap(dialog.findViewById(R.id.iv_speech_recognition_help));
        Touch.tap(dialog.findViewById(R.id.iv_speech_recognition_guide_close));
        // Null rather than hidden: after closing, the help guide's views are no longer in the
        // dialog's tree at all.
        assertEquals(null, dialog.findViewById(R.id.iv_speech_recognition_guide_close));
        Touch.tap(dialog.findViewById(R.id.iv_speech_recognition_confirm));
        assertFalse(dialog.isShowing());
        // the first line waits on the video's foot; a tap there opens the lines again
        TextView next = activity.findViewById(R.id.tv_subtitle_preview_next);
        // The first recognised line is placed in tv_subtitle_preview_next at the video's foot, so
        // its text starts with the first line's wording.
        assertTrue(next.getText().toString(), next.getText().toString().startsWith("第1段声音"));
        Touch.assertShows(activity.findViewById(R.id.iv_subtitle_record));
        Touch.assertShows(activity.findViewById(R.id.ll_subtitle_reset_duration));
        Touch.tap(activity.findViewById(R.id.cl_preview_next));
        // The dialog object kept from the first run is shown again.
        assertTrue(dialog.isShowing());
    }

    /** Starts speech recognition from the subtitle menu and waits for the result dialog. */
    private static Dialog recognise(VideoEditActivity activity) throws InterruptedException {
        // Row 2 of the bottom menu opens the subtitle menu, whose row 0 starts recognition.
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 2);
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 0);
        // extraction, upload, merge, then the first progress check 5 s later
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof SpeechRecognitionDialog); i++) {
            settle(1);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the loop ran out before the result dialog became the newest one.
        assertTrue(dialog instanceof SpeechRecognitionDialog);
        return dialog;
    }

    @Test
    public void addsSubtitleTextAndColoursIt() throws Exception {
        VideoEditActivity activity = open();
        StrokedTextView subtitle = addSubtitle(activity);

        // the subtitle's third menu: colour
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 0);
        // The newest dialog must be the font style dialog. Its list is laid out so row 3 has a
        // view holder to click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceFontStyleDialog);
        RecyclerView colours = dialog.findViewById(R.id.rlv_choice_font_dialog);
        lay(colours);
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.iv_choice_dialog_confirm).performClick();
        settle(1);
        // Row 3 becomes the subtitle's style with id 3, and the text colour is that style's inner
        // colour.
        assertEquals(3, subtitle.getFontStyleBean().getId());
        assertEquals(subtitle.getFontStyleBean().getInColor(), subtitle.getCurrentTextColor());
    }

    @Test
    public void aSubtitlesFontDownloadsAndIsTaken() throws Exception {
        // the server lists one font, served by the test from the app's own font file
        byte[] font = Files.readAllBytes(new File("src/main/assets/fonts/text_bold.ttf").toPath());
        // Holds one queued response. MockWebServer hands queued responses out in order, whatever
        // path is requested.
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody(new Buffer().write(font)));
        files.start();
        JsonObject bean = new JsonObject();
        // The font's name is also the saved file's name: the download is checked below under
        // Config.SUBTITLE_FONT_PATH as this name plus .ttf.
        bean.addProperty("fontName", "粗体");
        bean.addProperty("fileUrl", files.url("/fonts/bold.ttf").toString());
        JsonArray fonts = new JsonArray();
        fonts.add(bean);
        JsonObject specials = new JsonObject();
        specials.add("font", fonts);
        // Stored before open() so the font list the dialog asks for includes this entry.
        StandInServer.put("api/v1.0", specials);

        VideoEditActivity activity = open();
        StrokedTextView subtitle = addSubtitle(activity);
        // the subtitle's third menu, font tab: the default font, then the server's
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rlv_choice_font_dialog);
        // There are two rows: the built-in default first, then the one font from the server.
        assertEquals(2, list.getAdapter().getItemCount());
        // Scrolled and laid out so row 1 has a holder. Its iv_font view, not the row itself, is
        // clicked to take the font.
        list.scrollToPosition(1);
        lay(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_font).performClick();
        // Two rounds, four seconds of looper time, give the download and the font loading time to
        // finish.
        settle(2);
        // Shut down before takeRequest. The request was already recorded, so takeRequest still
        // returns it.
        files.shutdown();
        assertEquals("/fonts/bold.ttf", files.takeRequest().getPath());
        assertEquals("粗体", subtitle.getFontBean().getFontName());
        // Identity, not equality: the subtitle must use the very Typeface object kept in its font
        // bean.
        assertTrue(subtitle.getFontBean().getTypeface() == subtitle.getTypeface());
        // The saved file must match the served bytes exactly, so the whole body was written.
        assertTrue(Arrays.equals(font, Files.readAllBytes(new File(Config.SUBTITLE_FONT_PATH, "粗体.ttf").toPath())));
    }

    @Test
    public void aSubtitleEffectIsPickedWhileThePlainRowIsScrolledAway() throws Exception {
        VideoEditActivity activity = open();
        StrokedTextView subtitle = addSubtitle(activity);
        // the subtitle's third menu, effect tab, on a narrow screen scrolled to its last effect
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView effects = dialog.findViewById(R.id.rlv_choice_font_dialog);
        // Scrolled to the last effect and laid out 200 px wide and 72 px high, so the plain row 0
        // is no longer bound. The click on row 3 must still move the selection away from it.
        effects.scrollToPosition(3);
        effects.measure(0, 0);
        effects.layout(0, 0, 200, 72);
        effects.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.iv_choice_dialog_confirm).performClick();
        settle(1);
        // Position 3 is kept as the subtitle's effect after confirm.
        assertEquals(3, subtitle.getEffectPosition());
    }

    /** Adds a subtitle from the subtitle menu, with its text typed in. */
    private static StrokedTextView addSubtitle(VideoEditActivity activity) throws InterruptedException {
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 2);
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 1);
        // The new subtitle is expected to be the last child added to the effect area.
        ViewGroup area = activity.findViewById(R.id.fl_effect_function_area);
        StrokedTextView subtitle = (StrokedTextView) area.getChildAt(area.getChildCount() - 1);
        // The text goes in through the latest popup window the application showed, not through the
        // activity's own views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_edit_subtitle)).setText("五杀");
        popup.findViewById(R.id.tv_edit_subtitle_confirm).performClick();
        settle(1);
        // Confirming must copy the typed text onto the subtitle view.
        assertEquals("五杀", subtitle.getText().toString());
        return subtitle;
    }

    @Test
    public void stickersAPictureFromThePhone() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sticker.png");
        // A blank 40x30 PNG in the app's files dir, handed back below as the image picker's
        // result.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoEditActivity activity = open();
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 2);
        clickItem(activity.findViewById(R.id.rlv_subtitle_menu), 2);
        // the image panel with the server's image categories, and the phone's own pictures
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_choice_image).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rlv_choice_image_tab)).getAdapter().getItemCount());
        activity.findViewById(R.id.iv_choice_local_image).performClick();
        settle(1);
        // The local picture button must start SelectImageActivity for a result. The test then
        // delivers RESULT_OK with the picture's path under intent_select_image_path.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_select_image_path", picture.getPath()));
        settle(1);
        ViewGroup area = activity.findViewById(R.id.fl_effect_function_area);
        // The sticker made from the result is the effect area's last child.
        StrokeImageView sticker = (StrokeImageView) area.getChildAt(area.getChildCount() - 1);
        // a local picture (no server id), placed at the play position, waiting for its duration
        assertEquals(-1, sticker.getImageId());
        assertEquals(0, sticker.getSelectView().getStartTime());
        assertEquals(0, sticker.getSelectView().getEndTime());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void picksAnEffectThatDownloadsAndIsAppliedToTheRelease() throws Exception {
        // the server lists one effect: a zip of three frames and a sound, served by the test
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The entries are fire_000.png to fire_002.png, each a blank 40x20 PNG, then the sound.
        // Try-with-resources closes the zip stream, so the bytes are complete before they are
        // served.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 0; i < 3; i++) {
                out.putNextEntry(new ZipEntry("fire_00" + i + ".png"));
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            File sound = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fire.aac");
            // 0.3 s of a 660 Hz tone encoded as AAC, written to the files dir first and then
            // copied into the zip.
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=0.3", "-c:a", "aac", sound.getPath());
            out.putNextEntry(new ZipEntry("fire.aac"));
            out.write(Files.readAllBytes(sound.toPath()));
        }
        MockWebServer files = new MockWebServer();
        // The zip is the only queued response, so the first download request gets it.
        files.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        files.start();
        JsonObject effect = new JsonObject();
        effect.addProperty("id", 7);
        effect.addProperty("url", files.url("/effects/fire.zip").toString());
        // fps and loopCount set the effect's length: the frame count divided by fps, times
        // loopCount.
        effect.addProperty("fps", 10);
        effect.addProperty("loopCount", 2);
        StandInServer.put("source/api/v1.0/special_effects", effect);

        // the first-use guide seen before
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        RecyclerView effects = openEffects(activity);
        // Exactly one effect is listed, the one put above.
        assertEquals(1, effects.getAdapter().getItemCount());
        clickItem(effects, 0);
        settle(2);
        // The download asked the file server for the zip URL's path.
        assertEquals("/effects/fire.zip", files.takeRequest().getPath());
        Touch.tap(activity.findViewById(R.id.iv_choice_video_effect_confirm));
        settle(1);
        files.shutdown();

        // next() taps next and reads the release info, whose first effect is the one picked. Its
        // length works out as 3 frames at 10 fps, which is 0.3 s, played twice, which is 0.6 s or
        // 600000 µs from start to end.
        IntentVideoEffectParam param = next(activity).getVideoEffectParams().get(0);
        assertEquals(7, param.getEffectId());
        assertEquals(3, param.getBitmapPaths().size());
        // The frames are stored unzipped under a fire folder, in zip order, so index 2 is
        // fire_002.png.
        assertTrue(param.getBitmapPaths().get(2).endsWith("fire/fire_002.png"));
        // three frames at 10 a second, twice
        assertEquals(600_000, param.getEndTimeUs() - param.getStartTimeUs());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anEffectWhoseFrameFillsTheVideoShowsIt() throws Exception {
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        // one frame as big as the video on the screen, filled to it (scale mode 1): kept at its size
        PreviewPlayerView preview = activity.findViewById(R.id.preview);
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody(new Buffer().write(
                oneFrameZip("glow_000.png", preview.getDisplayWidth(), preview.getDisplayHeight()))));
        files.start();
        JsonObject effect = new JsonObject();
        effect.addProperty("id", 8);
        effect.addProperty("url", files.url("/effects/glow.zip").toString());
        effect.addProperty("scaleMode", 1);
        StandInServer.put("source/api/v1.0/special_effects", effect);

        clickItem(openEffects(activity), 0);
        settle(2);
        Touch.tap(activity.findViewById(R.id.iv_choice_video_effect_confirm));
        settle(1);
        files.shutdown();
        // the effect laid over the video shows its frame
        ViewGroup area = activity.findViewById(R.id.fl_effect_function_area);
        // The effect's view is the last child of the effect area, a group whose first child is the
        // ImageView for the frame. A null drawable would mean the frame never reached it.
        ImageView frame = (ImageView) ((ViewGroup) area.getChildAt(area.getChildCount() - 1)).getChildAt(0);
        assertTrue(frame.getDrawable() != null);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anEffectWhoseDownloadFailedDownloadsOnTheNextTap() throws Exception {
        // the effect's first download fails, the second gets its zip of one frame
        MockWebServer files = new MockWebServer();
        // Queued in order: the first download gets HTTP 500 and the second gets the one-frame zip.
        files.enqueue(new MockResponse().setResponseCode(500));
        files.enqueue(new MockResponse().setBody(new Buffer().write(oneFrameZip("ice_000.png", 40, 20))));
        files.start();
        JsonObject effect = new JsonObject();
        effect.addProperty("id", 9);
        effect.addProperty("url", files.url("/effects/ice.zip").toString());
        StandInServer.put("source/api/v1.0/special_effects", effect);

        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        // the server lists the effects earlier tests gave it first
        RecyclerView effects = openEffects(activity);
        // The last row is taken because the list may hold other effects ahead of this one.
        int ice = effects.getAdapter().getItemCount() - 1;
        // First tap: the download fails on the 500 response.
        clickItem(effects, ice);
        settle(2);
        // The second tap on the same row must start a fresh download, which gets the zip.
        clickItem(effects, ice);
        settle(2);
        Touch.tap(activity.findViewById(R.id.iv_choice_video_effect_confirm));
        settle(1);
        files.shutdown();
        // One frame in the zip gives one bitmap path in the release.
        assertEquals(1, next(activity).getVideoEffectParams().get(0).getBitmapPaths().size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void anEffectWithABrokenSoundLeavesTheNextEffectTappable() throws Exception {
        // the first effect's sound is no audio; the second is one frame
        MockWebServer files = new MockWebServer();
        // Both zips come from oneFrameZip, so boom.aac is a PNG under an audio name, and the first
        // effect's sound is not audio at all.
        String[] entries = {"boom.aac", "spark_000.png"};
        for (int i = 0; i < entries.length; i++) {
            // Each pass queues that effect's zip and lists the effect with id 10 + i. fx0.zip is
            // served the boom.aac zip and fx1.zip the spark frame, because responses go out in
            // queue order.
            files.enqueue(new MockResponse().setBody(new Buffer().write(oneFrameZip(entries[i], 40, 20))));
            JsonObject effect = new JsonObject();
            effect.addProperty("id", 10 + i);
            effect.addProperty("url", files.url("/effects/fx" + i + ".zip").toString());
            StandInServer.put("source/api/v1.0/special_effects", effect);
        }

        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        // the server lists the effects earlier tests gave it first
        RecyclerView effects = openEffects(activity);
        int last = effects.getAdapter().getItemCount() - 1;
        // The broken-sound effect is tapped first, then the frame effect in the next row.
        clickItem(effects, last - 1);
        settle(2);
        clickItem(effects, last);
        settle(2);
        Touch.tap(activity.findViewById(R.id.iv_choice_video_effect_confirm));
        settle(1);
        files.shutdown();
        // The release's first effect is id 11, so the tap after the broken sound took effect and
        // the broken effect is not placed ahead of it.
        assertEquals(11, next(activity).getVideoEffectParams().get(0).getEffectId());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aOneKeyEffectWhoseDownloadFailedDownloadsOnTheNextTap() throws Exception {
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setResponseCode(500));
        files.enqueue(new MockResponse().setBody(new Buffer().write(oneFrameZip("blast_000.png", 40, 20))));
        files.start();
        VideoEditActivity activity = open();
        // the one-key effect list, as its picker shows it, with one effect served by the test
        OneKeyEffectAdapter adapter = new OneKeyEffectAdapter(activity);
        // A bare RecyclerView with a vertical LinearLayoutManager gives the adapter rows to click
        // without opening the picker itself.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The bean is read from JSON holding only a url, so every other field keeps its default.
        adapter.refreshData(new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"url\":\""
                + files.url("/effects/blast.zip") + "\"}", OneKeyEffectBean.class))));
        // The first click gets the 500 response; the second click below gets the zip.
        clickItem(list, 0);
        settle(2);
        clickItem(list, 0);
        settle(2);
        files.shutdown();
        // The frame exists under the selected effect's unzip path, so the retry both downloaded
        // and unpacked the zip.
        assertTrue(new File(adapter.getSelectOneKeyEffect().getUnzipFilePath(), "blast_000.png").exists());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void draggingTheEffectsToTheirEndLoadsTheThirdPage() throws Exception {
        // forty-five effects more, three pages of fifteen; JUnit's name order runs this after the
        // tests that look for their own effect on the first page
        for (int i = 0; i < 45; i++) {
            JsonObject effect = new JsonObject();
            // Ids run from 100 to 144. These entries carry no url, since only paging is checked.
            effect.addProperty("id", 100 + i);
            StandInServer.put("source/api/v1.0/special_effects", effect);
        }
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        RecyclerView effects = openEffects(activity);
        // a finger drags the list to its end, twice
        for (int i = 0; i < 2; i++) {
            // Scrolling far past the end of the horizontal list reaches its last row. Each drag is
            // followed by a settle so the next page can load before the following drag.
            effects.scrollBy(100_000, 0);
            settle(1);
        }
        // The count goes from 15 rows on open to 30 after the first drag and 45 after the second.
        assertEquals(45, effects.getAdapter().getItemCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void soundEffectsAreListedCollectedAndAddedToTheRelease() throws Exception {
        AccountInfo.getInstance().setUserId(1001);
        // the first listed sound (id 1) was fetched before: its AAC waits in the app's music folder
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=1", "-c:a", "aac",
                new File(Config.TEMP_MUSIC, "1.aac").getPath());
        // the first-use guide seen before
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        VideoEditActivity activity = open();
        // Row 3 of the bottom menu is sound effects, and row 0 of its own menu opens the picker
        // panel.
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 3);
        clickItem(activity.findViewById(R.id.rlv_sound_effect_menu), 0);
        settle(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_choice_sound_effect).getVisibility());
        // the favourites tab, then the server's categories; the first of those opens
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rlv_choice_sound_effect_tab)).getAdapter().getItemCount());
        // The first category's list is the visible one inside the panel, found by shownList.
        RecyclerView sounds = shownList(activity.findViewById(R.id.fl_choice_sound_effect));
        assertEquals(3, sounds.getAdapter().getItemCount());

        lay(sounds);
        // Collect on sound row 0, which has id 1 and whose AAC was placed in the music folder
        // above.
        sounds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_collect).performClick();
        settle(1);
        // StandInServer keeps the request bodies it got at this path, and the newest must mark id
        // 1 with flag true.
        List<JsonObject> collected = StandInServer.records("source/api/v1.0/sound");
        assertEquals("1", collected.get(collected.size() - 1).get("id").getAsString());
        assertEquals("true", collected.get(collected.size() - 1).get("flag").getAsString());

        Touch.tap(activity.findViewById(R.id.iv_choice_sound_effect_confirm));
        settle(1);
        ReleaseVideoInfo info = next(activity);
        // One sound effect goes into the release, and the editor asks for a mix because extra
        // audio was added.
        assertEquals(1, info.getSoundEffectBeanList().size());
        assertTrue(info.isNeedMixVideo());
    }

    @Test
    public void picksMusicMutesTheClipAndMixesBoth() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        VideoEditActivity activity = open();
        // Music is chosen and the clip is muted through pickMusicAndMute before next.
        pickMusicAndMute(activity, song);

        ReleaseVideoInfo info = next(activity);
        // The release gets the picked file from its start, with the clip at volume 0 and the music
        // at full volume, and it asks for a mix.
        assertEquals(song.getPath(), info.getMusicPath());
        assertEquals(0, info.getMusicStartTime());
        assertEquals(0f, info.getFgVolume(), 0.001f);
        assertEquals(1f, info.getBgVolume(), 0.001f);
        assertTrue(info.isNeedMixVideo());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void leavingSavesTheEditAsDraftAndThePickersDraftTileListsAndReopensIt() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        // the editor takes the draft's cover from the clip's first frame as it opens
        ShadowMediaMetadataRetriever.addFrame(mVideo.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        // Two passes save two drafts, so the drafts list below has two rows.
        for (int draft = 0; draft < 2; draft++) {
            VideoEditActivity activity = open();
            pickMusicAndMute(activity, song);

            // back takes away the first-use guide layer, then closes the music menu; back from the
            // main menu offers to save the draft, which goes back to Home
            for (int i = 0; i < 3; i++) {
                activity.findViewById(R.id.back_btn).performClick();
            }
            // Saving the draft leads back to Home; settle(2) gives the save four seconds of looper
            // time.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_draft).performClick();
            settle(2);
            Intent home = shadowOf(activity).getNextStartedActivity();
            // The same draining as next(): earlier started screens are skipped until Home's intent
            // appears.
            while (home != null && !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
                home = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        }

        // the picker, opened as the music screen opens it, shows the drafts' tile before the phone's video
        VideoPickingTest.LocalVideos.clip = mVideo.getPath();
        Robolectric.buildContentProvider(VideoPickingTest.LocalVideos.class).create("media");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CloudSpaceActivity.class)
                .putExtra("name", "VideoEditEntryActivity").putExtra("selectType", 0).putExtra("CUT_TYPE", 1);
        CloudSpaceActivity picker = Robolectric.buildActivity(CloudSpaceActivity.class, pick).setup().get();
        settle(1);
        // The first page of the view pager holds the local list.
        RecyclerView local = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.viewpager)).getChildAt(0);
        // There are two tiles: one drafts tile at position 0 standing for both drafts, then the
        // phone's one video.
        assertEquals(2, local.getAdapter().getItemCount());
        View tile = local.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item);
        // The first tile's tag marks it as the drafts entry, and its tip is shown.
        assertTrue(((LocalVideoInfo) tile.getTag()).isDraftVideo());
        assertEquals(View.VISIBLE, local.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tips).getVisibility());
        Touch.tap(tile);
        // Tapping the drafts tile starts VideoDraftActivity, and that intent is then used to build
        // the drafts screen.
        Intent drafts = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoDraftActivity.class.getName(), drafts.getComponent().getClassName());

        // the drafts list shows both and opens one in the editor
        VideoDraftActivity draftsList = Robolectric.buildActivity(VideoDraftActivity.class, drafts).setup().get();
        settle(1);
        RecyclerView list = draftsList.findViewById(R.id.rlv_video_list);
        // Both saved drafts are listed, and row 1 is opened.
        assertEquals(2, list.getAdapter().getItemCount());
        clickItem(list, 1);
        Intent intent = shadowOf(draftsList).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), intent.getComponent().getClassName());
        // The draft travels as JSON under intent_draft_data. It is read back into a
        // VideoEffectConfig to find the draft's own paths.
        VideoEffectConfig draft = new Gson().fromJson(intent.getStringExtra("intent_draft_data"), VideoEffectConfig.class);
        VideoEditActivity reopened = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        settle(1);
        // The muted clip volume is restored from the draft.
        assertEquals(0, ((SeekBar) reopened.findViewById(R.id.fg_volume)).getProgress());
        clickItem(reopened.findViewById(R.id.rlv_bottom_menu), 0);
        // The music menu shows change music, so the draft's music came back too.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_change_music).getVisibility());
        // the draft keeps its own copy of the clip
        assertTrue(!mVideo.getPath().equals(draft.getVideoPath()));
        // next is given the draft's clip path so the frame is registered for the copy the reopened
        // editor reads.
        ReleaseVideoInfo info = next(reopened, draft.getVideoPath());
        assertEquals(0f, info.getFgVolume(), 0.001f);
        // and of the music
        assertEquals(song.length(), new File(info.getMusicPath()).length());
        // The file has the song's length and is named after the music's name, so the music was
        // copied under that name.
        assertTrue(new File(info.getMusicPath()).getName().startsWith("战歌"));
    }

    /**
     * Both callers pass a song in the files dir. ffmpeg -y rewrites it on each call as an 8 s 330
     * Hz tone, encoded as the .mp3 extension asks.
     */
    private void pickMusicAndMute(VideoEditActivity activity, File song) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=8", song.getPath());
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add_music).getVisibility());
        activity.findViewById(R.id.ll_add_music).performClick();
        settle(1);
        // Add music must start SelectMusicActivity for a result. The test answers with a MusicInfo
        // under the MUSIC extra.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        MusicInfo music = new MusicInfo();
        music.setId(12);
        music.setName("战歌");
        music.setLocalPath(song.getPath());
        // The duration is a string of seconds, matching the 8 s file.
        music.setDuration("8");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));
        settle(1);
        // Once music is present, add music gives way to change music.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add_music).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_change_music).getVisibility());

        // the clip's own sound off, through the volume panel
        activity.findViewById(R.id.ll_music_volume).performClick();
        settle(1);
        ((SeekBar) activity.findViewById(R.id.fg_volume)).setProgress(0);
        // Progress 0 on fg_volume mutes the clip's own sound once ok is tapped.
        activity.findViewById(R.id.tv_volume_ok).performClick();
        settle(1);
    }

    /** Taps next and returns what the release screen is handed. */
    private ReleaseVideoInfo next(VideoEditActivity activity) throws InterruptedException {
        return next(activity, mVideo.getPath());
    }

    /**
     * The frame registered for the given video at time 0 lets the editor read a frame of that file
     * when next is tapped.
     */
    private ReleaseVideoInfo next(VideoEditActivity activity, String video) throws InterruptedException {
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.btn_next).performClick();
        settle(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Drains started intents until ReleaseVideoActivity's, since other screens may have been
        // started first.
        while (started != null && !ReleaseVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ReleaseVideoActivity.class.getName(), started.getComponent().getClassName());
        // The release info rides as a Serializable extra under intent_release_video_info.
        return (ReleaseVideoInfo) started.getSerializableExtra("intent_release_video_info");
    }

    /** The effect picker opened from the editor's bottom menu; its shown list. */
    private static RecyclerView openEffects(VideoEditActivity activity) throws InterruptedException {
        // Row 1 of the bottom menu is effects, and row 0 of its sub-menu opens the picker.
        clickItem(activity.findViewById(R.id.rlv_bottom_menu), 1);
        clickItem(activity.findViewById(R.id.rlv_add_video_effect), 0);
        settle(1);
        // The picker container may hold several lists; only the visible one is returned.
        return shownList(activity.findViewById(R.id.fl_choice_video_effect));
    }

    /**
     * Searches depth first and follows only the first VISIBLE child at each level. A visible
     * RecyclerView is returned; any other visible child must be a ViewGroup and is searched; null
     * comes back when no child is visible. For example, a container with a hidden list and a
     * visible frame holding a list returns that inner list.
     */
    private static RecyclerView shownList(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child instanceof RecyclerView ? (RecyclerView) child : shownList((ViewGroup) child);
            }
        }
        return null;
    }

    /** A zip holding one blank PNG of the given size under the given name */
    private static byte[] oneFrameZip(String entry, int width, int height) throws Exception {
        // The PNG is written straight into the entry, so the zip holds exactly one entry under the
        // given name.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(entry));
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return zip.toByteArray();
    }

    private static void ffmpeg(String... args) throws Exception {
        // -y overwrites existing outputs, and -loglevel error keeps the output short.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        // The last argument must be the output file. Its parent folder is created first, for
        // example Config.TEMP_MUSIC for the pre-fetched sound.
        new File(args[args.length - 1]).getParentFile().mkdirs();
        // Exit code 0 is required, and stderr is merged into stdout. The test stops here if ffmpeg
        // cannot start or rejects the arguments.
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).start().waitFor());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * measure(0, 0) is an unspecified measure spec. The fixed 1080 by 2000 layout then binds view
     * holders for the rows that fit, so findViewHolderForAdapterPosition returns them.
     */
    private static void lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
    }

    /** A finger's tap on a row of a list as it lies on the screen. */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // Settles before the tap so the looper has laid the list out, and again after so the tap's
        // work finishes.
        settle(1);
        Touch.tap(list.findViewHolderForAdapterPosition(position).itemView);
        settle(1);
    }

    /**
     * Unlike tap, this lays the list out itself at 1080 by 2000 and calls performClick on the row.
     * It works on lists the looper has not laid out yet.
     */
    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        lay(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(1);
    }

    static void settle(int rounds) throws InterruptedException {
        // Each round is ten steps: settle(2) is 20 steps, 1 s of real sleep and 4 s of looper
        // time.
        for (int i = 0; i < 10 * rounds; i++) {
            // Real sleep gives threads outside the main looper wall-clock time to finish before
            // the looper runs what they posted.
            Thread.sleep(50);
            // Advances the main looper's clock by 200 ms per step, running the tasks and delays
            // due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
