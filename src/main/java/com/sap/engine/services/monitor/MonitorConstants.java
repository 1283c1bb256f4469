/*
 * Holds the shared string, byte and int values that the monitor code compares against. These are
 * the type names of monitors and their reported fields, keyword tokens for modes and periods, and
 * hyphenated tag and attribute names. There are also two file names, a configuration-reporter name
 * with two operation names, and numeric codes for node kinds and activation states. The class has
 * no methods and no state besides these fields, and all but five of them are final. Several fields
 * hold identical text, so code that matches by string value cannot tell those fields apart.
 */
package com.sap.engine.services.monitor;

public class MonitorConstants {
	
	/**
	 * Lower-case answer words; String.equals is case-sensitive, so these never equal TRUE and
	 * FALSE further down, which are upper-case and use different text.
	 */
	public final static String YES = "yes";
	public final static String NO = "no";
	
	/**
	 * As a final boolean with a constant initializer this is a compile-time constant, so classes
	 * that read it get false copied in when they are compiled; changing it here takes effect there
	 * only after those classes are rebuilt, and the same holds for every final String literal in
	 * this class.
	 */
	public final static boolean OUTPUT = false;
	/**
	 * Segment separator: ROOT_KERNEL further down is exactly "Root" + "/" + "Kernel", and
	 * ROOT_SERVICES and ROOT_APPLICATIONS follow the same pattern.
	 */
	public final static String PATH_SEPARATOR = "/";
	
	/**
	 * Seventeen monitor type names, each distinct from the others and written in CamelCase, unlike
	 * the hyphenated TAG_ names later on.
	 */
	public final static String STRING_MONITOR = "StringMonitor";
	public final static String STATE_MONITOR = "StateMonitor";
	public final static String VARIABLE_STATE_MONITOR = "VariableStateMonitor";
	public final static String TABLE_MONITOR = "TableMonitor";
	public final static String VERSION_MONITOR = "VersionMonitor";
	public final static String CONFIGURATION_MONITOR = "ConfigurationMonitor";
	public final static String PROPERTY_LIST_MONITOR = "PropertyListMonitor";
	public final static String AVAILABILITY_MONITOR = "AvailabilityMonitor";
	public final static String BOOLEAN_MONITOR = "BooleanMonitor";
	public final static String INTEGER_MONITOR = "IntegerMonitor";
	public final static String LONG_MONITOR = "LongMonitor";
	public final static String COUNTER_MONITOR = "CounterMonitor";
	public final static String FREQUENCY_MONITOR = "FrequencyMonitor";
	public final static String QUALITY_RATE_MONITOR = "QualityRateMonitor";
	public final static String CACHE_MONITOR = "CacheMonitor";
	public final static String POOL_MONITOR = "PoolMonitor";
	public final static String DURATION_MONITOR = "DurationMonitor";
	/**
	 * AVAILABILITY, INTEGER and LONG all hold the same text "Value", so a field name compared
	 * against these cannot show by itself which of the three monitor kinds it belongs to.
	 */
	public final static String AVAILABILITY_MONITOR_VALUE = "Value";
	public final static String INTEGER_MONITOR_VALUE = "Value";
	public final static String LONG_MONITOR_VALUE = "Value";
	public final static String STRING_MONITOR_TEXT = "Text";
	public final static String STATE_MONITOR_STATE = "State";
	public final static String VARIABLE_STATE_MONITOR_STATE = "VariableState";	
	
	/**
	 * Lower camel-case, unlike the capitalised field names around them, so a case-sensitive
	 * comparison with "CurrentUsage" would not match.
	 */
	public final static String CACHE_MONITOR_CURRENT_USAGE = "currentUsage";
	public final static String CACHE_MONITOR_MAX_SIZE = "maxSize";
	public final static String TABLE_MONITOR_ENTRIES = "Entries";
	public final static String VERSION_MONITOR_INFO = "Version";
	public final static String CONFIGURATION_MONITOR_PARAMETERS = "Configuration";
	
