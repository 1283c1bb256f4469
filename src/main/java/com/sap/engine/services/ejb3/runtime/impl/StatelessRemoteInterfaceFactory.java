package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.MethodsTable;

import java.lang.reflect.Proxy;

/**
 * This is the server side factory for the dynamic stubs of the Stateless Bean.
 */
public class StatelessRemoteInterfaceFactory implements ComponentInterfaceFactory {

	private StatelessHomeInterfaceFactory homeInterfaceFactory;
	private ComponentInterfaceFactory delegate;

	/**
	 * The home factory builds the proxies handed to remote clients; the delegate supplies
	 * everything else.
	 */
	protected StatelessRemoteInterfaceFactory(StatelessHomeInterfaceFactory homeInterfaceFactory,
			ComponentInterfaceFactory delegate) {
		super();
		this.homeInterfaceFactory = homeInterfaceFactory;
		this.delegate = delegate;
	}

	/**
	 * Creates a new local instance through the delegate factory.
	 */
	public ComponentInterface newLocalInstance(InstanceIdentity instanceId) {
		return delegate.newLocalInstance(instanceId);
	}

	/**
	 * Creates a new instance of a dynamic proxy object for invocations to the
	 * stateless bean, built from the home proxy's invocation handler.
	 */
	public ComponentInterface newInstance(InstanceIdentity instanceId) {
		// The component proxy is derived from a home proxy, so both share one invocation handler
		// and the stub can reach its home.
		Proxy proxy = (Proxy) homeInterfaceFactory.newInstance(instanceId);
		StatelessHomeStubInvocationHandler ih = (StatelessHomeStubInvocationHandler)
				Proxy.getInvocationHandler(proxy);
		return (ComponentInterface)ih.createClientEJBObjectProxy(proxy);
	}

	/**
	 * Nothing to release here; creation goes through the home factory.
	 */
	public void destroyInstance(ComponentInterface proxy) {
	}

	/**
	 * Access type, interface classes, exception conversion and close are all forwarded unchanged
	 * to the delegate.
	 */
	public AccessType getAccess() {
		return delegate.getAccess();
	}

	/**
	 * Returns the interface class for the stub.
	 */
	public Class getComponentInterfaceClass() {
		return delegate.getComponentInterfaceClass();
	}

	/**
	 * Converts the exception.
	 *
	 * @return The exception that will be serialized to the remote client.
	 */
	public Throwable convertExceptionToClientView(Throwable t) {
		return delegate.convertExceptionToClientView(t);
	}

	public EnterpriseBeanContainer getContainer() {
		return delegate.getContainer();
	}

	public Class getOldStyleInterfaceClass() {
		return delegate.getOldStyleInterfaceClass();
	}

	/**
	 * @return Returns the proxyClasses.
	 */
	public Class<?>[] getProxyClasses() {
		return delegate.getProxyClasses();
	}

	protected ComponentInterfaceFactory getDelegate() {
		return delegate;
	}

	public void close() {
		delegate.close();

	}

	public MethodsTable getComponentInterfaceClassMethodsTable() {
		return delegate.getComponentInterfaceClassMethodsTable();
	}

}
