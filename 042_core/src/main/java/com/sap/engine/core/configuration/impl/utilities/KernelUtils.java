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

    /**
     * Taken from the running JVM, so stack-trace splitting below matches the separator
     * printStackTrace writes on this platform.
     */
    public static final String LINE_WRAP = System.getProperty("line.separator");

    private static final Location LOCATION =
            Location.getLocation(KernelUtils.class.getName(), "kernel.sda", "BC-JAS-COR");

    /**
     * Checks if is a parameter string, i.e. contains start and end terminals.
     * @param value - an <code>String</code> to be checked
     * @return <code>boolean</code> that represents if is a parameter string of not
     */
    public static boolean isParamStr(String value){
        int idx = value.indexOf("${");
        // The closing brace is searched only after "${", so "}${" alone is not a parameter string.
        // A null value throws NullPointerException.
        return (idx != -1 && value.indexOf('}', idx + 1) != -1);
    }
    
    /**
     * Checks if is <code>double</code> number.
     * @param value - to be checked
     * @return <code>boolean</code> true or false
     */
    public static boolean isDouble(String value) {
        value = value.trim();
        // For hex literals only a dot marks a floating value, because 'e' and 'E' are valid hex
        // digits, e.g. "0x1E" is not double but "0x1.8p1" is. Leading and trailing blanks are
        // ignored.
        if (value.startsWith("0x") || value.startsWith("0X")) {
            if (value.indexOf(".") != -1) {
                return true;
            }
        } else {
            if (value.indexOf(".") != -1 || value.indexOf("e") != -1
                || value.indexOf("E") != -1) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks is there a string containing terminal characters, 
     * that represent start and end links <code>$link{ }</code>.
     * @param value - an <code>String</code> to be checked 
     * @return <code>boolean</code> that represent if there is a destination value containing 
     * links <code>$link{ }</code> or <code>$parent</code>.
     */
    public static boolean containsValueLinks(String value) {
        int idx = value.indexOf("$link{");
        int idx2 = value.indexOf("$parent");
        // The brace search starts at idx + 5, i.e. on the '{' of "$link{", so the '}' must come
        // after it. Any "$parent" counts on its own, with no closing brace needed.
        return (idx != -1 && value.indexOf('}', idx + 5) != -1)
            || (idx2 != -1);
    }
    
    /**
     * Removes whitespace from string end.
     * @param str <code>String</code> to remove whitespaces
     * @return <code>String</code> without whitespaces at the end
     */
    public static String removeTrailingWhitespace(String str) {
        if (str == null) {
            return null;
        } else {
            boolean needToCut = false;
            // Scans back from the end; the first non-whitespace char decides the cut. A string of
            // only whitespace, or an empty string, yields "".
            for (int i = str.length() - 1; i > -1; --i) {
                if (Character.isWhitespace(str.charAt(i))) {
                    needToCut = true;
                } else {
                    if (needToCut) {
                        return str.substring(0, i + 1);
                    } else {
                        return str;
                    }
                }
            }
            return "";
        }
    }
    
    /**
     * Checks if the specified <code>String</code> has a whitespace at the end.
     * @param str <code>String</code> containing the characters, which are checked if any of
     *            them are whitespaces
     * @return <code>boolean</code> <code>true</code> or <code>false</code>, whether the argument
     *          has whitespace at the end or not respectively
     */
    public static boolean hasTrailingWhitespace(String str) {
        // Null and "" both give false, so charAt is never called on an empty string.
        if ((str == null) || str.equals("")) {
            return false;
        } else {
            char ch = str.charAt(str.length() - 1);
            return Character.isWhitespace(ch);
        }
    }

    /**
     * <p>Returns the stack trace of the throwable without the first line (the throwable 
     * exception class and message).</p>
     * 
     * @param t The <code>Throwable</code> object, whose stack trace is needed.
     * 
     * @return the stack trace of the <code>Throwable</code> without the first line.
     */
    public static String getStackTraceWithoutFirstLine(Throwable t) {
        StringWriter writer = new StringWriter();
        // The PrintWriter must be flushed before reading the StringWriter, else buffered trace
        // text could be missing.
        PrintWriter wrapper = new PrintWriter(writer);
        t.printStackTrace(wrapper);
        wrapper.flush();
        String traceString = writer.toString();
        // If LINE_WRAP is not found, indexOf gives -1 and the substring starts at
        // LINE_WRAP.length() - 1, cutting the leading chars of the first line rather than a whole
        // line. A trace printed with a different line ending than line.separator falls into this
        // case.
        traceString = traceString.substring(traceString.indexOf(LINE_WRAP) + LINE_WRAP.length());
        return traceString;
    }

    /**
     * <p>Gets the boolean value of a property from a <code>Properties</code> object.
     * If the specified name is not found, an <code>IllegalArgumentException</code>
     * is thrown unless <code>allowNull</code> is <code>true</code>.</p>
     * 
     * @param properties The <code>Properties</code> object, containing the requested 
     * property entry.
     * @param name The <code>String</code>, the key of the property entry, that is
     * looked for.
     * @param allowNull If <code>true</code>, and the requested property is not 
     * found in the <code>Properties</code> object, <code>null</code> will be returned.
     * If <code>false</code> is passed, and the requested property is not found,
     * an <code>IllegalArgumentException</code> will be thrown.
     *  
     * @return the boolean value of the requested property,
     * or <code>null</code> if no property was found with the specified
     * key and <code>allowNull</code> == true.
     * 
     * @throws NumberFormatException if the value of the property is not a string
     * "true" or "false".
     * @throws IllegalArgumentException if the required property was not found
     * and <code>allowNull</code> == false.
     */
    public static Boolean getBooleanProperty(Properties properties,
        String name,
        boolean allowNull) throws NullPointerException {
      String string = properties.getProperty(name);
      if (string == null) {
        if (allowNull) {
          return null;
        }
        // Missing key with allowNull false is an illegal argument, not a format error; a value
        // present but not "true"/"false" (case and surrounding blanks ignored) throws the number
        // format exception below.
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {name});
      }
      string = string.trim();
      if ("true".equalsIgnoreCase(string)) {
        return Boolean.TRUE;
      }
      if ("false".equalsIgnoreCase(string)) {
        return Boolean.FALSE;
      }
      throw new SAPNumberFormatException("com.sap.exception.standard_0016", new Object[] {string, name});
    }
    
    /**
     * <p>Gets the integer value of a property from a <code>Properties</code> object.</p>
     * 
     * @param properties The <code>Properties</code> object, containing the requested 
     * property entry.
     * @param name The <code>String</code>, the key of the property entry, that is
     * looked for.
     * @param min The minimal value that can be contained in the requested property.
     * @param max The maximal value that can be contained in the requested property.
     * @param allowNull If <code>true</code>, and the requested property is not 
     * found in the <code>Properties</code> object, <code>null</code> will be returned.
     * If <code>false</code> is passed, and the requested property is not found,
     * an <code>IllegalArgumentException</code> will be thrown.
     *  
     * @return the integer value of the requested property,
     * or <code>null</code> if no property was found with the specified
     * key and <code>allowNull</code> == true.
     * 
     * @throws NumberFormatException if the value of the property is not an integer number.
     * @throws IllegalArgumentException if the required property was not found
     * and <code>allowNull</code> == false, or if the value is greater than the
     * <code>max</code> value or less than the <code>min</code> value.
     */
    public static Integer getIntegerProperty(Properties properties,
        String name,
        int min,
        int max,
        boolean allowNull) throws NumberFormatException, NullPointerException {
      // Unlike getBooleanProperty, the value is not trimmed, so " 5" fails to parse and throws the
      // format exception.
      String string = properties.getProperty(name);
      if (string == null) {
        if (allowNull) {
          return null;
        }
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {name});
      }
      Integer result;
      try {
        result = Integer.parseInt(string);
      } catch (NumberFormatException e) {
        throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] {string, name});
      }
      // Range bounds are inclusive: a value equal to min or max is accepted.
      if (result < min) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] {name,
            min, result});
      }
      if (result > max) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[] {name,
            max, result});
      }
      return result;
    }

    /**
     *
     * @param properties
     * @param name
     * @param min
     * @param max
     * @param defaultValue used when the property is not present
     * @return an Integer object
     * @throws NumberFormatException if the value of the property is not an integer number
     * @throws IllegalArgumentException if the value is greater than the <code>max</code>
     * value or less than the <code>min</code> value
     */
    public static Integer getIntegerProperty(Properties properties,
        String name,
        int min,
        int max,
        int defaultValue) throws NumberFormatException, NullPointerException {
      String string = properties.getProperty(name);
      if (string == null) {
          // The default goes through the same parse and min/max checks as a stored value, so a
          // default outside [min, max] throws.
          string = defaultValue + "";
      }
      Integer result;
      try {
        result = Integer.parseInt(string);
      } catch (NumberFormatException e) {
        throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[] {string, name});
      }
      if (result < min) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] {name,
            min, result});
      }
      if (result > max) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[] {name,
            max, result});
      }
      return result;
    }

    /**
     * <p>Gets the integer value of a property from a <code>Properties</code> object.</p>
     *
     * @param properties The <code>Properties</code> object, containing the requested
     * property entry.
     * @param name The <code>String</code>, the key of the property entry, that is
     * looked for.
     * @param allowNull If <code>true</code>, and the requested property is not
     * found in the <code>Properties</code> object, <code>null</code> will be returned.
     * If <code>false</code> is passed, and the requested property is not found,
     * an <code>IllegalArgumentException</code> will be thrown.
     *
     * @return the integer value of the requested property,
     * or <code>null</code> if no property was found with the specified
     * key and <code>allowNull</code> == true.
     *
     * @throws NumberFormatException if the value of the property is not an integer number.
     * @throws IllegalArgumentException if the required property was not found
     * and <code>allowNull</code> == false.
     */
    public static Integer getIntegerProperty(Properties properties,
        String name,
        boolean allowNull) throws NumberFormatException, NullPointerException {
      // Full int range, so only a missing key or an unparsable value can fail.
      return getIntegerProperty(properties, name, Integer.MIN_VALUE, Integer.MAX_VALUE, allowNull);
    }

    /**
     * <p>Gets the integer value of a property from a <code>Properties</code> object.</p>
     *
     * @param properties if null, the default value is returned
     * @param name if null, the default value is returned
     * @param defaultValue
     *
     * @return the integer value of the requested property,
     * or the default value if no property was found with the specified name
     * or if the property did not represent an integer in string form
     */
    public static Integer getIntegerProperty(Properties properties,
        String name,
        int defaultValue) {
      // This overload never throws for bad input: null arguments, a missing key and an unparsable
      // value all return defaultValue.
      if (properties == null || name == null) {
          return defaultValue;
      }
      String prop = properties.getProperty(name);
      if (prop == null) {
          return defaultValue;
      }
      try {
          return Integer.parseInt(prop);
      } catch (NumberFormatException nfe) {
          // The failed value is traced only when debug tracing is on; otherwise the fallback is
          // silent.
          if (LOCATION.beDebug()) {
              SimpleLogger.trace(100,
                  LOCATION,
                  "KernelUtils.getIntegerProperty({0}, {1}, {2}) Property [{0}={3}]] is not convertible to Integer. Using default of [{4}]",
                  new Object[]{properties, name, defaultValue, prop, defaultValue});
          }
      }
      return defaultValue;
    }

    /**
     * <p>Gets the String value of a property from a <code>Properties</code> object.</p>
     *
     * @param properties The <code>Properties</code> object, containing the requested
     * property entry.
     * @param name The <code>String</code>, the key of the property entry, that is
     * looked for.
     * @param maxlength The maximal allowed length of the value; a negative value means no limit.
     * @param allowNull If <code>true</code>, and the requested property is not
     * found in the <code>Properties</code> object, <code>null</code> will be returned.
     * If <code>false</code> is passed, and the requested property is not found,
     * an <code>IllegalArgumentException</code> will be thrown.
     *
     * @return the String value of the requested property,
     * or <code>null</code> if no property was found with the specified
     * key and <code>allowNull</code> == true.
     *
     * @throws IllegalArgumentException if the required property was not found
     * and <code>allowNull</code> == false OR if the length of the String value of the property 
     * is longer than the passed maxlength parameter.
     */
    public static String getStringProperty(Properties properties,
        String name,
        int maxlength,
        boolean allowNull) throws NullPointerException {
      String string = properties.getProperty(name);
      if (string == null) {
        if (allowNull) {
          return null;
        }
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[] {name});
      }
      // A negative maxlength disables the length check; maxlength 0 allows only "".
      if (maxlength >= 0 && string.length() > maxlength) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0011",
            new Object[] {name, maxlength, string.length(), string});
      }
      return string;
    }

    /**
     * <p>Gets a property, that is a String with any length.</p>
     *
     * @param properties The <code>Properties</code> object, containing the requested
     * property entry.
     * @param name The <code>String</code>, the key of the property entry, that is
     * looked for.
     * @param allowNull If <code>true</code>, and the requested property is not
     * found in the <code>Properties</code> object, <code>null</code> will be returned.
     * If <code>false</code> is passed, and the requested property is not found,
     * an <code>IllegalArgumentException</code> will be thrown.
     *
     * @return the String value of the requested property,
     * or <code>null</code> if no property was found with the specified
     * key and <code>allowNull</code> == true.
     *
     * @throws IllegalArgumentException if the required property was not found
     * and <code>allowNull</code> == false.
     */
    public static String getStringProperty(Properties properties,
        String name,
        boolean allowNull) throws NullPointerException {
      // Passes -1 so no length limit applies.
      return getStringProperty(properties, name, -1, allowNull);
    }

    /**
     * <p>Integrity and compatibility check between the cfgType of the parent and sub 
     * configurations.</p>
     *
     * <p>This method throws a <code>ConfigurationException</code> for each configuration type, 
     * in which there is no possibility to create a sub configuration of type <code>subType</code> 
     * underneath a configuration of type parentType. The types used as parameters are binary 
     * coded types: {PROPERTY_SHEET, DERIVED, INDEXED, INDEXED_SUB} and every configuration type is 
     * a sum of one of more of these types.</p>
     *
     * <p>Creation of a derived configuration underneath a derived configuration is possible 
     * if the <code>allTypeChecks</code> parameter resolves to <code>false</code>.</p>
     *
     * @param parentCfgType The <code>int</code>, parent's configuration type.
     * @param subCfgType The <code>int</code>, sub configuration's type.
     * @param allTypeChecks The <code>boolean</code>, which is <code>true</code> in situations like 
     * creating a sub configuration, and <code>false</code> in situations which are invoked by 
     * <code>IModification</code> interface's methods <code>isChildAdditionPossible()</code> 
     * and <code>isChildDeletionPossible()</code>.
     *
     * @throws ConfigurationException if there is an error in the configuration type combination
     * between parent and sub configuration, and there is no way to add a sub configuration of a given sub 
     * configuration's type to a configuration of a given parent configuration's type.
     */
    public static void checkParentAndSubConfigTypes(int parentCfgType,
        int subCfgType,
        boolean allTypeChecks) throws ConfigurationException {
      // type bits: 1 = property sheet, 2 = derived, 4 = indexed, 8 = indexed_sub
      if ((parentCfgType & 1) != 0) {
        // A property sheet parent (bit 1) accepts only children that also carry bit 1, e.g. parent
        // 1 with child 4 throws, child 5 (1|4) passes unless a later rule rejects it.
        if ((subCfgType & 1) == 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
            + "to create a configuration which is not of type PropertySheet "
            + "underneath a configuration from type PropertySheet."});
        }
      }
      if ((parentCfgType & 2) != 0) {
        // Derived under derived is refused only when allTypeChecks is true; the indexed checks
        // that follow apply in both modes.
        if (allTypeChecks) {
          if ((subCfgType & 2) != 0) {
            throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
              + "to create a derived configuration underneath a derived configuration."});
          }
        }
        if ((subCfgType & 4) != 0 || (subCfgType & 8) != 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
            + "to create an indexed configuration underneath a derived configuration."});
        }
      }
      // Applies whatever the parent is: a type with bit 2 set plus bit 4 or 8 is invalid on its
      // own, e.g. 2|4 = 6 or 2|8 = 10 always throws.
      if ((subCfgType & 2) != 0) {
        if ((subCfgType & 4) != 0 || (subCfgType & 8) != 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
            + "to create a configuration that is indexed/indexed_sub AND derived."});
        }
      }
      // Bits 4 and 8 on the parent are treated the same here; a child may still carry bit 8 and is
      // then checked by the last rule.
      if ((parentCfgType & 4) != 0 || (parentCfgType & 8) != 0) {
        if ((subCfgType & 4) != 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
            + "to create an indexed configuration underneath an indexed/indexed_sub configuration."});
        }
        if ((subCfgType & 2) != 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not possible "
            + "to create a derived configuration underneath a configuration of type "
            + "indexed/indexed_sub."});
        }
      }
      // With allTypeChecks true, bit 8 in the child type is always rejected, whatever the parent;
      // only the isChildAdditionPossible()/isChildDeletionPossible() style checks get to the
      // parent test below.
      if ((subCfgType & 8) != 0) {
        if (allTypeChecks) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not "
            + "possible to create an indexed-sub configuration."});
        }
        // Reached only when allTypeChecks is false, because the allTypeChecks branch just above
        // always throws; an indexed-sub child then needs a parent with the indexed (4) or
        // indexed_sub (8) bit.
        if ((parentCfgType & 4) == 0 && (parentCfgType & 8) == 0) {
          throw new ConfigurationException("kernel_1500", new Object[] {"It is not "
            + "possible to create an indexed-sub configuration if the parent is "
            + "not indexed or not indexed_sub."});
        }
      }
    }

    /**
     * Local bits are kept unchanged; only bits 0x10, 4 and 1 are copied from linkedFlags and OR-ed
     * in, so an inherited bit is never cleared. Example: local 2, linked 0x1F gives 2|0x10|4|1 =
     * 0x17.
     */
    public static int addInheritedFlags(int localFlags, int linkedFlags) {
        // inherit the 0x10, 4 and 1 flag bits from the linked configuration
        return localFlags | (linkedFlags & 0x10)
                | (linkedFlags & 4)
                | (linkedFlags & 1);
    }

    /**
     * Only fills keys that are absent; values already in props are never overwritten. Keys derived
     * from SYSTEM_NAME, SYS_GLOBAL_DIR or DB_DRIVER_LOCATION stay unset when the system profile
     * lacks that entry.
     */
    public static void enhanceProperties(Properties props) {
        Properties systemProfile = Environment.getInstance().getSystemProfile();

        // check rdbms.connection
        if (props.get("rdbms.connection") == null) {
            if (systemProfile.containsKey("SYSTEM_NAME")) {
                // Example: SYSTEM_NAME "ABC" gives "jdbc/pool/ABC".
                props.put("rdbms.connection", "jdbc/pool/" + systemProfile.getProperty("SYSTEM_NAME"));
            }
        }

        // check system name
        if (props.get("system.name") == null) {
            if (systemProfile.containsKey("SYSTEM_NAME")) {
                props.put("system.name", systemProfile.getProperty("SYSTEM_NAME"));
            }
        }

        // check secstorefs.keyfile
        if (props.get("secstorefs.keyfile") == null) {
            if (systemProfile.containsKey("SYS_GLOBAL_DIR")) {
                props.put("secstorefs.keyfile",
                    systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/data/SecStore.key");
            }
        }

        // check secstorefs.lib
        if (props.get("secstorefs.lib") == null) {
            if (systemProfile.containsKey("SYS_GLOBAL_DIR")) {
                props.put("secstorefs.lib", systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/lib");
            }
        }

        // check secstorefs.secfile
        if (props.get("secstorefs.secfile") == null) {
            if (systemProfile.containsKey("SYS_GLOBAL_DIR")) {
                props.put("secstorefs.secfile",
                    systemProfile.getProperty("SYS_GLOBAL_DIR") + "/security/data/SecStore.properties");
            }
        }

        // check rdbms.driverLocation
        if (props.get("rdbms.driverLocation") == null) {
            if (systemProfile.containsKey("DB_DRIVER_LOCATION")) { 
                props.put("rdbms.driverLocation", systemProfile.getProperty("DB_DRIVER_LOCATION"));
            }
        }

        // check rdbms.initial_connections and rdbms.maximum_connections
        // are they set by user

        if (props.get("rdbms.initial_connections") == null) {
            // Connection pool defaults of 1 initial and 5 maximum are set unconditionally when
            // absent, without reading the system profile.
            props.put("rdbms.initial_connections", "1");
        }

        if (props.get("rdbms.maximum_connections") == null) {
            props.put("rdbms.maximum_connections", "5");
        }
    }

    public static String removeLeadingAndTrailingQuotes(String quotedString) {
        if (quotedString == null) {
            return null;
        }
        // Strings with no quote are returned untrimmed; only quoted input is trimmed. Each end
        // loses at most one quote, e.g. " \"\"a\" " becomes "\"a".
        if (quotedString.indexOf("\"") == -1) {
            return quotedString;
        }
        String temp = quotedString.trim();
        // A single lone quote "\"" becomes "" after this step, and the end check then has nothing
        // to strip.
        if (temp.startsWith("\"")) {
            temp = temp.substring(1);
        }
        if (temp.endsWith("\"")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    public static String[] getValidPathsFromLocation(String location) {
        // Splits on the platform path separator; empty segments are skipped by StringTokenizer.
        // Paths that do not exist are dropped.
        StringTokenizer tokenizer = new StringTokenizer(location, File.pathSeparator);
        ArrayList<String> names = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken().trim();
            nextToken = removeLeadingAndTrailingQuotes(nextToken);
            File f = new File(nextToken);
            if (f.exists()) {
                names.add(nextToken);
            } else if (LOCATION.beDebug()) {
                SimpleLogger.trace(100, LOCATION, "Path [{0}] from property [rdbms.driverLocation] is not valid",
                    new Object[]{nextToken});
            }
        }
        // Returns null, not an empty array, when no path exists, so callers must check for null.
        if (names.size() > 0) {
            return names.toArray(new String[names.size()]);
        }
        return null;
    }

    public static String removeTrailingSlashOrBackslash(String str) {
        if (str == null || str.equals("")) {
            return str;
        }
        // Removes only one trailing separator, e.g. "a//" becomes "a/".
        if (str.endsWith("/") || str.endsWith("\\")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

}
