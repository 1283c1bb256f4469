package com.sap.engine.bootstrap.descriptors;

import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.hash.Index;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class is data descriptor for a CFS file set. It parses and holds the attributes of the files
 * that require special processing when file synchronizing.
 */
public class CFSDescriptor {

  /**
   * Holds the substitution and permission settings for one file set, parsed from
   * name-to-attribute-list properties.
   */
  public final String fileSetId;
  public final String description;
  public boolean componentIsTool;
  /**
   * Lets descriptors be chained into a list.
   */
  public CFSDescriptor next; // for system use
  /**
   * Set once in the constructor from the tool flag and whether any substitution entries were
   * parsed.
   */
  public String substitutionType; // can be "normal", "tool" or "list" 

    /** This Properties holds files that should be substituted with instance name information. Maps file name to 
   * "true", "false" or "escape" telling whether and how the file should be substituted.*/
  public Properties filesToSubstitute = new Properties();

  /** This Properties holds files that should have a special permission set. Maps file name to expected permissions. The
   * properties parsed from component descriptor contain octal encoded permission value. Please keep this in mind when
   * analyzing properties objects that hold permission values.*/
  public Properties filesToSetAttributes = new Properties();

  /**Indicates that the index has to be regenerated.*/
  private static boolean regenerateIndex = false;
  
  private static final String SUBSTITUTE_ATTRIBUTE = "substitute";
  private static final String PERMISSIONS_ATTRIBUTE = "permissions";
  private static final String PLATFORM_ATTRIBUTE = "platform";
  private static final String UNICODE_ATTRIBUTE = "unicode";
  public static final String YES = "yes";
  public static final String TRUE = "true";
  public static final String NO = "no";
  public static final String ESCAPE = "escape";
  public static final String FALSE = "false";
  public static final String UNICODE = "uc";
  public static final String NON_UNICODE = "nuc";

  /**
   * Creates a new CFS descriptor entry.
   *
   * @param fileSetId
Id of the cfs entry
   * @param componentName
Name of the component
   * @param fileSetName
Name of the file set
   * @param tool
Indicates whether the CFS component is a tool
   * @param files
Properties that specify special files
   */
  public CFSDescriptor(String fileSetId, String componentName, String fileSetName, boolean tool, java.util.Properties files) {
    this.fileSetId = fileSetId;
    this.description = getDesciptiveString(fileSetId, componentName, fileSetName);
    this.componentIsTool = tool;

    if (files != null) {
      // A non-empty file list overrides a tool flag, since a tool does not take a substitution
      // list.
      if (!files.keySet().isEmpty()) {
        if (componentIsTool) {
          Logger.log(400, "ASJ.boostrp.000101", "         CFS {0} is not a tool; it has substitution file list", new Object[]{this.description});
          this.componentIsTool = false;
        }
      } else {
        Logger.log(400, "ASJ.boostrp.000102", "         Substitution list for {0} is empty", new Object[]{this.description});
      }
    }

    // Must run before substitutionType is set, because that depends on filesToSubstitute being
    // filled.
    if (files != null) {
      // parsing information for files that require special processing
      parseFileAttributes(files);
    }

    this.substitutionType = (componentIsTool) ? "tool" : "normal";
    // "list" wins over "tool" and "normal" whenever any file was parsed, whether marked true,
    // false or escape.
    if (!filesToSubstitute.isEmpty()) {
      this.substitutionType = "list";
    }
  }

  /**
   * Creates a descriptive string of the type "file set [fileSetName] with id [fileSetId] from component [componentName]"
   * or "file set with id [fileSetId] in CFS data configurations".
   *
   * @param fileSetId
   *           Id of the cfs entry
   * @param componentName
   *           Name of the component
   * @param fileSetName
   *           Name of the file set
   * @return A descriptive string for the description entry
   */
  public static String getDesciptiveString(String fileSetId, String componentName, String fileSetName) {
    // Both component and file set names are needed; if either is null the short data-configuration
    // form is used.
    if (componentName != null && fileSetName != null) {
      return "file set [" + fileSetName + "] with id [" + fileSetId + "] from component [" + componentName + "]";
    }

    return "file set with id [" + fileSetId + "] in CFS data configurations";
  }

