/*
 * Thin wrappers over android.util.Base64: decode accepts input with line breaks, and encode
 * returns one line with no wrapping.
 */
package com.jaldatia.utils;

/**
 * Base64 编解码（SignUtils 签名用）
 */
public final class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
