package com.sap.i18n.text;

import com.ibm.icu.text.Replaceable;

/**
 * The text an I18nTransformationImpl hands to its ICU transliterator when the I18nReplaceable is
 * not an ICU Replaceable itself: every call goes to the I18nReplaceable, so the transliteration
 * changes it in place.
 */
class I18nReplaceableAdapter implements Replaceable {

	private final I18nReplaceable m_rep;

	I18nReplaceableAdapter(final I18nReplaceable rep) {
		m_rep = rep;
	}

	public int length() {
		return m_rep.length();
	}

	public char charAt(final int offset) {
		return m_rep.charAt(offset);
	}

	public int char32At(final int offset) {
		return m_rep.char32At(offset);
	}

	public void getChars(final int srcStart, final int srcLimit, final char[] dst, final int dstStart) {
		m_rep.getChars(srcStart, srcLimit, dst, dstStart);
	}

	public void replace(final int start, final int limit, final String text) {
		m_rep.replace(start, limit, text);
	}

	public void replace(final int start, final int limit, final char[] chars, final int charsStart, final int charsLen) {
		m_rep.replace(start, limit, chars, charsStart, charsLen);
	}

	public void copy(final int start, final int limit, final int dest) {
		m_rep.copy(start, limit, dest);
	}

	public boolean hasMetaData() {
		return m_rep.hasMetaData();
	}
}
