/*
 * Client-side P4 proxy that sets and reads the installed cryptography provider list and queries
 * one provider's info, either through an in-process delegate or over a remote call. When isLocal
 * is set, each method checks permission for its signature and then calls the delegate directly. On
 * that path, Vector values pass through replicate and broker.narrow on the way in and out, and a
 * permission denial becomes a RemoteException. A ClassCastException on the local path sends the
 * call to the remote route instead. The remote route writes the arguments under the operation
 * index, invokes the call, then reads and casts any result. Operation indexes 0 to 2 must follow
 * the order of the operations array.
 */
package com.sap.engine.services.security.remote.crypt;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.util.Vector;

public class RemoteCryptography_Stub extends StubBase implements RemoteCryptography {
  /**
   * Index order matches newCall: 0 is setInstalledProviders, 1 is getProviderInfo and 2 is
   * getInstalledProviders.
   */
  private final static Operation operations[] = {
      new Operation("setInstalledProviders(java.util.Vector)"),
      new Operation("getProviderInfo(java.lang.String)"),
      new Operation("getInstalledProviders()")
    };
/**
 * Filled on first use by classForName. classVector serves both for narrowing the Vector argument
 * and for narrowing Vector results.
 */
static Class classVector;
static Class classRuntimeException;
static Class classString;
  public Operation[] getOperations() {
    return operations;
  }

  public void setInstalledProviders(Vector a1) throws RemoteException {
    if(isLocal) {
      try {
        RemoteCryptography __local = (RemoteCryptography)p4remote.getDelegate();
        try {
          p4remote.checkPermission("setInstalledProviders(java.util.Vector)");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <setInstalledProviders>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          // The denial is wrapped to fit the RemoteException signature. Being a RemoteException,
          // it then reaches the outer RemoteException clause, where it is logged again and
          // rethrown through replicate.
          throw new java.rmi.RemoteException("Security Exception", (java.lang.Throwable) e);
        }
        // Before the delegate sees the argument, it goes through replicate and is then narrowed to
        // Vector, the same treatment the result of getInstalledProviders gets.
        __local.setInstalledProviders((Vector)broker.narrow(replicate(a1), (classVector==null? (classVector = classForName("java.util.Vector")): classVector)));
        return;
      } catch (java.lang.ClassCastException e) {
        // A ClassCastException raised by the delegate cast, the narrow or the delegate itself is
        // only logged, and the call then proceeds over the remote route.
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        // Checked failures of the delegate, including the wrapped permission denial, are logged
        // and rethrown through replicate.
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }
    try {
      Call c = newCall(0);
      P4ObjectOutput __os = c.getOutputStream();
      __os.writeObject(a1);
      invoke(c);
      c.getResultStream();
      // Cleanup sits inside the try rather than a finally, so done and releaseInputStream run only
      // when every earlier step succeeded.
      done(c);
      c.releaseInputStream();
    } catch(java.rmi.RemoteException e){
      // This clause must stay ahead of catch(Exception), which would otherwise wrap a
      // RemoteException into a P4RuntimeException.
      throw e;
    } catch(Exception e) {
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      // Other checked exceptions become a P4RuntimeException whose message is e.toString() and
      // whose cause is e.
      throw new P4RuntimeException(e.toString(),e);
    } 
  }

  public String getProviderInfo(String a1) throws RemoteException {
    if(isLocal) {
      try {
        RemoteCryptography __local = (RemoteCryptography)p4remote.getDelegate();
        try {
          p4remote.checkPermission("getProviderInfo(java.lang.String)");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <getProviderInfo>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", (java.lang.Throwable) e);
        }
        // The String argument and result go to and from the delegate directly, without replicate
        // or narrow.
        return __local.getProviderInfo(a1);
      } catch (java.lang.ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }
    String ret = null;
    try {
      Call c = newCall(1);
      P4ObjectOutput __os = c.getOutputStream();
      __os.writeObject(a1);
      invoke(c);
      P4ObjectInput __is = (P4ObjectInput) c.getResultStream();
      Object __result_u = __is.readObject();
      try{
         // A plain cast covers the usual case. If the deserialized object is not a String,
         // broker.narrow gets a second attempt at converting it to String.
         ret = (String) __result_u;
      }
      catch(java.lang.ClassCastException e){
         ret = (String)broker.narrow(__result_u, (classString==null? (classString = classForName("java.lang.String")): classString));
      }
      done(c);
      c.releaseInputStream();
      return ret;
    } catch(java.rmi.RemoteException e){
      throw e;
    } catch(Exception e) {
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      throw new P4RuntimeException(e.toString(),e);
    } 
  }

  public Vector getInstalledProviders() throws RemoteException {
    if(isLocal) {
      try {
        RemoteCryptography __local = (RemoteCryptography)p4remote.getDelegate();
        try {
          p4remote.checkPermission("getInstalledProviders()");
        } catch (java.lang.SecurityException e) {
          broker.log("P4 Call exception: Exception in execute <getInstalledProviders>", P4ObjectBroker.debug);
          broker.log(e, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", (java.lang.Throwable) e);
        }
        // The delegate's Vector is replicated and narrowed before it is returned, mirroring how
        // setInstalledProviders treats its argument.
        return (Vector)broker.narrow(replicate(__local.getInstalledProviders()), (classVector==null? (classVector = classForName("java.util.Vector")): classVector));
      } catch (java.lang.ClassCastException e) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException e) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw e;
      } catch (java.rmi.RemoteException e) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(e);
      }
    }
    Vector ret = null;
    try {
      Call c = newCall(2);
      // No arguments are written, but the output stream is still requested before invoke.
      c.getOutputStream();
      invoke(c);
      P4ObjectInput __is = (P4ObjectInput) c.getResultStream();
      Object __result_u = __is.readObject();
      try{
         ret = (Vector) __result_u;
      }
      catch(java.lang.ClassCastException e){
         // Same fallback as in getProviderInfo, narrowing to Vector when the plain cast fails.
         ret = (Vector)broker.narrow(__result_u, (classVector==null? (classVector = classForName("java.util.Vector")): classVector));
      }
      done(c);
      c.releaseInputStream();
      return ret;
    } catch(java.rmi.RemoteException e){
      throw e;
    } catch(Exception e) {
      if((classRuntimeException==null? (classRuntimeException = classForName("java.lang.RuntimeException")): classRuntimeException).isAssignableFrom(e.getClass())) 
        throw (java.lang.RuntimeException)e;
      throw new P4RuntimeException(e.toString(),e);
    } 
  }

  /**
   * Converts ClassNotFoundException to NoClassDefFoundError, an Error, so the lazy lookups inside
   * the local try blocks are not caught by their RuntimeException or RemoteException clauses.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
