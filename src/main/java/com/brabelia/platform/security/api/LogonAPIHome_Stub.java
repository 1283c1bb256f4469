/*
 * Client-side P4 proxy for the LogonAPIHome home interface: each of the five home operations
 * either calls an implementation in the same process or sends a numbered call over the P4
 * transport. When isLocal is set, a method takes the delegate from p4remote and tries a direct
 * call through the LogonAPIHome type. If that cast fails, it falls back to reflection by method
 * name, with arguments, results and exceptions passed through the replicate helpers. Otherwise it
 * opens a call with p4_newCall using the method's index in operations, writes the arguments,
 * invokes, reads and narrows the result, and ends with p4_done in a finally block. Class objects
 * used for narrowing are resolved lazily into static fields shared by all instances.
 */
package com.brabelia.platform.security.api;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.RemoveException;

/**
 * P4 stub for the {@link LogonAPIHome} remote home interface.
 */
public class LogonAPIHome_Stub extends StubImpl implements LogonAPIHome {

    // Operation signatures; the index is the call number passed to p4_newCall
    private static final String[] operations = {
        "remove(java.lang.Object)",
        "remove(javax.ejb.Handle)",
        "getEJBMetaData()",
        "getHomeHandle()",
        "create()"
    };
    
    
	
//  ---------------------------------------------------------------------------------------------
//   S t u b   M e t h o d s
//  ---------------------------------------------------------------------------------------------

    public LogonAPIHome_Stub() {
    }

    /**
     * Returns the signatures of the operations supported by this stub.
     */
    public String[] p4_getOperations() {
		// Returns the static array itself, not a copy, so every instance shares it. Its order must
		// match the numbers the stub methods pass to p4_newCall; for example create uses 4, its
		// index in this array.
		return operations;
    }

