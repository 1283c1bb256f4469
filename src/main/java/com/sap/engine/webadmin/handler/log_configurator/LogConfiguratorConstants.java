/*
 * String keys shared by the log configurator handlers. They name the request parameters, request
 * attributes and session attributes for the selected controller, destination and formatter. They
 * also hold the display labels for anonymous destinations and association types.
 */
package com.sap.engine.webadmin.handler.log_configurator;

public interface LogConfiguratorConstants {
	
	public static final String CURRENT_LOG_CONTROLLER = "current.log.controller";
	public static final String FILTERS_LOCATION = "filters.location";
	
	public static final String CURRENT_DESTINATION = "current.destination";
	public static final String LOG_FILTERS = "log.filters";
	public static final String DESTINATION_TYPE = "destination.type";
	
	public static final String DESTINATION_ASSOCIATION_TYPE = "current.destination.type";
	public static final String ANONYMOUS = "Anonymous";
	
	public static final String CURRENT_FORMATTER = "current.formatter";
	
	/**
	 * Session attribute holding the management interface that both the view handler and the event
	 * handler read.
	 */
	public static final String RUNTIME_INTERFACE_KEY = "runtime";
	
	public static final String ACTION_KEY = "actions";
	
	public static final String CURRENT_ASSOCIATED_DESTINATION = "current.associated.destination";
	
	public static final String NORMAL_ASSOCIATION = "Log";
	public static final String LOCAL_ASSOCIATION = "Local Log";
	public static final String PRIVATE_ASSOCIATION = "Private Log";
	

}
