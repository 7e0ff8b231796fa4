package com.zalvovel.udder.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	private static Dialog mProgressDialog;
	public static String sessionId = null;

	/**
	 * 为启动一个新的Activity，并且关闭原先的Activity
	 * 
	 * @param oldActivity
	 *            原先的Activity
	 * @param newclass
	 *            新的Activity
	 */
	public static void startNewAndFinishOld(Activity oldActivity,
			Class newclass) {
		Intent intent = new Intent(oldActivity, newclass);
		// CLEAR_TASK takes effect only together with NEW_TASK; it empties the task, so back cannot
		// return to the old screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		oldActivity.startActivity(intent);
		oldActivity.finish();
	}

	/**
	 * 验证密码是否合法，6-16位，包含字母和数字
	 * 
	 * @param psw
	 * @return
	 */
	public static boolean isPswFormatRight(String psw) {
		// The lookaheads require at least one letter and one digit, and the class allows only
		// ASCII letters and digits, 6 to 16 in all. "abc123" passes, "abcdef" fails.
		String check = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,16}$";
		Pattern regex = Pattern
				.compile(check, Pattern.CASE_INSENSITIVE);
		Matcher matcher = regex.matcher(psw);
		return matcher.matches();
	}

	/**
	 * 验证支付密码是否合法，6位
	 * 
	 * @param psw
	 * @return
	 */
	public static boolean isPayPswFormatRight(String psw) {
		// Only the length is checked, so any 6 characters pass, digits or not.
		if (TextUtils.isEmpty(psw) || psw.length() != 6)
			return false;
		else
			return true;
	}

	/**
	 * 验证手机号码是否合法
	 */
	public static boolean isPhoneFormatRight(String phoneNum) {
		// matches() checks the whole string: a 1 followed by exactly 10 digits, 11 in all.
		String check = "^1[0-9]{10}";
		Pattern regex = Pattern
				.compile(check, Pattern.CASE_INSENSITIVE);
		Matcher matcher = regex.matcher(phoneNum);
		return matcher.matches();
	}

	/**
	 * 验证身份证合法性
	 * 
	 * @param idCard
	 * @return
	 */
	public static boolean isIdCardFormatRight(String idCard) {
		if (TextUtils.isEmpty(idCard))
			return false;

		// The length is checked first, so the pattern only ever sees 15 or 18 characters. A final
		// X or x is accepted only at length 18.
		if (idCard.length() == 15) {
			String check = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
			Pattern regex = Pattern.compile(check,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = regex.matcher(idCard);
			return matcher.matches();

		} else if (idCard.length() == 18) {
			String check = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
			Pattern regex = Pattern.compile(check,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = regex.matcher(idCard);
			return matcher.matches();
		} else
			return false;
	}
	
	/**
	 * 验证邮箱合法性
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmailFormatRight(String email) {
        // Each dot-separated domain label may hold at most one inner _ or - run, and the last
        // label needs two or more letters. Each separator before the @ must follow letters or
        // digits, so the name part is matched in one way only.
        String RULE_EMAIL = "^[a-z0-9A-Z]+([_\\-|\\.][a-z0-9A-Z]+)*[_\\-|\\.]?@([a-z0-9A-Z]+([_-][a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(RULE_EMAIL.trim());
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }
}
