/*
 * Wraps another RemoteEJBProxyInvocationHandler and forwards the factory, id, container, proxy
 * setting and every invoke variant to it, so calls behave as the wrapped handler's. What it adds
 * is a Transaction slot for the StatefulBMHandler role, held only in this wrapper. Equality and
 * hash code follow the delegate, so wrappers around equal delegates compare equal.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.StreamHook;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InactiveContainerException;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.RemoteMethod;
import com.sap.engine.services.ejb3.runtime.RemoteMethodEx;
import com.sap.engine.services.ejb3.runtime.RemoteResult;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.transaction.Transaction;

/**
 *  The protocol layer proxy handler for remote business method interfaces
 */
public class RemoteStatefulBMProxyInvocationHandler extends
		RemoteEJBProxyInvocationHandler implements
		StatefulBMHandler, StreamHook {

    private RemoteEJBProxyInvocationHandler delegate;
    /**
     * Null until setAssociatedTransaction is called; it is not shared with the delegate, so a
     * second wrapper around the same delegate keeps its own value.
     */
    private Transaction associatedTransaction;

	/**
	 * @param delegate
	 */
	protected RemoteStatefulBMProxyInvocationHandler(
			RemoteEJBProxyInvocationHandler delegate) {
		// The parent constructor still runs with the delegate's factory and id, which reads the
		// application name through the factory's container.
		super(delegate.getFactory(), delegate.getId());
		this.delegate = delegate;
	}

	public EnterpriseBeanContainer getContainer()
			throws InactiveContainerException {
		return delegate.getContainer();
	}


	protected void setMyProxy(Proxy proxy) {
		delegate.setMyProxy(proxy);
	}

	public ComponentInterfaceFactory getFactory() {
		return delegate.getFactory();
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		return delegate.invoke(proxy, method, args);
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.runtime.impl.RemoteEJBProxyInvocationHandler#invoke(java.lang.String, java.lang.String, java.lang.Object[])
	 */
	public Object invoke(String appName, String methodId, Object[] args)
			throws RemoteException {
				return delegate.invoke(appName, methodId, args);
	}
	
	public int hashCode() {
		return delegate.hashCode();
	}
	
	public boolean equals(Object obj) {
		// Only another wrapper can be equal; the delegate itself, or any plain handler, compares
		// unequal to this object.
		if(obj instanceof RemoteStatefulBMProxyInvocationHandler){
			return (((RemoteStatefulBMProxyInvocationHandler) obj).delegate.equals(delegate));
		}
		else{
			return false;
		}
	}

	
	protected InstanceIdentity getId() {
		return delegate.getId();		
	}

		
	public Transaction getAssociatedTransaction(){
		return associatedTransaction;
	}
	
	public void setAssociatedTransaction(Transaction associatedTransaction){
		this.associatedTransaction = associatedTransaction;
	}
	
	public RemoteResult invoke(RemoteMethod rmethod) throws RemoteException {
		return delegate.invoke(rmethod);
	}
	
	public RemoteResult invoke(RemoteMethodEx rmethod) throws RemoteException {
		return delegate.invoke(rmethod);
	}
	
	/**
	 * getContainer returns the delegate's container, so classes come from that container's
	 * business classes holder.
	 */
	public Class resolveClass(String className) throws ClassNotFoundException {
		EnterpriseBeanContainer container = getContainer();
		BusinessClasses classesHolder = container.getApplicationBusinessClassesHolder();
		return classesHolder.getClass(className);
	}

}
