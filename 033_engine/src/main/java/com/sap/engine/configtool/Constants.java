/*
 * Collects the string literals used as element types and names, manager and service names,
 * property keys and their values, configuration node and directory names, and the keys of instance
 * properties. Nothing here runs; callers compare against these values or build lookup keys from
 * them, as Instance does when it tests an element's type against ELEMENT_TYPE_SERVER. Several
 * constants in different groups hold the same string, so a value alone does not tell which group
 * it came from. Some entries are prefixes, suffixes or a separator that only form a key once
 * joined with other text.
 */
package com.sap.engine.configtool;

/**
 * Every field of an interface is implicitly public, static and final, and each String initializer
 * here is a compile-time constant, so its value is copied into the classes that use it; after
 * changing a value, recompile those classes as well.
 */
public interface Constants {

  // -- elements info

  public static final String ELEMENT_TYPE_DISPATCHER = "dispatcher";
  public static final String ELEMENT_TYPE_SERVER = "server";
  /**
   * Holds the same string as ELEMENT_TYPE_DISPATCHER, and ELEMENT_NAME_GLOBAL_SERVER likewise
   * equals ELEMENT_TYPE_SERVER, so comparing a string against one of these cannot tell a global
   * name from a type.
   */
  public static final String ELEMENT_NAME_GLOBAL_DISPATCHER = "dispatcher";
  public static final String ELEMENT_NAME_GLOBAL_SERVER = "server";
  /**
   * Same value as CFG_LOCAL_PREFIX but declared separately, so changing one leaves the other as it
   * was.
   */
  public static final String ELEMENT_NAME_LOCAL_PREFIX = "ID";

  // -- manager names and property keys
  public static final String MANAGER_CLUSTER = "ClusterManager";
  /**
   * Keys under the ClusterManager name are dotted and lowercase, while the ServiceManager keys
   * below are capitalized words; String keys in a TreeMap or Properties are matched
   * case-sensitively, so use the exact case shown.
   */
  public static final String MANAGER_CLUSTER_CLUSTER_NAME = "cluster.name";
  public static final String MANAGER_CLUSTER_ELEMENT_NAME = "element.name";
  public static final String MANAGER_CLUSTER_ELEMENT_CLUSTER_ID = "element.clusterId";
  public static final String MANAGER_CLUSTER_ELEMENT_GROUP_ID = "element.groupId";
  public static final String MANAGER_CLUSTER_ELEMENT_JOIN_PORT = "element.joinPort";
  public static final String MANAGER_CLUSTER_MS_HOST = "ms.host";
  public static final String MANAGER_CLUSTER_MS_PORT = "ms.port";

  public static final String MANAGER_SERVICE = "ServiceManager";
  public static final String MANAGER_SERVICE_FILE_MODE = "FileMode";
  public static final String MANAGER_SERVICE_LOAD_TIMEOUT = "LoadTimeout";

  public static final String MANAGER_CONFIGURATION = "ConfigurationManager";
  /**
   * Database settings under the ConfigurationManager name all start with rdbms., while the three
   * secure-store file settings start with secstorefs.
   */
  public static final String MANAGER_CONFIGURATION_DB_DRIVER_LOCATION = "rdbms.driverLocation";
  public static final String MANAGER_CONFIGURATION_DB_URL = "rdbms.url";
  public static final String MANAGER_CONFIGURATION_DB_USER = "rdbms.user";
  public static final String MANAGER_CONFIGURATION_DB_PASS = "rdbms.password";
  public static final String MANAGER_CONFIGURATION_DB_IC = "rdbms.initial_connections";
  public static final String MANAGER_CONFIGURATION_DB_MC = "rdbms.maximum_connections";
  public static final String MANAGER_CONFIGURATION_SESCTORE_FS_LIB = "secstorefs.lib";
  public static final String MANAGER_CONFIGURATION_SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
  public static final String MANAGER_CONFIGURATION_SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
  public static final String MANAGER_CONFIGURATION_RDBMS_CONNECTION = "rdbms.connection";
  public static final String MANAGER_CONFIGURATION_SYSTEM_NAME = "system.name";