	/**
	 * Six distinct pool field names; they differ from the hyphenated pool names further down, such
	 * as "current-size-attribute".
	 */
	public final static String POOL_CURRENT_POOL_SIZE = "CurrentPoolSize";
	public final static String POOL_NUMBER_OF_CURRENT_USED_OBJECTS = "NumberOfCurrentUsedObjects";
	public final static String POOL_MIN_POOL_SIZE = "MinPoolSize";
	public final static String POOL_INITIAL_POOL_SIZE = "InitialPoolSize";
	public final static String POOL_INCREMENT_SIZE = "IncrementSize";
	public final static String POOL_MAX_POOL_SIZE = "MaxPoolSize";
	
	/**
	 * Counter, frequency, quality-rate and duration field names, capitalised like the pool ones,
	 * each value distinct.
	 */
	public final static String COUNTER_ADDED_COUNTS = "AddedCounts";
	public final static String FREQUENCY_REPORTED_EVENTS = "ReportedEvents";
	public final static String QUALITY_RATE_TOTAL_TRIES_FROM_STARTUP = "TotalTriesFromStartup";
	public final static String QUALITY_RATE_TOTAL_SUCCESSFUL_TRIES_FROM_STARTUP = "TotalSuccessfulTriesFromStartup";
	public final static String DURATION_TOTAL_NUMBER_FROM_STARTUP = "TotalNumberFromStartup";
	public final static String DURATION_TOTAL_TIME_FROM_STARTUP = "TotalTimeFromStartup";  
		
	/**
	 * Type keywords: only STRING starts with a capital letter, while the rest are spelled exactly
	 * like the Java primitive type keywords, for example "int" and "long".
	 */
	public final static String STRING = "String";
	public final static String BOOLEAN = "boolean";
	public final static String CHAR = "char";
	public final static String BYTE = "byte";
	public final static String SHORT = "short";
	public final static String INT = "int";
	public final static String LONG = "long";
	public final static String FLOAT = "float";
	public final static String DOUBLE = "double";
	
	/**
	 * Upper-case keyword tokens; TRUE and FALSE here are text, not booleans, and differ by case
	 * from Boolean.toString output, which gives "true" and "false".
	 */
	public final static String MINUTE = "MINUTE";
	public final static String HOUR = "HOUR";
	public final static String DAY = "DAY";
	public final static String MANAGER = "MANAGER";
	public final static String SERVICE = "SERVICE";
	public final static String APPLICATION = "APPLICATION";
	public final static String SYSTEM = "SYSTEM";
	public final static String MBEAN = "MBEAN";
	public final static String TRUE = "TRUE";
	public final static String FALSE = "FALSE";
	public final static String UNREGISTER_MONITOR = "UNREGISTER_MONITOR";
	public final static String IGNORE = "IGNORE";
		
	/**
	 * Each ROOT_ value is "Root", then PATH_SEPARATOR, then the plain value on the line before it;
	 * since all of them are separate literals rather than concatenations, changing KERNEL does not
	 * change ROOT_KERNEL, so the pairs must be edited together.
	 */
	public final static String KERNEL = "Kernel";
	public final static String ROOT_KERNEL = "Root/Kernel";
	public final static String SERVICES = "Services";
	public final static String ROOT_SERVICES = "Root/Services";
	public final static String APPLICATIONS = "Applications";
	public final static String ROOT_APPLICATIONS = "Root/Applications";
	
	public final static String LAST = "LAST";
	public final static String DISCRETE_HOUR = "DISCRETE_HOUR";
	public final static String DISCRETE_QUARTER = "DISCRETE_QUARTER";
	public final static String DISCRETE_MINUTE = "DISCRETE_MINUTE";
	public final static String SLIDING_WINDOW_5_MINUTES = "SLIDING_WINDOW_5_MINUTES";
	public final static String SLIDING_WINDOW_QUARTER = "SLIDING_WINDOW_QUARTER";
	public final static String ALWAYS = "ALWAYS";
	public final static String NEVER = "NEVER";
	public final static String ON_STATE_COLOR_CHANGE = "ON_STATE_COLOR_CHANGE";
	public final static String ON_STATE_TEXT_CHANGE = "ON_STATE_TEXT_CHANGE";
	
	/**
	 * Text forms of the averaging modes. The int codes ARITHMETIC_AVERAGING = 0 and
	 * TIME_WEIGHTED_AVERAGING = 1 further down are a separate representation, and nothing in this
	 * class converts one into the other.
	 */
	public final static String TIME_WEIGHTED = "TIME_WEIGHTED";
	public final static String ARITHMETICALLY = "ARITHMETICALLY";
	
