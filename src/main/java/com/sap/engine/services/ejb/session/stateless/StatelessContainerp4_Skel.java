/*
 * Remote P4 entry point for monitoring a stateless container. getOperations publishes nine
 * operation signatures, and dispatch treats opnum as an index into that array. Each case calls the
 * matching method on the delegate, cast to StatelessContainer, and writes the int result to the
 * call's output stream, then flushes. The two property operations first read an int argument from
 * the input stream. An opnum outside 0 to 8 falls to default and writes no reply.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * P4 skeleton that dispatches remote monitoring calls to a stateless session container.
 */


public class StatelessContainerp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  
  
  public P4ObjectBroker broker = P4ObjectBroker.init();


  
  /**
   * Array position is the opnum used by dispatch, so reordering these entries misroutes calls.
   */
  static private final Operation[] operations = {new Operation("getRemovalsNumber()"),
new Operation("getLoadsNumber()"), new Operation("getActivationsNumber()"), new Operation("getSessionProperty(int)"), new Operation("getCreationsNumber()"), new Operation("getType()"), new Operation("getPassivationsNumber()"), new Operation("getPoolProperty(int)"), new Operation("getStoresNumber()")};

  public Operation[] getOperations() {
    return operations;
  }
  
  /**
   * Interface name reported by getImplemntsObjects.
   */
  static private final String[] _implements = {"com.sap.engine.services.ejb.runtime.ContainerRuntime"};

  public String[] getImplemntsObjects() {
    return _implements;
  }
  
    /**
     * Exceptions from the container or the streams propagate unchanged to the caller of dispatch.
     */
    public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
      StatelessContainer impl = (StatelessContainer)delegate();
      P4ObjectInput in = call.getInputStream();
      P4ObjectOutput out;
      // opnum is the index into operations
      switch (opnum) {
      // The counters are read through the SessionContainer view of the delegate.
      case 0:
        try {
          int result = ((SessionContainer)impl).getRemovalsNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 1:
        try {
          int result = ((SessionContainer)impl).getLoadsNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 2:
        try {
          int result = ((SessionContainer)impl).getActivationsNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      // The argument is read before the output stream is taken; for example, opnum 3 with argument
      // 3 returns getSessionProperty(3), the size of base.
      case 3:
        try {
          int param = in.readInt();
          int result = impl.getSessionProperty(param);
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 4:
        try {
          int result = ((SessionContainer)impl).getCreationsNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 5:
        try {
          int result = impl.getType();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 6:
        try {
          int result = ((SessionContainer)impl).getPassivationsNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      // Opnum 7 with argument 2 returns getPoolProperty(2), the pool's maximum size.
      case 7:
        try {
          int param = in.readInt();
          int result = impl.getPoolProperty(param);
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      case 8:
        try {
          int result = ((SessionContainer)impl).getStoresNumber();
          out = call.getOutputStream();
          out.writeInt(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      // Returns without writing any output.
      default:
        break;
      }
    }
}
