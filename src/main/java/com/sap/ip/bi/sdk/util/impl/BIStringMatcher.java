package com.sap.ip.bi.sdk.util.impl;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <p>
 * A wildcard enabled string matcher using method call "match". This string
 * matcher uses a <i>single</i> wildcard character for one character<br>
 * and a <i>multiple</i> wildcard character for any number of any character.<br>
 * The default way to use this matcher will use file wildcard characters:<br>
 * '*' for multiple and '?' for single wildcard characters and '\' for escape
 * characters.
 * </p>
 * <p>
 * This matcher can be used for query filters but they have to be given with the
 * appropriate wildcard characters. In BI query filters the single wildcard are
 * '_' instead of '?' and the multiple wildcard are '%' instead of '*'.
 * </p>
 * <p>
 * Escape characters are set by default to '\'. This escape character followed
 * by a wildcard character will escape the wildcard character. If the escape
 * character is also to be used as a character that has to explicitly respect,
 * it can be use exactly once in a row.
 * </p>
 * <p>
 * Match strings are by default case-insensitive.
 * </p>
 */
public class BIStringMatcher {
	
	/** Matcher string */
	protected final String pattern;
	
	/** If case sensitive match mode is used */
	protected final boolean caseSensitive;
	
	/** If the set pattern has wildcard characters */
	protected final boolean patternHasWildcards;
	
	/** Tokens retrieved using wildcards of the pattern string */
	protected final String[] tokens;
	protected static final boolean RETURN_DELIMS = true;
	
	protected static final char SQL_WILDCARD_MULTIPLE = '%';
	protected static final char SQL_WILDCARD_SINGLE = '_';
	protected static final char SQL_WILDCARD_ESCAPE = '\\';
	
	protected static final char FILE_WILDCARD_MULTIPLE = '*';
	protected static final char FILE_WILDCARD_SINGLE = '?';
	protected static final char FILE_WILDCARD_ESCAPE = '\\';
	
	protected static final char WILDCARD_MULTIPLE = '*';
	protected static final char WILDCARD_SINGLE = '?';
	protected static final char WILDCARD_ESCAPE = '\\';
	
	/** Match against string without taking care of case sensitivity */
	public static final boolean IGNORE_CASE = false;
	
	/** Match against string and take case sensitivity into account */
	public static final boolean CASE_SENSITIVE = true;
	
	/** Wildcards used for this matcher */
	protected final char[] wildcard;
	protected final String wildcards;
	
	/**
	 * File wildcards. Those in this order: '*', '?', '\'.
	 */
	public static final char[] FILE_WILDCARDS = {FILE_WILDCARD_MULTIPLE, FILE_WILDCARD_SINGLE, FILE_WILDCARD_ESCAPE};
	
	/** Match all pattern/string using file wildcards */
	public static final String FILE_MATCH_ALL = "*";
	
	/**
	 * SQL wildcards. Those in this order: '%', '_', '\'.
	 */
    public static final char[] SQL_WILDCARDS = {SQL_WILDCARD_MULTIPLE, SQL_WILDCARD_SINGLE, SQL_WILDCARD_ESCAPE};
	
    /** Match all pattern/string using SQL wildcards */
	public static final String SQL_MATCH_ALL = "%";
	
