package com.sap.i18n.text;

import com.ibm.icu.text.Collator;
import com.ibm.icu.util.ULocale;
import com.sap.i18n.cpbase.LangUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * An I18nStringComparator is a comparator for two Strings and can be set to a
 * specific Locale. The comparator performs a language-sensitive comparison for
 * two Strings.
 * <p>
 * Sorting consists of several comparison levels, the <B>primary </B> strength to
 * distinguish between base characters, the <B>secondary </B> strength to
 * distinguish between accents of the same base character, and the
 * <B>tertiary </B> strength to distinguish between the case and the variants of
 * a character. Depending on the language and the selected strength, a
 * <B>quaternary </B> strength may be required.
 * </p>
 * <p>
 * An I18nStringComparator object represents a specific collation strength. By
 * default, it is initialized with the tertiary collation strength.
 * You can set the comparator to a specific strength by using the
 * {@link #setStrength(int)} method and then compare two Strings by using the
 * {@link #compare(String, String) compare} method.
 * </p>
 * <p>
 * The value <code>null</code> is handled without throwing a
 * NullPointerException:
 * <BLOCKQUOTE>
 * 
 * <PRE>
 * compare("abc", null) -> result =  1
 * compare(null, "abc") -> result = -1
 * compare(null,  null) -> result =  0
 * </PRE>
 * 
 * </BLOCKQUOTE>
 * </p>
 * <p>
 * Comparator objects and collation keys can only be compared if they were
 * created with the <B>same collation strength</B>.
 * </p>
 */

public class I18nStringComparator implements Comparator<String> {
	/**
	 * Created in the constructor; the null checks below keep compare, getCollationKey, equals,
	 * hashCode and toString working if it is ever absent.
	 */
	Collator m_Collator;

	public static final int PRIMARY = Collator.PRIMARY;

	public static final int SECONDARY = Collator.SECONDARY;

	public static final int TERTIARY = Collator.TERTIARY;

	public static final int QUATERNARY = Collator.QUATERNARY;

	public static final int IDENTICAL = Collator.IDENTICAL;

	/**
	 * Not an ICU strength; setStrength maps it to TERTIARY before it reaches the collator.
	 */
	public static final int DEFAULT = 111;

	/**
	 * The constructor for a Comparator with a Locale object. If SAP languages
	 * are available, the locale is mapped through its SAP language first.
	 * 
	 * @param locale
	 *            Locale, for which the Comparator object is created.
	 */
	public I18nStringComparator(final Locale locale) {
		ULocale uLocale = null;
		// With SAP languages available the locale makes a round trip through its SAP language
		// code, so locales sharing one SAP language get the same collation rules.
		if (LangUtil.isSAPLanguagesAvailable()) {
			final String sSAPLang = LangUtil.convertLocaleToSAPLang(locale);
			uLocale = ULocale.forLocale(LangUtil.convertSAPLangToLocale(sSAPLang));
		}
		else {
			uLocale = ULocale.forLocale(locale);
		}
		m_Collator = Collator.getInstance(uLocale);
		// Applied after creation so the strength is always tertiary, whatever the locale's own
		// collator default is.
		setStrength(I18nStringComparator.DEFAULT);
	} // end I18nStringComparator(Locale userlocale)

	/**
	 * Compare the two string values according to the settings of comparison
	 * strength of this object. This method is defined in Comparator interface
	 * and is implemented by calling the compare method of Collator object,
	 * internally.
	 * 
	 * @param source
	 *            The string to be compared with.
	 * @param target
	 *            The string for comparison.
	 * @return an integer which represents the comparison result.
	 */
	public int compare(final String source, final String target) {
		int returnValue = 0;

		// Without a collator every pair compares as 0.
		if (m_Collator != null) {
			// check for null reference parameters to avoid potential
			// NullPointerExceptions
			if ((source == null) && (target == null)) {
				returnValue = 0;
			}
			else if (source == null) {
				returnValue = -1;
			}
			else if (target == null) {
				returnValue = 1;
			}
			else {
				try {
					returnValue = m_Collator.compare(source, target);
				}
				catch (final ArrayIndexOutOfBoundsException ex) {
					// Rethrown with both inputs in the message so the failing pair can be
					// reproduced; the original stack trace is not chained.
					final String message = ex.getMessage() + " (comparing \"" + source + "\" to \"" + target
							+ "\") ";
					throw new ArrayIndexOutOfBoundsException(message);
				}
			}
		}
		return returnValue;
	} // end compare(source, target)

	/**
	 * Retrieve the collation key for the passed string according to the Locale
	 * and strength of the collator object.
	 * 
	 * @param value
	 *            The string to be transformed into a collation key.
	 * @return the I18nCollationKey of the string
	 */
	public I18nCollationKey getCollationKey(final String value) {
		I18nCollationKey returnValue = null;

		if (m_Collator != null) {
			// A null value is passed straight to ICU; only the collator presence is checked here.
			returnValue = new I18nCollationKey(m_Collator.getCollationKey(value));
		}

		return (returnValue);
	} // end getCollationKey

	/**
	 * equals() compares two I18nStringComparator objects by their underlying
	 * collators. Using this method does not compare the two objects with
	 * respect to strings.
	 */
	public boolean equals(final Object obj) {
		// Falls back to identity when the collator is absent or obj is another type.
		boolean equal = super.equals(obj);

		if ((m_Collator != null) && (obj instanceof I18nStringComparator)) {
			// Collator equality covers locale rules and strength, so comparators with different
			// strengths are unequal.
			equal = m_Collator.equals(((I18nStringComparator) obj).m_Collator);
		}
		return equal;
	} // end equals

	/**
	 * Redefine the hashCode() method declared in the Object class, due to the
	 * change of the definition for the equals() method.
	 */
	public int hashCode() {
		int hash = super.hashCode();

		if (m_Collator != null) {
			// Must follow the same rule as equals: the collator hash when one exists, identity
			// otherwise.
			hash = m_Collator.hashCode();
		}
		return hash;
	} // end hashCode()

	public String toString() {
		String value = super.toString();

		if (m_Collator != null) {
			value = value + ", Strength=" + m_Collator.getStrength();
		}
		return value;
	} // end toString()

	/**
	 * Returns the strength of the collator, one of the following: Collator.PRIMARY,
	 * Collator.SECONDARY, Collator.TERTIARY, Collator.QUATERNARY, Collator.IDENTICAL
	 */
	public int getStrength() {
		// No null check, unlike the other methods: an absent collator throws here.
		return m_Collator.getStrength();
	} // end getStrength

	/**
	 * Sets the strength of this comparator The valid values that can be set for
	 * this field is one of the following: Collator.PRIMARY,
	 * Collator.SECONDARY, Collator.TERTIARY, Collator.QUATERNARY,
	 * Collator.IDENTICAL; DEFAULT is mapped to TERTIARY.
	 * 
	 * @param newStrength
	 *            The given collation strength
	 */
	public void setStrength(final int newStrength) {
		int normalizedStrength = newStrength;

		if (newStrength == I18nStringComparator.DEFAULT) {
			normalizedStrength = I18nStringComparator.TERTIARY;
		}

		// Other values go unchanged to ICU, which rejects strengths it does not know.
		m_Collator.setStrength(normalizedStrength);
	} // end setStrength

} // end class I18nStringComparator
