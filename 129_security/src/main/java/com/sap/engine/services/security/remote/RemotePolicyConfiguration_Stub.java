/*
 * Client-side proxy for RemotePolicyConfiguration over the P4 layer: each of the three methods
 * either calls the target object directly when the stub is local, or sends a numbered call and
 * reads back its result. On the local path it takes the delegate from p4remote and checks
 * permission with the operation's signature string. It passes arguments and results through
 * replicate before narrowing them, and falls back to reflective invocation when the delegate
 * cannot be cast to the interface. On the remote path it opens a call with the operation's index
 * in operations, invokes it, then casts or narrows what it reads back. Class objects used for
 * narrowing are loaded lazily into static fields.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class RemotePolicyConfiguration_Stub extends StubBase implements RemotePolicyConfiguration {

	/**
	 * Order matters: each signature's index is the operation number the matching method passes to
	 * newCall (0, 1, 2), and the local path passes the same string to checkPermission.
	 */
	private static final Operation[] operations = {
		new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
		new Operation("getAuthentication()"),
		new Operation("getAuthorization()")
	};

	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * This method declares no checked exceptions, so a missing target and other failures are
	 * thrown as P4RuntimeExceptions obtained from the broker rather than as RemoteExceptions.
	 */
	public void registerManagementListener(ManagementListener listener) {
		Remote $delegate = null;
		// Local path: the target is in this process, so it is called directly instead of through a
		// serialised call.
		if (this.isLocal) {
			// A null p4remote means no target is bound to this stub.
			if (this.p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)this.broker.getException(1, "p4_0020", null);
			}
			try {
				$delegate = this.p4remote.delegate();
				// Permission is checked against the same signature string listed in operations
				// before any call reaches the delegate.
				this.p4remote.checkPermission("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
			} catch (NoSuchObjectException $ex) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)this.broker.getException(1, "p4_0020", $ex);
			}
			try {
				// The listener goes through replicateWithStreams on a paired output and input
				// stream and is then narrowed to ManagementListener, so the delegate receives a
				// value of the declared type.
				ReplicateOutputStream out1 = this.getReplicateOutput();
				ReplicateInputStream inn1 = this.getReplicateInput(out1);
				((ManagementInterface)(RemotePolicyConfiguration)$delegate).registerManagementListener((ManagementListener)this.broker.narrow(this.replicateWithStreams(inn1, out1, listener), managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass));
				return;
			} catch (ClassCastException $ex2) {
				// reflective invocation
				ReplicateOutputStream outt = this.getReplicateOutput();
				ReplicateInputStream inn = this.getReplicateInput(outt);
				Object $reflect[] = {replicateWithStreams(inn, outt, listener)};
				Class c[] = {(Class)this.replicateWithStreams(inn, outt, managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass)};
				try {
					this.invokeReflect($delegate, "registerManagementListener", $reflect, c);
					return;
				} catch (NoSuchMethodException $ex3) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", $ex3);
				} catch (IllegalAccessException $ex4) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", $ex4);
				} catch (InvocationTargetException $ex5) {
					// The target's own exception is replicated and handed to the broker, which
					// builds the thrown P4RuntimeException.
					Throwable $ex6 = (Throwable)this.replicate($ex5.getTargetException());
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", $ex6);
				}
			} catch (RuntimeException $ex7) {
				// This clause only sees runtime failures from the direct call other than
				// ClassCastException; exceptions thrown inside the reflective handler above belong
				// to that handler and skip this logging.
				this.broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				this.broker.log($ex7, P4ObjectBroker.debug);
				throw $ex7;
			}
		}
		// $call stays null until newCall succeeds, which is why the finally block tests it before
		// releasing the input stream.
		Call $call = null;
		try {
			$call = this.newCall(0);
			// The single argument is written with writeObject before invoke sends the call.
			P4ObjectOutput $output = $call.getOutputStream();
			((ObjectOutput)$output).writeObject(listener);
			this.invoke($call);
			// The method returns void, so the result stream is requested but nothing is read from
			// it.
			$call.getResultStream();
		} catch(Exception $ex8) {
			// Runtime exceptions pass through as they are; any other exception is wrapped in a
			// P4RuntimeException.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom($ex8.getClass()))
				throw (RuntimeException)$ex8;
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", $ex8);
		} finally {
			// done runs even when newCall failed, and then receives null.
			this.done($call);
			if ($call != null)
				$call.releaseInputStream();
		}
	}

	/**
	 * Unlike registerManagementListener, this method declares RemoteException, so a missing target
	 * becomes a NoSuchObjectException and RemoteExceptions keep their type.
	 */
	public RemoteAuthentication getAuthentication() throws RemoteException {
		Remote $delegate = null;
		if (this.isLocal) {
			if (this.p4remote == null)
				throw new NoSuchObjectException("");
			// These two calls sit outside the inner try, so their exceptions propagate without the
			// debug logging below.
			$delegate = this.p4remote.delegate();
			this.p4remote.checkPermission("getAuthentication()");
			try {
				// The delegate's result is replicated and then narrowed to RemoteAuthentication,
				// with that Class loaded only on first use.
				return (RemoteAuthentication)this.broker.narrow(this.replicate(((RemotePolicyConfiguration)$delegate).getAuthentication()), remoteAuthenticationClass == null ? (remoteAuthenticationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthentication")) : remoteAuthenticationClass);
			} catch (ClassCastException $ex) {
				// reflective invocation
				Object $reflect[] = {};
				// Empty arrays make the reflective lookup target the no-argument
				// getAuthentication.
				Class c[] = {};
				try {
					return (RemoteAuthentication)this.broker.narrow(this.replicate(this.invokeReflect($delegate, "getAuthentication", $reflect, c)), remoteAuthenticationClass == null ? (remoteAuthenticationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthentication")) : remoteAuthenticationClass);
				} catch (NoSuchMethodException $ex2) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", $ex2);
				} catch (IllegalAccessException $ex3) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", $ex3);
				} catch (InvocationTargetException $ex4) {
					// A RemoteException from the target is rethrown in replicated form; any other
					// target exception is wrapped in a P4RuntimeException.
					Throwable $ex5 = (Throwable)this.replicate($ex4.getTargetException());
					if ($ex5 instanceof RemoteException)
						throw (RemoteException)$ex5;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", $ex5);
				}
			} catch (RuntimeException $ex6) {
				this.broker.log("P4 Call exception: Exception in execute <getAuthentication>", P4ObjectBroker.debug);
				this.broker.log($ex6, P4ObjectBroker.debug);
				throw $ex6;
			} catch (RemoteException $ex7) {
				// A RemoteException from the direct call is logged, then replicated before it is
				// rethrown.
				this.broker.log("P4 Call exception: Exception in execute <getAuthentication>", P4ObjectBroker.debug);
				this.broker.log($ex7, P4ObjectBroker.debug);
				throw (RemoteException)this.replicate($ex7);
			}
		}
		Call $call = null;
		try {
			// Operation number 1 matches getAuthentication in operations; the output stream is
			// fetched even though no arguments are written.
			$call = this.newCall(1);
			$call.getOutputStream();
			this.invoke($call);
			P4ObjectInput $input = $call.getResultStream();
			Object $result = ((ObjectInput)$input).readObject();
			RemoteAuthentication result;
			// A plain cast is tried first, and only when the deserialised object is not a
			// RemoteAuthentication does the broker narrow it.
			try {
				result = (RemoteAuthentication)$result;
			} catch(ClassCastException $ex7) {
				result = (RemoteAuthentication)this.broker.narrow($result, remoteAuthenticationClass == null ? (remoteAuthenticationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthentication")) : remoteAuthenticationClass);
			}
			return (RemoteAuthentication)result;
		} catch (RemoteException $ex) {
			// RemoteException is caught before the generic clause so it is rethrown as itself
			// instead of being wrapped.
			throw $ex;
		} catch(Exception $ex8) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom($ex8.getClass()))
				throw (RuntimeException)$ex8;
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", $ex8);
		} finally {
			this.done($call);
			if ($call != null)
				$call.releaseInputStream();
		}
	}

	/**
	 * Follows the same local and remote paths as getAuthentication, with operation number 2 and
	 * RemoteAuthorization as the result type.
	 */
	public RemoteAuthorization getAuthorization() throws RemoteException {
		Remote $delegate = null;
		if (this.isLocal) {
			if (this.p4remote == null)
				throw new NoSuchObjectException("");
			$delegate = this.p4remote.delegate();
			this.p4remote.checkPermission("getAuthorization()");
			try {
				return (RemoteAuthorization)this.broker.narrow(this.replicate(((RemotePolicyConfiguration)$delegate).getAuthorization()), remoteAuthorizationClass == null ? (remoteAuthorizationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthorization")) : remoteAuthorizationClass);
			} catch (ClassCastException $ex) {
				// reflective invocation
				Object $reflect[] = {};
				Class c[] = {};
				try {
					return (RemoteAuthorization)this.broker.narrow(this.replicate(this.invokeReflect($delegate, "getAuthorization", $reflect, c)), remoteAuthorizationClass == null ? (remoteAuthorizationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthorization")) : remoteAuthorizationClass);
				} catch (NoSuchMethodException $ex2) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", $ex2);
				} catch (IllegalAccessException $ex3) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", $ex3);
				} catch (InvocationTargetException $ex4) {
					Throwable $ex5 = (Throwable)this.replicate($ex4.getTargetException());
					if ($ex5 instanceof RemoteException)
						throw (RemoteException)$ex5;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", $ex5);
				}
			} catch (RuntimeException $ex6) {
				this.broker.log("P4 Call exception: Exception in execute <getAuthorization>", P4ObjectBroker.debug);
				this.broker.log($ex6, P4ObjectBroker.debug);
				throw $ex6;
			} catch (RemoteException $ex7) {
				this.broker.log("P4 Call exception: Exception in execute <getAuthorization>", P4ObjectBroker.debug);
				this.broker.log($ex7, P4ObjectBroker.debug);
				throw (RemoteException)this.replicate($ex7);
			}
		}
		Call $call = null;
		try {
			$call = this.newCall(2);
			$call.getOutputStream();
			this.invoke($call);
			P4ObjectInput $input = $call.getResultStream();
			Object $result = ((ObjectInput)$input).readObject();
			RemoteAuthorization result;
			try {
				// As above, narrowing is only used when the plain cast to RemoteAuthorization
				// fails.
				result = (RemoteAuthorization)$result;
			} catch(ClassCastException $ex7) {
				result = (RemoteAuthorization)this.broker.narrow($result, remoteAuthorizationClass == null ? (remoteAuthorizationClass = classForName("com.sap.engine.services.security.remote.RemoteAuthorization")) : remoteAuthorizationClass);
			}
			return (RemoteAuthorization)result;
		} catch (RemoteException $ex) {
			throw $ex;
		} catch(Exception $ex8) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom($ex8.getClass()))
				throw (RuntimeException)$ex8;
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", $ex8);
		} finally {
			this.done($call);
			if ($call != null)
				$call.releaseInputStream();
		}
	}

	/**
	 * These static fields cache Class objects and are filled by the ternaries above on first use.
	 */
	static Class runtimeExceptionClass;
	static Class managementListenerClass;
	static Class remoteAuthorizationClass;
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lookup can sit
	 * inside the ternary expressions used as method arguments.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException $ex) {
			throw new NoClassDefFoundError($ex.getMessage());
		}
	}
	static Class remoteAuthenticationClass;
}
