package com.sap.engine.lib.cpt.impl;

/**
 * Writes bytes as hexadecimal text, two lower-case digits per byte.
 */
public class HexEncoder {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String byteArrayToHex(byte[] bytes) {
		StringBuilder buf = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			buf.append(DIGITS[(bytes[i] >> 4) & 0x0F]).append(DIGITS[bytes[i] & 0x0F]);
		}
		return buf.toString();
	}
}
