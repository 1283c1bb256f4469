package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;

/**
 * The implementation-link element of an interface mapping: names the implementation container
 * that runs the endpoint and carries its properties for that container (for the EJB container:
 * "ejb-name", "jar-name", "jndi-name", "interface-type").
 */
public class ImplementationLink extends MappingContext implements Serializable, Cloneable {

	public static final String IMPLEMENTATION_CONTAINER_ID = "ImplementationContainerID";
	public static final String SERVICE_REF_JNDI_NAME = "ServiceRefJNDIName";

	public void setImplementationContainerID(String containerID) {
		super.setProperty(IMPLEMENTATION_CONTAINER_ID, containerID);
	}

	public void setServiceRefJNDIName(String jndiName) {
		super.setProperty(SERVICE_REF_JNDI_NAME, jndiName);
	}

	/**
	 * The JNDI name the service reference of a client's service is bound under.
	 */
	public String getServiceRefJNDIName() {
		return super.getProperty(SERVICE_REF_JNDI_NAME);
	}
}
