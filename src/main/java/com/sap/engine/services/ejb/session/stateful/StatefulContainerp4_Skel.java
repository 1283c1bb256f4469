/*
 * Server-side dispatcher for remote calls that read a stateful container's runtime statistics over
 * the P4 protocol. The caller picks an operation by number. dispatch() takes the implementation
 * from delegate() and reads any int argument from the call's input stream. It then invokes the
 * matching container method, writes the int result to the call's output stream and flushes it
 * before returning. The operations array and the switch cases share one index, so entry n names
 * the method that case n runs.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class StatefulContainerp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * Order is part of the protocol: position n must describe case n in dispatch(), so inserting or
   * reordering entries changes which method each operation number reaches. For example, operation
   * 3 is getSessionProperty(int) both here and in the switch.
   */
  private static final Operation[] operations = {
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
   * Names the remote interface this skeleton serves, as reported by getImplemntsObjects().
   */
  private static final String[] implementedInterfaces = {
    "com.sap.engine.services.ejb.runtime.ContainerRuntime"
  };

  public String[] getImplemntsObjects() {
    return implementedInterfaces;
  }

  /**
   * Any argument is read from the input stream before the output stream is fetched, and only
   * operations 3 and 7 carry one, an int. An opnum outside 0 to 8 matches no case, so nothing is
   * written and the method returns normally.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    // The cast assumes the delegate is a StatefulContainer; any other type fails with
    // ClassCastException before any case runs.
    StatefulContainer impl = (StatefulContainer) delegate();
    P4ObjectInput in = call.getInputStream();

    switch (opnum) {

      //getRemovalsNumber()
      case 0: {
          try {
            int result = impl.getRemovalsNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            // Exceptions from the container call or the streams are rethrown unchanged, so the
            // caller of dispatch sees the original exception type.
            throw ex;
          }
        }
        break;

      //getLoadsNumber()
      case 1: {
          try {
            int result = impl.getLoadsNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getActivationsNumber()
      case 2: {
          try {
            int result = impl.getActivationsNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getSessionProperty(int)
      case 3: {
          try {
            // The index is the only argument on the wire for this operation and is passed straight
            // to the container.
            int index = in.readInt();
            int result = impl.getSessionProperty(index);

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getCreationsNumber()
      case 4: {
          try {
            int result = impl.getCreationsNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getType()
      case 5: {
          try {
            int result = impl.getType();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getPassivationsNumber()
      case 6: {
          try {
            int result = impl.getPassivationsNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getPoolProperty(int)
      case 7: {
          try {
            int index = in.readInt();
            int result = impl.getPoolProperty(index);

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

      //getStoresNumber()
      case 8: {
          try {
            int result = impl.getStoresNumber();

            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();

          } catch (Exception ex) {
            throw ex;
          }
        }
        break;

    }
  }
}
