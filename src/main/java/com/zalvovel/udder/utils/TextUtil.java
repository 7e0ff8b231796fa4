package com.zalvovel.udder.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextUtil {
	/**
	 * 把文本格式化成标准的金额 例如"10.00" "10.10" "10.55"
	 * 
	 * @param money
	 * @return
	 */
	public static String formatMoney(String money) {
		// Null or empty text counts as 0. Text that is not a number throws NumberFormatException.
		double count = Double.valueOf(TextUtils.isEmpty(money) ? "0" : money);
		// Half-even rounding applies to two decimals, e.g. 10.555 can become "10.55" or "10.56"
		// depending on the binary value. The point is always ".", whatever the device's locale, so
		// formatMoneyToDouble can read the text back.
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(count);
	}

	/**
	 * 把文本格式化成标准的金额 例如"10.00" "10.10" "10.55"
	 * 
	 * @param money
	 * @return
	 */
	public static String formatMoney(double money) {
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(money);
	}

	/**
	 * 根据单价，获取总价
	 * 
	 * @param singlePrice
	 * @param count
	 * @return
	 */
	public static String calculateTotalPrice(double singlePrice, int count) {
		return formatMoney(singlePrice * count);
	}

	/**
	 * 把金额格式化成整数文本 例如“10”
	 * 
	 * @param money
	 * @return
	 */
	public static String formatMoneyToInt(double money) {
		DecimalFormat df = new DecimalFormat("#0");
		return df.format(money);
	}

	/**
	 * 把文本格式化成标准的金额，并转成double值
	 * 
	 * @param money
	 * @return
	 */
	public static double formatMoneyToDouble(String money) {
		// Rounding to two decimals through text gives, e.g., "3.14159" becomes 3.14.
		return Double.valueOf(formatMoney(money));
	}

	/**
	 * 把文本格式化成标准的金额，并转成double值
	 * 
	 * @param money
	 * @return
	 */
	public static double formatMoneyToDouble(double money) {
		return Double.valueOf(formatMoney(money));
	}

	/***
	 * utf-8 编码
	 * 
	 * @param str
	 * @return
	 */
	public static String defaultToUtf8(String str) {
		String utf8Str = null;
		try {
			// Encoding gives form style, so spaces become "+". UTF-8 is always supported, so the
			// catch is not reached.
			utf8Str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return utf8Str;
	}

	/***
	 * 11位数字手机号中间位用*隐藏
	 * 
	 * @param phone
	 * @return
	 */
	public static String changePhoneNum(String phone) {
		try {
			// Anything that does not parse as a long, null included, is returned unchanged.
			Long.valueOf(phone);
		} catch (Exception e) {
			return phone;
		}
		// Only 11-character numbers are masked: the first 3 and last 4 stay, e.g. "13812345678"
		// becomes "138****5678".
		if (phone != null && phone.length() == 11) {
			String front = phone.substring(0, 3);
			String end = phone.substring(phone.length() - 4, phone.length());
			String middle = phone.substring(3, phone.length() - 4);
			String newMiddle = middle.replaceAll("\\d", "*");
			phone = front + newMiddle + end;
		}
		return phone;
	}

	/***
	 * utf-8 解码
	 * 
	 * @param str
	 * @return
	 */
	public static String utf8ToDefault(String str) {
		// The one-argument decode uses the platform default charset, not explicitly UTF-8.
		return URLDecoder.decode(str);
	}
}
