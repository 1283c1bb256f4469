/*
 * Static helpers that read from or edit a StringBuffer while keeping UTF-16 surrogate pairs,
 * combining marks and Indic viramas intact. charAt decodes the code point at a code-unit index,
 * and countCodeUnits and append convert between code points and units; the first-character case
 * mappers and combinedCharAt are built on these three. limitLength truncates without leaving half
 * a pair, a mark cut off from its base, or a trailing virama, and setLength sends every shrink
 * through it. Whole-string case mapping and normalization compute a new String through ICU and
 * write it back over the buffer.
 */
package com.sap.i18n.text;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Normalizer;
import com.ibm.icu.text.UTF16;

import java.util.Locale;

/**
 * This class supports modifications on Strings that may contain sequences in UTF-16 format 
 * where surrogate pairs may occur. 
 * All indices and lengths are in code units.
 */
public class Utf16StringBuffer
{
	
	/**
	 * Lead surrogates lie in 0xd800..0xdbff and trail surrogates in 0xdc00..0xdfff; these
	 * constants are used as half-open bounds.
	 */
	static final int LEAD_SURROGATE_MIN_VALUE	= 0xd800;
	static final int TRAIL_SURROGATE_MIN_VALUE	= 0xdc00;

	static final int HIGH_NON_SURROGATE_MIN_VALUE = 0xe000;
	
	/**
	 * Code points at or above this need two code units, one lead and one trail.
	 */
	static final int SURROGATE_PAIR_MIN_VALUE	= 0x10000;
	
	static final int ICU_NORMALIZATION_DEFAULT_OPTION = 0;
	
	/**
	 * Tests only the one code unit at index, and an ASCII unit never counts; an index equal to the
	 * length gives false instead of an exception.
	 */
	public static boolean isCombiningCharAt(StringBuffer str, int index)
	{
    	if(index == str.length())
    		return false;
		int ch = str.charAt(index);
		if(ch <= 127)
	    	return false;
		
	    int cat = UCharacter.getType(ch);
	    
	    boolean isCombining =	cat == UCharacter.NON_SPACING_MARK ||
					    		cat == UCharacter.COMBINING_SPACING_MARK ||
					    		cat == UCharacter.ENCLOSING_MARK;
	    return isCombining;
	}
	
	
	public static boolean isCombiningChar(int ch)
	{
		if(ch <= 127)
	    	return false;
		
	    int cat = UCharacter.getType(ch);
	    
	    boolean isCombining =	cat == UCharacter.NON_SPACING_MARK ||
					    		cat == UCharacter.COMBINING_SPACING_MARK ||
					    		cat == UCharacter.ENCLOSING_MARK;
	    return isCombining;
	}
	
	/**
	 * The buffer is left unchanged when it does not start with prefix.
	 */
	public static void removePrefix(StringBuffer str, String prefix)
	{
		String strHelp = new String(str);
		if(strHelp.startsWith(prefix))
			str.delete(0, prefix.length());
	}
	
	public static void removePostfix(StringBuffer str, String postfix)
	{
		String strHelp = new String(str);
		if(strHelp.endsWith(postfix))
			str.delete(str.length() - postfix.length(), str.length());
	}
	
	
	// returns null if not found
	public static String substringBefore(StringBuffer str, char delim)
	{
		String strHelp = new String(str);
		
		// Uses the first occurrence, and the delimiter is excluded, e.g. "a=b=c" with '=' gives
		// "a" here and "b=c" from substringAfter.
		int delimIndex = strHelp.indexOf(delim);
		if(delimIndex != -1)
			return str.substring(0, delimIndex);
		else
			return null;
	}
	
	// returns null if not found
	public static String substringBefore(StringBuffer str, String delimstr)
	{
		String strHelp = new String(str);
		
		int delimIndex = strHelp.indexOf(delimstr);
		if(delimIndex != -1)
			return str.substring(0, delimIndex);
		else
			return null;
	}
	
	
	// returns null if not found
	public static String substringAfter(StringBuffer str, char delim)
	{
		String strHelp = new String(str);
		
		int delimIndex = strHelp.indexOf(delim);
		if(delimIndex != -1)
			return str.substring(delimIndex + 1);
		else
			return null;
	}
	

	// returns null if not found
	public static String substringAfter(StringBuffer str, String delimstr)
	{
		String strHelp = new String(str);
		
		int delimIndex = strHelp.indexOf(delimstr);
		// Skips the whole delimiter, e.g. "key::val" with "::" finds index 3 and returns from
		// index 5, "val".
		if(delimIndex != -1)
			return str.substring(delimIndex + delimstr.length());
		else
			return null;
	}
	
