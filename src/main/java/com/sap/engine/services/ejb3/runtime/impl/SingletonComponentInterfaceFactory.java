/*
 * Wraps an AbstractComponentInterfaceFactory so that the first newInstance call and the first
 * newLocalInstance call each create a proxy through the delegate, and every later call returns
 * that same object. The remote and local proxies are cached separately, so each kind is built at
 * most once while its cached field stays non-null. All other factory methods forward unchanged to
 * the delegate.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.MethodsTable;

/**
 * Returns the same remote and local business interfaces for every call
 * 
 */
public class SingletonComponentInterfaceFactory implements ComponentInterfaceFactory {

	private AbstractComponentInterfaceFactory delegate;

	private ComponentInterface cached;

	private ComponentInterface cachedLocal;

	protected SingletonComponentInterfaceFactory(AbstractComponentInterfaceFactory delegate) {
		this.delegate = delegate;
	}

	public ComponentInterface newLocalInstance(InstanceIdentity instanceId) {
		// Once a local proxy is cached, the instanceId passed to later calls has no effect on the
		// result.
		if (cachedLocal == null) {
			// The identity given on the first call decides the proxy that every later caller
			// shares.
			cachedLocal = delegate.newLocalInstance(instanceId);
		}
		return cachedLocal;
	}

	public ComponentInterface newInstance(InstanceIdentity instanceId) {
		// Same caching as for the local proxy, kept in its own field, so a cached local proxy is
		// never returned from this method.
		if (cached == null) {
			cached = delegate.newInstance(instanceId);
		}
		return cached;
	}

	public AccessType getAccess() {
		return delegate.getAccess();
	}

	public void destroyInstance(ComponentInterface proxy) {
		// Forwarding does not reset cached or cachedLocal, so later calls still return the
		// previously cached proxy.
		delegate.destroyInstance(proxy);
	}

	public Class getComponentInterfaceClass() {
		return delegate.getComponentInterfaceClass();
	}

	public Throwable convertExceptionToClientView(Throwable t) {
		return delegate.convertExceptionToClientView(t);
	}

	public EnterpriseBeanContainer getContainer() {
		return delegate.getContainer();
	}

	public Class getOldStyleInterfaceClass() {
		return delegate.getOldStyleInterfaceClass();
	}

	public Class<?>[] getProxyClasses() {
		return delegate.getProxyClasses();
	}

	public void close() {
		delegate.close();
	}

	public MethodsTable getComponentInterfaceClassMethodsTable() {
		return delegate.getComponentInterfaceClassMethodsTable();
	}
}
