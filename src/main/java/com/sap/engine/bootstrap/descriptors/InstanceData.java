package com.sap.engine.bootstrap.descriptors;

import java.util.Properties;

/**
 * This class holds information that the system stores regarding operating system it's running on.
 */
public class InstanceData {
  
  /**
   * The file name and property keys under which this data is stored.
   */
  public static final String FILE_NAME = "instance.properties";
  public static final String OS_NAME_KEY = "os.name";
  public static final String OS_UNICODE_KEY = "os.unicode";
  public static final String OS_BIT_LENGTH_KEY = "os.bitlength";
  public static final String JAVA_PATH = "java.path";
  public static final String PROPERTY_INSTANCE_PREFIX = "instance.prefix";

  /**
   * Identification of the instance on which this system is running
   */
  public String instanceID = null;
  /**
   * Number of nodes for this instance
   */
  public int numberOfNodes = 0;
  /**
   * Number of debug nodes for this instance
   */
  public int numberOfDebugNodes = 0;
  /**
   * Name of the operating system
   */
  public String instanceOSname = null;
  /**
   * Bit length of the operating system
   */
  public String instanceOSbitlength = null;
  /**
   * Whether the operating system support unicode characters
   */
  public String instanceOSunicode = null;
  /**
   * Running mode of the instance
   */
  public String runningMode;
  /**
   * The action that is to be performed
   */
  public String runningAction;
  public String performerID;
  /**
   * Path to the Java executable
   */
  public String javaPath;
  /**
   * The content of the instance.properties
   */
  public Properties instanceProperties = new Properties();

}
