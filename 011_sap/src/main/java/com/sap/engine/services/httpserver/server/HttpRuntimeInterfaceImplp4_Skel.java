/*
 * Serves remote calls to the HTTP runtime: each incoming request carries an operation number, and
 * dispatch reads that call's arguments, invokes the matching method on the
 * HttpRuntimeInterfaceImpl returned by delegate(), and writes any result back on the same call.
 * The operations table pairs each method with a "_p4_" variant, so even numbers use the object
 * streams and odd numbers mostly use the data streams. In the odd variants, String arguments
 * travel as length-prefixed UTF-8 byte arrays, read by readByteArray(DataOptInputStream). The
 * writeByteArray methods produce the same prefix format. The position of each entry in the
 * operations table is the opnum that dispatch switches on, so the table and the switch must change
 * together.
 */
package com.sap.engine.services.httpserver.server;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.ZoneManagementInterface;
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
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

/**
 * Skeleton registered with the P4 broker; as a P4RemoteObject it reaches the real implementation
 * through delegate() instead of holding it in a field.
 */
public class HttpRuntimeInterfaceImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote{ 
  Logger stubLogger = Logger.getLogger(this.getClass().getName());
  /**
   * Index i of this array is the opnum handled by case i in dispatch, e.g. index 6 is
   * createHost(java.lang.String) and index 7 its "1_p4_" variant. Inserting or reordering entries
   * shifts every later opnum and sends calls to the wrong method.
   */
  private static final Operation[] operations = { 
    new Operation("getAllResponsesCount()"), 
    new Operation("4_p4_getAllResponsesCount()"), 
    new Operation("getAllRequestsCount()"), 
    new Operation("4_p4_getAllRequestsCount()"), 
    new Operation("getMethodNames()"), 
    new Operation("1_p4_getMethodNames()"), 
    new Operation("createHost(java.lang.String)"), 
    new Operation("1_p4_createHost(java.lang.String)"), 
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), 
    new Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), 
    new Operation("getResponseCodes()"), 
    new Operation("1_p4_getResponseCodes()"), 
    new Operation("getAllHostsTemp()"), 
    new Operation("1_p4_getAllHostsTemp()"), 
    new Operation("getAllHosts()"), 
    new Operation("1_p4_getAllHosts()"), 
    new Operation("getActiveThreadsCount()"), 
    new Operation("4_p4_getActiveThreadsCount()"), 
    new Operation("getResponsesCount(int)"), 
    new Operation("4_p4_getResponsesCount(int)"), 
    new Operation("getThreadsInProcessRate()"), 
    new Operation("4_p4_getThreadsInProcessRate()"), 
    new Operation("getThreadPoolSize()"), 
    new Operation("4_p4_getThreadPoolSize()"), 
    new Operation("getTotalResponseTime()"), 
    new Operation("4_p4_getTotalResponseTime()"), 
    new Operation("getZoneManagementInterface()"), 
    new Operation("1_p4_getZoneManagementInterface()"), 
    new Operation("clearCacheByAlias(java.lang.String)"), 
    new Operation("4_p4_clearCacheByAlias(java.lang.String)"), 
    new Operation("clearCache()"), 
    new Operation("4_p4_clearCache()"), 
    new Operation("removeHost(java.lang.String)"), 
    new Operation("4_p4_removeHost(java.lang.String)"), 
    new Operation("clearCache(java.lang.String)"), 
    new Operation("4_p4_clearCache(java.lang.String)"), 
    new Operation("getResponsesFromCacheCount()"), 
    new Operation("4_p4_getResponsesFromCacheCount()"), 
    new Operation("getRequestsCount(java.lang.String)"), 
    new Operation("4_p4_getRequestsCount(java.lang.String)")
  };

  /**
   * Returns the shared static table itself, so callers see the opnum order that dispatch relies
   * on.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the remote interface this skeleton serves; getImplemntsObjects returns this array
   * directly.
   */
  private static final String[] _implements = new String[] {
    "com.sap.engine.services.httpserver.HttpRuntimeInterface"
  };

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Decodes one call: the opnum picks the case, arguments come from the call's input streams, and
   * results go to the matching output stream before it is flushed. The obj parameter is not read;
   * the target always comes from delegate(). Exceptions from decoding or from the implementation
   * propagate to the caller unchanged through each catch-and-rethrow.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    // The cast fails with ClassCastException if the delegate is any other type, before any
    // argument is read.
    HttpRuntimeInterfaceImpl impl = (HttpRuntimeInterfaceImpl)delegate();
    // Both input views are taken up front; each case reads from only one of them, depending on its
    // variant.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();
    // An opnum outside 0..39 matches no case, so nothing is read or written and the method returns
    // normally.
    switch (opnum) { 
    // Even cases are the plain variants: results go through P4ObjectOutput, and primitives use
    // writeLong or writeInt.
    case 0: { 
      try {
        long _result = impl.getAllResponsesCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Odd cases whose result is a primitive send it through the DataOptOutputStream instead of the
    // object stream.
    case 1: { 
      try {
        long _result = impl.getAllResponsesCount();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 2: { 
      try {
        long _result = impl.getAllRequestsCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 3: { 
      try {
        long _result = impl.getAllRequestsCount();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The result is an array, so both this case and case 5 serialize it with writeObject on the
    // object stream, even in the "_p4_" variant.
    case 4: { 
      try {
        String[] _result = impl.getMethodNames();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 5: { 
      try {
        String[] _result = impl.getMethodNames();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The argument arrives as a serialized object; a plain cast is tried first.
    case 6: { 
      try {
        String param0; 
        Object obj0 = in.readObject();
        try{
            param0 = (String)obj0;
        }catch(ClassCastException ex){
            // If the object is not directly a String, the broker's narrow converts it to the
            // requested type before createHost sees it.
            param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
        }
        
        HostPropertiesRuntimeInterface _result = impl.createHost(param0);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The "_p4_" form of createHost reads its String as raw bytes from the data stream. The
    // returned host object still goes out through writeObject.
    case 7: { 
      try {
        String param0;

        // Reads the length prefix and bytes; a length of -1 gives null, so a null argument is kept
        // apart from an empty string.
        byte[] __obj0 = readByteArray(din);
        // With null bytes the argument stays null; with an empty array it becomes "" after
        // decoding.
        if (__obj0 == null) {
          param0 = null;
        } else {
          try {
            param0 = new String(__obj0, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            // The checked UnsupportedEncodingException is rethrown as an unchecked
            // UnsupportedCharsetException.
            throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable UTF-8 encoding and try scenario again");
          }
        }
        HostPropertiesRuntimeInterface _result = impl.createHost(param0);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // registerManagementListener returns nothing, so only the output stream is fetched; no value
    // is written and nothing is flushed.
    case 8: { 
      try {
        Object obj0 = in.readObject();
        // Starts as null so that the narrow fallback below is the only other path that assigns it.
        ManagementListener param0 = null;
        try{
            param0 = (com.sap.engine.frame.state.ManagementListener)obj0;
        }catch(ClassCastException ex){
            param0 = (com.sap.engine.frame.state.ManagementListener)P4ObjectBroker.init().narrow(obj0, com.sap.engine.frame.state.ManagementListener.class);
        }
        
        impl.registerManagementListener(param0);
        P4ObjectOutput out = call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The listener is an object, so this "_p4_" variant also reads it with readObject from the
    // object input rather than from the data stream.
    case 9: { 
      try {
        Object obj0 = in.readObject();
        ManagementListener param0 = null;
        try{
            param0 = (com.sap.engine.frame.state.ManagementListener)obj0;
        }catch(ClassCastException ex){
            param0 = (com.sap.engine.frame.state.ManagementListener)P4ObjectBroker.init().narrow(obj0, com.sap.engine.frame.state.ManagementListener.class);
        }
        
        impl.registerManagementListener(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Cases 10 and 11 both send the int array as a single serialized object.
    case 10: { 
      try {
        int[] _result = impl.getResponseCodes();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 11: { 
      try {
        int[] _result = impl.getResponseCodes();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Cases 12 through 15 return host arrays, and both variants of each serialize them with
    // writeObject.
    case 12: { 
      try {
        HostPropertiesRuntimeInterface[] _result = impl.getAllHostsTemp();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 13: { 
      try {
        HostPropertiesRuntimeInterface[] _result = impl.getAllHostsTemp();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 14: { 
      try {
        HostPropertiesRuntimeInterface[] _result = impl.getAllHosts();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 15: { 
      try {
        HostPropertiesRuntimeInterface[] _result = impl.getAllHosts();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // An int result is written with writeInt, so clients must read it as 4 bytes, not as a long.
    case 16: { 
      try {
        int _result = impl.getActiveThreadsCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 17: { 
      try {
        int _result = impl.getActiveThreadsCount();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeInt(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The int argument is read as a primitive from the object input, with no cast or narrowing
    // step.
    case 18: { 
      try {
        int param0 = in.readInt();
        long _result = impl.getResponsesCount(param0);
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // The optimized variant reads the same int from the data input and answers on the data output.
    case 19: { 
      try {
        int param0 = din.readInt();
        long _result = impl.getResponsesCount(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 20: { 
      try {
        int _result = impl.getThreadsInProcessRate();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 21: { 
      try {
        int _result = impl.getThreadsInProcessRate();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeInt(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 22: { 
      try {
        int _result = impl.getThreadPoolSize();
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 23: { 
      try {
        int _result = impl.getThreadPoolSize();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeInt(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 24: { 
      try {
        long _result = impl.getTotalResponseTime();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 25: { 
      try {
        long _result = impl.getTotalResponseTime();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 26: { 
      try {
        ZoneManagementInterface _result = impl.getZoneManagementInterface();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 27: { 
      try {
        ZoneManagementInterface _result = impl.getZoneManagementInterface();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Clears cached entries for one alias; this is a void call, so the output stream is fetched
    // but nothing is written to it.
    case 28: { 
      try {
        String param0;
        Object obj0 = in.readObject();
        try{
            param0 = (String)obj0;
        }catch(ClassCastException ex){
            param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
        }
        impl.clearCacheByAlias(param0);
        P4ObjectOutput out = call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Same decoding as case 7: length-prefixed UTF-8 bytes, with -1 meaning null.
    case 29: { 
      try {
        String param0;
        byte[] __obj0 = readByteArray(din);
        if (__obj0 == null) {
          param0 = null;
        } else {
          try {
            param0 = new String(__obj0, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable UTF-8 encoding and try scenario again");
          }
        }
        impl.clearCacheByAlias(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Takes no arguments, so nothing is read from either input stream.
    case 30: { 
      try {
        impl.clearCache();
        P4ObjectOutput out = call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 31: { 
      try {
        impl.clearCache();
        DataOptOutputStream dout = call.getDataOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 32: { 
      try {
        String param0;
        Object obj0 = in.readObject();
        try{
            param0 = (String)obj0;
        }catch(ClassCastException ex){
            param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
        }
        impl.removeHost(param0);
        P4ObjectOutput out = call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 33: { 
      try {
        String param0;
        byte[] __obj0 = readByteArray(din);
        if (__obj0 == null) {
          param0 = null;
        } else {
          try {
            param0 = new String(__obj0, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable UTF-8 encoding and try scenario again");
          }
        }
        impl.removeHost(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // A separate operation from clearCacheByAlias in case 28, although both take one String and
    // return nothing.
    case 34: { 
      try {
        String param0;
        Object obj0 = in.readObject();
        try{
            param0 = (String)obj0;
        }catch(ClassCastException ex){
            param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
        }
        
        impl.clearCache(param0);
        P4ObjectOutput out = call.getOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 35: { 
      try {
        String param0;
        byte[] __obj0 = readByteArray(din);
        if (__obj0 == null) {
          param0 = null;
        } else {
          try {
            param0 = new String(__obj0, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable UTF-8 encoding and try scenario again");
          }
        }
        impl.clearCache(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 36: { 
      try {
        long _result = impl.getResponsesFromCacheCount();
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    case 37: { 
      try {
        long _result = impl.getResponsesFromCacheCount();
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Decodes the String like case 6 and returns a long count through writeLong on the object
    // stream.
    case 38: { 
      try {
        String param0;
        Object obj0 = in.readObject();
        try{
            param0 = (String)obj0;
        }catch(ClassCastException ex){
            param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
        }
        long _result = impl.getRequestsCount(param0);
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(_result);
        out.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    // Same UTF-8 byte decoding as case 7; the long result goes back through the data stream.
    case 39: { 
      try {
        String param0;
        byte[] __obj0 = readByteArray(din);
        if (__obj0 == null) {
          param0 = null;
        } else {
          try {
            param0 = new String(__obj0, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable UTF-8 encoding and try scenario again");
          }
        }
        long _result = impl.getRequestsCount(param0);
        DataOptOutputStream dout = call.getDataOutputStream();
        dout.writeLong(_result);
        dout.flush();
      } catch (Exception ex) {
        throw ex;
      }
      break;
    } 
    } 
  }
  
  /**
   * Object-stream form of the byte-array reader, with the same length prefix as
   * readByteArray(DataOptInputStream). The length parameter is not read; the size always comes
   * from the stream.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // Prefix -1 yields null and 0 yields an empty array. Any other negative value skips every
      // branch and returns the still-null buffer.
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
          buffer = new byte[byteArrayLength];
          int readed = 0;
          int offset = 0;
          // Reads in a loop because one read may return fewer bytes than asked for. For a prefix
          // of 5, reads of 3 and then 2 move offset to 3 and then 5, and the loop ends.
          while (readed != -1 && offset < byteArrayLength) { 
              readed = in.read(buffer, offset, byteArrayLength - offset);
              offset += readed;
          }
      }
 
    } catch (IOException ioe) {
      // The failure is logged with its message and recorded as thrown, then the same IOException
      // is passed on to the caller.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());  
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * Decodes the "_p4_" string format: a 4-byte length, then that many bytes. It is used by every
   * odd dispatch case that takes a String.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws IOException {
    byte[] buffer = null;

    try {
        int byteArrayLength = in.readInt();
        if (byteArrayLength == -1) {
            return null;
        } else if (byteArrayLength == 0) {
            return new byte[0];
        } else if (byteArrayLength > 0) {
            buffer = new byte[byteArrayLength];
            int readed = 0;
            int offset = 0;
            // Each pass asks for only the bytes still missing, byteArrayLength - offset, so the
            // buffer is never overrun.
            while (readed != -1 && offset < byteArrayLength) {
                readed = in.read(buffer, offset, byteArrayLength - offset);
                // A stream that ends early fails with EOFException instead of returning a partly
                // filled array. The catch below logs it before rethrowing.
                if (readed == -1) {
                    throw new EOFException("Unexpected end of stream while reading byte[]");
                }
                offset += readed;
            }
        }

    } catch (IOException ioe) {
        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }
    return buffer;
  }

  /**
   * Inverse of readByteArray: writes -1 for null, 0 for an empty array, or the length followed by
   * the bytes. Something like "abc" in UTF-8 goes out as 3 and then three bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException {
    try {
        if (data == null) {
            out.writeInt(-1);
        } else if ((data != null) && (data.length == 0)) {
            out.writeInt(0);
        } else {
            // The length must precede the bytes, since the reader allocates its buffer from that
            // prefix.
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
   * Same encoding for the object stream; write(data) sends the whole array after its length.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws IOException {
    try {
        if (data == null) {
            out.writeInt(-1);
        } else if ((data != null) && (data.length == 0)) {
            out.writeInt(0);
        } else {
            out.writeInt(data.length);
            out.write(data);
        }
    } catch (IOException ioe) {
        // The error is logged and recorded as thrown; the original IOException still reaches the
        // caller.
        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }
  }
}
