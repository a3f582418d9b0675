/*
 * Dialog based on UiLibHideMenuDialog, with a Builder that inflates a layout resource into it. The
 * builder always applies R.style.Dialog as the theme. If no root view id was set (id 0), create
 * returns the dialog without any content view.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

public class CustomDialog extends UiLibHideMenuDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private int rootViewId;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflating with a null parent drops the layout's own root params, so an explicit
            // MATCH_PARENT width and WRAP_CONTENT height are supplied here.
            if (rootViewId != 0) {
                View view = inflater.inflate(rootViewId, null);
                dialog.addContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(view);
            }
            return dialog;
        }
    }
}
