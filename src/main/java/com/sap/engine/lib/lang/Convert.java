package com.sap.engine.lib.lang;

/**
 * Conversions between primitive values, strings and byte arrays.
 * Numbers are stored least significant byte first (little-endian), the order in which
 * the hash files (MD5 padding length and digest words) and the cluster messages are
 * written and read. A "U" string takes two bytes per char (low byte first), an "A"
 * string one byte per char (the low 8 bits of each char).
 */
public final class Convert {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private Convert() {
	}

	public static int byteArrToInt(byte[] b, int off) {
		return (b[off] & 0xFF)
			| ((b[off + 1] & 0xFF) << 8)
			| ((b[off + 2] & 0xFF) << 16)
			| ((b[off + 3] & 0xFF) << 24);
	}

	public static void writeIntToByteArr(byte[] b, int off, int i) {
		b[off] = (byte) i;
		b[off + 1] = (byte) (i >> 8);
		b[off + 2] = (byte) (i >> 16);
		b[off + 3] = (byte) (i >> 24);
	}

	public static long byteArrToLong(byte[] b, int off) {
		return (byteArrToInt(b, off) & 0xFFFFFFFFL) | ((long) byteArrToInt(b, off + 4) << 32);
	}

	public static void writeLongToByteArr(byte[] b, int off, long l) {
		writeIntToByteArr(b, off, (int) l);
		writeIntToByteArr(b, off + 4, (int) (l >> 32));
	}

	public static short byteArrToShort(byte[] b, int off) {
		return (short) ((b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8));
	}

	public static void writeShortToByteArr(byte[] b, int off, short s) {
		b[off] = (byte) s;
		b[off + 1] = (byte) (s >> 8);
	}

	/**
	 * Each int of the array takes four bytes, in array order.
	 */
	public static byte[] intArrToByteArr(int[] arr) {
		byte[] result = new byte[arr.length * 4];
		for (int i = 0; i < arr.length; i++) {
			writeIntToByteArr(result, i * 4, arr[i]);
		}
		return result;
	}

	/**
	 * Reads <code>length</code> chars of two bytes each, starting at <code>off</code>.
	 */
	public static String byteArrToUString(byte[] b, int off, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) ((b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8));
			off += 2;
		}
		return new String(chars);
	}

	public static String byteArrToUString(byte[] b) {
		return byteArrToUString(b, 0, b.length / 2);
	}

	/**
	 * Writes the chars of <code>s</code> two bytes each; <code>b</code> must hold
	 * <code>off + 2 * s.length()</code> bytes.
	 */
	public static void writeUStringToByteArr(byte[] b, int off, String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			b[off++] = (byte) c;
			b[off++] = (byte) (c >> 8);
		}
	}

	public static String byteArrToAString(byte[] b, int off, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (b[off + i] & 0xFF);
		}
		return new String(chars);
	}

	public static String byteArrToAString(byte[] b) {
		return byteArrToAString(b, 0, b.length);
	}

	public static byte[] stringAToByteArr(String s) {
		byte[] result = new byte[s.length()];
		writeAStringToByteArr(result, 0, s);
		return result;
	}

	/**
	 * Writes one byte per char of <code>s</code>; <code>b</code> must hold
	 * <code>off + s.length()</code> bytes.
	 */
	public static void writeAStringToByteArr(byte[] b, int off, String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			b[off + i] = (byte) s.charAt(i);
		}
	}

	/**
	 * Two lower case hex digits per byte, in array order.
	 */
	public static String byteArrToHexString(byte[] b) {
		char[] chars = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			chars[2 * i] = HEX_DIGITS[(b[i] >> 4) & 0x0F];
			chars[2 * i + 1] = HEX_DIGITS[b[i] & 0x0F];
		}
		return new String(chars);
	}
}
