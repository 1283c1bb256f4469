package com.sap.security.core.server.csi.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A compiled regular expression (java.util.regex syntax and flags) of the URL checker's white
 * and black lists and host patterns.
 */
public final class RegexPattern {
    private final Pattern _pattern;

    private RegexPattern(Pattern pattern) {
        _pattern = pattern;
    }

    /**
     * @return the compiled pattern, or null if the pattern has a syntax error
     */
    public static RegexPattern compile(String pattern) {
        return compile(pattern, 0);
    }

    /**
     * @param flags the flags of java.util.regex.Pattern
     * @return the compiled pattern, or null if the pattern has a syntax error
     */
    public static RegexPattern compile(String pattern, int flags) {
        try {
            return new RegexPattern(Pattern.compile(pattern, flags));
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    /**
     * @return true if the whole input matches the regular expression (false for a pattern
     *         with a syntax error)
     */
    public static boolean matches(String regex, String input) {
        RegexPattern pattern = compile(regex);
        return pattern != null && pattern._pattern.matcher(input).matches();
    }

    public RegexMatcher matcher(String input) {
        return new RegexMatcher(_pattern.matcher(input));
    }

    /**
     * @return the source text of the pattern
     */
    public String pattern() {
        return _pattern.pattern();
    }
}
