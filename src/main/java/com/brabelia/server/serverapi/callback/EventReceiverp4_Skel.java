/*
 * Unpacks incoming remote calls for an EventReceiver and runs them on it. dispatch reads the
 * single argument from the broker's input stream, casts or narrows it to the parameter type, and
 * calls the receiver method chosen by the operation index. Index 0 is receiveMessage and 1 is
 * receive, following the order of the operations table.
 */
package com.brabelia.server.serverapi.callback;

import com.brabelia.api.server.Message;
import com.brabelia.server.serverapi.Response;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class EventReceiverp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {
  public P4ObjectBroker broker;
  private static final Operation[] operations;
  private static final String[] interfaces;
  /**
   * Set by classForName the first time an argument needs narrowing, then reused by later calls.
   */
  static Class messageClass;
  static Class responseClass;

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return interfaces;
  }

  public EventReceiverp4_Skel() {
    broker = P4ObjectBroker.init();
  }

  public void dispatch(Remote remote, Dispatch dispatch, int operation) throws Exception {
    // The delegate must be an EventReceiver, or this cast throws ClassCastException.
    EventReceiver receiver = (EventReceiver)delegate();
    ObjectInput inputStream = dispatch.getInputStream();
    switch (operation) {
      case 0:
        try {
          Object arg0 = inputStream.readObject();
          Message message;
          try {
             message = (Message) arg0;
          } catch(ClassCastException ex) {
             // If the deserialized object is not directly a Message, the broker narrows it to that
             // type.
             message = (Message) broker.narrow(arg0, messageClass == null ? messageClass = classForName("com.brabelia.api.server.Message") : messageClass);
          }
          // Passes the message to each registered message listener in the order they were added.
          receiver.receiveMessage(message);
          dispatch.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 1:
        try {
          Object arg0 = inputStream.readObject();
          Response response;
          try {
             response = (Response) arg0;
          } catch(ClassCastException ex) {
             response = (Response) broker.narrow(arg0, responseClass == null ? responseClass = classForName("com.brabelia.server.serverapi.Response") : responseClass);
          }
          // Forwards the response only to the listener registered under its listener id. If no
          // listener is registered, it is dropped.
          receiver.receive(response);
          dispatch.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      // Any other index is ignored without error.
      default:
        break;
    }
  }

  static {
    // The positions in this array must match the case labels in dispatch.
    operations = new Operation[] { new Operation("receiveMessage(com.brabelia.api.server.Message)"), new Operation("receive(com.brabelia.server.serverapi.Response)"), };

    interfaces = new String[] { "com.brabelia.server.serverapi.ResponseReceiver", };
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error rather than a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
