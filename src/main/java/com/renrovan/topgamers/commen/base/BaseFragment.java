/*
 * Gives every fragment the same start: onCreateView inflates the layout the subclass names and
 * stores the root view and host activity. Only then does it hand control to initAllMembersView, so
 * subclass setup code can rely on mRootView and mContext being set. Two helpers sit beside it. One
 * starts an activity from the fragment. The other asks the account module, looked up through
 * ModuleFactory, whether a user is logged in.
 */
package com.renrovan.topgamers.commen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.framework.base.ModuleFactory;

/**
 * Fragment 基类：布局来自 getContentViewId()，创建视图后调用 initAllMembersView()
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set per instance from the runtime class, so log tags name the concrete subclass rather than
     * BaseFragment.
     */
    protected String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected Context mContext;

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Passing container still lets the layout's root layout params resolve against it.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // mContext is the hosting activity at view-creation time and is assigned before the
        // subclass initializer runs, so that code can use it.
        mContext = getActivity();
        // Must come after both fields above are assigned; moving it earlier would let subclass
        // setup see a null root view or context.
        initAllMembersView(savedInstanceState);
        return mRootView;
    }

    public void skipToActivity(Intent intent) {
        startActivity(intent);
    }

    public boolean isLogin() {
        // Looks up the account module API on every call instead of caching a result, so the answer
        // follows logins and logouts made elsewhere.
        return ModuleFactory.getInstance().createMoudleApi(AccountApi.class).isLogin();
    }
}
