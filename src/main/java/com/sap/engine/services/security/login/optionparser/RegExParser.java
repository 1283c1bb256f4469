/*
 * Matches input against regular expressions, caching compiled patterns by their source text in one
 * shared instance. The cache is an access-ordered LinkedHashMap that drops its least recently used
 * entry once a put brings it to CACHE_SIZE, so at most 99 patterns remain. Both public methods
 * look up, compile on a miss and store through two separate locked calls.
 */
package com.sap.engine.services.security.login.optionparser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegExParser  {
	private static final int CACHE_SIZE = 100;
	private Map<String, Pattern> cachedPatterns = new LinkedHashMap<String, Pattern>(CACHE_SIZE,
			.75f, true /* access order */) {
		private static final long serialVersionUID = 1L;
		protected boolean removeEldestEntry(Map.Entry<String, Pattern> eldest) {
			// Checked after each put: the hundredth entry brings size to 100, so the eldest is
			// removed.
			return size() >= CACHE_SIZE;
		}
	};
	static private RegExParser instance = new RegExParser();

	static public RegExParser getInstance() { return instance; }

	private synchronized void putPatern(String key, Pattern pattern) {
		this.cachedPatterns.put(key, pattern);
	}

	// an access-ordered map is modified by get, so reads need the lock too
	private synchronized Pattern getPattern(String key) {
		return this.cachedPatterns.get(key);
	}

	private RegExParser() {
	}

	public boolean isInputMatches(String regExString, String stringToMatch) throws PatternSyntaxException {
		Pattern pattern = getPattern(regExString);
		if (pattern == null) {
			// A syntax error throws PatternSyntaxException here, before anything is cached.
			pattern = Pattern.compile(regExString);
			putPatern(regExString, pattern);
		}
	    Matcher matcher = pattern.matcher(stringToMatch);
	    return matcher.matches();
	}

    /**
     * Returns the first capturing group that matched non-empty text, the whole input when no group
     * did or there are none, and null when the whole input does not match; for example
     * "(\w+)@(.*)" on "user@host" gives "user".
     */
    public String getLogonId(String regExString, String stringToMatch) {
		Pattern pattern = getPattern(regExString);
		if (pattern == null) {
			pattern = Pattern.compile(regExString);
			putPatern(regExString, pattern);
		}
    	Matcher matcher = pattern.matcher(stringToMatch);

    	String userid = null;
    	int i = 1;
    	if (matcher.matches()) {
    		for (; i<=matcher.groupCount() && userid==null; i++) {
    			if (matcher.group(i) != null && !"".equals(matcher.group(i))) {
    				userid = matcher.group(i);
    			}
    		}
    		if (userid == null) {
    			userid = stringToMatch;
    		}
    	}
    	return userid;
    }
}
