/*
 * Receives P4 calls to the single operation handle(Object) and runs them on a
 * RemoteCallbackHandlerImpl. dispatch reads the argument from the call's input stream, passes it
 * to handle and writes the returned object to the reply stream, then flushes it. Unlike the other
 * dispatchers, the class implements Skeleton without extending P4RemoteObject and takes its target
 * from the delegate argument.
 */
package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.server.Operation;

public class RemoteCallbackHandlerImpl_Skel implements Skeleton {
  public P4ObjectBroker broker =P4ObjectBroker.init();
  /**
   * Only opnum 0 exists, and it maps to handle; any other number does nothing.
   */
  private static final Operation[] operations = {
    new Operation("handle(java.lang.Object)")
  };
  private static final java.lang.String[] _implements = { 
    "com.sap.engine.services.security.remote.login.RemoteCallbackHandler"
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
    // The delegate argument itself must be a RemoteCallbackHandlerImpl, or this cast throws.
    RemoteCallbackHandlerImpl delegatedObj = (RemoteCallbackHandlerImpl) delegate;
    P4ObjectInput input = call.getInputStream();
    switch (opnum) {
      case 0: {
        try {
          Object object = input.readObject();
          java.lang.Object callback = null;
          try {
            callback = object;
          } catch (ClassCastException ccex) {
            callback = broker.narrow(object, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
          }
          // Whatever handle returns is serialized back to the caller as the result of the call.
          java.lang.Object result = delegatedObj.handle(callback);
          P4ObjectOutput output = call.getOutputStream();
          output.writeObject(result);
          output.flush();
        } catch (java.lang.Exception e) {
          // Exceptions are passed on unchanged to the P4 layer.
          throw e;
        }
        break;
      }
    }
  }
  static java.lang.Class objectClass;
  /**
   * Loads a class by name and reports a missing class as NoClassDefFoundError.
   */
  static java.lang.Class classForName(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
