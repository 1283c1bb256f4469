package com.sap.i18n.text;

/**
 * A text that a transformation (I18nTransformation) changes in place: read by 16-bit code units
 * or code points, and replaced or copied in ranges [start, limit).
 */
public interface I18nReplaceable {

	/**
	 * @return the number of 16-bit code units of the text
	 */
	int length();

	/**
	 * @return the 16-bit code unit at the offset
	 */
	char charAt(int offset);

	/**
	 * @return the code point at the offset (a supplementary one when a surrogate pair starts there)
	 */
	int char32At(int offset);

	/**
	 * Copies the code units [srcStart, srcLimit) into dst from dstStart on.
	 */
	void getChars(int srcStart, int srcLimit, char[] dst, int dstStart);

	/**
	 * Replaces the code units [start, limit) with the text.
	 */
	void replace(int start, int limit, String text);

	/**
	 * Replaces the code units [start, limit) with charsLen characters of chars from charsStart on.
	 */
	void replace(int start, int limit, char[] chars, int charsStart, int charsLen);

	/**
	 * Inserts a copy of [start, limit) at dest, with its meta data.
	 */
	void copy(int start, int limit, int dest);

	/**
	 * @return true if the text carries meta data
	 */
	boolean hasMetaData();
}
