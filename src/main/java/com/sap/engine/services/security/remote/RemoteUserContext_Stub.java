/*
 * Gives a caller one object through which eighteen user-context operations run, either on an
 * object in the same process or as numbered remote calls. When isLocal is set, a method takes the
 * target from p4remote.delegate(), calls it through a RemoteUserContext cast, and falls back to a
 * reflective call by name when that cast fails. Results and caught exceptions on this path go
 * through p4_replicate before they reach the caller. When isLocal is not set, the method opens a
 * Call by its index in the operations table, writes its arguments, invokes it, reads the result
 * and cleans up the call in a finally block. The static Class fields are filled lazily by
 * loadClass and shared by all methods, and rethrow lets throwables that a method does not declare
 * leave it unchanged.
 */
package com.sap.engine.services.security.remote;

/**
 * Each method has two paths: when isLocal is set it calls the in-process delegate directly,
 * otherwise it marshals the arguments into a Call, invokes it and reads the result back.
 */
public class RemoteUserContext_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements RemoteUserContext {
	/**
	 * Position in this array is the operation number passed to p4_newCall, so getUserInfo is 0 and
	 * refresh is 17; reordering, inserting or removing an entry shifts every later index and makes
	 * each stub method invoke the wrong remote operation.
	 */
	private static final String operations[] = {
		"getUserInfo(java.lang.String)",
		"listUsers()",
		"searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)",
		"createUser(java.lang.String)",
		"deleteUser(java.lang.String)",
		"getFilterUsername()",
		"setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername)",
		"getFilterPassword()",
		"setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword)",
		"isUserPropertySupported(int,int)",
		"isSubjectRetrievalSupported()",
		"fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo,javax.security.auth.Subject)",
		"listRootUsers()",
		"getLockAfterInvalidAttempts()",
		"getSearchFilter()",
		"isInEmergencyMode()",
		"isEmergencyUser(java.lang.String)",
		"refresh(java.lang.String)"
		
}

;

	/**
	 * Returns the shared array itself rather than a copy, so a caller that writes into it changes
	 * the operation table for every instance of this stub.
	 */
	public java.lang.String[] p4_getOperations() {
		return operations;
	}



