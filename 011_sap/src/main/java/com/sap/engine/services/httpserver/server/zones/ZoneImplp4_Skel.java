/*
 * Serves remote calls on a zone object by turning an operation number into a call on the ZoneImpl
 * returned by delegate(). The operations table lists each zone method twice, once as a plain
 * signature and once as a _p4_ signature. dispatch has one case per table position: it reads the
 * arguments from the call's input, invokes the delegate and, for getters, writes the result to the
 * reply. In the data-stream cases, strings travel as a length-prefixed UTF-8 byte array, handled
 * by readByteArray and writeByteArray, where length -1 means null and 0 means an empty array.
 * Exceptions from reading or from the delegate leave dispatch unchanged.
 */
package com.sap.engine.services.httpserver.server.zones;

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
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

/**
 * Holds no zone state of its own; every operation reads or changes the ZoneImpl obtained from
 * delegate() at the start of dispatch.
 */
public class ZoneImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
  Logger stubLogger = Logger.getLogger(this.getClass().getName());
  /**
   * Each case number in dispatch matches the position of its signature here. For example, position
   * 7 is 4_p4_addAlias, and case 7 reads a UTF-8 byte array and calls addAlias, so entries and
   * cases must be kept in step. The 4_ entries are served through the data streams, while the 2_
   * and 1_ entries pass their arrays through the object streams.
   */
  private static final Operation[] operations = {
    new Operation("addServer(int)"),
    new Operation("4_p4_addServer(int)"),
    new Operation("addAliases(java.lang.String[])"),
    new Operation("2_p4_addAliases(java.lang.String[])"),
    new Operation("clearAllAliases()"),
    new Operation("4_p4_clearAllAliases()"),
    new Operation("addAlias(java.lang.String)"),
    new Operation("4_p4_addAlias(java.lang.String)"),
    new Operation("getAliases()"),
    new Operation("1_p4_getAliases()"),
    new Operation("removeExactAlias(java.lang.String)"),
    new Operation("4_p4_removeExactAlias(java.lang.String)"),
    new Operation("addInstance(int)"),
    new Operation("4_p4_addInstance(int)"),
    new Operation("removeAlias(java.lang.String)"),
    new Operation("4_p4_removeAlias(java.lang.String)"),
    new Operation("removeInstance(int)"),
    new Operation("4_p4_removeInstance(int)"),
    new Operation("clearAllInstances()"),
    new Operation("4_p4_clearAllInstances()"),
    new Operation("addInstances(int[])"),
    new Operation("2_p4_addInstances(int[])"),
    new Operation("addExactAliases(java.lang.String[])"),
    new Operation("2_p4_addExactAliases(java.lang.String[])"),
    new Operation("getZoneName()"),
    new Operation("4_p4_getZoneName()"),
    new Operation("removeServer(int)"),
    new Operation("4_p4_removeServer(int)"),
    new Operation("clearAllServers()"),
    new Operation("4_p4_clearAllServers()"),
    new Operation("getServers()"),
    new Operation("1_p4_getServers()"),
    new Operation("addExactAlias(java.lang.String)"),
    new Operation("4_p4_addExactAlias(java.lang.String)"),
    new Operation("getInstances()"),
    new Operation("1_p4_getInstances()"),
    new Operation("addServers(int[])"),
    new Operation("2_p4_addServers(int[])"),
    new Operation("getExactAliases()"),
    new Operation("1_p4_getExactAliases()")
  };

@Override
public Operation[] getOperations( ) {
  // Returns the shared static array itself, so every caller sees the same instance and any change
  // to it would affect all skeletons.
  return operations;
}

/**
 * Names the remote interface that this object's calls are served for; getImplemntsObjects hands it
 * out.
 */
private static final String[] _implements = { 
  "com.sap.engine.services.httpserver.Zone"
};
@Override
public String[] getImplemntsObjects( ) {
  // Like getOperations, this returns the static array rather than a fresh one.
  return _implements;
}

