/*
 * Implements the ConnectorInterface operations as a P4 client-side proxy that sends each call
 * either straight to an object in the same process or across the P4 broker. Each interface method
 * first checks the inherited isLocal flag. When it is set, the call goes to the delegate behind
 * p4remote, with arguments and results passed through the broker's replicate and narrow helpers,
 * and falls back to reflection by method name if the delegate cannot be cast. Otherwise the method
 * opens a numbered Call, writes its arguments, invokes, and reads the result from the reply
 * stream. Class objects used for narrowing are cached lazily in static fields.
 */
package com.brabelia.server.datatier;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.metadata.runtime.api.VirtualDatabaseLoader;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;


/**
 * Inherits isLocal, p4remote and broker from StubImpl, along with the p4_* helpers; every
 * interface method follows the same two-branch pattern, so a change to one branch usually has to
 * be repeated in all twenty methods to keep them consistent.
 */
public class ConnectorInterface_Stub extends StubImpl implements  ConnectorInterface {


	/**
	 * Hands the broker the static operations table; its order must stay in step with the numbers
	 * passed to p4_newCall in each method, since each number equals the method's index in that
	 * table.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Starts the connector with a service id, a Properties set and a service bus; the only method
	 * besides registerRequest and getMetadataLoader whose local branch replicates its arguments,
	 * here all three of them.
	 */
	public void init(ServiceID p0,java.util.Properties p1,ServiceBusInterface p2)
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		// isLocal picks the in-process path; when false, execution goes to the Call-based branch
		// in the else block further down.
		if (super.isLocal) {						
			// A local proxy with no registered remote object cannot dispatch anything, so this is
			// reported as a RemoteException subtype rather than a NullPointerException from the
			// delegate() call below.
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			// delegate() yields the real implementation object that both the direct cast and the
			// reflective fallback below operate on.
			Remote target = super.p4remote.delegate();
				
			try {
				// A failed cast here, or any ClassCastException raised later in this try block,
				// switches to the reflective path in the catch below instead of failing the call.
				ConnectorInterface _target = (ConnectorInterface) target;
				// One output/input pair is created per call and shared by all three arguments, so
				// they are replicated through the same streams rather than each on its own.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				// Each argument is replicated through the shared streams and then narrowed to its
				// declared type, using the cached Class object (loaded on first use), before the
				// target's init is called with the three results in parameter order.
				_target.init((com.brabelia.platform.service.api.ServiceID)((com.brabelia.platform.service.api.ServiceID) super.broker.narrow(p4_replicateWithStreams(_replicate_in,_replicate_out,p0),(serviceIDClass == null) ? (serviceIDClass=loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass)),(java.util.Properties)((java.util.Properties) super.broker.narrow(p4_replicateWithStreams(_replicate_in,_replicate_out,p1),(propertiesClass == null) ? (propertiesClass=loadClass("java.util.Properties")) : propertiesClass)),(com.brabelia.platform.service.api.ServiceBusInterface)((com.brabelia.platform.service.api.ServiceBusInterface) super.broker.narrow(p4_replicateWithStreams(_replicate_in,_replicate_out,p2),(serviceBusInterfaceClass == null) ? (serviceBusInterfaceClass=loadClass("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass)));
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
				// The pair from the try block is out of scope here, so the fallback builds its own
				// pair for the replicated arguments and classes.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				// Argument order must match the order of the Class array on the next line, since
				// reflection matches parameters by position.
				Object[] _params = new Object[] {p4_replicateWithStreams(_replicate_in,_replicate_out,p0),p4_replicateWithStreams(_replicate_in,_replicate_out,p1),p4_replicateWithStreams(_replicate_in,_replicate_out,p2)};
				// The parameter Class objects are themselves sent through p4_replicateWithStreams
				// and cast back to Class, so the lookup uses whatever classes the replication
				// returns, not necessarily the ones cached in this stub.
				Class[] _paramClasses = new Class[] {(Class) p4_replicateWithStreams(_replicate_in,_replicate_out,(serviceIDClass == null) ? (serviceIDClass=loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass),(Class) p4_replicateWithStreams(_replicate_in,_replicate_out,(propertiesClass == null) ? (propertiesClass=loadClass("java.util.Properties")) : propertiesClass),(Class) p4_replicateWithStreams(_replicate_in,_replicate_out,(serviceBusInterfaceClass == null) ? (serviceBusInterfaceClass=loadClass("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass)};
				try {
					// Looks up "init" on the delegate by name and replicated parameter types; a
					// missing or inaccessible method surfaces as the checked reflection exceptions
					// caught below.
					p4_invokeReflect(target, "init", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					// No matching init on the delegate is reported to the caller as an unchecked
					// P4RuntimeException; the cast through Object lets the broker factory's result
					// be thrown with this type whatever getException declares.
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					// An inaccessible init on the delegate is wrapped the same way, with its own
					// message code.
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// The exception thrown inside init is unwrapped from InvocationTargetException
					// and passed through p4_replicate before its type is tested, so callers see
					// the declared exceptions rather than the reflection wrapper.
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					// Anything the target threw that is neither declared exception, including
					// unchecked ones, leaves wrapped in a P4RuntimeException.
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// These sibling catches see only exceptions raised by the try block above;
				// anything thrown from the ClassCastException handler propagates unlogged, because
				// Java does not route a catch clause's exceptions to the other clauses of the same
				// try.
				super.broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				// Checked exceptions from a direct local call are logged, passed through
				// p4_replicate, and rethrown with their declared type.
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			// Remote branch: call is declared outside the try so the finally block can tell
			// whether a Call was ever obtained.
			Call call = null;
			try {			
				// Operation 0 is the position of the init signature in operations.
				call = p4_newCall(0);
				ObjectOutput _out = (ObjectOutput) call.getOutputStream();
				// Arguments are written with writeObject in parameter order; this method writes
				// three, while every other argument-taking method in this class writes one.
				_out.writeObject(p0);
				_out.writeObject(p1);
				_out.writeObject(p2);
				// p4_invoke sends the prepared call and returns once a reply is available or
				// throws its failure.
				p4_invoke(call);
			
				// init returns nothing, so the result stream is fetched only to complete the
				// exchange and its contents are not read.
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				// Declared checked exceptions pass through unchanged; they must be caught before
				// the generic Exception clause, which would otherwise wrap them.
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				// The lazily cached RuntimeException class makes isAssignableFrom behave like an
				// instanceof test, so unchecked exceptions, including P4RuntimeException, are
				// rethrown untouched.
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				// Remaining checked exceptions, such as IO or class-loading failures while writing
				// or reading the streams, are wrapped in an unchecked P4RuntimeException because
				// the method cannot declare them.
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				// call stays null when p4_newCall itself threw, and then there is nothing to
				// finish or release.
				if (call != null) {
					// p4_done runs before the input stream is released, in this order in every
					// remote branch; it also runs on the exception path.
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Reports whether the connector responds; as with every primitive result in this class, the
	 * boolean gets no replicate or narrow step in either branch.
	 */
	public boolean isAlive()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The boolean is returned directly from the delegate with no replication.
				return _target.isAlive();							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective results arrive as Object, so the boolean comes back boxed and is
					// unboxed here.
					return ((Boolean) p4_invokeReflect(target, "isAlive", _params, _paramClasses)).booleanValue();
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					// Only RemoteException is declared by isAlive, so it is the single type let
					// through; every other target exception gets wrapped.
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// The runtime and remote failures of a direct call are logged at debug level and
				// rethrown; the runtime one is rethrown as is, the remote one is replicated first.
				super.broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 1 is the isAlive slot in operations; the output stream is fetched even
				// though nothing is written.
				call = p4_newCall(1);
				call.getOutputStream();

				p4_invoke(call);
			
				// A primitive result is read from the reply as DataInput, not ObjectInput, so the
				// reply is expected to hold a raw boolean.
				DataInput _in = (DataInput) call.getResultStream();
				return _in.readBoolean();	
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Suspends the connector through the same two-branch dispatch as init, but with no arguments,
	 * so neither branch creates replicate streams.
	 */
	public void suspend()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				// With no arguments there is nothing to replicate; the direct call happens as soon
				// as the cast succeeds.
				_target.suspend();
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Empty parameter arrays select the no-argument suspend overload by name.
					p4_invokeReflect(target, "suspend", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// suspend declares ServiceException and RemoteException; they are checked in
					// the order of the throws clause, and anything else is wrapped below.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Reached only when the direct suspend call or the cast fails; the message names
				// the operation so log entries can be told apart.
				super.broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 2 in operations; the void reply is consumed without reading it.
				call = p4_newCall(2);
				call.getOutputStream();

				p4_invoke(call);
			
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Resumes the connector; it is structured exactly like suspend, differing only in the target
	 * method name and operation number.
	 */
	public void resume()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				// Direct invocation with no argument handling, as in suspend.
				_target.resume();
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The reflective lookup uses the literal name "resume", so renaming the
					// interface method requires changing this string too.
					p4_invokeReflect(target, "resume", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Declared ServiceException is rethrown with its type after replication; the
					// RemoteException check follows it.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logging and rethrow for failures of the direct resume call only.
				super.broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 3 in operations.
				call = p4_newCall(3);
				call.getOutputStream();

				p4_invoke(call);
			
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the connector's Properties; object results in the local branch are replicated and
	 * then narrowed, unlike primitive and String results.
	 */
	public java.util.Properties getProperties()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The delegate's Properties is passed through p4_replicate and then narrowed with
				// the cached Properties class before being returned.
				return (java.util.Properties)((java.util.Properties) super.broker.narrow(p4_replicate(_target.getProperties()),(propertiesClass == null) ? (propertiesClass=loadClass("java.util.Properties")) : propertiesClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The reflective path applies the same replicate-then-narrow sequence to the
					// value returned by p4_invokeReflect.
					return (java.util.Properties) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getProperties", _params, _paramClasses)),(propertiesClass == null) ? (propertiesClass=loadClass("java.util.Properties")) : propertiesClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// getProperties declares only RemoteException, so that is the only target
					// exception rethrown unwrapped.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Only failures of the direct call and its replicate or narrow step are logged
				// here.
				super.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 4 in operations; no arguments are written.
				call = p4_newCall(4);
				call.getOutputStream();

				p4_invoke(call);
			
				// Object results are read with readObject from the ObjectInput view of the reply.
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// A plain cast is tried first; if the deserialized object is not a Properties,
					// the catch asks the broker to narrow it to that class instead.
					return (java.util.Properties) _result;	
				} catch (java.lang.ClassCastException ce) {
					// The narrowing result is cast again; if the broker cannot produce a
					// Properties either, the resulting exception falls to the generic handlers
					// below.
					return (java.util.Properties) super.broker.narrow(_result,(propertiesClass == null) ? (propertiesClass=loadClass("java.util.Properties")) : propertiesClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the service id, with the same replicate-and-narrow handling as getProperties but
	 * using the ServiceID class cache shared with init.
	 */
	public ServiceID getID()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// serviceIDClass is the same cache that init fills, so whichever method runs first
				// loads it.
				return (ServiceID)((ServiceID) super.broker.narrow(p4_replicate(_target.getID()),(serviceIDClass == null) ? (serviceIDClass=loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective path: the target result is replicated and narrowed to ServiceID
					// before being returned.
					return (ServiceID) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getID", _params, _paramClasses)),(serviceIDClass == null) ? (serviceIDClass=loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Only RemoteException is declared here; other target exceptions are wrapped.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct getID call.
				super.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 5 in operations.
				call = p4_newCall(5);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Direct cast first, falling back to broker narrowing on ClassCastException,
					// as in each object-returning remote branch.
					return (com.brabelia.platform.service.api.ServiceID) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.platform.service.api.ServiceID) super.broker.narrow(_result,(serviceIDClass == null) ? (serviceIDClass=loadClass("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns a raw Collection of queue statistics; the element types are not checked anywhere in
	 * this proxy, only the collection type is narrowed.
	 */
	public java.util.Collection getQueueStatistics()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The whole collection goes through p4_replicate before narrowing to Collection;
				// its elements receive no narrowing of their own.
				return (java.util.Collection)((java.util.Collection) super.broker.narrow(p4_replicate(_target.getQueueStatistics()),(collectionClass == null) ? (collectionClass=loadClass("java.util.Collection")) : collectionClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// An empty parameter array makes the reflective lookup pick the no-argument
					// getQueueStatistics, not the String overload.
					return (java.util.Collection) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getQueueStatistics", _params, _paramClasses)),(collectionClass == null) ? (collectionClass=loadClass("java.util.Collection")) : collectionClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Both overloads log the same operation name, so log entries do not tell them
				// apart.
				super.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 6 is the no-argument overload; the String overload uses 7, matching
				// their order in operations.
				call = p4_newCall(6);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to Collection first, broker narrowing on failure.
					return (java.util.Collection) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (java.util.Collection) super.broker.narrow(_result,(collectionClass == null) ? (collectionClass=loadClass("java.util.Collection")) : collectionClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the statistics for one named queue; unlike init, this method passes its String
	 * argument through without replication in the local branch.
	 */
	public WorkerPoolStats getQueueStatistics(String p0)
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// p0 is handed to the delegate as is, and the returned WorkerPoolStats is
				// replicated and narrowed with its own cached class.
				return (com.brabelia.common.queue.WorkerPoolStats)((com.brabelia.common.queue.WorkerPoolStats) super.broker.narrow(p4_replicate(_target.getQueueStatistics(p0)),(workerPoolStatsClass == null) ? (workerPoolStatsClass=loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				// In the fallback neither the argument nor its String parameter class goes through
				// replicate streams; the cached String class alone selects this overload.
				Object[] _params = new Object[] {p0};
				Class[] _paramClasses = new Class[] {(stringClass == null) ? (stringClass=loadClass("java.lang.String")) : stringClass};
				try {
					// The reflective result is replicated and narrowed to WorkerPoolStats.
					return (com.brabelia.common.queue.WorkerPoolStats) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getQueueStatistics", _params, _paramClasses)),(workerPoolStatsClass == null) ? (workerPoolStatsClass=loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// RemoteException is the only declared exception; anything else is wrapped.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct call with the shared getQueueStatistics label.
				super.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 7; the single String argument is written with writeObject on the next
				// line before invoking.
				call = p4_newCall(7);
				((ObjectOutput) call.getOutputStream()).writeObject(p0);
				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast the deserialized reply to WorkerPoolStats, falling back to broker
					// narrowing.
					return (com.brabelia.common.queue.WorkerPoolStats) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.common.queue.WorkerPoolStats) super.broker.narrow(_result,(workerPoolStatsClass == null) ? (workerPoolStatsClass=loadClass("com.brabelia.common.queue.WorkerPoolStats")) : workerPoolStatsClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the service type string; the local branch returns it directly with no replicate or
	 * narrow step.
	 */
	public String getServiceType()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// String results bypass p4_replicate here, unlike the other object results of this
				// class.
				return _target.getServiceType();							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The reflective result is cast straight to String, again with no replication.
					return (String) p4_invokeReflect(target, "getServiceType", _params, _paramClasses);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Only RemoteException is declared for this method.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct getServiceType call.
				super.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 8; the remote reply still arrives as an object and is read with
				// readObject.
				call = p4_newCall(8);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// A non-String reply is handed to broker narrowing with the cached String
					// class, the same cache used by the getQueueStatistics(String) overload.
					return (String) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (String) super.broker.narrow(_result,(stringClass == null) ? (stringClass=loadClass("java.lang.String")) : stringClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the current state as an int; like isAlive it uses a primitive read on the remote
	 * side.
	 */
	public int getCurrentState()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// Direct return of the int; primitives need no replication.
				return _target.getCurrentState();							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The reflective result arrives boxed as an Integer and is unboxed here.
					return ((Integer) p4_invokeReflect(target, "getCurrentState", _params, _paramClasses)).intValue();
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// RemoteException is let through; other exceptions are wrapped.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct getCurrentState call.
				super.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 9; the reply carries a raw int read through DataInput.
				call = p4_newCall(9);
				call.getOutputStream();

				p4_invoke(call);
			
				DataInput _in = (DataInput) call.getResultStream();
				// readInt consumes exactly four bytes, so the reply must hold a primitive int
				// rather than a serialized object.
				return _in.readInt();	
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the time of the last state change as a Date, replicated and narrowed like the other
	 * object results.
	 */
	public java.util.Date getStateChangeTime()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// dateClass is shared with getStartTime, so either method may be the one that
				// loads it.
				return (java.util.Date)((java.util.Date) super.broker.narrow(p4_replicate(_target.getStateChangeTime()),(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective path: replicate, then narrow to Date.
					return (java.util.Date) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getStateChangeTime", _params, _paramClasses)),(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Only RemoteException is declared.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct call.
				super.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 10 in operations.
				call = p4_newCall(10);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to Date first, broker narrowing on failure.
					return (java.util.Date) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (java.util.Date) super.broker.narrow(_result,(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Stops the connector; a void no-argument operation with the same exception set as suspend and
	 * resume.
	 */
	public void die()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				// The direct call returns nothing, so only exceptions need handling.
				_target.die();
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective call to "die" by name with no parameters.
					p4_invokeReflect(target, "die", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// ServiceException is checked first, then RemoteException; other target
					// exceptions are wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct die call.
				super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 11 in operations.
				call = p4_newCall(11);
				call.getOutputStream();

				p4_invoke(call);
			
				// The void reply is fetched and discarded.
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Like die but targeting dieNow; both branches are otherwise identical, including the declared
	 * exceptions.
	 */
	public void dieNow()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				// Direct call to the delegate's dieNow.
				_target.dieNow();
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The literal name "dieNow" must match the target method for the fallback to
					// find it.
					p4_invokeReflect(target, "dieNow", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Declared ServiceException and RemoteException are passed through; the rest
					// is wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct dieNow call.
				super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 12 in operations.
				call = p4_newCall(12);
				call.getOutputStream();

				p4_invoke(call);
			
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the start time as a Date, using the same dateClass cache as getStateChangeTime.
	 */
	public java.util.Date getStartTime()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The Date from the delegate is replicated, then narrowed.
				return (java.util.Date)((java.util.Date) super.broker.narrow(p4_replicate(_target.getStartTime()),(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// The reflective result gets the same replicate-then-narrow handling.
					return (java.util.Date) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getStartTime", _params, _paramClasses)),(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Only RemoteException is declared.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct getStartTime call.
				super.broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 13 in operations.
				call = p4_newCall(13);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to Date, with broker narrowing as the fallback.
					return (java.util.Date) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (java.util.Date) super.broker.narrow(_result,(dateClass == null) ? (dateClass=loadClass("java.util.Date")) : dateClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the VM controller id; besides RemoteException it declares ServiceException, which
	 * both branches therefore let through unwrapped.
	 */
	public VMControllerID getVMID()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The result is replicated and narrowed with the lazily loaded VMControllerID
				// class.
				return (com.brabelia.platform.vm.controller.VMControllerID)((com.brabelia.platform.vm.controller.VMControllerID) super.broker.narrow(p4_replicate(_target.getVMID()),(vmControllerIDClass == null) ? (vmControllerIDClass=loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective path applies the same conversion to the invoked method's result.
					return (com.brabelia.platform.vm.controller.VMControllerID) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getVMID", _params, _paramClasses)),(vmControllerIDClass == null) ? (vmControllerIDClass=loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// ServiceException is tested before RemoteException, matching the throws
					// clause order.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct getVMID call, including the declared
				// ServiceException.
				super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 14 in operations.
				call = p4_newCall(14);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to VMControllerID, with broker narrowing as the fallback.
					return (com.brabelia.platform.vm.controller.VMControllerID) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.platform.vm.controller.VMControllerID) super.broker.narrow(_result,(vmControllerIDClass == null) ? (vmControllerIDClass=loadClass("com.brabelia.platform.vm.controller.VMControllerID")) : vmControllerIDClass);
				}
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				// Unlike the other getters, this remote branch has a dedicated ServiceException
				// clause so that it is not wrapped by the generic handler.
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the host name as a String; like getServiceType there is no replication locally, but
	 * it also declares ServiceException.
	 */
	public String getHostname()
		throws com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// String result returned directly from the delegate.
				return _target.getHostname();							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective result cast to String without replication.
					return (String) p4_invokeReflect(target, "getHostname", _params, _paramClasses);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// ServiceException, then RemoteException, are passed through; anything else is
					// wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
						throw (com.brabelia.platform.service.api.exception.ServiceException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct getHostname call.
				super.broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				super.broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 15 in operations.
				call = p4_newCall(15);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to String, falling back to narrowing with the cached String class.
					return (String) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (String) super.broker.narrow(_result,(stringClass == null) ? (stringClass=loadClass("java.lang.String")) : stringClass);
				}
			} catch (com.brabelia.platform.service.api.exception.ServiceException e0) {
				// Declared ServiceException from the remote side is rethrown as is.
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Hands an AtomicQueryRequest to the connector; it declares three checked exceptions,
	 * ServiceStateException, RemoteException and QueueSuspendedException, which every handler
	 * below keeps apart.
	 */
	public void registerRequest(AtomicQueryRequest p0)
		throws com.brabelia.platform.service.api.exception.ServiceStateException,java.rmi.RemoteException,com.brabelia.common.queue.QueueSuspendedException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;
				// The single request argument gets its own replicate stream pair, as init's
				// arguments do.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				// The request is replicated through the pair and narrowed to AtomicQueryRequest
				// before the delegate sees it.
				_target.registerRequest((com.brabelia.server.query.dx.AtomicQueryRequest)((com.brabelia.server.query.dx.AtomicQueryRequest) super.broker.narrow(p4_replicateWithStreams(_replicate_in,_replicate_out,p0),(atomicQueryRequestClass == null) ? (atomicQueryRequestClass=loadClass("com.brabelia.server.query.dx.AtomicQueryRequest")) : atomicQueryRequestClass)));
							
				return;
			} catch (java.lang.ClassCastException ce) {
			
				// A fresh stream pair is built for the fallback, since the earlier one belongs to
				// the failed try block.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				Object[] _params = new Object[] {p4_replicateWithStreams(_replicate_in,_replicate_out,p0)};
				// The AtomicQueryRequest Class is replicated through the same pair as the argument
				// before the reflective lookup.
				Class[] _paramClasses = new Class[] {(Class) p4_replicateWithStreams(_replicate_in,_replicate_out,(atomicQueryRequestClass == null) ? (atomicQueryRequestClass=loadClass("com.brabelia.server.query.dx.AtomicQueryRequest")) : atomicQueryRequestClass)};
				try {
					// Reflective call to "registerRequest" with the replicated request.
					p4_invokeReflect(target, "registerRequest", _params, _paramClasses);
					return;
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// The three declared exception types are tested in throws-clause order; only a
					// type outside all three gets wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
						throw (com.brabelia.platform.service.api.exception.ServiceStateException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					if (t instanceof com.brabelia.common.queue.QueueSuspendedException) {
						throw (com.brabelia.common.queue.QueueSuspendedException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct registerRequest call.
				super.broker.log("P4 Call exception: Exception in execute <registerRequest>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e0) {
				super.broker.log("P4 Call exception: Exception in execute <registerRequest>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <registerRequest>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			} catch (com.brabelia.common.queue.QueueSuspendedException e2) {
				super.broker.log("P4 Call exception: Exception in execute <registerRequest>", P4ObjectBroker.debug);
				super.broker.log(e2, P4ObjectBroker.debug);									
				throw (com.brabelia.common.queue.QueueSuspendedException)p4_replicate(e2);
			}
		} else {
			Call call = null;
			try {			
				// Operation 16; the request is written with writeObject on the next line before
				// invoking.
				call = p4_newCall(16);
				((ObjectOutput) call.getOutputStream()).writeObject(p0);
				p4_invoke(call);
			
				// Void reply; the stream is fetched but not read.
				call.getResultStream(); 
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e0) {
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (com.brabelia.common.queue.QueueSuspendedException e2) {
				// QueueSuspendedException must also precede the generic Exception clause,
				// otherwise it would be wrapped in a P4RuntimeException.
				throw e2;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the connector's ConnectorID; it declares ServiceStateException rather than the
	 * ServiceException used by the lifecycle methods.
	 */
	public ConnectorID getConnectorID()
		throws com.brabelia.platform.service.api.exception.ServiceStateException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The id is replicated and narrowed with the cached ConnectorID class.
				return (com.brabelia.server.datatier.ConnectorID)((com.brabelia.server.datatier.ConnectorID) super.broker.narrow(p4_replicate(_target.getConnectorID()),(connectorIDClass == null) ? (connectorIDClass=loadClass("com.brabelia.server.datatier.ConnectorID")) : connectorIDClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective path: replicate, then narrow to ConnectorID.
					return (com.brabelia.server.datatier.ConnectorID) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getConnectorID", _params, _paramClasses)),(connectorIDClass == null) ? (connectorIDClass=loadClass("com.brabelia.server.datatier.ConnectorID")) : connectorIDClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// ServiceStateException and RemoteException pass through; others are wrapped.
					if (t instanceof com.brabelia.platform.service.api.exception.ServiceStateException) {
						throw (com.brabelia.platform.service.api.exception.ServiceStateException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct getConnectorID call.
				super.broker.log("P4 Call exception: Exception in execute <getConnectorID>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e0) {
				super.broker.log("P4 Call exception: Exception in execute <getConnectorID>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.platform.service.api.exception.ServiceStateException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getConnectorID>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 17 in operations.
				call = p4_newCall(17);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to ConnectorID, with broker narrowing as the fallback.
					return (com.brabelia.server.datatier.ConnectorID) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.server.datatier.ConnectorID) super.broker.narrow(_result,(connectorIDClass == null) ? (connectorIDClass=loadClass("com.brabelia.server.datatier.ConnectorID")) : connectorIDClass);
				}
			} catch (com.brabelia.platform.service.api.exception.ServiceStateException e0) {
				// Declared ServiceStateException from the remote side is rethrown unchanged.
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Obtains a VirtualDatabaseLoader for a session token; the only method here where both the
	 * argument and the result go through replication in the local branch.
	 */
	public VirtualDatabaseLoader getMetadataLoader(SessionToken p0)
		throws com.brabelia.metadata.runtime.exception.VirtualDatabaseException,java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;
				// The token gets a replicate stream pair of its own before the direct call.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				// Inner to outer: the token is replicated and narrowed to SessionToken, the loader
				// is fetched, then the loader is replicated and narrowed to VirtualDatabaseLoader.
				return (com.brabelia.metadata.runtime.api.VirtualDatabaseLoader)((com.brabelia.metadata.runtime.api.VirtualDatabaseLoader) super.broker.narrow(p4_replicate(_target.getMetadataLoader((com.brabelia.platform.security.api.SessionToken)((com.brabelia.platform.security.api.SessionToken) super.broker.narrow(p4_replicateWithStreams(_replicate_in,_replicate_out,p0),(sessionTokenClass == null) ? (sessionTokenClass=loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass)))),(virtualDatabaseLoaderClass == null) ? (virtualDatabaseLoaderClass=loadClass("com.brabelia.metadata.runtime.api.VirtualDatabaseLoader")) : virtualDatabaseLoaderClass));							
			} catch (java.lang.ClassCastException ce) {
			
				// A new stream pair is built for the fallback's argument and parameter class.
				ReplicateOutputStream _replicate_out = p4_getReplicateOutput();
				ReplicateInputStream _replicate_in = p4_getReplicateInput(_replicate_out);
				
				Object[] _params = new Object[] {p4_replicateWithStreams(_replicate_in,_replicate_out,p0)};
				// The SessionToken Class is replicated through the same pair as the token before
				// the lookup.
				Class[] _paramClasses = new Class[] {(Class) p4_replicateWithStreams(_replicate_in,_replicate_out,(sessionTokenClass == null) ? (sessionTokenClass=loadClass("com.brabelia.platform.security.api.SessionToken")) : sessionTokenClass)};
				try {
					// The reflective result is then replicated and narrowed to
					// VirtualDatabaseLoader.
					return (com.brabelia.metadata.runtime.api.VirtualDatabaseLoader) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getMetadataLoader", _params, _paramClasses)),(virtualDatabaseLoaderClass == null) ? (virtualDatabaseLoaderClass=loadClass("com.brabelia.metadata.runtime.api.VirtualDatabaseLoader")) : virtualDatabaseLoaderClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// VirtualDatabaseException is checked before RemoteException; others are
					// wrapped.
					if (t instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException) {
						throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) t;
					}
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs and rethrows failures of the direct getMetadataLoader call.
				super.broker.log("P4 Call exception: Exception in execute <getMetadataLoader>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e0) {
				super.broker.log("P4 Call exception: Exception in execute <getMetadataLoader>", P4ObjectBroker.debug);
				super.broker.log(e0, P4ObjectBroker.debug);									
				throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)p4_replicate(e0);
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getMetadataLoader>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 18; the token is written with writeObject on the next line.
				call = p4_newCall(18);
				((ObjectOutput) call.getOutputStream()).writeObject(p0);
				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to VirtualDatabaseLoader, with broker narrowing as the fallback.
					return (com.brabelia.metadata.runtime.api.VirtualDatabaseLoader) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.metadata.runtime.api.VirtualDatabaseLoader) super.broker.narrow(_result,(virtualDatabaseLoaderClass == null) ? (virtualDatabaseLoaderClass=loadClass("com.brabelia.metadata.runtime.api.VirtualDatabaseLoader")) : virtualDatabaseLoaderClass);
				}
			} catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException e0) {
				// Declared VirtualDatabaseException from the remote side is rethrown unchanged.
				throw e0;
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Returns the connector's SourceCapabilities, handled like the other object-returning getters
	 * with only RemoteException declared.
	 */
	public SourceCapabilities getCapabilities()
		throws java.rmi.RemoteException {
		
		if (super.isLocal) {						
			if (super.p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			}
			
			Remote target = super.p4remote.delegate();
				
			try {
				ConnectorInterface _target = (ConnectorInterface) target;

				
				// The capabilities object is replicated and narrowed with its cached class.
				return (com.brabelia.query.optimizer.capabilities.SourceCapabilities)((com.brabelia.query.optimizer.capabilities.SourceCapabilities) super.broker.narrow(p4_replicate(_target.getCapabilities()),(sourceCapabilitiesClass == null) ? (sourceCapabilitiesClass=loadClass("com.brabelia.query.optimizer.capabilities.SourceCapabilities")) : sourceCapabilitiesClass));							
			} catch (java.lang.ClassCastException ce) {
			
								
				Object[] _params = new Object[] {};
				Class[] _paramClasses = new Class[] {};
				try {
					// Reflective path: replicate, then narrow to SourceCapabilities.
					return (com.brabelia.query.optimizer.capabilities.SourceCapabilities) super.broker.narrow(p4_replicate(p4_invokeReflect(target, "getCapabilities", _params, _paramClasses)),(sourceCapabilitiesClass == null) ? (sourceCapabilitiesClass=loadClass("com.brabelia.query.optimizer.capabilities.SourceCapabilities")) : sourceCapabilitiesClass);
					
				} catch (java.lang.NoSuchMethodException nsme) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (java.lang.IllegalAccessException iae) {
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (java.lang.reflect.InvocationTargetException ite) {
					Throwable t = (Throwable) p4_replicate(ite.getTargetException());
					
					// Only RemoteException is let through unwrapped.
					if (t instanceof java.rmi.RemoteException) {
						throw (java.rmi.RemoteException) t;
					}
					
					throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch (java.lang.RuntimeException re) {
				// Logs failures of the direct getCapabilities call.
				super.broker.log("P4 Call exception: Exception in execute <getCapabilities>", P4ObjectBroker.debug);
				super.broker.log(re, P4ObjectBroker.debug);
				throw re;
			} catch (java.rmi.RemoteException e1) {
				super.broker.log("P4 Call exception: Exception in execute <getCapabilities>", P4ObjectBroker.debug);
				super.broker.log(e1, P4ObjectBroker.debug);					
				throw (java.rmi.RemoteException)p4_replicate(e1);
			}
		} else {
			Call call = null;
			try {			
				// Operation 19, the last entry in operations.
				call = p4_newCall(19);
				call.getOutputStream();

				p4_invoke(call);
			
				ObjectInput _in = (ObjectInput) call.getResultStream(); 
				Object _result = _in.readObject();

				try {
					// Cast to SourceCapabilities, with broker narrowing as the fallback.
					return (com.brabelia.query.optimizer.capabilities.SourceCapabilities) _result;	
				} catch (java.lang.ClassCastException ce) {
					return (com.brabelia.query.optimizer.capabilities.SourceCapabilities) super.broker.narrow(_result,(sourceCapabilitiesClass == null) ? (sourceCapabilitiesClass=loadClass("com.brabelia.query.optimizer.capabilities.SourceCapabilities")) : sourceCapabilitiesClass);
				}
			} catch (java.rmi.RemoteException e1) {
				throw e1;
			} catch (Exception ce) {
				if (((runtimeExceptionClass == null) ? (runtimeExceptionClass=loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ce.getClass())) {
					throw (RuntimeException) ce;
				}
				throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", ce);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}


	/**
	 * Loads a class by name with Class.forName, which uses this class's loader; it is called only
	 * through the null checks that fill the static caches.
	 */
	private static Class loadClass(String name) {
		
		try {
			return Class.forName(name);
		} catch (java.lang.ClassNotFoundException cnf) {
			// A missing class becomes a NoClassDefFoundError carrying the original message, so
			// callers need no checked exception in the middle of a call.
			throw new java.lang.NoClassDefFoundError(cnf.getMessage());
		}
	}

	/**
	 * Operation signatures, indexed 0 to 19; each method's p4_newCall number is its position here,
	 * so inserting or reordering entries means renumbering those calls.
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
		"registerRequest(com.brabelia.server.query.dx.AtomicQueryRequest)", 
		"getConnectorID()", 
		"getMetadataLoader(com.brabelia.platform.security.api.SessionToken)", 
		"getCapabilities()" 		
	};
	/**
	 * Each Class field starts null and is filled by the first method that needs it through
	 * loadClass; the fill is unsynchronized, so concurrent first calls may each load the class.
	 */
	static Class serviceIDClass;
	/**
	 * Shared by init's argument narrowing and getProperties' result narrowing.
	 */
	static Class propertiesClass;
	/**
	 * Used only for init's third argument.
	 */
	static Class serviceBusInterfaceClass;
	/**
	 * Lets each remote branch test for unchecked exceptions with isAssignableFrom.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Narrows the result of getQueueStatistics(String).
	 */
	static Class workerPoolStatsClass;
	/**
	 * Narrows the result of the no-argument getQueueStatistics.
	 */
	static Class collectionClass;
	/**
	 * Selects the String overload in reflection and narrows the String results of getServiceType
	 * and getHostname.
	 */
	static Class stringClass;
	/**
	 * Shared by getStateChangeTime and getStartTime.
	 */
	static Class dateClass;
	/**
	 * Used only by getVMID.
	 */
	static Class vmControllerIDClass;
	/**
	 * Used only by getConnectorID.
	 */
	static Class connectorIDClass;
	/**
	 * Narrows registerRequest's argument and is replicated as its reflective parameter type.
	 */
	static Class atomicQueryRequestClass;
	/**
	 * Narrows getMetadataLoader's token and is replicated as its reflective parameter type.
	 */
	static Class sessionTokenClass;
	/**
	 * Narrows the loader returned by getMetadataLoader.
	 */
	static Class virtualDatabaseLoaderClass;
	/**
	 * Narrows the result of getCapabilities.
	 */
	static Class sourceCapabilitiesClass;
}
