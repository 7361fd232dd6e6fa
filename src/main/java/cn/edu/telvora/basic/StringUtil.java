/*
 * String helpers for parsing numbers, cleaning Excel cell text, splitting delimited lists and
 * building SQL fragments. toInt and toLong swallow every parse error, null included, and return 0.
 * splitString, splitToList and stringToStringWithSymbolAround build on each other, so empty items
 * and delimiters are handled the same way through the chain. selectFields pairs two parallel
 * arrays by index.
 */
package cn.edu.telvora.basic;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	/**
	 * An integer part followed only by zeros after the dot, e.g. "3.00" or "-12.0".
	 */
	private static final Pattern ZERO_FRACTION = Pattern.compile("^-?\\d+\\.0+$");
	private static final Pattern E_NOTATION = Pattern.compile("^-?\\d+(\\.\\d+)?[eE][+-]?\\d+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** null安全的比较，两者都为null时相等 */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/** 转换为整数，非数值返回0 */
	public static int toInt(String str) {
		try {
			// trim accepts " 42 "; null throws inside the try, and overflow such as "3000000000"
			// also gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 转换为长整数，非数值返回0，从不返回null */
	public static Long toLong(String str) {
		try {
			// Returns a boxed Long with the same fallbacks as toInt.
			return Long.valueOf(str.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * 去掉Excel数值单元格的".0"并展开科学计数法，如"3.0"→"3"、"1.3812345678E10"→"13812345678"；
	 * 其他文本（含小数"650.5"、"080901"、中文）原样返回
	 */
	public static String toIntstr(String str) {
		if (str == null) return null;
		String s = str.trim();
		// Expanded text can still end in ".0", so ZERO_FRACTION is tested again below, e.g.
		// "1.0E0" becomes "1.0" and then "1".
		if (E_NOTATION.matcher(s).matches()) {
			s = new BigDecimal(s).toPlainString();
		} else if (!ZERO_FRACTION.matcher(s).matches()) {
			// Returned untrimmed, so text matching neither pattern keeps its spaces.
			return str;
		}
		return ZERO_FRACTION.matcher(s).matches() ? s.substring(0, s.indexOf('.')) : s;
	}

	/** 按分隔符拆分为数组（字符串在前） */
	public static String[] splitString(String str, String delim) {
		if (isEmpty(str)) return new String[0];
		// Pattern.quote makes delim literal, so "|" or "." split as characters; String.split drops
		// trailing empty items.
		return str.split(Pattern.quote(delim));
	}

	/** 按分隔符拆分为列表（分隔符在前），跳过空项 */
	public static List<String> splitToList(String delim, String str) {
		List<String> list = new ArrayList<String>();
		for (String item : splitString(str, delim)) {
			// Items are trimmed before adding, e.g. " a, ,b " with "," gives [a, b].
			if (item.trim().length() > 0) list.add(item.trim());
		}
		return list;
	}

	public static List<String> stringToStringListBySlipStr(String delim, String str) {
		return splitToList(delim, str);
	}

	/** "a,b" → "'a','b'"，用于 in (...) */
	public static String stringToStringWithSymbolAround(String delim, String str) {
		StringBuilder sb = new StringBuilder();
		for (String item : splitToList(delim, str)) {
			if (sb.length() > 0) sb.append(delim);
			// Single quotes are doubled as in SQL literals, e.g. "o'k" becomes 'o''k'; items are
			// joined with the same delimiter.
			sb.append('\'').append(item.replace("'", "''")).append('\'');
		}
		// No items gives '' so the in (...) list is never empty.
		return sb.length() > 0 ? sb.toString() : "''";
	}

	/**
	 * 生成查询语句中的字段（同 test.selectFields）
	 */
	public static String selectFields(String[] tableAndField, String[] fieldAlias) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tableAndField.length; i++) {
			if (isNotEmpty(tableAndField[i])) {
				if (sb.length() > 0) sb.append(",");
				// fieldAlias must be at least as long as tableAndField; e.g. {"t.a","","t.c"} with
				// {"x","y","z"} gives "t.a as x,t.c as z".
				sb.append(tableAndField[i]).append(" as ").append(fieldAlias[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 生成addScalar用的别名列表（同 test.fields）
	 */
	public static String fields(String[] fieldAlias) {
		StringBuilder sb = new StringBuilder();
		for (String alias : fieldAlias) {
			if (isNotEmpty(alias)) {
				if (sb.length() > 0) sb.append(",");
				sb.append(alias);
			}
		}
		return sb.toString();
	}

	/** op 是否等于 "|" 分隔的某一项 */
	public static boolean strPos(String alternatives, String op) {
		if (alternatives == null || op == null) return false;
		// Exact, case-sensitive match on each item, e.g. strPos("=|<>", "<>") is true.
		for (String item : alternatives.split("\\|")) {
			if (item.equals(op)) return true;
		}
		return false;
	}

	public static String URLEncode(String str) {
		if (str == null) return "";
		try {
			// Form encoding, so spaces become '+'.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/** 不带千分位的十进制字符串 */
	public static String numberToString(long number) {
		return Long.toString(number);
	}

	/** 去除HTML标签，null返回"" */
	public static String removeHTMLLable(String str) {
		if (str == null) return "";
		// Removes everything from '<' to the next '>'; a lone '<' with no '>' stays.
		return str.replaceAll("<[^>]*>", "");
	}

	/** 是否全为数字 */
	public static boolean isNumeric(String str) {
		// Digits only, so there is no sign or decimal point, and "" is false.
		return str != null && str.matches("\\d+");
	}
}
