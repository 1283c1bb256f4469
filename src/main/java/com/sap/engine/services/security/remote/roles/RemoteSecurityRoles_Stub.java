/*
 * Client-side proxy for the security-role interface that either calls an in-process delegate or
 * sends a numbered call through the broker. Each interface method first tests isLocal. If it is
 * set, the method fetches the delegate from p4remote, checks the caller's permission against the
 * method's signature string, calls the delegate, and passes the result through replicate and
 * broker.narrow. A ClassCastException in that branch drops control into the remote path. The
 * remote path opens a call by operation index, writes the arguments, invokes the call, reads and
 * narrows the result, and then always releases the call in a finally block. The static operations
 * table pairs each index with a method signature.
 */
package com.sap.engine.services.security.remote.roles;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

/**
 * Implements every RemoteSecurityRoles method with the same local-then-remote pattern. The members
 * isLocal, p4remote, broker, newCall, invoke, done and replicate are inherited rather than
 * declared here.
 */
public class RemoteSecurityRoles_Stub extends com.sap.engine.services.rmi_p4.StubBase implements RemoteSecurityRoles {

  /**
   * Entry positions line up with the index each method passes to newCall, from addSecurityRole at
   * 0 through removeSecurityRole at 7. The strings are also the exact texts given to
   * checkPermission. Reordering or renaming an entry breaks that pairing for the affected method.
   */
  private static final java.rmi.server.Operation[] operations = { 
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
   * Every instance returns the one static array itself, not a fresh array per call.
   */
  @Override
  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }
  
