/*
 * Hides the soft keyboard for the window that holds the given view, but only when the input method
 * manager reports itself active.
 */
package com.tornemex.friend.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {
	/**
	 * 关闭输入法键盘
	 */
	public static void closeInputMethod(Context mContext, View view) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		// isOpen若返回true，则表示输入法打开
		if (isOpen) {
			// HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly showing.
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