  /**
   * Parses information about special files, given as file name mapped to a list of attributes in the form
   * <name:value,name:value>, and stores the parsed information in the Properties objects of this class.
   *
   * @param files
   *           Properties that specify special files
   */
  private void parseFileAttributes(Properties files) {
    if (Logger.location.beDebug()) {
      Logger.log(100, "ASJ.boostrp.000103", "      Parsing attributes for entries [{0}]", new Object[]{files});
    }

    String value;
    String[] attributes, keyValue;
    Enumeration enumFilesToSubstitute = files.keys();
    String key;
    while (enumFilesToSubstitute.hasMoreElements()) {
      try {

        key = (String)enumFilesToSubstitute.nextElement();
        value = files.getProperty(key);
        // Both separator styles are mapped to the platform one and one leading separator is
        // dropped, so "/a\b" and "a/b" give the same key.
        key = key.replace('\\', File.separatorChar).replace('/', File.separatorChar);
        if (key.startsWith(File.separator)) {
          key = key.substring(1);
        }
        if (Logger.location.beDebug()) {
          Logger.log(100, "ASJ.boostrp.000104", "         Starting to parse metadata for [{0}] entry", new Object[]{key});
        }
        // An entry without attributes is always substituted.
        if (value == null || value.length() == 0) {
          // we have old format of the CFS descriptor - we should substitute included files
          Logger.log(400, "ASJ.boostrp.000008", "         Old format descriptor of {0} found; file [{1}] will be substituted", new Object[]{this.description, key});
          filesToSubstitute.setProperty(key, "true");
          continue;
        }

        if (Logger.location.beDebug()) {
          Logger.log(100, "            Attributes: [" + value + ']');
        }

        // parsing the metadata for a specific file
        attributes = value.split(",");
        // String.split never returns an empty array for a non-empty input, so this branch is not
        // reached in practice.
        if (attributes.length == 0) {
          Logger.log(400, "ASJ.boostrp.000009", "         Invalid attribute list syntax: [{0}] for {1}", new Object[]{value, this.description});
          continue;
        }
        for (String attribute : attributes) {
          // Values containing ':' split into more than two parts and are reported as bad syntax.
          keyValue = attribute.trim().split(":");
          if (keyValue.length == 2) {
            if (Logger.location.beDebug()) {
              Logger.log(100, "            Attribute [" + keyValue[0] + "] has value [" + keyValue[1] + "]");
            }
            // we have correct attribute syntax - we should store attribute values
            if (keyValue[0].equalsIgnoreCase(SUBSTITUTE_ATTRIBUTE)) {
              if (keyValue[1].equalsIgnoreCase(YES) || keyValue[1].equalsIgnoreCase(TRUE)) {
                if (Logger.location.beDebug()) {
                  Logger.log(100, "            Entry will be substituted");
                }
                filesToSubstitute.setProperty(key, "true");
              } else if (keyValue[1].equalsIgnoreCase(NO) || keyValue[1].equalsIgnoreCase(FALSE)) {
                if (Logger.location.beDebug()) {
                  Logger.log(100, "            Entry will not be substituted");
                }
                filesToSubstitute.setProperty(key, "false");
              } else if (keyValue[1].equalsIgnoreCase(ESCAPE)) {
                if (Logger.location.beDebug()) {
                  Logger.log(100, "            Entry will be substituted with escape characters");
                }
                filesToSubstitute.setProperty(key, "escape");
              } else {
                Logger.log(400, "ASJ.boostrp.000010", "         Invalid attribute value [{0}] for {1}", new Object[]{Arrays.toString(keyValue), this.description});
              }
            } else if (keyValue[0].equalsIgnoreCase(PERMISSIONS_ATTRIBUTE)) {
              try {
                // checking if the syntax is correct
                // the value has to be in octal format
                Integer.parseInt(keyValue[1], 8);
                if (Logger.location.beDebug()) {
                  Logger.log(100, "            Entry permissions [" + keyValue[1] + ']');
                }
                filesToSetAttributes.setProperty(key, keyValue[1]);
              } catch (NumberFormatException nfe) {
                Logger.log(400, "ASJ.boostrp.000011", "         Invalid attribute value [{0}] for {1}", new Object[]{Arrays.toString(keyValue), this.description});
              }
            } else if (keyValue[0].equalsIgnoreCase(PLATFORM_ATTRIBUTE) || keyValue[0].equalsIgnoreCase(UNICODE_ATTRIBUTE)) {
              // at the moment we just skip this attributes
            } else {
              if (Logger.location.beDebug()) {
                Logger.log(100, "            Entry platform data [" + keyValue[1] + ']');
              }
              Logger.log(400, "ASJ.boostrp.000012", "         Invalid attribute value [{0}] for {1}", new Object[]{Arrays.toString(keyValue), key, this.description});
            }
          } else {
            Logger.log(400, "ASJ.boostrp.000013", "         Invalid attribute syntax [{0}] for {1}", new Object[]{Arrays.toString(keyValue), this.description});
          }
        }
        // Files whose substitute value is missing or invalid default to "true".
        if (!filesToSubstitute.containsKey(key)) {
          if (Logger.location.beDebug()) {
            Logger.log(100, "            Entry is in the substitute list; it will be substituted");
          }
          filesToSubstitute.setProperty(key, "true");
        }
      } catch (ClassCastException cce) {
        // Only a non-String key or value ends up here; that entry is skipped and parsing goes on
        // with the next.
        Logger.logThrowable("internal/unkown", -1, 400, "ASJ.boostrp.000113", "         Error while parsing file names that require special processing for component [{0}] of type [{1}]", cce, null);
      }
    }
  }

