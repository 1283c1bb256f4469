/*
 * Implements ServiceAdministrator by forwarding each of its 27 operations to a target, either
 * in-process or through a P4 Call, depending on the inherited isLocal flag. On the local path a
 * method requires p4remote and checks permission with the operation's signature text. It then
 * calls the delegate directly, or uses p4_invokeReflect with explicit parameter classes when the
 * delegate cannot be cast to ServiceAdministrator. On the serialized path it opens a Call by the
 * operation's position in the operations table, writes the arguments, invokes, reads any reply and
 * releases the Call in finally. Class objects are cached in static fields that lookupClass fills
 * on demand.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ClassWrapper;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

/**
 * Stub for ServiceAdministrator.
 */
public class ServiceAdministrator_Stub extends StubImpl implements ServiceAdministrator {

	// class constants ---------------------------------------------------------------------------
	/**
	 * define operation table
	 */
	private static final String[] operations = {
		"registerServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)",
		"unregisterServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)",
		"stopService(int,java.lang.String)",
		"startService(int,java.lang.String)",
		"setServiceProperties(int,java.lang.String,java.util.Properties)",
		"getServiceProperties(int,java.lang.String)",
		"restoreDefaultLocalServiceProperties(int,java.lang.String)",
		"setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)",
		"getServiceProperty(int,java.lang.String,java.lang.String)",
		"getRuntimeControlClass(int,java.lang.String)",
		"getGlobalDefaultProperties(java.lang.String,byte)",
		"getGlobalCustomProperties(java.lang.String,byte)",
		"updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte)",
		"updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte,java.util.Set)",
		"updateLocalCustomProperties(int,java.lang.String,java.util.Properties)",
		"updateLocalCustomProperties(int,java.lang.String,java.util.Properties,java.util.Set)",
		"updateLocalDefaultProperties(int,java.lang.String,java.util.Properties)",
		"updateLocalDefaultProperties(int,java.lang.String,java.util.Properties,java.util.Set)",
		"getLocalCustomProperties(int,java.lang.String)",
		"getLocalDefaultProperties(int,java.lang.String)",
		"restoreGlobalProperties(java.lang.String,java.lang.String[],byte)",
		"restoreLocalProperties(int,java.lang.String,java.lang.String[])",
		"notifyServiceOfPropertiesChange(int,java.lang.String,java.util.Properties)",
		"getLocalSecuredKeys(int,java.lang.String)",
		"getGlobalSecuredKeys(int,java.lang.String)",
		"getDescriptor(int,java.lang.String)",
		"changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)"
	};

	/**
	 * Class reference for com.sap.engine.services.adminadapter.interfaces.ServiceEventListener
	 */
	static java.lang.Class serviceEventListenerClass;

	/**
	 * Class reference for java.lang.RuntimeException
	 */
	static java.lang.Class runtimeExceptionClass;

	/**
	 * Class reference for java.lang.String
	 */
	static java.lang.Class stringClass;

	/**
	 * Class reference for java.util.Properties
	 */
	static java.lang.Class propertiesClass;

	/**
	 * Class reference for java.lang.Class
	 */
	static java.lang.Class classClass;

	/**
	 * Class reference for java.util.Set
	 */
	static java.lang.Class setClass;

	/**
	 * Class reference for java.lang.String[]
	 */
	static java.lang.Class stringArrayClass;

	/**
	 * Class reference for com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor
	 */
	static java.lang.Class componentDescriptorClass;

	// method implementation ---------------------------------------------------------------------

	/**
	 * Returns the remote methods names of the remote class. 
	 * 
	 * @return String[] array representation of the remote methods names of the remote class 
	 */
	public String[] p4_getOperations() {
		// Returns the static operations array itself, not a copy, so every stub instance shares
		// it, and a caller that writes into it alters the table for all of them. Each entry's
		// position is the number the methods below pass to p4_newCall, from 0 for
		// registerServiceEventListener to 26 for changeDescriptor. Each entry's text is also the
		// string given to checkPermission, so the entries must keep both their order and their
		// exact spelling.
		return operations;
	}