	/**
	 * The TAG_ and ATR_ prefixes group names by role, and all of these values are hyphenated
	 * lower-case words; TAG_MONITOR_CONFIGURATION is the base of
	 * MONITOR_CONFIGURATION_XML_FILENAME, "monitor-configuration" + ".xml".
	 */
	public final static String TAG_MONITOR_CONFIGURATION = "monitor-configuration";
	public final static String TAG_MONITOR_SEMANTICS = "monitor-semantics";
	public final static String TAG_MONITOR_INSTALLATION = "monitor-installation";
	public final static String TAG_DESCRIPTION = "description";
	public final static String TAG_DATA_COLLECTION = "data-collection";
	public final static String ATR_REACT_ON_FAILURE = "react-on-failure";
	public final static String ATR_ALERT_MODE = "alert-mode";
	public final static String ATR_ALERT_RELEVANT_TYPES = "alert-relevant-value-type";

	public final static String TAG_POLLED_BY_MONITOR = "polled-by-monitor";
	/**
	 * Same text "period" as TAG_TIMER_PERIOD further down, so a match on that text succeeds
	 * whichever of the two constants is used.
	 */
	public final static String ATR_TIMER_PERIOD = "period";
	public final static String TAG_TRIGGERED_BY_RESOURCE = "triggered-by-resource";
	public final static String TAG_PUSHED_BY_RESOURCE = "pushed-by-resource";

	public final static String TAG_THRESHOLDS = "thresholds";
	/**
	 * The four ATR_ transition names here equal, letter for letter, the four TAG_ transition names
	 * of the same suffix further down.
	 */
	public final static String ATR_GREEN_TO_YELLOW = "green-to-yellow";
	public final static String ATR_YELLOW_TO_RED = "yellow-to-red";
	public final static String ATR_RED_TO_YELLOW = "red-to-yellow";
	public final static String ATR_YELLOW_TO_GREEN = "yellow-to-green";
	
	public final static String TAG_GENERAL_PROPERTIES = "general-properties";
	public final static String TAG_ALERTS_SEVERITY = "alerts-severity";
	public final static String TAG_MAX_ALERTS_COUNT = "max-alerts-count";
	public final static String TAG_ALERTS_TO_KEEP = "alerts-to-keep";
	public final static String TAG_WARM_UP_TIME = "warm-up-time";
	public final static String TAG_TIME_BEFORE_DEACTIVATION = "time-before-deactivation";
	
	public final static String TAG_HEARTBEAT_ALERT = "heartbeat-alert";
	
	public final static String TAG_HISTORY = "history";
	public final static String TAG_AVERAGING_MODE = "averaging-mode";
	/**
	 * Averaging codes as ints; any int other than 0 or 1 matches neither constant.
	 */
	public final static int ARITHMETIC_AVERAGING = 0;
	public final static int TIME_WEIGHTED_AVERAGING = 1; 	
	
	public final static String TAG_COLOR_STATES = "color-states";
	public final static String TAG_GREEN_STATES = "green-states";
	public final static String TAG_YELLOW_STATES = "yellow-states";
	public final static String TAG_RED_STATES = "red-states";
	public final static String TAG_STATE = "state";
	public final static String TAG_EXPLICIT_GREEN = "explicit-green";
	
	public final static String TAG_TEXT_CONFIG_GROUP = "text-configuration-group";
	public final static String TAG_STATE_CONFIG_GROUP = "state-configuration-group";
	public final static String TAG_TABLE_CONFIG_GROUP = "table-configuration-group";
	public final static String TAG_VERSION_CONFIG_GROUP = "version-configuration-group";
	public final static String TAG_CONFIG_CONFIGURATION_GROUP = "config-configuration-group";
	public final static String TAG_AVAILABILITY_CONFIG_GROUP = "availability-configuration-group";
	public final static String TAG_INTEGER_CONFIG_GROUP = "integer-configuration-group";
	public final static String TAG_LONG_CONFIG_GROUP = "long-configuration-group";
	public final static String TAG_FREQUENCY_CONFIG_GROUP = "frequency-configuration-group";
	public final static String TAG_QUALITY_RATE_CONFIG_GROUP = "quality-rate-configuration-group";
	public final static String TAG_DURATION_CONFIG_GROUP = "duration-configuration-group";
	public final static String TAG_CACHE_CONFIG_GROUP = "cache-configuration-group";
	public final static String TAG_POOL_CONFIG_GROUP = "pool-configuration-group";

