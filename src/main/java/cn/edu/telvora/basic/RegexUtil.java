/*
 * Static input checks built on precompiled patterns; every check returns false for null.
 */
package cn.edu.telvora.basic;

import java.util.regex.Pattern;

/**
 * 输入校验用的正则工具
 */
public class RegexUtil {
	private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");
	// 易引起HTML/SQL/脚本问题的字符；中文、字母、数字、"-"、"_"不算特殊字符
	private static final Pattern SPECIAL = Pattern.compile("[<>'\"\\\\;&%$#@!~`^*=+|{}\\[\\]]");
	/**
	 * Two chars from the code charset, six digits, then ten code chars, 18 in total; the charset
	 * leaves out I, O, S, V and Z.
	 */
	private static final Pattern SOCIAL_CREDIT_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");

	/** 长度（按字符计）是否超过n，null不超过 */
	public static boolean isBeyondLength(String str, int n) {
		// Counts code points, so a character outside the BMP counts as one, not two.
		return str != null && str.codePointCount(0, str.length()) > n;
	}

	/** null或""（不去空格） */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/** 非空且为数值（可带负号和小数） */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	/** 是否含特殊字符，null和""不含 */
	public static boolean isContainsSpecialChar(String str) {
		// find, not matches: one special char anywhere is enough.
		return str != null && SPECIAL.matcher(str).find();
	}

	/** 18位统一社会信用代码格式 */
	public static boolean isSocialCreditCode(String str) {
		return str != null && SOCIAL_CREDIT_CODE.matcher(str).matches();
	}
}
