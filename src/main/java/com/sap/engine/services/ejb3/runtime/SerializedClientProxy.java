/*
 * Holds what is needed to rebuild a client proxy, and on deserialization replaces itself with a
 * new dynamic proxy over the stored interfaces, whose calls go to a RemoteInvocationHandlerAdapter
 * built from the stored fields.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SerializedClientProxy implements Serializable {

	private static final long serialVersionUID = -9201987480517814172L;

	private final Class[] interfaces;
	private final RemoteInvocationHandler remoteHandler;
	private final InstanceIdentity instanceIdentity;
	private final AccessType accessType;
	private final Class ciClass;
	private final MethodsTable mt;
	
	public SerializedClientProxy(MethodsTable mt, Class[] interfaces, RemoteInvocationHandler remoteHandler, InstanceIdentity ii, AccessType at, Class ciClass) {
		this.mt = mt;
		this.interfaces = interfaces;
		this.remoteHandler = remoteHandler;
		this.instanceIdentity = ii;
		this.accessType = at;
		this.ciClass = ciClass;
	}
	
	/**
	 * Java serialization calls this after reading, so callers receive the proxy, not this holder;
	 * the proxy is defined in the reading thread's context class loader, which must see every
	 * stored interface.
	 */
	private Object readResolve() throws ObjectStreamException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		InvocationHandler ih = null; 
		ih = new RemoteInvocationHandlerAdapter(mt, remoteHandler, instanceIdentity, accessType, ciClass);
		return Proxy.newProxyInstance(cl, interfaces, ih);
	}

}
