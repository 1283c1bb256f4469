/*
 * Names the request parameters and action values read by the associated destinations request
 * handler. CURRENT_DESTINATION is also the session attribute key from which the event handler
 * takes the selected destination.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations;

public interface AssociatedDestinationsConstants {

	public final static String EDIT_CURRENT_DESTINATION = "edit.current.destination";
	
	public final static String REMOVE_CURRENT_DESTINATION = "remove.current.destination";
	
	public final static String ADD_CURRENT_DESTINATION = "current.destination.add";
	
	public final static String CURRENT_DESTINATION = "current.associated.destination";
	
	public final static String DESTINATION_TYPE = "destination.type";
	
	public final static String ASSOCIATION_TYPE = "association.type";
	
	public final static String SELECTED_DESTINATION = "selected.destination";
	
	
}
