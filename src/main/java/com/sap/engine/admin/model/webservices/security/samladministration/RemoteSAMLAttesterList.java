/*
 * Carries an array of remote attester records as one JMX CompositeData value.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface RemoteSAMLAttesterList extends CompositeData {
	public RemoteSAMLAttester[] getRemoteSAMLAttesterList();
}