	/**
	 * These two values are repeated by TAG_POOL_CURRENT_USAGE_SEMANTICS and
	 * TAG_POOL_MAX_SIZE_SEMANTICS, so cache and pool use the same text for these names.
	 */
	public final static String TAG_CURRENT_USAGE_SEMANTICS = "current-usage-semantics";
	public final static String TAG_MAX_SIZE_SEMANTICS = "max-size-semantics";

	public final static String TAG_TABLE_COLUMNS = "columns";
	public final static String TAG_TABLE_COLUMN = "column";	

	public final static String TAG_KERNEL = "kernel";
	public final static String TAG_SERVICES = "services";
	public final static String TAG_APPLICATIONS = "applications"; 
	public final static String TAG_PERFORMANCE = "performance";
	public final static String TAG_SUMMARY = "summary";
	public final static String TAG_OBJECT = "object";
	public final static String TAG_ATTRIBUTES = "attributes";
	public final static String TAG_SEMANTICS = "semantics";
	
	public final static String TAG_CONFIGURATION_GROUP = "configuration-group";
	public final static String TAG_SIMPLE_CONFIGURATION_GROUP = "simple-configuration-group";
	public final static String TAG_RESOURCE_CONNECTION = "resource-connection";

	public final static String TAG_TEMPLATE_INFO = "template-info";
	public final static String TAG_POLLED_BY_TEMPLATE = "polled-by-template";
	public final static String TAG_PUSHED_BY_RESOURCE_VIA_NOTIFICATION = "pushed-by-resource-via-notification";
	public final static String TAG_PUSHED_BY_RESOURCE_VIA_INTERFACE = "pushed-by-resource-via-interface";
	public final static String TAG_GENERATING_RESOURCE = "generating-resource";

	public final static String TAG_TEMPLATE_ATTRIBUTE_MAPPING = "template-attribute-mapping";
	public final static String ATTR_TEMPLATE_NAME = "template-name";

	/**
	 * TAG_VALUE, TAG_TYPE, TAG_NAME and TAG_UNIT hold the same text as ATR_VALUE, ATR_TYPE,
	 * ATR_NAME and ATR_UNIT below.
	 */
	public final static String TAG_VALUE = "value";
	public final static String TAG_TYPE = "type";
	public final static String TAG_NAME = "name";
	public final static String TAG_UNIT = "unit";
	public final static String TAG_VOLATILITY = "volatile";
	public final static String TAG_PARAMETER = "parameter";
    
	public final static String ATR_FILENAME = "filename";
    
	/**
	 * Upper-case "ID", unlike the lower-case names around it; matching is case-sensitive, so "id"
	 * would not equal it.
	 */
	public final static String ATR_ID = "ID";	
	public final static String ATR_VALUE = "value";
	public final static String ATR_TYPE = "type";
	public final static String ATR_NAME = "name";
	public final static String ATR_UNIT = "unit";
	/**
	 * Same text "position" as TAG_PARAMETER_POSITION further down.
	 */
	public final static String ATR_PARAMETER_POSITION = "position";
	public final static String ATR_PATH = "path";

	public final static String TAG_MONITORED_RESOURCE = "monitored-resource";
	public final static String TAG_TRIGGERED_BY_TIMER = "triggered-by-timer";
	public final static String TAG_TIMER_PERIOD = "period";
	public final static String TAG_REACT_ON_RESOURCE_FAILURE = "react-on-resource-failure";
	public final static String TAG_PARAMETER_POSITION = "position";
	public final static String TAG_OBSERVED_RESOURCE_ATTRIBUTE = "observed-resource-attribute";
	public final static String TAG_INVOKED_RESOURCE_METHOD = "invoked-resource-method";
	public final static String TAG_OBSERVED_PROPERTY_SHEET = "observed-property-sheet";

	public final static String TAG_GREEN_TO_YELLOW = "green-to-yellow";
	public final static String TAG_YELLOW_TO_RED = "yellow-to-red";
	public final static String TAG_RED_TO_YELLOW = "red-to-yellow";
	public final static String TAG_YELLOW_TO_GREEN = "yellow-to-green";

