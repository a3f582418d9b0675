/*
 * Builds and shows the app's popups and dialogs: share and more-action sheets, two comment input
 * bars, report menus, a label input, privacy and permission prompts, a screen-record panel, an
 * audio trim dialog and a create menu. Taps are forwarded to the listener interfaces declared
 * here. One lazily created instance holds the open popups, so methods that use the same field
 * replace one another. Six bottom sheets share mBottomMorePopup, and each first dismisses whatever
 * that field holds, then clears it again in its own dismiss listener. The two input bars share
 * popupWindow, the edit widgets, the mention watcher and the static draft defaultText, which is
 * saved when a bar closes and restored into the next bar opened. The show methods create views, so
 * they belong on the UI thread.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterPopShareRecycerview;
import com.renrovan.topgamers.activity.adapter.AdapterVideoShareLandRecycerview;
import com.renrovan.topgamers.activity.adapter.AdapterVideoShareRecycerview;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.ImpeccableAtTextWatcher;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.listener.OnSelectCommunityListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.view.BarrageEditText;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.commen.view.CutMusicView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.view.adapter.SelectCommunityAdapter;
import com.renrovan.topgamers.floatserver.FloatServerUtil;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.modules.feedback.FeedBackActivity;
import com.renrovan.topgamers.modules.videoplay.adapter.ReportPopupAdapter;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The popup fields are read and written from click and dismiss callbacks without locking. They
 * stay consistent as long as every call and every callback runs on the UI thread.
 */
public class DialogUtils {
    /**
     * Handles to the popups last shown by the create menu, the record panel and the six shared
     * bottom sheets. Each show method dismisses and nulls its old handle before building a new
     * one, so the field always points at the newest popup of that kind.
     */
    private CustomPopWindow mMakePop, mRecordPop, mBottomMorePopup;

    /**
     * Private so that getInstance is the only way to obtain the object that owns the popup fields.
     */
    private DialogUtils() {

    }

    /**
     * Kept for the whole process once created, so the popups, widgets and listeners held in the
     * instance fields stay reachable until they are replaced or cleared.
     */
    private static DialogUtils instance;

    /**
     * The null check and creation run inside a lock on the class, so two first calls racing each
     * other cannot each build an instance. Later calls return the same object.
     */
    public static DialogUtils getInstance() {
        synchronized (DialogUtils.class) {
            if (instance == null) {
                instance = new DialogUtils();
            }
        }
        return instance;
    }


