/*
 * Implements RemoteSecurityConnector as a proxy that runs each of the eleven operations listed in
 * operations either on an in-process object or through a P4 call. When the inherited isLocal flag
 * is set, a method takes the delegate from p4remote and has p4remote check the method's signature
 * string. It then calls the delegate directly, or by reflection when the delegate does not cast to
 * this interface. Otherwise it opens a call with the method's index in operations, writes the
 * arguments in parameter order, invokes it and reads any result from the result stream; finally
 * done and releaseInputStream close the call. The static Class fields are lazy caches shared by
 * all methods and filled through classForName, and checked failures other than RemoteException are
 * wrapped in P4RuntimeException objects obtained from P4ObjectBroker.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.lang.reflect.InvocationTargetException;

/**
 * Depends on members inherited from StubBase: isLocal selects the in-process path, p4remote
 * supplies the delegate and the permission check, and broker does logging and narrowing. newCall,
 * invoke, done, replicate and invokeReflect drive the two paths.
 */
public class RemoteSecurityConnector_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector {
	/**
	 * Each entry's position equals the short that its method passes to newCall, from 0 for
	 * isCodeGranted to 10 for listAllRoles. Each string is also the exact text that method gives
	 * to p4remote.checkPermission. Inserting or reordering an entry without renumbering the
	 * newCall arguments would pair a method with the wrong operation.
	 */
	private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
		new java.rmi.server.Operation("isCodeGranted(java.lang.String[])"),
		new java.rmi.server.Operation("isUserGranted(java.lang.String[])"),
		new java.rmi.server.Operation("grantCodePermission(java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("clearCodePermission(java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("getApplicationDomainNames()"),
		new java.rmi.server.Operation("getGrantedDomains(java.lang.String[])"),
		new java.rmi.server.Operation("grantPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("clearPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("grantPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("clearPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])"),
		new java.rmi.server.Operation("listAllRoles(java.lang.String[])")
		};
		 /**
		  * Returns the single static array itself, so every instance and every caller sees the
		  * same Operation objects.
		  */
		 public java.rmi.server.Operation[] getOperations() {return operations;}
		 /**
		  * The local branch is entered only when isLocal is true and always ends in a return or a
		  * throw. Any other case falls through to the remote call that follows it, and both paths
		  * yield the same boolean.
		  */
		 public boolean isCodeGranted(java.lang.String[] arg0) throws java.rmi.RemoteException {
		  try {
		  Object state=null;
		  if (isLocal){
		   // A local stub whose p4remote is null has nothing to call, so it fails at once with an
		   // empty-message NoSuchObjectException and does not fall back to the remote path.
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   // These two lines sit outside the inner try, so an exception from delegate or
		   // checkPermission leaves the method without the debug logging below. Nothing is called
		   // on the delegate until checkPermission returns.
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("isCodeGranted(java.lang.String[])");
		  try {
		   // The cast succeeds when the delegate is an instance of the RemoteSecurityConnector
		   // type seen by this class. If it is not, the ClassCastException sends the call to the
		   // reflective fallback.
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		   return localStub.isCodeGranted( arg0 );
		   }
		   catch (ClassCastException cce){
		   // The reflective call needs both the argument values and the exact parameter classes.
		   // Here there is one String[] parameter, whose Class is looked up once by its binary
		   // name and then kept in stringArrayClass.
		   Object[] arguments = new Object[1];
						arguments[0] =  arg0 ;
		   Class[] types = new Class[1];
		   types[0] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		  // invokeReflect returns an Object, which is cast to Boolean and unboxed to produce the
		  // boolean return value.
		  return (Boolean)invokeReflect(original, "isCodeGranted", arguments, types);}
		  catch (NoSuchMethodException nsme){
		  // A failed method lookup and a refused access each become a P4RuntimeException from
		  // P4ObjectBroker. Each gets its own message key, and the original exception is passed
		  // along.
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  // An exception thrown inside the delegate's method arrives wrapped in
		  // InvocationTargetException. It is unwrapped and run through replicate, then thrown as
		  // is if it is a RemoteException and otherwise wrapped in a P4RuntimeException.
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   // Only exceptions from the direct localStub call reach this handler and the next one.
		   // Throws from inside the reflective fallback come from a sibling catch block, so they
		   // pass by here unlogged.
		   broker.log("P4 Call exception: Exception in execute <isCodeGranted>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   // After two debug-level log entries, the message and then the exception, the same
		   // RuntimeException object is rethrown.
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <isCodeGranted>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   // Unlike the runtime case, the RemoteException itself is not rethrown. What replicate
		   // returns for it is cast back to RemoteException and thrown.
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 // Declared before the try so the finally block can test whether newCall succeeded. If
		 // newCall throws, call stays null and there is nothing to complete or release.
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // 0 is this method's position in operations.
		  call = newCall((short)0);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  // The argument is written to the call's output stream before invoke. The sequence of
		  // writeObject calls fixes the argument order on the wire, so it must follow the
		  // parameter list.
		  out.writeObject( arg0 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		  boolean result;
		  // A boolean comes back as a primitive through readBoolean, so no cast or narrowing step
		  // is needed, unlike the methods that return arrays.
		  result = in.readBoolean();
		   return result;
		  } catch (java.rmi.RemoteException re){
		  // On the remote path a RemoteException, including one from newCall or invoke, reaches
		  // the caller unchanged and without replicate.
		  throw re;
		  }
		  catch (Exception e){
		  // isAssignableFrom on the cached RuntimeException class is the same test as instanceof
		  // RuntimeException. Unchecked exceptions are rethrown unchanged and every other checked
		  // exception is wrapped. Errors are not caught by this clause at all.
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   // Runs on success and on failure alike, so a created call is completed and its result stream
		   // released on every exit.
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		  }
		  finally {
		  }
		 }
		  /**
		   * Same flow as isCodeGranted. Only the operation name differs, in the permission check,
		   * the reflective lookup and the log text, along with the operation index 1.
		   */
		  public boolean isUserGranted(java.lang.String[] arg0) throws java.rmi.RemoteException {
		  try {
		  Object state=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   // The signature text must stay identical to the second entry of operations.
		   p4remote.checkPermission("isUserGranted(java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		   return localStub.isUserGranted( arg0 );
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[1];
						arguments[0] =  arg0 ;
		   Class[] types = new Class[1];
		   types[0] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		  // As in isCodeGranted, the reflective result is cast to Boolean and unboxed.
		  return (Boolean)invokeReflect(original, "isUserGranted", arguments, types);}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <isUserGranted>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <isUserGranted>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 1 selects the second operations entry, isUserGranted(java.lang.String[]).
		  call = newCall((short)1);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		  boolean result;
		  result = in.readBoolean();
		   return result;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		  }
		  finally {
		  }
		 }
		  /**
		   * Void operations have no outer try block. The local branch returns right after the
		   * delegate call, and the remote branch returns once invoke completes, without reading a
		   * value.
		   */
		  public void grantCodePermission(java.lang.String arg0, java.lang.String[] arg1) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   // The permission is checked under the full two-parameter signature, the same text as
		   // the third entry of operations.
		   p4remote.checkPermission("grantCodePermission(java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.grantCodePermission( arg0,  arg1 );
		   return;
		   }
		   catch (ClassCastException cce){
		   // Two parameters this time: types[0] is String and types[1] is String[], matching the
		   // signature. If the delegate declares different parameter types, the lookup ends in the
		   // NoSuchMethodException branch.
		   Object[] arguments = new Object[2];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
		   Class[] types = new Class[2];
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   // The value returned by the reflective call is dropped because the operation has no
		   // result.
		   invokeReflect(original, "grantCodePermission", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   // Logging and rethrow work the same as in isCodeGranted; only the operation name inside
		   // the angle brackets changes.
		   broker.log("P4 Call exception: Exception in execute <grantCodePermission>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <grantCodePermission>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 2. arg0 is written before arg1, the same order as the parameter list and the
		  // types array of the reflective path.
		  call = newCall((short)2);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * Same body as grantCodePermission apart from the method name, the signature text and
		   * operation index 3.
		   */
		  public void clearCodePermission(java.lang.String arg0, java.lang.String[] arg1) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("clearCodePermission(java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.clearCodePermission( arg0,  arg1 );
		   return;
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[2];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
		   Class[] types = new Class[2];
		   // Uses the same shared stringClass and stringArrayClass caches as grantCodePermission,
		   // so whichever method runs the fallback first fills them for both.
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   invokeReflect(original, "clearCodePermission", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <clearCodePermission>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <clearCodePermission>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 3 pairs with the clearCodePermission entry, the fourth in operations.
		  call = newCall((short)3);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * No arguments: the reflective fallback passes empty argument and type arrays, and the
		   * remote call writes nothing to the output stream before invoke.
		   */
		  public java.lang.String[] getApplicationDomainNames() throws java.rmi.RemoteException {
		  try {
		  Object state=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("getApplicationDomainNames()");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		   return localStub.getApplicationDomainNames();
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[0];
		   Class[] types = new Class[0];
		  try {
		   // The reflective result goes through replicate and then broker.narrow before the cast.
		   // Here stringArrayClass is the narrowing target, the return type, not a parameter type.
		   return (java.lang.String[])broker.narrow(replicate(invokeReflect(original, "getApplicationDomainNames", arguments, types)), stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass  );}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <getApplicationDomainNames>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <getApplicationDomainNames>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 4, the fifth operations entry.
		  call = newCall((short)4);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		   invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		  java.lang.Object obj;
		  // The result is read as a plain Object and a direct cast is tried first; broker.narrow
		  // is used only when that cast fails. A null result passes the direct cast and is
		  // returned as null.
		  obj = in.readObject();
		  java.lang.String[] result;
		  try {
		  	result = (java.lang.String[]) obj;
		  } catch (ClassCastException cce) {
		  	  result = (java.lang.String[]) broker.narrow(obj, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass  );
		  }
		   return result;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		  }
		  finally {
		  }
		 }
		  /**
		   * Combines the single String[] parameter of isCodeGranted with the array-returning
		   * result handling of getApplicationDomainNames.
		   */
		  public java.lang.String[] getGrantedDomains(java.lang.String[] arg0) throws java.rmi.RemoteException {
		  try {
		  Object state=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("getGrantedDomains(java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		   return localStub.getGrantedDomains( arg0 );
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[1];
						arguments[0] =  arg0 ;
		   Class[] types = new Class[1];
		   // The one cached String[] class is used twice here: in types for the method lookup and
		   // again as the narrowing target for the return value.
		   types[0] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		  return (java.lang.String[])broker.narrow(replicate(invokeReflect(original, "getGrantedDomains", arguments, types)), stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass  );}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <getGrantedDomains>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <getGrantedDomains>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 5. The String[] argument is sent, and the returned String[] goes through the
		  // same cast-then-narrow steps as operation 4.
		  call = newCall((short)5);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		  java.lang.Object obj;
		  obj = in.readObject();
		  java.lang.String[] result;
		  try {
		  	result = (java.lang.String[]) obj;
		  } catch (ClassCastException cce) {
		  	  result = (java.lang.String[]) broker.narrow(obj, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass  );
		  }
		   return result;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		  }
		  finally {
		  }
		 }
		  /**
		   * Three parameters, two Strings followed by a String[], sent as operation 6.
		   */
		  public void grantPermissionForUser(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   // The permission string lists all three parameter types and must equal the seventh
		   // operations entry character for character.
		   p4remote.checkPermission("grantPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.grantPermissionForUser( arg0,  arg1,  arg2 );
		   return;
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[3];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
						arguments[2] =  arg2 ;
		   Class[] types = new Class[3];
		   // On the first fallback call with stringClass still null, types[0] runs
		   // classForName("java.lang.String") and stores the result. types[1] then finds the field
		   // set and reuses it, so types ends up as String, String, String[].
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   invokeReflect(original, "grantPermissionForUser", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <grantPermissionForUser>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <grantPermissionForUser>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 6. arg0, arg1 and arg2 are written in that order, one object for each of the
		  // three types in the operation signature.
		  call = newCall((short)6);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  out.writeObject( arg2 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * Operation 7, even though it manages groups while operation 6 manages users. The number
		   * follows this entry's position in operations, where the group pair is listed clear
		   * before grant.
		   */
		  public void clearPermissionForGroup(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("clearPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.clearPermissionForGroup( arg0,  arg1,  arg2 );
		   return;
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[3];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
						arguments[2] =  arg2 ;
		   Class[] types = new Class[3];
		   // Builds the same String, String, String[] parameter list as grantPermissionForUser.
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   invokeReflect(original, "clearPermissionForGroup", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <clearPermissionForGroup>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <clearPermissionForGroup>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // 7 selects the eighth entry, clearPermissionForGroup, not grantPermissionForGroup.
		  call = newCall((short)7);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  out.writeObject( arg2 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * Same three-argument shape as grantPermissionForUser, sent as operation 8, the entry
		   * right after clearPermissionForGroup.
		   */
		  public void grantPermissionForGroup(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("grantPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.grantPermissionForGroup( arg0,  arg1,  arg2 );
		   return;
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[3];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
						arguments[2] =  arg2 ;
		   Class[] types = new Class[3];
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   invokeReflect(original, "grantPermissionForGroup", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <grantPermissionForGroup>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <grantPermissionForGroup>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 8, the ninth operations entry.
		  call = newCall((short)8);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  out.writeObject( arg2 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * Operation 9; its parameter handling on both paths matches the other three user and
		   * group operations.
		   */
		  public void clearPermissionForUser(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
		  Object result=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("clearPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		    localStub.clearPermissionForUser( arg0,  arg1,  arg2 );
		   return;
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[3];
						arguments[0] =  arg0 ;
						arguments[1] =  arg1 ;
						arguments[2] =  arg2 ;
		   Class[] types = new Class[3];
		   types[0] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[1] = stringClass == null ? (stringClass = classForName("java.lang.String") ) : stringClass;
		   types[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		   invokeReflect(original, "clearPermissionForUser", arguments, types);
		   return;}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <clearPermissionForUser>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <clearPermissionForUser>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // 9 is the tenth entry, placed after both group operations.
		  call = newCall((short)9);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  out.writeObject( arg1 );
		  out.writeObject( arg2 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		   return;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		 }
		  /**
		   * Returns a two-dimensional String array. Both paths narrow it to stringArrayArrayClass,
		   * a cache loaded by the binary name of String[][].
		   */
		  public java.lang.String[][] listAllRoles(java.lang.String[] arg0) throws java.rmi.RemoteException {
		  try {
		  Object state=null;
		  if (isLocal){
		   if (p4remote == null)
		  	throw new java.rmi.NoSuchObjectException("");
		   java.rmi.Remote original = p4remote.delegate();
		   p4remote.checkPermission("listAllRoles(java.lang.String[])");
		  try {
		   RemoteSecurityConnector localStub = (RemoteSecurityConnector) original;
		   return localStub.listAllRoles( arg0 );
		   }
		   catch (ClassCastException cce){
		   Object[] arguments = new Object[1];
						arguments[0] =  arg0 ;
		   Class[] types = new Class[1];
		   types[0] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;") ) : stringArrayClass;
		  try {
		  // The parameter type comes from stringArrayClass, and the narrowing target comes from
		  // stringArrayArrayClass.
		  return (java.lang.String[][])broker.narrow(replicate(invokeReflect(original, "listAllRoles", arguments, types)), stringArrayArrayClass == null ? (stringArrayArrayClass = classForName("[[Ljava.lang.String;") ) : stringArrayArrayClass  );}
		  catch (NoSuchMethodException nsme){
		  throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);}
		  catch (IllegalAccessException iae){
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);}
		  catch (InvocationTargetException ite){
		  Throwable t = (Throwable)replicate(ite.getTargetException());
		  if (t instanceof java.rmi.RemoteException)
		   throw (java.rmi.RemoteException) t;
		  else
		   throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
		   }
		  }
		  catch (RuntimeException re) {
		   broker.log("P4 Call exception: Exception in execute <listAllRoles>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw re;
		   }
		   catch (java.rmi.RemoteException re) {
		   broker.log("P4 Call exception: Exception in execute <listAllRoles>", P4ObjectBroker.debug);
		   broker.log(re, P4ObjectBroker.debug);
		   throw (java.rmi.RemoteException) replicate(re);
		   }
		  }
		 com.sap.engine.services.rmi_p4.Call call = null;
		 try {
		  // Index 10, the last entry in operations.
		  call = newCall((short)10);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
		  out.writeObject( arg0 );
		  invoke(call);
		  com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
		  java.lang.Object obj;
		  obj = in.readObject();
		  java.lang.String[][] result;
		  try {
		  	// A plain cast to String[][] is tried first. A value that fails it is handed to
		  	// broker.narrow and cast again. If that second cast also fails, its ClassCastException
		  	// is a RuntimeException, so the catch below rethrows it unchanged.
		  	result = (java.lang.String[][]) obj;
		  } catch (ClassCastException cce) {
		  	  result = (java.lang.String[][]) broker.narrow(obj, stringArrayArrayClass == null ? (stringArrayArrayClass = classForName("[[Ljava.lang.String;") ) : stringArrayArrayClass  );
		  }
		   return result;
		  } catch (java.rmi.RemoteException re){
		  throw re;
		  }
		  catch (Exception e){
		  if (runtimeExceptionClass == null) runtimeExceptionClass = classForName("java.lang.RuntimeException");
		  if (runtimeExceptionClass.isAssignableFrom(e.getClass()))
		  throw (RuntimeException)e;
		  else
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		  }
		  finally {
		   if (call != null) {
		    done(call);
		    call.releaseInputStream();
		   }
		  }
		  }
		  finally {
		  }
		 }
			/**
			 * These caches start as null and are filled the first time a method needs them; later
			 * calls skip the lookup. runtimeExceptionClass is consulted only in the remote path's
			 * catch (Exception) blocks.
			 */
			static Class runtimeExceptionClass;
			static Class stringArrayClass;
			/**
			 * Used as the String parameter type in the reflective fallback of the six methods that
			 * take String arguments.
			 */
			static Class stringClass;
			/**
			 * Used only by listAllRoles, as the narrowing target for its String[][] result.
			 */
			static Class stringArrayArrayClass;
		/**
		 * Class.forName(String) resolves the name with the class loader of this class. A
		 * ClassNotFoundException becomes a NoClassDefFoundError, which is an Error, so it passes
		 * through every catch (Exception) and catch (RuntimeException) clause above and leaves the
		 * stub method directly.
		 */
		static Class classForName(String name) {
			try {
				return Class.forName(name);
			} catch(ClassNotFoundException exc) {
				throw new NoClassDefFoundError(exc.getMessage());
			}
		}
}
