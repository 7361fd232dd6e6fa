/*
 * Returns today's date in the JVM default time zone as yyyy-MM-dd text.
 */
package cn.edu.telvora.basic;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	public DateUtils() {
	}

	/** 今天，yyyy-MM-dd */
	public String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
