package com.sap.security.core.server.csi.util;

/**
 * String helpers of the URL checker.
 */
public final class StringUtils {

    private StringUtils() {}

    /**
     * Removes the "." segments and each segment followed by ".." from a path or URL; ".."
     * segments that would go above the start stay.
     * E.g. "/a/./b/../c" gives "/a/c", "/a/../../etc" gives "/../etc".
     */
    public static String urlNormalize(String url) {
        if (url == null) return null;
        String[] segments = url.split("/", -1);
        java.util.ArrayList kept = new java.util.ArrayList(segments.length);
        boolean trailingSlash = false;
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            boolean last = i == segments.length - 1;
            if (segment.equals(".")) {
                trailingSlash = last;
                continue;
            }
            if (segment.equals("..") && kept.size() > 0) {
                String previous = (String)kept.get(kept.size() - 1);
                if (previous.length() > 0 && !previous.equals("..")) {
                    kept.remove(kept.size() - 1);
                    trailingSlash = last;
                    continue;
                }
            }
            kept.add(segment);
            trailingSlash = false;
        }
        StringBuffer sb = new StringBuffer(url.length());
        for (int i = 0; i < kept.size(); i++) {
            if (i > 0) sb.append('/');
            sb.append((String)kept.get(i));
        }
        if (trailingSlash && sb.length() > 0) sb.append('/');
        return sb.toString();
    }

    /**
     * Escapes the characters with a meaning in HTML (&amp; &lt; &gt; &quot; ').
     */
    public static String escapeToHTML(String text) {
        if (text == null) return null;
        StringBuffer sb = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes a value for a quoted HTML attribute: the HTML characters as escapeToHTML does, and the
     * control characters (line ends, tabs) as numeric references.
     */
    public static String escapeToAttributeValue(String text) {
        if (text == null) return null;
        String html = escapeToHTML(text);
        StringBuffer sb = new StringBuffer(html.length());
        for (int i = 0; i < html.length(); i++) {
            char c = html.charAt(i);
            if (c < 32) {
                sb.append("&#").append((int) c).append(';');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
