package com.sap.engine.admin.model.webservices.security;

/**
 * Combines the WSConf security settings with template metadata and adds ABAP anonymous logon data.
 */
public interface ABAPWSConfSecurityConfiguration extends WSConfSecurityConfiguration, SecurityTemplate {
	public ABAPAnonymousLogonData getABAPAnonymousLogonData();
}
