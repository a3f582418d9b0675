/*
 * In-memory state of one recognized subtitle item. It has the same fields as
 * SpeechRecognitionDraftData, plus links to the neighbouring items it was split from or into, and
 * references to its pointer-view data, stroked text view and mark icon. It holds Android views and
 * is not Serializable, so only the plain fields have a saveable counterpart in
 * SpeechRecognitionDraftData.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import android.widget.ImageView;

import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.StrokedTextView;

/**
 * 语音识别元素数据
 */
public class SpeechRecognitionItemData {
    /**
     * 对应草稿箱数据
     */
    private int draftIndex;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 字幕是否已添加到视频中
     */
    private boolean isAdded;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 前一个元素是否是由该元素拆分
     */
    private SpeechRecognitionItemData parentRecognitionData;
    /**
     * 后一个元素是否是由该元素拆分
     */
    private SpeechRecognitionItemData sonRecognitionData;
    /**
     * 指针view的data
     */
    private PointView.PointViewBean pointViewBean;
    /**
     * 文本绘制
     */
    private StrokedTextView strokedTextView;
    /**
     * 剩余结果图标
     */
    private ImageView markView;
    /**
     * 是否跳过
     */
    private boolean isSkip;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public ImageView getMarkView() {
        return markView;
    }

    public void setMarkView(ImageView markView) {
        this.markView = markView;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    /**
     * Index of the matching SpeechRecognitionDraftData entry, as the field comment states.
     */
    public int getDraftIndex() {
        return draftIndex;
    }

    public void setDraftIndex(int draftIndex) {
        this.draftIndex = draftIndex;
    }

    public SpeechRecognitionItemData getParentRecognitionData() {
        return parentRecognitionData;
    }

    public void setParentRecognitionData(SpeechRecognitionItemData parentRecognitionData) {
        this.parentRecognitionData = parentRecognitionData;
    }

    public SpeechRecognitionItemData getSonRecognitionData() {
        return sonRecognitionData;
    }

    public void setSonRecognitionData(SpeechRecognitionItemData sonRecognitionData) {
        this.sonRecognitionData = sonRecognitionData;
    }

    public PointView.PointViewBean getPointViewBean() {
        return pointViewBean;
    }

    public void setPointViewBean(PointView.PointViewBean pointViewBean) {
        this.pointViewBean = pointViewBean;
    }

    public StrokedTextView getStrokedTextView() {
        return strokedTextView;
    }

    public void setStrokedTextView(StrokedTextView strokedTextView) {
        this.strokedTextView = strokedTextView;
    }
}
