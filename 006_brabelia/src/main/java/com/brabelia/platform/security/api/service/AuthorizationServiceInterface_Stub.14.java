package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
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
import java.util.Collection;
import java.util.Map;

/**
 * P4 stub for AuthorizationServiceInterface. A call goes straight to the target object when it
 * lives in this VM (with replicated arguments and result), otherwise it is sent as a P4 call.
 */
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {
	/**
	 * Calls getRoleDescriptions on the target. If the target is in this VM, it is called directly
	 * and the token and result go through replication. Otherwise the token is sent as a P4 call
	 * and the map is read back.
	 */
	public Map getRoleDescriptions(SessionToken token) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, java.rmi.RemoteException {
		try{
		if(this.isLocal){
			// A local stub with no target left cannot fall back to a remote call, so it fails with
			// NoSuchObjectException.
			if(this.p4remote == null) throw new NoSuchObjectException("");
			Remote remote = this.p4remote.delegate();
			try{
				AuthorizationServiceInterface authorizationserviceinterface;
				// This cast comes before any stream is opened. If it throws ClassCastException,
				// nothing has been replicated yet, and the reflective branch starts from scratch.
				authorizationserviceinterface = (AuthorizationServiceInterface)remote;
				ReplicateOutputStream replicateoutputstream = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream = this.p4_getReplicateInput(replicateoutputstream);
				// The method receives the replicated token, narrowed to SessionToken, not the
				// caller's object.
				SessionToken sessiontoken = (SessionToken)this.broker.narrow(this.p4_replicateWithStreams(replicateinputstream, replicateoutputstream, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
				Map map = authorizationserviceinterface.getRoleDescriptions(sessiontoken);
				// The result is also replicated and narrowed before it is returned, as on the
				// reflective path.
				Object replicated = this.p4_replicate(map);
				Map narrowed = (Map)this.broker.narrow(replicated, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
				return narrowed;
			}catch(ClassCastException classcastexception){
				// the target does not implement the interface here: call it through reflection
				ReplicateOutputStream replicateoutputstream1 = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream1 = this.p4_getReplicateInput(replicateoutputstream1);
				// The argument and its parameter type use the same stream pair, one pair per call.
				Object args[] = {this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, token)};
				Class parameterTypes[] = {(Class)this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)};
				try{
					Object result = this.p4_invokeReflect(remote, "getRoleDescriptions", args, parameterTypes);
					Object replicatedResult = this.p4_replicate(result);
					Map narrowedResult = (Map)this.broker.narrow(replicatedResult, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
					return narrowedResult;
				}catch(NoSuchMethodException nosuchmethodexception){
					// A missing method and an inaccessible method each become an unchecked
					// P4RuntimeException. The cause is kept.
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
				}catch(IllegalAccessException illegalaccessexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
				}catch(InvocationTargetException invocationtargetexception){
					// The target's exception is replicated before the type checks. The checks run
					// in declaration order, and the first match is rethrown unchanged. Any
					// undeclared type is wrapped as a P4RuntimeException.
					Throwable throwable = (Throwable)this.p4_replicate(invocationtargetexception.getTargetException());
					if(throwable instanceof InvalidSessionException)
						throw (InvalidSessionException)throwable;
					if(throwable instanceof AuthorizationMgmtException)
						throw (AuthorizationMgmtException)throwable;
					if(throwable instanceof AuthorizationException)
						throw (AuthorizationException)throwable;
					if(throwable instanceof ServiceException)
						throw (ServiceException)throwable;
					if(throwable instanceof RemoteException)
						throw (RemoteException)throwable;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
				}
			}catch(RuntimeException runtimeexception){
				// These handlers cover only the direct call above, not the reflective branch.
				// Runtime exceptions are logged and rethrown without replication, while each
				// declared checked exception is replicated first.
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(runtimeexception, P4ObjectBroker.debug);
				throw runtimeexception;
			}catch(InvalidSessionException invalidsessionexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(invalidsessionexception, P4ObjectBroker.debug);
				throw (InvalidSessionException)this.p4_replicate(invalidsessionexception);
			}catch(AuthorizationMgmtException authorizationmgmtexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
				throw (AuthorizationMgmtException)this.p4_replicate(authorizationmgmtexception);
			}catch(AuthorizationException authorizationexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(authorizationexception, P4ObjectBroker.debug);
				throw (AuthorizationException)this.p4_replicate(authorizationexception);
			}catch(ServiceException serviceexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(serviceexception, P4ObjectBroker.debug);
				throw (ServiceException)this.p4_replicate(serviceexception);
			}catch(RemoteException remoteexception){
				this.broker.log("P4 Call exception: Exception in execute <getRoleDescriptions>", P4ObjectBroker.debug);
				this.broker.log(remoteexception, P4ObjectBroker.debug);
				throw (RemoteException)this.p4_replicate(remoteexception);
			}
		}
		// Remote path. Each outcome is collected in "thrown" so the call is closed before anything
		// leaves the method.
		Call call = null;
		Throwable thrown = null;
		Map map3 = null;
		try{
			call = this.p4_newCall(35);
			ObjectOutput objectoutput = (ObjectOutput)call.getOutputStream();
			objectoutput.writeObject(token);
			this.p4_invoke(call);
			// The result is read only after p4_invoke has returned.
			Object read = ((ObjectInput)call.getResultStream()).readObject();
			try{
				// A plain cast is tried first. narrow is used only when the received object is not
				// already a Map.
				map3 = (Map)read;
			}catch(ClassCastException classcastexception){
				map3 = (Map)this.broker.narrow(read, class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map);
			}
		}catch(InvalidSessionException invalidsessionexception){
			thrown = invalidsessionexception;
		}catch(AuthorizationMgmtException authorizationmgmtexception){
			thrown = authorizationmgmtexception;
		}catch(AuthorizationException authorizationexception){
			thrown = authorizationexception;
		}catch(ServiceException serviceexception){
			thrown = serviceexception;
		}catch(RemoteException remoteexception){
			thrown = remoteexception;
		}catch(Exception exception){
			// other checked exceptions are wrapped, runtime exceptions pass as they are
			try{
				// A RuntimeException is passed on unchanged. Any other checked exception is
				// wrapped as a P4RuntimeException. Both throws land in the inner catch and are
				// stored, not thrown here.
				if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
					throw (RuntimeException)exception;
				else
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
			}catch(Throwable throwable){
				thrown = throwable;
			}
		}catch(Throwable throwable){
			thrown = throwable;
		}
		// These two calls run on both success and failure, after the outcome is stored and before
		// it is rethrown.
		this.p4_done(call);
		call.releaseInputStream();
		if(thrown != null) throw thrown;
		return map3;
		}catch(Throwable undeclared){
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Same shape as getRoleDescriptions, with a second argument, roleName, and a Collection
	 * result.
	 */
	public Collection getPrincipalsForRole(SessionToken token, String roleName) throws InvalidSessionException, AuthorizationMgmtException, AuthorizationException, ServiceException, java.rmi.RemoteException {
		try{
		if(this.isLocal){
			if(this.p4remote == null) throw new NoSuchObjectException("");
			Remote remote = this.p4remote.delegate();
			try{
				AuthorizationServiceInterface authorizationserviceinterface;
				authorizationserviceinterface = (AuthorizationServiceInterface)remote;
				ReplicateOutputStream replicateoutputstream = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream = this.p4_getReplicateInput(replicateoutputstream);
				SessionToken sessiontoken = (SessionToken)this.broker.narrow(this.p4_replicateWithStreams(replicateinputstream, replicateoutputstream, token), class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken);
				// roleName is passed to the local target as it is. Only the token goes through the
				// replicate streams.
				Collection collection = authorizationserviceinterface.getPrincipalsForRole(sessiontoken, roleName);
				Object replicated = this.p4_replicate(collection);
				Collection narrowed = (Collection)this.broker.narrow(replicated, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
				return narrowed;
			}catch(ClassCastException classcastexception){
				// the target does not implement the interface here: call it through reflection
				ReplicateOutputStream replicateoutputstream1 = this.p4_getReplicateOutput();
				ReplicateInputStream replicateinputstream1 = this.p4_getReplicateInput(replicateoutputstream1);
				Object args[] = {this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, token), roleName};
				// Only the SessionToken class passes through the streams. The String class is used
				// directly.
				Class parameterTypes[] = {(Class)this.p4_replicateWithStreams(replicateinputstream1, replicateoutputstream1, class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken), class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
				try{
					Object result = this.p4_invokeReflect(remote, "getPrincipalsForRole", args, parameterTypes);
					Object replicatedResult = this.p4_replicate(result);
					Collection narrowedResult = (Collection)this.broker.narrow(replicatedResult, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
					return narrowedResult;
				}catch(NoSuchMethodException nosuchmethodexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", nosuchmethodexception);
				}catch(IllegalAccessException illegalaccessexception){
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", illegalaccessexception);
				}catch(InvocationTargetException invocationtargetexception){
					Throwable throwable = (Throwable)this.p4_replicate(invocationtargetexception.getTargetException());
					if(throwable instanceof InvalidSessionException)
						throw (InvalidSessionException)throwable;
					if(throwable instanceof AuthorizationMgmtException)
						throw (AuthorizationMgmtException)throwable;
					if(throwable instanceof AuthorizationException)
						throw (AuthorizationException)throwable;
					if(throwable instanceof ServiceException)
						throw (ServiceException)throwable;
					if(throwable instanceof RemoteException)
						throw (RemoteException)throwable;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", throwable);
				}
			}catch(RuntimeException runtimeexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(runtimeexception, P4ObjectBroker.debug);
				throw runtimeexception;
			}catch(InvalidSessionException invalidsessionexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(invalidsessionexception, P4ObjectBroker.debug);
				throw (InvalidSessionException)this.p4_replicate(invalidsessionexception);
			}catch(AuthorizationMgmtException authorizationmgmtexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(authorizationmgmtexception, P4ObjectBroker.debug);
				throw (AuthorizationMgmtException)this.p4_replicate(authorizationmgmtexception);
			}catch(AuthorizationException authorizationexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(authorizationexception, P4ObjectBroker.debug);
				throw (AuthorizationException)this.p4_replicate(authorizationexception);
			}catch(ServiceException serviceexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(serviceexception, P4ObjectBroker.debug);
				throw (ServiceException)this.p4_replicate(serviceexception);
			}catch(RemoteException remoteexception){
				this.broker.log("P4 Call exception: Exception in execute <getPrincipalsForRole>", P4ObjectBroker.debug);
				this.broker.log(remoteexception, P4ObjectBroker.debug);
				throw (RemoteException)this.p4_replicate(remoteexception);
			}
		}
		Call call = null;
		Throwable thrown = null;
		Collection collection3 = null;
		try{
			// The remote call uses its own number here, different from the one in
			// getRoleDescriptions.
			call = this.p4_newCall(36);
			ObjectOutput objectoutput = call.getOutputStream();
			// Arguments are written in parameter order, token then roleName. The receiving side
			// must read them in the same order.
			objectoutput.writeObject(token);
			objectoutput.writeObject(roleName);
			this.p4_invoke(call);
			Object read = ((ObjectInput)call.getResultStream()).readObject();
			try{
				collection3 = (Collection)read;
			}catch(ClassCastException classcastexception){
				collection3 = (Collection)this.broker.narrow(read, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
			}
		}catch(InvalidSessionException invalidsessionexception){
			thrown = invalidsessionexception;
		}catch(AuthorizationMgmtException authorizationmgmtexception){
			thrown = authorizationmgmtexception;
		}catch(AuthorizationException authorizationexception){
			thrown = authorizationexception;
		}catch(ServiceException serviceexception){
			thrown = serviceexception;
		}catch(RemoteException remoteexception){
			thrown = remoteexception;
		}catch(Exception exception){
			// other checked exceptions are wrapped, runtime exceptions pass as they are
			try{
				if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exception.getClass()))
					throw (RuntimeException)exception;
				else
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", exception);
			}catch(Throwable throwable){
				thrown = throwable;
			}
		}catch(Throwable throwable){
			thrown = throwable;
		}
		this.p4_done(call);
		call.releaseInputStream();
		if(thrown != null) throw thrown;
		return collection3;
		}catch(Throwable undeclared){
			throw rethrow$(undeclared);
		}
	}
	/**
	 * Class literals are cached and filled on first use by class$. A null value means the class
	 * has not been looked up yet.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$java$lang$String;
	static Class class$java$util$Collection;
	static Class class$com$brabelia$platform$security$api$SessionToken;
	static Class class$java$util$Map;
}
