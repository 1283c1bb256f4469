/*
 * Proxy for RemoteUserContext that sends each of its nineteen user-store operations either
 * straight to an in-process target or over a P4 call. Each interface method branches on the
 * inherited isLocal flag. The local branch takes the delegate from p4remote and calls it directly,
 * or by reflection when the delegate cannot be cast; results and exceptions pass through
 * p4_replicate and broker.narrow. The remote branch opens a call whose number is the method's
 * position in operations, writes the arguments in signature order, invokes, reads the result and
 * then finishes the call in a finally block. Five methods declare no RemoteException
 * (getLockAfterInvalidAttempts, getSearchFilter, isInEmergencyMode, isEmergencyUser, refresh), so
 * they turn every checked failure into a P4RuntimeException.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

/**
 * All methods read the inherited isLocal, p4remote and broker, and nothing in this class assigns
 * them, so their values must come from the superclass side before any call.
 */
public class RemoteUserContext_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.security.remote.RemoteUserContext {

	/**
	 * Signature table in call-number order: the number each method passes to p4_newCall is the
	 * position of its own entry here, running from getUserInfo at 0 to refresh at 18. Inserting,
	 * removing or reordering an entry shifts the number every later method sends. For example,
	 * moving listUsers would leave searchUsers still sending 2 while the table no longer lists it
	 * there. The two createUser overloads differ only by their parameter lists, at 3 and 4.
	 */
	private static final String operations[] = {
		"getUserInfo(java.lang.String)",
		"listUsers()",
		"searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)",
		"createUser(java.lang.String)",
		"createUser(java.lang.String,char[])",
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
	};

	/**
	 * Empty, because every piece of state the methods use is inherited.
	 */
	public RemoteUserContext_Stub() {
	}

	/**
	 * Getter for the P4 methods descriptions
	 */
	public String[] p4_getOperations() {
		// Returns the static array itself rather than a copy, so a caller that writes into it
		// changes the call-number table for every instance of this stub.
		return operations;
	}

