/*
 * Carries one log controller change from the request handler to LogControllerEventHandler. It
 * holds one of the three type constants plus the controller name, bundle, severities and a
 * readable value, all as raw request strings. getEventHandlerMapping names the handler class that
 * this event is routed to.
 */
package com.sap.engine.webadmin.handler.log_configurator.logcontroller;

import com.sap.engine.webadmin.control.EventBase;

public class LogControllerEvent extends EventBase {
	
	/**
	 * Type codes go to the base constructor and are compared against getType() in the handler's
	 * switch.
	 */
	public final static int LOG_CONTROLLER_MODIFY = 0;
	
	public final static int LOG_CONTROLLER_ADD = 1;
	
	public final static int LOG_CONTROLLER_REMOVE = 2;
	
	private String name;
	
	private String bundleName;
	
	private String effectiveSeverity;
	
	private String minSeverity;
	
	private String maxSeverity;
	
	private String readable;
	
	public LogControllerEvent(int type, String name, String bundleName,
			String effectiveSeverity, String minSeverity, String maxSeverity,
			String readable) {
		super(type);
		this.name = name;
		this.bundleName = bundleName;
		this.effectiveSeverity = effectiveSeverity;
		this.minSeverity = minSeverity;
		this.maxSeverity = maxSeverity;
		this.readable = readable;
	}	
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.log_configurator.logcontroller.LogControllerEventHandler";
	}

	public String getName() {
		return name;
	}
	public String getBundleName() {
		return bundleName;
	}
	public String getEffectiveSeverity() {
		return effectiveSeverity;
	}
	public String getMinSeverity() {
		return minSeverity;
	}
	public String getMaxSeverity() {
		return maxSeverity;
	}
	
	public String getReadable() {
		return readable;
	}
}
