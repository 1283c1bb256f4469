/*
 * Remote component interface factory for stateful beans with bean-managed transactions that wraps
 * each superclass handler in a StatefulBMProxyInvocationHandler to carry an associated
 * transaction.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.util.Collection;

/**
 * Stateful bean with bean managed transactions.
 * 
 */
public class StatefulBMCrossComponentInterfaceFactory extends CrossComponentInterfaceFactory {

	protected StatefulBMCrossComponentInterfaceFactory(DefaultEnterpriseBeanContainer container, BeanIdentity id,
			Class ci, Class oldStyleInterface, AccessType access,
			Collection iorSecurityConfigs, ClientViewExceptionConverter cvec) {
		super(container, id, ci, oldStyleInterface, access, iorSecurityConfigs, cvec);
	}

	@Override
	protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
		// Unlike the business interface variant, no redirect choice is made; every handler gets
		// the same wrapper.
		return new StatefulBMProxyInvocationHandler(super.newInvocationHandlerInstance(instanceId));
	}
}
