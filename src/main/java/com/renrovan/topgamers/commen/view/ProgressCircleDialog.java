/*
 * Builds a non-cancelable loading dialog from a layout with a spinning image, an optional tip line
 * and an optional progress line. It keeps references to the text views so the setText methods can
 * update them later. Each create call replaces the stored views and dialog.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

public class ProgressCircleDialog {
	public TextView tvProgress;
	public UiLibHideMenuDialog loadingDialog;
	public TextView  tipTextView;

	public UiLibHideMenuDialog createLoadingDialog(Context context, String text, boolean isTextHide) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
		tvProgress = (TextView) v.findViewById(R.id.tv_progress);
		tipTextView = (TextView) v.findViewById(R.id.tvtips);
		if(!TextUtils.isEmpty(text)){
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(text);
		}else{
			tipTextView.setVisibility(View.GONE);
		}
		if(isTextHide){
			tvProgress.setVisibility(View.GONE);
		}else{
			tvProgress.setVisibility(View.VISIBLE);
		}
		// The animation starts before the dialog is returned; showing the dialog is left to the
		// caller.
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		loadingImage.startAnimation(loadingAnimation);
		loadingDialog = new UiLibHideMenuDialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		// Only the dialog_view subtree becomes the content, with match-parent size in both
		// directions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	/**
	 * Until createLoadingDialog has run, the text views are null and the text is dropped.
	 */
	public void setText(String text) {
		if (tvProgress != null)
			tvProgress.setText(text);
	}
	public void setText(String tips, String text) {
		if (tvProgress != null)
			tvProgress.setText(text);
		if (tipTextView != null)
			tipTextView.setText(tips);
	}

	public void dissmissDialog() {
		// Errors from dismiss are caught and printed rather than thrown to the caller.
		try{
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}catch (Exception e){
			//dismiss 过程中出现错误
			e.printStackTrace();
		}
	}

}
