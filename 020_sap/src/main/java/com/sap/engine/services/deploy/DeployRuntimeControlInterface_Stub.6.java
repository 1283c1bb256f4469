/*
 * Client-side P4 stub for DeployRuntimeControlInterface: every method either forwards to an
 * in-process object or sends a P4 call and decodes the reply. When the isLocal flag is set, the
 * call goes to p4remote's delegate, first through a plain interface cast and, if that cast fails,
 * by reflection with explicit parameter types. Otherwise a call is created with a per-method
 * constant, the arguments are written in parameter order, p4_invoke runs it, and any return value
 * is read back from the result stream. Remote exceptions pass through, other checked exceptions
 * become a P4RuntimeException from the broker, and each created call is closed with p4_done and
 * releaseInputStream. The static Class fields are a lazily filled cache shared by all methods.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The fields isLocal, p4remote and broker used below are not declared in this class; its methods
 * only read them and never assign them.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {
 /**
  * Class objects cached on first use: each stays null until a ternary below resolves it through
  * class$ and stores it, after which every method reuses the stored value. String and String[]
  * build reflective signatures, RuntimeException filters caught exceptions, and Hashtable is the
  * narrowing target.
  */
 static Class class$java$lang$String;
 static Class array$Ljava$lang$String;
 static Class class$java$lang$RuntimeException;
 static Class class$java$util$Hashtable;

 /**
  * Runs in-process when isLocal is set, otherwise as a P4 call; it returns nothing, so only
  * failures reach the caller.
  */
 public void updateLibrary(String deployServiceName, String[] jars) throws RemoteException
 {
   if (isLocal)
   {
     // Checked before the try below, so this NoSuchObjectException reaches the caller without the
     // debug logging that the catch blocks add.
     if (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       // If the delegate implements this same interface, the call is a direct method call with no
       // marshalling.
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface) local;
       interf.updateLibrary(deployServiceName,jars);
       return;
     }
     catch(ClassCastException x) {
       // the delegate's interface comes from another loader: invoke it by reflection
       Object[] params = new Object[] {deployServiceName,jars};
       // "[Ljava.lang.String;" is the JVM name for String[], so this array matches
       // updateLibrary(String, String[]); the reflective lookup needs exact parameter types.
       Class[] types = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                                                                    array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
       try {
         p4_invokeReflect(local,"updateLibrary",params,types);
         return;
       }
       catch(NoSuchMethodException e) {
         // Each reflective failure maps to its own broker message key. These throws happen inside
         // a catch handler, so the sibling RuntimeException and RemoteException handlers below do
         // not log them.
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",e);
       }
       catch (InvocationTargetException e) {
         // The delegate's own exception is passed through p4_replicate. A RemoteException result
         // is thrown as declared; anything else is wrapped, so an IllegalStateException from the
         // delegate reaches the caller as a P4RuntimeException.
         Throwable th = (Throwable) p4_replicate(e.getTargetException());
         if (th instanceof java.rmi.RemoteException)
           throw (RemoteException) th;
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",th);
       }
     }
     catch (RuntimeException rex) {
       // Handles only exceptions from the direct interface call: a RuntimeException thrown by the
       // delegate is logged at debug level and rethrown unchanged.
       broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <updateLibrary>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       // Unlike the runtime case, the caught exception is not rethrown itself; the object that
       // p4_replicate returns for it is thrown instead.
       throw (RemoteException) p4_replicate(ex);
     }
   }
   // Starts null so the finally block can tell whether p4_newCall succeeded; if it throws, there
   // is no call to finish.
   Call call = null;
   try {
     // Each method passes a different constant here (23 through 28), so this number and the writes
     // below must stay paired with this method.
     call = p4_newCall(23);
     P4ObjectOutput out = call.getOutputStream();
     // Arguments are written in parameter order, deployServiceName before jars.
     out.writeObject(deployServiceName);
     out.writeObject(jars);
     p4_invoke(call);
     call.getResultStream();
   }
   catch (RemoteException r) {
     // Comes before the generic handler so a RemoteException keeps its declared type instead of
     // being wrapped.
     throw r;
   }
   catch (Exception exc) {
     // The isAssignableFrom test accepts RuntimeException and every subclass, so an unchecked
     // exception such as a P4RuntimeException is rethrown as is, while any other checked exception
     // is wrapped under key p4_0011.
     if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(exc.getClass()))
       throw (RuntimeException) exc;
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",exc);
   }
   finally {
     // Runs on success and on every failure path, so a created call is always finished and its
     // input stream released before the method exits.
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
 }

 /**
  * Follows the same local, reflective and remote paths as updateLibrary, with a single String
  * argument.
  */
 public void removeLibrary(String deployServiceName)
   throws RemoteException
 {
   if (isLocal)
   {
     if  (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface)local;
       interf.removeLibrary(deployServiceName);
       return;
     }
     catch (ClassCastException x) {
       Object[] params = new Object[] { deployServiceName };
       // The one-element type array must match removeLibrary(String); a mismatch lands in the
       // NoSuchMethodException branch below.
       Class[] types = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String };
       try {
         p4_invokeReflect(local,"removeLibrary",params,types);
         return;
       }
       catch (NoSuchMethodException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",e);
       }
       catch (InvocationTargetException e) {
         Throwable th = (Throwable)p4_replicate(e.getTargetException());
         if  (th instanceof RemoteException) {
           throw (RemoteException)th; 
         }
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",th);
       }
     }
     catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       // As in the other methods, the caller gets the p4_replicate result rather than the caught
       // exception object.
       throw (RemoteException) p4_replicate(ex);
     }
   }
   Call call = null;
   try {
     // Uses its own call constant; the remote side is selected by this number, not by the method
     // name.
     call = p4_newCall(24);
     P4ObjectOutput out = call.getOutputStream();
     // Only deployServiceName is written, matching the single entry in the reflective params array
     // above.
     out.writeObject(deployServiceName);
     p4_invoke(call);
     call.getResultStream();
   }
   catch (RemoteException r) {
     throw r;
   }
   catch (Exception exc) {
     if ((class$java$lang$RuntimeException == null ? 
           (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).
       isAssignableFrom(exc.getClass()))
       throw (RuntimeException)exc;
     throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",exc);
   }
   finally {
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
 }

 /**
  * Takes the same argument pair as updateLibrary and follows the same three paths, differing only
  * in method name and call constant.
  */
 public void makeReferences(String deployServiceName, String[] jars)
   throws RemoteException
 {
   if  (isLocal)
   {
     if  (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface) local;
       interf.makeReferences(deployServiceName, jars);
       return;
     }
     catch (ClassCastException x) {
       Object[] params = new Object[] { deployServiceName, jars };
       // String first, then String[], in the same order as the params array; swapping them would
       // look up a different signature.
       Class[] types = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, 
         array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String };
       try {
         p4_invokeReflect(local,"makeReferences",params,types);
         return;
       }
       catch (NoSuchMethodException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",e);
       }
       catch (InvocationTargetException e) {
         // A RemoteException thrown inside makeReferences on the delegate reaches the caller as a
         // RemoteException; other exceptions are wrapped under p4_0026.
         Throwable th = (Throwable)p4_replicate(e.getTargetException());
         if  (th instanceof RemoteException) {
           throw (RemoteException)th;
         }
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",th);
       }
     }
     catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <makeReferences>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (RemoteException) p4_replicate(ex);
     }
   }
   Call call = null;
   try {
     call = p4_newCall(25);
     P4ObjectOutput out = call.getOutputStream();
     out.writeObject(deployServiceName);
     // The jars array is written after the service name, mirroring the parameter order.
     out.writeObject(jars);
     p4_invoke(call);
     call.getResultStream();
   }
   catch (RemoteException r) {
     throw r;
   }
   catch (Exception exc) {
     if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).
       isAssignableFrom(exc.getClass()))
       throw (RuntimeException)exc;
     throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",exc);
   }
   finally {
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
 }

 /**
  * Same structure as makeReferences, sending the service name and jar array under its own call
  * constant.
  */
 public void removeReferences(String deployServiceName, String[] jars)
   throws RemoteException
 {
   if  (isLocal)
   {
     if  (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface)local;
       interf.removeReferences(deployServiceName,jars);
       return;
     }
     catch (ClassCastException x) {
       Object[] params = new Object[] {deployServiceName, jars};
       Class[] types = new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
                                                                    array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String};
       try {
         // The name string must match the delegate's method exactly; reflection cannot catch a
         // rename at compile time and would fail with NoSuchMethodException.
         p4_invokeReflect(local,"removeReferences",params,types);
         return;
       }
       catch (NoSuchMethodException e) {
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
       }
       catch (InvocationTargetException e) {
         Throwable th = (Throwable)p4_replicate(e.getTargetException());
         if  (th instanceof java.rmi.RemoteException)
           throw (RemoteException)th;
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",th);
       }
     }
     catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <removeReferences>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (RemoteException) p4_replicate(ex);
     }
   }
   Call call = null;
   try {
     call = p4_newCall(26);
     P4ObjectOutput out = call.getOutputStream();
     out.writeObject(deployServiceName);
     out.writeObject(jars);
     p4_invoke(call);
     // Nothing is read from the result stream, since the method returns void.
     call.getResultStream();
   }
   catch (RemoteException r) {
     throw r;
   }
   catch (Exception exc) {
     if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).
       isAssignableFrom(exc.getClass()))
       throw (RuntimeException) exc;
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
   }
   finally {
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
 }

 /**
  * Unlike the void methods, the whole body sits inside an extra try whose catch hands every
  * Throwable to rethrow$ and throws what it returns.
  */
 public Hashtable getServerLibraries()
   throws RemoteException
 {
  try {
   if  (isLocal)
   {
     if  (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface)local;
       // The direct result goes through p4_replicate and then broker.narrow to Hashtable, so the
       // caller gets the narrowed value rather than the raw return.
       return (Hashtable)broker.narrow(p4_replicate(interf.getServerLibraries()),class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
     }
     catch (ClassCastException x) {
       // Empty arrays select the no-argument getServerLibraries method on the delegate.
       Object[] params = new Object[0];
       Class[] types = new Class[0];
       try {
         return (Hashtable)broker.narrow(p4_replicate(p4_invokeReflect(local,"getServerLibraries",params,types)),class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
       }
       catch (NoSuchMethodException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",e);
       }
       catch (InvocationTargetException e) {
         Throwable th = (Throwable)p4_replicate(e.getTargetException());
         if  (th instanceof RemoteException) {
           throw (RemoteException)th;
         }
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",th);
       }
     }
     catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <getServerLibraries>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (RemoteException) p4_replicate(ex);
     }
   }
   Call call = null;
   try {
     call = p4_newCall(27);
     // No arguments are written, but the output stream is still obtained before p4_invoke.
     call.getOutputStream();
     p4_invoke(call);
     P4ObjectInput in = call.getResultStream();
     // The reply holds a single object, read here before the finally block releases the input
     // stream.
     Object obj = in.readObject();
     Hashtable result;
     try {
       // A plain cast is tried first; only if it fails is broker.narrow used, so a reply that
       // already is a Hashtable, or null, is returned without narrowing.
       result = (Hashtable) obj;
     }
     catch (ClassCastException cc) {
       result = (Hashtable) broker.narrow(obj, class$java$util$Hashtable == null ? (class$java$util$Hashtable = class$("java.util.Hashtable")) : class$java$util$Hashtable);
     }
     // The return value is fixed here, but p4_done and releaseInputStream in the finally block
     // still run before the caller receives it.
     return result;
   }
   catch (RemoteException r) {
     throw r;
   }
   catch (Exception exc) {
     if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).
       isAssignableFrom(exc.getClass()))
       throw (RuntimeException) exc;
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
   }
   finally {
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
  }
  catch (Throwable undeclared$) {
    // Also catches the RemoteException and RuntimeException rethrown above, so every failure of
    // this method passes through rethrow$.
    throw rethrow$(undeclared$);
  }
 }

 /**
  * Returns the server references as a String array, using the same two paths and outer rethrow$
  * wrapper as getServerLibraries.
  */
 public String[] getServerReferences()
   throws RemoteException
 {
  try {
   if  (isLocal)
   {
     if  (p4remote == null)
       throw new NoSuchObjectException("");
     Remote local = p4remote.delegate();
     try {
       DeployRuntimeControlInterface interf = (DeployRuntimeControlInterface)local;
       // Unlike getServerLibraries, the direct call's array is returned as is, with no
       // p4_replicate or narrow step.
       return interf.getServerReferences();
     }
     catch (ClassCastException x) {
       Object[] params = new Object[0];
       Class[] types = new Class[0];
       try {
         // On the reflective path the result is still replicated and then narrowed to String[].
         return (String[])broker.narrow(p4_replicate(p4_invokeReflect(local,"getServerReferences",params,types)),array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
       }
       catch (NoSuchMethodException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",e);
       }
       catch (IllegalAccessException e) {
         throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",e);
       }
       catch (InvocationTargetException e) {
         Throwable th = (Throwable) p4_replicate(e.getTargetException());
         if  (th instanceof RemoteException) {
           throw (RemoteException)th;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
       }
     }
     catch (RuntimeException rex) {
       broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
       broker.log(rex, P4ObjectBroker.debug);
       throw rex;
     }
     catch (RemoteException ex) {
       broker.log("P4 Call exception: Exception in execute <getServerReferences>", P4ObjectBroker.debug);
       broker.log(ex, P4ObjectBroker.debug);
       throw (RemoteException) p4_replicate(ex);
     }
   }
   Call call = null;
   try {
     // No arguments follow; only the call constant distinguishes this request from
     // getServerLibraries.
     call = p4_newCall(28);
     call.getOutputStream();
     p4_invoke(call);
     P4ObjectInput in = call.getResultStream();
     Object obj = in.readObject();
     String[] result;
     try {
       // Same cast-then-narrow fallback as getServerLibraries, here for String[]; a null reply is
       // returned as null.
       result = (String[]) obj;
     }
     catch (ClassCastException cc) {
       result = (String[]) broker.narrow(obj, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
     }
     return result;
   }
   catch (RemoteException r) {
     throw r;
   }
   catch (Exception exc) {
     if  ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).
       isAssignableFrom(exc.getClass()))
       throw (RuntimeException) exc;
     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exc);
   }
   finally {
     if (call != null) {
       p4_done(call);
       call.releaseInputStream();
     }
   }
  }
  catch (Throwable undeclared$) {
    // Any Throwable from either path, checked or not, is routed through rethrow$ here, as in
    // getServerLibraries.
    throw rethrow$(undeclared$);
  }
 }
}
