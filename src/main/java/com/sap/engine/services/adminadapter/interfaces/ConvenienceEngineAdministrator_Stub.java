/*
 * Routes every ConvenienceEngineAdministrator call either to a delegate object in this process or
 * over P4 as a numbered remote call, depending on the inherited isLocal flag. On the local path a
 * method checks that p4remote exists, fetches the target with delegate(), runs checkPermission
 * with the method's signature string, and then calls the target through the interface. If that
 * cast fails, it calls the same method reflectively by name and parameter types. On the remote
 * path p4_newCall takes the index of the method's signature in the operations table, and the
 * arguments are written in declaration order before p4_invoke. The reply is read from the result
 * stream, and a finally block ends each call with p4_done and releaseInputStream. The static
 * classForName helper resolves every parameter and result type used by both paths.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.management.ObjectName;

/**
 * Client stub for ConvenienceEngineAdministrator. Each method has two paths. When isLocal is set,
 * it calls the delegate object in this process. Otherwise it sends a numbered call over P4 and
 * reads the reply from the result stream.
 */
public class ConvenienceEngineAdministrator_Stub extends StubImpl implements ConvenienceEngineAdministrator {
	/**
	 * Method signatures in wire order. The position of each entry is the operation number passed
	 * to p4_newCall in the matching method, from 0 for getServiceProperties to 28 for
	 * deleteArchive. Inserting, removing or reordering an entry shifts every later number, so both
	 * sides must use the same list.
	 */
	private static final String[] operations = {
		"getServiceProperties(int,java.lang.String)",
		"getAllManagers(int)",
		"getAllServices(int)",
		"getClusterNodeType(int)",
		"getClusterName()",
		"getClusterNodeIds()",
		"getClusterNodeNames()",
		"getTopOfTree()",
		"getClusterNodeSubTree(java.lang.String,javax.management.ObjectName)",
		"getAdditionalMBeans()",
		"getProviderClusterNodeID()",
		"getClusterNodeName(int)",
		"getManagerProperties(int,java.lang.String)",
		"getManagerProperty(int,java.lang.String,java.lang.String)",
		"getServiceProperty(int,java.lang.String,java.lang.String)",
		"rebootClusterNode(int)",
		"setManagerProperties(int,java.lang.String,java.util.Properties)",
		"setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)",
		"setServiceProperties(int,java.lang.String,java.util.Properties)",
		"setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)",
		"shutdownClusterNode(int)",
		"startService(int,java.lang.String)",
		"stopService(int,java.lang.String)",
		"getSimpleRootMBeanTreeNode()",
		"getConfigurationFilesList()",
		"archiveConfiguration(java.lang.String,java.lang.String[][])",
		"getFileSize(java.lang.String)",
		"readFromFile(java.lang.String,long,int)",
		"deleteArchive(java.lang.String)",
	};

	/**
	 * Returns the signature table itself, not a copy, so callers see the same array that fixes the
	 * operation numbers.
	 */
	@Override
	public String[] p4_getOperations() {
		// The field is static and final, so every stub instance returns this same array, and the
		// numbers given to p4_newCall below are positions in it.
		return operations;
	}

