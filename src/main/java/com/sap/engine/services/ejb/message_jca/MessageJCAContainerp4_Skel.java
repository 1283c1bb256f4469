/*
 * Server-side skeleton that turns remote P4 calls into calls on a MessageJCAContainer's
 * ContainerRuntime getters. dispatch receives an operation number, invokes the matching getter on
 * the delegate and writes its int result to the call's output stream. Operation numbers are
 * positions in the operations array, so that array's order and the switch cases must stay in step.
 */
package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class MessageJCAContainerp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The index in this array is the opnum that dispatch switches on; e.g. getType() sits at index 5
   * and is handled by case 5.
   */
  private static final Operation operations[] = {
    new Operation("getRemovalsNumber()"),
    new Operation("getLoadsNumber()"),
    new Operation("getActivationsNumber()"),
    new Operation("getSessionProperty(int)"),
    new Operation("getCreationsNumber()"),
    new Operation("getType()"),
    new Operation("getPassivationsNumber()"),
    new Operation("getPoolProperty(int)"),
    new Operation("getStoresNumber()")
  };
  
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the single remote interface this skeleton serves.
   */
  private static final String _implements[] = {
    "com.sap.engine.services.ejb.runtime.ContainerRuntime"
  };

  public String[] getImplemntsObjects() {
    return _implements;
  }



  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    // The delegate must be a MessageJCAContainer, otherwise the cast fails before any operation
    // runs.
    com.sap.engine.services.ejb.message_jca.MessageJCAContainer impl = (com.sap.engine.services.ejb.message_jca.MessageJCAContainer)delegate();
    P4ObjectInput in = call.getInputStream();

    // An opnum outside 0 to 8 matches no case, so nothing is read or written back.
    switch (opnum) {
      case 0: {
        try {
          int result = impl.getRemovalsNumber();
          P4ObjectOutput out = call.getOutputStream();
          // Each case writes exactly one int and flushes it so the result reaches the caller.
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 1: {
        try {
          int result = impl.getLoadsNumber();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 2: {
        try {
          int result = impl.getActivationsNumber();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 3: {
        try {
          // Only operations 3 and 7 take an argument, one int read from the input before the call;
          // all others read nothing.
          int property = in.readInt();
          int result = impl.getSessionProperty(property);
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 4: {
        try {
          int result = impl.getCreationsNumber();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 5: {
        try {
          // Any exception a getter throws, such as the RemoteException getType declares,
          // propagates out of dispatch.
          int result = impl.getType();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 6: {
        try {
          int result = impl.getPassivationsNumber();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 7: {
        try {
          int property = in.readInt();
          int result = impl.getPoolProperty(property);
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 8: {
        try {
          int result = impl.getStoresNumber();
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
    }
  }
}
