/*
 * Skeleton that turns incoming P4 remote calls into calls on LogConfiguratorListenerImpl. dispatch
 * reads the arguments from the call's input stream in parameter order and invokes the method
 * selected by opnum, which is an index into the operations array.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class LogConfiguratorListenerImpl_Skel
  implements Skeleton {

  public P4ObjectBroker broker = P4ObjectBroker.init();
  
  /**
   * The array order defines opnum: 0 is stateChanged and 1 is configurationChanged, and the cases
   * in dispatch must follow it.
   */
  private static final Operation[] operations = new Operation[] {
    new Operation("stateChanged(byte,java.lang.String,java.lang.String[])"),
    new Operation("configurationChanged(long)"),
  };

  private static final String _implements[] =
  {"com.sap.engine.services.log_configurator.admin.LogConfiguratorListener"};

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    LogConfiguratorListenerImpl impl = (LogConfiguratorListenerImpl) remote;
    P4ObjectInput in = call.getInputStream();
    // An opnum other than 0 or 1 falls through without calling the listener.
    switch (opnum) {
      case 0:
        try {
          byte state;
          state = in.readByte();
          String parent;
          Object tmpObject;
          // When a plain cast of a read object fails, the broker narrows it to the expected class.
          tmpObject = in.readObject();
          try {
            parent = (String)tmpObject;
          } catch(java.lang.ClassCastException ex) {
            // The Class object is looked up on first need and then cached in the static field.
            parent = (String)broker.narrow(tmpObject, (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
          }
          String[] descriptors;
          tmpObject = in.readObject();
          try {
            descriptors = (String[])tmpObject;
          } catch(java.lang.ClassCastException ex) {
            descriptors = (String[])broker.narrow(tmpObject, (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")));
          }
          impl.stateChanged(state, parent, descriptors);
          // The output stream is requested after the call returns; nothing is written to it for
          // these void methods.
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 1:
        try {
          long newVersion;
          newVersion = in.readLong();
          impl.configurationChanged(newVersion);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
    }
  }

  static Class stringClass;
  static Class stringArrayClass;

  /**
   * A missing class is rethrown as NoClassDefFoundError carrying the original message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException exception) {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
}
