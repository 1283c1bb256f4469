/*
 * Receives P4 remote calls for two operations and forwards them to a RemoteSecuritySessionsImpl
 * delegate. dispatch chooses the operation by its index in the operations table. Index 0 reads one
 * argument, turns it into a SecuritySession, narrowing through the broker if a plain cast fails,
 * and removes that session. Index 1 writes the array from listSecuritySessions to the reply stream
 * and flushes it.
 */
package com.sap.engine.services.security.remoteimpl.sessions;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.login.SecuritySession;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteSecuritySessionsImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The array position of each entry is the opnum that dispatch switches on, so reordering entries
   * changes which method a caller reaches.
   */
  private static final Operation[] operations = {
    new Operation("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)"),
    new Operation("listSecuritySessions()")
  };

  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions"
  };

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(Remote obj, Dispatch disp, int opnum) throws Exception {
    RemoteSecuritySessionsImpl target = (RemoteSecuritySessionsImpl) this.getDelegate();
    P4ObjectInput in = disp.getInputStream();
    // An opnum other than 0 or 1 matches no case, so no method is called and nothing is written.
    switch (opnum) {
    case 0:
      try {
        Object _param_0 = ((ObjectInput) in).readObject();
        SecuritySession _a0;
        try {
          _a0 = (SecuritySession) _param_0;
        } catch (java.lang.ClassCastException ex) {
          // The SecuritySession class is loaded on the first narrow and then reused from the
          // static field.
          _a0 = (SecuritySession) broker.narrow(_param_0, securitySessionClass==null?securitySessionClass=loadClass("com.sap.engine.services.security.login.SecuritySession"):securitySessionClass);
        } target.removeSecuritySession(_a0); disp.getOutputStream();
      } catch (Exception ex) { throw ex; } 
      break;
    case 1:
      try {
        SecuritySession[] _result = target.listSecuritySessions();
        P4ObjectOutput out = disp.getOutputStream(); 
        ((ObjectOutput) out).writeObject(_result); ((ObjectOutput) out).flush();
      } catch (Exception ex) { throw ex; } 
      break;
    }
  }

  // get the class by the specified name
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException ex) {
      // Turns the checked exception into an Error, so callers need not declare it.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  static Class securitySessionClass;
}
