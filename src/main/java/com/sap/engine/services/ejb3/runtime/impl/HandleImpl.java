package com.sap.engine.services.ejb3.runtime.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * Handle holding an EJBObject stub; its serialized form is whatever the handle delegate writes,
 * not default field serialization.
 */
public final class HandleImpl implements Handle, Serializable {

	static final long serialVersionUID = -1970492397232486000L;

	private EJBObject ejbObject_Stub; 

	public HandleImpl(EJBObject stub)  {
		this.ejbObject_Stub = stub;
	}
	
    /**
     * This method is use to get the stub of the EjbObject
     * @return		The ejbObject_Stub 
     */
	public EJBObject getEJBObject() throws RemoteException {
		return ejbObject_Stub;
	}
	
    //writeObject (serialization) of the handle
    private void writeObject(ObjectOutputStream ostream)
	throws IOException
    {
	
	// The stub's stream format is owned by the delegate, so write and read must use the same
	// delegate implementation.
	LocalHandleDelegate.getHandleDelegate().writeEJBObject(ejbObject_Stub,ostream);
    }
    
    //readObject (deserialization) of the handle
    private void readObject(ObjectInputStream istream)
	throws IOException, ClassNotFoundException
    {
	ejbObject_Stub = LocalHandleDelegate.getHandleDelegate().readEJBObject(istream);
    }

}
