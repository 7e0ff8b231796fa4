/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text, epoch milliseconds and Date objects, and compares
 * dates by calendar day. Each method builds its own SimpleDateFormat, so no formatter is shared
 * between calls. Parse failures are printed and then thrown again as a RuntimeException.
 * dateToTime and fulldateToDate parse through StringToDate, so they fail the same way.
 */
package com.zalvovel.udder.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public class DateUtilsPro {
	/**
	 * 字符串转时间戳
	 * 
	 * @param str
	 * @return
	 */
	public static long StringToLong(String str) {
		// Parsing uses the device's default time zone, so the same text gives a different
		// millisecond value in each zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(str);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Wrapping the checked ParseException spares callers a try/catch, but malformed text
			// still ends the call with an unchecked exception.
			throw new RuntimeException("转换日期错误");
		}
	}

	/**
	 * 返回当前时间的字符串
	 * 
	 * @return
	 */
	public static String getGMTTime() {
		// Despite the method name, the format uses the default time zone, not GMT.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cd = Calendar.getInstance();
		return sdf.format(cd.getTime());
	}

	/**
	 * 字符串转时间类型
	 * 
	 * @param str
	 * @return
	 */
	public static Date StringToDate(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException("转换日期错误");
		}
	}

	/**
	 * 把时间戳转成字符串
	 * 
	 * @param timeMillis
	 * @return
	 */
	public static String longToString(long timeMillis) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(timeMillis);
		return fmt.format(date);
	}

	/**
	 * 把 yyyy-MM-dd h:mmAM/PM这样的时间
	 * 切割成 yyyy-MM-dd 和 h:mmAM/PM
	 * 
	 * @param date
	 * @return
	 */
	public static String[] dateSpitTime(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd h:mmaa");
		// 'aa' appends the AM/PM marker with no space before it, so normally the only space is
		// between date and time, and split returns two parts.
		String s = simpleDateFormat.format(date);
		return s.split(" ");
	}

	// 输入yyyy-MM-dd HH:mm:ss 格式字符串，转为HH:mm格式字符串
	public static String dateToTime(String fullTimeString) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = StringToDate(fullTimeString);
		return format.format(date);
	}

	// 输入yyyy-MM-dd HH:mm:ss 格式字符串，转为yyyy-MM-dd格式字符串
	public static String fulldateToDate(String fullTimeString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = StringToDate(fullTimeString);
		return format.format(date);
	}

	// 判断两个日期是否是同一天
	public static boolean inSameDay(Date date1, Date date2) {
		// One Calendar serves both dates. Each field is read before setTime replaces the date, and
		// the default time zone decides where a day ends.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		// The year and day of year must both match.
		int year1 = calendar.get(Calendar.YEAR);
		int day1 = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(date2);
		int year2 = calendar.get(Calendar.YEAR);
		int day2 = calendar.get(Calendar.DAY_OF_YEAR);
		return year1 == year2 && day1 == day2;
	}
}