	/**
	 * Each monitor kind gets a "-monitor" name plus one or more attribute names; the words differ
	 * from the type names at the top, for example "text-monitor" here against STRING_MONITOR =
	 * "StringMonitor".
	 */
	public final static String TAG_AVAILABILITY_MONITOR = "availability-monitor";
	public final static String TAG_AVAILABILITY_ATTRIBUTE = "availability-attribute";
	public final static String TAG_INTEGER_MONITOR = "integer-monitor";
	public final static String TAG_INTEGER_ATTRIBUTE = "integer-attribute";
	public final static String TAG_LONG_MONITOR = "long-monitor";
	public final static String TAG_LONG_ATTRIBUTE = "long-attribute";
	public final static String TAG_TEXT_MONITOR = "text-monitor";
	public final static String TAG_TEXT_ATTRIBUTE = "text-attribute";
	public final static String TAG_STATE_MONITOR = "state-monitor";
	public final static String TAG_STATE_ATTRIBUTE = "state-attribute";
	public final static String TAG_CACHE_MONITOR = "cache-monitor";
	/**
	 * The cache and pool attribute names overlap: this value equals
	 * TAG_POOL_CURRENT_USAGE_ATTRIBUTE, and TAG_CACHE_MAX_SIZE equals TAG_POOL_MAX_SIZE_ATTRIBUTE.
	 */
	public final static String TAG_CACHE_CURRENT_USAGE = "current-usage-attribute";
	public final static String TAG_CACHE_MAX_SIZE = "max-size-attribute";
	public final static String TAG_TABLE_MONITOR = "table-monitor";
	public final static String TAG_TABLE_HEADER_ATTRIBUTE = "table-header-attribute";
	public final static String TAG_TABLE_ENTRIES_ATTRIBUTE = "table-entries-attribute";
	public final static String TAG_VERSION_MONITOR = "version-monitor";
	public final static String TAG_VERSION_ATTRIBUTE = "version-attribute";
	public final static String TAG_CONFIGURATION_MONITOR = "configuration-monitor";
	public final static String TAG_CONFIGURATION_ATTRIBUTE = "configuration-attribute";
	public final static String TAG_ABSOLUTE_PATH = "absolute-path";

	public final static String ATR_SERVICE_NAME = "service-name";
	public final static String TAG_SERVICE_PROPERTIES = "service-properties";
	public final static String TAG_REPORTED_PROPERTIES = "reported-properties";

	public final static String TAG_POOL_MONITOR = "pool-monitor";
	public final static String TAG_POOL_CURRENT_USAGE_ATTRIBUTE = "current-usage-attribute";
	public final static String TAG_POOL_INITIAL_SIZE_ATTRIBUTE = "initial-size-attribute";
	public final static String TAG_POOL_MIN_SIZE_ATTRIBUTE = "min-size-attribute";
	public final static String TAG_POOL_CURRENT_SIZE_ATTRIBUTE = "current-size-attribute";
	public final static String TAG_POOL_MAX_SIZE_ATTRIBUTE = "max-size-attribute";
	public final static String TAG_POOL_INCREMENT_STEP_ATTRIBUTE = "increment-step-attribute";

	public final static String TAG_POOL_CURRENT_USAGE_SEMANTICS = "current-usage-semantics";
	public final static String TAG_POOL_INITIAL_SIZE_SEMANTICS = "initial-size-semantics";
	public final static String TAG_POOL_MIN_SIZE_SEMANTICS = "min-size-semantics";
	public final static String TAG_POOL_CURRENT_SIZE_SEMANTICS = "current-size-semantics";
	public final static String TAG_POOL_MAX_SIZE_SEMANTICS = "max-size-semantics";
	public final static String TAG_POOL_INCREMENT_STEP_SEMANTICS = "increment-step-semantics";

