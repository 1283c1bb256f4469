/*
 * Serializes a reference to a stateless home and rebuilds a client home proxy from it. The server
 * home and server EJB object are transient, so writeObject writes them through the HandleDelegate
 * and then the two access-flag arrays, and readObject reads them back in that same order.
 * getEJBHome turns the restored values into a new home proxy through
 * HomeStubProxyImpl.createHomeProxy.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.services.ejb.handle.LocalHandleDelegate;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;
import javax.ejb.spi.HandleDelegate;

/**
 * The client object that uses the EJB resolves this reference by invoking the method
 * getHomeHandle() on the EJBHome reference.
 */
//TODO: This implementation needs to be refactored
class HomeHandleImpl implements HomeHandle, Serializable
{
	private transient EJBHome serverHome;
	private transient EJBObject serverEjbObject;
	private boolean[] homeAccess;
	private boolean[] remoteAccess;


    public HomeHandleImpl(EJBHome serverHome, boolean[] homeAccess, EJBObject serverEjbObject, boolean[] remoteAccess)
    {
    	this.serverHome = serverHome;
    	this.serverEjbObject = serverEjbObject;
		this.homeAccess = homeAccess;
		this.remoteAccess = remoteAccess;
    }


	private void writeObject(ObjectOutputStream ostream) throws IOException
	{
		// Changing the order of these writes requires the same change in readObject, since the
		// stream is read back field by field.
		HandleDelegate hd = LocalHandleDelegate.getHandleDelegate();
    	hd.writeEJBHome(this.serverHome, ostream);
    	hd.writeEJBObject(this.serverEjbObject, ostream);
		ostream.writeObject(this.homeAccess);
		ostream.writeObject(this.remoteAccess);
	}

	private void readObject(ObjectInputStream istream) throws IOException, ClassNotFoundException
	{
		HandleDelegate hd = LocalHandleDelegate.getHandleDelegate();
		this.serverHome = hd.readEJBHome(istream);
		this.serverEjbObject = hd.readEJBObject(istream);
		this.homeAccess = (boolean[]) istream.readObject();
		this.remoteAccess = (boolean[]) istream.readObject();
	}


    public EJBHome getEJBHome()
    {
   		// Each call creates a new proxy and handler; two calls never return the same object.
   		return (EJBHome) HomeStubProxyImpl.createHomeProxy(this.serverHome, this.homeAccess, this.serverEjbObject, this.remoteAccess);
    }
}
