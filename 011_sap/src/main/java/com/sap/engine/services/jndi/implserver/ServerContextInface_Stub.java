/*
 * Client-side proxy for a remote naming context: each interface method either reaches an
 * in-process delegate directly or sends a P4 call and reads the reply. The inherited isLocal flag
 * picks the path. The local path casts p4remote.delegate() to the interface, or calls it by
 * reflection when the cast fails, and routes reference arguments, results and exceptions through
 * the inherited replicate helpers. The remote path addresses the operation by a signature string
 * from the operations table, uses an optimized variant when p4_getInfo() reports support, and
 * retries once with the plain signature on NoSuchOperationException. The byte-array helpers at the
 * end define the length-prefixed UTF-8 layout the optimized String operations use.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.naming.NamingException;

/**
 * Stub class for ServerContextInface.
 */
public class ServerContextInface_Stub extends StubImpl implements ServerContextInface {

  //Contains all operations available for this remote object
  private static final String operations[] = {
    "getCtxName()",
    "1_p4_getCtxName()",
    "bind(javax.naming.Name,byte[],short,boolean)",
    "2_p4_bind(javax.naming.Name,byte[],short,boolean)",
    "rebind(javax.naming.Name,byte[],short,boolean)",
    "2_p4_rebind(javax.naming.Name,byte[],short,boolean)",
    "lookup(javax.naming.Name,short)",
    "unbind(javax.naming.Name,short)",
    "2_p4_unbind(javax.naming.Name,short)",
    "rename(javax.naming.Name,javax.naming.Name,short)",
    "2_p4_rename(javax.naming.Name,javax.naming.Name,short)",
    "createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)",
    "destroySubcontext(javax.naming.Name,short)",
    "2_p4_destroySubcontext(javax.naming.Name,short)",
    "listBindings(javax.naming.Name,short,boolean)",
    "list(javax.naming.Name,short,boolean)",
    "getAttributes(javax.naming.Name,short)",
    "getAttributes(javax.naming.Name,java.lang.String[],short)",
    "modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)",
    "2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)",
    "modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)",
    "2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)",
    "search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)",
    "search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)",
    "getEnvironment(short)",
    "1_p4_getEnvironment(short)",
    "removeFromEnvironment(java.lang.String,short)",
    "4_p4_removeFromEnvironment(java.lang.String,short)",
    "addToEnvironment(java.lang.String,java.lang.String,short)",
    "4_p4_addToEnvironment(java.lang.String,java.lang.String,short)",
    "targetMustExist()",
    "4_p4_targetMustExist()",
    "close()",
    "4_p4_close()",
    "print(java.io.PrintStream)",
    "2_p4_print(java.io.PrintStream)",
    "allowOperation(java.lang.String,java.lang.String,boolean)",
    "4_p4_allowOperation(java.lang.String,java.lang.String,boolean)",
    "denyOperation(java.lang.String,java.lang.String,boolean)",
    "4_p4_denyOperation(java.lang.String,java.lang.String,boolean)"
  };

