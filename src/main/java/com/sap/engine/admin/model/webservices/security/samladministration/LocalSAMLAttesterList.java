/*
 * Wraps an array of local attester records inside a single JMX CompositeData value.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface LocalSAMLAttesterList extends CompositeData {
	public LocalSAMLAttester[] getLocalSAMLAttesters();
}