  /**
   * Compares the information that the system holds (os platform, unicode) with the one stored by the
   * component.
   *
   * @param name
Name of the component to use with logging
   * @param instanceOSInformation
System's information about the OS
   * @param attributesList
Information relevant to the host specific entries
   *
   * @return boolean
How the OS information for the system and the component match
   */
  public static boolean compareOSInformation(String name, InstanceData instanceOSInformation, String attributesList) {
    // check if the system has OS information
    if (instanceOSInformation == null) {
      // this is an error situation; we do not have OS information, it should come from the machine where the instance is running
      Logger.log(400, "ASJ.boostrp.000014", "         Information for instance OS not found; {0} will not be synchronized", new Object[]{name});
      return false;
    }

    // -1 means the attribute is absent, 0 means it does not match and 1 means it matches; a
    // repeated attribute keeps its last value.
    int osNameFlag = -1;
    int unicodeFlag = -1;
    // attributesList must not be null.
    String[] attributes = attributesList.split(",");
    String[] keyValue;

    for (String attribute : attributes) {
      keyValue = attribute.trim().split(":");

      if (keyValue.length == 2) {
        // we have correct attribute syntax
        if (keyValue[0].equalsIgnoreCase(PLATFORM_ATTRIBUTE)) {
          osNameFlag = instanceOSInformation.instanceOSname.equalsIgnoreCase(keyValue[1]) ? 1 : 0;
          if (osNameFlag == 0) {
            Logger.log(400, "ASJ.boostrp.000015", "         Platform [{0}] is not the required one [{1}]; {2} will not be synchronized", new Object[]{instanceOSInformation.instanceOSname, keyValue[1], name});
          }
        } else if (keyValue[0].equalsIgnoreCase(UNICODE_ATTRIBUTE)) {
          if (keyValue[1].equalsIgnoreCase(YES) || keyValue[1].equalsIgnoreCase(NO) || keyValue[1].equalsIgnoreCase(TRUE) || keyValue[1].equalsIgnoreCase(FALSE) || keyValue[1].equalsIgnoreCase(UNICODE) || keyValue[1].equalsIgnoreCase(NON_UNICODE)) {
            // The instance counts as unicode only if its value equals "uc"; any other value is
            // treated as non-unicode.
            if (instanceOSInformation.instanceOSunicode.equalsIgnoreCase(UNICODE)) {
              unicodeFlag = (keyValue[1].equalsIgnoreCase(YES) || keyValue[1].equalsIgnoreCase(TRUE) || keyValue[1].equalsIgnoreCase(UNICODE)) ? 1 : 0;
            } else {
              unicodeFlag = (keyValue[1].equalsIgnoreCase(NO) || keyValue[1].equalsIgnoreCase(FALSE) || keyValue[1].equalsIgnoreCase(NON_UNICODE)) ? 1 : 0;
            }

            if (unicodeFlag == 0) {
              Logger.log(400, "ASJ.boostrp.000017", "         Unicode information [{0}] different from the required [{1}]; {2} will not be synchronized", new Object[]{instanceOSInformation.instanceOSunicode, keyValue[1], name});
            }
          } else {
            // An invalid unicode value leaves unicodeFlag unchanged, so on its own it counts as
            // absent.
            Logger.log(400, "ASJ.boostrp.000016", "         OS information is incomplete, invalid value for unicode attribute; {0} will not be synchronized", new Object[]{name});
          }
        }
      }
    }

    // checking for missing parameters. An entry that has only one of the platform and unicode attributes is
    // incomplete and is not synchronized; an entry that has none of them is synchronized without further checks
    if (osNameFlag == -1 && unicodeFlag != -1) {
      Logger.log(400, "ASJ.boostrp.000105", "         OS information incomplete, missing platform attribute; {0} will not be synchronized", new Object[]{name});
    }
    if (unicodeFlag == -1 && osNameFlag != -1) {
      Logger.log(400, "ASJ.boostrp.000018", "         OS information is incomplete, missing unicode attribute; {0} will not be synchronized", new Object[]{name});
    }

    // True when both attributes match, or when neither is given.
    return (osNameFlag == 1 && unicodeFlag == 1) || (osNameFlag == -1 && unicodeFlag == -1);
  }

  /**
   * Sets the regenerateIndex flag to true.
   */
  public static void setRegenerateIndex() {
    // The flag is static, so once set it applies to every descriptor and there is no method here
    // to clear it.
    CFSDescriptor.regenerateIndex = true;
  }

  /**
   * Regenerates the index.
   *
   * @param cfsRoot
Container root where the cfs data configuration that needs to be indexed can be found.
   * @param index
Index for the cfs data configuration
   */
  public void regenerateIndex(String cfsRoot, Index index) {
    SynchronizationInfoImpl.regenerateCFSIndex(cfsRoot, index);
  }

  /**
   * Returns the value of the regenerateIndex flag.
   *
   * @return The value of the regenerateIndex flag.
   */
  public static boolean isRegenerateIndex() {
    return CFSDescriptor.regenerateIndex;
  }

}
