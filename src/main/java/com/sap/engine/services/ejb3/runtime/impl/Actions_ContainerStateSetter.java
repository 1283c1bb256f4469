package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.Collections;
import java.util.List;

/**
 * <p>Marks the <code>EnterpriseBeanContainer</code> as active when performed, and as
 * inactive when rolled back.</p>
 */
public class Actions_ContainerStateSetter extends ReversableActionAdapter {

	/**
	 * <p>Creates an action to change the state of an <code>EnterpriseBeanContainer</code>.</p>
	 *
	 * @param bean  Holds references to all <code>Bean</code> information needed by the <code>Action</code>.
	 *
	 */
	Actions_ContainerStateSetter(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Reports the name of this <code>Action</code>.</p>
	 *
	 * @return A human-readable name for this action.
	 */
	@Override
	public String getName() {
		return "Sets state to started of EnterpriseBeanContainer for component " + getBean().getBeanIdentity();
	}

	/**
	 * <p>Activates the container.</p>
	 *
	 * @return An empty collection of <code>ActionWarning</code>s.
	 * @throws ActionException  If the execution of the <code>Action</code> should cause a fatal
	 *                          error (result in deployment failure).
	 */
	@Override
	public List perform()
	throws ActionException {
		// The container must already be created and registered by an earlier action, or
		// getContainer has no container to activate.
		DefaultEnterpriseBeanContainer container = getContainer();
		container.setActive(true);
		return Collections.EMPTY_LIST;
	}

	/**
	 * <p>The job of this 'undo' process is to revert the state change made in the perform procedure.
	 * In a specific case it is to deactivate the already registered container.</p>
	 *
	 * @return An empty <code>List</code> of <code>ActionWarning</code>s.
	 */
	@Override
	public List rollback() {
		// Rollback only deactivates the container. Unregistering it is left to the container
		// initialization rollback.
		DefaultEnterpriseBeanContainer container = getContainer();
		container.setActive(false);
		return Collections.EMPTY_LIST;
	}

}
