package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData that holds the password and username strings for user/password authentication.
 */
public interface WSLPUserPasswordAuthenticationSettings extends CompositeData {
	public String getPassword();
	public String getUsername();
}
