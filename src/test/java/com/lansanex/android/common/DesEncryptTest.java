/*
 * Checks DesEncrypt: each text round-trips, gives the same cipher text every time, never comes
 * back unchanged and has no line breaks. Empty text survives a round trip, null decrypts to "",
 * plain text is refused when decrypted, and MD5 gives lowercase hex for two standard values.
 */
package com.lansanex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DesEncryptTest {

	@Test
	public void encryptThenDecryptGivesBackTheText() throws Exception {
		for (String text : new String[] { "13800138000", "上海 226", "a" }) {
			String cipher = DesEncrypt.encrypt(text);
			assertFalse(cipher.equals(text) || cipher.contains("\n"));
			assertEquals(cipher, DesEncrypt.encrypt(text));
			assertEquals(text, DesEncrypt.decrypt(cipher));
		}
		assertEquals("", DesEncrypt.decrypt(DesEncrypt.encrypt("")));
		assertEquals("", DesEncrypt.decrypt(null));
	}

	@Test(expected = Exception.class)
	public void decryptRefusesPlainText() throws Exception {
		DesEncrypt.decrypt("plain");
	}

	@Test
	public void md5OfKnownValues() {
		// Known digests of "abc" and the empty string confirm the digest and that its hex is
		// lowercase and zero-padded.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DesEncrypt.MD5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", DesEncrypt.MD5(""));
	}
}
