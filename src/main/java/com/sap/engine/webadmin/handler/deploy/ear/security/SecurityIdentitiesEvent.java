package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.webadmin.control.EventBase;

/**
 * The security identity chosen for a bean: type 0 uses the caller's
 * identity, type 1 runs as a role, mapped to a user or group.
 */
public class SecurityIdentitiesEvent extends EventBase {

	private static final String EVENT_HANDLER_CLASS =
		"com.sap.engine.webadmin.handler.deploy.ear.security.SecurityIdentiesEventHandler";

	private String runAsRoleName;
	private String description;
	private String identity;

	public SecurityIdentitiesEvent(int type, String runAsRoleName, String description, String identity) {
		super(type);
		this.runAsRoleName = runAsRoleName;
		this.description = description;
		this.identity = identity;
	}

	public String getEventHandlerMapping() {
		return EVENT_HANDLER_CLASS;
	}

	public String getRunAsRoleName() {
		return runAsRoleName;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The user or group name the run-as role is mapped to, or null.
	 */
	public String getIdentity() {
		return identity;
	}
}
