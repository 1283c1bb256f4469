/*
 * Writes remote EJB references to object streams and reads them back. writeStub picks a format
 * from the reference type and the stream class: either a CORBA stub, or a "P4" string marker
 * followed by the P4 stub. readStub undoes this, and the typed read methods narrow the result to
 * EJBObject or EJBHome. getHandleDelegate prefers a delegate bound in JNDI and otherwise returns
 * one shared instance; the stub methods are protected so a subclass can wrap them.
 */
package com.sap.engine.services.ejb.handle;

import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.rmi_p4.MarshalOutputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

    private static final Location LOCATION = Location.getLocation(LocalHandleDelegate.class);

    private static final HandleDelegate singleton = new LocalHandleDelegate();

    public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream objectOutputStream) throws IOException {
        writeStub(ejbObject, objectOutputStream);
    }


    /**
     * Narrows what readStub returns to EJBObject; the class is loaded by name on first use and
     * cached in the static field below.
     */
    public EJBObject readEJBObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        return (EJBObject) PortableRemoteObject.narrow(readStub(objectInputStream),
                ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
    }

    public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream objectOutputStream) throws IOException {
        writeStub(ejbHome, objectOutputStream);
    }

    public EJBHome readEJBHome(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        return (EJBHome) PortableRemoteObject.narrow(readStub(objectInputStream),
                ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
    }

    /**
     * Does a new JNDI lookup on each call, which both handle classes trigger on every
     * serialization and deserialization.
     */
    public static javax.ejb.spi.HandleDelegate getHandleDelegate() {
        final String method = "getHandleDelegate()";
        try {
            return (javax.ejb.spi.HandleDelegate) new InitialContext().lookup("java:comp/HandleDelegate");
        } catch (NamingException ex) {
            // Fall back to the local delegate when none is bound in the naming context
            LOCATION.traceThrowableT(100, method, null, ex);
            return singleton;
        }
    }

    /**
     * Branch order matters: a P4 stub bound for an IIOP stream must be caught first, otherwise the
     * plain StubImpl branch would write the P4 marker onto it. In the IIOP and fallback branches
     * the target's tie is connected to an ORB and a CORBA stub is written in its place.
     */
    protected void writeStub(Remote ejbObject, ObjectOutputStream ostream) throws IOException {
        try {

            if (ejbObject instanceof StubImpl && LocalHandleDelegate.isIIOPStream(ostream)) {
                Tie tie = Util.getTie(((StubImpl) ejbObject).p4remote.delegate);
                ORB.init().connect((org.omg.CORBA.Object) tie);
                Stub stub = (Stub) PortableRemoteObject.toStub(((StubImpl) ejbObject).p4remote.delegate);

                // The stub is connected only when the tie reports an ORB; otherwise it is written
                // unconnected.
                if (tie.orb() != null) {
                    stub.connect(tie.orb());
                }

                ostream.writeObject(stub);
            } else if (ejbObject instanceof Stub) {
                ostream.writeObject(ejbObject);
            } else if (ejbObject instanceof StubImpl) {
                // The marker string must match the check in readStub, which then reads the next
                // object as the reference.
                ostream.writeObject("P4");
                ostream.writeObject(ejbObject);
            } else if (ostream instanceof MarshalOutputStream || ostream instanceof ReplicateOutputStream) {
                ostream.writeObject("P4");
                ostream.writeObject(ejbObject);
            } else {
                Tie tie = Util.getTie(ejbObject);
                ORB.init().connect((org.omg.CORBA.Object) tie);
                Stub stub = (Stub) PortableRemoteObject.toStub(ejbObject);

                if (tie.orb() != null) {
                    stub.connect(tie.orb());
                }

                ostream.writeObject(stub);
            }
        } catch (RemoteException e) {
            // Tie or stub failures surface as an IOException subtype carrying message key ejb_9001
            // and the reference's class name.
            throw new BaseIOException("ejb_9001", new Object[]
                   {ejbObject.getClass().getName()}, e);
        }
    }

    /**
     * Matches by class-name substring, so any stream class whose name contains io.IIOPOutputStream
     * counts as IIOP.
     */
    private static boolean isIIOPStream(java.io.ObjectOutputStream outputStream) {
        final String className = outputStream.getClass().getName();
        return (className.indexOf("io.IIOPOutputStream") != -1);
    }

    protected Object readStub(ObjectInputStream istream) throws IOException, ClassNotFoundException {
        final String method = "readStub(ObjectInputStream istream)";
        Object reference = istream.readObject();

        // A "P4" marker precedes a P4 reference
        if (reference instanceof String && reference.equals("P4")) {
            return istream.readObject();
        }

        // A CORBA stub is connected to an ORB initialised with no arguments and empty properties;
        // if that fails the error is only traced and the stub is still returned.
        if (reference instanceof Stub) {
            try {
                ((Stub) reference).connect(ORB.init(new String[0], new Properties()));
            } catch (RemoteException e) {
                LOCATION.traceThrowableT(100, method, null, e);
            }
        }

        return reference;
    }

    //=================================================================

    static Class ejbObjectClass;
    static Class ejbHomeClass;

    //=================================================================

    static Class loadClass(String className) {
        // Turns a missing class into NoClassDefFoundError, an Error that the callers'
        // checked-exception handling does not catch.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }
}
