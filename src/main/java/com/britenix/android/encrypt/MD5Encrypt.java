package com.britenix.android.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**MD5加密, 32位小写十六进制**/
public class MD5Encrypt implements IEncrypt {

	@Override
	public String encrypt(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
