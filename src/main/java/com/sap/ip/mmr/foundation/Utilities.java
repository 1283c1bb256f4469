package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.Repository;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.awt.Font;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TimeZone;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;

/**
 *  The <code>Utilities</code> class provides utilities that are not strictly connected to MMR.
 */
public class Utilities {
  protected static final Location location = Location.getLocation(Utilities.class);
  private static Utilities utilities = null;
  private static IGeneratorGUID generatorGUID = null;
  private static final String MOF_PREFIX = "MOF_CONSTR_";
  /** System file separator, i.e. '\' (Windows) or '/' (UNIX,Mac). */
  public static final char SystemFileSeparator = System.getProperty("file.separator").charAt(0);
  /** System path separator, i.e. ';' (Windows) or ':' (UNIX,Mac). */
  public static final String SystemPathSeparator = System.getProperty("path.separator");
  /** System line separator, i.e. "\r\n" (Windows) or '\n' (UNIX,Mac). */
  public static final String SystemLineSeparator = System.getProperty("line.separator");
  /** The logical font family name "SansSerif". */
  public static final String FontNameSansSerif = "SansSerif";
  /** The logical font family name "Serif". */
  public static final String FontNameSerif = "Serif";
  /** The logical font family name "Monospaced". */
  public static final String FontNameMonospaced = "Monospaced";
  /** The default height of the font family "SansSerif". */
  public static final int FontDefaultHeightInDots = 10;
  private static int FontSansSerifHeight = 0;
  private static Map fonts=null;

  /**
   * Creates the utilities and initializes the shared GUID generator, preferring the SAP
   * generator and falling back to a random GUID generator.
   * To get the shared instance the static <code>getUtilities()</code> method should be called.
   */
  public Utilities() {
    // Locks on the Utilities class object so that concurrent constructions initialize the shared
    // generatorGUID only once; the class is resolved lazily and cached in utilitiesClass.
    synchronized (utilitiesClass!=null ? utilitiesClass : (utilitiesClass = loadClass("com.sap.ip.mmr.foundation.Utilities")) ) {
      if (generatorGUID == null) {
        try {
          // Probes for the GUID factory class first; if it cannot be loaded, Class.forName throws
          // and the catch falls back to the random generator.
          Class factoryClass = Class.forName("com.sap.guid.GUIDGeneratorFactory");
          if (factoryClass != null) {
            Class c = Class.forName("com.sap.ip.mmr.foundation.GUIDGeneratorSAP");
            if (c != null) {
              generatorGUID = (IGeneratorGUID) c.newInstance();
              // A generator that yields a null GUID is discarded, so getGUID() never hands out
              // null from the SAP path.
              if (generatorGUID.getGUID() == null) {
                generatorGUID = null;
              }
            }
          }
        } catch (Exception e) {
          // Any failure while loading or instantiating the SAP generator leaves the field null so
          // the random fallback below is used.
          generatorGUID = null;
        }
        if (generatorGUID == null) {
          generatorGUID = new RandomGUID(false);
        }
      }
    }
  }

  /**
   * The <code>getUtilities()</code> method returns the utilities singleton.
   * @return <code>Utilities</code> singleton.
   */
  public static Utilities getUtilities() {
    // The null check is not synchronized, so concurrent first calls may each create an instance;
    // the GUID generator itself is still set up only once under the class lock.
    if (utilities == null) {
      utilities = new Utilities();
    }
    return utilities;
  }


  // --------------------------- Methods for Localization ----------------------------------------
  /**
   * The <code>getDefaultLanguage()</code> method returns the default language on the
   * server.
   * @return default language code.
   */
  public String getDefaultLanguage() {
    return Locale.getDefault().getLanguage();
  }

  /**
   * The <code>getDefaultCountry()</code> method returns the default country on the
   * server.
   * @return default country code.
   */
  public String getDefaultCountry() {
    return Locale.getDefault().getCountry();
  }


