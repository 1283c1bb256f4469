/*
 * Remote business interface factory for stateful beans with bean-managed transactions, wrapping
 * the superclass's remote handler in a redirectable or plain stateful bean-managed handler
 * depending on isRedirectable.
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
public class StatefulBMCrossBusinessInterfaceFactory extends CrossBusinessInterfaceFactory {

	protected StatefulBMCrossBusinessInterfaceFactory(DefaultEnterpriseBeanContainer container, BeanIdentity id,
			Class ci, Class oldStyleInterface, AccessType access,
			Collection iorSecurityConfigs, ClientViewExceptionConverter cvec, boolean isRedirectable) {
		super(container, id, ci, oldStyleInterface, access, iorSecurityConfigs, cvec, isRedirectable);
	}

	@Override
	protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
		// The cast requires the superclass to produce a RemoteEJBProxyInvocationHandler; any other
		// handler type raises ClassCastException here.
		RemoteEJBProxyInvocationHandler parentHandler = (RemoteEJBProxyInvocationHandler)super.newInvocationHandlerInstance(instanceId);
		// Chooses the wrapper per created handler, based on the redirect flag passed to the
		// constructor.
		if(isRedirectable()) {
			return new RedirectableRemoteStatefulBMProxyInvocationHandler(parentHandler);
		} else {
			return new RemoteStatefulBMProxyInvocationHandler(parentHandler);
		}
	}
}
