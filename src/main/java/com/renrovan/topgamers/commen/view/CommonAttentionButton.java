/*
 * A TextView that shows a follow status through its text, color, background and alpha. The status
 * starts as a string passed to setMutualFollowValue, which the IAttentionApi from ModuleFactory
 * maps to one of three types. updateTextButton then takes the label from mMenuNames and the look
 * from the style fields. The style setters only store values, so their changes show on the next
 * setMutualFollowValue or setMenuNames call.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.framework.base.ModuleFactory;

/**
 * 关注按钮
 */
public class CommonAttentionButton extends TextView {

    private IAttentionApi mAttentionApi;
    private Context mContext;
    private int mType;
    /**
     * Color strings go through Color.parseColor at update time, so a malformed value throws then,
     * not when it is set.
     */
    private String defaultTextColor = "#ffffff";
    private String selectTextColor = "#050c10";
    private String noAttentionText = "+关注";
    private float attentionAlpha =1.0f;
    /**
     * Only 2 and 4 select a background drawable; any other value keeps whatever background the
     * view already has.
     */
    private int corners = 2;
    /**
     * Index order is fixed: 0 followed, 1 not followed, 2 mutual.
     */
    private String[] mMenuNames = new String[]{
            "已关注",
            "+关注",
            "互相关注"
    };

    public CommonAttentionButton(Context context) {
        this(context, null);
    }

    public CommonAttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     *
     * @param textSize 字号
     * @param defaultTextColor 被关注颜色
     * @param selectTextColor 未被关注颜色
     * @param noAttentionText 未被关注文本
     * @param alpha 关注透明度
     * @param corners 圆角
     */
    public void setButtonTextStyle(int textSize,String defaultTextColor,String selectTextColor,String noAttentionText,float alpha,int corners){
        // Zero keeps the current size; setTextSize applies at once, unlike the other arguments.
        if (textSize!=0) {
            setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(defaultTextColor)) {
            this.defaultTextColor = defaultTextColor;
        }
        if (!TextUtils.isEmpty(selectTextColor)) {
            this.selectTextColor = selectTextColor;
        }
        if (!TextUtils.isEmpty(noAttentionText)) {
            this.noAttentionText = noAttentionText;
            // Also rewrites label 1 in mMenuNames, which is the caller's own array if setMenuNames
            // was used.
            mMenuNames[1] = noAttentionText;
        }
        // corners and alpha are always copied, even when 0.
        this.corners = corners;
        this.attentionAlpha = alpha;
    }

    //设置关注透明度
    public void setAttentionAlpha(float attentionAlpha){
        this.attentionAlpha = attentionAlpha;
    }

    public void setMenuNames(String[] menuNames){
        // The array is stored as given and needs at least three entries in the index order above;
        // the view refreshes at once.
        mMenuNames = menuNames;
        updateTextButton();
    }

    public CommonAttentionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init(){
        // The api must be fetched before setMutualFollowValue below, which calls it straight away.
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        // An empty string sets the initial status to whichever type the api maps it to.
        setMutualFollowValue("");
        setTextSize(13);
        setGravity(Gravity.CENTER);
    }

    public void setMutualFollowValue(String mutualFollowValue){
        mType = mAttentionApi.getFollowStatus(mutualFollowValue);
        updateTextButton();
    }

    /**
     * A type outside the three cases leaves the text, colors and background as they were.
     */
    private void updateTextButton(){
        switch (mType){
            //未关注
            case IAttentionApi.TYPE_NO_ATTENTION:
                setText(mMenuNames[1]);
                setTextColor(Color.parseColor(selectTextColor));
                TextPaint tp = getPaint();
                tp.setTypeface(Typeface.DEFAULT_BOLD);
                if (corners== 2) {
                    setBackgroundResource(R.drawable.shape_attention_no_attention_bg);
                }else if (corners == 4){
                    setBackgroundResource(R.drawable.shape_user_no_attention_bg);
                }
                // The not-followed state ignores attentionAlpha and stays fully opaque; both
                // followed states use it.
                setAlpha(1f);
                break;
            //互相关注
            case IAttentionApi.TYPE_MUTUAL_ATTENTION:
                setText(mMenuNames[2]);
                setTextColor(Color.parseColor(defaultTextColor));
                if (corners== 2) {
                    setBackgroundResource(R.drawable.shape_attention_has_attention_bg);
                }else if (corners == 4){
                    setBackgroundResource(R.drawable.shape_user_has_attention_bg);
                }
                setAlpha(attentionAlpha);
                break;
            //已关注
            case IAttentionApi.TYPE_HAS_ATTENTION:
                setText(mMenuNames[0]);
                setTextColor(Color.parseColor(defaultTextColor));
                if (corners== 2) {
                    setBackgroundResource(R.drawable.shape_attention_has_attention_bg);
                }else if (corners == 4){
                    setBackgroundResource(R.drawable.shape_user_has_attention_bg);
                }
                setAlpha(attentionAlpha);
                break;
        }
    }

}
