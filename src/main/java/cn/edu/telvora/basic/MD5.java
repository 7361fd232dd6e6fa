/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package cn.edu.telvora.basic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	public MD5() {
	}

	/** UTF-8字节的MD5，32位小写十六进制；null返回null */
	public String getMd5(String str) {
		if (str == null) return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF keeps each byte positive so it prints as exactly two digits, 16 bytes
				// giving 32.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this is not expected in practice.
			throw new IllegalStateException(e);
		}
	}
}
