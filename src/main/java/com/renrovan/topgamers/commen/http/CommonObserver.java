/*
 * Observes one RxJava stream of BaseInfo replies and turns each into a call on an
 * OnRequestListener: onSuccess with the unwrapped data for code 200, onFailed for other codes, and
 * onError for stream failures. Codes 301 and 302 also clear the stored user and account and post
 * loginOutEvent on LiveDataBus; when the context is an activity, they start the login check too.
 * The Disposable received in onSubscribe is kept so that onDestroy can cancel the stream. With the
 * loading flag on, a BaseActivity context shows its loading view on subscribe and hides it when
 * the stream ends.
 */
package com.renrovan.topgamers.commen.http;

import android.content.Context;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CheckLoginInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.BaseInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonObserver<T> implements Observer<BaseInfo<T>> {
    /**
     * May be null; every call to it is guarded.
     */
    private OnRequestListener<T> onRequestListener;
    private boolean mIsShowLoading;
    private Context mContext;
    private Disposable mDisposable;

    public CommonObserver(Context context, OnRequestListener<T> onRequestListener) {
        this(context, false, onRequestListener);
    }

    public CommonObserver(Context context, boolean isShowLoading, OnRequestListener<T> onRequestListener) {
        // Registration happens in the constructor, so the owner holds this observer before any
        // subscription exists.
        if (context instanceof RxLifeRecycler) {
            ((RxLifeRecycler) context).addRequest(this);
        }
        mContext = context;
        mIsShowLoading = isShowLoading;
        this.onRequestListener = onRequestListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        if (mIsShowLoading) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).showLoading();
            }
        }
    }

    @Override
    public void onNext(BaseInfo<T> baseInfo) {
        if (baseInfo == null) {
            if (onRequestListener != null) {
                // A null reply is reported through onFailed with a fixed text rather than through
                // onError.
                onRequestListener.onFailed("baseInfo===========null");
            }
        } else if (baseInfo.code == HttpValue.CODE_SUCCESS) {
            if (onRequestListener != null) {
                onRequestListener.onSuccess(baseInfo.getData());
            }
            // onSuccess runs first; the task toast follows only when the task type is "complete"
            // and its text is not empty.
            if (baseInfo.getTask() != null && "complete".equals(baseInfo.getTask().getType()) && !TextUtil.isEmpty(baseInfo.getTask().getToast())) {
                ToastUtils.showToast(baseInfo.getTask().getToast());
            }
        } else if (baseInfo.code == HttpValue.CODE_PROMPT) {
            ToastUtils.showToast(baseInfo.msg);
            if (onRequestListener != null) {
                onRequestListener.onFailed(baseInfo.msg);
            }
        } else if (baseInfo.code == HttpValue.CODE_TOKEN_INVALID || baseInfo.code == HttpValue.CODE_SIGN_INVALID) {
            UserInfo.getInstance().clear();
            AccountInfo.getInstance().clear();
            LiveDataBus.get()
                    .with("loginOutEvent")
                    .setValue(new DefaultLiveDataBusEvent());
            if (onRequestListener != null) {
                onRequestListener.onFailed("errorCode===301");
            }
            if (mContext instanceof BaseActivity) {
                // The login-expired statistic and the login check run only for an activity
                // context.
                StatisticsManager.getInstance().onLoginReason("", "expired");
                CheckLoginInfo.getInstance().checkInfo(2, mContext, null, null, 0);
            }
        } else if (baseInfo.code == HttpValue.CODE_SEND_FAIL_306
                || baseInfo.code == HttpValue.CODE_SEND_FAIL_307
                || baseInfo.code == HttpValue.CODE_SEND_FAIL_308) {
            if (onRequestListener != null) {
                // The message carries the number, e.g. code 307 gives "errorCode ===307".
                onRequestListener.onFailed("errorCode ===" + baseInfo.code);
            }

        } else {
            if (onRequestListener != null) {
                onRequestListener.onFailed(baseInfo.msg);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava ends a stream with exactly one of onError or onComplete, so the loading view is
        // hidden once on either path.
        if (mIsShowLoading) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissLoading();
            }
        }
        if (onRequestListener != null) {
            // Connectivity is checked first: when offline a fixed message is sent; otherwise
            // e.getMessage() is sent, which can be null.
            if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
                onRequestListener.onError("网络不可用,请检查你的网络");
            } else {
                onRequestListener.onError(e.getMessage());
            }
        }

    }

    @Override
    public void onComplete() {
        if (mIsShowLoading) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissLoading();
            }
        }
    }

    public void onDestroy() {
        // Stays null until onSubscribe runs, so calling onDestroy earlier does nothing.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public interface OnRequestListener<T> {
        void onSuccess(T data);

        void onFailed(String message);

        void onError(String message);
    }
}
