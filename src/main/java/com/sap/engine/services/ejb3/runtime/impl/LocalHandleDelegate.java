/*
 * Serializes and restores EJB home and object references inside handles, writing either a CORBA
 * stub or the P4 form depending on the stream and the reference. On an IIOP stream, P4 stubs and
 * P4 proxies become CORBA stubs for the servant's tie. Otherwise, CORBA stubs are written
 * directly, while P4 references and anything sent to P4 marshalling or replication streams are
 * preceded by the string marker "P4", and remaining remotes are exported as CORBA stubs. Reading
 * mirrors this: after the marker the next object is returned as it is, and a CORBA stub is
 * reconnected to a lazily created ORB before being narrowed.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.rmi_p4.MarshalOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.RemoteRef;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.spi.HandleDelegate;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;

public class LocalHandleDelegate implements HandleDelegate {
    public static final Location location = Location.getLocation(LocalHandleDelegate.class.getPackage().getName());

    /**
     * Fallback instance returned by getHandleDelegate when the naming lookup fails.
     */
    private static final HandleDelegate singleton = new LocalHandleDelegate();

    private static ORB stubOrb;

    /**
     * Synchronized so that concurrent first reads create a single ORB; later calls return the
     * cached one.
     */
    private static synchronized ORB getStubOrb() {
        if (stubOrb == null) {
            stubOrb = ORB.init(new String[0], new Properties());
        }
        return stubOrb;
    }

    /**
     * Creates a new handle delegate.
     */
    public LocalHandleDelegate() {
    }

    /**
     * @see javax.ejb.spi.HandleDelegate#readEJBHome(java.io.ObjectInputStream)
     */
    public EJBHome readEJBHome(ObjectInputStream istream) throws IOException, ClassNotFoundException {
        return (EJBHome)PortableRemoteObject.narrow(readStub(istream), EJBHome.class);
    }

    /**
     * @see javax.ejb.spi.HandleDelegate#readEJBObject(java.io.ObjectInputStream)
     */
    public EJBObject readEJBObject(ObjectInputStream istream) throws IOException, ClassNotFoundException {
        return (EJBObject)PortableRemoteObject.narrow(readStub(istream), EJBObject.class);
    }

    /**
     * @see javax.ejb.spi.HandleDelegate#writeEJBHome(javax.ejb.EJBHome,
     *      java.io.ObjectOutputStream)
     */
    public void writeEJBHome(EJBHome home, ObjectOutputStream ostream) throws IOException {
        writeStub(home, ostream);
    }

    /**
     * @see javax.ejb.spi.HandleDelegate#writeEJBObject(javax.ejb.EJBObject,
     *      java.io.ObjectOutputStream)
     */
    public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream ostream) throws IOException {
        writeStub(ejbObject, ostream);
    }

    /**
     * Lookups in JNDI the HandleDelegate implementation or falls back to
     * the shared local instance.
     * 
     * @return instance of the HandleDelegate
     */
    public static HandleDelegate getHandleDelegate() {
        final String method = "getHandleDelegate()";
        HandleDelegate handleDelegate = null;
        try {
            InitialContext ctx = new InitialContext();
            // A delegate bound in the component environment takes precedence over this class.
            handleDelegate = (HandleDelegate)ctx.lookup("java:comp/HandleDelegate");
        } catch (NamingException ex) {
            // A NamingException is traced at severity 100 and not rethrown, so a naming failure
            // never reaches the caller.
            location.traceThrowableT(100, method, (String) null, ex);
            handleDelegate = singleton;
        }

        return handleDelegate;
    }

    protected void writeStub(Remote ejbObject, ObjectOutputStream ostream) throws IOException {
        try {
            // On an IIOP stream, P4 stubs and P4 proxies are replaced by a CORBA stub for the
            // delegate they wrap, so the stream carries no P4 form.
            if (isIIOPStream(ostream)) {
                if (ejbObject instanceof StubImpl) {
                    Tie tie = Util.getTie(((StubImpl)ejbObject).p4remote.delegate);
                    ORB orb = ORB.init();
                    // The tie is connected to an ORB before toStub is called. The stub is then
                    // connected to the tie's ORB when the tie has one.
                    orb.connect((org.omg.CORBA.Object)tie);
                    Stub n = (Stub)PortableRemoteObject.toStub(((StubImpl)ejbObject).p4remote.delegate);
                    if (tie.orb() != null) {
                        n.connect(tie.orb());
                    }
                    ostream.writeObject(n);
                    return;
                }
                else if (ejbObject instanceof RemoteRef && Proxy.isProxyClass(ejbObject.getClass())) {
                    Remote remote = null;
                    // A P4 proxy carries only object info, so its key is used to fetch the
                    // registered object from the P4 broker and reach its delegate.
                    remote = (P4ObjectBroker.init().getObject(((RemoteRef) ejbObject).getObjectInfo().key)).getDelegate();
                    Tie tie = Util.getTie(remote);
                    ORB orb = ORB.init();
                    orb.connect((org.omg.CORBA.Object)tie);
                    Stub n = (Stub)PortableRemoteObject.toStub(remote);
                    if (tie.orb() != null) {
                        n.connect(tie.orb());
                    }
                    ostream.writeObject(n);
                    return;
                }
            }
            // Outside the IIOP cases the checks run in order: an existing CORBA stub first, then a
            // P4 reference, then a P4 marshalling or replication stream, and finally export as a
            // CORBA stub.
            if (ejbObject instanceof Stub) {
                ostream.writeObject(ejbObject);
            } else if (ejbObject instanceof RemoteRef) {
                // The "P4" marker tells readStub that the next object is a P4 reference, to be
                // returned without reconnecting.
                ostream.writeObject("P4");
                ostream.writeObject(ejbObject);
            } else if ((ostream instanceof MarshalOutputStream) || (ostream instanceof ReplicateOutputStream)) {
                ostream.writeObject("P4");
                ostream.writeObject(ejbObject);
            } else {
                Tie tie = Util.getTie(ejbObject);
                ORB orb = ORB.init();
                orb.connect((org.omg.CORBA.Object)tie);
                Stub n = (Stub)PortableRemoteObject.toStub(ejbObject);
                if (tie.orb() != null) {
                    n.connect(tie.orb());
                }
                ostream.writeObject(n);
            }
        } catch (RemoteException ex) {
            SimpleLogger.traceThrowable(500, location, ex, "ASJ.ejb.005024",
            "Cannot serialize Stub for {0}", new Object[] {ejbObject.getClass().getName()});
            // Traced under id ASJ.ejb.005024 and replaced by an IOException that names only the
            // class.
            throw new IOException("Cannot serialize Stub for " + ejbObject.getClass().getName());
        }
    }

    private static boolean isIIOPStream(ObjectOutputStream outputStream) {
        String className = outputStream.getClass().getName();
        // Detected by a class name substring, so any stream class whose name contains
        // io.IIOPOutputStream counts as IIOP.
        return className.indexOf("io.IIOPOutputStream") != -1;
    }

    protected Object readStub(ObjectInputStream istream) throws IOException, ClassNotFoundException {
        final String method = "readStub(ObjectInputStream istream)";
        Object readedObject = istream.readObject();
        // The marker check comes first; the object after it is returned unconnected.
        if (readedObject instanceof String && readedObject.equals("P4")) {
            return istream.readObject();
        } else if (readedObject instanceof Stub) {
            try {
                ((Stub)readedObject).connect(getStubOrb());
            } catch (RemoteException ex) {
                // A failed connect is only traced, and the unconnected stub is still returned.
                location.traceThrowableT(100, method, (String) null, ex);
            }
        }
        return readedObject;
    }

}
