/*
 * A full-screen, non-cancelable loading dialog whose circular progress advances on a one-second
 * timer rather than on reported work. The timer starts in the constructor, not on show, so ticks
 * are counted from construction. After 120 ticks the dialog dismisses itself and reports failure
 * through the optional listener. The cancel button, the timeout and any external dismiss all go
 * through dismiss, which stops the timer and clears LfAsr's pending messages.
 */
package com.renrovan.topgamers.VideoEditTerritory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.lfasr.LfAsr;
import com.renrovan.topgamers.commen.view.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class SpeechLoadingDialog extends Dialog {
    // Immersive full screen with hidden navigation bar
    private static final int UI_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @BindView(R.id.progress_view)
    CircleProgressView progress_view;
    @BindView(R.id.iv_speech_loading_cancel)
    ImageView iv_speech_loading_cancel;
    /**
     * The timer's subscription, cancelled and nulled by dismiss.
     */
    Subscription mSubscription;
    /**
     * mProgress is the percentage shown; mTimeCount counts timer ticks.
     */
    private int mProgress, mTimeCount;

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    private OnLoadingListener onLoadingListener ;

    public interface OnLoadingListener {
        void onLoadingFailed();
    }
    private Context mContext;
    public SpeechLoadingDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_speech_loading, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The interval emits once immediately and then every second on the io scheduler, and each
        // tick is handled on the main thread so the progress view can be updated.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // Requesting Long.MAX_VALUE lets the interval emit without limit; a
                        // Flowable interval that runs out of requested items signals an error
                        // instead.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mTimeCount++;
                        // Give up after 120 ticks of one second
                        if (mTimeCount >= 120) {
                            // The first tick comes at time zero, so the 120th arrives about 119
                            // seconds after construction, and it returns before touching the
                            // progress.
                            mSubscription.cancel();
                            dismiss();
                            // The listener is called after dismiss, so the timer is already
                            // stopped and LfAsr's messages are already cleared.
                            if (null != onLoadingListener){
                                onLoadingListener.onLoadingFailed();
                            }
                            return;
                        }

                        // Trace: adding 5 per tick reaches 80 on tick 16, then adding 1 per tick
                        // reaches 99 on tick 35, after which the progress stays at 99.
                        if (mProgress < 80) {
                            mProgress += 5;
                        }else if (mProgress < 99){
                            mProgress++;
                        }
                        progress_view.setProgress(mProgress);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(UI_FLAGS);
    }

    @OnClick(R.id.iv_speech_loading_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The null check lets dismiss run after the timeout path has already cancelled the
        // subscription, and lets it run more than once.
        if (mSubscription != null) {
            mSubscription.cancel();
            mSubscription = null;
        }
        LfAsr.getInstance().removeAllMsg();
        super.dismiss();
    }
}