	/**
	 * Inits the matcher using the given parameters
	 * @param pattern
	 *            wildcard enabled string to match
	 * @param wildcard
	 *            wildcard character set e.g. {@link #FILE_WILDCARDS}. MUST have
	 *            multiple wildcard, single wildcard and escape character in
	 *            this order.
	 * @param caseSensitive
	 *            wether or not match mode is case sensitive
	 */
	public BIStringMatcher(String pattern, char[] wildcard, boolean caseSensitive) {
		// The set is only accepted when it has exactly three pairwise different characters; any
		// other set silently falls back to '*', '?' and '\' instead of throwing.
		if (wildcard.length == 3 && (wildcard[0] != wildcard[1] && wildcard[0] != wildcard[2] && wildcard[1] != wildcard[2])) {
			this.wildcard = wildcard;
		} else {
			this.wildcard = new char[]{WILDCARD_MULTIPLE, WILDCARD_SINGLE, WILDCARD_ESCAPE};
		}
		this.caseSensitive = caseSensitive;
		// The three characters as one string, used as the delimiter set of the tokenizer, so each
		// wildcard and escape becomes a token of its own.
		this.wildcards = new StringBuffer().append(this.wildcard[0]).append(this.wildcard[1]).append(this.wildcard[2]).toString();
		if (pattern == null) {
			this.pattern = null;
			this.patternHasWildcards = false;
			this.tokens = new String[]{};
		} else {
			// Wildcards are detected on the original, not yet lowered, pattern so that escaped
			// wildcards are skipped before anything else changes.
			this.patternHasWildcards = patternHasWildcards(pattern, wildcard_multiple(), wildcard_single(), wildcard_escape());
			if (!this.patternHasWildcards) {
				// A pattern without live wildcards is compared literally in match(), so its escape
				// characters are dropped first; for example "a\*b" becomes "a*b".
				pattern = unescapePattern(pattern, wildcard_multiple(), wildcard_single(), wildcard_escape());
			}
			if (caseSensitive) {
				this.pattern = pattern;
			} else {
				this.pattern = pattern.toLowerCase();
			}
			// Tokenizing must run after this.pattern is assigned, because getTokens() reads the
			// field and not the parameter.
			this.tokens = getTokens();
		}
	}
	
	/**
	 * Inits the matcher using file wildcards and given parameters
	 * @param pattern
	 *            wildcard enabled string
	 * @param caseSensitive
	 *            wether or not match mode is case sensitive
	 */
	public BIStringMatcher(String pattern, boolean caseSensitive) {
		this(pattern, new char[]{FILE_WILDCARD_MULTIPLE, FILE_WILDCARD_SINGLE, FILE_WILDCARD_ESCAPE}, caseSensitive);
	}
	
	/**
	 * Inits the matcher using file wildcards and case insensitive match mode.
	 * @param pattern
	 *            wildcard enabled string
	 */
	public BIStringMatcher(String pattern) {
		this(pattern, new char[]{FILE_WILDCARD_MULTIPLE, FILE_WILDCARD_SINGLE, FILE_WILDCARD_ESCAPE}, IGNORE_CASE);
	}
	
	/**
	 * @return Defined wildcards for this matcher
	 * @see #wildcard
	 */
	public char[] getWildCards() {
		return this.wildcard;
	}
	
	/**
	 * @return Pattern for this matcher
	 */
	public String getPattern() {
		return this.pattern;
	}
	
	/**
	 * @return true if match mode is case sensitive, false if case insensitive.
	 */
	public boolean isCaseSentive() {
		return this.caseSensitive;
	}
	
	/**
	 * @param string
	 * @return <code>true</code> if the string matches the pattern or both are
	 *         <code>null</code>, <code>false</code> otherwise
	 */
	public boolean match(String string) {
		// A null pattern only matches a null string, and a null string never matches a non-null
		// pattern.
		if (string == null || this.pattern == null) {
			if (this.pattern == string) {
				return true;
			} else {
				return false;
			}
		}
		// check for no use of wildcards
		if (!this.patternHasWildcards) {
			if (this.caseSensitive) {
				return string.equals(this.pattern);
			} else {
				// The pattern is already lower-cased in this mode, but equalsIgnoreCase keeps the
				// comparison symmetric for the input string.
				return string.equalsIgnoreCase(this.pattern);
			}
		}
		// check for match all string
		if (isMatchAll()) {
			return true;
		}
		// The input is lowered in the same way as the pattern so that token comparisons stay
		// consistent in case-insensitive mode.
		return matchInternal(this.caseSensitive ? string : string.toLowerCase(), 0);
	}
	
