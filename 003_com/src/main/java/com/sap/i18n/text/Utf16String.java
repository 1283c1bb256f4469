package com.sap.i18n.text;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.UTF16;

import java.util.Locale;

/**
 * Utility class provides convenient operations on UTF-16 strings which are not include in IBM's ICU class.
 *
 */
public class Utf16String
{
	// Constants
	// NOTE: Most of them are defined in com.ibm.icu.text.UTF16,
	// so please try to avoid to use some of them.

	/** First value of leading surrogate. */
	static final int LEAD_SURROGATE_MIN_VALUE = 0xD800;

	/** First value of trailing surrogate. */
	static final int TRAIL_SURROGATE_MIN_VALUE = 0xDC00;

	/** First value of high non-surrogate range. */
	static final int HIGH_NON_SURROGATE_MIN_VALUE = 0xE000;

	/** First value of supplementary code point. */
	static final int SURROGATE_PAIR_MIN_VALUE = 0x10000;

	/** Default option for ICU normalization functions. */
	static final int ICU_NORMALIZATION_DEFAULT_OPTION = 0;

	/**
	 * Check whether the character at the specified position is a combining character.
	 */
	static public boolean isCombiningCharAt (String str, int index)
	{
		// index equal to length is allowed and means "past the end"; larger indexes throw.
		if (index == str.length()) {
			// No combining character at the end of string
			return false;
		}

		int ch = str.charAt(index);
		// ASCII has no combining marks, so the ICU category lookup is skipped.
		if (ch <= 0x007F) {
			// Basic Latin
			return false;
		}
		// Only the single UTF-16 unit is classified, so marks outside the BMP are not recognised
		// here.
		int cat = UCharacter.getType(ch);
		boolean isCombining =
			(cat==UCharacter.NON_SPACING_MARK ||
			 cat==UCharacter.ENCLOSING_MARK ||
			 cat==UCharacter.COMBINING_SPACING_MARK);
		return isCombining;
	}

	/**
	 * Check whether the specified character is a combining character.
	 */
	static public boolean isCombiningChar (int ch)
	{
		if (ch <= 0x007F) {
			// Basic Latin
			return false;
		}
		int cat = UCharacter.getType(ch);
		boolean isCombining =
			(cat==UCharacter.NON_SPACING_MARK ||
			 cat==UCharacter.ENCLOSING_MARK ||
			 cat==UCharacter.COMBINING_SPACING_MARK);
		return isCombining;
	}

	/**
	 * Remove the specified prefix from the string and return the result.
	 *
	 * @param  str       Original string.
	 * @param  prefix    Prefix substring
	 * @return  Result string, or <code>null</code> if the string does not start with the prefix
	 */
	static public String removePrefix (String str, String prefix)
	{
		// Returns null rather than the input when the affix is absent, so callers must check
		// before chaining.
		if ( str.startsWith(prefix) )
			return str.substring(prefix.length());
		else
			return null;
	}

	/**
	 * Remove the specified postfix from the string and return the result.
	 *
	 * @param  str       Original string.
	 * @param  postfix   Postfix substring
	 * @return  Result string, or <code>null</code> if the string does not end with the postfix
	 */
	static public String removePostfix (String str, String postfix)
	{
		if ( str.endsWith(postfix) )
			return str.substring(0, str.length()-postfix.length());
		else
			return null;
	}

	/**
	 * Return the substring before the specified delimiter.
	 */
	static public String substringBefore (String str, char delim)
	{
		int delimIndex = str.indexOf(delim);
		if (delimIndex != -1) {
			return str.substring(0, delimIndex);
		} else {
			return null;
		}
	}

	/**
	 * Return the substring before the delimiting string.
	 */
	static public String substringBefore (String str, String delimstr)
	{
		int delimIndex = str.indexOf(delimstr);
		if (delimIndex != -1) {
			return str.substring(0, delimIndex);
		} else {
			return null;
		}
	}

	/**
	 * Return the substring after the specified delimiter.
	 */
	static public String substringAfter (String str, char delim)
	{
		int delimIndex = str.indexOf(delim);
		if (delimIndex != -1) {
			// Only the first occurrence of the delimiter is used; "a=b=c" with '=' gives "b=c".
			return str.substring(delimIndex+1);
		} else {
			return null;
		}
	}

	/**
	 * Return the substring after the delimiting string.
	 */
	static public String substringAfter (String str, String delimstr)
	{
		int delimIndex = str.indexOf(delimstr);
		if (delimIndex != -1) {
			return str.substring(delimIndex+delimstr.length());
		} else {
			return null;
		}
	}

