package com.brabelia.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Helpers on strings: splitting, joining, a term's plural, a stack trace as text.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The tokens of str between any of the delimiter characters (empty tokens are dropped). */
    public static List split(String str, String delimiters) {
        List result = new ArrayList();
        StringTokenizer tokens = new StringTokenizer(str, delimiters);
        while (tokens.hasMoreTokens()) {
            result.add(tokens.nextToken());
        }
        return result;
    }

    /**
     * The tokens of str between any of the delimiter characters, where a part in double quotes is
     * one token (without its quotes) whatever delimiters it holds.
     */
    public static List splitPreservingQuotedSubstring(String str, String delimiters) {
        List result = new ArrayList();
        StringBuffer token = null;
        boolean quoted = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                if (token == null) {
                    token = new StringBuffer();
                }
            } else if (!quoted && delimiters.indexOf(c) >= 0) {
                if (token != null) {
                    result.add(token.toString());
                    token = null;
                }
            } else {
                if (token == null) {
                    token = new StringBuffer();
                }
                token.append(c);
            }
        }
        if (token != null) {
            result.add(token.toString());
        }
        return result;
    }

    /** The items' strings with the delimiter between them. */
    public static String join(List items, String delimiter) {
        StringBuffer result = new StringBuffer();
        for (Iterator i = items.iterator(); i.hasNext();) {
            result.append(i.next());
            if (i.hasNext()) {
                result.append(delimiter);
            }
        }
        return result.toString();
    }

    /** The English plural of a term ("catalog" - "catalogs", "library" - "libraries", "index" - "indexes"). */
    public static String computePluralForm(String term) {
        String lower = term.toLowerCase();
        if (lower.endsWith("y") && term.length() > 1 && "aeiou".indexOf(lower.charAt(lower.length() - 2)) < 0) { //$NON-NLS-1$ //$NON-NLS-2$
            return term.substring(0, term.length() - 1) + "ies"; //$NON-NLS-1$
        }
        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("ch") || lower.endsWith("sh")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            return term + "es"; //$NON-NLS-1$
        }
        return term + "s"; //$NON-NLS-1$
    }

    /** The stack trace of e as printed. */
    public static String getStackTrace(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
