/*
 * Serves remote calls for a params factory on the server side. dispatch casts the delegate to
 * AbstractRemoteParamsFactory and chooses a branch by operation number. Arguments are read either
 * as serialized objects from the object input stream or as length-prefixed UTF-8 byte arrays from
 * the data stream. The factory is then called, and its result is written back as a single object
 * and flushed. The byte-array helpers share one framing: an int length, where -1 means null and 0
 * means empty, and a positive length is followed by that many bytes.
 */
package com.sap.engine.services.dc.cm.params;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.logging.Logger;

/**
 *  P4 skeleton that dispatches remote calls to an AbstractRemoteParamsFactory.
 */
public class AbstractRemoteParamsFactoryp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote{
  Logger stubLogger = Logger.getLogger(getClass().getName());


  /**
   * The position of each signature matches the opnum handled in dispatch, so 0 is createParams and
   * 4 is the 1_p4_ form of createParam. Reordering these entries would send calls to the wrong
   * branch.
   */
  private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
    new java.rmi.server.Operation("createParams(java.util.Map)"),
    new java.rmi.server.Operation("createParamManager()"),
    new java.rmi.server.Operation("1_p4_createParamManager()"),
    new java.rmi.server.Operation("createParam(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("1_p4_createParam(java.lang.String,java.lang.String)"),

  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }


  /**
   * Returned by getImplemntsObjects as the remote interface this skeleton answers for.
   */
  private static final String[] interfaceNames = new String[] { 
    "com.sap.engine.services.dc.cm.params.RemoteParamsFactory", 
  };

  public String[] getImplemntsObjects(){
    return interfaceNames;
  }

/**
 * Reads arguments in declaration order, invokes the matching factory method and writes exactly one
 * result object before flushing. Exceptions from reading, casting or the factory call are rethrown
 * unchanged to the caller of dispatch.
 */
public void dispatch(java.rmi.Remote remote, Dispatch call, int opnum) throws Exception {
    AbstractRemoteParamsFactory impl = (AbstractRemoteParamsFactory)delegate();
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();

    switch(opnum) {
      case 0: { // createParams(java.util.Map)
        try {
            Object obj0;
            // The map arrives as one serialized object. If a direct cast fails, P4ObjectBroker
            // narrowing to Map is tried instead.
            obj0 = in.readObject();
            java.util.Map param0;
          try{
            param0 = (java.util.Map)obj0;
          }catch(ClassCastException ex){
            param0 = 
            (java.util.Map)P4ObjectBroker.init().narrow(obj0, Map.class);
          }

          Param[] result = impl.createParams(param0);

          P4ObjectOutput out = call.getOutputStream();
          // The whole Param array is written as one object, and the flush pushes the reply out.
          out.writeObject(result);

          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 1: { // createParamManager()
        try {

          ParamManager result = impl.createParamManager();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);

          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      // Does the same work as case 1: it calls createParamManager and returns its result as an
      // object.
      case 2: { // 1_p4_createParamManager()
        try {

          ParamManager result = impl.createParamManager();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);

          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 3: { // createParam(java.lang.String,java.lang.String)
        try {
            Object obj0;
            // The two strings are read one after the other, so the first object read becomes the
            // first argument to createParam.
            obj0 = in.readObject();
            java.lang.String param0;
          try{
            param0 = (java.lang.String)obj0;
          }catch(ClassCastException ex){
            param0 = 
            (java.lang.String)P4ObjectBroker.init().narrow(obj0, String.class);
          }

            Object obj1;
            obj1 = in.readObject();
            java.lang.String param1;
          try{
            param1 = (java.lang.String)obj1;
          }catch(ClassCastException ex){
            param1 = 
            (java.lang.String)P4ObjectBroker.init().narrow(obj1, String.class);
          }

          Param result = impl.createParam(param0, param1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);

          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 4: { // 1_p4_createParam(java.lang.String,java.lang.String)
        try {
            java.lang.String param0 = null;
            // Unlike case 3, this form reads the strings from the data stream as framed bytes. A
            // length of -1 gives a null argument, and a framed length of 3 followed by three bytes
            // is decoded as a three-character UTF-8 string.
            byte[] rawParam0 = readByteArray(din);
            if (rawParam0 == null) {
              param0 = null;
            } else {
              try {
                // A missing UTF-8 charset is turned into an unchecked UnsupportedCharsetException,
                // so dispatch fails instead of passing a wrong string.
                param0 = new String(rawParam0, "UTF-8");
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }

            java.lang.String param1 = null;
            byte[] rawParam1 = readByteArray(din);
            if (rawParam1 == null) {
              param1 = null;
            } else {
              try {
                param1 = new String(rawParam1, "UTF-8");
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }

          Param result = impl.createParam(param0, param1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);

          out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }

      // For an opnum outside 0 to 4, nothing is read or written and dispatch simply returns.
      default:{

      }

    }//Switch

  }//dispatch

  /**
   * Reads an int length, then fills a buffer of that size. The loop is needed because one read may
   * return fewer bytes than asked: for a length of 10, a first read of 4 moves offset to 4 and the
   * next read asks for 6. Any negative length other than -1 also yields null, because the buffer
   * is never allocated.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException{
    byte[] buffer = null;
    try{
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1){ return null;} 
      if (byteArrayLength == 0){ return new byte[0]; }
      if (byteArrayLength > 0){
         buffer = new byte[byteArrayLength];
         int offset = 0;
         int readed = 0;
         while ((readed != -1) && (offset < byteArrayLength)){
            readed = in.read(buffer, offset, byteArrayLength - offset);
            // A stream that ends early raises EOFException and reports how many bytes had arrived,
            // instead of returning a partly filled buffer.
            if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
            offset += readed;
         }
      }      
      return buffer;

    }catch(IOException ioe){
       // The failure is logged and the same IOException is rethrown, so callers still see the
       // original error.
       P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
    }
  }

	/**
	 * Uses the same framing and partial-read loop as the overload above, over the data stream that
	 * case 4 reads its strings from.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException{
    byte[] buffer = null;
    try{
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1){ return null;} 
      if (byteArrayLength == 0){ return new byte[0]; }
      if (byteArrayLength > 0){ 
         buffer = new byte[byteArrayLength];
         int offset = 0;
         int readed = 0;
         while ((readed != -1) && (offset < byteArrayLength)){
            readed = in.read(buffer, offset, byteArrayLength - offset);
            if (readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
            offset += readed;
         }
      }
      return buffer;

    }catch(IOException ioe){
       P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
    }
  }
    
  /**
   * Writes the counterpart of readByteArray: null becomes -1 and an empty array becomes 0. A
   * 5-byte array is written as the int 5 followed by its 5 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException{  
    try{
      if (data == null){
         out.writeInt(-1); 
      } else if ((data != null) &&(data.length == 0)){
         out.writeInt(0); 
      } else {
         out.writeInt(data.length);
		  out.write(data,0,data.length);
      }
    }catch(IOException ioe){
       P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
    }

  }

  /**
   * Uses the same framing on the object output stream, writing the whole array in one call after
   * its length.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{  
    try{
      if (data == null){ 
         out.writeInt(-1); 
      } else if ((data != null) &&(data.length == 0)){ 
         out.writeInt(0); 
      } else {
         out.writeInt(data.length);
         out.write(data); 
      }
    }catch(IOException ioe){
       P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
       throw ioe;
    }
  }

}
