/*
 * Callbacks fired when the voice-change dialog is shown and dismissed.
 */
package com.renrovan.topgamers.modules.dubbing.lisetener;

public interface OnVoiceChangeDialogShowListener {
    void onVoiceChangeShow();

    void onVoiceChangeDismiss();
}
