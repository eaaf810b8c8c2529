package com.talnevio.ring.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtil {

	/** 秒数转为 "分:秒"，秒补足两位，例如 75 为 "1:15" */
	public static String formatSToStringScale2(int seconds) {
		return seconds / 60 + ":" + String.format(Locale.getDefault(), "%02d", seconds % 60);
	}

	public static String formatDateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