    /**
     * Stub for the method <code>remove</code>.
     */
    public void remove(java.lang.Object primaryKey) throws RemoteException, RemoveException {
        // Chooses between calling a delegate in the same process and sending a P4 call. Both paths
        // let RemoteException and RemoveException through, and turn other checked failures into
        // P4RuntimeException.
        if (isLocal) {
            // A local stub with no p4remote has nothing to call, so this path ends in
            // NoSuchObjectException with an empty message.
            if (p4remote != null) {
                javax.ejb.EJBHome impl;
                Remote r = p4remote.delegate();
                //try to cast the interface and call ordinarily to the implementation remote SL
                try {
                    // impl is typed EJBHome because remove is declared there; the assignment
                    // compiles only because LogonAPIHome extends EJBHome. If the delegate does not
                    // implement this LogonAPIHome type, the ClassCastException sends control to
                    // the reflective branch below. Any ClassCastException raised later in this
                    // try, such as from narrow, lands there as well.
                    impl = (LogonAPIHome)r;
                    ReplicateOutputStream stream;
                    ReplicateInputStream stream1;
                    // A fresh output stream, and an input stream built from it, form the pair that
                    // p4_replicateWithStreams uses for the argument. The input is made from the
                    // output, so the output must be obtained first.
                    stream = p4_getReplicateOutput();
                    stream1 = p4_getReplicateInput(stream);
                    // The key is replicated, narrowed against objectClass (loaded on first use)
                    // and handed to the delegate's remove.
                    impl.remove(broker.narrow(p4_replicateWithStreams(stream1, stream, primaryKey), (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")))));
                }
                catch (ClassCastException e0) {
                    //reflection call to implementation remote SL
                    ReplicateOutputStream stream;
                    ReplicateInputStream stream1;
                    stream = p4_getReplicateOutput();
                    stream1 = p4_getReplicateInput(stream);
                    // The argument and its declared parameter type both go through the same stream
                    // pair; args and params must keep the same length and stay aligned index by
                    // index for the reflective lookup.
                    java.lang.Object[] args = {
                        p4_replicateWithStreams(stream1, stream, primaryKey),
                    };
                    java.lang.Class[] params = {
                        (java.lang.Class)p4_replicateWithStreams(stream1, stream, (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")))),
                    };
                    try {
                        // Finds remove on the delegate by name and the single parameter type
                        // Object, so the call still works when the direct cast fails.
                        p4_invokeReflect(r, "remove", args, params);
                    }
                    catch (java.lang.NoSuchMethodException noSuchMethod) {
                        // Exceptions thrown from this catch block are not caught by the
                        // RuntimeException, RemoteException or RemoveException handlers below,
                        // since those belong to the same try, so the reflective path is not logged
                        // there. The cast through Object compiles whatever type getException is
                        // declared to return.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                    }
                    catch (java.lang.IllegalAccessException illegalAccess) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                    }
                    catch (java.lang.reflect.InvocationTargetException invocation) {
                        // The cause thrown inside the delegate is replicated first. Only the two
                        // checked types this method declares are rethrown as they are; anything
                        // else, including a RuntimeException or Error from the delegate, is
                        // wrapped under p4_0026.
                        java.lang.Throwable target = (java.lang.Throwable)p4_replicate(invocation.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException)target;
                        }
                        else if (target instanceof javax.ejb.RemoveException) {
                            throw (javax.ejb.RemoveException)target;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                catch (RuntimeException e) {
                    // Reached only from the direct call path: runtime failures are logged at debug
                    // level and rethrown unchanged, without replication.
                    broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                    broker.log(e, P4ObjectBroker.debug);
                    throw e;
                }
                catch (java.rmi.RemoteException e) {
                    broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    // Checked exceptions from the direct call are logged, then replicated before
                    // being thrown, as the reflective branch does with its target exception.
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                catch (javax.ejb.RemoveException e1) {
                    broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (javax.ejb.RemoveException)p4_replicate(e1);
                }
            }
            else {
                throw new java.rmi.NoSuchObjectException("");
            }
        }
        else {
            //case for remote invocation
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
                // Call number 0 selects remove(java.lang.Object) in operations. p4_newCall sits
                // inside the try, so if it fails the finally block still runs, with call still
                // null.
                call = p4_newCall(0);
                java.io.ObjectOutput out = (java.io.ObjectOutput)call.getOutputStream();
                // The key is serialized as it is. A key that cannot be serialized fails here with
                // an IOException, which the generic handler below wraps under p4_0011.
                out.writeObject(primaryKey);
                p4_invoke(call);
                // remove returns void, so the result stream is obtained but nothing is read from
                // it.
                call.getResultStream();
            }
            catch (java.rmi.RemoteException e) {
                // RemoteException extends IOException, so without this clause it would fall into
                // the generic Exception handler and be wrapped; the declared exceptions are thrown
                // unchanged instead.
                throw e;
            }
            catch (javax.ejb.RemoveException e) {
                throw e;
            }
            catch (Exception e) {
                // The isAssignableFrom test is equivalent to e instanceof RuntimeException. For
                // example, an IllegalArgumentException passes through unchanged, while an
                // IOException or ClassNotFoundException is wrapped below. loadClass throws
                // NoClassDefFoundError, an Error, which this handler does not catch.
                if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }
                // The checked cause e is handed to the broker under key p4_0011, and the result is
                // thrown as a P4RuntimeException.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            }
            finally {
                // Runs on success and failure alike. p4_done receives null when p4_newCall itself
                // threw, while releaseInputStream is guarded against that case.
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }

    /**
     * Stub for the method <code>remove</code>.
     */
    public void remove(javax.ejb.Handle handle) throws RemoteException, RemoveException {
        // Same shape as remove(Object), with the Handle as the argument, handleClass as the
        // narrowing target and call number 1.
        if (isLocal) {
            if (p4remote != null) {
                javax.ejb.EJBHome impl;
                Remote r = p4remote.delegate();
                //try to cast the interface and call ordinarily to the implementation remote SL
                try {
                    impl = (LogonAPIHome) r;
                    ReplicateOutputStream stream;
                    ReplicateInputStream stream1;
                    stream = p4_getReplicateOutput();
                    stream1 = p4_getReplicateInput(stream);
                    // The replicated handle is narrowed to javax.ejb.Handle and cast, so the
                    // Handle overload of remove is chosen rather than remove(Object).
                    impl.remove((javax.ejb.Handle)broker.narrow(p4_replicateWithStreams(stream1, stream, handle), (handleClass != null ? handleClass : (handleClass=loadClass("javax.ejb.Handle")))));
                }
                catch (java.lang.ClassCastException e0) {
                    //reflection call to implementation remote SL
                    ReplicateOutputStream stream;
                    ReplicateInputStream stream1;
                    stream = p4_getReplicateOutput();
                    stream1 = p4_getReplicateInput(stream);
                    java.lang.Object[] args = {
                        p4_replicateWithStreams(stream1, stream, handle),
                    };
                    java.lang.Class[] params = {
                        (java.lang.Class)p4_replicateWithStreams(stream1, stream, (handleClass != null ? handleClass : (handleClass=loadClass("javax.ejb.Handle")))),
                    };
                    try {
                        // The lookup uses the Handle class as the parameter type, so reflection
                        // resolves this overload and not remove(Object).
                        p4_invokeReflect(r, "remove", args, params);
                    }
                    catch (java.lang.NoSuchMethodException noSuchMethod) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                    }
                    catch (java.lang.IllegalAccessException illegalAccess) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                    }
                    catch (java.lang.reflect.InvocationTargetException invocation) {
                        java.lang.Throwable target = (java.lang.Throwable)p4_replicate(invocation.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException)target;
                        }
                        else if (target instanceof javax.ejb.RemoveException) {
                            throw (javax.ejb.RemoveException)target;
                        }
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                catch (RuntimeException e) {
                    broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
                    broker.log(e, P4ObjectBroker.debug);
                    throw e;
                }
                catch (java.rmi.RemoteException e) {
                    broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e);
                }
                catch (javax.ejb.RemoveException e1) {
                    broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    broker.log(e1, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                    throw (javax.ejb.RemoveException)p4_replicate(e1);
                }
            }
            else {
                throw new java.rmi.NoSuchObjectException("");
            }
        }
        else {
            //case for remote invocation
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
                // Call number 1 matches remove(javax.ejb.Handle), the second entry in operations.
                call = p4_newCall(1);
                java.io.ObjectOutput out = (java.io.ObjectOutput)call.getOutputStream();
                out.writeObject(handle);
                p4_invoke(call);
                call.getResultStream();
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (javax.ejb.RemoveException e) {
                throw e;
            }
            catch (Exception e) {
                if ((runtimeExceptionClass != null?runtimeExceptionClass:(runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException) e;
                }
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            }
            finally {
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }

    /**
     * Stub for the method <code>getEJBMetaData</code>.
     */
    public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException {
		// Takes no arguments and declares only RemoteException, so there is no RemoveException
		// handler; on the remote path any other checked failure is wrapped.
		if (isLocal) {
	    	if (p4remote != null) {
	    		javax.ejb.EJBHome impl;
	    		Remote r = p4remote.delegate();
				//try to cast the interface and call ordinarily to the implementation remote SL
	    		try {
	    			impl = (LogonAPIHome)r;
				// The delegate's result is replicated and then narrowed to EJBMetaData, with
				// ejbMetaDataClass loaded on the first call and reused afterwards.
				return (javax.ejb.EJBMetaData)broker.narrow(p4_replicate(impl.getEJBMetaData()), (ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData"))));
	    		}
				catch (java.lang.ClassCastException e0) {
					//reflection call to implementation remote SL
					java.lang.Object[] args = {
					};
					// Empty args and params arrays make p4_invokeReflect look up the no-argument
					// getEJBMetaData.
					java.lang.Class[] params = {
					};
					try {
						// The reflective result goes through p4_replicate and narrow just like the
						// direct one, so callers get the same type from either branch.
						return (javax.ejb.EJBMetaData)broker.narrow(p4_replicate(p4_invokeReflect(r, "getEJBMetaData", args, params)), (ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData"))));
					}
					catch (java.lang.NoSuchMethodException noSuchMethod) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					}
					catch (java.lang.IllegalAccessException illegalAccess) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					}
					catch (java.lang.reflect.InvocationTargetException invocation) {
						java.lang.Throwable target = (java.lang.Throwable)p4_replicate(invocation.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)target;
						}
						// Only RemoteException is passed through here; any other target, checked
						// or not, is wrapped under p4_0026.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
	    		}
	    		catch (RuntimeException e) {
		       	broker.log("P4 Call exception: Exception in execute <getEJBMetaData>", P4ObjectBroker.debug);
		        broker.log(e, P4ObjectBroker.debug);
	    		    throw e;
	    		}
	    		catch (java.rmi.RemoteException e) {
		       	broker.log("P4 Call exception: Exception in execute <getEJBMetaData>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
		        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
	    		    throw (java.rmi.RemoteException)p4_replicate(e);
	    		}
			}
			else {
				throw new java.rmi.NoSuchObjectException("");
			}
		}
		else {
			//case for remote invocation
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				call = p4_newCall(2);
				// The output stream is fetched even though nothing is written to it, since there
				// are no arguments.
				call.getOutputStream();
				p4_invoke(call);
				// readObject can throw ClassNotFoundException or IOException, which the generic
				// handler wraps under p4_0011. A null result casts cleanly and is returned as
				// null.
				java.lang.Object received = ((java.io.ObjectInput)call.getResultStream()).readObject();
		    	javax.ejb.EJBMetaData result;
		    	try {
		    		// A plain cast is tried first; narrow is used only when the received object is
		    		// not directly an EJBMetaData.
		    		result = (javax.ejb.EJBMetaData)received;
		    	}
		    	catch (java.lang.ClassCastException e) {
		    		result = (javax.ejb.EJBMetaData)broker.narrow(received, (ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData"))));
		    	}
		    	return result;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (Exception e) {
				if ((runtimeExceptionClass != null?runtimeExceptionClass:(runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
					throw (RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
    }

    /**
     * Stub for the method <code>getHomeHandle</code>.
     */
    public javax.ejb.HomeHandle getHomeHandle() throws RemoteException {
		// Mirrors getEJBMetaData, with HomeHandle as the result type, homeHandleClass as the
		// narrowing target and call number 3.
		if (isLocal) {
	    	if (p4remote != null) {
	    		javax.ejb.EJBHome impl;
	    		Remote r = p4remote.delegate();
				//try to cast the interface and call ordinarily to the implementation remote SL
	    		try {
	    			impl = (LogonAPIHome)r;
				return (javax.ejb.HomeHandle)broker.narrow(p4_replicate(impl.getHomeHandle()), (homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle"))));
	    		}
				catch (java.lang.ClassCastException e0) {
					//reflection call to implementation remote SL
					java.lang.Object[] args = {
					};
					java.lang.Class[] params = {
					};
					try {
						return (javax.ejb.HomeHandle)broker.narrow(p4_replicate(p4_invokeReflect(r, "getHomeHandle", args, params)), (homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle"))));
					}
					catch (java.lang.NoSuchMethodException noSuchMethod) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					}
					catch (java.lang.IllegalAccessException illegalAccess) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					}
					catch (java.lang.reflect.InvocationTargetException invocation) {
						java.lang.Throwable target = (java.lang.Throwable)p4_replicate(invocation.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)target;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
	    		}
	    		catch (RuntimeException e) {
		       	broker.log("P4 Call exception: Exception in execute <getHomeHandle>", P4ObjectBroker.debug);
		        broker.log(e, P4ObjectBroker.debug);
	    		    throw e;
	    		}
	    		catch (java.rmi.RemoteException e) {
		       	broker.log("P4 Call exception: Exception in execute <getHomeHandle>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
		        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
	    		    throw (java.rmi.RemoteException)p4_replicate(e);
	    		}
			}
			else {
				throw new java.rmi.NoSuchObjectException("");
			}
		}
		else {
			//case for remote invocation
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// 3 is the index of getHomeHandle() in operations.
				call = p4_newCall(3);
				call.getOutputStream();
				p4_invoke(call);
				java.lang.Object received = ((java.io.ObjectInput)call.getResultStream()).readObject();
		    	javax.ejb.HomeHandle result;
		    	try {
		    		result = (javax.ejb.HomeHandle)received;
		    	}
		    	catch (java.lang.ClassCastException e) {
		    		// Fallback when the deserialized object is not directly a HomeHandle: narrow
		    		// is asked for the HomeHandle class and its result is cast.
		    		result = (javax.ejb.HomeHandle)broker.narrow(received, (homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle"))));
		    	}
		    	return result;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (Exception e) {
			if ((runtimeExceptionClass != null?runtimeExceptionClass:(runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
			    throw (RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
			p4_done(call);
			if (call != null) call.releaseInputStream();
			}
		}
    }

    /**
     * Stub for the method <code>create</code>.
     */
    public com.brabelia.platform.security.api.LogonAPI create() throws RemoteException, javax.ejb.CreateException {
		// Unlike the other methods, impl is typed LogonAPIHome because create is declared on this
		// interface, not on EJBHome. CreateException takes the place of RemoveException as the
		// extra checked type on the direct, reflective and remote paths.
		if (isLocal) {
	    	if (p4remote != null) {
	    		LogonAPIHome impl;
	    		Remote r = p4remote.delegate();
				//try to cast the interface and call ordinarily to the implementation remote SL
	    		try {
	    			impl = (LogonAPIHome)r;
				// The new LogonAPI from the delegate is replicated and narrowed with
				// logonAPIClass, which is loaded by name on first use.
				return (com.brabelia.platform.security.api.LogonAPI)broker.narrow(p4_replicate(impl.create()), (logonAPIClass != null ? logonAPIClass : (logonAPIClass = loadClass("com.brabelia.platform.security.api.LogonAPI"))));
	    		}
				catch (java.lang.ClassCastException e0) {
					//reflection call to implementation remote SL
					java.lang.Object[] args = {
					};
					java.lang.Class[] params = {
					};
					try {
						return (com.brabelia.platform.security.api.LogonAPI)broker.narrow(p4_replicate(p4_invokeReflect(r, "create", args, params)), (logonAPIClass != null ? logonAPIClass : (logonAPIClass = loadClass("com.brabelia.platform.security.api.LogonAPI"))));
					}
					catch (java.lang.NoSuchMethodException noSuchMethod) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					}
					catch (java.lang.IllegalAccessException illegalAccess) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					}
					catch (java.lang.reflect.InvocationTargetException invocation) {
						java.lang.Throwable target = (java.lang.Throwable)p4_replicate(invocation.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)target;
						}
						else if (target instanceof javax.ejb.CreateException) {
							throw (javax.ejb.CreateException)target;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
	    		}
	    		catch (RuntimeException e) {
					broker.log("P4 Call exception: Exception in execute <create>", P4ObjectBroker.debug);
					broker.log(e, P4ObjectBroker.debug);
					throw e;
				}
				catch (java.rmi.RemoteException e) {
					broker.log("P4 Call exception: Exception in execute <create>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(e);
				}
	    		catch (javax.ejb.CreateException e) {
					broker.log("P4 Call exception: Exception in execute <create>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (javax.ejb.CreateException)p4_replicate(e);
	   			}
			}
			else {
				throw new java.rmi.NoSuchObjectException("");
			}
		}
		else {
			//case for remote invocation
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// 4 is the index of create() in operations, its last entry.
				call = p4_newCall(4);
				call.getOutputStream();
				p4_invoke(call);
				// The returned object is cast to LogonAPI when possible and narrowed otherwise.
				// Any IOException or ClassNotFoundException while reading is wrapped under p4_0011
				// below.
				java.lang.Object received = ((java.io.ObjectInput)call.getResultStream()).readObject();
		    	com.brabelia.platform.security.api.LogonAPI result;
		    	try {
		    		result = (com.brabelia.platform.security.api.LogonAPI)received;
		    	}
		    	catch (java.lang.ClassCastException e) {
		    		result = (com.brabelia.platform.security.api.LogonAPI)broker.narrow(received, (logonAPIClass != null ? logonAPIClass : (logonAPIClass = loadClass("com.brabelia.platform.security.api.LogonAPI"))));
		    	}
		    	return result;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (javax.ejb.CreateException e) {
				throw e;
			}
			catch (Exception e) {
			if ((runtimeExceptionClass != null?runtimeExceptionClass:(runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
			    throw (RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
			p4_done(call);
			if (call != null) call.releaseInputStream();
			}
		}
    }


//--------------------------------------------------------------------------------------------------
//   S t a t i c   V a r i a b l e s   S e c t i o n
// Class objects, resolved lazily and cached.
//--------------------------------------------------------------------------------------------------
  static Class objectClass;
  /**
   * Like objectClass, each cache starts null and is set by the first expression of the form x !=
   * null ? x : (x = loadClass(name)). runtimeExceptionClass serves the generic Exception handler
   * of every remote call path.
   */
  static Class runtimeExceptionClass;
  static Class handleClass;
  static Class ejbMetaDataClass;
  static Class homeHandleClass;
  static Class logonAPIClass;

  /**
   * Resolves a class by name with Class.forName, which uses the class loader that defined this
   * stub.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turning the exception into NoClassDefFoundError, an unchecked Error, lets loadClass sit
      // inside expressions without a throws clause. Only the message of the original exception is
      // kept, not its cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
