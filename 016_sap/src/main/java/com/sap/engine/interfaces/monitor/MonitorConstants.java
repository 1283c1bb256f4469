package com.sap.engine.interfaces.monitor;

/**
 * This class defines various constants.
 */
public class MonitorConstants {

	// ##########################
	// MonitorDisplayConfiguration
	// ##########################

	/**
	 * Indicates a detailed properties monitor type.
	 */
	public final static byte TEXT_MONITOR = 3;
	/**
	 * Indicates a status monitor type.
	 */
	public final static byte STATE_MONITOR = 4;
	/**
	 * Indicates a table monitor type.
	 */
	public final static byte TABLE_MONITOR = 5;
	/**
	 * Indicates a version monitor type. 
	 */
	public final static byte VERSION_MONITOR = 6;
	/**
	 * Indicates a static configuration parameters monitor type.
	 */
	public final static byte CONFIGURATION_MONITOR = 7;
	/**
	 * Indicates an availability monitor type.
	 */
	public final static byte AVAILABILITY_MONITOR = 8;
	/**
	 * Indicates a generic monitor type.
	 */
	public final static byte INTEGER_MONITOR = 9;
	/**
	 * indicates a generic monitor type.
	 */
	public final static byte LONG_MONITOR = 10;
	/**
	 * Indicates a any event type monitor (e.g. certificate expiry,
	 * administrator actions). Monitor values associated with this type specify
	 * timestamp of the last occurrence.
	 */
	public final static byte FREQUENCY_MONITOR = 11;
	/**
	 * Indicates that the monitor values are rates, calculated on a percent
	 * basis. The lower values indicate the better quality.
	 */
	public final static byte QUALITY_RATE_MONITOR = 12;
	/**
	 * Indicates that the monitor values are duration in minutes.
	 */
	public final static byte DURATION_MONITOR = 13;
	/**
	 * Indicates a cache utilization monitor.
	 */
	public final static byte CACHE_MONITOR = 14;
	/**
	 * Indicates a pool utilization monitor.
	 */
	public final static byte POOL_MONITOR = 15;

	/**
	 * The constant defines that the resource for the monitor is service.
	 * Name of the service should be specified for the
	 * <code>ManagementResourceContext</code> in the method
	 * <code>registerMonitors</code> of the <code>MonitorAgent</code>.
	 */
	public static final String RESOURCE_SERVICE = "SERVICE";

	/**
	 * The constant defines that the resource for the monitor is MBean.
	 */
	public static final String RESOURCE_MBEAN = "MBEAN";

	/**
	 * The constant defines that the resource for the monitor is application.
	 */
	public static final String RESOURCE_APPLICATION = "APPLICATION";

	/*
	 * Constants for accessing the Configuration Reporter MBean
	 */
	private static String CONFIGURATION_RESOURCE_MBEAN_NAME = "ConfigurationReporter";

	/**
	 * Private and mutable, but read only once, when CONFIGURATION_RESOURCE_MBEAN below is built
	 * during class initialisation; changing these names later does not affect that string.
	 */
	private static String CONFIGURATION_RESOURCE_MBEAN_TYPE = "GenericConfigurationResourceMBean";

	/**
	 * Configuration Reporter MBean name and type
	 */
	public static String CONFIGURATION_RESOURCE_MBEAN = "com.sap.default:name="
			+ CONFIGURATION_RESOURCE_MBEAN_NAME
			+ ",j2eeType="
			+ CONFIGURATION_RESOURCE_MBEAN_TYPE;

	/**
	 * The constant defines an operation name to call on the Configuration
	 * Reporter MBean.
	 */
	public static String OPERATION_GET_CONFIGURATION_FOR_PATH = "getConfigurationForPath";

	/**
	 * The constant defines a method name to call the Configuration Reporter
	 * MBean.
	 */
	public static String OPERATION_GET_CONFIGURATION_FOR_SERVICE_NAME = "getConfigurationForServiceName";

	// ##########################
	// Values of CollectionMethod
	// ##########################
	
	/**
	 * The constant defines a collection mode.
	 * States that the current monitor should be automatically registered in the Monitor Engine,
	 * and monitor values for it should be collected by calling the <code>AgentImplementor</code>
	 * using a predefined time interval and a collection period gotten from the method
	 * <code>MonitorDisplayConfiguration.getPeriod</code>.
	 */
	public static int POLLED_BY_MONITOR = 0;
	
	/**
	 * The constant defines a collection mode.
	 * States that the current monitor should be automatically registered in the Monitor Engine,
	 * and monitor values for it should be collected on a <code>ResourceContext.ExternalTrigger</code>
	 * event thrown by the <code>Management Resource</code>.
	 */
	public static int TRIGGERED_BY_RESOURCE = 1;
	
