/*
 * Base for instance lifecycle managers of the default container; keeps the container passed at
 * construction and hands it to subclasses through getContainer.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.InstanceLifecycleManager;

/**
 * For the DEFAULT EJB 3 container.
 */

public abstract class AbstractInstanceLifecycleManager implements
		InstanceLifecycleManager {

	private DefaultEnterpriseBeanContainer container;
	public AbstractInstanceLifecycleManager(DefaultEnterpriseBeanContainer container) {
		this.container = container;
	}
	protected DefaultEnterpriseBeanContainer getContainer() {
		return this.container;
	}
	
}
