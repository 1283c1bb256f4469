/*
 * Holds the constant strings the tool uses as element types and names, manager and service names,
 * property keys and values, configuration node and directory names, and log-configuration defaults
 * and choices. As fields of an interface they are all implicitly public, static and final, and
 * classes read them qualified, as Instance does with Constants.ELEMENT_TYPE_SERVER. Several
 * constants are defined from others, so editing a base value changes every alias with it. Some
 * equal values are instead written as separate literals, and those change only one at a time.
 */
package com.sap.engine.configtool;

import java.io.File;

public interface Constants {
  
  // XML: cluster type constants
  public static final String ELEMENT_TYPE_DISPATCHER = "dispatcher";
  /**
   * Instance.removeInstanceElement compares an element's type to this value with case-sensitive
   * equals, so a type written as "Server" would not match.
   */
  public static final String ELEMENT_TYPE_SERVER = "server";

  //  XML: global cluster elements names
  public static final String ELEMENT_NAME_GLOBAL_DISPATCHER = ELEMENT_TYPE_DISPATCHER;
  /**
   * The global element names reuse the type strings, so the global server element is named
   * "server" and has type "server"; CFG_SERVER, CFG_DISPATCHER, DIR_SERVER_PREFIX and
   * DIR_DISPATCHER_PREFIX alias the same two values.
   */
  public static final String ELEMENT_NAME_GLOBAL_SERVER = ELEMENT_TYPE_SERVER;
  
  // XML: local cluster element name prefix(servers, dispatchers)
  public static final String ELEMENT_NAME_LOCAL_PREFIX = "ID";
  
  // XML: manager and services names
  public static final String MANAGER_CLUSTER = "ClusterManager";
  /**
   * Manager names are capitalised words while their keys are dotted lower-case names; all are
   * matched as exact strings, so lookups should use the constants rather than retyped text.
   */
  public static final String MANAGER_CLUSTER_CLUSTER_NAME = "cluster.name";
  public static final String MANAGER_CLUSTER_ELEMENT_NAME = "element.name";
  public static final String MANAGER_CLUSTER_ELEMENT_CLUSTER_ID = "element.clusterId";
  public static final String MANAGER_CLUSTER_ELEMENT_GROUP_ID = "element.groupId";
  public static final String MANAGER_CLUSTER_ELEMENT_JOIN_PORT = "element.joinPort";
  /**
   * Prefixing "instance." to these two keys gives the values of INSTANCE_PROPS_MS_HOST and
   * INSTANCE_PROPS_MS_PORT, though the four are separate literals.
   */
  public static final String MANAGER_CLUSTER_MS_HOST = "ms.host";
  public static final String MANAGER_CLUSTER_MS_PORT = "ms.port";

  public static final String MANAGER_SERVICE = "ServiceManager";
  public static final String MANAGER_SERVICE_FILE_MODE = "FileMode";
  public static final String MANAGER_SERVICE_LOAD_TIMEOUT = "LoadTimeout";

  public static final String MANAGER_CONFIGURATION = "ConfigurationManager";
  /**
   * DB_DRIVER_LOCATION further down holds the same string, so either constant names the same key.
   */
  public static final String MANAGER_CONFIGURATION_DB_DRIVER_LOCATION = "rdbms.driverLocation";
  public static final String MANAGER_CONFIGURATION_DB_URL = "rdbms.url";
  public static final String MANAGER_CONFIGURATION_DB_USER = "rdbms.user";
  public static final String MANAGER_CONFIGURATION_DB_PASS = "rdbms.password";
  /**
   * These two keys use underscores inside the dotted name, unlike the other rdbms keys.
   */
  public static final String MANAGER_CONFIGURATION_DB_IC = "rdbms.initial_connections";
  public static final String MANAGER_CONFIGURATION_DB_MC = "rdbms.maximum_connections";
  /**
   * The constant's name is used as it stands; its value shares the "secstorefs." prefix with the
   * next two keys.
   */
  public static final String MANAGER_CONFIGURATION_SESCTORE_FS_LIB = "secstorefs.lib";
  public static final String MANAGER_CONFIGURATION_SECSTORE_FS_SEC_FILE = "secstorefs.secfile";
  public static final String MANAGER_CONFIGURATION_SECSTORE_FS_KEY_FILE = "secstorefs.keyfile";
  public static final String MANAGER_CONFIGURATION_RDBMS_CONNECTION = "rdbms.connection";  
  public static final String MANAGER_CONFIGURATION_SYSTEM_NAME = "system.name";  

