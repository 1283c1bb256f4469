/*
 * Routes every call on the RemoteAuthentication interface either to an object in the same process
 * or to a P4 remote call, depending on the inherited isLocal flag. In the local branch each method
 * gets the target from p4remote.delegate(), runs p4remote.checkPermission with the method's
 * signature string, and then calls the target. It calls the target directly when it is a
 * RemoteAuthentication and through invokeReflect when that cast fails. In the remote branch each
 * method opens a call with newCall(index), writes its arguments in parameter order, invokes it,
 * reads any result, and always ends with done and releaseInputStream. The index given to newCall
 * must keep matching the position of the method's entry in the operations table. Class objects
 * used for narrowing and reflective lookup are resolved lazily through classForName and cached in
 * static fields.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * The fields isLocal, p4remote and broker and the helpers replicate, replicateWithStreams,
 * invokeReflect, newCall, invoke and done are not declared here and are inherited. Every interface
 * method repeats the same two-branch shape, so a change to one branch usually has to be made in
 * all ten methods.
 */
public class RemoteAuthentication_Stub extends StubBase implements RemoteAuthentication {

  // Operation numbers passed to newCall() are indexes into this table.
  private static final Operation[] operations = {
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("getAuthenticationUserStore()"),
    new Operation("getLoginModules(java.lang.String)"),
    new Operation("getLoginModules()"),
    new Operation("getTemplate()"),
    new Operation("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
    new Operation("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
    new Operation("setTemplate(java.lang.String)"),
    new Operation("getProperty(java.lang.String)"),
    new Operation("setProperty(java.lang.String,java.lang.String)")
  };


  /**
   * Hands out the static array itself rather than a copy. Its order is the order of the indexes
   * used by newCall.
   */
  public Operation[] getOperations() { return operations;}

  /**
   * This is the only method with no throws clause, so a checked exception cannot leave it. The
   * NoSuchObjectException possible from the delegate/checkPermission step is caught and turned
   * into the P4RuntimeException returned by broker.getException. A missing p4remote is reported
   * the same way, not with the NoSuchObjectException the other methods throw.
   */
  public void registerManagementListener(ManagementListener listener) {
    RemoteAuthentication remoteInterface = null;
    // The raw delegate is kept in its own variable so the reflective fallback can still reach it
    // after the cast to RemoteAuthentication has failed.
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        try {
          // The permission check uses the exact signature string from the operations table and
          // runs before the target method is invoked on either path.
          remote = p4remote.delegate(); 
          p4remote.checkPermission("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        } catch (NoSuchObjectException noSuchObjectEx) {
          throw (P4RuntimeException) broker.getException(1, "p4_0020", noSuchObjectEx);
        }
        try {
          // If the delegate is not a RemoteAuthentication, this cast throws ClassCastException and
          // control moves to the reflective fallback below, which finds the method by name and
          // parameter types instead.
          remoteInterface = (RemoteAuthentication) remote; 
          // A fresh replicate output/input pair is created for each call. The listener then
          // reaches the target as the value returned by replicateWithStreams, narrowed to
          // ManagementListener, rather than as the argument was given.
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          // The ternary fills the static managementListenerClass on first use, and later calls
          // reuse the cached Class.
          remoteInterface.registerManagementListener((ManagementListener)(broker.narrow(replicateWithStreams(replicateInput, replicateOutput, listener),managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass)));
          return; 
        } catch (ClassCastException castEx) {
          // The local object does not implement this interface type; call it through reflection.
          Object[] params = new Object[1];
          // A second stream pair is needed because the pair from the try block is out of scope in
          // this catch clause.
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          params[0] = replicateWithStreams(replicateInput, replicateOutput, listener);
          Class[] paramsClass = new Class[1];
          // The parameter type itself also goes through replicateWithStreams, using the same pair
          // as the argument, before it is used for the reflective lookup.
          paramsClass[0] = ((Class) replicateWithStreams(replicateInput, replicateOutput, (managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass)));
        
          try {
            // The three catch clauses below map a missing method, an access failure and an
            // exception thrown by the target to three different codes for broker.getException.
            invokeReflect(remote,"registerManagementListener",params,paramsClass); 
            return; 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            // The target's own exception is unwrapped from InvocationTargetException and passed
            // through replicate. The result becomes the cause of the thrown P4RuntimeException.
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
          }
        } catch (RuntimeException ex) {
          // This clause only sees RuntimeExceptions from the direct-call try body. Exceptions
          // thrown inside the ClassCastException clause above are not caught by this sibling
          // clause, so they leave the method without this debug logging.
          broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
      } else 
      { 
        // With no p4remote there is no target to call. Because of the missing throws clause the
        // failure is reported as an unchecked P4RuntimeException.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      } 
    } else {
      Call call = null;
      
      try {
        // Index 0 selects the registerManagementListener entry of operations.
        call = newCall(0);
        P4ObjectOutput _output = call.getOutputStream();
        // The listener is the only argument written; arguments go out in parameter order.
        _output.writeObject(listener);
        invoke(call);
        // For a void method the result stream is requested but nothing is read from it.
        call.getResultStream();
      } catch (Exception ex) {
        // Checked exceptions are wrapped in a P4RuntimeException; RuntimeExceptions, tested
        // against the cached RuntimeException class, are rethrown unchanged. With no separate
        // RemoteException clause here, a RemoteException from the call is wrapped as well, unlike
        // the other methods, which rethrow it first.
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        // Runs on every exit path. If newCall itself threw, call is still null and is skipped.
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * From here on, delegate and checkPermission sit outside any try statement. Whatever they throw
   * leaves the method directly, without the debug logging in the catch clauses.
   */
  public RemoteUserStore getAuthenticationUserStore() throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("getAuthenticationUserStore()");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          // The store returned by the target goes through replicate and then broker.narrow against
          // the RemoteUserStore class before the final cast. The caller gets the value those two
          // calls return.
          return (RemoteUserStore)(broker.narrow(replicate(remoteInterface.getAuthenticationUserStore()),remoteUserStoreClass == null ? (remoteUserStoreClass = classForName("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass)); 
        } catch (ClassCastException castEx) {
          // A no-argument method still passes empty argument and type arrays to invokeReflect, so
          // the lookup matches the zero-parameter overload.
          Object[] params = new Object[0];
          
          Class[] paramsClass = new Class[0];
        
          try {
            return (RemoteUserStore)(broker.narrow(replicate(invokeReflect(remote,"getAuthenticationUserStore",params,paramsClass)),remoteUserStoreClass == null ? (remoteUserStoreClass = classForName("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass)); 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            // A RemoteException from the target is rethrown after replicate because this method
            // declares it; any other target exception is wrapped under its own code.
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getAuthenticationUserStore>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          // RemoteExceptions from the direct call are logged at debug level and rethrown as the
          // value replicate returns for them.
          broker.log("P4 Call exception: Exception in execute <getAuthenticationUserStore>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        // The NoSuchObjectException carries an empty message, and no logging is done on this path.
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 1 selects the getAuthenticationUserStore entry.
        call = newCall(1);
        // The output stream is still requested although no argument is written; its return value
        // is discarded.
        call.getOutputStream();
        invoke(call);
        P4ObjectInput _input = call.getResultStream();
        // The plain cast is tried first. Only when the object read is not already a
        // RemoteUserStore is it passed to broker.narrow and the result cast again.
        Object obj = _input.readObject();
        try {
          return (RemoteUserStore) obj;
        } catch (ClassCastException castEx) {
          return (RemoteUserStore)(broker.narrow(obj,remoteUserStoreClass == null ? (remoteUserStoreClass = classForName("com.sap.engine.services.security.remote.RemoteUserStore")) : remoteUserStoreClass));
        }
      } catch (RemoteException ex) {
        // RemoteException is caught before the generic Exception clause, so it reaches the caller
        // unchanged instead of being wrapped in a P4RuntimeException.
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * In the local branch the String name is passed to the target without replicate. The returned
   * array, by contrast, goes through replicate and is narrowed to the array type.
   */
  public RemoteAppConfigurationEntry[] getLoginModules(String name) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("getLoginModules(java.lang.String)");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          // The lookup string is the JVM binary name of RemoteAppConfigurationEntry[], which
          // Class.forName accepts for array types. The cached array Class is shared by every
          // method that returns or accepts that array.
          return (RemoteAppConfigurationEntry[])(broker.narrow(replicate(remoteInterface.getLoginModules(name)),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)); 
        } catch (ClassCastException castEx) {
          Object[] params = new Object[1];
          params[0] = name;
          Class[] paramsClass = new Class[1];
          // The String parameter type is used directly, whereas the array and listener parameter
          // types elsewhere go through replicateWithStreams.
          paramsClass[0] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
        
          try {
            return (RemoteAppConfigurationEntry[])(broker.narrow(replicate(invokeReflect(remote,"getLoginModules",params,paramsClass)),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)); 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 2 selects the getLoginModules(String) entry. The no-argument overload uses index
        // 3, so swapping the two numbers would route each call to the other method.
        call = newCall(2);
        P4ObjectOutput _output = call.getOutputStream();
        // The name is the only argument and is written even when it is null.
        _output.writeObject(name);
        invoke(call);
        P4ObjectInput _input = call.getResultStream();
        Object obj = _input.readObject();
        try {
          return (RemoteAppConfigurationEntry[]) obj;
        } catch (ClassCastException castEx) {
          return (RemoteAppConfigurationEntry[])(broker.narrow(obj,remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass));
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * This differs from the String overload only in having no argument and using index 3. The two
   * overloads are told apart by the parameter list in the checkPermission string and by the empty
   * type array in the reflective lookup.
   */
  public RemoteAppConfigurationEntry[] getLoginModules() throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("getLoginModules()");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          return (RemoteAppConfigurationEntry[])(broker.narrow(replicate(remoteInterface.getLoginModules()),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)); 
        } catch (ClassCastException castEx) {
          Object[] params = new Object[0];
          
          Class[] paramsClass = new Class[0];
        
          try {
            // The reflective result gets the same replicate-then-narrow treatment as the direct
            // result, so both paths hand back a value of the same form.
            return (RemoteAppConfigurationEntry[])(broker.narrow(replicate(invokeReflect(remote,"getLoginModules",params,paramsClass)),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)); 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 3 selects the no-argument getLoginModules entry.
        call = newCall(3);
        call.getOutputStream();
        invoke(call);
        P4ObjectInput _input = call.getResultStream();
        Object obj = _input.readObject();
        try {
          return (RemoteAppConfigurationEntry[]) obj;
        } catch (ClassCastException castEx) {
          return (RemoteAppConfigurationEntry[])(broker.narrow(obj,remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass));
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * Unlike the methods that return user stores or arrays, the String result is returned straight
   * from the target with no replicate or narrow, on both the direct and the reflective path.
   */
  public String getTemplate() throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("getTemplate()");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          return remoteInterface.getTemplate();
        } catch (ClassCastException castEx) {
          Object[] params = new Object[0];
          
          Class[] paramsClass = new Class[0];
        
          try {
            // The reflective result is only cast to String; a null result is returned as null.
            return (String) invokeReflect(remote,"getTemplate",params,paramsClass);
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getTemplate>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getTemplate>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        call = newCall(4);
        call.getOutputStream();
        invoke(call);
        P4ObjectInput _input = call.getResultStream();
        Object obj = _input.readObject();
        try {
          // A value read as a String is returned after the plain cast. Only a non-String triggers
          // the narrow against the cached String class.
          return (String) obj;
        } catch (ClassCastException castEx) {
          return (String)(broker.narrow(obj,stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * The name is passed as is, while entries goes through replicateWithStreams and is narrowed to
   * the array type. The target therefore works on the value that call returns, not on the caller's
   * array reference as given.
   */
  public void setLoginModules(String name, RemoteAppConfigurationEntry[] entries) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          remoteInterface.setLoginModules(name,(RemoteAppConfigurationEntry[])(broker.narrow(replicateWithStreams(replicateInput, replicateOutput, entries),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)));
          return; 
        } catch (ClassCastException castEx) {
          Object[] params = new Object[2];
          params[0] = name;
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          params[1] = replicateWithStreams(replicateInput, replicateOutput, entries);
          Class[] paramsClass = new Class[2];
          paramsClass[0] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
          // In the fallback the argument array and then its Class are both passed through the same
          // stream pair, in that order.
          paramsClass[1] = ((Class) replicateWithStreams(replicateInput, replicateOutput, (remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)));
          
          try {
            invokeReflect(remote,"setLoginModules",params,paramsClass); 
            return; 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 5 selects the two-argument setLoginModules entry.
        call = newCall(5);
        P4ObjectOutput _output = call.getOutputStream();
        // The name is written before entries, matching the parameter order of the signature.
        _output.writeObject(name);
        _output.writeObject(entries);
        invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * This is the same as the two-argument form without the name, and it uses index 6 on the remote
   * branch.
   */
  public void setLoginModules(RemoteAppConfigurationEntry[] entries) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          remoteInterface.setLoginModules((RemoteAppConfigurationEntry[])(broker.narrow(replicateWithStreams(replicateInput, replicateOutput, entries),remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)));
          return; 
        } catch (ClassCastException castEx) {
          Object[] params = new Object[1];
          ReplicateOutputStream replicateOutput = getReplicateOutput(); 
          ReplicateInputStream replicateInput = getReplicateInput(replicateOutput);
          params[0] = replicateWithStreams(replicateInput, replicateOutput, entries);
          Class[] paramsClass = new Class[1];
          // The array Class is passed through the same stream pair as the array itself, after it.
          paramsClass[0] = ((Class) replicateWithStreams(replicateInput, replicateOutput, (remoteAppConfigurationEntryArrayClass == null ? (remoteAppConfigurationEntryArrayClass = classForName("[Lcom.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;")) : remoteAppConfigurationEntryArrayClass)));
          
          try {
            invokeReflect(remote,"setLoginModules",params,paramsClass); 
            return; 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <setLoginModules>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 6 selects the one-argument setLoginModules entry.
        call = newCall(6);
        P4ObjectOutput _output = call.getOutputStream();
        _output.writeObject(entries);
        invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * The String argument reaches the target without replicate, on both the direct and the
   * reflective path.
   */
  public void setTemplate(String template) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("setTemplate(java.lang.String)");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          remoteInterface.setTemplate(template);
          return; 
        } catch (ClassCastException castEx) {
          Object[] params = new Object[1];
          params[0] = template;
          Class[] paramsClass = new Class[1];
          paramsClass[0] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
          
          try {
            invokeReflect(remote,"setTemplate",params,paramsClass); 
            return; 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setTemplate>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <setTemplate>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 7 selects the setTemplate entry.
        call = newCall(7);
        P4ObjectOutput _output = call.getOutputStream();
        _output.writeObject(template);
        invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * Strings pass without replicate in both directions locally. If the target returns null, null is
   * returned; in the remote branch a null read also passes the String cast and is returned as
   * null.
   */
  public String getProperty(String key) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("getProperty(java.lang.String)");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          return remoteInterface.getProperty(key);
        } catch (ClassCastException castEx) {
          Object[] params = new Object[1];
          params[0] = key;
          Class[] paramsClass = new Class[1];
          paramsClass[0] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
        
          try {
            return (String) invokeReflect(remote,"getProperty",params,paramsClass);
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 8 selects the getProperty entry, and key is the only argument written.
        call = newCall(8);
        P4ObjectOutput _output = call.getOutputStream();
        _output.writeObject(key);
        invoke(call);
        P4ObjectInput _input = call.getResultStream();
        Object obj = _input.readObject();
        try {
          return (String) obj;
        } catch (ClassCastException castEx) {
          return (String)(broker.narrow(obj,stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * The local branch has no return statement after either the direct or the reflective call. Both
   * fall through to the end of the method, which ends the void call in the same way as the
   * explicit returns elsewhere.
   */
  public void setProperty(String key, String value) throws RemoteException {
    RemoteAuthentication remoteInterface = null;
    Remote remote = null;
    if (isLocal) {
      if (p4remote != null) { 
        remote = p4remote.delegate(); 
        p4remote.checkPermission("setProperty(java.lang.String,java.lang.String)");
        try {
          remoteInterface = (RemoteAuthentication) remote; 
          remoteInterface.setProperty(key,value);
          
        } catch (ClassCastException castEx) {
          Object[] params = new Object[2];
          params[0] = key;
          params[1] = value;
          Class[] paramsClass = new Class[2];
          paramsClass[0] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
          // Both slots use the cached String Class. If stringClass is still null, the first
          // ternary fills it and the second finds it already set.
          paramsClass[1] = ((Class) (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
          
          try {
            invokeReflect(remote,"setProperty",params,paramsClass); 
          } catch (NoSuchMethodException noSuchMethodEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethodEx);
          } catch (IllegalAccessException illegalAccessEx) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", illegalAccessEx);
          } catch (InvocationTargetException invocationTargetEx) {
            Throwable targetEx = (Throwable) replicate(invocationTargetEx.getTargetException());
            if (targetEx instanceof RemoteException) {
              throw (RemoteException) targetEx;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetEx);
            }
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        } catch (RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw (RemoteException) replicate(ex);
        }
      } else 
      { 
        throw new NoSuchObjectException("");
      } 
    } else {
      Call call = null;
      
      try {
        // Index 9 selects the setProperty entry; key is written before value, in parameter order.
        call = newCall(9);
        P4ObjectOutput _output = call.getOutputStream();
        _output.writeObject(key);
        _output.writeObject(value);
        invoke(call);
        call.getResultStream();
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception ex) {
        if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) 
        {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        } else {
          throw (RuntimeException) ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    } 
  } 

  /**
   * A missing class becomes a NoClassDefFoundError carrying the original message. Being an Error
   * rather than an Exception, it passes through the catch (Exception) clauses of the remote
   * branches and the catch (RuntimeException) clauses of the local branches.
   */
  static Class classForName(String clazz_name) {
    try {
      return Class.forName(clazz_name);
    } catch (ClassNotFoundException cnfEx) {
      throw new NoClassDefFoundError(cnfEx.getMessage());
    }
  }

  /**
   * Each cached Class field below starts out null, is filled on first use by the inline ternaries
   * calling classForName, and is never reset.
   */
  static Class managementListenerClass;

  /**
   * This field is used only in the remote branches, to decide whether a caught exception is
   * rethrown unwrapped.
   */
  static Class runtimeExceptionClass;

  /**
   * This is the narrow target for getAuthenticationUserStore results on both branches.
   */
  static Class remoteUserStoreClass;

  /**
   * This field holds the array class RemoteAppConfigurationEntry[], not the element class.
   */
  static Class remoteAppConfigurationEntryArrayClass;

  /**
   * This field is shared by the String-returning methods and by the reflective parameter types of
   * every String parameter.
   */
  static Class stringClass;

}
