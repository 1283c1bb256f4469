/*
 * Receives P4 remote calls for a KernelTattler delegate and turns each call into an added or
 * removed MBeanTreeNode notification. dispatch reads one serialized argument from the call's
 * object stream, casts it to MBeanTreeNode or narrows it through the broker, then calls the
 * delegate. Operation numbers 0 and 1 both lead to removedMBeanTreeNode, and 2 and 3 both lead to
 * addedMBeanTreeNode; the "2_p4_" variants fetch the data output stream rather than the object
 * output stream. The byte array helpers share one length-prefixed format: -1 for null, 0 for
 * empty, otherwise the length followed by the bytes.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class KernelTattlerp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

  Logger stubLogger;

  public KernelTattlerp4_Skel() {
    // Named after the runtime class, so a subclass instance logs under its own class name.
    stubLogger = Logger.getLogger(this.getClass().getName());
  }

  /**
   * Position in this array is the opnum that dispatch switches on, so reordering entries would
   * route calls to the wrong case.
   */
  private static final Operation [] operations = {
      new Operation("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"),
      new Operation("2_p4_removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"),
      new Operation("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"),
      new Operation("2_p4_addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"),
 };

  public Operation [] getOperations() {
    return operations;
  }

  /**
   * Returned by getImplemntsObjects as the remote interface this skeleton serves.
   */
  private static final String _implements[] = {"com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener" };

  public String [] getImplemntsObjects() {
    return _implements;
  }

  public void dispatch(Remote obj, Dispatch call, int opnum)
      throws Exception {
    // The delegate must be a KernelTattler, or the cast throws ClassCastException before any
    // argument is read.
    KernelTattler impl = (KernelTattler) delegate();
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();

    switch(opnum) {
      case 0: { // method removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
        try {
          // Each case reads exactly one object, the single MBeanTreeNode parameter of the called
          // method.
          Object obj0 = in.readObject();
          MBeanTreeNode _arg0;
          try {
            // A plain cast succeeds when the stream produced an MBeanTreeNode directly; otherwise
            // the broker's narrow converts the object to that interface.
            _arg0 = (MBeanTreeNode) obj0;
          } catch(ClassCastException classcastex) {
            _arg0 = (MBeanTreeNode)P4ObjectBroker.init().narrow(obj0, MBeanTreeNode.class);
          }
          impl.removedMBeanTreeNode(_arg0);
          // Both notification methods return void, so the output stream is only fetched and
          // nothing is written to it.
          P4ObjectOutput p4out = call.getOutputStream();
        } catch(Exception ex){throw ex;
        }
        break;
    }
      case 1: { // method 2_p4_removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
        try {
          Object obj0 = in.readObject();
          MBeanTreeNode _arg0;
          try {
            _arg0 = (MBeanTreeNode) obj0;
          } catch(ClassCastException classcastex) {
            _arg0 = (MBeanTreeNode)P4ObjectBroker.init().narrow(obj0, MBeanTreeNode.class);
          }
          impl.removedMBeanTreeNode(_arg0);
          // Same handling as case 0; only the stream type fetched afterwards differs.
          DataOptOutputStream doos = call.getDataOutputStream();
        } catch(Exception ex){throw ex;
        }
        break;
    }
      case 2: { // method addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
        try {
          Object obj0 = in.readObject();
          MBeanTreeNode _arg0;
          try {
            _arg0 = (MBeanTreeNode) obj0;
          } catch(ClassCastException classcastex) {
            _arg0 = (MBeanTreeNode)P4ObjectBroker.init().narrow(obj0, MBeanTreeNode.class);
          }
          impl.addedMBeanTreeNode(_arg0);
          P4ObjectOutput p4out = call.getOutputStream();
        } catch(Exception ex){throw ex;
        }
        break;
    }
      case 3: { // method 2_p4_addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
        try {
          Object obj0 = in.readObject();
          MBeanTreeNode _arg0;
          try {
            _arg0 = (MBeanTreeNode) obj0;
          } catch(ClassCastException classcastex) {
            _arg0 = (MBeanTreeNode)P4ObjectBroker.init().narrow(obj0, MBeanTreeNode.class);
          }
          impl.addedMBeanTreeNode(_arg0);
          DataOptOutputStream doos = call.getDataOutputStream();
        } catch(Exception ex){throw ex;
        }
        break;
    }
    // An opnum outside 0 to 3 reads nothing and calls nothing, and no error is raised.
    default:
        break;
}
}

  /**
   * Returns null for a length of -1 and an empty array for 0. A length below -1 matches no branch
   * and also yields null. For a positive length the loop keeps reading until the array is full,
   * e.g. length 5 with reads returning 3 then 2 ends with current = 5.
   */
  public byte[] readByteArray(P4ObjectInput in, int size) throws IOException {
    byte[] argB = null;
    try {
      int arrayLength = in.readInt();
      // array is null
      if (arrayLength == -1) {
        argB = null;
      }
      // array is of zero length
      else if (arrayLength == 0) {
        argB = new byte[0];
      }
      // array has the length of arrayLength
      else if (arrayLength > 0) {
        argB = new byte[arrayLength];
        int current = 0;
        int result = 0;
        // Loops because read may return fewer bytes than requested. On -1 (end of stream) before
        // arrayLength bytes are read, an EOFException is thrown.
        while ((result != -1) && (current < arrayLength)) {
          result = in.read(argB, current, arrayLength - current);
          if (result == -1) {
            throw new EOFException("Expected " + arrayLength + " bytes but stream ended after " + current);
          }
          current += result;
        }
      }
    } catch (IOException ioe) {
      // The exception is logged and then rethrown unchanged, so the caller still sees the original
      // failure.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return argB;
  }

  /**
   * Decodes the same length-prefixed format as the P4ObjectInput overload, here from a
   * DataOptInputStream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] argB = null;
    try {
      int arrayLength = in.readInt();
      // array is null
      if (arrayLength == -1) {
        argB = null;
      }
      // array is of zero length
      else if (arrayLength == 0) {
        argB = new byte[0];
      }
      // array has the length of arrayLength
      else if (arrayLength > 0) {
        argB = new byte[arrayLength];
        int current = 0;
        int result = 0;
        // The result != -1 test never ends the loop on its own, because a -1 from read already
        // threw inside the body.
        while ((result != -1) && (current < arrayLength)) {
          result = in.read(argB, current, arrayLength - current);
          if (result == -1) {
            throw new EOFException("Expected " + arrayLength + " bytes but stream ended after " + current);
          }
          current += result;
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

    return argB;
  }

  /**
   * Writes the format the readByteArray methods decode: null becomes -1, an empty array becomes 0
   * with no payload, and a 3-byte array becomes the int 3 followed by those 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] argB) throws IOException {
    try {
      // array is null
      if (argB == null) {
        out.writeInt(-1);
      }
      // array is of zero length
      else if (argB != null && argB.length == 0) {
        out.writeInt(0);
      }
      // array has the length of arrayLength
      else {
        int arrayLength = argB.length;
        out.writeInt(arrayLength);
        out.write(argB, 0, arrayLength);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return;
  }

  /**
   * Produces the same encoding as the DataOptOutputStream overload, but writes to a
   * P4ObjectOutput.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] argB) throws IOException {
    try {
      // array is null
      if (argB == null) {
        out.writeInt(-1);
      }
      // array is of zero length
      else if (argB != null && argB.length == 0) {
        out.writeInt(0);
      }
      // array has the length of arrayLength
      else {
        int arrayLength = argB.length;
        out.writeInt(arrayLength);
        // Writes the whole array, the same bytes as writing the range 0 to arrayLength in the
        // other overload.
        out.write(argB);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return;
  }
}