	public final static String TAG_FREQUENCY_MONITOR = "frequency-monitor";
	public final static String TAG_FREQUENCY_REPORTED_EVENTS = "reported-events-attribute";
	public final static String TAG_QUALITY_RATE_MONITOR = "quality-rate-monitor";
	public final static String TAG_QUALITY_RATE_TOTAL_TRIES_ATTRIBUTE = "total-tries-attribute";
	public final static String TAG_QUALITY_RATE_TOTAL_HITS_ATTRIBUTE = "total-hits-attribute";
	/**
	 * This field and DURATION_ATTRIBUTE carry no TAG_ prefix, unlike their neighbours, though
	 * their values follow the same hyphenated form.
	 */
	public final static String QUALITY_RATE_ATTRIBUTE = "quality-rate-attribute";
	public final static String TAG_DURATION_MONITOR = "duration-monitor";
	public final static String TAG_TOTAL_NUMBER_ATTRIBUTE = "total-number-attribute";
	public final static String TAG_TOTAL_TIME_ATTRIBUTE = "total-time-attribute";
	public final static String DURATION_ATTRIBUTE = "duration-attribute";
	
	/**
	 * Camel-case text that is not equal to UNREGISTER_MONITOR ("UNREGISTER_MONITOR"), so the two
	 * do not match each other in a string comparison.
	 */
	public final static String DEFAULT_REACTION_ON_RESOURCEMBEAN_FAULT = "deregisterMonitor";
	
	public final static String CCMS_MAPPING = "CCMS_Mapping";
	public final static String CCMS_TRACE = "CCMS_Trace";
	public final static String CCMS_SYSTEM_MODE = "CCMS_System_Mode";
	
	public final static String MONITOR_CONFIGURATION_XML_FILENAME = "monitor-configuration.xml";
	public final static String INITIAL_MONITOR_STATE_CONFIGURATION_FILENAME = "monitor-states.properties";

	/**
	 * These five fields are static but not final, so any code may reassign them. Unlike the final
	 * String literals, they are read at run time rather than copied into callers when those are
	 * compiled.
	 */
	public static String CONFIGURATION_RESOURCE_MBEAN_NAME = "ConfigurationReporter";
	public static String CONFIGURATION_RESOURCE_MBEAN_TYPE = "GenericConfigurationResourceMBean";
	/**
	 * Built once during class initialization from the two fields above, giving
	 * "com.sap.default:name=ConfigurationReporter,j2eeType=GenericConfigurationResourceMBean".
	 * Reassigning CONFIGURATION_RESOURCE_MBEAN_NAME or CONFIGURATION_RESOURCE_MBEAN_TYPE
	 * afterwards does not rebuild this string.
	 */
	public static String CONFIGURATION_RESOURCE_MBEAN = "com.sap.default:name=" + CONFIGURATION_RESOURCE_MBEAN_NAME + ",j2eeType=" + CONFIGURATION_RESOURCE_MBEAN_TYPE;
	public static String OPERATION_GET_CONFIGURATION_FOR_PATH = "getConfigurationForPath";
	public static String OPERATION_GET_CONFIGURATION_FOR_SERVICE_NAME = "getConfigurationForServiceName";

	/**
	 * Node-kind codes fit in a byte. The kinds run from 1 to 15 with no gaps or repeats, and -1
	 * marks unknown. 0 belongs to no kind, so a zero byte, such as a default-initialized byte
	 * field, matches none of them.
	 */
	public final static byte NODE_UNKNOWN = -1;
	public final static byte NODE_SUMMARY = 1;
	public final static byte NODE_OBJECT = 2;
	public final static byte NODE_TEXT_MONITOR = 3;
	public final static byte NODE_STATE_MONITOR = 4;
	public final static byte NODE_TABLE_MONITOR = 5;
	public final static byte NODE_VERSION_MONITOR = 6;
	public final static byte NODE_CONFIGURATION_MONITOR = 7;	
	public final static byte NODE_AVAILABILITY_MONITOR = 8;
	public final static byte NODE_INTEGER_MONITOR = 9;
	public final static byte NODE_LONG_MONITOR = 10;
	public final static byte NODE_FREQUENCY_MONITOR = 11;
	public final static byte NODE_QUALITY_RATE_MONITOR = 12;
	public final static byte NODE_DURATION_MONITOR = 13;
	public final static byte NODE_CACHE_MONITOR = 14;
	public final static byte NODE_POOL_MONITOR = 15;
	
	/**
	 * Activation state codes run from -1 to 2. STATE_NOT_SET is -1 rather than 0, so a
	 * default-initialized int field reads as STATE_INACTIVE, not as not set.
	 */
	public final static int STATE_NOT_SET = -1;
	public final static int STATE_INACTIVE = 0;
	public final static int STATE_ACTIVE = 1;
	public final static int STATE_USED = 2;

}// end of class
