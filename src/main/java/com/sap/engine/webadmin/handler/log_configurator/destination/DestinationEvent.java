/*
 * Carries one add, edit or remove request for a log destination from the request parser to the
 * handler that changes the log configuration. All values stay exactly as read from request
 * parameters, and numeric fields are parsed only later by the handler.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination;

import com.sap.engine.webadmin.control.EventBase;

public class DestinationEvent extends EventBase {
	/**
	 * Type codes passed to the base constructor; DestinationEventHandler switches on getType()
	 * against these values.
	 */
	public static final int ADD_DESTINATION_EVENT_TYPE = 0;
	
	public static final int EDIT_DESTINATION_EVENT_TYPE = 1;
	
	public static final int REMOVE_DESTINATION_EVENT_TYPE = 2;
	
	private String destinationName;
	
	private String destinationType;
	
	private String pattern;
	
	private String encoding;
	
	private String severity;
	
	private String limit;
	
	private String count;
	
	/**
	 * Pattern and encoding may be null because the parser treats them as optional. Limit and count
	 * are still text here, so a non-numeric value fails only when the handler parses it.
	 */
	public DestinationEvent(int type, String destinationName, String destinationType, String pattern, String encoding, 
			String severity, String limit, String count) {
		super(type);
		this.destinationName = destinationName;
		this.destinationType = destinationType;
		this.pattern = pattern;
		this.encoding = encoding;
		this.severity = severity;
		this.limit = limit;
		this.count = count;
	}
	
	/**
	 * Names DestinationEventHandler, the class whose processEvent accepts this event.
	 */
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.log_configurator.destination.DestinationEventHandler";
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getDestinationType() {
		return destinationType;
	}
	
	public String getPattern() {
		return pattern;
	}
	
	public String getEncoding() {
		return encoding;
	}
	
	public String getSeverity() {
		return severity;
	}
	
	public String getLimit() {
		return limit;
	}
	
	public String getCount() {
		return count;
	}
}
