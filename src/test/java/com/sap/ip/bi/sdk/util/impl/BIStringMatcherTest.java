package com.sap.ip.bi.sdk.util.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Wildcard patterns with file wildcards: '*' for any text, '?' for one character, and '\' to take
 * the next part literally.
 */
public class BIStringMatcherTest {

	@Test
	public void anEscapedPartIsComparedWhole() {
		BIStringMatcher matcher = new BIStringMatcher("\\abc*");
		assertTrue(matcher.match("abcde"));
		assertFalse(matcher.match("axyz"));
		assertFalse(matcher.match(""));
	}

	@Test
	public void anEscapedWildcardAfterAStarIsALiteral() {
		BIStringMatcher matcher = new BIStringMatcher("*\\?");
		assertTrue(matcher.match("why?"));
		assertFalse(matcher.match("why"));
	}
}
