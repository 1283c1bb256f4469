package com.sap.engine.configtool.scanner;

/**
 * Constants used by the scanner
 */
public interface ScannerConstants {

  /**
   * Separator used in the names of the database entries.
   */
  public final static String DBNAME_SEPARATOR = "/";

  /**
   * Root db entry.
   */
  public final static String DBNAME_ROOT = "cluster_config";

  /**
   * Global properties entry name.
   */
  public final static String DBNAME_GLOBALS = "globals";

  /**
   * Templates properties entry name.
   */
  public final static String DBNAME_TEMPLATES = "templates";

  /**
   * Default template entry name.
   */
  public static final String DBNAME_DEFAULT_TEMPLATES = "default";

  /**
   * System properties entry name.
   */
  public final static String DBNAME_SYSTEM = "system";

  /**
   * System global properties entry name.
   */
  public static final String DBNAME_CUSTOM_GLOBAL = "custom_global";

  /**
   * System templates properties entry name.
   */
  public static final String DBNAME_CUSTOM_TEMPLATES = "custom_templates";

  /**
   * Instances properties entry name.
   */
  public static final String DBNAME_INSTANCES = "instances";

  /**
   * Current instances properties entry name.
   */
  public static final String DBNAME_CURRENT_INSTANCES = "current_instance";

  /**
   * Name of the db entry that holds the number of servers in the cluster.
   */
  public final static String DBNAME_SERVERS_COUNT = "number_of_nodes";

  /**
   * Name of the db entry that holds the properties from the local instance profile.
   */
  public final static String DBNAME_INSTANCE_PROFILE = "instance_profile";

  /**
   * Bin folder entry name.
   */
  public final static String DBNAME_BIN = "bin";

  /**
   * Bootstrap entry name.
   */
  public final static String DBNAME_BOOTSTRAP = "bootstrap";

  /**
   * Cfg folder entry name.
   */
  public final static String DBNAME_CFG = "cfg";

  /**
   * Jvm folder entry name.
   */
  public final static String DBNAME_JVM = "jvm";

  /**
   * Kernel entry name.
   */
  public final static String DBNAME_KERNEL = "kernel";

  /**
   * All managers entry name.
   */
  public final static String DBNAME_ALL_MANAGERS = "kernel.properties";

  /**
   * Manager suffix name.
   */
  public final static String DBNAME_MANAGER_SUFFIX = "Manager";

  /**
   * Manager properties suffix name.
   */
  public final static String DBNAME_MANAGER_PROPERTIES = "properties";

  /**
   * Services entry name.
   */
  public final static String DBNAME_SERVICES = "services";

  /**
   * Service properties suffix name.
   */
  public final static String DBNAME_SERVICE_PROPERTIES = "properties";

  /**
   * SystemInfo properties entry name.
   */
  public final static String DBNAME_SYSTEM_INFO = "SystemInfo";

  /**
   * Path to the db entry that holds the global default properties.
   */
  public final static String DBPATH_DEFAULT_TEMPLATES = DBNAME_ROOT + DBNAME_SEPARATOR +
      DBNAME_TEMPLATES + DBNAME_SEPARATOR + DBNAME_DEFAULT_TEMPLATES;

  /**
   * Path to the system db entry.
   */
  public final static String DBPATH_SYSTEM = DBNAME_ROOT + DBNAME_SEPARATOR +
      DBNAME_SYSTEM;

  /**
   * Path to the db entry that holds the custom global properties.
   */
  public final static String DBPATH_CUSTOM_GLOBAL = DBNAME_ROOT + DBNAME_SEPARATOR +
      DBNAME_SYSTEM + DBNAME_SEPARATOR + DBNAME_CUSTOM_GLOBAL;

  /**
   * Path to the db entry that holds the custom templates.
   */
  public final static String DBPATH_CUSTOM_TEMPLATES = DBNAME_ROOT + DBNAME_SEPARATOR +
      DBNAME_SYSTEM + DBNAME_SEPARATOR + DBNAME_CUSTOM_TEMPLATES;

  /**
   * Path to the db entry that holds the instances system properties.
   */
  public final static String DBPATH_INSTANCES = DBNAME_ROOT + DBNAME_SEPARATOR +
      DBNAME_SYSTEM + DBNAME_SEPARATOR + DBNAME_INSTANCES;

  /**
   * Path to the db entry that holds the current system properties.
   */
  public final static String DBPATH_CURRENT_INSTANCE_LINK = DBPATH_INSTANCES
      + DBNAME_SEPARATOR + "ID${INSTANCE_ID}";

  /**
   * The action for "start services" filter.
   */
  public final static String FILTER_ACTION_START = "start";

  /**
   * The action for "stop services" filter.
   */
  public final static String FILTER_ACTION_STOP = "stop";

  /**
   * The action for "disabled services" filter.
   */
  public final static String FILTER_ACTION_DISABLED = "disabled";

  /**
   * All services filters
   */
  public final static String[] FILTER_COMPONENT = new String[] { "all components",
      "service", "library", "application" };

  /**
   * Number of types of the kernel parameters.
   */
  public final static int PARAMS_TYPE_COUNT = 3;

  /**
   * Type of the memory parameters.
   */
  public final static int PARAMS_TYPE_MEMORY = 0;

  /**
   * Type of the system parameters.
   */
  public final static int PARAMS_TYPE_SYSTEM = 1;

  /**
   * Type of the additional parameters.
   */
  public final static int PARAMS_TYPE_ADDITIONAL = 2;

  /**
   * Defines VM vendor separator property name.
   */
  public final static String PROFILE_VENDOR = "VM_VENDOR";

  /**
   * Defines OS separator property name.
   */
  public final static String PROFILE_OS = "OS_NAME";

  /**
   * Defines VM vendor global property name.
   */
  public static final String GLOBAL_VENDOR = "GLOBAL";

  /**
   * Defines OS global property name.
   */
  public static final String GLOBAL_OS = "GLOBAL";
}
