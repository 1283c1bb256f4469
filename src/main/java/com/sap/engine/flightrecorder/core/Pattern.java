/*
 * Matches strings against a glob-like pattern in which '*' spans any run of characters, including
 * none, and '?' in a literal part matches any single character. The constructor lowercases the
 * pattern when matching is case-insensitive. It then splits the pattern into literal segments and
 * single '*' entries, using the caller's scratch Vector. match(String) may strip the path prefix
 * and lowercase the value, then runs a recursive matcher segment by segment.
 */
package com.sap.engine.flightrecorder.core;

import java.util.Vector;

class Pattern {

	private String[] pattern;
	private boolean caseInsensitive;
	private boolean inlcudePathPrefix;

	Pattern(String pattern, boolean caseInsensitive, boolean inlcudePathPrefix,
			Vector tmp) {
		if (caseInsensitive) {
			pattern = pattern.toLowerCase();
		}
		// The Vector is cleared and used only as scratch space before its contents are copied out,
		// so a caller may pass the same one to many constructors.
		this.pattern = normalizePattern(pattern, tmp);
		this.caseInsensitive = caseInsensitive;
		this.inlcudePathPrefix = inlcudePathPrefix;
	}

	/*
	 * Split the pattern into literal parts and wildcards, replacing
	 * neighboring wildcards with a single one.
	 */
	private final String[] normalizePattern(String pattern, Vector vector) {
		vector.clear();

		// A null or empty pattern becomes one empty literal, which later matches only the empty
		// string; for example, "a**b*" becomes a, *, b, *.
		if (pattern == null || pattern.length() == 0) {
			vector.add("");
		} else {
			// iterate over the pattern
			for (int i = 0, j = 0; i < pattern.length(); i = j) {
				// if there is no wildcard
				if (pattern.charAt(i) != '*') {
					// find ending position of normal sequence
					while (j < pattern.length() && pattern.charAt(j) != '*') {
						j++;
					}
					// add normal sequence
					vector.add(pattern.substring(i, j));
				} else {
					// find ending position of wildcard sequence
					while (j < pattern.length() && pattern.charAt(j) == '*') {
						j++;
					}
					// add single wildcard
					vector.add("*");
				}
			}
		}

		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	final boolean match(String value) {
		if (!inlcudePathPrefix) {
			// strip path prefix
			int i = value.lastIndexOf('/');
			if (i != -1 && i < value.length() - 1) {
				value = value.substring(i + 1);
			}
		}

		if (caseInsensitive) {
			value = value.toLowerCase();
		}

		return match(value, 0, 0);
	}

	private final boolean match(String value, int vi, int pi) {
		if (pattern[pi].equals("*")) {
			if (pi + 1 < pattern.length) {

				int f = -1;
				int c = 0;
				// Tries each occurrence of the next literal, starting one position further each
				// time, and recurses on the rest; when that literal is the final segment it must
				// end exactly at the end of the value. For pattern a*c and value abcbc, c is found
				// at 2 (ending at 3, too early) and then at 4 (ending at 5), so the value matches.
				while ((f = indexOf(value, pattern[pi + 1], vi + c++)) != -1) {
					int t = f + pattern[pi + 1].length();
					if (pi + 1 == pattern.length - 1) {
						if (t == value.length()) {
							return true;
						} else {
							vi = f + 1;
							c = 0;
							continue;
						}
					}
					if (match(value, t, pi + 2)) {
						return true;
					} else {
						continue;
					}
				}
				return false;
			} else {
				return true;
			}
		} else {
			if (!startsWith(value, pattern[pi], vi)) {
				return false;
			}
			vi = vi + pattern[pi].length();
			if (pi == pattern.length - 1) {
				return vi == value.length();
			}
			pi++;
			return match(value, vi, pi);
		}
	}

	private final int indexOf(String value, String pattern, int index) {
		int f = -1;
		for (int i = index; i < value.length(); i++) {
			if (startsWith(value, pattern, i)) {
				f = i;
				break;
			}
		}
		return f;
	}

	private final boolean startsWith(String value, String pattern, int index) {
		if (value.length() - index >= pattern.length()) {
			boolean result = true;
			for (int i = 0; i < pattern.length(); i++) {
				char pc = pattern.charAt(i);
				char vc = value.charAt(i + index);
				if (pc != '?' && pc != vc) {
					result = false;
					break;
				}
			}

			return result;
		}
		return false;
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("Pattern:[");
		for (int i = 0; i < pattern.length; i++) {
			stringBuffer.append(pattern[i]);
		}
		stringBuffer.append("]");

		return stringBuffer.toString();
	}

}
