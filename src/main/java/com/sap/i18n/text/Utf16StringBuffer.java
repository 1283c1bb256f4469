package com.sap.i18n.text;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.UTF16;

import java.util.Locale;

/**
 * Utility class provides convenient operations on StringBuffer.
 *
 */
public class Utf16StringBuffer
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
	static public boolean isCombiningCharAt (StringBuffer str, int index)
	{
		if (index == str.length()) {
			// No combining character at the end of string
			return false;
		}

		int ch = str.charAt(index);
		if (ch <= 0x007F) {
			// Basic Latin
			return false;
		}
		int cat = UCharacter.getType(ch);
		return (cat==UCharacter.NON_SPACING_MARK ||
			 cat==UCharacter.ENCLOSING_MARK ||
			 cat==UCharacter.COMBINING_SPACING_MARK);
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
		return (cat==UCharacter.NON_SPACING_MARK ||
			 cat==UCharacter.ENCLOSING_MARK ||
			 cat==UCharacter.COMBINING_SPACING_MARK);
	}

	/**
	 * Remove the specified prefix from the string buffer in place.
	 *
	 * @param  str       Original string.
	 * @param  prefix    Prefix substring
	 */
	static public void removePrefix (StringBuffer str, String prefix)
	{
		String strHelp = new String(str);
		if ( strHelp.startsWith(prefix) )
			str.delete(0, prefix.length());
	}

	/**
	 * Remove the specified postfix from the string buffer in place.
	 *
	 * @param  str       Original string.
	 * @param  postfix   Postfix substring
	 */
	static public void removePostfix (StringBuffer str, String postfix)
	{
		String strHelp = new String(str);
		if ( strHelp.endsWith(postfix) )
			str.delete(str.length()-postfix.length(), str.length());
	}

	/**
	 * Return the substring before the specified delimiter.
	 */
	static public String substringBefore (StringBuffer str, char delim)
	{
		String strHelp = new String(str);
		int delimIndex = strHelp.indexOf(delim);
		if (delimIndex != -1)
			return str.substring(0, delimIndex);
		else
			return null;
	}

	/**
	 * Return the substring before the delimiting string.
	 */
	static public String substringBefore (StringBuffer str, String delimstr)
	{
		String strHelp = new String(str);
		int delimIndex = strHelp.indexOf(delimstr);
		if (delimIndex != -1)
			return str.substring(0, delimIndex);
		else
			return null;
	}

	/**
	 * Return the substring after the specified delimiter.
	 */
	static public String substringAfter (StringBuffer str, char delim)
	{
		String strHelp = new String(str);
		int delimIndex = strHelp.indexOf(delim);
		if (delimIndex != -1)
			return str.substring(delimIndex+1);
		else
			return null;
	}

	/**
	 * Return the substring after the delimiting string.
	 */
	static public String substringAfter (StringBuffer str, String delimstr)
	{
		String strHelp = new String(str);
		int delimIndex = strHelp.indexOf(delimstr);
		if (delimIndex != -1)
			return str.substring(delimIndex+delimstr.length());
		else
			return null;
	}

	/**
	 * Limits the string to the specified length by truncating
	 * the string.
	 * If the truncation happens in the middle of a combined character,
	 * the last character is omitted.
	 */
	static public void limitLength (StringBuffer str, int limit)
	{
		int strlen = str.length();
		if (strlen <= limit)
			// Nothing to truncate
			return;
		else if (limit == 0) {
			str.setLength(0);
			return;
		}

		// Current character is in combining character sequence
		if (isCombiningCharAt(str, limit)) {
			// Truncating would cut a combining character,
			// so recursively call this method.
			if (limit > 1)
				limitLength(str, limit-1);
			else
				str.setLength(0);
			return;
		}
		
		char endChar = str.charAt(limit-1);
		if (endChar <= 0x007F) {
			// Basic Latin
			str.delete(limit, strlen);
		} else if (endChar >= LEAD_SURROGATE_MIN_VALUE 
			&& endChar < TRAIL_SURROGATE_MIN_VALUE) {
			// Half surrogate
			if (limit > 1)
				limitLength(str, limit-1);
			else
				str.delete(0, strlen);
			return;
		} else if (isVirama(endChar)) {
			// Half combined character (virama)
			if (limit > 2)
				limitLength(str, limit-2);
			else
				str.delete(0, strlen);
			return;
		}
		else
			str.delete(limit, strlen);
	}

	/**
	 * Check whether the specified character is a virama character
	 * used for Indic languages.
	 */
	private static boolean isVirama (int ch)
	{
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
	static public String substringFixedFormat (StringBuffer str, int beginIndex, int endIndex)
	{
		return str.substring(beginIndex, endIndex);
	}

	/**
	 * Converts the first char of the specified string to uppercase in-place.
	 */
	static public void toUpperFirstChar (StringBuffer str)
	{
		if (str.length() == 0)
			return;
		int firstChar = charAt(str, 0);
		int firstCharUpper = UCharacter.toUpperCase(firstChar);

		if (firstChar==firstCharUpper)
			return;
		else if (firstChar < 0x10000 && firstCharUpper < 0x10000)
			str.setCharAt(0, (char)firstCharUpper);
		else
			str.replace(0, countCodeUnits(firstChar), UTF16.valueOf(firstCharUpper));
	}

	/**
	 * Converts all characters of the specified string to uppercase in-place.
	 */
	static public void toUpper (StringBuffer str)
	{
		String strUpper = UCharacter.toUpperCase(str.toString());
		str.setLength(0); str.append(strUpper);
	}

	/**
	 * Converts the first char of the specified string to lowercase in-place.
	 */
	static public void toLowerFirstChar (StringBuffer str)
	{
		if (str.length() == 0)
			return;
		int firstChar = charAt(str, 0);
		int firstCharLower = UCharacter.toLowerCase(firstChar);

		if (firstChar==firstCharLower)
			return;
		else if (firstChar < 0x10000 && firstCharLower < 0x10000)
			str.setCharAt(0, (char)firstCharLower);
		else
			str.replace(0, countCodeUnits(firstChar), UTF16.valueOf(firstCharLower));
	}

	/**
	 * Converts all characters of the specified string to lowercase.
	 */
	static public void toLower (StringBuffer str)
	{
		// English locale is used to avoid "I -> \u0131" conversion problem in Turkish.
		String strLower = UCharacter.toLowerCase(Locale.ENGLISH, str.toString());
		str.setLength(0); str.append(strLower);
	}

	/**
	 * Convert string to lowercase in a way such that the comparison of two folded strings gives
	 * "ignore case" equality, where the "ignore case" reflects Unicode case folding.
	 *
	 * @param  str       Original string.
	 */
	static public void foldCase (StringBuffer str)
	{
		String strFoldCase = UCharacter.foldCase(str.toString(), true);
		str.setLength(0); str.append(strFoldCase);
	}

	/**
	 * Normalizes the given Unicode string into Normalization Form C (NFC) equivalent string.
	 * The method is implemented using IBM ICU normalization function without external dependency.
	 */
	static public void normalize (StringBuffer str)
	{
		int nSrcLen = str.length();
		char[] sSrc = new char[nSrcLen];
		str.getChars(0, nSrcLen, sSrc, 0);
		String sDst = Normalizer.normalize( new String(sSrc), Normalizer.NFC, 0 );
		str.setLength(0);
		str.append(sDst);
	}

	/**
	 * Returns the supplementary code point whose value is specified by the surrogate pair stored the string
	 * at the given index.
	 *
	 * @param  str   Source string buffer.
	 * @param  index Start point to check the character boundary.
	 * @return character of UTF-32. For an unpaired surrogate returns 0xfffd.
	 */
	static public int charAt (StringBuffer str, int index)
	{
		char ch = str.charAt(index);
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
	 * Returns the number of UTF-16 code units required for character.
	 *
	 * @param   ch  The character.
	 * @return  Requied size of the buffer for UTF-16 represenation of the character.
	 *          2 ways to return values are 1 or 2.
	 */
	static public int countCodeUnits (int ch)
	{
		return (ch < SURROGATE_PAIR_MIN_VALUE)? 1 : 2;
	}

	/**
	 * Returns the combined character sequence which started from the specified index.
	 *
	 * @param  str   Source string buffer.
	 * @param  index Start point to check the character boundary.
	 * @return Combined character means the character and the following combining characters.
	 */
	static public String combinedCharAt (StringBuffer str, int index)
	{
		StringBuffer strBuf = new StringBuffer();

		final int strLen = str.length();
		int curChar = Utf16StringBuffer.charAt(str, index);
		Utf16StringBuffer.append(strBuf, curChar);

		for(int i=index+Utf16StringBuffer.countCodeUnits(curChar); i<strLen; i+=Utf16StringBuffer.countCodeUnits(curChar) ) {
			int prevChar = curChar;
			boolean bCombine = false;

			curChar = Utf16StringBuffer.charAt(str, i);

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

	/**
	 * Appends the character to the string buffer in its internal format.
	 *
	 * @param  str   Target string buffer.
	 * @param  ch  Character to be appended to the string buffer
	 */
	static public void append (StringBuffer str, int ch)
	{
		if (ch < SURROGATE_PAIR_MIN_VALUE)
		{
			str.append((char)ch);
		}
		else
		{
			str.append(UTF16.getLeadSurrogate(ch));
			str.append(UTF16.getTrailSurrogate(ch));
		}
	}

	/**
	 * Not implemented; the string buffer is left unchanged.
	 */
	static public void reverse (StringBuffer str)
	{
	}

	/**
	 * Sets the length of the character sequence.
	 * The sequence is changed to a new character sequence whose length is specified by the argument.
	 * For every nonnegative index k less than newLength, the character at index k in the new character sequence is
	 * the same as the character at index k in the old sequence if k is less than the length of the old character sequence;
	 * otherwise, it is the null character '\u0000'.
	 * In other words, if the newLength argument is less than the current length, the string is truncated as by
	 * limitLength, to the specified length or less where a surrogate pair or combined character would be cut.
	 *
	 * If the newLength argument is greater than or equal to the current length, sufficient null characters
	 * ('\u0000') are appended until the length specified by the argument is reached.
	 *
	 * @param nNewLen The new length
	 * @throws IndexOutOfBoundsException if the length argument is negative.
	 */
	static public void setLength (StringBuffer str, int nNewLen)
	{
		if (str.length() > nNewLen) {
			limitLength(str, nNewLen);
		}
		else
			str.setLength(nNewLen);
	}
}