  public static final String MANAGER_LOCKING = "LockingManager";
  public static final String MANAGER_LOCKING_ENQ_PROFILE_FILENAME = "enq.profile.filename";
  /**
   * The host and port keys start with "enqu." while the profile key starts with "enq.", so the
   * three share no common dotted prefix.
   */
  public static final String MANAGER_LOCKING_ENQ_HOST = "enqu.host";
  public static final String MANAGER_LOCKING_ENQ_PORT = "enqu.port";

  /**
   * The value begins with a hyphen, so appending it to SERVICE_HTTP gives "http-runtime" with no
   * separator added.
   */
  public static final String SERVICE_RUNTIME_PROPS_POSTFIX = "-runtime";
  public static final String SERVICE_RUNTIME_PROPS_CORE = "core-service";
  /**
   * This flag value is "true", while element information flags use ELEMENT_INFO_VALUE_YES, which
   * is "yes"; a check must use the value of its own property set.
   */
  public static final String SERVICE_RUNTIME_PROPS_CORE_VALUE_YES = "true";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE = "startup-mode";
  /**
   * The three startup-mode values are lower case, so a case-sensitive comparison with "Always"
   * would fail.
   */
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_ALWAYS = "always";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_MANUAL = "manual";
  public static final String SERVICE_RUNTIME_PROPS_STARTUP_MODE_VALUE_AUTOMATIC = "automatic";

  public static final String SERVICE_HTTP = "http";
  public static final String SERVICE_HTTP_PORTS = "Ports";
  /**
   * The trailing colon is part of each of these two values.
   */
  public static final String SERVICE_HTTP_PORT = "Port:";
  public static final String SERVICE_HTTP_TYPE = "Type:";
  /**
   * Equal to SERVICE_HTTP as a string; one is a service name and the other a port type value.
   */
  public static final String SERVICE_HTTP_HTTP_TYPE = "http";
  public static final String SERVICE_HTTP_SSL_TYPE = "ssl";

  public static final String SERVICE_IIOP = "iiop";
  /**
   * The same key "port" is used by the iiop, p4 and telnet services, so only the service name
   * tells them apart.
   */
  public static final String SERVICE_IIOP_PORT = "port";
  public static final String SERVICE_IIOP_INITIAL_CONTEXT_PORT = "initialContextPort";
  public static final String SERVICE_IIOP_SSL_SOCKET = "ssl_socket";
  
  public static final String SERVICE_LOG_VIEWER = "tc.monitoring.logviewer";
  public static final String SERVICE_LOG_VIEWER_PORT = "Logviewer_socketPort";
  
  public static final String SERVICE_P4 = "p4";
  public static final String SERVICE_P4_PORT = "port";
  public static final String SERVICE_P4_SSL = "ssl";
  public static final String SERVICE_P4_HTTP_TUNNELING = "httptunneling";

  public static final String SERVICE_TELNET = "telnet";
  public static final String SERVICE_TELNET_PORT = "port";
  
  public static final String SERVICE_JMS = "jms_provider";
  public static final String SERVICE_JMS_TCP = "/tcp";

  public static final String SERVICE_R3STARTUP = "r3startup";
  public static final String SERVICE_R3STARTUP_ELEMENTS = "elements";

  /**
   * SERVICE_SECURITY and CFG_SECURITY both hold "security", one naming a service and the other a
   * configuration node.
   */
  public static final String SERVICE_SECURITY = "security";
  public static final String SERVICE_DBPOOL = "dbpool";
  
  public static final String SERVICE_UME = "com.sap.security.core.ume.service";
  