	/**
	 * Limits the string to the specified length by truncating
	 * the string.
	 * If the truncation happens in the middle of a combined character,
	 * the last character is omitted.
	 */
	static public String limitLength (String str, int limit)
	{
		int strlen = str.length();
		if (strlen <= limit) {
			// Nothing to truncate
			return str;
		}
		// Guards the charAt(limit-1) below from index -1.
		if (limit == 0) {
			return "";
		}

		if (isCombiningCharAt(str, limit)) {
			// Truncating would cut a combining character,
			// so recursively call this method.
			if (limit > 1)
				return limitLength(str, limit-1);
			else
				return "";
		}
		
		char endChar = str.charAt(limit-1);
		if (endChar <= 0x007F) {
			// Basic Latin
			return str.substring(0, limit);
		} else if (endChar >= LEAD_SURROGATE_MIN_VALUE 
			&& endChar < TRAIL_SURROGATE_MIN_VALUE) {
			// Half surrogate
			if (limit > 1)
				return limitLength(str, limit-1);
			else
				return "";
		} else if (isVirama(endChar)) {
			// Half combined character (virama)
			if (limit > 2)
				return limitLength(str, limit-2);
			else
				return "";
		}
		else
			return str.substring(0, limit);
	}

	/**
	 * Check whether the specified character is a virama character
	 * used for Indic languages.
	 */
	private static boolean isVirama (int ch)
	{
		// The range check keeps the switch off most characters; only the listed Indic viramas
		// count.
		if (ch>=0x0900 && ch<0x0e00) {
			switch (ch) {
			case 0x094D: //Devanagari
			case 0x09CD: //Bengali
			case 0x0A4D: //Gurmukhi
			case 0x0ACD: //Gujarati
			case 0x0B4D: //Oriya
			case 0x0BCD: //Tamil
			case 0x0C4D: //Telugu
			case 0x0CCD: //Kannada
			case 0x0D4D: //Malayalam
				return true;
			default:
				return false;
			}
		}
		else
			return false;
	}

	/**
	 * Retrieves the substring between the specified begin index and
	 * the end index.
	 * Combined characters are not taken into account.
	 */
	static public String substringFixedFormat (String str, int beginIndex, int endIndex)
	{
		return str.substring(beginIndex, endIndex);
	}

	/**
	 * Returns the string with its first char converted to uppercase.
	 */
	static public String toUpperFirstChar (String str)
	{
		// An empty string throws here, because charAt(0) is out of range.
		final int firstChar = charAt(str, 0);
		final int firstCharUpper = UCharacter.toUpperCase(firstChar);

		if (firstChar==firstCharUpper)
			return str;
		else if (firstChar < 0x10000 && firstCharUpper < 0x10000)
			return (char)firstCharUpper + str.substring(1);
		else
			return UTF16.valueOf(firstCharUpper) + str.substring(Utf16Char.characterLength(firstChar));
	}

	/**
	 * Returns the string with all characters converted to uppercase.
	 */
	static public String toUpper (String str)
	{
		// English locale is used to avoid "i -> \u0130" conversion problem in Turkish.
		return UCharacter.toUpperCase(Locale.ENGLISH, str);
	}

	/**
	 * Returns the string with its first char converted to lowercase.
	 */
	static public String toLowerFirstChar (String str)
	{
		final int firstChar = charAt(str, 0);
		final int firstCharLower = UCharacter.toLowerCase(firstChar);

		if (firstChar==firstCharLower)
			return str;
		else if (firstChar < 0x10000 && firstCharLower < 0x10000)
			return (char)firstCharLower + str.substring(1);
		else
			return UTF16.valueOf(firstCharLower) + str.substring(Utf16Char.characterLength(firstChar));
	}

	/**
	 * Converts all characters of the specified string to lowercase.
	 */
	static public String toLower (String str)
	{
		// English locale is used to avoid "I -> \u0131" conversion problem in Turkish.
		return UCharacter.toLowerCase(Locale.ENGLISH, str);
	}

	/**
	 * Convert string to lowercase in a way such that the comparison of two folded strings gives
	 * "ignore case" equality, where the "ignore case" reflects Unicode case folding.
	 *
	 * @param  str       Original string.
	 * @return String with case-folded character
	 */
	static public String foldCase (String str)
	{
		// true selects ICU's default folding, so the Turkic dotless-i special rules are not
		// applied.
		return UCharacter.foldCase(str, true);
	}

