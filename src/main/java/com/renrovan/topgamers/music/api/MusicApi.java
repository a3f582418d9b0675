/*
 * Entry point of the music module: it opens the music selection screen, with or without a result,
 * and builds the collected-music fragment in one of two page modes given by int constants.
 */
package com.renrovan.topgamers.music.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MusicApi {

    int COLLECT_MUSIC_TYPE_COLLECT = 0;

    int COLLECT_MUSIC_TYPE_CHOICE = 1;

    /**
     * Source-retention IntDef, so lint can flag ints other than the two constants when they are
     * passed to getMusicCollectFragment.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {COLLECT_MUSIC_TYPE_COLLECT, COLLECT_MUSIC_TYPE_CHOICE})
    @interface COLLECTMUSICTYPE {
    }

    /**
     * 音乐选择页面，结果通过 onActivityResult 返回
     */
    void startSelectMusicViewForResult(Activity context, String music, int codeNum);

    /**
     * 音乐选择页面
     */
    void startSelectMusicView(Context context);

    /**
     * 音乐收藏页面
     */
    Fragment getMusicCollectFragment(@COLLECTMUSICTYPE int pageType);
}
