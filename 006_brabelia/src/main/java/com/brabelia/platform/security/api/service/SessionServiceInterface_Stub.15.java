package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * P4 client stub for {@link SessionServiceInterface}: calls go straight to the
 * delegate when the remote object is local, otherwise through a P4 call.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {

	/**
	 * Each Class is looked up by class$ on first use and cached here.
	 */
	static Class class$java$util$Properties;
	static Class class$java$lang$RuntimeException;

	public void reinitializeSessionCleanup(java.util.Properties p0) throws SessionServiceException, ServiceStateException, RemoteException {
		if(this.isLocal) {

			// A local stub with no bound object reports this as a RemoteException subtype, not a
			// NullPointerException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}

			Remote remote = p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface p4_remote = (com.brabelia.platform.security.api.service.SessionServiceInterface)remote;
				ReplicateOutputStream pout = p4_getReplicateOutput();
				ReplicateInputStream pin = p4_getReplicateInput(pout);
				// The argument is passed through the replicate streams and narrowed back to
				// Properties before the delegate is called directly.
				p4_remote.reinitializeSessionCleanup((java.util.Properties)broker.narrow(p4_replicateWithStreams(pin, pout, p0), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
			} catch(ClassCastException p4_exception) {
				// The delegate was loaded by another class loader: invoke it by reflection instead
				ReplicateOutputStream pout = p4_getReplicateOutput();
				ReplicateInputStream pin = p4_getReplicateInput(pout);
				Object[] params = { p4_replicateWithStreams(pin, pout, p0) };
				// The parameter type goes through the same streams as the argument, so the lookup
				// uses the Properties class as seen on the delegate's class loader.
				Class[] types = { (Class)p4_replicateWithStreams(pin, pout, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties) };
				try {
					p4_invokeReflect(remote, "reinitializeSessionCleanup", params, types);
				} catch(NoSuchMethodException p4_ex) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0022", p4_ex);
				} catch(IllegalAccessException p4_ex) {
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0024", p4_ex);
				} catch(InvocationTargetException p4_ex) {
					// Only the checked exceptions the interface declares, and RemoteException, are
					// rethrown as themselves. Any other cause is wrapped as P4RuntimeException
					// p4_0026.
					Throwable p4_cause = (Throwable)p4_replicate(p4_ex.getTargetException());
					if (p4_cause instanceof com.brabelia.api.exception.security.SessionServiceException)
						throw (com.brabelia.api.exception.security.SessionServiceException)p4_cause;
					if (p4_cause instanceof com.brabelia.platform.service.api.exception.ServiceStateException)
						throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_cause;
					if (p4_cause instanceof RemoteException)
						throw (RemoteException)p4_cause;
					throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
				}
			} catch(RuntimeException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw p4_exception;
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				broker.log("P4 Call exception: Exception in execute <reinitializeSessionCleanup>", P4ObjectBroker.debug);
				broker.log(p4_exception, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(p4_exception);
			}
			return;
		}

		Call p4_call = null;

		try {
			p4_call = this.p4_newCall(44);
			((java.io.ObjectOutput)p4_call.getOutputStream()).writeObject(p0);
			p4_invoke(p4_call);
			// The method is void, so the result stream is fetched but nothing is read from it.
			p4_call.getResultStream();
		} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
			throw p4_exception;
		} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
			throw p4_exception;
		} catch(RemoteException p4_exception) {
			throw p4_exception;
		} catch(Exception p4_exception){
			// Unchecked exceptions pass through as they are. Any other checked failure, such as an
			// I/O error while writing the argument, becomes P4RuntimeException p4_0011.
			if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) {
				throw (RuntimeException)p4_exception;
			}
			throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
		} finally {
			// Runs on every exit path, so the call is finished even when the invocation throws.
			this.p4_done(p4_call);
			p4_call.releaseInputStream();
		}
	}

	/**
	 * A missing class surfaces as NoClassDefFoundError, so callers need no checked handling.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T { throw (T)cause; }

}
