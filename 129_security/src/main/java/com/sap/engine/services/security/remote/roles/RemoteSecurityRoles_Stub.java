/*
 * Implements the client side of RemoteSecurityRoles for the P4 transport across eight methods,
 * each either calling a local delegate object directly or sending a numbered remote call. On the
 * local path, a method gets the delegate from p4remote, checks permission with the method's
 * signature string, runs the delegate, and passes the result through replicate and broker.narrow;
 * modifySecurityRole passes its argument instead. On the remote path, a method opens a call with
 * newCall using its index in operations, writes its arguments in parameter order, invokes, and
 * reads back one object if it returns a value. Each remote path ends in a finally block that calls
 * done and then releases the input stream. The static class$ helper fills three cached Class
 * fields, which serve as narrowing targets and in the RuntimeException test.
 */
package com.sap.engine.services.security.remote.roles;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.rmi.RemoteException;

// P4 client stub: in the same VM calls go straight to the delegate; a ClassCastException there falls back to a remote call.
public class RemoteSecurityRoles_Stub extends com.sap.engine.services.rmi_p4.StubBase implements RemoteSecurityRoles {
    /**
     * Cached Class for SecurityRole, filled through class$ the first time any method needs it and
     * reused afterwards. It is the narrow target for single-role results and for the
     * modifySecurityRole argument.
     */
    static Class class$com$sap$engine$interfaces$security$SecurityRole;
    /**
     * Cached Class for RuntimeException, used only in the remote-path catch blocks to decide
     * whether a caught exception is rethrown unchanged or wrapped in a P4RuntimeException.
     */
    static Class class$java$lang$RuntimeException;
    /**
     * Cached Class for SecurityRole[], resolved from the JVM array name because Class.forName
     * needs that form for array types. It is the narrow target for the three list methods.
     */
    static Class class$com$sap$engine$interfaces$security$SecurityRole$$Array;
    /**
     * Signatures in a fixed order: each method passes newCall the index of its own entry, from
     * addSecurityRole at 0 to removeSecurityRole at 7. The local permission checks use the same
     * text, so entries, indexes and those strings must stay in step.
     */
    private final static java.rmi.server.Operation[] operations = {
      new java.rmi.server.Operation("addSecurityRole(java.lang.String)"),
      new java.rmi.server.Operation("addSecurityRoleReference(java.lang.String,java.lang.String,java.lang.String)"),
      new java.rmi.server.Operation("getSecurityRole(java.lang.String)"),
      new java.rmi.server.Operation("listSecurityRoles()"),
      new java.rmi.server.Operation("listSecurityRolesOfGroup(java.lang.String)"),
      new java.rmi.server.Operation("listSecurityRolesOfUser(java.lang.String)"),
      new java.rmi.server.Operation("modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole)"),
      new java.rmi.server.Operation("removeSecurityRole(java.lang.String)")
    };
    
    /**
     * Hands out the one static array shared by all instances of this stub.
     */
    public java.rmi.server.Operation[] getOperations() {
      return operations;
    }
    
