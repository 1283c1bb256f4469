package com.sap.dictionary.runtime;

import java.text.Format;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Static string helper methods.
 */
public class StringUtil {
	
	/**
	 * Formats an object based on the corresponding format.
	 *
	 * @param  object          object to be formatted
	 * @param  format          format, may be null
	 * @return                 formatted string
	 * @throws DdException     if the format rejects the object
	 */
	/*
	 * If the format is null, the return value is the object string.
	 * If the object is null itself, the return value is empty string.
	 */
	public static String format(Object object, Format format)  throws DdException
	{
		// A null object gives an empty string without consulting the format.
		if( object == null )
			return "";

		try
		{
			// A null format falls through to toString() below.
			if( format!=null )
				return format.format(object);
		}
		catch(IllegalArgumentException ex)
		{
			// A format that rejects the object type throws IllegalArgumentException. Callers see
			// it as a FORMAT_ERROR DdException instead.
			throw DdException.createInstance(ex, ExType.FORMAT_ERROR);
		}

		return object.toString();
	}
	

	public static boolean isEmpty(String s) {
		return (s == null || s.length() == 0);
	}
	
	public static boolean isEmptyAfterTrim(String s) {
		return (s == null || s.trim().length() == 0);
	}
	/**
	 * Converts a string to an object based on the corresponding format.
	 *
	 * @param str             string representation of element
	 * @param format          format of element
	 * @return                parsed element
	 * @throws DdException    if the string is null or empty
	 */
	/*
	 * If the format is null, the return value is null.
	 */
	public static Object parse(String str, Format format)
		throws DdException
	{
		if (str != null)
			str = str.trim();
		// Null or zero-length input is always a PARSE_ERROR, even when no format is given.
		if (StringUtil.isEmpty(str))
			throw new DdException(ExType.PARSE_ERROR, ExTexts.get("006"));

		// With no format there is nothing to parse with, so null is returned instead of the
		// string.
		if( format == null )
			return null;

		Object object = null;

		// The parse starts at index 0. Format.parseObject with a position returns null on failure
		// instead of throwing, so callers must handle a null result.
		ParsePosition parsePos = new ParsePosition(0);
		object = format.parseObject(str, parsePos);

		return object;
	}


	/**
	 * Prints enumeration element, both code and corresponding fixed text.
	 *
	 * @param enumeration      enumeration elements
	 * @param enumerationTexts texts of the elements, may be null
	 * @return                 one line per element
	 */
	/*
	 * If the enumeration is null, the returned string is empty.
	 */
	public static String enumerationToString(Set enumeration,
        Map enumerationTexts)
	{
		String str = "";

		if( enumeration != null )
		{
			for( Iterator iter = enumeration.iterator(); iter.hasNext(); )
			{
				Object obj = iter.next();

				// Each line is the element, two spaces, then its text. An element with no text
				// gets "null" appended when a text map is present.
				str += obj + "  ";

				if( enumerationTexts != null )
					str += enumerationTexts.get(obj);

				str += "\n";
			}
		}

		return str;
	}

	/**
	 * Prints valuemap, i.e. mapping of fixed constants to values.
	 *
	 * @return   string with each attribute name and associated fixed string
	 */
	public static String hashMapToString(HashMap valueMap) {
		String str = "";

		if( valueMap != null )
		{
			// Keys and values are cast to String, so non-String entries throw ClassCastException.
			// The line order follows HashMap iteration, which is not fixed.
			Set keySet = valueMap.keySet();
			Iterator keyIt = keySet.iterator();
			Object key = null;

			while( keyIt.hasNext() )
			{
				key = keyIt.next();

				str = str + "    " + (String) key + "  " + (String) valueMap.get(key) + "\n";
			}
		}

		return str;
	}

	/**
	 * Build fully-qualified class name from package and unqualified class name.
	 *
	 * @param packageName           package name
	 * @param unqualifiedClassName  unqualified class name
	 * @return                      fully-qualified class name
	 */
	public static String getQualifiedClassName(String packageName,
		  String unqualifiedClassName ) {
		// A null or empty package returns the bare class name with no leading dot.
		if( packageName == null || "".equals(packageName) )
			return unqualifiedClassName;

		return packageName + "." + unqualifiedClassName;
	}

	/**
	 * Get unqualified class name from class.
	 *
	 * @param clasz           class
	 * @return                unqualified class name
	 */
	public static String getUnqualifiedClassName(Class clasz) {
		return getUnqualifiedClassName(clasz.getName());
	}

