/*
 * Server-side P4 skeleton that unmarshals remote calls and forwards them to the
 * RemoteStatefulBMProxyInvocationHandler obtained from delegate(). dispatch receives an operation
 * index and reads that operation's arguments from the Dispatch input stream in order. It then
 * calls the matching invoke overload and writes the single return value to the Dispatch output
 * stream. The operations array fixes the index-to-signature mapping that both getOperations and
 * the switch rely on. For the string-based call, the first argument selects a class loader through
 * the framework facade, and that loader is installed on the thread and the marshal stream while
 * the remaining arguments are read and the call runs.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.runtime.RemoteMethod;
import com.sap.engine.services.ejb3.runtime.RemoteMethodEx;
import com.sap.engine.services.ejb3.runtime.RemoteResult;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.MarshalInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteStatefulBMProxyInvocationHandlerp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * invoke(com.sap.engine.services.ejb3.runtime.RemoteMethod)
   * invoke(java.lang.String, java.lang.String, java.lang.Object[])
   * invoke(com.sap.engine.services.ejb3.runtime.RemoteMethodEx)
   */
  private static final Operation[] operations = {
    new Operation("invoke(com.sap.engine.services.ejb3.runtime.RemoteMethod)"),
    new Operation("invoke(java.lang.String,java.lang.String,java.lang.Object[])"),
    new Operation("invoke(com.sap.engine.services.ejb3.runtime.RemoteMethodEx)"),
  };

  /**
   * {@inheritDoc}
   */
  public Operation[] getOperations() {
    // An operation's position in this array is the op value dispatch switches on, so reordering
    // entries would route calls to the wrong case.
    return operations;
  }

  private static final String[] interfaces = {
    "com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler",
  };

  /**
   * {@inheritDoc}
   */
  public String[] getImplemntsObjects() {
    return interfaces;
  }

  /**
   * {@inheritDoc}
   */
  public void dispatch(Remote r, Dispatch c, int op) throws Exception {
    RemoteStatefulBMProxyInvocationHandler impl;
    // The implementation object behind this skeleton; if it is not a
    // RemoteStatefulBMProxyInvocationHandler the ClassCastException leaves dispatch.
    impl = (RemoteStatefulBMProxyInvocationHandler) delegate();
    P4ObjectInput in = c.getInputStream();
    // Cases 0, 1 and 2 follow the order of the operations array; any other op reads nothing and
    // writes no reply.
    switch (op) {
      case 0: {
        try {
          RemoteMethod p_1;
          Object o_1 = in.readObject();
          try {
            // A value read off the stream that is not directly of the parameter type is converted
            // with the broker's narrow instead.
            p_1 = (RemoteMethod) o_1;
          } catch (ClassCastException ioe) {
            p_1 = (RemoteMethod) P4ObjectBroker.init().narrow(o_1, RemoteMethod.class);
          }
          RemoteResult result = impl.invoke(p_1);
          P4ObjectOutput out = c.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      } // case
      case 1: {
        try {
          String p_1;
          Object o_1 = in.readObject();
          try {
            p_1 = (java.lang.String) o_1;
          } catch (ClassCastException ioe) {
            p_1 = (java.lang.String) P4ObjectBroker.init().narrow(o_1, java.lang.String.class);
          }
          // The current context loader is saved before switching so the finally block below can
          // restore it even if reading or invoking throws.
          Thread currThread = Thread.currentThread();
          ClassLoader oldCl = currThread.getContextClassLoader();
          FRMWFacade frmwFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
          // The first argument is read with the loader already in place, because it selects the
          // loader used for the remaining two.
          ClassLoader cl = frmwFacade.getClassLoader(p_1);
          // Only a MarshalInputStream can take an explicit loader; other stream types get only the
          // thread context loader change made next.
          if (in instanceof MarshalInputStream) {
            MarshalInputStream min = (MarshalInputStream) in;
            min.setClassLoader(cl);
          }
          currThread.setContextClassLoader(cl);
          try {
            String p_2;
            Object o_2 = in.readObject();
            try {
              p_2 = (java.lang.String) o_2;
            } catch (ClassCastException ioe) {
              p_2 = (java.lang.String) P4ObjectBroker.init().narrow(o_2, java.lang.String.class);
            }
            Object[] p_3;
            Object o_3 = in.readObject();
            try {
              p_3 = (java.lang.Object[]) o_3;
            } catch (ClassCastException ioe) {
              p_3 = (java.lang.Object[]) P4ObjectBroker.init().narrow(o_3, java.lang.Object[].class);
            }
            // The reply is written while the selected loader is still installed; the old loader is
            // restored only after the flush.
            Object result = impl.invoke(p_1, p_2, p_3);
            P4ObjectOutput out = c.getOutputStream();
            out.writeObject(result);
            out.flush();
          } finally {
            currThread.setContextClassLoader(oldCl);
          }
        } catch (Exception ex) {
          throw ex;
        }
        break;
      } // case
      case 2: {
        try {
          RemoteMethodEx p_1;
          Object o_1 = in.readObject();
          try {
            p_1 = (RemoteMethodEx) o_1;
          } catch (ClassCastException ioe) {
            p_1 = (RemoteMethodEx) P4ObjectBroker.init().narrow(o_1, RemoteMethodEx.class);
          }
          // Same flow as case 0, but passing a RemoteMethodEx to the matching invoke overload.
          RemoteResult result = impl.invoke(p_1);
          P4ObjectOutput out = c.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      } // case
    } // switch
  } // dispatch(Remote r, Dispatch c, int op)

  /**
   * Reads length bytes from the stream and returns read byte[] array,
   * if the received byte[] array length less than the expected, than
   *  the returned byte[] array will be with the read data and empty array cells.
   * @param   in P4ObjectInput
   * @param   length expected array length
   * @return  read byte[] array
   */
  public byte[] readByteArray(P4ObjectInput in, int length) {
    // Repeats read until length bytes are in or read reports -1; for example, length 10 read as 6
    // and then 4 stops with alreadyIn at 10.
    byte[] arr = new byte[length];
    int currRead = 0;
    int alreadyIn = 0;
    try {
      while (currRead != -1 && alreadyIn < length) {
        currRead = in.read(arr, alreadyIn, length - alreadyIn);
        alreadyIn = alreadyIn + currRead;
      }
    } catch (IOException ioe) {
      // An IOException is logged rather than thrown, so callers get the array with its unread tail
      // left as zero bytes.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
    }
    return arr;
  }
}
