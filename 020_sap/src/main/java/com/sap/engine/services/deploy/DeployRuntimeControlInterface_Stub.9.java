/*
 * Client-side proxy for a deploy runtime control interface, with four methods that each reach the
 * target in one of two ways. When isLocal is set, the method calls the in-process delegate through
 * the interface; if that cast fails, it finds the same method by name and parameter types and
 * invokes it by reflection. Otherwise it opens a call with a method-specific number, writes the
 * arguments in parameter order, invokes the call and reads the result back. Checked exceptions
 * other than RemoteException are wrapped into P4RuntimeException through the broker, and runtime
 * exceptions pass through unchanged.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {

  /**
   * Class objects used by every method, null at first and filled by the inline ternary lookups on
   * first use; after that each lookup reuses the cached value.
   */
  static Class class$java$lang$String = null;
  static Class array$Ljava$lang$String = null;
  static Class class$java$lang$RuntimeException = null;
  static Class class$com$sap$engine$services$deploy$ApplicationInformation = null;
  


	/**
	 * Returns a primitive int, so the reflective path unboxes an Integer and the remote path uses
	 * readInt; unlike the object-returning methods, there is no narrowing step.
	 */
	public int getNumberOfRedeploys(String application_name, String module_name) throws RemoteException
	{
		// The local path runs only when isLocal is set; if p4remote is null, the caller gets
		// NoSuchObjectException before any delegate or call is touched.
		if (isLocal) {
			if (p4remote == null)
				throw new java.rmi.NoSuchObjectException("");
			Remote remote;
			remote = p4remote.delegate();
			try {
				// If the delegate is not an instance of the interface type seen by this stub, the
				// cast throws ClassCastException and control moves to the reflective fallback
				// below.
				return ((DeployRuntimeControlInterface)remote).getNumberOfRedeploys(application_name, module_name);
			} catch (ClassCastException cce) {
				Object[] arguments = new Object[]{application_name, module_name};
				// The parameter types are given explicitly, both String, so the reflective lookup
				// matches the method with exactly this signature.
				Class classes[] = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return ((Integer)p4_invokeReflect(remote, "getNumberOfRedeploys", arguments, classes)).intValue();
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme); // No such method in the remote stub..
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae); // Have no access to the method?
				} catch (InvocationTargetException ite) {
					// The target's exception goes through p4_replicate first; a RemoteException is
					// rethrown with its type kept, and anything else is wrapped as an undeclared
					// exception.
					Throwable toknow = (Throwable)p4_replicate(ite.getTargetException());
					if (toknow instanceof RemoteException)
						throw (RemoteException)toknow;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", toknow); // The called method throws undeclared exception
				}
			} catch (RuntimeException rte) {
				// These two handlers catch only what the try body, the direct call, throws.
				// Exceptions thrown inside the ClassCastException block, including the
				// P4RuntimeException wrappers and the RemoteException rethrown above, leave the
				// method without this logging, because sibling catch clauses do not catch each
				// other's throws.
				broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>", broker.debug);
				broker.log(rte, broker.debug);
				throw rte;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>", broker.debug);
				broker.log(re, broker.debug);
				// A RemoteException from the direct call is logged at debug level, then passed
				// through p4_replicate and rethrown.
				throw (RemoteException)p4_replicate(re);
			}
		}
		Call call = null;
		try {
			// Each method passes its own number to p4_newCall: 39 here, and 40, 41 and 42 for the
			// next three methods. The two names are then written in the order application, module.
			call = p4_newCall(39);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(application_name);
			out.writeObject(module_name);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			return in.readInt();
		} catch (RemoteException re1) {
			// This clause must come before the general Exception clause, or RemoteException would
			// be caught there and wrapped.
			throw re1;
		} catch (Exception ex) {
			// Any RuntimeException, P4RuntimeException included, is rethrown as is; any other
			// checked exception, for example one from p4_invoke or the streams, is wrapped with
			// code p4_0011.
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
				throw (RuntimeException)ex;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);  //Unexpected exception during the remote call
		} finally {
			// If p4_newCall throws, call is still null here and there is nothing to release, so
			// the original exception reaches the caller.
			if (call != null) {
				// Runs on success and on every exception after the call exists, so p4_done and the
				// input stream release are not skipped on error paths.
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Same two String arguments as getNumberOfRedeploys, but the result is an object, so both the
	 * local and the remote path end in a String cast.
	 */
	public java.lang.String getTimeOfLastRedeployment(String application_name, String module_name) throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null)
				throw new java.rmi.NoSuchObjectException("");
			Remote remote;
			remote = p4remote.delegate();
			try {
				return (java.lang.String)((DeployRuntimeControlInterface)remote).getTimeOfLastRedeployment(application_name, module_name);
			} catch (ClassCastException cce) {
				Object[] arguments = new Object[]{application_name, module_name};
				Class classes[] = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (java.lang.String)p4_invokeReflect(remote, "getTimeOfLastRedeployment", arguments, classes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme); // No such method in the remote stub..
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae); // Have no access to the method?
				} catch (InvocationTargetException ite) {
					Throwable toknow = (Throwable)p4_replicate(ite.getTargetException());
					if (toknow instanceof RemoteException)
						throw (RemoteException)toknow;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", toknow); // The called method throws undeclared exception
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", broker.debug);
				broker.log(rte, broker.debug);
				throw rte;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", broker.debug);
				broker.log(re, broker.debug);
				throw (RemoteException)p4_replicate(re);
			}
		}
		Call call = null;
		try {
			// Same argument layout as call 39, two Strings in order application, module; only the
			// call number and the way the result is read differ.
			call = p4_newCall(40);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(application_name);
			out.writeObject(module_name);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				// A plain cast is tried first. If the object read is not a String, broker.narrow
				// is asked to convert it to String, and its result is cast again.
				return (java.lang.String)obj;
			} catch (ClassCastException cce1) {
				return (java.lang.String)broker.narrow(obj, (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String));
			}
		} catch (RemoteException re1) {
			throw re1;
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
				throw (RuntimeException)ex;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);  //Unexpected exception during the remote call
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Takes only the application name, so the reflective fallback looks for a one-String
	 * signature.
	 */
	public ApplicationInformation getApplicationInformation(String application_name) throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null)
				throw new java.rmi.NoSuchObjectException("");
			Remote remote;
			remote = p4remote.delegate();
			try {
				// Unlike the other methods, even a successful direct local call passes its result
				// through p4_replicate and then broker.narrow to ApplicationInformation before
				// returning it.
				return (ApplicationInformation)broker.narrow(p4_replicate(((DeployRuntimeControlInterface)remote).getApplicationInformation(application_name)), (class$com$sap$engine$services$deploy$ApplicationInformation==null?(class$com$sap$engine$services$deploy$ApplicationInformation=class$("com.sap.engine.services.deploy.ApplicationInformation")):class$com$sap$engine$services$deploy$ApplicationInformation));
			} catch (ClassCastException cce) {
				Object[] arguments = new Object[]{application_name};
				Class classes[] = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (ApplicationInformation)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationInformation", arguments, classes)), (class$com$sap$engine$services$deploy$ApplicationInformation==null?(class$com$sap$engine$services$deploy$ApplicationInformation=class$("com.sap.engine.services.deploy.ApplicationInformation")):class$com$sap$engine$services$deploy$ApplicationInformation));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme); // No such method in the remote stub..
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae); // Have no access to the method?
				} catch (InvocationTargetException ite) {
					Throwable toknow = (Throwable)p4_replicate(ite.getTargetException());
					if (toknow instanceof RemoteException)
						throw (RemoteException)toknow;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", toknow); // The called method throws undeclared exception
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", broker.debug);
				broker.log(rte, broker.debug);
				throw rte;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", broker.debug);
				broker.log(re, broker.debug);
				throw (RemoteException)p4_replicate(re);
			}
		}
		Call call = null;
		try {
			// Call 41 writes a single argument; the reply is read as an object and cast, with
			// narrow as the fallback.
			call = p4_newCall(41);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(application_name);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				return (ApplicationInformation)obj;
			} catch (ClassCastException cce1) {
				// If the object read is not an ApplicationInformation, broker.narrow to that class
				// is tried, and its result is cast.
				return (ApplicationInformation)broker.narrow(obj, (class$com$sap$engine$services$deploy$ApplicationInformation==null?(class$com$sap$engine$services$deploy$ApplicationInformation=class$("com.sap.engine.services.deploy.ApplicationInformation")):class$com$sap$engine$services$deploy$ApplicationInformation));
			}
		} catch (RemoteException re1) {
			throw re1;
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
				throw (RuntimeException)ex;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);  //Unexpected exception during the remote call
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}

	/**
	 * Three String parameters, application, module and start entry, are passed in that order on
	 * every path: direct, reflective and remote.
	 */
	public java.lang.String[] getModuleEntries(String application_name, String module_name, String start_entry) throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null)
				throw new java.rmi.NoSuchObjectException("");
			Remote remote;
			remote = p4remote.delegate();
			try {
				// The direct local result is only cast to String[], while the reflective result
				// below is replicated and narrowed.
				return (java.lang.String[])((DeployRuntimeControlInterface)remote).getModuleEntries(application_name, module_name, start_entry);
			} catch (ClassCastException cce) {
				Object[] arguments = new Object[]{application_name, module_name, start_entry};
				Class classes[] = new Class[] {(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					// The array target type is looked up by its binary name, [Ljava.lang.String;,
					// and cached in array$Ljava$lang$String like the other Class fields.
					return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(remote, "getModuleEntries", arguments, classes)), (array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme); // No such method in the remote stub..
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae); // Have no access to the method?
				} catch (InvocationTargetException ite) {
					Throwable toknow = (Throwable)p4_replicate(ite.getTargetException());
					if (toknow instanceof RemoteException)
						throw (RemoteException)toknow;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", toknow); // The called method throws undeclared exception
				}
			} catch (RuntimeException rte) {
				broker.log("P4 Call exception: Exception in execute <getModuleEntries>", broker.debug);
				broker.log(rte, broker.debug);
				throw rte;
			} catch (RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getModuleEntries>", broker.debug);
				broker.log(re, broker.debug);
				throw (RemoteException)p4_replicate(re);
			}
		}
		Call call = null;
		try {
			// Call 42 writes three arguments, and the order of the writes below sets the order
			// they are sent in.
			call = p4_newCall(42);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(application_name);
			out.writeObject(module_name);
			out.writeObject(start_entry);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				return (java.lang.String[])obj;
			} catch (ClassCastException cce1) {
				// When the object read is not a String[], broker.narrow to the String array class
				// is tried before the final cast.
				return (java.lang.String[])broker.narrow(obj, (array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String));
			}
		} catch (RemoteException re1) {
			throw re1;
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(ex.getClass()))
				throw (RuntimeException)ex;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);  //Unexpected exception during the remote call
		} finally {
			if (call != null) {
				p4_done(call);
				call.releaseInputStream();
			}
		}
	}
}
