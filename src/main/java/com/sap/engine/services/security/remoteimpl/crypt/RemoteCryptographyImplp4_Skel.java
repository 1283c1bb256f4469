/*
 * Receives P4 remote calls for RemoteCryptographyImpl and runs them on that object. dispatch uses
 * the operation number to pick one of three methods. It reads the argument, if there is one, from
 * the call's input stream, casts it directly or narrows it through the broker, and calls the
 * target. When the method returns a value, that value is written to the reply stream and flushed;
 * setInstalledProviders only opens the reply. An operation number outside 0 to 2 matches no case
 * and does nothing.
 */
package com.sap.engine.services.security.remoteimpl.crypt;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.server.Operation;

public class RemoteCryptographyImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {
  public P4ObjectBroker broker =P4ObjectBroker.init();
  /**
   * The array position is the opnum: 0 gets the installed providers, 1 sets them from a Vector,
   * and 2 gets provider info by name.
   */
  private static final Operation[] operations = {
    new Operation("getInstalledProviders()"), 
    new Operation("setInstalledProviders(java.util.Vector)"), 
    new Operation("getProviderInfo(java.lang.String)")
  };
  private static final java.lang.String[] _implements = { 
    "com.sap.engine.services.security.remote.crypt.RemoteCryptography"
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
    RemoteCryptographyImpl delegatedObj = (RemoteCryptographyImpl) this.getDelegate();
    P4ObjectInput input = call.getInputStream();
    switch (opnum) {
      case 0:
        try {
          java.util.Vector result = delegatedObj.getInstalledProviders();
          P4ObjectOutput output = call.getOutputStream();
          // The Vector is written and flushed so that the caller receives the provider list.
          output.writeObject(result);
          output.flush();
        } catch (java.lang.Exception e) {
          throw e;
        }
        break;
      case 1: {
        try {
          Object object = input.readObject();
          java.util.Vector providers = null;
          try {
            providers = (java.util.Vector) object;
          } catch (ClassCastException ccex) {
            // The object is narrowed to Vector when a direct cast fails; the Class is looked up
            // once and cached.
            providers = (java.util.Vector) broker.narrow(object, vectorClass == null ? (vectorClass = classForName("java.util.Vector")) : vectorClass);
          }
          delegatedObj.setInstalledProviders(providers);
          // Opens the reply with no value, since the setter returns void.
          call.getOutputStream();
        } catch (java.lang.Exception e) {
          throw e;
        }
        break;
      }
      case 2: {
        try {
          Object object = input.readObject();
          java.lang.String providerName = null;
          try {
            providerName = (java.lang.String) object;
          } catch (ClassCastException ccex) {
            // A provider name that cannot be cast directly is narrowed to String through the
            // broker.
            providerName = (java.lang.String) broker.narrow(object, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
          }
          java.lang.String result = delegatedObj.getProviderInfo(providerName);
          P4ObjectOutput output = call.getOutputStream();
          output.writeObject(result);
          // The flush sends the provider info string to the caller.
          output.flush();
        } catch (java.lang.Exception e) {
          throw e;
        }
        break;
      }
    }
  }
  /**
   * These Class fields start as null and are filled on the first narrow that needs them.
   */
  static java.lang.Class vectorClass;
  static java.lang.Class stringClass;
  /**
   * A missing class is reported as NoClassDefFoundError, which is unchecked.
   */
  static java.lang.Class classForName(java.lang.String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
