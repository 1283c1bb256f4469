package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData type that reuses every KeyStoreEntry getter without adding any members.
 */
public interface Certificate extends CompositeData, KeyStoreEntry {

}