  //interface implementation
  @Override
  public com.sap.engine.interfaces.security.SecurityRole addSecurityRole(String role) throws java.rmi.RemoteException, SecurityException {
    // Holds the raw result from whichever path runs, before it is cast or narrowed to
    // SecurityRole.
    Object param = null;
    // Local branch. Its try/catch either returns, rethrows, or, on ClassCastException only, exits
    // normally so that execution continues into the remote code below.
    if (isLocal) {
       try {
         // If the delegate does not implement RemoteSecurityRoles, this cast throws
         // ClassCastException, and the method takes the remote path instead.
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           // The permission is keyed by the full signature string, identical to operations[0], so
           // renaming one without the other changes which permission is checked.
           p4remote.checkPermission("addSecurityRole(java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           // This RemoteException is raised inside the outer try, so the RemoteException catch
           // below also catches it. That catch logs it a second time and rethrows it after
           // replicate.
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         param = stub.addSecurityRole(role);
         // The delegate's result goes through replicate first and broker.narrow second. The
         // narrowed object is cast to SecurityRole, so a null result returns null.
         return (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole.class);
       } catch (java.lang.ClassCastException rex) {
          // fall back to the remote call below
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          // ClassCastException is a subclass of RuntimeException and is caught first. Every other
          // unchecked exception from the permission check, the delegate or narrowing is rethrown
          // unchanged here and never reaches the remote path.
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRole>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         // Covers RemoteExceptions thrown by the delegate and the wrapped permission failure
         // above. Both are passed through replicate and cast back before leaving the method.
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    // Left null so that the finally block can run even when newCall itself fails. In that case
    // there is no stream to release and the original exception propagates.
    Call call = null;
    try {      
      // Index 0 is the addSecurityRole entry in operations.
      call = newCall(0);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(role);
      // Arguments must be written before invoke, and the result stream is only requested after
      // invoke returns.
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole _result = null;
      try { 
        // A plain cast is tried first. A null result passes this cast and is returned as null
        // without calling narrow.
        _result = (com.sap.engine.interfaces.security.SecurityRole) param;
      } catch (java.lang.ClassCastException ex) {
        // When the read object is not directly a SecurityRole, broker.narrow is asked to convert
        // it. If that cast fails too, the ClassCastException reaches the generic catch below and
        // is rethrown as a RuntimeException.
        _result = (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole.class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       // Listed first so RemoteExceptions leave unchanged instead of being wrapped by the generic
       // handler below.
       throw ex;
    } catch (java.lang.Exception _tr) {      
      // This test matches instanceof RuntimeException. Unchecked exceptions are rethrown as is,
      // and any other checked exception, for example one from readObject, is wrapped in
      // P4RuntimeException with the original as cause.
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       // done receives call even when it is still null, because newCall failed. The stream release
       // on the next line is guarded against null.
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public com.sap.engine.interfaces.security.SecurityRole addSecurityRoleReference(String group, String userName, String role) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           // The signature string must match operations[1] character for character, including the
           // parameter type list.
           p4remote.checkPermission("addSecurityRoleReference(java.lang.String,java.lang.String,java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         param = stub.addSecurityRoleReference(group, userName, role);
         // The delegate's SecurityRole result is replicated and narrowed exactly as in
         // addSecurityRole.
         return (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole.class);
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 1 selects the addSecurityRoleReference entry.
      call = newCall(1);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // Arguments are written in the parameter order of the operations[1] signature: group, then
      // userName, then role.
      out.writeObject(group);
      out.writeObject(userName);
      out.writeObject(role);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole _result = null;
      try { 
        _result = (com.sap.engine.interfaces.security.SecurityRole) param;
      } catch (java.lang.ClassCastException ex) {
        _result = (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole.class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public com.sap.engine.interfaces.security.SecurityRole getSecurityRole(String role) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           p4remote.checkPermission("getSecurityRole(java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         // The role string is handed to the delegate directly, without replicate.
         param = stub.getSecurityRole(role);
         return (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole.class);
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <getSecurityRole>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 2 is the getSecurityRole entry.
      call = newCall(2);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(role);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole _result = null;
      try { 
        _result = (com.sap.engine.interfaces.security.SecurityRole) param;
      } catch (java.lang.ClassCastException ex) {
        // Same narrowing fallback as the other single-role readers. A null reply returns null.
        _result = (com.sap.engine.interfaces.security.SecurityRole) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole.class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRoles() throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           // A method with no parameters is checked under the signature with empty parentheses, as
           // in operations[3].
           p4remote.checkPermission("listSecurityRoles()");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         param = stub.listSecurityRoles();
         // The narrow target is the array class SecurityRole[].class, not the element type.
         return (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole[].class);
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRoles>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 3 is listSecurityRoles.
      call = newCall(3);
      // The output stream is still obtained, but nothing is written because the method has no
      // parameters.
      call.getOutputStream();
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole[] _result = null;
      try { 
        // A null reply or an empty array passes this cast unchanged. Only a non-SecurityRole[]
        // object triggers narrowing.
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) param;
      } catch (java.lang.ClassCastException ex) {
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole[].class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfGroup(String group) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           p4remote.checkPermission("listSecurityRolesOfGroup(java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         // The group string is passed to the delegate unchanged.
         param = stub.listSecurityRolesOfGroup(group);
         return (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole[].class);
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 4 is listSecurityRolesOfGroup.
      call = newCall(4);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // The group is the call's only argument.
      out.writeObject(group);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole[] _result = null;
      try { 
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) param;
      } catch (java.lang.ClassCastException ex) {
        // Narrowing targets the array class, matching the local branch.
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole[].class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfUser(String userName) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           p4remote.checkPermission("listSecurityRolesOfUser(java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         // The user name is passed to the delegate unchanged, and the array result is replicated
         // and narrowed.
         param = stub.listSecurityRolesOfUser(userName);
         return (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(replicate(param),com.sap.engine.interfaces.security.SecurityRole[].class);
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 5 is listSecurityRolesOfUser.
      call = newCall(5);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(userName);
      invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
      param = in.readObject();

      com.sap.engine.interfaces.security.SecurityRole[] _result = null;
      try { 
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) param;
      } catch (java.lang.ClassCastException ex) {
        // A reply that is not already SecurityRole[] is converted by broker.narrow.
        _result = (com.sap.engine.interfaces.security.SecurityRole[]) broker.narrow(param,com.sap.engine.interfaces.security.SecurityRole[].class);
      }
      return _result;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public void modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole securityRole) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           p4remote.checkPermission("modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         // Unlike the String-argument methods, the incoming SecurityRole is passed through
         // replicate and broker.narrow before the delegate sees it. A failed cast here also sends
         // control to the remote path.
         stub.modifySecurityRole((com.sap.engine.interfaces.security.SecurityRole) broker.narrow(replicate(securityRole),com.sap.engine.interfaces.security.SecurityRole.class));
         // Returning here keeps the method from falling into the remote call after a successful
         // local update.
         return ;
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <modifySecurityRole>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 6 is modifySecurityRole.
      call = newCall(6);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      // On the remote path, the role object is written as received, without replicate or narrow.
      out.writeObject(securityRole);
      invoke(call);
      // The result stream is requested although no value is read. The finally block later releases
      // the input stream.
      call.getResultStream();
         
      return ;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      if (call != null) call.releaseInputStream();
    }
  }

  @Override
  public void removeSecurityRole(String role) throws java.rmi.RemoteException, SecurityException {
    Object param = null;
    if (isLocal) {
       try {
         RemoteSecurityRoles stub = (RemoteSecurityRoles) p4remote.getDelegate();
         try {
           p4remote.checkPermission("removeSecurityRole(java.lang.String)");
         } catch(SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>" , P4ObjectBroker.debug);
          broker.log(sex , P4ObjectBroker.debug);
           throw new java.rmi.RemoteException("Security Exception", sex);  
         }
         // The role name reaches the delegate directly, and the method returns immediately after.
         stub.removeSecurityRole(role);
         return ;
       } catch (java.lang.ClassCastException rex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
       } catch(java.lang.RuntimeException rex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>" , P4ObjectBroker.debug);
          broker.log(rex , P4ObjectBroker.debug);
         throw rex; 
       } catch(java.rmi.RemoteException ex) {
          broker.log("P4 Call exception: Exception in execute <removeSecurityRole>" , P4ObjectBroker.debug);
         broker.log(ex , P4ObjectBroker.debug);
         throw (java.rmi.RemoteException) replicate(ex); 
       }
    }
    Call call = null;
    try {      
      // Index 7 is removeSecurityRole, the last entry in operations.
      call = newCall(7);
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      out.writeObject(role);
      invoke(call);
      // As in modifySecurityRole, the result stream is fetched but nothing is read from it.
      call.getResultStream();
         
      return ;
    } catch(java.rmi.RemoteException ex) {
       throw ex;
    } catch (java.lang.Exception _tr) {      
      if (java.lang.RuntimeException.class.isAssignableFrom(_tr.getClass())) 
       throw (java.lang.RuntimeException) _tr;
       throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.",_tr);
    } finally {
       done(call);
      // Releasing only a non-null call matches every other method, so a failed newCall leaves
      // nothing to free here.
      if (call != null) call.releaseInputStream();
    }
  }

}