  // --------------------------- Handling of GUIDs -----------------------------------------------
  /**
   * The <code>getGUID()</code> method returns a unique GUID. It should be used whenever
   * a unique key is needed.
   * @return the current unique GUID.
   */
  public String getGUID() {
    return generatorGUID.getGUID();
  }

  // --------------------------- Handling of Class Paths -----------------------------------------
  /**
   * The <code>splitClassPath()</code> method splits a classpath string into a list of
   * path strings.
   * @param path path to split
   * @return List of path strings
   */
  public List splitClassPath(String path) {
    List list = new ArrayList();
    if (path == null || path.length() < 1) {
      return list;
    }
    int i0 = 0;
    // i0 is the start of the current segment and i1 the next separator; the else branch handles
    // the last segment and ends the loop.
    int i1 = path.indexOf(SystemPathSeparator);
    int runAwayIntercept = 0;
    do {
      // Empty segments between adjacent separators are skipped because i1 equals i0 there.
      if (i1 >= 0) {
        if (i1 > i0) {
          String p = path.substring(i0, i1);
          list.add(p);
        }
        i0 = i1 + 1;
        i1 = path.indexOf(SystemPathSeparator, i0);
      } else {
        String p = path.substring(i0);
        // Adds the trailing segment only when it is non-empty and no separator was found.
        if (!(p == null || p.length() <= 0 || (!(i1 > i0) && !(i1 < 0)))) {
          list.add(p);
        }
        i0 = -1;
      }
    } while (i0 > 0 && (++runAwayIntercept) <= path.length());
    return list;
  }


  // --------------------------- Handling of Strings ---------------------------------------------
  /**
   * The <code>splitByChar()</code> method splits a line in form of a String at the given
   * character and returns a list of the contained strings. No character is returned in the
   * strings.
   * @param value String to be split
   * @param c char, i.e. character to be removed
   * @return list of splitted strings.
   */
  public List splitByChar(String value, char c) {
    LinkedList list = new LinkedList();
    if (value == null) {
      return list;
    }
    int i;
    int j = 0;
    i = 0;
    // Unlike splitByChars, empty pieces are kept: "a..b" split at '.' yields "a", "", "b", and
    // null yields an empty list, not a list holding one empty string.
    while (i >= 0) {
      i = value.indexOf(c, j);
      if (i < 0) {
        break;
      }
      list.add(value.substring(j, i));
      j = i + 1;
    }
    // The remainder after the last separator is always added, so an empty input gives one empty
    // string.
    list.add(value.substring(j));
    return list;
  }

