/*
 * Encrypts and decrypts strings with DES in ECB mode, carrying ciphertext as uppercase hex. A key
 * is built with generateDESKey and passed to both DESEncrypt and DESDecrypt; the same plaintext
 * and key always give the same hex. Encryption failures throw, while decryption turns every
 * failure into null.
 */
package cn.edu.telvora.basic;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，无随机IV，结果确定），密文为大写十六进制
 */
public class CipherUtil {
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/** 由密钥字符串（UTF-8字节的前8字节）生成DES密钥 */
	public static SecretKey generateDESKey(String key) {
		try {
			// DESKeySpec throws when fewer than 8 bytes are given, so a 5-character ASCII key
			// fails here with IllegalArgumentException.
			return SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalArgumentException("DES密钥无效", e);
		}
	}

	/** 加密为十六进制文本；null返回null */
	public static String DESEncrypt(String plain, SecretKey key) {
		if (plain == null) return null;
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS5 padding rounds up to whole 8-byte blocks, so a 3-byte plaintext gives 8 bytes,
			// 16 hex chars.
			return toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 解密十六进制密文；不能解密（null、非十六进制、密钥不符）时返回null，不抛异常 */
	public static String DESDecrypt(String cipherText, SecretKey key) {
		// Valid input is a non-empty multiple of 16 hex chars, matching whole 8-byte blocks;
		// anything else is rejected before decoding.
		if (cipherText == null || cipherText.length() == 0 || cipherText.length() % 16 != 0) return null;
		try {
			byte[] bytes = new byte[cipherText.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				int hi = Character.digit(cipherText.charAt(2 * i), 16);
				int lo = Character.digit(cipherText.charAt(2 * i + 1), 16);
				if (hi < 0 || lo < 0) return null;
				// E.g. "A5" gives hi 10 and lo 5, rebuilt as byte 0xA5.
				bytes[i] = (byte) (hi << 4 | lo);
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// A wrong key usually fails the padding check and lands in the catch, returning null.
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xFF avoids sign extension so every byte is two digits, e.g. -1 becomes "FF".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
