/*
 * Contract for an on-screen element that is either a subtitle or an image, told apart by the two
 * type constants. Implementers report their size, translation, rotation and edge coordinates, and
 * carry draft dimensions, font style, speech data and an image path. They notify an
 * OnStrokeViewListener of removal, single clicks and attach clicks.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.view.StrokedTextView;

public interface IBaseStrokeView {
    /**
     * Values passed to setSubtitleType and returned by getSubtitleType; only these two are
     * declared here.
     */
    int STROKE_TYPE_SUBTITLE = 0;// 表示字幕
    int STROKE_TYPE_IMAGE = 1;// 表示防作弊图片

    /**
     * Each callback receives the stroke view concerned, so one listener can serve several views.
     */
    interface OnStrokeViewListener{
        void onStrokeViewRemoved(IBaseStrokeView view);
        void onStrokeViewSingleClick(IBaseStrokeView view);
        void onStrokeClickAttach(IBaseStrokeView view);
    }

    void setOnActionUpListener(StrokedTextView.OnActionUpListener listener);

    void setDraftWidth(int draftWidth);
    void setDraftHeight(int draftHeight);

    int getDraftWidth();
    int getDraftHeight();

    void setInitX(float x);
    void setInitY(float y);

    float getTranslationX();
    float getTranslationY();

    /**
     * Float edges of the element's bounds, alongside the close, attach, scale and rotate
     * coordinates declared further down.
     */
    float getLeftBoundX();
    float getRightBoundX();
    float getTopBoundY();
    float getBottomBoundY();

    float getCloseRightX();
    float getCloseBottomY();

    void responceTouchUp();
    void setFontStyle(PointView.PointViewBean fontStyleBean);

    void setFontBean(FontBean fontBean);

    SpeechRecognitionItemData getSpeechData();

    void setSpeechData(SpeechRecognitionItemData speechData);

    //提供外界操作的接口
    void setOnStrokeViewListener(OnStrokeViewListener listener);

    void setSelectView(SpaceScrollView.SelectView selectView);
    SpaceScrollView.SelectView getSelectView();

    void setLastSelectView(SpaceScrollView.SelectView lastSelectView);
    SpaceScrollView.SelectView getLastSelectView();

    void setIsShowAttachImage(boolean isShowAttachImage);
    void setIsOnlyShowBoarder(boolean isOnlyShowBoarder);

    void setIsEdit(boolean isEdit);

    void bringToFront();

    PointView.PointViewBean getFontStyleBean();

    /**
     * setVisibility, getVisibility, getMeasuredWidth/Height, bringToFront, getTranslationX/Y and
     * getRotation match android.view.View signatures, so a View subclass can satisfy them through
     * inherited methods.
     */
    void setVisibility(int visibility);

    void setForbiddenTouch(boolean isForbiddenTouch);

    int getVisibility();

    int getMeasuredWidth();
    int getMeasuredHeight();

    void setEffectPosition(int effectPosition);

    int getEffectPosition();

    //0表示字幕 1表示防作弊图片
    void setSubtitleType(int type);
    //0表示字幕 1表示防作弊图片
    int getSubtitleType();

    FontBean getFontBean();

    void setImagePath(String path);
    String getImagePath();

    float getAttachImageRightX();
    float getAttachImageTopY();

    boolean isForbiddenTouch();

    float getScaleLeftX();
    float getScaleTopY();

    float getRotateLeftX();
    float getRotateBottomY();
    float getRotation();

    void setCustomScale(float scale);

    void resetTouchUpWidthHeight();

    /**
     * These share names with the OnStrokeViewListener callbacks but take no view argument.
     */
    void onStrokeViewSingleClick();

    void onStrokeViewRemoved();

    void onStrokeViewClickAttach();

    boolean isEditMode();
}
