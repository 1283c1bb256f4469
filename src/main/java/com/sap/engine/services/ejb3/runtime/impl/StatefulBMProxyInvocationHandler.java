/*
 * Decorates an existing proxy invocation handler: invocation, identity, factory, container, proxy
 * registration and hashing all go to the wrapped handler. Its own state is only the associated
 * transaction, which it stores and returns for StatefulBMHandler callers.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InactiveContainerException;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.transaction.Transaction;

/**
 * Wrapper delegation class for stateful bean with bean managed transactions
 *
 */
public class StatefulBMProxyInvocationHandler extends DefaultEJBProxyInvocationHandler implements StatefulBMHandler {

	private DefaultEJBProxyInvocationHandler delegate;
	/**
	 * Kept only in this wrapper, not in the delegate, so it is reachable only through this
	 * handler.
	 */
	private Transaction associatedTransaction;
	
	protected StatefulBMProxyInvocationHandler(DefaultEJBProxyInvocationHandler delegate) {
		// The superclass is given the delegate's factory and id, but the overridden getters read
		// from the delegate anyway.
		super(delegate.getFactory(), delegate.getId());
		this.delegate = delegate;
	}
	
	@Override
	public EnterpriseBeanContainer getContainer() throws InactiveContainerException {
		return delegate.getContainer();
	}

	@Override
	protected void setMyProxy(Proxy myProxy) {
		delegate.setMyProxy(myProxy);
	}

	@Override
	public ComponentInterfaceFactory getFactory() {
		return delegate.getFactory();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return delegate.invoke(proxy, method, args);
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only to another wrapper whose delegate is equal to this one's; the bare delegate
		// itself compares unequal, although hashCode matches the delegate's.
		if(obj instanceof StatefulBMProxyInvocationHandler) {
			return ((StatefulBMProxyInvocationHandler)obj).delegate.equals(delegate);
		}
		else {
			return false;
		}
	}

	@Override
	protected InstanceIdentity getId() {
		return delegate.getId();
	}
	
	public Transaction getAssociatedTransaction() {
		return associatedTransaction;
	}

	public void setAssociatedTransaction(Transaction associatedTransaction) {
		this.associatedTransaction = associatedTransaction;
	}
}
