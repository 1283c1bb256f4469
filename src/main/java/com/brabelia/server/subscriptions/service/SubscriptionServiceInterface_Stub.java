/*
 * Client-side P4 proxy for SubscriptionServiceInterface: each interface method either calls a
 * co-located implementation in this VM or sends the call over a P4 connection. When the inherited
 * isLocal flag is set, a method takes the delegate from p4remote and tries a direct typed call,
 * with object arguments and results passed through the replicate helpers and broker.narrow. If
 * that cast fails with a ClassCastException, it calls the same method again by reflection.
 * Otherwise it opens a Call numbered by the method's position in operations, writes the arguments
 * in parameter order, invokes it, reads any result and finishes the call in a finally block. The
 * static Class fields, filled lazily through loadClass, are shared by all methods.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Properties;

/**
 * The stub declares no instance fields of its own. Every method reads the isLocal, p4remote and
 * broker fields and calls the p4_ helpers that come from StubImpl. The only state kept here is the
 * operations table and the static Class caches, all of which are shared by every instance.
 */
public class SubscriptionServiceInterface_Stub extends StubImpl implements SubscriptionServiceInterface {

	/**
	 * The position of each entry is the number that the matching method passes to p4_newCall and
	 * notes in its leading comment; for example, getStatus is entry 19 and calls p4_newCall(19).
	 * Fully qualified parameter types keep the two getQueueStatistics overloads apart, at entries
	 * 6 and 7. Adding, removing or moving an entry means renumbering the p4_newCall arguments to
	 * match.
	 */
	private static final String[] operations = {
		"init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)",
		"isAlive()",
		"suspend()",
		"resume()",
		"getProperties()",
		"getID()",
		"getQueueStatistics()",
		"getQueueStatistics(java.lang.String)",
		"getServiceType()",
		"getCurrentState()",
		"getStateChangeTime()",
		"die()",
		"dieNow()",
		"getStartTime()",
		"getVMID()",
		"getHostname()",
		"getSubscriptionsForSession(com.brabelia.platform.security.api.SessionToken)",
		"getSubscriptionsByDuration(int)",
		"getAllSubscriptions()",
		"getStatus(com.brabelia.server.serverapi.RequestID)",
	 	"cancelSubscriptions(com.brabelia.platform.security.api.SessionToken,boolean)",
		"cancelSubscription(com.brabelia.server.serverapi.RequestID,boolean)",
		"registerSubscription(com.brabelia.server.serverapi.Request)",
	};


	/**
	 * Performs no setup of its own; everything the methods need comes from the StubImpl fields or
	 * is loaded lazily into the static Class fields.
	 */
	public SubscriptionServiceInterface_Stub() {
	}

	/**
	 * Returns the static operations array itself rather than a copy, so every stub instance hands
	 * out the same array.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * The Class caches start as null. At each use the code checks for null, calls loadClass,
	 * stores the result in the field and reuses it afterwards. No lock is taken, so two threads
	 * may both load a class on first use; each then stores what Class.forName returned for the
	 * same name.
	 */
	static Class serviceIDClass;
	static Class propertiesClass;
	static Class serviceBusInterfaceClass;

	/**
	 * Used only in the catch-all blocks of the remote paths. There isAssignableFrom on the
	 * exception's class amounts to an instanceof RuntimeException test.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Cache for the element-collection result of getQueueStatistics().
	 */
	static Class collectionClass;
	/**
	 * Cache for the result type of getQueueStatistics(String), used both to narrow the direct
	 * local result and to narrow the object read from the remote reply.
	 */
	static Class workerPoolStatsClass;
	/**
	 * Shared by the reflective signature of getQueueStatistics(String) and by the narrowing of the
	 * String results of getServiceType and getHostname.
	 */
	static Class stringClass;

	/**
	 * Shared by getStateChangeTime and getStartTime, which both return a Date.
	 */
	static Class dateClass;

	/**
	 * Cache for getVMID's result type; getVMID is the only method that uses it.
	 */
	static Class vmControllerIDClass;
	/**
	 * Used by getSubscriptionsForSession and cancelSubscriptions, the two methods that take a
	 * SessionToken argument.
	 */
	static Class sessionTokenClass;

	/**
	 * Shared by the three list-returning methods: getSubscriptionsForSession,
	 * getSubscriptionsByDuration and getAllSubscriptions.
	 */
	static Class listClass;
	/**
	 * requestIDClass serves the argument of getStatus and cancelSubscription. requestClass serves
	 * both getStatus's result and registerSubscription's argument.
	 */
	static Class requestIDClass;
	static Class requestClass;


