/*
 * Client-side P4 stub for InterfaceAdministrator that runs each call either over the wire or
 * directly against an object in the same process. When isLocal is false, a method opens a Call by
 * its index in the operations table, writes its arguments in order, invokes, reads the result and
 * releases the call in finally. When local, it requires p4remote, checks permission by the
 * operation's signature text, then calls the delegate, falling back to reflection by method name
 * if the delegate cannot be cast to this interface. Classes needed for narrowing and lookup are
 * resolved by name once and cached in static fields.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class InterfaceAdministrator_Stub extends StubBase
implements InterfaceAdministrator {
	/**
	 * Array index is each method's identity on the wire: newCall(0) means getDescriptor and
	 * newCall(1) changeDescriptor, so entries must not be reordered without changing those calls.
	 */
	private static final Operation[] operations;
	// lazily resolved classes
	static Class componentDescriptorClass;
	/**
	 * Each cached Class stays null until the first call that needs it; concurrent first uses may
	 * both assign, each storing the result of the same lookup.
	 */
	static Class stringClass;
	static Class runtimeExceptionClass;
	
	static {
		// The local paths pass this same text to checkPermission, so each entry doubles as the
		// permission name for its method.
		operations = new Operation[] { new Operation("getDescriptor(int,java.lang.String)"), new Operation("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)") };
	}
	
	@Override
	public Operation[] getOperations() {
		return operations;
	}
	
	
	@Override
	public ComponentDescriptor getDescriptor(final int param0, final String param1) throws RemoteException {
		final Object b_this;
		if (!isLocal) {
			// Index 0 selects getDescriptor in operations.
			final Call b_call = newCall(0);
			try {
				P4ObjectOutput out = b_call.getOutputStream();
				// Arguments go out in declaration order, int first and then the String as an
				// object, and must be read back in that order.
				out.writeInt(param0);
				out.writeObject(param1);
				invoke(b_call);
				P4ObjectInput in = b_call.getResultStream();
				Object obj;
				obj = in.readObject();
				// An object that is not an instance of this ComponentDescriptor class fails the
				// plain cast; broker.narrow is then asked to convert it to the class looked up by
				// name.
				try {
					return (ComponentDescriptor)obj;
				} catch (ClassCastException cce) {
					final Class cl;
					return (ComponentDescriptor)broker.narrow(obj, (cl = InterfaceAdministrator_Stub.componentDescriptorClass) == null ? (InterfaceAdministrator_Stub.componentDescriptorClass = classForName("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : cl);
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				// RuntimeException and its subclasses pass through unchanged; any other checked
				// failure from writing, invoking or reading is wrapped as a P4RuntimeException
				// with code p4_0011, so only RemoteException leaves as a checked exception.
				if ((InterfaceAdministrator_Stub.runtimeExceptionClass == null ? (InterfaceAdministrator_Stub.runtimeExceptionClass = classForName("java.lang.RuntimeException")) : InterfaceAdministrator_Stub.runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				// Runs after the return inside try as well as after a throw, so the Call and its
				// result stream are released on every path.
				done(b_call);
				b_call.releaseInputStream();
			}
		}
		// Reached only in local mode; without a local target object the call fails as if the
		// remote object no longer existed.
		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		final Remote b_remote = p4remote.delegate();
		// Same text as operations[0], so permission is checked per method signature.
		p4remote.checkPermission("getDescriptor(int,java.lang.String)");
		try {
			b_this = (InterfaceAdministrator)b_remote;
			Class cl;
			// The direct call's result goes through replicate and then narrow before the caller
			// sees it; a ClassCastException from either the cast or narrow sends control to the
			// reflective fallback.
			return (ComponentDescriptor)broker.narrow(replicate(((InterfaceAdministrator)b_this).getDescriptor(param0, param1)), (cl = InterfaceAdministrator_Stub.componentDescriptorClass) == null ? (InterfaceAdministrator_Stub.componentDescriptorClass = classForName("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : cl);
		} catch (ClassCastException ccex) {
			final Object[] args = new Object[] {
				 new Integer(param0), param1
			};
			final Class[] oType = (new Class[2]);
			// Integer.TYPE rather than Integer.class, so the lookup matches the int parameter even
			// though the argument is boxed.
			oType[0] = Integer.TYPE;
			Class cl;
			oType[1] = ((cl = InterfaceAdministrator_Stub.stringClass) == null ? (InterfaceAdministrator_Stub.stringClass = classForName("java.lang.String")) : cl);
			try {
				final Class cl2;
				return (ComponentDescriptor)broker.narrow(replicate(invokeReflect(b_remote, "getDescriptor", args, oType)), (cl2 = InterfaceAdministrator_Stub.componentDescriptorClass) == null ? (InterfaceAdministrator_Stub.componentDescriptorClass = classForName("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : cl2);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				// The target method's own exception is unwrapped and replicated; a RemoteException
				// is rethrown as is, anything else becomes a P4RuntimeException with code p4_0026.
				final Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		} catch (RuntimeException rex) {
			// Only exceptions from the direct call in the try body reach these logging handlers;
			// those thrown inside the ClassCastException handler leave the method unlogged.
			broker.log("P4 Call exception: Exception in execute <getDescriptor>", P4ObjectBroker.debug);
			broker.log((Throwable)rex, P4ObjectBroker.debug);
			throw rex;
		} catch (RemoteException rex2) {
			broker.log("P4 Call exception: Exception in execute <getDescriptor>", P4ObjectBroker.debug);
			broker.log((Throwable)rex2, P4ObjectBroker.debug);
			// Logged, then rethrown in its replicated form rather than as the original object.
			throw (RemoteException)replicate(rex2);
		}
	}
	
	
	@Override
	public boolean changeDescriptor(final int param0, final String param1, final ComponentDescriptor param2) throws RemoteException {
		final Object b_this;
		if (!isLocal) {
			// Index 1 selects changeDescriptor.
			final Call b_call = newCall(1);
			try {
				P4ObjectOutput out = b_call.getOutputStream();
				out.writeInt(param0);
				out.writeObject(param1);
				out.writeObject(param2);
				invoke(b_call);
				P4ObjectInput in = b_call.getResultStream();
				// The result is read as a primitive boolean, matching the method's return type.
				return in.readBoolean();
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				if ((InterfaceAdministrator_Stub.runtimeExceptionClass == null ? (InterfaceAdministrator_Stub.runtimeExceptionClass = classForName("java.lang.RuntimeException")) : InterfaceAdministrator_Stub.runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				done(b_call);
				b_call.releaseInputStream();
			}
		}
		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		final Remote b_remote = p4remote.delegate();
		p4remote.checkPermission("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)");
		try {
			b_this = (InterfaceAdministrator)b_remote;
			// Each local call gets a fresh output and input pair; the descriptor argument is
			// passed through it and narrowed to this stub's ComponentDescriptor class before the
			// delegate receives it.
			final ReplicateOutputStream b_out = getReplicateOutput();
			final ReplicateInputStream b_in = getReplicateInput(b_out);
			Class cl;
			return ((InterfaceAdministrator)b_this).changeDescriptor(param0, param1, (ComponentDescriptor)broker.narrow(replicateWithStreams(b_in, b_out, param2), (cl = InterfaceAdministrator_Stub.componentDescriptorClass) == null ? (InterfaceAdministrator_Stub.componentDescriptorClass = classForName("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : cl));
		} catch (ClassCastException ccex) {
			final ReplicateOutputStream b_out2 = getReplicateOutput();
			final ReplicateInputStream b_in2 = getReplicateInput(b_out2);
			final Object[] args = new Object[] {
				 new Integer(param0), param1, replicateWithStreams(b_in2, b_out2, param2)
			};
			final Class[] oType = (new Class[3]);
			oType[0] = Integer.TYPE;
			Class cl2;
			oType[1] = ((cl2 = InterfaceAdministrator_Stub.stringClass) == null ? (InterfaceAdministrator_Stub.stringClass = classForName("java.lang.String")) : cl2);
			Class class1;
			// The parameter type for the lookup goes through the same stream pair as the argument,
			// so the Class used to find the method and the argument object both come out of b_in2
			// and b_out2.
			oType[2] = (Class)replicateWithStreams(b_in2, b_out2, (class1 = InterfaceAdministrator_Stub.componentDescriptorClass) == null ? (InterfaceAdministrator_Stub.componentDescriptorClass = classForName("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : class1);
			try {
				// invokeReflect returns the boxed result, unwrapped here to boolean.
				return ((Boolean)invokeReflect(b_remote, "changeDescriptor", args, oType)).booleanValue();
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				final Throwable t = (Throwable)replicate(ite.getTargetException());
				if (t instanceof RemoteException) {
					throw (RemoteException)t;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
		} catch (RuntimeException rex) {
			broker.log("P4 Call exception: Exception in execute <changeDescriptor>", P4ObjectBroker.debug);
			broker.log((Throwable)rex, P4ObjectBroker.debug);
			throw rex;
		} catch (RemoteException rex2) {
			broker.log("P4 Call exception: Exception in execute <changeDescriptor>", P4ObjectBroker.debug);
			broker.log((Throwable)rex2, P4ObjectBroker.debug);
			throw (RemoteException)replicate(rex2);
		}
	}
	
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so the lookup can sit inside the cache expressions without a try block.
	 */
	static Class classForName(final String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(((Throwable)ex).getMessage());
		}
	}
}
