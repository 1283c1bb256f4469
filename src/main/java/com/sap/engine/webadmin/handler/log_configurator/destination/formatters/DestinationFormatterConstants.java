/*
 * Parameter names and "actions" values used to parse requests that edit or remove a destination's
 * formatter.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination.formatters;

public interface DestinationFormatterConstants {
	String FORMATTER_NAME = "formatter.name";
	
	String FORMATTER_TYPE = "formatter.type";
	
	String EDIT_FORMATTER_ACTION_KEY = "edit.destinations.formatter";
	
	String REMOVE_FORMATTER_ACTION_KEY = "remove.destinations.formatter";
}
