package com.sap.engine.messaging.impl.util.base64;

/**
 * Base64 encoding (RFC 2045 alphabet, with padding, no line breaks) of message
 * bytes, as written into archives and HTTP bodies, and decoding of such text.
 */
public final class Base64 {

	private static final char[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private Base64() {
	}

	/**
	 * Encodes <code>len</code> bytes of <code>src</code> from <code>off</code> into
	 * <code>dst</code> at <code>dstOff</code>; a trailing group of one or two bytes is padded.
	 *
	 * @return the number of characters written
	 */
	public static int encode(byte[] src, int off, int len, char[] dst, int dstOff) {
		int d = dstOff;
		int end = off + len;
		int i = off;
		for (; i + 2 < end; i += 3) {
			int v = ((src[i] & 0xff) << 16) | ((src[i + 1] & 0xff) << 8) | (src[i + 2] & 0xff);
			dst[d++] = ALPHABET[(v >>> 18) & 0x3f];
			dst[d++] = ALPHABET[(v >>> 12) & 0x3f];
			dst[d++] = ALPHABET[(v >>> 6) & 0x3f];
			dst[d++] = ALPHABET[v & 0x3f];
		}
		int rest = end - i;
		if (rest > 0) {
			int v = (src[i] & 0xff) << 16;
			if (rest == 2) {
				v |= (src[i + 1] & 0xff) << 8;
			}
			dst[d++] = ALPHABET[(v >>> 18) & 0x3f];
			dst[d++] = ALPHABET[(v >>> 12) & 0x3f];
			dst[d++] = rest == 2 ? ALPHABET[(v >>> 6) & 0x3f] : '=';
			dst[d++] = '=';
		}
		return d - dstOff;
	}

	/**
	 * @return the Base64 text of the bytes
	 */
	public static String encode(byte[] bytes) {
		char[] chars = new char[(bytes.length + 2) / 3 * 4];
		int l = encode(bytes, 0, bytes.length, chars, 0);
		return new String(chars, 0, l);
	}

	/**
	 * @return the Base64 text of the bytes; an empty string for <code>null</code>
	 */
	public static String getEncodedBytes(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		return encode(bytes);
	}

	/**
	 * Decodes Base64 text; white space (line breaks of formatted XML) is skipped.
	 *
	 * @return the bytes, or <code>null</code> for <code>null</code> text
	 * @throws IllegalArgumentException if the text is no Base64
	 */
	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		return java.util.Base64.getMimeDecoder().decode(text.trim());
	}
}
