/*
 * A bottom-anchored dialog with one horizontal list whose adapter is swapped among three adapters
 * (text colors, font types and effects) as the user taps the matching tab. Only the one-argument
 * constructor inflates the layout, binds the views and creates the adapters. The listener setters
 * and refresh methods forward to an adapter and do nothing while it is null, so they take effect
 * only on an instance built that way. The selected tab index lives in mLastSelectPosition and is
 * shared by the three tab handlers and onClickTab. Close and confirm notify the optional listener
 * first and then dismiss.
 */
package com.renrovan.topgamers.VideoEditTerritory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.activity.adapter.FontColorAdapter;
import com.renrovan.topgamers.activity.adapter.FontEffectAdapter;
import com.renrovan.topgamers.activity.adapter.FontTypeAdapter;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.StrokedTextView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.List;

public class ChoiceFontStyleDialog extends Dialog {
    // Immersive full screen with hidden navigation bar
    private static final int UI_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @BindView(R.id.iv_choice_dialog_close)
    ImageView iv_choice_dialog_close;
    @BindView(R.id.iv_choice_dialog_confirm)
    ImageView iv_choice_dialog_confirm;

    @BindView(R.id.rlv_choice_font_dialog)
    RecyclerView rlv_choice_font_dialog;
    @BindView(R.id.cl_subtitle_font)
    View cl_subtitle_font;
    @BindView(R.id.cl_subtitle_color)
    View cl_subtitle_color;
    @BindView(R.id.cl_subtitle_effect)
    View cl_subtitle_effect;
    @BindView(R.id.tv_subtitle_font)
    TextView tv_subtitle_font;
    @BindView(R.id.view_subtitle_font)
    View view_subtitle_font;

    @BindView(R.id.tv_subtitle_color)
    TextView tv_subtitle_color;
    @BindView(R.id.view_subtitle_color)
    View view_subtitle_color;

    @BindView(R.id.tv_subtitle_effect)
    TextView tv_subtitle_effect;
    @BindView(R.id.view_subtitle_effect)
    View view_subtitle_effect;


    private final String TAG = ChoiceFontStyleDialog.this.getClass().getSimpleName();

    private Context mContext;

    private OnChoiceFontDialogClickListener onChoiceFontDialogClickListener;
    private FontTypeAdapter mFontTypeAdapter;
    private FontColorAdapter mFontColorAdapter;
    private FontEffectAdapter mFontEffectAdapter;

    public void setOnChoiceFontDialogClickListener(OnChoiceFontDialogClickListener onChoiceFontDialogClickListener) {
        this.onChoiceFontDialogClickListener = onChoiceFontDialogClickListener;
    }
    /**
     * Forwards to the font-type adapter, so a listener set here is silently dropped if the
     * adapters were never created.
     */
    public void setOnPickFontListener(FontTypeAdapter.OnPickFontListener listener) {
        if (mFontTypeAdapter != null) {
            mFontTypeAdapter.setOnPickFontListener(listener);
        }
    }
    public void setOnDownloadingFontListener(FontTypeAdapter.OnDownloadingFontListener listener) {
        if (mFontTypeAdapter != null) {
            mFontTypeAdapter.setOnDownloadingFontListener(listener);
        }
    }

    /**
     * Sets only the theme: it neither inflates the layout nor creates adapters, and it leaves
     * mContext null, so every adapter-forwarding method on an instance built this way does
     * nothing.
     */
    public ChoiceFontStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChoiceFontStyleDialog(Context context) {
        // mContext must be stored before init, because init inflates the layout and builds the
        // adapters with it.
        this(context, R.style.MyDialogStyleBottom);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_choice_font_style, null, false);
        // The views are bound against the inflated root before it is set as content, so the
        // annotated fields are filled before any of the lines below use them.
        ButterKnife.bind(this, view);
        setContentView(view);

        rlv_choice_font_dialog.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mFontTypeAdapter = new FontTypeAdapter(mContext);
        mFontColorAdapter = new FontColorAdapter(mContext);

        mFontEffectAdapter = new FontEffectAdapter(mContext);
        mFontEffectAdapter.attachRecyclerView(rlv_choice_font_dialog);

        // The color list is shown first, matching mLastSelectPosition's default of 0, so tapping
        // the color tab returns early until another tab has been chosen.
        rlv_choice_font_dialog.setAdapter(mFontColorAdapter);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // A partly transparent black window background, plus a 0.5 dim of whatever lies behind the
        // dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));
        getWindow().getAttributes().dimAmount = 0.5f;

        // Neither back nor an outside touch cancels the dialog, so it closes only through close,
        // confirm or an external dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void updateFontList(List<FontBean> list){
        if (mFontTypeAdapter != null)
            mFontTypeAdapter.setFontsData(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start because each show brings the window up again and the flags must
        // be set on its decor view once more.
        getWindow().getDecorView().setSystemUiVisibility(UI_FLAGS);
    }

