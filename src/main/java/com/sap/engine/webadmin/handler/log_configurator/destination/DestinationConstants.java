/*
 * Keys shared by the destination request handler and event handler: request parameter names for
 * destination fields, and the values of the "actions" parameter.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination;

public interface DestinationConstants {
	String DESTINATION_NAME = "log.destination.name";
	
	String DESTINATION_TYPE = "log.destination.type";
	
	String PATTERN = "log.destination.pattern";
	
	String LIMIT = "destination.limit";
	
	String COUNT = "destination.count";
	
	/**
	 * The three action keys are compared with the "actions" request parameter to choose the event
	 * type.
	 */
	String ADD_DESTINATION_ACTION_KEY = "log.destination.add";
	
	String EDIT_DESTINATION_ACTION_KEY = "log.destination.edit";
	
	String REMOVE_DESTINATION_ACTION_KEY = "log.destination.remove";
	
	String EFF_SEVERITY = "effective.severity";
	
	String ENCODING = "log.destination.encoding";
}
