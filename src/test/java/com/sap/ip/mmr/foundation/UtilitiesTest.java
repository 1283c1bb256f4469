package com.sap.ip.mmr.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Class paths are split into their entries (a deploy reads every jar named in its source path),
 * and names are matched against patterns in which '%' and '?' stand for one character and '*'
 * for any number of characters.
 */
public class UtilitiesTest {

	@Test
	public void splitClassPathKeepsEveryEntry() {
		String sep = File.pathSeparator;
		List expected = new ArrayList();
		StringBuffer path = new StringBuffer();
		for (int i = 0; i < 12; i++) {
			expected.add("lib" + i + ".jar");
			path.append(sep).append("lib").append(i).append(".jar");
		}
		// the path starts with a separator and names twelve jars
		assertEquals(expected, Utilities.getUtilities().splitClassPath(path.toString()));
	}

	@Test
	public void containsPatternChecksTheWholeName() {
		Utilities u = Utilities.getUtilities();
		assertTrue(u.containsPattern("abc", "a*c"));
		assertTrue(u.containsPattern("ab", "*b"));
		assertTrue(u.containsPattern("abc", "a%c"));
		assertFalse(u.containsPattern("abc", "a%"));
		assertFalse(u.containsPattern("ab", "ab%"));
		assertFalse(u.containsPattern("abcd", "a*c"));
	}
}