    /**
     * Opens the two-row video action sheet at the bottom of parentView. list must hold at least
     * two lists: index 0 feeds the top row of actions and index 1 the bottom row of share targets.
     * Taps are routed by each item's getTextData() label, not by position, so labels must match
     * the case strings exactly. A label with no case only closes the sheet. ratio is passed
     * unchanged to both row adapters.
     */
    public void showBottomMorePopupWindow(Context mContext, View parentView, List<List<BasePopShareRecycer>> list, OnClickBottomMoreMenuListener clickBottomMoreMenuListener, OnClickShareMenuListener clickShareMenuListener, double ratio) {
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
        // When a navigation bar is present, bottom padding of its height keeps the sheet's content
        // above it. A height of 0 leaves the inflated padding as it is.
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            shareView.setPadding(0, 0, 0, navigationBarH);
        }
        // Reads mBottomMorePopup at tap time rather than capturing it, so a backdrop tap closes
        // whichever shared sheet is current.
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
            }
        };

        // top_v is the transparent area above the sheet; tapping it acts as tapping outside.
        shareView.findViewById(R.id.top_v).setOnClickListener(dismissClickListener);

        // Another shared sheet may still be open from any of the six methods that use this field.
        // Closing it first keeps at most one of them on screen.
        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }
        // Full-screen popup with a dimmed backdrop and a slide-up animation. Its dismiss listener
        // nulls the field, which is what makes dialogIsShowing return false after any close path.
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(shareView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBottomMorePopup = null;
                    }
                })
                .create()

                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        RecyclerView topRecyclerView = (RecyclerView) shareView.findViewById(R.id.pop_share_recycerview_top);
        RecyclerView bottomRecyclerView = (RecyclerView) shareView.findViewById(R.id.pop_share_recycerview_bottom);

        // Each row needs its own layout manager instance, because a RecyclerView layout manager
        // cannot be attached to two views at once.
        CustomLinearLayoutManager topLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        CustomLinearLayoutManager bottomLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(topLayoutManager);
        bottomRecyclerView.setLayoutManager(bottomLayoutManager);

        // Both rows use the same adapter type with the same ratio; only the item list differs.
        AdapterVideoShareRecycerview topRecyclerAdapter = new AdapterVideoShareRecycerview(mContext, list.get(0), ratio);
        AdapterVideoShareRecycerview bottomRecyclerAdapter = new AdapterVideoShareRecycerview(mContext, list.get(1), ratio);

        topRecyclerView.setAdapter(topRecyclerAdapter);
        bottomRecyclerView.setAdapter(bottomRecyclerAdapter);

        // A row with no items is set to GONE so it leaves no blank strip. For example, a caller
        // passing only share targets gets a one-row sheet.
        if (list.get(0).size() == 0) {
            topRecyclerView.setVisibility(View.GONE);
        } else {
            topRecyclerView.setVisibility(View.VISIBLE);
        }
        if (list.get(1).size() == 0) {
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }

        // Top-row taps close the sheet, then call the matching OnClickBottomMoreMenuListener
        // method if a listener was given. The collect and un-collect labels share one callback, so
        // the listener must work out the toggle direction itself.
        topRecyclerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                // The label comes from the captured list at the tapped position, so list must not
                // shrink while the sheet is shown.
                String textData = list.get(0).get(position).getTextData();
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                switch (textData) {
                    case "复制链接":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickCopyUrl();
                        }
                        break;
                    case "删除":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickDelete();
                        }
                        break;
                    case "公开":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.on2Public();
                        }
                        break;
                    case "私密":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.on2Private();
                        }
                        break;
                    case "不感兴趣":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onNoLikeVideo();
                        }
                        break;
                    case "举报":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickReportMenu();
                        }
                        break;
                    case "收藏":
                    case "取消收藏":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickCollectVideo();
                        }
                        break;
                    case "存至相册":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickSave2Local();
                        }
                        break;
                    case "查看音乐":
                        if (clickBottomMoreMenuListener != null) {
                            clickBottomMoreMenuListener.onClickMusic();
                        }
                        break;
                }
            }
        });

        // Bottom-row taps use the same label matching but call OnClickShareMenuListener. The sheet
        // is closed before the label is read; the order does not matter here because the label
        // comes from the captured list, not from the popup's views.
        bottomRecyclerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                String textData = list.get(1).get(position).getTextData();
                switch (textData) {
                    case "微信好友":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickWXShare();
                        }
                        break;
                    case "朋友圈":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickWXCircleShare();
                        }
                        break;
                    case "QQ好友":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickQQShare();
                        }
                        break;
                    case "QQ空间":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickQQZoneShare();
                        }
                        break;
                    case "微博":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickSinaShare();
                        }
                        break;
                    case "分享至NGA":
                        if (clickShareMenuListener != null) {
                            clickShareMenuListener.onClickNgaShare();
                        }
                        break;
                }
            }
        });
    }


    /**
     * 视频播放弹出的评论编辑框
     */
    private PopupWindow popupWindow;
    /**
     * view and editText are rebuilt by both input-bar methods, while sendView and atView are only
     * set by showEditPopupWindow. All of them describe whichever bar popupWindow last built.
     */
    private View view;
    private BarrageEditText editText;
    private TextView sendView;
    private TextView atView;

    /**
     * 获取 editText中的文字
     */
    public String getEditeTextString() {
        // Returns the live field text only while an input bar is on screen. It returns null, not
        // an empty string, when no bar was built or the bar has been dismissed, so callers must
        // handle null.
        if (popupWindow != null && editText != null && popupWindow.isShowing()) {
            return editText.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * 传递正在播放视频时，是否屏幕锁定的监听对象
     */
    public VideoPlayFragment.OnScreenLockListener onScreenLockListener;

    /**
     * The stored listener is called with true by showBottomMoreView and showLandBottomMoreView
     * when their backdrop is tapped. It stays set until it is replaced.
     */
    public void setOnScreenLockListener(VideoPlayFragment.OnScreenLockListener onScreenLockListener) {
        this.onScreenLockListener = onScreenLockListener;
    }

    /**
     * Implemented by callers of both input bars. onSendBulletClick receives the raw field text
     * together with the mention list collected by the watcher.
     */
    public interface OnSendBulletClickLisetener {
        void onSendBulletClick(String bulletString, List<AtMemberInfo> atList);

        /**
         * ubTriggered is true when the mention watcher fires its trigger, and false when the @
         * button is tapped.
         */
        void onAtMemberClick(boolean ubTriggered);
    }

    /**
     * Draft shared by both input bars and all callers. Each dismiss overwrites it with the field
     * text, a send resets it to empty, and a newly shown bar restores it. Because it is public and
     * static, any code can preset or clear it.
     */
    public static String defaultText = "";
    /**
     * Replaced together with editText whenever a new bar is built, so getCallUsers() only knows
     * mentions typed into the current field.
     */
    private ImpeccableAtTextWatcher atwatcher;

    /**
     * Shows the comment input bar at the bottom-right of parentView. A new popup and layout are
     * built only when no bar is showing; calling again while a bar is open reuses its widgets but
     * re-registers every listener. view1 (required) and the optional view2 mirror the draft
     * outside the bar. editTextView and editTextView2 are recolored to show whether a draft
     * exists. memberInfo, when non-null, is inserted as a mention, with isTrigger passed to the
     * watcher.
     */
    public void showEditPopupWindow(Context mContext, View parentView, String replayName, final OnSendBulletClickLisetener lisetener, AtMemberInfo memberInfo, boolean isTrigger, TextView view1, TextView editTextView, TextView view2, TextView editTextView2) {
        // When the old bar is dismissed or was never created, a fresh PopupWindow and layout
        // replace it, and listeners on the previous editText go away with it.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(mContext);
            view = View.inflate(mContext, R.layout.layout_popup_edit, null);
            editText = view.findViewById(R.id.et_comment);
            sendView = view.findViewById(R.id.btn_send);
            atView = view.findViewById(R.id.btn_at_member);
            ImpeccableAtTextWatcher.AtListener atListener = new ImpeccableAtTextWatcher.AtListener() {

                @Override
                public void triggerAt() {
                    if (lisetener != null) {
                        lisetener.onAtMemberClick(true);
                    }
                }
            };
            // The watcher receives the field, the trigger callback, the send button and the
            // tv_count view. Its getCallUsers() supplies the mention list sent along with the
            // text.
            atwatcher = new ImpeccableAtTextWatcher(editText, atListener, sendView, view.findViewById(R.id.tv_count));
            editText.addTextChangedListener(atwatcher);

        }
        // The hint changes only when a reply target is given. A null replayName on a reused bar
        // keeps whatever hint it already shows, including an earlier reply hint.
        if (replayName != null) {
            editText.setHint("回复 " + replayName + ":");
        }
        // Restores the saved draft and moves the cursor to its end. An empty draft leaves the
        // field's current text untouched.
        if (!TextUtils.isEmpty(defaultText)) {
            editText.setText(defaultText);
            editText.setSelection(defaultText.length());
        }


        // Runs on every close (send, back key or external dismiss). The current text becomes the
        // new draft and is copied to view1 and view2. The two color views turn #00FFDF while a
        // draft remains and #ffffff when the field is empty.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultText = editText.getText().toString();
                if (!TextUtils.isEmpty(defaultText)) {
                    view1.setText(defaultText);
                    if (view2 != null) {
                        view2.setText(defaultText);
                    }
                    if (editTextView != null) {
                        editTextView.setTextColor(Color.parseColor("#00FFDF"));
                    }
                    if (editTextView2 != null) {
                        editTextView2.setTextColor(Color.parseColor("#00FFDF"));
                    }
                } else {
                    view1.setText("");
                    if (view2 != null) {
                        view2.setText("");
                    }
                    if (editTextView != null) {
                        editTextView.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (editTextView2 != null) {
                        editTextView2.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        });
        // Text longer than 140 characters shows a toast and keeps the bar open; exactly 140 is
        // accepted. Otherwise the text and mentions are passed on, and then the bar closes.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().length() > 140) {
                    ToastUtils.showToast("已超出最大字数限制", true);
                    return;
                }
                if (lisetener != null) {
                    lisetener.onSendBulletClick(editText.getText().toString(), atwatcher.getCallUsers());
                }
                // dismiss() runs the listener above, which saves the text as a draft and shows it
                // in view1. Clearing defaultText and the mirror views afterwards discards that
                // draft because the text was sent. Doing these steps before dismiss() would leave
                // the sent text as a draft.
                popupWindow.dismiss();
                defaultText = "";
                view1.setText("");
                if (view2 != null) {
                    view2.setText("");
                }

            }
        });
        // The @ button only tells the listener, with false; choosing and inserting a member is up
        // to the caller, who calls this method again with memberInfo.
        atView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisetener != null) {
                    lisetener.onAtMemberClick(false);
                }
            }
        });
        // BarrageEditText reports the back key here. Closing through dismiss() routes the text
        // through the dismiss listener, so the draft is kept.
        editText.setBackListener(new BarrageEditText.BackListener() {
            @Override
            public void back(TextView view1) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Runs after the draft restore, because a later setText would replace the inserted
        // mention.
        if (memberInfo != null) {
            atwatcher.insertTextForAtIndex(memberInfo, memberInfo.getName(), memberInfo.getId(), isTrigger);
        }
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


        popupWindow.setOutsideTouchable(false);
        // Being focusable with INPUT_METHOD_NEEDED lets the field take the soft keyboard.
        // ADJUST_RESIZE asks the window to shrink for the keyboard so the bar stays visible above
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * 自定义游戏标签的输入框
     */
    private PopupWindow selectLableWindow;

    /**
     * Shows a label-name input at the bottom of parentView and dims the host activity to half
     * opacity while it is open. mContext must be an Activity, because both the dimming and its
     * undo cast it. Confirming non-empty text closes the input and passes the text to okListener;
     * empty text only shows a toast. Each call builds a new window and overwrites
     * selectLableWindow.
     */
    public void showSelectLableView(final Context mContext,View parentView, OnClickCustomLableOkListener okListener) {
        selectLableWindow = new PopupWindow(mContext);
        View container = View.inflate(mContext, R.layout.layout_popup_select_lable, null);
        // A local field that shadows the shared editText, so this input never touches the comment
        // bars' state.
        BarrageEditText editText = container.findViewById(R.id.et_lable);
        TextView tv_cancle = container.findViewById(R.id.tv_cancel);
        TextView tv_ok = container.findViewById(R.id.tv_ok);
        TextView tv_count = container.findViewById(R.id.tv_count);
        // The counter shows the whole text length over 20; typing "abc" shows "3/20". editText
        // already holds the changed text when onTextChanged runs, so the count is current.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int total_size = editText.getText().toString().length();
                tv_count.setText(total_size + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // dismiss() also runs the dismiss listener, which restores the activity's alpha and nulls
        // the field; the explicit null repeats that.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLableWindow.dismiss();
                selectLableWindow = null;
            }
        });
        // TextUtils.isEmpty only rejects a zero-length string, so input made of spaces passes and
        // is reported to okListener as typed.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = editText.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.showToast("输入你想添加的游戏名称");
                    return;
                }
                // The window is dismissed before the callback, so the activity is already undimmed
                // when okListener runs.
                selectLableWindow.dismiss();
                if (okListener != null) {
                    okListener.onInputLableNameOk(string);
                }

            }
        });
        // Sets the activity window alpha back to 1 and nulls the field, whether the input closed
        // through cancel, OK or an external dismiss.
        selectLableWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Activity activity = (Activity) mContext;
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
                selectLableWindow = null;
            }
        });

        // Same window setup as the comment bar: no background, focusable, keyboard wanted, resize
        // on keyboard, pinned to bottom-right.
        selectLableWindow.setBackgroundDrawable(null);
        selectLableWindow.setContentView(container);
        selectLableWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        selectLableWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


        selectLableWindow.setOutsideTouchable(false);
        selectLableWindow.setFocusable(true);
        selectLableWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        selectLableWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        selectLableWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        //设置popupWindow的显示透明程度
        Activity activity = (Activity) mContext;
        // The dimming is applied to the activity window's alpha after the popup is shown, not to
        // the popup itself. A value of 0.5 means half opacity, and the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);


    }


    /**
     * Shows the post-reply input bar, a fixed-height variant of the comment bar, along the bottom
     * of parentView. Its arguments start with memberInfo, unlike showEditPopupWindow. It shares
     * popupWindow, editText, atwatcher and defaultText with that bar, and only view1 mirrors the
     * draft. Text is sent from tv_send or from the keyboard's send or Enter action. Length is
     * capped at 140 by an input filter installed when the bar is built.
     */
    public void showPostPopupWindow(AtMemberInfo memberInfo, Context mContext, View parentView, String replayName, final OnSendBulletClickLisetener lisetener, TextView view1, boolean isTrigger) {
        // A bar that is already showing is reused as it is, whichever method built it; only a
        // missing or dismissed bar causes a new layout to be inflated.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(mContext);
            view = View.inflate(mContext, R.layout.layout_post_pop_edit, null);
            editText = view.findViewById(R.id.et_comment);
            tv_send = view.findViewById(R.id.tv_send);
            // The filter is installed only on a newly built field. setFilters replaces any filters
            // the layout declared.
            filter = new CustomCoinNameFilter(140);
            editText.setFilters(new InputFilter[]{filter});
            ImpeccableAtTextWatcher.AtListener atListener = new ImpeccableAtTextWatcher.AtListener() {

                @Override
                public void triggerAt() {
                    if (lisetener != null) {
                        lisetener.onAtMemberClick(true);
                    }
                }
            };
            // No counter view is passed here, unlike the comment bar, and tv_send takes the
            // send-button slot.
            atwatcher = new ImpeccableAtTextWatcher(editText, atListener, tv_send, null);
            editText.addTextChangedListener(atwatcher);

        }
        if (replayName != null) {
            editText.setHint("回复 " + replayName + ":");
        }
        if (!TextUtils.isEmpty(defaultText)) {
            editText.setText(defaultText);
            editText.setSelection(defaultText.length());
        }
        // The button sends the text as it is, while the keyboard path below skips empty text.
        // After sending, it closes the bar and then clears the draft, in the same order as the
        // comment bar.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisetener != null) {
                    lisetener.onSendBulletClick(editText.getText().toString(), atwatcher.getCallUsers());
                }
                popupWindow.dismiss();
                defaultText = "";
                view1.setText("");
            }
        });

        // On close, the text becomes the draft and is mirrored to view1 only. An empty field
        // clears view1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                defaultText = editText.getText().toString();
                if (!TextUtils.isEmpty(defaultText)) {
                    view1.setText(defaultText);
                } else {
                    view1.setText("");
                }
            }
        });

        // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, which is the id passed
        // when a hardware Enter key fires the action. So both the keyboard's send key and Enter
        // submit.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        if (lisetener != null) {
                            // Sent from the keyboard, the watcher's @ user list is passed, as
                            // with the send button.
                            lisetener.onSendBulletClick(editText.getText().toString(), atwatcher.getCallUsers());
                        }
                        popupWindow.dismiss();
                        defaultText = "";
                        view1.setText("");
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after a send.
                return false;
            }
        });
        // The back key closes the bar through dismiss(), so the dismiss listener keeps the text as
        // a draft.
        editText.setBackListener(new BarrageEditText.BackListener() {
            @Override
            public void back(TextView view1) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Placed after the draft restore so that setText cannot overwrite the inserted mention.
        if (memberInfo != null) {
            atwatcher.insertTextForAtIndex(memberInfo, memberInfo.getName(), memberInfo.getId(), isTrigger);
        }
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(view);
        // Height is a fixed 50dp converted to pixels for this screen, unlike the wrap-content
        // comment bar.
        popupWindow.setHeight(AutoSizeUtils.dp2px(mContext, 50));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown with Gravity.BOTTOM only; at full width the bar spans the screen edge to edge.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * filter and tv_send are created by showPostPopupWindow together with the shared bar widgets
     * and replaced on each new build.
     */
    private CustomCoinNameFilter filter;
    private TextView tv_send;
    /**
     * Counts playback callbacks from the trim dialog so the time label refreshes only on every
     * tenth one. It is reset to 0 each time showCutMusicDialog opens.
     */
    private long mUpdateTimeCount;

    /**
     * 显示评论的举报框
     *
     * @param mContext
     * @param parentView           视图最底层 view父布局
     * @param onClickReportItemListener
     */
    public void showReportPopupWindow(Context mContext, View parentView, final ReportPopupAdapter.OnClickReportItemListener onClickReportItemListener, boolean isHaveReport, boolean isHaveDelete) {
        // A local window, separate from the field of the same name, so opening this menu leaves an
        // open input bar and its draft alone.
        final PopupWindow popupWindow = new PopupWindow(mContext);
        View container = View.inflate(mContext, R.layout.view_comment_report, null);
        RecyclerView rlvReport = container.findViewById(R.id.rlv_report);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvReport.setLayoutManager(linearLayoutManager);
        rlvReport.setNestedScrollingEnabled(false);
        final ReportPopupAdapter reportPopupAdapter = new ReportPopupAdapter(mContext);
        rlvReport.setAdapter(reportPopupAdapter);
        // Rows appear in this order: report if isHaveReport, delete if isHaveDelete, and cancel
        // always. The menu therefore has one to three rows; with both flags false it shows only
        // cancel.
        List<BasePopShareRecycer> reportPopupInfos = new ArrayList<>();
        if (isHaveReport) {
            BasePopShareRecycer ofCommentReportInfo = new BasePopShareRecycer(R.mipmap.icon_comment_report, "举报");
            reportPopupInfos.add(ofCommentReportInfo);
        }
        if (isHaveDelete) {
            BasePopShareRecycer ofCommentDeleteInfo = new BasePopShareRecycer(R.mipmap.icon_production_delete, "删除");
            reportPopupInfos.add(ofCommentDeleteInfo);
        }
        BasePopShareRecycer ofCommentCancelInfo = new BasePopShareRecycer(R.mipmap.icon_production_cancel, "取消");
        reportPopupInfos.add(ofCommentCancelInfo);
        reportPopupAdapter.refreshData(reportPopupInfos);
        // Each wrapper closes the menu before forwarding, so the caller's handler runs with the
        // menu gone. A null listener just closes it.
        reportPopupAdapter.setOnClickReportItemListener(new ReportPopupAdapter.OnClickReportItemListener() {
            @Override
            public void onClickReport() {
                popupWindow.dismiss();
                if (onClickReportItemListener != null)
                    onClickReportItemListener.onClickReport();
            }

            @Override
            public void onClickDelete() {
                popupWindow.dismiss();
                if (onClickReportItemListener != null)
                    onClickReportItemListener.onClickDelete();
            }

            @Override
            public void onClickCancel() {
                popupWindow.dismiss();
                if (onClickReportItemListener != null)
                    onClickReportItemListener.onClickCancel();
            }
        });
        // The close control dismisses without calling any listener method, unlike the cancel row,
        // which calls onClickCancel.
        container.findViewById(R.id.report_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Wraps its content height at full width. Being focusable, it receives key input while
        // open.
        popupWindow.setContentView(container);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 显示好评弹框
     */
    public void show2ScoreDialog(Context mContext) {
        // Builds the rating dialog from layout_score_dialog on a UiLibHideMenuDialog.
        final UiLibHideMenuDialog dialog = new UiLibHideMenuDialog(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_score_dialog, null);
        View view_support = layout.findViewById(R.id.view_support);
        View view_feedback = layout.findViewById(R.id.view_feedback);
        View view_cancel = layout.findViewById(R.id.view_cancel);
        // One listener serves all three buttons, and every tap closes the dialog first. Feedback
        // then opens FeedBackActivity, support goes to the store page through PageJumpUtils, and
        // cancel falls to default and does nothing more.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                int id = view.getId();
                // Using resource ids as case labels requires them to be compile-time constants.
                // That holds in an app module, but not in a library module, where R fields are not
                // final.
                switch (id) {
                    case R.id.view_feedback:
                        Intent intent = new Intent();
                        intent.setClass(mContext, FeedBackActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case R.id.view_support:
                        PageJumpUtils.getInstance().jump2StoreDetail(mContext);
                        break;
                    default:
                        break;
                }
            }
        };
        view_support.setOnClickListener(clickListener);
        view_feedback.setOnClickListener(clickListener);
        view_cancel.setOnClickListener(clickListener);
        // Outside taps do not close the dialog, so the user has to choose one of the three
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        // The window is sized to 280 × 300 dp, converted to pixels by AutoSizeUtils, before
        // show().
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = AutoSizeUtils.dp2px(mContext, 280);
        params.height = AutoSizeUtils.dp2px(mContext, 300);
        win.setAttributes(params);
        dialog.show();
    }


    /**
     * 录制弹窗 显示的方向类型
     */
    public static final int RECORD_LANDSCAPE = 0;//横屏
    /**
     * These values are passed to OnClickRecordListener.onClickHelp and are also used as the stored
     * orientation choice.
     */
    public static final int RECORD_PORTRAITE = 1;//竖屏

    /**
     * Static, so the choice is shared across panels. showRecordDialog reloads it from
     * SharedPreferences key recordOritation (default 0, landscape), and the orientation taps write
     * it back.
     */
    public static int recordOritation = 0;//默认横屏

    /**
     * onClickRecord is called for the main record button. onClickHelp receives RECORD_LANDSCAPE or
     * RECORD_PORTRAITE, depending on which tips area was tapped.
     */
    public interface OnClickRecordListener {
        void onClickRecord();

        void onClickHelp(int type);

    }

    /**
     * 显示录屏帮助界面
     *
     * @param mContext
     * @param parentView
     */
    public void showRecordDialog(Context mContext, View parentView, OnClickRecordListener listener) {
        // Builds the record panel. The main button and its label show the stop or wake state
        // depending on whether the float service is alive, and the orientation tabs reflect
        // recordOritation. A float-service listener keeps the state current while the panel is
        // open.
        View view_record = LayoutInflater.from(mContext).inflate(R.layout.layout_record_dialog, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view_record.setPadding(0, 0, 0, navigationBarH);
        }
        View view_cancel = view_record.findViewById(R.id.iv_cancel);
        TextView tv_landscape_record = view_record.findViewById(R.id.tv_landscape_record);
        ImageView iv_landscape_record = view_record.findViewById(R.id.iv_landscape_record);
        TextView tv_portrait_record = view_record.findViewById(R.id.tv_portrait_record);
        ImageView iv_portrait_record = view_record.findViewById(R.id.iv_portrait_record);
        View landscape_line = view_record.findViewById(R.id.landscape_line);
        View portrait_line = view_record.findViewById(R.id.portrait_line);
        ImageView iv_record = view_record.findViewById(R.id.iv_record);
        View cl_record_phone_tips = view_record.findViewById(R.id.cl_record_phone_tips);
        View cl_record_pc_tips = view_record.findViewById(R.id.cl_record_pc_tips);
        // Initial state: with the service alive, the stop icon and cancel label show and the
        // animation is INVISIBLE, still holding its space. Otherwise the wake icon and label show
        // with the animation visible.
        boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
        iv_record.setImageResource(serviceAlive ? R.drawable.icon_record_stop : R.drawable.icon_record_notify);
        TextView tv_record_tips = view_record.findViewById(R.id.tv_record_tips);
        tv_record_tips.setText(serviceAlive ? "取消录屏" : "唤醒录屏");
        LottieAnimationView lottie_record = view_record.findViewById(R.id.lottie_record);
        // Lottie loads the animation's image assets from this assets subfolder.
        lottie_record.setImageAssetsFolder("record_animation/");
        lottie_record.setVisibility(serviceAlive ? View.INVISIBLE : View.VISIBLE);
        //获取到屏幕方向信息，每次刷新都会从本地取一遍。
        recordOritation = SharedPreferencesUtil.getInt("recordOritation", 0);
        // Styles the two tabs for the value just read, before any tap can change it.
        showSelectOritationView(tv_landscape_record, iv_landscape_record, landscape_line, tv_portrait_record, iv_portrait_record, portrait_line);
        // The cancel control closes the panel and drops the handle. It is one of only two places
        // that null mRecordPop.
        view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecordPop != null) {
                    mRecordPop.dissmiss();
                    mRecordPop = null;
                }
            }
        });
        // The help areas report fixed types: the phone tips pass RECORD_LANDSCAPE (0) and the pc
        // tips pass RECORD_PORTRAITE (1), whatever orientation is selected.
        cl_record_phone_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHelp(RECORD_LANDSCAPE);
                }
            }
        });
        cl_record_pc_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHelp(RECORD_PORTRAITE);
                }
            }
        });
        // The text and icon of each side share this logic. Tapping the current side does nothing.
        // While the service is alive the switch is refused with a toast. Otherwise the value is
        // saved to the static field and to preferences, and the tabs are restyled.
        tv_landscape_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordOritation == RECORD_LANDSCAPE) {
                    return;
                }
                // Liveness is checked again at tap time, because the service may have started
                // after the panel opened.
                boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
                if (serviceAlive) {
                    ToastUtils.showToast("录制中，不可切换");
                    return;
                }
                recordOritation = RECORD_LANDSCAPE;
                SharedPreferencesUtil.saveInt("recordOritation", recordOritation);
                showSelectOritationView(tv_landscape_record, iv_landscape_record, landscape_line, tv_portrait_record, iv_portrait_record, portrait_line);
            }
        });
        iv_landscape_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordOritation == RECORD_LANDSCAPE) {
                    return;
                }
                boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
                if (serviceAlive) {
                    ToastUtils.showToast("录制中，不可切换");
                    return;
                }
                recordOritation = RECORD_LANDSCAPE;
                SharedPreferencesUtil.saveInt("recordOritation", recordOritation);
                showSelectOritationView(tv_landscape_record, iv_landscape_record, landscape_line, tv_portrait_record, iv_portrait_record, portrait_line);
            }
        });
        // Same steps as the landscape handlers, but they switch the value to RECORD_PORTRAITE.
        tv_portrait_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordOritation == RECORD_PORTRAITE) {
                    return;
                }
                boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
                if (serviceAlive) {
                    ToastUtils.showToast("录制中，不可切换");
                    return;
                }
                recordOritation = RECORD_PORTRAITE;
                SharedPreferencesUtil.saveInt("recordOritation", recordOritation);
                showSelectOritationView(tv_landscape_record, iv_landscape_record, landscape_line, tv_portrait_record, iv_portrait_record, portrait_line);
            }
        });
        iv_portrait_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordOritation == RECORD_PORTRAITE) {
                    return;
                }
                boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
                if (serviceAlive) {
                    ToastUtils.showToast("录制中，不可切换");
                    return;
                }
                recordOritation = RECORD_PORTRAITE;
                SharedPreferencesUtil.saveInt("recordOritation", recordOritation);
                showSelectOritationView(tv_landscape_record, iv_landscape_record, landscape_line, tv_portrait_record, iv_portrait_record, portrait_line);
            }
        });
        // Keeps the open panel in step with the service. post() queues the widget changes on the
        // UI thread, whichever thread calls back. hidden() releases the record service first, then
        // shows the wake state.
        FloatServerUtil.getInstance().setOnFloatServerListener(new OnFloatServerListener() {
            @Override
            public void show() {
                tv_record_tips.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_record.setImageResource(R.drawable.icon_record_stop);
                        tv_record_tips.setText("取消录屏");
                        lottie_record.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void hidden() {
                FloatServerUtil.getInstance().releaseRecordService();
                tv_record_tips.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_record.setImageResource(R.drawable.icon_record_notify);
                        tv_record_tips.setText("唤醒录屏");
                        lottie_record.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // An older panel is dismissed and dropped before the new one is built. The service
        // listener registered above already points at this call's views.
        if (mRecordPop != null) {
            mRecordPop.dissmiss();
            mRecordPop = null;
        }

        // The record button only notifies the listener; starting or stopping the service is left
        // to the caller.
        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRecord();
                }
            }
        });
        // Full-screen popup with a dimmed backdrop and no animation style. Its dismiss listener is
        // empty, so after an outside close mRecordPop keeps its value until the cancel button or
        // the next call clears it.
        mRecordPop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view_record)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Restyles both tabs from recordOritation. The selected side gets #111111 bold text, the
     * highlighted icon and a visible underline. The other side gets #80111111 (the same grey at
     * alpha 0x80, about half opacity), normal text, the plain icon and a hidden underline. Any
     * value other than RECORD_LANDSCAPE styles portrait as selected.
     */
    private void showSelectOritationView(TextView tv_landscape_record, ImageView iv_landscape_record, View landscape_line, TextView tv_portrait_record, ImageView iv_portrait_record, View portrait_line) {
        if (recordOritation == RECORD_LANDSCAPE) {
            tv_landscape_record.setTextColor(Color.parseColor("#111111"));
            tv_landscape_record.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_landscape_record.setImageResource(R.drawable.icon_record_portrait_c);
            // Icon rotations differ per state: with landscape selected, the landscape icon turns
            // 90° and the portrait icon 270°; with portrait selected, both turn 180°.
            iv_landscape_record.setRotation(90);
            landscape_line.setVisibility(View.VISIBLE);
            tv_portrait_record.setTextColor(Color.parseColor("#80111111"));
            tv_portrait_record.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iv_portrait_record.setImageResource(R.drawable.icon_record_landscape_n);
            iv_portrait_record.setRotation(270);
            portrait_line.setVisibility(View.INVISIBLE);

        } else {
            tv_portrait_record.setTextColor(Color.parseColor("#111111"));
            tv_portrait_record.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_portrait_record.setImageResource(R.drawable.icon_record_portrait_c);
            iv_portrait_record.setRotation(180);
            portrait_line.setVisibility(View.VISIBLE);
            tv_landscape_record.setTextColor(Color.parseColor("#80111111"));
            tv_landscape_record.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iv_landscape_record.setImageResource(R.drawable.icon_record_landscape_n);
            iv_landscape_record.setRotation(180);
            landscape_line.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Both dialogs here pass null to onClickSubmit. onClickCancel receives the dialog so the
     * caller decides whether to close it or change its content; only the privacy dialog passes the
     * three views, and the permission dialog passes nulls.
     */
    public interface OnClickDialogButtonListener {
        void onClickSubmit(Object object);

        void onClickCancel(UiLibHideMenuDialog mDialog, TextView tv_content, TextView tv_agree, TextView tv_disagree);
    }

    /**
     * 显示用户隐私弹窗
     */
    public void showPolicyDialog(Context mContext, OnClickDialogButtonListener listener) {
        // The dialog is flagged with setDilogNoDissmiss(true) and set to full screen. Only the
        // agree button clears that flag before closing; disagree leaves the dialog to the
        // listener.
        final UiLibHideMenuDialog mDialog = new UiLibHideMenuDialog(mContext);
        mDialog.setDilogNoDissmiss(true);
        mDialog.setFullScreen(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_policy_dialog, null);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        // The permission notice text is set in code and overrides any text in the layout.
        tv_content.setText("为了保障客户端的正常运行以及能够向您提供更全面的功能服务，我们可能将向系统申请以下权限：\n启用SD卡读写数据功能；\n向系统申请图片权限，用于图片上传，设置头像等功能;\n申请手机设备信息，包括IMEI，MAC等后台行为，用于数据统计，通知消息等；\n向系统申请语音录屏功能，方便录制精彩游戏内容，配音等功能；\n读取剪切板，用于粘贴信息等，以上权限都是系统公开权限。\n如您需要开启或关闭相关权限，您可在手机设置-应用程序管理-高能时刻-权限管理中更改状态（各厂商机型设置路径可能存在不一致，您可参考厂商设置说明），\n详细隐私政策，您可参考《用户协议》、《隐私政策》。");
        TextView tv_privacy = layout.findViewById(R.id.tv_privacy);
        // The clickable line is built as a span string so that the two bracketed titles can be
        // tapped separately.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("阅读 《用户协议》&《隐私政策》");
        // Each link opens WebActivity with its own page address and two extras that mark a hidden
        // title and policy mode. updateDrawState colors the link and removes its underline.
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://www.app-site.example/userAgreement");
                intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
                intent.putExtra("INTENT_KEY_IS_POLICY", true);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#55D9CC"));//设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://www.app-site.example/privacyPolicy");
                intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
                intent.putExtra("INTENT_KEY_IS_POLICY", true);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#55D9CC"));//设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        // The spans cover characters 3–8 and 10–15 (end index exclusive), which are the two
        // bracketed titles. Changing the leading text or either title means recomputing these
        // offsets.
        spannableStringBuilder.setSpan(userClick, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyClick, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(spannableStringBuilder);
        // A transparent highlight hides the pressed-link background, and LinkMovementMethod is
        // what delivers ClickableSpan taps at all.
        tv_privacy.setHighlightColor(Color.TRANSPARENT);
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_agree = layout.findViewById(R.id.tv_agree);
        TextView tv_disagree = layout.findViewById(R.id.tv_disagree);
        // Agree clears the no-dismiss flag before dismiss(), then reports onClickSubmit(null).
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.setDilogNoDissmiss(false);
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClickSubmit(null);
                }
            }
        });
        // Disagree does not close the dialog itself; the listener gets the dialog and its content,
        // agree and disagree views to update or close.
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClickCancel(mDialog, tv_content, tv_agree, tv_disagree);
                }
            }
        });
        // Outside taps do not close it. The window is sized to 311 × 326 dp in pixels before
        // show().
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(layout);
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = AutoSizeUtils.dp2px(mContext, 311);
        params.height = AutoSizeUtils.dp2px(mContext, 326);
        win.setAttributes(params);
        mDialog.show();
    }

    /**
     * 显示应用权限弹窗
     */
    public void showPermissionDialog(Context mContext, OnClickDialogButtonListener listener) {
        // Same pattern as the privacy dialog: it stays open until the OK button clears the flag,
        // and cancel hands the dialog to the listener with null views.
        final UiLibHideMenuDialog mDialog = new UiLibHideMenuDialog(mContext);
        mDialog.setDilogNoDissmiss(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_permission_dialog, null);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.setDilogNoDissmiss(false);
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClickSubmit(null);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClickCancel(mDialog, null, null, null);
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(layout);
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Fixed 270dp width; the height follows the content.
        params.width = AutoSizeUtils.dp2px(mContext, 270);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        mDialog.show();
    }



    /**
     * Shows the bottom audio-trim dialog and returns its CutMusicView so the caller can drive it
     * while it is open. currentTime sets the start, totalTime the length and selectTime the
     * selected span; the labels treat times as milliseconds. Selection changes are forwarded to
     * onSelectAreaChangeListener, and the current-time label follows dragging and playback. On
     * dismiss the caller's listener runs first, then onDestroy() is called on the view.
     */
    public CutMusicView showCutMusicDialog(Context mContext, long currentTime, long totalTime, long selectTime, CutMusicView.OnSelectAreaChangeListener onSelectAreaChangeListener, DialogInterface.OnDismissListener onDismissListener, CutMusicView.OnAnimationTimeChangeListener onAnimationTimeChangeListener) {
        final UiLibHideMenuDialog mDialog = new UiLibHideMenuDialog(mContext, R.style.MyDialogStyleBottom);
        // Restarting the tick count makes the first playback callback of each dialog update the
        // label.
        mUpdateTimeCount = 0;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.layout_dialog_cut_music, null);
        final CutMusicView cut_music_view = layout.findViewById(R.id.cut_music_view);
        final TextView tv_current_time = layout.findViewById(R.id.tv_current_time);
        final TextView tv_total_time = layout.findViewById(R.id.tv_total_time);
        // Selection-end events are passed straight through. Dragging events also update the time
        // label before they are forwarded.
        cut_music_view.setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
            @Override
            public void onSelectAreaChange(long startTime, long endTime) {
                if (onSelectAreaChangeListener != null) {
                    onSelectAreaChangeListener.onSelectAreaChange(startTime, endTime);
                }
            }

            @Override
            public void onSelectAreaDragging(long currentSelectTime) {
                // Converts milliseconds to seconds with one decimal and '.' as the separator
                // whatever the locale, then parses the result back to float. For example, 12340 ms
                // becomes 12.34, then "12.3", then 12.3, then "12.3s".
                DecimalFormat df = new DecimalFormat("0.0");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(symbols);
                String time = Float.parseFloat(df.format(currentSelectTime * 1.0f / 1000)) + "s";
                tv_current_time.setText(time);
                if (onSelectAreaChangeListener != null) {
                    onSelectAreaChangeListener.onSelectAreaDragging(currentSelectTime);
                }
            }
        });
        cut_music_view.setOnAnimationTimeChangeListener(new CutMusicView.OnAnimationTimeChangeListener() {
            @Override
            public void onAnimationTimeChanged(long currentPlayTime, long selectDuaraion) {
                // Playback ticks refresh the label only when the count is a multiple of 10 (ticks
                // 0, 10, 20 and so on), so the label changes on a tenth of the callbacks. The
                // count keeps rising for the dialog's whole life.
                if (mUpdateTimeCount % 10 == 0) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(symbols);
                    String time = Float.parseFloat(df.format(currentPlayTime * 1.0f / 1000)) + "s";
                    tv_current_time.setText(time);
                }
                mUpdateTimeCount += 1;

            }

            // When playback completes, the caller is told first, then the label resets to "0.0s".
            @Override
            public void onAnimationComplete() {
                if (onAnimationTimeChangeListener != null) {
                    onAnimationTimeChangeListener.onAnimationComplete();
                }
                //播放结束
                tv_current_time.setText("0.0s");
            }
        });

        // The view is configured with start, duration and selected span before startWavePlay(), so
        // playback starts with the final settings.
        cut_music_view.setStartTime(currentTime);
        cut_music_view.setDuration(totalTime);
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // The total label uses the same formatting; for example, 65000 ms shows "65.0s".
        tv_total_time.setText(Float.parseFloat(df.format(totalTime * 1.0f / 1000)) + "s");
        cut_music_view.setSelectDuration(selectTime);
        cut_music_view.startWavePlay();

        // Full-width, wrap-height params are set before setContentView, so the dialog uses them
        // for the layout.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(layout);
        // Unlike the other dialogs here, outside taps and the back key both close this one.
        mDialog.setCanceledOnTouchOutside(true);//外部点击取消
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();

        // Anchors the window to the bottom and sets its width to the screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getAttributes().width = ScreenUtils.getScreensWidth(mContext);
        // Forwards the dismiss event first, then tears down the trim view.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                cut_music_view.onDestroy();
            }
        });
        mDialog.show();
        return cut_music_view;
    }

    /**
     * The listener receives the tapped container view, so the caller tells video, post and record
     * apart by its id.
     */
    public interface OnClickMakeOpusListener {
        void onClickMakeView(View view);
    }

    /**
     * 显示制作作品view
     *
     * @param mContext
     * @param v
     */
    public void showMakeOpusView(Context mContext, View v, OnClickMakeOpusListener makeOpusListener) {
        // Replaces any open create menu, then shows a new one from the bottom of v.
        if (mMakePop != null) {
            mMakePop.dissmiss();
            mMakePop = null;
        }
        View view_makeOpus = LayoutInflater.from(mContext).inflate(R.layout.view_make_product, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view_makeOpus.setPadding(0, 0, 0, navigationBarH);
        }
        View cl_video = view_makeOpus.findViewById(R.id.cl_video);
        View cl_make_post = view_makeOpus.findViewById(R.id.cl_make_post);
        View cl_make_record = view_makeOpus.findViewById(R.id.cl_make_record);
        ImageView iv_make_record = view_makeOpus.findViewById(R.id.iv_make_record);
        View iv_make_cancel = view_makeOpus.findViewById(R.id.iv_make_cancel);
        View top_v = view_makeOpus.findViewById(R.id.top_v);
        // The record icon shows whether the float service was alive when the menu opened; it is
        // not refreshed while the menu stays open.
        iv_make_record.setImageResource(FloatServerUtil.getInstance().isServiceAlive() ? R.drawable.icon_record_ing : R.drawable.icon_make_record);
        // The video and post entries call the listener first and then close the menu. The record
        // entry below closes first and then calls the listener.
        cl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (makeOpusListener != null) {
                    makeOpusListener.onClickMakeView(v);
                }
                if (mMakePop != null) {
                    mMakePop.dissmiss();
                    mMakePop = null;
                }
            }
        });
        cl_make_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (makeOpusListener != null) {
                    makeOpusListener.onClickMakeView(v);
                }
                if (mMakePop != null) {
                    mMakePop.dissmiss();
                    mMakePop = null;
                }
            }
        });
        cl_make_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMakePop != null) {
                    mMakePop.dissmiss();
                    mMakePop = null;
                }
                if (makeOpusListener != null) {
                    makeOpusListener.onClickMakeView(v);
                }
            }
        });

        // The cancel icon and the backdrop share one listener that closes the menu without
        // notifying the caller.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMakePop != null) {
                    mMakePop.dissmiss();
                    mMakePop = null;
                }
            }
        };
        iv_make_cancel.setOnClickListener(dismissListener);
        top_v.setOnClickListener(dismissListener);
        // Full-screen popup with a dimmed backdrop that slides up. Its dismiss listener is empty,
        // so only the handlers above clear mMakePop.
        mMakePop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view_makeOpus)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Called by the bottom row of showBottomMorePopupWindow, one method for each share label.
     */
    public interface OnClickShareMenuListener {
        void onClickWXShare();

        void onClickWXCircleShare();

        void onClickQQShare();

        void onClickQQZoneShare();

        void onClickNgaShare();

        void onClickSinaShare();
    }


    /**
     * 显示选择社区弹出页面
     *
     * @param mContext       上下文
     * @param v              视图，用于显示弹出框
     * @param databeans      要显示的数据
     * @param obtainListener 返回社区选择监听对象，监听选择后的社区数据
     */
    public void showSelectCommunityView(Context mContext, View v, final List<SelectCommunityBaseInfo> databeans, OnSelectCommunityListener obtainListener) {
        // Shows a vertical list of communities in the shared bottom-sheet slot, replacing any
        // other open sheet. The adapter receives the listener and this popup.
        View view_community = LayoutInflater.from(mContext).inflate(R.layout.view_select_community, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view_community.setPadding(0, 0, 0, navigationBarH);
        }
        View iv_cancle = view_community.findViewById(R.id.iv_cancle);
        View top_v = view_community.findViewById(R.id.top_v);

        // The cancel icon and the backdrop both close the sheet through the field, so they act on
        // the current sheet.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
            }
        };

        iv_cancle.setOnClickListener(dismissListener);
        top_v.setOnClickListener(dismissListener);

        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }


        // The dismiss listener reads isSelect() on this same popup to decide whether to report
        // OnPopwindowDismiss, and then clears the field.
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view_community)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (obtainListener != null) {
                            if (!mBottomMorePopup.isSelect()) {
                                //没有选中社区
                                obtainListener.OnPopwindowDismiss();
                            }
                        }

                        mBottomMorePopup = null;
                    }
                })
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerView = (RecyclerView) view_community.findViewById(R.id.recyclerView);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created after the popup is assigned because it receives mBottomMorePopup;
        // created earlier, it would get null or the previous sheet.
        SelectCommunityAdapter adapter = new SelectCommunityAdapter(mContext, obtainListener, mBottomMorePopup);
        recyclerView.setAdapter(adapter);
        // Rows are loaded after the adapter is attached, so the list fills as soon as the popup
        // lays out.
        adapter.refreshData(databeans);
    }

    /**
     * 显示弹框是否正在显示
     *
     * @return
     */
    public boolean dialogIsShowing() {
        // Reflects only the shared bottom-sheet field, so the record panel, the create menu, the
        // input bars and the dialogs are not counted. It turns false after a close because each of
        // the six sheets nulls the field on dismiss.
        return mBottomMorePopup != null && mBottomMorePopup.isShowing();
    }

    /**
     * showBottomMorePopupWindow calls these methods according to the tapped top-row item's label.
     */
    public interface OnClickBottomMoreMenuListener {
        void onClickCopyUrl();//复制连接

        void onClickCollectVideo();//收藏视频或取消收藏

        void onClickDelete();//删除

        void on2Public();

        void on2Private();

        void onNoLikeVideo();//不感兴趣

        void onClickReportMenu();//举报

        void onClickSave2Local();//存至相册

        void onClickTemplate();//使用模板

        void onClickMusic();//查看音乐
    }


    /**
     * Receives the whole row list and the tapped position, so the item is list.get(position). It
     * is used by the grid sheet, the portrait sheet and the landscape sheet.
     */
    public interface OnClickBottomMenuListener {
        void onClickBottomMenuItem(List<BasePopShareRecycer> dataBean, int position);
    }

    /**
     * Called once with non-empty text when the label input is confirmed.
     */
    public interface OnClickCustomLableOkListener {

        /**
         * 通知点击输入框的确定按钮
         *
         * @param inputLableName 输入的游戏名称 数据
         */
        void onInputLableNameOk(String inputLableName);
    }


    /**
     * 底部弹框popupwindow
     *
     * @param mContext
     * @param v
     * @param list
     * @param clickBottomMenuListener
     */
    public void showBottomMenuPopwindow(Context mContext, View v, List<List<BasePopShareRecycer>> list, OnClickBottomMenuListener clickBottomMenuListener) {

        // Two four-column grids fed by list.get(0) and list.get(1), in the shared bottom-sheet
        // slot. Unlike the share sheets, empty rows are not hidden here, and each tap passes the
        // row and position to one listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_bottom_layout, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view.setPadding(0, 0, 0, navigationBarH);
        }

        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
            }
        };
        view.findViewById(R.id.top_v).setOnClickListener(dismissClickListener);

        // Closes whatever shared sheet is open before building this one.
        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        mBottomMorePopup = null;
                    }
                })
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);


        RecyclerView topRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_top);
        // Each grid gets its own four-column vertical layout manager.
        topRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        AdapterPopShareRecycerview circelAdapter = new AdapterPopShareRecycerview(mContext, list.get(0));
        topRecyclerView.setAdapter(circelAdapter);

        RecyclerView bottomRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_bottom);
        bottomRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        AdapterPopShareRecycerview friendsAdapter = new AdapterPopShareRecycerview(mContext, list.get(1));
        bottomRecyclerView.setAdapter(friendsAdapter);


        // Each row's taps close the sheet first, then report that row's list and the position.
        circelAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(0), position);
                }
            }
        });

        friendsAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {

                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(1), position);
                }
            }
        });
    }

    /**
     * 显示全屏状态底部弹窗
     *
     * @param mContext 上下文
     * @param v        视图
     */
    public void showBottomMoreView(Context mContext, View v, List<List<BasePopShareRecycer>> list, OnClickBottomMenuListener clickBottomMenuListener, double ratio) {
        // Uses the same two horizontal rows as showBottomMorePopupWindow, but taps pass the row
        // list and position to a single listener instead of matching labels.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view.setPadding(0, 0, 0, navigationBarH);
        }
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a backdrop tap calls setSensorListener(true); item taps close the sheet
                // without calling it.
                if (onScreenLockListener != null) {
                    onScreenLockListener.setSensorListener(true);
                }
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
            }
        };

        view.findViewById(R.id.top_v).setOnClickListener(dismissClickListener);

        // Closes whatever shared sheet is open before building this one.
        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBottomMorePopup = null;
                    }
                })
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
        RecyclerView topRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_top);
        RecyclerView bottomRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_bottom);

        CustomLinearLayoutManager topLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        CustomLinearLayoutManager bottomLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(topLayoutManager);
        bottomRecyclerView.setLayoutManager(bottomLayoutManager);
        AdapterVideoShareRecycerview topRecyclerAdapter = new AdapterVideoShareRecycerview(mContext, list.get(0), ratio);
        AdapterVideoShareRecycerview bottomRecycerAdapter = new AdapterVideoShareRecycerview(mContext, list.get(1), ratio);
        topRecyclerView.setAdapter(topRecyclerAdapter);
        bottomRecyclerView.setAdapter(bottomRecycerAdapter);

        // Empty rows are hidden, as in the other share sheet.
        if (list.get(0).size() == 0) {
            topRecyclerView.setVisibility(View.GONE);
        } else {
            topRecyclerView.setVisibility(View.VISIBLE);
        }
        if (list.get(1).size() == 0) {
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }
        // Item taps close the sheet, then forward the row list and position; the screen-lock
        // listener is not involved here.
        topRecyclerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(0), position);
                }
            }
        });

        bottomRecycerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(1), position);
                }
            }
        });
    }

    /**
     * 弹出全屏状态的底部更多
     *
     * @param mContext
     * @param parentView
     */
    public void showLandBottomMoreView(Context mContext, View parentView, List<List<BasePopShareRecycer>> list, OnClickBottomMenuListener clickBottomMenuListener, boolean isPic) {
        // Landscape variant: it slides in from the right, has no navigation bar padding and uses
        // four-column grids. isPic swaps in a different background for ll_bg; otherwise the
        // layout's own background stays.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout_land, null);
        View ll_bg = view.findViewById(R.id.ll_bg);
        if (isPic) {
            ll_bg.setBackgroundResource(R.drawable.shape_share_land_bg);
        }
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the portrait sheet, only the backdrop tap re-enables the sensor listener.
                if (onScreenLockListener != null) {
                    onScreenLockListener.setSensorListener(true);
                }
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();

                }
            }
        };
        view.findViewById(R.id.top_v).setOnClickListener(dismissClickListener);

        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }
        // Uses the right-slide animation; otherwise it is built like the other shared sheets and
        // clears the field on dismiss.
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromRight)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        mBottomMorePopup = null;
                    }
                })
                .create()
                .showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        RecyclerView topRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_top);
        RecyclerView bottomRecyclerView = (RecyclerView) view.findViewById(R.id.pop_share_recycerview_bottom);

        // Scrolling is disabled on both grids with setCanScrollEnabled(false).
        CustomGridLayoutManager topLayoutManager = new CustomGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        topLayoutManager.setCanScrollEnabled(false);
        topRecyclerView.setLayoutManager(topLayoutManager);
        CustomGridLayoutManager bottomLayoutManager = new CustomGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        bottomLayoutManager.setCanScrollEnabled(false);
        bottomRecyclerView.setLayoutManager(bottomLayoutManager);
        AdapterVideoShareLandRecycerview topRecyclerAdapter = new AdapterVideoShareLandRecycerview(mContext, list.get(0));
        AdapterVideoShareLandRecycerview bottomRecycerAdapter = new AdapterVideoShareLandRecycerview(mContext, list.get(1));
        topRecyclerView.setAdapter(topRecyclerAdapter);
        bottomRecyclerView.setAdapter(bottomRecycerAdapter);
        // Empty rows are hidden, so a sheet can show a single grid.
        if (list.get(0).size() == 0) {
            topRecyclerView.setVisibility(View.GONE);
        } else {
            topRecyclerView.setVisibility(View.VISIBLE);
        }
        if (list.get(1).size() == 0) {
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }
        topRecyclerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(0), position);
                }
            }
        });

        bottomRecycerAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                if (mBottomMorePopup != null) {
                    mBottomMorePopup.dissmiss();
                }
                if (clickBottomMenuListener != null) {
                    clickBottomMenuListener.onClickBottomMenuItem(list.get(1), position);
                }
            }
        });
    }


    /**
     * Receives the bean at the adapter's selected position when commit is pressed.
     */
    public interface OnClickReportCommitListener {
        void onClickCommit(ReportItemBean itemBean);
    }

    /**
     * 显示举报框popupwindow
     *
     * @param mContext
     * @param v
     * @param list
     * @param mOnClickReport
     */
    public void showReportView(Context mContext, View v, List<ReportItemBean> list, OnClickReportCommitListener mOnClickReport) {
        // Shows the list of report reasons in the shared bottom-sheet slot. The commit button
        // looks inactive or active as the selection changes, and it submits only when a reason is
        // selected.
        View view_report = LayoutInflater.from(mContext).inflate(R.layout.layout_report, null);
        int navigationBarH = ScreenUtils.getNavigationBarHeight(mContext);
        if (navigationBarH > 0) {
            view_report.setPadding(0, 0, 0, navigationBarH);
        }

        RecyclerView rc_report = view_report.findViewById(R.id.rc_report);
        TextView tv_commit = view_report.findViewById(R.id.tv_commit);

        // The list comes from refreshData(list) rather than the constructor, which gets null.
        final ReportAdapter mReportAdatper = new ReportAdapter(mContext, null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.refreshData(list);
        // Each row carries its index under R.id.tag_position. After the adapter updates the
        // selection, getSelectPosition() returns -1 when nothing is selected, and that value picks
        // the commit button's colors.
        mReportAdatper.setOnReportItemClickListener(new ReportAdapter.OnReportItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = (int) view.getTag(R.id.tag_position);
                mReportAdatper.setReportItemChecked(position);
                if (mReportAdatper.getSelectPosition() == -1) {
                    tv_commit.setTextColor(Color.parseColor("#9094A6"));
                    tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
                } else {
                    tv_commit.setTextColor(Color.parseColor("#0E1821"));
                    tv_commit.setBackgroundResource(R.drawable.shape_bg_no_login);
                }

            }
        });


        // Closes whatever shared sheet is open before this one is built.
        if (mBottomMorePopup != null) {
            mBottomMorePopup.dissmiss();
            mBottomMorePopup = null;
        }


        // Tapping the outer root_report closes the sheet without submitting. Both close paths
        // reset the adapter's selection first.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.root_report) {
                    mReportAdatper.resetData();
                    if (mBottomMorePopup != null) {
                        mBottomMorePopup.dissmiss();
                        mBottomMorePopup = null;
                    }
                } else if (v.getId() == R.id.tv_commit) {
                    // Commit with nothing selected shows a toast and keeps the sheet open.
                    // Otherwise the selected bean is taken from the adapter's list and passed on.
                    if (mReportAdatper.getSelectPosition() == -1) {
                        ToastUtils.showToast("请至少选择一项");
                        return;
                    }
                    if (mOnClickReport != null) {
                        mOnClickReport.onClickCommit(mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                    }
                    mReportAdatper.resetData();
                    if (mBottomMorePopup != null) {
                        mBottomMorePopup.dissmiss();
                        mBottomMorePopup = null;
                    }
                }
            }
        };
        view_report.findViewById(R.id.root_report).setOnClickListener(clickListener);
        view_report.findViewById(R.id.tv_commit).setOnClickListener(clickListener);
        // Full-screen popup with a dimmed backdrop that slides up. Its dismiss listener clears the
        // shared field.
        mBottomMorePopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view_report)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.AnimFromBottom)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBottomMorePopup = null;
                    }
                })
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


}
