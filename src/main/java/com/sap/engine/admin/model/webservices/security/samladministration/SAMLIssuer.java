/*
 * Declares a JMX CompositeData record exposing a single string name.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface SAMLIssuer extends CompositeData {
	public String getName();
}
