package com.sap.dictionary.runtime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>Is the superclass for all helper classes which are used by JDDTypes classes.
 */

public class DtHelper  {   

   final  static  String tabulator = "      ";
   public final static String xmlTitle = "<?xml version=\"1.0\"?>";
   protected final static String ERROR = "Error";
   protected final static String WARNING = "Warning";
   protected final static String INFO = "Info";

   /**
    * Filled once from the public field names of the Database class; stays empty if that class
    * cannot be loaded.
    */
   private static final ArrayList dbList = new ArrayList();
 
  /**
   * These formatters are static and shared; SimpleDateFormat is not thread-safe, so callers must
   * not use them concurrently.
   */
  protected final static SimpleDateFormat FDATE = 
  	new SimpleDateFormat ("yyyy-MM-dd");
  protected final static SimpleDateFormat FTIME = 
 	new SimpleDateFormat ("H:mm:ss");
  protected final static SimpleDateFormat FTIMESTAMP = 
 	new SimpleDateFormat ("yyyy-MM-dd'T'H:mm:ss.SSS");

  NumberFormat formatter = null;

  /**
   * Indexed by char code below 256; a null entry means the character is copied unchanged.
   */
  private static final String[] CH_TO_ENC = new String[256];

  static {
 	try {
	   	  String board = null;
	   	  Class cl = Class.forName("com.sap.dictionary.database.dbs.Database");
	   	  Field[] fields = cl.getFields();
	 
	   	  for ( int i=0; i < fields.length; i++ ) {
	   	  	board = fields[i].getName();	 
		  	// ARTIFICIAL and INFORMIX are excluded from the supported list regardless of case.
		  	if (!( board.equalsIgnoreCase("ARTIFICIAL")) &&  ( !( board.equalsIgnoreCase("INFORMIX")) ))
		           dbList.add( fields[i].getName() );
	   	  }
 	}
    catch (Exception e) { 
      e.printStackTrace();
    }

    CH_TO_ENC['&'] = "amp"; 
    CH_TO_ENC['\''] = "apos"; 
    CH_TO_ENC['"'] = "quot"; 
    CH_TO_ENC['<'] = "lt"; 
    CH_TO_ENC['>'] = "gt"; 
  }

  /**
   * concatenates a string with another string
   * and replaces the first occurrence of &.
   * @param message string with first occurrence of &.
   * @param replace string which replaces &.
   * @return concatenated string.
   */
  
  protected static String concat(String message, String replace) {    
    // Without any '&', indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
    int position = message.indexOf('&');
    return message.substring(0,position) + replace + message.substring(position+1, message.length());
  }
  
    /**
   * concatenates a string with two other strings
   * and replaces the first and the second occurrence of &.
   * @param message string with occurrences of &.
   * @param replace1 string which replaces the first &.
   * @param replace2 string which replaces the second &.
   * @return concatenated string.
   */

  protected static String concat(String message, String replace1, String replace2) {
    String[] replaceString = {replace1, replace2};
    return concat(message, replaceString);
  }

  /**
   * concatenates a string with several other strings
   * and replaces the first occurrences of &.
   * @param message string with occurrences of &.
   * @param replaceString an array containing several strings which replaces the occurrences of &.
   * @return concatenated string.
   */
  public static String concat(String message, String[] replaceString) {
    int position = 0;
    String messages = message;
    String firstPart = "";
    // Each replacement consumes the next '&'; e.g. "a & b &" with {"1","2"} gives "a 1 b 2 " plus
    // the remainder after a space.
    for ( int counter = 0; counter < replaceString.length; counter++ ) {
      position = messages.indexOf('&');
      firstPart += messages.substring(0,position) + replaceString[counter];
      messages = messages.substring(position+1, messages.length());
    }
    // A space is always inserted before the unreplaced remainder, even when that remainder is
    // empty.
    return firstPart + " " + messages;
  }
  
  protected static Object[] makeObject(String constructor, String par1, String par2) {
	  // On any reflection failure the entries stay null and the error is only printed.
	  Object[] ob = {null, null};
	  try {
	  		Class[] argsClass = { 
	  	         cachedStringClass == null ? (cachedStringClass=loadClass("java.lang.String")): cachedStringClass
	  	      };
	  		Constructor co = Class.forName(constructor).getConstructor(argsClass);
	  		Object[] args1 = new Object[] {par1};
	  		Object[] args2 = new Object[] {par2};
		  	System.out.println(co.getName());
	  		ob[0] = co.newInstance(args1);
	  		ob[1] = co.newInstance(args2);
	  } catch (Exception e) {
	  	e.printStackTrace();
	  }
	  System.out.println(ob);
	  return ob;
  }