	/**
	 * @param tail
	 *            the String to match against the first start token.
	 * @param startToken
	 *            index of first token to match, starting to match here.
	 * @return <code>true</code> if the substring matches the pattern and
	 *         <code>false</code> if it does not match the pattern.
	 */
	private boolean matchInternal(String tail, int startToken) {
		if (tail == null) {
			return false;
		}
		// All tokens are consumed, so the match only succeeds when no characters of the input are
		// left over.
		if (this.tokens.length <= startToken) {
			if (tail.length() == 0) {
				return true;
			} else {
				return false;
			}
		}
		String token = this.tokens[startToken];
		// An escape token makes the following token literal, and that whole token is compared
		// here.
		if (token.length() == 1 && wildcard_escape() == token.charAt(0)) {
			if (this.tokens.length > startToken + 1) {
				token = this.tokens[++startToken];
				if (tail.startsWith(token)) {
					return matchInternal(tail.substring(token.length()), startToken + 1);
				} else {
					return false;
				}
			} else {
				// A trailing escape in the pattern matches only a tail that is exactly the escape
				// character itself.
				if (tail.length() == 1 && wildcard_escape() == tail.charAt(0)) {
					return true;
				} else {
					return false;
				}
			}
		} else if (token.length() == 1 && wildcard_multiple() == token.charAt(0)) { // 0..many
			// is there anything to do?
			if ((this.tokens.length <= startToken + 1)) {
				return true;
			}
			// skip many & single wildcards
			while ((token.length() == 1 && wildcard_multiple() == token.charAt(0))
					|| (token.length() == 1 && wildcard_single() == token.charAt(0))) {
				if (token.length() == 1 && wildcard_single() == token.charAt(0)) {
					if (tail.length() < 1) {
						// at least one?
						return false;
					} else {
						tail = tail.substring(1);
					}
				}
				if (this.tokens.length <= startToken + 1) { // nothing more to do left?
					return true;
				}
				token = this.tokens[++startToken];
			}
			if (token.length() == 1 && wildcard_escape() == token.charAt(0) && this.tokens.length > startToken + 1) {
				token = this.tokens[++startToken];
			}
			int index = 0;
			int count = 0;
			// Every occurrence of the next literal token is tried in turn, which backtracks over
			// how much the multiple wildcard absorbs.
			index = tail.indexOf(token, count);
			while (index >= 0) {
				// When the literal is the last token, only a suffix match counts; for example
				// "*ab" matches "xab" but not "abx".
				if (this.tokens.length <= startToken + 1) { // last token has to
					// end the tail
					return tail.endsWith(token);
				}
				if (matchInternal(tail.substring(index + token.length()), startToken + 1)) {
					return true;
				}
				// try next
				index = tail.indexOf(token, index + 1);
			}
			return false;
		} else if (token.length() == 1 && wildcard_single() == token.charAt(0)) { // 1
			// A single wildcard on the last character succeeds only if the remaining tokens are
			// all multiple wildcards, since those can match nothing.
			if (tail.length() == 1) {
				if (this.tokens.length == startToken + 1) {
					return true;
				} else { // maybe there are only '*' left in the pattern?
					for (int i = startToken + 1; i < this.tokens.length; i++) {
						token = this.tokens[i];
						if (token.length() == 1 && wildcard_multiple() == token.charAt(0)) {
							continue;
						} else {
							return false;
						}
					}
					return true;
				}
			} else if (tail.length() > 1) {
				return matchInternal(tail.substring(1), startToken + 1);
			} else {
				return false;
			}
		} else { // no wildcard
			// A literal token has to sit at the very start of the tail.
			if (tail.indexOf(token) != 0) {
				return false;
			} else {
				if (this.tokens.length > startToken + 1) {
					return matchInternal(tail.substring(token.length()), startToken + 1);
				} else {
					// The last literal has to consume the rest of the tail exactly.
					return tail.length() == token.length();
				}
			}
		}
	}
	
	/**
	 * Print out the matching pattern and it internal token representation.
	 * 
	 * @return the tokens of the matching pattern followed by the wildcards.
	 */
	public String toString() {
		int i = 0;
		StringBuffer out = new StringBuffer().append('[');
		String sep = "";
		while (this.tokens.length > i) {
			out.append(sep).append('[').append(this.tokens[i++]).append(']');
			sep = ", ";
		}
		out.append("][\'").append(wildcard_multiple()).append("\',\'").append(wildcard_single()).append("\',\'").append(wildcard_escape()).append("\']");
		return out.toString();
	}
	
	/**
	 * Tokenize the pattern into a String[], wildcards included as tokens.
	 * 
	 * @return a String[] created from the pattern.
	 */
	private String[] getTokens() {
		ArrayList list = new ArrayList();
		// With RETURN_DELIMS each wildcard character comes back as a token of length one; for
		// example "a*b?" gives [a] [*] [b] [?].
		StringTokenizer token = new StringTokenizer(this.pattern, this.wildcards, RETURN_DELIMS);
		while (token.hasMoreElements()) {
			list.add(token.nextToken());
		}
		return (String[])list.toArray(new String[]{});
	}
	
