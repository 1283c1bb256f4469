/*
 * Carries a request to set or clear the formatter of the destination currently stored in the
 * session. It passes the formatter name and type from the request parser to
 * DestinationFormatterEventHandler.
 */
package com.sap.engine.webadmin.handler.log_configurator.destination.formatters;

import com.sap.engine.webadmin.control.EventBase;

public class DestinationFormatterEvent extends EventBase {
	/**
	 * Type codes matched by the handler's switch on getType().
	 */
	public static final int EDIT_FORMATTER_EVENT_TYPE = 0;
	
	public static final int REMOVE_FORMATTER_EVENT_TYPE = 1;
	
	private String formatterName;
	
	private String formatterType;
 
	public DestinationFormatterEvent(int type, String formatterName, String formatterType) {
		super(type);
		this.formatterName = formatterName;
		this.formatterType = formatterType;
	}
	
	/**
	 * Names DestinationFormatterEventHandler, the class whose processEvent accepts this event.
	 */
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.log_configurator.destination.formatters." +
				"DestinationFormatterEventHandler";
	}

	public String getFormatterName() {
		return formatterName;
	}
	
	public String getFormatterType() {
		return formatterType;
	}
}