	/**
	 * The constant defines a collection mode.
	 * States that the current monitor should be automatically registered in the Monitor Engine, 
	 * and monitor values should be pushed by the Management Resource by itself 
	 * calling <code>MonitorAgent.notifyValueChanged</code> method.
	 */
	public static int PUSHED_BY_RESOURCE = 2;

	/**
	 * This constant defines that monitor should be undefined.     
	 * This constant should be used in method <code>ResourceContext.undefineMonitor</code>. 
	 */
	public static final int UNREGISTER_MONITOR = 3;
	
	/**
	 * This constant defines that monitor value or status should not be 
	 * changed. It could be used in <code>notifyValueChanged</code> and
	 * <code>notifyStateChanged</code> as a <code>newValue</code> parameter.  
	 */
	public static final int IGNORE = 4;

	// Values of alert mode

	/**
	 * Constant defines that an alert must be sent always. This constant should
	 * be used as a alert mode.
	 */
	public static final int ALWAYS = 1;

	/**
	 * Constant defines that the alert must be sent only when the status
	 * color-code will be changed. This constant should be used as a alert mode.
	 */
	public static final int ON_STATE_COLOR_CHANGE = 2;

	/**
	 * Constant defines that the alert must be sent only when the status value
	 * will be changed. This constant should be used as a alert mode.
	 */
	public static final int ON_STATE_TEXT_CHANGE = 3;

	/**
	 * Constant defines that alert should never be sent. This constant should be
	 * used as a alert mode.
	 */
	public static final int NEVER = 4;

	// Values of automatic alert reaction method

	/**
	 * Defines that state of the monitor should be changing on every alert in
	 * the current collection period or on totality of all alerts generated by
	 * all monitors in the current collection period.
	 */
	public static final int MINUTE = 0;

	/**
	 * Defines that state of the monitor should be changing on every alert for
	 * the last one hour or on totality of all alerts generated by all monitors
	 * for last one hour.
	 */
	public static final int HOUR = 1;

	/**
	 * Defines that state of the monitor should be changing on every alert for
	 * the last one day or on totality of all alerts generated by all monitors
	 * for last one day.
	 */
	public static final int DAY = 2;

	// Values of analysis method

	/**
	 * The constant defines an input values set analyzing method. The method is
	 * to analyze the input values by calculating their arithmetic average.
	 */
	public static final int ARITHMETIC_AVERAGING = 0;

	/**
	 * The constant defines an input values set analyzing method. The method is
	 * to analyze the input values by calculating their time weighted average.
	 */
	public static final int TIME_WEIGHTED_AVERAGING = 1;

	// Value of internal monitor analysis method

	/**
	 * The constant defines a method. The method should show the last monitor
	 * value.
	 */
	public static final int LAST = 1;

	/**
	 * The constant defines a method. The method is to calculate the monitor
	 * value for every quarter in a day. The value for every quarter is obtained
	 * by calculating a time weighted average for all monitor values gotten
	 * during the time interval of the quarter.
	 */
	public static final int DISCRETE_QUARTER = 2;

	/**
	 * The constant defines a method. The method is to calculate the monitor
	 * value for every hour in a day (24 values in total). The value for every
	 * hour period is obtained from the values gotten during the time interval of
	 * the hour (the last value gotten in the hour is used).
	 */
	public static final int DISCRETE_HOUR = 3;

	/**
	 * The constant defines a method. The method is to calculate the monitor
	 * value for every minute in an hour (60 values in total). The value for
	 * every minute period is obtained from the values gotten during the time
	 * interval of the minute (the last value gotten in the minute is used).
	 */
	public static final int DISCRETE_MINUTE = 4;

	/**
	 * The constant defines a method. The method is to calculate the monitor
	 * value as a sliding window of the last five minutes using a time weighted
	 * average. The method is to be applied to the measurement interval of five
	 * minute.
	 */
	public static final int SLIDING_WINDOW_5_MINUTES = 5;

	/**
	 * The constant defines a method. The method is to calculate the monitor
	 * value as a sliding window of the last quarter using a time weighted
	 * average. The method is to be applied to the measurement interval of
	 * quarter.
	 */
	public static final int SLIDING_WINDOW_QUARTER = 6;

	/** The constant defines the name field in the XML definition of a monitor. */
	public static final String PROP_GROUP_NAME = "group_name";

	/**
	 * The constant defines the description field in the XML definition of a
	 * monitor.
	 */
	public static final String PROP_GROUP_DESCRIPTION = "group_description";

	/**
	 * The constant defines the alert severity field in the XML definition of a
	 * monitor.
	 */
	public static final String PROP_ALERTS_SEVERITY = "alerts_severity";

