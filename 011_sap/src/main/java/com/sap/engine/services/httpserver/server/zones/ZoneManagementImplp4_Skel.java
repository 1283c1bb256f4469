/*
 * Receives P4 remote calls for zone management and hands each one to the ZoneManagementImpl
 * delegate, choosing the work by operation number in dispatch. Even-numbered operations read their
 * String argument as a serialized object from the call's object input stream. Odd-numbered "_p4_"
 * operations read it as a length-prefixed UTF-8 byte array from the data input stream. getZone and
 * getAllZones results are written as objects to the call's output stream and flushed. The
 * byte-array helpers share one framing: an int length of -1 for null, 0 for empty, otherwise the
 * length followed by that many bytes.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class ZoneManagementImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

  /**
   * Caps the read buffer, so a declared length of 20000 is read through an 8192-byte chunk in at
   * least three passes (8192, 8192, 3616) rather than allocating 20000 bytes up front.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  /**
   * The array index of each entry is the opnum that dispatch switches on, so reordering entries
   * changes which case handles a call. Entries come in pairs: the plain signature at an even index
   * and its "_p4_" form at the next odd index.
   */
  private static final Operation[] operations = new Operation[]{
            new Operation("getZone(java.lang.String)"),  // 0
            new Operation("1_p4_getZone(java.lang.String)"),  // 1
            new Operation("getAllZones()"),  // 2
            new Operation("1_p4_getAllZones()"),  // 3
            new Operation("registerZone(java.lang.String)"),  // 4
            new Operation("4_p4_registerZone(java.lang.String)"),  // 5
            new Operation("unregisterZone(java.lang.String)"),  // 6
            new Operation("4_p4_unregisterZone(java.lang.String)"),  // 7
  };
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Interface names reported to the P4 layer through getImplemntsObjects.
   */
  private static final String[] implementedInterfaces = { "com.sap.engine.services.httpserver.ZoneManagementInterface"
  };

  public String[] getImplemntsObjects() {
    return implementedInterfaces;
  }

  /**
   * Both input streams are fetched before the switch, though each case reads from only one of
   * them. An opnum outside 0 to 7 matches no case, so nothing is invoked and nothing is written.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
      ZoneManagementImpl impl = (ZoneManagementImpl) delegate();
      P4ObjectInput in = ((P4ObjectInput) ((Dispatch) call).getInputStream());
      DataOptInputStream din = ((DataOptInputStream) ((Dispatch) call).getDataInputStream());
    switch (opnum) {
      case 0:
        try {
          Object obj1 = in.readObject();
          java.lang.String param0;
          try {
            param0 = (java.lang.String) obj1;
          } catch (ClassCastException ex) {
            // Reached only when the deserialized object is not a String instance; the broker's
            // narrow converts it to String, and any failure there propagates out of dispatch.
            param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
          }
          Zone result = impl.getZone(
            param0
          );
          P4ObjectOutput out = ((P4ObjectOutput) ((Dispatch) call).getOutputStream());
          out.writeObject(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 1:
        try {
          java.lang.String param0 = null;
          // A length prefix of -1, or any other negative value, yields null here, and that null is
          // passed unchanged to getZone.
          byte[] data1 = readByteArray((DataOptInputStream) din);
          if (data1 == null) {
            param0 = null;
          } else {
            try {
              // Bytes are decoded as UTF-8; the platform default charset is used only if the
              // runtime reports UTF-8 as unsupported.
              param0 = new String(data1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              param0 = new String(data1);
            }
          }
          Zone result = impl.getZone(
            param0
          );
          P4ObjectOutput out = ((P4ObjectOutput) ((Dispatch) call).getOutputStream());
          out.writeObject(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 2:
        try {
          // Cases 2 and 3 behave identically because getAllZones takes no argument, so the two
          // encodings differ only in name.
          Zone[] result = impl.getAllZones();
          P4ObjectOutput out = ((P4ObjectOutput) ((Dispatch) call).getOutputStream());
          out.writeObject(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 3:
        try {
          Zone[] result = impl.getAllZones();
          P4ObjectOutput out = ((P4ObjectOutput) ((Dispatch) call).getOutputStream());
          out.writeObject(result);
          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 4:
        try {
          Object obj1 = in.readObject();
          java.lang.String param0;
          try {
            param0 = (java.lang.String) obj1;
          } catch (ClassCastException ex) {
            param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
          }
          // registerZone returns nothing, so no result is written; the case only obtains the
          // call's output stream afterwards.
          impl.registerZone(
            param0
          );
          ((Dispatch) call).getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 5:
        try {
          java.lang.String param0 = null;
          byte[] data1 = readByteArray((DataOptInputStream) din);
          if (data1 == null) {
            param0 = null;
          } else {
            try {
              param0 = new String(data1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              param0 = new String(data1);
            }
          }
          // Same decoding as case 1; a null or empty name reaches registerZone as null or ""
          // respectively.
          impl.registerZone(
            param0
          );
          ((Dispatch) call).getDataOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 6:
        try {
          Object obj1 = in.readObject();
          java.lang.String param0;
          try {
            param0 = (java.lang.String) obj1;
          } catch (ClassCastException ex) {
            param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
          }
          // Mirrors case 4 for unregistering: object-stream argument, no result payload.
          impl.unregisterZone(
            param0
          );
          ((Dispatch) call).getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }

      case 7:
        try {
          java.lang.String param0 = null;
          byte[] data1 = readByteArray((DataOptInputStream) din);
          if (data1 == null) {
            param0 = null;
          } else {
            try {
              param0 = new String(data1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              param0 = new String(data1);
            }
          }
          // Mirrors case 5 for unregistering: byte-array argument decoded as UTF-8, then the data
          // output stream is obtained.
          impl.unregisterZone(
            param0
          );
          ((Dispatch) call).getDataOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }

    }
  }

  /**
   * Reads the same length-prefixed framing as the DataOptInputStream overload below, taking the
   * length from the stream's leading int.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // -1 marks null and 0 marks an empty array; a negative length other than -1 falls through
      // every branch and returns null as well.
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        int chunkSize = Math.min(byteArrayLength, READ_CHUNK_SIZE);
        ByteArrayOutputStream collected = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = byteArrayLength;
        // Loops because a single read may return fewer bytes than requested. For example, with
        // 10000 bytes declared, a first read returning 5000 leaves 5000 remaining, and reading
        // continues until remaining reaches 0.
        while (remaining > 0) {
          int readed = in.read(chunk, 0, Math.min(remaining, chunk.length));
          // A stream that ends before the declared length is reached becomes an EOFException
          // rather than a short array.
          if (readed == -1) {
            throw new EOFException("Unexpected end of stream while reading byte[]");
          }
          collected.write(chunk, 0, readed);
          remaining -= readed;
        }
        buffer = collected.toByteArray();
      }
      return buffer; 
    } catch (IOException ioe) {
      // The failure is logged and then rethrown unchanged, so callers such as dispatch see the
      // original IOException.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


  /**
   * Used by the odd-numbered dispatch cases to read string arguments; the result has exactly the
   * declared length, or is null.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        int chunkSize = Math.min(byteArrayLength, READ_CHUNK_SIZE);
        ByteArrayOutputStream collected = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = byteArrayLength;
        while (remaining > 0) {
          int readed = in.read(chunk, 0, Math.min(remaining, chunk.length));
          if (readed == -1) {
            throw new EOFException("Unexpected end of stream while reading byte[]");
          }
          collected.write(chunk, 0, readed);
          remaining -= readed;
        }
        buffer = collected.toByteArray();
      }
      return buffer; 
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


  /**
   * Writes the framing that readByteArray expects: -1 for null, 0 for empty, otherwise the length
   * and then the bytes. A 3-byte array is written as the int 3 followed by those three bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


  /**
   * Same framing as the DataOptOutputStream overload, writing the whole array through write(data)
   * on the object output stream.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
