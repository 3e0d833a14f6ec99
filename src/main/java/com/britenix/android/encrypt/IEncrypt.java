package com.britenix.android.encrypt;

/**加密**/
public interface IEncrypt {
	
	/**
	 * Returns the encoded form of source; ImageHelper uses MD5Encrypt to turn image URLs into
	 * cache file names.
	 */
	public String encrypt(String source);
}