	/**
	 * <pre>
	 * Gets the object holding information about the user with the specified
	 * user name.
	 * </pre>
	 */
	public RemoteUserStoreInfo getUserInfo(String userName) throws java.rmi.RemoteException {
		// Selects between calling the delegate held by p4remote and sending a numbered P4 call;
		// the remote branch starts at the else.
		if (isLocal) {
			// Without a bound target the method cannot proceed; NoSuchObjectException is a
			// RemoteException, so it fits this method's throws clause.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			// delegate() sits outside the try below, so a NoSuchObjectException it raises reaches
			// the caller as is and skips the debug logging.
			java.rmi.Remote remote = p4remote.delegate();
			try {
				// The cast fails when the delegate does not implement this RemoteUserContext type.
				// That case, and any other ClassCastException raised in this try, goes to the
				// reflective branch.
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The delegate's result passes through p4_replicate and is then narrowed to
				// RemoteUserStoreInfo before the cast. The caller therefore receives whatever
				// those two steps produce for the declared return type.
				return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
					broker.narrow(
						p4_replicate(
							remoteInterface.getUserInfo(
									userName)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
			} catch (java.lang.ClassCastException rex) {
				// Arguments and their declared types sit at matching positions. The single
				// String.class entry makes the lookup find getUserInfo(String) by name and
				// parameter list.
				Object[] params = new Object[1];
				params[0] = userName;
				Class[] p = new Class[1];
				p[0] = java.lang.String.class;
				try {
					return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"getUserInfo",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					// A failed lookup is reported as the exception the broker builds for key
					// p4_0022; the cast assumes getException returns a P4RuntimeException.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// An exception thrown by the target method arrives wrapped. It is unwrapped
					// and passed through p4_replicate; a RemoteException is then thrown as
					// declared, and anything else, checked or unchecked, is wrapped with key
					// p4_0026.
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				// This clause only sees runtime exceptions from the direct call. An exception
				// thrown inside the ClassCastException handler above is not caught by a sibling
				// catch of the same try, so failures on the reflective path are not logged here.
				broker.log("P4 Call exception: Exception in execute <getUserInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				// Remote exceptions from the direct call are logged at debug level and then
				// rethrown after p4_replicate, so the caller gets the replicated exception object.
				broker.log("P4 Call exception: Exception in execute <getUserInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            // Starts as null so the finally block can tell whether p4_newCall produced a call
            // before it releases the input stream.
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 0 selects getUserInfo(java.lang.String) in operations. The receiving
				// side must read the arguments in the order they are written here.
				call = p4_newCall(0);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				// The reply is deserialized into a plain Object first, so its type can be checked
				// before it is returned.
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteUserStoreInfo _result;
				try {
					// The cheap cast is tried first. Only when the object is not already a
					// RemoteUserStoreInfo does broker.narrow produce one. If the narrowed value
					// still fails the cast, the ClassCastException is a RuntimeException and
					// leaves through the handler below.
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				// The test is the same as instanceof RuntimeException. Unchecked exceptions such
				// as P4RuntimeException or ClassCastException leave unchanged, and only the
				// remaining checked ones are wrapped.
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Lists all users in the user store.
	 * </pre>
	 */
	public RemoteIterator listUsers() throws java.rmi.RemoteException {
		// Same local/remote split as getUserInfo, for an operation with no arguments.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The iterator from the delegate goes through p4_replicate and is narrowed to
				// RemoteIterator, the same result handling getUserInfo applies to
				// RemoteUserStoreInfo.
				return (com.sap.engine.services.security.remote.RemoteIterator)
					broker.narrow(
						p4_replicate(
							remoteInterface.listUsers()
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
			} catch (java.lang.ClassCastException rex) {
				// Zero-length arrays describe the no-argument signature for the reflective lookup
				// of listUsers.
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					return (com.sap.engine.services.security.remote.RemoteIterator)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"listUsers",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// As in the other methods, the target's own exception is unwrapped and
					// replicated before deciding whether it can be thrown as a RemoteException.
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <listUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <listUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 1 is listUsers(). With no arguments, p4_invoke follows directly on
				// obtaining the output stream.
				call = p4_newCall(1);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				// The iterator comes back as a single object. One that arrives as some other type
				// is converted by broker.narrow in the fallback below.
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteIterator _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteIterator.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Searches for users using a search filter.
	 * </pre>
	 */
	public RemoteIterator searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter filter) throws java.rmi.RemoteException {
		// Unlike the String-argument methods, this one replicates its argument before the local
		// target sees it.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// A fresh output/input pair is made for each call, with the input built from the
				// output. The filter is pushed through this pair before the delegate receives it.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				// The replicated filter is narrowed back to SearchFilter so it matches the
				// delegate's parameter type. The returned iterator is then replicated and narrowed
				// like any other result.
				return (com.sap.engine.services.security.remote.RemoteIterator)
					broker.narrow(
						p4_replicate(
							remoteInterface.searchUsers(
									(com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(p4_replicateWithStreams(in, out, filter),
										com.sap.engine.interfaces.security.userstore.context.SearchFilter.class))
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
			} catch (java.lang.ClassCastException rex) {
				// The reflective branch builds its own stream pair, because the pair created in
				// the try block is out of scope in this handler.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] params = new Object[1];
				// The parameter Class goes through the same pair as the filter. The type used to
				// find searchUsers on the delegate therefore comes out of the same replication as
				// the argument it must match.
				params[0] = p4_replicateWithStreams(in, out, filter);
				Class[] p = new Class[1];
				p[0] = (java.lang.Class) p4_replicateWithStreams(in, out, com.sap.engine.interfaces.security.userstore.context.SearchFilter.class);
				try {
					return (com.sap.engine.services.security.remote.RemoteIterator)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"searchUsers",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				// Runtime failures from the direct call, including ones raised while replicating
				// or narrowing the filter, are logged under the searchUsers name.
				broker.log("P4 Call exception: Exception in execute <searchUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <searchUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 2 carries the filter as the only argument, written as an object.
				call = p4_newCall(2);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(filter);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteIterator _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteIterator.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Creates a new user store user with the specified user name.
	 * </pre>
	 */
	public RemoteUserStoreInfo createUser(String userName) throws java.rmi.RemoteException {
		// One-argument overload; its twin below adds a password.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
					broker.narrow(
						p4_replicate(
							remoteInterface.createUser(
									userName)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
			} catch (java.lang.ClassCastException rex) {
				// The single String.class parameter type makes reflection pick this overload
				// rather than createUser(String, char[]).
				Object[] params = new Object[1];
				params[0] = userName;
				Class[] p = new Class[1];
				p[0] = java.lang.String.class;
				try {
					return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"createUser",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				// Both overloads log under the same name createUser, so the log line alone does
				// not tell them apart.
				broker.log("P4 Call exception: Exception in execute <createUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <createUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 3, not 4: the one-argument overload has its own entry in operations.
				call = p4_newCall(3);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteUserStoreInfo _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Creates a new user store user with the specified user name.
	 * </pre>
	 */
	public RemoteUserStoreInfo createUser(String userName, char[] password) throws java.rmi.RemoteException {
		// Two-argument overload; in the direct call both arguments reach the delegate without
		// replication, and only the result goes through p4_replicate.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
					broker.narrow(
						p4_replicate(
							remoteInterface.createUser(
									userName,
									password)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
			} catch (java.lang.ClassCastException rex) {
				// The params array holds the caller's password array reference unchanged.
				// char[].class matches the array parameter exactly, which separates this overload
				// from the one-argument form.
				Object[] params = new Object[2];
				params[0] = userName;
				params[1] = password;
				Class[] p = new Class[2];
				p[0] = java.lang.String.class;
				p[1] = char[].class;
				try {
					return (com.sap.engine.services.security.remote.RemoteUserStoreInfo)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"createUser",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <createUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <createUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 4. userName is written before password, matching the order in the
				// signature at that position in operations.
				call = p4_newCall(4);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				out.writeObject(password);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteUserStoreInfo _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteUserStoreInfo) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteUserStoreInfo.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Deletes the user store user with the specified user name.
	 * </pre>
	 */
	public void deleteUser(String userName) throws java.rmi.RemoteException {
		// Void operation: on the local path nothing is replicated or narrowed, and a normal return
		// from the delegate ends the method.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// When the direct call returns normally, control falls out of the if and the
				// method returns.
				remoteInterface.deleteUser(
					userName);
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[1];
				params[0] = userName;
				Class[] p = new Class[1];
				p[0] = java.lang.String.class;
				try {
					// Any reflective result is discarded, and the explicit return ends the method
					// from inside the handler.
					p4_invokeReflect(
						remote,
						"deleteUser",
						params,
						p);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// Exceptions from deleteUser on the delegate follow the same unwrap, replicate
					// and classify steps as the result-returning methods.
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <deleteUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <deleteUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 5. For this void operation, success means p4_invoke returned without
				// throwing.
				call = p4_newCall(5);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Returns the currently set filter object for the user name.
	 * </pre>
	 */
	public RemoteFilterUsername getFilterUsername() throws java.rmi.RemoteException {
		// Getter whose result type is the remote-side filter interface.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The result is narrowed to RemoteFilterUsername, which is a different type from
				// the spi FilterUsername that setFilterUsername accepts. A value read here is
				// therefore not the same type that the setter takes.
				return (com.sap.engine.services.security.remote.RemoteFilterUsername)
					broker.narrow(
						p4_replicate(
							remoteInterface.getFilterUsername()
								),
							com.sap.engine.services.security.remote.RemoteFilterUsername.class);
			} catch (java.lang.ClassCastException rex) {
				// No parameters, so both arrays are empty for the reflective lookup.
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					return (com.sap.engine.services.security.remote.RemoteFilterUsername)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"getFilterUsername",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteFilterUsername.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getFilterUsername>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getFilterUsername>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 6: no arguments go out and a single object comes back.
				call = p4_newCall(6);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteFilterUsername _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteFilterUsername) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteFilterUsername) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteFilterUsername.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Sets a filter object for the user name.
	 * </pre>
	 */
	public void setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername filter) throws java.rmi.RemoteException {
		// Setter that replicates its spi filter argument before the local target sees it, in the
		// same way searchUsers treats its SearchFilter.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// A fresh stream pair carries the filter, which is narrowed back to FilterUsername
				// so the direct call receives its declared parameter type.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				remoteInterface.setFilterUsername(
						(com.sap.engine.interfaces.security.userstore.spi.FilterUsername) broker.narrow(p4_replicateWithStreams(in, out, filter),
							com.sap.engine.interfaces.security.userstore.spi.FilterUsername.class));
			} catch (java.lang.ClassCastException rex) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] params = new Object[1];
				params[0] = p4_replicateWithStreams(in, out, filter);
				Class[] p = new Class[1];
				// The lookup type is the spi FilterUsername interface, passed through the same
				// pair as the argument, so the reflective match uses the same declared parameter
				// as the direct call.
				p[0] = (java.lang.Class) p4_replicateWithStreams(in, out, com.sap.engine.interfaces.security.userstore.spi.FilterUsername.class);
				try {
					p4_invokeReflect(
						remote,
						"setFilterUsername",
						params,
						p);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setFilterUsername>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setFilterUsername>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 7, with the filter object as the whole payload.
				call = p4_newCall(7);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(filter);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Returns the currently set filter object for the password.
	 * </pre>
	 */
	public RemoteFilterPassword getFilterPassword() throws java.rmi.RemoteException {
		// Mirrors getFilterUsername, with RemoteFilterPassword as the narrowing target on both
		// paths.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The result of getFilterPassword is replicated and then narrowed to
				// RemoteFilterPassword before it reaches the caller.
				return (com.sap.engine.services.security.remote.RemoteFilterPassword)
					broker.narrow(
						p4_replicate(
							remoteInterface.getFilterPassword()
								),
							com.sap.engine.services.security.remote.RemoteFilterPassword.class);
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					return (com.sap.engine.services.security.remote.RemoteFilterPassword)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"getFilterPassword",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteFilterPassword.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getFilterPassword>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getFilterPassword>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 8; no arguments go out and one object comes back.
				call = p4_newCall(8);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteFilterPassword _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteFilterPassword) obj;
				} catch (java.lang.ClassCastException ex) {
					// The fallback narrow is only reached when the deserialized object is not
					// already a RemoteFilterPassword.
					_result = (com.sap.engine.services.security.remote.RemoteFilterPassword) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteFilterPassword.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Sets a filter object for the password.
	 * </pre>
	 */
	public void setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword filter) throws java.rmi.RemoteException {
		// Mirrors setFilterUsername, using the spi FilterPassword type for narrowing and for the
		// reflective lookup.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// Fresh replicate pair for the password filter; the narrowed copy is what the
				// delegate receives.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				remoteInterface.setFilterPassword(
						(com.sap.engine.interfaces.security.userstore.spi.FilterPassword) broker.narrow(p4_replicateWithStreams(in, out, filter),
							com.sap.engine.interfaces.security.userstore.spi.FilterPassword.class));
			} catch (java.lang.ClassCastException rex) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] params = new Object[1];
				params[0] = p4_replicateWithStreams(in, out, filter);
				Class[] p = new Class[1];
				// The parameter Class is replicated through the same pair as the filter, as in
				// setFilterUsername.
				p[0] = (java.lang.Class) p4_replicateWithStreams(in, out, com.sap.engine.interfaces.security.userstore.spi.FilterPassword.class);
				try {
					p4_invokeReflect(
						remote,
						"setFilterPassword",
						params,
						p);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setFilterPassword>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setFilterPassword>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 9, which sends the password filter as its only argument.
				call = p4_newCall(9);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(filter);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Checks if a user property is supported.
	 * </pre>
	 */
	public boolean isUserPropertySupported(int propertyType, int propertyId) throws java.rmi.RemoteException {
		// Primitive arguments and result: neither path needs replication or narrowing.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The two int values and the boolean answer pass straight through the direct call.
				return remoteInterface.isUserPropertySupported(
					propertyType,
					propertyId);
			} catch (java.lang.ClassCastException rex) {
				// Reflection needs objects, so each int is boxed. The parameter types are given as
				// int.class, not Integer.class, so the lookup finds the primitive signature
				// (int,int). With Integer.class, getMethod-style matching on exact types would not
				// find the method.
				Object[] params = new Object[2];
				params[0] = new Integer(propertyType);
				params[1] = new Integer(propertyId);
				Class[] p = new Class[2];
				p[0] = int.class;
				p[1] = int.class;
				try {
					// The reflective call hands back the boolean boxed as Boolean, which is
					// unboxed for the primitive return.
					java.lang.Boolean result = (java.lang.Boolean)	p4_invokeReflect(
						remote,
						"isUserPropertySupported",
						params,
						p);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <isUserPropertySupported>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 10. writeInt sends propertyType and then propertyId. Swapping the
				// two writes would silently swap the values on the receiving side, for example 2
				// and 5 arriving as 5 and 2.
				call = p4_newCall(10);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeInt(propertyType);
				out.writeInt(propertyId);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				// readBoolean reads the primitive result directly, with no cast or narrow step.
				boolean _result = in.readBoolean();
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Checks if the userstore is capable of retrieving a subject for a given RemoteUserInfo.
	 * </pre>
	 */
	public boolean isSubjectRetrievalSupported() throws java.rmi.RemoteException {
		// A boolean capability check that takes no arguments.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The primitive result is returned directly on the local path.
				return remoteInterface.isSubjectRetrievalSupported();
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					// The boolean comes back boxed from reflection and is unboxed on return.
					java.lang.Boolean result = (java.lang.Boolean)	p4_invokeReflect(
						remote,
						"isSubjectRetrievalSupported",
						params,
						p);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <isSubjectRetrievalSupported>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 11.
				call = p4_newCall(11);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				boolean _result = in.readBoolean();
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Fills the given subject with information for the given RemoteUserInfo.
	 * </pre>
	 */
	public long fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo userInfo, javax.security.auth.Subject subject) throws java.rmi.RemoteException {
		// Two object arguments and a primitive long result.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// One stream pair serves both arguments, userInfo first and subject second. Each
				// is narrowed back to its own declared type before the call. The long result is
				// returned as is, without replication.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				return remoteInterface.fillSubject(
						(com.sap.engine.services.security.remote.RemoteUserInfo) broker.narrow(p4_replicateWithStreams(in, out, userInfo),
							com.sap.engine.services.security.remote.RemoteUserInfo.class),
						(javax.security.auth.Subject) broker.narrow(p4_replicateWithStreams(in, out, subject),
							javax.security.auth.Subject.class));
			} catch (java.lang.ClassCastException rex) {
				// The reflective branch creates its own pair, because the one from the try block
				// is out of scope here.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
            	com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] params = new Object[2];
				// Both arguments and both parameter Class objects go through the shared pair. The
				// Class order, RemoteUserInfo and then Subject, must match the params order for
				// the lookup to succeed.
				params[0] = p4_replicateWithStreams(in, out, userInfo);
				params[1] = p4_replicateWithStreams(in, out, subject);
				Class[] p = new Class[2];
				p[0] = (java.lang.Class) p4_replicateWithStreams(in, out, com.sap.engine.services.security.remote.RemoteUserInfo.class);
				p[1] = (java.lang.Class) p4_replicateWithStreams(in, out, javax.security.auth.Subject.class);
				try {
					// Reflection returns the long boxed as Long, which is unboxed for the return
					// value.
					java.lang.Long result = (java.lang.Long)	p4_invokeReflect(
						remote,
						"fillSubject",
						params,
						p);
					return result.longValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <fillSubject>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <fillSubject>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 12. userInfo is written before subject, following the signature
				// string at that position.
				call = p4_newCall(12);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userInfo);
				out.writeObject(subject);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				// readLong matches the primitive long return. The value is read before the finally
				// block releases the input stream.
				long _result = in.readLong();
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Lists all root nodes of the context.
	 * </pre>
	 */
	public RemoteIterator listRootUsers() throws java.rmi.RemoteException {
		// Same shape as listUsers, but it reaches listRootUsers on the target and uses its own
		// call number.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The iterator is replicated and narrowed to RemoteIterator, as in listUsers.
				return (com.sap.engine.services.security.remote.RemoteIterator)
					broker.narrow(
						p4_replicate(
							remoteInterface.listRootUsers()
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					return (com.sap.engine.services.security.remote.RemoteIterator)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"listRootUsers",
									params,
									p)
								),
							com.sap.engine.services.security.remote.RemoteIterator.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					if (target instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) target;
					}
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <listRootUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <listRootUsers>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex);
            }
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 13, a no-argument operation that returns one iterator object.
				call = p4_newCall(13);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.services.security.remote.RemoteIterator _result;
				try {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(obj, com.sap.engine.services.security.remote.RemoteIterator.class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Gets the maximum allowed invalid login attempts there is.
	 * </pre>
	 */
	public int getLockAfterInvalidAttempts() {
		// This interface method declares no RemoteException, so failures to reach the target
		// become unchecked.
		if (isLocal) {
			// When p4remote is null, the broker's exception for key p4_0020 is thrown with no
			// cause, where the RemoteException-declaring methods throw NoSuchObjectException
			// instead.
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);	
			}
			// delegate() gets its own try here: its NoSuchObjectException is checked and cannot
			// leave this method, so it becomes the cause of the same p4_0020 exception.
			java.rmi.Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The primitive int is returned directly without replication.
				return remoteInterface.getLockAfterInvalidAttempts();
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					// The reflective call yields the int boxed as Integer, which is unboxed on
					// return.
					java.lang.Integer result = (java.lang.Integer)	p4_invokeReflect(
						remote,
						"getLockAfterInvalidAttempts",
						params,
						p);
					return result.intValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// With no RemoteException in the throws clause, every exception thrown by the
					// target, remote or not, is replicated and wrapped with key p4_0026.
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				// Only runtime exceptions can leave the direct call, so this is the only logging
				// clause and there is no RemoteException branch.
				broker.log("P4 Call exception: Exception in execute <getLockAfterInvalidAttempts>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 14; the answer is a single int.
				call = p4_newCall(14);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				int _result = in.readInt();
				return _result;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Returns the current search filter.
	 * </pre>
	 */
	public com.sap.engine.interfaces.security.userstore.context.SearchFilter getSearchFilter() {
		// Unchecked error handling identical to getLockAfterInvalidAttempts, with an object result
		// that is replicated and narrowed.
		if (isLocal) {
			if (p4remote == null) {
				// When p4remote is null, the broker's exception for key p4_0020 is thrown with no
				// cause.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);	
			}
			java.rmi.Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The result type is the context SearchFilter, the same type searchUsers accepts.
				// It is replicated and narrowed before return.
				return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)
					broker.narrow(
						p4_replicate(
							remoteInterface.getSearchFilter()
								),
							com.sap.engine.interfaces.security.userstore.context.SearchFilter.class);
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					return (com.sap.engine.interfaces.security.userstore.context.SearchFilter)
						broker.narrow(
							p4_replicate(
								p4_invokeReflect(
									remote,
									"getSearchFilter",
									params,
									p)
								),
							com.sap.engine.interfaces.security.userstore.context.SearchFilter.class);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					// Exceptions thrown by the delegate's getSearchFilter are always wrapped with
					// key p4_0026, since none can be rethrown as declared.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getSearchFilter>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 15; the reply object is cast, or narrowed when the cast fails.
				call = p4_newCall(15);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				com.sap.engine.interfaces.security.userstore.context.SearchFilter _result;
				try {
					_result = (com.sap.engine.interfaces.security.userstore.context.SearchFilter) obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (com.sap.engine.interfaces.security.userstore.context.SearchFilter) broker.narrow(obj, com.sap.engine.interfaces.security.userstore.context.SearchFilter.class);
				}
				return _result;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Checks if the user store is in emergency mode.
	 * </pre>
	 */
	public boolean isInEmergencyMode() {
		// Boolean query with the same unchecked error handling as getLockAfterInvalidAttempts.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);	
			}
			java.rmi.Remote remote;
			try {
				// A NoSuchObjectException from delegate() becomes the cause of the p4_0020
				// exception.
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				return remoteInterface.isInEmergencyMode();
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					// The boxed Boolean from reflection is unboxed for the primitive return.
					java.lang.Boolean result = (java.lang.Boolean)	p4_invokeReflect(
						remote,
						"isInEmergencyMode",
						params,
						p);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isInEmergencyMode>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 16; no arguments go out and a boolean is read back.
				call = p4_newCall(16);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				boolean _result = in.readBoolean();
				return _result;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Checks if the given user is the emergency user
	 * </pre>
	 */
	public boolean isEmergencyUser(String userName) {
		// Takes one String and returns a boolean, without a RemoteException in its signature.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);	
			}
			java.rmi.Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// The userName reaches the delegate without replication, as in the other
				// String-argument methods.
				return remoteInterface.isEmergencyUser(
					userName);
			} catch (java.lang.ClassCastException rex) {
				// A single String.class entry describes the isEmergencyUser(String) signature for
				// the lookup.
				Object[] params = new Object[1];
				params[0] = userName;
				Class[] p = new Class[1];
				p[0] = java.lang.String.class;
				try {
					java.lang.Boolean result = (java.lang.Boolean)	p4_invokeReflect(
						remote,
						"isEmergencyUser",
						params,
						p);
					return result.booleanValue();
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					// The target's own exception is replicated and always wrapped with key
					// p4_0026, never rethrown directly.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isEmergencyUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 17. userName is written as an object, then a primitive boolean is
				// read from the result stream.
				call = p4_newCall(17);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
				boolean _result = in.readBoolean();
				return _result;
			} catch (Exception tr) {
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}

	/**
	 * <pre>
	 * Refreshes the user store for the specified user name.
	 * </pre>
	 */
	public void refresh(String userName) {
		// Void and unchecked: the direct call returns nothing, and failures follow the p4_0020,
		// p4_0026 and p4_0011 wrapping used by the other unchecked methods.
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);	
			}
			java.rmi.Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try {
				RemoteUserContext remoteInterface = (RemoteUserContext) remote;
				// After a normal return from the delegate, control falls out of the if and the
				// method ends.
				remoteInterface.refresh(
					userName);
			} catch (java.lang.ClassCastException rex) {
				Object[] params = new Object[1];
				params[0] = userName;
				Class[] p = new Class[1];
				p[0] = java.lang.String.class;
				try {
					// Any reflective result is ignored, and the explicit return leaves the method
					// from inside the handler.
					p4_invokeReflect(
						remote,
						"refresh",
						params,
						p);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable target = ite.getTargetException();
					target = (Throwable) p4_replicate(target);
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (java.lang.RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <refresh>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw rex;
			}
		} else {
            com.sap.engine.services.rmi_p4.Call call = null;
			try {
				// Call number 18, the last entry in operations. userName is the only argument, and
				// no result is read back.
				call = p4_newCall(18);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject(userName);
				p4_invoke(call);
				com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			} catch (Exception tr) {
				// Unchecked exceptions pass through; checked ones, including a RemoteException
				// from p4_invoke, are wrapped with key p4_0011.
				if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (java.lang.RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);	
			} finally {
				// The same cleanup as every remote path: p4_done always runs, and the input stream
				// is released only when a call exists.
				p4_done(call);
				if (call != null) call.releaseInputStream();
			}
		}
	}
}
