/*
 * Shows a non-cancelable, centered dialog with three reward slots for a daily sign-in streak.
 * setSignInBean reads a CheckSignInBean and uses it to set the streak title, to light or dim each
 * slot, to show check marks and to rebuild the notice rows. A lit slot has alpha 1 and can be
 * tapped; a dimmed slot has alpha 0.6. Tapping a lit slot plays that slot's Lottie animation,
 * raises the title by one day and notifies the OnClickSignInListener. onAnimationEnd is shared by
 * all three animations and uses mClickPosition to restore the slot and mark it. The three lists
 * share index order 0 to 2, so slot i's image, check mark and animation sit at the same position.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.user.bean.CheckSignInBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SignInDialog extends Dialog implements Animator.AnimatorListener {

    private Context mContext;
    /**
     * Called right after a sign-in tap starts its animation, not when the animation ends; it may
     * stay null.
     */
    private OnClickSignInListener onClickSignInListener;
    public void setOnClickSignInListener(OnClickSignInListener onClickSignInListener) {
        this.onClickSignInListener = onClickSignInListener;
    }

    public interface OnClickSignInListener{
        void onClickSignIn();
    }

    @BindView(R.id.ll_dialog_signin) LinearLayout ll_dialog_signin;
    @BindView(R.id.tv_dialog_signin_title) TextView tv_dialog_signin_title;

    @BindView(R.id.iv_dialog_signin_exp1) ImageView iv_dialog_signin_exp1;
    @BindView(R.id.iv_dialog_signin_exp2) ImageView iv_dialog_signin_exp2;
    @BindView(R.id.iv_dialog_signin_exp3) ImageView iv_dialog_signin_exp3;
    @BindView(R.id.iv_dialog_signin_sign1) ImageView iv_dialog_signin_sign1;
    @BindView(R.id.iv_dialog_signin_sign2) ImageView iv_dialog_signin_sign2;
    @BindView(R.id.iv_dialog_signin_sign3) ImageView iv_dialog_signin_sign3;

    @BindView(R.id.lottie_animation_1) LottieAnimationView lottie_animation_1;
    @BindView(R.id.lottie_animation_2) LottieAnimationView lottie_animation_2;
    @BindView(R.id.lottie_animation_3) LottieAnimationView lottie_animation_3;

    /**
     * Index i in these three lists is slot i + 1. init fills them in that order, and every
     * position lookup in onClickSignIn and onAnimationEnd depends on it.
     */
    private List<LottieAnimationView> mLottieAnimationViews;
    private List<ImageView> imageViews;
    private List<ImageView> mCheckImageViews;

    /**
     * Only this constructor sets the context, the lists and the layout. The themed constructor on
     * its own just applies the theme, so init must run after this(...) returns.
     */
    public SignInDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
        mContext = context;
        imageViews = new ArrayList<>();
        mCheckImageViews = new ArrayList<>();
        mLottieAnimationViews = new ArrayList<>();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init(){
        // The layout is inflated with a null parent and bound first, so the annotated fields and
        // click handlers are set before setContentView attaches the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_signin, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        imageViews.add(iv_dialog_signin_exp1);
        imageViews.add(iv_dialog_signin_exp2);
        imageViews.add(iv_dialog_signin_exp3);

        mCheckImageViews.add(iv_dialog_signin_sign1);
        mCheckImageViews.add(iv_dialog_signin_sign2);
        mCheckImageViews.add(iv_dialog_signin_sign3);

        mLottieAnimationViews.add(lottie_animation_1);
        mLottieAnimationViews.add(lottie_animation_2);
        mLottieAnimationViews.add(lottie_animation_3);

        // One listener serves all three animations, so onAnimationEnd cannot tell which one fired
        // and relies on mClickPosition instead.
        lottie_animation_1.addAnimatorListener(this);
        lottie_animation_2.addAnimatorListener(this);
        lottie_animation_3.addAnimatorListener(this);

        // Fixes the width at 340 dp; the height follows the content, which grows with the notice
        // rows.
        getWindow().setLayout(AutoSizeUtils.dp2px(mContext, 340), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both cancel paths turned off, the close button is the only way the dialog dismisses
        // itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Gravity is set before every show, so the window is centered whatever gravity the theme
        // gives it.
        getWindow().setGravity(Gravity.CENTER);
        super.show();
    }

    public SignInDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private CheckSignInBean mSignInBean;
    /**
     * A null bean is stored but leaves the views unchanged, and onClickSignIn then shows 0 as the
     * day count.
     */
    public void setSignInBean(CheckSignInBean signInBean){
        this.mSignInBean = signInBean;
        if(mSignInBean == null) return;

        int continue_days = signInBean.getContinue_days();

        tv_dialog_signin_title.setText(mContext.getResources().getString(R.string.string_account_continue_signin,
                String.valueOf(continue_days)));

        // Today counts as signed when the date of any result entry equals the bean's today value.
        boolean alreadySign = false;
        for(CheckSignInBean.ResultBean resultB:signInBean.getResult()){
            if(signInBean.getToday().equals(resultB.getDate())){
                alreadySign = true;
                break;
            }
        }

        // Slots up to the streak get check marks, the next slot is lit only if today is still
        // unsigned, and later slots stay dimmed. For example, continue_days 1 with today unsigned
        // lights slot 2 and keeps its check hidden, so a tap there signs in.
        if(continue_days == 0){
            iv_dialog_signin_exp1.setAlpha(1f);
            iv_dialog_signin_exp2.setAlpha(.6f);
            iv_dialog_signin_exp3.setAlpha(.6f);
            iv_dialog_signin_sign1.setVisibility(View.GONE);
            iv_dialog_signin_sign2.setVisibility(View.GONE);
            iv_dialog_signin_sign3.setVisibility(View.GONE);
        }else if(continue_days == 1){
            iv_dialog_signin_exp1.setAlpha(1f);
            iv_dialog_signin_sign1.setVisibility(View.VISIBLE);
            iv_dialog_signin_exp2.setAlpha(alreadySign? .6f : 1f);
            iv_dialog_signin_sign2.setVisibility(View.GONE);
            iv_dialog_signin_exp3.setAlpha(.6f);
            iv_dialog_signin_sign3.setVisibility(View.GONE);
        }else if(continue_days == 2){
            iv_dialog_signin_exp1.setAlpha(1f);
            iv_dialog_signin_sign1.setVisibility(View.VISIBLE);
            iv_dialog_signin_exp2.setAlpha(1f);
            iv_dialog_signin_sign2.setVisibility(View.VISIBLE);
            iv_dialog_signin_exp3.setAlpha(alreadySign? .6f : 1f);
            iv_dialog_signin_sign3.setVisibility(View.GONE);
        }else{
            iv_dialog_signin_exp1.setAlpha(1f);
            iv_dialog_signin_exp2.setAlpha(1f);
            iv_dialog_signin_exp3.setAlpha(1f);

            iv_dialog_signin_sign1.setVisibility(View.VISIBLE);
            iv_dialog_signin_sign2.setVisibility(View.VISIBLE);
            // the third check mark is INVISIBLE (not GONE) when today is already signed
            iv_dialog_signin_sign3.setVisibility(alreadySign? View.INVISIBLE : View.GONE);
        }
        String notice = signInBean.getNotice();
        if(!StringUtil.isEmpt(notice)){
            // Each newline-separated line becomes its own text row. A notice made only of newlines
            // splits into zero pieces, so the length check leaves the existing rows in place.
            String[] split = notice.split("\n");
            if(split.length > 0){
                // Rows from the layout or from an earlier call are replaced, not appended to.
                ll_dialog_signin.removeAllViews();
                for(String str : split){
                    TextView noticeView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = AutoSizeUtils.dp2px(mContext, 4);
                    noticeView.setLayoutParams(layoutParams);
                    noticeView.setTextSize(11);
                    noticeView.setTextColor(Color.WHITE);
                    noticeView.setTypeface(Typeface.DEFAULT_BOLD);
                    noticeView.setText(str);
                    ll_dialog_signin.addView(noticeView);
                }
                // Re-measures the window so its wrap-content height fits the new rows.
                getWindow().getDecorView().requestLayout();
            }
        }
    }

    /**
     * Slot index 0 to 2 of the current tap, or -1; onAnimationEnd reads it later.
     */
    private int mClickPosition;
    @OnClick({R.id.iv_dialog_signin_exp1, R.id.iv_dialog_signin_exp2, R.id.iv_dialog_signin_exp3})
    void onClickSignIn(View view){
        // Dimmed slots (alpha 0.6) ignore taps.
        if(view.getAlpha() != 1f){
            return;
        }
        mClickPosition = -1;
        if(view.getId() == R.id.iv_dialog_signin_exp1){
            // A visible check on slot 1 means the slot was already claimed. The toast shows only
            // when slot 2 is dimmed, which with a streak of 1 means today is signed; otherwise the
            // tap is silently ignored.
            if(mCheckImageViews.get(0).getVisibility() == View.VISIBLE){
                if(imageViews.get(1).getAlpha() == 0.6f) {
                    ToastUtils.showToast("今日已签到");
                }
                return;
            }
            mClickPosition = 0;
        }else if(view.getId() == R.id.iv_dialog_signin_exp2){
            if(mCheckImageViews.get(1).getVisibility() == View.VISIBLE) {
                if(imageViews.get(2).getAlpha() == 0.6f) {
                    ToastUtils.showToast("今日已签到");
                }
                return;
            }
            mClickPosition = 1;
        }else if(view.getId() == R.id.iv_dialog_signin_exp3){
            // Slot 3 uses INVISIBLE, not VISIBLE, as its signed-today marker. Either setSignInBean
            // or onAnimationEnd sets it.
            if(mCheckImageViews.get(2).getVisibility() == View.INVISIBLE) {
                ToastUtils.showToast("今日已签到");
                return;
            }
            mClickPosition = 2;
        }
        if(mClickPosition != -1){
            // The static image is hidden while the animation plays in its place; onAnimationEnd
            // swaps them back.
            mLottieAnimationViews.get(mClickPosition).setVisibility(View.VISIBLE);
            imageViews.get(mClickPosition).setVisibility(View.INVISIBLE);

            mLottieAnimationViews.get(mClickPosition).setImageAssetsFolder("images/");
            mLottieAnimationViews.get(mClickPosition).playAnimation();
            // The title counts this sign-in, so continue_days 2 shows 3.
            int num = mSignInBean == null ? 0 : mSignInBean.getContinue_days() + 1;
            tv_dialog_signin_title.setText(mContext.getResources().getString(R.string.string_account_continue_signin,
                    String.valueOf(num)));
        }
        if(onClickSignInListener != null){
            onClickSignInListener.onClickSignIn();
        }
    }

    @OnClick(R.id.iv_signin_close)
    void onClickClose(){
        dismiss();
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restores the tapped slot and marks it. Slots 1 and 2 show their check, while slot 3 is
        // set INVISIBLE so later taps on it reach the already-signed branch.
        if(mClickPosition != -1){
            imageViews.get(mClickPosition).setVisibility(View.VISIBLE);
            mLottieAnimationViews.get(mClickPosition).setVisibility(View.GONE);
            if(mClickPosition == 2){
                mCheckImageViews.get(mClickPosition).setVisibility(View.INVISIBLE);
            }else{
                mCheckImageViews.get(mClickPosition).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops each animation and detaches this listener, then empties the list, so the slot
        // animations can no longer be reached through it.
        if(mLottieAnimationViews != null){
            for(LottieAnimationView imageView:mLottieAnimationViews){
                imageView.pauseAnimation();
                imageView.removeAllAnimatorListeners();
            }
            mLottieAnimationViews.clear();
        }
    }
}
