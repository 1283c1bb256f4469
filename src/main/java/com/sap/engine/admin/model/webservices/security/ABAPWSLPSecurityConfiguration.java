package com.sap.engine.admin.model.webservices.security;

/**
 * Joins the WSLP security settings with SecurityTemplate metadata and declares nothing of its own.
 */
public interface ABAPWSLPSecurityConfiguration extends WSLPSecurityConfiguration, SecurityTemplate {

}
