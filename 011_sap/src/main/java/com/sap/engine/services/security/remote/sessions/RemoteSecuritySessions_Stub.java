/*
 * Client-side proxy for RemoteSecuritySessions that serves each call either through the local
 * delegate or as a P4 call. When isLocal is set, a method gets the delegate from p4remote and
 * checks the operation's permission string. It then calls the delegate, passing arguments and
 * results through replicate and broker.narrow; a ClassCastException on that path drops through to
 * the remote path. The remote path opens a Call numbered by the operation's position in
 * operations, writes the arguments, invokes it and reads any result, then calls done before
 * releasing the input stream.
 */
package com.sap.engine.services.security.remote.sessions;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.security.login.SecuritySession;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class RemoteSecuritySessions_Stub extends StubBase implements RemoteSecuritySessions {
  @Override
  public Operation[] getOperations() { return operations; }
    
  /**
   * Position in this array is the operation number: removeSecuritySession is 0 and
   * listSecuritySessions is 1, the same values passed to newCall below, so reordering the array
   * without changing those numbers would make them disagree.
   */
  private static final Operation[] operations = {
    new Operation("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)"),
    new Operation("listSecuritySessions()")
  };

  public void removeSecuritySession(SecuritySession arg0) throws java.rmi.RemoteException {
    if (isLocal) {
     try {
      RemoteSecuritySessions delegate = (RemoteSecuritySessions) p4remote.getDelegate();
      try {
        // The permission name is the exact signature string from operations; a denial becomes a
        // RemoteException, which the outer RemoteException catch then passes through replicate
        // before throwing.
        p4remote.checkPermission("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)");
      } catch (SecurityException e) {
        broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw new RemoteException("Security Exception", e);
      }
      delegate.removeSecuritySession((SecuritySession) broker.narrow(replicate(arg0), SecuritySession.class));
      return;
     } catch (ClassCastException cce) {
      // fall back to a remote call below
      broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
      broker.log(cce, P4ObjectBroker.debug);
     } catch (RuntimeException re) {
      // Reached for unchecked failures other than ClassCastException, which the earlier catch
      // takes first; these are logged and rethrown unchanged instead of being retried remotely.
      broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
      broker.log(re, P4ObjectBroker.debug);
      throw re;
     } catch (RemoteException e) {
      broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
      broker.log(e, P4ObjectBroker.debug);
      throw (RemoteException) replicate(e);
     }
    }
    Call call = null;
    try {
      // 0 selects removeSecuritySession by its index in operations.
      call = newCall(0);
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(arg0);
      invoke(call);
      // The result stream is fetched before done even though this void operation reads nothing
      // from it.
      call.getResultStream();
      done(call);
      call.releaseInputStream();
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e) {
      // RemoteException was handled by the catch above; other unchecked exceptions are rethrown as
      // they are, and checked ones are wrapped in P4RuntimeException with e.toString() as the
      // message.
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException(e.toString(), e);      
      }  
    }
  }

  public com.sap.engine.services.security.login.SecuritySession[] listSecuritySessions() throws java.rmi.RemoteException {
    if (isLocal) {
     try {
      RemoteSecuritySessions delegate = (RemoteSecuritySessions) p4remote.getDelegate();
      try {
        p4remote.checkPermission("listSecuritySessions()");
      } catch (SecurityException e) {
        broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
        broker.log(e, P4ObjectBroker.debug);
        throw new RemoteException("Security Exception", e);
      }
      // The delegate's array goes through replicate and is then narrowed to SecuritySession[]
      // before reaching the local caller.
      return (SecuritySession[]) broker.narrow(replicate(delegate.listSecuritySessions()), SecuritySession[].class);
     } catch (ClassCastException cce) {
      // fall back to a remote call below
      broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
      broker.log(cce, P4ObjectBroker.debug);
     } catch (RuntimeException re) {
      broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
      broker.log(re, P4ObjectBroker.debug);
      throw re;
     } catch (RemoteException e) {
      broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
      broker.log(e, P4ObjectBroker.debug);
      throw (RemoteException) replicate(e);
     }
    }
    Call call = null;
    try {
      // 1 selects listSecuritySessions by its index in operations; no arguments are written, but
      // the output stream is still fetched before invoke.
      call = newCall(1);
      call.getOutputStream();
      invoke(call);
      P4ObjectInput _result = call.getResultStream();
      Object _readObj = null;
      _readObj = _result.readObject();
      SecuritySession[] _toReturn = null;
      try {
        // A direct cast is tried first, and broker.narrow is used only when the read object is not
        // already a SecuritySession[]; a null result passes the cast as null.
        _toReturn = (SecuritySession[]) _readObj;
      } catch (ClassCastException _oe) {
        _toReturn = (SecuritySession[]) broker.narrow(_readObj, SecuritySession[].class);
      }
      // done and releaseInputStream run only after the result has been read from the stream and
      // before it is returned.
      done(call);
      call.releaseInputStream();
      return _toReturn;
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e) {
      if (RuntimeException.class.isAssignableFrom(e.getClass())) {
        throw (RuntimeException) e;
      } else {
        throw new P4RuntimeException(e.toString(), e);      
      }  
    }
  }

}
