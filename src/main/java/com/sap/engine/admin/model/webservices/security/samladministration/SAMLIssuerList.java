/*
 * Packs an array of issuer records into one JMX CompositeData value.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

import javax.management.openmbean.CompositeData;

public interface SAMLIssuerList extends CompositeData {
	public SAMLIssuer[] getSAMLIssuers();
}
