/*
 * Receives remote calls for the session service through the P4 RMI library and turns each one into
 * a direct call on a local SessionServiceImpl. Each call arrives as a Dispatch message with an
 * operation number. That number indexes both the operations table and the switch in dispatch. The
 * matching case reads the arguments from the message input in declaration order, calls the
 * implementation, and writes any result to the message output. Object arguments that fail a plain
 * cast are converted with the broker's narrow, using Class objects that are looked up by name once
 * and then kept in static fields. Exceptions from any step leave dispatch with their original
 * type.
 */
package com.brabelia.platform.security.session.service;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Implements Skeleton so that getOperations, getImplemntsObjects and dispatch together describe
 * and serve one remote object. The class holds no session state of its own, only a broker handle
 * and lazily filled Class references. All real work goes to the object returned by delegate().
 */
public class SessionServiceImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
	
	/**
	 * Broker handle obtained when the instance is created; dispatch uses it only to narrow an
	 * argument whose direct cast throws ClassCastException.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();
	
	// Operations implemented by this class, indexed by operation number
	private static final Operation operations[] = {
		new Operation( "getServiceType()" ),
		new Operation( "getAllSessions()" ),
		new Operation( "resume()" ),
		new Operation( "bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String[])" ),
		new Operation( "createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,boolean)" ),
		new Operation( "dieNow()" ),
		new Operation( "isAlive()" ),
		new Operation( "isSessionValid(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "getCurrentState()" ),
		new Operation( "getAllConnectionsCountForProduct(java.lang.String)" ),
		new Operation( "getSessionsForUser(java.lang.String)" ),
		new Operation( "getID()" ),
		new Operation( "getQueueStatistics()" ),
		new Operation( "getAllSessionsCount()" ),
		new Operation( "updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.io.Serializable,java.lang.String,boolean)" ),
		new Operation( "getStateChangeTime()" ),
		new Operation( "getActiveSessionsCount()" ),
		new Operation( "setIsSubscriber(com.brabelia.platform.security.api.BrabeLiaSessionID,boolean)" ),
		new Operation( "getSessionsLoggedInToVDB(java.lang.String,java.lang.String)" ),
		new Operation( "getLoggedOnPrincipals()" ),
		new Operation( "removeSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)" ),
		new Operation( "getStartTime()" ),
		new Operation( "createSession(java.io.Serializable,java.lang.String,boolean)" ),
		new Operation( "pingServer(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)" ),
		new Operation( "die()" ),
		new Operation( "reinitializeSessionCleanup(java.util.Properties)" ),
		new Operation( "getHostname()" ),
		new Operation( "getProperties()" ),
		new Operation( "terminateSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "joinSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "suspend()" ),
		new Operation( "getActiveSessions()" ),
		new Operation( "getSessionInfo(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "getQueueStatistics(java.lang.String)" ),
		new Operation( "terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "getActiveSessionsForUser(java.lang.String)" ),
		new Operation( "validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,int)" ),
		new Operation( "closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID)" ),
		new Operation( "getActiveConnectionsCountForProduct(java.lang.String)" ),
		new Operation( "getVMID()" ),
	};

	/**
	 * Holds one interface name and is returned as is by getImplemntsObjects, so the operations
	 * table is read against that interface.
	 */
	private static final String _implements[] = {
		"com.brabelia.platform.security.api.service.SessionServiceInterface"
	};
	
	/**
	 * Returns the shared static table itself, not a copy, so changing an element affects every
	 * instance. An entry's position in this table is the opnum that dispatch switches on:
	 * getServiceType() at index 0 maps to case 0, and getVMID() at index 44 maps to case 44.
	 * Reordering, inserting or removing an entry without renumbering the switch would route calls
	 * to the wrong method.
	 */
	public Operation[] getOperations() {
		return operations;
	}

    /**
     * Returns the static _implements array directly, with its single entry.
     */
    public String[] getImplemntsObjects() {
   	    return _implements;
    }
  
  	/**
  	 * Runs one remote call. The opnum selects a case, and that case reads the operation's
  	 * arguments from the message input, invokes the method of the same name on the implementation,
  	 * then writes the return value, if there is one, to the message output. An opnum outside 0 to
  	 * 44 matches no case, so nothing is read, called or written and the method returns normally.
  	 */
  	public void dispatch(Remote obj, Dispatch msg, int opnum) throws Exception {
		// The cast throws ClassCastException if the delegate is not a SessionServiceImpl, and that
		// exception leaves dispatch before any argument is read.
		SessionServiceImpl dispatched_obj = (SessionServiceImpl) ((P4RemoteObject) this).delegate();
		// There is one input stream per message, and each case reads it strictly in sequence, so
		// the read order inside a case must match the order in which the arguments were written.
		P4ObjectInput p4_in = (P4ObjectInput) msg.getInputStream();
		switch (opnum) {
			// Object results such as this String are passed to writeObject, and flush follows so
			// the serialized value is pushed to the reply before dispatch returns.
			case 0 : { //getServiceType()
				try {
					String result = dispatched_obj.getServiceType();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((String)result);
					out.flush();
				} catch (Exception e) {
					// Rethrows the exception unchanged. A failure in the call, in getOutputStream
					// or in writing therefore reaches the caller of dispatch with its original
					// type, and later steps of the case are skipped.
					throw e;
				} 
				break;
			}  //end of method
			// The Collection is written as a single object, so every element it holds must itself
			// be serializable for writeObject to succeed.
			case 1 : { //getAllSessions()
				try {
					Collection result = dispatched_obj.getAllSessions();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Collection)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Void operations call the implementation and then request the output stream without
			// writing to it, so the reply carries no value. dieNow, updateSession,
			// setIsSubscriber, closeSession and the other void methods follow the same pattern.
			case 2 : { //resume()
				try {
					dispatched_obj.resume();
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads three arguments in declaration order: a session ID, a String, then a String
			// array. Each argument goes through the same two steps: a plain cast first, and
			// broker.narrow against the expected Class only if that cast throws
			// ClassCastException.
			case 3 : { //bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String[])
				try {
					BrabeLiaSessionID param0 = null;
					// Besides ClassCastException later, readObject can throw IOException or
					// ClassNotFoundException. Both are Exceptions, so the outer catch rethrows
					// them.
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						// Narrowing fallback. On the first failing cast to this type the static
						// field is null, so classForName resolves the class and the assignment
						// inside the conditional stores it. Later fallbacks reuse the stored Class
						// without another lookup.
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					String param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (String) raw1;
					} catch (ClassCastException e) {
						param1 = (String)broker.narrow(raw1, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					String[] param2 = null;
					Object raw2 = ((ObjectInput) p4_in).readObject();
					try {
						param2 = (String[]) raw2;
					} catch (ClassCastException e) {
						// This is the JVM binary name for String[], the form Class.forName expects
						// for array types. A source-style name such as java.lang.String[] would
						// not resolve.
						param2 = (String[])broker.narrow(raw2, stringArrayClass == null ? ( stringArrayClass = classForName( "[Ljava.lang.String;" ) ) : stringArrayClass);
					}
					// Arguments are passed in the order they were read. A null read from the
					// stream passes the plain cast unchanged, because casting null never throws,
					// so narrow is not reached for null.
					dispatched_obj.bindProductToSession(param0,param1,param2);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// First of three createSession overloads. They differ only in their signature strings
			// at indices 4, 15 and 24 and in the argument layout each case reads.
			case 4 : { //createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,boolean)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					Credentials param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (Credentials) raw1;
					} catch (ClassCastException e) {
						param1 = (Credentials)broker.narrow(raw1, credentialsClass == null ? ( credentialsClass = classForName( "com.brabelia.platform.security.api.Credentials" ) ) : credentialsClass);
					}
					String param2 = null;
					Object raw2 = ((ObjectInput) p4_in).readObject();
					try {
						param2 = (String) raw2;
					} catch (ClassCastException e) {
						param2 = (String)broker.narrow(raw2, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					// The boolean is read as a primitive with readBoolean instead of readObject,
					// so it has no cast or narrow step. It is read last because the stream is
					// consumed in order and it follows the three objects.
					boolean param3 = p4_in.readBoolean();
					// The returned session info is sent with writeObject, as is every
					// non-primitive result in this switch.
					BrabeLiaSessionInfo result = dispatched_obj.createSession(param0,param1,param2,param3);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaSessionInfo)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// If dieNow throws, getOutputStream is never reached and the exception goes to the
			// caller of dispatch.
			case 5 : { //dieNow()
				try {
					dispatched_obj.dieNow();
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			case 6 : { //isAlive()
				try {
					boolean val = dispatched_obj.isAlive();
					// Primitive results use the typed writers of P4ObjectOutput instead of
					// writeObject, so the stream is cast to P4ObjectOutput here rather than to
					// ObjectOutput. A stream of another type would fail this cast with
					// ClassCastException.
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeBoolean((boolean) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// Reads one session ID and replies with just the primitive boolean from
			// isSessionValid.
			case 7 : { //isSessionValid(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					boolean val = dispatched_obj.isSessionValid(param0);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeBoolean((boolean) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// The state is sent as a raw int with writeInt. The meaning of each value is up to the
			// implementation and is not interpreted here.
			case 8 : { //getCurrentState()
				try {
					int val = dispatched_obj.getCurrentState();
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeInt((int) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// The product name is read as an object and narrowed to String only if needed. The
			// count goes back through writeInt.
			case 9 : { //getAllConnectionsCountForProduct(java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					int val = dispatched_obj.getAllConnectionsCountForProduct(param0);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeInt((int) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// The declared List type only affects the cast. The result is serialized as one object
			// like any other.
			case 10 : { //getSessionsForUser(java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					List result = dispatched_obj.getSessionsForUser(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((List)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Takes no arguments, so nothing is read from the input stream before the call.
			case 11 : { //getID()
				try {
					ServiceID result = dispatched_obj.getID();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((ServiceID)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The no-argument getQueueStatistics at index 12 returns a Collection, while the
			// String overload at index 37 returns one WorkerPoolStats. The opnum alone decides
			// which one runs.
			case 12 : { //getQueueStatistics()
				try {
					Collection result = dispatched_obj.getQueueStatistics();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Collection)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Sent as a 32-bit int with writeInt, so the reply must be read with a matching
			// readInt rather than readObject.
			case 13 : { //getAllSessionsCount()
				try {
					int val = dispatched_obj.getAllSessionsCount();
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeInt((int) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// The one-argument updateSession. The overload at case 41 also reads an int after the
			// session ID. Neither one writes a result.
			case 14 : { //updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					dispatched_obj.updateSession(param0);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Five-argument createSession. It reads a String, Credentials, a Serializable and a
			// String in that order, then a primitive boolean. The third slot is cast to the
			// Serializable interface, so narrow is reached only if the object read does not
			// implement Serializable.
			case 15 : { //createSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.io.Serializable,java.lang.String,boolean)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					Credentials param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (Credentials) raw1;
					} catch (ClassCastException e) {
						param1 = (Credentials)broker.narrow(raw1, credentialsClass == null ? ( credentialsClass = classForName( "com.brabelia.platform.security.api.Credentials" ) ) : credentialsClass);
					}
					Serializable param2 = null;
					Object raw2 = ((ObjectInput) p4_in).readObject();
					try {
						param2 = (Serializable) raw2;
					} catch (ClassCastException e) {
						param2 = (Serializable)broker.narrow(raw2, serializableClass == null ? ( serializableClass = classForName( "java.io.Serializable" ) ) : serializableClass);
					}
					String param3 = null;
					Object raw3 = ((ObjectInput) p4_in).readObject();
					try {
						param3 = (String) raw3;
					} catch (ClassCastException e) {
						param3 = (String)broker.narrow(raw3, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					boolean param4 = p4_in.readBoolean();
					BrabeLiaSessionInfo result = dispatched_obj.createSession(param0,param1,param2,param3,param4);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaSessionInfo)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The Date from the implementation is serialized as one object with writeObject.
			case 16 : { //getStateChangeTime()
				try {
					Date result = dispatched_obj.getStateChangeTime();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Date)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Same shape as getAllSessionsCount at case 13: no arguments and an int reply written
			// with writeInt.
			case 17 : { //getActiveSessionsCount()
				try {
					int val = dispatched_obj.getActiveSessionsCount();
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeInt((int) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// The object argument is read first, then the boolean. Swapping these reads would
			// misparse the stream, because readBoolean would consume bytes that belong to the
			// serialized session ID.
			case 18 : { //setIsSubscriber(com.brabelia.platform.security.api.BrabeLiaSessionID,boolean)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					boolean param1 = p4_in.readBoolean();
					dispatched_obj.setIsSubscriber(param0,param1);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Two String arguments read in order. Both use the shared stringClass cache, so
			// whichever case first narrows to String fills it for all the others.
			case 19 : { //getSessionsLoggedInToVDB(java.lang.String,java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					String param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (String) raw1;
					} catch (ClassCastException e) {
						param1 = (String)broker.narrow(raw1, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					Collection result = dispatched_obj.getSessionsLoggedInToVDB(param0,param1);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Collection)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The Set of principals is written as one object and must contain only serializable
			// elements.
			case 20 : { //getLoggedOnPrincipals()
				try {
					Set result = dispatched_obj.getLoggedOnPrincipals();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Set)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The Collection is cast without checking its element types, and its elements reach
			// removeSessions exactly as they were deserialized. The second argument is a session
			// ID, and the boolean result is written with writeBoolean.
			case 21 : { //removeSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					Collection param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (Collection) raw0;
					} catch (ClassCastException e) {
						param0 = (Collection)broker.narrow(raw0, collectionClass == null ? ( collectionClass = classForName( "java.util.Collection" ) ) : collectionClass);
					}
					BrabeLiaSessionID param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (BrabeLiaSessionID) raw1;
					} catch (ClassCastException e) {
						param1 = (BrabeLiaSessionID)broker.narrow(raw1, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					boolean val = dispatched_obj.removeSessions(param0,param1);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeBoolean((boolean) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// Reads a session ID and a String, like bindProductToSession but without the String
			// array, and writes nothing back.
			case 22 : { //unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					String param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (String) raw1;
					} catch (ClassCastException e) {
						param1 = (String)broker.narrow(raw1, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					dispatched_obj.unbindProductFromSession(param0,param1);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// No arguments; the Date result is written with writeObject and flushed.
			case 23 : { //getStartTime()
				try {
					Date result = dispatched_obj.getStartTime();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Date)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Three-argument createSession: a Serializable, a String, then a boolean, with no
			// Credentials object in the stream.
			case 24 : { //createSession(java.io.Serializable,java.lang.String,boolean)
				try {
					Serializable param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (Serializable) raw0;
					} catch (ClassCastException e) {
						param0 = (Serializable)broker.narrow(raw0, serializableClass == null ? ( serializableClass = classForName( "java.io.Serializable" ) ) : serializableClass);
					}
					String param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (String) raw1;
					} catch (ClassCastException e) {
						param1 = (String)broker.narrow(raw1, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					boolean param2 = p4_in.readBoolean();
					BrabeLiaSessionInfo result = dispatched_obj.createSession(param0,param1,param2);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaSessionInfo)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads one session ID and writes nothing back. An exception from pingServer still
			// propagates to the caller of dispatch.
			case 25 : { //pingServer(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					dispatched_obj.pingServer(param0);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads a ServiceID, a Properties and a ServiceBusInterface in that order. If the
			// third object does not already implement ServiceBusInterface, broker.narrow is asked
			// to produce one from it.
			case 26 : { //init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)
				try {
					ServiceID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (ServiceID) raw0;
					} catch (ClassCastException e) {
						param0 = (ServiceID)broker.narrow(raw0, serviceIDClass == null ? ( serviceIDClass = classForName( "com.brabelia.platform.service.api.ServiceID" ) ) : serviceIDClass);
					}
					Properties param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (Properties) raw1;
					} catch (ClassCastException e) {
						param1 = (Properties)broker.narrow(raw1, propertiesClass == null ? ( propertiesClass = classForName( "java.util.Properties" ) ) : propertiesClass);
					}
					ServiceBusInterface param2 = null;
					Object raw2 = ((ObjectInput) p4_in).readObject();
					try {
						param2 = (ServiceBusInterface) raw2;
					} catch (ClassCastException e) {
						param2 = (ServiceBusInterface)broker.narrow(raw2, serviceBusInterfaceClass == null ? ( serviceBusInterfaceClass = classForName( "com.brabelia.platform.service.api.ServiceBusInterface" ) ) : serviceBusInterfaceClass);
					}
					// init receives the three objects as read. This case does nothing to order
					// init relative to the other operations.
					dispatched_obj.init(param0,param1,param2);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// No arguments and no result. If die throws, the reply stream is never requested.
			case 27 : { //die()
				try {
					dispatched_obj.die();
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Takes a single Properties object, narrowed through the same propertiesClass cache
			// that init uses.
			case 28 : { //reinitializeSessionCleanup(java.util.Properties)
				try {
					Properties param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (Properties) raw0;
					} catch (ClassCastException e) {
						param0 = (Properties)broker.narrow(raw0, propertiesClass == null ? ( propertiesClass = classForName( "java.util.Properties" ) ) : propertiesClass);
					}
					dispatched_obj.reinitializeSessionCleanup(param0);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// No arguments; the host name String is written with writeObject.
			case 29 : { //getHostname()
				try {
					String result = dispatched_obj.getHostname();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((String)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The Properties returned by the implementation are written as one object and flushed.
			case 30 : { //getProperties()
				try {
					Properties result = dispatched_obj.getProperties();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Properties)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Same argument layout as removeSessions at case 21: a Collection, then a session ID,
			// with a boolean reply.
			case 31 : { //terminateSessions(java.util.Collection,com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					Collection param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (Collection) raw0;
					} catch (ClassCastException e) {
						param0 = (Collection)broker.narrow(raw0, collectionClass == null ? ( collectionClass = classForName( "java.util.Collection" ) ) : collectionClass);
					}
					BrabeLiaSessionID param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (BrabeLiaSessionID) raw1;
					} catch (ClassCastException e) {
						param1 = (BrabeLiaSessionID)broker.narrow(raw1, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					boolean val = dispatched_obj.terminateSessions(param0,param1);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeBoolean((boolean) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// Reads one session ID and writes back the BrabeLiaPrincipal that getPrincipal
			// returns.
			case 32 : { //getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					BrabeLiaPrincipal result = dispatched_obj.getPrincipal(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaPrincipal)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads four object arguments with no primitive between them: a String, Credentials, a
			// String and a session ID. The BrabeLiaSessionInfo returned by joinSession is written
			// back.
			case 33 : { //joinSession(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String,com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					Credentials param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (Credentials) raw1;
					} catch (ClassCastException e) {
						param1 = (Credentials)broker.narrow(raw1, credentialsClass == null ? ( credentialsClass = classForName( "com.brabelia.platform.security.api.Credentials" ) ) : credentialsClass);
					}
					String param2 = null;
					Object raw2 = ((ObjectInput) p4_in).readObject();
					try {
						param2 = (String) raw2;
					} catch (ClassCastException e) {
						param2 = (String)broker.narrow(raw2, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					BrabeLiaSessionID param3 = null;
					Object raw3 = ((ObjectInput) p4_in).readObject();
					try {
						param3 = (BrabeLiaSessionID) raw3;
					} catch (ClassCastException e) {
						param3 = (BrabeLiaSessionID)broker.narrow(raw3, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					BrabeLiaSessionInfo result = dispatched_obj.joinSession(param0,param1,param2,param3);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaSessionInfo)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Void and argument-free, like resume at case 2, so only the output stream is
			// requested.
			case 34 : { //suspend()
				try {
					dispatched_obj.suspend();
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// No arguments; the Collection result is written as one object.
			case 35 : { //getActiveSessions()
				try {
					Collection result = dispatched_obj.getActiveSessions();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Collection)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads one session ID and writes back the BrabeLiaSessionInfo that getSessionInfo
			// returns.
			case 36 : { //getSessionInfo(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					BrabeLiaSessionInfo result = dispatched_obj.getSessionInfo(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((BrabeLiaSessionInfo)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// The String overload of getQueueStatistics. It replies with a single WorkerPoolStats
			// object rather than the Collection from case 12.
			case 37 : { //getQueueStatistics(java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					WorkerPoolStats result = dispatched_obj.getQueueStatistics(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((WorkerPoolStats)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Both arguments are session IDs read in order, and the first one read is passed first
			// to terminateSession. Because the types are equal, a swapped read order would compile
			// but pass the IDs in reversed roles.
			case 38 : { //terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					BrabeLiaSessionID param1 = null;
					Object raw1 = ((ObjectInput) p4_in).readObject();
					try {
						param1 = (BrabeLiaSessionID) raw1;
					} catch (ClassCastException e) {
						param1 = (BrabeLiaSessionID)broker.narrow(raw1, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					boolean val = dispatched_obj.terminateSession(param0,param1);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeBoolean((boolean) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// Reads a user name String and writes back the Collection from
			// getActiveSessionsForUser.
			case 39 : { //getActiveSessionsForUser(java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					Collection result = dispatched_obj.getActiveSessionsForUser(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((Collection)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads one session ID and writes back the SessionToken that validateSession returns.
			case 40 : { //validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					SessionToken result = dispatched_obj.validateSession(param0);
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((SessionToken)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			case 41 : { //updateSession(com.brabelia.platform.security.api.BrabeLiaSessionID,int)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					// The int follows the session ID in the stream and is read with readInt. It is
					// passed through unchecked, so any range rules belong to updateSession.
					int param1 = p4_in.readInt();
					dispatched_obj.updateSession(param0,param1);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Reads one session ID, calls closeSession, and sends an empty reply.
			case 42 : { //closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID)
				try {
					BrabeLiaSessionID param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (BrabeLiaSessionID) raw0;
					} catch (ClassCastException e) {
						param0 = (BrabeLiaSessionID)broker.narrow(raw0, brabeLiaSessionIDClass == null ? ( brabeLiaSessionIDClass = classForName( "com.brabelia.platform.security.api.BrabeLiaSessionID" ) ) : brabeLiaSessionIDClass);
					}
					dispatched_obj.closeSession(param0);
					msg.getOutputStream();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
			// Same layout as getAllConnectionsCountForProduct at case 9: one String in and an int
			// written with writeInt.
			case 43 : { //getActiveConnectionsCountForProduct(java.lang.String)
				try {
					String param0 = null;
					Object raw0 = ((ObjectInput) p4_in).readObject();
					try {
						param0 = (String) raw0;
					} catch (ClassCastException e) {
						param0 = (String)broker.narrow(raw0, stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass);
					}
					int val = dispatched_obj.getActiveConnectionsCountForProduct(param0);
					P4ObjectOutput _out = (P4ObjectOutput) msg.getOutputStream();
					_out.writeInt((int) val );
					_out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			}  //end of method
			// Last case. The switch ends at 44, which matches the 45 entries in the operations
			// table.
			case 44 : { //getVMID()
				try {
					VMControllerID result = dispatched_obj.getVMID();
					ObjectOutput out = (ObjectOutput) msg.getOutputStream();
					out.writeObject((VMControllerID)result);
					out.flush();
				} catch (Exception e) {
					throw e;
				} 
				break;
			}  //end of method
		}
	}

	/**
	 * Resolves a class by name for the narrowing fallback. Class.forName with one argument uses
	 * the class loader that loaded this skeleton class.
	 */
	static Class classForName(String clsName) {
		try {
			return Class.forName(clsName);
		} catch ( ClassNotFoundException e) {
			// A missing class becomes NoClassDefFoundError. That is an Error, not an Exception, so
			// the catch (Exception e) blocks in dispatch do not catch it. The cache field stays
			// null, so the next failing cast tries the lookup again.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazily filled Class caches, one per argument type that dispatch may narrow to. Each starts
	 * null and is set the first time a cast to its type fails. They are static, so all skeleton
	 * instances share the stored value.
	 */
	static Class brabeLiaSessionIDClass = null;
	static Class stringClass = null;
	/**
	 * Used only by bindProductToSession at case 3, the only operation with an array argument.
	 */
	static Class stringArrayClass = null;
	static Class credentialsClass = null;
	static Class serializableClass = null;
	static Class collectionClass = null;
	static Class serviceIDClass = null;
	static Class propertiesClass = null;
	static Class serviceBusInterfaceClass = null;

}
