package com.sap.ip.bi.sdk.util.impl;

/**
 * The <code>BISqlSchemaNameMatcher</code> is a specialization of the 
 * <code>BIStringMatcher</code> class for schema and table names. 
 * <br>
 * It uses the SQL wildcards '%' and '_' with '\' as the escape character
 * to suppress wildcard behaviour.
 * 
 */
public class BISqlSchemaNameMatcher extends BIStringMatcher {

	/**
	 * Calls the superclass with the appropriate parameters.
	 * 
	 * @param pattern	The pattern to match against.
	 * @param caseSensitive	Whether matching is case sensitive.
	 */

	public BISqlSchemaNameMatcher(String pattern, boolean caseSensitive) {
		// This uses the SQL wildcards '%' and '_', with '\' as the escape character.
		super(pattern, SQL_WILDCARDS, caseSensitive);
	}

	/**
	 * Returns <code>true</code> if the pattern has characters that work as wildcards. 
	 * <br>
	 * The wildcards are dependent on the pattern matching method.
	 * 
	 * @return <code>true</code> if there are wildcards.
	 */
	public static boolean patternHasWildcards(String pattern) {
		// A wildcard preceded by '\' does not count as a wildcard.
		return BIStringMatcher.patternHasWildcards(pattern, '%', '_', '\\');
	}

	/**
	 * Removes the meta pattern escape characters from the pattern string and 
	 * returns the shortened string.
	 */
	public static String unescapePattern(String pattern) {
		// For example, "A\_B" becomes "A_B", with the escape character removed.
		return BIStringMatcher.unescapePattern(pattern, '%', '_', '\\');
	}

}
