package com.brabelia.platform.security.api.service;

/**
 * Stub for the session service. Each method runs the call in-process on the local delegate when
 * isLocal is set, and otherwise sends it as a numbered remote call and reads the result back.
 */
public class SessionServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.platform.security.api.service.SessionServiceInterface {

	// cached class objects used for narrowing

	static java.lang.Class class$java$lang$RuntimeException;
	/**
	 * The cached Class objects are filled on first use, and null means not yet looked up. The
	 * three methods share them.
	 */
	static java.lang.Class class$java$util$Collection;
	static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionInfo;
	static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

	// methods of remote class

	@Override
	public com.brabelia.platform.security.api.BrabeLiaSessionInfo getSessionInfo(
			com.brabelia.platform.security.api.BrabeLiaSessionID sessionID)
			throws com.brabelia.api.exception.security.InvalidSessionException,
			com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				// With no remote reference there is no delegate to call, so this reports the same
				// exception type a caller would get for a missing remote object.
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;

					// The argument and the result also pass through the replicate helpers on the
					// local path, so the local path mirrors the remote one, where values are
					// written to and read from streams. The input buffer is built from this output
					// buffer, so the two form one pair.
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outBuffer = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inBuffer = p4_getReplicateInput(outBuffer);

					com.brabelia.platform.security.api.BrabeLiaSessionInfo replicateRetVal1 = derived
							.getSessionInfo((com.brabelia.platform.security.api.BrabeLiaSessionID) broker
									.narrow(p4_replicateWithStreams(inBuffer, outBuffer, sessionID),
											(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
													: class$com$brabelia$platform$security$api$BrabeLiaSessionID)));

