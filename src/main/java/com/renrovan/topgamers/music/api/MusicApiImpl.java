/*
 * Implements MusicApi by launching SelectMusicActivity through intents, and by turning the
 * page-mode constant into a Bundle argument for MusicCollectFragment.newInstance.
 */
package com.renrovan.topgamers.music.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renrovan.topgamers.music.view.MusicCollectFragment;
import com.renrovan.topgamers.music.view.SelectMusicActivity;

public class MusicApiImpl implements MusicApi{

    @Override
    public void startSelectMusicViewForResult(Activity context, String music, int codeNum) {
        Intent intent = new Intent(context, SelectMusicActivity.class);
        // The current music name travels under the "name" extra, and the result returns to the
        // caller's onActivityResult with codeNum as the request code.
        intent.putExtra("name", music);
        context.startActivityForResult(intent, codeNum);
    }

    @Override
    public void startSelectMusicView(Context context) {
        Intent intent = new Intent(context, SelectMusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment getMusicCollectFragment(int pageType) {
        // Only COLLECT_MUSIC_TYPE_CHOICE maps to 1. Every other value, unknown ints included,
        // stays 0: pageType 1 gives 1, while pageType 5 gives 0.
        int selectType = 0;
        switch (pageType) {
            case COLLECT_MUSIC_TYPE_CHOICE:
                selectType = 1;
                break;
            case COLLECT_MUSIC_TYPE_COLLECT:
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_MUSICE_COLLECT_PAGE_TYPE", selectType);
        return MusicCollectFragment.newInstance(bundle);
    }

}