	public static void limitLength(StringBuffer str, int limit)
	{
		int strlen = str.length();
		if (strlen <= limit)
			return;
		
		// Handled first because the checks below read index limit-1, which would be -1.
		if (limit == 0) // limit is 0: string will always be empty
		{
		  str.setLength(0);
		  return;
		}
		
		// check for combining char
		if(isCombiningCharAt(str, limit))
		{
			if (limit > 1) // take shorter string by 1
				limitLength(str, limit - 1); 
			else
				str.setLength(0); // string with just one combining char
			return;
		}
					
		// endChar is the last unit that would be kept.
		char endChar = str.charAt(limit - 1);
		if(endChar <= 127)
		{
			str.delete(limit, strlen);
		}
		else
			if(endChar >= LEAD_SURROGATE_MIN_VALUE && endChar < TRAIL_SURROGATE_MIN_VALUE) 
		{
			if (limit > 1) // take shorter string by 1
				limitLength(str, limit - 1); 
			else
				str.delete(0, strlen); // string with just a lead surrogate							
		}
		else
		{
			// A virama at the end would be left without the character it joins to, so it and the
			// unit before it are dropped, e.g. limit 3 with a virama at index 2 recurses with
			// limit 1.
			if(	isVirama(endChar))
			{
				if (limit > 2) // take shorter string by 2
					limitLength(str, limit - 2); 
				else
					str.delete(0, strlen); // string with just one Virama and one char to which it applies							
			}
			else
			{
				str.delete(limit, strlen);
			}
		}
	}
	
	/**
	 * Matches a fixed list of virama code points in the Devanagari to Malayalam blocks; the range
	 * check skips the list for all other characters.
	 */
	private static boolean isVirama(int ch)
	{
		if (ch >= 0x0900 && ch < 0x0e00)
		{
			if(ch == 0x09cd || ch == 0x094d || ch == 0x0acd ||
			   ch == 0x0a4d || ch == 0x0ccd || ch == 0x0d4d ||
			   ch == 0x0b4d || ch == 0x0bcd || ch == 0x0c4d)
			{
				return true;
			}
		}

		return false;
	}

	public static String substringFixedFormat(StringBuffer str, int beginIndex, int endIndex)
	{
		return str.substring(beginIndex, endIndex);
	}
	
	/**
	 * charAt makes a surrogate pair map as one code point; when the old or new value needs two
	 * units, replace swaps countCodeUnits(firstChar) units for the new encoding, so the length can
	 * change by one.
	 */
	public static void toUpperFirstChar(StringBuffer str)
	{
		if(str.length() == 0)
			return;
		int firstChar = charAt(str, 0);
		int firstCharUpper = UCharacter.toUpperCase(firstChar);
		
		if(firstChar == firstCharUpper)
			return;
		
		if(firstChar < SURROGATE_PAIR_MIN_VALUE && firstCharUpper < SURROGATE_PAIR_MIN_VALUE)
			str.setCharAt(0, (char) firstCharUpper);
		else
			str.replace(0, countCodeUnits(firstChar), UTF16.valueOf(firstCharUpper));
	}	
	
	public static void toUpper(StringBuffer str)
	{
		// Mapping a whole string can change its length, e.g. "ß" becomes "SS", so the buffer is
		// refilled rather than edited in place.
		String strUpper = UCharacter.toUpperCase(str.toString());
		str.setLength(0);
		str.append(strUpper);
	}	

	public static void toLowerFirstChar(StringBuffer str)
	{
		if(str.length() == 0)
			return;
		int firstChar = charAt(str, 0);
		int firstCharLower = UCharacter.toLowerCase(firstChar);
		
		if(firstChar == firstCharLower)
			return;
		
		if(firstChar < SURROGATE_PAIR_MIN_VALUE && firstCharLower < SURROGATE_PAIR_MIN_VALUE)
			str.setCharAt(0, (char) firstCharLower);
		else
			str.replace(0, countCodeUnits(firstChar), UTF16.valueOf(firstCharLower));
	}

	public static void toLower(StringBuffer str)
	{
		// The fixed English locale keeps the result the same whatever the default locale is.
		String strLower = UCharacter.toLowerCase(Locale.ENGLISH, str.toString());
		str.setLength(0);
		str.append(strLower);
	}
	