  // XML: local element information keys
  public static final String ELEMENT_INFO_VALUE_YES = "yes";
  /**
   * ELEMENT_INFO and CFG_ELEMENT_INFO hold the same "element-info" string as separate literals.
   */
  public static final String ELEMENT_INFO = "element-info";
  public static final String ELEMENT_INFO_JAVA_PATH = "java.path";
  public static final String ELEMENT_INFO_JAVA_CLASSPATH = "java.class.path";
  public static final String ELEMENT_INFO_JAVA_PARAMS = "java.parameters";
  /**
   * The same value is written again as BS_JVM_JAVA_ADDITIONAL_PARAMS_PREFIX and
   * INSTANCE_PROPS_JAVA_ADDITIONAL_PARAMS_PREFIX; the three are separate literals, so changing one
   * leaves the others as they are.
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
  public static final String ELEMENT_INFO_SF_EXECUTE = "sf.execute";
  public static final String ELEMENT_INFO_SF_CONSOLE = "sf.console";
  public static final String ELEMENT_INFO_SF_LOAD_BALANCE_RESTRICTED = "sf.restricted.load.balance";
  /**
   * Each bootstrap key is the matching java key with "bootstrap." in front: "bootstrap." plus
   * "java.path" gives "bootstrap.java.path".
   */
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_PATH = "bootstrap.java.path";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_CLASSPATH = "bootstrap.java.class.path";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_PARAMS = "bootstrap.java.parameters";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAX_HEAP_SIZE = "bootstrap.java.max.heap.size";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAIN_CLASS = "bootstrap.java.main.class";
  public static final String ELEMENT_INFO_BOOTSTRAP_JAVA_MAIN_CLASS_PARAMETERS = "bootstrap.java.main.class.parameters";

  // CFG: configuration directory sub-nodes 
  public static final String CFG_SECURITY = "security";
  public static final String CFG_APPS = "apps";
  /**
   * This node name contains a space, unlike the other node names here.
   */
  public static final String CFG_APPS_LOG_CONFIGURATION_SUBNODE = "Log Configurator";
  public static final String CFG_ROOT = "cluster_data";
  public static final String CFG_BOOTSTRAP = "bootstrap";
  public static final String CFG_JVM = "jvm";
  public static final String CFG_DISPATCHER = ELEMENT_TYPE_DISPATCHER;
  public static final String CFG_SERVER = ELEMENT_TYPE_SERVER;
  public static final String CFG_CFG = "cfg";
  /**
   * Same value as ELEMENT_NAME_LOCAL_PREFIX, written as its own literal.
   */
  public static final String CFG_LOCAL_PREFIX = "ID";
  public static final String CFG_ELEMENT_INFO = "element-info";
  public static final String CFG_KERNEL =  "kernel";
  public static final String CFG_KERNEL_INFO =  "kernel.properties";
  public static final String CFG_SERVICES = "services";
  public static final String CFG_DESCRIPTORS = "descriptors";
  public static final String CFG_SAP_MANIFERST = "SAP_MANIFEST.MF";
  public static final String CFG_PERSISTENT = "persistent";
  public static final String CFG_USER_STORE_XML = "userstore.xml";
  /**
   * The value ends with a dot, so text appended to it forms the last part of a dotted name.
   */
  public static final String CFG_INSTANCE_PROPERTIES = "instance.properties.";
  /**
   * Always a forward slash, whatever the platform, unlike PATH_SYS_GLOBAL, which is built with
   * File.separator.
   */
  public static final String CFG_SEPARATOR = "/";
  
  // DIR: cluster directory sub-nodes 
  public static final String DIR_CLUSTER = "cluster";
  public static final String DIR_DISPATCHER_PREFIX = ELEMENT_TYPE_DISPATCHER;
  public static final String DIR_SERVER_PREFIX = ELEMENT_TYPE_SERVER;
  
  // BS: bootstrap jvm keys
  public static final String BS_JVM_JAVA_CLASS_PATH ="java.class.path";
  /**
   * The BS_JVM keys hold the same strings as the matching ELEMENT_INFO_JAVA keys, without the
   * "bootstrap." prefix that the ELEMENT_INFO_BOOTSTRAP keys carry.
   */
  public static final String BS_JVM_JAVA_PARAMETERS ="java.parameters";
  public static final String BS_JVM_JAVA_ADDITIONAL_PARAMS_PREFIX ="prefix.please.ivkrasfam.";
  public static final String BS_JVM_JAVA_MAIN_CLASS ="java.main.class";
  public static final String BS_JVM_JAVA_MAIN_CLASS_PARAMETERS ="java.main.class.parameters";

