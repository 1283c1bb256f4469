package com.sap.security.core.server.csi.util;

import java.util.regex.Matcher;

/**
 * Matches a RegexPattern against one input.
 */
public final class RegexMatcher {
    private final Matcher _matcher;

    RegexMatcher(Matcher matcher) {
        _matcher = matcher;
    }

    /**
     * @return true if a next part of the input matches
     */
    public boolean find() {
        return _matcher.find();
    }

    /**
     * @return the text of the last match
     */
    public String group() {
        return _matcher.group();
    }

    /**
     * @return the input index of the last match
     */
    public int start() {
        return _matcher.start();
    }
}