  public static final String MANAGER_LOCKING = "LockingManager";
  /**
   * The profile key starts with enq. while the host and port keys start with enqu., so the three
   * cannot be built from one shared prefix.
   */
  public static final String MANAGER_LOCKING_ENQ_PROFILE_FILENAME = "enq.profile.filename";
  public static final String MANAGER_LOCKING_ENQ_HOST = "enqu.host";
  public static final String MANAGER_LOCKING_ENQ_PORT = "enqu.port";



  // -- services properties

  public static final String SERVICE_RUNTIME_PROPS_POSTFIX = "-runtime";
  /**
   * CORE and STARTUP_MODE are keys, and the constants that follow each of them hold its named
   * values.
   */
  public static final String SERVICE_RUNTIME_PROPS_CORE = "core-service";
  /**
   * Flags in this group compare against "true", whereas console log and element-info flags use
   * their own "YES" and "yes" values below.
   */
  public static final String SERVICE_RUNTIME_PROPS_CORE_VALUE_YES = "true";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE = "startup-mode";
  /**
   * Three startup-mode values are defined; Service stores its startup mode as a plain string and
   * does not check it against them.
   */
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_ALWAYS = "always";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_MANUAL = "manual";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_AUTOMATIC = "automatic";

  public static final String SERVICE_HTTP = "http";
  /**
   * Unlike the other port keys, which are "port", the http keys are "Ports", "Port:" and "Type:";
   * the trailing colon is part of the text to match.
   */
  public static final String SERVICE_HTTP_PORTS = "Ports";
  public static final String SERVICE_HTTP_PORT = "Port:";
  public static final String SERVICE_HTTP_TYPE = "Type:";
  /**
   * Equal to SERVICE_HTTP itself, and SERVICE_HTTP_SSL_TYPE holds the same "ssl" as
   * SERVICE_P4_SSL.
   */
  public static final String SERVICE_HTTP_HTTP_TYPE = "http";
  public static final String SERVICE_HTTP_SSL_TYPE = "ssl";

  public static final String SERVICE_IIOP = "iiop";
  /**
   * IIOP, P4 and telnet all use the key "port"; which service's port is meant depends on whose
   * property set is read, not on the key.
   */
  public static final String SERVICE_IIOP_PORT = "port";
  public static final String SERVICE_IIOP_INITIAL_CONTEXT_PORT = "initialContextPort";
  public static final String SERVICE_IIOP_SSL_SOCKET = "ssl_socket";

  public static final String SERVICE_P4 = "p4";
  public static final String SERVICE_P4_PORT = "port";
  public static final String SERVICE_P4_SSL = "ssl";
  public static final String SERVICE_P4_HTTP_TUNNELING = "httptunneling";

  public static final String SERVICE_TELNET = "telnet";
  public static final String SERVICE_TELNET_PORT = "port";

  public static final String SERVICE_JMS = "jms_provider";
  /**
   * Begins with a slash, unlike every other service name or key in this group.
   */
  public static final String SERVICE_JMS_TCP = "/tcp";

  public static final String SERVICE_R3STARTUP = "r3startup";
  public static final String SERVICE_R3STARTUP_ELEMENTS = "elements";

  /**
   * Same string as CFG_SECURITY; SERVICE_UME below is a dotted name rather than a short word like
   * the other service names.
   */
  public static final String SERVICE_SECURITY = "security";
  public static final String SERVICE_DBPOOL = "dbpool";
  public static final String SERVICE_UME = "com.sap.security.core.ume.service";


  // -- elements properties
  public static final String CONSOLE_LOGS_VALUE_YES = "YES";

  public static final String CONSOLE_LOGS = "console_logs";
  public static final String CONSOLE_LOGS_LOG_DIR = "LogDir";
  public static final String CONSOLE_LOGS_DAYS_TO_KEEP_LOGS = "DaysToKeepLogs";
  public static final String CONSOLE_LOGS_LOG_ERROR_STREAM = "LogErrorStream";
  public static final String CONSOLE_LOGS_LOG_OUTPUT_STREAM = "LogOutputStream";

  /**
   * Yes values differ in case across groups: console logs use "YES", element info uses "yes" and
   * the core-service flag uses "true", so a case-sensitive equals against the wrong constant will
   * not match.
   */
  public static final String ELEMENT_INFO_VALUE_YES = "yes";

