/*
 * Validates configuration names, paths and entry names against fixed limits and forbidden
 * characters, throwing InvalidValueException with a message key and arguments when a rule fails.
 * Path checks test the level count and total length first, then pass every level through
 * checkConfigurationName, so one name rule covers both a new subconfiguration and a whole path.
 * Entry names follow separate rules: a length cap with no forbidden-character check, plus reserved
 * names for file entries. The lock check only limits the level count.
 */
package com.sap.engine.core.configuration.impl.utilities;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.frame.core.configuration.InvalidValueException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RestrictionChecker {

  public static final int MAX_BYTES = 2000;

  public static final int MAX_STRING = 1300;

  //Max ConfigurationPath length.
  private static final int MAX_CONFIG_PATH_LENGTH = 256;

  //Max ConfigurationPath levels.
  private static final int MAX_CONFIG_PATH_LEVELS = 16;

  //Max ConfigEntry name length.
  private static final int MAX_CONFIG_ENTRY_LENGTH = 256;

  //Chars which cannot be used in ConfigurationName.
  private static final String [] FORBIDDEN_CONFIGNAME_CHARS = {"%", "[", "]", "#", "/"};

  //File entry names reserved for the configuration manager's own files (the hash index).
  public static final String[] FORBIDDEN_FILEENTRY_NAMES_ARRAY = {FrameUtils.INDEX_FILE};

  /**
   * Read-only set view of the reserved file entry names, used by checkEntryName for membership
   * tests.
   */
  public static final Set<String> FORBIDDEN_FILEENTRY_NAMES_SET = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(FORBIDDEN_FILEENTRY_NAMES_ARRAY)));

 

  /**
   * Checks a path that would gain one more level by adding subConfigName under parentPath, without
   * building the new path; the joined string is only built for the error message.
   */
  public static void checkSubConfigurationPath(ConfigurationPath parentPath, String subConfigName) throws ConfigurationException {

    // The new path has one level more than the parent, so a parent already at 16 levels is
    // rejected.
    if (parentPath.getLevels() + 1 > MAX_CONFIG_PATH_LEVELS) {
      StringBuffer buf = new StringBuffer(parentPath.length() + subConfigName.length() + 1);
      buf.append(parentPath.getPathString())
              .append("/")
              .append(subConfigName);
      throw new InvalidValueException("kernel_1630", new Object[]{buf.toString(), new Integer(MAX_CONFIG_PATH_LEVELS)});
    }

    // The 1 accounts for the "/" separator; a parent of length 250 with a six-character name gives
    // 257, which exceeds 256 and fails.
    if (parentPath.length() + subConfigName.length() + 1 > MAX_CONFIG_PATH_LENGTH) {
      StringBuffer buf = new StringBuffer(parentPath.length() + subConfigName.length() + 1);
      buf.append(parentPath.getPathString())
              .append("/")
              .append(subConfigName);
      throw new InvalidValueException("kernel_1633", new Object[]{buf.toString(), new Integer(MAX_CONFIG_PATH_LENGTH)});
    }

    checkConfigurationName(subConfigName); 
  }

  /**
   * Checks a complete path rather than a parent plus one name, testing length before the level
   * count.
   */
  public static void checkConfigurationPath(ConfigurationPath path) throws ConfigurationException {

    if (path.length() > MAX_CONFIG_PATH_LENGTH) {
      throw new InvalidValueException("kernel_1633", new Object[]{path.getPathString(), new Integer(MAX_CONFIG_PATH_LENGTH)});
    }

    String[] allLevels = path.getLevelArray();

    if (allLevels.length > MAX_CONFIG_PATH_LEVELS) {
      throw new InvalidValueException("kernel_1630", new Object[]{path.getPathString(), new Integer(MAX_CONFIG_PATH_LEVELS)});
    }

    for (int i = 0; i < allLevels.length; i++) {
      checkConfigurationName(allLevels[i]);
    }
  }

  /**
   * Rejects null or empty names, any of the forbidden characters and trailing whitespace; leading
   * whitespace passes.
   */
  public static void checkConfigurationName(String configName) throws ConfigurationException {
    if (configName == null || configName.equals("")) {
      throw new InvalidValueException("kernel_1635");
    }

    // Characters are tried in array order, so if a name contains both "#" and "/", the "#" is
    // reported together with the index of its first occurrence.
    for (int i = 0; i < FORBIDDEN_CONFIGNAME_CHARS.length; i++) {
      int index = configName.indexOf(FORBIDDEN_CONFIGNAME_CHARS[i]);
      if (index != -1) {
        throw new InvalidValueException("kernel_1631", new Object[]{FORBIDDEN_CONFIGNAME_CHARS[i], new Integer(index)});
      }
    }
    
    if (Utils.hasTrailingWhitespace(configName)) {
      throw new InvalidValueException("kernel_1638", new Object[]{configName});
    }
  }

  /**
   * Entry names get only emptiness, length and trailing-whitespace checks; the characters
   * forbidden in configuration names are allowed here.
   */
  public static void checkConfigEntryName(String configName) throws ConfigurationException {
    if (configName == null || configName.equals("")) {
      throw new InvalidValueException("kernel_1636");
    }
    
    if (configName.length() > MAX_CONFIG_ENTRY_LENGTH) {
      throw new InvalidValueException("kernel_1632", new Object[]{configName, new Integer(MAX_CONFIG_ENTRY_LENGTH)});
    }
    
    if (Utils.hasTrailingWhitespace(configName)) {
      throw new InvalidValueException("kernel_1638", new Object[]{configName});
    }
  }

  /**
   * Checks an entry name; a file entry must in addition not take one of the reserved file names.
   */
  public static void checkEntryName(String name, boolean isFileEntry) throws ConfigurationException {
    checkConfigEntryName(name);
    if (isFileEntry && FORBIDDEN_FILEENTRY_NAMES_SET.contains(name)) {
      throw new InvalidValueException(InvalidValueException.INDEXFILE_NAME_NOT_ALLOWED, new Object[]{name});
    }
  }

  /**
   * Checks the path given to openConfiguration: it must not be empty, and none of its levels may
   * be one of the forbidden configuration names.
   */
  public static void checkConfigurationNameWhileOpenConfiguration(String path) throws ConfigurationException {
    if (path == null || path.equals("")) {
      throw new InvalidValueException("kernel_1635");
    }
    // Levels are compared as whole strings, so a forbidden name only matches when it forms an
    // entire level between slashes.
    String[] levels = path.split("/");
    for (int i = 0; i < levels.length; i++) {
      for (int j = 0; j < FrameUtils.FORBIDDEN_CONFIGNAMES.length; j++) {
        if (levels[i].equals(FrameUtils.FORBIDDEN_CONFIGNAMES[j])) {
          // The reported index is where that text first appears in the whole path string.
          throw new InvalidValueException("kernel_1631", new Object[]{levels[i], new Integer(path.indexOf(levels[i]))});
        }
      }
    }
  }

  /**
   * A configuration is locked by its path, which may have at most FrameUtils.MAX_LOCK_LEVELS levels.
   */
  public static void checkLockLevelRestriction(ConfigurationPath path) throws ConfigurationException {
    // Only the level count is checked here; path length and names are left to the other checks.
    if (path.getLevels() > FrameUtils.MAX_LOCK_LEVELS) {
      throw new InvalidValueException("kernel_1630", new Object[]{path.getPathString(), new Integer(FrameUtils.MAX_LOCK_LEVELS)});
    }
  }
}
