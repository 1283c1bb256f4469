/*
 * Client-side proxy for ten operations on protection domains and their known, granted, denied and
 * inherited permissions. Each method takes one of two paths depending on the inherited isLocal
 * flag. The local path casts p4remote.delegate() to the interface, runs a permission check keyed
 * by the operation's signature string, and calls the method directly; if a ClassCastException
 * occurs, it retries the same call by reflection. The remote path opens a Call by operation
 * number, writes the arguments in parameter order, invokes it, and reads back one result object.
 * The operations table ties both paths together, because each method's newCall number is its index
 * there and its checkPermission string is that entry's text.
 */
package com.sap.engine.services.security.remote.domains;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.util.Vector;

/**
 * The fields isLocal, p4remote and broker, and the helpers newCall, invoke, done, replicate and
 * invokeReflect, are not declared here, so they come from StubBase. This class adds only the
 * operation table and the per-method marshalling and exception mapping.
 */
public class RemoteProtectionDomains_Stub extends StubBase implements RemoteProtectionDomains {

  /**
   * The position of each entry is the number its method passes to newCall, from 0 for
   * getPermissions to 9 for getDeniedPermissions. The text of each entry is the exact string that
   * method passes to checkPermission. Inserting or reordering an entry shifts every later number,
   * so those methods would no longer line up with this table.
   */
  private static final Operation[] operations = {
    new Operation("getPermissions(java.lang.String)"),
    new Operation("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("getDomainsNames()"),
    new Operation("getAllKnownPermissions()"),
    new Operation("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
    new Operation("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])"),
    new Operation("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("getInheritedPermissions(java.lang.String)"),
    new Operation("getGrantedPermissions(java.lang.String)"),
    new Operation("getDeniedPermissions(java.lang.String)"),
  };

  /**
   * Returns the shared static array itself, not a copy. A caller that writes into it changes the
   * table for every instance of this stub.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Operation 0. Returns the permissions of the named domain as a Vector, either from the local
   * delegate or as the single object read back from a remote call.
   */
  public java.util.Vector getPermissions(java.lang.String domainName) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        // If the delegate is not of this interface type, this cast throws before any permission
        // check. Control jumps to the reflective branch, which runs its own check through
        // checkReflectPermission.
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          // The string passed here is character for character the text of operations[0]. A
          // mismatch would check a different operation name than the one being executed.
          p4remote.checkPermission("getPermissions(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          // This RemoteException leaves the inner try but is caught again by the outer
          // RemoteException clause further down. A denied call is therefore logged twice, and the
          // caller receives a replicated copy rather than this instance.
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The delegate's Vector goes through replicate and then narrow before the cast. A
        // ClassCastException from this cast, or from inside the delegate method itself, is also
        // caught by the next clause, which then runs the operation a second time by reflection.
        return (java.util.Vector)broker.narrow(replicate(remoteInterface.getPermissions(domainName)), java.util.Vector.class);
      } catch (ClassCastException cce) {
        // The params and types arrays must match the declared signature, one String here, so that
        // invokeReflect can look up the method by name and types on the delegate.
        Object[] params = new Object[] {domainName};
        Class[] types = new Class[] {java.lang.String.class};
        try{
            // The check runs before the reflective invoke. A denial thrown from inside this catch
            // clause is not seen by the sibling RemoteException clause below, so it reaches the
            // caller without the second log or replicate.
            checkReflectPermission("getPermissions(java.lang.String)", "getPermissions");
            return (java.util.Vector)broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getPermissions", params, types)), java.util.Vector.class);
        } catch (NoSuchMethodException nsme) {
          // A missing method and an inaccessible method are wrapped under different message keys.
          // Because they are thrown from a catch clause, the RuntimeException handler below does
          // not log them either.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The target exception is replicated first. If the copy is a RemoteException, the copy
          // is thrown. Otherwise the original, unreplicated target is what gets wrapped under
          // p4_0026.
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getPermissions>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      // Starts as null so the finally block can tell whether newCall got as far as returning a
      // Call.
      Call call = null;
      try {
        // 0 is the index of getPermissions(java.lang.String) in the operations table.
        call = newCall(0);
        P4ObjectOutput po = call.getOutputStream();
        // Arguments are written one object per parameter, in declaration order. Here that is just
        // domainName.
        po.writeObject(domainName);
        // The request is sent only after all arguments are written. The result stream is opened
        // afterwards.
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        // Exactly one object is read, since the method has a single return value.
        Object result = pi.readObject();
        java.util.Vector _result;
        try {
          // The plain cast is tried first. A null result passes the cast and is returned as null
          // without narrowing.
          _result = (java.util.Vector)result;
        }catch(java.lang.ClassCastException cce) {
          // narrow is consulted only when the received object is not already a Vector.
          _result = (java.util.Vector)broker.narrow(result, java.util.Vector.class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        // Runtime exceptions are rethrown as they are. Any remaining checked exception is wrapped
        // below.
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        // Wraps every other checked exception under the key p4_0011, shared by all ten remote
        // paths.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          // done is called even when newCall failed and call is still null. releaseInputStream is
          // guarded because it needs a Call instance.
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 1. Takes four strings in the order domainName, type, permission, action, and returns
   * nothing.
   */
  public void clearPermission(java.lang.String domainName, java.lang.String type, java.lang.String permission, java.lang.String action) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The arguments go to the delegate as they are. No result needs replicating because the
        // method is void.
        remoteInterface.clearPermission(domainName, type, permission, action);
      } catch (ClassCastException cce) {
        // The four strings are placed in the params array without replicate. Only the array
        // parameters of the known-permission methods are replicated on this path.
        Object[] params = new Object[] {domainName, type, permission, action};
        Class[] types = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class};
        try{
            checkReflectPermission("clearPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", "clearPermission");
            invokeReflect(p4remote.delegate(), "clearPermission", params, types);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clearPermission>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 1 is the index of clearPermission in the operations table.
        call = newCall(1);
        P4ObjectOutput po = call.getOutputStream();
        // These four writes follow the parameter order. Swapping any two would send, for example,
        // the action where type is expected.
        po.writeObject(domainName);
        po.writeObject(type);
        po.writeObject(permission);
        po.writeObject(action);
        invoke(call);
        // The result stream is obtained but nothing is read from it, since there is no return
        // value.
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 2. Takes no arguments and returns the domain names as a String array.
   */
  public java.lang.String[] getDomainsNames() throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("getDomainsNames()");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The direct path returns the delegate's array without replicate or narrow. The reflective
        // fallback below applies both.
        return remoteInterface.getDomainsNames();
      } catch (ClassCastException cce) {
        // Empty params and types arrays select the no-argument overload in the reflective lookup.
        Object[] params = new Object[] {};
        Class[] types = new Class[] {};
        try{
            checkReflectPermission("getDomainsNames()", "getDomainsNames");
            return (java.lang.String[])broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getDomainsNames", params, types)), java.lang.String[].class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getDomainsNames>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 2 is the index of getDomainsNames() in the operations table.
        call = newCall(2);
        // The output stream is still obtained even though there is no argument to write.
        call.getOutputStream();
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        Object result = pi.readObject();
        java.lang.String[] _result;
        try {
          // A String[] result is used directly. Otherwise narrow is asked to convert it to
          // String[].
          _result = (java.lang.String[])result;
        }catch(java.lang.ClassCastException cce) {
          _result = (java.lang.String[])broker.narrow(result, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 3. Returns every known permission as a Vector and takes no arguments.
   */
  public java.util.Vector getAllKnownPermissions() throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("getAllKnownPermissions()");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // Unlike getDomainsNames, this direct path replicates and narrows the delegate's result
        // before returning it.
        return (java.util.Vector)broker.narrow(replicate(remoteInterface.getAllKnownPermissions()), java.util.Vector.class);
      } catch (ClassCastException cce) {
        Object[] params = new Object[] {};
        Class[] types = new Class[] {};
        try{
            checkReflectPermission("getAllKnownPermissions()", "getAllKnownPermissions");
            return (java.util.Vector)broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getAllKnownPermissions", params, types)), java.util.Vector.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getAllKnownPermissions>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 3 is the index of getAllKnownPermissions() in the operations table.
        call = newCall(3);
        // Opened with nothing written, as for the other no-argument operation.
        call.getOutputStream();
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        Object result = pi.readObject();
        java.util.Vector _result;
        try {
          _result = (java.util.Vector)result;
        }catch(java.lang.ClassCastException cce) {
          _result = (java.util.Vector)broker.narrow(result, java.util.Vector.class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 4. Takes a permission type plus parallel arrays of names and actions, and returns
   * nothing.
   */
  public void addKnownPermission(java.lang.String type, java.lang.String[] names, java.lang.String[] actions) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // On the direct path both arrays reach the delegate as the caller's own instances, with no
        // replicate.
        remoteInterface.addKnownPermission(type, names, actions);
      } catch (ClassCastException cce) {
        // The reflective path hands the delegate replicated copies of names and actions, while
        // type is passed as it is.
        Object[] params = new Object[] {type, replicate(names), replicate(actions)};
        // String[].class must appear twice so the reflective lookup matches the (String, String[],
        // String[]) signature.
        Class[] types = new Class[] {java.lang.String.class, java.lang.String[].class, java.lang.String[].class};
        try{
            checkReflectPermission("addKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])", "addKnownPermission");
            invokeReflect(p4remote.delegate(), "addKnownPermission", params, types);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <addKnownPermission>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 4 is the index of addKnownPermission in the operations table.
        call = newCall(4);
        P4ObjectOutput po = call.getOutputStream();
        po.writeObject(type);
        // Each array is written as one object, so names and actions each take one slot in the
        // stream.
        po.writeObject(names);
        po.writeObject(actions);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 5. Has the same three-parameter shape as addKnownPermission but a different
   * operation number and permission string.
   */
  public void removeKnownPermission(java.lang.String type, java.lang.String[] names, java.lang.String[] actions) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The caller's arrays are passed straight through here as well.
        remoteInterface.removeKnownPermission(type, names, actions);
      } catch (ClassCastException cce) {
        // As in addKnownPermission, only the two arrays are replicated for the reflective call.
        Object[] params = new Object[] {type, replicate(names), replicate(actions)};
        Class[] types = new Class[] {java.lang.String.class, java.lang.String[].class, java.lang.String[].class};
        try{
            checkReflectPermission("removeKnownPermission(java.lang.String,java.lang.String[],java.lang.String[])", "removeKnownPermission");
            invokeReflect(p4remote.delegate(), "removeKnownPermission", params, types);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeKnownPermission>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 5 is the index of removeKnownPermission in the operations table.
        call = newCall(5);
        P4ObjectOutput po = call.getOutputStream();
        // The order is type, names, actions, matching the parameter list.
        po.writeObject(type);
        po.writeObject(names);
        po.writeObject(actions);
        invoke(call);
        // Read-free, since the method is void.
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 6. Has the same four-string parameter order as clearPermission but a different
   * operation number and permission string.
   */
  public void grantPermission(java.lang.String domainName, java.lang.String type, java.lang.String permission, java.lang.String action) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          // The check string is the text of operations[6], not the clearPermission entry, even
          // though the parameter types are identical.
          p4remote.checkPermission("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // No return value to replicate.
        remoteInterface.grantPermission(domainName, type, permission, action);
      } catch (ClassCastException cce) {
        Object[] params = new Object[] {domainName, type, permission, action};
        Class[] types = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class};
        try{
            // The reflective path checks the same grantPermission string before invoking.
            checkReflectPermission("grantPermission(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", "grantPermission");
            invokeReflect(p4remote.delegate(), "grantPermission", params, types);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <grantPermission>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 6 is the index of grantPermission in the operations table.
        call = newCall(6);
        P4ObjectOutput po = call.getOutputStream();
        // The order is domainName, type, permission, action, as in the parameter list.
        po.writeObject(domainName);
        po.writeObject(type);
        po.writeObject(permission);
        po.writeObject(action);
        invoke(call);
        call.getResultStream();
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 7. Returns the inherited permissions of one domain as a Vector.
   */
  public java.util.Vector getInheritedPermissions(java.lang.String domainName) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("getInheritedPermissions(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // The result is replicated, then narrowed, as in the other Vector-returning direct paths.
        return (java.util.Vector)broker.narrow(replicate(remoteInterface.getInheritedPermissions(domainName)), java.util.Vector.class);
      } catch (ClassCastException cce) {
        Object[] params = new Object[] {domainName};
        Class[] types = new Class[] {java.lang.String.class};
        try{
            checkReflectPermission("getInheritedPermissions(java.lang.String)", "getInheritedPermissions");
            return (java.util.Vector)broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getInheritedPermissions", params, types)), java.util.Vector.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getInheritedPermissions>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 7 is the index of getInheritedPermissions in the operations table.
        call = newCall(7);
        P4ObjectOutput po = call.getOutputStream();
        po.writeObject(domainName);
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        Object result = pi.readObject();
        java.util.Vector _result;
        try {
          // Null or a Vector is returned directly. Anything else goes through narrow.
          _result = (java.util.Vector)result;
        }catch(java.lang.ClassCastException cce) {
          _result = (java.util.Vector)broker.narrow(result, java.util.Vector.class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 8. Returns the granted permissions of one domain as a Vector.
   */
  public java.util.Vector getGrantedPermissions(java.lang.String domainName) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          // The signature text must match operations[8] exactly.
          p4remote.checkPermission("getGrantedPermissions(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        return (java.util.Vector)broker.narrow(replicate(remoteInterface.getGrantedPermissions(domainName)), java.util.Vector.class);
      } catch (ClassCastException cce) {
        Object[] params = new Object[] {domainName};
        Class[] types = new Class[] {java.lang.String.class};
        try{
            checkReflectPermission("getGrantedPermissions(java.lang.String)", "getGrantedPermissions");
            return (java.util.Vector)broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getGrantedPermissions", params, types)), java.util.Vector.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getGrantedPermissions>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 8 is the index of getGrantedPermissions in the operations table.
        call = newCall(8);
        P4ObjectOutput po = call.getOutputStream();
        po.writeObject(domainName);
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        Object result = pi.readObject();
        java.util.Vector _result;
        try {
          _result = (java.util.Vector)result;
        }catch(java.lang.ClassCastException cce) {
          _result = (java.util.Vector)broker.narrow(result, java.util.Vector.class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          if (call != null) call.releaseInputStream();
      }
    }
  }


  /**
   * Operation 9, the last entry in the table. Returns the denied permissions of one domain as a
   * Vector.
   */
  public java.util.Vector getDeniedPermissions(java.lang.String domainName) throws java.rmi.RemoteException {
    if(isLocal) {
      com.sap.engine.services.security.remote.domains.RemoteProtectionDomains remoteInterface = null;
      try {
        remoteInterface = (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)p4remote.delegate();
        try {
          p4remote.checkPermission("getDeniedPermissions(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new java.rmi.RemoteException("Security Exception", sex);
        }
        // A ClassCastException from the delegate call or from this cast sends control to the
        // reflective retry, just as in the other Vector methods.
        return (java.util.Vector)broker.narrow(replicate(remoteInterface.getDeniedPermissions(domainName)), java.util.Vector.class);
      } catch (ClassCastException cce) {
        Object[] params = new Object[] {domainName};
        Class[] types = new Class[] {java.lang.String.class};
        try{
            checkReflectPermission("getDeniedPermissions(java.lang.String)", "getDeniedPermissions");
            return (java.util.Vector)broker.narrow(replicate(invokeReflect(p4remote.delegate(), "getDeniedPermissions", params, types)), java.util.Vector.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          java.lang.Throwable th = (java.lang.Throwable)replicate(ite.getTargetException());
          if(th instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)th;
          }
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ite.getTargetException());
        }
      }catch(RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getDeniedPermissions>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)replicate(ex);
      }
    } else { // !isLocal
      Call call = null;
      try {
        // 9 is the index of getDeniedPermissions, the final entry in the operations table.
        call = newCall(9);
        P4ObjectOutput po = call.getOutputStream();
        po.writeObject(domainName);
        invoke(call);
        P4ObjectInput pi = call.getResultStream();
        Object result = pi.readObject();
        java.util.Vector _result;
        try {
          _result = (java.util.Vector)result;
        }catch(java.lang.ClassCastException cce) {
          _result = (java.util.Vector)broker.narrow(result, java.util.Vector.class);
        }
        return _result;
      } catch (java.rmi.RemoteException rx) {
        throw rx;
      } catch (java.lang.Exception ex) {
        if(RuntimeException.class.isAssignableFrom(ex.getClass())) {
          throw (RuntimeException)ex;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
          done(call);
          // releaseInputStream runs only when newCall returned a Call.
          if (call != null) call.releaseInputStream();
      }
    }
  }

  /**
   * The reflective path runs the same permission check as the direct path before it calls the
   * delegate.
   */
  private void checkReflectPermission(String operation, String method) throws java.rmi.RemoteException {
    try {
      // operation is the signature string from the operations table, for example
      // getDeniedPermissions(java.lang.String).
      p4remote.checkPermission(operation);
    } catch (SecurityException sex) {
      // method is spliced into the log text. Passing getDeniedPermissions gives the same message
      // the direct path logs for that operation.
      broker.log("P4 Call exception: Exception in execute <" + method + ">", P4ObjectBroker.debug);
      broker.log(sex, P4ObjectBroker.debug);
      // Callers invoke this from inside a ClassCastException handler, so this RemoteException is
      // not caught by the sibling RemoteException clause. It is neither logged a second time nor
      // replicated.
      throw new java.rmi.RemoteException("Security Exception", sex);
    }
  }


}
