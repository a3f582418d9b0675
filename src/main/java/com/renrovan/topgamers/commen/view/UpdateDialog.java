/*
 * Full-screen update prompt with a close icon, a download icon and a list of update notes. The
 * themed constructor inflates and binds the layout; the forced-update constructor builds on it,
 * then disables cancelling and hides the close icon. Clicks on the two icons go to an optional
 * listener and do not dismiss the dialog. setUpdateTitle fills the list and creates its adapter on
 * the first call, and show stretches the window to the display size before showing.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.adapter.UpdateAdapter;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

public class UpdateDialog extends UiLibHideMenuDialog implements View.OnClickListener {
    @BindView(R.id.iv_update_close)
    ImageView iv_update_close;
    @BindView(R.id.iv_update_download)
    ImageView iv_update_download;
    @BindView(R.id.rlv_update)
    RecyclerView rlv_update;

    private UpdateAdapter mAdapter;
    private Context mContext;

    public interface OnClickUpdateDialogButtonListener {
        void onClickUpdateClose();

        void onClickDownload();
    }

    private OnClickUpdateDialogButtonListener onClickUpdateDialogButtonListener;

    public void setOnClickUpdateDialogButtonListener(OnClickUpdateDialogButtonListener onClickUpdateDialogButtonListener) {
        this.onClickUpdateDialogButtonListener = onClickUpdateDialogButtonListener;
    }

    private boolean mIsForceUpdate;

    public UpdateDialog(Context context, boolean isForceUpdate) {
        // Chaining to the themed constructor runs init first, so iv_update_close is already bound
        // when its visibility is set below.
        this(context, R.style.UpdateDialogStyle);
        mIsForceUpdate = isForceUpdate;
        // A forced update cannot be dismissed with back or an outside touch; with the close icon
        // gone, only the download icon remains.
        setCancelable(!mIsForceUpdate);
        setCanceledOnTouchOutside(!mIsForceUpdate);

        iv_update_close.setVisibility(mIsForceUpdate ? View.GONE : View.VISIBLE);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.layout_dialog_update, null);
        // The content view is sized to the full screen width and height reported by ScreenUtils.
        setContentView(rootView, new LinearLayout.LayoutParams(ScreenUtils.getScreensWidth(mContext),
                ScreenUtils.getScreensHeight(mContext)));
        ButterKnife.bind(this, rootView);
        iv_update_close.setOnClickListener(this);
        iv_update_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog; the listener decides what happens, and with no
        // listener a click has no effect.
        switch (view.getId()) {
            case R.id.iv_update_close:
                if (onClickUpdateDialogButtonListener != null) {
                    onClickUpdateDialogButtonListener.onClickUpdateClose();
                }
                break;
            case R.id.iv_update_download:
                if (onClickUpdateDialogButtonListener != null) {
                    onClickUpdateDialogButtonListener.onClickDownload();
                }
                break;
        }
    }

    public void setUpdateTitle(String[] updateTitleArray) {
        // The adapter and layout manager are created only once; later calls just refresh the data.
        if (mAdapter == null) {
            mAdapter = new UpdateAdapter(mContext);
            rlv_update.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                // 列表高度最多 150dp
                @Override
                public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                    // The height spec is replaced with AT_MOST 150dp, so the list wraps short
                    // content but never grows past 150dp and scrolls beyond that.
                    super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(
                            DensityUtil.dp2px(150), View.MeasureSpec.AT_MOST));
                }
            });
            rlv_update.setAdapter(mAdapter);
        }
        mAdapter.refreshData(updateTitleArray);
    }

    @Override
    public void show() {
        // Sizes the window to the full display before super.show, overriding any width or height
        // from the theme.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        super.show();
    }
}
