/*
 * Receives remote P4 calls for the deploy runtime control interface and forwards them to a
 * DeployRuntimeControlImpl. dispatch chooses the target method by operation number, reads the
 * arguments from the call, invokes the implementation and writes any result back to the call. Each
 * method has two operation numbers. Even numbers use the object streams (readObject/writeObject),
 * and odd numbers use the optimized data streams, where strings travel as length-prefixed UTF-8
 * byte arrays through readByteArray and writeByteArray. Exceptions from reading, from the
 * implementation or from writing are rethrown unchanged to the caller of dispatch.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.state.ManagementListener;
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
import java.rmi.Remote;
import java.rmi.server.Operation;

public class DeployRuntimeControlImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

  /**
   * The position in this array equals the operation number handled in dispatch: 0/1
   * getFailedToStart, 2/3 registerManagementListener, 4/5 isApplicationStarted, 6/7
   * getApplicationsInfo, 8/9 getApplicationStatus. Reordering the entries would send calls to the
   * wrong switch case.
   */
  private static final Operation[] operations = {
    new Operation("getFailedToStart()"),
    new Operation("4_p4_getFailedToStart()"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("isApplicationStarted(java.lang.String)"),
    new Operation("4_p4_isApplicationStarted(java.lang.String)"),
    new Operation("getApplicationsInfo()"),
    new Operation("1_p4_getApplicationsInfo()"),
    new Operation("getApplicationStatus(java.lang.String,java.lang.String)"),
    new Operation("4_p4_getApplicationStatus(java.lang.String,java.lang.String)")
  };

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Returned by getImplemntsObjects as the one interface name this skeleton serves.
   */
  private static final String _implements[] = {"com.sap.engine.services.deploy.DeployRuntimeControlInterface"};

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /*
   * Dispatch method. Dispatch implementing methods depending on server's operation number.
   * Odd operation numbers use the optimized data streams, even ones the object streams.
   */
  public void dispatch(Remote delegate, Dispatch call, int opnum) throws java.lang.Exception {

    // The target comes from delegate() and is cast, so dispatch throws ClassCastException if that
    // object is not a DeployRuntimeControlImpl.
    DeployRuntimeControlImpl implObj = (DeployRuntimeControlImpl) delegate();
    P4ObjectInput in = call.getInputStream();
    // Both input streams are fetched up front, but each case reads from only one of them, chosen
    // by its opnum.
    DataOptInputStream din = call.getDataInputStream();

    switch (opnum) {

      case 0:
      case 1:
        {
          int _result;
          P4ObjectOutput out;
          DataOptOutputStream dout;
          try {
            // The int result is sent as a raw int on either stream; opnum 0 and opnum 1 differ
            // only in which output stream is used.
            _result = implObj.getFailedToStart();
            if (opnum == 1) {
              dout = call.getDataOutputStream();
              dout.writeInt(_result);
              dout.flush();
            } else {
              out = call.getOutputStream();
              out.writeInt(_result);
              out.flush();

            }

          } catch (java.lang.Exception e) {
            throw e;
          }
          break;
        }

      case 2:
      case 3:
        {
          P4ObjectOutput out;
          DataOptOutputStream dout;
          try {
            // Both opnum 2 and opnum 3 read the listener from the object stream. When the direct
            // cast fails, P4ObjectBroker's narrow is asked to produce a ManagementListener from
            // the same object.
            java.lang.Object _tempObj = in.readObject();
            ManagementListener _val;
            try {
              _val = (ManagementListener) _tempObj;
            } catch (ClassCastException _ex) {

              _val = (ManagementListener) P4ObjectBroker.init().narrow(_tempObj, ManagementListener.class);
            }
            implObj.registerManagementListener(_val);
            // The method returns void, so for either opnum the output stream is only obtained and
            // nothing is written to it.
            if (opnum == 3) {
              dout = call.getDataOutputStream();
            } else {
              out = call.getOutputStream();
            }
          } catch (java.lang.Exception e) {
            throw e;
          }
          break;
        }

      case 4:
      case 5:
        {
          boolean _result;
          P4ObjectOutput out;
          DataOptOutputStream dout;
          try {
            String _val = null;
            java.lang.Object _tempObj = null;
            // Opnum 5 reads the argument as a byte array where a -1 length means null, decodes it
            // as UTF-8 and falls back to the platform charset. Opnum 4 reads a String object
            // instead.
            if (opnum == 5) {
              byte[] _localArr = (byte[]) readByteArray(din);
              if (_localArr == null) {
                _val = null;
              } else {
                try {
                  _val = new String(_localArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                  _val = new String(_localArr);
                }
              }
            } else {
              _tempObj = in.readObject();
              try {
                _val = (java.lang.String) _tempObj;
              } catch (ClassCastException _ex) {


                // Same fallback as for the listener: narrow is tried only when the plain cast to
                // String fails.
                _val = (java.lang.String) P4ObjectBroker.init().narrow(_tempObj, java.lang.String.class);
              }
            }
            _result = implObj.isApplicationStarted(_val);
            if (opnum == 5) {
              dout = call.getDataOutputStream();
              dout.writeBoolean(_result);
              dout.flush();
            } else {
              out = call.getOutputStream();
              out.writeBoolean(_result);
              out.flush();

            }
          } catch (java.lang.Exception e) {
            throw e;
          }
          break;

        }

      case 6:
      case 7:
        {

          // Opnums 6 and 7 both write the String[][] with writeObject on the object stream; this
          // result has no data-stream path.
          String[][] _result;
          P4ObjectOutput out;
          try {
            _result = implObj.getApplicationsInfo();
            out = call.getOutputStream();
            out.writeObject(_result);
            out.flush();
          } catch (java.lang.Exception e) {
            throw e;
          }

          break;
        }
      case 8:
      case 9:
        {
          P4ObjectOutput out;
          DataOptOutputStream dout;
          String _result;
          try {
            String _val = null;
            java.lang.Object _tempObj = null;
            // The two string arguments are read in order, _val first and then _param_String_1, so
            // the client must write them in that order. Each uses the same byte-array or object
            // decoding as cases 4 and 5.
            if (opnum == 9) {
              byte[] _localArr = (byte[]) readByteArray(din);

              if (_localArr == null) {
                _val = null;
              } else {
                try {
                  _val = new String(_localArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                  _val = new String(_localArr);
                }
              }
            } else {
              _tempObj = in.readObject();
              try {
                _val = (java.lang.String) _tempObj;
              } catch (ClassCastException _ex) {

                _val = (java.lang.String) P4ObjectBroker.init().narrow(_tempObj, java.lang.String.class);
              }
            }
            String _param_String_1 = null;
            java.lang.Object _tempObj1 = null;
            if (opnum == 9) {
              byte[] _localArr1 = (byte[]) readByteArray(din);

              if (_localArr1 == null) {
                _param_String_1 = null;
              } else {
                try {
                  _param_String_1 = new String(_localArr1, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                  _param_String_1 = new String(_localArr1);
                }
              }
            } else {
              _tempObj1 = in.readObject();
              try {
                _param_String_1 = (java.lang.String) _tempObj1;
              } catch (ClassCastException _ex) {

                _param_String_1 = (java.lang.String) P4ObjectBroker.init().narrow(_tempObj1, java.lang.String.class);
              }
            }
            _result = implObj.getApplicationStatus(_val, _param_String_1);

            // Opnum 9 sends the result back as a length-prefixed UTF-8 byte array, with -1 for
            // null. For example, "ok" goes out as int 2 followed by two bytes.
            if (opnum == 9) {
              String _str = _result;
              dout = call.getDataOutputStream();
              if (_str == null) {
                byte[] _localArr = null;
                writeByteArray(dout, _localArr);
              } else {
                try {
                  writeByteArray(dout, _str.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                  writeByteArray(dout, _str.getBytes());
                }
              }
              dout.flush();
            } else {
              out = call.getOutputStream();
              out.writeObject(_result);
              out.flush();

            }
          } catch (java.lang.Exception e) {
            throw e;
          }
          break;
        }
    }
  }

  /**
   * Reads an int length followed by the bytes: -1 gives null, 0 gives an empty array, and a
   * positive n allocates n bytes and fills them. Any other negative length leaves pArray null,
   * which is returned. An IOException is logged through P4Logger and then rethrown.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] pArray = null;
    try {
      int size = in.readInt();
      if (size == -1) {
        return null;
      }
      if (size == 0) {
        return new byte[0];
      }
      if (size > 0) {
        pArray = new byte[size];
        int len = 0;
        int read = 0;
        // A single read may return fewer bytes than requested, so reading continues at offset len,
        // asking only for the remaining size - len bytes each time.
        while (read != -1 && len < size) {
          read = in.read(pArray, len, size - len);
          len += read;
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return pArray;
  }

  /**
   * Uses the same length-prefixed format as the P4ObjectInput overload but over the optimized data
   * stream; dispatch uses it for the string arguments of opnums 5 and 9.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] pArray = null;
    try {
      int size = in.readInt();
      if (size == -1) {
        return null;
      }
      if (size == 0) {
        return new byte[0];
      }
      if (size > 0) {
        pArray = new byte[size];
        int len = 0;
        int read = 0;
        while (read != -1 && len < size) {
          read = in.read(pArray, len, size - len);
          len += read;
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return pArray;
  }

  /**
   * Writes the format that readByteArray expects: -1 for null, 0 with no body for an empty array,
   * otherwise the length and then the bytes. For example, a 3-byte array becomes int 3 followed by
   * those 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] pArray) throws IOException {
    try {
      if (pArray == null) {
        out.writeInt(-1);
      } else {
        if (pArray != null && pArray.length == 0) {
          out.writeInt(0);
        } else {
          out.writeInt(pArray.length);
          out.write(pArray, 0, pArray.length);
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

  /**
   * Uses the same encoding on a P4ObjectOutput, writing the body with write(byte[]) rather than
   * with an offset and a length.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] pArray) throws IOException {
    try {
      if (pArray == null) {
        out.writeInt(-1);
      } else {
        if (pArray != null && pArray.length == 0) {
          out.writeInt(0);
        } else {
          out.writeInt(pArray.length);
          out.write(pArray);
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }
}
