package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.interfaces.cross.ObjectReference;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Proxy;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

public class SerializedStatelessHomeProxy implements Serializable {
	private static final long serialVersionUID = -6147352802714316207L;

	Object ejbObject;

	Object ejbHome;

	boolean[] homeAccess;

	boolean[] remoteAccess;

	public SerializedStatelessHomeProxy(Proxy p) {
		// The proxy's handler must be a StatelessHomeStubInvocationHandler; any other handler
		// makes this cast fail.
		StatelessHomeStubInvocationHandler ih = (StatelessHomeStubInvocationHandler) Proxy.getInvocationHandler(p);
		this.ejbObject = ih.getServerEjbObject();
		this.ejbHome = ih.getServerHome();
		this.homeAccess = ih.getHomeAccess();
		this.remoteAccess = ih.getRemoteAccess();
	}

	private Object readResolve() throws ObjectStreamException {
		// A home that is already an ObjectReference is returned unchanged. Otherwise both
		// references are narrowed and wrapped in a new client proxy.
		if (ejbHome instanceof ObjectReference) {
			return ejbHome;
		}
		return StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(
			(EJBHome) CrossObjectBroker.narrow(ejbHome, EJBHome.class), 
			homeAccess, 
			(EJBObject) CrossObjectBroker.narrow(ejbObject, EJBObject.class), 
			remoteAccess);
	}
}