	/**
	 * Compare two string ignore case.
	 *
	 * @return  <code>true</code> if the strings are equal ignoring case, else <code>false</code>.
	 * @see Utf16Char#equalsIgnoreCase
	 */
	static public boolean equalsIgnoreCase (String str1, String str2)
	{
		int nLen1 = str1.length();
		int nLen2 = str2.length();
		// Equal code-unit lengths are required first; characters whose case forms differ in length
		// never compare equal.
		if ( nLen1 != nLen2 ) {
			// If the lengths are different, never equal.
			return false;
		}

		int ch1 = 0;
		int ch2 = 0;
		// The loop steps by the length of ch1 only; ch2 is read at the same index.
		for (int i=0; i<nLen1; i+=Utf16Char.characterLength(ch1) ) {
			ch1 = Utf16String.charAt(str1, i);
			ch2 = Utf16String.charAt(str2, i);
			if ( !Utf16Char.equalsIgnoreCase(ch1, ch2) ) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Normalizes the given Unicode string into Normalization Form C (NFC) equivalent string.
	 * The method is implemented using IBM ICU normalization function without external dependency.
	 */
	static public String normalize (String str)
	{
		int nSrcLen = str.length();
		char[] sSrc = new char[nSrcLen];
		str.getChars(0, nSrcLen, sSrc, 0);
		// NFC output can be longer than the input, for example through composition exclusions,
		// but never more than three times as long.
		char[] sDst = new char[nSrcLen * 3];
		int nDstLen = Normalizer.normalize( sSrc, sDst, Normalizer.NFC, 0 );

		return new String(sDst, 0, nDstLen);
	}

	//TODO: Utf16String.charAt(String str, int index) has duplicated definition also in com.ibm.icu.text.UTF16
	/**
	 * Returns the supplementary code point whose value is specified by the surrogate pair stored the string
	 * at the given index.
	 *
	 * @param  str   Source string.
	 * @param  index Start point to check the character boundary.
	 * @return character of UTF-32. For an unpaired surrogate returns 0xfffd.
	 */
	static public int charAt (String str, int index)
	{
		char ch = str.charAt(index);
		// Values below 0xD800 and from 0xE000 up are single BMP units returned as they are; each
		// unpaired surrogate becomes U+FFFD.
		if (ch < LEAD_SURROGATE_MIN_VALUE)
		{
			return ch;
		}
		else if (ch < TRAIL_SURROGATE_MIN_VALUE)
		{
			// Lead surrogate, so get the next character.
			if (index+1 < str.length()) {
				char trail = str.charAt(index+1);
				if (trail >= TRAIL_SURROGATE_MIN_VALUE &&  trail < HIGH_NON_SURROGATE_MIN_VALUE) {
					// Valid surrogate pair
					return UCharacter.getCodePoint(ch, trail);
				}
			}
			// Trail surrogate doesn't exist.
			return 0xFFFD;
		}
		else if (ch < HIGH_NON_SURROGATE_MIN_VALUE)
		{
			// Trail surrogate in invalid position
			return 0xFFFD;
		}
		else
		{
			return ch;
		}
	}

	/**
	 * Returns the combined character sequence which started from the specified index.
	 *
	 * @param  str   Source string.
	 * @param  index Start point to check the character boundary.
	 * @return Combined character means the character and the following combining characters.
	 */
	static public String combinedCharAt (String str, int index)
	{
		StringBuffer strBuf = new StringBuffer();

		final int strLen = str.length();
		// An index inside a pair yields U+FFFD for the trail surrogate, and scanning continues
		// from there.
		int curChar = Utf16String.charAt(str, index);
		Utf16StringBuffer.append(strBuf, curChar);

		// The step uses the length of the decoded value, so a U+FFFD from a bad surrogate advances
		// one unit.
		for(int i=index+Utf16Char.characterLength(curChar); i<strLen; i+=Utf16Char.characterLength(curChar) ) {
			final int prevChar = curChar;
			boolean bCombine = false;

			curChar = Utf16String.charAt(str, i);

			// A virama pulls in the next character even when it is not a mark, so
			// consonant+virama+consonant stays one cluster.
			if (prevChar > 0x007F && isVirama(prevChar))
				bCombine = true;
			if (curChar > 0x007F && isCombiningChar(curChar))
				bCombine = true;

			if (bCombine) {
				Utf16StringBuffer.append(strBuf, curChar);
			}
			else {
				// End of the combining character sequence
				break;
			}
		}

		return strBuf.toString();
	}
}
