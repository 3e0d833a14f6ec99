/*
 * Runs the phone, password and e-mail validators over accepted and refused samples, including
 * empty strings and null, under Robolectric. String.valueOf turns a null sample into "null", so a
 * failure names the sample that failed.
 */
package com.lansanex.android.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansanex.android.tools.GreenTreeTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	@Test
	public void phoneIsElevenDigitMobileNumber() {
		for (String good : new String[] { "13812345678", "15900000000", "19912345678" }) {
			assertTrue(good, GreenTreeTools.checkPhone(good));
		}
		// Refused: ten digits, twelve digits, a second digit of 2, a first digit of 2, a trailing
		// letter, empty and null.
		for (String bad : new String[] { "1381234567", "138123456789", "12812345678", "23812345678",
				"1381234567a", "", null }) {
			assertFalse(String.valueOf(bad), GreenTreeTools.checkPhone(bad));
		}
	}

	@Test
	public void passwordIsSixToFifteenLettersAndDigits() {
		// "abcdefg12345678" is exactly 15 characters, the upper bound.
		for (String good : new String[] { "abc123", "A1b2C3", "abcdefg12345678" }) {
			assertTrue(good, Utils.passRuler(good));
		}
		// Refused: letters only, digits only, four characters, sixteen characters, a space, an
		// underscore and null.
		for (String bad : new String[] { "abcdef", "123456", "ab12", "abcdefg123456789", "abc 123",
				"abc_123", null }) {
			assertFalse(String.valueOf(bad), Utils.passRuler(bad));
		}
	}

	@Test
	public void emailNeedsNameAtDomainDotSuffix() {
		for (String good : new String[] { "user@example.com", "first.last+tag@mail.example.cn" }) {
			assertTrue(good, Utils.isTrueEmail(good));
		}
		// Refused: no domain, no name, no dot suffix, a space, a doubled @, empty and null.
		for (String bad : new String[] { "user@", "@example.com", "user@example", "us er@example.com",
				"user@@example.com", "", null }) {
			assertFalse(String.valueOf(bad), Utils.isTrueEmail(bad));
		}
	}
}
