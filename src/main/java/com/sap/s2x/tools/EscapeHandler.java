package com.sap.s2x.tools;

/**
 * Turns the escape sequences of an S2X text back into the characters they stand for: "\\" into a
 * backslash, "\f", "\n", "\r" and "\t" into form feed, newline, carriage return and tab (the
 * characters the validator counts twice, as in their escaped form). Any other backslash is kept.
 */
public class EscapeHandler {

	public EscapeHandler() {
	}

	/**
	 * Returns the text with its escape sequences replaced; null stays null.
	 */
	public String unescape(String text) {
		if (text == null || text.indexOf('\\') < 0) {
			return text;
		}
		int length = text.length();
		StringBuffer result = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < length) {
				char next = text.charAt(i + 1);
				char replacement;
				switch (next) {
					case '\\':
						replacement = '\\';
						break;
					case 'f':
						replacement = '\f';
						break;
					case 'n':
						replacement = '\n';
						break;
					case 'r':
						replacement = '\r';
						break;
					case 't':
						replacement = '\t';
						break;
					default:
						result.append(c);
						continue;
				}
				result.append(replacement);
				i++;
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
