package com.sap.security.core.server.csi.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

/**
 * Decodes %-escaped URLs (and '+' as blank) in a character encoding.
 */
public final class URLDecoder {
    private static final String DEFAULT_ENCODING = "UTF-8";

    private URLDecoder() {}

    /**
     * Decodes once.
     *
     * @throws MalformedURLException a '%' is not followed by two hexadecimal digits, or the
     *         encoding is not supported
     */
    public static String decode(String uri, String encoding) throws MalformedURLException {
        try {
            return java.net.URLDecoder.decode(uri, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new MalformedURLException("Unsupported encoding " + encoding);
        } catch (IllegalArgumentException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    /**
     * Decodes and checks that the URL was encoded only once: if decoding the result once more
     * changes it, the URL was encoded more than once and the empty string is returned.
     *
     * @param ignoreIEx an unsupported encoding is replaced by UTF-8 instead of failing
     */
    public static String decodeAll(String uri, String encoding, boolean ignoreIEx) throws MalformedURLException {
        String enc = encoding;
        if (ignoreIEx && !java.nio.charset.Charset.isSupported(enc)) enc = DEFAULT_ENCODING;
        String once = decode(uri, enc);
        String twice;
        try {
            twice = decode(once, enc);
        } catch (MalformedURLException e) {
            return once; // a '%' left after decoding is no further escape
        }
        return twice.equals(once) ? once : "";
    }
}
