/*
 * Hashes a string with MD5 and returns it as lowercase hex, either the full 32 characters or the
 * middle 16.
 */
package com.jaldatia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	private static StringBuffer Md5(String message) {
		MessageDigest md5;
		StringBuffer hexValue = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text can hash differently
			// where defaults differ.
			md5.update(message.getBytes());
			byte[] md5Bytes = md5.digest();
			hexValue = new StringBuffer("");
			for (int i = 0; i < md5Bytes.length; i++) {
				// Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255, "ff"; values
				// under 16 get a leading zero so each byte is two characters.
				int val = ((int) md5Bytes[i]) & 0xff;
				if (val < 16)
					hexValue.append("0");
				hexValue.append(Integer.toHexString(val));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexValue;
	}

	/**
	 * 16位MD5加密
	 * @param message
	 * @return
	 */
	public static String md5_16(String message) {
		String md5_16 = "";
		StringBuffer md5StrBuff = MD5Util.Md5(message);
		if (md5StrBuff != null) {
			// Characters 8 through 23 of the 32.
			md5_16 = md5StrBuff.toString().substring(8, 24);
		}
		return md5_16;
	}

	/**
	 * 32位MD5加密
	 * @param message
	 * @return
	 */
	public static String md5_32(String message) {
		String md5_32 = "";
		StringBuffer md5StrBuff = MD5Util.Md5(message);
		if (md5StrBuff != null) {
			md5_32 = md5StrBuff.toString();
		}
		return md5_32;
	}
}
