/*
 * Turns an incoming remote call on a parameter manager into a call on the local
 * RemoteParamManagerImpl. The remote layer passes an operation number, and dispatch uses it as an
 * index into the operations table. It then reads the arguments from the call's streams in the
 * order the caller wrote them and invokes the matching manager method. For methods that return a
 * value, it writes the result back and flushes. Each manager method appears twice in the table,
 * once under its plain signature and once under a numbered variant, and every pair except
 * getAllParams differs only in which stream it reads from or replies on. The readByteArray and
 * writeByteArray helpers define a length-prefixed byte format, which the getParamByName variant
 * uses to receive its name as UTF-8.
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

/**
 * Holds no manager state of its own; the object that does the work on every call is obtained from
 * delegate() at the start of dispatch.
 */
public class RemoteParamManagerImplp4_Skel extends P4RemoteObject implements SkeletonOpt ,java.rmi.Remote {

  Logger stubLogger = Logger.getLogger(getClass().getName());
  /**
   * The position in this array is the operation number that dispatch switches on, so entries must
   * stay in the same order as the case labels. Inserting or reordering one shifts every later
   * number and routes calls to the wrong method. Entries come in pairs: 0 is getParamByName and 1
   * its variant, up to removeParam at 14 and 15.
   */
  private static final Operation[] operations = {
    new Operation("getParamByName(java.lang.String)"),
    new Operation("1_p4_getParamByName(java.lang.String)"),
    new Operation("updateParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("2_p4_updateParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("addParam(com.sap.engine.services.dc.cm.params.Param)"),
    new Operation("2_p4_addParam(com.sap.engine.services.dc.cm.params.Param)"),
    new Operation("removeParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("2_p4_removeParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("addParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("2_p4_addParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new Operation("getAllParams()"),
    new Operation("1_p4_getAllParams()"),
    new Operation("updateParam(com.sap.engine.services.dc.cm.params.Param)"),
    new Operation("2_p4_updateParam(com.sap.engine.services.dc.cm.params.Param)"),
    new Operation("removeParam(com.sap.engine.services.dc.cm.params.Param)"),
    new Operation("2_p4_removeParam(com.sap.engine.services.dc.cm.params.Param)")
  };
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the remote interface this skeleton serves; getImplemntsObjects hands this array out as
   * it is.
   */
  private static final String[] _implements =
    { "com.sap.engine.services.dc.cm.params.ParamManager" };
  public String[] getImplemntsObjects(){
    return _implements;
  }

  /**
   * The operation number selects a case, and a number outside 0 to 15 falls to the default branch,
   * which returns without reading or writing anything. Exceptions from reading arguments or from
   * the manager leave this method unchanged, so the remote layer sees the original exception.
   */
  public void dispatch(Remote impl_, Dispatch call, int opnum) throws java.lang.Exception {
    // Every case calls this object, so the delegate must be a RemoteParamManagerImpl or the cast
    // fails before any argument is read.
    RemoteParamManagerImpl impl = (RemoteParamManagerImpl) delegate();
    // Both input views are taken up front: object-encoded arguments come from in, while the
    // byte-encoded name in case 1 comes from din.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();
    switch(opnum) {
      case 0:
        try {
          // Arguments must be read in exactly the order and encoding the caller wrote them; here
          // that is a single serialized object.
          Object _tmp = in.readObject();

          String name;
          try {
            name = (String)_tmp;
          } catch (java.lang.ClassCastException e) {
            // If the received object is not directly a String, the broker's narrow call is asked
            // to convert it to that type. The same fallback guards every object argument below.
            name = (String)P4ObjectBroker.init().narrow(_tmp,java.lang.String.class);
          }

          com.sap.engine.services.dc.cm.params.Param result = impl.getParamByName(name);

          // The result, possibly null, goes back as a serialized object, and the flush pushes it
          // out before dispatch returns.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 1:
        try {
          String name;
          if (true) {
            // The name arrives as a length-prefixed byte array. A length of -1 becomes a null name
            // and 0 an empty string; for example, a prefix of 3 followed by the bytes of "abc"
            // yields "abc".
            byte b[] = readByteArray(din);
            if (b == null)
            name = null;
            else
              try {
                name = new String(b, "UTF-8");
              } catch (java.io.UnsupportedEncodingException e){
              // The Java platform requires UTF-8 support, so this branch is reached only on a
              // runtime that lacks it.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          // Same manager call as case 0; only the way the name was read differs.
          com.sap.engine.services.dc.cm.params.Param result = impl.getParamByName(name);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 2:
        try {
          Object _tmp = in.readObject();

        com.sap.engine.services.dc.cm.params.Param params[];
        try {
          params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
        } catch (java.lang.ClassCastException e) {
          params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
        }
        impl.updateParams(params);
          // Void operations send no value back; the output stream is only obtained and nothing is
          // written to it.
          call.getOutputStream();

        } catch (Exception i) {
          throw i;
        }
      break;
      case 3:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param params[];
          try {
            params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
          } catch (java.lang.ClassCastException e) {
            params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
          }
          impl.updateParams(params);
          // Differs from case 2 only here: the data output stream is requested instead of the
          // object output stream, and again nothing is written.
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 4:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.addParam(param);
          call.getOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 5:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.addParam(param);
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 6:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param params[];
          try {
            params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
          } catch (java.lang.ClassCastException e) {
            params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
          }
          impl.removeParams(params);
          call.getOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 7:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param params[];
          try {
            params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
          } catch (java.lang.ClassCastException e) {
            params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
          }
          impl.removeParams(params);
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 8:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param params[];
          try {
            params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
          } catch (java.lang.ClassCastException e) {
            params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
          }
          impl.addParams(params);
          call.getOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 9:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param params[];
          try {
            params = (com.sap.engine.services.dc.cm.params.Param[])_tmp;
          } catch (java.lang.ClassCastException e) {
            params = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param[].class);
          }
          impl.addParams(params);
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      // Cases 10 and 11 run the same code, serializing the whole parameter array as one object.
      case 10:
        try {
          com.sap.engine.services.dc.cm.params.Param result[] = impl.getAllParams();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 11:
        try {
          com.sap.engine.services.dc.cm.params.Param result[] = impl.getAllParams();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 12:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.updateParam(param);
          call.getOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 13:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.updateParam(param);
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 14:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.removeParam(param);
          call.getOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      case 15:
        try {
          Object _tmp = in.readObject();

          com.sap.engine.services.dc.cm.params.Param param;
          try {
            param = (com.sap.engine.services.dc.cm.params.Param)_tmp;
          } catch (java.lang.ClassCastException e) {
            param = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(_tmp,com.sap.engine.services.dc.cm.params.Param.class);
          }
          impl.removeParam(param);
          call.getDataOutputStream();
        } catch (Exception i) {
          throw i;
        }
      break;
      default: break;
    }
  }

  /**
   * Reads a byte array in the format writeByteArray produces: an int length, then that many bytes
   * from the same stream.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException{
    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();
      // -1 marks a null array, matching what writeByteArray emits for null.
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      // A negative length other than -1 skips this block and returns null, the same as -1.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A single read may return fewer bytes than asked, so the loop keeps filling from offset
        // until the array is full. With a length of 5, reads of 3 and then 2 move offset from 0 to
        // 3 to 5 and end the loop.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          // If the stream ends early, say after 3 of 5 bytes, an EOFException reports both counts
          // instead of returning a partly filled array.
          if (readed == -1) {
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      // The failure is logged at debug level and recorded as thrown, then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same format and rules as the object-input version, reading from the data stream; case 1 of
   * dispatch uses this overload.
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
   * The counterpart of readByteArray: writes -1 for null, 0 for an empty array, and otherwise the
   * length followed by the bytes, so "abc" becomes 3 and then its three bytes.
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
   * Same encoding as the data-stream overload, written to an object output; I/O failures are
   * logged and rethrown here too.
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
