package com.sap.i18n.text;

/**
 * The <I>I18nTransformation</I> interface performs a source to target transform
 * operation. After an instance of <I>I18nTransformation</I> has been created, it can
 * be used repeatedly to transform source strings to target strings according to
 * the configured rules.
 */
public interface I18nTransformation {

	/**
	 * Transform a text According to rules set.
	 * 
	 * @param str
	 *            The String to transform.
	 * @return transformed String
	 */
	String transform(String str);

	/**
	 * Transform a text According to rules set.
	 * 
	 * @param rep
	 *            A Replaceable object to transform.
	 */
	void transform(I18nReplaceable rep);

	/**
	 * Transform a text According to rules set.
	 * 
	 * @param rep
	 *            A Replaceable object to transform.
	 * @param beginIndex
	 *            transform begin offset
	 * @param endIndex
	 *            transform end offset
	 */
	void transform(I18nReplaceable rep, int beginIndex, int endIndex);
} // interface I18nTransformation
