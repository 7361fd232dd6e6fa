/*
 * Writes timestamped INFO lines to standard output in yyyy-MM-dd HH:mm:ss local time.
 */
package cn.edu.telvora.basic;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 简单日志输出
 */
public class LogPrinter {

	public static void info(String msg) {
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " INFO " + msg);
	}
}