	public static void foldCase(StringBuffer str)
	{
		// The true flag selects the default folding mappings.
		String strFoldCase = UCharacter.foldCase(str.toString(), true);
		str.setLength(0);
		str.append(strFoldCase);
	}
	
	public static void normalize(StringBuffer str)
	{		
		str.replace(0, str.length(), Normalizer.normalize(new String(str), Normalizer.NFC, ICU_NORMALIZATION_DEFAULT_OPTION));
	}
	
	public static void normalize(Utf16String.NormalizationForm nf, StringBuffer str)
	{		
		Normalizer.Mode mode = Utf16String.getICUNormalizerMode(nf);
		str.replace(0, str.length(), Normalizer.normalize(new String(str), mode, ICU_NORMALIZATION_DEFAULT_OPTION));
	}
	
	public static void normalizeInput(StringBuffer str)
	{
		str.replace(0, str.length(), Normalizer.normalize(new String(str), Normalizer.NFC, ICU_NORMALIZATION_DEFAULT_OPTION));
	}
	
	public static void normalizeSearchString(StringBuffer str, boolean toUpperCase)
	{
		if(toUpperCase)
			toUpper(str);
		
		int index = str.indexOf("\u0130");
		while(index >= 0)
		{
			str.replace(index, index + 1, "I");
			index = str.indexOf("\u0130");
		}
		
		index = str.indexOf("\u0131");
		while(index >= 0)
		{
			str.replace(index, index + 1, "i");
			index = str.indexOf("\u0131");
		}
		
		str.replace(0, str.length(), Normalizer.normalize(new String(str), Normalizer.NFKC, ICU_NORMALIZATION_DEFAULT_OPTION));
		
	}
	
    public static int charAt(StringBuffer str, int index)
    {
    	char ch = str.charAt(index);
    	
    	if(ch < LEAD_SURROGATE_MIN_VALUE)
    		return ch;
    	
    	if(ch < TRAIL_SURROGATE_MIN_VALUE)
    	{
    		// only expecting high surrogate 
    		if(index + 1 < str.length())
    		{
    			char trail = str.charAt(index + 1);
    			if(trail >= TRAIL_SURROGATE_MIN_VALUE && trail < HIGH_NON_SURROGATE_MIN_VALUE)
    				return UCharacter.getCodePoint(ch, trail);
    		}
    		
    		// Reached both at the end of the buffer and when the next unit is not a trail
    		// surrogate.
    		return 0xfffd; // high surrogate value at end of string
    	}

    	// Units 0xdc00 to 0xdfff are lone trail surrogates and yield 0xfffd; 0xe000 and above are
    	// returned as they are.
    	if(ch < HIGH_NON_SURROGATE_MIN_VALUE)
    		return 0xfffd; // trail surrogate value not preceded by high surrogate

    	return ch;	
    }
    
    /**
     * Reports one or two units by value alone, matching the encoding that append produces.
     */
    public static int countCodeUnits(int ch)
    {
		if(ch < SURROGATE_PAIR_MIN_VALUE)
			return 1;
		else
			return 2;
    }
    
    public static String combinedCharAt(StringBuffer str, int index)
    {
    	StringBuffer strBuf = new StringBuffer();
    	
    	int strLen = str.length();
    	
    	int curChar = charAt(str, index);
    	append(strBuf, curChar);
    	
    	for(int i = index + countCodeUnits(curChar); i < strLen ; i += countCodeUnits(curChar))
    	{
    		int prevChar = curChar;
    		boolean bCombine = false;
    		curChar = charAt(str, i);
    		if(prevChar > 127 && isVirama(prevChar))
    			bCombine = true;
    		if(curChar > 127 && isCombiningChar(curChar))
    			bCombine = true;
    		
    		if(!bCombine)
    			break;
    		
    		append(strBuf, curChar);
    	}
    	
    	return strBuf.toString();
    }
    
    /**
     * Supplementary values are written as a lead unit followed by a trail unit.
     */
    public static void append(StringBuffer str, int ch)
    {
		if(ch < SURROGATE_PAIR_MIN_VALUE)
			str.append((char) ch);
		else
		{
			str.append(UTF16.getLeadSurrogate(ch));
			str.append(UTF16.getTrailSurrogate(ch));
		}
    }
    
    public static void reverse(StringBuffer str)
    {
    }
    
    public static void setLength(StringBuffer str, int nNewLen)
    {
    	if(str.length() > nNewLen)
    		limitLength(str, nNewLen);
    	else
    		str.setLength(nNewLen);
    }
}
