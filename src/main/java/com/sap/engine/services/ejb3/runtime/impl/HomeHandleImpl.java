package com.sap.engine.services.ejb3.runtime.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

/**
 * HomeHandle holding an EJBHome stub; serialization is delegated entirely to the handle delegate
 * instead of default field writing.
 */
public final class HomeHandleImpl implements HomeHandle,Serializable {

	static final long serialVersionUID = -6246933725555569391L;

	private EJBHome ejbHome_Stub;

	public HomeHandleImpl(EJBHome stub) {
		this.ejbHome_Stub = stub;
	}
    
    /**
     * This method is use to get the stub of the ejbHome
     * @return		The ejbHome_Stub 
     */
	public EJBHome getEJBHome() throws RemoteException {
		return ejbHome_Stub;
	}
	
	
    //writeObject (serialization) of HomeHandle object
    private void writeObject(ObjectOutputStream ostream) throws IOException
    {
		// The delegate decides the stream format, so writeEJBHome and readEJBHome must stay paired
		// on the same delegate.
		LocalHandleDelegate.getHandleDelegate().writeEJBHome(ejbHome_Stub,ostream);
    }
    
   //readObject (deserialization) of HomeHandle object
    private void readObject(ObjectInputStream istream) throws IOException, ClassNotFoundException
    {
		ejbHome_Stub = LocalHandleDelegate.getHandleDelegate().readEJBHome(istream);
    }

}
