package com.sap.engine.core.configuration.impl.utilities;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.exception.standard.SAPNumberFormatException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

public class KernelUtils {
  public static final String LINE_WRAP = System.getProperty("line.separator");
  private static final Location LOCATION = Location.getLocation(KernelUtils.class.getName(), "kernel.sda", "BC-JAS-COR");

  /**
   * Checks if given string contains "${" followed later by "}".
   *
   * @param str to be tested
   * @return true if arg is in dollars format
   */
  public static boolean isParamStr(String str) {
    int idx = str.indexOf("${");
    // The '}' must come after the "${". For example, "}${" is false.
    return idx != -1 && str.indexOf('}', idx + 1) != -1;
  }

  /**
   * Checks if given string is decimal/hexadecimal double
   *
   * @param str to be tested
   * @return true if arg is decimal/hexadecimal double
   */
  public static boolean isDouble(String str) {
    str = str.trim();

    // In hex notation, only a '.' marks a double. 'e' and 'E' are hex digits there, e.g. "0x1e"
    // stays an integer.
    if (str.startsWith("0x") || str.startsWith("0X")) {
      if (str.indexOf(".") != -1) {
        return true;
      }
    } else if (str.indexOf(".") != -1 || str.indexOf("e") != -1 || str.indexOf("E") != -1) {
      return true;
    }

    return false;
  }

  /**
   * Checks if given string contains value links
   *
   * @param str to be tested
   * @return true if arg contains value links
   */
  public static boolean containsValueLinks(String str) {
    int idx1 = str.indexOf("$link{");
    int idx2 = str.indexOf("$parent");

    // && binds tighter than ||, so any "$parent" counts, while "$link{" needs a later '}'. The
    // search starts at idx1 + 5, which is the '{' itself, so it finds the first '}' after
    // "$link{".
    return idx1 != -1 && str.indexOf('}', idx1 + 5) != -1 || idx2 != -1;
  }

  /**
   * Removes trailing white space from string. Returns null if the
   * argument is null.
   *
   * @param str to be trimmed
   * @return trimmed input line
   */
  public static String removeTrailingWhitespace(String str) {
    if (str == null) {
      return null;
    }

    boolean needToCut = false;

    int i = str.length() - 1;
    // This scans from the end. The first non-whitespace char either ends the cut or, if there was
    // no trailing whitespace, returns the original string.
    while (i > -1) {
      if (Character.isWhitespace(str.charAt(i))) {
        needToCut = true;
      } else if (needToCut) {
        return str.substring(0, i + 1);
      } else {
        return str;
      }
      i--;
    }

    // This is reached only for an empty or all-whitespace string.
    return "";
  }

  /**
   * Check for space at end of rhs value
   *
   * @param str to be tested
   * @return true if the last character is white space
   */
  public static boolean hasTrailingWhitespace(String str) {
    if (str != null && !str.equals("")) {
      char ch = str.charAt(str.length() - 1);
      return Character.isWhitespace(ch);
    } else {
      return false;
    }
  }

  /**
   * Returns stack trace of throwable cutting down header from printed data.
   *
   * @param t throwable
   */
  public static String getStackTraceWithoutFirstLine(Throwable t) {
    StringWriter writer = new StringWriter();
    PrintWriter wrapper  = new PrintWriter(writer);

    t.printStackTrace(wrapper);
    wrapper.flush();

    String traceString = writer.toString();
    // If LINE_WRAP is absent, indexOf gives -1 and the substring starts at LINE_WRAP.length() - 1,
    // cutting a leading fragment instead of a line.
    traceString = traceString.substring(traceString.indexOf(LINE_WRAP) + LINE_WRAP.length());

    return traceString;
  }

