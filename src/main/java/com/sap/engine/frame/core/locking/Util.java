package com.sap.engine.frame.core.locking;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.exception.standard.SAPNumberFormatException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Contains useful methods.
 *
 */
public final class Util {

	private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

	/**
	 * Compares two objects and also respects null values.
	 */
	public boolean equalsWithNull(Object o1, Object o2) {
		if (o1 == null) {
			if (o2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (o2 == null) {
				return false;
			} else {
				return o1.equals(o2);
			}
		}
	}

	/**
	 * Extends the given array with the given number of free places in front of
	 * it or after it. (Place the array at the given position in the new
	 * array).
	 */
	public Object[] extendArray(int before, Object[] source, int after) {
		// The new slots before and after the copied elements stay null, or 0 for the long array.
		// Negative sizes cause array creation or the copy to throw.
		Object[] result = new Object[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}

	/**
	 * Extends the given array with the given number of free places in front of
	 * it or after it. (Place the array at the given position in the new
	 * array).
	 */
	public String[] extendArray(int before, String[] source, int after) {
		String[] result = new String[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}

	/**
	 * Extends the given array with the given number of free places in front of
	 * it or after it. (Place the array at the given position in the new
	 * array).
	 */
	public long[] extendArray(int before, long[] source, int after) {
		long[] result = new long[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}

	/**
	 * Checks if a string is readable (no control characters). (\n, \r, \t is
	 * readable).
	 */
	public boolean isStringReadable(String str) {
		for (int i = 0; i < str.length(); i++) {
			char next = str.charAt(i);
			// Line feed, carriage return and tab are accepted, and every other ISO control
			// character makes the string unreadable. An empty string counts as readable.
			if (next != '\n' && next != '\r' && next != '\t' && java.lang.Character.isISOControl(next)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Converts a byte[] array to String.
	 *
	 * @param source
	 *            byte[] array.
	 *
	 */
	public String convertByteArrayToString(byte[] source) {
		if (source == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(source.length + source.length);

		for (int i = 0; i < source.length; i++) {
			// Bytes are signed, so negative values are shifted into 0..255 before formatting. For
			// example -1 becomes 255, which is written "ff".
			int adjusted = source[i];
			if (adjusted < 0) {
				adjusted = 256 + adjusted;
			}

			String next = Integer.toHexString(adjusted);
			// Each byte always takes exactly two hex digits. A value of 10 is written "0a", so the
			// output length is twice the input length.
			if (next.length() == 1) {
				result.append('0').append(next);
			} else {
				result.append(next);
			}
		}
		return result.toString();
	}

	/**
	 * Converts a String to byte[] array
	 *
	 * @param source
	 *            String
	 *
	 */
	public byte[] convertStringToByteArray(String source) {
		if (source == null) {
			return null;
		}

		// An odd-length string yields one more byte, taken from its single last digit. For example
		// "abc" gives two bytes, 0xab and 0x0c.
		byte[] result = new byte[ (source.length() + 1) / 2 ];
		for (int i = 0; i < result.length; i++) {
			String next;
			int index = i * 2;
			int endIndex = index + 2;
			if (endIndex > source.length()) {
				endIndex--;
			}

			next = source.substring(index, endIndex);

			try {
				int parsed = Integer.parseInt(next, 16);
				if (parsed < 0) {
					parsed = 256 + parsed;
				}
				// The cast keeps the low eight bits, so "ff" parses to 255 and is stored as -1.
				// This is the inverse of convertByteArrayToString.
				result[i] = (byte) parsed;
			} catch (NumberFormatException e) {
				// The message carries the offending substring and its character index in the
				// input.
				throw new SAPNumberFormatException("com.sap.exception.standard_0014", new Object[] { next,
						new Integer(index) });
			}
		}
		return result;
	}

	/**
	 * Right Trim of the given String
	 */
	public String rightTrim(String s) {
		if (s == null) {
			return s;
		}

		int newLength = s.length();
		while (0 < newLength) {
			// Every character up to and including the space is trimmed, which includes control
			// characters. The original instance is returned when nothing is removed.
			if (s.charAt(newLength - 1) > ' ') {
				break;
			}
			newLength--;
		}

		if (newLength != s.length()) {
			return s.substring(0, newLength);
		} else {
			return s;
		}
	}

	/**
	 * Adjusts the given String to the given length (padded on the right). If
	 * String is null, the result is filled with fillChar only. If
	 * strlen(start) > length, it will be truncated.
	 *
	 * @param start
	 *            String.
	 * @param length
	 *            length to be justified.
	 * @param fillChar
	 *            specified character.
	 *
	 */
	public String adjustStringLengthRight(String start, int length, char fillChar) {
		if (start == null) {
			start = "";
		}

		int sl = start.length();

		// A longer input is cut to its first length characters. A null input yields a string made
		// only of fillChar.
		if (sl == length) {
			return start;
		} else if (sl > length) {
			return start.substring(0, length);
		}

		StringBuffer result = new StringBuffer(length);
		result.append(start);
		for (int i = sl; i < length; i++) {
			result.append(fillChar);
		}

		return result.toString();
	}

	/**
	 * Adjusts the given String to the given length (padded on the left). If
	 * String is null, the result is filled with fillChar only. If
	 * strlen(end) > length, it will be truncated.
	 *
	 * @param end
	 *            String.
	 * @param length
	 *            length to be justified.
	 * @param fillChar
	 *            specified character.
	 *
	 */
	public String adjustStringLengthLeft(String end, int length, char fillChar) {
		if (end == null) {
			end = "";
		}

		int sl = end.length();

		if (sl == length) {
			return end;
		} else if (sl > length) {
			// Truncation keeps the leading characters here as well, even though the padding goes
			// on the left.
			return end.substring(0, length);
		}

		StringBuffer result = new StringBuffer(length);
		for (int i = sl; i < length; i++) {
			result.append(fillChar);
		}
		result.append(end);

		return result.toString();
	}

	/**
	 * This method compares two string using the given characters as wildcards.
	 * For example: the given string A="hello" and B="h__lo" with wildcard='_'
	 * give the result 1, the given string A="hello" and B="h!lo" with
	 * wildcard='_' give the result 0, the given string A="hello" and B="hello"
	 * with wildcard='_' give the result 2. A wildcard in either string
	 * matches any character.
	 *
	 * @param s1
	 *            first string.
	 * @param s2
	 *            second string.
	 * @param wildcard
	 *            character wildcard.
	 *
	 * @return 0 if the strings are not equal. 1 if the strings are equal by the
	 *         wildcard. 2 if the strings are equal and no wildcards are used.
	 *
	 */
	public int compareStringsUsingWildcards(final String s1, final String s2, final char wildcard) {
		// Two nulls count as an exact match (2), and a single null never matches (0).
		if (s1 == null && s2 == null) {
			return 2;
		} else if (s1 == null || s2 == null) {
			return 0;
		}

		final int length = s1.length();
		if (length != s2.length()) {
			return 0;
		}

		int result = 2;

		for (int i = 0; i < length; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);

			if (c1 == c2) {
				continue;
			}

			// A wildcard in either string matches any character and lowers the result from 2 to 1.
			// Strings of different lengths never match, because a wildcard stands for exactly one
			// character.
			if (c1 == wildcard || c2 == wildcard) {
				result = 1;
				continue;
			}

			return 0;
		}

		return result;
	}

	/**
	 * This method compares two string using the given characters as wildcards.
	 * For example: the given string A="hello" and B="h__lo" with wildcard='_'
	 * give the result 1, the given string A="hello" and B="h!lo" with
	 * wildcard='_' give the result 0, the given string A="hello" and B="hello"
	 * with wildcard='_' give the result 2. It is important to note that the
	 * seond string is the one that use the wildcard.
	 *
	 * @param stringWithoutWildcards
	 *            original string.
	 * @param stringWithWildcards
	 *            string with wildcards.
	 * @param wildcardSingle
	 *            '_' or '+' normaly this character is used to single wildcard,
	 *            which means only one charather can be missing.
	 * @param wildcardMulti
	 *            '*' or '%' normaly this character is used to multiwildcard,
	 *            which means few characters can be missing.
	 * @param ignoreCharAtEnd
	 *            usually '*' this character is ignored when it ocures at end.
	 *            char.
	 *
	 * @return 0 if the strings are not equal. 1 if the strings are equal by the
	 *         wildcard. 2 if the strings are equal and no wildcards are used.
	 *
	 */
	public int compareStringsUsingWildcards(String stringWithoutWildcards, String stringWithWildcards,
			final char wildcardSingle, final char wildcardMulti, final char ignoreCharAtEnd) {

		if (stringWithoutWildcards == null && stringWithWildcards == null) {
			return 2;
		} else if (stringWithoutWildcards == null || stringWithWildcards == null) {
			return 0;
		}

		boolean beginsWithMulti = false;
		boolean endsWithMulti = false;

		// check if begins with wildcard
		if (stringWithWildcards.charAt(0) == wildcardMulti) {
			if (stringWithWildcards.length() == 1) {
				return 1;
			} else {
				beginsWithMulti = true;
				stringWithWildcards = stringWithWildcards.substring(1);
			}
		}

		// check if ends with wildcard
		if (stringWithWildcards.indexOf(wildcardMulti) > 0) {
			endsWithMulti = true;
			stringWithWildcards = stringWithWildcards.substring(0, stringWithWildcards.indexOf(wildcardMulti));
		}

		if (stringWithWildcards.length() > stringWithoutWildcards.length()) {
			return 0;
		}

		for (int pos = 0; pos <= stringWithoutWildcards.length() - stringWithWildcards.length(); pos++) {
			// Without a leading multi wildcard, only position 0 is tried, so the pattern is
			// anchored at the start.
			if (!beginsWithMulti && pos > 0) {
				return 0;
			}

			int result = 2;
			// if the strings are equal by charcters and wildcard returns 1 else 0
			for (int i = 0; i < stringWithWildcards.length(); i++) {
				char c1 = stringWithoutWildcards.charAt(i + pos);
				char c2 = stringWithWildcards.charAt(i);
				if (c1 == c2) {
					continue;
				}
				// Only the second string's single wildcard matches any character. The same
				// character in the first string has to match literally.
				if (c2 == wildcardSingle) {
					result = 1;
					continue;
				}

				result = 0;
				break;
			}

			// Without a trailing multi wildcard, any text left after the match must consist only
			// of ignoreCharAtEnd. Otherwise this position fails.
			if (!endsWithMulti) {
				if (stringWithWildcards.length() + pos != stringWithoutWildcards.length()) {
					for (int i = pos + stringWithWildcards.length(); i < stringWithoutWildcards.length(); i++) {
						if (stringWithoutWildcards.charAt(i) != ignoreCharAtEnd) {
							result = 0;
							break;
						}
					}
				}
			}

			// A failed position moves on to the next start. The first position with result 1 or 2
			// decides the answer.
			if (result == 0) { // increase position and search again
				continue;
			} else {
				return result;
			}
		}

		return 0;
	}

	/**
	 * Replaces all characters of a string. Replaces characters from one kind
	 * with characters from other kind: forexample [ with (
	 *
	 * @param text
	 *            String.
	 * @param before
	 *            old character.
	 * @param after
	 *            new string of characters.
	 *
	 * @return String
	 *
	 */
	public String replaceChars(String text, final char before, final String after) {

		if (text == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(text.length() + 128);
		for (int i = 0; i < text.length();) {
			// Each occurrence of before is replaced by the whole after string. A null after
			// deletes those characters.
			char c = text.charAt(i++);
			if (c == before) {
				if (after != null) {
					result.append(after);
				}
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * Reads a boolean property.
	 *
	 * @param properties
	 *            properties from the configuration.
	 *
	 * @param name
	 *            property name.
	 *
	 * @param allowNull
	 *            defines if the null is allowed for such property.
	 *
	 * @return the read value
	 *
	 */
	public Boolean getBooleanProperty(Properties properties, String name, boolean allowNull) throws NullPointerException {
		String string = properties.getProperty(name);
		if (string == null) {
			if (allowNull) {
				return null;
			} else {
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", // illegal-argument-null-parameter
						new Object[] { name });
			}
		}

		// Surrounding whitespace must be removed, otherwise " true" would fail the comparison.
		// Case is ignored.
		string = string.trim(); // MUST DO IN ALL SPACES AREN'T IGNORED

		if ("true".equalsIgnoreCase(string)) {
			return Boolean.TRUE;
		}
		if ("false".equalsIgnoreCase(string)) {
			return Boolean.FALSE;
		}

		// this should be true or false but it is something else
		throw new SAPNumberFormatException("com.sap.exception.standard_0016", new Object[] { string, name });
	}

	/**
	 * Reads an int property.
	 *
	 * @param properties
	 *            properties from the configuration.
	 *
	 * @param name
	 *            property name.
	 *
	 * @param min
	 *            minimal value.
	 *
	 * @param max
	 *            maximal value.
	 *
	 * @param allowNull
	 *            defines if the null is allowed for such property.
	 *
	 * @return the read value
	 *
	 */
	public Integer getIntegerProperty(Properties properties, String name, int min, int max, boolean allowNull)
			throws NumberFormatException, NullPointerException {

		String string = properties.getProperty(name);
		if (string == null) {
			if (allowNull) {
				return null;
			} else {
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", // illegal-argument-null-parameter
						new Object[] { name });
			}
		}
		Integer result;
		try {
			// Whitespace is not trimmed here, so a value with a surrounding space is reported as
			// an invalid integer.
			int parsed = Integer.parseInt(string);
			result = new Integer(parsed);
		} catch (NumberFormatException e) {
			// the string is not an integer
			throw new SAPNumberFormatException("com.sap.exception.standard_0019", // invalid-format-integer
					new Object[] { string, name });
		}

		// min and max are both inclusive bounds.
		if (result.intValue() < min) {
			// the int is undersized
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", // illegal-argument-lower-parameter
					new Object[] { name, new Integer(min), result });
		}

		if (result.intValue() > max) {
			// the int is oversized
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", // illegal-argument-higher-parameter
					new Object[] { name, new Integer(max), result });
		}

		// OK No Problems
		return result;
	}

	/**
	 * Reads an int property.
	 *
	 * @param properties
	 *            properties from the configuration.
	 *
	 * @param name
	 *            property name.
	 *
	 * @param allowNull
	 *            defines if the null is allowed for such property.
	 *
	 * @return the read value
	 *
	 */
	public Integer getIntegerProperty(Properties properties, String name, boolean allowNull)
			throws NumberFormatException, NullPointerException {
		// The full int range means only null handling and the format are checked.
		return getIntegerProperty(properties, name, Integer.MIN_VALUE, Integer.MAX_VALUE, allowNull);
	}

	/**
	 * Reads a String property.
	 *
	 * @param properties
	 *            properties from the configuration.
	 *
	 * @param name
	 *            property name.
	 *
	 * @param allowNull
	 *            defines if the null is allowed for such property.
	 *
	 * @param maxlength
	 *            length.
	 *
	 * @return the read value
	 *
	 */
	public String getStringProperty(Properties properties, String name, int maxlength, boolean allowNull)
			throws NumberFormatException, NullPointerException {

		String string = properties.getProperty(name);
		if (string == null) {
			if (allowNull) {
				return null;
			} else {
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", // illegal-argument-null-parameter
						new Object[] { name });
			}
		}

		// A negative maxlength disables the length check. The two-argument overload relies on this
		// by passing -1.
		if (maxlength >= 0 && string.length() > maxlength) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0026",
										// illegal-argument-parameter-high
										new Object[] { name, new Integer(maxlength),
										new Integer(string.length()), string });
		}

		return string;
	}

	/**
	 * Reads a String property.
	 *
	 * @param properties
	 *            properties from the configuration.
	 *
	 * @param name
	 *            property name.
	 *
	 * @param allowNull
	 *            defines if the null is allowed for such property.
	 *
	 * @return the read value
	 *
	 */
	public String getStringProperty(Properties properties, String name, boolean allowNull) throws NumberFormatException,
			NullPointerException {
		return getStringProperty(properties, name, -1, allowNull);
	}

	/**
	 * Extracts stacktrace from a Throwable. If something goes wrong the method
	 * returns empty String as result.
	 *
	 * @param t
	 *            throwable.
	 *
	 * @return String.
	 *
	 */
	public String getStackTrace(Throwable t) {
		try {
			StringWriter writer = new StringWriter();
			PrintWriter wrapper = new PrintWriter(writer);
			t.printStackTrace(wrapper);
			return writer.toString();
		} catch (Exception e) {
			// Any failure while printing, including a null throwable, yields an empty string
			// instead of an exception.
			return "";
		}
	}

	/**
	 * Checks whenever a parameter is mode.
	 *
	 * @param mode
	 *            to be checked.
	 *
	 */
	public void checkMode(char mode) throws IllegalArgumentException {
		// 'R' is accepted for locking but not for unlocking, as checkModeForUnlock shows. The
		// check is case-sensitive.
		if (mode != 'X' && mode != 'E' && mode != 'S' && mode != 'O' && mode != 'R') {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0007",
										// illegal-argument-not-allowed-parameter
										new Object[] { "mode", new Character(mode),
										"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC, LockingConstants.MODE_OPTIMISTIC_TO_EXCLUSIVE" });
		}
	}

	public void checkModeForUnlock(char mode) throws IllegalArgumentException {
		// Same set as checkMode without 'R'.
		if (mode != 'X' && mode != 'E' && mode != 'S' && mode != 'O') {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0007",
										// illegal-argument-not-allowed-parameter
										new Object[] { "mode", new Character(mode),
										"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC" });
		}
	}

	/**
	 * Checks if parameter is not null (unless allowed) and not truncated.
	 *
	 * @param parameter
	 *            value of the parameter.
	 *
	 * @param maxLength
	 *            maximum length.
	 *
	 */
	public void checkParameter(String parameterName, String parameter, int maxLength, boolean allowNull)
			throws IllegalArgumentException {
		if (parameter == null) {
			if (allowNull) {
				return;
			} else {
				throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001",
											// illegal-argument-null-parameter
											 new Object[] { parameterName });
			}
		}

		// maxLength is inclusive. A string of exactly maxLength characters passes.
		if (parameter.length() > maxLength) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0025",
										// illegal-argument-parameter-truncated
										new Object[] { parameterName, new Integer(parameter.length()),
										new Integer(maxLength), parameter });
		}
	}

	/**
	 * Checks if parameter is not truncated.
	 *
	 * @param parameter
	 *            value of the parameter.
	 *
	 * @param maxLength
	 *            maximum length.
	 *
	 */
	public void checkParameterTruncation(String parameterName, String parameter, int maxLength, boolean allowTruncation)
			throws IllegalArgumentException {
		if (parameter == null) {
			return;
		}

		// Over-long values pass when allowTruncation is true. This method never shortens the value
		// itself.
		if (parameter.length() > maxLength && !allowTruncation) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0025",
										// illegal-argument-parameter-truncated
										new Object[] { parameterName, new Integer(parameter.length()),
										new Integer(maxLength), parameter });
		}
	}

	/**
	 * Returns the mode.
	 *
	 * @return mode
	 *
	 */
	public char getMode(String mode) throws IllegalArgumentException {
		if (mode == null) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0001",
										// illegal-argument-null-parameter
										new Object[] { "mode" });
		}
		// The mode string must have exactly one character. Empty and longer strings are reported
		// with different message keys.
		if (mode.length() < 1) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0004",
										// illegal-argument-short-parameter
										new Object[] { "mode", new Integer(mode.length()), new Integer(1), mode });
		}
		if (mode.length() > 1) {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0025",
										// illegal-argument-parameter-truncated
										new Object[] { "mode", new Integer(mode.length()), new Integer(1), mode });
		}

		// Lower-case input is accepted and normalised to upper case before validation, so the
		// returned mode is always upper case.
		char first = Character.toUpperCase(mode.charAt(0));
		if (first != 'S' && first != 'E' && first != 'X' && first != 'O' && first != 'R') {
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0007",
										// illegal-argument-not-allowed-parameter
										new Object[] { "mode", new Character(first),
										"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC, LockingConstants.MODE_OPTIMISTIC_TO_EXCLUSIVE" });
		}
		return first;
	}

	/**
	 * Appends arrays to the StringBuffer as if the arrays implement the
	 * method toString().
	 */
	public void appendWithArrayHandling(StringBuffer s, Object o) {
		// Only one level of array is expanded. Nested arrays and other primitive array types fall
		// back to their default toString.
		if (o == null) {
			s.append(o);
		} else if (o instanceof Object[]) {
			Object[] array = (Object[]) o;
			s.append("[");
			for (int i = 0; i < array.length; i++) {
				if (i != 0) {
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		} else if (o instanceof char[]) {
			char[] array = (char[]) o;
			s.append("[");
			for (int i = 0; i < array.length; i++) {
				if (i != 0) {
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		} else if (o instanceof int[]) {
			int[] array = (int[]) o;
			s.append("[");
			for (int i = 0; i < array.length; i++) {
				if (i != 0) {
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		} else if (o instanceof long[]) {
			long[] array = (long[]) o;
			s.append("[");
			for (int i = 0; i < array.length; i++) {
				if (i != 0) {
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		} else if (o instanceof boolean[]) {
			boolean[] array = (boolean[]) o;
			s.append("[");
			for (int i = 0; i < array.length; i++) {
				if (i != 0) {
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		} else {
			s.append(o);
		}
	}

	/**
	 * Extracts the desired content for a given {@link java.io.File}.
	 *
	 * @param file
	 *            the file, for which the content is desired.
	 *
	 * @param readNumberOfBytes
	 *            the maximal number of bytes, which should be read. If this
	 *            value is negativ, the whole content is read.
	 *
	 * @param readFromPosition
	 *            determines from which position in the content, the reading
	 *            should start. If this value is negative, the given number of
	 *            bytes will be counted from the end of the file and the
	 *            absolute value of this number should be less or equal than the
	 *            number of bytes that should be read.
	 *
	 * @return the content of the file.
	 *
	 */
	public DescribedFileContent getDescribedFileContent(DescribedFile file, int readNumberOfBytes, int readFromPosition)
			throws IOException {
		// Missing, non-regular and unreadable files each return a content object carrying a
		// distinct code instead of throwing. Only the actual read can raise IOException.
		File f = file.getFile();
		if (!f.exists()) {
			return new DescribedFileContent(1);
		} else if (!f.isFile()) {
			return new DescribedFileContent(2);
		} else if (!f.canRead()) {
			return new DescribedFileContent(3);
		}

		RandomAccessFile reader = new RandomAccessFile(f, "r");
		byte[] content = null;
		int length = 0;
		try {
			long realLength = reader.length();
			// The content has to fit in one byte array indexed by int, so files longer than
			// Integer.MAX_VALUE are rejected rather than truncated.
			if (realLength > Integer.MAX_VALUE) {
				throw new SAPLockingIOException("kernel_1080",
										// io-file-length-exceeded
										new Object[] { f, new Long(realLength), new Integer(Integer.MAX_VALUE) });
			}
			length = (int) realLength;

			int position;

			if (readFromPosition < 0) {
				// A negative start counts back from the end. For a 100-byte file and
				// readFromPosition -10, position is 90, and reading then covers bytes 90 to 99.
				position = length + readFromPosition;
			} else {
				position = readFromPosition;
			}

			// Clamps the start into the file. A start past the end moves to the last byte, and a
			// negative result (also of an empty file) moves to 0.
			if (position > length) {
				position = length - 1;
			}
			if (position < 0) {
				position = 0;
			}

			int bytesToRead;
			if (readNumberOfBytes < 0) {
				bytesToRead = length;
			} else {
				bytesToRead = readNumberOfBytes;
			}

			// Caps the read so it never passes the end. With length 100, position 90 and 50
			// requested, bytesToRead becomes 10. An empty file gives 0 bytes at position 0.
			if (position + bytesToRead >= length) {
				bytesToRead = length - position;
			}

			content = new byte[bytesToRead];
			reader.seek(position);
			reader.read(content, 0, bytesToRead);
		} finally {
			reader.close();
		}

		// The full file length is passed along with the bytes actually read, so the caller can
		// tell whether the content is partial.
		return new DescribedFileContent(content, length);
	}
}
