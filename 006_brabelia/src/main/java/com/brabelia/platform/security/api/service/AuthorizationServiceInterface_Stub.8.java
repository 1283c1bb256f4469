package com.brabelia.platform.security.api.service;

/**
 * Stub to AuthorizationServiceInterface server. 
 */
public class AuthorizationServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.platform.security.api.service.AuthorizationServiceInterface {

	/**
	 * Class objects for the parameter and result types. Each field is looked up by name on first
	 * use and cached.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$java$lang$String;
	static Class class$java$util$Collection;
	static Class class$com$brabelia$platform$security$api$SessionToken;
	static Class class$com$brabelia$platform$security$api$AuthorizationRealm;
	static Class class$java$util$List;

	/**
	 * Client side of getInaccessibleResources. It uses the in-process server object when isLocal
	 * is set, and otherwise serializes the call.
	 */
	public java.util.Collection getInaccessibleResources(com.brabelia.platform.security.api.SessionToken sessionToken, java.lang.String classname, java.util.Collection actions) 
		throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
			
			// When the server object lives in this process, it is called directly. Each argument
			// and the result still pass through the replicate streams, as on the serialized remote
			// path.
			if (isLocal) {
				
				if (p4remote == null) {
					// NoSuchObjectException is a RemoteException, so callers handle a missing
					// local delegate the same way as an unreachable remote object.
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote obj = p4remote.delegate();
				try {
					// The catch below covers this whole block, so a ClassCastException thrown by
					// the server method or by narrow also lands there, and the method is then
					// invoked a second time through reflection.
					com.brabelia.platform.security.api.service.AuthorizationServiceInterface localServerObject = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)obj;
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					com.brabelia.platform.security.api.SessionToken target_sessionToken = (com.brabelia.platform.security.api.SessionToken)broker.narrow(p4_replicateWithStreams(in, out, sessionToken), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
					// The String is handed over without going through the replicate streams,
					// unlike the other arguments.
					java.lang.String target_classname = classname;
					java.util.Collection target_actions = (java.util.Collection)broker.narrow(p4_replicateWithStreams(in, out, actions), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					java.lang.Object result = localServerObject.getInaccessibleResources(target_sessionToken, target_classname, target_actions);				
					return (java.util.Collection)broker.narrow(p4_replicate(result), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				} catch (ClassCastException cce) {
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					Object[] objs = new Object[] {p4_replicateWithStreams(in, out, sessionToken),classname,p4_replicateWithStreams(in, out, actions)};
					// This must line up with objs, one entry per parameter, for
					// getInaccessibleResources(SessionToken, String, Collection). Only the String
					// class goes in without replication, just like its argument.
					Class[] clss = new Class[] { (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken),class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,(Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
					try {
						Object result = p4_invokeReflect (obj, "getInaccessibleResources", objs, clss);
						return (java.util.Collection)broker.narrow(p4_replicate(result), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					} catch (java.lang.NoSuchMethodException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", reflectException);
					} catch (java.lang.IllegalAccessException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", reflectException);
					} catch (java.lang.reflect.InvocationTargetException reflectException) {
						// Exceptions thrown from this catch clause skip the logging catches
						// further down. Declared types are rethrown as themselves. Anything else,
						// including a RuntimeException from the server, is wrapped in a
						// P4RuntimeException.
						java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(reflectException.getTargetException());
						if (exc instanceof com.brabelia.api.exception.security.InvalidSessionException) {
							throw (com.brabelia.api.exception.security.InvalidSessionException)exc;
						}
						if (exc instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
							throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exc;
						}
						if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
						}
						if (exc instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)exc;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
					} 	
				}
				catch (RuntimeException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				}
				catch (com.brabelia.api.exception.security.InvalidSessionException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(e);
				}
				catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(e);
				}
				catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
				}
				catch (java.rmi.RemoteException e) {
					broker.log("P4 Call exception: Exception in execute <getInaccessibleResources>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(e);
				} 
			} 
			com.sap.engine.services.rmi_p4.Call _call = null;
			try {
				// Each method in this stub passes its own call number: 22 here, 23 for
				// getGroupEntitlements.
				_call = p4_newCall(22);
				java.io.ObjectOutput _out = _call.getOutputStream();
				// Arguments are written in parameter order, and the receiving side reads them back
				// in that sequence.
				_out.writeObject(sessionToken);
				_out.writeObject(classname);
				_out.writeObject(actions);
				p4_invoke(_call);
				java.io.ObjectInput _in = (java.io.ObjectInput)_call.getResultStream();
				java.lang.Object _$ret = _in.readObject();
				java.util.Collection __$ret;
				try {
					// A plain cast is tried first, and narrow is used only when that cast fails.
					__$ret = (java.util.Collection)_$ret;
				} catch (java.lang.ClassCastException e) {
					__$ret = (java.util.Collection)broker.narrow(_$ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				}
				return __$ret;
			}
			catch (com.brabelia.api.exception.security.InvalidSessionException e) {
				throw e;
			}
			catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
				throw e;
			}
			catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				throw e;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (java.lang.Exception e) {
				// Unchecked exceptions pass through as they are. Checked ones not declared by the
				// interface, such as IOException or ClassNotFoundException from readObject, are
				// wrapped in a P4RuntimeException.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException)e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
				// This runs on every exit from the try, including exceptions, so the call and its
				// result stream are always handed back.
				p4_done(_call);
				_call.releaseInputStream();
			} 
	}

	/**
	 * Client side of getGroupEntitlements. It follows the same local and remote paths as
	 * getInaccessibleResources, but has no InvalidSessionException case.
	 */
	public java.util.List getGroupEntitlements(com.brabelia.platform.security.api.AuthorizationRealm authenticatedRealm, java.util.Collection groupNames) 
		throws com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
			
			if (isLocal) {
				
				if (p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote obj = p4remote.delegate();
				try {
					// As above, a ClassCastException anywhere in this block, including inside the
					// server method, falls through to the reflective call.
					com.brabelia.platform.security.api.service.AuthorizationServiceInterface localServerObject = (com.brabelia.platform.security.api.service.AuthorizationServiceInterface)obj;
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					com.brabelia.platform.security.api.AuthorizationRealm target_authenticatedRealm = (com.brabelia.platform.security.api.AuthorizationRealm)broker.narrow(p4_replicateWithStreams(in, out, authenticatedRealm), class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm);
					java.util.Collection target_groupNames = (java.util.Collection)broker.narrow(p4_replicateWithStreams(in, out, groupNames), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					java.lang.Object result = localServerObject.getGroupEntitlements(target_authenticatedRealm, target_groupNames);				
					return (java.util.List)broker.narrow(p4_replicate(result), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
				} catch (ClassCastException cce) {
					com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out);
					Object[] objs = new Object[] {p4_replicateWithStreams(in, out, authenticatedRealm),p4_replicateWithStreams(in, out, groupNames)};
					// Parameter classes must stay in the order (AuthorizationRealm, Collection) to
					// match objs and the method signature.
					Class[] clss = new Class[] { (Class)p4_replicateWithStreams(in, out, class$com$brabelia$platform$security$api$AuthorizationRealm == null ? (class$com$brabelia$platform$security$api$AuthorizationRealm = class$("com.brabelia.platform.security.api.AuthorizationRealm")) : class$com$brabelia$platform$security$api$AuthorizationRealm),(Class)p4_replicateWithStreams(in, out, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection)};
					try {
						Object result = p4_invokeReflect (obj, "getGroupEntitlements", objs, clss);
						return (java.util.List)broker.narrow(p4_replicate(result), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
					} catch (java.lang.NoSuchMethodException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", reflectException);
					} catch (java.lang.IllegalAccessException reflectException) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", reflectException);
					} catch (java.lang.reflect.InvocationTargetException reflectException) {
						// Only AuthorizationMgmtException, ServiceException and RemoteException
						// keep their type. Everything else is wrapped in a P4RuntimeException.
						java.lang.Throwable exc = (java.lang.Throwable)p4_replicate(reflectException.getTargetException());
						if (exc instanceof com.brabelia.api.exception.security.AuthorizationMgmtException) {
							throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exc;
						}
						if (exc instanceof com.brabelia.platform.service.api.exception.ServiceException) {
							throw (com.brabelia.platform.service.api.exception.ServiceException)exc;
						}
						if (exc instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)exc;
						}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", exc);
					} 	
				}
				catch (RuntimeException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw e;
				}
				catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(e);
				}
				catch (com.brabelia.platform.service.api.exception.ServiceException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e);
				}
				catch (java.rmi.RemoteException e) {
					broker.log("P4 Call exception: Exception in execute <getGroupEntitlements>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(e);
				} 
			} 
			com.sap.engine.services.rmi_p4.Call _call = null;
			try {
				_call = p4_newCall(23);
				java.io.ObjectOutput _out = _call.getOutputStream();
				// The realm is written before the group names, in parameter order.
				_out.writeObject(authenticatedRealm);
				_out.writeObject(groupNames);
				p4_invoke(_call);
				java.io.ObjectInput _in = (java.io.ObjectInput)_call.getResultStream();
				java.lang.Object _$ret = _in.readObject();
				java.util.List __$ret;
				try {
					// narrow is used only when this plain cast to List fails.
					__$ret = (java.util.List)_$ret;
				} catch (java.lang.ClassCastException e) {
					__$ret = (java.util.List)broker.narrow(_$ret, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
				}
				return __$ret;
			}
			catch (com.brabelia.api.exception.security.AuthorizationMgmtException e) {
				throw e;
			}
			catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				throw e;
			}
			catch (java.rmi.RemoteException e) {
				throw e;
			}
			catch (java.lang.Exception e) {
				// Unchecked exceptions propagate unchanged, and other checked exceptions are
				// wrapped in a P4RuntimeException.
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (java.lang.RuntimeException)e;
				}
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
			}
			finally {
				// This always runs, so the call is released even when the invocation or readObject
				// fails.
				p4_done(_call);
				_call.releaseInputStream();
			} 
	}


}
