/*
 * Request parameter names and action values read by FilterRequestHandler, plus the location value
 * that sends LogFilterEventHandler to its log controller branch.
 */
package com.sap.engine.webadmin.handler.log_configurator.filter;

public interface LogFilterConstants {
  
    public static final String FILTERS_ADD_ACTION = "log.filters.add";
    public static final String FILTERS_REMOVE_ACTION = "log.filters.remove";
    
    public static final String FILTERS_LOCATION = "filters.location";
    
    public static final String FILTER_KEY = "logFilter";
    public static final String FILTER_IN_LOGCONTROLLER = "logcontroller";

}
