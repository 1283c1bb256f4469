/*
 * Receives remote P4 calls for a parameter manager and forwards each one to the ParamManagerImpl
 * returned by delegate(), then sends any result back to the caller. dispatch picks the handler by
 * operation number, and those numbers follow the order of the operations array. In that array each
 * business method appears twice: once under its plain signature and once under a variant whose
 * name starts with a digit and "_p4_". In most cases the arguments are deserialized from the
 * object input stream and cast, with a P4ObjectBroker narrow as the fallback. The one exception is
 * case 1, which reads its String as a length-prefixed UTF-8 byte array through the helper methods.
 * Those helpers share a framing rule: a four-byte length comes first, where -1 means null and 0
 * means an empty array.
 */
package com.sap.engine.services.dc.cm.params.impl;

import com.sap.engine.services.dc.cm.params.Param;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class ParamManagerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {

  /**
   * A java.util.logging logger named after the runtime class of this instance, created once per
   * skeleton object.
   */
  Logger stubLogger =
    Logger.getLogger(getClass().getName());

  /**
   * The position of each entry is the opnum handled by dispatch, so entry 0 is case 0, entry 1 is
   * case 1, and so on up to entry 15. Inserting or reordering entries would shift every later case
   * onto the wrong method.
   */
  private final static java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("getParamByName(java.lang.String)"),
    new java.rmi.server.Operation("1_p4_getParamByName(java.lang.String)"),
    new java.rmi.server.Operation("updateParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("2_p4_updateParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("addParam(com.sap.engine.services.dc.cm.params.Param)"),
    new java.rmi.server.Operation("2_p4_addParam(com.sap.engine.services.dc.cm.params.Param)"),
    new java.rmi.server.Operation("removeParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("2_p4_removeParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("addParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("2_p4_addParams(com.sap.engine.services.dc.cm.params.Param[])"),
    new java.rmi.server.Operation("getAllParams()"),
    new java.rmi.server.Operation("1_p4_getAllParams()"),
    new java.rmi.server.Operation("updateParam(com.sap.engine.services.dc.cm.params.Param)"),
    new java.rmi.server.Operation("2_p4_updateParam(com.sap.engine.services.dc.cm.params.Param)"),
    new java.rmi.server.Operation("removeParam(com.sap.engine.services.dc.cm.params.Param)"),
    new java.rmi.server.Operation("2_p4_removeParam(com.sap.engine.services.dc.cm.params.Param)") };


  /**
   * Returns the shared static array itself rather than a copy.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Lists the single remote interface name that this skeleton reports as implemented.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.dc.cm.params.ParamManager"
  };


  /**
   * The method name is kept exactly as spelled, because it is the name declared by the SkeletonOpt
   * contract that the P4 layer calls.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }


  /**
   * The cast fails with ClassCastException if the delegate is not a ParamManagerImpl. An opnum
   * outside 0 to 15 matches no case, so the method returns without reading arguments or writing a
   * reply.
   */
  public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {

    ParamManagerImpl impl = (ParamManagerImpl)delegate();
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();

    switch (opnum) {


      // Reads the single String argument as a serialized object, calls getParamByName with it and
      // writes the returned Param, which may be null, back as an object.
      case 0: {
        try {
        Object obj_1 = null;
        obj_1 = in.readObject();
        String param0;
        try {
        param0 = (String)obj_1;
        } catch( ClassCastException ex ) {
        // Used only when the deserialized object is not directly a String; the P4 broker's narrow
        // is then asked to turn it into one.
        param0 = (String)P4ObjectBroker.init().narrow(obj_1, String.class);
        }
       // business class invocation
       Param  result = impl.getParamByName(param0);
       P4ObjectOutput out = call.getOutputStream();
       out.writeObject(result);
       // The flush pushes the buffered reply onto the wire; without it the caller could wait for a
       // result that stays in the buffer.
       out.flush();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Unlike case 0, the name comes from the data stream as raw bytes. For example, the bytes
      // 0,0,0,2 followed by 0x61,0x62 decode to "ab", while a length of -1 gives a null name.
      case 1: {
        try {
        String param0 = null;
        byte[] byteArray = readByteArray(din);
        if (byteArray == null) param0 = null;
        else {
         try {
          param0 = new String(byteArray, "UTF-8");
          } catch ( UnsupportedEncodingException uee) {
           // The checked encoding exception is rethrown as the unchecked
           // UnsupportedCharsetException. UTF-8 is a charset that every Java platform is required
           // to support.
           throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
          } }
       // business class invocation
       Param  result = impl.getParamByName(param0);
       P4ObjectOutput out = call.getOutputStream();
       out.writeObject(result);
       out.flush();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Handles a void method, so nothing is written after updateParams returns; a normal return
      // is the whole reply.
      case 2: {
        try {
        Object obj_2 = null;
        obj_2 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_2;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_2, Param[].class);
        }
       // business class invocation
       impl.updateParams(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Identical to case 2 except that it obtains the data output stream instead of the object
      // stream. The array argument is still read as a serialized object.
      case 3: {
        try {
        Object obj_2 = null;
        obj_2 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_2;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_2, Param[].class);
        }
       // business class invocation
       impl.updateParams(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Reads one Param, falling back to narrow if the direct cast fails, and passes it to
      // addParam; no result is written.
      case 4: {
        try {
        Object obj_3 = null;
        obj_3 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_3;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_3, Param.class);
        }
       // business class invocation
       impl.addParam(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Same work as case 4; only the output stream it obtains differs, and nothing is written to
      // it.
      case 5: {
        try {
        Object obj_3 = null;
        obj_3 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_3;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_3, Param.class);
        }
       // business class invocation
       impl.addParam(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Removes the received array of Params; there is no return value, so no reply data follows.
      case 6: {
        try {
        Object obj_4 = null;
        obj_4 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_4;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_4, Param[].class);
        }
       // business class invocation
       impl.removeParams(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Same as case 6 but obtains the data output stream, which is then left unused.
      case 7: {
        try {
        Object obj_4 = null;
        obj_4 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_4;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_4, Param[].class);
        }
       // business class invocation
       impl.removeParams(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Adds every Param in the received array through a single addParams call.
      case 8: {
        try {
        Object obj_5 = null;
        obj_5 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_5;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_5, Param[].class);
        }
       // business class invocation
       impl.addParams(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Mirror of case 8, differing only in the output stream it obtains.
      case 9: {
        try {
        Object obj_5 = null;
        obj_5 = in.readObject();
        Param[] param0;
        try {
        param0 = (Param[])obj_5;
        } catch( ClassCastException ex ) {
        param0 = (Param[])P4ObjectBroker.init().narrow(obj_5, Param[].class);
        }
       // business class invocation
       impl.addParams(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // getAllParams takes no arguments, so nothing is read from the input stream before the call.
      case 10: {
        try {
       // business class invocation
       Param[]  result = impl.getAllParams();
       P4ObjectOutput out = call.getOutputStream();
       out.writeObject(result);
       out.flush();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // The p4 variant of getAllParams also returns its array through the object stream and
      // flushes it, exactly like case 10.
      case 11: {
        try {
       // business class invocation
       Param[]  result = impl.getAllParams();
       P4ObjectOutput out = call.getOutputStream();
       out.writeObject(result);
       out.flush();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Reads a single Param and hands it to updateParam; any exception from the call reaches the
      // caller unchanged.
      case 12: {
        try {
        Object obj_6 = null;
        obj_6 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_6;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_6, Param.class);
        }
       // business class invocation
       impl.updateParam(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Same as case 12, with the data output stream obtained instead.
      case 13: {
        try {
        Object obj_6 = null;
        obj_6 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_6;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_6, Param.class);
        }
       // business class invocation
       impl.updateParam(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // Reads one Param and passes it to removeParam without writing a reply.
      case 14: {
        try {
        Object obj_7 = null;
        obj_7 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_7;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_7, Param.class);
        }
       // business class invocation
       impl.removeParam(param0);
       P4ObjectOutput out = call.getOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }


      // The last entry in the operations table; it repeats case 14 but obtains the data output
      // stream.
      case 15: {
        try {
        Object obj_7 = null;
        obj_7 = in.readObject();
        Param param0;
        try {
        param0 = (Param)obj_7;
        } catch( ClassCastException ex ) {
        param0 = (Param)P4ObjectBroker.init().narrow(obj_7, Param.class);
        }
       // business class invocation
       impl.removeParam(param0);
       DataOptOutputStream out = call.getDataOutputStream();
        } catch( Exception ex ) {
          throw ex;
        }
        return;
      }

    }
  }
  ///////////////////////////// helpers /////////////////////////////////////////////////
 /**
  * Read array of Bytes. The first four bytes give the number of bytes to read from the input stream.
  * If this number is -1 return null and if it is 0 return empty array.
  * @param in - input stream from which the array should be read
  * @return byte[]
  * @throws IOException
  */
  public byte[] readByteArray(P4ObjectInput in, int i) throws IOException{
    // The length can be -1 for null, 0 for an empty array, or a positive byte count. A length
    // below -1 matches none of the branches, so buffer stays null and null is returned.
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();

      // null byte array
      if (byteArrayLength == -1) {
        return null;
      }
      // empty byte array
      if (byteArrayLength == 0 ) {
        return new byte[0];        
      }
      
      // initialized array on the caller
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int offset=0, readed=0;
        // A single read may return fewer bytes than requested, so the loop keeps reading until the
        // full count arrives. For a length of 5, reads of 3 and then 2 bytes bring the offset to 5
        // and end the loop.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            // Hitting end of stream before the declared count is reached becomes an EOFException
            // that reports how many bytes did arrive.
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset = offset + readed;
        }
      }
    } catch(IOException ioe) {
      // The failure is logged at debug level and recorded as thrown, and then the same exception
      // is rethrown, so the caller still sees the original IOException.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * Applies the same length-prefixed framing as the other overload but reads from the data stream;
   * case 1 uses this version to receive its String bytes.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException{
    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();

      // null byte array
      if (byteArrayLength == -1) {
        return null;
      }
      // empty byte array
      if (byteArrayLength == 0 ) {
        return new byte[0];
      }

      // initialized array on the caller
      if (byteArrayLength > 0 ) {
        buffer = new byte[byteArrayLength];

        int offset=0, readed=0;
        while (readed != -1 && offset < byteArrayLength) {
          // The requested size shrinks as the offset grows, so the method never writes past the
          // end of the buffer.
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset = offset + readed;
        }
      }
    } catch(IOException ioe) {
      // Same log-and-rethrow handling as the object-stream overload.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

 /**
  * Write array of Bytes to an output stream. The first four bytes written are the length of the array.
  * If the byte array is null write -1 as number of the written elements and if it is empty write 0.
  * @param out output stream to write in
  * @param data byte array to be written in the stream
  * @throws IOException
  */
  public void writeByteArray(DataOptOutputStream out,byte[] data) throws IOException{
    // Produces the framing that readByteArray expects. A null array writes only -1, an empty array
    // writes only 0, and {7,8,9} writes 3 followed by the three bytes.
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ( data != null && data.length == 0) {
         out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // The payload is written right after its length with no separator, which is the layout the
        // read loop relies on.
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
       P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
    }
  }

  /**
   * Same framing over the object output stream; here the whole array is written in one call.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ( data != null  && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
       // The failure is logged and then rethrown unchanged, matching the other helpers.
       P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
     }
  }
  ////////////////////////////////////////////////////////////////////////////////////
}
