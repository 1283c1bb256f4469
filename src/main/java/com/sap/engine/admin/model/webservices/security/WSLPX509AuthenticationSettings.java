package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData that wraps the single Certificate used for X509 authentication.
 */
public interface WSLPX509AuthenticationSettings extends CompositeData {
	public Certificate getX509Certificate();
}