	/**
	 * Returns the RemoteUserStoreInfo that getUserInfo yields for arg0 on the delegate or the
	 * server. The structure set out here is repeated by every method that returns an object and
	 * declares RemoteException.
	 */
	public com.sap.engine.services.security.remote.RemoteUserStoreInfo getUserInfo(java.lang.String arg0) throws java.rmi.RemoteException {
		// Both the local and the remote code sit inside this try, so the Throwable catch at the
		// end of the method sees any throwable the inner handlers let through.
		try {
// The local branch still passes results through p4_replicate and broker.narrow, so the caller gets
// back a value handled as if it had crossed the wire rather than the delegate's own object.
if(this.isLocal) {
	// A null p4remote in local mode means no target exists; this surfaces as
	// NoSuchObjectException, which the catch below logs and rethrows as a RemoteException.
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	// Both this call and the null check above sit outside the try that follows. A
	// NoSuchObjectException from either one skips the logging handlers of that try and reaches the
	// outer Throwable catch, which rethrows it unchanged as a RemoteException.
	java.rmi.Remote del = this.p4remote.delegate();

	// The RuntimeException and RemoteException handlers on this try see only what the cast and the
	// direct call throw. Anything thrown inside the ClassCastException handler, including the
	// P4RuntimeExceptions of the reflective fallback, bypasses those sibling handlers and is not
	// logged.
	try {
		// The cast fails when the delegate's RemoteUserContext was loaded by another class loader;
		// the ClassCastException branch then calls the same method by name through reflection.
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The RemoteUserStoreInfo Class passed to narrow is loaded on first use and kept in
		 // remoteUserStoreInfoClass. getUserInfo and createUser both read that field, so later
		 // calls skip Class.forName.
		 return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(this.p4_replicate(delegate.getUserInfo(arg0)),remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
	}
	catch(java.lang.ClassCastException rex) {
		// Both arrays have one slot for the single String parameter. arg0 goes in as is, without
		// the replicate step that searchUsers applies to its object argument.
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		par[0] = arg0;
		// Reflection needs the exact parameter types to find the method, so this array must match
		// the signature listed in operations for this method.
		cls[0] = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
		try {
			// The reflective result goes through the same replicate and narrow steps as the direct
			// call, so the fallback and the direct path hand the caller the same kind of object.
			return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"getUserInfo",par,cls)),remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
		} catch(java.lang.NoSuchMethodException nsme) {
			// When no getUserInfo method on del matches the types in cls, the failure becomes an
			// unchecked P4RuntimeException under code "p4_0022".
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			// When reflective access to the method is refused, the failure is reported under code
			// "p4_0024".
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			// The target's own exception is unwrapped and replicated; a RemoteException passes
			// through unchanged and anything else becomes a P4RuntimeException.
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			// Example: a target that throws NoSuchObjectException has its replicated copy rethrown
			// as that RemoteException. A target that throws IllegalStateException ends up wrapped
			// under "p4_0026".
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		// Failures of the direct call are logged at debug level with the method name in angle
		// brackets. The same exception instance is then rethrown, with no replicate step.
		broker.log("P4 Call exception: Exception in execute <getUserInfo>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		// Unlike the runtime branch above, this branch logs the original exception but throws its
		// replicated copy.
		broker.log("P4 Call exception: Exception in execute <getUserInfo>", broker.debug);
		broker.log(ex, broker.debug);
		// The RemoteException is replicated before rethrowing, so the caller does not get the
		// delegate's exception instance.
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

// call is declared outside the try so that the finally block can see it. It stays null if
// p4_newCall throws.
com.sap.engine.services.rmi_p4.Call call = null;
// Control reaches this remote code only when isLocal is false, because every local branch above
// either returns or throws.
try {
	// Operation 0 matches "getUserInfo(java.lang.String)" in operations.
	call = p4_newCall(0);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// Arguments must be written in declaration order; the server side reads them back in that
	// order.
	out.writeObject(arg0);
	// A RemoteException from p4_invoke reaches the first catch below and is rethrown without the
	// logging or replication used on the local path.
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// The whole result is this one object. A checked exception from reading, other than a
	// RemoteException, falls into the Exception catch below.
	java.lang.Object retObj = in.readObject();
	try {
		// A plain cast is tried first; narrow is only needed when the returned object is not
		// directly of the expected type.
		return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)retObj;
	} catch (java.lang.ClassCastException ex) {
		// A null retObj never gets here, because casting null succeeds, so a null result from the
		// server is returned to the caller as null.
		return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(retObj,remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
	}
} catch(java.rmi.RemoteException ex) {
	// This catch comes before the generic Exception catch, so a RemoteException is never wrapped
	// under "p4_0011".
	throw ex;
} catch(java.lang.Exception tr) {
	// The RuntimeException check goes through a lazily loaded Class instead of instanceof;
	// unchecked exceptions propagate unchanged and checked ones are wrapped under "p4_0011".
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		// Example: a NullPointerException raised while reading passes through unchanged, while a
		// ClassNotFoundException from readObject is wrapped.
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	// p4_done is called with call even when p4_newCall failed and call is still null. Only
	// releaseInputStream is guarded by the null check.
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			// RuntimeException and RemoteException leave here with their own types, so callers can
			// catch them normally.
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					// Example: a NoClassDefFoundError thrown by loadClass takes this branch and
					// propagates unchanged through rethrow.
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Returns the RemoteIterator that listUsers yields on the delegate or the server. No argument
	 * is involved, so there is no replicate step on the way in.
	 */
	public com.sap.engine.services.security.remote.RemoteIterator listUsers() throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(delegate.listUsers()),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
	catch(java.lang.ClassCastException rex) {
		// Zero-length par and cls make the reflective lookup target the listUsers method that
		// takes no parameters.
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			// The reflective result is replicated and narrowed to RemoteIterator, which matches
			// the direct call above.
			return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"listUsers",par,cls)),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		// Only failures of the cast and of the direct call are logged here. Errors from the
		// reflective fallback leave unlogged.
		broker.log("P4 Call exception: Exception in execute <listUsers>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <listUsers>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

// call starts as null, so if p4_newCall(1) fails, the finally block still runs p4_done and skips
// releaseInputStream.
com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 1 matches "listUsers()"; the output stream is still obtained even though no
	// arguments are written.
	call = p4_newCall(1);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// The remote path narrows only when the plain cast to RemoteIterator fails, whereas the local
	// path always narrows.
	java.lang.Object retObj = in.readObject();
	try {
		return (com.sap.engine.services.security.remote.RemoteIterator)retObj;
	} catch (java.lang.ClassCastException ex) {
		return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(retObj,remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Returns the RemoteIterator that searchUsers yields for the given SearchFilter. On the local
	 * path the delegate receives a replicated copy of the filter rather than arg0.
	 */
	public com.sap.engine.services.security.remote.RemoteIterator searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter arg0) throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		// Object arguments in the local path are copied through a paired replicate stream, so the
		// delegate cannot alter the caller's SearchFilter instance.
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		 // The steps inside this expression run in this order: arg0 is replicated and narrowed to
		 // SearchFilter, the delegate runs on that copy, and its result is then replicated and
		 // narrowed to RemoteIterator.
		 return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(delegate.searchUsers((com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(p4_replicateWithStreams(inR,outR,arg0),searchFilterClass != null ? searchFilterClass : (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter"))))),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
	catch(java.lang.ClassCastException rex) {
		// A new stream pair is created here because outR and inR from the try block are out of
		// scope inside this handler.
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		// par[0] holds the replicated SearchFilter, not arg0, so the reflective call gets the same
		// kind of copy as the direct call.
		par[0] = p4_replicateWithStreams(inR,outR,arg0);
		// The parameter Class itself goes through the same replicate streams, so it resolves
		// consistently with the replicated argument under the delegate's loader.
		cls[0] = (java.lang.Class)p4_replicateWithStreams(inR,outR,searchFilterClass != null ? searchFilterClass : (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")));
		try {
			// del is invoked with the copied argument and the copied parameter type, and the
			// result then gets the usual replicate and narrow steps.
			return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"searchUsers",par,cls)),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <searchUsers>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <searchUsers>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 2 matches "searchUsers(...SearchFilter)".
	call = p4_newCall(2);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// On this path arg0 is written directly with writeObject. The replicate streams appear only on
	// the local path.
	out.writeObject(arg0);
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	java.lang.Object retObj = in.readObject();
	try {
		return (com.sap.engine.services.security.remote.RemoteIterator)retObj;
	} catch (java.lang.ClassCastException ex) {
		// The RemoteIterator Class from the shared cache is used here as well, the same cache that
		// listUsers and listRootUsers read.
		return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(retObj,remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Returns the RemoteUserStoreInfo that createUser yields for the name in arg0. Apart from the
	 * method name and the operation number, it has the same shape as getUserInfo.
	 */
	public com.sap.engine.services.security.remote.RemoteUserStoreInfo createUser(java.lang.String arg0) throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The result is replicated and narrowed using the remoteUserStoreInfoClass cache, which
		 // this method shares with getUserInfo.
		 return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(this.p4_replicate(delegate.createUser(arg0)),remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		// This is the same String fallback as in getUserInfo: arg0 is passed without replication,
		// and stringClass supplies the parameter type.
		par[0] = arg0;
		cls[0] = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
		try {
			return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"createUser",par,cls)),remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <createUser>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <createUser>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 3 matches "createUser(java.lang.String)".
	call = p4_newCall(3);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	out.writeObject(arg0);
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// A null reply is returned as null, because the cast in the next try accepts null without
	// calling narrow.
	java.lang.Object retObj = in.readObject();
	try {
		return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)retObj;
	} catch (java.lang.ClassCastException ex) {
		return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)broker.narrow(retObj,remoteUserStoreInfoClass != null ? remoteUserStoreInfoClass : (remoteUserStoreInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserStoreInfo")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * This void method has no outer Throwable wrapper, so an Error thrown inside it propagates as
	 * is.
	 */
	public void deleteUser(java.lang.String arg0) throws java.rmi.RemoteException {
		// This void method returns explicitly on both local branches, so control falls through to
		// the remote code only when isLocal is false.
		if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		// The return comes right after the call so that the fall-through into the remote path is
		// skipped.
		delegate.deleteUser(arg0);
		return;
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		par[0] = arg0;
		cls[0] = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
		try {
			// The reflective result is ignored, because deleteUser has no return value.
			this.p4_invokeReflect(del,"deleteUser",par,cls);
			return;
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			// The target's exception is replicated before the RemoteException test, so the test
			// and the throw both act on the copy.
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		// Only failures of the direct delete call land here, because exceptions from the
		// reflective branch are thrown inside a sibling handler.
		broker.log("P4 Call exception: Exception in execute <deleteUser>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <deleteUser>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 4 matches "deleteUser(java.lang.String)".
	call = p4_newCall(4);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	out.writeObject(arg0);
	p4_invoke(call);
	// The result stream is read even with no return value, so the server's reply is consumed
	// before the call is released.
	call.getResultStream();
	return;
} catch(java.rmi.RemoteException ex) {
	// Unlike the local RemoteException handler, this catch rethrows the original instance with no
	// replicate step.
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	// This guard protects the case where p4_newCall(4) threw before call was assigned.
	if (call != null) call.releaseInputStream();
}
	}



	/**
	 * Returns the username filter as a RemoteFilterUsername. That type differs from the
	 * FilterUsername that setFilterUsername accepts, so the two methods use separate Class caches.
	 */
	public com.sap.engine.services.security.remote.RemoteFilterUsername getFilterUsername() throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The delegate's result is replicated and then narrowed to the cached
		 // remoteFilterUsernameClass.
		 return (com.sap.engine.services.security.remote.RemoteFilterUsername)broker.narrow(this.p4_replicate(delegate.getFilterUsername()),remoteFilterUsernameClass != null ? remoteFilterUsernameClass : (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")));
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			// As in the direct branch, the reflective result is replicated and narrowed to
			// RemoteFilterUsername.
			return (com.sap.engine.services.security.remote.RemoteFilterUsername)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"getFilterUsername",par,cls)),remoteFilterUsernameClass != null ? remoteFilterUsernameClass : (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <getFilterUsername>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <getFilterUsername>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 5 matches "getFilterUsername()".
	call = p4_newCall(5);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	java.lang.Object retObj = in.readObject();
	try {
		// When the plain cast succeeds, retObj is returned as is and narrow is skipped.
		return (com.sap.engine.services.security.remote.RemoteFilterUsername)retObj;
	} catch (java.lang.ClassCastException ex) {
		return (com.sap.engine.services.security.remote.RemoteFilterUsername)broker.narrow(retObj,remoteFilterUsernameClass != null ? remoteFilterUsernameClass : (remoteFilterUsernameClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterUsername")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Hands a FilterUsername to the delegate or the server and returns nothing. On the local path
	 * the delegate receives a replicated argument instead of arg0.
	 */
	public void setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername arg0) throws java.rmi.RemoteException {
		if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		// The filter argument is replicated and narrowed to FilterUsername before it reaches the
		// delegate.
		delegate.setFilterUsername((com.sap.engine.interfaces.security.userstore.spi.FilterUsername)broker.narrow(p4_replicateWithStreams(inR,outR,arg0),filterUsernameClass != null ? filterUsernameClass : (filterUsernameClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterUsername"))));
		// Returning at once keeps local mode from running the remote code below.
		return;
	}
	catch(java.lang.ClassCastException rex) {
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		// The argument is replicated first, and the FilterUsername Class after it, through the
		// same stream pair.
		par[0] = p4_replicateWithStreams(inR,outR,arg0);
		// cls[0] is the Class as it comes out of the replicate streams, so the reflective lookup
		// uses the type that matches the copied argument.
		cls[0] = (java.lang.Class)p4_replicateWithStreams(inR,outR,filterUsernameClass != null ? filterUsernameClass : (filterUsernameClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterUsername")));
		try {
			this.p4_invokeReflect(del,"setFilterUsername",par,cls);
			return;
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <setFilterUsername>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <setFilterUsername>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 6 matches "setFilterUsername(...FilterUsername)".
	call = p4_newCall(6);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// The filter object is written with writeObject as the sole argument of operation 6.
	out.writeObject(arg0);
	p4_invoke(call);
	call.getResultStream();
	return;
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	// In every outcome, p4_done runs first and the input stream is released after it.
	if (call != null) call.releaseInputStream();
}
	}



	/**
	 * Returns the password filter as a RemoteFilterPassword. It mirrors getFilterUsername and uses
	 * the remoteFilterPasswordClass cache.
	 */
	public com.sap.engine.services.security.remote.RemoteFilterPassword getFilterPassword() throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The delegate's password filter is replicated and narrowed exactly as in
		 // getFilterUsername.
		 return (com.sap.engine.services.security.remote.RemoteFilterPassword)broker.narrow(this.p4_replicate(delegate.getFilterPassword()),remoteFilterPasswordClass != null ? remoteFilterPasswordClass : (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")));
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			return (com.sap.engine.services.security.remote.RemoteFilterPassword)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"getFilterPassword",par,cls)),remoteFilterPasswordClass != null ? remoteFilterPasswordClass : (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <getFilterPassword>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <getFilterPassword>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 7 matches "getFilterPassword()".
	call = p4_newCall(7);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	java.lang.Object retObj = in.readObject();
	try {
		// A successful plain cast returns the object as read, and narrow is skipped.
		return (com.sap.engine.services.security.remote.RemoteFilterPassword)retObj;
	} catch (java.lang.ClassCastException ex) {
		return (com.sap.engine.services.security.remote.RemoteFilterPassword)broker.narrow(retObj,remoteFilterPasswordClass != null ? remoteFilterPasswordClass : (remoteFilterPasswordClass = loadClass("com.sap.engine.services.security.remote.RemoteFilterPassword")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Hands a FilterPassword to the delegate or the server. It mirrors setFilterUsername, with the
	 * filterPasswordClass cache and operation 8.
	 */
	public void setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword arg0) throws java.rmi.RemoteException {
		if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		// Same replicate-and-narrow step as setFilterUsername, applied to a FilterPassword.
		delegate.setFilterPassword((com.sap.engine.interfaces.security.userstore.spi.FilterPassword)broker.narrow(p4_replicateWithStreams(inR,outR,arg0),filterPasswordClass != null ? filterPasswordClass : (filterPasswordClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterPassword"))));
		return;
	}
	catch(java.lang.ClassCastException rex) {
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		par[0] = p4_replicateWithStreams(inR,outR,arg0);
		// cls[0] is the replicated FilterPassword Class, replicated after the argument in par[0]
		// through the same pair of streams.
		cls[0] = (java.lang.Class)p4_replicateWithStreams(inR,outR,filterPasswordClass != null ? filterPasswordClass : (filterPasswordClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterPassword")));
		try {
			// Success returns at once, and the reflective result is ignored because the method is
			// void.
			this.p4_invokeReflect(del,"setFilterPassword",par,cls);
			return;
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <setFilterPassword>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <setFilterPassword>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 8 matches "setFilterPassword(...FilterPassword)".
	call = p4_newCall(8);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	out.writeObject(arg0);
	p4_invoke(call);
	call.getResultStream();
	return;
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
	}



	/**
	 * Answers a yes or no question for a pair of int codes. Neither the arguments nor the result
	 * is an object, so no path uses replicate, narrow or a Class cache.
	 */
	public boolean isUserPropertySupported(int arg0, int arg1) throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The boolean comes straight from the delegate, with no replicate step applied to the
		 // primitive.
		 return delegate.isUserPropertySupported(arg0,arg1);
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[2];
		java.lang.Class[] cls = new java.lang.Class[2];
		// Reflection needs boxed arguments while the parameter types stay int.class, so Method
		// lookup matches isUserPropertySupported(int,int).
		par[0] = new java.lang.Integer(arg0);
		par[1] = new java.lang.Integer(arg1);
		cls[0] = int.class;
		cls[1] = int.class;
		try {
			// The reflective call returns a Boolean wrapper, which is cast and unboxed. Example:
			// Boolean.TRUE from the delegate becomes true.
			return ((java.lang.Boolean)this.p4_invokeReflect(del,"isUserPropertySupported",par,cls)).booleanValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 9 matches "isUserPropertySupported(int,int)"; the two ints are written as
	// primitives, in order, and the result comes back as a primitive boolean.
	call = p4_newCall(9);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// Example: for arg0 = 2 and arg1 = 7 the stream carries 2 and then 7. Swapping these two lines
	// would swap the codes the server reads.
	out.writeInt(arg0);
	out.writeInt(arg1);
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// readBoolean reads a primitive, so this path has no ClassCastException fallback.
	return in.readBoolean();
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * A boolean query with no arguments. Each path works like isUserPropertySupported, but with
	 * empty argument arrays and nothing written to the call.
	 */
	public boolean isSubjectRetrievalSupported() throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 return delegate.isSubjectRetrievalSupported();
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			// With empty par and cls, the reflective lookup finds the no-argument method, and its
			// Boolean result is unboxed.
			return ((java.lang.Boolean)this.p4_invokeReflect(del,"isSubjectRetrievalSupported",par,cls)).booleanValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 10 matches "isSubjectRetrievalSupported()".
	call = p4_newCall(10);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// The whole reply is this single boolean read from the result stream.
	return in.readBoolean();
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Passes a RemoteUserInfo and a Subject to the delegate or the server and returns the long
	 * that fillSubject produces.
	 */
	public long fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo arg0, javax.security.auth.Subject arg1) throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		 // Both arguments use the same stream pair, in argument order, so any objects shared
		 // between the RemoteUserInfo and the Subject stay shared in the copies.
		 return delegate.fillSubject((com.sap.engine.services.security.remote.RemoteUserInfo)broker.narrow(p4_replicateWithStreams(inR,outR,arg0),remoteUserInfoClass != null ? remoteUserInfoClass : (remoteUserInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserInfo"))),(javax.security.auth.Subject)broker.narrow(p4_replicateWithStreams(inR,outR,arg1),subjectClass != null ? subjectClass : (subjectClass = loadClass("javax.security.auth.Subject"))));
	}
	catch(java.lang.ClassCastException rex) {
		com.sap.engine.services.rmi_p4.ReplicateOutputStream outR = this.p4_getReplicateOutput();
		com.sap.engine.services.rmi_p4.ReplicateInputStream inR = this.p4_getReplicateInput(outR);
		Object[] par = new Object[2];
		java.lang.Class[] cls = new java.lang.Class[2];
		// Both arguments are replicated first and their two Class objects after them, all through
		// one stream pair, in the order arg0, arg1, then the types.
		par[0] = p4_replicateWithStreams(inR,outR,arg0);
		par[1] = p4_replicateWithStreams(inR,outR,arg1);
		cls[0] = (java.lang.Class)p4_replicateWithStreams(inR,outR,remoteUserInfoClass != null ? remoteUserInfoClass : (remoteUserInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserInfo")));
		cls[1] = (java.lang.Class)p4_replicateWithStreams(inR,outR,subjectClass != null ? subjectClass : (subjectClass = loadClass("javax.security.auth.Subject")));
		try {
			// A null return from the reflected call would throw a NullPointerException when
			// unboxed here.
			return ((java.lang.Long)this.p4_invokeReflect(del,"fillSubject",par,cls)).longValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			// A RemoteException from the target keeps its type, since this method declares it. Any
			// other exception becomes "p4_0026".
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <fillSubject>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <fillSubject>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 11 matches "fillSubject(RemoteUserInfo,Subject)"; the result is read as a
	// primitive long.
	call = p4_newCall(11);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// Both objects are written in parameter order before p4_invoke, and a single long is read
	// back.
	out.writeObject(arg0);
	out.writeObject(arg1);
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	return in.readLong();
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Returns a RemoteIterator from listRootUsers. It has the same shape as listUsers, apart from
	 * the method name and operation 12, and shares remoteIteratorClass with it.
	 */
	public com.sap.engine.services.security.remote.RemoteIterator listRootUsers() throws java.rmi.RemoteException {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		throw new java.rmi.NoSuchObjectException("");
	}

	java.rmi.Remote del = this.p4remote.delegate();

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(delegate.listRootUsers()),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			// The reflective result is replicated and narrowed to RemoteIterator, as in listUsers.
			return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"listRootUsers",par,cls)),remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			if(tr instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)tr;
			} else {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
			}
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <listRootUsers>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
	catch(java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <listRootUsers>", broker.debug);
		broker.log(ex, broker.debug);
		throw (java.rmi.RemoteException)p4_replicate(ex);
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 12 matches "listRootUsers()".
	call = p4_newCall(12);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	java.lang.Object retObj = in.readObject();
	try {
		return (com.sap.engine.services.security.remote.RemoteIterator)retObj;
	} catch (java.lang.ClassCastException ex) {
		// When the plain cast fails, retObj is narrowed to RemoteIterator using the shared cache.
		return (com.sap.engine.services.security.remote.RemoteIterator)broker.narrow(retObj,remoteIteratorClass != null ? remoteIteratorClass : (remoteIteratorClass = loadClass("com.sap.engine.services.security.remote.RemoteIterator")));
	}
} catch(java.rmi.RemoteException ex) {
	throw ex;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				if(__tr instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException)__tr;
				} else {
					throw rethrow(__tr);
				}
			}
		}
	}



	/**
	 * Declared without throws RemoteException, so every failure, including a missing target, must
	 * leave this method as an unchecked P4RuntimeException.
	 */
	public int getLockAfterInvalidAttempts() {
		// The outer Throwable catch of this method has no RemoteException branch, because the
		// method cannot throw one.
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		// A null cause is passed on purpose; here the error code "p4_0020" alone identifies a
		// missing target.
		Exception nso = null;
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	// del is declared before its own try so that it stays in scope for the cast below.
	java.rmi.Remote del;

	try {
		// delegate() may throw the checked NoSuchObjectException, which this method cannot
		// declare, so it is converted under the same "p4_0020" code.
		del = this.p4remote.delegate();
	} catch(java.rmi.NoSuchObjectException nso) {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 return delegate.getLockAfterInvalidAttempts();
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			// The Integer from the reflective call is unboxed to the int result.
			return ((java.lang.Integer)this.p4_invokeReflect(del,"getLockAfterInvalidAttempts",par,cls)).intValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			// With no RemoteException to pass through, every exception from the target is wrapped
			// under "p4_0026".
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
		}
	}
	catch(java.lang.RuntimeException rex) {
		// This handler is the only one on the direct-call try. The interface method declares no
		// checked exception, so a RemoteException handler here would not compile.
		broker.log("P4 Call exception: Exception in execute <getLockAfterInvalidAttempts>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 13 matches "getLockAfterInvalidAttempts()".
	call = p4_newCall(13);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// Example: if the reply carries 3, readInt returns 3 and the method returns 3.
	int retVal = in.readInt();
	// There is no RemoteException catch here; a checked failure from the call becomes a
	// P4RuntimeException under "p4_0011".
	return retVal;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		// A RemoteException from p4_invoke also lands in this branch, because it is checked and
		// not a RuntimeException, and it is wrapped under "p4_0011".
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				// A throwable that is not a RuntimeException, such as an Error from loadClass,
				// leaves unchanged through rethrow.
				throw rethrow(__tr);
			}
		}
	}



	/**
	 * Returns a SearchFilter, the same type that searchUsers takes, using the shared
	 * searchFilterClass cache. No RemoteException is declared, so failures arrive unchecked.
	 */
	public com.sap.engine.interfaces.security.userstore.context.SearchFilter getSearchFilter() {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		Exception nso = null;
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	java.rmi.Remote del;

	try {
		del = this.p4remote.delegate();
	} catch(java.rmi.NoSuchObjectException nso) {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The delegate's filter is replicated and narrowed to SearchFilter before it is returned.
		 return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(this.p4_replicate(delegate.getSearchFilter()),searchFilterClass != null ? searchFilterClass : (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")));
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(this.p4_replicate(this.p4_invokeReflect(del,"getSearchFilter",par,cls)),searchFilterClass != null ? searchFilterClass : (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")));
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			// Example: a target that throws NoSuchObjectException has its copy wrapped under
			// "p4_0026" rather than rethrown, because this method cannot throw RemoteException.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <getSearchFilter>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 14 matches "getSearchFilter()".
	call = p4_newCall(14);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	java.lang.Object retObj = in.readObject();
	try {
		return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)retObj;
	} catch (java.lang.ClassCastException ex) {
		// When the plain cast fails, the object is narrowed using searchFilterClass, the cache
		// that searchUsers also fills.
		return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(retObj,searchFilterClass != null ? searchFilterClass : (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")));
	}
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				throw rethrow(__tr);
			}
		}
	}



	/**
	 * A boolean query with no arguments and no declared exceptions. It follows
	 * getLockAfterInvalidAttempts but reads a boolean instead of an int.
	 */
	public boolean isInEmergencyMode() {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		Exception nso = null;
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	java.rmi.Remote del;

	try {
		del = this.p4remote.delegate();
	} catch(java.rmi.NoSuchObjectException nso) {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 // The direct call returns the primitive as is, with no replicate step.
		 return delegate.isInEmergencyMode();
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[0];
		java.lang.Class[] cls = new java.lang.Class[0];
		try {
			return ((java.lang.Boolean)this.p4_invokeReflect(del,"isInEmergencyMode",par,cls)).booleanValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <isInEmergencyMode>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 15 matches "isInEmergencyMode()".
	call = p4_newCall(15);
	call.getOutputStream();
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	// A checked failure while reading this boolean becomes a P4RuntimeException in the catch
	// below.
	return in.readBoolean();
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				throw rethrow(__tr);
			}
		}
	}



	/**
	 * Returns a boolean for one user name. It combines the String fallback of getUserInfo with the
	 * unchecked error handling used by the methods that declare no exceptions.
	 */
	public boolean isEmergencyUser(java.lang.String arg0) {
		try {
if(this.isLocal) {
	if(this.p4remote == null) {
		Exception nso = null;
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	java.rmi.Remote del;

	try {
		del = this.p4remote.delegate();
	} catch(java.rmi.NoSuchObjectException nso) {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		 return delegate.isEmergencyUser(arg0);
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		// The name is passed as is, and stringClass supplies the parameter type for the lookup.
		par[0] = arg0;
		cls[0] = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
		try {
			return ((java.lang.Boolean)this.p4_invokeReflect(del,"isEmergencyUser",par,cls)).booleanValue();
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			// Every exception from the target, including a RemoteException, is wrapped under
			// "p4_0026".
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <isEmergencyUser>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 16 matches "isEmergencyUser(java.lang.String)".
	call = p4_newCall(16);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	// arg0 is written as an object, while the answer is read back as a primitive boolean.
	out.writeObject(arg0);
	p4_invoke(call);
	com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
	return in.readBoolean();
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
		} catch(Throwable __tr) {
			if(__tr instanceof RuntimeException) {
				throw (RuntimeException)__tr;
			} else {
				throw rethrow(__tr);
			}
		}
	}



	/**
	 * This method declares no exceptions and has no outer Throwable wrapper, so only unchecked
	 * exceptions and Errors can leave it.
	 */
	public void refresh(java.lang.String arg0) {
		if(this.isLocal) {
	if(this.p4remote == null) {
		Exception nso = null;
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	java.rmi.Remote del;

	try {
		del = this.p4remote.delegate();
	} catch(java.rmi.NoSuchObjectException nso) {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1,"p4_0020",nso);
	}

	try {
		RemoteUserContext delegate = ((RemoteUserContext)del);
		// The name reaches the delegate without replication, and the return that follows skips the
		// remote code.
		delegate.refresh(arg0);
		return;
	}
	catch(java.lang.ClassCastException rex) {
		Object[] par = new Object[1];
		java.lang.Class[] cls = new java.lang.Class[1];
		par[0] = arg0;
		cls[0] = stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
		try {
			this.p4_invokeReflect(del,"refresh",par,cls);
			return;
		} catch(java.lang.NoSuchMethodException nsme) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsme);
		} catch(java.lang.IllegalAccessException iae) {
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iae);
		} catch(java.lang.reflect.InvocationTargetException ite) {
			java.lang.Throwable tr = (java.lang.Throwable)p4_replicate(ite.getTargetException());
			// Even a RemoteException from the target is wrapped here, because refresh declares no
			// checked exceptions.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",tr);
		}
	}
	catch(java.lang.RuntimeException rex) {
		broker.log("P4 Call exception: Exception in execute <refresh>", broker.debug);
		broker.log(rex, broker.debug);
		throw rex;
	}
}

com.sap.engine.services.rmi_p4.Call call = null;
try {
	// Operation 17 matches "refresh(java.lang.String)", the last entry in operations.
	call = p4_newCall(17);
	com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
	out.writeObject(arg0);
	p4_invoke(call);
	// Nothing is read from the result stream. A RemoteException from p4_invoke above is checked,
	// so the catch below wraps it under "p4_0011".
	call.getResultStream();
	return;
} catch(java.lang.Exception tr) {
	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
		throw (java.lang.RuntimeException)tr;
	} else {
		throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",tr);
	}
} finally {
	this.p4_done(call);
	if (call != null) call.releaseInputStream();
}
	}





// Lazily resolved class references, cached on first use
static Class loadClass(String s) {
    try {
        // Class.forName resolves through this class's defining loader; the first use fills the
        // matching static cache field below.
        return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
        // A missing class becomes an Error, and neither the Exception catches nor the
        // RuntimeException checks in the stub methods intercept it.
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
}

/**
 * These caches are filled without synchronization; concurrent first use may call loadClass twice,
 * and both calls yield the same Class from this loader.
 */
static Class remoteUserStoreInfoClass;
/**
 * Holds the reflective parameter type for every fallback whose single argument is a String:
 * getUserInfo, createUser, deleteUser, isEmergencyUser and refresh.
 */
static Class stringClass;
/**
 * The Exception catch of each remote path reads this field to decide whether to rethrow unchanged
 * or to wrap under "p4_0011".
 */
static Class runtimeExceptionClass;
/**
 * The target type for narrow in listUsers, searchUsers and listRootUsers.
 */
static Class remoteIteratorClass;
/**
 * Narrows both the replicated argument of searchUsers and the result of getSearchFilter.
 */
static Class searchFilterClass;
static Class remoteFilterUsernameClass;
/**
 * Types the argument of setFilterUsername, while remoteFilterUsernameClass types the result of
 * getFilterUsername.
 */
static Class filterUsernameClass;
static Class remoteFilterPasswordClass;
/**
 * Types the argument of setFilterPassword, while remoteFilterPasswordClass types the result of
 * getFilterPassword.
 */
static Class filterPasswordClass;
/**
 * remoteUserInfoClass and subjectClass are read only by fillSubject, for its two replicated
 * arguments and their parameter types.
 */
static Class remoteUserInfoClass;
static Class subjectClass;

// Rethrows any throwable without the compiler demanding a throws clause
private static <T extends Throwable> RuntimeException rethrow( final Throwable exception ) throws T
{
	// Generic throw erases T, so a checked Throwable escapes without a throws clause; the declared
	// RuntimeException return exists only so callers can write "throw rethrow(x)" and satisfy flow
	// analysis.
	throw (T) exception;
}
}
