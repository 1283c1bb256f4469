/*
 * Implements MMAdminAPI as a P4 client stub for 25 operations. Each method either calls a delegate
 * object directly when the stub is local, or sends a numbered remote call. On the local path it
 * checks isLocal and p4remote, then calls the delegate cast to MMAdminAPI. If that raises
 * ClassCastException, it repeats the call by reflection using the method name and parameter types.
 * On the remote path it opens a Call numbered by the method's position in operations, writes the
 * arguments in signature order, invokes the call, reads at most one result and ends the call in a
 * finally block. Object arguments and results other than String are copied through the replication
 * helpers on the local path and narrowed with Class objects cached in static fields shared by
 * every instance.
 */
package com.brabelia.sap.admin.api;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * P4 stub for MMAdminAPI. Local calls go straight to the delegate, falling back to reflection
 * when the delegate cannot be cast to MMAdminAPI; remote calls are marshalled through a P4 call.
 */
public class MMAdminAPI_Stub extends StubImpl implements MMAdminAPI {

	/**
	 * Class objects used for narrowing and reflective lookup, filled on first use by the
	 * conditional expressions in the methods. The check and the assignment are not synchronized,
	 * so two threads may both run the lookup for the same name before one of them stores it.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Cached SessionInfo class, used only by getQueries and terminateSession, both for narrowing
	 * the replicated argument and as the parameter type in the reflective lookup.
	 */
	static Class sessionInfoClass;
	/**
	 * Cached QueryInfo class, filled and read only by terminateQuery.
	 */
	static Class queryInfoClass;
	/**
	 * Cached String class. It serves as the parameter type for every String argument in the
	 * reflective lookups. It is also the narrowing target for the String results of
	 * getConfigProperty, getDefaultEISAlias and getBrabeLiaVersion on the remote path.
	 */
	static Class stringClass;
	/**
	 * Cached Properties class, used only by the four-argument addEIS.
	 */
	static Class propertiesClass;
	/**
	 * Cached CredentialMap class, used only by addEIS(CredentialMap).
	 */
	static Class credentialMapClass;
	/**
	 * Cached List class. It is the narrowing target for every List result, and both the narrowing
	 * target and the reflective parameter type for the tables argument of loadTables, doLoadTables
	 * and unloadTables.
	 */
	static Class listClass;
	/**
	 * Each method passes its own position in this array to p4_newCall, so getConfigProperties is
	 * 0, addEIS(CredentialMap) is 8 and getBrabeLiaVersion is 24. Inserting, removing or
	 * reordering an entry shifts every later position, and the numbers hard-coded in the methods
	 * below must move with it. The two addEIS overloads differ here only by their full parameter
	 * lists, so each entry must keep its complete signature.
	 */
	private static final String[] operations = new String[] {
		"getConfigProperties()",
		"getConfigProperty(java.lang.String)",
		"setConfigProperty(java.lang.String,java.lang.String)",
		"getEISs()",
		"getLoadingEISs()",
		"getDefaultEISAlias(java.lang.String)",
		"doAddEIS(java.lang.String,java.lang.String,java.lang.String)",
		"addEIS(java.lang.String,java.lang.String,java.util.Properties,java.lang.String)",
		"addEIS(com.brabelia.platform.security.api.CredentialMap)",
		"removeEIS(java.lang.String)",
		"refreshEIS(java.lang.String,java.lang.String)",
		"doRefreshEIS(java.lang.String,java.lang.String,java.lang.String)",
		"renameEIS(java.lang.String,java.lang.String)",
		"getLoadedTables(java.lang.String)",
		"loadTables(java.lang.String,java.util.List,java.lang.String)",
		"doLoadTables(java.lang.String,java.util.List,java.lang.String,java.lang.String)",
		"unloadTables(java.lang.String,java.util.List)",
		"getLoadedTablesCount(java.lang.String)",
		"getLoadedTablesPercentage(java.lang.String)",
		"getSessions()",
		"getQueries(com.brabelia.sap.admin.api.SessionInfo)",
		"terminateSession(com.brabelia.sap.admin.api.SessionInfo)",
		"terminateQuery(com.brabelia.sap.admin.api.QueryInfo)",
		"getQueryQueues()",
		"getBrabeLiaVersion()"
	};

