package com.sap.engine.messaging.impl.util;

/**
 * Escapes text for HTML pages and XML element content.
 */
public final class StringEncoder {

	private StringEncoder() {
	}

	/**
	 * Replaces the characters <code>&amp; &lt; &gt; " '</code> by their entities.
	 *
	 * @return the escaped text; an empty string for <code>null</code>
	 */
	public static String HTMLEncode(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = null;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String entity;
			switch (c) {
				case '&': entity = "&amp;"; break;
				case '<': entity = "&lt;"; break;
				case '>': entity = "&gt;"; break;
				case '"': entity = "&quot;"; break;
				case '\'': entity = "&#39;"; break;
				default: entity = null;
			}
			if (entity != null) {
				if (sb == null) {
					sb = new StringBuilder(text.length() + 16);
					sb.append(text, 0, i);
				}
				sb.append(entity);
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return sb == null ? text : sb.toString();
	}
}
