/*
 * Serializes remote EJB references for handles, choosing the wire form by stream type and
 * reference type. writeStub either writes a connected CORBA stub, or writes a "P4" marker followed
 * by the object. readStub reverses this: it skips the marker, or connects a stub it reads to a
 * lazily created ORB. getHandleDelegate prefers the delegate bound in JNDI and falls back to one
 * shared instance of this class.
 */
package com.sap.engine.services.ejb.handle;

import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.rmi_p4.MarshalOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.RemoteRef;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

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

public class LocalHandleDelegate implements HandleDelegate{

	private static final Location LOCATION = Location.getLocation(LocalHandleDelegate.class);

	/**
	 * This fallback is returned when the JNDI lookup fails. It has no instance fields, so one
	 * object serves every caller.
	 */
	private static final HandleDelegate singleton = new LocalHandleDelegate();

	private static ORB stubOrb;

	/**
	 * Synchronized so that concurrent readers create the ORB only once; later calls return the
	 * same instance.
	 */
	private static synchronized ORB getStubOrb() {
		if (stubOrb == null) {
			stubOrb = ORB.init(new String[] {}, new Properties());
		}
		return stubOrb;
	}
	

    public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream objectOutputStream)throws IOException{
		writeStub(ejbObject, objectOutputStream);
	}

	
    public EJBObject readEJBObject(ObjectInputStream objectInputStream)throws IOException, ClassNotFoundException{
		return (EJBObject) PortableRemoteObject.narrow(readStub(objectInputStream), EJBObject.class);
	}

	
	public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream objectOutputStream)throws IOException{
		writeStub(ejbHome, objectOutputStream);
	}

	
	public EJBHome readEJBHome(ObjectInputStream objectInputStream)throws IOException, ClassNotFoundException{
		return (EJBHome) PortableRemoteObject.narrow(readStub(objectInputStream), EJBHome.class);
	}


	public static HandleDelegate getHandleDelegate() {
		String method = "getHandleDelegate()";
		try {
			// The lookup succeeds only where a naming context provides java:comp/HandleDelegate.
			// Otherwise the NamingException is traced at debug level and the singleton is
			// returned.
			return (HandleDelegate) new InitialContext().lookup("java:comp/HandleDelegate");
		} catch (NamingException ex) {
			LOCATION.traceThrowableT(Severity.DEBUG, method, (String) null, ex);
			return singleton;
		}
	}

	
	protected void writeStub(Remote ejbObject, ObjectOutputStream ostream) throws IOException{
		try {
			Tie tie = null;
			// On an IIOP stream the reference is written as a connected CORBA stub
			if(isIIOPStream(ostream)){
				// Example: a StubImpl on an IIOP stream is written as a CORBA stub built from its
				// p4remote delegate, not as the StubImpl itself.
				if(ejbObject instanceof StubImpl){				
					tie = Util.getTie(((StubImpl) ejbObject).p4remote.delegate);
					ORB orb = ORB.init();
					orb.connect( (org.omg.CORBA.Object) tie );
					Stub stub = (Stub) PortableRemoteObject.toStub(((StubImpl) ejbObject).p4remote.delegate); 
					// The stub is connected only when the tie reports an ORB; otherwise it is
					// written unconnected.
					if (tie.orb() != null) {
						stub.connect(tie.orb());
					}	
					ostream.writeObject(stub);
					return;
				}
				if(ejbObject instanceof com.sap.engine.services.rmi_p4.RemoteRef && 
						Proxy.isProxyClass(ejbObject.getClass()) ) {
					// Proxy reference: the tie is taken from the delegate registered in the P4 broker
					Remote delegate = null;
					delegate = com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getObject(
						((com.sap.engine.services.rmi_p4.RemoteRef)ejbObject).getObjectInfo().key).getDelegate();
					tie = Util.getTie(delegate);
					ORB orb = ORB.init();
					orb.connect( (org.omg.CORBA.Object) tie );
					Stub stub = (Stub) PortableRemoteObject.toStub(delegate); 
					if (tie.orb() != null) {
						stub.connect(tie.orb());
					}							
					ostream.writeObject(stub);
					return;
				}
			}
		
			// Order matters here. A CORBA stub is written as is, with no marker. P4 references,
			// and any object on a marshal or replicate stream, get the "P4" marker first. Only the
			// remaining remotes are exported through a tie.
			if(ejbObject instanceof Stub){
				ostream.writeObject(ejbObject);
			} else if(ejbObject instanceof com.sap.engine.services.rmi_p4.RemoteRef) {
				ostream.writeObject("P4");
				ostream.writeObject(ejbObject);
			} else if(ostream instanceof MarshalOutputStream || ostream instanceof ReplicateOutputStream) {
				ostream.writeObject("P4");
				ostream.writeObject(ejbObject);
			} else {
				tie = Util.getTie(ejbObject);
				ORB orb = ORB.init();
				orb.connect( (org.omg.CORBA.Object) tie );
				Stub stub = (Stub) PortableRemoteObject.toStub(ejbObject); 
				if (tie.orb() != null) {
					stub.connect(tie.orb());
				}							
				ostream.writeObject(stub);
			}
		} catch (RemoteException e) {
			// A RemoteException from exporting or connecting is rethrown as BaseIOException, with
			// code ejb_9001 and the reference's class name as its argument.
			throw new BaseIOException("ejb_9001",new Object[]{ejbObject.getClass().getName()},e);
		}
	}
	
	private static boolean isIIOPStream(ObjectOutputStream outputStream) {
		// Recognized by the stream's class name
    	String className = outputStream.getClass().getName();
    	// Any stream whose class name contains io.IIOPOutputStream counts as IIOP, whatever its
    	// package.
    	return className.indexOf("io.IIOPOutputStream")!=-1;
	}
	
	
	protected Object readStub(ObjectInputStream istream)
			throws IOException, ClassNotFoundException {
		String method = "readStub(ObjectInputStream istream)";
		Object reference = istream.readObject();

		// Example: a P4 reference written as "P4" and then the object is first read back as the
		// string "P4", so the next object read is returned as the reference.
		if (reference instanceof String && reference.equals("P4")) {
			return istream.readObject();
		} else if (reference instanceof Stub) {

			try {
				Stub stub = (Stub) reference;

				// A failed connect is only traced; the stub is still returned, unconnected.
				stub.connect(getStubOrb());
			} catch (RemoteException ex) {
				LOCATION.traceThrowableT(Severity.DEBUG, method, (String) null, ex);
			}

		}
		return reference;

	}
	
}
