package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployService. Each method either calls a local delegate, directly or by
 * reflection, or sends a numbered P4 call and reads back the reply.
 */
public class DeployService_Stub extends StubImpl
 implements com.sap.engine.services.deploy.DeployService 
{
 // Lazily resolved class objects used for reflective dispatch and narrowing
 static Class class$java$lang$String;
 /**
  * Cached Class objects. Each is resolved the first time it is needed and reused afterwards.
  */
 static Class class$java$lang$RuntimeException;
 static Class array$Ljava$lang$String;

 /**
  * Single-argument startApplication. It returns nothing and reports failure only through
  * exceptions.
  */
 public void startApplication(java.lang.String param0) throws java.rmi.RemoteException
 {
  // isLocal picks the in-process path, so no serialization takes place on this branch.
  if( isLocal ) {
   // With no local object left to delegate to, the call fails with NoSuchObjectException, as RMI
   // does for a missing remote object.
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   // On the local path, the object behind p4remote is called directly instead of being serialized
   // over a call.
   Remote remote = (Remote) p4remote.delegate();
   try {
    ((DeployService) remote).startApplication(param0);
    return;
   } catch (ClassCastException e) {
    // The delegate is loaded by another class loader: call it by reflection
    Object[] params = new Object[1];
    params[0] = param0;
    Class[] p = new Class[1];
    // The parameter types must match the interface signature exactly, or the reflective lookup
    // throws NoSuchMethodException.
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     p4_invokeReflect(remote, "startApplication", params, p);
     return;
    } catch (java.lang.NoSuchMethodException e1) {
     // A missing method or an access failure on the delegate becomes an unchecked
     // P4RuntimeException. These cases are not declared by the interface.
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     // The target exception goes through p4_replicate before it is thrown, so the caller gets the
     // replicated object rather than the delegate's own instance.
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     // Only a RemoteException can leave as a checked exception, because it is the only one this
     // method declares. Everything else is wrapped as a P4RuntimeException under "p4_0026".
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    // A runtime failure from the delegate is logged at debug level and rethrown unchanged.
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    // A RemoteException from the direct call is logged and replicated before it is thrown. This
    // matches the reflective path's handling of RemoteException.
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    // The number passed to p4_newCall picks the remote method, and each overload has its own
    // number (22 to 26). It has to match what the receiving side expects for this exact signature.
    call = p4_newCall(22);
    P4ObjectOutput out = call.getOutputStream();
    // Arguments go out in declaration order, and the receiving side reads them back in that order.
    // Reordering these writes would swap the parameters remotely.
    out.writeObject(param0);
    p4_invoke(call);
    // The result stream is fetched even though nothing is read from it. A void method gets no
    // return value, but the reply still has to be taken before the call is finished.
    call.getResultStream();
    return;
   } catch (RemoteException e) {
    // A RemoteException is already a declared failure of this method, so it is rethrown as is,
    // without wrapping.
    throw e;
   } catch (Exception e) {
    // The class is resolved lazily and cached in a static field. Any subclass of RuntimeException
    // passes through unchanged, and every other checked exception is wrapped under "p4_0011".
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    // The finally block runs on every outcome, including a thrown exception, so the call is always
    // handed back and its input stream released after each invocation.
    p4_done(call);
    call.releaseInputStream();
   }
  }
 }

 /**
  * Three-argument startApplication overload. The third argument is an array of strings.
  */
 public void startApplication(java.lang.String param0, java.lang.String param1, java.lang.String[] param2) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = (Remote) p4remote.delegate();
   try {
    ((DeployService) remote).startApplication(param0, param1, param2);
    return;
   } catch (ClassCastException e) {
    Object[] params = new Object[3];
    params[0] = param0;
    params[1] = param1;
    params[2] = param2;
    Class[] p = new Class[3];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    // The array type is looked up by its JVM name, so the reflective lookup matches a String[]
    // parameter rather than a single String.
    p[2] = array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"));
    try {
     p4_invokeReflect(remote, "startApplication", params, p);
     return;
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(23);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    // The array is written as one object, so the receiving side reads it back as one value.
    out.writeObject(param2);
    p4_invoke(call);
    call.getResultStream();
    return;
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    call.releaseInputStream();
   }
  }
 }

 /**
  * Status lookup taking one string argument. The return value is the status string produced by the
  * target.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = (Remote) p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0);
   } catch (ClassCastException e) {
    Object[] params = new Object[1];
    params[0] = param0;
    Class[] p = new Class[1];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(24);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    p4_invoke(call);
    // The reply stream carries the single return value, which is read as one object.
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     // A plain cast covers the usual case. If the object does not cast directly, broker.narrow is
     // asked to convert it to String instead.
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    call.releaseInputStream();
   }
  }
 }

 /**
  * Three-argument status lookup. All three parameters are strings, so the reflective lookup uses
  * String three times.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0, java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = (Remote) p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0, param1, param2);
   } catch (ClassCastException e) {
    Object[] params = new Object[3];
    params[0] = param0;
    params[1] = param1;
    params[2] = param2;
    Class[] p = new Class[3];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[2] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(25);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    out.writeObject(param2);
    p4_invoke(call);
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    call.releaseInputStream();
   }
  }
 }

 /**
  * Two-argument status lookup. It sits between the one- and three-argument overloads, each of
  * which uses a different call number.
  */
 public java.lang.String getApplicationStatus(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
 {
  if( isLocal ) {
   if (p4remote == null) {
    throw new NoSuchObjectException("");
   }
   Remote remote = (Remote) p4remote.delegate();
   try {
    return ((DeployService) remote).getApplicationStatus(param0, param1);
   } catch (ClassCastException e) {
    Object[] params = new Object[2];
    params[0] = param0;
    params[1] = param1;
    Class[] p = new Class[2];
    p[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    p[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));
    try {
     return (java.lang.String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
    } catch (java.lang.NoSuchMethodException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", (Throwable)e1);
    } catch (java.lang.IllegalAccessException e1) {
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", (Throwable)e1);
    } catch (java.lang.reflect.InvocationTargetException e1) {
     Throwable target = (Throwable) p4_replicate(e1.getTargetException());
     if ( target instanceof java.rmi.RemoteException) {
      throw (RemoteException) target;
     } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
     }
    }
   } catch (java.lang.RuntimeException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw e;
   } catch (java.rmi.RemoteException e) {
    broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
    broker.log(e, P4ObjectBroker.debug);
    throw (RemoteException) p4_replicate(e);
   }
  } else {
   Call call = null;
   try {
    call = p4_newCall(26);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    p4_invoke(call);
    P4ObjectInput in = call.getResultStream();
    Object o = in.readObject();
    try {
     return (java.lang.String) o;
    } catch (ClassCastException e1) {
     return (java.lang.String) broker.narrow(o, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
    }
   } catch (RemoteException e) {
    throw e;
   } catch (Exception e) {
    Class c = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
    if ( c.isAssignableFrom(e.getClass()) ) {
     throw (RuntimeException) e;
    }
    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
   } finally {
    p4_done(call);
    call.releaseInputStream();
   }
  }
 }
}
