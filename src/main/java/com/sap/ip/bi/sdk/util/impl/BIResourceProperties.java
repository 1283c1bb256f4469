package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * The class <code>BIResourceProperties</code> implements a method to load properties from the
 * resources that are associated with a class. A properties file must be located in the same
 * directory as the class located. One can define a properties file in a different place
 * by using the static method <code>setFile</code>.
 */
public class BIResourceProperties extends Properties {
  private static final String EMPTY = "";

  /**
   * Registered property file paths, keyed by fully qualified class name. The map is static and
   * shared by every instance.
   */
  private static HashMap file = new HashMap();

  private BIResourceProperties() {
  }

  /**
   * Constructor with default properties.
   * 
   * @param defaults The default properties object.
   */
  private BIResourceProperties(Properties defaults) {
    super(defaults);
  }

  /**
   * Constructor for loading properties associated with a class.
   */
  public BIResourceProperties(Class object) {
    loadProperties(object, EMPTY);
  }

  /**
   * Constructor for loading properties associated with a class which have some suffix.
   */
  public BIResourceProperties(Class object, String suffix) {
    loadProperties(object, suffix);
  }

  /**
   * Constructor with default properties.
   * 
   * @param defaults The default properties object.
   * @param object
   */
  public BIResourceProperties(Class object, Properties defaults) {
    super(defaults);
    loadProperties(object, EMPTY);
  }

  /**
   * Constructor with default properties.
   * 
   * @param defaults The default properties object.
   * @param object
   * @param suffix
   */
  public BIResourceProperties(Class object, Properties defaults, String suffix) {
    super(defaults);
    loadProperties(object, suffix);
  }

  /**
   * Registers an explicit properties file for a class; <code>null</code> removes the registration.
   * 
   * @param object Class for which properties need to be searched.
   * @param propertiesFile The path of the properties file or <code>null</code>.
   */
  public static void setFile(Class object, String propertiesFile) {
    assertNotNull(object);
    if (propertiesFile == null) {
      file.remove(object.getName());
    } else {
      file.put(object.getName(), propertiesFile);
    }
  }

  /**
   * Loads the properties defined in a particular properties file.
   * 
   * @param object The class whose associated properties file needs to be loaded.
   * @param suffix The suffix if any for the properties file.
   */
  private void loadProperties(Class object, String suffix) {
    assertNotNull(object);
    try {
      // For a class a.b.C with suffix "_x", this is the resource path "a/b/C_x.properties". The
      // '/' separator is required by class loader resource lookup on every platform.
      String propFile = classDirectory(object) + fileSeparator() + classFileName(object) + suffix + ".properties";
      // This first lookup uses the class loader of this class, while the local file below uses the
      // loader of the given class. The two can differ when the classes come from different
      // loaders.
      InputStream propStream = getClass().getClassLoader().getResourceAsStream(propFile);
      if (propStream != null) {
        load(propStream);
      }

      // Local properties
      propFile = classDirectory(object) + fileSeparator() + classFileName(object) + suffix + ".local.properties";
      // Files are loaded in order, and keys from a later file replace keys from an earlier one. So
      // local properties override the base file, and a registered file overrides both.
      propStream = object.getClassLoader().getResourceAsStream(propFile);
      if (propStream != null) {
        load(propStream);
      }

      // Explicitly registered file
      if (file.containsKey(object.getName())) {
        String fileName = (String)file.get(object.getName());
        try {
          propStream = new FileInputStream(new File(fileName));
          load(propStream);
        } catch (FileNotFoundException ex) {
        }
      }
    } catch (IOException ex) {
    }
  }

  /**
   * Returns the directory of the class associated with the properties file.
   * 
   * @param object The class for which the directory needs to be found.
   * @return The directory name.
   */
  private String classDirectory(Class object) {
    // takes the class name found and removes the filename
    String className = object.getName();
    // A class in the default package has no '.', so lastIndexOf returns -1 and substring throws.
    String packageName = className.substring(0, className.lastIndexOf('.'));
    char sep = fileSeparator();
    return packageName.replace('.', sep);
  }

  /**
   * Returns the file name from the class name.
   * 
   * @param object The class whose file name needs to be found.
   * @return The class file name.
   */
  private String classFileName(Class object) {
    // removes the package name
    String className = object.getName();
    // For a class in the default package, lastIndexOf is -1, so the whole name is returned.
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /**
   * Returns the file separator.
   * 
   * @return The file separator.
   */
  private char fileSeparator() {
    return '/';
  }

  /**
   * Throws an exception if the input parameter is <code>null</code>.
   * 
   * @param object The object that needs to be checked.
   */
  private static void assertNotNull(Object object) {
    if (object == null) {
      // Thrown with message key "sdk_4000" when no class is given. Registration and loading both
      // require a class.
      throw new BIRuntimeException((IBIConnectionInfo.DEFAULT).getLocale(),
          "sdk_4000", new Object[] { "Class" });
    }
  }
}
