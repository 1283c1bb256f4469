/*
 * Extends AccessControlEvent with the role names picked on the form; type is ADD (from
 * "roles.add") or REMOVE (from "roles.remove").
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

public class AccessControlRolesEvent extends AccessControlEvent {

	public static final int ADD = 0;
	public static final int REMOVE = 1;

	private String[] roles;
	

	public AccessControlRolesEvent(int type, String mainTarget, String method, String[] roles) {
		super(type, mainTarget, method);
		
		this.roles = roles;
	}

	public String getEventHandlerMapping() {

		return "com.sap.engine.webadmin.handler.deploy.ear.ejb.security.AccessControlEventHandler";
	}

	public String[] getRoles() {
		return roles;
	}

	public void setRoles(String[] roles) {
		this.roles = roles;
	}
	
}
