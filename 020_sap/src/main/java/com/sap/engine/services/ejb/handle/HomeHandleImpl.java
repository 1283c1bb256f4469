/*
 * Serializable handle around one remote EJB home reference, built like the object handle. Its
 * serialization hooks look up the handle delegate on every write and read and let it encode and
 * decode the home stub, so only the delegate's format appears on the stream.
 */
package com.sap.engine.services.ejb.handle;

import javax.ejb.HomeHandle;

public final class HomeHandleImpl implements HomeHandle, java.io.Serializable {

    static final long serialVersionUID = -6246933725555569391L;

    private javax.ejb.EJBHome ejbHome_Stub;

    public HomeHandleImpl(javax.ejb.EJBHome ejbHome_Stub) {
        this.ejbHome_Stub = ejbHome_Stub;
    }

    /**
     * Return the EJBHome reference based on this handle.
     */
    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        return ejbHome_Stub;
    }

    private void writeObject(java.io.ObjectOutputStream ostream)
            throws java.io.IOException {
        LocalHandleDelegate.getHandleDelegate().writeEJBHome(ejbHome_Stub, ostream);
    }

    private void readObject(java.io.ObjectInputStream istream) throws java.io.IOException, ClassNotFoundException {
        ejbHome_Stub = LocalHandleDelegate.getHandleDelegate().readEJBHome(istream);
    }
}
