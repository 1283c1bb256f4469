package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * Like Certificate, adds no members to the KeyStoreEntry getters, so the two types differ only by
 * type.
 */
public interface PrivateKey extends CompositeData, KeyStoreEntry {
	
}