  // Instance properties keys
  public static final String INSTANCE_PROPS_MS_HOST = "instance.ms.host";
  public static final String INSTANCE_PROPS_MS_PORT = "instance.ms.port";
  public static final String INSTANCE_PROPS_SCS_PATH = "instance.osLibsPath";
  public static final String INSTANCE_PROPS_INSTALL_DIR = "instance.install.dir";
  public static final String INSTANCE_PROPS_BOX_NUMBER = "instance.box.number";
  public static final String INSTANCE_PROPS_SYSTEM_ID = "instance.system.id";  
  /**
   * Alias of CFG_BOOTSTRAP, so this key and the configuration node share the value "bootstrap".
   */
  public static final String INSTANCE_PROPS_BOOTSTRAP = CFG_BOOTSTRAP;
  /**
   * From here the instance property keys are capitalised words with no dots, unlike the dotted
   * element information keys.
   */
  public static final String INSTANCE_PROPS_NAME_KEY = "Name";
  public static final String INSTANCE_PROPS_TYPE_KEY = "Type";
  public static final String INSTANCE_PROPS_JAVA_PATH_KEY = "JavaPath";
  public static final String INSTANCE_PROPS_MAX_HEAP_SIZE_KEY = "MaxHeapSize";
  public static final String INSTANCE_PROPS_CLASS_PATH_KEY = "ClassPath";
  public static final String INSTANCE_PROPS_JAVA_PARAMS_KEY= "JavaParameters";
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
   * The key prefix ends with an underscore and the name suffix starts with a space: "bootstrap_"
   * plus "Name" gives "bootstrap_Name", and "server" plus the suffix gives "server bootstrap".
   */
  public static final String INSTANCE_PROPS_BOOTSTRAP_KEYS_PREFIX = "bootstrap_";
  public static final String INSTANCE_PROPS_BOOTSTRAP_NAME_VALUE_SUFFIX = " bootstrap";
  public static final String INSTANCE_PROPS_JLAUNCH_PARAMETERS = "JLaunchParameters";
  
  // Generic properties
  public static final String DB_DRIVER_LOCATION = "rdbms.driverLocation";
  public static final String SYS_GLOBAL_DIR = "sys.global.dir";
  /**
   * Built with File.separator and ending with it, so a file name can be appended directly; it
   * gives "SYS/global/" on Unix-like systems and "SYS\global\" on Windows.
   */
  public static final String PATH_SYS_GLOBAL = "SYS" + File.separator + "global" + File.separator;
  
  // Logging properties
  public static final String LOGGING_ADAPTER_GLOBAL_PATH = "adapter.global.path";
  public static final String LOGGING_ADAPTER_GLOBAL_NAME = "adapter.global.name";
  public static final String LOGGING_ADAPTER_LOCAL_PATH = "adapter.local.path";
  public static final String LOGGING_ADD_EDIT_ELEMENTS_XML = "add.edit.configuration";
  public static final String LOGGING_REMOVED_ELEMENTS_XML = "remove.configuration";
  public static final String LOGGING_PREFIX = "prefix";

  // Log configuration defaults: a formatter, destination or controller set to its defaults. A
  // destination logs everything to a file with no size limit through the trace formatter;
  // categories log from INFO, locations from ERROR, as the logging library's own defaults.
  public static final String LC_TRACE_FORMATTER_TYPE = "TraceFormatter";
  public static final String LC_DEFAULT_FORMATTER_TYPE = LC_TRACE_FORMATTER_TYPE;
  public static final String LC_DEFAULT_DESTINATION_SEVERITY = "ALL";
  public static final String LC_DEFAULT_DESTINATION_LIMIT = "0";
  public static final String LC_DEFAULT_CATEGORY_SEVERITY = "INFO";
  public static final String LC_DEFAULT_LOCATION_SEVERITY = "ERROR";

  // The choices the log configuration panels offer: the logging library's severities, formatter
  // types and destination types.
  public static final String[] LC_SEVERITIES = {"ALL", "DEBUG", "PATH", "INFO", "WARNING", "ERROR", "FATAL", "NONE"};
  /**
   * LC_SEVERITIES lists the severities from ALL to NONE in a set order; LC_FORMATTER_TYPES starts
   * with LC_TRACE_FORMATTER_TYPE, the same value as LC_DEFAULT_FORMATTER_TYPE, so the default is
   * the first choice.
   */
  public static final String[] LC_FORMATTER_TYPES = {LC_TRACE_FORMATTER_TYPE, "ListFormatter", "XMLFormatter"};
  public static final String[] LC_DESTINATION_TYPES = {"FileLog", "ConsoleLog"};

}
