/*
 * Implements every DeployRuntimeControlInterface method in one fixed shape: a
 * NoSuchObjectException check for a local stub with no p4remote, a direct typed call on the
 * delegate, a reflective fallback when the cast fails, then a remote path that writes the
 * arguments into a P4 Call, invokes it and reads back any result. The static Class fields are
 * caches shared by all five methods. Failures reach the caller in one of three forms: a
 * RemoteException, an unchanged RuntimeException, or a P4RuntimeException built by
 * P4ObjectBroker.init().getException.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/*
 * P4 remote stub for DeployRuntimeControlInterface. Local calls go straight to the
 * delegate (or through reflection when the delegate is of another class loader);
 * remote calls are sent as numbered P4 calls.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {
	/**
	 * Class objects for the types these methods name. Each is looked up through class$ on first
	 * use and kept for later calls, so a null field only means the lookup has not happened yet.
	 */
	static Class class$java$lang$String;
	/**
	 * Holds the String[] class, looked up by its binary name. It is used both to narrow String[]
	 * results and as a reflective parameter type for serverNames.
	 */
	static Class array$Ljava$lang$String;
	/**
	 * Used in each remote path's catch-all to tell unchecked exceptions, which are rethrown as
	 * they are, from checked ones, which are wrapped.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$com$sap$engine$services$deploy$DeployCallback;
	static Class class$com$sap$engine$services$deploy$container$AdditionalAppInfo;

	/**
	 * Returns the String[] produced by the delegate when local, or the single object read from the
	 * call's result stream when remote.
	 */
	public String[] getServerReferences(String name) throws RemoteException {
		if (isLocal) {
      // A local stub with no p4remote has nothing to delegate to, so it fails before doing any
      // work.
      if (p4remote == null) throw new NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				// The cast succeeds only when the delegate implements this interface as seen here.
				// The String[] it returns is handed back without replication or narrowing.
				DeployRuntimeControlInterface remoteInterface = (DeployRuntimeControlInterface) remote;
				return remoteInterface.getServerReferences(name);
			} catch (ClassCastException cce) {
				Object[] params = {name};
				// The parameter type list must match the delegate's declared signature exactly,
				// here a single String, or the reflective lookup fails with NoSuchMethodException.
				Class[] paramTypes = { (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
				try {
					// The reflective result comes back as Object, so it goes through p4_replicate
					// and is then narrowed to String[].
					return (String[]) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getServerReferences", params, paramTypes)), (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
				} catch (NoSuchMethodException nsme) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); }
				  catch (IllegalAccessException iae) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); }
				  catch (InvocationTargetException ite) {
					// The delegate's own exception is unwrapped and replicated. A RemoteException
					// is rethrown as itself, and anything else is wrapped in a P4RuntimeException.
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rex) {
				// These handlers belong to the outer try, so they see only exceptions from the
				// direct call. Anything the reflective branch throws is thrown from inside a catch
				// block and leaves the method without this logging.
				broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// A local RemoteException is logged, then passed through p4_replicate before being
				// rethrown.
				throw (RemoteException) p4_replicate(ex);
			}
		}
		// Declared outside the try so the finally can see it. If p4_newCall throws, call stays
		// null, p4_done still receives it, and releaseInputStream is skipped.
		Call call = null;
		try {
			// Each remote method passes its own number here: 29 for this one, then 30 through 33
			// for the other methods in the order they are declared.
			call = p4_newCall(29);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj;
			// Exactly one object is read as the result.
			obj = in.readObject();
			String[] result;
			try {
				// A plain cast is tried first, and broker.narrow is asked to convert the object to
				// String[] only if that cast fails.
				result = (String[])obj;
			} catch (ClassCastException cce) {
				result = (String[]) broker.narrow(obj, (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
			}
			return (result);
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			// Unchecked exceptions pass through as they are. A checked exception that is not a
			// RemoteException, for example a plain IOException, ends up wrapped in a
			// P4RuntimeException.
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			// Runs on every exit, including a failure before the call exists, so p4_done always
			// runs and the input stream is released whenever a call was created.
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}

	/**
	 * Unlike the getters, the local path passes the callback through replication before handing it
	 * to the delegate. serverNames goes across untouched in both the direct and the reflective
	 * forms.
	 */
	public void registerDeployCallback(DeployCallback callback, String[] serverNames) throws RemoteException {
		if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				DeployRuntimeControlInterface remoteInterface = (DeployRuntimeControlInterface) remote;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				// The input stream is built from the output stream, giving one stream pair that
				// carries the argument across.
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				// The replicated callback is narrowed back to DeployCallback before the direct
				// call.
				remoteInterface.registerDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null) ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), serverNames);
				return;
			} catch (ClassCastException cce) {
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				// A fresh stream pair is made for the fallback because the pair from the try block
				// is out of scope here.
				Object[] params = { p4_replicateWithStreams(replicateIn, replicateOut, callback), serverNames};
				// The DeployCallback Class object goes through the same stream pair as the
				// callback itself, so the parameter type used for lookup comes from that
				// replication rather than straight from this stub's cache.
				Class[] paramTypes = { (Class) p4_replicateWithStreams(replicateIn, replicateOut, (class$com$sap$engine$services$deploy$DeployCallback == null) ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String };
				try {
					// The return value is ignored since the method is void; only the exceptions it
					// raises matter.
					p4_invokeReflect(remote, "registerDeployCallback", params, paramTypes);
					return;
				} catch (NoSuchMethodException nsme) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); }
				  catch (IllegalAccessException iae) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); }
				  catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <registerDeployCallback>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			call = p4_newCall(30);
			P4ObjectOutput out = call.getOutputStream();
			// Arguments are written in parameter order, callback first and then serverNames.
			out.writeObject(callback);
			out.writeObject(serverNames);
			p4_invoke(call);
			// The result stream is requested even though nothing is read from it. An exception
			// raised here goes through the same handlers as one raised by the invoke.
			call.getResultStream();
			return;
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}

	/**
	 * Mirrors registerDeployCallback step for step. It differs only in the delegate method it
	 * calls, the name used for the reflective lookup, and the remote call number.
	 */
	public void unregisterDeployCallback(DeployCallback callback, String[] serverNames) throws RemoteException {
		if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				DeployRuntimeControlInterface remoteInterface = (DeployRuntimeControlInterface) remote;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				remoteInterface.unregisterDeployCallback((DeployCallback) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, callback), (class$com$sap$engine$services$deploy$DeployCallback == null) ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), serverNames);
				return;
			} catch (ClassCastException cce) {
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				Object[] params = { p4_replicateWithStreams(replicateIn, replicateOut, callback), serverNames};
				Class[] paramTypes = { (Class) p4_replicateWithStreams(replicateIn, replicateOut, (class$com$sap$engine$services$deploy$DeployCallback == null) ? (class$com$sap$engine$services$deploy$DeployCallback = class$("com.sap.engine.services.deploy.DeployCallback")) : class$com$sap$engine$services$deploy$DeployCallback), (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String };
				try {
					p4_invokeReflect(remote, "unregisterDeployCallback", params, paramTypes);
					return;
				} catch (NoSuchMethodException nsme) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); }
				  catch (IllegalAccessException iae) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); }
				  catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <unregisterDeployCallback>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			// The two arguments that follow are written in the same order as for registration.
			call = p4_newCall(31);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(callback);
			out.writeObject(serverNames);
			p4_invoke(call);
			call.getResultStream();
			return;
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}

	/**
	 * Unlike getServerReferences, the direct local result is not returned as the delegate gave it.
	 * It is first passed through p4_replicate and narrowed to AdditionalAppInfo, and the
	 * reflective branch does the same.
	 */
	public AdditionalAppInfo getAdditionalAppInfo(String appName) throws RemoteException {
		if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				DeployRuntimeControlInterface remoteInterface = (DeployRuntimeControlInterface) remote;
				return (AdditionalAppInfo) broker.narrow(p4_replicate(remoteInterface.getAdditionalAppInfo(appName)), (class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null) ? (class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo")) : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
			} catch (ClassCastException cce) {
				Object[] params = {appName};
				Class[] paramTypes = { (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
				try {
					return (AdditionalAppInfo) broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAdditionalAppInfo", params, paramTypes)), (class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null) ? (class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo")) : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
				} catch (NoSuchMethodException nsme) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); }
				  catch (IllegalAccessException iae) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); }
				  catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			call = p4_newCall(32);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(appName);
			p4_invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj;
			obj = in.readObject();
			AdditionalAppInfo result;
			try {
				// Same cast-then-narrow step as for String[], here using the cached
				// AdditionalAppInfo class.
				result = (AdditionalAppInfo)obj;
			} catch (ClassCastException cce) {
				result = (AdditionalAppInfo) broker.narrow(obj, (class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null) ? (class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo")) : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
			}
			return (result);
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}

	/**
	 * Here the String appName is passed as it is and the AdditionalAppInfo argument is the one
	 * replicated, the reverse position from the callback methods.
	 */
	public void setAdditionalAppInfo(String appName, AdditionalAppInfo info) throws RemoteException {
		if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
			Remote remote = p4remote.delegate();
			try {
				DeployRuntimeControlInterface remoteInterface = (DeployRuntimeControlInterface) remote;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				remoteInterface.setAdditionalAppInfo(appName, (AdditionalAppInfo) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, info), (class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null) ? (class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo")) : class$com$sap$engine$services$deploy$container$AdditionalAppInfo));
				return;
			} catch (ClassCastException cce) {
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream  replicateIn = p4_getReplicateInput(replicateOut);
				Object[] params = {appName, p4_replicateWithStreams(replicateIn, replicateOut, info)};
				// Parameter types in declaration order: String taken straight from the cache, and
				// AdditionalAppInfo passed through the same stream pair as info.
				Class[] paramTypes = { (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class) p4_replicateWithStreams(replicateIn, replicateOut, (class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null) ? (class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo")) : class$com$sap$engine$services$deploy$container$AdditionalAppInfo) };
				try {
					p4_invokeReflect(remote, "setAdditionalAppInfo", params, paramTypes);
					return;
				} catch (NoSuchMethodException nsme) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); }
				  catch (IllegalAccessException iae) { throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); }
				  catch (InvocationTargetException ite) {
					Throwable target = (Throwable) p4_replicate(ite.getTargetException());
					if (target instanceof RemoteException) throw (RemoteException) target;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// As in the other methods, the local RemoteException is replicated before it
				// reaches the caller.
				throw (RemoteException) p4_replicate(ex);
			}
		}
		Call call = null;
		try {
			call = p4_newCall(33);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(appName);
			// appName is written first, then info, in parameter order.
			out.writeObject(info);
			p4_invoke(call);
			call.getResultStream();
			return;
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr) {
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			// As in the other methods, p4_done runs even when call is null.
			p4_done(call);
			if (call != null) call.releaseInputStream();
		}
	}
}
