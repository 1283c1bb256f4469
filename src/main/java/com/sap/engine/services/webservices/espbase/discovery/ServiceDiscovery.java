/*
 * Maps logical target names to WSDL URLs, entity resolvers and physical system types. Each lookup
 * declares TargetNotMappedException for an unmapped target.
 */
package com.sap.engine.services.webservices.espbase.discovery;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.EntityResolver;

public interface ServiceDiscovery {
	
	String getWSDLUrl(String targetName, QName serviceName) 
		throws TargetNotMappedException, IOException, TargetConfigurationException;
	
	EntityResolver getEntityResolverForTarget(String targetName)
		throws TargetNotMappedException;

	int getMappedPhysicalSystemType(String targetName) 
		throws TargetNotMappedException;
	
}
