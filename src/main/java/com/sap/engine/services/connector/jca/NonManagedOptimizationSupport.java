package com.sap.engine.services.connector.jca;

import javax.resource.ResourceException;

/**
 * This interface is to be implemented by MCFs willing to be optimized.
 */
public interface NonManagedOptimizationSupport {
	/**
	 * Creates a non-managed connection factory.
	 * 
	 * @throws ResourceException when something is wrong.
	 */
	public Object createNonManagedConnectionFactory() throws ResourceException;
}