// Each operation comes in pairs: the plain variant uses the object streams,
// the "_p4_" variant may use the optimized data streams.
@Override
public void dispatch(Remote obj, Dispatch call, int opnum)
  throws Exception {
  // The cast runs before any argument is read, so a delegate that is not a ZoneImpl fails every
  // opnum with ClassCastException.
  ZoneImpl imp_obj = (ZoneImpl)delegate();
  P4ObjectInput _in = call.getInputStream();
  // Both input views are fetched for every call, even though each case reads from at most one of
  // them.
  DataOptInputStream in = call.getDataInputStream();
  // An opnum with no matching case reads nothing, calls nothing and returns normally with no reply
  // written.
  switch (opnum) {
    case 0: {
        try {
          // The int argument comes from the object stream here, while case 1 reads the same
          // argument from the data stream.
          int par_1 = _in.readInt();
          imp_obj.addServer(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          // Rethrown as is, so an exception from addServer reaches the caller of dispatch with its
          // original type.
          throw e;
        }
      break;
    }
    case 1: {
        try {
          int par_1 = in.readInt();
          imp_obj.addServer(par_1);
          // For void operations the reply stream is fetched and nothing is written to it.
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 2: {
        try {
          // The argument arrives as an Object; a null passes the cast below and reaches the
          // delegate as null.
          Object value_par_1 = _in.readObject();
          String[] par_1;
          try {
            par_1 = (String[])(String[])value_par_1;
          } catch (ClassCastException e) {
            // Used only when the plain cast fails, asking the broker to narrow the value to
            // String[] before the delegate sees it.
            par_1 = (String[])(String[])P4ObjectBroker.init().narrow(value_par_1, String[].class);
          }
          imp_obj.addAliases(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 3: {
        try {
          Object value_par_1 = _in.readObject();
          String[] par_1;
          try {
            par_1 = (String[])(String[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String[])(String[])P4ObjectBroker.init().narrow(value_par_1, String[].class);
          }
          imp_obj.addAliases(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 4: {
        try {
          // No arguments are read, so nothing is consumed from either input stream.
          imp_obj.clearAllAliases();
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 5: {
        try {
          imp_obj.clearAllAliases();
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 6: {
        try {
          Object value_par_1 = _in.readObject();
          String par_1;
          try {
            par_1 = (String)value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String)P4ObjectBroker.init().narrow(value_par_1, String.class);
          }
          imp_obj.addAlias(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 7: {
        try {
          String par_1 = null;
          // Example: a length of 2 followed by the bytes 0x61 0x62 decodes to "ab". A length of -1
          // gives null, and a length of 0 gives the empty string.
          byte[] in_byte_par_1 = readByteArray(in);
          if (in_byte_par_1 == null) par_1 = null; else {
            try {
              par_1 = new String(in_byte_par_1, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
              // Turns the checked encoding error into an unchecked one that carries a message, so
              // it leaves dispatch through the same throws clause.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          imp_obj.addAlias(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 8: {
        try {
          String[] result = imp_obj.getAliases();
          P4ObjectOutput _out = call.getOutputStream();
          // The array is written as a single object and then flushed so the reply bytes reach the
          // stream.
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 9: {
        try {
          // Unlike the 4_ cases, this _p4_ variant answers through the object stream, exactly as
          // case 8 does.
          String[] result = imp_obj.getAliases();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 10: {
        try {
          Object value_par_1 = _in.readObject();
          String par_1;
          try {
            par_1 = (String)value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String)P4ObjectBroker.init().narrow(value_par_1, String.class);
          }
          // Receives the same decoded string that case 11 builds from UTF-8 bytes, including null.
          imp_obj.removeExactAlias(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 11: {
        try {
          String par_1 = null;
          // Same length-prefixed decoding as case 7; the -1 versus 0 distinction keeps null apart
          // from "".
          byte[] in_byte_par_1 = readByteArray(in);
          if (in_byte_par_1 == null) par_1 = null; else {
            try {
              par_1 = new String(in_byte_par_1, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          imp_obj.removeExactAlias(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 12: {
        try {
          // Same flow as case 0, but the int is passed to addInstance.
          int par_1 = _in.readInt();
          imp_obj.addInstance(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 13: {
        try {
          int par_1 = in.readInt();
          imp_obj.addInstance(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 14: {
        try {
          Object value_par_1 = _in.readObject();
          String par_1;
          try {
            par_1 = (String)value_par_1;
          } catch (ClassCastException e) {
            // Narrowing fallback for a non-String value, as in case 6.
            par_1 = (String)P4ObjectBroker.init().narrow(value_par_1, String.class);
          }
          imp_obj.removeAlias(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 15: {
        try {
          String par_1 = null;
          byte[] in_byte_par_1 = readByteArray(in);
          if (in_byte_par_1 == null) par_1 = null; else {
            try {
              par_1 = new String(in_byte_par_1, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          imp_obj.removeAlias(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 16: {
        try {
          // Reads one int from the object stream; case 17 reads it from the data stream instead.
          int par_1 = _in.readInt();
          imp_obj.removeInstance(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 17: {
        try {
          int par_1 = in.readInt();
          imp_obj.removeInstance(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 18: {
        try {
          imp_obj.clearAllInstances();
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 19: {
        try {
          imp_obj.clearAllInstances();
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 20: {
        try {
          // The int[] argument comes through the object stream in both this case and case 21.
          Object value_par_1 = _in.readObject();
          int[] par_1;
          try {
            par_1 = (int[])(int[])value_par_1;
          } catch (ClassCastException e) {
            // The broker narrows the value to int[] only when the direct cast throws.
            par_1 = (int[])(int[])P4ObjectBroker.init().narrow(value_par_1, int[].class);
          }
          imp_obj.addInstances(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 21: {
        try {
          Object value_par_1 = _in.readObject();
          int[] par_1;
          try {
            par_1 = (int[])(int[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (int[])(int[])P4ObjectBroker.init().narrow(value_par_1, int[].class);
          }
          // Although this is a _p4_ variant, its argument was read from the object stream above;
          // only the reply view differs from case 20.
          imp_obj.addInstances(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 22: {
        try {
          Object value_par_1 = _in.readObject();
          String[] par_1;
          try {
            par_1 = (String[])(String[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String[])(String[])P4ObjectBroker.init().narrow(value_par_1, String[].class);
          }
          // Same argument handling as case 2, but the array goes to addExactAliases.
          imp_obj.addExactAliases(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 23: {
        try {
          Object value_par_1 = _in.readObject();
          String[] par_1;
          try {
            par_1 = (String[])(String[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String[])(String[])P4ObjectBroker.init().narrow(value_par_1, String[].class);
          }
          imp_obj.addExactAliases(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 24: {
        try {
          // The zone name is written as a Java object here, while case 25 sends it as UTF-8 bytes.
          String result = imp_obj.getZoneName();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 25: {
        try {
          String result = imp_obj.getZoneName();
          DataOptOutputStream out = call.getDataOutputStream();
          // A null name is sent as length -1. Otherwise the UTF-8 bytes go out with their length;
          // for example, "ab" is sent as 2 followed by 0x61 0x62, and "" is sent as 0 with no
          // bytes.
          if (result == null) writeByteArray(out, null); else try {
            byte[] send_result_ = result.getBytes("UTF-8");
            writeByteArray(out, send_result_);
          } catch (java.io.UnsupportedEncodingException e) {
            throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
          // The flush comes after either branch, so the reply is pushed out for a null name as
          // well.
          out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 26: {
        try {
          // Reads the server id from the object stream before calling removeServer.
          int par_1 = _in.readInt();
          imp_obj.removeServer(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 27: {
        try {
          int par_1 = in.readInt();
          imp_obj.removeServer(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 28: {
        try {
          // No input is consumed; only the delegate's server list changes.
          imp_obj.clearAllServers();
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 29: {
        try {
          imp_obj.clearAllServers();
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 30: {
        try {
          // The int[] is written as one object, so a null result travels as a null object.
          int[] result = imp_obj.getServers();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 31: {
        try {
          // Answers through the object stream, like case 30.
          int[] result = imp_obj.getServers();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 32: {
        try {
          Object value_par_1 = _in.readObject();
          String par_1;
          try {
            par_1 = (String)value_par_1;
          } catch (ClassCastException e) {
            par_1 = (String)P4ObjectBroker.init().narrow(value_par_1, String.class);
          }
          // Same decoded-or-narrowed string flow as cases 6 and 14.
          imp_obj.addExactAlias(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 33: {
        try {
          String par_1 = null;
          // A null byte array becomes a null alias, which is passed to addExactAlias unchanged.
          byte[] in_byte_par_1 = readByteArray(in);
          if (in_byte_par_1 == null) par_1 = null; else {
            try {
              par_1 = new String(in_byte_par_1, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          imp_obj.addExactAlias(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 34: {
        try {
          // Writes the instance array as an object and flushes it.
          int[] result = imp_obj.getInstances();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 35: {
        try {
          // Answers through the object stream, like case 34.
          int[] result = imp_obj.getInstances();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 36: {
        try {
          Object value_par_1 = _in.readObject();
          int[] par_1;
          try {
            par_1 = (int[])(int[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (int[])(int[])P4ObjectBroker.init().narrow(value_par_1, int[].class);
          }
          // Same read and narrowing steps as cases 20 and 21, but calling addServers.
          imp_obj.addServers(par_1);
          P4ObjectOutput _out = call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 37: {
        try {
          Object value_par_1 = _in.readObject();
          int[] par_1;
          try {
            par_1 = (int[])(int[])value_par_1;
          } catch (ClassCastException e) {
            par_1 = (int[])(int[])P4ObjectBroker.init().narrow(value_par_1, int[].class);
          }
          imp_obj.addServers(par_1);
          DataOptOutputStream out = call.getDataOutputStream();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 38: {
        try {
          // Returns the exact aliases as one String[] object.
          String[] result = imp_obj.getExactAliases();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
    case 39: {
        try {
          // Answers through the object stream, like case 38.
          String[] result = imp_obj.getExactAliases();
          P4ObjectOutput _out = call.getOutputStream();
          _out.writeObject(result);
          _out.flush();
        } catch (Exception e) {
          throw e;
        }
      break;
    }
  }
}
/**
 * Reads the same length-prefixed layout as the DataOptInputStream overload below, from an object
 * stream; from_version does not change what is read.
 */
public byte[] readByteArray(P4ObjectInput in, int from_version) throws IOException {
    byte buffer[] = null;
    try {
      int _length = in.readInt();
      // -1 is the null marker written by writeByteArray, so a round trip keeps null apart from an
      // empty array.
      if (_length == -1) return null;
      if (_length == 0)  return new byte[0];
    
      // A length below -1 skips this block and returns null, the same as the -1 marker.
      if (_length>0) {
        buffer =new byte[_length];
        int i = 0; int j = 0;
        // A single read may deliver fewer bytes than asked, so the loop advances offset i and asks
        // for the remaining _length - i. For example, with length 10, a first read of 6 leaves 4
        // for the next.
        while(j != -1 && i < _length) {
          i += (j = in.read(buffer, i, _length - i));
        }
      }
      return buffer;
    } catch (IOException ioe) {
      // The failure is logged with this object's description and then rethrown unchanged to the
      // caller.
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Decodes a length-prefixed byte array from the data stream; cases 7, 11, 15 and 33 use it to
   * obtain their UTF-8 string arguments.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte buffer[] = null;
    try {
      int _length = in.readInt();
      if (_length == -1) return null;
      if (_length == 0)  return new byte[0];
    
      if (_length>0) {
        buffer =new byte[_length];
        int i = 0; int j = 0;
        // Repeats partial reads until the buffer holds _length bytes, as in the overload above.
        while(j != -1 && i < _length) {
          i += (j = in.read(buffer, i, _length - i));
        }
      }
      return buffer;
    } catch (IOException ioe) {
      // Logs and rethrows the IOException, so dispatch sees the original exception.
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the layout that readByteArray expects: -1 for null, 0 with no following bytes for an
   * empty array, or otherwise the length followed by the bytes. Case 25 uses it for the zone name.
   */
  public void writeByteArray(DataOptOutputStream out, byte data[]) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0){
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Writes the whole array from offset 0, so the byte count matches the length written just
        // before it.
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      // Logs the failure and rethrows the IOException unchanged.
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
   
  /**
   * Writes the same -1, 0 or length-plus-bytes layout to an object stream.
   */
  public void writeByteArray(P4ObjectOutput out, byte data[]) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Writes every byte of data after its length, as the DataOptOutputStream overload does.
        out.write(data);
      }
    } catch (IOException ioe) {
      // Same log-and-rethrow handling as the other helpers.
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