	/**
	 * Returns the array field itself, so a caller that writes into it changes the names this stub
	 * reports from then on.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Operation 0. On the local path the delegate is called directly, and its list goes through
	 * p4_replicate and is then narrowed to List. On the remote path an empty request is sent and
	 * one object is read back.
	 */
	public List getConfigProperties() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		// When isLocal, inherited from StubImpl, is true, the method works on p4remote's delegate
		// and never creates a Call. Every branch inside this block returns or throws, so the
		// remote code below runs only when isLocal is false.
		if (isLocal) {
			// This is thrown before the try, so it is never logged. Methods that declare
			// RemoteException report a missing remote object this way; those that do not declare
			// it throw a P4RuntimeException instead.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			// A NoSuchObjectException from delegate() also propagates from here as the declared
			// RemoteException, outside the try and unlogged.
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The ClassCastException handler must stay ahead of the RuntimeException handler,
				// because ClassCastException is a RuntimeException and Java rejects a subclass
				// catch placed after its superclass. An exception thrown inside that handler is
				// not caught by the sibling handlers below it. Failures on the reflective path
				// therefore reach the caller without the debug log written for the direct call.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getConfigProperties()),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				// Reached when the direct call throws ClassCastException, typically because the
				// delegate is not an MMAdminAPI here. The method is then found by name and
				// parameter types. Empty arrays select the no-argument form.
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					// The reflective result goes through p4_replicate and narrow in the same order
					// as the direct result, so both local routes hand back the List by the same
					// steps.
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getConfigProperties",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					// No matching method was found for this name and parameter list; the failure
					// is wrapped as a P4RuntimeException.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					// Raised when the method found by reflection cannot be invoked under Java
					// access checks. It gets its own code, distinct from the codes used for a
					// missing method and for a failure inside the method.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					// The exception thrown by the delegate's method is taken out of the
					// InvocationTargetException and replicated. It is rethrown as is only when it
					// matches a checked type this method declares. Anything else is wrapped in a
					// P4RuntimeException, including an unchecked exception, so on this path
					// callers never see the delegate's RuntimeException directly.
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					// The replicated exception, not the original target exception, becomes the
					// cause carried by the wrapper.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				// Only the direct call reaches this handler. The exception is logged at debug
				// level and rethrown unchanged, without replication.
				broker.log("P4 Call exception: Exception in execute <getConfigProperties>",P4ObjectBroker.debug);
				// The message line and the exception are logged as two separate debug entries,
				// both before the rethrow.
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				// The log lines come before replication, so the debug entry records the delegate's
				// own exception object rather than the copy that is thrown.
				broker.log("P4 Call exception: Exception in execute <getConfigProperties>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				// Checked exceptions from the direct call are replicated before they are rethrown,
				// which matches the treatment on the reflective path.
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				// p4_replicate returns Object, hence the cast back to BrabeLiaException before the
				// copy is thrown.
				broker.log("P4 Call exception: Exception in execute <getConfigProperties>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		// Remote path. p4call starts as null and is assigned inside the try so the finally block
		// can reach it.
		Call p4call=null;
		// Every exit from this try passes through the finally block below, whether by return or by
		// throw, so the call is always ended.
		try {
			// 0 is this method's position in operations.
			p4call=p4_newCall(0);
			// The output stream is fetched even though no argument is written; it comes before
			// p4_invoke, in the same place as the argument writes in the other methods.
			p4call.getOutputStream();
			// Runs the call only after all arguments are written. An exception raised here skips
			// the result-stream read and goes straight to the handlers below.
			p4_invoke(p4call);
			// The cast to ObjectInput is needed for readObject. If it failed, the
			// ClassCastException would pass the RuntimeException test in the general handler and
			// be rethrown unchanged.
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			// Exactly one object is read. A null result passes the cast below and is returned as
			// null.
			Object obj0=s_in.readObject();
			List ret=null;
			// A plain cast handles an ordinary deserialized list. If it fails, the broker narrows
			// the value to List, and a value that is neither still fails there.
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				// The narrowed value is cast again. A value that is still not a List throws
				// ClassCastException from this handler, and the general handler rethrows it
				// unchanged.
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			// Rethrown here so it never reaches the general handler. Because RemoteException is
			// not a RuntimeException, that handler would otherwise wrap it with p4_0011.
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			// Placed before the general handler so a BrabeLiaException is passed on as is instead
			// of being tested and possibly wrapped.
			throw exc0;
		} catch (Exception e) {
			// This test is equivalent to instanceof RuntimeException. Unchecked exceptions are
			// rethrown unchanged. A checked exception the method does not declare is wrapped in a
			// P4RuntimeException, for example an IOException or ClassNotFoundException from
			// readObject.
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			// The original exception becomes the cause. Only this remote-path handler uses
			// p4_0011, so the code shows which path produced the wrapper.
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// p4_done also runs when p4_newCall itself threw, in which case it receives null. Only
			// the stream release below is guarded against null.
			p4_done(p4call);
			// Runs after p4_done and only when a Call was created, so a failed p4_newCall releases
			// nothing.
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 1. The local path returns the delegate's String without replication, unlike the
	 * methods that return List. The remote path writes name as the only argument.
	 */
	public java.lang.String getConfigProperty(java.lang.String name) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			// As in operation 0, a stub with no remote object fails with an empty-message
			// NoSuchObjectException before the argument is examined.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			// delegate() is called again on every invocation, so each call uses whatever object
			// p4remote delegates to at that moment.
			java.rmi.Remote object=p4remote.delegate();
			try {
				return ((MMAdminAPI)object).getConfigProperty(name);
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(name)};
				// A single String parameter type selects getConfigProperty(String).
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					// The reflective result is cast straight to String. No narrow is applied,
					// unlike the remote path below.
					return (java.lang.String)p4_invokeReflect(object,"getConfigProperty",args,argTypes);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getConfigProperty>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getConfigProperty>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getConfigProperty>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 1 matches getConfigProperty(java.lang.String) in operations.
			p4call=p4_newCall(1);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			// No argument is checked for null in this stub; each one is written with writeObject
			// as given.
			s_out.writeObject(name);
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			java.lang.String ret=null;
			try {
				ret=(java.lang.String)obj0;
			} catch (ClassCastException cce) {
				// A value that narrows to something other than a String still fails the outer
				// cast. The general handler then rethrows that ClassCastException unchanged.
				ret=(java.lang.String)broker.narrow(obj0,stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			// For example, an IOException from writeObject(name) fails this test and is wrapped
			// with p4_0011. A ClassCastException from the result cast passes the test and is
			// rethrown as is.
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 2. Writes name and then value; the write order must match the parameter order of
	 * the signature at entry 2.
	 */
	public void setConfigProperty(java.lang.String name,java.lang.String value) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				((MMAdminAPI)object).setConfigProperty(name,value);
				// Without this return, a successful direct call would leave the try normally and
				// fall through past the if block into the remote path.
				return ;
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(name),(value)};
				// Both parameter types are String. The shared cache field is filled by the first
				// test and reused by the second.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					// The reflective result is discarded because the method is void. The return on
					// the next line stops the fall-through for the same reason as in the direct
					// branch.
					p4_invokeReflect(object,"setConfigProperty",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <setConfigProperty>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <setConfigProperty>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <setConfigProperty>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 2 is setConfigProperty(java.lang.String,java.lang.String) in operations.
			p4call=p4_newCall(2);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(name);
			s_out.writeObject(value);
			// No value comes back for a void operation, so a normal return from p4_invoke is the
			// only sign of success. Any failure goes to the handlers before the result stream is
			// touched.
			p4_invoke(p4call);
			// Nothing is read from the result stream, but it is still fetched after p4_invoke; the
			// finally block then releases it.
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 3. Same flow as getConfigProperties: no arguments, and on the local path the List
	 * result is replicated.
	 */
	public List getEISs() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The delegate's list is passed through p4_replicate before narrowing, so the
				// caller receives what replication returns, not necessarily the delegate's own
				// list object.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getEISs()),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getEISs",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getEISs>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getEISs>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getEISs>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 3 is getEISs() in operations.
			p4call=p4_newCall(3);
			p4call.getOutputStream();
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 4. Same flow as getEISs, with its own index.
	 */
	public List getLoadingEISs() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The steps match getEISs apart from the method name and index.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getLoadingEISs()),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getLoadingEISs",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadingEISs>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getLoadingEISs>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadingEISs>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 4 is getLoadingEISs() in operations.
			p4call=p4_newCall(4);
			p4call.getOutputStream();
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 5. This method declares only BrabeLiaException, so every RemoteException case is
	 * handled differently from the methods above. A missing remote object becomes a
	 * P4RuntimeException. A NoSuchObjectException from delegate() is wrapped. A RemoteException
	 * raised during the remote call falls into the general Exception handler and is wrapped as
	 * well.
	 */
	public java.lang.String getDefaultEISAlias(java.lang.String type) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			// NoSuchObjectException is a checked RemoteException that this method cannot throw, so
			// a missing remote object is reported as a P4RuntimeException.
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			// object is declared without a value and assigned inside the try. Since the catch
			// always throws, Java treats object as definitely assigned when the next try uses it.
			java.rmi.Remote object;
			try {
				// delegate() can throw NoSuchObjectException; it is caught here and wrapped for
				// the same reason.
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				// Both this handler and the null check above use p4_0020. The null check passes no
				// cause, while this one carries the NoSuchObjectException as its cause.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				// A successful direct call returns the delegate's String as is, without
				// replication, as in getConfigProperty.
				return ((MMAdminAPI)object).getDefaultEISAlias(type);
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(type)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					return (java.lang.String)p4_invokeReflect(object,"getDefaultEISAlias",args,argTypes);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					// Only BrabeLiaException is rethrown as is here. A RemoteException thrown by
					// the delegate is wrapped like any other undeclared exception.
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getDefaultEISAlias>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getDefaultEISAlias>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 5 is getDefaultEISAlias(java.lang.String) in operations.
			p4call=p4_newCall(5);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(type);
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			java.lang.String ret=null;
			try {
				ret=(java.lang.String)obj0;
			} catch (ClassCastException cce) {
				ret=(java.lang.String)broker.narrow(obj0,stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
			}
			return ret;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			// Only BrabeLiaException passes through unchanged. No RemoteException handler precedes
			// the general one in this method.
			throw exc0;
		} catch (Exception e) {
			// For example, a RemoteException raised by p4_invoke is not a RuntimeException, so
			// this test fails and a P4RuntimeException with code p4_0011 is thrown with the
			// RemoteException as its cause.
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 6. Three String arguments, written as displayName, userType, alias.
	 * RemoteException is handled as in getDefaultEISAlias.
	 */
	public void doAddEIS(java.lang.String displayName,java.lang.String userType,java.lang.String alias) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			// The check runs before delegate() is called, so a stub without a remote object never
			// reaches the delegate lookup.
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			java.rmi.Remote object;
			try {
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				((MMAdminAPI)object).doAddEIS(displayName,userType,alias);
				return ;
			} catch (ClassCastException cce) {
				// The values are placed in signature order, displayName, userType, alias, to line
				// up with the three String types in argTypes.
				Object[] args=new Object[] {(displayName),(userType),(alias)};
				// The lookup needs a doAddEIS with exactly three String parameters. The
				// stringClass cache is filled by the first test and reused by the other two.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"doAddEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <doAddEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <doAddEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 6 is doAddEIS(java.lang.String,java.lang.String,java.lang.String) in operations.
			p4call=p4_newCall(6);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(displayName);
			s_out.writeObject(userType);
			s_out.writeObject(alias);
			p4_invoke(p4call);
			// The result stream is fetched with nothing read from it, as in the other void
			// operations, and is released in the finally block.
			p4call.getResultStream();
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 7, the four-argument addEIS. On the local path only the Properties argument is
	 * replicated and narrowed; the Strings are passed as they are.
	 */
	public void addEIS(java.lang.String displayName,java.lang.String userType,java.util.Properties properties,java.lang.String alias) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			java.rmi.Remote object;
			try {
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				// The cast to MMAdminAPI comes first. A delegate of another type therefore throws
				// ClassCastException before any replication streams are created.
				MMAdminAPI rem = (MMAdminAPI)object;
				// The input stream is built from the output stream, and the pair is used for the
				// single argument replicated in this call.
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// The delegate receives whatever replication and narrowing return in place of
				// properties.
				rem.addEIS(displayName,userType,(java.util.Properties)broker.narrow(p4_replicateWithStreams(rInput,rOutput,properties),propertiesClass==null?(propertiesClass = classForName("java.util.Properties")):propertiesClass),alias);
				return ;
			} catch (ClassCastException cce) {
				// The reflective branch creates a fresh stream pair instead of reusing the one
				// from the direct attempt, which is out of scope here.
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// The args array is built before argTypes. properties therefore goes through the
				// stream pair before the Properties class does.
				Object[] args=new Object[] {(displayName),(userType),(p4_replicateWithStreams(rInput,rOutput,properties)),(alias)};
				// The Properties class used as the parameter type goes through the same stream
				// pair that replicated the properties argument. Together with the three String
				// types, it selects this four-argument overload of addEIS rather than
				// addEIS(CredentialMap).
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),((Class)p4_replicateWithStreams(rInput,rOutput,propertiesClass==null?(propertiesClass = classForName("java.util.Properties")):propertiesClass)),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"addEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <addEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <addEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 7 is the four-argument addEIS. Both overloads share the name addEIS, so on the
			// remote path only this index, 7 rather than 8, tells them apart.
			p4call=p4_newCall(7);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(displayName);
			s_out.writeObject(userType);
			// properties is written third, between userType and alias, to match the signature at
			// entry 7.
			s_out.writeObject(properties);
			s_out.writeObject(alias);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 8, the CredentialMap overload of addEIS. credentials is replicated before a local
	 * delegate gets it, and is written as the only argument on the remote path.
	 */
	public void addEIS(com.brabelia.platform.security.api.CredentialMap credentials) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			java.rmi.Remote object;
			try {
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				// As in the four-argument overload, the cast comes before the stream pair is
				// created, so a foreign delegate goes straight to the reflective branch.
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// credentials is replicated through the new pair and narrowed to CredentialMap,
				// which is looked up by name on first use, before the delegate receives it.
				rem.addEIS((com.brabelia.platform.security.api.CredentialMap)broker.narrow(p4_replicateWithStreams(rInput,rOutput,credentials),credentialMapClass==null?(credentialMapClass = classForName("com.brabelia.platform.security.api.CredentialMap")):credentialMapClass));
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// The argument is replicated before its parameter type, in the same stream order
				// as in the other replicated-argument methods.
				Object[] args=new Object[] {(p4_replicateWithStreams(rInput,rOutput,credentials))};
				// A single CredentialMap parameter type keeps reflection from matching the
				// four-argument addEIS.
				Class[] argTypes=new Class[] {((Class)p4_replicateWithStreams(rInput,rOutput,credentialMapClass==null?(credentialMapClass = classForName("com.brabelia.platform.security.api.CredentialMap")):credentialMapClass))};
				try {
					p4_invokeReflect(object,"addEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <addEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <addEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 8 is addEIS(com.brabelia.platform.security.api.CredentialMap) in operations.
			p4call=p4_newCall(8);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			// The whole CredentialMap is written as a single object through writeObject.
			s_out.writeObject(credentials);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 9. One String argument, no result; declares RemoteException, so both
	 * RemoteException handlers apply.
	 */
	public void removeEIS(java.lang.String displayName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			// This method declares RemoteException, so a missing remote object is reported with
			// NoSuchObjectException, not with the p4_0020 wrapper used by the methods that don't
			// declare it.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				((MMAdminAPI)object).removeEIS(displayName);
				return ;
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(displayName)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"removeEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <removeEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <removeEIS>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <removeEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 9 is removeEIS(java.lang.String) in operations.
			p4call=p4_newCall(9);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(displayName);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 10. refreshEIS declares RemoteException while doRefreshEIS, operation 11, does
	 * not, so their error paths differ even though their arguments overlap.
	 */
	public void refreshEIS(java.lang.String displayName,java.lang.String userType) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				((MMAdminAPI)object).refreshEIS(displayName,userType);
				return ;
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(displayName),(userType)};
				// Two String types select a refreshEIS with exactly two String parameters.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"refreshEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <refreshEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <refreshEIS>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <refreshEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 10 is refreshEIS in operations. It sends two arguments, while doRefreshEIS at 11
			// sends three.
			p4call=p4_newCall(10);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(displayName);
			s_out.writeObject(userType);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 11. Three String arguments; errors are handled as in getDefaultEISAlias.
	 */
	public void doRefreshEIS(java.lang.String displayName,java.lang.String userType,java.lang.String alias) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			// Because doRefreshEIS declares no RemoteException, this check uses the p4_0020
			// wrapper rather than NoSuchObjectException.
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			java.rmi.Remote object;
			try {
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				((MMAdminAPI)object).doRefreshEIS(displayName,userType,alias);
				return ;
			} catch (ClassCastException cce) {
				// alias is third, both here and in the remote write order below, matching the
				// signature at entry 11.
				Object[] args=new Object[] {(displayName),(userType),(alias)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"doRefreshEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <doRefreshEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <doRefreshEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 11 is doRefreshEIS(java.lang.String,java.lang.String,java.lang.String) in
			// operations.
			p4call=p4_newCall(11);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(displayName);
			s_out.writeObject(userType);
			s_out.writeObject(alias);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 12. oldName is written before newName; the order must match the signature at entry
	 * 12.
	 */
	public void renameEIS(java.lang.String oldName,java.lang.String newName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				((MMAdminAPI)object).renameEIS(oldName,newName);
				return ;
			} catch (ClassCastException cce) {
				// args keeps oldName before newName, as in the direct call and the remote writes.
				// Swapping them would swap the names the delegate receives, because both have the
				// same type and reflection can't tell them apart.
				Object[] args=new Object[] {(oldName),(newName)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"renameEIS",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <renameEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <renameEIS>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <renameEIS>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 12 is renameEIS(java.lang.String,java.lang.String) in operations.
			p4call=p4_newCall(12);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(oldName);
			s_out.writeObject(newName);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 13. One String argument; the List result is handled as in getEISs.
	 */
	public List getLoadedTables(java.lang.String eisName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// Here the String argument is passed unchanged and only the returned list is
				// replicated. loadTables does the reverse, replicating its list argument and
				// returning nothing.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getLoadedTables(eisName)),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(eisName)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getLoadedTables",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTables>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 13 is getLoadedTables(java.lang.String) in operations.
			p4call=p4_newCall(13);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 14. The tables list is replicated and narrowed to List before a local delegate
	 * gets it, while eisName and vdbName are passed unchanged. On the remote path the three values
	 * are written in signature order.
	 */
	public void loadTables(java.lang.String eisName,List tables,java.lang.String vdbName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// The narrowed replica of tables takes the middle position between the two
				// unchanged Strings, matching the delegate's parameter order.
				rem.loadTables(eisName,(List)broker.narrow(p4_replicateWithStreams(rInput,rOutput,tables),listClass==null?(listClass = classForName("java.util.List")):listClass),vdbName);
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// Only the middle element of args is replicated. Its order, eisName, tables,
				// vdbName, must match argTypes position by position.
				Object[] args=new Object[] {(eisName),(p4_replicateWithStreams(rInput,rOutput,tables)),(vdbName)};
				// The List class used as the parameter type goes through the same stream pair that
				// replicated tables.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),((Class)p4_replicateWithStreams(rInput,rOutput,listClass==null?(listClass = classForName("java.util.List")):listClass)),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"loadTables",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <loadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <loadTables>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <loadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 14 is loadTables(java.lang.String,java.util.List,java.lang.String) in operations.
			p4call=p4_newCall(14);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			// tables goes out as one object. If the stream follows standard Java serialization, a
			// non-serializable element raises NotSerializableException, an IOException, which the
			// general handler wraps with p4_0011.
			s_out.writeObject(tables);
			s_out.writeObject(vdbName);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 15. Arguments are handled like loadTables, with eisAlias appended last. It
	 * declares only BrabeLiaException, so RemoteException cases are wrapped as in
	 * getDefaultEISAlias.
	 */
	public void doLoadTables(java.lang.String eisName,List tables,java.lang.String vdbName,java.lang.String eisAlias) throws com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			java.rmi.Remote object;
			try {
				object=p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException _e) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", _e);
			}
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// eisAlias is passed last and unchanged, after vdbName, as in loadTables plus one
				// trailing argument.
				rem.doLoadTables(eisName,(List)broker.narrow(p4_replicateWithStreams(rInput,rOutput,tables),listClass==null?(listClass = classForName("java.util.List")):listClass),vdbName,eisAlias);
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				Object[] args=new Object[] {(eisName),(p4_replicateWithStreams(rInput,rOutput,tables)),(vdbName),(eisAlias)};
				// The four types, String, List, String, String, must match the parameters in order
				// for reflection to find doLoadTables. Only the List type goes through the stream
				// pair.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),((Class)p4_replicateWithStreams(rInput,rOutput,listClass==null?(listClass = classForName("java.util.List")):listClass)),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					p4_invokeReflect(object,"doLoadTables",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <doLoadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <doLoadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 15 is doLoadTables in operations. Its signature differs from loadTables at 14 only
			// by the trailing String.
			p4call=p4_newCall(15);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			s_out.writeObject(tables);
			s_out.writeObject(vdbName);
			// eisAlias is written fourth, after vdbName, to match entry 15.
			s_out.writeObject(eisAlias);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 16. tables is replicated like in loadTables; two arguments, no result.
	 */
	public void unloadTables(java.lang.String eisName,List tables) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// tables is replicated and narrowed to List before the call, while eisName is
				// passed unchanged.
				rem.unloadTables(eisName,(List)broker.narrow(p4_replicateWithStreams(rInput,rOutput,tables),listClass==null?(listClass = classForName("java.util.List")):listClass));
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				Object[] args=new Object[] {(eisName),(p4_replicateWithStreams(rInput,rOutput,tables))};
				// Two types, String then List, select the two-argument unloadTables.
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass),((Class)p4_replicateWithStreams(rInput,rOutput,listClass==null?(listClass = classForName("java.util.List")):listClass))};
				try {
					p4_invokeReflect(object,"unloadTables",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <unloadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <unloadTables>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <unloadTables>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 16 is unloadTables(java.lang.String,java.util.List) in operations.
			p4call=p4_newCall(16);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			// tables is written second, after eisName, matching entry 16.
			s_out.writeObject(tables);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 17. Returns a primitive int in three ways: directly from a local delegate, unboxed
	 * from the Integer that reflection returns, and read with readInt on the remote path.
	 */
	public int getLoadedTablesCount(java.lang.String eisName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The primitive result is returned directly, with no replication or narrowing.
				return ((MMAdminAPI)object).getLoadedTablesCount(eisName);
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(eisName)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					// Reflection returns the int boxed, so the result is cast to Integer before
					// intValue is called.
					return ((java.lang.Integer)p4_invokeReflect(object,"getLoadedTablesCount",args,argTypes)).intValue();
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesCount>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesCount>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesCount>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 17 is getLoadedTablesCount(java.lang.String) in operations.
			p4call=p4_newCall(17);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			p4_invoke(p4call);
			// The result stream is cast to DataInput because only a primitive int is read.
			// ObjectInput extends DataInput, so readInt works on the same kind of stream the
			// object-returning methods use.
			DataInput s_in = (DataInput)p4call.getResultStream();
			// readInt reads four bytes as one int, high byte first, per the DataInput contract.
			// The value is returned without any range check.
			return s_in.readInt();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 18. The int is handled the same way as in getLoadedTablesCount. Nothing here
	 * limits the value to the range 0 to 100.
	 */
	public int getLoadedTablesPercentage(java.lang.String eisName) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// As in getLoadedTablesCount, the int from a local delegate is returned unchanged.
				return ((MMAdminAPI)object).getLoadedTablesPercentage(eisName);
			} catch (ClassCastException cce) {
				Object[] args=new Object[] {(eisName)};
				Class[] argTypes=new Class[] {(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)};
				try {
					// The boxed result is unboxed the same way as in getLoadedTablesCount.
					return ((java.lang.Integer)p4_invokeReflect(object,"getLoadedTablesPercentage",args,argTypes)).intValue();
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesPercentage>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesPercentage>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getLoadedTablesPercentage>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 18 is getLoadedTablesPercentage(java.lang.String) in operations.
			p4call=p4_newCall(18);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(eisName);
			p4_invoke(p4call);
			DataInput s_in = (DataInput)p4call.getResultStream();
			// If fewer than four bytes remain, readInt throws EOFException. That is an
			// IOException, so the general handler wraps it with p4_0011.
			return s_in.readInt();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 19. No arguments; List result.
	 */
	public List getSessions() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The same no-argument List flow as getEISs.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getSessions()),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getSessions",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getSessions>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getSessions>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getSessions>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 19 is getSessions() in operations.
			p4call=p4_newCall(19);
			p4call.getOutputStream();
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 20. On the local path this method replicates both ways: sInfo goes in through the
	 * stream pair, and the returned list goes through p4_replicate.
	 */
	public List getQueries(com.brabelia.sap.admin.api.SessionInfo sInfo) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// The argument is narrowed to SessionInfo before the call, and the result is
				// narrowed to List after it.
				return (List)broker.narrow(p4_replicate(rem.getQueries((com.brabelia.sap.admin.api.SessionInfo)broker.narrow(p4_replicateWithStreams(rInput,rOutput,sInfo),sessionInfoClass==null?(sessionInfoClass = classForName("com.brabelia.sap.admin.api.SessionInfo")):sessionInfoClass))),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// sInfo goes through the new stream pair first, and then the SessionInfo class
				// goes through the same pair in argTypes.
				Object[] args=new Object[] {(p4_replicateWithStreams(rInput,rOutput,sInfo))};
				Class[] argTypes=new Class[] {((Class)p4_replicateWithStreams(rInput,rOutput,sessionInfoClass==null?(sessionInfoClass = classForName("com.brabelia.sap.admin.api.SessionInfo")):sessionInfoClass))};
				try {
					// The returned list is replicated with p4_replicate separately from the stream
					// pair that carried the argument.
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getQueries",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getQueries>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getQueries>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getQueries>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 20 is getQueries(com.brabelia.sap.admin.api.SessionInfo) in operations.
			p4call=p4_newCall(20);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			// sInfo is written as the only argument, and one List object is read back afterward.
			s_out.writeObject(sInfo);
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 21. The SessionInfo argument is replicated for a local delegate and written as the
	 * only argument on the remote path.
	 */
	public void terminateSession(com.brabelia.sap.admin.api.SessionInfo info) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// sessionInfoClass is shared with getQueries, so whichever of the two runs first
				// performs the lookup and the other reuses it.
				rem.terminateSession((com.brabelia.sap.admin.api.SessionInfo)broker.narrow(p4_replicateWithStreams(rInput,rOutput,info),sessionInfoClass==null?(sessionInfoClass = classForName("com.brabelia.sap.admin.api.SessionInfo")):sessionInfoClass));
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				Object[] args=new Object[] {(p4_replicateWithStreams(rInput,rOutput,info))};
				Class[] argTypes=new Class[] {((Class)p4_replicateWithStreams(rInput,rOutput,sessionInfoClass==null?(sessionInfoClass = classForName("com.brabelia.sap.admin.api.SessionInfo")):sessionInfoClass))};
				try {
					p4_invokeReflect(object,"terminateSession",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <terminateSession>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <terminateSession>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <terminateSession>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 21 is terminateSession(com.brabelia.sap.admin.api.SessionInfo) in operations.
			p4call=p4_newCall(21);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(info);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 22. Same as terminateSession, but for a QueryInfo, using the queryInfoClass cache.
	 */
	public void terminateQuery(com.brabelia.sap.admin.api.QueryInfo info) throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				MMAdminAPI rem = (MMAdminAPI)object;
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				// queryInfoClass is filled by its first use here, or by the reflective branch
				// below if that runs first.
				rem.terminateQuery((com.brabelia.sap.admin.api.QueryInfo)broker.narrow(p4_replicateWithStreams(rInput,rOutput,info),queryInfoClass==null?(queryInfoClass = classForName("com.brabelia.sap.admin.api.QueryInfo")):queryInfoClass));
				return ;
			} catch (ClassCastException cce) {
				ReplicateOutputStream rOutput=p4_getReplicateOutput();
				ReplicateInputStream rInput=p4_getReplicateInput(rOutput);
				Object[] args=new Object[] {(p4_replicateWithStreams(rInput,rOutput,info))};
				Class[] argTypes=new Class[] {((Class)p4_replicateWithStreams(rInput,rOutput,queryInfoClass==null?(queryInfoClass = classForName("com.brabelia.sap.admin.api.QueryInfo")):queryInfoClass))};
				try {
					p4_invokeReflect(object,"terminateQuery",args,argTypes);
					return;
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <terminateQuery>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <terminateQuery>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <terminateQuery>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 22 is terminateQuery(com.brabelia.sap.admin.api.QueryInfo) in operations.
			p4call=p4_newCall(22);
			ObjectOutput s_out = (ObjectOutput)p4call.getOutputStream();
			s_out.writeObject(info);
			p4_invoke(p4call);
			p4call.getResultStream();
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 23. No arguments; List result.
	 */
	public List getQueryQueues() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The same no-argument List flow as getEISs and getSessions.
				return (List)broker.narrow(p4_replicate(((MMAdminAPI)object).getQueryQueues()),listClass==null?(listClass = classForName("java.util.List")):listClass);
			} catch (ClassCastException cce) {
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					return (List)broker.narrow(p4_replicate(p4_invokeReflect(object,"getQueryQueues",args,argTypes)),listClass==null?(listClass = classForName("java.util.List")):listClass);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getQueryQueues>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getQueryQueues>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getQueryQueues>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 23 is getQueryQueues() in operations.
			p4call=p4_newCall(23);
			p4call.getOutputStream();
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			List ret=null;
			try {
				ret=(List)obj0;
			} catch (ClassCastException cce) {
				ret=(List)broker.narrow(obj0,listClass==null?(listClass = classForName("java.util.List")):listClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Operation 24. As in getConfigProperty, the local String result is returned without
	 * replication.
	 */
	public java.lang.String getBrabeLiaVersion() throws java.rmi.RemoteException,com.brabelia.api.exception.BrabeLiaException {
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote object=p4remote.delegate();
			try {
				// The delegate's String is returned without replication, and the reflective branch
				// below likewise casts its result straight to String.
				return ((MMAdminAPI)object).getBrabeLiaVersion();
			} catch (ClassCastException cce) {
				Object[] args=new Object[0];
				Class[] argTypes=new Class[0];
				try {
					return (java.lang.String)p4_invokeReflect(object,"getBrabeLiaVersion",args,argTypes);
				} catch (java.lang.NoSuchMethodException noSuchMethodException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodException);
				} catch (java.lang.IllegalAccessException illegalAccessException) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessException);
				} catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
					Throwable ex=(Throwable)p4_replicate(invocationTargetException.getTargetException());
					if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
					if (ex instanceof com.brabelia.api.exception.BrabeLiaException) throw (com.brabelia.api.exception.BrabeLiaException)ex;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ex);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getBrabeLiaVersion>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException re) {
				broker.log("P4 Call exception: Exception in execute <getBrabeLiaVersion>",P4ObjectBroker.debug);
				broker.log(re,P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(re);
			} catch(com.brabelia.api.exception.BrabeLiaException e) {
				broker.log("P4 Call exception: Exception in execute <getBrabeLiaVersion>",P4ObjectBroker.debug);
				broker.log(e,P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaException)p4_replicate(e);
			}
		}
		Call p4call=null;
		try {
			// 24 is the last position. operations holds 25 entries, 0 to 24, and each method in
			// this class passes its own position.
			p4call=p4_newCall(24);
			p4call.getOutputStream();
			p4_invoke(p4call);
			ObjectInput s_in = (ObjectInput)p4call.getResultStream();
			Object obj0=s_in.readObject();
			java.lang.String ret=null;
			try {
				ret=(java.lang.String)obj0;
			} catch (ClassCastException cce) {
				// As in getConfigProperty, narrowing is tried only when the plain String cast
				// fails.
				ret=(java.lang.String)broker.narrow(obj0,stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
			}
			return ret;
		} catch(java.rmi.RemoteException re) {
			throw re;
		} catch(com.brabelia.api.exception.BrabeLiaException exc0) {
			throw exc0;
		} catch (Exception e) {
			if ((runtimeExceptionClass==null?(runtimeExceptionClass = classForName("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) throw (RuntimeException)e;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(p4call);
			if (p4call != null) p4call.releaseInputStream();
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError. That lets the lookup
	 * sit inside the conditional expressions in every method without a try block or throws clause.
	 * Only the message of the original exception is carried over, not the exception itself.
	 */
	static Class classForName(String name) {
		try {
			// Class.forName with one argument uses the class loader that defined this stub, so
			// every name passed in must be visible to that loader.
			return Class.forName(name);
		} catch(ClassNotFoundException cnfe) {
			// NoClassDefFoundError is an Error, not an Exception. None of the catch blocks for
			// RuntimeException or Exception in the methods above catch it, and it propagates to
			// the caller unchanged.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
