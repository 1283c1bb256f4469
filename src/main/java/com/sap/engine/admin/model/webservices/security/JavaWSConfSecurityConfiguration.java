package com.sap.engine.admin.model.webservices.security;

/**
 * Joins the WSConf security settings with SecurityTemplate metadata and declares nothing of its
 * own.
 */
public interface JavaWSConfSecurityConfiguration extends WSConfSecurityConfiguration, SecurityTemplate {
	
}