  /**
   * @param properties
   * @param name
   * @param allowNull
   * @return the boolean value stored in properties associated with the given name
   * @throws NullPointerException
   */
  public static Boolean getBooleanProperty(Properties properties, String name, boolean allowNull) throws NullPointerException {
    String string = properties.getProperty(name);
    if (string == null) {
      if (allowNull) {
        return null;
      } else {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] { name }); // textID = class_0008 value of property {0} cannot be null
      }
    }
    string = string.trim();
    // Only "true" and "false" are accepted, ignoring case and surrounding whitespace. Anything
    // else, such as "1" or "yes", throws.
    if ("true".equalsIgnoreCase(string)) {
      return Boolean.TRUE;
    } else if ("false".equalsIgnoreCase(string)) {
      return Boolean.FALSE;
    }
    throw new SAPNumberFormatException("com.sap.exception.standard_0016", new Object[] { string, name }); // textID = class_0016 value {0} of property {1} should be a boolean value i.e. true or false
  }

  /**
   * Gets the integer property.
   *
   * @param properties
   * @param name
   * @param min
   * @param max
   * @param allowNull
   *
   * @return integer property
   *
   * @throws NumberFormatException if the parameter is not a valid integer
   */
  public static Integer getIntegerProperty(Properties properties, String name, int min, int max, boolean allowNull) throws NumberFormatException, NullPointerException {
    String string = properties.getProperty(name);
    if (string == null) {
      if (allowNull) {
        return null;
      } else {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] { name }); // textID = class_0008 value of property {0} cannot be null
      }
    }

    Integer result;

    try {
      // Unlike the boolean getter, the value is not trimmed, so " 5" fails parsing.
      result = Integer.parseInt(string);
    } catch (NumberFormatException e) {
      throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] { string, name }); // textID = class_0019 value {0} of property {1} should be an integer
    }

    // min and max are inclusive bounds.
    if (result.intValue() < min) {
      throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] { name, min, result }); // textID = class_0009 value of property "{0}" must not be lower than {1}; however an attempt was made to set it to {2}
    }

    if (result.intValue() > max) {
      throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[] { name, max, result }); // textID = class_0010 value of property "{0}" must not exceed {1}; however an attempt was made to set it to {2}
    }

    return result;
  }

  public static Integer getIntegerProperty(Properties properties, String name, int min, int max, int defaultValue) throws NumberFormatException, NullPointerException {
    String string = properties.getProperty(name);
    if (string == null) {
      // The default is formatted and parsed like a stored value, so it is also checked against min
      // and max.
      string = "" + defaultValue;
    }

    Integer result;

    try {
      result = Integer.parseInt(string);
    } catch (NumberFormatException e) {
      throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] { string, name }); // textID = class_0019 value {0} of property {1} should be an integer
    }

    if (result.intValue() < min) {
      throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] { name, min, result }); // textID = class_0009 value of property "{0}" must not be lower than {1}; however an attempt was made to set it to {2}
    }

    if (result.intValue() > max) {
      throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[] { name, max, result }); // textID = class_0010 value of property "{0}" must not exceed {1}; however an attempt was made to set it to {2}
    }

    return result;
  }

  public static Integer getIntegerProperty(Properties properties, String name, boolean allowNull) throws NumberFormatException, NullPointerException {
    return getIntegerProperty(properties, name, Integer.MIN_VALUE, Integer.MAX_VALUE, allowNull);
  }

  public static Integer getIntegerProperty(Properties props, String propName, int defaultValue) {
    if (props != null && propName != null) {
      String prop = props.getProperty(propName);
      if (prop == null) {
        return defaultValue;
      } else {
        try {
          // A malformed value falls through to the default silently, with only a debug trace.
          return Integer.parseInt(prop);
        } catch (NumberFormatException nfe) {
          if (LOCATION.beDebug()) {
            SimpleLogger.trace(100, LOCATION, "KernelUtils.getIntegerProperty({0}, {1}, {2}) Property [{0}={3}]] is not convertible to Integer. Using default of [{4}]", new Object[] { props, propName, Integer.valueOf(defaultValue), prop, Integer.valueOf(defaultValue) });
          }
        }
      }
    }

    return defaultValue;
  }

  public static String getStringProperty(Properties properties, String name, int maxlength, boolean allowNull) throws NullPointerException {
    String string = properties.getProperty(name);
    if (string == null) {
      if (allowNull) {
        return null;
      } else {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] { name }); // textID = class_0008 value of property {0} cannot be null
      }
    }
    // A negative maxlength means no length limit, as used by the overload below.
    if (maxlength >= 0) {
      if (string.length() > maxlength) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0011", new Object[] { name, Integer.valueOf(maxlength), Integer.valueOf(string.length()), string }); // textID = class_0011 value of property "{0}" must not be longer than {1} characters; however an attempt was made to set it to ({2})"{3}" //$JL-LOG_PLAIN_PARAM$
      }
    }
    return string;
  }

  public static String getStringProperty(Properties properties, String name, boolean allowNull) throws NullPointerException {
    return getStringProperty(properties, name, -1, allowNull);
  }

  /**
   * Checks whether a sub-configuration of the given type may be created under a parent of the given type.
   * Type bits: 1 = PropertySheet, 2 = derived, 4 = indexed, 8 = indexed_sub.
   */
  public static void checkParentAndSubConfigTypes(int parentCfgType, int subCfgType, boolean allTypeChecks) throws ConfigurationException {
    // A PropertySheet parent (bit 1) only accepts PropertySheet children.
    if ((parentCfgType & 1) != 0 && (subCfgType & 1) == 0) {
      throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create a configuration which is not of type PropertySheet underneath a configuration from type PropertySheet." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
    }

    if ((parentCfgType & 2) != 0) {
      // Derived under derived is rejected only when allTypeChecks is set. Indexed or indexed_sub
      // under derived is always rejected.
      if (allTypeChecks && (subCfgType & 2) != 0) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create a derived configuration underneath a derived configuration." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      }
      if ((subCfgType & 4) != 0 || (subCfgType & 8) != 0) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create an indexed configuration underneath a derived configuration." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      }
    }

    // Derived can never be combined with indexed (4) or indexed_sub (8) in one type.
    if ((subCfgType & 2) != 0 && (subCfgType & (4 | 8)) != 0) {
      throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create a configuration that is indexed/indexed_sub AND derived." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
    }

    if ((parentCfgType & 4) != 0 || (parentCfgType & 8) != 0) {
      if ((subCfgType & 4) != 0) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create an indexed configuration underneath an indexed/indexed_sub configuration." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      }
      if ((subCfgType & 2) != 0) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create a derived configuration underneath a configuration of type indexed/indexed_sub." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      }
    }

    // With allTypeChecks, indexed_sub cannot be created at all. Without it, the parent must be
    // indexed or indexed_sub.
    if ((subCfgType & 8) != 0) {
      if (allTypeChecks) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create an indexed-sub configuration." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      } else if ((parentCfgType & 4) == 0 && (parentCfgType & 8) == 0) {
        throw new ConfigurationException("kernel_1500", new Object[] { "It is not possible to create an indexed-sub configuration if the parent is not indexed or not indexed_sub." }); // textID = class_ConfigurationManagementException_1500 Innoperable configuration state after an exception occured: {0}
      }
    }
  }

  /**
   * Adds the inherited (or forced) flags from the linked config. Note that only the inheritable flags are added + forced flags.
   *
   * @return the given flags combined with the inherited flags
   */
  public static int addInheritedFlags(int flags, int linkedFlags) {
    // Only bits 0x10, 4 and 1 of linkedFlags are inherited. For example, flags 2 with linkedFlags
    // 0x1F give 0x17.
    return flags | (linkedFlags & 0x10) | (linkedFlags & 4) | (linkedFlags & 1);
  }

  /**
   * Adds possible default properties and updates the "rdbms.connection", "rdbms.maximum_connections", "rdbms.initial_connections" properties.
   */
  public static void enhanceProperties(Properties props) {
    Properties systemProfile = Environment.getInstance().getSystemProfile();

    // Each default is set only when the property is absent, so explicit values always win. Values
    // derived from the system profile need its key to be present.
    if (props.get("rdbms.connection") == null && systemProfile.containsKey("SYSTEM_NAME")) {
      props.put("rdbms.connection", "jdbc/pool/" + systemProfile.getProperty("SYSTEM_NAME"));
    }

    if (props.get("system.name") == null && systemProfile.containsKey("SYSTEM_NAME")) {
      props.put("system.name", systemProfile.getProperty("SYSTEM_NAME"));
    }

    if (props.get("secstorefs.keyfile") == null && systemProfile.containsKey("SYS_GLOBAL_DIR")) {
      props.put("secstorefs.keyfile", systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/data/SecStore.key");
    }

    if (props.get("secstorefs.lib") == null && systemProfile.containsKey("SYS_GLOBAL_DIR")) {
      props.put("secstorefs.lib", systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/lib");
    }

    if (props.get("secstorefs.secfile") == null && systemProfile.containsKey("SYS_GLOBAL_DIR")) {
      props.put("secstorefs.secfile", systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/data/SecStore.properties");
    }

    if (props.get("rdbms.driverLocation") == null && systemProfile.containsKey("DB_DRIVER_LOCATION")) {
      props.put("rdbms.driverLocation", systemProfile.getProperty("DB_DRIVER_LOCATION"));
    }

    // The connection counts get fixed defaults of 1 and 5, regardless of the system profile.
    if (props.get("rdbms.initial_connections") == null) {
      props.put("rdbms.initial_connections", "1");
    }

    if (props.get("rdbms.maximum_connections") == null) {
      props.put("rdbms.maximum_connections", "5");
    }
  }

  /**
   * Removes a leading and a trailing double quote from the string. If the string contains a quote,
   * white space on both sides is trimmed first.
   *
   * @param quotedString the string, may be null
   * @return the string without the surrounding quotes, or null if the argument is null
   */
  public static String removeLeadingAndTrailingQuotes(String quotedString) {
    if (quotedString == null) {
      return null;
    }

    // A string without any quote is returned untrimmed. Trimming happens only once a quote is
    // present.
    if (quotedString.indexOf("\"") == -1) {
      return quotedString;
    }

    String temp = quotedString.trim();

    // At most one quote is removed at each end, and each end independently. So an unbalanced
    // "\"abc" becomes "abc".
    if (temp.startsWith("\"")) {
      temp = temp.substring(1);
    }

    if (temp.endsWith("\"")) {
      temp = temp.substring(0, temp.length() - 1);
    }

    return temp;
  }

  /*
   * Splits the location at the path separator and keeps only the paths that exist.
   *
   * @param location String the list of paths
   *
   * @return String[] the existing paths, or null if there are none
   */
  public static String[] getValidPathsFromLocation(String location) {
    // Empty tokens are skipped by StringTokenizer. Each entry is trimmed and unquoted before the
    // existence check.
    StringTokenizer tokenizer = new StringTokenizer(location, File.pathSeparator);
    ArrayList<String> names = new ArrayList<String>();
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken().trim();
      nextToken = removeLeadingAndTrailingQuotes(nextToken);
      File f = new File(nextToken);
      if (f.exists()) {
        names.add(nextToken);
      } else if (LOCATION.beDebug()) {
        SimpleLogger.trace(100, LOCATION, "Path [{0}] from property [rdbms.driverLocation] is not valid", new Object[] { nextToken });
      }
    }

    // This returns null, not an empty array, when no path exists, so callers must check for null.
    if (names.size() > 0) {
      return names.toArray(new String[names.size()]);
    } else {
      return null;
    }
  }

  /**
   * Removes the trailing "/" or "\" from a string if present.
   */ 
  public static String removeTrailingSlashOrBackslash(String str) {
    // Only one trailing separator is removed. For example, "a//" becomes "a/".
    if (str != null && !str.equals("") && (str.endsWith("/") || str.endsWith("\\"))) {
      str = str.substring(0, str.length() - 1);
    }

    return str;
  }

}
