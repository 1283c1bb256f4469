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
 * Utility methods for locking.
 */
public final class Util
{
	//CONSTANTS

	//the object array instance to use for methods w/o arguments
	private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0]; //save resources
	
	//METHODS
		
	/**
	 * Check if two objects are equal to each other considering null pointers.
	 * 
	 * @param o1	The first object. May be <code>null</code>.
	 * @param o2	The second object. May be <code>null</code>.
	 * @return	<code>true</code>, if both objects are equal (where null equals null).
	 */
	public boolean equalsWithNull(Object o1, Object o2)
	{
		if (o1 == null)
		{
			if (o2 == null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (o2 == null)
		{
			return false;
		}
		else
		{
			return o1.equals(o2);
		}
	}
	
	/**
	 * Create an array with free space left an right.
	 * 
	 * @param before	number of array elements to leave free before content
	 * @param source	data
	 * @param after	number of array elements to leave free after content
	 * @return a new array with <code>before</code> free array elements at the beginning, <code>source</code> in the middle and <code>after</code> free elements at the end
	 */
	public Object[] extendArray(int before, Object[] source, int after)
	{
		Object[] result = new Object[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}
	
	/**
	 * Create an array with free space left an right.
	 * 
	 * @param before	number of array elements to leave free before content
	 * @param source	data
	 * @param after	number of array elements to leave free after content
	 * @return a new array with <code>before</code> free array elements at the beginning, <code>source</code> in the middle and <code>after</code> free elements at the end
	 */
	public String[] extendArray(int before, String[] source, int after)
	{
		String[] result = new String[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}
	
	/**
	 * Create an array with free space left an right.
	 * 
	 * @param before	number of array elements to leave free before content
	 * @param source	data
	 * @param after	number of array elements to leave free after content
	 * @return a new array with <code>before</code> free array elements at the beginning, <code>source</code> in the middle and <code>after</code> free elements at the end
	 */
	public long[] extendArray(int before, long[] source, int after)
	{
		long[] result = new long[before + source.length + after];
		System.arraycopy(source, 0, result, before, source.length);
		return result;
	}
	
	/**
	 * Check if a string contains only readable characters
	 * <p>
	 * A string will be considered as not readable if it contains control characters (see {@link Character#isISOControl Character.isISOControl}).
	 * Regardless of {@code Character.isISOControl} line break and tabulator are allowed and will be considered as printable characters.
	 * 
	 * @param str The string to check
	 * @return {@code true} if all characters of the string are readable. {@code false} if at least one non-readable character was found.
	 */
	public boolean isStringReadable(String str)
	{
		for(int i = 0; i < str.length(); i++)
		{
			char next = str.charAt(i);
			if(next != 0x0a && next != 0x0d && next != 0x09 && Character.isISOControl(next))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Convert a byte array to a printable string.
	 * @param source The byte array to convert. May be <code>null</code>.
	 * @return The string representation of the byte array. Returns <code>null</code>, if <code>source</code> was <code>null</code>.
	 */
	public String convertByteArrayToString(byte[] source)
	{
		if (source == null)
		{
			return null;
		}
		
		StringBuffer result = new StringBuffer(source.length + source.length); //simple estimation of needed size; may be oversized
		for (int i = 0; i < source.length; i++)
		{
			int adjusted = source[i];
			if (adjusted < 0)
			{
				adjusted = 256 + adjusted;
			}
			String next = Integer.toHexString(adjusted);
			if (next.length() == 1)
			{
				result.append('0').append(next);
			}
			else
			{
				result.append(next);
			}
		}
		return result.toString();
	}
	
	/**
	 * Convert a string that was created by {@link #convertByteArrayToString Util.convertByteArrayToString} back to its original byte array representation.
	 * 
	 * @param source The string representation. May be <code>null</code>.
	 * @return The byte array. Returns <code>null</code>, if <code>source</code> was <code>null</code>.
	 * @throws SAPNumberFormatException Occurs if the string representation was invalid.
	 */
	public byte[] convertStringToByteArray(String source)
	{
		if (source == null)
		{
			return null;
		}

		byte[] result = new byte[(source.length() + 1) / 2];
		for (int i = 0; i < result.length; i++)
		{
			int start = i * 2;
			int end = start + 2;
			if (end > source.length())
			{
				end--;
			}
			String next = source.substring(start, end);
			try
			{
				int parsed = Integer.parseInt(next, 16);
				if (parsed < 0)
				{
					parsed = 256 + parsed;
				}
				result[i] = (byte)parsed;
			}
			catch (NumberFormatException e)
			{
				throw new SAPNumberFormatException("com.sap.exception.standard_0014", new Object[] {next, new Integer(start)});
			}
		}
		return result;
	}
	
	/**
	 * Remove all blanks and all other whitespace characters at the end of the specified string.
	 * 
	 * @param s The string to process. May be <code>null</code>.
	 * @return The processed string, <code>null</code> if <code>s</code> was <code>null</code>. If <code>s</code> does not end with whitespace characters, <code>s</code> will be returned unmodified.
	 */
	public String rightTrim(String s)
	{
		if (s == null)
		{
			return s;
		}
		
		int newLength = s.length();
		while (0 < newLength && s.charAt(newLength - 1) <= ' ')
		{
			newLength--;
		}
		if (newLength != s.length())
		{
			return s.substring(0, newLength);
		}
		else
		{
			return s;
		}
	}
	
	/**
	 * Adjust the length of a string. Start with the original string and append the specified pad character, until it reaches the specified length.
	 * 
	 * @param s	The string to adjust.
	 * @param length	The length of the string to return.
	 * @param padchar	The pad character to use.
	 * @return The string with length <code>length</code>, starting with <code>s</code> followed by <code>padchar</code>s.
	 * If <code>s</code> has length >= <code>length</code>, the string will be cut off after <code>length</code> characters.
	 * If <code>s</code> is <code>null</code>, an empty string with length <code>length</code> consisting of <code>padchar</code>s will be returned.
	 */
	public String adjustStringLengthRight(String s, int length, char padchar)
	{
		if (s == null)
		{
			s = "";
		}
		int sl = s.length();
		if (sl == length)
		{
			return s;
		}
		else if (sl > length)
		{
			return s.substring(0, length);
		}
		else
		{
			StringBuffer result = new StringBuffer(length);
			result.append(s);
			for (int i = sl; i < length; i++)
			{
				result.append(padchar);
			}
			return result.toString();
		}
	}
	
	/**
	 * Adjust the length of a string. Start with the specified pad character until the specified length is reached. Then append the original string.
	 * 
	 * @param s	The string to adjust.
	 * @param length	The length of the string to return.
	 * @param padchar	The pad character to use.
	 * @return The string with length <code>length</code>, starting with <code>padchar</code>s followed by <code>s</code>.
	 * If <code>s</code> has length >= <code>length</code>, the string will be cut off after <code>length</code> characters.
	 * If <code>s</code> is <code>null</code>, an empty string with length <code>length</code> consisting of <code>padchar</code>s will be returned.
	 */
	public String adjustStringLengthLeft(String s, int length, char padchar)
	{
		if (s == null)
		{
			s = "";
		}
		int sl = s.length();
		if (sl == length)
		{
			return s;
		}
		else if (sl > length)
		{
			return s.substring(0, length);
		}
		else
		{
			StringBuffer result = new StringBuffer(length);
			for (int i = sl; i < length; i++)
			{
				result.append(padchar);
			}
			result.append(s);
			return result.toString();
		}
	}
	
	/**
	 * Compares two strings char-by-char, using one single wildcard char for ambiguity.
	 * 
	 * @param s1	The first string to compare.
	 * @param s2	The second string to compare.
	 * @param wildcardChar	The wildcard char that allows a char from one of the strings to match
	 * 						with any char of the other string at that position.
	 * @return	<BR>0		One (but not both) of the strings is <code>null</code>, the strings have different lengths,
	 * 						or they differ at a position where neither string holds <code>wildcardChar</code>.
	 * 				<BR>1		The strings have the same length and differ only at positions
	 * 						where one of the strings holds <code>wildcardChar</code>.
	 * 				<BR>2		Both strings are equal or <code>null</code>.
	 */
	public int compareStringsUsingWildcards(String s1, String s2, char wildcardChar)
	{
		if (s1 == null && s2 == null)
		{
			return 2;
		}
		else if (s1 == null || s2 == null)
		{
			return 0;
		}
		int length = s1.length();
		if (length != s2.length())
		{
			return 0;
		}
		int result = 2;
		for (int i = 0; i < length; i++)
		{
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 != c2)
			{
				if (c1 != wildcardChar && c2 != wildcardChar)
				{
					return 0;
				}
				result = 1;
			}
		}
		return result;
	}
	
	/**
	 * Compares a string with a pattern that may contain wildcard chars.
	 * <p>
	 * {@code wildcardSingle} in the pattern matches any single char at that position.
	 * <p>
	 * A leading {@code wildcardMulti} allows the pattern to match at any position of {@code stringWithoutWildcards};
	 * a pattern consisting only of {@code wildcardMulti} matches everything.
	 * The pattern is cut off at any further {@code wildcardMulti}; in that case any chars may follow the match.
	 * <p>
	 * Otherwise, chars following the match are only allowed if all of them equal {@code ignoreCharAtEnd}.
	 * 
	 * @param stringWithoutWildcards	The string to compare.
	 * @param stringWithWildcards	The pattern to compare with, with wildcardSingle for 1-char wildcard and wildcardMulti for arbitrary wildcard. Must not be empty.
	 * @param wildcardSingle	The wildcard char that matches any single char at that position.
	 * @param wildcardMulti	The wildcard char that matches an arbitrary sequence of chars.
	 * @param ignoreCharAtEnd	Chars after the match are accepted if they consist only of this char.
	 * @return	<BR>0		One (but not both) of the strings is <code>null</code>, or the strings do not match.
	 * 				<BR>1		The strings match using at least one <code>wildcardSingle</code>, or the pattern is only <code>wildcardMulti</code>.
	 * 				<BR>2		The strings match without using <code>wildcardSingle</code>, or both are <code>null</code>.
	 */
	public int compareStringsUsingWildcards(String stringWithoutWildcards, String stringWithWildcards, char wildcardSingle, char wildcardMulti, char ignoreCharAtEnd)
	{
		if (stringWithoutWildcards == null && stringWithWildcards == null)
		{
			return 2;
		}
		else if (stringWithoutWildcards == null || stringWithWildcards == null)
		{
			return 0;
		}

		//analyze string with wildcards
		boolean beginsWithMulti = false;
		boolean endsWithMulti = false;
		if (stringWithWildcards.charAt(0) == wildcardMulti) //begins with multi
		{
			if (stringWithWildcards.length() == 1)
			{
				return 1; //fast return
			}
			beginsWithMulti = true;
			stringWithWildcards = stringWithWildcards.substring(1);
		}
		if (stringWithWildcards.indexOf(wildcardMulti) > 0) //further multi: the rest of the pattern is ignored
		{
			endsWithMulti = true;
			stringWithWildcards = stringWithWildcards.substring(0, stringWithWildcards.indexOf(wildcardMulti));
		}
		
		if (stringWithWildcards.length() > stringWithoutWildcards.length())
		{
			return 0;
		}

		//iterate over stringWithoutWildcards
		for (int pos = 0; pos <= stringWithoutWildcards.length() - stringWithWildcards.length(); pos++)
		{
			if ( !beginsWithMulti && pos > 0 ) //if string doesn't start with wildcardMulti, it must match at the first position
			{
				return 0; //no match
			}
			int result = 2;
			for (int i = 0; i < stringWithWildcards.length(); i++)
			{
				char c1 = stringWithoutWildcards.charAt(i + pos);
				char c2 = stringWithWildcards.charAt(i);
				if (c1 != c2)
				{
					if (c2 == wildcardSingle)
					{
						result = 1;
					}
					else
					{
						result = 0;
						break; //mismatch found
					}
				}
			}
			//check for additional chars at the end: only matches if filled up with ignoreCharAtEnd
			if (!endsWithMulti && stringWithWildcards.length() + pos != stringWithoutWildcards.length())
			{
				for (int i = pos + stringWithWildcards.length(); i < stringWithoutWildcards.length(); i++)
				{
					if (stringWithoutWildcards.charAt(i) != ignoreCharAtEnd)
					{
						result = 0;
						break;
					}
				}
			}
			if (result != 0)
			{
				return result; //found match
			}
		}
		return 0;
	}
	
	/**
	 * Replace all chars within the specified string.
	 * 
	 * @param s	The string that contains the chars to replace.
	 * @param char2Replace	The char in S to replace.
	 * @param newStr2Replace	The string that will replace the specified Char.
	 * @return	The string, where the char has been replaced.
	 */
	public String replaceChars(String s, char char2Replace, String newStr2Replace)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer buffer = new StringBuffer(s.length() + 128); //random extra space for some replacements
		for(int i = 0; i < s.length(); i++)
		{
			char next = s.charAt(i);
			if (next == char2Replace)
			{
				if (newStr2Replace != null)
					buffer.append(newStr2Replace);
			}
			else
			{
				buffer.append(next);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Parse a boolean value from a {@link Properties} object.
	 *
	 * @param properties	The name/value pairs.
	 * @param key	The key whose value to read from the {@link Properties} object. The value must be "true" or "false", ignoring case.
	 * 				Whitespace at the start and the end of the value will be removed.
	 * @param allowNull	Set to true if null should be accepted.
	 * @return The boolean value.
	 * @throws com.sap.exception.standard.SAPIllegalArgumentException Occurs if no property value was defined for the key and allowNull was set to false.
	 * @throws com.sap.exception.standard.SAPNumberFormatException Occurs if the value has a wrong format.
	 * @throws NullPointerException Occurs if properties is <code>null</code>.
	 */
	public Boolean getBooleanProperty(Properties properties, String key, boolean allowNull)
		throws NullPointerException
	{
		String string = properties.getProperty(key);
		if (string == null)
		{
			if (allowNull)
			{
				return null;
			}
			else
			{
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {key});
			}
		}
		string = string.trim();
		if("true".equalsIgnoreCase(string))
		{
			return Boolean.TRUE;
		}
		else if("false".equalsIgnoreCase(string))
		{
			return Boolean.FALSE;
		}
		throw new SAPNumberFormatException("com.sap.exception.standard_0016", new Object[] {string, key});
	}
	
	/**
	 * Parse an integer property value within a range that is defined by the two specified limits. Use {@link Integer#MIN_VALUE Integer.MIN_VALUE} and {@link Integer#MAX_VALUE Integer.MAX_VALUE} as limit values to express that there is no upper nor lower limit.
	 *
	 * @param properties	The name/value pairs.
	 * @param property	The Name of the property to return.
	 * @param lowerLimitInclusively	The lower limit or {@link Integer#MIN_VALUE Integer.MIN_VALUE} if there is no lower limit. The value of the property has to be greater or equal this value.
	 * @param upperLimitInclusively	The upper limit or {@link Integer#MAX_VALUE Integer.MAX_VALUE} if there is no upper limit. The value of the property has to be less or equal this value.
	 * @param allowNull	Set to true if null should be accepted.
	 * @return The property value as an integer.
	 * @throws com.sap.exception.standard.SAPIllegalArgumentException Occurs if no property value was set for property and allowNull was set to false, or if the value is not within the limit range.
	 * @throws com.sap.exception.standard.SAPNumberFormatException Occurs if the property could not be parsed as an integer.
	 * @throws NullPointerException	Occurs if properties is <code>null</code>.
	 * @see Properties#getProperty(String)
	 */
	public Integer getIntegerProperty(Properties properties, String property, int lowerLimitInclusively, int upperLimitInclusively, boolean allowNull) throws NumberFormatException, NullPointerException
	{
		String string = properties.getProperty(property);
		if (string == null)
		{
			if (allowNull)
			{
				return null;
			}
			else
			{
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {property});
			}
		}
		Integer result;
		try
		{
			int parsed = Integer.parseInt(string);
			result = new Integer(parsed);
		}
		catch (NumberFormatException e)
		{
			throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] {string, property});
		}
		if (result.intValue() < lowerLimitInclusively)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] {property, new Integer(lowerLimitInclusively), result});
		}
		else if (result.intValue() > upperLimitInclusively)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[] {property, new Integer(upperLimitInclusively), result});
		}
		return result;
	}
	
	/**
	 * Parse an integer property value.
	 *
	 * @param properties	The name/value pairs.
	 * @param property	The name of the property to return.
	 * @param allowNull	Set to true if null should be accepted.
	 * @return The property value as an integer.
	 * @throws com.sap.exception.standard.SAPIllegalArgumentException Occurs if no property value was set for property and allowNull was set to false.
	 * @throws com.sap.exception.standard.SAPNumberFormatException  Occurs if property could not be parsed as an integer.
	 * @throws NullPointerException	Occurs if properties is <code>null</code>.
	 * @see #getIntegerProperty(Properties, String, int, int, boolean)
	 * @see Properties#getProperty(String)
	 */
	public Integer getIntegerProperty(Properties properties, String property, boolean allowNull) throws NumberFormatException, NullPointerException
	{
		return getIntegerProperty(properties, property, Integer.MIN_VALUE, Integer.MAX_VALUE, allowNull);
	}
	
	/**
	 * Return a string property value. Check if it's length is within the specified maximum length.
	 *
	 * @param properties	The name/value pairs.
	 * @param property	The name of the property to return.
	 * @param lengthInclusively	The maximum length for the property value. Use -1 if there is no limit.
	 * @param allowNull	Set to true if null should be accepted.
	 * @return The property value as a string.
	 * @throws com.sap.exception.standard.SAPIllegalArgumentException Occurs if no property value was set for property and allowNull was set to false. Occurs if the property value was longer than the specified maximum length.
	 * @throws NullPointerException Occurs if properties is <code>null</code>.
	 * @see Properties#getProperty(String)
	 */
	public String getStringProperty(Properties properties, String property, int lengthInclusively, boolean allowNull) throws NumberFormatException, NullPointerException
	{
		String string = properties.getProperty(property);
		if (string == null)
		{
			if (allowNull)
			{
				return null;
			}
			else
			{
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {property});
			}
		}
		if (lengthInclusively >= 0 && string.length() > lengthInclusively)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0026", new Object[] {property, new Integer(lengthInclusively), new Integer(string.length()), string});
		}
		return string;
	}
	
	/**
	 * Return a string property value.
	 *
	 * @param properties	The name/value pairs.
	 * @param property	The name of the property to return.
	 * @param allowNull	Set to true if null should be accepted.
	 * @return The property value as a string.
	 * @throws com.sap.exception.standard.SAPIllegalArgumentException Occurs if no property value was set for property and allowNull was set to false.
	 * @throws NullPointerException	Occurs if properties is <code>null</code>.
	 * @see #getStringProperty(Properties, String, int, boolean)
	 * @see Properties#getProperty(String)
	 */
	public String getStringProperty(Properties properties, String property, boolean allowNull) throws NumberFormatException, NullPointerException
	{
		return getStringProperty(properties, property, -1, allowNull);
	}
	
	/**
	 * Read the complete stack trace from a throwable and return it as a string.
	 * @param throwable The throwable for which the stack trace shall be returned. Must not be <code>null</code>.
	 * @return A string containing the stack trace of the throwable. Never returns <code>null</code>;
	 * if getting the stack trace fails, an empty string will be returned instead.
	 */
	public String getStackTrace(Throwable throwable)
	{
		try {
		StringWriter writer = new StringWriter();
		PrintWriter wrapper = new PrintWriter(writer);
		throwable.printStackTrace(wrapper);
		return writer.toString();
		}
		catch(Exception e) {
			return "";
		}
	}
	
	//consistency checks

	/**
	 * Check if <code>mode</code> represents a valid locking mode.
	 * 
	 * @param mode	Locking mode declared in {@link com.sap.engine.frame.core.locking.LockingConstants}.
	 * @throws IllegalArgumentException Occurs if mode is not a valid locking mode.
	 * @see com.sap.engine.frame.core.locking.LockingConstants
	 */
	public void checkMode(char mode) throws IllegalArgumentException
	{
		if (mode != 'X'
			&& mode != 'E'
			&& mode != 'S'
			&& mode != 'O'
			&& mode != 'R'
			&& mode != 'W'
			&& mode != 'U'
			&& mode != 'V')
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0007", new Object[] {"mode", new Character(mode),
					"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC, LockingConstants.MODE_OPTIMISTIC_TO_EXCLUSIVE, LockingConstants.MODE_CHECK_SHARED, LockingConstants.MODE_CHECK_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_CHECK_EXCLUSIVE_CUMULATIVE"});
		}
	}

	/**
	 * Check if <code>mode</code> represents a valid locking mode for unlocking.
	 * 
	 * @param mode	Locking mode declared in {@link com.sap.engine.frame.core.locking.LockingConstants}.
	 * @throws IllegalArgumentException Occurs if mode is not a valid locking mode for unlocking.
	 * @see com.sap.engine.frame.core.locking.LockingConstants
	 */
	public void checkModeForUnlock(char mode) throws IllegalArgumentException
	{
		if (mode != 'X'
			&& mode != 'E'
			&& mode != 'S'
			&& mode != 'O')
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0007", new Object[] {"mode", new Character(mode),
					"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC"});
		}
	}

	/**
	 * Check if <code>parameter</code> is not <code>null</code> (if <code>allowNull</code> is <code>false</code>) and does not exceed <code>maxLength</code>.
	 *
	 * @param parameterName	The name of the parameter needed for the exception text, if thrown.
	 * @param parameter	The parameter, a String.
	 * @param maxLength	The maximum length of the String.
	 * @param allowNull	If <code>true</code>, the <code>parameter</code> may be <code>null</code>, and no exception will be thrown in that case.
	 * @throws IllegalArgumentException Occurs if <code>parameter</code> is null or exceeds its maximum length.
	 */
	public void checkParameter(String parameterName, String parameter, int maxLength, boolean allowNull) throws IllegalArgumentException
	{
		if (parameter != null)
		{
			if (parameter.length() > maxLength)
			{
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0025", new Object[] {parameterName, new Integer(parameter.length()), new Integer(maxLength), parameter});
			}
		}
		else if ( !allowNull)
		{
			throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {parameterName});
		}
	}

	/**
	 * Checks the parameter for a maximum length. If the string is longer than <code>maxLength</code>, an exception is thrown.
	 *
	 * @param parameterName	The name of the parameter needed for the exception text, if thrown.
	 * @param parameter	The parameter, a String. If <code>null</code>, no checks are preformed.
	 * @param maxLength	The maximum length of the String.
	 * @param allowTruncation	If <code>false</code>, the string must not be longer than <code>maxLength</code> characters.
	 * 	If <code>true</code>, the string may be longer; in this case, the maximum length is ignored.
	 * @throws IllegalArgumentException	Occurs if <code>parameter</code> exceeds its maximum length.
	 */
	public void checkParameterTruncation(String parameterName, String parameter, int maxLength, boolean allowTruncation) throws IllegalArgumentException
	{
		if (parameter == null)
		{
			return;
		}
		else if (parameter.length() > maxLength && !allowTruncation) //may be extended
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0025", new Object[] {parameterName, new Integer(parameter.length()), new Integer(maxLength), parameter});
		}
	}

	/**
	 * Get a locking mode from a string representation.
	 *
	 * @param mode The string representation of the locking mode. A single character, representing the locking mode (see constants of interface LockingConstants); lower case is converted to upper case.
	 * @return The locking mode.
	 * @throws IllegalArgumentException Occurs if mode is <code>null</code>, longer than 1 character or shorter than 1 character, or contains a character that is not a valid locking mode.
	 * @see com.sap.engine.frame.core.locking.LockingConstants
	 */
	public char getMode(String mode) throws IllegalArgumentException
	{
		if (mode == null)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"mode"});
		}
		else if (mode.length() < 1)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0004", new Object[] {"mode", new Integer(mode.length()), new Integer(1), mode});
		}
		else if (mode.length() > 1)
		{
			throw new SAPIllegalArgumentException("com.sap.exception.standard_0025", new Object[] {"mode", new Integer(mode.length()), new Integer(1), mode});
		}
		else
		{
			char first = Character.toUpperCase(mode.charAt(0));
			if (first != 'X'
				&& first != 'E'
				&& first != 'S'
				&& first != 'O'
				&& first != 'R'
				&& first != 'W'
				&& first != 'U'
				&& first != 'V')
			{
				throw new SAPIllegalArgumentException("com.sap.exception.standard_0007", new Object[] {"mode", new Character(first),
						"LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_EXCLUSIVE_CUMULATIVE, LockingConstants.MODE_SHARED, LockingConstants.MODE_OPTIMISTIC, LockingConstants.MODE_OPTIMISTIC_TO_EXCLUSIVE, LockingConstants.MODE_CHECK_SHARED, LockingConstants.MODE_CHECK_EXCLUSIVE_NONCUMULATIVE, LockingConstants.MODE_CHECK_EXCLUSIVE_CUMULATIVE"});
			}
			else
			{
				return first;
			}
		}
	}
	
	/**
	 * Append Object to a {@link StringBuffer}, using special formatting for Object[] and primitive arrays, such as char[], int[], long[] and boolean[].
	 * Multiple data entries in the array will be separated by comma and one space character, the array itself will be surrounded by [ and ].
	 * For example, an integer array of {1, 2, 3} will be appended as "[1, 2, 3]" if formatted with this method.
	 * @param s	The io parameter
	 * @param o	The only in parameter
	 */
	public void appendWithArrayHandling(StringBuffer s, Object o)
	{
		if (o == null)
		{
			s.append(o);
		}
		else if (o instanceof Object[]) {
			Object[] array = (Object[])o;
			s.append("[");
			for (int i = 0; i < array.length; i++)
			{
				if (i != 0)
				{
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		}
		else if (o instanceof char[]) {
			char[] array = (char[])o;
			s.append("[");
			for (int i = 0; i < array.length; i++)
			{
				if (i != 0)
				{
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		}
		else if (o instanceof int[]) {
			int[] array = (int[])o;
			s.append("[");
			for (int i = 0; i < array.length; i++)
			{
				if (i != 0)
				{
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		}
		else if (o instanceof long[]) {
			long[] array = (long[])o;
			s.append("[");
			for (int i = 0; i < array.length; i++)
			{
				if (i != 0)
				{
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		}
		else if (o instanceof boolean[]) {
			boolean[] array = (boolean[])o;
			s.append("[");
			for (int i = 0; i < array.length; i++)
			{
				if (i != 0)
				{
					s.append(", ");
				}
				s.append(array[i]);
			}
			s.append("]");
		}
		else {
			s.append(o);
		}
	}
	
	/**
	 * Create a {@link DescribedFileContent} instance for the specified file.
	 * 
	 * @param	describedFile	The File.
	 * @param	readMaxBytes The maximum number of bytes to read. Use <code>-1</code> meaning unlimited (e.g. read complete file).
	 * @param	readStartingAt	The position where to start reading, in bytes since the start of the file. If negative, the position is counted from the end of the file. <code>0</code> means "start at first byte".
	 * @return	A DescribedFileContent instance, describing the file.
	 * @throws IOException If an I/O exception occurs while processing this operation.
	 */
	public DescribedFileContent getDescribedFileContent(DescribedFile describedFile, int readMaxBytes, int readStartingAt) throws IOException
	{
		File f = describedFile.getFile();
		if (!f.exists())
		{
			return new DescribedFileContent(1); //file does not exist
		}
		else if (!f.isFile())
		{
			return new DescribedFileContent(2); //not a file
		}
		else if (!f.canRead())
		{
			return new DescribedFileContent(3); //not readable
		}
		RandomAccessFile reader = new RandomAccessFile(f, "r");
		byte[] content = null;
		int originalLength = 0;
		try
		{
			long realLength = reader.length();
			if (realLength > Integer.MAX_VALUE)
			{
				throw new SAPLockingIOException("kernel_1080", new Object[] {f, new Long(realLength), new Integer(Integer.MAX_VALUE)});
			}
			originalLength = (int)realLength;
			int position;
			if (readStartingAt < 0)
			{
				position = originalLength + readStartingAt;
			}
			else
			{
				position = readStartingAt;
			}
			if (position > originalLength)
			{
				position = originalLength - 1;
			}
			if (position < 0)
			{
				position = 0;
			}
			int bytesToRead;
			if (readMaxBytes < 0)
			{
				bytesToRead = originalLength;
			}
			else
			{
				bytesToRead = readMaxBytes;
			}
			if (position + bytesToRead >= originalLength)
			{
				bytesToRead = originalLength - position;
			}
			content = new byte[bytesToRead];
			reader.seek(position);
			reader.read(content, 0, bytesToRead);
		}
		finally
		{
			reader.close();
		}
		DescribedFileContent result = new DescribedFileContent(content, originalLength);
		return result;
	}
}
