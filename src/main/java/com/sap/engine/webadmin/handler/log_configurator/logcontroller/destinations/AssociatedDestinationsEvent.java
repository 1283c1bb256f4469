/*
 * Carries a change to the destinations attached to the current log controller, from
 * AssociatedDestinationsRequestHandler to the handler named by getEventHandlerMapping. Each
 * constructor fills only the fields its action needs. Remove supplies a name, edit adds a
 * destination type, and add also supplies an association type; fields not passed stay null.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations;

import com.sap.engine.webadmin.control.EventBase;

public class AssociatedDestinationsEvent extends EventBase {
	
	/**
	 * Type codes go to the base constructor and are matched in both handlers' switch statements.
	 */
	public final static int DESTINATION_EDIT_EVENT_TYPE = 0;
	
	public final static int DESTINATION_ADD_EVENT_TYPE = 1;
	
	public final static int DESTINATION_REMOVE_EVENT_TYPE = 2;
	
	private String destinationName;
	
	private String associationType;
	
	private String destinationType;
	
	public AssociatedDestinationsEvent(int type, String destinationName) {
		super(type);
		this.destinationName = destinationName;
	}
	
	public AssociatedDestinationsEvent(int type, String destinationName, String destinationType) {
		super(type);
		this.destinationName = destinationName;
		this.destinationType = destinationType;
	}
	
	public AssociatedDestinationsEvent(int type, String destinationName, String associationType, 
			String destinationType) {
		super(type);
		this.destinationName = destinationName;
		this.associationType = associationType;
		this.destinationType = destinationType;
	}

	@Override
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.log_configurator.logcontroller.destinations.AssociatedDestinationsEventHandler";
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getDestinationType() {
		return destinationType;
	}

	public String getAssociationType() {
		return associationType;
	}
}
