/*
 * Serves incoming remote calls for a LogConfiguratorListenerImpl. Given an operation index,
 * dispatch reads that call's arguments from the request stream in declaration order and invokes
 * the matching listener method. Index 0 is stateChanged and 1 is configurationChanged, the same
 * order as the operations array, so the array and the switch must change together.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.DataInput;
import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Skeleton that dispatches remote calls to the
 * LogConfiguratorListenerImpl.
 */
public class LogConfiguratorListenerImpl_Skel implements Skeleton {

  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * Signatures are listed in operation-index order and handed out as-is by getOperations.
   */
  private static final Operation opertaions[] = {
  new Operation("stateChanged(byte,java.lang.String,java.lang.String[])"),
  new Operation("configurationChanged(long)")};

  private static final String[] _implements = {
  "com.sap.engine.services.log_configurator.admin.LogConfiguratorListener"};

  public Operation[] getOperations() {
    return opertaions;
  }
  public String[] getImplemntsObjects() {
    return _implements;
  }

/**
 * Class objects for String and String[], looked up by classForName on first need and then reused.
 */
static Class stringClass; static Class stringArrayClass; 

  public void dispatch(Remote r, Dispatch c, int op) throws Exception {
    LogConfiguratorListenerImpl _impl = (LogConfiguratorListenerImpl) r;
    P4ObjectInput in = c.getInputStream();
    // An index other than 0 or 1 matches no case, and the call returns without reading any input.
    switch (op) {
      case 0 :
        try {
          byte param0 = ((DataInput) in).readByte();
          Object obj1 = ((ObjectInput) in).readObject();
          String param1;
          try {
            // A direct cast is tried first. If the received object is not a String, the broker
            // narrows it to the String class and the result is cast again.
            param1 = (String) obj1;
          } catch (ClassCastException ex) {
                  param1 = (String) broker.narrow(obj1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
          }
          Object obj2 = ((ObjectInput) in).readObject();
          String[] param2;
          try {
            param2 = (String[]) obj2;
          } catch (ClassCastException ex) {
                  // "[Ljava.lang.String;" is the JVM name of the String array class as accepted by
                  // Class.forName.
                  param2 = (String[]) broker.narrow(obj2, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
          }
          _impl.stateChanged(param0, param1, param2);

          // The output stream is fetched after the call, and nothing is written to it because both
          // remote methods return void.
          c.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 1 :
        try {
          long param0 = ((DataInput) in).readLong();
          _impl.configurationChanged(param0);

          c.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
    }
  }


  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
