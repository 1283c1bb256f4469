/*
 * Server-side dispatcher that turns incoming P4 calls into calls on a RemoteSecuritySessionsImpl
 * delegate. dispatch takes an operation number, reads any arguments from the call's input stream,
 * invokes the matching method on the delegate and writes any result to the output stream. The
 * operations array and the switch cases share the same order, so index 0 is removeSecuritySession
 * and index 1 is listSecuritySessions.
 */
package com.sap.engine.services.security.remoteimpl.sessions;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.login.SecuritySession;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteSecuritySessionsImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();
  
  /**
   * Signatures of the exposed methods; each entry's index is the opnum that dispatch switches on.
   */
  private static final Operation[] operations = new Operation[] {new Operation("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)"), new Operation("listSecuritySessions()")};

  public Operation[] getOperations() {
    return operations;
  }

  private static final String[] implementsObjects = new String[] {"com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions"};

  public String[] getImplemntsObjects() {
    return implementsObjects;
  }

  public void dispatch(Remote obj, Dispatch dispatch, int opnum) throws Exception {
    RemoteSecuritySessionsImpl impl = (RemoteSecuritySessionsImpl) getDelegate();
    P4ObjectInput in = dispatch.getInputStream();
    switch (opnum) {
    case 0: {
      try {
        // The argument arrives as a plain Object; a direct cast is tried first, and on
        // ClassCastException the broker's narrow converts it to SecuritySession.
        Object sessionArg = in.readObject();
        com.sap.engine.services.security.login.SecuritySession session;
        try {
          session = (com.sap.engine.services.security.login.SecuritySession) sessionArg;
        } catch (ClassCastException cce) {
          session = (com.sap.engine.services.security.login.SecuritySession) broker.narrow(sessionArg, com.sap.engine.services.security.login.SecuritySession.class);
        }
        impl.removeSecuritySession(session);

        // Nothing is written back because removeSecuritySession returns void; only the output
        // stream is obtained.
        dispatch.getOutputStream();
      } catch(Exception e) {
        throw e;
      }
      break;
    }
    case 1: {
      try {
        com.sap.engine.services.security.login.SecuritySession[] sessions = impl.listSecuritySessions();

        P4ObjectOutput out = dispatch.getOutputStream();
        out.writeObject(sessions);
        out.flush();
      } catch(Exception e) {
        throw e;
      }
      break;
    }
    }
  }
}
