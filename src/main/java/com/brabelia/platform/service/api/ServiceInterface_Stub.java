/*
 * Forwards each ServiceInterface call either to a target object in the same VM or over a P4
 * connection, deciding per call from the isLocal flag that the class reads but does not declare.
 * On the local route a method casts the delegate to ServiceInterface and calls it directly. When
 * that throws ClassCastException, it looks the method up by name and parameter types through
 * p4_invokeReflect. init's arguments and most object results pass through p4_replicate and
 * broker.narrow on the way. On the remote route a method opens a call numbered by its signature's
 * position in operations, writes any arguments, invokes, reads a typed reply and ends the call in
 * a finally block. The static Class fields form a lazily filled cache, fed by loadClass and shared
 * by all methods. Declared checked exceptions keep their types, and unchecked ones from the direct
 * and remote routes pass through; other failures become P4RuntimeException objects built by
 * P4ObjectBroker.
 */
package com.brabelia.platform.service.api;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;

/**
 * Client-side stub for ServiceInterface. Each method takes one of two routes. When isLocal is set
 * it calls the object behind p4remote in the same VM. Otherwise it sends a numbered P4 call and
 * reads the reply. Both routes must keep the interface method's argument order and its exception
 * contract.
 */
public class ServiceInterface_Stub extends StubImpl implements com.brabelia.platform.service.api.ServiceInterface {

	/**
	 * This array contains all the methods which are represented by this class
	 */
	private static final String operations[] = {
		"init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)",
		"isAlive()",
		"suspend()",
		"resume()",
		"getProperties()",
		"getID()",
		"die()",
		"dieNow()",
		"getStartTime()",
		"getHostname()",
		"getVMID()",
		"getServiceType()",
		"getCurrentState()",
		"getStateChangeTime()",
		"getQueueStatistics(java.lang.String)",
		"getQueueStatistics()"
	};

	/**
	 * This method returns an array contains all the methods which are represented by this class
	 * @return Array of operation signatures
	 */
	public String[] p4_getOperations() {
		// This returns the shared static array itself, so callers must not write into it; any
		// change would be seen by every instance of this stub.
		return operations;
	}