	/**
	 * Operation 0. Sends the node id as an int and then the name as an object. Returns the
	 * Properties object read back or produced locally.
	 */
	@Override
	public Properties getServiceProperties(int arg0, String arg1) throws RemoteException {
		// Local path: no network call. The delegate runs in this process, and results and
		// exceptions are passed through p4_replicate before the caller sees them.
		if (isLocal) {
			// With no local remote object there is nothing to delegate to. The caller gets
			// NoSuchObjectException, which is a RemoteException and fits the throws clause.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			// delegate() is asked for the target on each call rather than the target being kept in
			// a field, so the local path works on whatever p4remote supplies at that moment. The
			// result is typed only as Remote; the interface cast happens later, inside the try.
			Remote target = p4remote.delegate();
			// The permission check uses the same signature string as the operations table. It runs
			// before the target is called, so a refused caller never reaches the target.
			p4remote.checkPermission("getServiceProperties(int,java.lang.String)");
			// The catch clauses that follow this try handle only exceptions from the try body,
			// which is the direct call. An exception thrown while the ClassCastException clause
			// runs, such as the P4RuntimeException from the reflective branch, leaves the method
			// without passing through the logging clauses below.
			try {
				// The direct cast throws ClassCastException when the target does not implement
				// this interface as loaded here. The catch below then falls back to reflection by
				// method name.
				return ((Properties)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getServiceProperties(arg0,arg1)), classForName("java.util.Properties")));	
			} catch (ClassCastException cce) {
				// The reflective fallback needs boxed arguments and exact parameter types. The int
				// is boxed as Integer, but Integer.TYPE is given as its type so the primitive-int
				// method is matched.
				Object[] p4_local_args = new Object[2];
				// The two arrays are parallel: slot i of p4_local_args holds the value and slot i
				// of p4_local_argTypes holds the declared parameter type, both in declaration
				// order. For getServiceProperties(3, "x") the slots become {Integer 3, "x"} and
				// {int.class, String.class}.
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				// classForName resolves the name with Class.forName and turns a missing class into
				// NoClassDefFoundError, so this step adds no checked exception to the fallback.
				p4_local_argTypes[1] = classForName("java.lang.String");
				try {
					// The reflective call returns a plain Object. p4_replicate runs on it first
					// and broker.narrow then converts it to Properties, the same treatment the
					// direct branch gives its result.
					return ((Properties)broker.narrow(p4_replicate(p4_invokeReflect(target, "getServiceProperties", p4_local_args, p4_local_argTypes)), classForName("java.util.Properties")));
				} catch (java.lang.NoSuchMethodException e) {
					// No method with this name and these parameter types on the target is reported
					// as a P4RuntimeException with its own message key.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					// IllegalAccessException means a matching method was found but could not be
					// invoked from here. It gets a different key from the missing-method case, so
					// the wrapping P4RuntimeException shows which step failed.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The exception thrown inside the target is unwrapped from
					// InvocationTargetException and passed through p4_replicate. A RemoteException
					// is rethrown as declared; anything else is wrapped.
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					// Only the exception raised inside the target is tested here, not the
					// InvocationTargetException around it. A RemoteException from the target
					// therefore reaches the caller as a RemoteException, as it would on the direct
					// branch.
					if (p4_rep_except instanceof RemoteException) {
						// The instanceof test just above ensures that this cast succeeds.
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					// Every other exception from the target, including its runtime exceptions and
					// errors, is wrapped under one key. Callers of the reflective branch therefore
					// see P4RuntimeException where the direct branch would let the original
					// runtime exception through unchanged.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				// Both log calls go to the broker at the debug level, and then the same exception
				// object is rethrown, so logging does not change what the caller catches.
				broker.log("P4 Call exception: Exception in execute <getServiceProperties>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				// Unlike the RemoteException clause below, a runtime exception is rethrown as it
				// is, without passing through p4_replicate.
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperties>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				// The caller receives whatever p4_replicate returns for the exception. The cast
				// back to RemoteException succeeds only if that returned object is still a
				// RemoteException.
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// Remote path. Arguments must be written in declaration order, int before objects,
			// because the receiving side reads them in that order.
			Properties p4_local_return = null;
			// p4_local_call starts as null so that the finally block can run even when p4_newCall
			// itself fails. In that case p4_done is passed null, while releaseInputStream is
			// skipped by its own null test.
			Call p4_local_call = null;
			try {
				// 0 is the index of "getServiceProperties(int,java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(0);
				// Each remote method fetches this output stream after p4_newCall and writes all of
				// its arguments before p4_invoke is called.
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// writeInt puts the node id on the stream as a primitive, so a value such as 2
				// travels as an int and not as a boxed Integer.
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				// Anything p4_invoke throws is handled by the catch clauses below, and the finally
				// block still ends the call.
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The reply is read as a single object. For this operation it is expected to be a
				// Properties, which is checked just below.
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A plain cast is tried first. If the object read back is not a Properties
					// here, broker.narrow is asked to convert it to the named class.
					p4_local_return = (Properties)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((Properties)broker.narrow(p4_local_res, classForName("java.util.Properties")));
				}
				// The return value is produced inside the try, so p4_done and releaseInputStream
				// in the finally block run before control reaches the caller.
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				// This clause must stay before the Exception clause; Java rejects a subclass catch
				// placed after its superclass. It lets a RemoteException from p4_invoke or the
				// streams leave unwrapped.
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				// isAssignableFrom holds for RuntimeException and every subclass of it.
				// P4RuntimeException and a ClassCastException from the narrowing cast therefore
				// pass through unchanged instead of being wrapped.
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				// A checked exception other than RemoteException is wrapped under key p4_0011. In
				// this class that key appears only on remote paths, so it stays distinct from the
				// keys used by the local branches.
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				// The null test guards only releaseInputStream. It matters when p4_newCall threw
				// before any Call object existed.
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 1. One int argument, String[] result.
	 */
	@Override
	public String[] getAllManagers(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The permission text is identical to entry 1 of the operations table. delegate() has
			// already been called when this check runs, but the target is not used until the check
			// passes.
			p4remote.checkPermission("getAllManagers(int)");
			try {
				// The direct call returns the target's array as is. Only the reflective fallback
				// passes the result through p4_replicate and narrow.
				return ((ConvenienceEngineAdministrator)target).getAllManagers(arg0);	
			} catch (ClassCastException cce) {
				// One slot is enough because getAllManagers takes a single parameter. An id of 7
				// becomes Integer 7, with int.class as its lookup type.
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// The type name "[Ljava.lang.String;" is the JVM name for String[], which
					// broker.narrow takes as the target class.
					return ((String[])broker.narrow(p4_replicate(p4_invokeReflect(target, "getAllManagers", p4_local_args, p4_local_argTypes)), classForName("[Ljava.lang.String;")));
				} catch (java.lang.NoSuchMethodException e) {
					// The lookup failed for the name "getAllManagers" with one int parameter. The
					// same key is used for this case in every method of the stub.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getAllManagers>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				// A runtime exception from the direct call is logged and then rethrown as the same
				// object.
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getAllManagers>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				// A RemoteException from the direct call is logged, passed through p4_replicate,
				// and then rethrown.
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// null is only the starting value. It is either replaced by the reply before the
			// return, or never returned because an exception leaves the method.
			String[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 1 must match the index of "getAllManagers(int)" in the operations table.
				p4_local_call = p4_newCall(1);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The node id is the only argument, so nothing is written after this int.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The String[] arrives through readObject because arrays travel as objects.
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// Worked case: a reply of String[]{"a", "b"} passes this cast at once, and the
					// narrow call below is skipped.
					p4_local_return = (String[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// broker.narrow is asked to convert the reply only when the plain cast fails.
					// The class is given by its JVM array name.
					p4_local_return = ((String[])broker.narrow(p4_local_res, classForName("[Ljava.lang.String;")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 2. Same wire shape as getAllManagers: one int out, a String[] back.
	 */
	@Override
	public String[] getAllServices(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getAllServices(int)", entry 2 of the operations table. A refused
			// caller never reaches the interface cast below.
			p4remote.checkPermission("getAllServices(int)");
			try {
				// The array from the target is returned without p4_replicate, as in
				// getAllManagers. Only the reflective branch below replicates and narrows its
				// result.
				return ((ConvenienceEngineAdministrator)target).getAllServices(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// The reflective call looks for "getAllServices" with a single int parameter.
					// Its Object result is replicated and narrowed to String[].
					return ((String[])broker.narrow(p4_replicate(p4_invokeReflect(target, "getAllServices", p4_local_args, p4_local_argTypes)), classForName("[Ljava.lang.String;")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getAllServices>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getAllServices>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 2 must match the index of "getAllServices(int)" in the operations table.
				p4_local_call = p4_newCall(2);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// One primitive int is written. A call for node 4 sends operation 2 followed by
				// the int 4.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A String[] reply is returned here directly; any other type goes to narrow
					// below.
					p4_local_return = (String[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((String[])broker.narrow(p4_local_res, classForName("[Ljava.lang.String;")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 3. The result is a primitive byte, so no narrowing is needed.
	 */
	@Override
	public byte getClusterNodeType(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check uses the signature text of entry 3 in the operations table.
			p4remote.checkPermission("getClusterNodeType(int)");
			try {
				// The byte comes straight from the target. A primitive result needs no
				// p4_replicate or narrow.
				return ((ConvenienceEngineAdministrator)target).getClusterNodeType(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// Reflection returns the byte boxed as Byte. It is unboxed here; a null result
					// from the target would fail at byteValue.
					return ((java.lang.Byte)p4_invokeReflect(target, "getClusterNodeType", p4_local_args, p4_local_argTypes)).byteValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// On this branch the target's own exception is replicated before it is tested,
					// as in the other methods.
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeType>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeType>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// Default 0 is only an initial value. It is overwritten by readByte or never returned,
			// because failures throw.
			byte p4_local_return = (byte)0;
			Call p4_local_call = null;
			try {
				// 3 is the position of "getClusterNodeType(int)" in the operations table.
				p4_local_call = p4_newCall(3);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The node id is the only argument and is written as a primitive int.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The reply carries the byte as a primitive, read with readByte rather than
				// readObject.
				p4_local_return = p4_local_in.readByte();
				// A reply byte of 2 is returned as (byte)2. Nothing converts the value between
				// readByte and this return.
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 4. No arguments, String result.
	 */
	@Override
	public String getClusterName() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getClusterName()", entry 4 of the operations table.
			p4remote.checkPermission("getClusterName()");
			try {
				// The String from the target is returned directly. The direct branch here neither
				// replicates nor narrows.
				return ((ConvenienceEngineAdministrator)target).getClusterName();	
			} catch (ClassCastException cce) {
				// Empty arrays select the method with no parameters. The lookup is by the name
				// "getClusterName" alone.
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The reflective result is cast straight to String, without p4_replicate or
					// narrow, unlike the array getters.
					return ((String)p4_invokeReflect(target, "getClusterName", p4_local_args, p4_local_argTypes));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterName>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterName>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 4 must match the index of "getClusterName()" in the operations table.
				p4_local_call = p4_newCall(4);
				// No argument is written, but the output stream is still fetched before p4_invoke,
				// just as in methods that do write arguments.
				p4_local_call.getOutputStream();
				// Nothing is written before p4_invoke, so the operation number 4 given to
				// p4_newCall is the call's only input.
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// narrow to java.lang.String runs only when the plain cast above fails.
					p4_local_return = ((String)broker.narrow(p4_local_res, classForName("java.lang.String")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 5. No arguments, int[] result.
	 */
	@Override
	public int[] getClusterNodeIds() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getClusterNodeIds()", entry 5 of the operations table.
			p4remote.checkPermission("getClusterNodeIds()");
			try {
				// The int[] from the target is returned as it is on the direct branch.
				return ((ConvenienceEngineAdministrator)target).getClusterNodeIds();	
			} catch (ClassCastException cce) {
				// No arguments, so both reflective arrays are empty and only the method name
				// selects the target method.
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// "[I" is the JVM name for int[].
					return ((int[])broker.narrow(p4_replicate(p4_invokeReflect(target, "getClusterNodeIds", p4_local_args, p4_local_argTypes)), classForName("[I")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeIds>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeIds>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			int[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 5 must match the index of "getClusterNodeIds()" in the operations table.
				p4_local_call = p4_newCall(5);
				// The output stream is fetched but not written to, the same pattern as in
				// getClusterName.
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A reply such as int[]{0, 1, 2} passes this cast at once. The array is read
					// with readObject, never element by element.
					p4_local_return = (int[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((int[])broker.narrow(p4_local_res, classForName("[I")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 6. No arguments, String[] result.
	 */
	@Override
	public String[] getClusterNodeNames() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getClusterNodeNames()", entry 6 of the operations table.
			p4remote.checkPermission("getClusterNodeNames()");
			try {
				// The String[] from the target is returned directly, without replication.
				return ((ConvenienceEngineAdministrator)target).getClusterNodeNames();	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The reflective result gets the same replicate-and-narrow conversion to
					// String[] that getAllManagers uses.
					return ((String[])broker.narrow(p4_replicate(p4_invokeReflect(target, "getClusterNodeNames", p4_local_args, p4_local_argTypes)), classForName("[Ljava.lang.String;")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeNames>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeNames>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 6 must match the index of "getClusterNodeNames()" in the operations table.
				p4_local_call = p4_newCall(6);
				// No argument is written for this operation.
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A String[] reply passes this cast directly; other types are handed to narrow
					// below.
					p4_local_return = (String[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((String[])broker.narrow(p4_local_res, classForName("[Ljava.lang.String;")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 7. No arguments, MBeanTreeNode result.
	 */
	@Override
	public MBeanTreeNode getTopOfTree() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getTopOfTree()", entry 7 of the operations table.
			p4remote.checkPermission("getTopOfTree()");
			try {
				// Even on the direct path the tree node is passed through p4_replicate and
				// narrowed to MBeanTreeNode, unlike the String and array getters.
				return ((MBeanTreeNode)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getTopOfTree()), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));	
			} catch (ClassCastException cce) {
				// No parameters, so both arrays are empty.
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The fallback uses the same p4_replicate and narrow as the direct branch
					// above. Both branches therefore hand back an MBeanTreeNode that has been
					// through p4_replicate.
					return ((MBeanTreeNode)broker.narrow(p4_replicate(p4_invokeReflect(target, "getTopOfTree", p4_local_args, p4_local_argTypes)), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getTopOfTree>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getTopOfTree>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			MBeanTreeNode p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 7 must match the index of "getTopOfTree()" in the operations table.
				p4_local_call = p4_newCall(7);
				// The output stream is fetched without any write.
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A node from the reply is returned directly when it is an MBeanTreeNode here.
					// Otherwise narrow is asked for the class by its full name.
					p4_local_return = (MBeanTreeNode)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((MBeanTreeNode)broker.narrow(p4_local_res, classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 8. Sends a String and an ObjectName, both as objects, in that order.
	 */
	@Override
	public MBeanTreeNode getClusterNodeSubTree(String arg0, ObjectName arg1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The permission text carries both parameter types, exactly as in entry 8 of the
			// operations table.
			p4remote.checkPermission("getClusterNodeSubTree(java.lang.String,javax.management.ObjectName)");
			try {
				// One replicate output and input pair is created per call. The ObjectName argument
				// passes through it before the target sees it.
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				// The input stream is built from the output stream, so the two form a pair.
				// p4_replicateWithStreams takes both of them.
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				// Read from the inside out: arg1 goes through the stream pair and is narrowed to
				// ObjectName, the target is called with arg0 unchanged and that ObjectName, and
				// the returned node is then replicated and narrowed to MBeanTreeNode.
				return ((MBeanTreeNode)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getClusterNodeSubTree(arg0,(ObjectName)broker.narrow(p4_replicateWithStreams(p4_oi, p4_oo, arg1), classForName("javax.management.ObjectName")))), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));	
			} catch (ClassCastException cce) {
				// The fallback builds a fresh stream pair, because the pair from the try block is
				// out of scope here.
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				Object[] p4_local_args = new Object[2];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				// The String argument is stored as it is. Only the ObjectName goes through the
				// streams.
				p4_local_args[0] = arg0;
				p4_local_argTypes[0] = classForName("java.lang.String");
				// The argument and its parameter type both go through the same stream pair. This
				// keeps the Class used for the reflective lookup consistent with the argument
				// handed to the target.
				p4_local_args[1] = p4_replicateWithStreams(p4_oi, p4_oo, arg1);
				p4_local_argTypes[1] = (java.lang.Class)p4_replicateWithStreams(p4_oi, p4_oo, classForName("javax.management.ObjectName"));
				try {
					// The reflective lookup uses "getClusterNodeSubTree" with String and the
					// replicated ObjectName class. The result gets the same tree-node conversion
					// as the direct branch.
					return ((MBeanTreeNode)broker.narrow(p4_replicate(p4_invokeReflect(target, "getClusterNodeSubTree", p4_local_args, p4_local_argTypes)), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeSubTree>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeSubTree>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			MBeanTreeNode p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 8 must match the index of
				// "getClusterNodeSubTree(java.lang.String,javax.management.ObjectName)" in the
				// operations table.
				p4_local_call = p4_newCall(8);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// Both arguments are objects, so each is written with writeObject. The order,
				// String then ObjectName, follows the signature in the operations table.
				p4_local_out.writeObject(arg0);
				p4_local_out.writeObject(arg1);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (MBeanTreeNode)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// narrow converts the reply only if the plain MBeanTreeNode cast fails.
					p4_local_return = ((MBeanTreeNode)broker.narrow(p4_local_res, classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 9. No arguments, raw Vector result. Element types are not checked here.
	 */
	@Override
	public Vector getAdditionalMBeans() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getAdditionalMBeans()", entry 9 of the operations table.
			p4remote.checkPermission("getAdditionalMBeans()");
			try {
				// The Vector from the target passes through p4_replicate and narrow on the direct
				// branch as well, like the tree-node getters.
				return ((Vector)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getAdditionalMBeans()), classForName("java.util.Vector")));	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The reflective result gets the same replicate-and-narrow handling as the
					// direct call.
					return ((Vector)broker.narrow(p4_replicate(p4_invokeReflect(target, "getAdditionalMBeans", p4_local_args, p4_local_argTypes)), classForName("java.util.Vector")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getAdditionalMBeans>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getAdditionalMBeans>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Vector p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 9 must match the index of "getAdditionalMBeans()" in the operations table.
				p4_local_call = p4_newCall(9);
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// The cast to the raw Vector type succeeds for any Vector, whatever its
					// elements are.
					p4_local_return = (Vector)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((Vector)broker.narrow(p4_local_res, classForName("java.util.Vector")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 10. No arguments, primitive int result.
	 */
	@Override
	public int getProviderClusterNodeID() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getProviderClusterNodeID()", entry 10 of the operations table.
			p4remote.checkPermission("getProviderClusterNodeID()");
			try {
				// The int result is returned directly. A primitive needs no replication.
				return ((ConvenienceEngineAdministrator)target).getProviderClusterNodeID();	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The boxed Integer from reflection is unboxed here.
					return ((java.lang.Integer)p4_invokeReflect(target, "getProviderClusterNodeID", p4_local_args, p4_local_argTypes)).intValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getProviderClusterNodeID>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getProviderClusterNodeID>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// 0 is only the starting value. It is returned only after readInt has overwritten it.
			int p4_local_return = 0;
			Call p4_local_call = null;
			try {
				// 10 must match the index of "getProviderClusterNodeID()" in the operations table.
				p4_local_call = p4_newCall(10);
				// No argument is written before p4_invoke.
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The int comes back as a primitive through readInt.
				p4_local_return = p4_local_in.readInt();
				// A reply int of 1 is returned as 1. There is no narrowing step for primitives.
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 11. One int argument, String result.
	 */
	@Override
	public String getClusterNodeName(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getClusterNodeName(int)", entry 11 of the operations table.
			p4remote.checkPermission("getClusterNodeName(int)");
			try {
				// The String from the target is returned directly.
				return ((ConvenienceEngineAdministrator)target).getClusterNodeName(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				// The node id is boxed for the reflective call, and int.class is kept as its
				// lookup type on the next line.
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// The reflective result is cast to String without p4_replicate or narrow, as
					// in getClusterName.
					return ((String)p4_invokeReflect(target, "getClusterNodeName", p4_local_args, p4_local_argTypes));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeName>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getClusterNodeName>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 11 must match the index of "getClusterNodeName(int)" in the operations table.
				p4_local_call = p4_newCall(11);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The node id is the single int argument. A call for node 4 sends operation 11 and
				// then the int 4.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// narrow to String runs only if the plain cast fails.
					p4_local_return = ((String)broker.narrow(p4_local_res, classForName("java.lang.String")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 12. Same wire shape as getServiceProperties: int then String out, Properties back.
	 */
	@Override
	public Properties getManagerProperties(int arg0, String arg1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getManagerProperties(int,java.lang.String)", entry 12 of the
			// operations table.
			p4remote.checkPermission("getManagerProperties(int,java.lang.String)");
			try {
				// The Properties from the target is replicated and narrowed on the direct branch,
				// the same handling getServiceProperties gives its result.
				return ((Properties)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getManagerProperties(arg0,arg1)), classForName("java.util.Properties")));	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[2];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				// The String parameter type is resolved through classForName. Slot 0 holds the
				// boxed int and slot 1 the name.
				p4_local_argTypes[1] = classForName("java.lang.String");
				try {
					// The reflective lookup uses "getManagerProperties" with int and String. Its
					// result is replicated and narrowed to Properties.
					return ((Properties)broker.narrow(p4_replicate(p4_invokeReflect(target, "getManagerProperties", p4_local_args, p4_local_argTypes)), classForName("java.util.Properties")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getManagerProperties>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getManagerProperties>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Properties p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 12 must match the index of "getManagerProperties(int,java.lang.String)" in the
				// operations table.
				p4_local_call = p4_newCall(12);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The int goes first as a primitive, then the name as an object, in declaration
				// order.
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// Worked case: a Properties object in the reply is returned by this cast, and
					// narrow below runs only when it is not one.
					p4_local_return = (Properties)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((Properties)broker.narrow(p4_local_res, classForName("java.util.Properties")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 13. Sends an int and then two Strings, String result.
	 */
	@Override
	public String getManagerProperty(int arg0, String arg1, String arg2) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names the three-parameter signature, entry 13 of the operations table.
			p4remote.checkPermission("getManagerProperty(int,java.lang.String,java.lang.String)");
			try {
				// The String result from the target is returned directly, without replication.
				return ((ConvenienceEngineAdministrator)target).getManagerProperty(arg0,arg1,arg2);	
			} catch (ClassCastException cce) {
				// Three slots, one per parameter: a boxed int followed by two Strings.
				Object[] p4_local_args = new Object[3];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[3];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				p4_local_args[2] = arg2;
				p4_local_argTypes[2] = classForName("java.lang.String");
				try {
					// The reflective result is cast straight to String, like the other String
					// getters in this stub.
					return ((String)p4_invokeReflect(target, "getManagerProperty", p4_local_args, p4_local_argTypes));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getManagerProperty>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getManagerProperty>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 13 must match the index of
				// "getManagerProperty(int,java.lang.String,java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(13);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// Write order int, arg1, arg2 must match the receiving side's read order.
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				p4_local_out.writeObject(arg2);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The reply is a single String object, checked just below.
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((String)broker.narrow(p4_local_res, classForName("java.lang.String")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 14. Same shape as getManagerProperty.
	 */
	@Override
	public String getServiceProperty(int arg0, String arg1, String arg2) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getServiceProperty(int,java.lang.String,java.lang.String)", entry
			// 14 of the operations table.
			p4remote.checkPermission("getServiceProperty(int,java.lang.String,java.lang.String)");
			try {
				// The String from the target is returned directly, as in getManagerProperty.
				return ((ConvenienceEngineAdministrator)target).getServiceProperty(arg0,arg1,arg2);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[3];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[3];
				// Slot 0 holds the boxed node id, with int.class as its type. The two names follow
				// in slots 1 and 2.
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				p4_local_args[2] = arg2;
				p4_local_argTypes[2] = classForName("java.lang.String");
				try {
					// The reflective call looks for "getServiceProperty" with int, String and
					// String parameters.
					return ((String)p4_invokeReflect(target, "getServiceProperty", p4_local_args, p4_local_argTypes));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperty>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperty>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			String p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 14 must match the index of
				// "getServiceProperty(int,java.lang.String,java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(14);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// A call (3, "s", "k") writes the int 3, then "s", then "k".
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				p4_local_out.writeObject(arg2);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((String)broker.narrow(p4_local_res, classForName("java.lang.String")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 15. One int argument, no result.
	 */
	@Override
	public void rebootClusterNode(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "rebootClusterNode(int)", entry 15 of the operations table.
			p4remote.checkPermission("rebootClusterNode(int)");
			try {
				((ConvenienceEngineAdministrator)target).rebootClusterNode(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// The method is void, so the value returned by the reflective call is ignored.
					p4_invokeReflect(target, "rebootClusterNode", p4_local_args, p4_local_argTypes);
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <rebootClusterNode>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				// A runtime exception from the target is logged and rethrown unchanged.
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <rebootClusterNode>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// With no return value there is nothing to read back, but the result stream is still
			// fetched after p4_invoke. The call is then finished in finally.
			Call p4_local_call = null;
			try {
				// 15 must match the index of "rebootClusterNode(int)" in the operations table.
				p4_local_call = p4_newCall(15);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The node id is the only argument, written as a primitive int.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				p4_local_call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				// The call is ended here whether p4_invoke succeeded or threw.
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 16. Sends int, String and Properties, boolean result.
	 */
	@Override
	public boolean setManagerProperties(int arg0, String arg1, Properties arg2) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names entry 16 of the operations table, which includes the Properties
			// parameter.
			p4remote.checkPermission("setManagerProperties(int,java.lang.String,java.util.Properties)");
			try {
				// The Properties argument is passed through the replicate streams before the
				// target receives it. The int and String are handed over as they are.
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				// The narrowed value is cast to Properties inside the try body. A
				// ClassCastException from that cast is therefore caught by the same clause as one
				// from the interface cast.
				return ((ConvenienceEngineAdministrator)target).setManagerProperties(arg0,arg1,(Properties)broker.narrow(p4_replicateWithStreams(p4_oi, p4_oo, arg2), classForName("java.util.Properties")));	
			} catch (ClassCastException cce) {
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				Object[] p4_local_args = new Object[3];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[3];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				// The replicated Properties is stored without narrow. Its lookup type on the next
				// line comes from the same stream pair.
				p4_local_args[2] = p4_replicateWithStreams(p4_oi, p4_oo, arg2);
				// The parameter type goes through the same stream pair as the argument, so the
				// reflective lookup uses a Class consistent with the value passed.
				p4_local_argTypes[2] = (java.lang.Class)p4_replicateWithStreams(p4_oi, p4_oo, classForName("java.util.Properties"));
				// The reflective call looks for "setManagerProperties" with int, String and the
				// replicated Properties class.
				try {
					// The Boolean from reflection is unboxed here; a null result from the target
					// would fail at booleanValue.
					return ((java.lang.Boolean)p4_invokeReflect(target, "setManagerProperties", p4_local_args, p4_local_argTypes)).booleanValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setManagerProperties>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setManagerProperties>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// false is only the starting value. It is returned only after readBoolean has replaced
			// it.
			boolean p4_local_return = false;
			Call p4_local_call = null;
			try {
				// 16 must match the index of
				// "setManagerProperties(int,java.lang.String,java.util.Properties)" in the
				// operations table.
				p4_local_call = p4_newCall(16);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				// The Properties object is written after the int and the String, the last of the
				// three arguments.
				p4_local_out.writeObject(arg2);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The boolean comes back as a primitive through readBoolean.
				p4_local_return = p4_local_in.readBoolean();
				// The value read by readBoolean is returned unchanged.
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 17. Sends int and three Strings, boolean result.
	 */
	@Override
	public boolean setManagerProperty(int arg0, String arg1, String arg2, String arg3) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names entry 17 of the operations table, with its three String parameters.
			p4remote.checkPermission("setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)");
			try {
				// The boolean result from the target is returned directly.
				return ((ConvenienceEngineAdministrator)target).setManagerProperty(arg0,arg1,arg2,arg3);	
			} catch (ClassCastException cce) {
				// Four slots: the boxed int, then three Strings, each typed with String's class.
				Object[] p4_local_args = new Object[4];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[4];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				p4_local_args[2] = arg2;
				p4_local_argTypes[2] = classForName("java.lang.String");
				p4_local_args[3] = arg3;
				p4_local_argTypes[3] = classForName("java.lang.String");
				try {
					// The Boolean from reflection is unboxed. A null result would fail at
					// booleanValue.
					return ((java.lang.Boolean)p4_invokeReflect(target, "setManagerProperty", p4_local_args, p4_local_argTypes)).booleanValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setManagerProperty>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setManagerProperty>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			boolean p4_local_return = false;
			Call p4_local_call = null;
			try {
				// 17 must match the index of
				// "setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)" in
				// the operations table.
				p4_local_call = p4_newCall(17);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				p4_local_out.writeObject(arg2);
				// The three Strings follow the int in declaration order. A call (2, "a", "b", "c")
				// writes 2, "a", "b", "c".
				p4_local_out.writeObject(arg3);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The reply is a primitive boolean read with readBoolean.
				p4_local_return = p4_local_in.readBoolean();
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 18. Same shape and argument handling as setManagerProperties.
	 */
	@Override
	public boolean setServiceProperties(int arg0, String arg1, Properties arg2) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names entry 18 of the operations table.
			p4remote.checkPermission("setServiceProperties(int,java.lang.String,java.util.Properties)");
			try {
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				// Only the Properties argument passes through the stream pair before the target
				// sees it. The int and String go in unchanged.
				return ((ConvenienceEngineAdministrator)target).setServiceProperties(arg0,arg1,(Properties)broker.narrow(p4_replicateWithStreams(p4_oi, p4_oo, arg2), classForName("java.util.Properties")));	
			} catch (ClassCastException cce) {
				ReplicateOutputStream p4_oo = p4_getReplicateOutput();
				ReplicateInputStream p4_oi = p4_getReplicateInput(p4_oo);
				Object[] p4_local_args = new Object[3];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[3];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				// The replicated Properties goes into slot 2 without narrow.
				p4_local_args[2] = p4_replicateWithStreams(p4_oi, p4_oo, arg2);
				// The Properties class is replicated through the same pair, so the lookup type
				// matches the value in slot 2.
				p4_local_argTypes[2] = (java.lang.Class)p4_replicateWithStreams(p4_oi, p4_oo, classForName("java.util.Properties"));
				try {
					return ((java.lang.Boolean)p4_invokeReflect(target, "setServiceProperties", p4_local_args, p4_local_argTypes)).booleanValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperties>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperties>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			boolean p4_local_return = false;
			Call p4_local_call = null;
			try {
				// 18 must match the index of
				// "setServiceProperties(int,java.lang.String,java.util.Properties)" in the
				// operations table.
				p4_local_call = p4_newCall(18);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				// The Properties is written last, after the int and the String.
				p4_local_out.writeObject(arg2);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The boolean reply is read as a primitive.
				p4_local_return = p4_local_in.readBoolean();
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 19. Same shape as setManagerProperty.
	 */
	@Override
	public boolean setServiceProperty(int arg0, String arg1, String arg2, String arg3) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names entry 19 of the operations table.
			p4remote.checkPermission("setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)");
			try {
				// The boolean from the target is returned directly.
				return ((ConvenienceEngineAdministrator)target).setServiceProperty(arg0,arg1,arg2,arg3);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[4];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[4];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				p4_local_args[2] = arg2;
				p4_local_argTypes[2] = classForName("java.lang.String");
				p4_local_args[3] = arg3;
				p4_local_argTypes[3] = classForName("java.lang.String");
				try {
					// The Boolean from reflection is unboxed before it is returned.
					return ((java.lang.Boolean)p4_invokeReflect(target, "setServiceProperty", p4_local_args, p4_local_argTypes)).booleanValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperty>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperty>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			boolean p4_local_return = false;
			Call p4_local_call = null;
			try {
				// 19 must match the index of
				// "setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)" in
				// the operations table.
				p4_local_call = p4_newCall(19);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				p4_local_out.writeObject(arg1);
				p4_local_out.writeObject(arg2);
				// The fourth argument, the last String, is written before p4_invoke.
				p4_local_out.writeObject(arg3);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The result is a primitive boolean read from the reply.
				p4_local_return = p4_local_in.readBoolean();
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 20. One int argument, no result.
	 */
	@Override
	public void shutdownClusterNode(int arg0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "shutdownClusterNode(int)", entry 20 of the operations table.
			p4remote.checkPermission("shutdownClusterNode(int)");
			try {
				((ConvenienceEngineAdministrator)target).shutdownClusterNode(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				try {
					// The method is void, so the reflective return value is discarded.
					p4_invokeReflect(target, "shutdownClusterNode", p4_local_args, p4_local_argTypes);
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <shutdownClusterNode>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <shutdownClusterNode>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Call p4_local_call = null;
			try {
				// 20 must match the index of "shutdownClusterNode(int)" in the operations table.
				p4_local_call = p4_newCall(20);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The single int argument is written before the call is sent.
				p4_local_out.writeInt(arg0);
				p4_invoke(p4_local_call);
				// The result stream is requested but nothing is read from it. The call is ended in
				// finally.
				p4_local_call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 21. Sends int then String, no result.
	 */
	@Override
	public void startService(int arg0, String arg1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "startService(int,java.lang.String)", entry 21 of the operations
			// table.
			p4remote.checkPermission("startService(int,java.lang.String)");
			try {
				((ConvenienceEngineAdministrator)target).startService(arg0,arg1);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[2];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				try {
					// The reflective call looks for "startService" with int and String. Its return
					// value is ignored because the method is void.
					p4_invokeReflect(target, "startService", p4_local_args, p4_local_argTypes);
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <startService>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <startService>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Call p4_local_call = null;
			try {
				// 21 must match the index of "startService(int,java.lang.String)" in the
				// operations table.
				p4_local_call = p4_newCall(21);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				// The service name follows the node id on the stream.
				p4_local_out.writeObject(arg1);
				p4_invoke(p4_local_call);
				// No reply value is read. The call ends in finally.
				p4_local_call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 22. Same shape as startService.
	 */
	@Override
	public void stopService(int arg0, String arg1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "stopService(int,java.lang.String)", entry 22 of the operations
			// table.
			p4remote.checkPermission("stopService(int,java.lang.String)");
			try {
				((ConvenienceEngineAdministrator)target).stopService(arg0,arg1);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[2];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				p4_local_args[0] = new java.lang.Integer(arg0);
				p4_local_argTypes[0] = java.lang.Integer.TYPE;
				p4_local_args[1] = arg1;
				p4_local_argTypes[1] = classForName("java.lang.String");
				try {
					// The reflective call looks for "stopService" with int and String. The void
					// result is ignored.
					p4_invokeReflect(target, "stopService", p4_local_args, p4_local_argTypes);
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <stopService>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <stopService>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Call p4_local_call = null;
			try {
				// 22 must match the index of "stopService(int,java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(22);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				p4_local_out.writeInt(arg0);
				// The name is written after the int, the same order as in startService.
				p4_local_out.writeObject(arg1);
				p4_invoke(p4_local_call);
				p4_local_call.getResultStream();
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 23. No arguments, MBeanTreeNode result, handled like getTopOfTree.
	 */
	@Override
	public MBeanTreeNode getSimpleRootMBeanTreeNode() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote target = p4remote.delegate();
			// The check names "getSimpleRootMBeanTreeNode()", entry 23 of the operations table.
			p4remote.checkPermission("getSimpleRootMBeanTreeNode()");
			try {
				// The tree node is replicated and narrowed on the direct branch, the same handling
				// as in getTopOfTree.
				return ((MBeanTreeNode)broker.narrow(p4_replicate(((ConvenienceEngineAdministrator)target).getSimpleRootMBeanTreeNode()), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The fallback applies the same conversion to the reflective result.
					return ((MBeanTreeNode)broker.narrow(p4_replicate(p4_invokeReflect(target, "getSimpleRootMBeanTreeNode", p4_local_args, p4_local_argTypes)), classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					if (p4_rep_except instanceof RemoteException) {
						throw (java.rmi.RemoteException)p4_rep_except;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getSimpleRootMBeanTreeNode>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getSimpleRootMBeanTreeNode>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			MBeanTreeNode p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 23 must match the index of "getSimpleRootMBeanTreeNode()" in the operations
				// table.
				p4_local_call = p4_newCall(23);
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// An MBeanTreeNode reply is returned directly; other types go to narrow.
					p4_local_return = (MBeanTreeNode)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((MBeanTreeNode)broker.narrow(p4_local_res, classForName("com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode")));
				}
				return p4_local_return;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 24. This method declares ConfigurationException rather than RemoteException. A
	 * missing local object is therefore reported as a P4RuntimeException, not as
	 * NoSuchObjectException.
	 */
	@Override
	public String[] getConfigurationFilesList() throws ConfigurationException {
		if (isLocal) {
			if (p4remote == null) {
				// The missing-object case throws a P4RuntimeException built by the broker under
				// key p4_0020 with no cause. Here the exception comes from the broker instance
				// rather than from P4ObjectBroker.init().
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			// delegate and checkPermission can throw NoSuchObjectException, which this signature
			// cannot declare. It is converted to the same P4RuntimeException as the null case.
			Remote target;
			// delegate() and checkPermission share one try, so a NoSuchObjectException from either
			// one ends in the same exception as the null case.
			try {
				target = p4remote.delegate();
				p4remote.checkPermission("getConfigurationFilesList()");
			} catch (java.rmi.NoSuchObjectException nso) {
				// The NoSuchObjectException is passed as the cause, unlike the null case above.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				// The String[] from the target is returned directly, without replication.
				return ((ConvenienceEngineAdministrator)target).getConfigurationFilesList();	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[0];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[0];
				try {
					// The reflective result is replicated and narrowed to String[], as in the
					// other String[] getters.
					return ((String[])broker.narrow(p4_replicate(p4_invokeReflect(target, "getConfigurationFilesList", p4_local_args, p4_local_argTypes)), classForName("[Ljava.lang.String;")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The target's exception is replicated before the type test that follows.
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					// Only ConfigurationException from the target passes through as a checked
					// exception. A RemoteException from the target is wrapped like any other
					// exception.
					if (p4_rep_except instanceof ConfigurationException) {
						throw (ConfigurationException)p4_rep_except;
					}
					// Everything except ConfigurationException, RemoteException included, is
					// wrapped under one key.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getConfigurationFilesList>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (ConfigurationException ex) {
				broker.log("P4 Call exception: Exception in execute <getConfigurationFilesList>",P4ObjectBroker.debug);
				broker.log(ex, broker.debug);
				// A ConfigurationException from the direct call is logged, replicated and
				// rethrown, in the way the other methods treat RemoteException.
				throw (ConfigurationException)p4_replicate(ex);
			}
		} else {
			String[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 24 must match the index of "getConfigurationFilesList()" in the operations
				// table.
				p4_local_call = p4_newCall(24);
				// The output stream is fetched and left unwritten, because the operation has no
				// arguments.
				p4_local_call.getOutputStream();
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// narrow is asked for the String[] class only when the plain cast fails.
					p4_local_return = ((String[])broker.narrow(p4_local_res, classForName("[Ljava.lang.String;")));
				}
				return p4_local_return;
			} catch (ConfigurationException ex) {
				// This clause takes the place the RemoteException clause holds in the other
				// methods. A RemoteException raised in this block would therefore fall to the
				// Exception clause below and be wrapped.
				throw ex;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				// Other checked exceptions are wrapped under p4_0011, as in the other remote
				// paths.
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 25. Declares no checked exceptions. Every failure reaches the caller as a
	 * RuntimeException, mostly P4RuntimeException.
	 */
	@Override
	public String archiveConfiguration(String arg0, String[][] arg1) {
		if (isLocal) {
			if (p4remote == null) {
				// The missing-object case cannot use NoSuchObjectException here, since that is
				// checked. The same P4RuntimeException is used for null and for a failed delegate
				// lookup.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			Remote target;
			try {
				target = p4remote.delegate();
				// The check names entry 25 of the operations table, including the two-dimensional
				// array type.
				p4remote.checkPermission("archiveConfiguration(java.lang.String,java.lang.String[][])");
			} catch (java.rmi.NoSuchObjectException nso) {
				// A NoSuchObjectException from delegate() or the check becomes the same
				// P4RuntimeException as the null case, with the original exception as its cause.
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				// The String from the target is returned directly, without replication.
				return ((ConvenienceEngineAdministrator)target).archiveConfiguration(arg0,arg1);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[2];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[2];
				p4_local_args[0] = arg0;
				p4_local_argTypes[0] = classForName("java.lang.String");
				// The array is stored as it is, with no replication, in slot 1.
				p4_local_args[1] = arg1;
				// "[[Ljava.lang.String;" is the JVM name for String[][], the second parameter
				// type.
				p4_local_argTypes[1] = classForName("[[Ljava.lang.String;");
				try {
					// The reflective result is cast straight to String.
					return ((String)p4_invokeReflect(target, "archiveConfiguration", p4_local_args, p4_local_argTypes));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// With no checked exceptions declared, every exception from the target is
					// wrapped after replication.
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <archiveConfiguration>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				// Only RuntimeException has a clause here, because the direct call declares no
				// checked exceptions.
				throw rex;
			}
		} else {
			String p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 25 must match the index of
				// "archiveConfiguration(java.lang.String,java.lang.String[][])" in the operations
				// table.
				p4_local_call = p4_newCall(25);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The String goes first, as an object.
				p4_local_out.writeObject(arg0);
				// The two-dimensional array is sent as one object after the String.
				p4_local_out.writeObject(arg1);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					p4_local_return = (String)p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					// narrow to String runs only when the plain cast fails.
					p4_local_return = ((String)broker.narrow(p4_local_res, classForName("java.lang.String")));
				}
				return p4_local_return;
			} catch (java.lang.Exception p4_local_pex) {
				// There is no clause for a particular checked exception. A RemoteException from
				// p4_invoke would therefore be wrapped under p4_0011 like any other checked
				// exception.
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 26. Sends a String and gets a primitive long back. Declares no checked exceptions.
	 */
	@Override
	public long getFileSize(String arg0) {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			Remote target;
			try {
				target = p4remote.delegate();
				// The check names "getFileSize(java.lang.String)", entry 26 of the operations
				// table.
				p4remote.checkPermission("getFileSize(java.lang.String)");
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				// The long from the target is returned directly.
				return ((ConvenienceEngineAdministrator)target).getFileSize(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = arg0;
				// One String parameter, resolved through classForName for the reflective lookup.
				p4_local_argTypes[0] = classForName("java.lang.String");
				try {
					// The boxed Long from reflection is unboxed here.
					return ((java.lang.Long)p4_invokeReflect(target, "getFileSize", p4_local_args, p4_local_argTypes)).longValue();
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					// Every exception from the target is wrapped here, because the method declares
					// no checked exceptions.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getFileSize>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			}
		} else {
			// 0L is only the starting value, replaced by readLong before it is returned.
			long p4_local_return = 0L;
			Call p4_local_call = null;
			try {
				// 26 must match the index of "getFileSize(java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(26);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The file name is the only argument and is written as an object.
				p4_local_out.writeObject(arg0);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The long comes back as a primitive through readLong.
				p4_local_return = p4_local_in.readLong();
				// A reply long of 4096 is returned as 4096. There is no narrowing step.
				return p4_local_return;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 27. Sends the name as an object, then a long and an int as primitives, and gets a
	 * byte[] back. Declares no checked exceptions.
	 */
	@Override
	public byte[] readFromFile(String arg0, long arg1, int arg2) {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			Remote target;
			try {
				target = p4remote.delegate();
				// The check names "readFromFile(java.lang.String,long,int)", entry 27 of the
				// operations table.
				p4remote.checkPermission("readFromFile(java.lang.String,long,int)");
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				// The byte[] from the target is returned as it is on the direct branch.
				return ((ConvenienceEngineAdministrator)target).readFromFile(arg0,arg1,arg2);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[3];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[3];
				p4_local_args[0] = arg0;
				// Slot 0 holds the file name, typed as String.
				p4_local_argTypes[0] = classForName("java.lang.String");
				// The long and int are boxed for reflection, but Long.TYPE and Integer.TYPE are
				// given as types so the primitive signature matches.
				p4_local_args[1] = new java.lang.Long(arg1);
				p4_local_argTypes[1] = java.lang.Long.TYPE;
				p4_local_args[2] = new java.lang.Integer(arg2);
				p4_local_argTypes[2] = java.lang.Integer.TYPE;
				try {
					// "[B" is the JVM name for byte[].
					return ((byte[])broker.narrow(p4_replicate(p4_invokeReflect(target, "readFromFile", p4_local_args, p4_local_argTypes)), classForName("[B")));
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					// Any exception from the target is wrapped after replication. None is rethrown
					// as a checked type.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <readFromFile>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			}
		} else {
			// null is only the starting value for the array result.
			byte[] p4_local_return = null;
			Call p4_local_call = null;
			try {
				// 27 must match the index of "readFromFile(java.lang.String,long,int)" in the
				// operations table.
				p4_local_call = p4_newCall(27);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// Order is object, long, int. Using writeLong and writeInt rather than writeObject
				// keeps the primitive encoding the receiving side expects.
				p4_local_out.writeObject(arg0);
				// The long follows the name. readFromFile("a", 1024L, 512) writes "a", then the
				// long 1024, then the int 512.
				p4_local_out.writeLong(arg1);
				p4_local_out.writeInt(arg2);
				p4_invoke(p4_local_call);
				P4ObjectInput p4_local_in = p4_local_call.getResultStream();
				// The byte[] comes back as one object through readObject.
				java.lang.Object p4_local_res = p4_local_in.readObject();
				try {
					// A byte[] reply passes this cast directly; only other types are handed to
					// narrow.
					p4_local_return = (byte[])p4_local_res;
				} catch (ClassCastException p4_local_cce) {
					p4_local_return = ((byte[])broker.narrow(p4_local_res, classForName("[B")));
				}
				return p4_local_return;
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Operation 28. Sends one String, no result. Declares no checked exceptions.
	 */
	@Override
	public void deleteArchive(String arg0) {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", null);
			}
			Remote target;
			try {
				target = p4remote.delegate();
				// The check names "deleteArchive(java.lang.String)", entry 28 of the operations
				// table.
				p4remote.checkPermission("deleteArchive(java.lang.String)");
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (P4RuntimeException)broker.getException(1, "p4_0020", nso);
			}
			try {
				((ConvenienceEngineAdministrator)target).deleteArchive(arg0);	
			} catch (ClassCastException cce) {
				Object[] p4_local_args = new Object[1];
				java.lang.Class[] p4_local_argTypes = new java.lang.Class[1];
				p4_local_args[0] = arg0;
				p4_local_argTypes[0] = classForName("java.lang.String");
				try {
					// The method is void, so the reflective return value is discarded.
					p4_invokeReflect(target, "deleteArchive", p4_local_args, p4_local_argTypes);
				} catch (java.lang.NoSuchMethodException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e);
				} catch (java.lang.IllegalAccessException e) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable p4_rep_except = (Throwable)p4_replicate(ite.getTargetException());
					// Every exception from the target is wrapped, because no checked exception is
					// declared.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", p4_rep_except);
				}
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <deleteArchive>",P4ObjectBroker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			}
		} else {
			Call p4_local_call = null;
			try {
				// 28 must match the index of "deleteArchive(java.lang.String)" in the operations
				// table.
				p4_local_call = p4_newCall(28);
				P4ObjectOutput p4_local_out = p4_local_call.getOutputStream();
				// The archive name is the only argument and is written as an object.
				p4_local_out.writeObject(arg0);
				p4_invoke(p4_local_call);
				// Nothing is read from the reply; finally ends the call.
				p4_local_call.getResultStream();
			} catch (java.lang.Exception p4_local_pex) {
				if (classForName("java.lang.RuntimeException").isAssignableFrom(p4_local_pex.getClass())) {
					throw (RuntimeException)p4_local_pex;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_local_pex);
			} finally {
				p4_done(p4_local_call);
				if (p4_local_call != null) p4_local_call.releaseInputStream();
			}
		}
	}

	/**
	 * Resolves a class by name with Class.forName. A missing class is turned into
	 * NoClassDefFoundError, which callers need not declare. All names passed in this class are JDK
	 * types, array descriptors or MBeanTreeNode.
	 */
	static Class classForName(String className) {
		try {
			// Class.forName with one argument initialises the class and loads it through the
			// loader that defined this stub class.
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException cnfe) {
			// Only the message of the ClassNotFoundException is carried over. The original
			// exception is not attached as a cause.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
