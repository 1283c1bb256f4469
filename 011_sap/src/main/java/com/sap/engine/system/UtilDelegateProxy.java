package com.sap.engine.system;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.UtilDelegate;
import javax.rmi.CORBA.ValueHandler;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Forwards some calls to a delegate set through setDelegateImpl; the rest are handled here. Until
 * a delegate is set, every forwarded call fails on the null field.
 */
public class UtilDelegateProxy implements UtilDelegate {

    public RemoteException mapSystemException(SystemException ex) {
        return delegateImpl.mapSystemException(ex);
    }

    public void writeAny(OutputStream strm, Object obj) {   
        ORB orb = strm.orb();
        Any out = orb.create_any();        
        // A PortableRemoteObject is swapped for its registered Tie so it can be inserted as a
        // CORBA object reference instead of a value.
        if (obj instanceof PortableRemoteObject) {
            obj = getTie((Remote)obj);
        }
        if(obj instanceof org.omg.CORBA.Object) {
            out.insert_Object((org.omg.CORBA.Object)obj);
        }
        else {
            // Anything that is neither a CORBA object nor a PortableRemoteObject must be
            // Serializable, or this cast throws ClassCastException.
            out.insert_Value((Serializable)obj);
        }
        strm.write_any(out);
   }

    public Object readAny(InputStream strm) {
        Object obj;
        Any in = strm.read_any();
        // Only an object reference is extracted as an Object; every other type code is read back
        // as a value, mirroring writeAny.
        if (in.type().kind().value() == TCKind.tk_objref.value()) {
            obj = in.extract_Object();
        }
        else {
            obj = in.extract_Value();
        }          
        return obj;
    }

    public void writeRemoteObject(OutputStream strm, Object remoteObj) {        
        if (remoteObj instanceof org.omg.CORBA.Object) {
            strm.write_Object((org.omg.CORBA.Object)remoteObj);
        }
        else {
            // A plain Remote is written through its Tie, so registerTarget must already have
            // linked the target to a Tie that is a CORBA object.
            strm.write_Object((org.omg.CORBA.Object)getTie((Remote)remoteObj));
        }
    }

    public void writeAbstractObject(OutputStream strm, Object obj) {
        /* not implemented */
    }

    public void registerTarget(Tie tie, Remote target) {
        delegateImpl.registerTarget(tie, target);
    }

    public void unexportObject(Remote target) {}

    public Tie getTie(Remote target) {
        return delegateImpl.getTie(target);
    }

    public ValueHandler createValueHandler() {
        return delegateImpl.createValueHandler();
    }

    public String getCodebase(java.lang.Class clz) {
        return null;
    }

    public java.lang.Class loadClass(String name, String remoteCodebase, ClassLoader loader)
            throws ClassNotFoundException {
        // With no loader, the class is resolved through the caller's own loader; remoteCodebase is
        // never consulted.
        if (loader != null) {
            return java.lang.Class.forName(name, true, loader);
        }
        else {
            return java.lang.Class.forName(name);
        }
    }

    public boolean isLocal(Stub stub) throws RemoteException {
        return false;
    }

    public RemoteException wrapException(Throwable ex) {
        return null;
    }

    public Object copyObject(Object obj, ORB orb) throws RemoteException {
        return null;
    }

    public Object[] copyObjects(Object[] obj, ORB orb) throws RemoteException {
        return null;
    }

    /**
     * Static, so the delegate is shared by every instance of this proxy and must be set before any
     * forwarded call.
     */
    public static void setDelegateImpl(UtilDelegate delegate) {
        UtilDelegateProxy.delegateImpl = delegate;
    }

    private static UtilDelegate delegateImpl = null;
}