	/**
	 * Get unqualified class name from fully-qualified name.
	 *
	 * @param fullClassName   fully-qualified class name
	 * @return                unqualified class name
	 */
	public static String getUnqualifiedClassName(String fullClassName) {
		// A null argument throws NullPointerException. A name without a dot is returned unchanged.
		int i = fullClassName.lastIndexOf('.');

		return (i < 0 ? fullClassName : fullClassName.substring(i + 1));
	}

	/**
	 * Get package name from class.
	 *
	 * @param clasz           class
	 * @return                package name
	 */
	public static String getPackageName(Class clasz) {
		return getPackageName(clasz.getName());
	}

	/**
	 * Get package name from fully-qualified class name.
	 *
	 * @param fullClassName   fully-qualified class name
	 * @return                package name
	 */
	public static String getPackageName(String fullClassName) {
		int i = fullClassName.lastIndexOf('.');

		// The package name is the empty string when there is no dot. For example, a.b.C gives a.b.
		return (i < 0 ? "" : fullClassName.substring(0, i));
	}
	
	/*
	 * Convert alpha input, pad with front zeroes if given string consists of numbers only,
	 * otherwise pad with trailing spaces
	 */
	protected static String ConversionExitAlphaInput(String s, int length) {
		String t = s;
		int ls = t.length();
		StringBuffer b = null;
		int digitPos = -1;
		int spacePos = -1;
		boolean notOnlyDigits = false;
		// This scan accepts only optional leading spaces, then digits, then optional trailing
		// spaces. A space followed by a later digit, as in "12 3", marks the input as not only
		// digits.
		for (int i = 0; i < ls; i++) {
			char ch = t.charAt(i);

			if (!Character.isDigit(ch) && ch != ' ') {
				notOnlyDigits = true; break;
			} else
			if (Character.isDigit(ch)) {
				digitPos = i;
				if (spacePos < i && spacePos != -1) {
					notOnlyDigits = true; break;
				}
			}
			else
			if (ch == ' ' && digitPos != -1) {
				spacePos = i;
			}
		}
		// Digit-only input is trimmed and left-padded with zeros to length. For example, " 123"
		// with length 6 gives "000123". Longer input is never truncated.
		if (!notOnlyDigits && !t.trim().equalsIgnoreCase("") ) {
			t = s.trim();
			b = new StringBuffer(t);
			for (int i = t.length(); i < length; i++)
				b.insert(0, '0');
		}
		else {
			// Other input, including blank input, is kept as is and right-padded with spaces. For
			// example, "AB" with length 4 gives "AB  ".
			b = new StringBuffer(s);
			for (int i = s.length(); i < length; i++)
				b.append(' ');
		}
		return b.toString();
	}

	/*
	 * Convert alpha output, omit front zeroes and consequential spaces if given string consists
	 * of numbers only
	 */
	protected static String ConversionExitAlphaOutput(String s) {
		int ls = s.length();
		StringBuffer b = new StringBuffer(ls);
		StringBuffer leadingSpaces = new StringBuffer("");
		int relevantZeroPos = -1;
		int zero = 0;
		boolean end = false;
		// This counts the leading spaces so they can be restored if the value turns out not to be
		// numeric.
		for (int i = 0; i < ls; i++) {
			if (!end) {
				if (s.charAt(i) == ' ')
					leadingSpaces.insert(0, ' ');
				else
					end = true;
			}
		}

		// Null or blank input gives the empty string.
		if (StringUtil.isEmptyAfterTrim(s))
			return "";
		String t = s.trim();
		b = new StringBuffer(t);

		int ls2 = t.length();
		b = new StringBuffer(ls);
		for (int i = 0; i < ls2; i++) {
			char ch = t.charAt(i);
			// At the first non-digit the trimmed value is returned with its leading spaces put
			// back. Trailing spaces are still dropped.
			if (!Character.isDigit(ch)) {
				t = leadingSpaces.toString() + t;
				return t;
			}
			else
			if (Character.isDigit(ch) && ch != '0') {
				relevantZeroPos = i;
				b.append(ch);
			} else
			if (Character.isDigit(ch) && ch == '0') {
				if (relevantZeroPos != -1)
					b.append(ch);
				else
					zero++;
			}
		}
		// An all-zero value becomes a single "0". For example, "0000" gives "0".
		if (zero == ls2)
			return "0";
		return b.toString(); // return omits leading spaces too
	}
	
	/**
	 * Checks whether a string consists of digits only
	 *
	 * @param  value       string representation of an element
	 * @return boolean value
	 */
	protected static boolean isNumericValue(String value) {
		// An empty string has no non-digit, so it returns true. Character.isDigit also accepts
		// non-ASCII Unicode digits.
		for (int i = 0; i < value.length(); i++) {
		   char ch = value.charAt(i);
		   if (!Character.isDigit(ch))
			  return false;
		}
		return true;
	}
}
