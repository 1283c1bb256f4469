/*
 * Server-side dispatcher for RemoteAuthorization: dispatch maps an operation number to a call on
 * the RemoteAuthorizationImpl delegate, writes the returned resources or roles object to the
 * call's output stream and flushes it. Only getSecurityRoles(String) reads an argument; it casts
 * the argument directly and narrows it through broker when that cast fails.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.resource.RemoteSecurityResources;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteAuthorizationImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  // The P4 object broker
  public P4ObjectBroker broker = P4ObjectBroker.init();
  
  public Operation[] getOperations() { return operations; }

  /**
   * The index here equals the case number in dispatch; the two getSecurityRoles overloads are 1
   * with no argument and 2 with a String argument.
   */
  private static final Operation[] operations = {
    new Operation("getResources()"),
    new Operation("getSecurityRoles()"),
    new Operation("getSecurityRoles(java.lang.String)")
  };

  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.RemoteAuthorization"
  };
  public String[] getImplemntsObjects() { return _implements; }
  
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    // Fails with ClassCastException when delegate() returns anything other than a
    // RemoteAuthorizationImpl, before the input stream is touched.
    RemoteAuthorizationImpl delegate = (RemoteAuthorizationImpl) delegate();
    P4ObjectInput in = call.getInputStream();
    Object readObj0 = null;
    
    // Cases 0 and 1 take no arguments and leave the input stream unread; an opnum above 2 matches
    // no case and returns with no reply written.
    switch (opnum) {
      case 0: // getResources()Lcom/sap/engine/services/security/remote/resource/RemoteSecurityResources;
        try {
          RemoteSecurityResources result = delegate.getResources();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 1: // getSecurityRoles()Lcom/sap/engine/services/security/remote/roles/RemoteSecurityRoles;
        try {
          RemoteSecurityRoles result = delegate.getSecurityRoles();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 2: // getSecurityRoles(Ljava/lang/String;)Lcom/sap/engine/services/security/remote/roles/RemoteSecurityRoles;
        try {
          java.lang.String str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            // Only objects that are not already Strings go through broker.narrow; a null argument
            // passes the cast unchanged and reaches the delegate as null.
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          RemoteSecurityRoles result = delegate.getSecurityRoles(str0);
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
    }
  }
  
}
