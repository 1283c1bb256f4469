/*
 * Holds the request parameter names that the log controller request handler reads. It also holds
 * the three values of the "actions" parameter, which that handler maps to the add, modify and
 * remove event types.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller;

public interface LogControllerConstants {
	
	public final static String CONTROLLER_NAME = "log.controller.name";
	
	public final static String EFFECTIVE_SEVERITY = "current.effective.severity";
	
	public final static String BUNDLE_NAME = "log.controller.bundle";
	
	public final static String MIN_SEVERITY = "log.controller.min.severity"; 

	public final static String MAX_SEVERITY = "log.controller.max.severity";
	
	public final static String ADD_LOGCONTROLLER_ACTION_KEY = "logcontroller.add";
	
	public final static String EDIT_LOGCONTROLLER_ACTION_KEY = "logcontroller.modify";
	
	public final static String REMOVE_LOGCONTROLLER_ACTION_KEY = "logcontroller.remove";	
}
