package com.sap.engine.webadmin.handler.msp;

/**
 * Tab labels double as tab identifiers, command strings are matched against the "actions" request
 * parameter, and the remaining keys name request attributes read by the MSP pages.
 */
public interface MSPConstants
{
	/** Key to the tab panel tabs */
	public static final String TAB_KEY = "msp";
	
	/** Tab label */
	public static final String GENERAL_TAB_LABEL = "General";
	/** Tab label */
	public static final String INFORMATION_TAB_LABEL = "Information";
	/** Tab label */	
	public static final String PARAMETERS_TAB_LABEL = "Parameters";
	/** Tab label */
	public static final String STATISTICS_TAB_LABEL = "Statistics";
	/** Tab label */
	public static final String SERVICE_INFO_TAB_LABEL = "Service Info";
	/** Tab label */
	public static final String CLIENT_STATISTICS_TAB_LABEL = "Client Stat.";
	
  	/** A map object containing information */
public static final String INFORMATION_MAP = "msp.information";
  	/** A map object containing statistics */
	public static final String STATISTICS_MAP = "msp.statistics";
	/** A String array containing the Client Statistics column names */
public static final String CLIENT_STATISTICS_COLUMN_NAMES = "msp.client_statistics.column_names";
	/** A two-dimensional array containing the Client Statistics columns data */
public static final String CLIENT_STATISTICS_ARRAY = "msp.client_statistics.array";
 	/** A map object containing parameters */
public static final String PARAMETERS_MAP = "msp.properties";
 	/** A String containing systemId */
public static final String SYSTEM_ID = "msp.systemId";
	/** A String containing hardwareId */
public static final String HARDWARE_ID = "msp.hardwareId";
	/** A String containing trace level */
public static final String TRACE_LEVEL = "msp.tracelevel";
	/** A String array containing the ServiceInfo column names */
public static final String SERVICE_INFO_COLUMN_NAMES = "msp.serviceInfo.column_names";
	/** A two-dimensional array containing the ServiceInfo columns data */
public static final String SERVICE_INFO_ARRAY = "msp.serviceInfo.array";

	/** Activate statistics command */
	public static final String ACTIVATE_STATISTICS_CMD = "activate_statistics";
	/** Deactivate statistics command */
	public static final String DEACTIVATE_STATISTICS_CMD = "deactivate_statistics";
	/** Activate client statistics command */
	public static final String ACTIVATE_CLIENT_STATISTICS_CMD = "activate_client_statistics";
	/** Deactivate client statistics command */
	public static final String DEACTIVATE_CLIENT_STATISTICS_CMD = "deactivate_client_statistics";
	/** Reset statistics command */
	public static final String RESET_STATISTICS_CMD = "reset_statistics";
	/** Reset client statistics command */
	public static final String RESET_CLIENT_STATISTICS_CMD = "reset_client_statistics";
	/** Increment trace level command */
	public static final String INCREMENT_TRACE_LEVEL_CMD = "increment_tracelevel";
	/** Decrement trace level command */
	public static final String DECREMENT_TRACE_LEVEL_CMD = "decrement_tracelevel";
	/** Reset trace level command */
	public static final String RESET_TRACE_LEVEL_CMD = "reset_tracelevel";
	/** Update local cluster repository command */
	public static final String UPDATE_LCR_CMD = "update_LCR";
}
