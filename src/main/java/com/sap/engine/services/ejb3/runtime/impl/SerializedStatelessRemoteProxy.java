package com.sap.engine.services.ejb3.runtime.impl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Proxy;

/**
 * Serialized form of a stateless remote stub: keeps the client home proxy the stub was created
 * from (itself serialized as a {@link SerializedStatelessHomeProxy}) and, on deserialization,
 * creates a new client EJB object proxy from it, as the home's create does.
 */
public class SerializedStatelessRemoteProxy implements Serializable {
	private static final long serialVersionUID = 1L;

	Object homeProxy;

	public SerializedStatelessRemoteProxy(Proxy homeProxy) {
		this.homeProxy = homeProxy;
	}

	private Object readResolve() throws ObjectStreamException {
		Proxy home = (Proxy) homeProxy;
		StatelessHomeStubInvocationHandler ih = (StatelessHomeStubInvocationHandler) Proxy.getInvocationHandler(home);
		return ih.createClientEJBObjectProxy(home);
	}
}