  /**
   * ELEMENT_INFO and CONSOLE_LOGS hold the same strings as CFG_ELEMENT_INFO and CFG_CONSOLE_LOGS.
   */
  public static final String ELEMENT_INFO = "element-info";
  public static final String ELEMENT_INFO_JAVA_PATH = "java.path";
  public static final String ELEMENT_INFO_JAVA_CLASSPATH = "java.class.path";
  public static final String ELEMENT_INFO_JAVA_PARAMS = "java.parameters";
  /**
   * The same prefix string is also declared as BS_JVM_JAVA_ADDITIONAL_PARAMS_PREFIX and
   * INSTANCE_PROPS_JAVA_ADDITIONAL_PARAMS_PREFIX; it ends in a dot, so text appended to it forms a
   * dotted key.
   */
  public static final String ELEMENT_INFO_JAVA_ADDITIONAL_PARAMS_PREFIX = "prefix.please.ivkrasfam.";
  public static final String ELEMENT_INFO_JAVA_MAX_HEAP_SIZE = "java.max.heap.size";
  public static final String ELEMENT_INFO_JAVA_MAIN_CLASS = "java.main.class";
  public static final String ELEMENT_INFO_JAVA_MAIN_CLASS_PARAMETERS = "java.main.class.parameters";
  public static final String ELEMENT_INFO_DEBUGGABLE = "debuggable";
  public static final String ELEMENT_INFO_DEBUG_ENABLED = "debug.enabled";
  public static final String ELEMENT_INFO_DEBUG_PORT = "debug.port";
  public static final String ELEMENT_INFO_OS_NAME = "os.name";
  public static final String ELEMENT_INFO_OS_BIT_LENGTH = "os.bit.length";
  public static final String ELEMENT_INFO_OS_UNICODE = "os.unicode";
  public static final String ELEMENT_INFO_DIRECTORY = "directory";

  // -- service framework properties
  public static final String ELEMENT_INFO_SF_EXECUTE = "sf.execute";
  public static final String ELEMENT_INFO_SF_CONSOLE = "sf.console";
  public static final String ELEMENT_INFO_SF_LOAD_BALANCE_RESTRICTED = "sf.restricted.load.balance";

  // -- bootstrap information
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_PATH = "bootstrap.java.path";
  /**
   * Each bootstrap key is "bootstrap." followed by the matching java key above, e.g. "bootstrap."
   * + ELEMENT_INFO_JAVA_PATH gives "bootstrap.java.path"; the debug, os and sf keys have no
   * bootstrap counterpart.
   */
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_CLASSPATH = "bootstrap.java.class.path";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_PARAMS = "bootstrap.java.parameters";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAX_HEAP_SIZE = "bootstrap.java.max.heap.size";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAIN_CLASS = "bootstrap.java.main.class";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS = "bootstrap.java.main.class.parameters";





  // -- config and directory names

  public static final String CFG_SECURITY = "security";
  public static final String CFG_ROOT = "cluster_data";
  public static final String CFG_BOOTSTRAP = "bootstrap";
  public static final String CFG_JVM = "jvm";
  public static final String CFG_DISPATCHER = "dispatcher";
  public static final String CFG_SERVER = "server";
  public static final String CFG_CFG = "cfg";
  public static final String CFG_LOCAL_PREFIX = "ID";
  public static final String CFG_ELEMENT_INFO = "element-info";
  public static final String CFG_KERNEL = "kernel";
  public static final String CFG_KERNEL_INFO = "kernel.properties";
  public static final String CFG_CONSOLE_LOGS = "console_logs";
  public static final String CFG_SERVICES = "services";
  public static final String CFG_PERSISTENT ="persistent";
  public static final String CFG_USER_STORE_XML = "userstore.xml";
  /**
   * Ends with a dot, so appending a name x gives the dotted key "instance.properties.x" with no
   * separator to add.
   */
  public static final String CFG_INSTANCE_PROPERTIES = "instance.properties.";
  /**
   * Joins node names into a path, e.g. CFG_ROOT, CFG_SEPARATOR and CFG_BOOTSTRAP concatenated give
   * "cluster_data/bootstrap".
   */
  public static final String CFG_SEPARATOR = "/";

