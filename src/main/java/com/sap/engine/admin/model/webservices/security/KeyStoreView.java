package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData that names a key store view and lists its private keys and certificates.
 */
public interface KeyStoreView extends CompositeData {
	String getName();
	PrivateKey[] getPrivateKeys();
	Certificate[] getCertificates();
}
