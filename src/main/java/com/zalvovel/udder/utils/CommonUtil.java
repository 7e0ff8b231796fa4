package com.zalvovel.udder.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvovel.udder.support.anim.AnimPlayer;
import com.zalvovel.udder.support.anim.Techniques;

/**
 * common util for views and soft keyboard
 *
 */
public class CommonUtil {
	/**check an Edittext is not empty, otherwise set error and shake
	 * @param editText
	 * @param warning
	 * @return
	 */
	public static boolean checkEdittextIsNotEmpty(EditText editText,
			String warning) {
		boolean flag = true;
		// Whitespace-only input counts as empty, because the text is trimmed before the check.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			editText.setError(warning);
			shake(editText);
			flag = false;
		}
		return flag;
	}

	/**
	 * @param textView
	 * @param warning
	 * 
	 *            setError and shake animation
	 */
	public static void shakeAndWarn(TextView textView, String warning) {
		textView.setError(warning);
		shake(textView);
	}

	public static void shake(View view) {
		// AnimPlayer and Techniques are used as they stand; this plays the shake technique on the
		// given view.
		AnimPlayer.with(Techniques.Shake).playOn(view);
	}

	/**
	 * @param et
	 *            ：show softkeyboard
	 */
	public static void showSoftkeyboard(View et) {
		showSoftkeyboard(et, null);
	}

	/**
	 * @param et
	 *            ：edittext
	 * @param resultReceiver
	 *            ：use for judge whether softkeyboard showing successfully
	 */
	public static void showSoftkeyboard(View et, ResultReceiver resultReceiver) {
		Configuration cfg = et.getContext().getResources().getConfiguration();
		// The soft keyboard is requested only when no hardware keyboard is exposed; otherwise
		// nothing is shown and the receiver is never called.
		if (cfg.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			InputMethodManager imm = (InputMethodManager) et.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (resultReceiver != null)
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT,
						resultReceiver);
			else
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideSoftKeyboard(View et) {
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hide the keyboard whatever way it was opened; the view must be attached to a
		// window to have a token.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/* 获取ListView纵向滚动距离 */
	public static int getListViewScrollY(ListView listView) {
		View firstChild = listView.getChildAt(0);
		// An empty list has no first child, so the scroll distance is 0.
		if (firstChild == null) {
			return 0;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = firstChild.getTop();
		// This assumes every row has the first child's height. Example: first visible position 3,
		// rows 100 px tall, child top -40 gives 40 + 300 = 340.
		return -top + firstVisiblePosition * firstChild.getHeight();
	}

}
