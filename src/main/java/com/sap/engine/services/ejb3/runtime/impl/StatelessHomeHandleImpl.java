/*
 * Serializable home handle for the stateless client home proxy: it keeps the server home, the
 * server EJBObject and both access-flag arrays, and getEJBHome rebuilds a client EJBHome proxy
 * from them.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;
import javax.ejb.spi.HandleDelegate;

/**
 * Home Handle for stateless bean
 */
public class StatelessHomeHandleImpl implements HomeHandle, Serializable {
	
	//the wrapped EJBHome and EJBObject
	private EJBHome serverHome;
	private EJBObject serverEjbObject;
	
	//access rights for the EJBHome methods
	private boolean[] homeAccess;
	
	//access rights for methods of the EJBObject
	private boolean[] remoteAccess;
	
	
	public StatelessHomeHandleImpl(EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess){
		this.serverHome = serverHome;
		this.serverEjbObject = serverEjbObject;
		this.homeAccess = homeAccess;
		this.remoteAccess = remoteAccess;
	}
	
	/**
	 * The home and EJBObject are written through the HandleDelegate rather than by default
	 * serialization; readObject must read the four values back in exactly this order.
	 */
	private void writeObject(ObjectOutputStream ostream) throws IOException {
		HandleDelegate hd = LocalHandleDelegate.getHandleDelegate();
		hd.writeEJBHome(serverHome, ostream);
		hd.writeEJBObject(serverEjbObject, ostream);
		ostream.writeObject(homeAccess);
		ostream.writeObject(remoteAccess);
	}
	
	private void readObject(ObjectInputStream istream) throws IOException, ClassNotFoundException {
		HandleDelegate hd = LocalHandleDelegate.getHandleDelegate();
		serverHome = hd.readEJBHome(istream);
		serverEjbObject = hd.readEJBObject(istream);
		homeAccess = (boolean[]) istream.readObject();
		remoteAccess = (boolean[]) istream.readObject();
	}
	
	public EJBHome getEJBHome() {
		// A fresh proxy is created on each call, using the server home's class loader.
		return (EJBHome)StatelessHomeStubInvocationHandler.createClientEJBHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess);
	}
	
}
