package com.sap.i18n.text;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.UTF16;

import java.util.Locale;

/**
 * <p>
 * This class defines tests for and operations on UTF-16 encoded Strings.
 * </p>
 */

public class Utf16String {

	/*
	 * Boundaries of the leading and trailing surrogate ranges
	 */
	static final int LEAD_SURROGATE_MIN_VALUE = 0xD800;

	/**
	 * Leading surrogates are D800..DBFF, trailing surrogates DC00..DFFF; E000 is the first value
	 * past both.
	 */
	static final int TRAIL_SURROGATE_MIN_VALUE = 0xDC00;

	static final int HIGH_NON_SURROGATE_MIN_VALUE = 0xE000;

	static final int SURROGATE_PAIR_MIN_VALUE = 0x10000;

	/**
	 * Passed as the options argument to ICU normalize: no extra options.
	 */
	static final int ICU_NORMALIZATION_DEFAULT_OPTION = 0;

	/**
	 * <P>
	 * Is the value at the given index of the given UTF-16-String a combining
	 * character? Index must be a valid 0 based index into the String or equal
	 * to its length, in which case false is returned.
	 * </P>
	 */
	public static boolean isCombiningCharAt(final String text, final int index) {
		// Index equal to the length is allowed so callers can probe just past a cut point.
		if (index == text.length()) {
			return false;
		}
		final int ch = text.charAt(index);
		// ASCII is never combining, which skips the ICU lookup for the common case.
		if (ch <= 0x7F) {
			return false;
		}
		// Reads one 16-bit unit, so a supplementary combining mark stored as a pair is not
		// recognised.
		final int cat = UCharacter.getType(ch);

		return cat == UCharacter.NON_SPACING_MARK || cat == UCharacter.ENCLOSING_MARK
				|| cat == UCharacter.COMBINING_SPACING_MARK;
	}

	/**
	 * <P>
	 * Is the given Utf16Char a combining character ?
	 * </p>
	 */
	public static boolean isCombiningChar(final int ch) {
		if (ch <= 0x7F) {
			return false;
		}
		final int cat = UCharacter.getType(ch);

		return cat == UCharacter.NON_SPACING_MARK || cat == UCharacter.ENCLOSING_MARK
				|| cat == UCharacter.COMBINING_SPACING_MARK;
	}

