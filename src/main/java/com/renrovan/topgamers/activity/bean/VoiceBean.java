/*
 * Describes one voice option in the community audio recorder: a name, a normal and a selected
 * image resource, a pitch, a voice type and a checked state. Each field is a plain get/set pair
 * with no checks. Choosing resId or checkedResId from the checked state is left to the caller.
 */
package com.renrovan.topgamers.activity.bean;

/**
 * 社区-音频录制
 *
 */
public class VoiceBean {
    private int resId;
    private String voiceName;
    /**
     * Defaults to false, so a new option starts unselected.
     */
    private boolean isChecked;
    /**
     * Defaults to 0 until setPitch is called.
     */
    private float pitch; // 音调
    private int mVoiceType; // 社区声音类型
    private int checkedResId; // 选中后对应的resId

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public int getVoiceType() {
        return mVoiceType;
    }

    public void setVoiceType(int mVoiceType) {
        this.mVoiceType = mVoiceType;
    }

    public int getCheckedResId() {
        return checkedResId;
    }

    public void setCheckedResId(int checkedResId) {
        this.checkedResId = checkedResId;
    }
}
