package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;

/**
 * The implementation-link element of an interface mapping: names the implementation container
 * that runs the endpoint and carries its properties for that container (for the EJB container:
 * "ejb-name", "jar-name", "jndi-name", "interface-type").
 */
public class ImplementationLink extends MappingContext implements Serializable, Cloneable {

	public static final String IMPLEMENTATION_CONTAINER_ID = "ImplementationContainerID";

	public void setImplementationContainerID(String containerID) {
		super.setProperty(IMPLEMENTATION_CONTAINER_ID, containerID);
	}
}
