package com.sap.i18n.text;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UTF16;

/**
 * <p>
 * This class defines testing conditions for single UTF-16 characters as well as
 * some simple character transformation operations.
 * </p>
 * <p>
 * Characters are passed as <code>int</code> code points. A code point below
 * U+10000 is represented by a single 16-bit value; a code point in the range
 * U+10000 to U+10FFFF is represented by a pair of a leading surrogate
 * (D800..DBFF) and a trailing surrogate (DC00..DFFF).
 * </p>
 */
public class Utf16Char {

	/*
	 * The minimum code point that needs a surrogate pair
	 */
	static final int SURROGATE_PAIR_MIN_VALUE = 0x10000;

	/**
	 * <P>
	 * Digits 0 to 9
	 */
	public static int digit09(int ch) {
		// ASCII '0'..'9' only; returns 0..9, or -1 for everything else, including other scripts'
		// digits.
		if ((0x30 <= ch) && (ch <= 0x39))
			return (ch - 0x30);
		else
			return -1;
	}

	/**
	 *Digits 0 to 9, <P>
	 * Letters A to F (uppercase)<BR>
	 * Letter a to f (lowercase)
	 */
	public static int digitHex(int ch) {
		// Returns 0..15: 'A'/'a' give 10, 'F'/'f' give 15; full-width forms and other characters
		// give -1.
		if ((0x30 <= ch) && (ch <= 0x39))
			return (ch - 0x30);
		else if ((0x41 <= ch) && (ch <= 0x46))
			return (ch - 0x41 + 10);
		else if ((0x61 <= ch) && (ch <= 0x66))
			return (ch - 0x61 + 10);
		else
			return -1;
	}

	/**
	 * <P>
	 * Decimal digit value of any Unicode digit (e.g. hindi...)
	 */
	public static int digitAny(int ch) {
		// Returns -1 when ch is not a decimal digit in any script.
		return (UCharacter.digit(ch));
	}

	/**
	 * <P>
	 * Defined in the Unicode standard
	 */
	public static boolean isDefined(int ch) {
		return (UCharacter.isDefined(ch));
	}

	/**
	 * Digits 0 to 9
	 */
	public static boolean isDigit09(int ch) {
		if ((0x30 <= ch) && (ch <= 0x39))
			return true;
		else
			return false;
	}

	/**
	 * Digits 0 to 9<BR>
	 * Letters A to F (uppercase)<BR>
	 * Letter a to f (lowercase)
	 */
	public static boolean isDigitHex(int ch) {
		if ((0x30 <= ch) && (ch <= 0x39))
			return true;
		else if ((0x41 <= ch) && (ch <= 0x46))
			return true;
		else if ((0x61 <= ch) && (ch <= 0x66))
			return true;
		else
			return false;
	}

	/**
	 * Any Unicode digit (e.g. hindi...)
	 */
	public static boolean isDigitAny(int ch) {
		return (UCharacter.isDigit(ch));
	}

	/**
	 * In printable ASCII 7 Bit range <P>
	 * Ordinal 32 (space) to ordinal 126
	 */
	public static boolean isAscii(int ch) {
		// Upper bound is exclusive, so DEL (127) and control characters below 32 are excluded.
		if ((32 <= ch) && (ch < 127))
			return true;
		else
			return false;
	}

	/**
	 * Printable according to UNICODE standard:<BR>
	 * all characters Except control characters, formatting characters,
	 * surrogates, and "Private Use" characters
	 */
	public static boolean isPrintable(int ch) {
		return (UCharacter.isPrintable(ch));
	}

	/**
	 * Letter
	 */
	public static boolean isLetter(int ch) {
		return (UCharacter.isLetter(ch));
	}

	/**
	 * Letter or digit = letter + digits
	 */
	public static boolean isLetterOrDigit(int ch) {
		return (UCharacter.isLetterOrDigit(ch));
	}

	/**
	 * <P>
	 * Whitespace according to the Unicode standard
	 */
	public static boolean isWhitespace(int ch) {
		return (UCharacter.isWhitespace(ch));
	}

	/**
	 * <P>
	 * Are the characters ch1 and ch2 equals when converted to lower case ?
	 * Precondition: the UTF_16 encoding forms of ch1 and ch2 are valid.
	 * Required, but not verified.
	 */
	public static boolean equalsIgnoreCase(int ch1, int ch2) {
		// Compares simple per-character lower-case mappings; multi-character mappings such as
		// German sharp s are not considered.
		return (UCharacter.toLowerCase(ch1) == UCharacter.toLowerCase(ch2));
	}

	/**
	 * <P>
	 * isJavaIdentifierPart()
	 */
	public static boolean isJavaIdentifierPart(int ch) {
		// The full code point is tested, so supplementary characters are handled as well.
		return (Character.isJavaIdentifierPart(ch));
	}

	/**
	 * <P>
	 * isJavaIdentifierStart()
	 */
	public static boolean isJavaIdentifierStart(int ch) {
		return (Character.isJavaIdentifierStart(ch));
	}

	/**
	 * <P>
	 * Is the character a valid part of a UNICODE identifier name?
	 */
	public static boolean isUnicodeIdentifierPart(int ch) {
		// The full code point is tested, as in the Java identifier checks above.
		return UCharacter.isUnicodeIdentifierPart(ch);
	}

	/**
	 * <P>
	 * Is the character a valid starting character of a UNICODE identifier name?
	 */
	public static boolean isUnicodeIdentifierStart(int ch) {
		return UCharacter.isUnicodeIdentifierStart(ch);
	}

	/**
	 * <P>
	 * Determine the length of a char[] or String to hold the string of 16 bit
	 * code units and surrogates that represents this code point
	 */
	public static int characterLength(int ch) {
		// No validity check: negative or out-of-range values still give 1 or 2.
		return (ch < SURROGATE_PAIR_MIN_VALUE ? 1 : 2);
	}

	/**
	 * <P>
	 * Return the Utf16 char array for this value, composed of array size one or
	 * two, containing the character. Precondition: the UTF_16 encoding form of
	 * ch is valid.
	 */
	public static char[] toChars(int ch) {
		// Gives one char below U+10000, otherwise a surrogate pair.
		return UTF16.valueOf(ch).toCharArray();
	}
} // end class Utf16Char
