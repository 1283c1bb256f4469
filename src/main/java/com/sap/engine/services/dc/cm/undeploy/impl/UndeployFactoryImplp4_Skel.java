/*
 * Receives remote calls for the undeploy factory and runs them on the local UndeployFactoryImpl
 * delegate. A caller picks an operation number. dispatch reads that operation's arguments from the
 * call, invokes the matching factory method and writes the returned item or undeployer back to the
 * call's output stream. Each factory method can be reached in two wire forms. One reads its
 * arguments as serialized objects; the other, named with the 1_p4_ prefix, reads each String as a
 * length-prefixed UTF-8 byte array through readByteArray. The writeByteArray methods produce the
 * same length-prefixed layout that readByteArray consumes.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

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
 * This class defines dispatch mechanism for {@link UndeployFactoryImpl} methods dispatch.
 *
 *
 * 
 */
public class UndeployFactoryImplp4_Skel
  extends P4RemoteObject
  implements SkeletonOpt, Remote
{

  /**
   * Logger for debug on demand.
   */
  Logger stubLogger = Logger.getLogger(getClass().getName());

  /**
   * Operation signatures in the order that dispatch numbers them. Each case in dispatch reads
   * exactly the parameters of the entry at the same index, so 0 and 1 are the four-argument
   * createUndeployItem forms and 4 and 5 are the two createUndeployer forms. An entry inserted or
   * moved here without the same change in dispatch makes a case read the wrong parameters.
   */
  private static final Operation[] operations = {
    new Operation("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"), 
    new Operation("1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"), 
    new Operation("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"), 
    new Operation("1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"), 
    new Operation("createUndeployer()"), 
    new Operation("1_p4_createUndeployer()"), 
    new Operation("createScaUndeployItem(java.lang.String,java.lang.String)"), 
    new Operation("1_p4_createScaUndeployItem(java.lang.String,java.lang.String)"), 
    new Operation("createUndeployItem(java.lang.String,java.lang.String)"), 
    new Operation("1_p4_createUndeployItem(java.lang.String,java.lang.String)")
  };

  /**
   * Retrieve implemeneted methods
   */
  public Operation[] getOperations() {
    // Returns the static table shared by all instances; its order defines the operation numbers
    // that dispatch accepts.
    return operations;
  }

  /**
   * Names of the remote interfaces implemented by the delegate.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.dc.cm.undeploy.UndeployFactory"
  };

  /**
   * Reports the remote interface names listed in _implements, returning the static array shared by
   * all instances.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * This method implements dispatch mechanism for {@link UndeployFactoryImpl} methods.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum)
    throws Exception
  {
    // The delegate is cast to UndeployFactoryImpl, so a delegate of any other type makes every
    // call fail here with ClassCastException before any argument is read.
    UndeployFactoryImpl impl = (UndeployFactoryImpl) delegate();
    // Both streams are taken up front. Even-numbered operations read serialized objects from in,
    // and odd-numbered 1_p4_ operations read raw length-prefixed bytes from din.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();
    // No case handles an operation number outside 0 to 9, so such a call reads nothing, invokes
    // nothing and writes no reply.
    switch (opnum) {
      case 0:
        try {
          // Arguments must be read in the order the caller wrote them, which is the parameter
          // order of the signature; each of the four Strings is read as an object.
          String $param_String_1 = null;Object $read_Object_2 = in.readObject();
          // A value that is not a String instance makes the cast throw, and the broker's narrow is
          // then used to obtain a String from that object.
          try{$param_String_1 = (String) $read_Object_2;}catch(ClassCastException e_i){$param_String_1= ( String ) P4ObjectBroker.init().narrow( $read_Object_2, String.class);}String $param_String_3 = null;Object $read_Object_4 = in.readObject();
          try{$param_String_3 = (String) $read_Object_4;}catch(ClassCastException e_i){$param_String_3= ( String ) P4ObjectBroker.init().narrow( $read_Object_4, String.class);}String $param_String_5 = null;Object $read_Object_6 = in.readObject();
          try{$param_String_5 = (String) $read_Object_6;}catch(ClassCastException e_i){$param_String_5= ( String ) P4ObjectBroker.init().narrow( $read_Object_6, String.class);}String $param_String_7 = null;Object $read_Object_8 = in.readObject();
          try{$param_String_7 = (String) $read_Object_8;}catch(ClassCastException e_i){$param_String_7= ( String ) P4ObjectBroker.init().narrow( $read_Object_8, String.class);}com.sap.engine.services.dc.cm.undeploy.UndeployItem $ret = null;
          // The factory is called only after all four arguments have been read. An exception it
          // throws propagates out of dispatch through the catch below, and no reply is written
          // here.
          $ret = impl.createUndeployItem($param_String_1, $param_String_3, $param_String_5, $param_String_7);
          P4ObjectOutput out = call.getOutputStream();
          // The result is written as a single object and flushed so the reply leaves the stream
          // before dispatch returns.
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 1:
        try {
          // Same call as case 0, but each String arrives as a length-prefixed byte array from din.
          String $param_String_10 = null;byte[] $read_Array_byte_11 = readByteArray(din);
          // A -1 length prefix comes back from readByteArray as null and becomes a null argument,
          // so this form can carry null Strings; a 0 prefix gives an empty array and so an empty
          // String.
          if($read_Array_byte_11 == null) {
            $param_String_10 = null;
          } else {
            try {
              // Bytes are decoded as UTF-8; for example the three bytes 0x61 0x62 0x63 become
              // "abc".
              $param_String_10 = new String($read_Array_byte_11,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              // The checked UnsupportedEncodingException is turned into the unchecked
              // UnsupportedCharsetException, which leaves dispatch like any other failure.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_12 = null;byte[] $read_Array_byte_13 = readByteArray(din);
          if($read_Array_byte_13 == null) {
            $param_String_12 = null;
          } else {
            try {
              $param_String_12 = new String($read_Array_byte_13,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_14 = null;byte[] $read_Array_byte_15 = readByteArray(din);
          if($read_Array_byte_15 == null) {
            $param_String_14 = null;
          } else {
            try {
              $param_String_14 = new String($read_Array_byte_15,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_16 = null;byte[] $read_Array_byte_17 = readByteArray(din);
          if($read_Array_byte_17 == null) {
            $param_String_16 = null;
          } else {
            try {
              $param_String_16 = new String($read_Array_byte_17,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }com.sap.engine.services.dc.cm.undeploy.UndeployItem $ret = null;
          // The four decoded Strings go to the same factory method as case 0, in read order.
          $ret = impl.createUndeployItem($param_String_10, $param_String_12, $param_String_14, $param_String_16);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 2:
        try {
          // Like case 0, but the four object-read Strings build an ScaUndeployItem.
          String $param_String_19 = null;Object $read_Object_20 = in.readObject();
          try{$param_String_19 = (String) $read_Object_20;}catch(ClassCastException e_i){$param_String_19= ( String ) P4ObjectBroker.init().narrow( $read_Object_20, String.class);}String $param_String_21 = null;Object $read_Object_22 = in.readObject();
          try{$param_String_21 = (String) $read_Object_22;}catch(ClassCastException e_i){$param_String_21= ( String ) P4ObjectBroker.init().narrow( $read_Object_22, String.class);}String $param_String_23 = null;Object $read_Object_24 = in.readObject();
          try{$param_String_23 = (String) $read_Object_24;}catch(ClassCastException e_i){$param_String_23= ( String ) P4ObjectBroker.init().narrow( $read_Object_24, String.class);}String $param_String_25 = null;Object $read_Object_26 = in.readObject();
          try{$param_String_25 = (String) $read_Object_26;}catch(ClassCastException e_i){$param_String_25= ( String ) P4ObjectBroker.init().narrow( $read_Object_26, String.class);}com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem $ret = null;
          $ret = impl.createScaUndeployItem($param_String_19, $param_String_21, $param_String_23, $param_String_25);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 3:
        try {
          // Byte-array form of case 2, with the same null and UTF-8 handling as case 1.
          String $param_String_28 = null;byte[] $read_Array_byte_29 = readByteArray(din);
          if($read_Array_byte_29 == null) {
            $param_String_28 = null;
          } else {
            try {
              $param_String_28 = new String($read_Array_byte_29,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_30 = null;byte[] $read_Array_byte_31 = readByteArray(din);
          if($read_Array_byte_31 == null) {
            $param_String_30 = null;
          } else {
            try {
              $param_String_30 = new String($read_Array_byte_31,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_32 = null;byte[] $read_Array_byte_33 = readByteArray(din);
          if($read_Array_byte_33 == null) {
            $param_String_32 = null;
          } else {
            try {
              $param_String_32 = new String($read_Array_byte_33,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_34 = null;byte[] $read_Array_byte_35 = readByteArray(din);
          if($read_Array_byte_35 == null) {
            $param_String_34 = null;
          } else {
            try {
              $param_String_34 = new String($read_Array_byte_35,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem $ret = null;
          $ret = impl.createScaUndeployItem($param_String_28, $param_String_30, $param_String_32, $param_String_34);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 4:
        try {
          // createUndeployer takes no arguments, so nothing is read from either stream.
          com.sap.engine.services.dc.cm.undeploy.Undeployer $ret = null;
          $ret = impl.createUndeployer();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 5:
        try {
          // Identical to case 4. With no String parameters the byte-array form has nothing to
          // decode, so both numbers lead to the same call.
          com.sap.engine.services.dc.cm.undeploy.Undeployer $ret = null;
          $ret = impl.createUndeployer();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 6:
        try {
          // Two-argument object form of createScaUndeployItem.
          String $param_String_37 = null;Object $read_Object_38 = in.readObject();
          try{$param_String_37 = (String) $read_Object_38;}catch(ClassCastException e_i){$param_String_37= ( String ) P4ObjectBroker.init().narrow( $read_Object_38, String.class);}String $param_String_39 = null;Object $read_Object_40 = in.readObject();
          try{$param_String_39 = (String) $read_Object_40;}catch(ClassCastException e_i){$param_String_39= ( String ) P4ObjectBroker.init().narrow( $read_Object_40, String.class);}com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem $ret = null;
          $ret = impl.createScaUndeployItem($param_String_37, $param_String_39);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 7:
        try {
          // Two-argument byte-array form of createScaUndeployItem; decoding and null handling
          // match case 1.
          String $param_String_42 = null;byte[] $read_Array_byte_43 = readByteArray(din);
          if($read_Array_byte_43 == null) {
            $param_String_42 = null;
          } else {
            try {
              $param_String_42 = new String($read_Array_byte_43,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_44 = null;byte[] $read_Array_byte_45 = readByteArray(din);
          if($read_Array_byte_45 == null) {
            $param_String_44 = null;
          } else {
            try {
              $param_String_44 = new String($read_Array_byte_45,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem $ret = null;
          $ret = impl.createScaUndeployItem($param_String_42, $param_String_44);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 8:
        try {
          // Two-argument object form of createUndeployItem.
          String $param_String_47 = null;Object $read_Object_48 = in.readObject();
          try{$param_String_47 = (String) $read_Object_48;}catch(ClassCastException e_i){$param_String_47= ( String ) P4ObjectBroker.init().narrow( $read_Object_48, String.class);}String $param_String_49 = null;Object $read_Object_50 = in.readObject();
          try{$param_String_49 = (String) $read_Object_50;}catch(ClassCastException e_i){$param_String_49= ( String ) P4ObjectBroker.init().narrow( $read_Object_50, String.class);}com.sap.engine.services.dc.cm.undeploy.UndeployItem $ret = null;
          $ret = impl.createUndeployItem($param_String_47, $param_String_49);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      case 9:
        try {
          // Byte-array form of case 8.
          String $param_String_52 = null;byte[] $read_Array_byte_53 = readByteArray(din);
          if($read_Array_byte_53 == null) {
            $param_String_52 = null;
          } else {
            try {
              $param_String_52 = new String($read_Array_byte_53,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }String $param_String_54 = null;byte[] $read_Array_byte_55 = readByteArray(din);
          if($read_Array_byte_55 == null) {
            $param_String_54 = null;
          } else {
            try {
              $param_String_54 = new String($read_Array_byte_55,"UTF-8");
            } catch (UnsupportedEncodingException ue) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }com.sap.engine.services.dc.cm.undeploy.UndeployItem $ret = null;
          $ret = impl.createUndeployItem($param_String_52, $param_String_54);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject($ret);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
    }
  }


  /**
   * Reads a length-prefixed byte array: an int length, then that many bytes. A length of -1 gives
   * null, 0 gives an empty array, and a positive length gives a completely filled array.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException
  {
        byte[] buffer = null;
        try{
          int byteArrayLength = in.readInt();
          // A negative prefix other than -1, such as -5, matches no branch, so buffer stays null
          // and null is returned, the same as for -1.
          if (byteArrayLength == -1) {
              return null;
          } else if (byteArrayLength == 0) {
              return new byte[0];
          } else if (byteArrayLength > 0) {
              buffer = new byte[byteArrayLength];
              int readed = 0;
              int offset = 0;
              // read can return fewer bytes than asked, so the loop keeps reading into the
              // remaining space. For a length of 10, a first read of 6 moves offset to 6 and the
              // next read asks for the last 4.
              while (readed != -1 && offset < byteArrayLength) {
                  readed = in.read(buffer, offset, byteArrayLength - offset);
                  if (readed == -1) {
                      // A stream that ends before the array is full raises EOFException stating
                      // how many bytes arrived, for example after 6 of 10.
                      throw new EOFException("End of stream reached after " + offset + " of " + byteArrayLength + " bytes");
                  }
                  offset += readed;
              }
          }
          return buffer;
        } catch (IOException ioe) {
          // Any IOException, including the EOFException above, is logged at debug level and as
          // thrown, then rethrown unchanged.
          P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
        }
  }
  /**
   * Same layout and rules as the P4ObjectInput version, reading from the data stream; dispatch
   * uses this one for every 1_p4_ operation.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException
  {
        byte[] buffer = null;
        try{
          int byteArrayLength = in.readInt();
          if (byteArrayLength == -1) {
              return null;
          } else if (byteArrayLength == 0) {
              return new byte[0];
          } else if (byteArrayLength > 0) {
              buffer = new byte[byteArrayLength];
              int readed = 0;
              int offset = 0;
              while (readed != -1 && offset < byteArrayLength) {
                  readed = in.read(buffer, offset, byteArrayLength - offset);
                  if (readed == -1) {
                      throw new EOFException("End of stream reached after " + offset + " of " + byteArrayLength + " bytes");
                  }
                  offset += readed;
              }
          }
          return buffer;
        } catch (IOException ioe) {
          P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
        }
  }
  /**
   * Writes data in the layout readByteArray expects: -1 for null, 0 for an empty array, otherwise
   * the length followed by the bytes. For example, a 3-byte array is written as the int 3 followed
   * by those 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException
  {
    try{
    if( data == null )
      out.writeInt(-1);
    else if( data != null && data.length == 0 )
      out.writeInt(0);
    else
    {
      out.writeInt(data.length);
      // The explicit offset and length write the whole array in one call.
      out.write(data,0,data.length);
    }
    }catch(IOException ioe)
    {
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  /**
   * Writes the same layout to a P4ObjectOutput, sending the whole array with write(data).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException
  {
    try{
    if( data == null )
      out.writeInt(-1);
    else if( data != null && data.length == 0 )
      out.writeInt(0);
    else
    {
      out.writeInt(data.length);
      out.write(data);
    }
    }catch(IOException ioe)
    {
      // Failures are logged and rethrown, so the caller still receives the original IOException.
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
