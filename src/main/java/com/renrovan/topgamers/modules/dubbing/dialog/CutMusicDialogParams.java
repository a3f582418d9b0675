/*
 * Holds the values CutMusicDialog.Builder collects until build applies them to a new dialog. Times
 * are in milliseconds and default to 0, and listeners default to null.
 */
package com.renrovan.topgamers.modules.dubbing.dialog;

import android.content.DialogInterface;

import com.renrovan.topgamers.commen.view.CutMusicView;

public class CutMusicDialogParams {
    public long musicStartTime;
    public long musicEndTime;
    public long musicDuration;
    public CutMusicView.OnSelectAreaChangeListener onSelectAreaChangeListener;
    public CutMusicView.OnAnimationTimeChangeListener onAnimationTimeChangeListener;
    public CutMusicDialog.OnTempChangeAreaListener onTempChangeAreaListener;
    public CutMusicDialog.OnCancelCutMusicListener onCancelCutMusicListener;
    public DialogInterface.OnDismissListener onDismissListener;


}
