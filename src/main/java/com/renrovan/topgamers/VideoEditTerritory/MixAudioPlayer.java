/*
 * Groups mixed-in audio clips into MixAudioTrack objects by sound type and passes playback
 * commands to all of them. addMixAudio places a clip in the first non-full track of its type, or
 * in a new track, and removeMixAudio drops tracks left empty. A ReentrantLock guards the track
 * list during edits, position updates, volume changes, listing and release.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.commen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 多个音频混合的类
 */
public class MixAudioPlayer {

    private List<MixAudioTrack> mAudioTracks = new ArrayList<>();
    private Lock mEditListLock = new ReentrantLock();


    public void updatePlayDuration(long time) {
        mEditListLock.lock();
        for (MixAudioTrack mixAudioTrack : mAudioTracks) {
            mixAudioTrack.updatePlayDuration(time);
        }
        mEditListLock.unlock();
    }

    public void addMixAudio(MixAudio mixAudio) {
        mEditListLock.lock();

        // Every track is paused during the scan, other types included; isAdd lets only the first
        // non-full track of the clip's type take it, e.g. with a full and then a non-full type-1
        // track, the second one does.
        boolean isAdd = false;
        for (MixAudioTrack mixAudioTrack : mAudioTracks) {
            mixAudioTrack.pausePlay();
            if (!mixAudioTrack.isFillAll() && mixAudioTrack.getAudioType() == mixAudio.getSoundType()) {
                if (!isAdd) {
                    isAdd = true;
                    mixAudioTrack.addMixAudio(mixAudio);
                }
            }

        }

        if (!isAdd) {
            MixAudioTrack mixAudioTrack = new MixAudioTrack();
            mixAudioTrack.setAudioType(mixAudio.getSoundType());
            mixAudioTrack.addMixAudio(mixAudio);
            mAudioTracks.add(mixAudioTrack);

        }
        mEditListLock.unlock();


    }

    public void removeMixAudio(long id) {
        mEditListLock.lock();

        // The explicit iterator lets emptied tracks be removed mid-loop; the id is removed from
        // every track that holds it.
        for (Iterator<MixAudioTrack> iterator = mAudioTracks.iterator(); iterator.hasNext(); ) {
            MixAudioTrack mixAudioTrack = iterator.next();
            mixAudioTrack.pausePlay();
            if (mixAudioTrack.removeMixAudio(id)) {
                if (mixAudioTrack.isEmpty()) {
                    mixAudioTrack.release();
                    iterator.remove();
                }
            }
        }
        mEditListLock.unlock();
    }

    public void startPlay() {
        try {
            // Each track is paused before it starts; an exception ends the loop, leaving later
            // tracks as they were, and shows a toast.
            for (MixAudioTrack mixAudioTrack : mAudioTracks) {
                mixAudioTrack.pausePlay();
                mixAudioTrack.startPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("设备不支持");
        }
    }

    public void pausePlay() {
        try {
            for (MixAudioTrack mixAudioTrack : mAudioTracks) {
                mixAudioTrack.pausePlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("设备不支持");
        }
    }

    /**
     * Runs under the lock, so it does not race with add or remove.
     */
    public void setVolume(float volume, int tackType) {
        mEditListLock.lock();
        for (MixAudioTrack mixAudioTrack : mAudioTracks) {
            if (mixAudioTrack != null && mixAudioTrack.getAudioType() == tackType) {
                mixAudioTrack.setVolume(volume);
            }
        }
        mEditListLock.unlock();
    }

    public List<MixAudio> getAllMixAudios() {
        // A new list is returned, so adding to it leaves the tracks unchanged, though the clip
        // objects themselves are shared.
        List<MixAudio> mixAudios = new ArrayList<>();
        mEditListLock.lock();
        for (MixAudioTrack mixAudioTrack : mAudioTracks) {
            if(mixAudioTrack.getMixAudios()!=null){
                mixAudios.addAll(mixAudioTrack.getMixAudios());
            }
        }
        mEditListLock.unlock();
        return mixAudios;
    }

    public void release(){
        mEditListLock.lock();
        for (Iterator<MixAudioTrack> iterator = mAudioTracks.iterator(); iterator.hasNext(); ) {
            MixAudioTrack mixAudioTrack = iterator.next();
            if(mixAudioTrack!=null){
                mixAudioTrack.release();
            }
            // Every entry is removed after release, so a later addMixAudio builds new tracks.
            iterator.remove();
        }
        mEditListLock.unlock();
    }
}
