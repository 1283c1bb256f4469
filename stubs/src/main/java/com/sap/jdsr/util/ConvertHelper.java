// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.util;

/** Conversions between bytes and hex text. */
public final class ConvertHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ConvertHelper() {
    }

    /** Upper-case hex of the bytes; null for null. */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** Bytes of a hex text (either case); null for null. */
    public static byte[] hexToByteArray(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The unsigned value of the two bytes at offset, high byte first. */
    public static int twoByte2Int(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    /**
     * A trace id as sent by a client, as plain upper-case hex: separators and braces are dropped.
     * Null for null.
     */
    public static String formatTraceGuid(String guid) {
        if (guid == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(guid.length());
        for (int i = 0; i < guid.length(); i++) {
            char c = guid.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                b.append(Character.toUpperCase(c));
            } else if (c != '-' && c != '{' && c != '}' && !Character.isWhitespace(c)) {
                throw new IllegalArgumentException("not a trace id: " + guid);
            }
        }
        return b.toString();
    }
}
