package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import java.io.DataOutput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub for SessionServiceInterface over P4. Every method picks one of two paths from
 * isLocal: an in-VM call on the delegate object, or a remote Call written to and read from a
 * stream. Both paths surface the same declared exception types to the caller.
 */
public class SessionServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements SessionServiceInterface {

	public void updateSession(BrabeLiaSessionID p0) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		// In-VM path: the argument goes through the replicate streams before it reaches the
		// delegate. The delegate is reached directly when it implements SessionServiceInterface,
		// and by reflection when it does not.
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				// No registered remote object means there is nothing to delegate to, so the call
				// fails as a RemoteException subtype the caller already handles.
				throw new NoSuchObjectException("");
			}
			Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				// The output and input replicate streams are created as a pair; the input stream
				// is built from this output stream and both are handed to p4_replicateWithStreams.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				// The replicated value is narrowed to BrabeLiaSessionID before the cast. The
				// Class is cached in a static field the first time it is looked up, so later calls
				// skip the lookup.
				lcl_delegate.updateSession((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")): class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[1];
				Class[] lcl_pTypesArray = new Class[1];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The parameter type array is matched against the delegate's method signature. Its
				// length, order and types must line up exactly with the value array, or the lookup
				// fails with NoSuchMethodException.
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")): class$com$brabelia$platform$security$api$BrabeLiaSessionID);

				try {
					p4_invokeReflect(lcl_object, "updateSession", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					// Reflection failures carry no declared type, so they are turned into an
					// unchecked P4RuntimeException. The caller never sees NoSuchMethodException or
					// IllegalAccessException.
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					// The callee's real exception is unwrapped and replicated, then rethrown as
					// the first declared type it matches. Anything else, including unchecked
					// exceptions and errors, is wrapped in P4RuntimeException. A more specific
					// type must stay ahead of its supertype in this chain.
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			// Remote path: each method in this stub passes its own distinct number to p4_newCall
			// (40 to 43), so a new method needs a number not used here.
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				lcl_call = p4_newCall(40);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				p4_invoke(lcl_call);
				// The result stream is fetched only for the call's effect. The return value is
				// discarded because the method returns void.
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				// A remaining exception is rethrown as is if it is a RuntimeException. Any other
				// checked exception is not in the throws clause, so it is wrapped in
				// P4RuntimeException.
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")): class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Same two paths as the single-argument updateSession, with the int sent after the session ID.
	 */
	public void updateSession(BrabeLiaSessionID p0, int p1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.updateSession((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), ((class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID)), p1);
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[2];
				Class[] lcl_pTypesArray = new Class[2];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The int is boxed for the reflective call, and its type is recorded as int.class
				// rather than Integer.class. This matches the primitive parameter of
				// updateSession(BrabeLiaSessionID, int).
				lcl_pValuesArray[1] = new Integer(p1);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
				lcl_pTypesArray[1] = int.class;
				try {
					p4_invokeReflect(lcl_object, "updateSession", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <updateSession>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The int follows the session object on the stream, in parameter order.
				lcl_call = p4_newCall(41);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				((DataOutput)lcl_stream).writeInt(p1);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Same two paths as updateSession, with a boolean second argument.
	 */
	public void setIsSubscriber(BrabeLiaSessionID p0, boolean p1) throws InvalidSessionException, SessionServiceException, ServiceException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.setIsSubscriber((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), p1);
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[2];
				Class[] lcl_pTypesArray = new Class[2];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				// The boolean is boxed for reflection but typed as boolean.class, so the lookup
				// finds setIsSubscriber(BrabeLiaSessionID, boolean).
				lcl_pValuesArray[1] = new Boolean(p1);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
				lcl_pTypesArray[1] = boolean.class;
				try {
					p4_invokeReflect(lcl_object, "setIsSubscriber", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					if (lcl_targetException instanceof com.brabelia.api.exception.security.InvalidSessionException) {
						throw (com.brabelia.api.exception.security.InvalidSessionException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.api.exception.security.SessionServiceException) {
						throw (com.brabelia.api.exception.security.SessionServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(p4_exception);
			} catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.api.exception.security.SessionServiceException) p4_replicate(p4_exception);
			} catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <setIsSubscriber>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The session object is written first, then the boolean, in parameter order.
				lcl_call = p4_newCall(42);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				((DataOutput)lcl_stream).writeBoolean(p1);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.api.exception.security.InvalidSessionException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.api.exception.security.SessionServiceException p4_exception) {
				throw p4_exception;
			}catch(com.brabelia.platform.service.api.exception.ServiceException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}

	/**
	 * Only ServiceStateException and RemoteException are declared here. Any other checked
	 * exception from the callee is wrapped in P4RuntimeException on both paths.
	 */
	public void pingServer(BrabeLiaSessionID p0) throws ServiceStateException, RemoteException {
		if (super.isLocal == true) {
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote lcl_object = super.p4remote.delegate();

			try {
				com.brabelia.platform.security.api.service.SessionServiceInterface lcl_delegate = (com.brabelia.platform.security.api.service.SessionServiceInterface)lcl_object;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_output = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_input = p4_getReplicateInput(lcl_output);
				lcl_delegate.pingServer((com.brabelia.platform.security.api.BrabeLiaSessionID) super.broker.narrow(p4_replicateWithStreams(lcl_input, lcl_output, p0), (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID));
			} catch (ClassCastException cce) {
				com.sap.engine.services.rmi_p4.ReplicateOutputStream lcl_outReflect = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream lcl_inReflect = p4_getReplicateInput(lcl_outReflect);
				Object[] lcl_pValuesArray = new Object[1];
				Class[] lcl_pTypesArray = new Class[1];
				lcl_pValuesArray[0] = p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, p0);
				lcl_pTypesArray[0] = (Class)p4_replicateWithStreams(lcl_inReflect, lcl_outReflect, (class$com$brabelia$platform$security$api$BrabeLiaSessionID == null) ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID);

				try {
					p4_invokeReflect(lcl_object, "pingServer", lcl_pValuesArray, lcl_pTypesArray);
				} catch(NoSuchMethodException e) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
					throw (P4RuntimeException)lcl_exception;
				} catch(IllegalAccessException e1) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
					throw (P4RuntimeException)lcl_exception;
				} catch(java.lang.reflect.InvocationTargetException e2) {
					Throwable lcl_targetException = (Throwable) p4_replicate(e2.getTargetException());
					// ServiceStateException is checked before RemoteException; the first matching
					// type wins.
					if (lcl_targetException instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
						throw (com.brabelia.platform.service.api.exception.ServiceStateException) lcl_targetException;
					} else

					if (lcl_targetException instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) lcl_targetException;
					} else {
						Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", lcl_targetException);
						throw (P4RuntimeException)lcl_exception;
					}
				}
			} catch(RuntimeException runtime_P4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( runtime_P4_exception, broker.debug);
				throw runtime_P4_exception;
			} catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(p4_exception);
			} catch(RemoteException p4_exception) {
				super.broker.log( "P4 Call exception: Exception in execute <pingServer>", broker.debug);
				super.broker.log( p4_exception, broker.debug);
				throw (java.rmi.RemoteException) p4_replicate(p4_exception);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call lcl_call = null;
			try {
				// The only argument is the session object, written as an object.
				lcl_call = p4_newCall(43);
				P4ObjectOutput lcl_stream = lcl_call.getOutputStream();
				((ObjectOutput)lcl_stream).writeObject(p0);
				p4_invoke(lcl_call);
				lcl_call.getResultStream();
			}catch(com.brabelia.platform.service.api.exception.ServiceStateException p4_exception) {
				throw p4_exception;
			}catch(java.rmi.RemoteException p4_exception) {
				throw p4_exception;
			}catch(Exception p4_exception) {
				Class lcl_class;
				lcl_class = (class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
				if (lcl_class.isAssignableFrom(p4_exception.getClass()) != true ) {
					Exception lcl_exception = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
					throw (P4RuntimeException)lcl_exception;
				}
				throw (RuntimeException)p4_exception;
			} finally {
				p4_done(lcl_call);
				lcl_call.releaseInputStream();
			}
		}
	}


	/**
	 * Cached Class objects, filled on first use by the null-check-then-assign pattern at each use
	 * site. Until then they are null.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;

}
