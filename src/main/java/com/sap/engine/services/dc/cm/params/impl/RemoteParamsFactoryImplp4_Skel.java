/*
 * Dispatches remote calls on a parameters factory to the local RemoteParamsFactoryImpl. It maps an
 * operation number to a factory method, reads the arguments, calls the factory and writes the
 * result back as a serialized object. The operations table is indexed by that number and lists
 * every factory method except createParams twice, under its plain signature and under a numbered
 * variant. The plain createParam reads its two strings as objects, while its variant receives them
 * as length-prefixed UTF-8 bytes from the data stream. Both createParamManager entries run the
 * same code, and the byte-array helpers share the format used by the parameter manager's
 * dispatcher.
 */
package com.sap.engine.services.dc.cm.params.impl;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class RemoteParamsFactoryImplp4_Skel extends P4RemoteObject implements SkeletonOpt ,java.rmi.Remote {

  Logger stubLogger = Logger.getLogger(getClass().getName());
  /**
   * The index in this array is the opnum that dispatch switches on: 0 is createParams, 1 and 2 are
   * createParamManager, and 3 and 4 are createParam. Reordering entries would route calls to the
   * wrong case.
   */
  private static final Operation[] operations = {
    new Operation("createParams(java.util.Map)"),
    new Operation("createParamManager()"),
    new Operation("1_p4_createParamManager()"),
    new Operation("createParam(java.lang.String,java.lang.String)"),
    new Operation("1_p4_createParam(java.lang.String,java.lang.String)")
  };
  public Operation[] getOperations() {
    return operations;
  }

  private static final String[] _implements =
    { "com.sap.engine.services.dc.cm.params.RemoteParamsFactory" };
  public String[] getImplemntsObjects(){
    return _implements;
  }

  /**
   * An opnum outside 0 to 4 reaches the default branch and returns without touching the streams;
   * exceptions from reading or from the factory propagate unchanged.
   */
  public void dispatch(Remote impl_, Dispatch call, int opnum) throws java.lang.Exception {
    // The cast fails before any argument is read if the delegate is not a RemoteParamsFactoryImpl.
    RemoteParamsFactoryImpl impl = (RemoteParamsFactoryImpl) delegate();
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();
    switch(opnum) {
      case 0:
        try {
          // The map arrives as one serialized object; a direct cast is tried first, and the
          // broker's narrow call is the fallback.
          Object _tmp = in.readObject();

          java.util.Map resources;
          try {
            resources = (java.util.Map)_tmp;
          } catch (java.lang.ClassCastException e) {
            resources = (java.util.Map)P4ObjectBroker.init().narrow(_tmp,java.util.Map.class);
          }
          com.sap.engine.services.dc.cm.params.Param result[] = impl.createParams(resources);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();

        } catch (Exception i) {
          throw i;
        }
      break;
      case 1:
        try {
          // No argument is read; the manager the factory creates is written back as the reply and
          // flushed.
          com.sap.engine.services.dc.cm.params.ParamManager result = impl.createParamManager();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 2:
        try {
          com.sap.engine.services.dc.cm.params.ParamManager result = impl.createParamManager();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 3:
        try {
          // URL is read before paramName, and the two are passed to createParam in that order, so
          // the caller must write them the same way.
          Object _tmp3 = in.readObject();
          String URL;
          try {
            URL = (String)_tmp3;
         
          } catch (java.lang.ClassCastException e2) {
            URL = (String)P4ObjectBroker.init().narrow(_tmp3,java.lang.String.class);
          }
          Object _tmp = in.readObject();

          String paramName;
          try {
            paramName = (String)_tmp;
         
          } catch (java.lang.ClassCastException e) {
            paramName = (String)P4ObjectBroker.init().narrow(_tmp,java.lang.String.class);
          }
         
          com.sap.engine.services.dc.cm.params.Param result = impl.createParam(URL,paramName);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 4:
        try {
          String paramName,URL;
          if (true) {
            // Each string comes as a length prefix plus bytes: -1 gives null, 0 an empty string,
            // and anything else the bytes decoded as UTF-8. As in case 3, the URL is read first.
            byte b1[] = readByteArray(din);
            if (b1 == null)
              URL = null;
            else
              try {
                URL = new String(b1, "UTF-8");
              } catch (java.io.UnsupportedEncodingException e){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          } 
         
          if (true) {
            byte b2[] = readByteArray(din);
            if (b2 == null)
              paramName = null;
            else
              try {
                paramName = new String(b2, "UTF-8");
              } catch (java.io.UnsupportedEncodingException e){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }  
         
          
          // The result goes back through the object stream, like the plain variant.
          com.sap.engine.services.dc.cm.params.Param result = impl.createParam(URL,paramName);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      default: break;
    }
  }

  /**
   * Reads an int length and then fills a buffer; -1 or any other negative length returns null, and
   * 0 returns an empty array.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException{
    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // The loop tolerates short reads: for length 4, reads of 1 and 3 fill the buffer. If the
        // stream ends first, an EOFException reports the count read so far.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      // The failure is logged and marked as thrown before the same exception is rethrown.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Data-stream overload used by case 4, with the same format and failure handling.
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException{
    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  /**
   * Mirror of readByteArray: null is written as -1, an empty array as 0, and anything else as its
   * length followed by its bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException{
    try {
      if (data == null) {
        out.writeInt(- 1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Object-stream form of the same encoding; failures are logged and rethrown.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException{
    try {
      if (data == null) {
        out.writeInt(- 1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
