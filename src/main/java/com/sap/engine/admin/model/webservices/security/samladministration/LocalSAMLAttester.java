/*
 * Declares a JMX CompositeData record that also offers typed getters for four string attributes of
 * a local attester.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface LocalSAMLAttester extends CompositeData {
	public String getName();
	public String getKeyStoreView();
	public String getKeyStoreAlias();
	public String getIssuerName();
}
