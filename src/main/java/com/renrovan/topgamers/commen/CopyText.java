/*
 * Copies text to the system clipboard, using the clipboard class that matches the device's API
 * level.
 */
package com.renrovan.topgamers.commen;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class CopyText {
	@SuppressWarnings("deprecation")
	public static void copyText(Context context, CharSequence target) {

		int sdk = Build.VERSION.SDK_INT;
		// Above HONEYCOMB (API 11) the content clipboard class is used; at or below it, the
		// deprecated text clipboard is used, which the annotation silences.
		if (sdk > Build.VERSION_CODES.HONEYCOMB) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(target);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(target);
		}

	}
}