	/**
	 * Register a service event listener  
	 * to be notified of service event changes.  
	 * 
	 * @param  an implementation of ServiceEventListener which provides methods for notification  
	 * 
	 * @throws RemoteException
	 */
	public void registerServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener p1) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			// p4remote, inherited from StubImpl, is the only route to the target on the local
			// path. When it is null the call ends at once with a NoSuchObjectException carrying an
			// empty message, before any permission check or argument handling.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			// delegate() supplies the object that carries out the call. It is typed only as
			// java.rmi.Remote here, so the cast inside the try block decides between the direct
			// route and the reflective one.
			java.rmi.Remote _call = p4remote.delegate();
			// The permission check uses the same signature text as entry 0 of operations and runs
			// before the delegate is invoked. It sits outside the try block, so an exception it
			// throws is neither logged nor translated by the catches below.
			p4remote.checkPermission("registerServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// A fresh pair of replicate streams is made for this call, with the input side
				// built from the output side. Both are handed to p4_replicateWithStreams, and the
				// target is given whatever that call returns for p1.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// The replicated listener is narrowed to ServiceEventListener before the cast.
				// serviceEventListenerClass is looked up by lookupClass on first use and kept in
				// the static field, so later calls skip Class.forName. Threads arriving together
				// before the first assignment may each perform the lookup and store its result.
				_call_instance.registerServiceEventListener((com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p1), (serviceEventListenerClass == null ? (serviceEventListenerClass = lookupClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				// This second stream pair is separate from the one made in the try block; nothing
				// the direct attempt produced is reused. The argument and its parameter class
				// below are both replicated through this new pair.
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[1];
				_param[0] = p4_replicateWithStreams(_localstream2, _localstream, p1);
				Class[] _paramClazzes = new Class[1];
				// The parameter class is itself pushed through p4_replicateWithStreams. The Class
				// given to p4_invokeReflect is therefore the value returned by that call, taken
				// from the same stream pair as the argument in _param[0], rather than
				// serviceEventListenerClass directly.
				_paramClazzes[0] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (serviceEventListenerClass == null ? (serviceEventListenerClass = lookupClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass));
				try {
					// The method is named by plain text and matched together with _paramClazzes.
					// Renaming the interface method or changing its parameter list requires
					// changing this string and the class array together. No result is used because
					// the operation is void.
					p4_invokeReflect(_call, "registerServiceEventListener", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					// Reflective failures are rethrown as a P4RuntimeException built by
					// P4ObjectBroker.getException from the value 1, a message key and the cause.
					// These throws happen inside the ClassCastException handler, so the sibling
					// RuntimeException catch below never sees or logs them.
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// An exception raised by the target arrives wrapped in
					// InvocationTargetException. It is unwrapped and passed through p4_replicate;
					// a RemoteException is then rethrown as declared, while anything else, runtime
					// exceptions included, is wrapped in a P4RuntimeException with key p4_0026.
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				// Only exceptions from the direct route reach this handler and the next one,
				// because the catch clauses of one try statement do not cover each other's bodies.
				// ClassCastException is caught first because it is itself a RuntimeException, and
				// Java rejects a subclass catch placed after its superclass catch.
				broker.log("P4 Call exception: Exception in execute <registerServiceEventListener>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				// The runtime exception is rethrown unchanged after the two debug-level log
				// entries. The RemoteException handler below instead throws the value that
				// p4_replicate returns.
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <registerServiceEventListener>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				// p4_replicate returns an Object, so the result is cast back to RemoteException.
				// The caller receives that returned instance, and the original is recorded only in
				// the debug log.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			// _call is declared as null outside the try so that the finally block can tell whether
			// p4_newCall succeeded. If p4_newCall throws, there is nothing to release.
			Call _call = null;
			try {
				// 0 is the position of registerServiceEventListener in operations. Each method
				// passes its own fixed index, so the table and these literals must stay in step.
				_call = p4_newCall(0);
				P4ObjectOutput _out = _call.getOutputStream();
				// The listener is the only argument and goes out through writeObject. In every
				// method, the order of the writes defines the layout the reading side sees, so
				// reordering them or changing a write type changes that layout.
				_out.writeObject(p1);
				p4_invoke(_call);
				// The result stream is requested even though this void operation reads nothing
				// from it. Any exception it raises is handled by the catches below, in the same
				// way as one from p4_invoke.
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				// RemoteException is caught before the generic Exception clause, so it propagates
				// unchanged instead of being wrapped.
				throw e;	
			} catch (Exception e) {
				// isAssignableFrom on the cached RuntimeException class decides whether e is
				// unchecked. Unchecked exceptions are rethrown as they are; any other checked
				// exception is wrapped using key p4_0011. Errors are not Exceptions, so they pass
				// through without wrapping.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Cleanup runs on success and on failure: p4_done first, then release of the
				// Call's input stream. In the value-returning methods the reply is read before
				// this block runs, because a return expression is evaluated before finally
				// executes.
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Unregister a service event listener.  
	 * The listener must be an already registered one.  
	 * 
	 * @param  an already registered ServiceEventListener  
	 * 
	 * @throws RemoteException
	 */
	public void unregisterServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener p1) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			// The same guard as for registration applies: without p4remote the unregister request
			// fails with NoSuchObjectException before any permission check.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against the unregister signature, which is identical to entry
			// 1 of operations. A refusal escapes before the try block, unlogged.
			p4remote.checkPermission("unregisterServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// As in registration, a new stream pair is created, and the delegate receives
				// whatever p4_replicateWithStreams returns for the listener, narrowed to
				// ServiceEventListener.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				_call_instance.unregisterServiceEventListener((com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p1), (serviceEventListenerClass == null ? (serviceEventListenerClass = lookupClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[1];
				_param[0] = p4_replicateWithStreams(_localstream2, _localstream, p1);
				Class[] _paramClazzes = new Class[1];
				// The listener's parameter class is replicated through the same stream pair as the
				// listener in _param[0], mirroring the registration path.
				_paramClazzes[0] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (serviceEventListenerClass == null ? (serviceEventListenerClass = lookupClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass));
				try {
					// The name string, together with the one-entry class array, selects the
					// delegate's single-parameter unregisterServiceEventListener method.
					p4_invokeReflect(_call, "unregisterServiceEventListener", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// Target exceptions are unwrapped and replicated. A RemoteException keeps its
					// declared type, and other throwables are wrapped with key p4_0026. Like the
					// other reflective failures, they leave the method without passing through the
					// logging handlers.
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <unregisterServiceEventListener>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <unregisterServiceEventListener>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// 1 is the table position of unregisterServiceEventListener. The serialized path
				// identifies the operation only by this number, while the local path uses the
				// signature string and the method name.
				_call = p4_newCall(1);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				p4_invoke(_call);
				// Nothing is read back, but the result stream is still requested after p4_invoke,
				// exactly as in the void register method.
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// The null test skips cleanup when p4_newCall failed, since no Call exists to
				// finish.
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Stop a service. 
	 * The service is identified by its number and name.  
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @throws RemoteException
	 */
	public void stopService(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// The permission string spells out the parameter types, int and java.lang.String,
			// exactly as entry 2 of operations does.
			p4remote.checkPermission("stopService(int,java.lang.String)");
			// Both arguments are a primitive and a String, so no replicate streams are created
			// here, and the direct call passes p1 and p2 exactly as given.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				_call_instance.stopService(p1, p2);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				// Reflection needs objects, so the int is boxed into an Integer. The parameter
				// class at index 0 is Integer.TYPE, the Class of primitive int, so the lookup
				// describes stopService(int, String) and not a method taking Integer.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				// The String class comes from the lazily filled stringClass field. In the
				// reflective branches only the Properties, Set, ServiceEventListener and
				// ComponentDescriptor classes are replicated before use; String is not.
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// stopService is void, so the Object returned by p4_invokeReflect is ignored.
					p4_invokeReflect(_call, "stopService", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <stopService>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <stopService>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				// A RemoteException from the direct stopService call is replaced by the value
				// p4_replicate returns before it leaves the stub.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 2 selects stopService. The arguments follow as an int and then a String
				// object.
				_call = p4_newCall(2);
				P4ObjectOutput _out = _call.getOutputStream();
				// writeInt sends the service number as a primitive rather than as an Integer
				// object, so the stream carries four int bytes followed by a serialized String.
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Starts a service.  
	 * The service is identified by its number and name.  
	 * 
	 * @param  a service number  
	 * 
	 * @param  a service name  
	 * 
	 * @throws RemoteException
	 */
	public void startService(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 3, startService(int,java.lang.String), is the permission subject. On both
			// paths, startService and stopService differ only in this string, the method name and
			// the call index.
			p4remote.checkPermission("startService(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				_call_instance.startService(p1, p2);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				// Boxing for reflection mirrors stopService: new Integer for the value and
				// Integer.TYPE for its declared type. Using Integer.class instead would describe a
				// different signature.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// The reflective call targets _call, the delegate object, and its result is
					// discarded because the operation is void.
					p4_invokeReflect(_call, "startService", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <startService>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <startService>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 3 is the table position of startService, directly after stopService at 2.
				_call = p4_newCall(3);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Cleanup follows the fixed order used in every serialized branch of this class:
				// p4_done before releaseInputStream.
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Sets properties from <code>java.util.Properties</code> for a specific service. 
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @param  <code>java.util.Properties</code> to be set  
	 * 
	 * @return <code>boolean</code> the properties are set  
	 * 
	 * @throws RemoteException
	 */
	public boolean setServiceProperties(int p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 4, whose third parameter type is
			// java.util.Properties.
			p4remote.checkPermission("setServiceProperties(int,java.lang.String,java.util.Properties)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Properties argument is not a base type, so unlike the int and String
				// arguments it is routed through p4_replicateWithStreams on a new stream pair
				// before the target sees it.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// The delegate's boolean result is returned as is. Only the Properties argument is
				// narrowed, to propertiesClass, which lookupClass loads on first use.
				return _call_instance.setServiceProperties(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				// Only p3 goes through the stream pair; p1 is boxed and p2 is passed unchanged.
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				// The Properties parameter class is also replicated, so _paramClazzes[2] is the
				// Class returned for propertiesClass through the same streams as _param[2].
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				try {
					// p4_invokeReflect returns the result as an Object, so it is cast to Boolean
					// and unboxed with booleanValue to match the primitive return type.
					return ((Boolean) p4_invokeReflect(_call, "setServiceProperties", _param, _paramClazzes)).booleanValue( );
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 4 selects setServiceProperties. The int, the name and the Properties
				// object are written in that order.
				_call = p4_newCall(4);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				// The boolean is read with readBoolean while the Call is still open. The finally
				// block releases the input stream only after this value has been taken.
				return _in.readBoolean();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get properties for a specific service.  
	 * 
	 * @param  service number  
	 * 
	 * @param  service's name  
	 * 
	 * @return set of <code>java.util.Properties</code> of <code>null</code> if no such service  
	 *         is found.  
	 * 
	 * @throws RemoteException
	 */
	public java.util.Properties getServiceProperties(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 5, getServiceProperties(int,java.lang.String).
			p4remote.checkPermission("getServiceProperties(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The delegate's result is upcast to Object for p4_replicate, then narrowed back
				// against propertiesClass. The caller therefore gets what broker.narrow returns,
				// not the delegate's own reference.
				return (java.util.Properties) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getServiceProperties(p1, p2)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				// There are only two plain arguments, so the reflective route needs no replicate
				// streams. Here it is the returned Properties, not the arguments, that gets
				// replicated.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// The reflective result gets the same replicate-then-narrow treatment as the
					// direct result, so both local routes deliver Properties through p4_replicate
					// and broker.narrow.
					return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getServiceProperties", _param, _paramClazzes)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 5 is getServiceProperties. The request carries only the int and the name.
				_call = p4_newCall(5);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Properties _result;
				// The reply is read as a plain Object first, so that the cast below can be
				// attempted without losing it.
				java.lang.Object _resultObject = _in.readObject();
				try {
					// A plain cast is tried first. A null reply passes the cast and is returned as
					// null.
					_result = (java.util.Properties) _resultObject;
				} catch (ClassCastException ccex) {
					// If the object read is not a Properties in this stub's view, broker.narrow is
					// asked for one against propertiesClass. A ClassCastException from the cast on
					// narrow's result falls to the generic handler and is rethrown as a runtime
					// exception.
					_result = (java.util.Properties) broker.narrow(_resultObject, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Restore default properties for a specific service to its defaults.  
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @return <code>boolean</code> the properties are set  
	 * 
	 * @throws RemoteException
	 */
	public boolean restoreDefaultLocalServiceProperties(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// The permission subject is entry 6. This operation takes only base-type arguments, so
			// the direct route needs no stream pair.
			p4remote.checkPermission("restoreDefaultLocalServiceProperties(int,java.lang.String)");
			// The delegate's boolean is returned directly. No primitive or String result is
			// replicated or narrowed anywhere in this class's direct calls.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				return _call_instance.restoreDefaultLocalServiceProperties(p1, p2);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				// The int is boxed for the argument array, and its class is given as Integer.TYPE
				// two lines down.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// Boolean unboxing converts the reflective Object result to the declared
					// primitive.
					return ((Boolean) p4_invokeReflect(_call, "restoreDefaultLocalServiceProperties", _param, _paramClazzes)).booleanValue( );
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <restoreDefaultLocalServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <restoreDefaultLocalServiceProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 6. The request layout, int then String, is the same as for
				// getServiceProperties at 5, so on this path only the index tells the two
				// operations apart.
				_call = p4_newCall(6);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				// The reply holds a single boolean, which is read before cleanup.
				return _in.readBoolean();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Sets one property for a specific service.
	 * The args are service number, name, property key and value.
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @param  property's key  
	 * 
	 * @param  property's latest value  
	 * 
	 * @return <code>boolean</code> the property is set  
	 * 
	 * @throws RemoteException
	 */
	public boolean setServiceProperty(int p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 7 lists three String parameters after the int, so the permission string must
			// name all four types.
			p4remote.checkPermission("setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)");
			// The key and value are Strings, so all four arguments are base or String types and go
			// straight to the delegate.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				return _call_instance.setServiceProperty(p1, p2, p3, p4);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[4];
				// The reflective argument array follows declaration order: boxed service number,
				// then name, key and value.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p3;
				_param[3] = p4;
				Class[] _paramClazzes = new Class[4];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				// All three String slots read the same stringClass field. Once the first lookup
				// fills it, the second and third uses reuse it without calling lookupClass.
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[3] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// The reflective result is cast to Boolean and unboxed, as in the other
					// boolean operations.
					return ((Boolean) p4_invokeReflect(_call, "setServiceProperty", _param, _paramClazzes)).booleanValue( );
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperty>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <setServiceProperty>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 7. After the int, three writeObject calls send the name, key and value in
				// that order.
				_call = p4_newCall(7);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				_out.writeObject(p4);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				return _in.readBoolean();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get a value for a specific property.  
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @param  property's key  
	 * 
	 * @return String the property's value  
	 */
	public java.lang.String getServiceProperty(int p1, java.lang.String p2, java.lang.String p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 8, which takes the service number, the name and
			// the property key.
			p4remote.checkPermission("getServiceProperty(int,java.lang.String,java.lang.String)");
			// The String result is returned straight from the delegate, unlike the Properties and
			// Set getters, which pass their results through p4_replicate and narrow.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				return _call_instance.getServiceProperty(p1, p2, p3);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p3;
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// On the reflective route the String result needs only a cast, and a null
					// result passes it.
					return (java.lang.String) p4_invokeReflect(_call, "getServiceProperty", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperty>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceProperty>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 8 selects getServiceProperty. The name and the key follow the int as two
				// objects.
				_call = p4_newCall(8);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.lang.String _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// A direct String cast is tried first, with broker.narrow over stringClass as
					// the fallback when the object read is of another class. A null reply is
					// returned as null.
					_result = (java.lang.String) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.lang.String) broker.narrow(_resultObject, (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get the runtime control class of a specific service.  
	 * 
	 * @param  service id  
	 * 
	 * @param  name of the service  
	 * 
	 * @return java.lang.Class the runtime control class or null if none is returned  
	 * 
	 * @throws RemoteException
	 */
	public java.lang.Class getRuntimeControlClass(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 9, getRuntimeControlClass(int,java.lang.String).
			p4remote.checkPermission("getRuntimeControlClass(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Class result goes through p4_replicate and is narrowed against classClass,
				// the cached java.lang.Class object, which lookupClass loads on first use.
				return (java.lang.Class) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getRuntimeControlClass(p1, p2)), (classClass == null ? (classClass = lookupClass("java.lang.Class")) : classClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// The reflective result receives the same replicate-and-narrow handling
					// against classClass.
					return (java.lang.Class) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getRuntimeControlClass", _param, _paramClazzes)), (classClass == null ? (classClass = lookupClass("java.lang.Class")) : classClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getRuntimeControlClass>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getRuntimeControlClass>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 9. The request carries the service number and the name.
				_call = p4_newCall(9);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				// The reply is expected to be a P4ClassWrapper or null rather than a Class, so
				// this branch does not use the cast-then-narrow pattern of the other getters.
				java.lang.Object _result0 = _in.readObject();
				// A null reply returns null at once, and the finally block still runs p4_done and
				// releases the stream.
				if (_result0 == null) return null;
				// A reply of any other type fails this cast with a ClassCastException, which the
				// generic handler rethrows unchanged as a runtime exception.
				P4ClassWrapper wrapped_result0 = ((P4ClassWrapper) _result0);
				// The wrapper receives this stub instance before getCarriedClass is asked for the
				// Class that becomes the method's result.
				wrapped_result0.setStub(this);
				return wrapped_result0.getCarriedClass();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get global default properties common to all instances of a specific service  
	 * in the cluster.  
	 * 
	 * @param  name of the service container  
	 * 
	 * @return <code>Properties</code> the global default properties for this service  
	 */
	public java.util.Properties getGlobalDefaultProperties(java.lang.String p1, byte p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 10 takes a String and then a byte. This is the reverse of the int-first
			// operations, and the signature text reflects that order.
			p4remote.checkPermission("getGlobalDefaultProperties(java.lang.String,byte)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Properties result is replicated and narrowed against propertiesClass before
				// it is returned.
				return (java.util.Properties) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getGlobalDefaultProperties(p1, p2)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				// The String comes first here and is stored unchanged. The byte in slot 1 is boxed
				// with new Byte.
				_param[0] = p1;
				_param[1] = new Byte(p2);
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				// Byte.TYPE is the Class of primitive byte, matching the declared byte parameter
				// rather than java.lang.Byte.
				_paramClazzes[1] = java.lang.Byte.TYPE;
				try {
					return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getGlobalDefaultProperties", _param, _paramClazzes)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 10 selects getGlobalDefaultProperties. The name is written as an object
				// and the byte with writeByte, so the request is an object followed by a single
				// byte.
				_call = p4_newCall(10);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				_out.writeByte(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Properties _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// The reply is cast to Properties, with broker.narrow as the fallback, in the
					// same way as the other Properties getters.
					_result = (java.util.Properties) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Properties) broker.narrow(_resultObject, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get global custom properties common to all instances of a specific service in  
	 * the cluster.  
	 * 
	 * @param  name of the service container  
	 * 
	 * @return <code>Properties</code> the user specified global properties for this service  
	 * 
	 * @throws RemoteException
	 */
	public java.util.Properties getGlobalCustomProperties(java.lang.String p1, byte p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 11 has the same parameter types as entry 10. The two global getters differ
			// only in their names, the permission string and the index.
			p4remote.checkPermission("getGlobalCustomProperties(java.lang.String,byte)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				return (java.util.Properties) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getGlobalCustomProperties(p1, p2)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = p1;
				_param[1] = new Byte(p2);
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[1] = java.lang.Byte.TYPE;
				try {
					return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getGlobalCustomProperties", _param, _paramClazzes)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 11 is one above getGlobalDefaultProperties, and writing the name before
				// the byte gives the same layout as that operation.
				_call = p4_newCall(11);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				_out.writeByte(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Properties _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					_result = (java.util.Properties) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Properties) broker.narrow(_resultObject, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update global custom properties of a specific service throughout the cluster.  
	 * 
	 * @param  name of the service  
	 * 
	 * @param  new properties of the service  
	 * 
	 * @throws RemoteException
	 */
	public void updateGlobalCustomProperties(java.lang.String p1, java.util.Properties p2, byte p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 12 is the three-parameter overload; the overload that adds a Set is entry 13.
			// On the local path, the permission text is what tells the two apart.
			p4remote.checkPermission("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// Only the Properties argument needs the stream pair; the name and the byte reach
				// the delegate as given.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// The direct call passes the name, the narrowed Properties and the byte, in the
				// declared parameter order.
				_call_instance.updateGlobalCustomProperties(p1, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p2), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)), p3);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				_param[0] = p1;
				// The replicated Properties sits in slot 1, between the unchanged name and the
				// boxed byte.
				_param[1] = p4_replicateWithStreams(_localstream2, _localstream, p2);
				_param[2] = new Byte(p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[1] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				_paramClazzes[2] = java.lang.Byte.TYPE;
				try {
					// For overloads the method name alone is ambiguous. The three-entry
					// _paramClazzes array is what selects this overload rather than the one taking
					// a Set.
					p4_invokeReflect(_call, "updateGlobalCustomProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 12. The request is the name and the Properties as objects, followed by the
				// byte.
				_call = p4_newCall(12);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				_out.writeObject(p2);
				_out.writeByte(p3);
				p4_invoke(_call);
				// This void update reads no reply; the stream is only requested.
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update global custom properties of a specific service throughout the cluster.  
	 * 
	 * @param  name of the service  
	 * 
	 * @param  new properties of the service  
	 * 
	 * @throws RemoteException
	 */
	public void updateGlobalCustomProperties(java.lang.String p1, java.util.Properties p2, byte p3, java.util.Set p4) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 13, the updateGlobalCustomProperties overload
			// that ends with java.util.Set.
			p4remote.checkPermission("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte,java.util.Set)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Properties and the Set share this single stream pair. Java evaluates
				// arguments left to right, so the Properties is replicated first and then the Set.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// Each replicated object is narrowed against its own cached class, propertiesClass
				// or setClass, before the delegate is called.
				_call_instance.updateGlobalCustomProperties(p1, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p2), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)), p3, (java.util.Set) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p4), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[4];
				_param[0] = p1;
				_param[1] = p4_replicateWithStreams(_localstream2, _localstream, p2);
				_param[2] = new Byte(p3);
				// The Set in slot 3 goes through the same stream pair after the Properties in slot
				// 1, while the byte between them is simply boxed.
				_param[3] = p4_replicateWithStreams(_localstream2, _localstream, p4);
				Class[] _paramClazzes = new Class[4];
				_paramClazzes[0] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[1] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				_paramClazzes[2] = java.lang.Byte.TYPE;
				// Four parameter classes, two of them replicated, select the Set-taking overload.
				_paramClazzes[3] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				try {
					p4_invokeReflect(_call, "updateGlobalCustomProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateGlobalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 13. The byte is written between the Properties and the Set, following
				// declaration order, so the request order is object, object, byte, object.
				_call = p4_newCall(13);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				_out.writeObject(p2);
				_out.writeByte(p3);
				_out.writeObject(p4);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update  runtime properties of a specific service locally.  
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service to be updated  
	 * 
	 * @param  the new instance specific properties of this service  
	 * 
	 * @throws RemoteException
	 */
	public void updateLocalCustomProperties(int p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 14, the three-parameter
			// updateLocalCustomProperties.
			p4remote.checkPermission("updateLocalCustomProperties(int,java.lang.String,java.util.Properties)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The int and the String go to the delegate directly; the Properties goes through
				// a fresh stream pair.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				_call_instance.updateLocalCustomProperties(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				// The slot order is int, String, Properties. The argument and class arrays must
				// have the same length and matching positions.
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				try {
					// Three parameter classes select this overload over the four-parameter one
					// that takes a Set.
					p4_invokeReflect(_call, "updateLocalCustomProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 14 selects the three-argument updateLocalCustomProperties. Its request
				// layout, int, String, Properties, is the same as setServiceProperties at index 4.
				_call = p4_newCall(14);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update the custom properties of a specific service locally.  
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service to be updated  
	 * 
	 * @param  new instance specific properties of this service  
	 * 
	 * @throws RemoteException
	 */
	public void updateLocalCustomProperties(int p1, java.lang.String p2, java.util.Properties p3, java.util.Set p4) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 15, the updateLocalCustomProperties overload
			// that adds a Set.
			p4remote.checkPermission("updateLocalCustomProperties(int,java.lang.String,java.util.Properties,java.util.Set)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// One stream pair serves both the Properties and the Set, which are replicated in
				// argument order.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				_call_instance.updateLocalCustomProperties(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)), (java.util.Set) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p4), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[4];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				// The Set follows the Properties through the same pair, as on the direct route.
				_param[3] = p4_replicateWithStreams(_localstream2, _localstream, p4);
				Class[] _paramClazzes = new Class[4];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				// The Set's parameter class is replicated last, after the Properties class, which
				// completes the four-entry array for this overload.
				_paramClazzes[3] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				try {
					p4_invokeReflect(_call, "updateLocalCustomProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 15. The request is int, name, Properties and Set, with all but the first
				// written as objects.
				_call = p4_newCall(15);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				_out.writeObject(p4);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update default instance specific properties of a specific service locally.  
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service to be updated  
	 * 
	 * @param  an entire set of instance specific properties for this instance  
	 * 
	 * @throws RemoteException
	 */
	public void updateLocalDefaultProperties(int p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 16. Apart from the method name, the index and this string, this method matches
			// the three-argument updateLocalCustomProperties.
			p4remote.checkPermission("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// Only the Properties argument is replicated and narrowed; the service number and
				// the name pass through unchanged.
				_call_instance.updateLocalDefaultProperties(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				try {
					// The three parameter classes pick the overload without a Set.
					p4_invokeReflect(_call, "updateLocalDefaultProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 16 selects the three-argument updateLocalDefaultProperties, with layout
				// int, String, Properties.
				_call = p4_newCall(16);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Update default instance specific properties of a specific service locally.  
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service to be updated  
	 * 
	 * @param  new instance specific properties of this service  
	 * 
	 * @throws RemoteException
	 */
	public void updateLocalDefaultProperties(int p1, java.lang.String p2, java.util.Properties p3, java.util.Set p4) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 17 is the Set-taking overload of updateLocalDefaultProperties and is shaped
			// like entry 15.
			p4remote.checkPermission("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties,java.util.Set)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				// The Properties and then the Set are replicated over the same pair and narrowed
				// to propertiesClass and setClass.
				_call_instance.updateLocalDefaultProperties(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)), (java.util.Set) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p4), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[4];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				_param[3] = p4_replicateWithStreams(_localstream2, _localstream, p4);
				Class[] _paramClazzes = new Class[4];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				// The fourth parameter class, for the Set, is replicated through the pair already
				// used for the arguments.
				_paramClazzes[3] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				try {
					p4_invokeReflect(_call, "updateLocalDefaultProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <updateLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 17. The write order is int, name, Properties, Set.
				_call = p4_newCall(17);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				_out.writeObject(p4);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get the local custom properties of the specified service.  
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service  
	 * 
	 * @return the local custom properties of this service instance  
	 */
	public java.util.Properties getLocalCustomProperties(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 18,
			// getLocalCustomProperties(int,java.lang.String).
			p4remote.checkPermission("getLocalCustomProperties(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The delegate's Properties result is replicated and narrowed before it is
				// returned to the caller.
				return (java.util.Properties) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getLocalCustomProperties(p1, p2)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getLocalCustomProperties", _param, _paramClazzes)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalCustomProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 18. As with the other local getters, the request is only the service
				// number and the name.
				_call = p4_newCall(18);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Properties _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// The reply is cast to Properties, with broker.narrow as the fallback when the
					// cast fails.
					_result = (java.util.Properties) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Properties) broker.narrow(_resultObject, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get the default instance specific properties for the specified service.  
	 * 
	 * @param  service id  
	 * 
	 * @param  name of the service  
	 * 
	 * @return the default properties of this instance  
	 */
	public java.util.Properties getLocalDefaultProperties(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 19. This getter differs from getLocalCustomProperties only in its names, the
			// permission text and the index.
			p4remote.checkPermission("getLocalDefaultProperties(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				return (java.util.Properties) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getLocalDefaultProperties(p1, p2)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					return (java.util.Properties) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getLocalDefaultProperties", _param, _paramClazzes)), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalDefaultProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 19 selects getLocalDefaultProperties.
				_call = p4_newCall(19);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Properties _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// A null reply passes the cast, and any other non-Properties reply goes to
					// broker.narrow.
					_result = (java.util.Properties) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Properties) broker.narrow(_resultObject, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Restore global custom properties where needed to their defaults.  
	 * 
	 * @param  name of the service container  
	 * 
	 * @param  names of the keys to be restored  
	 * 
	 * @throws RemoteException
	 */
	public void restoreGlobalProperties(java.lang.String p1, java.lang.String[] p2, byte p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 20 takes a String, a String array and a byte.
			p4remote.checkPermission("restoreGlobalProperties(java.lang.String,java.lang.String[],byte)");
			// The String[] is treated as a plain type here, so on the direct route the delegate
			// receives the caller's own array reference, and any change it makes to the elements
			// is visible to the caller.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				_call_instance.restoreGlobalProperties(p1, p2, p3);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[3];
				_param[0] = p1;
				// On the reflective route the array is likewise placed in the argument array
				// without replication.
				_param[1] = p2;
				_param[2] = new Byte(p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				// The parameter class for String[] is loaded by its JVM binary name,
				// [Ljava.lang.String;, and cached in stringArrayClass. Class.forName accepts this
				// array form, whereas the source-style name java.lang.String[] would fail.
				_paramClazzes[1] = (stringArrayClass == null ? (stringArrayClass = lookupClass("[Ljava.lang.String;")) : stringArrayClass);
				_paramClazzes[2] = java.lang.Byte.TYPE;
				try {
					p4_invokeReflect(_call, "restoreGlobalProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <restoreGlobalProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <restoreGlobalProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 20. The name and the array are written as objects, followed by the byte.
				_call = p4_newCall(20);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeObject(p1);
				_out.writeObject(p2);
				_out.writeByte(p3);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Restore properties for a specific service instance to its default ones.
	 * 
	 * @param  service number  
	 * 
	 * @param  name of the service  
	 * 
	 * @param  names of the keys to be restored  
	 */
	public void restoreLocalProperties(int p1, java.lang.String p2, java.lang.String[] p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 21,
			// restoreLocalProperties(int,java.lang.String,java.lang.String[]).
			p4remote.checkPermission("restoreLocalProperties(int,java.lang.String,java.lang.String[])");
			// All three arguments, including the key array, reach the delegate unchanged.
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// CASE serializable or base type
				_call_instance.restoreLocalProperties(p1, p2, p3);
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p3;
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				// The array class comes from the same stringArrayClass cache as in
				// restoreGlobalProperties, so whichever of the two runs first performs the lookup.
				_paramClazzes[2] = (stringArrayClass == null ? (stringArrayClass = lookupClass("[Ljava.lang.String;")) : stringArrayClass);
				try {
					p4_invokeReflect(_call, "restoreLocalProperties", _param, _paramClazzes);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <restoreLocalProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <restoreLocalProperties>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 21. The int comes first, then the name and the key array as objects.
				_call = p4_newCall(21);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				_call.getResultStream();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Notify a service of updated properties. 
	 * 
	 * @param  service number  
	 * 
	 * @param  service name  
	 * 
	 * @param  updated properties  
	 * 
	 * @return <code>boolean</code> - notification successful  
	 * 
	 * @throws RemoteException
	 */
	public boolean notifyServiceOfPropertiesChange(int p1, java.lang.String p2, java.util.Properties p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 22, notifyServiceOfPropertiesChange.
			p4remote.checkPermission("notifyServiceOfPropertiesChange(int,java.lang.String,java.util.Properties)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Properties is replicated for the delegate, while the boolean answer returns
				// without replication.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				return _call_instance.notifyServiceOfPropertiesChange(p1, p2, (java.util.Properties) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (propertiesClass == null ? (propertiesClass = lookupClass("java.util.Properties")) : propertiesClass));
				try {
					// The boxed reflective result is unboxed to the declared boolean.
					return ((Boolean) p4_invokeReflect(_call, "notifyServiceOfPropertiesChange", _param, _paramClazzes)).booleanValue( );
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <notifyServiceOfPropertiesChange>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <notifyServiceOfPropertiesChange>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 22. The request layout, int, String, Properties, is the same as at indices
				// 4 and 14, and the reply is one boolean, as for index 4.
				_call = p4_newCall(22);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				return _in.readBoolean();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * get the set of secured keys per instance
	 * 
	 * @param  service Id  
	 * 
	 * @param  service name  
	 * 
	 * @return secured keys  
	 */
	public java.util.Set getLocalSecuredKeys(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 23, getLocalSecuredKeys(int,java.lang.String).
			p4remote.checkPermission("getLocalSecuredKeys(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The Set result is replicated and narrowed against setClass, the same treatment
				// the Properties getters give their results.
				return (java.util.Set) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getLocalSecuredKeys(p1, p2)), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					// The reflective result is replicated and narrowed against setClass in the
					// same way.
					return (java.util.Set) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getLocalSecuredKeys", _param, _paramClazzes)), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalSecuredKeys>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getLocalSecuredKeys>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 23 selects getLocalSecuredKeys.
				_call = p4_newCall(23);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Set _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// A Set cast is tried first; if it fails, broker.narrow converts the reply
					// against setClass. A null reply passes the cast.
					_result = (java.util.Set) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Set) broker.narrow(_resultObject, (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * get the secured keys per server
	 * 
	 * @param  service Id  
	 * 
	 * @param  service name  
	 * 
	 * @return secured keys  
	 */
	public java.util.Set getGlobalSecuredKeys(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Entry 24 takes an int and a String, unlike the other global operations in entries 10
			// to 13 and 20, which take the name and a byte.
			p4remote.checkPermission("getGlobalSecuredKeys(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				return (java.util.Set) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getGlobalSecuredKeys(p1, p2)), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					return (java.util.Set) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getGlobalSecuredKeys", _param, _paramClazzes)), (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalSecuredKeys>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getGlobalSecuredKeys>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 24. The layout matches getLocalSecuredKeys at 23, so only the index
				// distinguishes the two.
				_call = p4_newCall(24);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				java.util.Set _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					_result = (java.util.Set) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (java.util.Set) broker.narrow(_resultObject, (setClass == null ? (setClass = lookupClass("java.util.Set")) : setClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Get the service descriptor
	 * 
	 * @param  service Id  
	 * 
	 * @param  name of the service  
	 * 
	 * @return the component descriptor  
	 */
	public com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor getDescriptor(int p1, java.lang.String p2) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 25, getDescriptor(int,java.lang.String).
			p4remote.checkPermission("getDescriptor(int,java.lang.String)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The ComponentDescriptor result is replicated and narrowed against
				// componentDescriptorClass, which lookupClass loads by its full name on first use.
				return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(p4_replicate((java.lang.Object) _call_instance.getDescriptor(p1, p2)), (componentDescriptorClass == null ? (componentDescriptorClass = lookupClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				Object[] _param = new Object[2];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				Class[] _paramClazzes = new Class[2];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				try {
					return (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(p4_replicate(p4_invokeReflect(_call, "getDescriptor", _param, _paramClazzes)), (componentDescriptorClass == null ? (componentDescriptorClass = lookupClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass));
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getDescriptor>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getDescriptor>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 25 selects getDescriptor.
				_call = p4_newCall(25);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor _result;
				java.lang.Object _resultObject = _in.readObject();
				try {
					// The reply is cast first, and broker.narrow is applied against
					// componentDescriptorClass when the reply object is not directly assignable.
					_result = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) _resultObject;
				} catch (ClassCastException ccex) {
					_result = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(_resultObject, (componentDescriptorClass == null ? (componentDescriptorClass = lookupClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass));
				}
				return _result;
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Change local service descriptor.
	 * 
	 * @param  service Id  
	 * 
	 * @param  name of the service which descriptor we want to change  
	 * 
	 * @param  the modified component descriptor  
	 */
	public boolean changeDescriptor(int p1, java.lang.String p2, com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor p3) throws java.rmi.RemoteException {
		// local call
		if (isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			java.rmi.Remote _call = p4remote.delegate();
			// Permission is checked against entry 26, the last in the operations table.
			p4remote.checkPermission("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)");
			try {
				// first try to use the remote object directly
				com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator _call_instance = (com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator) _call;
				// The descriptor argument is replicated through a fresh pair and narrowed before
				// the delegate sees it, and the boolean answer comes back unchanged.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				return _call_instance.changeDescriptor(p1, p2, (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(p4_replicateWithStreams(_localstream2, _localstream, p3), (componentDescriptorClass == null ? (componentDescriptorClass = lookupClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass)));
			} catch (ClassCastException ne) {
				// CCE means the interface is defined in a different classloader -> use reflection
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _localstream = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _localstream2 = p4_getReplicateInput(_localstream);
				Object[] _param = new Object[3];
				_param[0] = new Integer(p1);
				_param[1] = p2;
				_param[2] = p4_replicateWithStreams(_localstream2, _localstream, p3);
				Class[] _paramClazzes = new Class[3];
				_paramClazzes[0] = java.lang.Integer.TYPE;
				_paramClazzes[1] = (stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass);
				// The descriptor's parameter class is replicated too, in step with the argument in
				// slot 2.
				_paramClazzes[2] = (java.lang.Class) p4_replicateWithStreams(_localstream2, _localstream, (componentDescriptorClass == null ? (componentDescriptorClass = lookupClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass));
				try {
					// The boxed Boolean from the reflective call is unboxed for the primitive
					// return type.
					return ((Boolean) p4_invokeReflect(_call, "changeDescriptor", _param, _paramClazzes)).booleanValue( );
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					java.lang.Throwable _targetException = (java.lang.Throwable) p4_replicate(ite.getTargetException());
					if (_targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _targetException;
					else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _targetException);
				}
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <changeDescriptor>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <changeDescriptor>", P4ObjectBroker.debug); // NOI18N
				broker.log(e, P4ObjectBroker.debug); // NOI18N
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

		// serialized call
		} else {
			Call _call = null;
			try {
				// Index 26 is the highest used, one less than the 27 entries in operations.
				_call = p4_newCall(26);
				P4ObjectOutput _out = _call.getOutputStream();
				_out.writeInt(p1);
				_out.writeObject(p2);
				_out.writeObject(p3);
				p4_invoke(_call);
				P4ObjectInput _in = _call.getResultStream();
				// The boolean reply is read before the finally block finishes the Call.
				return _in.readBoolean();
			} catch (java.rmi.RemoteException e) {
				throw e;	
			} catch (Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = lookupClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					 throw (java.lang.RuntimeException) e;
				} else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (_call != null) {
					p4_done(_call);
					_call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Looks up a class by name.
	 */
	static Class lookupClass(String className) {
		try {
			// Class.forName with one argument uses the class loader that defined this stub, so
			// every cached Class field reflects that loader's view.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing class becomes a NoClassDefFoundError carrying only the original message.
			// Errors bypass every Exception handler in the stub methods, although their finally
			// blocks still run.
			throw new NoClassDefFoundError(cnfe.getMessage( ));
		}
	}
}
