/*
 * Client-side calls for the four DeployServiceExt operations, each taking one of two paths chosen
 * by the inherited isLocal flag. On the local path the stub casts p4remote.delegate() to the
 * interface. If that cast fails, it reaches the method by name through p4_invokeReflect. Results
 * and exceptions pass through p4_replicate before the caller sees them. On the remote path it
 * opens a Call named after the method signature, with a numbered prefix when p4_getInfo() reports
 * supportOptimization. It writes the arguments, runs p4_invoke and reads the result. A
 * NoSuchOperationException triggers one retry under the plain name, and p4_done is called in a
 * finally block.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/*
 * P4 stub for DeployServiceExt. Each method either calls the delegate
 * directly when it is local, or performs a P4 remote call.
 */
public class  DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

	/**
	 * Returns the server libraries as a Hashtable. On the local path, both the reflective result
	 * and the direct result are passed through p4_replicate and then narrowed to Hashtable by the
	 * broker.
	 */
	@SuppressWarnings("unused")
	public java.util.Hashtable getServerLibraries()
			throws RemoteException {
		if (isLocal) {
			// A local stub whose p4remote is null fails here with an empty-message
			// NoSuchObjectException, before any Call is created, so nothing needs releasing.
			if (p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();

			try {
				com.sap.engine.services.deploy.DeployServiceExt dummy = null;
				try {
					// If the delegate is not an instance of DeployServiceExt as loaded here, the
					// catch block falls back to reflection by method name instead of failing.
					dummy = (com.sap.engine.services.deploy.DeployServiceExt) delegate;
				} catch (ClassCastException e) {
					Object[] p4_args = null;
					Class[] p4_type = null;
					p4_args = new Object[] {	};
				
					p4_type = new Class[] {	};
				
					try {
						// The operation takes no parameters, so both the argument array and the
						// parameter-type array are empty.
						return (java.util.Hashtable) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getServerLibraries", p4_args, p4_type)), java.util.Hashtable.class);
					} catch (NoSuchMethodException p4_e) {
						// Reflection failures become P4RuntimeException with a separate broker
						// code per failure kind. The cast through Object lets the value be thrown
						// whatever getException declares.
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
					} catch (IllegalAccessException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
					} catch (InvocationTargetException p4_e) {
						// The exception thrown inside the delegate is unwrapped and replicated. A
						// RemoteException is rethrown as itself so callers see the declared type,
						// and anything else is wrapped.
						Throwable p4_e1 = (Throwable) p4_replicate(p4_e.getTargetException());
						if (p4_e1 instanceof RemoteException) throw (RemoteException) p4_e1;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_e1);
					}
				}
				return (java.util.Hashtable) P4ObjectBroker.init().narrow(p4_replicate(dummy.getServerLibraries()), java.util.Hashtable.class);
			} catch (RuntimeException p4_e) {
				// Runtime exceptions from either local branch are logged at severity 100 and
				// rethrown unchanged. Remote exceptions (below) are replicated before being
				// rethrown.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServerLibraries>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getServerLibraries>" + p4_e.getMessage());
				throw p4_e;
			} catch (RemoteException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServerLibraries>");
				P4Logger.getLocation().debugT(this.getClass()+" method<getServerLibraries>" + p4_e.getMessage());
				throw (RemoteException) p4_replicate(p4_e);
			}
		} 

		// From here on the call crosses the wire, and the signature string identifies the
		// operation.
		final String p4_methodName = "getServerLibraries()";
		com.sap.engine.services.rmi_p4.Call p4_call = null;
		try {
			try {
				try {
					/**
					 * Call: getServerLibraries()
					 */
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						// With optimization, the operation name becomes
						// "1_p4_getServerLibraries()" and the extra argument is true. Otherwise
						// the bare signature is used.
						p4_call = this.p4_newCall("1_p4_"+p4_methodName, true);
					} else {
						p4_call = this.p4_newCall(p4_methodName);
					}
					{
						// Nothing is written because there are no arguments. The output stream is
						// still obtained, as a data stream when optimized and an object stream
						// otherwise.
						if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
							p4_call.getDataOutputStream();
						} else {
							P4ObjectOutput p4_os = p4_call.getOutputStream();
						}
					}
					
					// The Call must be invoked before getResultStream is asked for the reply.
					this.p4_invoke(p4_call);
					java.util.Hashtable result = null;
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
					final Object p4_obj;
					p4_obj = (Object) p4_is.readObject();
					// A plain cast is tried first. On ClassCastException the broker narrows the
					// object to Hashtable instead. A null reply casts without error and is
					// returned as null.
					try {
						result = (java.util.Hashtable) p4_obj;
					} catch (ClassCastException e) {
						result = (java.util.Hashtable) P4ObjectBroker.init().narrow(p4_obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The optimized name was rejected. The retry under the plain signature happens
					// only when optimization was in effect, and otherwise the exception propagates
					// to the outer handler.
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						p4_call = this.p4_newCall("getServerLibraries()");
					}
					else throw notSupportedOptimizations;
					
					/**
					 * Call: getServerLibraries()
					 */
					{	
						// The retry always uses the object output stream, because this Call was
						// opened without the optimized flag.
						P4ObjectOutput p4_os = p4_call.getOutputStream();
					}

					this.p4_invoke(p4_call);
					java.util.Hashtable result = null;
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
					final Object p4_obj;
					p4_obj = (Object) p4_is.readObject();
					try {
						result = (java.util.Hashtable) p4_obj;
					} catch (ClassCastException e) {
						result = (java.util.Hashtable) P4ObjectBroker.init().narrow(p4_obj,java.util.Hashtable.class);
					}
					return result;
				}	
			} catch (RemoteException p4_e) {
				// RemoteException is rethrown untouched so it bypasses the wrapping below.
				throw p4_e;
			} catch (Exception p4_tr) {
				P4Logger.getLocation().debugT(this.getClass()+ "method <getServerLibraries> " + p4_tr.getMessage());
				// Unchecked exceptions keep their type. Checked ones are wrapped as
				// P4RuntimeException with the broker code "p4_0011".
				if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) {
					throw (RuntimeException)p4_tr;
				} else {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
				}
			}
		} finally {
			// Runs on every exit from the remote path. p4_call is still null if p4_newCall threw
			// before assignment, and p4_done receives it as is.
			p4_done(p4_call);
		}
	}

	/**
	 * Same two-path flow as getServerLibraries, returning a String array. The direct local call
	 * returns the delegate's array without p4_replicate or narrowing, while the reflective branch
	 * applies both.
	 */
	@SuppressWarnings("unused")
	public java.lang.String[] getServerReferences()
			throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();

			try {
				com.sap.engine.services.deploy.DeployServiceExt dummy = null;
				try {
					dummy = (com.sap.engine.services.deploy.DeployServiceExt) delegate;
				} catch (ClassCastException e) {
					Object[] p4_args = null;
					Class[] p4_type = null;
					p4_args = new Object[] {	};
				
					p4_type = new Class[] {	};
				
					try {
						// Only this reflective branch replicates and narrows the result to
						// String[].
						return (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getServerReferences", p4_args, p4_type)), java.lang.String[].class);
					} catch (NoSuchMethodException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
					} catch (IllegalAccessException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
					} catch (InvocationTargetException p4_e) {
						Throwable p4_e1 = (Throwable) p4_replicate(p4_e.getTargetException());
						if (p4_e1 instanceof RemoteException) throw (RemoteException) p4_e1;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_e1);
					}
				}
				return dummy.getServerReferences();
			} catch (RuntimeException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServerReferences>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getServerReferences>" + p4_e.getMessage());
				throw p4_e;
			} catch (RemoteException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServerReferences>");
				P4Logger.getLocation().debugT(this.getClass()+" method<getServerReferences>" + p4_e.getMessage());
				throw (RemoteException) p4_replicate(p4_e);
			}
		} 

		final String p4_methodName = "getServerReferences()";
		com.sap.engine.services.rmi_p4.Call p4_call = null;
		try {
			try {
				try {
					/**
					 * Call: getServerReferences()
					 */
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						// With optimization, the name sent is "1_p4_getServerReferences()".
						p4_call = this.p4_newCall("1_p4_"+p4_methodName, true);
					} else {
						p4_call = this.p4_newCall(p4_methodName);
					}
					{
						if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
							p4_call.getDataOutputStream();
						} else {
							P4ObjectOutput p4_os = p4_call.getOutputStream();
						}
					}
					
					this.p4_invoke(p4_call);
					java.lang.String[] result = null;
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
					final Object p4_obj;
					p4_obj = (Object) p4_is.readObject();
					try {
						// A null array from the server passes the cast and is returned as null.
						result = (java.lang.String[]) (java.lang.String[]) p4_obj;
					} catch (ClassCastException e) {
						result = (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_obj, java.lang.String[].class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						// A single retry under the plain signature, reading the reply the same way
						// as the first attempt.
						p4_call = this.p4_newCall("getServerReferences()");
					}
					else throw notSupportedOptimizations;
					
					/**
					 * Call: getServerReferences()
					 */
					{	
						P4ObjectOutput p4_os = p4_call.getOutputStream();
					}

					this.p4_invoke(p4_call);
					java.lang.String[] result = null;
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
					final Object p4_obj;
					p4_obj = (Object) p4_is.readObject();
					try {
						result = (java.lang.String[]) (java.lang.String[]) p4_obj;
					} catch (ClassCastException e) {
						result = (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_obj,java.lang.String[].class);
					}
					return result;
				}	
			} catch (RemoteException p4_e) {
				throw p4_e;
			} catch (Exception p4_tr) {
				P4Logger.getLocation().debugT(this.getClass()+ "method <getServerReferences> " + p4_tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) {
					throw (RuntimeException)p4_tr;
				} else {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
				}
			}
		} finally {
			p4_done(p4_call);
		}
	}

	/**
	 * Registers a DeployCallback together with a String array. Locally, only the callback goes
	 * through p4_replicateWithStreams, while the array is handed to the delegate as given.
	 * Remotely, both are serialized as objects.
	 */
	@SuppressWarnings("unused")
	public void registerDeployCallback(DeployCallback p4_p_0, java.lang.String[] p_1)
			throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();

			try {
				com.sap.engine.services.deploy.DeployServiceExt dummy = null;
				ReplicateOutputStream p4_ros0;
				ReplicateInputStream p4_ris0;
				// The input stream is built from this output stream, so the pair works together.
				// The pair is created before the cast so that the direct call below can replicate
				// the callback with it.
				p4_ros0 = (ReplicateOutputStream) p4_getReplicateOutput();
				p4_ris0 = (ReplicateInputStream) p4_getReplicateInput(p4_ros0);
				try {
					dummy = (com.sap.engine.services.deploy.DeployServiceExt) delegate;
				} catch (ClassCastException e) {
					ReplicateOutputStream p4_ros;
					ReplicateInputStream p4_ris;
					// The reflective branch makes its own stream pair for the argument and its
					// parameter type.
					p4_ros = (ReplicateOutputStream) p4_getReplicateOutput();
					p4_ris = (ReplicateInputStream) p4_getReplicateInput(p4_ros);
				
					Object[] p4_args = null;
					Class[] p4_type = null;
					p4_args = new Object[] {p4_replicateWithStreams(p4_ris, p4_ros, p4_p_0), p_1	  };
				
					// DeployCallback.class is replicated through the same streams as the argument,
					// so the type array used for the method lookup comes from the same replication
					// as the callback.
					p4_type = new Class[] {	(Class) p4_replicateWithStreams(p4_ris, p4_ros, DeployCallback.class), java.lang.String[].class};
				
					try {
						p4_invokeReflect(delegate, "registerDeployCallback", p4_args, p4_type);
						return;
					} catch (NoSuchMethodException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
					} catch (IllegalAccessException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
					} catch (InvocationTargetException p4_e) {
						Throwable p4_e1 = (Throwable) p4_replicate(p4_e.getTargetException());
						if (p4_e1 instanceof RemoteException) throw (RemoteException) p4_e1;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_e1);
					}
				}
			
				// The replicated callback is narrowed back to DeployCallback before the direct
				// call, and the array is passed unchanged.
				dummy.registerDeployCallback((DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_ris0, p4_ros0, p4_p_0), DeployCallback.class), p_1);
				return;
			} catch (RuntimeException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
				P4Logger.getLocation().debugT(this.getClass()+" method <registerDeployCallback>" + p4_e.getMessage());
				throw p4_e;
			} catch (RemoteException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
				P4Logger.getLocation().debugT(this.getClass()+" method<registerDeployCallback>" + p4_e.getMessage());
				throw (RemoteException) p4_replicate(p4_e);
			}
		} 

		// The operation name carries fully qualified parameter types, so it names this exact
		// overload.
		final String p4_methodName = "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])";
		com.sap.engine.services.rmi_p4.Call p4_call = null;
		try {
			try {
				/**
				 * Call: registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])
				 */
				if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
					// With optimization, the name gets the "2_p4_" prefix and the flag is false,
					// unlike the two getters.
					p4_call = this.p4_newCall("2_p4_"+p4_methodName, false);
				} else {
					p4_call = this.p4_newCall(p4_methodName);
				}
				{
					// The callback and then the array are written as objects in parameter order,
					// on both the first attempt and the retry.
					P4ObjectOutput p4_os = p4_call.getOutputStream();
					p4_os.writeObject(p4_p_0);
					p4_os.writeObject(p_1);
					
				}
				
				// Nothing is returned, so the result stream is only obtained and never read: a
				// data result stream when optimized, an object stream otherwise.
				this.p4_invoke(p4_call);
				DataOptInputStream p4_is = null;
				P4ObjectInput p4_isobj = null;
				if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
					p4_is = p4_call.getDataResultStream();
				} else {
					p4_isobj = p4_call.getResultStream();
				}
		} catch (NoSuchOperationException notSupportedOptimizations) {
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						// The retry resends both arguments under the plain signature.
						p4_call = this.p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
					}
					else throw notSupportedOptimizations;

					/**
					 * Call: registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])
					 */
					{
						P4ObjectOutput p4_os = p4_call.getOutputStream();
						p4_os.writeObject(p4_p_0);
						p4_os.writeObject(p_1);
					}

					this.p4_invoke(p4_call);
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
			}
				// Reached after either the first attempt or the retry completes without an
				// exception.
				return;
		} catch (RemoteException p4_e) {
			throw p4_e;
		} catch (Exception p4_tr) {
			P4Logger.getLocation().debugT(this.getClass()+ "method <registerDeployCallback> " + p4_tr.getMessage());
			if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) {
				throw (RuntimeException)p4_tr;
			} else {
				// Checked failures, such as errors while writing the arguments, are wrapped with
				// the broker code "p4_0011".
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
			}
		} finally {
			// Releases whichever Call p4_call refers to when the method exits.
			p4_done(p4_call);
		}
	}

	/**
	 * Mirrors registerDeployCallback step for step, differing only in the operation name used
	 * locally and on the wire.
	 */
	@SuppressWarnings("unused")
	public void unregisterDeployCallback(DeployCallback p4_p_0, java.lang.String[] p_1)
			throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();

			try {
				com.sap.engine.services.deploy.DeployServiceExt dummy = null;
				ReplicateOutputStream p4_ros0;
				ReplicateInputStream p4_ris0;
				// The paired replicate streams serve the direct call at the end of the local path.
				p4_ros0 = (ReplicateOutputStream) p4_getReplicateOutput();
				p4_ris0 = (ReplicateInputStream) p4_getReplicateInput(p4_ros0);
				try {
					dummy = (com.sap.engine.services.deploy.DeployServiceExt) delegate;
				} catch (ClassCastException e) {
					ReplicateOutputStream p4_ros;
					ReplicateInputStream p4_ris;
					p4_ros = (ReplicateOutputStream) p4_getReplicateOutput();
					p4_ris = (ReplicateInputStream) p4_getReplicateInput(p4_ros);
				
					Object[] p4_args = null;
					Class[] p4_type = null;
					// The callback is replicated for the reflective call, while the String array
					// is passed through as is.
					p4_args = new Object[] {p4_replicateWithStreams(p4_ris, p4_ros, p4_p_0), p_1	  };
				
					p4_type = new Class[] {	(Class) p4_replicateWithStreams(p4_ris, p4_ros, DeployCallback.class), java.lang.String[].class};
				
					try {
						// The delegate method is looked up by this name plus the replicated type
						// array. A missing match surfaces as the "p4_0022" P4RuntimeException.
						p4_invokeReflect(delegate, "unregisterDeployCallback", p4_args, p4_type);
						return;
					} catch (NoSuchMethodException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
					} catch (IllegalAccessException p4_e) {
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
					} catch (InvocationTargetException p4_e) {
						Throwable p4_e1 = (Throwable) p4_replicate(p4_e.getTargetException());
						if (p4_e1 instanceof RemoteException) throw (RemoteException) p4_e1;
						throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_e1);
					}
				}
			
				// The callback is replicated, narrowed to DeployCallback and passed to the
				// delegate along with the array.
				dummy.unregisterDeployCallback((DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_ris0, p4_ros0, p4_p_0), DeployCallback.class), p_1);
				return;
			} catch (RuntimeException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
				P4Logger.getLocation().debugT(this.getClass()+" method <unregisterDeployCallback>" + p4_e.getMessage());
				throw p4_e;
			} catch (RemoteException p4_e) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
				P4Logger.getLocation().debugT(this.getClass()+" method<unregisterDeployCallback>" + p4_e.getMessage());
				throw (RemoteException) p4_replicate(p4_e);
			}
		} 

		final String p4_methodName = "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])";
		com.sap.engine.services.rmi_p4.Call p4_call = null;
		try {
			try {
				/**
				 * Call: unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])
				 */
				if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
					// The name sent is "2_p4_unregisterDeployCallback(...)" with the full
					// parameter list, and the flag is false.
					p4_call = this.p4_newCall("2_p4_"+p4_methodName, false);
				} else {
					p4_call = this.p4_newCall(p4_methodName);
				}
				{
					P4ObjectOutput p4_os = p4_call.getOutputStream();
					p4_os.writeObject(p4_p_0);
					p4_os.writeObject(p_1);
					
				}
				
				this.p4_invoke(p4_call);
				DataOptInputStream p4_is = null;
				P4ObjectInput p4_isobj = null;
				// The reply carries no value, so fetching the stream only completes the exchange.
				if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
					p4_is = p4_call.getDataResultStream();
				} else {
					p4_isobj = p4_call.getResultStream();
				}
		} catch (NoSuchOperationException notSupportedOptimizations) {
					if (this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()) {
						// Falls back to the bare signature only when the optimized name was in
						// use.
						p4_call = this.p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
					}
					else throw notSupportedOptimizations;

					/**
					 * Call: unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])
					 */
					{
						P4ObjectOutput p4_os = p4_call.getOutputStream();
						p4_os.writeObject(p4_p_0);
						p4_os.writeObject(p_1);
					}

					// The retry reads its reply through the object result stream whatever the
					// optimization setting.
					this.p4_invoke(p4_call);
					P4ObjectInput p4_is = null;
					p4_is = p4_call.getResultStream();
			}
				return;
		} catch (RemoteException p4_e) {
			throw p4_e;
		} catch (Exception p4_tr) {
			P4Logger.getLocation().debugT(this.getClass()+ "method <unregisterDeployCallback> " + p4_tr.getMessage());
			if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) {
				throw (RuntimeException)p4_tr;
			} else {
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
			}
		} finally {
			// The local path returns or throws before this try block, so p4_done runs only for
			// remote calls.
			p4_done(p4_call);
		}
	}
}
