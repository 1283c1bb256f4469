/*
 * Open MBean CompositeData record that holds the client, username, password and language strings
 * for an anonymous logon.
 */
package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

public interface ABAPAnonymousLogonData extends CompositeData {
	public String getClient();
	public String getUsername();
	public String getPassword();
	public String getLanguage();	
}
