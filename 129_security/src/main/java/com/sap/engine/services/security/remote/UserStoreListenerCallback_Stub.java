/*
 * Client-side P4 proxy that delivers three user store notifications, each carrying one String,
 * either to an in-process delegate or over a remote call. When isLocal is set, each method fetches
 * the delegate, checks permission for its own signature and calls the delegate directly. If that
 * local path hits a ClassCastException, the method falls through to the remote path. The remote
 * path opens a call by operation index, writes the argument, invokes it and fetches the result
 * stream without reading any value from it. The static operations array and the indexes passed to
 * newCall must stay in the same order.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

public class UserStoreListenerCallback_Stub extends StubBase implements UserStoreListenerCallback {
  /**
   * Array position is the operation number: userStoreRegistered is 0, userStoreUnregistered is 1
   * and userStoreActivated is 2, matching the newCall arguments below, so reordering entries would
   * route calls to the wrong method.
   */
  private final static Operation operations[] = {
      new Operation("userStoreRegistered(java.lang.String)"),
      new Operation("userStoreUnregistered(java.lang.String)"),
      new Operation("userStoreActivated(java.lang.String)")
    };
/**
 * Filled by the first failing remote call that reaches the exception check and shared by all three
 * methods, so later failures skip the classForName lookup.
 */
static Class classRuntimeException;
  public Operation[] getOperations() {
    return operations;
  }

  public void userStoreRegistered(String a1) throws SecurityException {
    Object __obj = null;
    if(isLocal) {
      try {
        UserStoreListenerCallback __local = (UserStoreListenerCallback)p4remote.getDelegate();
        try {
          // The permission is checked against the same signature string as the Operation entry at
          // index 0.
          p4remote.checkPermission("userStoreRegistered(java.lang.String)");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <userStoreRegistered>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.lang.SecurityException) e;
        }
        ((UserStoreListener)__local).userStoreRegistered(a1);
        return;
      } catch (java.lang.ClassCastException e) {
        // This clause comes before the RuntimeException clause, so a ClassCastException from the
        // delegate cast, or from inside the delegate's method, is only logged, and execution
        // continues to the remote path below.
        broker.log("P4 Call exception: Exception in execute <userStoreRegistered>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        // This also catches the SecurityException rethrown by the inner handler, so a denial is
        // logged twice and reaches the caller without any remote attempt.
        broker.log("P4 Call exception: Exception in execute <userStoreRegistered>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    P4ObjectOutput __os = null;
    Call c = null;
    try {
      c = newCall(0);
      __os = c.getOutputStream();
      __os.writeObject(a1);
      invoke(c);
      // The method returns nothing, so the result stream is fetched but no object is read from it.
      c.getResultStream();
    } catch(Exception e) {
      // Runtime exceptions pass through unchanged, and any checked exception is wrapped by the
      // broker into a P4RuntimeException with code p4_0011 and e as its source.
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      // If newCall throws, c is still null here, so releaseInputStream is skipped and the
      // original exception propagates.
      done(c);
      if (c != null) c.releaseInputStream();
    }    
  }

  public void userStoreUnregistered(String a1) throws SecurityException {
    Object __obj = null;
    if(isLocal) {
      try {
        UserStoreListenerCallback __local = (UserStoreListenerCallback)p4remote.getDelegate();
        try {
          p4remote.checkPermission("userStoreUnregistered(java.lang.String)");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.lang.SecurityException) e;
        }
        ((UserStoreListener)__local).userStoreUnregistered(a1);
        return;
      } catch (java.lang.ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    P4ObjectOutput __os = null;
    Call c = null;
    try {
      // Same flow as userStoreRegistered, with operation index 1.
      c = newCall(1);
      __os = c.getOutputStream();
      __os.writeObject(a1);
      invoke(c);
      c.getResultStream();
    } catch(Exception e) {
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      done(c);
      if (c != null) c.releaseInputStream();
    }    
  }

  public void userStoreActivated(String a1) throws SecurityException {
    Object __obj = null;
    if(isLocal) {
      try {
        UserStoreListenerCallback __local = (UserStoreListenerCallback)p4remote.getDelegate();
        try {
          p4remote.checkPermission("userStoreActivated(java.lang.String)");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <userStoreActivated>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw (java.lang.SecurityException) e;
        }
        ((UserStoreListener)__local).userStoreActivated(a1);
        return;
      } catch (java.lang.ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <userStoreActivated>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <userStoreActivated>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      }
    }
    P4ObjectOutput __os = null;
    Call c = null;
    try {
      // Operation index 2 selects userStoreActivated in the operations array.
      c = newCall(2);
      __os = c.getOutputStream();
      __os.writeObject(a1);
      invoke(c);
      c.getResultStream();
    } catch(Exception e) {
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
    } finally {
      done(c);
      if (c != null) c.releaseInputStream();
    }    
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy lookups in
   * the catch blocks need no checked handling of their own.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
