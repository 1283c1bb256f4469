/*
 * Gives the bean's container a new, empty DefaultInvocationChainsManager when performed and
 * removes it again on rollback, returning no warnings either way.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.Collections;
import java.util.List;

public class Actions_InvocationChainsManagerInitialization extends ReversableActionAdapter {

	Actions_InvocationChainsManagerInitialization(Bean bean) {
		super(bean);
	}

	@Override
	public String getName() {
		return "Performs initialization of the nvocationChainsManager in EnterpriseBeanContainer for component "
					+ getBean().getBeanIdentity();
	}

	@Override
	public List perform() 
		throws ActionException {
		// create the invocation chains manager of the container
		DefaultEnterpriseBeanContainer container = getContainer();
		// Must run before the interceptor-chain actions, because they fetch this manager from the
		// container and register their chains in it.
		DefaultInvocationChainsManager dichm = new DefaultInvocationChainsManager(container);
		getContainer().setInvocationChainsManager(dichm);
		
		return Collections.EMPTY_LIST;
	}

	@Override
	public List rollback() {
		// Undoes perform by clearing the manager reference on the container.
		getContainer().setInvocationChainsManager(null);
		return Collections.EMPTY_LIST;
	}

}
