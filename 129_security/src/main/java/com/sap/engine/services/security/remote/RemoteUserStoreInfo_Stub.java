/*
 * Client-side proxy for the RemoteUserStoreInfo interface that sends each of its nine operations
 * either straight to an in-process object or over a P4 call. Every method first tests the
 * inherited isLocal flag. When it is set, the method takes the delegate from p4remote, checks
 * permission with the operation's signature string and calls the delegate directly. If the
 * delegate cannot be cast to the interface, it falls back to reflection by method name and
 * parameter types. Otherwise it opens a numbered call, writes the arguments in declared order,
 * invokes it, reads the result and releases the call in a finally block. Both paths share the
 * lazily loaded static Class fields at the end, used to narrow results and to type reflective
 * arguments.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.security.Principal;
import java.security.cert.X509Certificate;

/**
 * Keeps no per-instance state of its own; isLocal, p4remote and broker come from StubBase, and
 * each method reads them again on every call.
 */
public class RemoteUserStoreInfo_Stub
    extends StubBase
    implements RemoteUserStoreInfo
{

	/**
	 * Signature strings listed in the same order as the numbers passed to newCall below: getName
	 * is 0, getCertificates 1, and so on up to setCertificates at 8. The local path passes the
	 * same strings to checkPermission, so a rename or reorder must change this array, the newCall
	 * number and the permission string together.
	 */
	private static final Operation[] operations = {
		new Operation("getName()"),
		new Operation("getCertificates()"),
		new Operation("getPrincipal()"),
		new Operation("getParentGroups()"),
		new Operation("readUserProperty(int)"),
		new Operation("writeUserProperty(int,java.lang.Object)"),
		new Operation("checkUserProperty(int,java.lang.Object)"),
		new Operation("setPassword(char[],char[])"),
		new Operation("setCertificates(java.security.cert.X509Certificate[])")
	};

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes it for every
	 * instance of this stub.
	 */
	public Operation[] getOperations() {
		return operations;
	}
	
	/**
	 * Does not declare RemoteException, so every failure on either path leaves as an unchecked
	 * exception: a missing or unavailable local object becomes a broker-made P4RuntimeException,
	 * and checked failures on the remote path are wrapped.
	 */
	public String getName() {
		if(isLocal) {
			// No local object is bound. This method cannot throw the checked
			// NoSuchObjectException, so it throws a broker-made runtime exception instead, unlike
			// the methods that declare RemoteException.
			if(p4remote == null) {
					throw (P4RuntimeException)broker.getException(
						1,
						"p4_0020",
						null);			
			}
			Remote remoteObject = null;
			try {
				// delegate() may throw NoSuchObjectException, which the catch below converts;
				// checkPermission runs only after a delegate was obtained and before any call on
				// it.
				remoteObject = p4remote.delegate();
				p4remote.checkPermission("getName()");
			} catch(NoSuchObjectException exc) {
					throw (P4RuntimeException)broker.getException(
						1,
						"p4_0020",
						exc);			
			}
			// The cast and the call share one try, so the ClassCastException handler below is what
			// sends a delegate of another type down the reflective path.
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				// A String result is returned as is, with no replicate or narrow step, unlike the
				// object results of the other getters.
				return remoteCastedObject.getName(); 
			} catch(ClassCastException rex) {

		// Reached when the delegate is not a RemoteUserStoreInfo as this stub sees it; the method
		// is then looked up by name with an empty argument and parameter-type list and invoked
		// reflectively.
		Object[] args = new Object[]{
};

		Class[] argsClass = new Class[]{

	};			
				try {
					return(String)invokeReflect(
						remoteObject,
						"getName",
						args,
						argsClass);
				} catch(NoSuchMethodException exc) {
					// Each reflection failure maps to its own broker error key, so the key shows
					// which step failed: lookup, access or the invoked method itself.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					// The target exception passes through replicate before it is wrapped. Because
					// getName cannot throw RemoteException, even a remote exception from the
					// delegate ends up wrapped here.
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0026",
						excForReplication);
				}
			} catch(RuntimeException rex) {
                // Every runtime exception on the local path, including the P4RuntimeExceptions
                // built just above, is logged at debug level and rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <getName>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			}
		}

		// Remote path: callTask stays null until newCall returns, and the finally block calls done
		// and then releaseInputStream on it whether the call succeeds or fails.
		Call callTask = null;
		String returnObject;

		try {
			callTask = newCall(0);
			// The output stream is obtained even though getName writes no arguments, keeping the
			// same call sequence as the methods that do write some.
			callTask.getOutputStream();

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			// The value read back is cast to String first; only if that cast fails is the broker
			// asked to narrow it, with stringClass loaded on first need.
			Object result = objectInputStream.readObject();
			try {
				returnObject = (String)result;
			} catch(ClassCastException cex) {
				returnObject = (String)broker.narrow(result, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			}
		} catch (Exception exc) {
			// This test is equivalent to instanceof RuntimeException: unchecked exceptions pass
			// through as they are, and any checked one, such as a stream failure, is wrapped in a
			// P4RuntimeException.
			if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			// done runs before the input stream is released, on success and on every exception.
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * Declares RemoteException, so a missing local object raises NoSuchObjectException and remote
	 * exceptions from the delegate keep their type; other failures follow the same rules as
	 * getName.
	 */
	public X509Certificate[] getCertificates()
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					// Empty message; callers learn only the exception type.
					throw new NoSuchObjectException("");
			}
			// Unlike in getName, delegate() sits outside any try, so its NoSuchObjectException
			// leaves directly as the declared RemoteException, without the debug logging below.
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("getCertificates()");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				// The returned array goes through replicate and is then narrowed to
				// X509Certificate[]. The class name uses the JVM array descriptor form so that
				// Class.forName can load the array type.
				return(X509Certificate[])broker.narrow(replicate(remoteCastedObject.getCertificates()), x509CertificateArrayClass == null ? x509CertificateArrayClass = classForName("[Ljava.security.cert.X509Certificate;") : x509CertificateArrayClass);
			} catch(ClassCastException rex) {

		Object[] args = new Object[]{
};

		Class[] argsClass = new Class[]{

	};			
				try {
					return (X509Certificate[])broker.narrow(
						replicate(
							invokeReflect(
								remoteObject,
								"getCertificates",
								args,
								argsClass)),
							x509CertificateArrayClass == null ? x509CertificateArrayClass = classForName("[Ljava.security.cert.X509Certificate;") : x509CertificateArrayClass);
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					// A RemoteException raised by the delegate is rethrown with its own type,
					// since this method declares it; anything else is wrapped with the invocation
					// key.
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getCertificates>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                // A caught RemoteException is logged, and the value returned by replicate is
                // thrown rather than the caught instance itself.
                broker.log("P4 Call exception: Exception in execute <getCertificates>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;
		X509Certificate[] returnObject;

		try {
			// 1 is getCertificates()'s position in operations.
			callTask = newCall(1);
			callTask.getOutputStream();

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			Object result = objectInputStream.readObject();
			try {
				returnObject = (X509Certificate[])result;
			} catch(ClassCastException cex) {
				returnObject = (X509Certificate[])broker.narrow(result, x509CertificateArrayClass == null ? x509CertificateArrayClass = classForName("[Ljava.security.cert.X509Certificate;") : x509CertificateArrayClass);
			}
		} catch (Exception exc) {
			// Remote failures keep their RemoteException type; after that the chain matches
			// getName's.
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * Same shape as getName: there is no RemoteException in the signature, so local lookup
	 * failures and delegate exceptions become P4RuntimeExceptions. The result is replicated and
	 * narrowed to Principal on the local path.
	 */
	public Principal getPrincipal() {
		if(isLocal) {
			if(p4remote == null) {
					throw (P4RuntimeException)broker.getException(
						1,
						"p4_0020",
						null);			
			}
			Remote remoteObject = null;
			try {
				remoteObject = p4remote.delegate();
				p4remote.checkPermission("getPrincipal()");
			} catch(NoSuchObjectException exc) {
					throw (P4RuntimeException)broker.getException(
						1,
						"p4_0020",
						exc);			
			}
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				return(Principal)broker.narrow(replicate(remoteCastedObject.getPrincipal()), principalClass == null ? principalClass = classForName("java.security.Principal") : principalClass);
			} catch(ClassCastException rex) {

		Object[] args = new Object[]{
};

		Class[] argsClass = new Class[]{

	};			
				try {
					return (Principal)broker.narrow(
						replicate(
							invokeReflect(
								remoteObject,
								"getPrincipal",
								args,
								argsClass)),
							principalClass == null ? principalClass = classForName("java.security.Principal") : principalClass);
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0026",
						excForReplication);
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getPrincipal>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			}
		}

		Call callTask = null;
		Principal returnObject;

		try {
			// 2 is getPrincipal()'s position in operations.
			callTask = newCall(2);
			callTask.getOutputStream();

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			Object result = objectInputStream.readObject();
			try {
				returnObject = (Principal)result;
			} catch(ClassCastException cex) {
				returnObject = (Principal)broker.narrow(result, principalClass == null ? principalClass = classForName("java.security.Principal") : principalClass);
			}
		} catch (Exception exc) {
			if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException") : runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * Same shape as getCertificates, returning a RemoteIterator that is narrowed through the
	 * broker on the local, reflective and remote paths.
	 */
	public RemoteIterator getParentGroups()
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("getParentGroups()");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				return(RemoteIterator)broker.narrow(replicate(remoteCastedObject.getParentGroups()), remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
			} catch(ClassCastException rex) {

		Object[] args = new Object[]{
};

		Class[] argsClass = new Class[]{

	};			
				try {
					return (RemoteIterator)broker.narrow(
						replicate(
							invokeReflect(
								remoteObject,
								"getParentGroups",
								args,
								argsClass)),
							remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getParentGroups>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <getParentGroups>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;
		RemoteIterator returnObject;

		try {
			// 3 is getParentGroups()'s position in operations.
			callTask = newCall(3);
			callTask.getOutputStream();

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			Object result = objectInputStream.readObject();
			try {
				returnObject = (RemoteIterator)result;
			} catch(ClassCastException cex) {
				returnObject = (RemoteIterator)broker.narrow(result, remoteIteratorClass == null ? remoteIteratorClass = classForName("com.sap.engine.services.security.remote.RemoteIterator") : remoteIteratorClass);
			}
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * First operation that takes an argument: the int is written to the remote stream as a
	 * primitive, and on the reflective path it is boxed.
	 */
	public Object readUserProperty(int property)
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("readUserProperty(int)");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				// The declared result type is Object, so narrowing to Object accepts any value; it
				// still passes through replicate like the results of the other getters.
				return broker.narrow(replicate(remoteCastedObject.readUserProperty(property)), objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
			} catch(ClassCastException rex) {

		// On the reflective path the property is boxed to Integer, because the argument array
		// holds objects.
		Object[] args = new Object[]{
new Integer(property)};

		// The parameter type is given as int.class, not Integer, to match the declared signature
		// readUserProperty(int).
		Class[] argsClass = new Class[]{
int.class};			
				try {
					return broker.narrow(
						replicate(
							invokeReflect(
								remoteObject,
								"readUserProperty",
								args,
								argsClass)),
							objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <readUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <readUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;
		Object returnObject;

		try {
			// 4 is readUserProperty(int)'s position in operations.
			callTask = newCall(4);
			P4ObjectOutput objectOutputStream = callTask.getOutputStream();
			// Sent with writeInt as a primitive; on this path it is not boxed, unlike on the
			// reflective path.
			objectOutputStream.writeInt(property);

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			Object result = objectInputStream.readObject();
			try {
				returnObject = (Object)result;
			} catch(ClassCastException cex) {
				returnObject = (Object)broker.narrow(result, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
			}
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * Returns nothing, so both local paths end right after the call. The value argument, unlike
	 * the int, passes through replicateWithStreams before the delegate sees it.
	 */
	public void writeUserProperty(int property
		, Object value)
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("writeUserProperty(int,java.lang.Object)");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				// A new replicate output stream and an input stream built from it are paired for
				// this single call; the value is replicated through them and narrowed back to
				// Object.
				ReplicateOutputStream out = getReplicateOutput();
				ReplicateInputStream in = getReplicateInput(out);
				remoteCastedObject.writeUserProperty(property
				, broker.narrow(replicateWithStreams(in, out, value), objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass));
return;
			} catch(ClassCastException rex) {
						// The fallback builds its own stream pair, because the pair from the try
						// block is out of scope in the catch.
						ReplicateOutputStream out = getReplicateOutput();
			ReplicateInputStream in = getReplicateInput(out);

		Object[] args = new Object[]{
new Integer(property)
,replicateWithStreams(in, out, value)};

		// Even the Object parameter type goes through replicateWithStreams, using the same stream
		// pair as the argument value.
		Class[] argsClass = new Class[]{
int.class
,(Class)replicateWithStreams(in, out, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass)};			
				try {
					invokeReflect(
						remoteObject,
						"writeUserProperty",
						args,
						argsClass);
return;
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <writeUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <writeUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;

		try {
			// 5 is writeUserProperty's position in operations.
			callTask = newCall(5);
			P4ObjectOutput objectOutputStream = callTask.getOutputStream();
			// Arguments are written in declared order, the int first and then the object; the two
			// writes must keep this order.
			objectOutputStream.writeInt(property);
			objectOutputStream.writeObject(value);

			invoke(callTask);

			// The result stream is requested although no value is read, since the method returns
			// void.
			callTask.getResultStream();
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
	}

	/**
	 * Combines writeUserProperty's argument handling with a boolean result. Locally the delegate's
	 * boolean is returned directly, on the reflective path the boxed Boolean is unboxed, and
	 * remotely the value is read with readBoolean.
	 */
	public boolean checkUserProperty(int property
		, Object value)
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("checkUserProperty(int,java.lang.Object)");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				ReplicateOutputStream out = getReplicateOutput();
				ReplicateInputStream in = getReplicateInput(out);
				// The value is replicated through a fresh stream pair and narrowed to Object
				// before the delegate checks it; the int is passed as is.
				return remoteCastedObject.checkUserProperty(property
				, broker.narrow(replicateWithStreams(in, out, value), objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass));
			} catch(ClassCastException rex) {
								ReplicateOutputStream out = getReplicateOutput();
			ReplicateInputStream in = getReplicateInput(out);

		Object[] args = new Object[]{
new Integer(property)
,replicateWithStreams(in, out, value)};

		Class[] argsClass = new Class[]{
int.class
,(Class)replicateWithStreams(in, out, objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass)};			
				try {
					// The cast to Boolean is unboxed to the boolean return type; a null result
					// would throw NullPointerException, which the RuntimeException handler below
					// logs and rethrows.
					return(Boolean)invokeReflect(
						remoteObject,
						"checkUserProperty",
						args,
						argsClass);
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <checkUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <checkUserProperty>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;
		boolean returnObject;

		try {
			// 6 is checkUserProperty's position in operations.
			callTask = newCall(6);
			P4ObjectOutput objectOutputStream = callTask.getOutputStream();
			objectOutputStream.writeInt(property);
			objectOutputStream.writeObject(value);

			invoke(callTask);

			P4ObjectInput objectInputStream = callTask.getResultStream();
			// Read as a primitive, so no cast or narrow step is needed.
			returnObject = objectInputStream.readBoolean();
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
		return returnObject;
	}

	/**
	 * The two char arrays go to the local delegate as given, with no replicate step, unlike the
	 * object arguments of the other setters. Remotely they are written as objects, old password
	 * first and then new.
	 */
	public void setPassword(char[] oldPassword
		, char[] newPassword)
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("setPassword(char[],char[])");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				remoteCastedObject.setPassword(oldPassword
				, newPassword);
return;
			} catch(ClassCastException rex) {

		Object[] args = new Object[]{
oldPassword
,newPassword};

		// Both parameter types are char[]. The first entry loads the [C descriptor if needed, and
		// the second reuses the field that the first just filled.
		Class[] argsClass = new Class[]{
charArrayClass == null ? charArrayClass = classForName("[C") : charArrayClass
,charArrayClass == null ? charArrayClass = classForName("[C") : charArrayClass};			
				try {
					invokeReflect(
						remoteObject,
						"setPassword",
						args,
						argsClass);
return;
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <setPassword>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <setPassword>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;

		try {
			// 7 is setPassword's position in operations.
			callTask = newCall(7);
			P4ObjectOutput objectOutputStream = callTask.getOutputStream();
			// The order, old then new, must match the parameter order of setPassword.
			objectOutputStream.writeObject(oldPassword);
			objectOutputStream.writeObject(newPassword);

			invoke(callTask);

			callTask.getResultStream();
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
	}

	/**
	 * On the local path the certificate array is replicated through a fresh stream pair and
	 * narrowed back to X509Certificate[] before it reaches the delegate. Remotely the array is
	 * written as one object.
	 */
	public void setCertificates(X509Certificate[] certificates)
		throws RemoteException 	
	{
		if(isLocal) {
			if(p4remote == null) {
					throw new NoSuchObjectException("");
			}
			Remote remoteObject = p4remote.delegate();
			p4remote.checkPermission("setCertificates(java.security.cert.X509Certificate[])");
			try {
				RemoteUserStoreInfo remoteCastedObject = (RemoteUserStoreInfo)remoteObject;
				ReplicateOutputStream out = getReplicateOutput();
				ReplicateInputStream in = getReplicateInput(out);
				remoteCastedObject.setCertificates((X509Certificate[])broker.narrow(replicateWithStreams(in, out, certificates), x509CertificateArrayClass == null ? x509CertificateArrayClass = classForName("[Ljava.security.cert.X509Certificate;") : x509CertificateArrayClass));
return;
			} catch(ClassCastException rex) {
						ReplicateOutputStream out = getReplicateOutput();
			ReplicateInputStream in = getReplicateInput(out);

		Object[] args = new Object[]{
replicateWithStreams(in, out, certificates)};

		// The array parameter type also goes through replicateWithStreams, using the same stream
		// pair as the certificate array.
		Class[] argsClass = new Class[]{
(Class)replicateWithStreams(in, out, x509CertificateArrayClass == null ? x509CertificateArrayClass = classForName("[Ljava.security.cert.X509Certificate;") : x509CertificateArrayClass)};			
				try {
					invokeReflect(
						remoteObject,
						"setCertificates",
						args,
						argsClass);
return;
				} catch(NoSuchMethodException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0022",
						exc);
				} catch(IllegalAccessException exc) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(
						1,
						"p4_0024",
						exc);
				} catch(InvocationTargetException exc) {
					Throwable excForReplication = (Throwable)replicate(exc.getTargetException());
					if(excForReplication instanceof RemoteException) {
						throw (RemoteException)excForReplication;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(
							1,
							"p4_0026",
							excForReplication);
					}
				}
			} catch(RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <setCertificates>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch (RemoteException rex ) {
                broker.log("P4 Call exception: Exception in execute <setCertificates>",
                                       P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
				throw (RemoteException)replicate(rex);
			}
		}

		Call callTask = null;

		try {
			// 8 is setCertificates' position in operations, the last entry.
			callTask = newCall(8);
			P4ObjectOutput objectOutputStream = callTask.getOutputStream();
			objectOutputStream.writeObject(certificates);

			invoke(callTask);

			callTask.getResultStream();
		} catch (Exception exc) {
			if(exc instanceof RemoteException) {
				throw (RemoteException)exc;
			} else if((runtimeExceptionClass == null ? runtimeExceptionClass = classForName("java.lang.RuntimeException"):runtimeExceptionClass)
				.isAssignableFrom(exc.getClass()))
			{
				throw (RuntimeException)exc;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(
					1,
					"p4_0011",
					exc);				
			}
		} finally {
			done(callTask);
			callTask.releaseInputStream();
		}
	}

	/**
	 * Class caches shared by all instances. Each is filled on first use by the
	 * null-check-and-assign pattern at its call sites and is never cleared. Two concurrent first
	 * uses may both look the class up, and each stores the result of the same Class.forName call.
	 */
	static Class stringClass;
	static Class runtimeExceptionClass;
	static Class x509CertificateArrayClass;
	static Class principalClass;
	static Class remoteIteratorClass;
	static Class objectClass;
	static Class charArrayClass;
	/**
	 * Loads a class by binary name or array descriptor and turns ClassNotFoundException into
	 * NoClassDefFoundError, so the inline call sites need no checked-exception handling. That
	 * Error passes through the Exception handlers on the remote path and the RuntimeException and
	 * RemoteException handlers on the local path.
	 */
	static Class classForName(String className) {
		try {
			// Class.forName accepts array descriptors such as [C as well as plain class names,
			// which is how the char[] and X509Certificate[] caches are filled.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