  /**
   * DIR_DISPATCHER_PREFIX and DIR_SERVER_PREFIX hold the same text as CFG_DISPATCHER and
   * CFG_SERVER, but DIR_CLUSTER is "cluster" while CFG_ROOT is "cluster_data".
   */
  public static final String DIR_CLUSTER = "cluster";
  public static final String DIR_DISPATCHER_PREFIX = "dispatcher";
  public static final String DIR_SERVER_PREFIX = "server";




  // -- node and property-key names
  public static final String BS_JVM_JAVA_CLASS_PATH = "java.class.path";
  /**
   * BS_JVM keys hold the same strings as the matching ELEMENT_INFO_JAVA keys; both class-path
   * constants, for example, are "java.class.path".
   */
  public static final String BS_JVM_JAVA_PARAMETERS = "java.parameters";
  public static final String BS_JVM_JAVA_ADDITIONAL_PARAMS_PREFIX = "prefix.please.ivkrasfam.";
  public static final String BS_JVM_JAVA_MAIN_CLASS = "java.main.class";
  public static final String BS_JVM_JAVA_MAIN_CLASS_PARAMETERS = "java.main.class.parameters";





  // -- instance.properties names
  public static final String INSTANCE_PROPS_MS_HOST = "instance.ms.host";
  /**
   * Keys in the instance. namespace are dotted and lowercase, while the per-element keys from
   * INSTANCE_PROPS_NAME_KEY on are capitalized words without dots.
   */
  public static final String INSTANCE_PROPS_MS_PORT = "instance.ms.port";
  public static final String INSTANCE_PROPS_SCS_PATH = "instance.osLibsPath";
  public static final String INSTANCE_PROPS_INSTALL_DIR = "instance.install.dir";
  public static final String INSTANCE_PROPS_BOX_NUMBER = "instance.box.number";
  public static final String INSTANCE_PROPS_SYSTEM_ID = "instance.system.id";

  /**
   * Same string as CFG_BOOTSTRAP.
   */
  public static final String INSTANCE_PROPS_BOOTSTRAP = "bootstrap";
  public static final String INSTANCE_PROPS_NAME_KEY = "Name";
  public static final String INSTANCE_PROPS_TYPE_KEY = "Type";
  public static final String INSTANCE_PROPS_JAVA_PATH_KEY = "JavaPath";
  public static final String INSTANCE_PROPS_MAX_HEAP_SIZE_KEY = "MaxHeapSize";
  public static final String INSTANCE_PROPS_CLASS_PATH_KEY = "ClassPath";
  public static final String INSTANCE_PROPS_JAVA_PARAMS_KEY = "JavaParameters";
  public static final String INSTANCE_PROPS_JAVA_ADDITIONAL_PARAMS_PREFIX = "prefix.please.ivkrasfam.";
  public static final String INSTANCE_PROPS_MAIN_CLASS_KEY = "MainClass";
  public static final String INSTANCE_PROPS_PARAMS_KEY = "Parameters";
  public static final String INSTANCE_PROPS_ROOT_PATH_KEY = "RootPath";
  public static final String INSTANCE_PROPS_DEBUGGABLE = "Debuggable";
  public static final String INSTANCE_PROPS_DEBUG_MODE = "DebugMode";
  public static final String INSTANCE_PROPS_DEBUG_PORT = "DebugPort";
  public static final String INSTANCE_PROPS_EXECUTE = "Execute";
  public static final String INSTANCE_PROPS_CONSOLE = "Console";
  public static final String INSTANCE_PROPS_LOAD_BALANCE_RESTRICTED = "LoadBalanceRestricted";
  public static final String INSTANCE_PROPS_LOG_NAME = "LogName";

  /**
   * Ends in an underscore, so "bootstrap_" + INSTANCE_PROPS_JAVA_PATH_KEY gives
   * "bootstrap_JavaPath".
   */
  public static final String INSTANCE_PROPS_BOOTSTRAP_KEYS_PREFIX = "bootstrap_";
  /**
   * Starts with a space, so appending it to a name gives for example "server" + " bootstrap" =
   * "server bootstrap".
   */
  public static final String INSTANCE_PROPS_BOOTSTRAP_NAME_VALUE_SUFFIX = " bootstrap";

}
