/*
 * Serves remote calls to a FileDataImpl on the server side: dispatch maps each operation number to
 * one of its methods, reads that call's arguments, invokes it on the object returned by
 * delegate(), and writes back any result. Operations come in pairs for each method. The even
 * number uses the object streams (P4ObjectInput and P4ObjectOutput). The odd number, whose
 * signature carries the prefix, uses the data streams (DataOptInputStream and
 * DataOptOutputStream). On the data path byte arrays travel with the helpers' framing: an int
 * length, where -1 means null and 0 means empty, followed by the bytes.
 */
package com.sap.engine.services.file;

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

/**
 * Every call casts delegate() to FileDataImpl, so with any other delegate each dispatch fails with
 * a ClassCastException.
 */
public class FileDataImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
	
	Logger stubLogger = Logger.getLogger(getClass().getName());
	

  /**
   * The index in this array is the operation number dispatch switches on; each plain signature is
   * directly followed by its prefixed data-stream twin, so entries must stay in the same order as
   * the cases.
   */
  private static final Operation[] operations = {
    new Operation("closeWrite()"),
    new Operation("4_p4_closeWrite()"),
    new Operation("getBufferSize()"),
    new Operation("4_p4_getBufferSize()"),
    new Operation("openWrite()"),
    new Operation("4_p4_openWrite()"),
    new Operation("closeRead()"),
    new Operation("4_p4_closeRead()"),
    new Operation("openRead()"),
    new Operation("4_p4_openRead()"),
    new Operation("read()"),
    new Operation("4_p4_read()"),
    new Operation("setBufferSize(int)"),
    new Operation("4_p4_setBufferSize(int)"),
    new Operation("write(byte[],int,int)"),
    new Operation("4_p4_write(byte[],int,int)")
  };

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Remote interface name served, returned as is by getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.file.FileData"
  };

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Both input streams are obtained up front, although each case reads from at most one of them.
   * An opnum outside 0 to 15 matches no case and returns without reading or writing anything, and
   * exceptions from the implementation or the streams are rethrown unchanged.
   */
  public void dispatch(Remote impl, Dispatch call, int opnum)
    throws Exception {
 
    FileDataImpl objImpl = (FileDataImpl) delegate();
    P4ObjectInput objInput = call.getInputStream();
    DataOptInputStream dataInput = call.getDataInputStream();

    switch (opnum) {
      case 0: {
        try {
          objImpl.closeWrite();
          // For methods without a result the reply stream is only fetched and nothing is written
          // to it; the other void cases follow the same pattern on their own path.
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 1: {
        try {
          objImpl.closeWrite();
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 2: {
        try {
          // The int result is written with writeInt and flushed, with no object wrapping; case 3
          // does the same on the data stream.
          int $result = objImpl.getBufferSize();

          P4ObjectOutput objOut = call.getOutputStream();
          objOut.writeInt($result);
          objOut.flush();

        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 3: {
        try {
          int $result = objImpl.getBufferSize();

          DataOptOutputStream objOut = call.getDataOutputStream();
          objOut.writeInt($result);
          objOut.flush();

        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }

      case 4: {
        try {
          objImpl.openWrite();
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 5: {
        try {
          objImpl.openWrite();
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 6: {
        try {
          objImpl.closeRead();
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 7: {
        try {
          objImpl.closeRead();
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 8: {
        try {
          objImpl.openRead();
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 9: {
        try {
          objImpl.openRead();
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 10: {
        try {
          byte[] $result = objImpl.read();

          P4ObjectOutput objOut = call.getOutputStream();
          // On the object path the array goes out as a serialized object, whereas case 11 frames
          // it with writeByteArray, where a null result becomes the prefix -1.
          objOut.writeObject($result);
          objOut.flush();

        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 11: {
        try {
          byte[] $result = objImpl.read();

          DataOptOutputStream objOut = call.getDataOutputStream();
          writeByteArray(objOut, $result);
          objOut.flush();

        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }

      case 12: {
        try {
          // The buffer size arrives as a raw int and is read before the implementation is called.
          int objArg$offset_0 = objInput.readInt();
          objImpl.setBufferSize(objArg$offset_0);
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 13: {
        try {
          int objArg$offset_0 = dataInput.readInt();
          objImpl.setBufferSize(objArg$offset_0);
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }

      case 14: {
        try {
          byte[] objArg$offset_0; {
            Object obj;
            // The array comes in as a serialized object; if it is not itself a byte[], the
            // broker's narrow is asked to convert it and the result is cast to byte[].
            obj = objInput.readObject();
            try {
              objArg$offset_0 = (byte[]) obj;
            }
            catch (ClassCastException ex) {
              objArg$offset_0 = (byte[]) P4ObjectBroker.init().narrow(obj,
                byte[].class);
            }
          }
          // The two ints are read after the array and in this order because write takes the array,
          // then the first int, then the second; reading them the other way round would swap them.
          int objArg$offset_1 = objInput.readInt();
          int objArg$offset_2 = objInput.readInt();
          objImpl.write(objArg$offset_0, objArg$offset_1, objArg$offset_2);
          call.getOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
      case 15: {
        try {
          byte[] objArg$offset_0 = null;
          // A -1 prefix hands write a null array and a 0 prefix an empty one; the two ints follow
          // the framed bytes on the same data stream.
          objArg$offset_0 = readByteArray(dataInput);
          int objArg$offset_1 = dataInput.readInt();
          int objArg$offset_2 = dataInput.readInt();
          objImpl.write(objArg$offset_0, objArg$offset_1, objArg$offset_2);
          call.getDataOutputStream();
        }
        catch (Exception ex) {
          throw ex;
        }
        break;
      }
    } //switch

  } //dispatch

  /**
   * The size comes from the int prefix, not from the length argument. Partial reads are
   * accumulated: with a prefix of 4, reads of 1 and then 3 move offset to 1 and then 4, and the
   * loop ends. A prefix below -1 falls through every branch and returns null.
   */
  public byte[] readByteArray(P4ObjectInput objInput, int length) throws
    IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = objInput.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        while ( (readed != -1) && (offset < byteArrayLength)) {
          readed = objInput.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    }
    catch (IOException ioe) {
      // Read failures are logged and traced, then rethrown unchanged to dispatch.
      P4Logger.getLocation().debugT(this +
                                ". Problem while read byte[] from the stream : " +
                                ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Allocates the full declared length up front, then loops until it is filled; if the stream ends
   * early, an EOFException with no message is raised, and a prefix below -1 returns null.
   */
  public byte[] readByteArray(DataOptInputStream objInput) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = objInput.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        while ( (readed != -1) && (offset < byteArrayLength)) {
          readed = objInput.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    }
    catch (IOException ioe) {
      P4Logger.getLocation().debugT(this +
                                ". Problem while read byte[] from the stream : " +
                                ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Encodes null as prefix -1 and an empty array as prefix 0, both with no data, and anything else
   * as its length followed by all its bytes, the layout the readers in this class decode.
   */
  public void writeByteArray(DataOptOutputStream objOut, byte[] array) throws
    IOException {
    try {
      if (array == null) {
        objOut.writeInt( -1);
      }
      else if (array != null && array.length == 0) {
        objOut.writeInt(0);
      }
      else {
        objOut.writeInt(array.length);
        objOut.write(array, 0, array.length);
      }
    }
    catch (IOException ioe) {
      P4Logger.getLocation().debugT(this +
                                ". Problem while write byte[] in the stream : " +
                                ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same layout for the object stream, with the bytes sent in a single write(array) call.
   */
  public void writeByteArray(P4ObjectOutput objOut, byte[] array) throws
    IOException {
    try {
      if (array == null) {
        objOut.writeInt( -1);
      }
      else if (array != null && array.length == 0) {
        objOut.writeInt(0);
      }
      else {
        objOut.writeInt(array.length);
        objOut.write(array);
      }
    }
    catch (IOException ioe) {
      P4Logger.getLocation().debugT(this +
                                ". Problem while write byte[] in the stream : " +
                                ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  } 
      
}