  /**
   * Returns the list of all operations of this remote object.
   *
   * @return Operation list.
   */
  @Override
  public String[] p4_getOperations() {
    // Returns the static table itself, not a new array. Each string passed to p4_newCall in this
    // class appears in it, and the call is addressed by that exact string, so renaming a method or
    // changing a parameter type means editing the entry here and the matching p4_newCall argument
    // together.
    return operations;
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public javax.naming.Name getCtxName() throws java.rmi.RemoteException, javax.naming.NamingException {
    // Local path: the target is reached through p4remote.delegate() in this process and no Call is
    // built; only the returned Name and any declared exception go through p4_replicate.
    if (isLocal) {
      // With no delegate there is nothing to call. The NoSuchObjectException is thrown before the
      // try, so it skips the logging handlers below and reaches the caller unchanged.
      if (p4remote == null) throw new NoSuchObjectException("");
      // The delegate is fetched once and then used either by the cast or by the reflective
      // fallback, never both.
      java.rmi.Remote remote = p4remote.delegate();
      try {
        // Stays null only when the cast fails; in that case the reflective branch always returns
        // or throws, so the direct call at the end of the try never sees a null reference.
        ServerContextInface serverContextInface_Ref = null;
        try {
          // The cast is the fast path. If the delegate's class is not assignable to
          // ServerContextInface as seen from this class, the ClassCastException switches to a
          // reflective call by method name and parameter types.
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = new Object[0];
          // getCtxName has no parameters, so both arrays are empty and the reflective lookup
          // matches the no-argument method.
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result goes through p4_replicate and then a narrow to Name, the same
            // two steps the direct call at the end of the try applies, so both routes hand back a
            // result prepared the same way.
            return (javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCtxName", params, paramTypes)), javax.naming.Name.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            // The method declares only RemoteException and NamingException, so the
            // P4RuntimeException thrown here must be unchecked; it is caught by the
            // RuntimeException handler below, which logs and rethrows it. Key p4_0022 covers a
            // missing method.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            // Key p4_0024 covers a method found but not accessible to the reflective call.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // An exception thrown inside the delegate arrives wrapped in
            // InvocationTargetException; it is unwrapped and passed through p4_replicate before
            // being inspected.
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            // A declared exception type is rethrown as itself. Because this throw is still inside
            // the outer try, the handlers below log it and pass it through p4_replicate a second
            // time.
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            // Any other exception from the delegate, checked or not, becomes a P4RuntimeException
            // under key p4_0026.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct path: call the delegate, pass its return value through p4_replicate and narrow it
        // to Name before returning.
        return (javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.getCtxName()), javax.naming.Name.class);
      } catch (RuntimeException rex) {
        // Runtime failures, including the P4RuntimeException wrappers raised above, are logged and
        // rethrown as is, without replication.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCtxName>");
        P4Logger.getLocation().debugT(getClass() + " method <getCtxName>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        // Declared exceptions are logged and then rethrown as whatever p4_replicate returns for
        // them, so the caller receives the replicated object.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCtxName>");
        P4Logger.getLocation().debugT(getClass() + " method<getCtxName>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        // NamingException is handled separately from RemoteException so each is rethrown with its
        // own declared type after replication.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCtxName>");
        P4Logger.getLocation().debugT(getClass() + " method<getCtxName>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      // Remote path. call stays null until p4_newCall succeeds; the finally block hands it to
      // p4_done on every exit, including the one where p4_newCall itself failed.
      Call call = null;
      try {
        try {
          // The variant is chosen per call: a null p4_getInfo() or one without optimization
          // support selects the plain signature, otherwise 1_p4_getCtxName() with the flag true.
          // Each later check queries p4_getInfo() again instead of keeping the first answer.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
            call = p4_newCall("getCtxName()");
          } else {
            // The 1_p4_ and 4_p4_ variants in this class pass true here and use the data output
            // stream; the 2_p4_ variants pass false and keep writing through the object stream.
            call = p4_newCall("1_p4_getCtxName()", true);
          }
          // The matching argument stream is opened even though getCtxName writes nothing,
          // following the same plain/optimized split as the methods that do write arguments.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
            P4ObjectOutput out = call.getOutputStream();
          } else {
            DataOptOutputStream dout = call.getDataOutputStream();
          }
          // Sends the call once the argument stream is prepared; the result stream is read only
          // after this returns.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          javax.naming.Name result = null;
          // Both variants deliver the Name as one object on the object result stream, so reading
          // does not depend on which variant was sent.
          java.lang.Object obj = in.readObject();
          try {
            // The cast succeeds when the stream already produced a Name; otherwise the broker is
            // asked to narrow the object to Name instead.
            result = (javax.naming.Name) obj;
          } catch (ClassCastException ex) {
            result = (javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
          }
          return result;
       } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                // The retry assigns a new Call to call, so p4_done in the finally block receives
                // the retried call.
                call = p4_newCall("getCtxName()");
                P4ObjectOutput out = call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = null;
                in = call.getResultStream();
                javax.naming.Name result = null;
                java.lang.Object obj = in.readObject();
                try {
                  result = (javax.naming.Name) obj;
                } catch (ClassCastException ex) {
                  result = (javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                }
                return result;
           } else {
            // Rethrown into the outer handlers, where it is treated like any other failure of this
            // call.
            throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       // RemoteException and NamingException are caught before the generic Exception handler so
       // they are never wrapped and reach the caller as thrown.
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       // Any other exception is logged; the isAssignableFrom test is equivalent to tr instanceof
       // RuntimeException and decides between rethrowing as is and wrapping.
       P4Logger.getLocation().debugT(getClass() + "method <getCtxName> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         // Checked exceptions such as an IOException from the streams are wrapped under key
         // p4_0011 so they can leave a method that does not declare them.
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       // Runs on success, on failure and after a fallback alike.
       p4_done(call);
     }
    }
  }

  /**
   * Binds clinkName to the bytes in context, with objType and local as primitives. Locally only
   * the Name goes through p4_replicateWithStreams; remotely all four arguments are written in
   * signature order with no return value read.
   */
  @Override
  public void bind(javax.naming.Name clinkName, byte[] context, short objType, boolean local) throws java.rmi.RemoteException, javax.naming.NamingException {
    if (isLocal) {
      // As in every method here, a missing delegate fails before any replicate streams are
      // created.
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        // One replicate output stream and an input stream built from it serve every reference
        // argument of the direct call; the input is created from the output, so the order of these
        // two lines cannot be swapped.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        // This pair is created before the cast is tried, so it exists even when the reflective
        // branch ends up using its own pair instead.
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Only the Name is replicated; the byte array is passed as given, and the short and
          // boolean are boxed because reflection takes an Object array.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), context, new Short(objType), new Boolean(local)};
          // Name.class also goes through the replicate streams and the Class returned is what the
          // reflective lookup matches against; short.class and boolean.class select the primitive
          // parameter types, where Short.class or Boolean.class would not match.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), byte[].class, short.class, boolean.class};
          try {
            // bind returns nothing, so the reflective result is ignored and the method returns
            // straight away.
            p4_invokeReflect(remote, "bind", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Same unwrap, replicate and type test as in getCtxName; a RemoteException or
            // NamingException thrown here passes the outer handlers and is replicated once more.
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call: the Name is replicated with the shared pair and narrowed back to Name;
        // context, objType and local are handed over unchanged.
        serverContextInface_Ref.bind((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), context, objType, local);
        return;
      } catch (RuntimeException rex) {
        // Logged with the bind method name so failures can be traced per operation.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <bind>");
        P4Logger.getLocation().debugT(getClass() + " method <bind>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        // Replication happens after logging, so the logged message is that of the delegate's own
        // exception.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <bind>");
        P4Logger.getLocation().debugT(getClass() + " method<bind>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <bind>");
        P4Logger.getLocation().debugT(getClass() + " method<bind>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      // Remote bind: the call may be retried, so it is declared outside the inner try where the
      // fallback can reassign it.
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("bind(javax.naming.Name,byte[],short,boolean)");
          } else {
              // 2_p4_bind passes false to p4_newCall, and the arguments below still go through the
              // object stream on both variants.
              call = p4_newCall("2_p4_bind(javax.naming.Name,byte[],short,boolean)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          // Written in the order the signature string lists them: Name, byte array, short,
          // boolean. Any change here must stay in step with that order.
          out.writeObject(clinkName);
          out.writeObject(context);
          out.writeShort(objType);
          out.writeBoolean(local);
          // After p4_invoke the method only opens a result stream; bind has no return value to
          // read.
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The optimized variant opens the data result stream, the plain one the object result
          // stream; neither is read from.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // Fallback only when an optimized call was rejected: the call is rebuilt under the
            // plain name and every argument written again into the new Call.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // A fresh Call replaces the rejected one; reusing the first call's output stream is
              // not attempted.
              call = p4_newCall("bind(javax.naming.Name,byte[],short,boolean)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(clinkName);
              out.writeObject(context);
              out.writeShort(objType);
              out.writeBoolean(local);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();

            } else {
              // A rejected plain call has no simpler form to fall back to, so the exception goes
              // on to the outer handlers.
              throw notSupportedOptimizations;
            }
        }
      } catch (RemoteException ex) {
        // A RemoteException from either attempt, including the retry, is rethrown here without
        // wrapping.
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        // Checked exceptions that are neither remote nor naming failures end up wrapped under
        // p4_0011 just below.
        P4Logger.getLocation().debugT(getClass() + "method <bind> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        // Releases whichever call is current at the end: the first one, or the retried one after a
        // fallback.
        p4_done(call);
      }
    }
  }

  /**
   * Same arguments, local handling and wire layout as bind, under the rebind and 2_p4_rebind
   * operation names.
   */
  @Override
  public void rebind(javax.naming.Name clinkName, byte[] context, short objType, boolean local) throws java.rmi.RemoteException, javax.naming.NamingException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          // Same cast-or-reflect choice as bind; the reflective name here is "rebind".
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // The byte array and primitives are not replicated, only the Name.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), context, new Short(objType), new Boolean(local)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), byte[].class, short.class, boolean.class};
          try {
            p4_invokeReflect(remote, "rebind", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct rebind with the replicated, narrowed Name and the remaining arguments unchanged.
        serverContextInface_Ref.rebind((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), context, objType, local);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rebind>");
        P4Logger.getLocation().debugT(getClass() + " method <rebind>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rebind>");
        P4Logger.getLocation().debugT(getClass() + " method<rebind>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rebind>");
        P4Logger.getLocation().debugT(getClass() + " method<rebind>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              // Plain rebind signature when optimization is off or p4_getInfo() is null.
              call = p4_newCall("rebind(javax.naming.Name,byte[],short,boolean)");
          } else {
              // The optimized name passes false, so arguments still use the object stream just
              // below.
              call = p4_newCall("2_p4_rebind(javax.naming.Name,byte[],short,boolean)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          out.writeObject(context);
          out.writeShort(objType);
          out.writeBoolean(local);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // rebind returns nothing; the opened result stream is not read.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // The guard is written inverted compared with bind: a non-optimized call rethrows at
            // once, and an optimized one falls through to the plain retry below. The outcome is
            // the same as bind's if/else.
            if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
                  throw notSupportedOptimizations;
            }
            // Retry under the plain rebind name with all four arguments written again in the same
            // order.
            call = p4_newCall("rebind(javax.naming.Name,byte[],short,boolean)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(clinkName);
            out.writeObject(context);
            out.writeShort(objType);
            out.writeBoolean(local);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
      } catch (RemoteException ex) {
        // Failures from the retry are handled by these same outer handlers.
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <rebind> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        // p4_done also runs when the rethrown NoSuchOperationException leaves the method.
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public java.lang.Object lookup(javax.naming.Name clinkName, short getType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Resolves clinkName under the getType mode and returns the bound object as Object; locally
    // the Name is replicated in and the result is replicated and narrowed out.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        // The shared pair is used only for the Name argument of the direct call; the result uses
        // p4_replicate, not this pair.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // The Name is replicated and getType boxed as Short to fit the Object array.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(getType)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class};
          try {
            // Even an Object result goes through p4_replicate and a narrow to Object.class, the
            // same result handling as the typed methods.
            return (java.lang.Object) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "lookup", params, paramTypes)), java.lang.Object.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct path in one expression: replicate and narrow the Name, call lookup, then
        // replicate and narrow the result.
        return (java.lang.Object) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.lookup((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), getType)), java.lang.Object.class);
      } catch (RuntimeException rex) {
        // Runtime failures in the nested replicate or narrow calls are logged and rethrown here
        // too.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lookup>");
        P4Logger.getLocation().debugT(getClass() + " method <lookup>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lookup>");
        P4Logger.getLocation().debugT(getClass() + " method<lookup>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lookup>");
        P4Logger.getLocation().debugT(getClass() + " method<lookup>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The operations table has no optimized lookup, so it always uses the plain signature and
        // needs no NoSuchOperationException fallback.
        call = p4_newCall("lookup(javax.naming.Name,short)");
        P4ObjectOutput out = call.getOutputStream();
        // Name first, then the short, matching the signature string.
        out.writeObject(clinkName);
        out.writeShort(getType);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.Object result = null;
        // The bound object is read as a single object from the result stream.
        java.lang.Object obj = in.readObject();
        try {
          result = (java.lang.Object) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.Object) P4ObjectBroker.init().narrow(obj, java.lang.Object.class);
        }
        // The cast to Object cannot throw ClassCastException, so the narrow in the catch above
        // never runs for lookup.
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <lookup> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       // Single attempt, single call: p4_done releases it on every exit.
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void unbind(javax.naming.Name clinkName, short type) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Removes the binding for clinkName; same structure as bind with two arguments, the Name and a
    // short type.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Name replicated, type boxed; two parameters, so paramTypes has two entries in the same
          // order.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(type)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class};
          try {
            p4_invokeReflect(remote, "unbind", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct unbind with the replicated, narrowed Name.
        serverContextInface_Ref.unbind((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), type);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unbind>");
        P4Logger.getLocation().debugT(getClass() + " method <unbind>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unbind>");
        P4Logger.getLocation().debugT(getClass() + " method<unbind>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unbind>");
        P4Logger.getLocation().debugT(getClass() + " method<unbind>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("unbind(javax.naming.Name,short)");
          } else {
              // 2_p4_unbind passes false and still writes both arguments through the object
              // stream.
              call = p4_newCall("2_p4_unbind(javax.naming.Name,short)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          out.writeShort(type);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              // Void result: the data result stream is opened for the optimized variant and not
              // read.
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // Retry under the plain name only when the rejected call was the optimized one.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              call = p4_newCall("unbind(javax.naming.Name,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(clinkName);
              out.writeShort(type);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
            } else {
              // A rejected plain unbind leaves nothing to retry, so it propagates.
              throw notSupportedOptimizations;
            }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <unbind> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        // Releases the current call, the retried one after a fallback.
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void rename(javax.naming.Name oldClinkName, javax.naming.Name clinkName, short type) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Renames oldClinkName to clinkName. Both Names are replicated and narrowed separately with
    // the same stream pair, old name first.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Four replicate calls on the reflective pair, two for the Name values and two for the
          // Name.class entries; params and paramTypes line up position by position.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, oldClinkName), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(type)};
          // Both parameter types are Name, so the overload is identified by two Name.class entries
          // followed by short.class.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class};
          try {
            p4_invokeReflect(remote, "rename", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Both names go through the shared pair in argument order, old name before new.
        serverContextInface_Ref.rename((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, oldClinkName), javax.naming.Name.class), (javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), type);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rename>");
        P4Logger.getLocation().debugT(getClass() + " method <rename>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rename>");
        P4Logger.getLocation().debugT(getClass() + " method<rename>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rename>");
        P4Logger.getLocation().debugT(getClass() + " method<rename>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("rename(javax.naming.Name,javax.naming.Name,short)");
          } else {
              call = p4_newCall("2_p4_rename(javax.naming.Name,javax.naming.Name,short)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          // Old name first, new name second, matching the parameter order in the operation name.
          out.writeObject(oldClinkName);
          out.writeObject(clinkName);
          out.writeShort(type);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // The retry writes the names in the same order as the first attempt.
              call = p4_newCall("rename(javax.naming.Name,javax.naming.Name,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(oldClinkName);
              out.writeObject(clinkName);
              out.writeShort(type);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
            } else {
              throw notSupportedOptimizations;
            }
        }
      }catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <rename> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        // Releases the call after either attempt.
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public com.sap.engine.services.jndi.implserver.ServerContextInface createSubcontext(javax.naming.Name clinkName, javax.naming.directory.Attributes attr, short type) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Creates a sub-context and returns it as another ServerContextInface; locally the Name and
    // the Attributes are both replicated in, and the returned context is replicated and narrowed
    // to the interface.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Attributes is a reference argument too, so it and its Class entry go through the
          // replicate streams like the Name.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, attr), new Short(type)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.directory.Attributes.class), short.class};
          try {
            // The reflective result is narrowed to ServerContextInface, so the caller receives a
            // value of the interface type on this route as well.
            return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSubcontext", params, paramTypes)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct route: both arguments replicated and narrowed, the returned context replicated
        // and narrowed to the interface.
        return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.createSubcontext((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, attr), javax.naming.directory.Attributes.class), type)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method <createSubcontext>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method<createSubcontext>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method<createSubcontext>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // No optimized createSubcontext exists in the table, so only the plain signature is used.
        call = p4_newCall("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        // Attributes is written as an object between the Name and the short.
        out.writeObject(attr);
        out.writeShort(type);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.services.jndi.implserver.ServerContextInface result = null;
        java.lang.Object obj = in.readObject();
        try {
          // When the object read is not directly a ServerContextInface, the broker is asked to
          // narrow it to the interface instead.
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
        }
        // The returned context is a new proxy-side object; later calls on it go through its own
        // local or remote path.
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <createSubcontext> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void destroySubcontext(javax.naming.Name clinkName, short type) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Destroys the sub-context named clinkName; same pattern as unbind under the destroySubcontext
    // names.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Name replicated, type boxed as Short for the reflective call.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(type)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class};
          try {
            p4_invokeReflect(remote, "destroySubcontext", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call with the narrowed Name; nothing is returned.
        serverContextInface_Ref.destroySubcontext((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), type);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <destroySubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method <destroySubcontext>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <destroySubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method<destroySubcontext>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <destroySubcontext>");
        P4Logger.getLocation().debugT(getClass() + " method<destroySubcontext>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("destroySubcontext(javax.naming.Name,short)");
          } else {
              // Optimized name with flag false; arguments still use the object stream.
              call = p4_newCall("2_p4_destroySubcontext(javax.naming.Name,short)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          out.writeShort(type);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Plain-signature retry, both arguments written again.
              call = p4_newCall("destroySubcontext(javax.naming.Name,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(clinkName);
              out.writeShort(type);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
            } else {
              throw notSupportedOptimizations;
            }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <destroySubcontext> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        // Releases whichever call is current.
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum listBindings(javax.naming.Name clinkName, short getType, boolean selectPath) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Lists bindings under clinkName and returns a ServerNamingEnum; getType is a short mode and
    // selectPath a boolean, boxed for reflection and written as primitives remotely.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Only the Name is replicated; getType and selectPath become Short and Boolean for
          // reflection.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(getType), new Boolean(selectPath)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class, boolean.class};
          try {
            // The enumeration result is replicated and narrowed to ServerNamingEnum.
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listBindings", params, paramTypes)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct path: replicate the Name in, replicate and narrow the enumeration out.
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.listBindings((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), getType, selectPath)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listBindings>");
        P4Logger.getLocation().debugT(getClass() + " method <listBindings>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listBindings>");
        P4Logger.getLocation().debugT(getClass() + " method<listBindings>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listBindings>");
        P4Logger.getLocation().debugT(getClass() + " method<listBindings>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Plain signature only; the table has no optimized listBindings.
        call = p4_newCall("listBindings(javax.naming.Name,short,boolean)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        out.writeShort(getType);
        // Primitives go out through writeShort and writeBoolean rather than writeObject.
        out.writeBoolean(selectPath);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
        }
        // Returns the enumeration read from the result stream, narrowed when the direct cast
        // fails.
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <listBindings> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum list(javax.naming.Name clinkName, short getType, boolean selectPath) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Same parameters and result type as listBindings, differing only in the operation name, so
    // the two operations must keep distinct strings in the table and in p4_newCall.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Identical argument handling to listBindings; only the reflective method name "list"
          // differs.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(getType), new Boolean(selectPath)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class, boolean.class};
          try {
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "list", params, paramTypes)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct list call with the narrowed Name; result replicated and narrowed to
        // ServerNamingEnum.
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.list((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), getType, selectPath)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <list>");
        P4Logger.getLocation().debugT(getClass() + " method <list>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <list>");
        P4Logger.getLocation().debugT(getClass() + " method<list>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <list>");
        P4Logger.getLocation().debugT(getClass() + " method<list>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Plain signature only; no optimized list exists in the table.
        call = p4_newCall("list(javax.naming.Name,short,boolean)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        out.writeShort(getType);
        out.writeBoolean(selectPath);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
        }
        // The narrowed or directly cast enumeration is returned.
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <list> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public javax.naming.directory.Attributes getAttributes(javax.naming.Name clinkName, short getType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // First of two getAttributes overloads. Both share the Java name, so reflection depends on
    // paramTypes to pick this two-argument form and the remote call relies on the full signature
    // string.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Short(getType)};
          // Name.class plus short.class selects the two-argument overload; the three-argument one
          // has a String[] in the middle.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), short.class};
          try {
            return (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAttributes", params, paramTypes)), javax.naming.directory.Attributes.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call: replicate and narrow the Name, then replicate and narrow the returned
        // Attributes.
        return (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.getAttributes((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), getType)), javax.naming.directory.Attributes.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method <getAttributes>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<getAttributes>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<getAttributes>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The signature string, not the Java name, distinguishes this overload on the wire.
        call = p4_newCall("getAttributes(javax.naming.Name,short)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        out.writeShort(getType);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        javax.naming.directory.Attributes result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (javax.naming.directory.Attributes) obj;
        } catch (ClassCastException ex) {
          result = (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
        }
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <getAttributes> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public javax.naming.directory.Attributes getAttributes(javax.naming.Name clinkName, java.lang.String[] typesToLoad, short getType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // typesToLoad is passed as given in both the reflective params and the direct call; only the
    // Name and the returned Attributes are replicated.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // The String array is not routed through the replicate streams, unlike the Name.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), typesToLoad, new Short(getType)};
          // String[].class is used directly in paramTypes, matching the unreplicated argument.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), java.lang.String[].class, short.class};
          try {
            return (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAttributes", params, paramTypes)), javax.naming.directory.Attributes.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call with the narrowed Name, the unchanged typesToLoad and getType.
        return (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.getAttributes((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), typesToLoad, getType)), javax.naming.directory.Attributes.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method <getAttributes>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<getAttributes>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<getAttributes>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Plain signature only; neither getAttributes overload has an optimized variant.
        call = p4_newCall("getAttributes(javax.naming.Name,java.lang.String[],short)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        // The String array is written as one object between the Name and the short.
        out.writeObject(typesToLoad);
        out.writeShort(getType);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        javax.naming.directory.Attributes result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (javax.naming.directory.Attributes) obj;
        } catch (ClassCastException ex) {
          result = (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
        }
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <getAttributes> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void modifyAttributes(javax.naming.Name clinkName, int modifyType, javax.naming.directory.Attributes attr, short getType) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException {
    // Applies Attributes to clinkName with the int modifyType. modifyType is the only int argument
    // in this class: boxed as Integer with int.class for reflection, written with writeInt
    // remotely.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Name and Attributes are replicated; modifyType and getType are boxed.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), new Integer(modifyType), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, attr), new Short(getType)};
          // int.class rather than Integer.class, so the lookup finds the method with a primitive
          // int parameter.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), int.class, (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.directory.Attributes.class), short.class};
          try {
            p4_invokeReflect(remote, "modifyAttributes", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            // AttributeModificationException is a subclass of NamingException; both tests rethrow
            // the same object, so testing the subclass first changes only the cast.
            if (target instanceof javax.naming.directory.AttributeModificationException) throw (javax.naming.directory.AttributeModificationException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        serverContextInface_Ref.modifyAttributes((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), modifyType, (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, attr), javax.naming.directory.Attributes.class), getType);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method <modifyAttributes>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch (javax.naming.directory.AttributeModificationException ex){
        // The AttributeModificationException catch must precede the NamingException catch, because
        // Java rejects a catch for a subclass after its superclass has been caught.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (javax.naming.directory.AttributeModificationException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
         if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          call = p4_newCall("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
         } else {
          // 2_p4_modifyAttributes passes false; the arguments below still go through the object
          // stream.
          call = p4_newCall("2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)", false);
         }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          // Order is Name, int, Attributes, short, matching the signature string.
          out.writeInt(modifyType);
          out.writeObject(attr);
          out.writeShort(getType);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
             in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Inverted guard as in rebind: rethrow when optimization is off, otherwise fall through
          // to the plain retry.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              throw notSupportedOptimizations;
            }
              call = p4_newCall("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(clinkName);
              out.writeInt(modifyType);
              out.writeObject(attr);
              out.writeShort(getType);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();

        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (javax.naming.directory.AttributeModificationException ex) {
        // Catch order again keeps the subclass ahead of NamingException, as the language requires.
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <modifyAttributes> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void modifyAttributes(javax.naming.Name clinkName, javax.naming.directory.ModificationItem[] modificationItem, short getType) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException {
    // ModificationItem overload of modifyAttributes. The array is replicated and narrowed back to
    // ModificationItem[], unlike the String arrays elsewhere, which are passed unreplicated.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Name and ModificationItem array both go through the reflective stream pair; getType is
          // boxed.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, modificationItem), new Short(getType)};
          // The second parameter type tells this overload apart from the Attributes one during the
          // reflective lookup.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.directory.ModificationItem[].class), short.class};
          try {
            p4_invokeReflect(remote, "modifyAttributes", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.directory.AttributeModificationException) throw (javax.naming.directory.AttributeModificationException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call: both reference arguments replicated and narrowed to their declared types
        // before reaching the delegate.
        serverContextInface_Ref.modifyAttributes((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), (javax.naming.directory.ModificationItem[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, modificationItem), javax.naming.directory.ModificationItem[].class), getType);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method <modifyAttributes>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch (javax.naming.directory.AttributeModificationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (javax.naming.directory.AttributeModificationException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <modifyAttributes>");
        P4Logger.getLocation().debugT(getClass() + " method<modifyAttributes>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          call = p4_newCall("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
        } else {
          // Optimized name with flag false; the array is still written with writeObject.
          call = p4_newCall("2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)", false);
        }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          out.writeObject(modificationItem);
          out.writeShort(getType);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
             // Inverted guard, as in the other modifyAttributes overload.
             if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              throw notSupportedOptimizations;
            }
          call = p4_newCall("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(clinkName);
          out.writeObject(modificationItem);
          out.writeShort(getType);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (javax.naming.directory.AttributeModificationException ex) {
        // Rethrown unchanged; the NamingException catch that follows never sees this subclass.
        throw ex;
      } catch (javax.naming.NamingException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <modifyAttributes> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name clinkName, javax.naming.directory.Attributes attr, java.lang.String[] typesToLoad, short getType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Attribute-match search: the Name and the matching Attributes are replicated, the String
    // array of ids passes unchanged, and the ServerNamingEnum result is replicated and narrowed.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // The String array sits third in params, passed as given between the two replicated
          // arguments.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, attr), typesToLoad, new Short(getType)};
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.directory.Attributes.class), java.lang.String[].class, short.class};
          try {
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "search", params, paramTypes)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call with both reference arguments narrowed, then the enumeration narrowed on the
        // way out.
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.search((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), (javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, attr), javax.naming.directory.Attributes.class), typesToLoad, getType)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method <search>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method<search>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method<search>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Plain signature only; neither search overload has an optimized variant.
        call = p4_newCall("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        out.writeObject(attr);
        // typesToLoad follows Attributes, matching the signature order.
        out.writeObject(typesToLoad);
        out.writeShort(getType);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
        }
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <search> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public com.sap.engine.services.jndi.implserver.ServerNamingEnum search(javax.naming.Name clinkName, java.lang.String filterExpr, java.lang.Object[] args, javax.naming.directory.SearchControls searchControlls, short getType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Filter search: the filter String passes as given, while the args array and SearchControls
    // are replicated and narrowed; getType stays a primitive.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // Three of the five arguments are replicated: the Name, the filter arguments and the
          // search controls.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, clinkName), filterExpr, p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, args), p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, searchControlls), new Short(getType)};
          // paramTypes mirrors which arguments were replicated: String.class is used directly,
          // while Object[].class and SearchControls.class go through the streams with Name.class.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.Name.class), java.lang.String.class, (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, java.lang.Object[].class), (Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, javax.naming.directory.SearchControls.class), short.class};
          try {
            return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "search", params, paramTypes)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call narrowing the Name, the Object array and the SearchControls to their
        // declared types, then the result to ServerNamingEnum.
        return (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.search((javax.naming.Name) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clinkName), javax.naming.Name.class), filterExpr, (java.lang.Object[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, args), java.lang.Object[].class), (javax.naming.directory.SearchControls) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, searchControlls), javax.naming.directory.SearchControls.class), getType)), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method <search>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method<search>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <search>");
        P4Logger.getLocation().debugT(getClass() + " method<search>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The five-part signature string is what separates this overload from the attribute-match
        // search.
        call = p4_newCall("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(clinkName);
        // Written in declaration order: Name, filter String, Object array, SearchControls, then
        // the short.
        out.writeObject(filterExpr);
        out.writeObject(args);
        out.writeObject(searchControlls);
        out.writeShort(getType);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.services.jndi.implserver.ServerNamingEnum result = null;
        java.lang.Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.jndi.implserver.ServerNamingEnum) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
        }
        return result;
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <search> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public java.util.Properties getEnvironment(short type) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Takes only a short, so no replicate stream pair is created; only the returned Properties is
    // replicated and narrowed.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = {new Short(type)};
          // short.class matches the primitive parameter of getEnvironment.
          Class[] paramTypes = {short.class};
          try {
            // Reflective result replicated and narrowed to Properties, as on the direct route.
            return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getEnvironment", params, paramTypes)), java.util.Properties.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call, then replicate and narrow the Properties.
        return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(serverContextInface_Ref.getEnvironment(type)), java.util.Properties.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method <getEnvironment>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<getEnvironment>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<getEnvironment>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("getEnvironment(short)");
          } else {
              // 1_p4_getEnvironment passes true and takes its short through the data output
              // stream.
              call = p4_newCall("1_p4_getEnvironment(short)", true);
          }
          // Only the argument encoding differs between variants; the Properties result is read as
          // an object from the object result stream either way.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
              out.writeShort(type);
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
              // The short is the only argument; nothing else is written on the optimized stream.
              dout.writeShort(type);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.util.Properties result = null;
          // Properties arrive as one object, cast directly or narrowed by the broker.
          java.lang.Object obj = in.readObject();
          try {
            result = (java.util.Properties) obj;
          } catch (ClassCastException ex) {
            result = (java.util.Properties) P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Fallback rebuilds the call under getEnvironment(short) and writes the short through
          // the object stream.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getEnvironment(short)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeShort(type);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.util.Properties result = null;
            java.lang.Object obj = in.readObject();
            try {
              result = (java.util.Properties) obj;
            } catch (ClassCastException ex) {
              result = (java.util.Properties) P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
            }
            return result;
          } else {
            throw notSupportedOptimizations;
          }
        }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <getEnvironment> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public java.lang.String removeFromEnvironment(java.lang.String propName, short scopeType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Strings need no replication here: the local path passes propName and scopeType straight to
    // the delegate and returns its String without p4_replicate; only exceptions are replicated.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = {propName, new Short(scopeType)};
          // String.class and short.class are used directly, with no replicated Class entries.
          Class[] paramTypes = {java.lang.String.class, short.class};
          try {
            // The reflective result is cast straight to String, with no replicate or narrow step.
            return (java.lang.String) p4_invokeReflect(remote, "removeFromEnvironment", params, paramTypes);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call returns the delegate's String as is.
        return serverContextInface_Ref.removeFromEnvironment(propName, scopeType);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeFromEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method <removeFromEnvironment>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeFromEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<removeFromEnvironment>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeFromEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<removeFromEnvironment>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("removeFromEnvironment(java.lang.String,short)");
          } else {
              // 4_p4_removeFromEnvironment passes true and moves both directions to the data
              // streams: arguments go out as length-prefixed UTF-8 bytes and the result comes back
              // the same way.
              call = p4_newCall("4_p4_removeFromEnvironment(java.lang.String,short)", true);
          }
          // The plain variant writes the String as an object, the optimized one as bytes; the two
          // are not interchangeable on the stream.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(propName);
              out.writeShort(scopeType);
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
              // A null propName is sent as the -1 length marker, which readByteArray maps back to
              // null, keeping it distinct from an empty name sent as length 0.
              if (propName == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  // The length prefix counts UTF-8 bytes, not characters: a name "é" is one char
                  // but goes out as int 2 followed by two bytes.
                  buffer = propName.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  // Every Java platform must support UTF-8, so this is a guard; the unchecked
                  // UnsupportedCharsetException is rethrown unchanged by the generic handler.
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // scopeType follows the name bytes as a raw short.
              dout.writeShort(scopeType);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The result must be read from the stream that matches the variant sent: data result
          // stream when optimized, object result stream otherwise.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
          java.lang.String result = null;
          // Plain variant: the String arrives as an object and is cast or narrowed.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              java.lang.Object obj = in.readObject();
              try {
                result = (java.lang.String) obj;
              } catch (ClassCastException ex) {
                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
              }
          } else {
              // Optimized reply is one length-prefixed byte array read by readByteArray.
              byte[] buffer = this.readByteArray(din);
              // -1 and any other negative length yield null; length 0 gives an empty array and so
              // an empty string.
              if (buffer == null) {
                result = null;
              } else {
                try {
                  // Decoded with the same UTF-8 charset used to encode the arguments.
                  result = new String(buffer, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              }
          }
          return result;
       } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Fallback sends and reads the String as an object, exactly like the non-optimized
              // path.
              call = p4_newCall("removeFromEnvironment(java.lang.String,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(propName);
              out.writeShort(scopeType);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
              java.lang.String result = null;
              java.lang.Object obj = in.readObject();
              try {
                result = (java.lang.String) obj;
              } catch (ClassCastException ex) {
                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
              }
              return result;
            } else {
              throw notSupportedOptimizations;
            }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <removeFromEnvironment> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public java.lang.String addToEnvironment(java.lang.String propName, java.lang.String propValue, short scopeType) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Same scheme as removeFromEnvironment with a value added: propName and propValue pass
    // unreplicated locally, and the returned String comes back as is.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = {propName, propValue, new Short(scopeType)};
          Class[] paramTypes = {java.lang.String.class, java.lang.String.class, short.class};
          try {
            // Cast to String directly, as in removeFromEnvironment.
            return (java.lang.String) p4_invokeReflect(remote, "addToEnvironment", params, paramTypes);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call, no replication of arguments or result.
        return serverContextInface_Ref.addToEnvironment(propName, propValue, scopeType);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addToEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method <addToEnvironment>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addToEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<addToEnvironment>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addToEnvironment>");
        P4Logger.getLocation().debugT(getClass() + " method<addToEnvironment>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("addToEnvironment(java.lang.String,java.lang.String,short)");
          } else {
              // 4_p4_addToEnvironment passes true; both Strings and the short go through the data
              // output stream.
              call = p4_newCall("4_p4_addToEnvironment(java.lang.String,java.lang.String,short)", true);
          }
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(propName);
              out.writeObject(propValue);
              out.writeShort(scopeType);
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
              // Name and value are encoded back to back, each with its own length prefix. Example:
              // name "ab" and a null value go out as int 2, the two bytes, int -1, then the short.
              if (propName == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = propName.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // propValue gets the same null marker treatment as propName, so a null value stays
              // distinct from an empty one.
              if (propValue == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = propValue.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // scopeType closes the optimized argument block.
              dout.writeShort(scopeType);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
          java.lang.String result = null;
          // Plain variant reads the returned String as an object from the object result stream.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              java.lang.Object obj = in.readObject();
              try {
                result = (java.lang.String) obj;
              } catch (ClassCastException ex) {
                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
              }
          } else {
              // Optimized variant reads the returned String as a length-prefixed UTF-8 array.
              byte[] buffer = this.readByteArray(din);
              if (buffer == null) {
                result = null;
              } else {
                try {
                  result = new String(buffer, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              }
          }
          return result;
       } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Retry under the plain name, writing both Strings as objects.
              call = p4_newCall("addToEnvironment(java.lang.String,java.lang.String,short)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(propName);
              out.writeObject(propValue);
              out.writeShort(scopeType);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
              java.lang.String result = null;
              java.lang.Object obj = in.readObject();
              try {
                result = (java.lang.String) obj;
              } catch (ClassCastException ex) {
                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
              }
              return result;

           } else {
              throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <addToEnvironment> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public boolean targetMustExist() throws java.rmi.RemoteException, javax.naming.NamingException {
    // No arguments and a boolean result, so nothing is replicated on either local route; only
    // exceptions go through p4_replicate.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Reflection hands back the boolean boxed; booleanValue unboxes it for the primitive
            // return type.
            return (boolean) ((Boolean) p4_invokeReflect(remote, "targetMustExist", params, paramTypes)).booleanValue();
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call returns the delegate's boolean unchanged.
        return serverContextInface_Ref.targetMustExist();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <targetMustExist>");
        P4Logger.getLocation().debugT(getClass() + " method <targetMustExist>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <targetMustExist>");
        P4Logger.getLocation().debugT(getClass() + " method<targetMustExist>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <targetMustExist>");
        P4Logger.getLocation().debugT(getClass() + " method<targetMustExist>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("targetMustExist()");
          } else {
              // 4_p4_targetMustExist passes true; the data output stream is opened although there
              // is nothing to write.
              call = p4_newCall("4_p4_targetMustExist()", true);
          }
          // Neither branch writes anything; the stream is only opened for the chosen variant.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
          boolean result = false;
          // The boolean is read with readBoolean from the stream matching the variant, with no
          // cast or narrow.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              result = in.readBoolean();
          } else {
              // Optimized variant reads the boolean from the data result stream obtained above.
              result = din.readBoolean();
          }
          return result;
       } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Fallback reads the boolean from the object result stream of the plain call.
              call = p4_newCall("targetMustExist()");
              P4ObjectOutput out = call.getOutputStream();
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
              boolean result = false;
              result = in.readBoolean();
              return result;
          } else {
              throw notSupportedOptimizations;
          }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <targetMustExist> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void close() throws java.rmi.RemoteException, javax.naming.NamingException {
    // No arguments, no result. Locally there are no streams to set up; remotely the optimized
    // 4_p4_close only changes which streams are opened.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Nothing to return; the reflective result is ignored.
            p4_invokeReflect(remote, "close", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct close on the delegate.
        serverContextInface_Ref.close();
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <close>");
        P4Logger.getLocation().debugT(getClass() + " method <close>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <close>");
        P4Logger.getLocation().debugT(getClass() + " method<close>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <close>");
        P4Logger.getLocation().debugT(getClass() + " method<close>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("close()");
          } else {
              // Flag true, as for the other 4_p4_ operations.
              call = p4_newCall("4_p4_close()", true);
          }
          // Opens the argument stream for the chosen variant; no arguments follow.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // close returns nothing; the result stream is opened but not read.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
       } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Fallback plain close; again nothing is written or read.
              call = p4_newCall("close()");
              P4ObjectOutput out = call.getOutputStream();
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
           } else {
              throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <close> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void print(java.io.PrintStream ps) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Passes a PrintStream; locally it goes through p4_replicateWithStreams and is narrowed like
    // any other reference argument before the delegate receives it.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          ReplicateOutputStream replicateOut_reflect = p4_getReplicateOutput();
          ReplicateInputStream replicateIn_reflect = p4_getReplicateInput(replicateOut_reflect);
          // The PrintStream is the only argument and is replicated with the reflective pair.
          Object[] params = {p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, ps)};
          // The PrintStream.class entry is replicated too, and the returned Class is used for the
          // lookup.
          Class[] paramTypes = {(Class) p4_replicateWithStreams(replicateIn_reflect, replicateOut_reflect, java.io.PrintStream.class)};
          try {
            p4_invokeReflect(remote, "print", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            if (target instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target);
          }
        }
        // Direct call with the replicated PrintStream narrowed back to PrintStream.
        serverContextInface_Ref.print((java.io.PrintStream) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, ps), java.io.PrintStream.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <print>");
        P4Logger.getLocation().debugT(getClass() + " method <print>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <print>");
        P4Logger.getLocation().debugT(getClass() + " method<print>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <print>");
        P4Logger.getLocation().debugT(getClass() + " method<print>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("print(java.io.PrintStream)");
          } else {
              // 2_p4_print passes false; the PrintStream is still written with writeObject.
              call = p4_newCall("2_p4_print(java.io.PrintStream)", false);
          }
          P4ObjectOutput out = call.getOutputStream();
          // The stream object itself is the single argument on the wire.
          out.writeObject(ps);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }

      }  catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Retry under the plain name with the same single argument.
              call = p4_newCall("print(java.io.PrintStream)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(ps);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
           } else {
              throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <print> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void allowOperation(java.lang.String operType, java.lang.String target, boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException {
    // allowOperation and denyOperation share one layout: two Strings and a boolean, all passed
    // unreplicated on the local path.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = {operType, target, new Boolean(flag)};
          // String.class twice and boolean.class select the method by exact parameter types.
          Class[] paramTypes = {java.lang.String.class, java.lang.String.class, boolean.class};
          try {
            p4_invokeReflect(remote, "allowOperation", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Named target2 because the parameter target already uses that name in this scope.
            java.lang.Throwable target2 = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target2 instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target2;
            if (target2 instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target2;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target2);
          }
        }
        // Direct call with the arguments unchanged.
        serverContextInface_Ref.allowOperation(operType, target, flag);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <allowOperation>");
        P4Logger.getLocation().debugT(getClass() + " method <allowOperation>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <allowOperation>");
        P4Logger.getLocation().debugT(getClass() + " method<allowOperation>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <allowOperation>");
        P4Logger.getLocation().debugT(getClass() + " method<allowOperation>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("allowOperation(java.lang.String,java.lang.String,boolean)");
          } else {
              // 4_p4_allowOperation passes true; operType and target go out as UTF-8 byte arrays,
              // then the flag as a raw boolean.
              call = p4_newCall("4_p4_allowOperation(java.lang.String,java.lang.String,boolean)", true);
          }
          // The plain variant writes the two Strings as objects instead.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(operType);
              out.writeObject(target);
              out.writeBoolean(flag);
          } else {
              DataOptOutputStream dout = call.getDataOutputStream();
              // A null operType becomes the -1 marker, an empty one a bare 0 prefix.
              if (operType == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = operType.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // target is encoded the same way and immediately follows operType, so the reader can
              // split the two by their prefixes.
              if (target == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = target.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // The flag closes the argument block.
              dout.writeBoolean(flag);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // No return value; the chosen result stream is opened and not read.
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }
       } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Fallback writes both Strings as objects under the plain name.
              call = p4_newCall("allowOperation(java.lang.String,java.lang.String,boolean)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(operType);
              out.writeObject(target);
              out.writeBoolean(flag);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
           } else {
              throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <allowOperation> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       p4_done(call);
     }
    }
  }

  /**
   * Execute remote method.
   *
   * <p>From the interface (com.sap.engine.services.jndi.implserver.ServerContextInface):</p>
   */
  @Override
  public void denyOperation(java.lang.String operType, java.lang.String target, boolean flag) throws java.rmi.RemoteException, javax.naming.NamingException {
    // Mirror of allowOperation under the denyOperation names. The two layouts are identical and
    // only the operation string tells them apart, so both strings must stay distinct.
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        ServerContextInface serverContextInface_Ref = null;
        try {
          serverContextInface_Ref = (ServerContextInface) remote;
        } catch (ClassCastException rex) {
          // delegate cannot be cast to the interface: call it by reflection
          Object[] params = {operType, target, new Boolean(flag)};
          Class[] paramTypes = {java.lang.String.class, java.lang.String.class, boolean.class};
          try {
            // Reflective call by the name "denyOperation" with the same parameter types as
            // allowOperation.
            p4_invokeReflect(remote, "denyOperation", params, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // target2 again avoids clashing with the target parameter.
            java.lang.Throwable target2 = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target2 instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target2;
            if (target2 instanceof javax.naming.NamingException) throw (javax.naming.NamingException) target2;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0026", target2);
          }
        }
        serverContextInface_Ref.denyOperation(operType, target, flag);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <denyOperation>");
        P4Logger.getLocation().debugT(getClass() + " method <denyOperation>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <denyOperation>");
        P4Logger.getLocation().debugT(getClass() + " method<denyOperation>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      } catch(NamingException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <denyOperation>");
        P4Logger.getLocation().debugT(getClass() + " method<denyOperation>" + ex.getMessage());
        throw (NamingException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              call = p4_newCall("denyOperation(java.lang.String,java.lang.String,boolean)");
          } else {
              // Flag true with the data output stream, as for allowOperation.
              call = p4_newCall("4_p4_denyOperation(java.lang.String,java.lang.String,boolean)", true);
          }
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(operType);
              out.writeObject(target);
              out.writeBoolean(flag);
          } else {
              // Same UTF-8 length-prefixed encoding of operType and target, then the boolean.
              DataOptOutputStream dout = call.getDataOutputStream();
              if (operType == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = operType.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              if (target == null) {
                this.writeByteArray(dout, null);
              } else {
                byte[] buffer = null;
                try {
                  buffer = target.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
                this.writeByteArray(dout, buffer);
              }
              // The flag is the last value written.
              dout.writeBoolean(flag);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
              in = call.getResultStream();
          } else {
              din = call.getDataResultStream();
          }

      } catch (NoSuchOperationException notSupportedOptimizations) {
           if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // Plain-name retry writing the Strings as objects.
              call = p4_newCall("denyOperation(java.lang.String,java.lang.String,boolean)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(operType);
              out.writeObject(target);
              out.writeBoolean(flag);
              p4_invoke(call);
              P4ObjectInput in = null;
              in = call.getResultStream();
           } else {
              throw notSupportedOptimizations;
           }
       }
     } catch (java.rmi.RemoteException ex) {
       throw ex;
     } catch (javax.naming.NamingException ex) {
       throw ex;
     } catch (java.lang.Exception tr) {
       P4Logger.getLocation().debugT(getClass() + "method <denyOperation> " + tr.getMessage());
       if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
         throw (RuntimeException) tr;
       } else {
         throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);
       }
     } finally {
       // Releases the current call, the retried one after a fallback.
       p4_done(call);
     }
    }
  }

  /**
   * Bounds the buffer allocated before any data arrives: for a length above 8192 the chunk stays
   * at 8192 and the collected output grows only as bytes are actually read.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  /**
   * Reads one array in the layout writeByteArray produces: an int count, then count raw bytes,
   * taken from the P4ObjectInput in chunks.
   */
  public byte[] readByteArray(P4ObjectInput in, int len)  throws java.io.IOException {
    byte[] buffer = null;
    int count = 0;
    int readed = 0;
    int bytesLeft = 0;
    try {
       // The int prefix decides everything that follows: null marker, empty array or payload
       // length.
       count = in.readInt();
       // -1 is the marker written for a null array.
       if (count == -1) return null;
       // A zero length returns a new empty array without touching the stream further.
       if (count == 0) return new byte[0];
       // A negative count other than -1 matches no branch, so buffer stays null and null is
       // returned.
       if (count > 0) {
         // Example: count 20000 gives an 8192-byte chunk; with full reads the loop takes 8192,
         // 8192 and then min(8192, 20000 - 16384) = 3616 bytes.
         byte[] chunk = new byte[Math.min(count, READ_CHUNK_SIZE)];
         // Initial capacity is the chunk size; the output grows as more chunks are appended.
         java.io.ByteArrayOutputStream collected = new java.io.ByteArrayOutputStream(chunk.length);
         while (bytesLeft < count) {
            // read may return fewer bytes than asked. Each request is capped at what remains, so
            // the loop never consumes bytes that belong to the next value on the stream.
            readed = in.read(chunk, 0, Math.min(chunk.length, count - bytesLeft));
            // End of stream before count bytes is reported with both numbers, e.g. "Stream ended
            // after 8192 of 20000 bytes".
            if (readed == -1) {
              throw new java.io.EOFException("Stream ended after " + bytesLeft + " of " + count + " bytes");
            }
            // Only the bytes actually read in this pass are appended.
            collected.write(chunk, 0, readed);
            // bytesLeft accumulates the total read so far; the loop ends when it reaches count.
            bytesLeft = bytesLeft + readed;
         }
         // The collected bytes become the returned array, exactly count long.
         buffer = collected.toByteArray();
       }
     } catch(IOException ioe) {
       // IO failures are logged with this object's toString and message, recorded as thrown, then
       // rethrown unchanged.
       P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
     }
     return buffer;
  }

  /**
   * Same decoding as the P4ObjectInput overload, reading from the data result stream; this is the
   * overload the optimized String-returning calls use.
   */
  public byte[] readByteArray(DataOptInputStream in)  throws java.io.IOException {
       byte[] buffer = null;
       int count = 0;
       int readed = 0;
       int bytesLeft = 0;
       try {
         // Same prefix rules: -1 null, 0 empty, positive payload, other negatives null.
         count = in.readInt();
         if (count == -1) return null;
         if (count == 0) return new byte[0];
         if (count > 0) {
           // Chunk capped at READ_CHUNK_SIZE, as in the other overload.
           byte[] chunk = new byte[Math.min(count, READ_CHUNK_SIZE)];
           java.io.ByteArrayOutputStream collected = new java.io.ByteArrayOutputStream(chunk.length);
           // Loops until the running total equals the announced count.
           while (bytesLeft < count) {
              // Each read asks for at most the bytes still missing.
              readed = in.read(chunk, 0, Math.min(chunk.length, count - bytesLeft));
              if (readed == -1) {
                throw new java.io.EOFException("Stream ended after " + bytesLeft + " of " + count + " bytes");
              }
              collected.write(chunk, 0, readed);
              bytesLeft = bytesLeft + readed;
           }
           buffer = collected.toByteArray();
         }
       } catch(IOException ioe) {
           // Logged and rethrown unchanged, so the caller's generic handler wraps it under
           // p4_0011.
           P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
           P4Logger.getLocation().throwing(ioe);
           throw ioe;
       }
       return buffer;
  }

  /**
   * Writes the layout readByteArray expects: -1 for null, 0 for an empty array, otherwise the
   * length then the bytes. A two-byte array goes out as int 2 followed by its two bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] bytes)  throws java.io.IOException {
    try {
      // null is checked first so that bytes.length below cannot be reached with a null array.
      if (bytes == null) {
        out.writeInt(-1);
      } else if (bytes != null && bytes.length == 0) {
        // An empty array is sent as a bare 0 prefix with no payload.
        out.writeInt(0);
      } else {
        // Length prefix first, so the reader knows how many bytes to collect.
        out.writeInt(bytes.length);
        // The whole array is written in one call; the reader may still receive it across several
        // chunked reads.
        out.write(bytes, 0, bytes.length);
      }
    } catch(IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Same layout as the DataOptOutputStream overload, for the object output stream.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] bytes)  throws java.io.IOException {
    try {
      if (bytes == null) {
        out.writeInt(-1);
      } else if (bytes != null && bytes.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(bytes.length);
        // write(bytes) sends the full array after its length prefix, equivalent to the offset form
        // in the other overload.
        out.write(bytes);
      }
    } catch(IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
