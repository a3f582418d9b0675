/*
 * Full-screen dialog that shows a horizontal list of recommended users. The constructor inflates
 * the layout and connects a recycler view to an adapter in attention-list mode. show() sizes the
 * window to the display before showing it.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.adapter.HomeRecommendUserAdapter;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.util.List;

public class AttentionUserDialog extends UiLibHideMenuDialog {

    private Context mContext;
    private HomeRecommendUserAdapter mAdapter;

    public AttentionUserDialog(Context context) {
        this(context, R.style.UpdateDialogStyle);
    }

    public AttentionUserDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the layout params set on the root in XML are dropped;
        // show() sets the window size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_attention_user, null);
        setContentView(view);
        RecyclerView rlvUserList = view.findViewById(R.id.rlv_user_list);
        // Kept in a field so later data can reach the same adapter that the list displays.
        mAdapter = new HomeRecommendUserAdapter(mContext, HomeRecommendUserAdapter.TYPE_ATTENTION_LIST);
        rlvUserList.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rlvUserList.setAdapter(mAdapter);
    }

    @Override
    public void show() {
        // Attributes are set before super.show() so the dialog first appears already sized and
        // centered.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the raw display size in pixels, e.g. 1080 x 2340 on such a screen, so the window
        // covers the whole display.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = mContext.getResources().getDisplayMetrics().heightPixels;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        super.show();
    }

    public void setUserList(List<MemberBase> list, boolean isLogin){
    }
}
