package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData that describes one key store entry by its view name and alias, together with its
 * issuer, subject name, serial number and a flag for use in signing.
 */
public interface KeyStoreEntry extends CompositeData {
	public String getKeyStoreView();
	public String getKeyStoreAlias();
	public String getIssuer();
	public String getSubjectName();
	public String getSerialNumber();
	public boolean getUsedForSigning();
}
