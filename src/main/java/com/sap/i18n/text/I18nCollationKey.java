package com.sap.i18n.text;

import com.ibm.icu.text.CollationKey;

/**
 * An I18nCollationKey represents a String under the rules of a specific
 * Collator object. Comparing two I18nCollationKeys returns the relative order
 * of the I18nCollationKeys. Unlike comparing Strings using
 * {@link I18nStringComparator#compare(String, String)}, comparison of two
 * CollationKeys does not consider the Locale of the I18nStringComparator that
 * was used to create the CollationKeys.
 * <p>
 * I18nCollationKeys created for one I18nStringComparator configured with one
 * collation strength cannot be compared with I18nCollationKeys created for
 * another I18nStringComparator configured with another collation strength.
 * </p>
 */

public class I18nCollationKey implements Comparable<Object> {
	/**
	 * Wrapped ICU key; null when the wrapper was built without one, which every method below
	 * tolerates.
	 */
	CollationKey m_Key;

	I18nCollationKey(final CollationKey key) {
		m_Key = key;
	}

	/**
	 * Compares this I18nCollationKey to another I18nCollationKey and returns an
	 * integer indicating how they compare, as follows:
	 * <UL>
	 * <LI>less than 0: This I18nCollationKey is less than the target.
	 * <LI>0: This I18nCollationKey is equal to the target, or one of the keys
	 * is missing.
	 * <LI>greater than 0: This I18nCollationKey is greater than the target.
	 * </UL>
	 * 
	 * @param target
	 *            The I18nCollationKey to compare with.
	 * @return An integer indicating how the keys compare.
	 */
	public int compareTo(final I18nCollationKey target) {
		int returnValue = 0;

		// A null key on either side, or a null target, yields 0, so such keys sort as equal to
		// everything; this breaks transitivity when sorting mixed collections.
		if ((m_Key != null) && (target != null) && (target.m_Key != null)) {
			returnValue = m_Key.compareTo(target.m_Key);
		}

		return (returnValue);
	} // end compareTo(target);

	public int compareTo(final Object obj) {
		// A non-I18nCollationKey argument throws ClassCastException; null passes the cast and
		// compares as 0.
		return this.compareTo((I18nCollationKey) obj);
	} // end compareTo

	public boolean equals(final Object target) {
		boolean returnValue = false;

		if (target instanceof I18nCollationKey) {
			returnValue = equals((I18nCollationKey) target);
		}

		return (returnValue);
	} // end equals(Object target)

	public boolean equals(final I18nCollationKey target) {
		boolean returnValue = false;

		// A wrapper without a key is never equal to anything, not even itself, although compareTo
		// reports 0 for it.
		if ((m_Key != null) && (target != null)) {
			returnValue = m_Key.equals(target.m_Key);
		}

		return (returnValue);
	} // end equals(target);

	public int hashCode() {
		int returnValue = 0;

		// Key-less wrappers all hash to 0, which stays consistent with equals since they are never
		// equal.
		if (m_Key != null) {
			returnValue = m_Key.hashCode();
		}

		return (returnValue);
	} // end hashCode

	/**
	 * Converts the source to a sequence of bytes that can be compared
	 * byte-by-byte against other keys. The sequence of bytes is returned as a
	 * byte array.
	 * 
	 * @return a byte array containing the key, or null if there is no key.
	 */
	public byte[] toByteArray() {
		byte[] returnValue = null;

		if (m_Key != null) {
			returnValue = m_Key.toByteArray();
		}

		return (returnValue);
	} // end toByteArray

	/**
	 * Merges this sort key with another. This is useful, for example, if you
	 * have a sort key for the last name field and one for the first name field.
	 * You can merge them so that you only have one sort key object.
	 * 
	 * @param source
	 *            The other I18nCollationKey to merge with this one.
	 * @return The merged I18nCollationKey, or null if a key is missing.
	 */
	public I18nCollationKey merge(final I18nCollationKey source) {
		I18nCollationKey returnValue = null;

		// The null check covers source itself and its own key; a source without a key yields
		// null.
		if ((m_Key != null) && (source != null) && (source.m_Key != null)) {
			returnValue = new I18nCollationKey(m_Key.merge(source.m_Key));
		}

		return (returnValue);
	} // end merge()
}
// end class I18nCollationKey
