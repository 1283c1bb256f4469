package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.AuthorizationPolicy;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

// P4 stub for AuthorizationServiceInterface. Each remote call tries a local delegate first,
// falls back to reflection when the delegate cannot be cast, and otherwise makes a P4 call.
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {
    /**
     * Class objects used for narrowing and type checks, each looked up by name on first use and
     * cached in these fields.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$com$brabelia$platform$security$api$SessionToken;
    static Class class$com$brabelia$platform$security$api$AuthorizationPolicyID;
    static Class class$com$brabelia$platform$security$api$AuthorizationPolicy;
    static Class class$java$util$Map;

	/**
	 * Runs on the local delegate when the stub is local; otherwise sends a P4 call with both
	 * arguments and reads back an AuthorizationPolicy.
	 */
	public AuthorizationPolicy getPolicy(SessionToken sessionToken, AuthorizationPolicyID authorizationPolicyID) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, RemoteException {
		try {
			if (super.isLocal) {
				if (super.p4remote == null) {
					// A local stub with no remote object cannot serve the call; the outer catch
					// passes this on through rethrow$.
					throw new NoSuchObjectException("");
				}

				Remote remote = super.p4remote.delegate();
				try {
					// A ClassCastException here means the delegate does not implement this
					// interface directly, so the catch below calls the method reflectively by name
					// instead.
					AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
					ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
					ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
					// Both arguments share one replicate stream pair, and the result goes through
					// p4_replicate and narrow before it is returned.
					return (AuthorizationPolicy) super.broker.narrow(p4_replicate(service.getPolicy((SessionToken) super.broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, sessionToken), ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (AuthorizationPolicyID) super.broker.narrow(p4_replicateWithStreams(replicateInput, replicateOutput, authorizationPolicyID), ((class$com$brabelia$platform$security$api$AuthorizationPolicyID == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)))), ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
				} catch (ClassCastException castException) {
					ReplicateOutputStream replicateOutput = p4_getReplicateOutput();
					ReplicateInputStream replicateInput = p4_getReplicateInput(replicateOutput);
					Object[] args = { p4_replicateWithStreams(replicateInput, replicateOutput, sessionToken), p4_replicateWithStreams(replicateInput, replicateOutput, authorizationPolicyID) };
					// The parameter types go through the same stream pair as the arguments, so the
					// reflective lookup resolves them alongside the argument values.
					Class[] argTypes = { (Class) p4_replicateWithStreams(replicateInput, replicateOutput, ((class$com$brabelia$platform$security$api$SessionToken == null) ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(replicateInput, replicateOutput, ((class$com$brabelia$platform$security$api$AuthorizationPolicyID == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)) };
					try {
						return (AuthorizationPolicy) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getPolicy", args, argTypes)), ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
					} catch (NoSuchMethodException noSuchMethod) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					} catch (IllegalAccessException illegalAccess) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					} catch (InvocationTargetException invocationTarget) {
						// The target exception is replicated before the checks below. They run in
						// order and the first match wins, so a type that extends a later one must
						// stay above it.
						Throwable target = (Throwable) p4_replicate(invocationTarget.getTargetException());
						if(target instanceof InvalidSessionException) { 
							throw (InvalidSessionException)target;
						} else if(target instanceof AuthorizationMgmtException) { 
							throw (AuthorizationMgmtException)target;
						} else if(target instanceof AuthorizationException) { 
							throw (AuthorizationException)target;
						} else if(target instanceof ServiceException) { 
							throw (ServiceException)target;
						} else if(target instanceof RemoteException) { 
							throw (RemoteException)target;
						} else {
							// A target of no declared type is wrapped as a P4RuntimeException
							// rather than thrown as it is.
							throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				} catch (RuntimeException e) {
					// Logs at debug level and rethrows unchanged; this also catches the
					// P4RuntimeExceptions thrown from the reflective branch above.
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (InvalidSessionException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					// Declared checked exceptions are replicated before rethrow, unlike runtime
					// ones.
					throw (InvalidSessionException)p4_replicate(e);
				} catch (AuthorizationMgmtException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationMgmtException)p4_replicate(e);
				} catch (AuthorizationException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationException)p4_replicate(e);
				} catch (ServiceException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (ServiceException)p4_replicate(e);
				} catch (RemoteException e) {
					super.broker.log("P4 Call exception: Exception in execute <getPolicy>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(e);
				}
			}

			Call call = null;
			try {
				call = p4_newCall(18);
				ObjectOutput output = call.getOutputStream();
				// Arguments are written in parameter order: the session token first, then the
				// policy ID.
				output.writeObject(sessionToken);
				output.writeObject(authorizationPolicyID);
				AuthorizationPolicy policy;
				p4_invoke(call);
				Object result = ((ObjectInput) call.getResultStream()).readObject();
				try {
					// A plain cast is tried first; narrow is used only when the result is not
					// directly an AuthorizationPolicy.
					policy = (AuthorizationPolicy) result;
				} catch (ClassCastException castException) {
					policy = (AuthorizationPolicy) super.broker.narrow(result, ((class$com$brabelia$platform$security$api$AuthorizationPolicy == null) ? (class$com$brabelia$platform$security$api$AuthorizationPolicy = class$("com.brabelia.platform.security.api.AuthorizationPolicy")) : class$com$brabelia$platform$security$api$AuthorizationPolicy));
				}

				return policy;
			} catch (RuntimeException e) {
				throw e;
			} catch (InvalidSessionException e) {
				throw e;
			} catch (AuthorizationMgmtException e) {
				throw e;
			} catch (AuthorizationException e) {
				throw e;
			} catch (ServiceException e) {
				throw e;
			} catch (RemoteException e) {
				throw e;
			} catch (Exception e) {
				// Runtime exceptions are already caught above, so in this method only non-runtime
				// exceptions reach here and are wrapped.
				if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (RuntimeException) e;
				}
				// Covers other checked exceptions, such as I/O or class-loading failures while
				// reading the result.
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Runs on success and on every exception. The call is finished before its input
				// stream is released.
				p4_done(call);
				call.releaseInputStream();
			}
		} catch (Throwable undeclared) {
			// Every throwable, declared or not, leaves the method through rethrow$.
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Same local, reflective and remote paths as getPolicy, but with no arguments and a Map
	 * result.
	 */
	public Map getMetaBaseNodes() throws AuthorizationMgmtException, ServiceException, RemoteException {
		try {
			if (super.isLocal) {
				if (super.p4remote == null) {
					throw new NoSuchObjectException("");
				}

				Remote remote = super.p4remote.delegate();
				try {
					AuthorizationServiceInterface service = (AuthorizationServiceInterface) remote;
					return (Map) super.broker.narrow(p4_replicate(service.getMetaBaseNodes()), ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
				} catch (ClassCastException castException) {
					// No arguments, so empty arrays select the zero-parameter method.
					Object[] args = new Object[0];
					Class[] argTypes = new Class[0];
					try {
						return (Map) super.broker.narrow(p4_replicate(p4_invokeReflect(remote, "getMetaBaseNodes", args, argTypes)), ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
					} catch (NoSuchMethodException noSuchMethod) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
					} catch (IllegalAccessException illegalAccess) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
					} catch (InvocationTargetException invocationTarget) {
						Throwable target = (Throwable) p4_replicate(invocationTarget.getTargetException());
						if(target instanceof AuthorizationMgmtException) { 
							throw (AuthorizationMgmtException)target;
						} else if(target instanceof ServiceException) { 
							throw (ServiceException)target;
						} else if(target instanceof RemoteException) { 
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				} catch (RuntimeException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (AuthorizationMgmtException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (AuthorizationMgmtException)p4_replicate(e);
				} catch (ServiceException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (ServiceException)p4_replicate(e);
				} catch (RemoteException e) {
					super.broker.log("P4 Call exception: Exception in execute <getMetaBaseNodes>", P4ObjectBroker.debug);
					super.broker.log(e, P4ObjectBroker.debug);
					throw (RemoteException)p4_replicate(e);
				}
			}

			Call call = null;
			try {
				call = p4_newCall(19);
				// The method takes no arguments, so nothing is written; the output stream is still
				// fetched before p4_invoke, as in getPolicy.
				call.getOutputStream();
				Map map;
				p4_invoke(call);
				Object result = ((ObjectInput) call.getResultStream()).readObject();
				try {
					map = (Map) result;
				} catch (ClassCastException castException) {
					map = (Map) super.broker.narrow(result, ((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
				}

				return map;
			} catch (AuthorizationMgmtException e) {
				throw e;
			} catch (ServiceException e) {
				throw e;
			} catch (RemoteException e) {
				throw e;
			} catch (Exception e) {
				// This check lets runtime exceptions through unwrapped; only other checked
				// exceptions become a P4RuntimeException.
				if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
					throw (RuntimeException) e;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				p4_done(call);
				call.releaseInputStream();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

}