	/**
	 * Character of {@link #wildcard wildcard array}
	 */
	private char wildcard_multiple() {
		return this.wildcard[0];
	}
	
	/**
	 * Character of {@link #wildcard wildcard array}
	 */
	private char wildcard_single() {
		return this.wildcard[1];
	}
	
	/**
	 * Character of {@link #wildcard wildcard array}
	 */
	private char wildcard_escape() {
		return this.wildcard[2];
	}
	
	/**
	 * @param pattern
	 *            to test for wildcards
	 * @param wildcards
	 *            a single, a multiple wildcard character and a escape character
	 *            each different character.
	 * @return if the pattern has wildcards. If the pattern has an escape
	 *         character as wildcard also, the current escape character will be
	 *         escaped and the next character will not count as wildcard.
	 */
	public static boolean patternHasWildcards(String pattern, char[] wildcards) {
		assertWildCards(wildcards);
		return patternHasWildcards(pattern, wildcards[0], wildcards[1], wildcards[2]);
	}
	
	/**
	 * @param pattern
	 *            to test for wildcards
	 * @param multipleWildcard
	 * @param singleWildcard
	 * @param escape
	 *            wildcard character. Must be three different character.
	 * @return if the pattern has wildcards. If the pattern has an escape
	 *         character as wildcard also, the current escape character will be
	 *         escaped and the next character will not count as wildcard.
	 */
	public static boolean patternHasWildcards(String pattern, char multipleWildcard, char singleWildcard, char escape) {
		// Throws a RuntimeException when two of the three characters are equal, before the null
		// check.
		assertWildcards(multipleWildcard, singleWildcard, escape);
		if (pattern == null) {
			return false;
		}
		char[] chars = pattern.toCharArray();
		boolean escaped = false;
		// An escape character hides the next character, so "\*" alone reports no wildcard, while
		// "\\*" reports one.
		for (int i = 0; i < chars.length; i++) {
			if (escaped) {
				escaped = false; // undo escape
			} else if (chars[i] == escape) {
				escaped = true;
			} else {
				if (chars[i] == multipleWildcard) {
					return true;
				} else if (chars[i] == singleWildcard) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @param pattern
	 *            to remove the escape characters from
	 * @param multipleWildcard
	 * @param singleWildcard
	 * @param escape
	 *            wildcard character. Must be three different character.
	 * @return the string with the escape characters removed, each escaped
	 *         character kept<br>
	 *         Use case: Pattern without wildcards from user input.
	 */
	public static String unescapePattern(String pattern, char multipleWildcard, char singleWildcard, char escape) {
		if (pattern == null) {
			return null;
		}
		// Unlike patternHasWildcards, a null pattern returns before the characters are validated.
		assertWildcards(multipleWildcard, singleWildcard, escape);
		char[] chars = pattern.toCharArray();
		StringBuffer unescaped = new StringBuffer();
		boolean escaped = false;
		// A trailing lone escape character is dropped from the result.
		for (int i = 0; i < chars.length; i++) {
			if (escaped) {
				escaped = false;
				unescaped.append(chars[i]);
			} else if (chars[i] == escape) {
				escaped = true;
			} else {
				unescaped.append(chars[i]);
			}
		}
		return unescaped.toString();
	}
	
	/**
	 * @return The current pattern matches all
	 */
	private boolean isMatchAll() {
		return this.pattern != null && this.pattern.length() == 1 && this.pattern.charAt(0) == wildcard_multiple();
	}
	
	/**
	 * Test if wildcards define only different characters
	 * 
	 * @param wildcards
	 *            a single, a multiple wildcard character and a escape character
	 *            each different character
	 */
	protected static void assertWildCards(char[] wildcards) {
		// Throws a RuntimeException unless there are exactly three characters.
		if (wildcards == null || wildcards.length != 3) {
			throw new RuntimeException();
		} else {
			assertWildcards(wildcards[0], wildcards[1], wildcards[2]);
		}
	}
	
	/**
	 * Test if used wildcards define only different characters
	 * 
	 * @param multipleWildcard
	 * @param singleWildcard
	 * @param escape
	 */
	protected static void assertWildcards(char multipleWildcard, char singleWildcard, char escape) {
		if (multipleWildcard == singleWildcard || multipleWildcard == escape || singleWildcard == escape) {
			throw new RuntimeException();
		}
	}
	
}
