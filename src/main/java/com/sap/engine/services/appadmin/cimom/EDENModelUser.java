package com.sap.engine.services.appadmin.cimom;

import com.sap.cim.api.security.CIMUser;

public class EDENModelUser extends CIMUser {
	
	private String username;
	
	public EDENModelUser() {
		
	}
	
	public EDENModelUser(String user) {
		username = user;
	}

	public void setName(String newName) {
		username = newName;
	}
	
	@Override
	public String getName() {
		return username;
	}

	/**
	 * Every role check passes, so this user sees the whole configuration.
	 */
	public boolean isInRole(String arg0) {
		// EDEN model provider has to return all configuration - so any role is ok
		return true;
	}

	/**
	 * Never throws, matching isInRole always returning true.
	 */
	public void checkRole(String arg0) {
		// EDEN model provider has to return all configuration - so any role is ok
		
	}

}
