package com.sap.engine.services.deploy;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DeployService_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployService {
	static Class class$java$lang$String;
	static Class class$java$lang$RuntimeException;
	static Class array$Ljava$lang$String;
	static Class class$com$sap$engine$lib$io$SerializableFile;

	public String[] listElements(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		// When the stub and the implementation are in the same VM, the call goes straight to the
		// delegate and skips the P4 wire protocol.
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				// A local stub with no remote reference means the exported object is gone, so the
				// call fails as with a dead remote object.
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				// The delegate's result is returned as is, without replicate or narrow, unlike the
				// getClientJar methods, so the caller and the delegate share the same array.
				return (String[]) l_target.listElements(arg0, arg1, arg2);
			} catch (ClassCastException cce_6) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_0 = new Object[3];
				p4_params_0[0] = arg0;
				p4_params_0[1] = arg1;
				p4_params_0[2] = arg2;
				Class[] p4_signature_0 = new Class[3];
				// The signature must list the exact declared parameter types; reflection lookup
				// fails with NoSuchMethodException (p4_0022) if these differ from the
				// implementation's method.
				p4_signature_0[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_0[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				// The array class is looked up by its JVM descriptor name, and the result is
				// cached in the static field after the first use.
				p4_signature_0[2] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String ;
				try {
					// The result is replicated before narrowing, so the caller gets its own copy
					// and not the object held by the local delegate.
					return (String[]) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "listElements", p4_params_0, p4_signature_0)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String );
				} catch (NoSuchMethodException nsme_6) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_6);
				} catch (IllegalAccessException iae_6) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_6);
				} catch (InvocationTargetException ite_6) {
					// The target exception is replicated like a return value, so the caller never
					// holds the delegate's own exception object.
					Throwable t_7 = (Throwable) p4_replicate(ite_6.getTargetException());
					// Only RemoteException can pass through unchanged, because it is the only
					// checked exception the interface declares; anything else is wrapped as
					// P4RuntimeException p4_0026.
					if (t_7 instanceof RemoteException) {
						throw (RemoteException) t_7;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_7);
					}
				}
			} catch (RuntimeException re_3) {
				// Exceptions are logged at debug level and then rethrown, so logging does not
				// change what the caller sees.
				super.broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
				super.broker.log(re_3, P4ObjectBroker.debug);
				throw re_3;
			} catch (RemoteException re_4) {
				super.broker.log("P4 Call exception: Exception in execute <listElements>", P4ObjectBroker.debug);
				super.broker.log(re_4, P4ObjectBroker.debug);
				// The rethrown RemoteException is a replicated copy, which matches how return
				// values and target exceptions are handed back on this path.
				throw (RemoteException) p4_replicate(re_4);
			}
		} else {
			Call p4_call_0 = null;
			try {
				try {
					// Operation number 11 picks the remote method on the other side; it must match
					// the server's numbering, and each method of this stub uses its own number (11
					// to 14).
					p4_call_0 = p4_newCall(11);
					P4ObjectOutput p4_out_0 = p4_call_0.getOutputStream();
					// Arguments are written in declaration order, and the receiving side reads
					// them in the same order, so reordering these writes breaks the call.
					p4_out_0.writeObject(arg0);
					p4_out_0.writeObject(arg1);
					p4_out_0.writeObject(arg2);
					p4_invoke(p4_call_0);
					P4ObjectInput p4_in_0 = p4_call_0.getResultStream();
					Object p4_obj_0 = p4_in_0.readObject();
					String[] p4_return_0 = null;
					try {
						// A plain cast is tried first; only if the object arrives as some other
						// representation does the broker narrow it to String[].
						p4_return_0 = (String[]) p4_obj_0;
					} catch (ClassCastException cce1_9) {
						p4_return_0 = (String[]) super.broker.narrow(p4_obj_0, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String );
					}
					return p4_return_0;
				} catch (RemoteException re2_7) {
					throw re2_7;
				} catch (Exception e_8) {
					// Runtime exceptions pass through unchanged; any other checked exception, such
					// as an I/O or class-not-found error while reading the result, is wrapped as
					// P4RuntimeException p4_0011.
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_8.getClass())) {
						throw (RuntimeException) e_8;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_8);
					}
				}
			} finally {
				p4_done(p4_call_0);
				// p4_done runs first so the call is finished even if releasing the input stream
				// throws; if p4_newCall failed, p4_call_0 is still null here and this line throws
				// NullPointerException, hiding the original exception.
				p4_call_0.releaseInputStream();
			}
		}
	}

	public SerializableFile getClientJar(java.lang.String arg0) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				// Local results go through replicate and narrow, so callers get their own copy
				// with the same type whether the call was local or remote.
				return (SerializableFile) super.broker.narrow(p4_replicate(l_target.getClientJar(arg0)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
			} catch (ClassCastException cce_7) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_0 = new Object[1];
				p4_params_0[0] = arg0;
				Class[] p4_signature_0 = new Class[1];
				p4_signature_0[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					return (SerializableFile) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "getClientJar", p4_params_0, p4_signature_0)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
				} catch (NoSuchMethodException nsme_7) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_7);
				} catch (IllegalAccessException iae_7) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_7);
				} catch (InvocationTargetException ite_7) {
					Throwable t_8 = (Throwable) p4_replicate(ite_7.getTargetException());
					if (t_8 instanceof RemoteException) {
						throw (RemoteException) t_8;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_8);
					}
				}
			} catch (RuntimeException re_4) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_4, P4ObjectBroker.debug);
				throw re_4;
			} catch (RemoteException re_5) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_5, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_5);
			}
		} else {
			Call p4_call_1 = null;
			try {
				try {
					// Operation 12 is the one-argument getClientJar; the two-argument overload
					// uses 13, so overloads are told apart by number and not by name.
					p4_call_1 = p4_newCall(12);
					P4ObjectOutput p4_out_1 = p4_call_1.getOutputStream();
					p4_out_1.writeObject(arg0);
					p4_invoke(p4_call_1);
					P4ObjectInput p4_in_1 = p4_call_1.getResultStream();
					Object p4_obj_1 = p4_in_1.readObject();
					SerializableFile p4_return_1 = null;
					try {
						p4_return_1 = (SerializableFile) p4_obj_1;
					} catch (ClassCastException cce1_10) {
						p4_return_1 = (SerializableFile) super.broker.narrow(p4_obj_1, class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
					}
					return p4_return_1;
				} catch (RemoteException re2_8) {
					throw re2_8;
				} catch (Exception e_9) {
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_9.getClass())) {
						throw (RuntimeException) e_9;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_9);
					}
				}
			} finally {
				p4_done(p4_call_1);
				p4_call_1.releaseInputStream();
			}
		}
	}

	public SerializableFile getClientJar(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				return (SerializableFile) super.broker.narrow(p4_replicate(l_target.getClientJar(arg0, arg1)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
			} catch (ClassCastException cce_8) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_1 = new Object[2];
				p4_params_1[0] = arg0;
				p4_params_1[1] = arg1;
				Class[] p4_signature_1 = new Class[2];
				p4_signature_1[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_1[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					return (SerializableFile) super.broker.narrow(p4_replicate(p4_invokeReflect(l_source, "getClientJar", p4_params_1, p4_signature_1)), class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
				} catch (NoSuchMethodException nsme_8) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_8);
				} catch (IllegalAccessException iae_8) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_8);
				} catch (InvocationTargetException ite_8) {
					Throwable t_9 = (Throwable) p4_replicate(ite_8.getTargetException());
					if (t_9 instanceof RemoteException) {
						throw (RemoteException) t_9;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_9);
					}
				}
			} catch (RuntimeException re_5) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_5, P4ObjectBroker.debug);
				throw re_5;
			} catch (RemoteException re_6) {
				super.broker.log("P4 Call exception: Exception in execute <getClientJar>", P4ObjectBroker.debug);
				super.broker.log(re_6, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_6);
			}
		} else {
			Call p4_call_2 = null;
			try {
				try {
					// Operation 13 must stay different from 12 even though the method name is the
					// same.
					p4_call_2 = p4_newCall(13);
					P4ObjectOutput p4_out_2 = p4_call_2.getOutputStream();
					p4_out_2.writeObject(arg0);
					p4_out_2.writeObject(arg1);
					p4_invoke(p4_call_2);
					P4ObjectInput p4_in_2 = p4_call_2.getResultStream();
					Object p4_obj_2 = p4_in_2.readObject();
					SerializableFile p4_return_2 = null;
					try {
						p4_return_2 = (SerializableFile) p4_obj_2;
					} catch (ClassCastException cce1_11) {
						p4_return_2 = (SerializableFile) super.broker.narrow(p4_obj_2, class$com$sap$engine$lib$io$SerializableFile == null ? (class$com$sap$engine$lib$io$SerializableFile = class$("com.sap.engine.lib.io.SerializableFile")) : class$com$sap$engine$lib$io$SerializableFile );
					}
					return p4_return_2;
				} catch (RemoteException re2_9) {
					throw re2_9;
				} catch (Exception e_10) {
					if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_10.getClass())) {
						throw (RuntimeException) e_10;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_10);
					}
				}
			} finally {
				p4_done(p4_call_2);
				p4_call_2.releaseInputStream();
			}
		}
	}

	/**
	 * The call is void, so on both paths success is only the absence of an exception.
	 */
	public void stopApplication(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
		if (super.isLocal == true) {
			Remote l_source = null;
			if (super.p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				l_source = super.p4remote.delegate();
			}
			try {
				com.sap.engine.services.deploy.DeployService l_target = (com.sap.engine.services.deploy.DeployService) l_source;
				l_target.stopApplication(arg0, arg1);
				return;
			} catch (ClassCastException cce_9) {
				// the delegate does not implement the interface: invoke by reflection
				Object[] p4_params_2 = new Object[2];
				p4_params_2[0] = arg0;
				p4_params_2[1] = arg1;
				Class[] p4_signature_2 = new Class[2];
				p4_signature_2[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				p4_signature_2[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String ;
				try {
					p4_invokeReflect(l_source, "stopApplication", p4_params_2, p4_signature_2);
					return;
				} catch (NoSuchMethodException nsme_9) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme_9);
				} catch (IllegalAccessException iae_9) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae_9);
				} catch (InvocationTargetException ite_9) {
					Throwable t_10 = (Throwable) p4_replicate(ite_9.getTargetException());
					if (t_10 instanceof RemoteException) {
						throw (RemoteException) t_10;
					} else {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t_10);
					}
				}
			} catch (RuntimeException re_6) {
				super.broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
				super.broker.log(re_6, P4ObjectBroker.debug);
				throw re_6;
			} catch (RemoteException re_7) {
				super.broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
				super.broker.log(re_7, P4ObjectBroker.debug);
				throw (RemoteException) p4_replicate(re_7);
			}
		} else {
			Call p4_call_3 = null;
			try {
				// stopApplication returns nothing, but the result stream is still fetched so that
				// a failure reported by the server can surface before the call is finished.
				p4_call_3 = p4_newCall(14);
				P4ObjectOutput p4_out_3 = p4_call_3.getOutputStream();
				p4_out_3.writeObject(arg0);
				p4_out_3.writeObject(arg1);
				p4_invoke(p4_call_3);
				// The stream is read only for its side effects; no value is read from it.
				p4_call_3.getResultStream();
				return;
			} catch (RemoteException re2_10) {
				throw re2_10;
			} catch (Exception e_11) {
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e_11.getClass())) {
					throw (RuntimeException) e_11;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e_11);
				}
			} finally {
				// There is no inner try here, because there is no return value to convert; cleanup
				// runs the same way as in the other methods.
				p4_done(p4_call_3);
				p4_call_3.releaseInputStream();
			}
		}
	}

}
