/*
 * Serializable handle around one remote EJB object reference. Its private writeObject and
 * readObject replace default field serialization: each obtains the current handle delegate and
 * lets it write or read the reference, so the stream format is whatever that delegate produces.
 */
package com.sap.engine.services.ejb.handle;

public final class HandleImpl implements javax.ejb.Handle, java.io.Serializable {

    static final long serialVersionUID = -1970492397232486000L;

    private javax.ejb.EJBObject ejbObject_Stub;

    public HandleImpl(javax.ejb.EJBObject ejbObject_Stub) {
        this.ejbObject_Stub = ejbObject_Stub;
    }

    /**
     * Return the EJBObject reference based on this handle.
     */
    public javax.ejb.EJBObject getEJBObject() throws java.rmi.RemoteException {
        return ejbObject_Stub;
    }

    private void writeObject(java.io.ObjectOutputStream ostream)
            throws java.io.IOException {
        LocalHandleDelegate.getHandleDelegate().writeEJBObject(ejbObject_Stub, ostream);
    }

    private void readObject(java.io.ObjectInputStream istream) throws java.io.IOException, ClassNotFoundException {
        ejbObject_Stub = LocalHandleDelegate.getHandleDelegate().readEJBObject(istream);
    }

}