	/**
	 * The constant defines the maximum number of alerts field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_MAX_ALERTS_COUNT = "max_alerts_count";

	/**
	 * The constant defines the alerts to keep field in the XML definition of a
	 * monitor.
	 */
	public static final String PROP_ALERTS_TO_KEEP = "alerts_to_keep";

	/**
	 * The constant defines the warm-up time field in the XML definition of a
	 * monitor.
	 */
	public static final String PROP_WARM_UP_TIME = "warm-up_time";

	/**
	 * The constant defines the time before deactivation field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_TIME_BEFORE_DEACTIVATION = "time_before_deactivation";

	/** The constant defines the trigger heartbeat alert field in the XML definition of a monitor. */
	public static final String PROP_TRIGGER_HEARTBEAT_ALERT = "trigger_heartbeat_alert";

	/** The constant defines the variant name field in the XML definition of a monitor. */
	public static final String PROP_VARIANT_NAME = "variant_name";

	/**
	 * The constant defines the description text class field in the XML definition of a monitor.
	 */
	public static final String PROP_DESCRIPTION_TEXT_CLASS = "description_text_class";

	/**
	 * The constant defines the description text ID field in the XML definition of a monitor.
	 */
	public static final String PROP_DESCRIPTION_TEXT_ID = "description_text_id";

	/**
	 * The constant defines the change user field in the XML definition of a monitor.
	 */
	public static final String PROP_CHANGE_USER = "change_user";

	/**
	 * The constant defines the change date field in the XML definition of a monitor.
	 */
	public static final String PROP_CHANGE_DATE = "change_date";

	/**
	 * The constant defines the change time field in the XML definition of a monitor.
	 */
	public static final String PROP_CHANGE_TIME = "change_time";

	/**
	 * The constant defines the relevant value type field in the XML definition
	 * of a monitor.
	 */
	public static final String PROP_ALERT_RELEVANT_VALUE_TYPE = "alert_relevant_value_type";

	/**
	 * The constant defines the alert message class field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_ALERT_MSG_CLASS = "alert_msg_class";

	/**
	 * The constant defines the alert message ID field in the XML definition
	 * of a monitor.
	 */
	public static final String PROP_ALERT_MSG_ID = "alert_msg_id";

	/**
	 * The constant defines the threshold green->yellow field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_THRESHOLD_G2Y = "threshold_g2y";

	/**
	 * The constant defines the threshold yellow->red field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_THRESHOLD_Y2R = "threshold_y2r";

	/**
	 * The constant defines the threshold red->yellow field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_THRESHOLD_R2Y = "threshold_r2y";

	/**
	 * The constant defines the threshold yellow->green field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_THRESHOLD_Y2G = "threshold_y2g";

	/**
	 * The constant defines the unit of measurement field in the XML definition
	 * of a monitor.
	 */
	public static final String PROP_UNIT = "unit";

	/**
	 * The constant defines the number of decimal places field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_DECIMALS = "decimals";

	/** The constant defines the mode field in the XML definition of a monitor. */
	public static final String PROP_ALERT_MODE = "alert_mode";

	/**
	 * The constant defines the automatic reaction method field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_AUTO_REACTION_METHOD = "auto_reaction_method";

	/**
	 * The constant defines the analysis method of the internal monitor field in
	 * the XML definition of a monitor.
	 */
	public static final String PROP_ANALYSIS_METHOD = "analysis_method";

	/**
	 * The constant defines the period value of the internal monitor field in
	 * the XML definition of a monitor.
	 */
	public static final String PROP_COLLECTION_PERIOD_VALUE = "collection_period_value";

	/**
	 * The constant defines the period unit of the internal monitor field in the
	 * XML definition of a monitor.
	 */
	public static final String PROP_COLLECTION_PERIOD_UNIT = "collection_period_unit";

	/**
	 * The constant defines the react on collection failure field in the XML
	 * definition of a monitor.
	 */
	public static final String PROP_REACT_ON_COLLECTION_FAILURE = "react_on_collection_failure";

	/** The constant defines a set of green states. */
	public static final String PROP_STATES_GREEN = "states_green";

	/** The constant defines a set of yellow states. */
	public static final String PROP_STATES_YELLOW = "states_yellow";

	/** The constant defines a set of red states. */
	public static final String PROP_STATES_RED = "states_red";

	/** The constant defines the index of a red state. */
	public static final int INDEX_RED_STATES = 0;

	/** The constant defines the index of a yellow state. */
	public static final int INDEX_YELLOW_STATES = 1;

	/** The constant defines the index of a green state. */
	public static final int INDEX_GREEN_STATES = 2;
}
