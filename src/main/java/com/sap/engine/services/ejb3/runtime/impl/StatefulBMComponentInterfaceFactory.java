/*
 * Creates component interface proxies for stateful beans with bean-managed transactions; each
 * proxy's handler is the default handler wrapped in a StatefulBMProxyInvocationHandler, which adds
 * a slot for an associated transaction.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

/**
 * Stateful bean with bean managed transactions.
 * 
 */
public class StatefulBMComponentInterfaceFactory extends AbstractComponentInterfaceFactory {

	protected StatefulBMComponentInterfaceFactory(DefaultEnterpriseBeanContainer container, BeanIdentity id,
			Class ci, Class oldStyleInterface, AccessType access,
			ClientViewExceptionConverter cvec) {
		super(container, id, ci, oldStyleInterface, access, cvec);
	}

	@Override
	protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
		// The wrapped handler still performs every invocation; the wrapper only adds the
		// transaction slot.
		return new StatefulBMProxyInvocationHandler(super.newInvocationHandlerInstance(instanceId));
	}
}
