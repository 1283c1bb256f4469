/*
 * Declares a JMX CompositeData record whose typed getters return three strings identifying a
 * remote attester.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface RemoteSAMLAttester extends CompositeData {
	public String getConnectionName();
	public String getLogicalPortName();
	public String getAttesterName();
}