    @OnClick(R.id.iv_choice_dialog_close)
    void onClickClose(View view) {
        // The listener runs before dismiss, so it still sees the dialog as showing.
        if (onChoiceFontDialogClickListener != null) {
            onChoiceFontDialogClickListener.onClickClose();
        }
        dismiss();
    }

    @OnClick(R.id.iv_choice_dialog_confirm)
    void onClickConfirm(View view) {
        if (onChoiceFontDialogClickListener != null) {
            onChoiceFontDialogClickListener.onClickConfirm();
        }
        dismiss();
    }

    /**
     * 刷新字体数据
     *
     * @param view strokedTextView
     */
    public void refreshFontData(IBaseStrokeView view) {
        // Only StrokedTextView instances reach the adapter; any other IBaseStrokeView, or null, is
        // ignored.
        if (mFontTypeAdapter != null && view instanceof StrokedTextView) {
            mFontTypeAdapter.refreshFontsData((StrokedTextView) view);
        }
    }

    /**
     * 设置选择字色监听
     */
    public void setOnPickFontStyleListener(FontColorAdapter.OnFontColorPickListener listener) {
        if (mFontColorAdapter != null) {
            mFontColorAdapter.setOnFontColorPickListener(listener);
        }
    }

    /**
     * 刷新字色数据
     */
    public void updateFontStyleList(PointView.PointViewBean bean) {
        if (mFontColorAdapter != null) {
            mFontColorAdapter.refreshColorsData(bean);
        }
    }

    /**
     * Selected tab: 0 is color, 1 is font, 2 is effect; the default of 0 matches the adapter set
     * in init.
     */
    private int mLastSelectPosition;

    @OnClick(R.id.cl_subtitle_color)
    void onClickSubtitleColor() {
        // Tapping the current tab returns at once, so the list keeps its adapter and its state.
        if (mLastSelectPosition == 0)return;
        mLastSelectPosition = 0;
        // Highlights only the color title and underline and resets the other two tabs to white
        // with hidden underlines, then swaps in the color adapter.
        tv_subtitle_font.setTextColor(Color.WHITE);
        view_subtitle_font.setVisibility(View.INVISIBLE);
        tv_subtitle_color.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        view_subtitle_color.setVisibility(View.VISIBLE);
        tv_subtitle_effect.setTextColor(Color.WHITE);
        view_subtitle_effect.setVisibility(View.INVISIBLE);

        rlv_choice_font_dialog.setAdapter(mFontColorAdapter);
    }

    @OnClick(R.id.cl_subtitle_font)
    void onClickSubtitleFont() {
        if (mLastSelectPosition == 1)return;
        mLastSelectPosition = 1;
        tv_subtitle_font.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        view_subtitle_font.setVisibility(View.VISIBLE);
        tv_subtitle_color.setTextColor(Color.WHITE);
        view_subtitle_color.setVisibility(View.INVISIBLE);
        tv_subtitle_effect.setTextColor(Color.WHITE);
        view_subtitle_effect.setVisibility(View.INVISIBLE);

        rlv_choice_font_dialog.setAdapter(mFontTypeAdapter);
    }

    @OnClick(R.id.cl_subtitle_effect)
    void onClickSubtitleEffect() {
        if (mLastSelectPosition == 2)return;
        mLastSelectPosition = 2;
        tv_subtitle_effect.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        view_subtitle_effect.setVisibility(View.VISIBLE);
        tv_subtitle_font.setTextColor(Color.WHITE);
        view_subtitle_font.setVisibility(View.INVISIBLE);
        tv_subtitle_color.setTextColor(Color.WHITE);
        view_subtitle_color.setVisibility(View.INVISIBLE);

        rlv_choice_font_dialog.setAdapter(mFontEffectAdapter);
    }

    public interface OnChoiceFontDialogClickListener {
        void onClickClose();

        void onClickConfirm();
    }

    /**
     * 初始化设置特效
     */
    public void resetSubtitleEffect(int position){
        if (mFontEffectAdapter != null) {
            mFontEffectAdapter.resetEffect(position);
        }
    }


    public int getEffectPosition(){
        // Returns -1 when the effect adapter is null, which is the case for an instance made with
        // the two-argument constructor.
        return mFontEffectAdapter != null ?mFontEffectAdapter.getEffectPosition() :-1;
    }

    /**
     * Lets callers switch tabs from code using the same 0/1/2 indices as mLastSelectPosition; any
     * other value matches no case and changes nothing.
     */
    public void onClickTab(int index){
        switch (index){
            case 0:
                onClickSubtitleColor();
                break;
            case 1:
                onClickSubtitleFont();
                break;
            case 2:
                onClickSubtitleEffect();
                break;
        }
    }
}
