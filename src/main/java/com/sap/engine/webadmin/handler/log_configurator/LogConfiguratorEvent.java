package com.sap.engine.webadmin.handler.log_configurator;

import com.sap.engine.webadmin.control.EventBase;

public class LogConfiguratorEvent extends EventBase {

	/**
	 * The only event type; LogConfiguratorRequestHandler creates it for the action
	 * "change.sql.trace".
	 */
	public static final int SQL_TRACE = 0;

	private String sqlTraceEnabled = null;

	/**
	 * Constructor.
	 * 
	 * @param type int
	 * @param sqlTraceEnabled current SQL trace state as sent by the page
	 */
	LogConfiguratorEvent(int type, String sqlTraceEnabled) {
		super(type);
		// Kept as the raw parameter text, so it may be null when the page sends no "sqlTrace".
		this.sqlTraceEnabled = sqlTraceEnabled;
	}

	/**
	 * @see com.sap.engine.webadmin.control.EventBase#getEventHandlerMapping()
	 */
	public String getEventHandlerMapping() {
		// Fully qualified name of the handler class that processes this event; it must match
		// LogConfiguratorEventHandler if that class is renamed or moved.
		return "com.sap.engine.webadmin.handler.log_configurator.LogConfiguratorEventHandler";
	}

	/**
	 * @return the SQL trace state sent with the request
	 */
	public String getSqlTrace() {
		return sqlTraceEnabled;
	}

}