	/**
	 * init has three arguments. On the local route they share one pair of replicate streams, in
	 * declaration order. Each is narrowed back to its parameter type before the delegate sees it.
	 */
	public void init (com.brabelia.platform.service.api.ServiceID p0, java.util.Properties p1, com.brabelia.platform.service.api.ServiceBusInterface p2) throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// The local route is taken only when isLocal is set; every other case falls through to the
		// remote call further down.
		if (isLocal) {
			// This check sits outside the try. A missing target therefore fails at once with
			// NoSuchObjectException, a RemoteException, and none of the logging handlers below see
			// it.
			if (p4remote == null) {
				// The message is empty, so the type NoSuchObjectException is the only signal the
				// caller gets. Each of the sixteen methods opens its local route with this same
				// check and throw. A stub flagged local but holding no target therefore fails
				// before any delegate, replicate stream, reflective lookup or Call is touched.
				throw new java.rmi.NoSuchObjectException("");
			}
			// The object returned by delegate() is used for the rest of the local route, both for
			// the direct cast and for the reflective call.
			Remote localp4remote = p4remote.delegate();
			// The handlers below must keep their order. ClassCastException is itself a
			// RuntimeException, so placed after the RuntimeException handler it would be
			// unreachable and the class would not compile. Only exceptions thrown inside this try
			// block reach them; the p4remote check and the delegate() call above sit outside it.
			try {
				// A ClassCastException anywhere in this block, this cast included, switches the
				// call to the reflective route in the handler below.
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// o and i are created once and reused for all three arguments, so the arguments
				// are replicated as one group; keep p0, p1 and p2 in this order.
				ReplicateOutputStream o = p4_getReplicateOutput ();
				// p4_getReplicateInput takes o as its argument, so o has to be created first. The
				// direct route does not use this pair again once local.init returns.
				ReplicateInputStream i = p4_getReplicateInput (o);
				// Each parameter class used for narrowing is loaded on first use and cached in its
				// static field.
				local.init ((com.brabelia.platform.service.api.ServiceID) broker.narrow (p4_replicateWithStreams (i, o, p0), serviceIDClass == null ? serviceIDClass = loadClass ("com.brabelia.platform.service.api.ServiceID") : serviceIDClass),
					(java.util.Properties) broker.narrow (p4_replicateWithStreams (i, o, p1), propertiesClass == null ? propertiesClass = loadClass ("java.util.Properties") : propertiesClass),
					(com.brabelia.platform.service.api.ServiceBusInterface) broker.narrow (p4_replicateWithStreams (i, o, p2), serviceBusInterfaceClass == null ? serviceBusInterfaceClass = loadClass ("com.brabelia.platform.service.api.ServiceBusInterface") : serviceBusInterfaceClass));
				// This return keeps a successful local init from falling past the end of the if
				// block into the remote route below, which would send init a second time over P4.
				// Every local path in this method ends in a return or a throw for the same reason.
				return;
			} catch (java.lang.ClassCastException e) {
				// Reflective route. The method is looked up by name plus argument_types, so the
				// types must list the declared parameter types exactly and in order.
				Object[] arguments = new Object [3];
				// The direct route's o and i were declared inside the try block and are out of
				// scope in this handler. It therefore makes a new pair and replicates all three
				// arguments again from the caller's p0, p1 and p2.
				ReplicateOutputStream o = p4_getReplicateOutput ();
				ReplicateInputStream i = p4_getReplicateInput (o);
				// Slot positions tie arguments to argument_types. Slot 0 holds the replicated p0
				// and pairs with ServiceID, slot 1 with Properties and slot 2 with
				// ServiceBusInterface. Moving a value to another slot without moving its type
				// would pass that value under the wrong parameter.
				arguments[0] = p4_replicateWithStreams (i, o, p0);
				// Unlike the direct route, these values are not narrowed; the delegate receives
				// them exactly as p4_replicateWithStreams returns them.
				arguments[1] = p4_replicateWithStreams (i, o, p1);
				arguments[2] = p4_replicateWithStreams (i, o, p2);
				// The Class objects go through the same replicate streams as the arguments, after
				// them.
				Class[] argument_types = {
					(java.lang.Class) p4_replicateWithStreams (i, o, serviceIDClass == null ? serviceIDClass = loadClass ("com.brabelia.platform.service.api.ServiceID") : serviceIDClass), 
					(java.lang.Class) p4_replicateWithStreams (i, o, propertiesClass == null ? propertiesClass = loadClass ("java.util.Properties") : propertiesClass), 
					(java.lang.Class) p4_replicateWithStreams (i, o, serviceBusInterfaceClass == null ? serviceBusInterfaceClass = loadClass ("com.brabelia.platform.service.api.ServiceBusInterface") : serviceBusInterfaceClass)
				};
				// Exceptions thrown from here leave the ClassCastException handler. The sibling
				// RuntimeException, ServiceException and RemoteException handlers below do not
				// catch or log them.
				try {
					// The delegate object itself is passed, not this stub, together with the
					// method name and both arrays. The return value is discarded because init is
					// void.
					this.p4_invokeReflect(localp4remote, "init",arguments,argument_types);
					return;
				} catch (java.lang.NoSuchMethodException ex) {
					// A missing or inaccessible method is reported as a P4RuntimeException built
					// by the broker under a fixed message key.
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					// The three reflective failures are reported under three different keys. A
					// missing method, an inaccessible method and an exception raised inside the
					// delegate each get their own key.
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					// The delegate's own exception is unwrapped and replicated first. Only the
					// types that init declares are rethrown as they are.
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					// Example: the delegate's init throws ServiceException. Reflection wraps it in
					// InvocationTargetException, getTargetException unwraps it, and p4_replicate
					// returns an object that passes this test. The caller then receives that
					// ServiceException rather than the wrapper, as on the direct route.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					// Everything else ends here, unchecked exceptions from the delegate included,
					// wrapped in a P4RuntimeException rather than rethrown.
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				// Unchecked exceptions from the direct route are logged at debug level and
				// rethrown unchanged, without replication.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				// Both log calls use P4ObjectBroker.debug, the message first and then the
				// exception object. Only the local route logs; the remote handlers further down
				// rethrow without any broker.log call.
				broker.log(e, P4ObjectBroker.debug);
				// e is rethrown as the same object, without p4_replicate, so its identity and
				// stack trace reach the caller unchanged. This covers unchecked exceptions from
				// the delegate's init and any unchecked exception other than ClassCastException
				// raised while replicating or narrowing the arguments.
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Declared checked exceptions from the direct route are logged. The caller then
				// gets the replicated object, cast back to the declared type, not e itself.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// The cast requires p4_replicate to return a RemoteException for a RemoteException
				// input. Any other type would surface here as a ClassCastException, which none of
				// the sibling handlers catch.
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		// Remote route. The Call is released in the finally block on every exit.
		Call call = null;
		// Only reached when isLocal is false, since every path in the local branch above ends in a
		// return or a throw. call is declared outside the try and starts as null so that the
		// finally block can refer to it.
		try {
			// 0 is init's position in operations. Every p4_newCall number in this class equals the
			// position of that method's signature there, so the array and these numbers must
			// change together.
			call = p4_newCall (0);
			// The call's output stream is used as an ObjectOutput. RemoteException extends
			// IOException, so an IOException from writing that is a RemoteException is rethrown as
			// is. Any other IOException falls to the generic handler and is wrapped with key
			// p4_0011.
			ObjectOutput stream = call.getOutputStream();
			// Arguments are written in declaration order, and the receiving side must read them in
			// the same order.
			stream.writeObject(p0);
			stream.writeObject(p1);
			// Nothing checks p0, p1 or p2 for null; a null is handed to writeObject like any other
			// value.
			stream.writeObject(p2);
			// The order write, then p4_invoke, then getResultStream is the same in every remote
			// route of this class.
			p4_invoke(call);
			// For a void operation the result stream is fetched but nothing is read from it before
			// returning.
			ObjectInput response = call.getResultStream();
			return;
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// Remote-route exceptions are rethrown as the same objects, with no logging and no
			// p4_replicate, unlike the local route's handlers.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// This test equals instanceof RuntimeException. Unchecked exceptions pass through
			// unchanged, while any other checked exception, such as an IOException from the
			// streams, is wrapped in a P4RuntimeException. Errors are not Exceptions and pass
			// every handler.
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			// The key p4_0011 appears only on the remote routes of this class. The local
			// reflective routes use p4_0022, p4_0024 and p4_0026 instead.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			// p4_done and releaseInputStream run on success and on failure alike.
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 1. The reflective route returns a Boolean, which is unboxed. The remote route
	 * reads a raw boolean.
	 */
	public boolean isAlive () throws java.rmi.RemoteException {
		// isAlive declares only RemoteException. Unlike init, the local route therefore has no
		// ServiceException handler, and the remote route catches RemoteException alone before the
		// generic handler.
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// The boolean from the direct call is returned as it is, without p4_replicate or
				// broker.narrow.
				return local.isAlive();
			} catch (java.lang.ClassCastException e) {
				// Both arrays are empty, so the reflective lookup can only match an isAlive that
				// takes no parameters.
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The reflected result comes back typed as Object and is cast to Boolean
					// before unboxing; for example, Boolean.TRUE yields true. A null result would
					// throw NullPointerException at the unboxing. That happens inside this
					// handler, where the sibling handlers do not catch it.
					Boolean returnObject = (Boolean) this.p4_invokeReflect(localp4remote, "isAlive",arguments,argument_types);
					return returnObject.booleanValue();
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					// Example: the delegate's isAlive throws an IllegalStateException. Reflection
					// wraps it, and it is unwrapped and replicated, fails the RemoteException test
					// and leaves as a P4RuntimeException with key p4_0026. On the direct route the
					// same exception would pass through unchanged.
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					// isAlive declares no ServiceException, so only RemoteException is rethrown as
					// is. Any other failure of the delegate, checked or not, becomes a
					// P4RuntimeException.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// A ClassCastException raised inside the delegate's own isAlive never reaches this
				// handler. The first handler takes it, and isAlive is then called a second time
				// through reflection.
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 1 is the index of "isAlive()" in operations. Nothing is written between p4_newCall
			// and p4_invoke because the operation has no parameters.
			call = p4_newCall (1);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			// The reply is read with readBoolean, not readObject, so it must carry the raw value
			// rather than an object.
			return response.readBoolean();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Example: if the reply ends before the boolean can be read, readBoolean throws
			// EOFException. That is an IOException that is neither a RemoteException nor a
			// RuntimeException, so it is wrapped with key p4_0011.
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 2, with no arguments and no result. It declares ServiceException, and both routes
	 * keep that type.
	 */
	public void suspend () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// Example: local.suspend() throws ServiceException. The ClassCastException handler
				// does not match, so the ServiceException handler logs the message and the
				// exception at debug level. The caller then receives the object that p4_replicate
				// returns for it.
				local.suspend();
				// Without this return, a successful local suspend would fall through to the remote
				// route and send operation 2 as well.
				return;
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The lookup is by the name "suspend" with empty parameter types, so it
					// matches only a no-argument suspend on the delegate. The result is ignored
					// because the method is void.
					this.p4_invokeReflect(localp4remote, "suspend",arguments,argument_types);
					return;
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 2 is the index of "suspend()" in operations.
			call = p4_newCall (2);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			return;
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 3; it has the same shape as suspend.
	 */
	public void resume () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// As with suspend, a ClassCastException thrown from inside the delegate's resume
				// is treated as a failed cast, so resume then runs a second time through
				// reflection.
				local.resume();
				return;
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The name must match the interface method exactly. If p4_invokeReflect
					// reports a name it cannot find with NoSuchMethodException, the caller sees a
					// P4RuntimeException with key p4_0022.
					this.p4_invokeReflect(localp4remote, "resume",arguments,argument_types);
					return;
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 3 is the index of "resume()" in operations.
			call = p4_newCall (3);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			return;
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 4. On the local route the result passes through p4_replicate and is then narrowed
	 * to Properties. On the remote route a plain cast is tried first, and narrow is used only if
	 * that cast fails.
	 */
	public java.util.Properties getProperties () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// Example: the delegate returns a Properties p. p4_replicate(p) produces an object
				// that broker.narrow is asked to return as a Properties, and the cast result of
				// narrow, not p directly, is what the caller receives.
				return (java.util.Properties) broker.narrow (p4_replicate (local.getProperties()), propertiesClass == null ? propertiesClass = loadClass ("java.util.Properties") : propertiesClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The reflected result is typed as Object, so it takes the same
					// replicate-then-narrow path as the direct route before the cast to
					// Properties.
					Object returnObject = this.p4_invokeReflect(localp4remote, "getProperties",arguments,argument_types);
					return (java.util.Properties) broker.narrow (p4_replicate (returnObject), propertiesClass == null ? propertiesClass = loadClass ("java.util.Properties") : propertiesClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					// getProperties declares no ServiceException, so only a RemoteException
					// survives the unwrap. Any other exception from the delegate, checked or
					// unchecked, is wrapped with key p4_0026.
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 4 is the index of "getProperties()" in operations. The reply is read with
			// readObject, unlike the raw readBoolean and readInt replies of isAlive and
			// getCurrentState.
			call = p4_newCall (4);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			// readObject can also throw IOException or ClassNotFoundException; the generic handler
			// below wraps both.
			Object returnObject = response.readObject();
			try {
				// A null reply passes this cast and is returned as null.
				return (java.util.Properties) returnObject;
			} catch (java.lang.ClassCastException e) {
				// This is reached only when the deserialized object is not already a Properties;
				// broker.narrow is then asked for that class instead.
				return (java.util.Properties) broker.narrow (returnObject, propertiesClass == null ? propertiesClass = loadClass ("java.util.Properties") : propertiesClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 5. Results are handled as in getProperties, with ServiceID as the target type.
	 */
	public com.brabelia.platform.service.api.ServiceID getID () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// serviceIDClass is shared with init, which uses it for its first argument.
				// Whichever of the two methods runs first fills the cache, and the other reuses
				// it.
				return (com.brabelia.platform.service.api.ServiceID) broker.narrow (p4_replicate (local.getID()), serviceIDClass == null ? serviceIDClass = loadClass ("com.brabelia.platform.service.api.ServiceID") : serviceIDClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// getID takes no parameters, so empty arrays select it by name alone.
					Object returnObject = this.p4_invokeReflect(localp4remote, "getID",arguments,argument_types);
					return (com.brabelia.platform.service.api.ServiceID) broker.narrow (p4_replicate (returnObject), serviceIDClass == null ? serviceIDClass = loadClass ("com.brabelia.platform.service.api.ServiceID") : serviceIDClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 5 is the index of "getID()" in operations.
			call = p4_newCall (5);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				return (com.brabelia.platform.service.api.ServiceID) returnObject;
			} catch (java.lang.ClassCastException e) {
				// narrow is reached only when the plain cast throws, and it receives the raw
				// deserialized object. No remote route in this class calls p4_replicate on a
				// reply.
				return (com.brabelia.platform.service.api.ServiceID) broker.narrow (returnObject, serviceIDClass == null ? serviceIDClass = loadClass ("com.brabelia.platform.service.api.ServiceID") : serviceIDClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 6, with no result. It declares ServiceException as well as RemoteException.
	 */
	public void die () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// A ClassCastException thrown from inside the delegate's die, and not only from
				// the cast above, is caught by the first handler. die is then invoked a second
				// time through reflection on the same delegate.
				local.die();
				return;
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					this.p4_invokeReflect(localp4remote, "die",arguments,argument_types);
					return;
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					// Example: the delegate's die, reached through reflection, throws
					// ServiceException; it is unwrapped, replicated and rethrown with its own
					// type. An unchecked exception from the same call is instead wrapped with key
					// p4_0026. On the direct route that exception would pass through unchanged.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 6 is the index of "die()" in operations. dieNow, which shares this method's
			// handling, is index 7.
			call = p4_newCall (6);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			return;
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 7; it has the same shape as die under its own operation number.
	 */
	public void dieNow () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// Apart from filling the static Class cache, none of these methods sets state of
				// its own. A dieNow call is therefore not ordered against die or any other call by
				// anything in this stub.
				local.dieNow();
				return;
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The reflective lookup uses "dieNow", not "die", so the two operations stay
					// apart on this route even though their handling is the same.
					this.p4_invokeReflect(localp4remote, "dieNow",arguments,argument_types);
					return;
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 7 is the index of "dieNow()" in operations.
			call = p4_newCall (7);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			return;
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 8. It returns a Date, which is replicated and narrowed on the local route.
	 */
	public java.util.Date getStartTime () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// dateClass is shared with getStateChangeTime, which narrows its Date result the
				// same way; both fill or reuse the one cache field.
				return (java.util.Date) broker.narrow (p4_replicate (local.getStartTime()), dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The reflected Object goes through p4_replicate and then narrow, exactly like
					// the direct result above.
					Object returnObject = this.p4_invokeReflect(localp4remote, "getStartTime",arguments,argument_types);
					return (java.util.Date) broker.narrow (p4_replicate (returnObject), dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 8 is the index of "getStartTime()" in operations.
			call = p4_newCall (8);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				// Any subclass of java.util.Date, such as java.sql.Timestamp, passes this cast and
				// is returned as that subclass. narrow is tried only for a reply that is not a
				// Date at all.
				return (java.util.Date) returnObject;
			} catch (java.lang.ClassCastException e) {
				return (java.util.Date) broker.narrow (returnObject, dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 9. On the local route the String is returned as the delegate gives it, without
	 * p4_replicate or narrow, unlike the object results of the other getters.
	 */
	public java.lang.String getHostname () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// The direct route returns the delegate's String as the same reference.
				return local.getHostname();
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// The reflected result is cast straight to String, without narrowing. A null
					// passes the cast. A non-String result would throw ClassCastException inside
					// this handler, where no sibling handler catches it.
					return (String) this.p4_invokeReflect(localp4remote, "getHostname",arguments,argument_types);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					// getHostname declares ServiceException, so a ServiceException from the
					// delegate keeps its type here. In getServiceType, which does not declare it,
					// the same exception ends up wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 9 is the index of "getHostname()" in operations.
			call = p4_newCall (9);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				// (String) and (java.lang.String) name the same class. narrow with stringClass
				// runs only for a reply that is not a String.
				return (String) returnObject;
			} catch (java.lang.ClassCastException e) {
				return (java.lang.String) broker.narrow (returnObject, stringClass == null ? stringClass = loadClass ("java.lang.String") : stringClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 10. It declares ServiceException as well as RemoteException, so each route
	 * rethrows both with their own types.
	 */
	public com.brabelia.platform.vm.controller.VMControllerID getVMID () throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// vmControllerIDClass is used by getVMID alone, on the direct, reflective and
				// remote routes.
				return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow (p4_replicate (local.getVMID()), vmControllerIDClass == null ? vmControllerIDClass = loadClass ("com.brabelia.platform.vm.controller.VMControllerID") : vmControllerIDClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					Object returnObject = this.p4_invokeReflect(localp4remote, "getVMID",arguments,argument_types);
					return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow (p4_replicate (returnObject), vmControllerIDClass == null ? vmControllerIDClass = loadClass ("com.brabelia.platform.vm.controller.VMControllerID") : vmControllerIDClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					// Like getHostname, getVMID declares ServiceException, so the unwrapped target
					// is tested for it first and rethrown with its own type.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate (e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 10 is the index of "getVMID()" in operations.
			call = p4_newCall (10);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				return (com.brabelia.platform.vm.controller.VMControllerID) returnObject;
			} catch (java.lang.ClassCastException e) {
				return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow (returnObject, vmControllerIDClass == null ? vmControllerIDClass = loadClass ("com.brabelia.platform.vm.controller.VMControllerID") : vmControllerIDClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// ServiceException is caught before RemoteException here and in every other method
			// that declares both.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 11. It is like getHostname, but without ServiceException, so the reflective route
	 * wraps a ServiceException from the delegate in a P4RuntimeException.
	 */
	public java.lang.String getServiceType () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				return local.getServiceType();
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// A null reflected result passes the String cast and is returned as null. The
					// direct route above likewise returns the delegate's value without
					// replication.
					return (String) this.p4_invokeReflect(localp4remote, "getServiceType",arguments,argument_types);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 11 is the index of "getServiceType()" in operations.
			call = p4_newCall (11);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				return (String) returnObject;
			} catch (java.lang.ClassCastException e) {
				// stringClass is shared with getHostname and with the one-argument
				// getQueueStatistics. There it serves as a reflective parameter type rather than a
				// result type.
				return (java.lang.String) broker.narrow (returnObject, stringClass == null ? stringClass = loadClass ("java.lang.String") : stringClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 12. The remote reply carries a raw int read with readInt. The reflective route
	 * returns an Integer, which is unboxed.
	 */
	public int getCurrentState () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// The int from the direct call is returned as it is, with no replication or
				// narrowing.
				return local.getCurrentState();
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					// Example: if the reflected call yields Integer.valueOf(2), intValue returns
					// 2. A null result would throw NullPointerException at the unboxing, inside
					// this handler, where the sibling handlers do not catch it.
					Integer returnObject = (Integer) this.p4_invokeReflect(localp4remote, "getCurrentState",arguments,argument_types);
					return returnObject.intValue();
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 12 is the index of "getCurrentState()" in operations.
			call = p4_newCall (12);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			// readInt takes exactly four bytes of the reply as a raw int, so the reply must carry
			// the state in that form. A serialized Integer object in its place would not be read
			// back as its value.
			return response.readInt();
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 13; it is handled the same way as getStartTime.
	 */
	public java.util.Date getStateChangeTime () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// The result narrows through the same dateClass cache as getStartTime.
				return (java.util.Date) broker.narrow (p4_replicate (local.getStateChangeTime()), dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				Class[] argument_types = new Class[0];
				try {
					Object returnObject = this.p4_invokeReflect(localp4remote, "getStateChangeTime",arguments,argument_types);
					return (java.util.Date) broker.narrow (p4_replicate (returnObject), dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 13 is the index of "getStateChangeTime()" in operations.
			call = p4_newCall (13);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				return (java.util.Date) returnObject;
			} catch (java.lang.ClassCastException e) {
				return (java.util.Date) broker.narrow (returnObject, dateClass == null ? dateClass = loadClass ("java.util.Date") : dateClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 14, the one-argument overload. Both overloads share the method name, so the
	 * reflective route tells them apart only through argument_types, and both log the same message
	 * text.
	 */
	public com.brabelia.common.queue.WorkerPoolStats getQueueStatistics (java.lang.String p0) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// On the direct route p0 is also passed through untouched; only the result is
				// replicated and narrowed to WorkerPoolStats.
				return (com.brabelia.common.queue.WorkerPoolStats) broker.narrow (p4_replicate (local.getQueueStatistics(p0)), workerPoolStatsClass == null ? workerPoolStatsClass = loadClass ("com.brabelia.common.queue.WorkerPoolStats") : workerPoolStatsClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [1];
				Class[] argument_types = new Class[1];
				// p0 goes to the delegate as passed, without the replication that init applies to
				// its arguments.
				arguments[0] = p0;
				// The String parameter type makes the reflective lookup choose this overload
				// rather than the no-argument one.
				argument_types[0] = stringClass == null ? stringClass = loadClass ("java.lang.String") : stringClass;
				try {
					// Example: with p0 null, arguments[0] is null while argument_types[0] is still
					// String. The lookup therefore still targets the one-argument overload rather
					// than the no-argument one.
					Object returnObject = this.p4_invokeReflect(localp4remote, "getQueueStatistics",arguments,argument_types);
					return (com.brabelia.common.queue.WorkerPoolStats) broker.narrow (p4_replicate (returnObject), workerPoolStatsClass == null ? workerPoolStatsClass = loadClass ("com.brabelia.common.queue.WorkerPoolStats") : workerPoolStatsClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// p0 is then written as the only argument before p4_invoke; the receiving side reads
			// exactly one object.
			call = p4_newCall (14);
			((ObjectOutput) call.getOutputStream()).writeObject (p0);
			// The signature with java.lang.String sits at index 14 of operations and the
			// no-argument overload at 15. On the remote route the number is all that tells the two
			// apart.
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				return (com.brabelia.common.queue.WorkerPoolStats) returnObject;
			} catch (java.lang.ClassCastException e) {
				// workerPoolStatsClass is used only by this overload, for all three of its result
				// paths.
				return (com.brabelia.common.queue.WorkerPoolStats) broker.narrow (returnObject, workerPoolStatsClass == null ? workerPoolStatsClass = loadClass ("com.brabelia.common.queue.WorkerPoolStats") : workerPoolStatsClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Operation 15, the no-argument overload. The result is handled as a Collection on both
	 * routes.
	 */
	public java.util.Collection getQueueStatistics () throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			Remote localp4remote = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface local = (com.brabelia.platform.service.api.ServiceInterface) localp4remote;
				// collectionClass is used only by this overload.
				return (java.util.Collection) broker.narrow (p4_replicate (local.getQueueStatistics()), collectionClass == null ? collectionClass = loadClass ("java.util.Collection") : collectionClass);
			} catch (java.lang.ClassCastException e) {
				Object[] arguments = new Object [0];
				// The empty type array is what separates this lookup from the one-argument
				// overload.
				Class[] argument_types = new Class[0];
				try {
					// Example: if the delegate had only the String overload, this lookup with no
					// parameter types would not match. A NoSuchMethodException would then reach
					// the caller as a P4RuntimeException with key p4_0022.
					Object returnObject = this.p4_invokeReflect(localp4remote, "getQueueStatistics",arguments,argument_types);
					return (java.util.Collection) broker.narrow (p4_replicate (returnObject), collectionClass == null ? collectionClass = loadClass ("java.util.Collection") : collectionClass);
				} catch (java.lang.NoSuchMethodException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
				} catch (java.lang.IllegalAccessException ex) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					Throwable t = (Throwable) p4_replicate (ex.getTargetException());
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate (e);
			}
		} 
		Call call = null;
		try {
			// 15 is the last index of operations. This signature must stay at that position for
			// the number to keep matching.
			call = p4_newCall (15);
			ObjectOutput stream = call.getOutputStream();
			p4_invoke(call);
			ObjectInput response = call.getResultStream();
			Object returnObject = response.readObject();
			try {
				// Any Collection implementation passes this cast; the element types are not
				// checked at this point.
				return (java.util.Collection) returnObject;
			} catch (java.lang.ClassCastException e) {
				return (java.util.Collection) broker.narrow (returnObject, collectionClass == null ? collectionClass = loadClass ("java.util.Collection") : collectionClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception e) {
			if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass ("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			}
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
		} finally {
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * A class store. Stores all loaded classes in static field
	 */
	static Class serviceIDClass;
	/**
	 * Each cache field is filled on first use by the pattern x == null ? x = loadClass(...) : x.
	 * No lock is taken, so two threads may both load. Class.forName from this class returns the
	 * same Class object each time, so the second store leaves the value as it was.
	 */
	static Class propertiesClass;
	/**
	 * Read and filled only by init, both for narrowing its third argument and as that argument's
	 * reflective parameter type.
	 */
	static Class serviceBusInterfaceClass;
	/**
	 * This is used only for the isAssignableFrom test in the remote exception handlers.
	 */
	static Class runtimeExceptionClass;
	/**
	 * These fields are static and package-private, so all instances of this stub loaded by the
	 * same class loader share one cache.
	 */
	static Class dateClass;
	static Class stringClass;
	static Class vmControllerIDClass;
	static Class workerPoolStatsClass;
	static Class collectionClass;

	/**
	 * Loads a class by name
	 */
	static Class loadClass (String className) {
		// Every cache field in this class is filled through this method, each with the fully
		// qualified name of its class.
		try {
			// Class.forName with a single argument resolves the name through the class loader that
			// defined this stub.
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			// A missing class is raised as NoClassDefFoundError, an Error, so the catch
			// (Exception) handlers in the stub methods let it through to the caller unwrapped.
			// Only the message of the ClassNotFoundException is kept.
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
}
