package com.lansanex.android.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 *  HMacMD5 算法
 */

public class HMacMD5 {
	/**
	 * 加密方法
	 */
	private Mac mac;
	private SecretKeySpec sk;
	private final String HMAC_MD5_NAME = "HmacMD5";

	/**
	 * @param key key secret
	 * @param encoding key 的编码
	 */
	public HMacMD5(String key,String encoding) throws GeneralSecurityException, UnsupportedEncodingException {
		
		// The same key text gives different MAC bytes under different encodings, so both sides
		// must use the same one.
		init(key.getBytes(encoding));
		
	}
	
	public HMacMD5(byte[] key) throws GeneralSecurityException {
		
		init(key);
		
	}
	
	/**
	 * @param key key secret
	 */
	private void init(byte[] key) throws GeneralSecurityException  {
		
		sk = new SecretKeySpec(key, HMAC_MD5_NAME);//使用 HMAC-MD5 签名方法
		mac = Mac.getInstance(HMAC_MD5_NAME);//生成一个指定 Mac 算法 的 Mac 对象
		mac.init(sk);//用给定密钥初始化 Mac 对象

	}
	
	/**
	 *  
	 * @param data input bytes
	 * @return 签名结果
	 */
	public byte[] ComputeHash(byte[] data)  {
		
		// doFinal resets the Mac, so one instance can hash repeatedly, but it must not be used by
		// two threads at once.
		return mac.doFinal(data);
	
	}
	
	/**
	 *  
	 * @param data input string 
	 * @return 签名结果
	 */
	public byte[] ComputeHash(String data,String encoding) throws UnsupportedEncodingException {
		
		return ComputeHash(data.getBytes(encoding));
	
	}
	
	/**
	 * 生成签名串
	 * @param putContent_type Content-Type的值
	 * @param putRequestDate 格式化后的时间
	 * @return 标准签名串
	 */
	public static String getPublickey(String putContent_type, String putRequestDate){
		String publickey="";
		// The three parts are joined by CRLF with none at the end, e.g. "KEY\r\nCT\r\nD".
		publickey = Constans.WeatherAppKey + "\r\n"
		          + putContent_type + "\r\n"
		          + putRequestDate;
		return publickey;
	}
	
	/**
	 * 生成accesskey
	 * @param publickey 标准签名串 
	 * @param secret  加密的key
	 * @return URL编码后的accesskey
	 */
	public static String getAccesskey(String publickey,String secret) throws UnsupportedEncodingException{
		
		String base64encoderStr ="";
		
		try {		
			
			byte[] secret_byte=secret.getBytes("UTF-8");
		
			HMacMD5 hmacmd5=new HMacMD5(secret_byte);			
			
			byte[] b=publickey.getBytes("UTF-8");
			
	        // An HMAC-MD5 result is 16 bytes. NO_WRAP Base64 turns it into 24 characters ending in
	        // "==", with no line break.
	        base64encoderStr = Base64.encodeToString(hmacmd5.ComputeHash(b), Base64.NO_WRAP);

		} catch (Exception ex) {
				// Any failure is only printed. The method then encodes the empty starting value
				// instead of throwing.
				ex.printStackTrace();
		}

		 // URL encoding turns '+', '/' and '=' into %2B, %2F and %3D, so the trailing "==" becomes
		 // "%3D%3D".
		 return URLEncoder.encode(base64encoderStr,"UTF-8");
		
	}
	
}
