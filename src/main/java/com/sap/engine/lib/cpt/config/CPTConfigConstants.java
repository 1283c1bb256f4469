package com.sap.engine.lib.cpt.config;

/**
 *  CPTConfigConstants for the constants used by the configuration parser
 *  
 */
public class CPTConfigConstants {
	
	// layer constants:
	public static final String LAYER_APPLICATION = "application";
	/**
	 * Layer names matched against layer configuration entries.
	 */
	public static final String LAYER_SYSTEM = "system";
	public static final String LAYER_DATABASE = "database";
	
	// basic metric definitions constants:
	public static final String METRIC_TRASNFERED_IO = "transfered-io";
	/**
	 * Names of the basic metric definitions.
	 */
	public static final String METRIC_ELAPSED_TIME = "elapsed-time";
	public static final String METRIC_CPU_USAGE = "cpu-usage";
	public static final String METRIC_ALOCATED_MEMORY = "allocated-memory";
	
			            
}
