package com.sap.i18n.text;

import com.ibm.icu.text.Replaceable;
import com.ibm.icu.text.ReplaceableString;

/**
 * Thin delegate over an ICU ReplaceableString; every index rule is the ICU one, in UTF-16 code
 * units.
 */
public class I18nReplaceableString implements I18nReplaceable {
	/**
	 * Assigned by every constructor, so it is never null after construction.
	 */
	private ReplaceableString m_replaceableString = null;

	/**
	 * Creates the empty I18nReplaceableString.
	 */
	public I18nReplaceableString() {
		m_replaceableString = new ReplaceableString();
	}

	/**
	 * Creates the I18nReplaceableString with the specified value.
	 */
	public I18nReplaceableString(final String str) {
		// The text is used as the initial value; later edits change this object only.
		m_replaceableString = new ReplaceableString(str);
	}

	/**
	 * Creates the I18nReplaceableString with the specified value.
	 */
	public I18nReplaceableString(final StringBuffer str) {
		// The buffer is handed to ICU, and whether it is shared or copied is decided there.
		m_replaceableString = new ReplaceableString(str);
	}

	/**
	 * Returns a string representing the this.
	 * 
	 * @return a string representing the this object.
	 */
	public String toString() {
		return m_replaceableString.toString();
	}

	/**
	 * Returns a substring of the characters in the range [start, limit).
	 * 
	 * @param start
	 *            - The beginning index, inclusive; 0 <= start <= limit.
	 * @param limit
	 *            - The ending index, exclusive; start <= limit <= len().
	 * @return A string containing the characters in the range [start, limit).
	 */
	public String substring(final int start, final int limit) {
		return m_replaceableString.substring(start, limit);
	}

	/**
	 * Returns the length of the this, in 16-bit code units.
	 * 
	 * @return the number of 16-bit code units in the this.
	 */
	public int length() {
		return m_replaceableString.length();
	}

	/**
	 * Returns the 16-bit code unit at the given offset into the this.
	 * 
	 * @param offset
	 *            a valid offset into the this.
	 * @return the 16-bit code unit at the given offset into the this.
	 */
	public char charAt(final int offset) {
		return m_replaceableString.charAt(offset);
	}

	/**
	 * Returns the 16-bit or 32-bit code point at the given offset into the
	 * this. If the value at offset is a leading, or high, UTF-16
	 * surrogate, and is followed by a trailing, or low, UTF-16 surrogate, then
	 * the supplementary code point corresponding to this surrogate pair is
	 * returned. Otherwise, the BMP value at the offset is returned.
	 * 
	 * @param offset
	 *            A valid offset into the this.
	 * @return The 16-bit or 32-bit code point at the given offset into the
	 *         this.
	 */
	public int char32At(final int offset) {
		// Offsets count 16-bit units; at the trailing half of a pair the call does not step back
		// to the lead, it follows ICU behaviour.
		return m_replaceableString.char32At(offset);
	}

	/**
	 * Copies characters from this object into the destination character array.
	 * The first character to be copied is at index <code>srcStart</code>; the
	 * last character to be copied is at index <code>srcLimit-1</code> (thus the
	 * total number of characters to be copied is
	 * <code>srcLimit-srcStart</code>). The characters are copied into the
	 * subarray of <code>dst</code> starting at index <code>dstStart</code> and
	 * ending at index<code> dstStart + (srcLimit-srcStart) - 1</code>.
	 * 
	 * @param srcStart
	 *            the beginning index to copy, inclusive; <code>
	 *  0 <=
	 *  srcStart</code>.
	 * @param srcLimit
	 *            the ending index to copy, exclusive;
	 *            <code>srcLimit <= this.length()</code>.
	 * @param dst
	 *            the destination array.
	 * @param dstStart
	 *            the start offset in the destination array.
	 */
	public void getChars(final int srcStart, final int srcLimit,
			final char[] dst, final int dstStart) {
		// The destination must hold dstStart + (srcLimit - srcStart) chars, or the copy throws.
		m_replaceableString.getChars(srcStart, srcLimit, dst, dstStart);
	}

	/**
	 * Replaces a substring of this object with the given text.
	 * 
	 * @param start
	 *            - the beginning index, inclusive; <code>0 <= start <= limit</code>.
	 * @param limit
	 *            - the ending index, exclusive; <code>start <= limit <= this.length()</code>.
	 * @param text
	 *            - the text to replace characters <code>start</code> to <code>limit-1</code>.
	 */
	public void replace(final int start, final int limit, final String text) {
		// Length changes by text.length() - (limit - start); indexes after limit move by that
		// amount.
		m_replaceableString.replace(start, limit, text);
	}

	/**
	 * Replaces a substring of this object with the given text.
	 * 
	 * @param start
	 *            the beginning index, inclusive; <code>0 <= start <= limit</code>
	 *            .
	 * @param limit
	 *            the ending index, exclusive; <code>start <= limit <= this.length()</code>
	 *            .
	 * @param chars
	 *            the text to replace the substring with.
	 * @param charsStart
	 *            the beginning index of <code>chars</code>, inclusive.
	 * @param charsLen
	 *            number of characters in <code>chars</code> beginning with
	 *            <code>charsStart</code>.
	 */
	public void replace(final int start, final int limit, final char[] chars,
			final int charsStart, final int charsLen) {
		m_replaceableString.replace(start, limit, chars, charsStart, charsLen);
	}

	/**
	 * Copies a substring of this object, retaining information about
	 * zero-width attributes.
	 * 
	 * @param start
	 *            the beginning index, inclusive; <code>0 <= start <= limit</code>
	 *            .
	 * @param limit
	 *            the ending index, exclusive; <code>start <= limit <= this.length()</code>
	 *            .
	 * @param dest
	 *            the destination index.
	 */
	public void copy(final int start, final int limit, final int dest) {
		// Inserts the copy at dest without removing the source range, so the length grows by limit
		// - start.
		m_replaceableString.copy(start, limit, dest);
	}

	/**
	 * Tells if the data has metadata in it.
	 * 
	 * @return Returns true if the data has meta-data in it.
	 * @see #copy
	 */
	public boolean hasMetaData() {
		return m_replaceableString.hasMetaData();
	}

	/**
	 * Return the ICU equivalent of this. Use this method for ICU internal
	 * calls only.
	 * 
	 * @return the ICU equivalent of this
	 */
	Replaceable getReplaceableInstance() {
		// Returns the live wrapped object; changes through it show in this wrapper.
		return m_replaceableString;
	}
}