					// The result is replicated first and then narrowed to the declared return
					// type.
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
							.narrow(
									p4_replicate(replicateRetVal1),
									(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
											: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outBuffer = p4_getReplicateOutput();
					// Any ClassCastException in the try above lands here. That includes one raised
					// inside the delegate's own method, which is then called a second time, by
					// name.
					com.sap.engine.services.rmi_p4.ReplicateInputStream inBuffer = p4_getReplicateInput(outBuffer);

					Object[] params = new Object[1];
					params[0] = p4_replicateWithStreams(inBuffer, outBuffer, sessionID);
					Class[] paramTypes = new Class[1];
					// The parameter type goes through the same stream pair as the argument, and
					// the cast back to Class relies on it coming out as a Class.
					paramTypes[0] = (java.lang.Class) p4_replicateWithStreams(inBuffer, outBuffer,
							(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
									: class$com$brabelia$platform$security$api$BrabeLiaSessionID));
					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						// The name and paramTypes must match the delegate's method exactly, or
						// NoSuchMethodException follows.
						java.lang.Object retValue = p4_invokeReflect(delegate, "getSessionInfo", params, paramTypes);

						return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
								.narrow(
										p4_replicate(retValue),
										(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
												: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
					} catch (java.lang.NoSuchMethodException e2) {
						// The cast through Object lets this compile whatever type getException
						// declares. Reflection failures surface as a runtime exception, not a
						// declared one.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// The delegate's own exception is unwrapped and replicated. The declared
						// types are tested in the order of the throws clause, and the first match
						// is rethrown as itself.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.InvalidSessionException) {
							throw (com.brabelia.api.exception.security.InvalidSessionException) o;
						}
						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						// Anything the delegate threw that is not declared, including runtime
						// exceptions and errors, is wrapped here instead of rethrown as itself.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					// Runtime exceptions, including the wrapped ones thrown in the reflective
					// branch, are logged and rethrown as they are, without replication. The
					// declared exceptions below are replicated before they are rethrown.
					throw e;
				} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(e);
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getSessionInfo>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			// Remote path, reached only when isLocal is false.
			Object retObj30 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// The number selects the remote method. Each method of this stub uses its own
				// number: 28, 29 and 30.
				c = p4_newCall(28);
				// write data
				((java.io.ObjectOutput) c.getOutputStream()).writeObject(sessionID);

				p4_invoke(c);
				// A null result passes both casts and is returned as null.
				retObj30 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					// The plain cast is tried first, and narrow is used only when the object is
					// not directly of the declared type.
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) retObj30;
				} catch (java.lang.ClassCastException e) {
					return (com.brabelia.platform.security.api.BrabeLiaSessionInfo) broker
							.narrow(
									retObj30,
									(class$com$brabelia$platform$security$api$BrabeLiaSessionInfo == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionInfo = class$("com.brabelia.platform.security.api.BrabeLiaSessionInfo"))
											: class$com$brabelia$platform$security$api$BrabeLiaSessionInfo));
				}
			} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
				// Declared exceptions are rethrown unchanged, so the general Exception catch below
				// never wraps them.
				throw ex;
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions pass through unwrapped. Other checked exceptions, such as the
				// IOException or ClassNotFoundException that readObject can throw, are wrapped
				// with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// p4_done runs even when p4_newCall failed and c is still null, but the input
				// stream is released only when a call exists.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			// This catches every Throwable, including Errors and the declared exceptions rethrown
			// above, so all of them leave through rethrow$.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public java.util.Collection getActiveSessions() throws com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;
					// There are no arguments, so only the result is replicated on this path.
					java.util.Collection replicateRetVal2 = derived.getActiveSessions();
					return (java.util.Collection) broker.narrow(p4_replicate(replicateRetVal2),
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					Object[] params = new Object[0];
					// Empty arrays select the no-argument overload by name.
					Class[] paramTypes = new Class[0];

					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						java.lang.Object retValue = p4_invokeReflect(delegate, "getActiveSessions", params, paramTypes);

						return (java.util.Collection) broker
								.narrow(
										p4_replicate(retValue),
										(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
												: class$java$util$Collection));
					} catch (java.lang.NoSuchMethodException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// Same unwrapping as for getSessionInfo, but without
						// InvalidSessionException, which this method does not declare.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					// Runtime exceptions go out as they are, while the declared ones below are
					// replicated first.
					throw e;
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getActiveSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			Object retObj31 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// Method number 29. Nothing is written, since the method takes no arguments.
				c = p4_newCall(29);
				c.getOutputStream();

				p4_invoke(c);
				retObj31 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					// A null result is returned as null, and narrow is reached only if the direct
					// cast fails.
					return (java.util.Collection) retObj31;
				} catch (java.lang.ClassCastException e) {
					return (java.util.Collection) broker.narrow(retObj31,
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				}
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions are rethrown as they are, and other undeclared checked
				// exceptions are wrapped with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// Cleanup runs on every exit, and the input stream is released only when a call
				// was created.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public java.util.Collection getAllSessions() throws com.brabelia.api.exception.security.SessionServiceException,
			com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// anything thrown below is passed on unchanged
		try {
			// for local call
			if (isLocal) {
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote delegate = p4remote.delegate();

				try {
					// call the local delegate directly through the interface
					com.brabelia.platform.security.api.service.SessionServiceInterface derived = (com.brabelia.platform.security.api.service.SessionServiceInterface) delegate;
					// There are no arguments, so only the result passes through replicate.
					java.util.Collection replicateRetVal3 = derived.getAllSessions();
					return (java.util.Collection) broker.narrow(p4_replicate(replicateRetVal3),
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				} catch (java.lang.ClassCastException e) {
					/***************************************************************************************************************
					 * The delegate could not be called through the interface type, so the method is called by its name.
					 **************************************************************************************************************/
					Object[] params = new Object[0];
					// Empty arrays select the no-argument overload by name.
					Class[] paramTypes = new Class[0];

					/*****************************************************************
					 * use java.lang.reflect to invoke the local delegate's method
					 ****************************************************************/
					try {
						java.lang.Object retValue = p4_invokeReflect(delegate, "getAllSessions", params, paramTypes);

						return (java.util.Collection) broker
								.narrow(
										p4_replicate(retValue),
										(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
												: class$java$util$Collection));
					} catch (java.lang.NoSuchMethodException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0022", e2);
					} catch (java.lang.IllegalAccessException e2) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0024", e2);
					} catch (java.lang.reflect.InvocationTargetException e2) {
						// Same unwrapping as in getActiveSessions. Only the three declared types
						// are rethrown as themselves.
						Object o = p4_replicate(e2.getTargetException());

						if (o instanceof com.brabelia.api.exception.security.SessionServiceException) {
							throw (com.brabelia.api.exception.security.SessionServiceException) o;
						}
						if (o instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException) o;
						}
						if (o instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) o;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init()
								.getException(1, "p4_0026", (java.lang.Throwable) o);
					}
				} catch (java.lang.RuntimeException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				} catch (com.brabelia.api.exception.security.SessionServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
				} catch (java.rmi.RemoteException e) {
					// log exception and pass it to client
					broker.log("P4 Call exception: Exception in execute <getAllSessions>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) p4_replicate(e);
				} // catch
			} // if(isLocal)
			Object retObj32 = null;
			com.sap.engine.services.rmi_p4.Call c = null;

			try {
				// Method number 30. Nothing is written, since the method takes no arguments.
				c = p4_newCall(30);
				c.getOutputStream();

				p4_invoke(c);
				retObj32 = ((java.io.ObjectInput) c.getResultStream()).readObject();
				try {
					return (java.util.Collection) retObj32;
				} catch (java.lang.ClassCastException e) {
					return (java.util.Collection) broker.narrow(retObj32,
							(class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection"))
									: class$java$util$Collection));
				}
			} catch (com.brabelia.api.exception.security.SessionServiceException ex) {
				throw ex;
			} catch (com.brabelia.platform.service.api.exception.ServiceException ex) {
				throw ex;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception e) {
				// Runtime exceptions are rethrown as they are, and other undeclared checked
				// exceptions are wrapped with code p4_0011.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
						: class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException) e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (java.lang.Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
						"p4_0011", e);
			} finally {
				// Cleanup runs on every exit, and the input stream is released only when a call
				// was created.
				p4_done(c);
				if (c != null) {
					c.releaseInputStream();
				}
			}
		} catch (java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