	/**
	 * Operation 0. It takes three object arguments and returns nothing, so it shows the full
	 * argument-handling pattern that the other methods with object parameters repeat in smaller
	 * form.
	 */
	public void init(ServiceID p0, Properties p1, ServiceBusInterface p2) throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 0
		if (isLocal) {
			// A local stub whose p4remote is null has nothing to call. The NoSuchObjectException
			// is thrown before any try, so it is neither logged nor retried by reflection. Being a
			// RemoteException, it fits the method's throws clause.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			// The cast on the next statement picks the path. If the delegate is not a
			// SubscriptionServiceInterface in this class loader's view, the ClassCastException
			// catch below falls through to the reflective call on the same object.
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// One output stream and one input stream built on it are shared by all three
				// arguments of this call, instead of each argument getting its own pair.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// Each argument passes through p4_replicateWithStreams on the shared pair and is
				// then narrowed by the broker to its parameter type. Each Class is loaded on first
				// use. A ClassCastException raised anywhere in this expression, including inside
				// the delegate's init, also sends control to the reflective fallback.
				tobj.init(
					(com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), serviceIDClass == null ? (serviceIDClass = loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass),
					(java.util.Properties) broker.narrow(p4_replicateWithStreams(cstream, stream, p1), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass),
					(com.brabelia.platform.service.api.ServiceBusInterface) broker.narrow(p4_replicateWithStreams(cstream, stream, p2), serviceBusInterfaceClass == null ? (serviceBusInterfaceClass = loadClass("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass)
				);
				// On success the method ends here, and the reflective block after the catches is
				// skipped.
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				// This catch must follow the ClassCastException catch, because Java rejects a
				// catch of a subclass placed after its superclass. Unchecked failures are logged
				// at debug level and rethrown as they are, without p4_replicate.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				// A declared ServiceException from the delegate is logged. The object returned by
				// p4_replicate for it is then thrown, cast back to ServiceException.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				// RemoteException is treated like the declared service exception: it is logged,
				// and the p4_replicate result is thrown.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// Reached only after the ClassCastException catch. A new stream pair is built because
			// the pair from the try block went out of scope with it.
			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			// The arguments are replicated one by one in parameter order into r0 to r2 before the
			// signature classes are sent through the same pair.
			Object r0 = p4_replicateWithStreams(cstream, stream, p0);
			Object r1 = p4_replicateWithStreams(cstream, stream, p1);
			Object r2 = p4_replicateWithStreams(cstream, stream, p2);

			Object[] params = new Object[] {
				r0, r1, r2
			};
			// The parameter Class objects also go through p4_replicateWithStreams on the same
			// pair. p4_invokeReflect then finds init on the delegate by the name "init" plus these
			// three classes.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, serviceIDClass == null ? (serviceIDClass = loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass),
				(Class) p4_replicateWithStreams(cstream, stream, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass),
				(Class) p4_replicateWithStreams(cstream, stream, serviceBusInterfaceClass == null ? (serviceBusInterfaceClass = loadClass("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass)
			};
			// The reflective call's return value is ignored because init is void.
			try {
				((StubImpl) this).p4_invokeReflect (real, "init", params, signature);
			}
			catch (NoSuchMethodException e) {
				// Lookup and access failures of the reflective call are not declared by init. The
				// broker's getException turns them into a P4RuntimeException under a message key.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				// The delegate's own exception is unwrapped from the InvocationTargetException and
				// passed through p4_replicate, then tested against the declared types. Anything
				// else, including an unchecked exception thrown inside init, is wrapped in a
				// P4RuntimeException rather than rethrown.
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// Each test rethrows the same object, only cast, so the order of these checks does
				// not change what the caller receives.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			// Ends the local branch so that the remote code below runs only when isLocal is false.
			return;

		}

		// p4_call stays null until p4_newCall returns. If creating the call itself throws, the
		// finally block has nothing to close.
		Call p4_call = null;
		try {
			// 0 is init's position in operations.
			p4_call = p4_newCall(0);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The three arguments are written as objects in init's parameter order.
			stream.writeObject(p0);
			stream.writeObject(p1);
			stream.writeObject(p2);
			p4_invoke(p4_call);
			// init returns nothing, so the result stream is fetched but nothing is read from it.
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// The declared exceptions are rethrown unchanged. These catches have to precede catch
			// (Exception), which would otherwise absorb them and wrap them.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			// In the catch-all, unchecked exceptions pass through as they are. Any other checked
			// exception, one that is neither ServiceException nor RemoteException, is wrapped by
			// getException under a different key from the reflective-path errors.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			// p4_done comes before releaseInputStream. Both run on success and on every thrown
			// exception once a call has been created.
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 1. The result is a primitive boolean, so it is read from the reply as raw data
	 * rather than as an object.
	 */
	public boolean isAlive() throws java.rmi.RemoteException {
		// 1
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				// Here tobj is typed as SubscriptionServiceInterface, whereas init and the other
				// ServiceInterface methods use the base type. The cast is to
				// SubscriptionServiceInterface either way, so the fallback decision is the same.
				SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// A boolean result needs no replication or narrowing, so the delegate's value is
				// returned directly.
				return tobj.isAlive();
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// isAlive declares only RemoteException, so apart from unchecked exceptions this
				// is the only type the direct path passes on.
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// The empty params and signature arrays make p4_invokeReflect look for the no-argument
			// isAlive.
			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result comes back boxed. It is cast to Boolean and unboxed, so
				// the delegate's method must return a boolean for this cast to hold.
				return ((Boolean) ((StubImpl) this).p4_invokeReflect (real, "isAlive", params, signature)).booleanValue();
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				// With no declared checked type other than RemoteException, any other target
				// exception ends up wrapped here.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		// result has no initial value. Every path through the try either assigns it or throws,
		// which lets the final return compile.
		boolean result;
		try {
			// 1 is the entry "isAlive()" in operations.
			p4_call = p4_newCall(1);
			// There are no arguments, so the output stream is fetched but nothing is written to
			// it.
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			// The reply is cast to DataInput because the boolean is read as a primitive with
			// readBoolean, not with readObject.
			DataInput reply = (DataInput) p4_call.getResultStream();

			result = (reply.readBoolean());
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			// The same catch-all pattern as init, minus the ServiceException catch, since isAlive
			// does not declare it.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		// Reached only when the try block completed, so result is the value read from the reply.
		return result;

	}

	/**
	 * Operation 2. There are no arguments and no result; it can fail with the declared
	 * ServiceException as well as RemoteException.
	 */
	public void suspend() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 2
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				// Assigning the cast result to a ServiceInterface variable compiles only because
				// SubscriptionServiceInterface extends that type and ServiceInterface declares
				// suspend.
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				tobj.suspend();
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Unchecked exceptions from the delegate's suspend are logged and rethrown without
				// p4_replicate, unlike the two checked types below.
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// Without arguments, no replicate stream pair is built in the reflective branch,
			// unlike init.
			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			// suspend is void, so the return value of p4_invokeReflect is ignored.
			try {
				((StubImpl) this).p4_invokeReflect (real, "suspend", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// ServiceException is tested before RemoteException; both rethrow the replicated
				// object itself.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			// Stops the local branch before the remote call setup.
			return;

		}

		Call p4_call = null;
		try {
			// 2 is suspend's position in operations.
			p4_call = p4_newCall(2);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			// The reply carries no value for suspend; fetching the result stream is the last step
			// before cleanup.
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// suspend declares ServiceException, so it gets its own pass-through catch ahead of
			// RemoteException and the catch-all.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 3. It is structured exactly like suspend: no arguments, no result, and the same
	 * two declared checked exceptions.
	 */
	public void resume() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 3
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The direct call goes through the ServiceInterface-typed reference, as in
				// suspend.
				tobj.resume();
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// The declared ServiceException from resume is logged, then thrown in its
				// replicated form.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			// p4_invokeReflect finds resume by name with an empty signature.
			try {
				((StubImpl) this).p4_invokeReflect (real, "resume", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				// As in suspend, only ServiceException and RemoteException escape unwrapped; any
				// other target exception becomes a P4RuntimeException.
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 3 is resume's position in operations.
			p4_call = p4_newCall(3);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// Declared exceptions from the remote call reach the caller unchanged.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 4. It returns a Properties object, so both paths narrow the result to
	 * java.util.Properties before handing it back.
	 */
	public java.util.Properties getProperties() throws java.rmi.RemoteException {
		// 4
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's Properties goes through p4_replicate and then broker.narrow to
				// the Properties class. A ClassCastException from the final cast sends control
				// into the reflective fallback as well.
				return (java.util.Properties) broker.narrow(p4_replicate(tobj.getProperties()), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Unchecked exceptions are logged and rethrown; getProperties declares no service
				// exception, so RemoteException is the only checked type handled below.
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result gets the same p4_replicate-then-narrow treatment as the
				// direct result.
				return (java.util.Properties) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getProperties", params, signature)), propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				// getProperties declares only RemoteException, so every other exception from the
				// delegate is wrapped.
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		// Left unassigned until the reply is read; the catches either rethrow or wrap, so return
		// result is reached only after an assignment.
		java.util.Properties result;
		try {
			// 4 is getProperties' position in operations.
			p4_call = p4_newCall(4);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			// An object result is read through ObjectInput with readObject, unlike the primitive
			// results read through DataInput.
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The plain cast is tried first, and broker.narrow is used only when it throws. For
			// example, a reply that is already a java.util.Properties is returned as is, while any
			// other object is passed to narrow.
			Object obj = reply.readObject();
			try {
				result = (java.util.Properties) obj;
			} catch (ClassCastException e) {
				result = (java.util.Properties) broker.narrow(obj, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
			}
		} catch (java.rmi.RemoteException e) {
			// Only RemoteException is passed through by type here; other checked exceptions, such
			// as one from readObject, fall into the catch-all and are wrapped.
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		// Returns the Properties taken from the reply, either cast directly or narrowed.
		return result;

	}

	/**
	 * Operation 5. It returns the service's ServiceID and follows the getProperties pattern with a
	 * different result type.
	 */
	public com.brabelia.platform.service.api.ServiceID getID() throws java.rmi.RemoteException {
		// 5
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's ServiceID is returned through p4_replicate and narrowed with the
				// serviceIDClass cache that init also uses for its first argument.
				return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(tobj.getID()), serviceIDClass == null ? (serviceIDClass = loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflectively obtained ServiceID gets the same replicate and narrow steps.
				return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getID", params, signature)), serviceIDClass == null ? (serviceIDClass = loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		com.brabelia.platform.service.api.ServiceID result;
		try {
			// 5 is getID's position in operations.
			p4_call = p4_newCall(5);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// Read as an object and cast directly; narrowing to ServiceID happens only if that
			// cast fails.
			Object obj = reply.readObject();
			try {
				result = (com.brabelia.platform.service.api.ServiceID) obj;
			} catch (ClassCastException e) {
				result = (com.brabelia.platform.service.api.ServiceID) broker.narrow(obj, serviceIDClass == null ? (serviceIDClass = loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 6, the no-argument getQueueStatistics overload. It returns a Collection narrowed
	 * to java.util.Collection.
	 */
	public java.util.Collection getQueueStatistics() throws java.rmi.RemoteException {
		// 6
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's collection passes through p4_replicate and is narrowed to
				// Collection.
				return (java.util.Collection) broker.narrow(p4_replicate(tobj.getQueueStatistics()), collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				// The log text is the same for both getQueueStatistics overloads, so the message
				// alone does not say which one failed.
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			// The empty signature is what selects this overload rather than the String one during
			// reflective lookup.
			Class[] signature = new Class[] {
			};
			try {
				return (java.util.Collection) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getQueueStatistics", params, signature)), collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		java.util.Collection result;
		try {
			// 6 is the "getQueueStatistics()" entry; the String overload uses 7.
			p4_call = p4_newCall(6);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The reply object is cast to Collection, with narrowing only as a fallback.
			Object obj = reply.readObject();
			try {
				result = (java.util.Collection) obj;
			} catch (ClassCastException e) {
				result = (java.util.Collection) broker.narrow(obj, collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 7, the getQueueStatistics overload that takes a String and returns a
	 * WorkerPoolStats.
	 */
	public com.brabelia.common.queue.WorkerPoolStats getQueueStatistics(String p0) throws java.rmi.RemoteException {
		// 7
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The String argument is passed to the delegate as it is, without
				// p4_replicateWithStreams; only the result goes through p4_replicate and
				// narrowing.
				return (com.brabelia.common.queue.WorkerPoolStats) broker.narrow(p4_replicate(tobj.getQueueStatistics(p0)), workerPoolStatsClass == null ? (workerPoolStatsClass = loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// In the reflective branch, p0 and the String class are likewise used directly, so no
			// stream pair is built for this method.
			Object[] params = new Object[] {
				p0
			};
			// The single String.class entry is what makes p4_invokeReflect pick this overload over
			// the no-argument one.
			Class[] signature = new Class[] {
				stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
			};
			try {
				// The WorkerPoolStats result is replicated and narrowed with workerPoolStatsClass.
				return (com.brabelia.common.queue.WorkerPoolStats) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getQueueStatistics", params, signature)), workerPoolStatsClass == null ? (workerPoolStatsClass = loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		com.brabelia.common.queue.WorkerPoolStats result;
		try {
			// 7 is the "getQueueStatistics(java.lang.String)" entry in operations.
			p4_call = p4_newCall(7);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The one argument is written as an object before the call is invoked.
			stream.writeObject(p0);
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The WorkerPoolStats read from the reply is cast directly, or narrowed when the cast
			// fails.
			Object obj = reply.readObject();
			try {
				result = (com.brabelia.common.queue.WorkerPoolStats) obj;
			} catch (ClassCastException e) {
				result = (com.brabelia.common.queue.WorkerPoolStats) broker.narrow(obj, workerPoolStatsClass == null ? (workerPoolStatsClass = loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 8. It returns a String that the remote path reads as an object.
	 */
	public String getServiceType() throws java.rmi.RemoteException {
		// 8
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's String is returned directly, with no p4_replicate or narrow step
				// in this path.
				return tobj.getServiceType();
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result is only cast to String; it is not replicated either.
				return (String) ((StubImpl) this).p4_invokeReflect (real, "getServiceType", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		String result;
		try {
			// 8 is getServiceType's position in operations.
			p4_call = p4_newCall(8);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// In the remote path the String is read with readObject; stringClass is loaded only if
			// the plain cast fails.
			Object obj = reply.readObject();
			try {
				result = (String) obj;
			} catch (ClassCastException e) {
				result = (String) broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 9. It returns a primitive int state value and handles it like isAlive handles its
	 * boolean.
	 */
	public int getCurrentState() throws java.rmi.RemoteException {
		// 9
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The int from the delegate is returned directly; primitives skip replication.
				return tobj.getCurrentState();
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result is cast to Integer and unboxed with intValue.
				return ((Integer) ((StubImpl) this).p4_invokeReflect (real, "getCurrentState", params, signature)).intValue();
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		int result;
		try {
			// 9 is getCurrentState's position in operations.
			p4_call = p4_newCall(9);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			// The reply is read as DataInput because the state is sent as a raw int.
			DataInput reply = (DataInput) p4_call.getResultStream();

			// readInt reads the int value from the reply.
			result = (reply.readInt());
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 10. It returns a Date, narrowed with the dateClass cache that getStartTime shares.
	 */
	public Date getStateChangeTime() throws java.rmi.RemoteException {
		// 10
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's Date passes through p4_replicate before narrowing.
				return (Date) broker.narrow(p4_replicate(tobj.getStateChangeTime()), dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The same replicate and narrow steps apply to the reflective result.
				return (Date) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getStateChangeTime", params, signature)), dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		Date result;
		try {
			// 10 is getStateChangeTime's position in operations.
			p4_call = p4_newCall(10);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The Date read from the reply is cast directly; narrow is the fallback.
			Object obj = reply.readObject();
			try {
				result = (Date) obj;
			} catch (ClassCastException e) {
				result = (Date) broker.narrow(obj, dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 11. Like suspend, it has no arguments or result and declares ServiceException.
	 */
	public void die() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 11
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The call goes to the delegate through the base ServiceInterface reference, which
				// therefore declares die.
				tobj.die();
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// A ServiceException thrown by die is logged and then rethrown in replicated form.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			// Reflective fallback for die; the void result is ignored.
			try {
				((StubImpl) this).p4_invokeReflect (real, "die", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// Only the two declared checked types are rethrown from the reflective call;
				// anything else from die is wrapped.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 11 is die's position in operations.
			p4_call = p4_newCall(11);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// A declared ServiceException from the remote die is passed to the caller unchanged.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 12. It has the same shape as die, with no arguments and no result.
	 */
	public void dieNow() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 12
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The direct call to dieNow goes through the ServiceInterface-typed reference.
				tobj.dieNow();
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// A declared ServiceException from dieNow is logged and rethrown after
				// p4_replicate.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			// dieNow is looked up by name with an empty signature.
			try {
				((StubImpl) this).p4_invokeReflect (real, "dieNow", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// The replicated target exception is rethrown only if it is a ServiceException or
				// a RemoteException.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 12 is dieNow's position in operations, directly after die.
			p4_call = p4_newCall(12);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			// Declared exceptions from the remote dieNow pass through unchanged.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 13. It returns a Date, like getStateChangeTime, and shares the dateClass cache
	 * with it.
	 */
	public Date getStartTime() throws java.rmi.RemoteException {
		// 13
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's start time is returned through p4_replicate and narrowing to
				// Date.
				return (Date) broker.narrow(p4_replicate(tobj.getStartTime()), dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result of getStartTime goes through the same two steps.
				return (Date) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getStartTime", params, signature)), dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		Date result;
		try {
			// 13 is getStartTime's position in operations.
			p4_call = p4_newCall(13);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The Date is read from the reply as an object and cast, with narrowing only if the
			// cast fails.
			Object obj = reply.readObject();
			try {
				result = (Date) obj;
			} catch (ClassCastException e) {
				result = (Date) broker.narrow(obj, dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
			}
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 14. It returns a VMControllerID and, unlike the other getters, also declares
	 * ServiceException.
	 */
	public com.brabelia.platform.vm.controller.VMControllerID getVMID() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 14
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The delegate's VMControllerID is replicated and narrowed with
				// vmControllerIDClass.
				return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(p4_replicate(tobj.getVMID()), vmControllerIDClass == null ? (vmControllerIDClass = loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// Because getVMID declares ServiceException, that exception is logged and rethrown
				// in replicated form rather than falling into the wrapping path.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result receives the same replicate and narrow steps as the direct
				// one.
				return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getVMID", params, signature)), vmControllerIDClass == null ? (vmControllerIDClass = loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// ServiceException and RemoteException are the two checked types that escape the
				// reflective path unwrapped.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		com.brabelia.platform.vm.controller.VMControllerID result;
		try {
			// 14 is getVMID's position in operations.
			p4_call = p4_newCall(14);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The VMControllerID is read as an object and cast, or narrowed if the cast fails.
			Object obj = reply.readObject();
			try {
				result = (com.brabelia.platform.vm.controller.VMControllerID) obj;
			} catch (ClassCastException e) {
				result = (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(obj, vmControllerIDClass == null ? (vmControllerIDClass = loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 15. It returns a String and, like getVMID, declares ServiceException besides
	 * RemoteException.
	 */
	public String getHostname() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
		// 15
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.platform.service.api.ServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The hostname String from the delegate is returned directly, with no replication.
				return tobj.getHostname();
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// The declared ServiceException is logged and rethrown after p4_replicate.
				throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The reflective result is only cast to String.
				return (String) ((StubImpl) this).p4_invokeReflect (real, "getHostname", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// Target exceptions other than ServiceException or RemoteException become a
				// P4RuntimeException.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceException) {
					throw (com.brabelia.platform.service.api.exception.ServiceException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		String result;
		try {
			// 15 is getHostname's position in operations.
			p4_call = p4_newCall(15);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The String is read with readObject, and stringClass is used to narrow only if the
			// plain cast fails.
			Object obj = reply.readObject();
			try {
				result = (String) obj;
			} catch (ClassCastException e) {
				result = (String) broker.narrow(obj, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 16, the first of the subscription-specific methods. It sends one SessionToken and
	 * returns a List, and can fail with the declared ServiceStateException.
	 */
	public java.util.List getSubscriptionsForSession(com.brabelia.platform.security.api.SessionToken p0) throws com.brabelia.platform.service.api.exception.ServiceStateException, java.rmi.RemoteException {
		// 16
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				// From here on tobj is typed as the subscription interface, because these methods
				// are declared there rather than on the base ServiceInterface.
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// A stream pair is built because the SessionToken argument is an object that goes
				// through p4_replicateWithStreams.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// The token is replicated and narrowed to SessionToken before the call. The
				// returned list is then replicated and narrowed to List, so both directions of the
				// local call go through the broker.
				return (java.util.List) broker.narrow(p4_replicate(tobj.getSubscriptionsForSession(
				(com.brabelia.platform.security.api.SessionToken) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), sessionTokenClass == null ? (sessionTokenClass = loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass)
			)), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsForSession>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsForSession>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// ServiceStateException is this method's declared checked type and is logged and
				// rethrown in replicated form.
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsForSession>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// A new pair replaces the one scoped to the failed try block, so the argument is
			// replicated again for the reflective call.
			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			Object r0 = p4_replicateWithStreams(cstream, stream, p0);

			Object[] params = new Object[] {
				r0
			};
			// The SessionToken class passes through the same stream pair as the argument, giving
			// the one-entry signature used for lookup.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, sessionTokenClass == null ? (sessionTokenClass = loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass)
			};
			try {
				// The reflective List result is replicated and narrowed like the direct one.
				return (java.util.List) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getSubscriptionsForSession", params, signature)), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// ServiceStateException is tested first, then RemoteException; anything else is
				// wrapped.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		java.util.List result;
		try {
			// 16 is getSubscriptionsForSession's position in operations.
			p4_call = p4_newCall(16);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The SessionToken is written as an object before invoking.
			stream.writeObject(p0);
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The reply's List is cast directly, and narrowed through listClass only if that cast
			// fails.
			Object obj = reply.readObject();
			try {
				result = (java.util.List) obj;
			} catch (ClassCastException e) {
				result = (java.util.List) broker.narrow(obj, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 17. It sends a primitive int and returns a List.
	 */
	public java.util.List getSubscriptionsByDuration(int p0) throws com.brabelia.platform.service.api.exception.ServiceStateException, java.rmi.RemoteException {
		// 17
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The int is passed to the delegate as it is; only the List result is replicated
				// and narrowed.
				return (java.util.List) broker.narrow(p4_replicate(tobj.getSubscriptionsByDuration(p0)), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsByDuration>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsByDuration>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getSubscriptionsByDuration>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			// Reflection needs object arguments, so the int is boxed into an Integer for params.
			Object[] params = new Object[] {
				new Integer(p0)
			};
			// int.class, not Integer.class, makes the lookup match a method declared with a
			// primitive int parameter.
			Class[] signature = new Class[] {
				int.class,
			};
			try {
				// The reflective List result is replicated and narrowed to List.
				return (java.util.List) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getSubscriptionsByDuration", params, signature)), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// The declared ServiceStateException and RemoteException escape; any other
				// exception from the delegate is wrapped.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		java.util.List result;
		try {
			// 17 is getSubscriptionsByDuration's position in operations.
			p4_call = p4_newCall(17);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The argument is written as a raw int with writeInt rather than as an object.
			stream.writeInt(p0);
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// Only the result is an object, so it is read with readObject and cast to List.
			Object obj = reply.readObject();
			try {
				result = (java.util.List) obj;
			} catch (ClassCastException e) {
				result = (java.util.List) broker.narrow(obj, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 18. It takes no arguments and returns a List of all subscriptions.
	 */
	public java.util.List getAllSubscriptions() throws com.brabelia.platform.service.api.exception.ServiceStateException, java.rmi.RemoteException {
		// 18
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// With no arguments, no stream pair is needed; only the result is replicated and
				// narrowed.
				return (java.util.List) broker.narrow(p4_replicate(tobj.getAllSubscriptions()), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getAllSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <getAllSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// The declared ServiceStateException is logged and rethrown in replicated form.
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getAllSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			Object[] params = new Object[] {
			};
			Class[] signature = new Class[] {
			};
			try {
				// The empty signature selects the no-argument getAllSubscriptions.
				return (java.util.List) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getAllSubscriptions", params, signature)), listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// The same two declared checked types are rethrown here; every other target
				// exception is wrapped.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		java.util.List result;
		try {
			// 18 is getAllSubscriptions' position in operations.
			p4_call = p4_newCall(18);
			p4_call.getOutputStream();
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The List is read from the reply, cast, and narrowed only if the cast fails.
			Object obj = reply.readObject();
			try {
				result = (java.util.List) obj;
			} catch (ClassCastException e) {
				result = (java.util.List) broker.narrow(obj, listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 19. It sends a RequestID and returns a Request. Besides RemoteException it
	 * declares ServiceStateException and InvalidRequestIDException.
	 */
	public com.brabelia.server.serverapi.Request getStatus(com.brabelia.server.serverapi.RequestID p0) throws com.brabelia.platform.service.api.exception.ServiceStateException, com.brabelia.api.exception.server.InvalidRequestIDException, java.rmi.RemoteException {
		// 19
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// A stream pair is built for the RequestID argument.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// The RequestID is replicated and narrowed on the way in, and the Request result
				// is replicated and narrowed with requestClass on the way out.
				return (com.brabelia.server.serverapi.Request) broker.narrow(p4_replicate(tobj.getStatus(
				(com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), requestIDClass == null ? (requestIDClass = loadClass("com.brabelia.server.serverapi.RequestID")) : requestIDClass)
			)), requestClass == null ? (requestClass = loadClass("com.brabelia.server.serverapi.Request")) : requestClass);
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <getStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (com.brabelia.api.exception.server.InvalidRequestIDException e) {
				broker.log("P4 Call exception: Exception in execute <getStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// InvalidRequestIDException, the second declared service type, is logged and
				// rethrown in replicated form just like ServiceStateException.
				throw (com.brabelia.api.exception.server.InvalidRequestIDException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			// The RequestID argument is replicated again for the reflective path.
			Object r0 = p4_replicateWithStreams(cstream, stream, p0);

			Object[] params = new Object[] {
				r0
			};
			// The RequestID class goes through the same pair and forms the signature for looking
			// up getStatus.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, requestIDClass == null ? (requestIDClass = loadClass("com.brabelia.server.serverapi.RequestID")) : requestIDClass)
			};
			try {
				// The reflective Request result is replicated and narrowed to Request.
				return (com.brabelia.server.serverapi.Request) broker.narrow(p4_replicate(((StubImpl) this).p4_invokeReflect (real, "getStatus", params, signature)), requestClass == null ? (requestClass = loadClass("com.brabelia.server.serverapi.Request")) : requestClass);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				// Three checked types can escape the reflective path for getStatus. Since each
				// test rethrows the same object, the order of the tests does not matter.
				if (exception_to_throw instanceof com.brabelia.api.exception.server.InvalidRequestIDException) {
					throw (com.brabelia.api.exception.server.InvalidRequestIDException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			
		}
		Call p4_call = null;
		com.brabelia.server.serverapi.Request result;
		try {
			// 19 is getStatus' position in operations.
			p4_call = p4_newCall(19);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The RequestID is written as an object.
			stream.writeObject(p0);
			p4_invoke(p4_call);
			ObjectInput reply = (ObjectInput) p4_call.getResultStream();

			// The Request from the reply is cast, or narrowed if the cast fails.
			Object obj = reply.readObject();
			try {
				result = (com.brabelia.server.serverapi.Request) obj;
			} catch (ClassCastException e) {
				result = (com.brabelia.server.serverapi.Request) broker.narrow(obj, requestClass == null ? (requestClass = loadClass("com.brabelia.server.serverapi.Request")) : requestClass);
			}
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (com.brabelia.api.exception.server.InvalidRequestIDException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}
		return result;

	}

	/**
	 * Operation 20. It sends a SessionToken followed by a primitive boolean and returns nothing.
	 * It declares ServiceStateException and QueueSuspendedException.
	 */
	public void cancelSubscriptions(com.brabelia.platform.security.api.SessionToken p0, boolean p1) throws com.brabelia.platform.service.api.exception.ServiceStateException, com.brabelia.common.queue.QueueSuspendedException, java.rmi.RemoteException {
		// 20
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The stream pair carries only the SessionToken; the boolean argument does not go
				// through it.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// The token is replicated and narrowed, while p1 goes to the delegate as it is.
				tobj.cancelSubscriptions(
					(com.brabelia.platform.security.api.SessionToken) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), sessionTokenClass == null ? (sessionTokenClass = loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass),
					p1
				);
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (com.brabelia.common.queue.QueueSuspendedException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// QueueSuspendedException from the delegate is logged and rethrown in replicated
				// form like the other declared types.
				throw (com.brabelia.common.queue.QueueSuspendedException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscriptions>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			// The object argument is replicated in parameter order before the boolean is boxed.
			Object r0 = p4_replicateWithStreams(cstream, stream, p0);
			// The boolean is boxed into a Boolean because reflective invocation takes object
			// arguments.
			Boolean r1 = new Boolean(p1);

			Object[] params = new Object[] {
				r0, r1
			};
			// The signature pairs the replicated SessionToken class with boolean.class, so the
			// lookup matches a primitive boolean parameter.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, sessionTokenClass == null ? (sessionTokenClass = loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass),
				boolean.class
			};
			// The void return value of the reflective cancelSubscriptions call is ignored.
			try {
				((StubImpl) this).p4_invokeReflect (real, "cancelSubscriptions", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				// QueueSuspendedException is rethrown unwrapped alongside ServiceStateException
				// and RemoteException.
				if (exception_to_throw instanceof com.brabelia.common.queue.QueueSuspendedException) {
					throw (com.brabelia.common.queue.QueueSuspendedException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 20 is cancelSubscriptions' position in operations.
			p4_call = p4_newCall(20);
			P4ObjectOutput stream = p4_call.getOutputStream();
			stream.writeObject(p0);
			// The boolean is written raw after the token, matching the parameter order.
			stream.writeBoolean(p1);
			p4_invoke(p4_call);
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (com.brabelia.common.queue.QueueSuspendedException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 21. It is the single-request counterpart of cancelSubscriptions: it sends a
	 * RequestID and a boolean and declares three service exceptions in addition to
	 * RemoteException.
	 */
	public void cancelSubscription(com.brabelia.server.serverapi.RequestID p0, boolean p1) throws com.brabelia.platform.service.api.exception.ServiceStateException, com.brabelia.api.exception.server.InvalidRequestIDException, com.brabelia.common.queue.QueueSuspendedException, java.rmi.RemoteException {
		// 21
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// The stream pair is used only for the RequestID argument.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// The RequestID is replicated and narrowed to requestIDClass, and the boolean is
				// passed through directly.
				tobj.cancelSubscription(
					(com.brabelia.server.serverapi.RequestID) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), requestIDClass == null ? (requestIDClass = loadClass("com.brabelia.server.serverapi.RequestID")) : requestIDClass),
					p1
				);
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (com.brabelia.api.exception.server.InvalidRequestIDException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				// InvalidRequestIDException is handled like the other declared types: logged,
				// replicated and rethrown.
				throw (com.brabelia.api.exception.server.InvalidRequestIDException) p4_replicate(e);
			} catch (com.brabelia.common.queue.QueueSuspendedException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.common.queue.QueueSuspendedException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <cancelSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			}

			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			// The object argument is replicated first; the boolean is boxed on the next line.
			Object r0 = p4_replicateWithStreams(cstream, stream, p0);
			Boolean r1 = new Boolean(p1);

			Object[] params = new Object[] {
				r0, r1
			};
			// RequestID's class followed by boolean.class identifies the two-parameter
			// cancelSubscription during reflective lookup.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, requestIDClass == null ? (requestIDClass = loadClass("com.brabelia.server.serverapi.RequestID")) : requestIDClass),
				boolean.class
			};
			try {
				((StubImpl) this).p4_invokeReflect (real, "cancelSubscription", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// Four checked types can escape unwrapped here: the three service exceptions and
				// RemoteException.
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.api.exception.server.InvalidRequestIDException) {
					throw (com.brabelia.api.exception.server.InvalidRequestIDException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.common.queue.QueueSuspendedException) {
					throw (com.brabelia.common.queue.QueueSuspendedException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 21 is cancelSubscription's position in operations, directly after
			// cancelSubscriptions.
			p4_call = p4_newCall(21);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The RequestID is written as an object, then the boolean as a raw value, in parameter
			// order.
			stream.writeObject(p0);
			stream.writeBoolean(p1);
			p4_invoke(p4_call);
			p4_call.getResultStream();
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			// Each declared checked type gets its own pass-through catch before the catch-all
			// wraps everything else.
			throw e;
		} catch (com.brabelia.api.exception.server.InvalidRequestIDException e) {
			throw e;
		} catch (com.brabelia.common.queue.QueueSuspendedException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Operation 22, the last entry in operations. It sends a Request and returns nothing, and
	 * declares the most checked exceptions of any method here, seven including RemoteException.
	 */
	public void registerSubscription(com.brabelia.server.serverapi.Request p0) throws com.brabelia.api.exception.query.QueryParserException, com.brabelia.api.exception.query.QueryValidatorException, com.brabelia.api.exception.query.QueryResolverException, com.brabelia.platform.service.api.exception.ServiceStateException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException, com.brabelia.common.queue.QueueSuspendedException {
		// 22
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote real = p4remote.delegate();
			try {
				com.brabelia.server.subscriptions.service.SubscriptionServiceInterface tobj = (SubscriptionServiceInterface) real;
				// A stream pair is built for the single Request argument.
				ReplicateOutputStream stream = p4_getReplicateOutput();
				ReplicateInputStream cstream = p4_getReplicateInput(stream);

				// The Request is replicated and narrowed to requestClass, the same cache getStatus
				// uses for its result.
				tobj.registerSubscription(
					(com.brabelia.server.serverapi.Request) broker.narrow(p4_replicateWithStreams(cstream, stream, p0), requestClass == null ? (requestClass = loadClass("com.brabelia.server.serverapi.Request")) : requestClass)
				);
				return;
			} catch (ClassCastException e) {
				// fall back to reflective invocation below
			} catch (RuntimeException e) {
				// Unchecked exceptions from the delegate's registerSubscription are logged and
				// rethrown unchanged; the seven declared types follow, each logged and rethrown
				// after p4_replicate.
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} catch (com.brabelia.api.exception.query.QueryParserException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.query.QueryParserException) p4_replicate(e);
			} catch (com.brabelia.api.exception.query.QueryValidatorException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.query.QueryValidatorException) p4_replicate(e);
			} catch (com.brabelia.api.exception.query.QueryResolverException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.query.QueryResolverException) p4_replicate(e);
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.platform.service.api.exception.ServiceStateException) p4_replicate(e);
			} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(e);
			} catch (java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(e);
			} catch (com.brabelia.common.queue.QueueSuspendedException e) {
				broker.log("P4 Call exception: Exception in execute <registerSubscription>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw (com.brabelia.common.queue.QueueSuspendedException) p4_replicate(e);
			}

			ReplicateOutputStream stream = p4_getReplicateOutput();
			ReplicateInputStream cstream = p4_getReplicateInput(stream);

			// The Request argument is replicated again for the reflective call.
			Object r0 = p4_replicateWithStreams(cstream, stream, p0);

			Object[] params = new Object[] {
				r0
			};
			// The Request class goes through the same stream pair and forms the single-entry
			// signature.
			Class[] signature = new Class[] {
				(Class) p4_replicateWithStreams(cstream, stream, requestClass == null ? (requestClass = loadClass("com.brabelia.server.serverapi.Request")) : requestClass)
			};
			// The void result of the reflective registerSubscription is discarded.
			try {
				((StubImpl) this).p4_invokeReflect (real, "registerSubscription", params, signature);
			}
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
			}
			catch (IllegalAccessException e) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
			}
			catch (InvocationTargetException e) {
				Throwable exception_to_throw = (Throwable) p4_replicate(e.getTargetException());
				// All seven declared types are tested in throws-clause order; any other target
				// exception falls through to the wrapper at the end.
				if (exception_to_throw instanceof com.brabelia.api.exception.query.QueryParserException) {
					throw (com.brabelia.api.exception.query.QueryParserException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.api.exception.query.QueryValidatorException) {
					throw (com.brabelia.api.exception.query.QueryValidatorException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.api.exception.query.QueryResolverException) {
					throw (com.brabelia.api.exception.query.QueryResolverException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
					throw (com.brabelia.platform.service.api.exception.ServiceStateException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.api.exception.BrabeLiaComponentException) {
					throw (com.brabelia.api.exception.BrabeLiaComponentException) exception_to_throw;
				}
				if (exception_to_throw instanceof java.rmi.RemoteException) {
					throw (java.rmi.RemoteException) exception_to_throw;
				}
				if (exception_to_throw instanceof com.brabelia.common.queue.QueueSuspendedException) {
					throw (com.brabelia.common.queue.QueueSuspendedException) exception_to_throw;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", exception_to_throw);
			}
			return;

		}

		Call p4_call = null;
		try {
			// 22 is registerSubscription's position in operations.
			p4_call = p4_newCall(22);
			P4ObjectOutput stream = p4_call.getOutputStream();
			// The Request is the only value written before invoking.
			stream.writeObject(p0);
			p4_invoke(p4_call);
			// No return value is read; getResultStream is the last step before the finally block.
			p4_call.getResultStream();
		} catch (com.brabelia.api.exception.query.QueryParserException e) {
			throw e;
		} catch (com.brabelia.api.exception.query.QueryValidatorException e) {
			throw e;
		} catch (com.brabelia.api.exception.query.QueryResolverException e) {
			throw e;
		} catch (com.brabelia.platform.service.api.exception.ServiceStateException e) {
			throw e;
		} catch (com.brabelia.api.exception.BrabeLiaComponentException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.brabelia.common.queue.QueueSuspendedException e) {
			throw e;
		} catch (Exception p4_ex) {
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(p4_ex.getClass())) {
				throw (RuntimeException) p4_ex;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex);
		} finally {
			if (p4_call != null) {
				p4_done(p4_call);
				p4_call.releaseInputStream();
			}
		}


	}

	/**
	 * Loads each cached class by name with Class.forName. A ClassNotFoundException becomes a
	 * NoClassDefFoundError carrying the same message, so no caller needs to declare a checked
	 * exception. Because that is an Error, it passes through every catch (Exception) and
	 * RuntimeException block in the stub methods.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
