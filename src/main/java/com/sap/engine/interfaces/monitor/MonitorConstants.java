package com.sap.engine.interfaces.monitor;

/**
 * MonitorConstants is an interface that exports different constants defined
 * in the Monitor service. For more information about all available constants,
 * please refer to the Application Server Monitor Installation Guide.
 */
public class MonitorConstants {

	// Monitor Types

	/**
	 * Value object type. The monitor will display the value of the specified 
	 * String Attribute.
	 */
	public static final byte TEXT_MONITOR = 3;

	/**
	 * Value object type. The monitor will display the SAP Alert Convention
	 * color/text pair. Supports SUSPENDED and DISABLED states and ToolTip 
	 * functionality.
	 */
	public static final byte STATE_MONITOR = 4;

	/**
	 * Value object type. The table monitor will display the list of items that 
	 * are returned by a table list entry monitor.
	 */
	public static final byte TABLE_MONITOR = 5;

	/**
	 * Value object type. The monitor will display the value of the specified 
	 * String attribute (Hostname_nr).nr object. Supports additional reporting into 
	 * MSGGUI_VERSION table at startup of service or application.
	 */
	public static final byte VERSION_MONITOR = 6;

	/**
	 * Value object type. The type is used for monitoring static values.
	 * The monitor has one configuration value. The value object is a
	 * sap.util.ValueObject structure.
	 */
	public static final byte CONFIGURATION_MONITOR = 7;

	/**
	 * Value object type. The type is used for capturing the availability rate monitor
	 * data. The availability rate is measured by dividing the total time the monitored object
     * is available by the total running time.
	 */
	public static final byte AVAILABILITY_MONITOR = 8;

	/**
	 * Value object type. The type is used for monitoring the value of an integer attribute.
	 */
	public static final byte INTEGER_MONITOR = 9;
    
    /**
     * Value object type. The type is used for monitoring the value of a long attribute.
     */
	public static final byte LONG_MONITOR = 10;


	/**
	 * Value object type. The type is used for capturing the frequency monitor data. 
     * Frequency is measured in events per hour.
	 */
	public static final byte FREQUENCY_MONITOR = 11;

	/**
	 * Value object type. The type is used for capturing the quality rate monitor 
     * data. The success rate is measured by dividing the 
     * number of successful tries by the total number of tries. 
	 */
	public static final byte QUALITY_RATE_MONITOR = 12;

    /**
     * Value object type. The type is used for capturing the duration monitor data. 
     * Duration is measured by dividing the number of completed requests by the 
     * total time spent to execute these requests. The result is displayed in msec.  
     */
    public static final byte DURATION_MONITOR = 13;
    
    /**
     * Value object type. The type is used for monitoring cache monitor data. 
     * The level values of this type shows value equal to the quotient obtained 
     * by deviding current usage of the cache to its maximum size.
     */
    public static final byte CACHE_MONITOR = 14;

    /**
     * Value object type. The type is used for monitoring pool monitor data. 
     * The level values of this type shows values equal to quotient, obtained
     * by deviding current usage of the pool divided the min and max size of the pool. 
     */
    public static final byte POOL_MONITOR = 15;
    
	// Resource Types

	/**
	 * Resource type. Monitored resource is a service.
	 */
	public static final String RESOURCE_SERVICE = "SERVICE";

	/**
	 * Resource type. Monitored resource is an MBean.
	 */
	public static final String RESOURCE_MBEAN = "MBEAN";
	/**
	 * The three resource types are plain strings compared by value.
	 */
	public static final String RESOURCE_APPLICATION = "APPLICATION";
    
    /**
     * Polling resource that returns configuration
     */
    private static String CONFIGURATION_RESOURCE_MBEAN_NAME = "ConfigurationReporter";
    /**
     * Together these build the JMX ObjectName
     * com.sap.default:name=ConfigurationReporter,j2eeType=GenericConfigurationResourceMBean.
     */
    private static String CONFIGURATION_RESOURCE_MBEAN_TYPE = "GenericConfigurationResourceMBean";
    /**
     * This field is not final, so reassigning it changes the name every user sees; the same is
     * true of the operation names and poll modes.
     */
    public static String CONFIGURATION_RESOURCE_MBEAN = "com.sap.default:name="+CONFIGURATION_RESOURCE_MBEAN_NAME+",j2eeType="+CONFIGURATION_RESOURCE_MBEAN_TYPE;
    /**
     * These are operation names to call on the configuration MBean.
     */
    public static String OPERATION_GET_CONFIGURATION_FOR_PATH = "getConfigurationForPath";
    public static String OPERATION_GET_CONFIGURATION_FOR_SERVICE_NAME = "getConfigurationForServiceName";
	
    /**
     * Used for capturing monitor data.
     */
    public static int POLLED_BY_MONITOR = 0;

    /**
     * Monitor data is captured after receiving event.
     */
    public static int TRIGGERED_BY_RESOURCE = 1;

    /**
     * Monitor data is captured after receiving event. 
     * In addition, poll occurs with the poll interval. 
     */
    public static int PUSHED_BY_RESOURCE = 2;
    
    // Unregister configuration flag values
    public static final int UNREGISTER_MONITOR = 3;
    /**
     * The values 3 and 4 follow the poll modes 0 to 2, but they are also used by
     * ON_STATE_TEXT_CHANGE and NEVER, so the context decides the meaning.
     */
    public static final int IGNORE = 4;
    
	/**
	 * Activates Reporting Parameter. The MSGSERVER takes this value from 
	 * configuration file. That is the default value if something goes wrong.
	 */
	public static final int ALWAYS = 1;

	/**
	 * Activates Reporting Parameter. The MSGSERVER takes this value from 
	 * configuration file and report if the State Color is changed.
	 */
	public static final int ON_STATE_COLOR_CHANGE = 2;

	/**
	 * Activates Reporting Parameter. The MSGSERVER takes this value from 
	 * configuration file and report if the State Text is changed.
	 */
	public static final int ON_STATE_TEXT_CHANGE = 3;

	/**
	 * Activates Reporting Parameter. Reporting is switched off.
	 */
	public static final int NEVER = 4;

	/**
	 * Raw Status Rating Parameter.
	 */
	public static final int MINUTE = 0;

	/**
	 * Raw Status Rating Parameter.
	 */
	public static final int HOUR = 1;
	
	/**
	 * Raw Status Rating Parameter.
	 */
	public static final int DAY = 2;

	
	/**
	 * Averaging method Rating Parameter.
	 */
	public static final int ARITHMETIC_AVERAGING = 0; 
	
	/**
	 * Averaging method Rating Parameter.
	 */
	public static final int TIME_WEIGHTED_AVERAGING = 1;
	
	
	
    /**
     * Used for the netandpool availablity monitor
     */
    public static final int LAST = 1;
    /**
     * The window constants start at 1, the same values as the reporting and rating constants, so
     * one set cannot be told from another by value.
     */
    public static final int DISCRETE_QUARTER = 2;
    public static final int DISCRETE_HOUR = 3;
    public static final int DISCRETE_MINUTE = 4;
    public static final int SLIDING_WINDOW_5_MINUTES = 5;
    /**
     * Keep these values in place, because callers pass them as raw ints.
     */
    public static final int SLIDING_WINDOW_QUARTER = 6;
    
	
	
}
