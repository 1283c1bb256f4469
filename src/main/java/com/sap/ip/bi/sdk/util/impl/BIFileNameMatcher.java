/*
 * Matcher for file names built on BIStringMatcher. The static helpers call the generic versions
 * with '*' and '?' as wildcards and backslash as the escape character.
 */
package com.sap.ip.bi.sdk.util.impl;

public class BIFileNameMatcher extends BIStringMatcher
{
    public BIFileNameMatcher(String pattern, boolean caseSensitive)
    {
        super(pattern, FILE_WILDCARDS, caseSensitive);
    }

    public static boolean patternHasWildcards(String pattern)
    {
        return BIStringMatcher.patternHasWildcards(pattern, '*', '?', '\\');
    }

    public static String unescapePattern(String pattern)
    {
        return BIStringMatcher.unescapePattern(pattern, '*', '?', '\\');
    }
}
