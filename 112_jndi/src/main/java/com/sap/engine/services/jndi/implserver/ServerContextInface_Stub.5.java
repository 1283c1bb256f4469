package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.Remote;

@SuppressWarnings({"deprecation","unchecked"})
public class ServerContextInface_Stub extends StubBase implements  com.sap.engine.services.jndi.implserver.ServerContextInface {

	public void unbind(javax.naming.Name arg, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		// Local part ...
		StubImpl th = this;
		if (th.isLocal) {
			if (th.p4remote != null) {
				Remote remote = th.p4remote.delegate();
				th.p4remote.checkPermission("unbind(javax.naming.Name,short)");
				try {
					try {
						com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						// The argument is copied through a fresh replicate output/input pair
						// before the local call, so the callee never shares the caller's Name
						// instance; narrow casts the copy back to javax.naming.Name.
						op.unbind((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), flag);
						return;
				   	} catch (ClassCastException e) {
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), new Short(flag)};
						// The parameter Class objects are themselves passed through the same
						// replicate streams, so the lookup uses the types as seen on the
						// delegate's side; short is primitive and needs no copy.
						Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), short.class};
						try {
							super.invokeReflect(remote, "unbind", args, par);
							return;
						} catch(NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				  		} catch(IllegalAccessException iae) {
				  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				  		} catch(java.lang.reflect.InvocationTargetException ite) {
				  			// The target's exception is replicated before rethrow; only
				  			// RemoteException and NamingException keep their type, anything else
				  			// is wrapped as a P4RuntimeException.
				  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
				  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
					else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
				  		}
					}
				} catch (RuntimeException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (java.rmi.RemoteException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) super.replicate(e);
				} catch (javax.naming.NamingException e) {
					th.broker.log("P4 Call exception: Exception in execute <unbind>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (javax.naming.NamingException) super.replicate(e);
				}
			} else throw new java.rmi.NoSuchObjectException("");
		}
		// Marshalling part ...
		Call call = null;
		try {
			// 12 identifies unbind on the remote side; createSubcontext uses 13 and
			// destroySubcontext 14, and these numbers must match the server skeleton.
			call = super.newCall(12);
			P4ObjectOutput out = call.getOutputStream();
			// The write order (name, then flag) must match the order the server reads the
			// arguments.
			out.writeObject(arg);
			out.writeShort(flag);
			super.invoke(call);
			// unbind returns nothing, but the result stream is still fetched to complete the call.
			call.getResultStream();
		} catch (java.rmi.RemoteException e1) { throw e1; 
		} catch (javax.naming.NamingException e2) { throw e2; 
		} catch (Exception ex) {
			// Runtime exceptions pass through unchanged; any other checked exception not declared
			// by the method is wrapped as a P4RuntimeException.
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			super.done(call);
			// Runs even when newCall threw, so call can still be null here; done(call) is reached
			// first and releaseInputStream then dereferences it.
			call.releaseInputStream();
		}
	}

	// Returns a context stub for the new subcontext; both local and remote results are narrowed to
	// ServerContextInface.
	public com.sap.engine.services.jndi.implserver.ServerContextInface createSubcontext(javax.naming.Name arg, javax.naming.directory.Attributes attrs, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		try {
			// Local part ...
			StubImpl th = this;
			if (th.isLocal) {
				if (th.p4remote != null) {
					Remote remote = th.p4remote.delegate();
					th.p4remote.checkPermission("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)");
					try {
						try {
							com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
							ReplicateOutputStream out = getReplicateOutput();
							ReplicateInputStream in = super.getReplicateInput(out);
							// The argument copies are made before the call and the returned
							// context is replicated and narrowed, so the caller gets its own
							// reference.
							return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(super.replicate(op.createSubcontext((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), (javax.naming.directory.Attributes) th.broker.narrow(super.replicateWithStreams(in, out, attrs), class$javax$naming$directory$Attributes == null?class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes), flag)), class$com$sap$engine$services$jndi$implserver$ServerContextInface == null?class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface"):class$com$sap$engine$services$jndi$implserver$ServerContextInface);
					   	} catch (ClassCastException e) {
							ReplicateOutputStream out = getReplicateOutput();
							ReplicateInputStream in = super.getReplicateInput(out);
							Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), super.replicateWithStreams(in, out, attrs), new Short(flag)};
							// Parameter types are replicated in the same order as the argument
							// array: Name, Attributes, then the primitive short.
							Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), (Class) super.replicateWithStreams(in, out, class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes), short.class};
							try {
								return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(super.replicate(super.invokeReflect(remote, "createSubcontext", args, par)), class$com$sap$engine$services$jndi$implserver$ServerContextInface == null?class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface"):class$com$sap$engine$services$jndi$implserver$ServerContextInface);
							} catch(NoSuchMethodException nsme) {
								throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					  		} catch(IllegalAccessException iae) {
					  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					  		} catch(java.lang.reflect.InvocationTargetException ite) {
					  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
					  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
						else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
					  		}
						}
					} catch (RuntimeException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw e;
					} catch (java.rmi.RemoteException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw (java.rmi.RemoteException) super.replicate(e);
					} catch (javax.naming.NamingException e) {
						th.broker.log("P4 Call exception: Exception in execute <createSubcontext>", P4ObjectBroker.debug);
						th.broker.log(e, P4ObjectBroker.debug);
						throw (javax.naming.NamingException) super.replicate(e);
					}
				} else throw new java.rmi.NoSuchObjectException("");
			}
			// Marshalling part ...
			Call call = null;
			try {
				// Arguments are written as name, attributes, then flag, matching operation 13 on
				// the server.
				call = super.newCall(13);
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(arg);
				out.writeObject(attrs);
				out.writeShort(flag);
				super.invoke(call);
				P4ObjectInput in = call.getResultStream();
				Object obj = in.readObject();
				try {
					// A direct cast works when the stream already yields the interface type;
					// otherwise narrow builds a stub for it.
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
				} catch (ClassCastException e3) {
					// the result may need narrowing to the interface
					return (com.sap.engine.services.jndi.implserver.ServerContextInface) th.broker.narrow(obj, class$com$sap$engine$services$jndi$implserver$ServerContextInface == null ? (class$com$sap$engine$services$jndi$implserver$ServerContextInface = class$("com.sap.engine.services.jndi.implserver.ServerContextInface")) : class$com$sap$engine$services$jndi$implserver$ServerContextInface);
				}
			} catch (java.rmi.RemoteException e1) { throw e1; 
			} catch (javax.naming.NamingException e2) { throw e2; 
			} catch (Exception ex) {
				if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
			} finally {
				super.done(call);
				call.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Same flow as unbind, with operation number 14.
	public void destroySubcontext(javax.naming.Name arg, short flag) throws java.rmi.RemoteException, javax.naming.NamingException {
		// Local part ...
		StubImpl th = this;
		if (th.isLocal) {
			if (th.p4remote != null) {
				Remote remote = th.p4remote.delegate();
				th.p4remote.checkPermission("destroySubcontext(javax.naming.Name,short)");
				try {
					try {
						com.sap.engine.services.jndi.implserver.ServerContextInface op = (com.sap.engine.services.jndi.implserver.ServerContextInface) remote;
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						op.destroySubcontext((javax.naming.Name) th.broker.narrow(super.replicateWithStreams(in, out, arg), class$javax$naming$Name == null?class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name), flag);
						return;
				   	} catch (ClassCastException e) {
						ReplicateOutputStream out = getReplicateOutput();
						ReplicateInputStream in = super.getReplicateInput(out);
						Object[] args = new Object[] {super.replicateWithStreams(in, out, arg), new Short(flag)};
						Class[] par = new Class[] {(Class) super.replicateWithStreams(in, out, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), short.class};
						try {
							super.invokeReflect(remote, "destroySubcontext", args, par);
							return;
						} catch(NoSuchMethodException nsme) {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				  		} catch(IllegalAccessException iae) {
				  			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				  		} catch(java.lang.reflect.InvocationTargetException ite) {
				  			Throwable thr = (Throwable) super.replicate(ite.getTargetException());
				  			if (thr instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)thr;
					else if (thr instanceof  javax.naming.NamingException) throw ( javax.naming.NamingException)thr;
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", thr);
				  		}
					}
				} catch (RuntimeException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw e;
				} catch (java.rmi.RemoteException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException) super.replicate(e);
				} catch (javax.naming.NamingException e) {
					th.broker.log("P4 Call exception: Exception in execute <destroySubcontext>", P4ObjectBroker.debug);
					th.broker.log(e, P4ObjectBroker.debug);
					throw (javax.naming.NamingException) super.replicate(e);
				}
			} else throw new java.rmi.NoSuchObjectException("");
		}
		// Marshalling part ...
		Call call = null;
		try {
			call = super.newCall(14);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(arg);
			out.writeShort(flag);
			super.invoke(call);
			call.getResultStream();
		} catch (java.rmi.RemoteException e1) { throw e1; 
		} catch (javax.naming.NamingException e2) { throw e2; 
		} catch (Exception ex) {
			if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) throw (RuntimeException) ex;
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			super.done(call);
			call.releaseInputStream();
		}
	}

	// Class objects cached on first use by the class$ helper; they start null and a race only
	// causes a repeated lookup of the same class.
	static Class class$java$lang$RuntimeException;
	static Class class$javax$naming$Name;
	static Class class$javax$naming$directory$Attributes;
	static Class class$com$sap$engine$services$jndi$implserver$ServerContextInface;
}
