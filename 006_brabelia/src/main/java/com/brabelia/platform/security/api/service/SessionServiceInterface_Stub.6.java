package com.brabelia.platform.security.api.service;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * Client stub for SessionServiceInterface over rmi_p4. When isLocal is set, each method calls the
 * delegate of p4remote in-process. If that delegate cannot be cast to this interface, it invokes
 * the method by reflection instead. Otherwise it sends a numbered P4 call and reads the result
 * from the call's streams.
 */
public class SessionServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.platform.security.api.service.SessionServiceInterface {

	/** 
	 * <p>
	 *    Terminate a collection of sessions, calling the service directly when it
	 * is local and through a P4 call otherwise.
	 * </p>
	 * .
	 * @param sessionIDs64 java.util.Collection <p><code>java.util.Collection</code> of {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} objects.</p>. 
	 * @param adminId64 {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><BrabeLiaSessionID of the administrator.></p>. 
	 * @return boolean.
	 * @exception InvalidSessionException
	 * @exception AuthorizationException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public boolean terminateSessions(java.util.Collection sessionIDs64, com.brabelia.platform.security.api.BrabeLiaSessionID adminId64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		try {
			if (isLocal) {
				// A local stub with no remote reference has nothing to delegate to. The call fails
				// with NoSuchObjectException before any argument is touched.
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote _p4_obj = p4remote.delegate();
				try {
					com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
					// Both arguments go through p4_replicateWithStreams on the same stream pair
					// and are narrowed to the declared parameter types. The local service receives
					// those results, not the objects the caller passed.
					return _p4_service
						.terminateSessions(
							((java.util.Collection)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionIDs64), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")))),
							((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, adminId64), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))));
				} catch(java.lang.ClassCastException _p4_exception) {
					// the delegate is not usable through this interface here: invoke it by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

					Object [] _p4_parameters = new Object[2];
					Class[] _p4_types = new Class[2];

					// The arguments, and the Class objects for their parameter types, pass through
					// the one output/input stream pair built for this invocation.
					_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionIDs64);
					_p4_parameters[1] = p4_replicateWithStreams(_p4_input, _p4_output, adminId64);
					_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
					_p4_output,
					class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
					_p4_types[1] = (Class)p4_replicateWithStreams(_p4_input,
					_p4_output,
					class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));

					try {
						// The result arrives boxed as a Boolean and is unboxed here.
						Boolean _p4_return = (Boolean)p4_invokeReflect(_p4_obj, "terminateSessions", _p4_parameters, _p4_types);
						return _p4_return.booleanValue();
					} catch(java.lang.NoSuchMethodException _p4_e) {
						// A NoSuchMethodException maps to key "p4_0022" and an
						// IllegalAccessException to "p4_0024". Each is thrown as a
						// P4RuntimeException.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0022", _p4_e);
					} catch(java.lang.IllegalAccessException _p4_e) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0024", _p4_e);
					} catch(java.lang.reflect.InvocationTargetException _p4_e) {
						// The target exception passes through p4_replicate before its type is
						// tested, so the checks below see the replicated throwable. They run in
						// this order, and a throwable matching more than one type is thrown as the
						// first match. Anything outside the declared list ends up wrapped with key
						// "p4_0026".
						java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

						if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

						if (_p4_target instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException)_p4_target;

						if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

						if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

						if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
							.getException(1, "p4_0026", _p4_target);
					}	
				} catch(java.lang.RuntimeException _p4_e) {
					// Every unchecked exception from the local path lands here, including the
					// P4RuntimeException wrappers built in the reflection branch above, because
					// those are thrown without being declared. It is logged at debug level and
					// rethrown unchanged.
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw _p4_e;
				} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
					// Declared exceptions from the local call are logged at debug level. They are
					// rethrown as the value p4_replicate returns for them, not as the callee's own
					// instance.
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
				} catch (com.brabelia.api.exception.security.AuthorizationException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationException)p4_replicate(_p4_e);
				} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
				} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
				} catch (java.rmi.RemoteException _p4_e) {
					broker.log("P4 Call exception: Exception in execute <terminateSessions>", P4ObjectBroker.debug);
					broker.log(_p4_e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(_p4_e);
				}
			} 

			com.sap.engine.services.rmi_p4.Call _p4_call = null;
			try {
				// 19 identifies this operation on the call. bindProductToSession uses 20 and
				// unbindProductFromSession uses 21, so each method keeps its own number.
				_p4_call = p4_newCall(19);
				java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
				// Arguments are written in parameter order.
				_p4_output.writeObject(sessionIDs64);
				_p4_output.writeObject(adminId64);
				p4_invoke(_p4_call);
				java.io.DataInput _p4_input = (java.io.DataInput)_p4_call.getResultStream();
				// The whole result is one boolean read from the result stream.
				boolean _p4_return0 = _p4_input.readBoolean();
				return _p4_return0;
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				// Declared exceptions are rethrown as they are. These clauses must stay ahead of
				// the java.lang.Exception catch so they never reach the wrapping below.
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.AuthorizationException _p4_e) {
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				throw _p4_e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				throw _p4_e;
			} catch (java.rmi.RemoteException _p4_e) {
				throw _p4_e;
			} catch (java.lang.Exception _p4_e) {
				// Unchecked exceptions pass through unchanged. Any other checked exception is
				// wrapped in a P4RuntimeException with key "p4_0011", for example an IOException
				// from writeObject that is not a RemoteException.
				if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
					throw (java.lang.RuntimeException)_p4_e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
					.getException(1, "p4_0011", _p4_e);
			} finally {
				// This runs on success and on every exception, so the call is finished and its
				// input stream released on each way out.
				p4_done(_p4_call);
				_p4_call.releaseInputStream();
			}
		} catch (java.lang.Throwable _p4_undeclared) {
			// Anything thrown from this method, checked or unchecked, is handed to rethrow$, and
			// whatever rethrow$ returns is what gets thrown. The two methods below have no such
			// outer handler.
			throw rethrow$(_p4_undeclared);
		}
	}

	/** 
	 * <p>
	 *    Bind a product to the session.
	 * </p>
	 * .
	 * @param sessionID {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><The Session ID,></p>. 
	 * @param productName64 java.lang.String <p><product that needs to be bound.></p>. 
	 * @param productVDBIDs64 java.lang.String[]. 
	 * @exception InvalidSessionException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public void bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String productName64, java.lang.String[] productVDBIDs64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote _p4_obj = p4remote.delegate();
			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
				// Only sessionID is replicated and narrowed. productName64 and productVDBIDs64 are
				// handed over as the same references the caller passed, so the callee works on the
				// caller's array.
				_p4_service
					.bindProductToSession(
						((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))),
						productName64,
						productVDBIDs64);
				return;
			} catch(java.lang.ClassCastException _p4_exception) {
				// the delegate is not usable through this interface here: invoke it by reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

				Object [] _p4_parameters = new Object[3];
				Class[] _p4_types = new Class[3];

				_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionID);
				// As in the direct call, the name and the array go in unreplicated. Their Class
				// objects are the cached class literals, not replicated ones.
				_p4_parameters[1] = productName64;
				_p4_parameters[2] = productVDBIDs64;
				_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
				_p4_output,
				class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				_p4_types[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
				_p4_types[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));

				try {
					p4_invokeReflect(_p4_obj, "bindProductToSession", _p4_parameters, _p4_types);
					return;
				} catch(java.lang.NoSuchMethodException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0022", _p4_e);
				} catch(java.lang.IllegalAccessException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0024", _p4_e);
				} catch(java.lang.reflect.InvocationTargetException _p4_e) {
					java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

					if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

					if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

					if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

					if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0026", _p4_target);
				}	
			} catch(java.lang.RuntimeException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
			} catch (java.rmi.RemoteException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <bindProductToSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(_p4_e);
			}
		} 

		com.sap.engine.services.rmi_p4.Call _p4_call = null;
		try {
			// Operation number 20 identifies bindProductToSession on the call.
			_p4_call = p4_newCall(20);
			java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
			_p4_output.writeObject(sessionID);
			_p4_output.writeObject(productName64);
			_p4_output.writeObject(productVDBIDs64);
			p4_invoke(_p4_call);
			// Nothing is read because the method returns void. The result stream is still fetched
			// once the call has been invoked.
			_p4_call.getResultStream();
		} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
			throw _p4_e;
		} catch (java.rmi.RemoteException _p4_e) {
			throw _p4_e;
		} catch (java.lang.Exception _p4_e) {
			// Unchecked exceptions pass through unchanged. Other undeclared checked exceptions are
			// wrapped in a P4RuntimeException with key "p4_0011".
			if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
				throw (java.lang.RuntimeException)_p4_e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
				.getException(1, "p4_0011", _p4_e);
		} finally {
			// This runs on every way out, so the call is finished and its input stream released
			// whether or not the invocation succeeded.
			p4_done(_p4_call);
			_p4_call.releaseInputStream();
		}
	}

	/** 
	 * <p>
	 *    Unbind a product from the session.
	 * </p>
	 * .
	 * @param sessionID {@link com.brabelia.platform.security.api.BrabeLiaSessionID BrabeLiaSessionID} <p><The Session ID,></p>. 
	 * @param productName64 java.lang.String <p><product to unbind,></p>. 
	 * @exception InvalidSessionException
	 * @exception SessionServiceException
	 * @exception ServiceException 
	 * @exception java.rmi.RemoteException
	 */
	public void unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String productName64) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.SessionServiceException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {

		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote _p4_obj = p4remote.delegate();
			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface _p4_service = (com.brabelia.platform.security.api.service.SessionServiceInterface)_p4_obj;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);
				_p4_service
					.unbindProductFromSession(
						((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(_p4_input, _p4_output, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")))),
						productName64);
				return;
			} catch(java.lang.ClassCastException _p4_exception) {
				// the delegate is not usable through this interface here: invoke it by reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_input = p4_getReplicateInput(_p4_output);

				Object [] _p4_parameters = new Object[2];
				Class[] _p4_types = new Class[2];

				_p4_parameters[0] = p4_replicateWithStreams(_p4_input, _p4_output, sessionID);
				_p4_parameters[1] = productName64;
				_p4_types[0] = (Class)p4_replicateWithStreams(_p4_input,
				_p4_output,
				class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				_p4_types[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));

				try {
					p4_invokeReflect(_p4_obj, "unbindProductFromSession", _p4_parameters, _p4_types);
					return;
				} catch(java.lang.NoSuchMethodException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0022", _p4_e);
				} catch(java.lang.IllegalAccessException _p4_e) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0024", _p4_e);
				} catch(java.lang.reflect.InvocationTargetException _p4_e) {
					java.lang.Throwable _p4_target = (java.lang.Throwable)p4_replicate(_p4_e.getTargetException());

					if (_p4_target instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException)_p4_target;

					if (_p4_target instanceof com.brabelia.api.exception.security.SessionServiceException) throw (com.brabelia.api.exception.security.SessionServiceException)_p4_target;

					if (_p4_target instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)_p4_target;

					if (_p4_target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)_p4_target;

					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
						.getException(1, "p4_0026", _p4_target);
				}	
			} catch(java.lang.RuntimeException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw _p4_e;
			} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(_p4_e);
			} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(_p4_e);
			} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(_p4_e);
			} catch (java.rmi.RemoteException _p4_e) {
				broker.log("P4 Call exception: Exception in execute <unbindProductFromSession>", P4ObjectBroker.debug);
				broker.log(_p4_e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(_p4_e);
			}
		} 

		com.sap.engine.services.rmi_p4.Call _p4_call = null;
		try {
			// Operation number 21 identifies unbindProductFromSession on the call.
			_p4_call = p4_newCall(21);
			java.io.ObjectOutput _p4_output = _p4_call.getOutputStream();
			_p4_output.writeObject(sessionID);
			_p4_output.writeObject(productName64);
			p4_invoke(_p4_call);
			_p4_call.getResultStream();
		} catch (com.brabelia.api.exception.security.InvalidSessionException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.api.exception.security.SessionServiceException _p4_e) {
			throw _p4_e;
		} catch (com.brabelia.platform.service.api.exception.ServiceException _p4_e) {
			throw _p4_e;
		} catch (java.rmi.RemoteException _p4_e) {
			throw _p4_e;
		} catch (java.lang.Exception _p4_e) {
			if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_e.getClass())) {
				// Unchecked exceptions pass through unchanged. Other undeclared checked exceptions
				// are wrapped with key "p4_0011".
				throw (java.lang.RuntimeException)_p4_e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init()
				.getException(1, "p4_0011", _p4_e);
		} finally {
			p4_done(_p4_call);
			_p4_call.releaseInputStream();
		}
	}

	/**
	 * Class objects are cached on first use by the expressions that read them. Null means not yet
	 * loaded, and the first use loads and stores the class.
	 */
	static Class class$java$lang$RuntimeException;

	static Class class$java$lang$String;

	static Class class$java$util$Collection;

	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

	/**
	 * The array class for String[]. It is used only as a parameter type for the reflective
	 * bindProductToSession call.
	 */
	static Class array$Ljava$lang$String;
}