  /**
   * The <code>splitByChars()</code> method splits a line in form of a String at the given
   * characters and returns a list of the contained strings. No character in the given
   * string is returned and empty strings are ignored.
   * @param value String to be split
   * @param chars String with chars to be removed
   * @return list of splitted strings.
   */
  public List splitByChars(String value, String chars) {
    LinkedList list = new LinkedList();
    if (value == null || chars == null) {
      return list;
    }
    char c;
    StringBuffer b = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      c = value.charAt(i);
      // Any character contained in chars acts as a separator; runs of separators produce no empty
      // entries.
      if (chars.indexOf(c) >= 0) {
        if (b.length() > 0) {
          list.add(b.toString());
        }
        b.setLength(0);
      } else {
        b.append(c);
      }
    }
    if (b.length() > 0) {
      list.add(b.toString());
    }
    return list;
  }

  /**
   * The <code>splitPackagePrefix()</code> method splits a package prefix at its dots
   * into the part tags.
   * @param prefix package prefix
   * @return list of part tags.
   */
  public List splitPackagePrefix(String prefix) {
    return splitByChar(prefix, '.');
  }

  /**
   * The <code>decodeQualifiedName()</code> method returns a list of name elements from
   * a String. It is reverted by <code>encodeQualifiedName</code>.
   * @param qualifiedName a String with a encoded qualifiedName.
   * @return List of decoded strings.
   */
  public List decodeQualifiedName(String qualifiedName) {
    if (qualifiedName == null) {
      return new LinkedList();
    }
    List list = new LinkedList();
    int actPos = 0;
    int startPos = 0;
    while (actPos >= 0) {
      actPos = qualifiedName.indexOf('.', startPos);
      // A dot at index 0 gives actPos 0, which takes the else branch and adds the rest of the
      // string as a single element; the loop then ends at the next pass because startPos becomes 1
      // but actPos stays non-negative only while dots remain.
      if (actPos > 0) {
        list.add(decodeName(qualifiedName.substring(startPos, actPos)));
      } else {
        list.add(decodeName(qualifiedName.substring(startPos)));
      }
      // When no further dot exists actPos is -1, so startPos becomes 0 and the while condition
      // ends the loop.
      startPos = actPos + 1;
    }
    return list;
  }

  /**
   * The <code>encodeQualifiedName()</code> method returns a String from a list of name
   * elements. It is reverted by <code>decodeQualifiedName</code>.
   * @param qualifiedName a List of decoded Strings.
   * @return String encoding the qualified name.
   */
  public String encodeQualifiedName(List qualifiedName) {
    if (qualifiedName == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(256);
    Iterator iterator = qualifiedName.iterator();
    while (iterator.hasNext()) {
      buf.append(encodeName((String) iterator.next()));
      buf.append('.');
    }
    if (buf.length() > 0) {
      // Removes the trailing dot appended after the last element; an empty list yields an empty
      // string.
      buf.deleteCharAt(buf.length() - 1);
    }
    return buf.toString();
  }

  /**
   * The <code>encodeName()</code> method replaces in a given name all dots by a double
   * slash sequence.
   * @param name name to encode.
   * @return encoded name.
   */
  public String encodeName(String name) {
    // A null name makes the StringBuffer constructor throw.
    StringBuffer b = new StringBuffer(name);
    for (int i = 0; i < b.length(); i++) {
      if (b.charAt(i) == '.') {
        // Each dot becomes two slashes, for example "a.b" becomes "a//b", so encoded elements
        // contain no dots and can be joined with '.'.
        b.replace(i, i + 1, "//");
      }
    }
    return b.toString();
  }

  /**
   * The <code>decodeName()</code> method replaces in a given name each double slash
   * sequence by a dot. For details of encoding see <code>encodeName()</code>.
   * @param name name to decode.
   * @return decoded name.
   */
  public String decodeName(String name) {
    String delimiter = String.valueOf('.');
    StringBuffer b = new StringBuffer(name);
    // Scans pairs left to right, so "a///b" decodes to "a./b"; a name that already held "//"
    // before encoding does not round-trip.
    for (int i = 0; i < b.length() - 1; i++) {
      if (b.charAt(i) == '/' && b.charAt(i + 1) == '/') {
        b.replace(i, i + 2, delimiter);
      }
    }
    return b.toString();
  }


  // --------------------------- Getting the current Server Name of the Repository ---------------
  /**
   * The <code>getSystemName()</code> method returns the name of the system (hostname)
   * it is running on.
   * @return name of the system it is running on.
   */
  public String getSystemName() {
    String name = null;
    try {
      InetAddress netadress = InetAddress.getLocalHost();
      name = netadress.getHostName();
    } catch (UnknownHostException e) {
      // On failure the error is logged and null is returned.
      Repository.category.errorT(location, e.toString());
    }
    return (name);
  }


  // --------------------------- Handling of Time ------------------------------------------------
  /**
   * The <code>getTime()</code> method returns the current time in milliseconds;
   * @return current time in milliseconds.
   */
  public long getTime() {
    return System.currentTimeMillis();
  }

  /**
   * The <code>getTimeSAPInternalFormat</code> method returns the current system time (GMT) in
   * format yyyyMMddHHmmss with length 14.
   * @return current system time in SAP internal format as String.
   */
  public String getTimeSAPInternalFormat() {
    double i;
    Calendar cal;
    cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.setTime(new Date());
    i = 0;
    // Builds yyyyMMddHHmmss as a number, for example 2024, 3, 5, 14:07:09 gives 20240305140709; a
    // double is used because the value exceeds the int range.
    i = i + (cal.get(Calendar.YEAR) * 10000000000.0);
    i = i + ((cal.get(Calendar.MONTH) + 1) * 100000000.0);
    i = i + (cal.get(Calendar.DATE) * 1000000.0);
    i = i + (cal.get(Calendar.HOUR_OF_DAY) * 10000.0);
    i = i + (cal.get(Calendar.MINUTE) * 100.0);
    i = i + (cal.get(Calendar.SECOND));
    // Fourteen zero digits pad the value to the fixed length of 14.
    DecimalFormat df = new DecimalFormat("00000000000000");
    return df.format(i);
  }

  /**
   * The <code>getTime()</code> method returns a long object representing yyyyMMddHHmmss
   * in the standard format (GMT).
   * @param value value to Long.
   * @return long value of the given Time yyyyMMddHHmmss (SAP Internal Format) in Long.
   */
  public long getTime(String value) {
    // Returns -1 for null or empty input; a string shorter than 14 characters or with non-digits
    // throws.
    long time = -1;
    if (value == null || value.length() <= 0) {
      return time;
    }
    Calendar cal;
    cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    // Calendar months are zero based, hence the -1; milliseconds are not set by this call and are
    // cleared separately below.
    cal.set(
      Integer.parseInt(value.substring(0, 4)),
      Integer.parseInt(value.substring(4, 6)) - 1,
      Integer.parseInt(value.substring(6, 8)),
      Integer.parseInt(value.substring(8, 10)),
      Integer.parseInt(value.substring(10, 12)),
      Integer.parseInt(value.substring(12, 14)));
    cal.set(Calendar.MILLISECOND, 0);
    time = cal.getTime().getTime();
    return time;
  }

  /**
   * The <code>getTimeFormated()</code> method creates a String representing the given
   * yyyyMMddHHmmss String in the full format to be displayed on screen.
   * @param value time to be displayed
   * @return time formatted for display.
   */
  public String getTimeFormated(String value) {
    if (value == null || value.length() < 1) {
      return "";
    }
    // The yyyyMMddHHmmss value is read as GMT but formatted in the default time zone and locale.
    long time = getUtilities().getTime(value);
    Date date = new Date(time);
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
    return df.format(date);
  }

  /**
   * The <code>getDateTimeFormated()</code> method returns the current date with time
   * as String.
   * @param locale locale to be used for formatting
   * @return date with time as String
   */
  public String getDateTimeFormated(Locale locale) {
    Date date = new Date(System.currentTimeMillis());
    DateFormat df = null;
    if (locale == null) {
      df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
    } else {
      df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
    }
    return df.format(date);
  }

  /**
   * The <code>getTimeFormated()</code> method returns the given time in seconds formated as
   * String in the user-readable format <code>hh' h' mm' m' ss's</code>.
   * @param time time in seconds
   * @return time as String in format <code>hh' h' mm' m' ss's</code>.
   */
  public String getTimeFormated(long time) {
    String result = null;
    if (time <= 0) {
      result = "0s";
    } else if (time < 60) {
      result = String.valueOf(time) + "s";
    } else if (time < 3600) {
      result = String.valueOf(time / 60) + "m " + String.valueOf(time % 60) + "s";
    } else {
      // 3725 seconds gives "1h 2m 5s".
      result = String.valueOf(time / 3600) + "h " + String.valueOf((time / 60) % 60) + "m " + String.valueOf(time % 60) + "s";
    }
    return result;
  }

  /**
   * The <code>getTimeFormated()</code> method returns the given time in seconds formated as
   * String in the user-readable format <code>hh' h' mm' m' ss's</code>.
   * @param timeParam time in seconds
   * @return time as String in format <code>hh' h' mm' m' ss's</code>.
   */
  public String getTimeFormated(float timeParam) {
    String result = null;
    // Whole minutes and hours come from the truncated value while the seconds part keeps the
    // fraction from timeParam.
    long time = (long) timeParam;
    if (timeParam <= 0) {
      // Zero or negative values are shown as given, for example "-1.5s", unlike the long overload
      // which returns "0s".
      result = String.valueOf(timeParam) + "s";
    } else if (timeParam < 60) {
      result = String.valueOf(timeParam) + "s";
    } else if (timeParam < 3600) {
      result = String.valueOf(time / 60) + "m " + String.valueOf(timeParam % 60) + "s";
    } else {
      result = String.valueOf(time / 3600) + "h " + String.valueOf((time / 60) % 60) + "m " + String.valueOf(timeParam % 60) + "s";
    }
    return result;
  }


  // --------------------------- Handling of Memory ----------------------------------------------
  /**
   * The <code>getMemoryFormated()</code> method returns the given memory size in number of bytes
   * formated as String in the user-readable format <code>bytes</code>, <code>kBytes</code> or
   * <code>MBytes</code>.
   * @param memory memory in BYTES
   * @return memory as String in bytes, kBytes or MBytes.
   */
  public String getMemoryFormated(long memory) {
    String result = null;
    // Values are truncated, so 1536 bytes gives "1 kBytes"; negative values fall into the bytes
    // branch.
    if (memory < 1024) {
      result = new StringBuffer().append(memory).append(" bytes").toString();
    } else if (memory < (1024 * 1024)) {
      result = new StringBuffer().append(memory / 1024).append(" kBytes").toString();
    } else {
      result = new StringBuffer().append(memory / (1024 * 1024)).append(" MBytes").toString();
    }
    return result;
  }

  // Key of a font in the font cache.
  private String getFontKey(String familyName, int style, int sizeInDots) {
    // Family, style and size are joined with "__" so that distinct combinations map to distinct
    // cache keys.
    return new StringBuffer().append(familyName).append("__").append(String.valueOf(style)).append("__").append(String.valueOf(sizeInDots)).toString();
  }

  private void initializeFonts() {
    // The cache is created lazily and without synchronization; it is seeded with the default
    // SansSerif font.
    if (fonts == null) {
      fonts = new HashMap(10);
      // Create default font in cash
      Font sansSerifDefault = new Font(FontNameSansSerif, Font.PLAIN, FontDefaultHeightInDots);
      fonts.put(getFontKey(FontNameSansSerif, Font.PLAIN, FontDefaultHeightInDots), sansSerifDefault);
      // Get the font height for later use
      FontSansSerifHeight = sansSerifDefault.getSize();
    }
  }
  public int getFontSansSerifHeight(){
    initializeFonts();
    return FontSansSerifHeight;
  }
  /**
   * The <code>getFont</code> method return a font with the given properties. This method uses a
   * cash of fonts internaly. Before a request for a font is made this method will try to retrieve the
   * from the font cash. If the font is not in the cash then a new font is created.
   *
   * @param familyName can use <code>FontNameSansSerif</code>, <code>FontNameSerif</code>,
   * <code>FontNameMonospaced</code> or a different valid family name.
   * @param style <code>Font.PLAIN</code>, <code>Font.BOLD</code>, <code>Font.ITALIC</code> or
   * <code>Font.BOLD + Font.ITALIC</code>.
   * @param sizeInDots the size in dots units of the required font.
   * @return the created or reused font.
   *
   * @see java.awt.Font
   */
  public Font getFont(String familyName, int style, int sizeInDots) {
    initializeFonts();
    Font result = null;
    // Fonts are cached without limit, so every distinct family, style and size combination stays
    // in the map.
    result = (Font) fonts.get(getFontKey(familyName, style, sizeInDots));
    if (result == null) {
      result = new Font(familyName, style, sizeInDots);
      fonts.put(getFontKey(familyName, style, sizeInDots), result);
    }
    return result;
  }

  /**
   * The <code>getSpaces</code> method returns a string filled with a certain number of spaces. It
   * is often needed for aligning text or for adding spaces for separation.
   *
   * @param number required number of spaces to be returned
   * @return a string containing exactly number of spaces.
   */
  public String getSpaces(int number) {
    if (number <= 0) {
      return "";
    }
    StringBuffer result = new StringBuffer(number);
    for (int i = 0; i < number; ++i) {
      result.append(" ");
    }
    return result.toString();
  }

  /**
   * The <code>containsPattern()</code> method return <code>true</code> if the given
   * name matches the given pattern.
   * @param name Text to be scanned
   * @param pattern pattern for scan. Wildcards '%', '?' and '*' are possible.
   * @return <code>true</code>, if name matches the pattern.
   */
  public boolean containsPattern(String name, String pattern) {
    boolean pagys = true;
    // '?' is mapped to '%', so both match exactly one character; the '?' case below is therefore
    // never reached.
    pattern = pattern.replace('?', '%'); // '?' is treated like '%'
    if (pattern.indexOf('%') < 0 && pattern.indexOf('*') < 0) {
      // no wildcards used ==> simple equivalence match needed
      if (name.compareTo(pattern) == 0) {
        pagys = true;
      } else {
        pagys = false;
      }
    } else {
      char letterP;
      char letterN;
      int endP;
      int endN;
      endP = pattern.length();
      endN = name.length();
      int indexN = 0;
      int indexP = 0;
      // The loop stops when either string is used up; leftover name characters, or leftover
      // pattern characters other than '*', make the match fail.
      for (; indexP < endP && indexN < endN && pagys; indexN++, indexP++) {
        letterP = pattern.charAt(indexP);
        letterN = name.charAt(indexN);
        switch (letterP) {
          case '%':
            break;
          case '?':
            break;
          case '*':
            // -- Goto next letter ?
            if (indexP + 1 == endP) {
              indexP = endP;
              indexN = endN;
              break;
            }
            // '*' skips ahead to the next occurrence of the following pattern character; only the
            // first occurrence is tried, with no backtracking.
            letterP = pattern.charAt(indexP + 1);
            // -- locate next letter
            while (indexN < endN && name.charAt(indexN) != letterP) {
              indexN++;
            }
            if (indexN >= endN) {
              pagys = false;
            }
            indexN--;
            break;
          default:
            // -- check if equal characters
            if (letterN != letterP) {
              pagys = false;
            }
            break;
        }
      }
      while (indexP < endP && pattern.charAt(indexP) == '*') {
        indexP++;
      }
      if (indexN < endN || indexP < endP) {
        pagys = false;
      }
    }
    return pagys;
  }

  // --------------------------- Handling of Logs and Trace ----------------------------------------------
  /**
   * The <code>getLocation(Class cl)</code> returns the <code>Location</code> object
   * for the specified class.
   * @param cl specified class
   * @return <code>Location</code> object for the specified class.
   */
  public Location getLocation(Class cl) {
    return Location.getLocation(cl.getName());
  }
  /**
   * The <code>getConsoleLog()</code> creates a <code>Log<code> object
   * to the <code>System.out<code> console.
   * @return <code>Log<code> object to the <code>System.out<code> console.
   */
  public Log getConsoleLog() {
    return getConsoleLog(System.out);
  }
  /**
   * The <code>getConsoleLog()</code> creates a <code>Log<code> object
   * to the given print stream console.
   * @param os print stream console.
   * @return <code>Log<code> object to the given print stream console.
   */
  public Log getConsoleLog(PrintStream os) {
    FormatterWithObjects f = new FormatterWithObjects(this);
    Log log = new StreamLog(os, f);
    // 500 is used as the severity threshold for this log.
    log.setEffectiveSeverity(500);
    return log;
  }


  // --------------------------- Handling of Resources and Internationalization ----------------------------------------------
  /**
   * The <code>getResourceAccessor()</code> returns the resource accessor to get the message texts
   * according to the <code>MessageID</code> for internalization
   *
   * @param messageID
   * @return MMRResourceAccessor ra
   */
  public MMRResourceAccessor getResourceAccessor(String messageID) {
    MMRResourceAccessor ra = null;
    // IDs beginning with MOF_PREFIX are resolved through the MOF constraints texts; a null ID
    // throws.
    if (messageID.indexOf(MOF_PREFIX) == 0) {
      ra = MOFConstraintsResourceAccessor.getInstance();
    } else {
      ra = MMRResourceAccessor.getInstance();
    }
    return ra;
  }

  /**
   * @param e <code>JmiVerifyException</code> mof common-model compliance verify exception
   * @return the long message text of a mof common-model compliance verify exception
   */
  public String getLongTextOfMOFConstraint(JmiVerifyException e) {
    return getLongTextOfMOFConstraint(e.getMessageID());
  }

  /**
   * @param messageID message ID of a mof common-model compliance verify exception
   * @return the long message text of a mof common-model compliance verify exception
   */
  public String getLongTextOfMOFConstraint(String messageID) {
    String result = null;
    if (messageID.indexOf(MOF_PREFIX) == 0) {
      String s = messageID.substring(MOF_PREFIX.length());
      // The numeric suffix is offset by 1000 to form the long text key, for example MOF_CONSTR_12
      // becomes 1012; a non-numeric suffix throws NumberFormatException.
      int i = Integer.parseInt(s);
      String mid = String.valueOf(i + 1000);
      try {
        result = MOFConstraintsResourceAccessor.getInstance().getMessageText(mid);
      } catch (MissingResourceException e) {
        // A missing text yields an empty string, while an ID without the prefix yields null.
        result = "";
      }
    }
    return result;
  }

  /**
   *  The <code>getAllSupertypes</code> method returns the transitive closure of all supertypes of
   *  a given generalizable element. Any direct and indirect supertypes are collected.
   *
   * @param generalizableElement given as generalizable element (Class, AssociationType, StructureType,
   * EnumrationType, ...)
   * @return list of all supertypes collected.
   */
  public List getAllSupertypes(GeneralizableElement generalizableElement) {
    HashSet stypes = new HashSet(); // for quick access to already processed supertypes.
    ArrayList list = new ArrayList();
    // The set prevents revisiting shared or cyclic supertypes; the list keeps the order.
    collectSypertypes(generalizableElement, list, stypes);
    return list;
  }

  /**
   * The <code>getAllContent</code> method returns the content of a modelElement including
   * all supertypes.
   *
   * @param modelElement of any type including any formal MOF type such as Namespace,
   *        AssociationType, GeneralizableElement, etc.
   * @return content included transitive supertypes collected.
   */
  public List getAllContent(ModelElement modelElement) {
    ArrayList list = new ArrayList();
    List listST;
    if (modelElement instanceof GeneralizableElement) {
      // Contents of the supertypes are added first, followed by the element's own contents;
      // nothing is removed as a duplicate.
      listST = getAllSupertypes((GeneralizableElement) modelElement);
      if (listST != null) {
        Iterator iter = listST.iterator();
        while (iter.hasNext()) {
          ModelElement st = (ModelElement) iter.next();
          if (st instanceof Namespace) {
            Collection col = ((Namespace) st).getContents();
            if (col != null) {
              Iterator i = col.iterator();
              while (i.hasNext()) {
                list.add(i.next());
              }
            }
          }
        }
      }
    }
    if (modelElement instanceof Namespace) {
      Collection col = ((Namespace) modelElement).getContents();
      if (col != null && col.size() > 0) {
        Iterator i = col.iterator();
        while (i.hasNext()) {
          list.add(i.next());
        }
      }
    }
    return list;
  }

  /**
   * The recursive private method <code>collectSypertypes</code> collects all super types
   * of a given <code>generalizableElement</code>.
   *
   * @param generalizableElement super types of which element will be collected
   * @param list list with so for collected super types.
   * @param superTypes set with so for collected super types for direct look-up.
   */
  private void collectSypertypes(GeneralizableElement generalizableElement, List list, Set superTypes) {
    List st = generalizableElement.getSupertypes();
    if (st != null) {
      Iterator iter = st.iterator();
      while (iter.hasNext()) {
        ModelElement me = (ModelElement) iter.next();
        // An element is marked as seen before recursing, so cycles in the supertype graph end
        // here.
        if (!superTypes.contains(me)) {
          superTypes.add(me);
          if (me instanceof GeneralizableElement) {
            collectSypertypes((GeneralizableElement) me, list, superTypes);
          }
          // An element is added after its own supertypes, so the most general types come first.
          list.add(me);
        }
      }
    }
  }

  public Collection getAllEnumrationLabels(EnumerationType enumerationType){
    HashSet set = new HashSet();
    Collection st = getAllSupertypes(enumerationType);
    if (st != null) {
      Iterator iter = st.iterator();
      while (iter.hasNext()) {
        ModelElement me = (ModelElement) iter.next();
        if (me instanceof EnumerationType) {
          set.addAll(((EnumerationType)me).getLabels());
        }
      }
    }
    // The labels are collected in a set, so duplicates collapse and the order is not kept.
    set.addAll( enumerationType.getLabels() );
    return set;

  }


  static Class utilitiesClass;
  /**
   *  Loads the class with the given name; a missing class is reported as
   *  <code>NoClassDefFoundError</code>.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // A missing class is reported as an Error, so the constructor's synchronized expression does
      // not need a checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * A TraceFormatter<br />
   * It replaces the message parameters {0}, {1}, .. in the message
   * with the toString() result of the argument objects.
   */
  public static class FormatterWithObjects extends TraceFormatter {
    private final Utilities outer;
    public FormatterWithObjects (Utilities outer){
      this.outer = outer;
    }

    public String format(LogRecord record) {
      StringBuffer sb = new StringBuffer();
      // Prepend thread
      sb.append('[');
      sb.append(record.getThreadName());
      sb.append("][");
      sb.append(Severity.toString(record.getSeverity()));
      sb.append("][");
      sb.append(record.getLocation());
      sb.append("] ");
      // Append parameterized message
      String message = record.getMsgClear();
      // Check if message needs to be parameterized
      if (record.getArgObjs()!=null && record.getArgObjs().size() > 0) {
        // Replace placeholders of pattern "{i}" with the quoted argument, e.g "'Msg'"
        String placeHolder;
        String placeValue;
        int n = 0;
        for (Iterator iter = record.getArgObjs().iterator(); iter.hasNext();) {
          Object o = iter.next();
          placeHolder = new StringBuffer().append("{").append(n).append("}").toString();
          placeValue = "'";
          if (o != null) {
            placeValue = new StringBuffer().append(placeValue).append( o.toString()).toString(); // <===  here `toString()` is called
          } else {
            placeValue = new StringBuffer().append(placeValue).append("<null>").toString();
          }
          placeValue = new StringBuffer().append(placeValue).append("'").toString();
          int index;
          index = message.indexOf(placeHolder);
          if (index >= 0) {
            // Only the first occurrence of each placeholder is replaced; a placeholder without a
            // matching argument stays literal.
            message = new StringBuffer().append(message.substring(0, index)).append(placeValue).append(message.substring(index + placeHolder.length())).toString();
          }
          ++n;
        }
      }
      sb.append(message);
      sb.append('\n');
      // Return formated logRecord string
      return sb.toString();
    }
  }


}
