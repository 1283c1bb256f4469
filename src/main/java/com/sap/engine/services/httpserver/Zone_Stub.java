/*
 * Forwards each Zone method in this class either to an object in the same process or over a P4
 * remote call, choosing by the inherited isLocal flag. On the local path a method takes
 * p4remote.delegate(), casts it to Zone and calls the same method on it, falling back to
 * p4_invokeReflect by method name when the cast fails. On the remote path it opens a Call with the
 * method's index in the operations table, writes any argument, runs p4_invoke and reads the reply,
 * handing it to broker.narrow when a plain cast fails. Checked failures reach callers only as
 * RemoteException or, where declared, ConfigurationException; everything else surfaces as a
 * runtime exception, often wrapped in P4RuntimeException. Four static Class fields, filled lazily
 * by classForName, are shared by all methods.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

// STUB class
public class Zone_Stub extends StubImpl implements Zone {

	/**
	 * Operation signatures in call order: the number each method passes to p4_newCall is that
	 * method's position in this array, so getZoneName() uses 0, addServer(int) uses 5 and
	 * clearAllAliases() uses 19. Adding, removing or moving an entry means renumbering the
	 * matching p4_newCall arguments so the two stay in step.
	 */
	private static final String[] operations = {"getZoneName()", "getInstances()", "getServers()", "getAliases()", "getExactAliases()", "addServer(int)", "addInstance(int)", "removeServer(int)", "removeInstance(int)", "addServers(int[])", "addInstances(int[])", "clearAllServers()", "clearAllInstances()", "addAlias(java.lang.String)", "addExactAlias(java.lang.String)", "removeAlias(java.lang.String)", "removeExactAlias(java.lang.String)", "addAliases(java.lang.String[])", "addExactAliases(java.lang.String[])", "clearAllAliases()"};

	/**
	 * Hands back the shared static array itself rather than a copy, so anything a caller writes
	 * into it changes the table seen by every instance.
	 */
	public String[] p4_getOperations () {
		return(operations);
	}// end of p4_getOperations ()


	/**
	 * Takes no arguments and sets nothing of its own; isLocal, p4remote and broker, which every
	 * method below reads, are inherited from StubImpl.
	 */
	public Zone_Stub () {
		super ();
	}// end of Zone_Stub ()


	/**
	 * Returns the zone name. With isLocal set it calls the delegate in place; otherwise it sends
	 * operation 0 with no arguments and reads one object back. Local failures are logged at
	 * P4ObjectBroker.debug before they propagate; remote failures are mapped without logging.
	 */
	public java.lang.String getZoneName () throws java.rmi.RemoteException {
		if (isLocal) {
			// A local proxy with no p4remote has no target to call, so the method fails at once
			// with a NoSuchObjectException carrying an empty message, which callers see as a
			// RemoteException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			// delegate() yields the target only as a plain Remote; it still has to be cast to Zone
			// before the method can be called directly.
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				// This cast fails for any object whose class does not implement this exact Zone
				// type, which includes a same-named interface loaded by another class loader, and
				// control then moves to the reflective fallback.
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				return(l_Zone.getZoneName());
			} catch (java.lang.ClassCastException cce) {
				try {
					// Looks the method up by name with an empty parameter list and casts the
					// returned value straight to String; unlike the array getters, the result is
					// not passed through p4_replicate or broker.narrow first.
					return((java.lang.String)p4_invokeReflect(obj, "getZoneName",new Object[0],new Class[0]));
				} catch (java.lang.NoSuchMethodException nme0) {
					// A missing or inaccessible method is wrapped in a P4RuntimeException built by
					// the broker under key p4_0022 or p4_0024. Exceptions thrown inside this catch
					// block skip the sibling catch clauses of the same try, so they leave the
					// method unlogged.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// Unwraps what the target method threw and passes it through p4_replicate;
					// only a RemoteException is rethrown as such, and anything else, runtime
					// exceptions included, is wrapped under key p4_0026.
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				// A runtime exception from the direct call is logged twice, first as a message
				// naming the method and then as the throwable itself, and then rethrown unchanged.
				broker.log("P4 Call exception: Exception in execute <getZoneName>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getZoneName>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				// A RemoteException is rethrown as whatever p4_replicate returns for it, cast back
				// to RemoteException, rather than as the caught reference.
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		// Remote path; the Call is declared outside the try so the finally block can reach it on
		// every exit.
		Call p4call__ = null;
		try {
			// 0 is the position of getZoneName() in operations.
			p4call__ = p4_newCall(0);
			// Nothing is written, but the output stream is still requested before p4_invoke, the
			// same order used by every method in this class, argument or not.
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			// The reply is read only after p4_invoke returns, and a single readObject call yields
			// the whole result.
			P4ObjectInput p4oi__ = p4call__.getResultStream();
			java.lang.Object _result = p4oi__.readObject();
			try {
				// A null reply passes this cast and is returned as null.
				return((java.lang.String)_result);
			} catch (java.lang.ClassCastException cce1) {
				// If the reply is not a String as this class sees it, broker.narrow is asked for
				// java.lang.String; the Class object is looked up once and then kept in
				// stringClass for later calls.
				return((java.lang.String)broker.narrow(_result, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)));
			}
		} catch (java.rmi.RemoteException re1) {
			// RemoteException is declared by the method, so it reaches the caller unwrapped and is
			// kept out of the general clause below.
			throw re1;
		} catch (java.lang.Exception e1) {
			// Checks for a runtime exception through the cached runtimeExceptionClass rather than
			// instanceof; a match is rethrown as is, so a ClassCastException raised by the narrow
			// step above also reaches the caller unchanged.
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			// Any other checked exception raised by the call machinery is wrapped by the broker
			// under key p4_0011 and thrown as a P4RuntimeException.
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			// Ends the call and then frees its reply stream, in that order, whether the method
			// returned a value or threw.
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::getZoneName()


	/**
	 * Returns the instance numbers as an int array, locally from the delegate or remotely as
	 * operation 1. Flow and error mapping follow getZoneName; the difference is the int[] result
	 * type and the extra steps on the reflective result.
	 */
	public int[] getInstances () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				return(l_Zone.getInstances());
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective fallback: the returned object goes through p4_replicate and then
					// broker.narrow against int[], whose binary class name is [I, before the final
					// cast; the Class is cached in intArrayClass.
					return((int[])broker.narrow(p4_replicate(p4_invokeReflect(obj, "getInstances",new Object[0],new Class[0])), (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass)));
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 1 is the index of getInstances() in operations.
			p4call__ = p4_newCall(1);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			P4ObjectInput p4oi__ = p4call__.getResultStream();
			java.lang.Object _result = p4oi__.readObject();
			try {
				// A reply that is already an int[] is returned directly, and a null reply also
				// passes the cast.
				return((int[])_result);
			} catch (java.lang.ClassCastException cce1) {
				// Otherwise narrow is asked for int[] through the same intArrayClass cache the
				// reflective path uses.
				return((int[])broker.narrow(_result, (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass)));
			}
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			// runtimeExceptionClass is one static shared by every method; whichever call first
			// reaches this test loads it, and later calls reuse it.
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::getInstances()


	/**
	 * Returns the server numbers, following getInstances step for step but sent remotely as
	 * operation 2; both methods narrow through the shared intArrayClass.
	 */
	public int[] getServers () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				return(l_Zone.getServers());
			} catch (java.lang.ClassCastException cce) {
				try {
					// The reflective lookup names getServers with no parameter types, and its
					// result is replicated and narrowed to int[] as in getInstances.
					return((int[])broker.narrow(p4_replicate(p4_invokeReflect(obj, "getServers",new Object[0],new Class[0])), (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass)));
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// Replication happens before the instanceof test, so the test applies to what
					// p4_replicate returns, not to the raw exception from the target.
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 2 is the index of getServers() in operations.
			p4call__ = p4_newCall(2);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			P4ObjectInput p4oi__ = p4call__.getResultStream();
			java.lang.Object _result = p4oi__.readObject();
			try {
				return((int[])_result);
			} catch (java.lang.ClassCastException cce1) {
				// A reply of another class is converted by narrow; if narrow cannot produce an
				// int[], the cast here throws ClassCastException, which the runtime clause below
				// rethrows as is.
				return((int[])broker.narrow(_result, (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass)));
			}
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::getServers()


	/**
	 * Returns the alias strings, from the delegate when local or as remote operation 3; results
	 * that fail the direct cast are narrowed to String[].
	 */
	public java.lang.String[] getAliases () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				return(l_Zone.getAliases());
			} catch (java.lang.ClassCastException cce) {
				try {
					// [Ljava.lang.String; is the JVM binary name of String[]; it is loaded once
					// into stringArrayClass and reused by getExactAliases, addAliases and
					// addExactAliases.
					return((java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(obj, "getAliases",new Object[0],new Class[0])), (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)));
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 3 is the index of getAliases() in operations.
			p4call__ = p4_newCall(3);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			P4ObjectInput p4oi__ = p4call__.getResultStream();
			java.lang.Object _result = p4oi__.readObject();
			try {
				// An empty array or a null from the remote side is returned exactly as received;
				// no element is checked here.
				return((java.lang.String[])_result);
			} catch (java.lang.ClassCastException cce1) {
				return((java.lang.String[])broker.narrow(_result, (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)));
			}
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::getAliases()


	/**
	 * Counterpart of getAliases for exact aliases, sent remotely as operation 4 and returning
	 * String[] through the same cast-then-narrow steps.
	 */
	public java.lang.String[] getExactAliases () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				return(l_Zone.getExactAliases());
			} catch (java.lang.ClassCastException cce) {
				try {
					// Fallback path by name getExactAliases; the replicated result is narrowed
					// against the cached String[] class before the cast.
					return((java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(obj, "getExactAliases",new Object[0],new Class[0])), (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)));
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <getExactAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getExactAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 4 is the position of getExactAliases() in operations.
			p4call__ = p4_newCall(4);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			P4ObjectInput p4oi__ = p4call__.getResultStream();
			java.lang.Object _result = p4oi__.readObject();
			try {
				return((java.lang.String[])_result);
			} catch (java.lang.ClassCastException cce1) {
				return((java.lang.String[])broker.narrow(_result, (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)));
			}
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::getExactAliases()


	/**
	 * Adds one server number. Besides RemoteException it can raise ConfigurationException, and
	 * each error path below keeps that type as its own rather than wrapping it. Example:
	 * addServer(3) on a remote proxy writes the int 3 as operation 5 and returns once the reply
	 * arrives.
	 */
	public void addServer (int p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				// Void call: returning normally is the only sign of success, and nothing from the
				// delegate is passed back.
				l_Zone.addServer(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// The int is boxed into an Integer for the argument array while the parameter
					// type list names int.class, so the lookup finds addServer(int) rather than a
					// method taking Integer.
					p4_invokeReflect(obj, "addServer",new Object[]{new java.lang.Integer(p1)},new Class[]{int.class});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					// ConfigurationException is tested before RemoteException; both are rethrown
					// after p4_replicate, and anything else the target threw is wrapped under key
					// p4_0026.
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addServer>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addServer>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addServer>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 5 is the index of addServer(int) in operations.
			p4call__ = p4_newCall(5);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// The argument travels as a primitive int through writeInt, not as a boxed object.
			p4oo__.writeInt(p1);
			p4_invoke(p4call__);
			// The result stream is requested after p4_invoke even though no value is read from it.
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addServer(int)


	/**
	 * Adds one instance number; same flow and error mapping as addServer, sent remotely as
	 * operation 6.
	 */
	public void addInstance (int p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addInstance(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Boxes the argument for the array but names int.class as the parameter type,
					// so only an addInstance(int) method matches.
					p4_invokeReflect(obj, "addInstance",new Object[]{new java.lang.Integer(p1)},new Class[]{int.class});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 6 is the index of addInstance(int) in operations.
			p4call__ = p4_newCall(6);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// A single int argument is written with writeInt before p4_invoke.
			p4oo__.writeInt(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addInstance(int)


	/**
	 * Removes one server number, sent remotely as operation 7; local and remote errors are mapped
	 * as in addServer.
	 */
	public void removeServer (int p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.removeServer(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective lookup of removeServer with a primitive int parameter; its return
					// value is discarded.
					p4_invokeReflect(obj, "removeServer",new Object[]{new java.lang.Integer(p1)},new Class[]{int.class});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <removeServer>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <removeServer>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <removeServer>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 7 is the index of removeServer(int) in operations.
			p4call__ = p4_newCall(7);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// The number is written as a primitive int, the same encoding as addServer.
			p4oo__.writeInt(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::removeServer(int)


	/**
	 * Removes one instance number, sent remotely as operation 8, with the addServer error mapping.
	 */
	public void removeInstance (int p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.removeInstance(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Looks up removeInstance(int) by name and primitive parameter type when the
					// delegate is not a Zone.
					p4_invokeReflect(obj, "removeInstance",new Object[]{new java.lang.Integer(p1)},new Class[]{int.class});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <removeInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <removeInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <removeInstance>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 8 is the position of removeInstance(int) in operations.
			p4call__ = p4_newCall(8);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// Primitive int argument written with writeInt.
			p4oo__.writeInt(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::removeInstance(int)


	/**
	 * Adds several server numbers in one call, sent remotely as operation 9. On the local path the
	 * caller's own array reference is handed to the delegate, so no element is touched here.
	 */
	public void addServers (int[] p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addServers(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					p4_invokeReflect(obj, "addServers",new Object[]{p1},new Class[]{((intArrayClass == null) ? (intArrayClass = classForName("[I")) : intArrayClass)});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addServers>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 9 is the index of addServers(int[]) in operations.
			p4call__ = p4_newCall(9);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// Unlike the single-number methods, the array is written as one object with
			// writeObject; a null array is passed to writeObject as null.
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addServers(int[])


	/**
	 * Adds several instance numbers in one call, sent remotely as operation 10, mirroring
	 * addServers.
	 */
	public void addInstances (int[] p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addInstances(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective lookup requires a parameter of type int[]; the array is passed as
					// the only argument.
					p4_invokeReflect(obj, "addInstances",new Object[]{p1},new Class[]{((intArrayClass == null) ? (intArrayClass = classForName("[I")) : intArrayClass)});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 10 is the position of addInstances(int[]) in operations.
			p4call__ = p4_newCall(10);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// The whole int array is written as one object.
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addInstances(int[])


	/**
	 * Removes all servers; takes no argument and is sent remotely as operation 11. Errors are
	 * mapped as in addServer.
	 */
	public void clearAllServers () throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.clearAllServers();
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Empty argument and parameter-type arrays, so only a no-argument
					// clearAllServers method matches.
					p4_invokeReflect(obj, "clearAllServers",new Object[0],new Class[0]);
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <clearAllServers>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllServers>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 11 is the index of clearAllServers() in operations.
			p4call__ = p4_newCall(11);
			// Nothing to write, yet the output stream is still opened before p4_invoke.
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::clearAllServers()


	/**
	 * Removes all instances; no argument, sent remotely as operation 12.
	 */
	public void clearAllInstances () throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.clearAllInstances();
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective call by name with no parameters; the return value is ignored.
					p4_invokeReflect(obj, "clearAllInstances",new Object[0],new Class[0]);
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <clearAllInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllInstances>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 12 is the index of clearAllInstances() in operations.
			p4call__ = p4_newCall(12);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::clearAllInstances()


	/**
	 * Adds one alias string, sent remotely as operation 13. A null argument is not checked here
	 * and is passed on as null on both paths.
	 */
	public void addAlias (java.lang.String p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addAlias(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// The parameter type comes from the stringClass cache that getZoneName also
					// uses, so whichever method runs first loads java.lang.String.
					p4_invokeReflect(obj, "addAlias",new Object[]{p1},new Class[]{(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 13 is the index of addAlias(java.lang.String) in operations.
			p4call__ = p4_newCall(13);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// The string is written as an object with writeObject.
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addAlias(java.lang.String)


	/**
	 * Adds one exact alias string, sent remotely as operation 14, with the same argument handling
	 * as addAlias.
	 */
	public void addExactAlias (java.lang.String p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addExactAlias(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Lookup matches addExactAlias with a single String parameter.
					p4_invokeReflect(obj, "addExactAlias",new Object[]{p1},new Class[]{(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 14 is the index of addExactAlias(java.lang.String) in operations.
			p4call__ = p4_newCall(14);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addExactAlias(java.lang.String)


	/**
	 * Removes one alias string, sent remotely as operation 15.
	 */
	public void removeAlias (java.lang.String p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.removeAlias(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective lookup of removeAlias(String); the return value is discarded.
					p4_invokeReflect(obj, "removeAlias",new Object[]{p1},new Class[]{(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <removeAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <removeAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <removeAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 15 is the index of removeAlias(java.lang.String) in operations.
			p4call__ = p4_newCall(15);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::removeAlias(java.lang.String)


	/**
	 * Removes one exact alias string, sent remotely as operation 16.
	 */
	public void removeExactAlias (java.lang.String p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.removeExactAlias(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Matches removeExactAlias with one String parameter through the cached
					// stringClass.
					p4_invokeReflect(obj, "removeExactAlias",new Object[]{p1},new Class[]{(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <removeExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <removeExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <removeExactAlias>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 16 is the index of removeExactAlias(java.lang.String) in operations.
			p4call__ = p4_newCall(16);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::removeExactAlias(java.lang.String)


	/**
	 * Adds several aliases in one call, sent remotely as operation 17; the local path passes the
	 * caller's array reference straight to the delegate.
	 */
	public void addAliases (java.lang.String[] p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addAliases(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// The parameter type is String[] through the stringArrayClass cache shared
					// with the alias getters.
					p4_invokeReflect(obj, "addAliases",new Object[]{p1},new Class[]{((stringArrayClass == null) ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 17 is the index of addAliases(java.lang.String[]) in operations.
			p4call__ = p4_newCall(17);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			// The whole String array is written as one object.
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addAliases(java.lang.String[])


	/**
	 * Adds several exact aliases in one call, sent remotely as operation 18, mirroring addAliases.
	 */
	public void addExactAliases (java.lang.String[] p1) throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.addExactAliases(p1);
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// Reflective lookup requires a String[] parameter.
					p4_invokeReflect(obj, "addExactAliases",new Object[]{p1},new Class[]{((stringArrayClass == null) ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass)});
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <addExactAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <addExactAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <addExactAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 18 is the index of addExactAliases(java.lang.String[]) in operations.
			p4call__ = p4_newCall(18);
			P4ObjectOutput p4oo__ = p4call__.getOutputStream();
			p4oo__.writeObject(p1);
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::addExactAliases(java.lang.String[])


	/**
	 * Removes all aliases; no argument, sent remotely as operation 19.
	 */
	public void clearAllAliases () throws java.rmi.RemoteException, com.sap.engine.frame.core.configuration.ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote obj = p4remote.delegate();
			Zone l_Zone = null;
			try {       
				l_Zone = (com.sap.engine.services.httpserver.Zone) obj;
				l_Zone.clearAllAliases();
				return;
			} catch (java.lang.ClassCastException cce) {
				try {
					// No-argument reflective call; its result is discarded.
					p4_invokeReflect(obj, "clearAllAliases",new Object[0],new Class[0]);
					return;
				} catch (java.lang.NoSuchMethodException nme0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nme0);
				} catch (java.lang.IllegalAccessException ise0) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ise0);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable targetExc = (Throwable)p4_replicate(ite.getTargetException());
					if (targetExc instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException)targetExc;
					if (targetExc instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetExc;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetExc);
				}
			} catch (java.lang.RuntimeException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw re; 
			} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce) {
				broker.log("P4 Call exception: Exception in execute <clearAllAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)ce, P4ObjectBroker.debug);
				throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ce); 
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <clearAllAliases>", P4ObjectBroker.debug);
				broker.log((Throwable)re, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re); 
			}
		} // end of if (this.isLocal)
		Call p4call__ = null;
		try {
			// 19 is the last index in operations, which holds 20 entries.
			p4call__ = p4_newCall(19);
			p4call__.getOutputStream();
			p4_invoke(p4call__);
			p4call__.getResultStream();
			return;
		} catch (com.sap.engine.frame.core.configuration.ConfigurationException ce1) {
			throw ce1;
		} catch (java.rmi.RemoteException re1) {
			throw re1;
		} catch (java.lang.Exception e1) {
			if (((runtimeExceptionClass == null) ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e1.getClass())) {
				throw (java.lang.RuntimeException)e1;
			}
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e1);
		} finally {
			p4_done(p4call__);
			p4call__.releaseInputStream();
		}
	}// end of method Zone_Stub::clearAllAliases()


	/**
	 * Lazily filled Class caches shared by all instances; each is set the first time a method
	 * needs it and never reset. They are not synchronized, so two threads may both do the lookup,
	 * each storing the Class.forName result for the same name.
	 */
	static Class stringClass;
	static Class runtimeExceptionClass;
	static Class intArrayClass;
	static Class stringArrayClass;
	/**
	 * Loads a class by name with Class.forName and turns ClassNotFoundException into
	 * NoClassDefFoundError, an unchecked Error, so callers can use it inside expressions without a
	 * try block; only the original exception's message is carried over.
	 */
	static Class classForName (String cName) {
		try {
			return Class.forName(cName);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
		}
	}// end of classForName (String)

}// end of class Zone_Stub

// END OF STUB class
