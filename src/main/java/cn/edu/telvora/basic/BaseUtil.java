/*
 * Gives Struts actions the current request, response, session and cookies through
 * ServletActionContext, plus helpers for the web root path, the last segment of the Referer,
 * re-decoding garbled form text and generating numbers. The request-bound methods read the
 * thread's current action context on each call, so they work only while an action is being served.
 * autoNo shares lastMillis and seq across all instances under a lock on the class.
 */
package cn.edu.telvora.basic;

import java.io.File;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * 取当前请求、会话、路径等
 */
public class BaseUtil {
	// autoNo()上次用的毫秒和序号
	private static long lastMillis = 0;
	private static int seq = 0;

	public BaseUtil() {
	}

	/** 当前请求，每次调用时取 */
	public static HttpServletRequest request() {
		return ServletActionContext.getRequest();
	}

	public HttpServletResponse response() {
		return ServletActionContext.getResponse();
	}

	/** 当前会话，不存在时创建 */
	public HttpSession getSession() {
		return request().getSession();
	}

	public Cookie[] getCookies() {
		return request().getCookies();
	}

	/** Web应用根目录的真实路径，以"/"结尾 */
	public String getRealPath() {
		String path = ServletActionContext.getServletContext().getRealPath("/");
		// Both separators are checked because the container returns a platform path; a null path
		// is returned unchanged.
		if (path != null && !path.endsWith("/") && !path.endsWith(File.separator)) {
			path += "/";
		}
		return path;
	}

	/** Referer的最后一段（不含?和#），无Referer时返回"" */
	public String getRefererPath() {
		String referer = request().getHeader("Referer");
		if (referer == null) return "";
		int end = referer.length();
		int q = referer.indexOf('?');
		if (q >= 0) end = q;
		int h = referer.indexOf('#');
		if (h >= 0 && h < end) end = h;
		referer = referer.substring(0, end);
		return referer.substring(referer.lastIndexOf('/') + 1);
	}

	/**
	 * 中文搜索值防乱码：仅当值像是被按ISO-8859-1解码的UTF-8字节时重新解码，已正确的文本原样返回
	 */
	public String GetPostChinese(String str) {
		if (str == null) return null;
		byte[] bytes = new byte[str.length()];
		boolean high = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// A char above 0xFF cannot come from ISO-8859-1 decoding, so the text is taken as
			// already correct.
			if (c > 0xFF) return str;
			if (c > 0x7F) high = true;
			bytes[i] = (byte) c;
		}
		// Pure ASCII reads the same in both charsets, so there is nothing to re-decode.
		if (!high) return str;
		try {
			// REPORT makes invalid UTF-8 throw instead of inserting replacement chars, so real
			// Latin-1 text such as "café" falls back to the input.
			return StandardCharsets.UTF_8.newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return str;
		}
	}

	/** 自动编号：yyyyMMddHHmmssSSS + 3位序号，共20位，本进程内不重复 */
	public String autoNo() {
		long now;
		int n;
		synchronized (BaseUtil.class) {
			now = System.currentTimeMillis();
			// If the clock has not moved past lastMillis, the last millisecond is reused with the
			// next seq; after 999 the time is pushed one ms ahead, e.g. seq 999 at T makes the
			// next call T+1 with 000.
			if (now <= lastMillis) {
				now = lastMillis;
				if (++seq > 999) {
					now++;
					seq = 0;
				}
			} else {
				seq = 0;
			}
			lastMillis = now;
			n = seq;
		}
		// A new SimpleDateFormat per call, since that class is not thread-safe; formatting runs
		// outside the lock.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now)) + String.format("%03d", n);
	}
}
