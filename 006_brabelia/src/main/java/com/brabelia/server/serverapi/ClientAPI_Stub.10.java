package com.brabelia.server.serverapi;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * Client stub for ClientAPI over SAP P4. Each method has two paths: when isLocal, it calls the
 * in-process delegate; otherwise it serializes the arguments into a P4 Call and reads the reply.
 */
public class ClientAPI_Stub extends com.sap.engine.services.rmi_p4.StubImpl
implements ClientAPI {

	/**
	 * These Class fields start null and are filled by class$ on first use; each later use reads
	 * the cached value.
	 */
	static java.lang.Class class$java$lang$RuntimeException;

	static java.lang.Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

	static java.lang.Class class$java$lang$String;

	static java.lang.Class class$javax$transaction$xa$Xid;

	/**
	 * Rolls back the transaction for param1 within session param0. It returns nothing on either
	 * path; failures come back as the four declared checked exceptions or as runtime exceptions.
	 */
	public void rollbackTransaction(
			BrabeLiaSessionID param0, Xid param1, String param2)
			throws InvalidSessionException, BrabeLiaComponentException,
			RemoteException, XAException {

		// In-process path. Every argument of one call goes through the same out/in stream pair
		// taken from p4_getReplicateOutput.
		if (isLocal) {
			// With no delegate bound, the caller gets NoSuchObjectException, the same type it
			// would get for an unreachable remote object.
			if (p4remote == null)
				throw new NoSuchObjectException("");
			java.rmi.Remote rmi_object_impl = p4remote.delegate();
			try {
				ClientAPI castedDelegate = ((ClientAPI) rmi_object_impl);
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				castedDelegate
						.rollbackTransaction(
								(BrabeLiaSessionID) broker
										.narrow(
												p4_replicateWithStreams(in,
														out, param0),
												(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
														: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
								(Xid) broker.narrow(p4_replicateWithStreams(in,
										out, param1),
										(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))
												: class$javax$transaction$xa$Xid)), param2);
			} catch (java.lang.ClassCastException e) {
				// The delegate cannot be cast to ClientAPI: invoke it reflectively
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				java.lang.Object[] obj_params = {
						p4_replicateWithStreams(in, out, param0),
						p4_replicateWithStreams(in, out, param1),
						param2 };
				// These parameter types must match the delegate's declared signature exactly, or
				// p4_invokeReflect fails with NoSuchMethodException. String is a JDK class and is
				// not replicated.
				java.lang.Class[] classes = {
						(java.lang.Class) p4_replicateWithStreams(
								in,
								out,
								(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
										: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
						(java.lang.Class) p4_replicateWithStreams(in, out,
								(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")) : class$javax$transaction$xa$Xid)),
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
								: class$java$lang$String) };

				try {
					p4_invokeReflect(rmi_object_impl, "rollbackTransaction",
							obj_params, classes);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					// The delegate's own exception is unwrapped and replicated. Only the declared
					// checked types are rethrown as such. Anything else, including a
					// RuntimeException, is wrapped in a P4RuntimeException.
					java.lang.Throwable tmperr = ite.getTargetException();
					tmperr = (Throwable) p4_replicate(tmperr);
					if (tmperr instanceof InvalidSessionException)
						throw (InvalidSessionException) tmperr;
					if (tmperr instanceof BrabeLiaComponentException)
						throw (BrabeLiaComponentException) tmperr;
					if (tmperr instanceof RemoteException)
						throw (RemoteException) tmperr;
					if (tmperr instanceof XAException)
						throw (XAException) tmperr;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0026", tmperr);
				}
			} catch (RuntimeException e) {
				// These handlers cover only the direct call in the try block. A catch clause never
				// catches what a sibling clause throws, so exceptions from the reflective fallback
				// leave without this logging.
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Runtime exceptions are logged and rethrown as the same object, without
				// p4_replicate.
				throw e;
			} catch (InvalidSessionException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(e);
			} catch (BrabeLiaComponentException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(e);
			} catch (RemoteException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			} catch (XAException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <rollbackTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (XAException) p4_replicate(e);
			}
		} else {
			// Declared outside the try so the finally block can reach it.
			Call _p4call = null;
			try {
				try {
					_p4call = p4_newCall(21);
					java.io.ObjectOutput o = _p4call.getOutputStream();
					// The write order and the write methods must match the order and types the
					// receiving side reads.
					o.writeObject(param0);
					o.writeObject(param1);
					o.writeObject(param2);
					p4_invoke(_p4call);
					_p4call.getResultStream();
				} catch (InvalidSessionException e) {
					// Declared checked types are rethrown unchanged so the generic handler below
					// does not wrap them.
					throw (InvalidSessionException) e;
				} catch (BrabeLiaComponentException e) {
					throw (BrabeLiaComponentException) e;
				} catch (RemoteException e) {
					throw (RemoteException) e;
				} catch (XAException e) {
					throw (XAException) e;
				} catch (java.lang.Exception e) {
					// A RuntimeException passes through unchanged. Any other checked exception,
					// such as an I/O failure while writing arguments, becomes a
					// P4RuntimeException.
					if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException")
							: class$java$lang$RuntimeException).isAssignableFrom(e
							.getClass()))
						throw (RuntimeException) e;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0011", e);
				}
			} finally {
				// Runs on success and on every failure, so the call and its input stream are
				// always released.
				p4_done(_p4call);
				_p4call.releaseInputStream();
			}
		}
	}

	/**
	 * Starts a transaction for Xid param1 in session param0, with param2 as an int, and returns
	 * the String the delegate or the server produces.
	 */
	public java.lang.String startTransaction(
			com.brabelia.platform.security.api.BrabeLiaSessionID param0,
			javax.transaction.xa.Xid param1, int param2)
			throws com.brabelia.api.exception.security.InvalidSessionException,
			com.brabelia.api.exception.BrabeLiaComponentException,
			java.rmi.RemoteException,
			javax.transaction.xa.XAException {
		if (isLocal) {
			if (p4remote == null)
				throw new NoSuchObjectException("");
			java.rmi.Remote rmi_object_impl = p4remote.delegate();
			try {
				ClientAPI castedDelegate = ((ClientAPI) rmi_object_impl);
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				return castedDelegate
						.startTransaction(
								(BrabeLiaSessionID) broker
										.narrow(
												p4_replicateWithStreams(in,
														out, param0),
												(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
														: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
								(Xid) broker.narrow(p4_replicateWithStreams(in,
										out, param1),
										(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))
												: class$javax$transaction$xa$Xid)), param2);
			} catch (java.lang.ClassCastException e) {
				// The delegate cannot be cast to ClientAPI: invoke it reflectively
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				// The int is boxed because reflective invocation takes objects. Its class entry
				// stays int.class so the lookup finds the primitive-typed method.
				java.lang.Object[] obj_params = {
						p4_replicateWithStreams(in, out, param0),
						p4_replicateWithStreams(in, out, param1),
						new Integer(param2) };
				java.lang.Class[] classes = {
						(java.lang.Class) p4_replicateWithStreams(
								in,
								out,
								(class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))
										: class$com$brabelia$platform$security$api$BrabeLiaSessionID)),
						(java.lang.Class) p4_replicateWithStreams(in, out,
								(class$javax$transaction$xa$Xid == null ? (class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid")) : class$javax$transaction$xa$Xid)),
						int.class };

				try {
					return (java.lang.String) p4_invokeReflect(rmi_object_impl,
							"startTransaction", obj_params, classes);
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					java.lang.Throwable tmperr = ite.getTargetException();
					tmperr = (Throwable) p4_replicate(tmperr);
					if (tmperr instanceof InvalidSessionException)
						throw (InvalidSessionException) tmperr;
					if (tmperr instanceof BrabeLiaComponentException)
						throw (BrabeLiaComponentException) tmperr;
					if (tmperr instanceof RemoteException)
						throw (RemoteException) tmperr;
					if (tmperr instanceof XAException)
						throw (XAException) tmperr;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0026", tmperr);
				}
			} catch (RuntimeException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch (InvalidSessionException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (InvalidSessionException) p4_replicate(e);
			} catch (BrabeLiaComponentException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (BrabeLiaComponentException) p4_replicate(e);
			} catch (RemoteException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(e);
			} catch (XAException e) {
				broker
						.log(
								"P4 Call exception: Exception in execute <startTransaction>",
								com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e,
						com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (XAException) p4_replicate(e);
			}
		} else {
			Call _p4call = null;
			try {
				try {
					_p4call = p4_newCall(22);
					java.io.ObjectOutput o = _p4call.getOutputStream();
					o.writeObject(param0);
					o.writeObject(param1);
					// Written as a primitive int rather than an object, matching the int
					// parameter.
					o.writeInt(param2);
					p4_invoke(_p4call);
					java.io.ObjectInput i = _p4call.getResultStream();

					// ObjectInput.readObject can throw ClassNotFoundException. That exception is
					// not declared, so it reaches the generic handler and is wrapped.
					java.lang.Object res = i.readObject();
					java.lang.String retval;
					try {
						// The plain cast covers the usual case, and a null result passes through
						// as null. broker.narrow is tried only when the object is not directly a
						// String.
						retval = (java.lang.String) res;
					} catch (java.lang.ClassCastException e) {
						retval = (java.lang.String) broker
								.narrow(
										res,
										(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String")
												: class$java$lang$String));
					}
					return retval;
				} catch (InvalidSessionException e) {
					throw (InvalidSessionException) e;
				} catch (BrabeLiaComponentException e) {
					throw (BrabeLiaComponentException) e;
				} catch (RemoteException e) {
					throw (RemoteException) e;
				} catch (XAException e) {
					throw (XAException) e;
				} catch (java.lang.Exception e) {
					// Same rule as in rollbackTransaction: runtime exceptions unchanged, any other
					// undeclared exception wrapped under "p4_0011".
					if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException")
							: class$java$lang$RuntimeException).isAssignableFrom(e
							.getClass()))
						throw (RuntimeException) e;
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker
							.init().getException(1, "p4_0011", e);
				}
			} finally {
				p4_done(_p4call);
				_p4call.releaseInputStream();
			}
		}
	}

}
