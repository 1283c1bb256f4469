/*
 * Invocation handler for remote component interfaces that turns what the base handler throws into
 * exceptions a remote client expects. Application exceptions are unwrapped to their cause, and the
 * local transaction and no-such-object exceptions become their JTA and RMI counterparts. A
 * SecurityException becomes AccessException, and anything else becomes RemoteException once
 * ThrowableFilter has had its chance to rethrow it. Static helpers narrow a proxy or stub to a
 * remote interface through P4ObjectBroker.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.rmi.PortableRemoteObject;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

/**
 * Throws a {@link RemoteException} in case any other exception
 * is thrown.
 */
public abstract class RemoteInterfaceImplementationHandler extends InterfaceImplementationHandler {

	//////////////////////////////////////////////////////////////////////////
	//	Variables
	//////////////////////////////////////////////////////////////////////////

	private final static Object notSerializableObject = new Object();
	/**
	 * This instance field holds a plain Object, which is not Serializable, so default
	 * serialization of this handler fails on it.
	 */
	private final Object notSerialzbleMarker = notSerializableObject;
	

	//////////////////////////////////////////////////////////////////////////
	//	Constructors
	//////////////////////////////////////////////////////////////////////////

	public RemoteInterfaceImplementationHandler(Class ciClass, ContainerIdentity cId) {
		super(ciClass, cId);
	}

	//////////////////////////////////////////////////////////////////////////
	//	Override methods
	//////////////////////////////////////////////////////////////////////////


	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			try {
				// A cause thrown from the inner catch is matched by the outer catch clauses, so a
				// wrapped TransactionRolledbackLocalException still becomes
				// TransactionRolledbackException.
				return super.invoke(proxy, method, args);
			} catch (ServerException se) {
				// the unwrapped cause is handled by the outer handlers
				throw se.getCause();
			}
		} catch (ApplicationException ae) {
			location.traceThrowableT(100, "", ae);
			throw ae.getCause();
		} catch (TransactionRolledbackLocalException trle) {
			location.traceThrowableT(100, "", trle);
			throw new TransactionRolledbackException(trle.getMessage());
		} catch (TransactionRequiredLocalException trle) {
			location.traceThrowableT(100, "", trle);
			throw new TransactionRequiredException(trle.getMessage());
		} catch (NoSuchObjectLocalException nsle) {
			location.traceThrowableT(100, "", nsle);
			throw new NoSuchObjectException(nsle.getMessage());
		} catch (SecurityException se) {
			location.traceThrowableT(100, "", se);
			throw new AccessException(se.getMessage());
		} catch (Throwable t) {
			SimpleLogger.traceThrowable(500, location, t, "ASJ.ejb.000045", "", new Object[0]);
			ThrowableFilter.throwUnstoppableThrowable(t);
			throw new RemoteException(t.getMessage(), t);
		}
	}
   
	public Remote narrowRemoteProxy(Class c) {
		return narrowRemoteProxy(getProxy(), c);
	}

	public static Remote narrowRemoteProxy(Object proxy, Class c) {
		// The proxy is narrowed to ObjectReference and turned back into an object using the proxy
		// class's loader before the broker narrows it to c.
		Object stub = ((ObjectReference)PortableRemoteObject.narrow(proxy, ObjectReference.class)).toObject(proxy.getClass().getClassLoader());
		return (Remote)P4ObjectBroker.init().narrow(stub, c);
	}

	public static Remote narrowStub(Object stub, Class c) {
		return (Remote)P4ObjectBroker.init().narrow(stub, c);
	}
}
