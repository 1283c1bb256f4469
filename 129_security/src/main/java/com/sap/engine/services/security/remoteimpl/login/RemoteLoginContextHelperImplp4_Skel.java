/*
 * Receives P4 remote calls for RemoteLoginContextHelperImpl and runs them on that object. dispatch
 * picks the method by operation number, reads any argument from the call's input stream, calls the
 * target and opens the reply stream without writing a value, because both methods return void. An
 * operation number other than 0 or 1 matches no case and does nothing.
 */
package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.server.Operation;

public class RemoteLoginContextHelperImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {
  /**
   * Broker used to narrow an argument that cannot be cast directly.
   */
  public P4ObjectBroker broker =P4ObjectBroker.init();
  /**
   * The position in this array is the opnum that dispatch handles: 0 is login and 1 is logout.
   */
  private static final Operation[] operations = {
    new Operation("login(com.sap.engine.services.security.remote.login.RemoteCallbackHandler)"), 
    new Operation("logout()")
  };
  private static final java.lang.String[] _implements = { 
    "com.sap.engine.services.security.remote.login.RemoteLoginContextHelper"
  };

@Override
public Operation[] getOperations() {
    
    return operations;

  }

@Override
public java.lang.String[] getImplemntsObjects() {
    
    return _implements;

  }

  public void dispatch(java.rmi.Remote delegate, Dispatch call, int opnum) throws java.lang.Exception {
    // The target comes from getDelegate, not from the delegate argument.
    RemoteLoginContextHelperImpl delegatedObj = (RemoteLoginContextHelperImpl) this.getDelegate();
    P4ObjectInput input = call.getInputStream();
    switch (opnum) {
      case 0: {
        try {
          Object object = input.readObject();
          com.sap.engine.services.security.remote.login.RemoteCallbackHandler callbackHandler = null;
          try {
            callbackHandler = (com.sap.engine.services.security.remote.login.RemoteCallbackHandler) object;
          } catch (ClassCastException ccex) {
     
       // The direct cast failed, so the broker narrows the object to RemoteCallbackHandler; the
       // class is loaded once and kept in a static field.
       callbackHandler = (com.sap.engine.services.security.remote.login.RemoteCallbackHandler) broker.narrow(object, remoteCallbackHandlerClass == null ? (remoteCallbackHandlerClass = classForName("com.sap.engine.services.security.remote.login.RemoteCallbackHandler")) : remoteCallbackHandlerClass);
          }
          delegatedObj.login(callbackHandler);
          // Opens the reply without writing anything, since login returns void.
          call.getOutputStream();
        } catch (java.lang.Exception e) {
          // Exceptions from the target are thrown again unchanged, so the P4 layer sees the
          // original type.
          throw e;
        }
        break;
      }
      case 1:
        try {
          delegatedObj.logout();
          call.getOutputStream();
        } catch (java.lang.Exception e) {
          throw e;
        }
        break;
    }
  }
  static java.lang.Class remoteCallbackHandlerClass;
  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError so the caller need not handle a
   * checked exception.
   */
  static java.lang.Class classForName(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
