/*
 * Encrypts and decrypts strings with DES in CBC mode under a fixed key and IV, carrying the bytes
 * as Base64, and computes MD5 hex digests; decrypt reverses encrypt.
 */
package com.lansanex.android.common;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求/返回字段的DES加解密（DES/CBC/PKCS5Padding，UTF-8，Base64不换行），以及MD5。
 */
public class DesEncrypt {

	/**
	 * DESKeySpec takes the first 8 bytes of this string's UTF-8 form and throws if there are
	 * fewer.
	 */
	private static final String KEY = "Lx8sQ2pf";
	private static final byte[] IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

	/**
	 * A new Cipher is built on each call, so no instance is shared between threads.
	 */
	private static Cipher cipher(int mode) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
				new IvParameterSpec(IV));
		return cipher;
	}

	/**
	 * 加密，null 按空串处理
	 */
	public static String encrypt(String message) throws Exception {
		if (message == null) {
			message = "";
		}
		// Padding always adds 1 to 8 bytes: an empty message gives one 8-byte block, which is 12
		// Base64 characters.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(message.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * 解密，null 或空串返回空串；不是本方案的密文时抛出异常
	 */
	public static String decrypt(String message) throws Exception {
		if (message == null || "".equals(message)) {
			return "";
		}
		byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(message.trim()));
		return new String(bytes, "UTF-8");
	}

	/**
	 * 32位小写十六进制MD5，null 按空串处理
	 */
	public static String MD5(String message) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(message == null ? "" : message).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255, so -1 prints ff and 10 prints 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