    /**
     * Creates a role by name, through the delegate or through remote operation 0. The returned
     * object is narrowed to SecurityRole before it reaches the caller.
     */
    public com.sap.engine.interfaces.security.SecurityRole addSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      // isLocal is inherited state. When it is false this whole block is skipped and only the
      // remote call below runs.
      if(isLocal) {
        try {
          // This cast runs before the permission check. If the delegate is not a
          // RemoteSecurityRoles, the ClassCastException handler below sends the request remotely
          // without any local check.
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            // Permission is checked before the delegate runs, so a denied caller never reaches it.
            // The key is the same signature text as operations entry 0.
            p4remote.checkPermission("addSecurityRole(java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <addSecurityRole>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            // The denial is thrown inside the outer try. The RemoteException handler below
            // therefore logs it a second time and rethrows it through replicate.
            throw new RemoteException("Security Exception", e);
          }
          // The caller receives what narrow returns after replicate, not the delegate's object
          // itself. A null result is also handed to both calls.
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            replicate(localDelegate.addSecurityRole(roleName)), 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
        catch(java.lang.ClassCastException cce) {
          // ClassCastException is caught before RuntimeException, its superclass, so here it is
          // only logged. Control then leaves the isLocal block and the same roleName is sent
          // through the remote call. A ClassCastException raised inside the delegate method takes
          // this route too.
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          // Any other unchecked exception is logged and rethrown unchanged. This includes a
          // SecurityException thrown by the delegate itself rather than by checkPermission.
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          // Checked failures on the local path, including the wrapped permission denial, are
          // rethrown as the object replicate returns, cast back to RemoteException.
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      // Declared outside the try so the finally block can tell whether newCall succeeded. If
      // newCall throws, call stays null and nothing is released.
      Call call = null;
      try {
        // Index 0 pairs with addSecurityRole(java.lang.String) in operations.
        call = newCall(0);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(roleName);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        // After invoke, exactly one object is read from the result stream as the return value.
        java.lang.Object obj = in.readObject();
        try {
          // A plain cast is tried first. A null result passes it and is returned as null without
          // narrowing.
          return (com.sap.engine.interfaces.security.SecurityRole)obj;
        } catch (java.lang.ClassCastException e) {
          // broker.narrow is used only when the object is not already a SecurityRole. If narrow's
          // result still fails the cast, that ClassCastException is caught by the generic handler
          // below and rethrown as a RuntimeException.
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
      } catch (java.rmi.RemoteException rex) {
        // RemoteExceptions from the remote call pass on unchanged, whereas the local path sends
        // them through replicate.
        throw rex;
      } catch (java.lang.Exception ex) {
        // The test equals ex instanceof RuntimeException, using the cached Class. For example, a
        // checked exception from the stream reads fails it and is wrapped in P4RuntimeException,
        // while a ClassCastException from narrow passes and is rethrown as it is.
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          // done runs before the input stream is released. Both run once a call exists, whether
          // the method returns or throws, so each call is finished once.
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Follows the same local and remote flow as addSecurityRole, but with three strings. The stub
     * does not interpret them and forwards them in the order param0, param1, param2, both to the
     * delegate and onto the stream.
     */
    public com.sap.engine.interfaces.security.SecurityRole addSecurityRoleReference(java.lang.String param0, java.lang.String param1, java.lang.String param2) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            // The permission key lists all three parameter types, matching operations entry 1.
            p4remote.checkPermission("addSecurityRoleReference(java.lang.String,java.lang.String,java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            replicate(localDelegate.addSecurityRoleReference(param0,param1,param2)), 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
        catch(java.lang.ClassCastException cce) {
          // Falling through here means the three strings are sent again through operation 1 below.
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        // Index 1 selects the three-argument reference operation.
        call = newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        // Written strictly in parameter order, the same order the local path passes them to the
        // delegate.
        out.writeObject(param0);
        out.writeObject(param1);
        out.writeObject(param2);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        java.lang.Object obj = in.readObject();
        try {
          return (com.sap.engine.interfaces.security.SecurityRole)obj;
        } catch (java.lang.ClassCastException e) {
          // Same narrowing fallback as in addSecurityRole, with the same SecurityRole target.
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          // Checked failures other than RemoteException are wrapped together with the message
          // Unexpected exception.
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Looks up one role by name. On the remote path, a null reply is returned as null through the
     * direct cast, with no narrowing.
     */
    public com.sap.engine.interfaces.security.SecurityRole getSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            // Read access is checked in the same way as changes, by the exact signature text
            // getSecurityRole(java.lang.String).
            p4remote.checkPermission("getSecurityRole(java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <getSecurityRole>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            replicate(localDelegate.getSecurityRole(roleName)), 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
        catch(java.lang.ClassCastException cce) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        // Index 2 pairs with the same signature text used for the local permission check above.
        call = newCall(2);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(roleName);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        java.lang.Object obj = in.readObject();
        try {
          return (com.sap.engine.interfaces.security.SecurityRole)obj;
        } catch (java.lang.ClassCastException e) {
          return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
          );
        }
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Returns the roles reported by the delegate or server as one array. Narrowing uses the array
     * Class, so the result is typed SecurityRole[] rather than as a single role.
     */
    public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRoles() throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            // The key has empty parentheses because the method takes no arguments.
            p4remote.checkPermission("listSecurityRoles()");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          // The array is replicated and narrowed as a whole, against the cached SecurityRole[]
          // Class rather than element by element.
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            replicate(localDelegate.listSecurityRoles()), 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
        catch(java.lang.ClassCastException cce) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        call = newCall(3);
        // The output stream is fetched even though nothing is written, so the request consists of
        // operation index 3 alone.
        call.getOutputStream();
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        java.lang.Object obj = in.readObject();
        try {
          // A null array passes this cast and is returned without narrowing, and so does an empty
          // array of the right type.
          return (com.sap.engine.interfaces.security.SecurityRole[])obj;
        } catch (java.lang.ClassCastException e) {
          // Only an object that is not already a SecurityRole[] goes through narrow, with the
          // array Class as target.
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Lists roles for a group name. Apart from its permission key, its index 4 and its one
     * argument, it follows listSecurityRoles step for step.
     */
    public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfGroup(java.lang.String groupName) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            p4remote.checkPermission("listSecurityRolesOfGroup(java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            replicate(localDelegate.listSecurityRolesOfGroup(groupName)), 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
        catch(java.lang.ClassCastException cce) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        call = newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        // groupName is the only value on the stream.
        out.writeObject(groupName);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        java.lang.Object obj = in.readObject();
        try {
          return (com.sap.engine.interfaces.security.SecurityRole[])obj;
        } catch (java.lang.ClassCastException e) {
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Follows the group variant with index 5 and a user name as the one argument. The stub passes
     * the name on without checking it.
     */
    public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfUser(java.lang.String userName) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            // A denial here also reaches the caller as a replicated RemoteException, not as a
            // SecurityException.
            p4remote.checkPermission("listSecurityRolesOfUser(java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            replicate(localDelegate.listSecurityRolesOfUser(userName)), 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
        catch(java.lang.ClassCastException cce) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        call = newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(userName);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        // The reply is a single object, whose array type is checked by the cast below.
        java.lang.Object obj = in.readObject();
        try {
          return (com.sap.engine.interfaces.security.SecurityRole[])obj;
        } catch (java.lang.ClassCastException e) {
          return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
            obj, 
            class$com$sap$engine$interfaces$security$SecurityRole$$Array==null?class$com$sap$engine$interfaces$security$SecurityRole$$Array=class$("[Lcom.sap.engine.interfaces.security.SecurityRole;"):class$com$sap$engine$interfaces$security$SecurityRole$$Array
          );
        }
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Updates a role from a SecurityRole object and returns nothing. On the local path it narrows
     * its argument rather than a result.
     */
    public void modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole role) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            p4remote.checkPermission("modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          // The delegate receives narrow's return value, not the role argument itself, after it
          // has passed through replicate.
          localDelegate.modifySecurityRole(
            (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
              replicate(role), 
              class$com$sap$engine$interfaces$security$SecurityRole==null?class$com$sap$engine$interfaces$security$SecurityRole=class$("com.sap.engine.interfaces.security.SecurityRole"):class$com$sap$engine$interfaces$security$SecurityRole
            )
          );
          // Returning here keeps a local success from falling through to the remote call below.
          return;
        }
        catch(java.lang.ClassCastException cce) {
          // A ClassCastException from the delegate cast, the narrowed argument's cast or the
          // delegate itself ends here. The role is then sent remotely through operation 6.
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        call = newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // The remote path writes role to the stream as given, with no replicate or narrow.
        out.writeObject(role);
        invoke(call);
        // The result stream is fetched but nothing is read from it because the method is void. It
        // is still released in the finally block.
        call.getResultStream();
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Deletes a role by name. It returns nothing and narrows nothing on either path.
     */
    public void removeSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.rmi.RemoteException, java.lang.SecurityException {
      if(isLocal) {
        try {
          RemoteSecurityRoles localDelegate = (RemoteSecurityRoles)p4remote.getDelegate();
          try {
            p4remote.checkPermission("removeSecurityRole(java.lang.String)");
          } catch(SecurityException e) {
            broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw new RemoteException("Security Exception", e);
          }
          // The delegate gets the name as given, and the return right after it stops the remote
          // path from also running.
          localDelegate.removeSecurityRole(roleName);
          return;
        }
        catch(java.lang.ClassCastException cce) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", P4ObjectBroker.debug);
          broker.log(cce, P4ObjectBroker.debug);
        }
        catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw rex;
        }
        catch(java.rmi.RemoteException rex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", P4ObjectBroker.debug);
          broker.log(rex, P4ObjectBroker.debug);
          throw (java.rmi.RemoteException)replicate(rex);
        }
      }
      Call call = null;
      try {
        // Index 7, the last entry of operations.
        call = newCall(7);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(roleName);
        invoke(call);
        // Getting the result stream is the only step after invoke, and no object is read.
        call.getResultStream();
      } catch (java.rmi.RemoteException rex) {
        throw rex;
      } catch (java.lang.Exception ex) {
        if (!(class$java$lang$RuntimeException==null?class$java$lang$RuntimeException=class$("java.lang.RuntimeException"):class$java$lang$RuntimeException).isAssignableFrom(
              ex.getClass())) {
          throw new P4RuntimeException("Unexpected exception.", ex);
        } else {
          throw (java.lang.RuntimeException)ex;
        }
      } finally {
        if (call != null) {
          done(call);
          call.releaseInputStream();
        }
      }
    }
    
    /**
     * Resolves a class by name with the one-argument Class.forName, which uses the loader of this
     * stub class. It turns ClassNotFoundException into NoClassDefFoundError so callers need no
     * checked-exception handling.
     */
    static Class class$(String n) {
      try {
        return Class.forName(n);
      }
      catch(ClassNotFoundException e) {
        // Only the message of the ClassNotFoundException goes into the error.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
}