	/**
	 * <P>
	 * Return the rest of a String after a given prefix. Return null if str does
	 * not begin with prefix.
	 */
	public static String removePrefix(final String str, final String prefix) {
		// An empty prefix returns str unchanged.
		if (str.startsWith(prefix)) {
			return str.substring(prefix.length());
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Return the rest of a String before a given postfix. Return null if str
	 * does not end with postfix.
	 */
	public static String removePostfix(final String str, final String postfix) {
		if (str.endsWith(postfix)) {
			// Result length is str.length() - postfix.length(); for "file.txt" and ".txt" this
			// gives "file".
			return str.substring(0, str.length() - postfix.length());
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Return the substring of a String before the first occurence of a given
	 * char, or null if it does not occur. The comparison operates on 16 Bit
	 * values.
	 */
	public static String substringBefore(final String str, final char delim) {
		final int delimIndex = str.indexOf(delim);
		if (delimIndex != -1) {
			return str.substring(0, delimIndex);
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Return the substring of a String before the first occurence of a given
	 * sequence of chars, or null if it does not occur.
	 */
	public static String substringBefore(final String str, final String delimstr) {
		final int delimIndex = str.indexOf(delimstr);
		if (delimIndex != -1) {
			return str.substring(0, delimIndex);
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Return the substring of a String after the first occurence of a given
	 * char, or null if it does not occur. The comparison operates on 16 Bit
	 * values.
	 */
	public static String substringAfter(final String str, final char delim) {
		final int delimIndex = str.indexOf(delim);
		if (delimIndex != -1) {
			return str.substring(delimIndex + 1);
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Return the substring of a String after the first occurence of a given
	 * sequence of chars, or null if it does not occur.
	 */
	public static String substringAfter(final String str, final String delimstr) {
		final int delimIndex = str.indexOf(delimstr);
		if (delimIndex != -1) {
			// Skips the whole delimiter; "a::b" after "::" gives "b".
			return str.substring(delimIndex + delimstr.length());
		}
		else {
			return null;
		}
	}

	/**
	 * <P>
	 * Cut a String to at most limit 16-bit code units without separating
	 * surrogate pairs, combining characters from their base, or a consonant
	 * followed by a virama from the next character.
	 */
	public static String limitLength(final String str, final int limit) {
		final int strlen = str.length();
		if (strlen <= limit) {
			return str;
		}
		// Cutting right before a combining mark would detach it, so the limit shrinks until the
		// mark's base is also dropped.
		if (isCombiningCharAt(str, limit)) {
			if (limit > 1) {
				// Recursion moves the cut one unit left each time; with limit 1 or less nothing
				// can be kept, so the result is empty.
				return limitLength(str, limit - 1);
			}
			return "";
		}
		if (limit == 0) {
			return "";
		}
		final char endChar = str.charAt(limit - 1);
		if (endChar <= 0x7F) {
			return str.substring(0, limit);
		} // ASCII, no multichar
		// A leading surrogate as the last kept unit would be split from its trail, so it is
		// dropped too.
		if (endChar >= 0xD800 && endChar < 0xDC00) {
			// leading surrogate, next char is surrogate
			if (limit > 1) {
				return limitLength(str, limit - 1);
			}
			return "";
		}
		// A virama joins its consonant to the next character, so both the virama and the consonant
		// before it are removed (limit - 2).
		if (isVirama(endChar)) {
			// With limit 2 or less nothing would be left after removing the pair.
			if (limit > 2) {
				return limitLength(str, limit - 2);
			}
			return "";
		}
		return str.substring(0, limit);
	}

	// viramas of the Indic scripts in the range U+0900..U+0DFF
	private static boolean isVirama(final int ch) {
		// The range check rejects most characters before the switch.
		if (ch >= 0x900 && ch < 0xE00) {
			switch (ch) {
			case 0x9cd:
			case 0x94d:
			case 0xacd:
			case 0xa4d:
			case 0xccd:
			case 0xd4d:
			case 0xb4d:
			case 0xbcd:
			case 0xc4d:
				return true;
			default:
				return false;
			}
		}
		return false;
	}

	/**
	 * <P>
	 * Same as java.lang.String#substring(beginIndex, endIndex).
	 */
	public static String substringFixedFormat(final String beginstr, final int beginIndex, final int endIndex) {
		return (beginstr.substring(beginIndex, endIndex));
	}

	/**
	 * <P>
	 * Return an Utf-16-String str with the first character converted to its
	 * uppercase respresentation
	 */
	public static String toUpperFirstChar(final String str) {
		if (str.length() == 0) {
			return str;
		}
		final int firstChar = charAt(str, 0);
		final int firstCharUpper = UCharacter.toUpperCase(firstChar);
		if (firstChar == firstCharUpper) {
			return str;
		}
		// When both forms fit in one unit, only the first char is replaced.
		if (firstChar < SURROGATE_PAIR_MIN_VALUE && firstCharUpper < SURROGATE_PAIR_MIN_VALUE) {
			return (((char) firstCharUpper) + str.substring(1));
		}
		else {
			// The old first character is skipped by its own length, since the upper-case form may
			// have a different length.
			return (UTF16.valueOf(firstCharUpper) + str.substring(Utf16Char.characterLength(firstChar)));
		}
	}

	/**
	 * <P>
	 * Return the String converted to uppercase using the English locale
	 * 
	 * @see java.lang.String#toUpperCase
	 */
	public static String toUpper(final String str) {
		// A fixed English locale keeps results independent of the default locale; Turkish dotless
		// i rules never apply.
		return UCharacter.toUpperCase(Locale.ENGLISH, str);
	}

	/**
	 * <P>
	 * Return an Utf-16-String str with the first character converted to its
	 * lowercase respresentation
	 * 
	 * @see com.ibm.icu.lang.UCharacter#toLowerCase
	 * 
	 */
	public static String toLowerFirstChar(final String str) {
		if (str.length() == 0) {
			return str;
		}
		final int firstChar = charAt(str, 0);
		final int firstCharLower = UCharacter.toLowerCase(firstChar);
		if (firstChar == firstCharLower) {
			return str;
		}
		if (firstChar < SURROGATE_PAIR_MIN_VALUE && firstCharLower < SURROGATE_PAIR_MIN_VALUE) {
			return (((char) firstCharLower) + str.substring(1));
		}
		else {
			return (UTF16.valueOf(firstCharLower) + str.substring(Utf16Char.characterLength(firstChar)));
		}
	}

	/**
	 * <P>
	 * Return the String converted to lowercase using the English locale
	 * 
	 * @see java.lang.String#toLowerCase
	 */
	public static String toLower(final String str) {
		return UCharacter.toLowerCase(Locale.ENGLISH, str);
	}

	/**
	 * <P>
	 * Return the case folded form of the String using the default folding
	 * 
	 * @see com.ibm.icu.lang.UCharacter#foldCase
	 */
	public static String foldCase(final String str) {
		// true selects the default folding, which does not use Turkic mappings for dotted and
		// dotless i.
		return UCharacter.foldCase(str, true);
	}

	/**
	 * <P>
	 * Test for equality ignoring case
	 */
	public static boolean equalsIgnoreCase(final String str1, final String str2) {
		final int nLen1 = str1.length();
		final int nLen2 = str2.length();
		// Different unit lengths return false even where case mapping could make the strings
		// match.
		if (nLen1 != nLen2) {
			return false;
		}
		int ch1 = 0x00;
		int ch2 = 0x00;
		// Steps by the length of the code point from str1; both strings are assumed to have pairs
		// at the same positions.
		for (int i = 0; i < nLen1; i += Utf16Char.characterLength(ch1)) {
			ch1 = charAt(str1, i);
			ch2 = charAt(str2, i);
			if (!Utf16Char.equalsIgnoreCase(ch1, ch2)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * <P>
	 * Normalization form used for Normalization.
	 */
	public enum NormalizationForm { NONE, NFC, NFKC, NFD, NFKD }

	/**
	 * <P>
	 * Get the ICU mode from a given NormalizationForm mode.
	 * <P>
	 * The map of the mode from NormalizationForm to Normalizer.Mode is as
	 * follows:
	 * <P>
	 * NONE <-> Normalizer.NONE NFC <-> Normalizer.NFC NFKC <-> Normalizer.NFKC
	 * NFD <-> Normalizer.NFD NFKD <-> Normalizer.NFKD
	 */
	static Normalizer.Mode getICUNormalizerMode(final NormalizationForm nf) {
		// Unknown or null forms fall back to NONE, which leaves the text unchanged.
		Normalizer.Mode mode = Normalizer.NONE;

		if (nf == NormalizationForm.NONE) {
			mode = Normalizer.NONE;
		}
		else if (nf == NormalizationForm.NFC) {
			mode = Normalizer.NFC;
		}
		else if (nf == NormalizationForm.NFKC) {
			mode = Normalizer.NFKC;
		}
		else if (nf == NormalizationForm.NFD) {
			mode = Normalizer.NFD;
		}
		else if (nf == NormalizationForm.NFKD) {
			mode = Normalizer.NFKD;
		}
		return mode;
	}

	/**
	 * <P>
	 * Return the normalised form of the passed Utf-16-String with the default NFC
	 * Form.
	 */
	public static String normalize(final String str) {

		return Normalizer.normalize(str, Normalizer.NFC,
				Utf16String.ICU_NORMALIZATION_DEFAULT_OPTION);
	}

	/**
	 * <P>
	 * Return the normalised form of the passed Utf-16-String with the externally
	 * controlled form of Normalization applied.
	 * <P>
	 * The map of the mode from NormalizationForm to Normalizer.Mode is as
	 * follows:
	 * <P>
	 * NONE <-> Normalizer.NONE NFC <-> Normalizer.NFC NFKC <-> Normalizer.NFKC
	 * NFD <-> Normalizer.NFD NFKD <-> Normalizer.NFKD
	 */
	public static String normalize(final NormalizationForm nf, final String str) {

		final Normalizer.Mode mode = getICUNormalizerMode(nf);

		return Normalizer.normalize(str, mode, Utf16String.ICU_NORMALIZATION_DEFAULT_OPTION);
	}

	/**
	 * <P>
	 * Return the normalised form of the passed Utf-16-String with the default NFC
	 * Form.
	 */
	public static String normalizeInput(final String str) {

		// Same as normalize(String): NFC, default options.
		return Normalizer.normalize(str, Normalizer.NFC,
				Utf16String.ICU_NORMALIZATION_DEFAULT_OPTION);
	}

	/**
	 * <P>
	 * Return the NFKC normalized form of the passed Utf-16 String, optionally
	 * converted to uppercase, with dotted and dotless i mapped to I and i
	 */
	public static String normalizeSearchString(String str, final boolean toUpperCase) {
		if (toUpperCase) {
			str = toUpper(str);
		}
		str = str.replaceAll("\u0130", "I");
		str = str.replaceAll("\u0131", "i");
		return Normalizer.normalize(str, Normalizer.NFKC,
				Utf16String.ICU_NORMALIZATION_DEFAULT_OPTION);
	}

	/**
	 * Returns the code point at the given index. A leading surrogate followed
	 * by a trailing surrogate yields the supplementary code point; an unpaired
	 * surrogate yields U+FFFD.
	 */
	public static int charAt(final String str, final int index) {
		final char ch = str.charAt(index);
		if (ch < LEAD_SURROGATE_MIN_VALUE) {
			return ch;
		}
		if (ch < TRAIL_SURROGATE_MIN_VALUE) {
			if (index + 1 < str.length()) {
				final char trail = str.charAt(index + 1);
				if (trail >= TRAIL_SURROGATE_MIN_VALUE && trail < HIGH_NON_SURROGATE_MIN_VALUE) {
					return UCharacter.getCodePoint(ch, trail);
				}
			}
			// A leading surrogate at the end of the string or without a trailing one becomes
			// U+FFFD.
			return UCharacter.REPLACEMENT_CHAR;
		}
		if (ch < HIGH_NON_SURROGATE_MIN_VALUE) {
			// A lone trailing surrogate also becomes U+FFFD, so index must point at the start of a
			// pair.
			return UCharacter.REPLACEMENT_CHAR;
		}
		return ch;
	}

	/**
	 * @return the character at index together with the following characters
	 *         that form a single glyph with it, i.e. combining characters and
	 *         characters after a virama
	 */
	public static String combinedCharAt(final String str, final int index) {
		// The loop collects following code points while each is a combining mark or follows a
		// virama.
		final StringBuffer strBuf = new StringBuffer();
		final int strLen = str.length();
		int curChar = charAt(str, index);
		// Unpaired surrogates were already replaced, so U+FFFD is appended for them instead of the
		// original unit.
		Utf16StringBuffer.append(strBuf, curChar);
		// The step uses the length of the code point just read, so surrogate pairs advance by 2.
		for (int i = index + Utf16Char.characterLength(curChar); i < strLen; i += Utf16Char
				.characterLength(curChar)) {
			final int prevChar = curChar;
			boolean bCombine = false;
			curChar = charAt(str, i);
			// A virama joins whatever follows it; e.g. consonant, virama, consonant stays one
			// unit.
			if (prevChar > 0x7F) {
				if (isVirama(prevChar)) {
					// consonant +virama
					bCombine = true;
				}
			}

			if (curChar > 0x7F) {
				if (isCombiningChar(curChar)) {
					// mod character
					bCombine = true;
				}
			}
			// Stops at the first character that neither follows a virama nor is a combining mark.
			if (!bCombine) {
				break;
			}
			else {
				Utf16StringBuffer.append(strBuf, curChar);
			}
		}
		return strBuf.toString();
	}
} // end class Utf16String