	public static String tabulate() {
		return tabulator;
	}

  /**
   * Escapes spaces.
   * @param input string in which the spaces are escaped.
   * @return string input with escaped spaces.
   */
  public static String escapeWhitespaces(String input)  {
    int count = 0;   
     String output = "";
     // Only the space character is escaped; tabs and other whitespace pass through.
     count = input.indexOf(" ",0);
    if ( count == -1 ) return input;
     else {
        while (count > -1)   {
           if ( count == 0 ) output +=  "\\" + " ";
              else output +=  input.substring(0, count) + "\\" + " ";
              input =  input.substring(count+1, input.length());
              count = input.indexOf(" ",0);
           }
        }
     return output + input;
  }
  
  /**
   * Replace the characters '&', '<', '>', ', and " in an STring
   * by the corresponding XML escape sequences.
   */
  protected static String escapeXML(String s) {
	 if (s==null) return "";
     StringBuffer b = new StringBuffer();
     int ls = s.length();
     
     for (int i=0;i<ls;i++) {
        char ch = s.charAt(i);
        // Characters at or above 256 are never looked up, which keeps the table index in range.
        if (ch<256) {
          String esc = CH_TO_ENC[ch];
          if (esc==null)
             b.append(ch);
          else
             b.append('&').append(esc).append(';');
        }
        else
          b.append(ch);
     }
      
     return b.toString();
  }
  
  /**
   * Removes trailing spaces from a string
   * @param s string with excessive spaces.
   * @return s without trailing spaces.
   */
  public static String removeTrailingSpaces(String s)  {
		if (s==null) return "";
		int count = s.length();
		int len = s.length();
		int st = 0;
		char[] val = new char[len];
	
		if (len==0)  return "";
		// Every char up to and including ' ' counts as trailing space, so control characters are
		// removed too.
		while ((count > 0) && (s.charAt(count-1) <= ' ')) {
		        count--;
		        len--;
		}
		if (len>0)   return s.substring(0, len);
		// A string consisting only of such characters yields a single space, not an empty string;
		// an empty input yields "".
		return " ";
	}
  
  /**
   * Returns a list of supported databases
   * @return ArrayList of supported databases.
   */
  public static ArrayList getSupportedDatabases(){
  	// The shared list itself is returned; changes by a caller affect all later callers.
  	return dbList;
  }
    
  /**
   * Returns a SimpleDateFormat which has the format "yyyy-MM-dd"
   * @return format
   */
  protected static SimpleDateFormat getDateFormatter() {
  	return FDATE;
  }

  public static String getDateTemplate() {
    return FDATE.toPattern();
  }

  /**
   * Returns a SimpleDateFormat which has the format "H:mm:ss"
   * @return format
   */
  protected static SimpleDateFormat getTimeFormatter() {
  	return FTIME;
  }

  public static String getTimeTemplate() {
    return FTIME.toPattern();
  }

  /**
   * Returns a SimpleDateFormat which has the format "yyyy-MM-dd'T'H:mm:ss.SSS"
   * @return format
   */
  protected static SimpleDateFormat getTimestampFormatter() {
  	return FTIMESTAMP;
  }

  public static String getTimestampTemplate() {
    return FTIMESTAMP.toPattern();
  }
  
  /**
   * Returns a NumberFormatter which has the maximal number of fraction digits
   * given as the variable.
   * @param maxExternalLength maximum number of fraction digits.
   * @return formatter for numbers
   */
  protected static NumberFormat getNumberFormatter( int totalLength, int maxExternalLength )  {
    // totalLength is not used; only the number of optional fraction digits varies, e.g. 2 gives
    // "#,##0.##".
    NumberFormat formatter = NumberFormat.getInstance(Locale.US);
    String format = "#,##0.";
    for ( int i=1; i<=maxExternalLength; i++ )
      format = format.concat("#");
    ((DecimalFormat)formatter).applyPattern ( format );
    return  formatter;	      
  }

  public static String getNumberTemplate(int totalLength,int maxExternalLength)  {
    return  ( (DecimalFormat)getNumberFormatter(totalLength, maxExternalLength) ).toPattern();
  }
  
  static Class cachedStringClass;

  static Class loadClass(String clazz) {
	try {
		return  Class.forName( clazz );
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError( e.getMessage() );
	}
  }
}
