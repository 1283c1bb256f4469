package com.brabelia.server.datatier;

/**
 * Keys for the connector Properties. Properties lookups are exact-match, so a key spelled or cased
 * differently reads as null. PROCESSOR_CLASS is read by ConnectorProcessorPool.create and must
 * name a ConnectorProcessor with a public no-arg constructor.
 */
public class ConnectorPropertyNames {

    /** The property used to define the processor class implementation. */
    public static final String PROCESSOR_CLASS = "ProcessorClass";

    /** The property used to define the translator class implementation. */
    public static final String TRANSLATOR_CLASS = "TranslatorClass";
    
    /** The property used to specify the ConnectorCapabilities class implementation. */
    public static final String CAPABILITIES_CLASS = "CapabilitiesClass";

    /** The property used to specify the ConnectorConnection class implementation. */
    public static final String CONNECTION_CLASS = "ConnectionClass";

    /** The property used to specify the max idle time of pooled processors. */
    public static final String MAX_PROCESSOR_IDLE_TIME = "MaxProcessorIdleTime";

    /** The property used to pass the processor pool cleanup interval for checking the maxProcIdleTime. */
    public static final String PROCESSOR_POOL_CLEANUP_INTERVAL = "ProcessorPoolCleanupInterval";
    
    public static final String HEARTBEAT_PERIOD = "HeartbeatPeriod";
    
    public static final String CACHE_STATS_LOG_INTERVAL = "CacheStatsLogInterval";
    
    public static final String CACHE_POLICY_FACTORY = "CachePolicyFactory";
    
    public static final String CACHE_RESOURCE_RECAPTURE_MODE = "CacheResourceRecaptureMode";
    
    public static final String CACHE_MAXIMUM_CAPACITY = "CacheMaximumCapacity";
    
    public static final String CACHE_MAXIMUM_COST = "CacheMaximumCost";
    
    public static final String CACHE_MAXIMUM_AGE = "CacheMaximumAge";
    
    public static final String CACHE_RESOURCE_RECAPTURE_FRACTION = "CacheResourceRecaptureFraction";
    
    public static final String CACHE_RESOURCE_RECAPTURE_INTERVAL = "CacheResourceRecaptureInterval";
    
    public static final String CACHE_RESOURCE_RECAPTURE_INTERVAL_RATE = "CacheResourceRecaptureIntervalRate";
    
    public static final String CACHE_RESOURCE_RECAPTURE_INTERVAL_CEILING = "CacheResourceRecaptureIntervalCeiling";
    
    public static final String CACHE_RESOURCE_RECAPTURE_INTERVAL_INCREMENT = "CacheResourceRecaptureIntervalIncrement";
    
    public static final String CACHE_RESOURCE_RECAPTURE_INTERVAL_DECREMENT = "CacheResourceRecaptureIntervalDecrement";
    
    /**
     * The key string is "CacheHelper", without the Class suffix that the constant name carries.
     */
    public static final String CACHE_HELPER_CLASS = "CacheHelper";
    
    public static final String CACHE_COST_CALCULATOR_CLASS = "CacheCostCalculatorClass";
	
	/** The property used to specify the max threads for connector thread pools. */
	public static final String MAX_THREADS = "ConnectorMaxThreads";

	/** The property used to specify the default ttl for threads in pool or queue worker pools. */
	public static final String THREAD_TTL = "ConnectorThreadTTL";

	/** The property used to specify the formats for date-type results. */
	public static final String DATE_RESULT_FORMATS = "DateResultFormats";

	/** The property used to specify the delimiter for multiple date formats. */
	public static final String DATE_RESULT_FORMATS_DELIMITER = "DateResultFormatsDelimiter";

	/** The property used to specify whether the Connector Processor supports cursor batching. */
	public static final String SUPPORTS_CURSOR_BATCH = "SupportsCursorBatch";

	/** The property used to specify the maximum number of rows the connector should ever return. */
	public static final String MAX_RESULT_ROWS = "MaxResultRows";

	/** The property used to specify the max blob bytes. */
	public static final String MAX_BLOB_BYTES = "MaxBlobBytes";

	/** The property used to specify the max clob characters. */
	public static final String MAX_CLOB_CHARS = "MaxClobChars";
	
	/** The property used to specify the runtime metadata loader. */
    public static final String RUNTIME_METADATA_LOADER = "RuntimeMetadataLoader";

}
