package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import javax.naming.NamingException;

/**
 * Client stub for ServerContextInface. When isLocal is set, each call goes straight to the local
 * delegate. Otherwise it is sent over a P4 Call that is numbered per method.
 */
public class ServerContextInface_Stub extends StubBase implements ServerContextInface {

	static Class class$java$lang$RuntimeException;

	static Class class$java$lang$String;

	static Class class$java$util$Properties;
	
	/**
	 * Returns the environment Properties for the given short argument. It follows the same
	 * local-then-remote pattern as the other methods here.
	 */
	public Properties getEnvironment(short pass0) throws java.rmi.RemoteException,javax.naming.NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				// The permission check runs before any call to the delegate. A denied check
				// therefore stops the call before the delegate runs.
				p4remote.checkPermission("getEnvironment(short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// On the local path the result goes through replicate and then narrow, so the
					// caller gets the value handled the same way as a value read off the wire.
					return (Properties) broker.narrow(replicate(myinst.getEnvironment(pass0)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
				} catch (ClassCastException myexc) {
					// the delegate does not implement the interface here, so call it by reflection
					Object[] args = { new Short(pass0)};
					// short.class, not Short.class, so that reflection finds the method taking a
					// primitive short. The Short in args is unwrapped when invoked.
					Class[] myclss = { short.class};
					try {
						return (Properties) broker.narrow(replicate(invokeReflect(mye0, "getEnvironment", args, myclss)), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
					} catch (NoSuchMethodException myexc1) {
						// A missing method is reported as p4_0022 and an inaccessible one as
						// p4_0024. Both are unchecked P4RuntimeException.
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						// The delegate's own exception is unwrapped and replicated.
						// RemoteException and NamingException are rethrown as declared; anything
						// else is wrapped as p4_0026.
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					// Checked exceptions from the delegate are replicated before being rethrown.
					// RuntimeExceptions are rethrown unchanged.
					throw (RemoteException) replicate(myresumeExc);
				} catch (NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <getEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		// Remote path. mycall stays null until newCall succeeds.
		Call mycall = null;
		try {
			// Each method uses its own number: 18 here, 19 and 20 below. Changing a number or
			// reusing one would send the call to a different method.
			mycall = newCall(18);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// Arguments are written in parameter order. For this method that is just the one
			// short.
			myobjectOut.writeShort(pass0);
			invoke(mycall);
			P4ObjectInput myobjectIn = (P4ObjectInput) mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				// A direct cast is tried first. narrow runs only when the object read back is not
				// already a Properties.
				return (Properties) myresult;
			} catch (ClassCastException myexc) {
				return (Properties) broker.narrow(myresult, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
			}

		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			// A checked exception that is not RemoteException or NamingException is wrapped as
			// p4_0011. A RuntimeException passes through unchanged.
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			// The call is finished and its input stream released on every exit, including a normal
			// return.
			done(mycall);
			mycall.releaseInputStream();
		}
	}
	
	/**
	 * Removes the named entry, selected by the short argument, and returns a String result.
	 */
	public String removeFromEnvironment(String pass0, short pass1) throws RemoteException ,NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				p4remote.checkPermission("removeFromEnvironment(java.lang.String,short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// Unlike getEnvironment, the local result is returned as is, without replicate
					// or narrow.
					return myinst.removeFromEnvironment(pass0, pass1);
				} catch (java.lang.ClassCastException myexc) {
					Object[] args = { pass0, new Short(pass1)};
					// The parameter types must match the target signature exactly (String, short),
					// or invokeReflect fails with p4_0022.
					Class[] myclss = { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, short.class};
					try {
						return (String) invokeReflect(mye0, "removeFromEnvironment", args, myclss);
					} catch (NoSuchMethodException myexc1) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (java.rmi.RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (RemoteException) replicate(myresumeExc);
				} catch (javax.naming.NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <removeFromEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		Call mycall = null;
		try {
			// Call number 19 identifies removeFromEnvironment on the remote side.
			mycall = newCall(19);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// The String is written before the short. The order must stay the same as the
			// parameter order.
			myobjectOut.writeObject(pass0);
			myobjectOut.writeShort(pass1);
			invoke(mycall);
			P4ObjectInput myobjectIn = (P4ObjectInput) mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				// Falls back to narrow only when the result is not a String. A null result casts
				// directly and is returned as null.
				return (String) myresult;
			} catch (ClassCastException myexc) {
				return (String) broker.narrow(myresult, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
			}
		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			done(mycall);
			mycall.releaseInputStream();
		}
	}
	
	/**
	 * Adds a name/value pair, selected by the short argument, and returns a String result.
	 */
	public String addToEnvironment(String pass0, String pass1, short pass2) throws java.rmi.RemoteException,javax.naming.NamingException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			} else {
				Remote mye0 = p4remote.delegate();
				p4remote.checkPermission("addToEnvironment(java.lang.String,java.lang.String,short)");
				try {
					ServerContextInface myinst = (ServerContextInface) mye0;
					// As in removeFromEnvironment, the local result is not replicated.
					return myinst.addToEnvironment(pass0, pass1, pass2);
				} catch (java.lang.ClassCastException myexc) {
					Object[] args = { pass0, pass1, new Short(pass2)};
					// Two String entries and then short.class, matching the (String, String,
					// short) signature looked up by reflection.
					Class[] myclss = { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, short.class};
					try {
						return (String) invokeReflect(mye0, "addToEnvironment", args, myclss);
					} catch (NoSuchMethodException myexc1) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", myexc1);
						throw myinternal;
					} catch (IllegalAccessException myexc2) {
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", myexc2);
						throw myinternal;
					} catch (java.lang.reflect.InvocationTargetException myexc3) {
						Throwable mycontainException = (Throwable) replicate(myexc3.getTargetException());
						if (mycontainException instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) mycontainException;
						}
						if (mycontainException instanceof javax.naming.NamingException) {
							throw (javax.naming.NamingException) mycontainException;
						}
						P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", mycontainException);
						throw myinternal;
					}
				} catch (java.lang.RuntimeException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw myresumeExc;
				} catch (RemoteException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (RemoteException) replicate(myresumeExc);
				} catch (NamingException myresumeExc) {
					broker.log("P4 Call exception: Exception in execute <addToEnvironment>", P4ObjectBroker.debug);
					broker.log(myresumeExc, P4ObjectBroker.debug);
					throw (NamingException) replicate(myresumeExc);
				}
			}
		}	
				
		Call mycall = null;
		try {
			// Call number 20 identifies addToEnvironment on the remote side.
			mycall = newCall(20);
			P4ObjectOutput myobjectOut = mycall.getOutputStream();
			// The arguments are written as name, value, then the short. The order must stay the
			// same as the parameter order.
			myobjectOut.writeObject(pass0);
			myobjectOut.writeObject(pass1);
			myobjectOut.writeShort(pass2);
			invoke(mycall);
			P4ObjectInput myobjectIn = (P4ObjectInput) mycall.getResultStream();
			Object myresult = myobjectIn.readObject();
			try {
				return (String) myresult;
			} catch (ClassCastException myexc) {
				return (String) broker.narrow(myresult, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
			}
		} catch (RemoteException myexc) {
			throw myexc;
		} catch (NamingException myexc) {
			throw myexc;
		} catch (Exception myexc) {
			if (!(class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(myexc.getClass())) {
				P4RuntimeException myinternal = (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", myexc);
				throw myinternal;
			} 
			throw (RuntimeException) myexc;			
		} finally {
			done(mycall);
			mycall.releaseInputStream();
		}
	}
	
}
