/*
 * Implements the runtime metadata admin interface as a client-side proxy that takes one of two
 * paths on each call. When isLocal is set, it calls the delegate held by p4remote directly,
 * passing arguments, results and checked exceptions through the P4 replication helpers, and falls
 * back to a reflective call by method name if a ClassCastException arises. Otherwise it opens a
 * numbered call, writes the arguments in parameter order, invokes it, reads any result, and
 * releases the call in a finally block. The static Class fields are caches that both methods fill
 * and share.
 */
package com.brabelia.server.admin.apiimpl;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.Set;

/**
 * Generated P4 RMI stub for the runtime metadata admin API. Each call is dispatched either to
 * a local delegate (with replicated arguments and results) or over a remote P4 call.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface
{
	/**
	 * Each Class cache stays null until first use, when the method's ternary stores the result of
	 * class$ for that name; later calls reuse the stored value.
	 */
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
	/**
	 * Used only by the remote path's generic catch, to decide whether an exception is rethrown
	 * unchanged or wrapped.
	 */
	static Class class$java$lang$RuntimeException;
			
	static Class class$java$lang$String;
	static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID;
	static Class class$java$util$Map;
	
	static Class class$java$util$Set;
	/**
	 * Returns a Set for the given session and the name and version strings, either from the local
	 * delegate or from a remote call numbered 16.
	 */
	public java.util.Set getAllDataNodeNames(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, java.lang.String vdbName, java.lang.String vdbVersion) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
		// A local stub with no p4remote cannot reach its target, so it fails with
		// NoSuchObjectException and an empty message.
		if(isLocal) {
			if(p4remote == null)
				throw new NoSuchObjectException("");
			Remote obj = p4remote.delegate();
			try {
				RuntimeMetadataAdminAPIInterface object = (RuntimeMetadataAdminAPIInterface)obj;
				// Each attempt builds a fresh stream pair, with the input created from the output.
				// The session ID runs through them and is narrowed back to BrabeLiaSessionID,
				// while the two Strings are passed as they are. The returned value is replicated
				// and narrowed to Set.
				ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput(); 
				ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
				return (Set)broker.narrow(p4_replicate(object.getAllDataNodeNames((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), vdbName, vdbVersion)), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
			}
			catch(java.lang.ClassCastException ccException) {
				// The streams from the try block are out of scope here, so the fallback builds a
				// new pair.
				ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput(); 
				ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
				// Positions must line up with paramTypes below, since the reflective lookup pairs
				// each argument with the type at the same index.
				Object params[] = { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionID), vdbName, vdbVersion };
				// The parameter types must stay in the interface order: session ID, then two
				// Strings. Only the BrabeLiaSessionID class goes through replication.
				Class paramTypes[] = { (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
				try {
					// The reflective result is replicated and narrowed to Set in the same way as
					// on the direct path.
					return (Set)broker.narrow(p4_replicate(p4_invokeReflect(obj, "getAllDataNodeNames", params, paramTypes)), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
				}
				catch(java.lang.NoSuchMethodException noSuchMethod) {
					// A failed lookup or a denied access becomes a P4RuntimeException built by the
					// broker from a message code.
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
				}
				catch(java.lang.IllegalAccessException illegalAccess) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
				}
				catch(java.lang.reflect.InvocationTargetException invTarget) {
					// The target's exception is replicated first and then rethrown as the first
					// declared checked type it matches, tested in the order of the throws clause.
					// Anything else, including a RuntimeException, is wrapped under code p4_0026.
					Throwable t = (Throwable)p4_replicate(invTarget.getTargetException());
					if(t instanceof com.brabelia.api.exception.security.InvalidSessionException)
						throw (com.brabelia.api.exception.security.InvalidSessionException)t;
					if(t instanceof com.brabelia.api.exception.BrabeLiaComponentException)
						throw (com.brabelia.api.exception.BrabeLiaComponentException)t;
					if(t instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)t;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			catch(java.lang.RuntimeException rE) {
				// These catches belong to the same try as the ClassCastException handler, so they
				// see only exceptions from the direct call; exceptions thrown inside the fallback
				// propagate without this logging. A RuntimeException is logged at debug level and
				// rethrown unreplicated.
				broker.log("P4 Call exception: Exception in execute <getAllDataNodeNames>", P4ObjectBroker.debug);
				broker.log(rE, P4ObjectBroker.debug);
				throw rE;
			}
			catch(com.brabelia.api.exception.security.InvalidSessionException tE) {
				// Checked exceptions from the direct call are logged and then replicated before
				// being rethrown, matching how the fallback path treats them.
				broker.log("P4 Call exception: Exception in execute <getAllDataNodeNames>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(tE);
			}
			catch(com.brabelia.api.exception.BrabeLiaComponentException tE) {
				broker.log("P4 Call exception: Exception in execute <getAllDataNodeNames>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(tE);
			}
			catch(java.rmi.RemoteException tE) {
				broker.log("P4 Call exception: Exception in execute <getAllDataNodeNames>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(tE);
			}
		}
		// call starts as null so the finally block still runs p4_done if p4_newCall itself throws.
		Call call = null;
		try {
			call = p4_newCall((short)16);
			ObjectOutput oOutput = call.getOutputStream();
			// Arguments are written in parameter order: session ID, vdbName, vdbVersion.
			oOutput.writeObject(sessionID);

			oOutput.writeObject((java.lang.String)vdbName);

			oOutput.writeObject((java.lang.String)vdbVersion);

			// After p4_invoke returns, the result stream holds the single serialized return value.
			p4_invoke(call);
			java.util.Set result;

			ObjectInput oInput = (ObjectInput)call.getResultStream();

			// A plain cast is tried first; if it fails with ClassCastException, broker.narrow
			// converts the object to Set instead.
			Object result__ = oInput.readObject();
			try {
				result = (java.util.Set)result__;
			} catch(java.lang.ClassCastException cce) {
				result = (Set)broker.narrow(result__, class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
			}
			return ((java.util.Set)result);

		} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
			// The declared checked exceptions pass through unchanged; they must come before
			// catch(Exception), which would otherwise swallow them.
			throw e;
		} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// A RuntimeException is rethrown as it is. Any other exception is wrapped under code
			// p4_0011: for example, a ClassNotFoundException from readObject, or an IOException
			// that is not a RemoteException.
			if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// p4_done runs even when call is null; the input stream is released only when a call
			// was created.
			p4_done(call);
			if(call != null)
				call.releaseInputStream();
		}
	}

	/**
	 * Applies the node-to-visibility Map to the given model, either through the local delegate or
	 * through a remote call numbered 17; nothing is returned.
	 */
	public void setModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, com.brabelia.metadata.runtime.api.VirtualDatabaseID modelID, java.util.Map nodesToVisibilities) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException {
		if(isLocal) {
			if(p4remote == null)
				throw new NoSuchObjectException("");
			Remote obj = p4remote.delegate();
			try {
				RuntimeMetadataAdminAPIInterface object = (RuntimeMetadataAdminAPIInterface)obj;
				ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput(); 
				ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
				// All three arguments go through one shared stream pair in parameter order, and
				// each is narrowed to its declared type: session ID, VirtualDatabaseID, then Map.
				object.setModelVisibilityLevels((com.brabelia.platform.security.api.BrabeLiaSessionID)broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (com.brabelia.metadata.runtime.api.VirtualDatabaseID)broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, modelID), class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID")) : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID), (java.util.Map)broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, nodesToVisibilities), class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
				return;
			}
			catch(java.lang.ClassCastException ccException) {
				ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput(); 
				ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
				// Unlike getAllDataNodeNames, every argument and every parameter type here is
				// replicated.
				Object params[] = { p4_replicateWithStreams(replicateInputStream, replicateOutputStream, sessionID), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, modelID), p4_replicateWithStreams(replicateInputStream, replicateOutputStream, nodesToVisibilities) };
				Class paramTypes[] = { (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$com$brabelia$metadata$runtime$api$VirtualDatabaseID == null ? (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID")) : class$com$brabelia$metadata$runtime$api$VirtualDatabaseID), (Class)p4_replicateWithStreams(replicateInputStream, replicateOutputStream, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map) };
				try {
					// The reflective call's return value is ignored because the method is void.
					p4_invokeReflect(obj, "setModelVisibilityLevels", params, paramTypes);
					return;
				}
				catch(java.lang.NoSuchMethodException noSuchMethod) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
				}
				catch(java.lang.IllegalAccessException illegalAccess) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
				}
				catch(java.lang.reflect.InvocationTargetException invTarget) {
					// The first match wins, in the throws-clause order of InvalidSession,
					// Authorization, VirtualDatabase, Component and Remote exceptions; anything
					// unmatched is wrapped under code p4_0026.
					Throwable t = (Throwable)p4_replicate(invTarget.getTargetException());
					if(t instanceof com.brabelia.api.exception.security.InvalidSessionException)
						throw (com.brabelia.api.exception.security.InvalidSessionException)t;
					if(t instanceof com.brabelia.api.exception.security.AuthorizationException)
						throw (com.brabelia.api.exception.security.AuthorizationException)t;
					if(t instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException)
						throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)t;
					if(t instanceof com.brabelia.api.exception.BrabeLiaComponentException)
						throw (com.brabelia.api.exception.BrabeLiaComponentException)t;
					if(t instanceof java.rmi.RemoteException)
						throw (java.rmi.RemoteException)t;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			catch(java.lang.RuntimeException rE) {
				// As in getAllDataNodeNames, only exceptions from the direct call reach these
				// handlers.
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(rE, P4ObjectBroker.debug);
				throw rE;
			}
			catch(com.brabelia.api.exception.security.InvalidSessionException tE) {
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(tE);
			}
			catch(com.brabelia.api.exception.security.AuthorizationException tE) {
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.AuthorizationException)p4_replicate(tE);
			}
			catch(com.brabelia.metadata.runtime.exception.VirtualDatabaseException tE) {
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4_replicate(tE);
			}
			catch(com.brabelia.api.exception.BrabeLiaComponentException tE) {
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(tE);
			}
			catch(java.rmi.RemoteException tE) {
				broker.log("P4 Call exception: Exception in execute <setModelVisibilityLevels>", P4ObjectBroker.debug);
				broker.log(tE, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException)p4_replicate(tE);
			}
		}
		Call call = null;
		try {
			// The remote path mirrors getAllDataNodeNames but uses call number 17.
			call = p4_newCall((short)17);
			ObjectOutput oOutput = call.getOutputStream();
			oOutput.writeObject(sessionID);

			// modelID and the Map are written after the session ID, so the stream order matches
			// the parameter order.
			oOutput.writeObject((com.brabelia.metadata.runtime.api.VirtualDatabaseID)modelID);

			oOutput.writeObject((java.util.Map)nodesToVisibilities);

			p4_invoke(call);
			// The result stream is obtained but nothing is read from it, since the method returns
			// void.
			call.getResultStream();

		} catch (com.brabelia.api.exception.security.InvalidSessionException e) {
			// Each declared checked type is rethrown unchanged, in the same order as the throws
			// clause.
			throw e;
		} catch (com.brabelia.api.exception.security.AuthorizationException e) {
			throw e;
		} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e) {
			throw e;
		} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// As in getAllDataNodeNames, a RuntimeException passes through and any other exception
			// is wrapped under code p4_0011.
			if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
				throw (RuntimeException)e;
			throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// Cleanup matches getAllDataNodeNames: p4_done always runs, and the input stream is
			// released only when a call exists.
			p4_done(call);
			if(call != null)
				call.releaseInputStream();
		}
	}
}
