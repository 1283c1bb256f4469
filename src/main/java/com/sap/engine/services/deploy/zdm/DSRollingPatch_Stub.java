/*
 * Client-side P4 stub for DSRollingPatch that either calls a target in the same VM or sends a P4
 * call. When the inherited isLocal flag is set, the call goes to p4remote's delegate, directly if
 * the delegate casts to DSRollingPatch and by reflection otherwise, with values passed through the
 * p4_replicate helpers. Otherwise a Call is opened by signature, the argument is written,
 * p4_invoke runs it, the result is read, and p4_done runs in finally. syncInstanceWithDB can send
 * its key as length-prefixed UTF-8 bytes under an optimized name, and falls back to plain
 * serialization if the server rejects that name.
 */
package com.sap.engine.services.deploy.zdm;

import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;

public class DSRollingPatch_Stub extends StubImpl implements DSRollingPatch {

  /**
   * Signatures the P4 layer matches calls against; each string must equal a name passed to
   * p4_newCall below. The 1_p4_ entry is the variant whose String argument travels as raw bytes.
   */
  private static final String[] operations = new String[] {
      "updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)",
      "syncInstanceWithDB(java.lang.String)",
      "1_p4_syncInstanceWithDB(java.lang.String)",
  };

  public DSRollingPatch_Stub() {
  }

  /**
   * Hands out the static table itself rather than a copy, so callers must not modify the returned
   * array.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Returns the update result; DSRollingException is the only checked exception that reaches the
   * caller unwrapped, and every other failure surfaces as a runtime exception.
   */
  public DSRollingResult updateInstanceAndDB(ApplicationComponent appComponent) throws DSRollingException {

    if (isLocal) {
      // A local stub with no target fails with broker code p4_0020, the same code used when
      // delegate() reports the object as gone.
      if (p4remote == null) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DSRollingPatch remoteInterface = null;
        // Stream pair for replicating the argument on the direct path; the reflective branch opens
        // its own pair.
        ReplicateOutputStream rout = p4_getReplicateOutput();
        ReplicateInputStream rin = p4_getReplicateInput(rout);
        try {
          remoteInterface = (DSRollingPatch) remote;
        } catch (ClassCastException ex) {
          ReplicateOutputStream rout1 = p4_getReplicateOutput();
          ReplicateInputStream rin1 = p4_getReplicateInput(rout1);
          java.lang.Object[] _parameters = new java.lang.Object[]{
              p4_replicateWithStreams(rin1, rout1, appComponent)
          };
          java.lang.Class[] _paramClasses = new java.lang.Class[]{
              (java.lang.Class) p4_replicateWithStreams(rin1, rout1, ApplicationComponent.class)
          };
          try {
            java.lang.Object _result = p4_invokeReflect(remote, "updateInstanceAndDB", _parameters, _paramClasses);
            _result = p4_replicate(_result);
            return (DSRollingResult) P4ObjectBroker.init().narrow(_result, DSRollingResult.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's own exception is unwrapped and replicated. A DSRollingException is
            // rethrown as declared and is replicated again by the catch below; anything else
            // becomes a p4_0026 runtime exception.
            java.lang.Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
            if (cause instanceof com.sap.engine.services.deploy.zdm.DSRollingException) {
              throw (com.sap.engine.services.deploy.zdm.DSRollingException) cause;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
            }
          }
        }
        // Direct path: the argument is replicated and narrowed to ApplicationComponent before the
        // call, and the result is replicated and narrowed on the way back.
        DSRollingResult _result =
            remoteInterface.updateInstanceAndDB((ApplicationComponent) P4ObjectBroker.init().narrow(p4_replicateWithStreams(rin, rout, appComponent), ApplicationComponent.class));
        return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(_result), DSRollingResult.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateInstanceAndDB>");
        P4Logger.getLocation().debugT(this.getClass() + " method " + "<updateInstanceAndDB>" + rex.getMessage());
        throw rex;
      } catch (DSRollingException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateInstanceAndDB>");
        P4Logger.getLocation().debugT(this.getClass() + " method" + "<updateInstanceAndDB>" + ex.getMessage());
        throw (DSRollingException) p4_replicate(ex);
      }
    }
    // Remote path: the argument is written with object serialization under the full signature
    // string, which must match an entry in operations.
    Call call = null;
    try {
      call = p4_newCall("updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)");
      P4ObjectOutput _out = call.getOutputStream();
      _out.writeObject(appComponent);
      p4_invoke(call);
      P4ObjectInput _in = null;
      _in = call.getResultStream();
      DSRollingResult _result = null;
      java.lang.Object _retValue = _in.readObject();
      // A plain cast covers the usual case; only when it fails is the broker asked to narrow the
      // returned object.
      try {
        _result = (DSRollingResult) _retValue;
      } catch (java.lang.ClassCastException ex) {
        _result = (DSRollingResult) P4ObjectBroker.init().narrow(_retValue, DSRollingResult.class);
      }
      return _result;
    } catch (com.sap.engine.services.deploy.zdm.DSRollingException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <updateInstanceAndDB> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs on every exit, including when p4_newCall failed and call is still null.
      p4_done(call);
    }
  }

  /**
   * Follows the same local and remote flow as updateInstanceAndDB, but the local path hands the
   * key to the target without using the replicate streams.
   */
  public DSRollingResult syncInstanceWithDB(String key) throws DSRollingException {

    if (isLocal) {
      if (p4remote == null) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        DSRollingPatch remoteInterface = null;
        try {
          remoteInterface = (DSRollingPatch) remote;
        } catch (ClassCastException ex) {
          java.lang.Object[] _parameters = new java.lang.Object[]{
              key
          };
          java.lang.Class[] _paramClasses = new java.lang.Class[]{
              java.lang.String.class
          };
          try {
            java.lang.Object _result = p4_invokeReflect(remote, "syncInstanceWithDB", _parameters, _paramClasses);
            _result = p4_replicate(_result);
            return (DSRollingResult) P4ObjectBroker.init().narrow(_result, DSRollingResult.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
            if (cause instanceof com.sap.engine.services.deploy.zdm.DSRollingException) {
              throw (com.sap.engine.services.deploy.zdm.DSRollingException) cause;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
            }
          }
        }

        DSRollingResult _result = remoteInterface.syncInstanceWithDB(key);
        return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(_result), DSRollingResult.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <syncInstanceWithDB>");
        P4Logger.getLocation().debugT(this.getClass() + " method " + "<syncInstanceWithDB>" + rex.getMessage());
        throw rex;
      } catch (DSRollingException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <syncInstanceWithDB>");
        P4Logger.getLocation().debugT(this.getClass() + " method" + "<syncInstanceWithDB>" + ex.getMessage());
        throw (DSRollingException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // The optimized operation is used only when connection info exists and reports
        // supportOptimization; the same test is repeated below to pick the matching stream type.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_syncInstanceWithDB(java.lang.String)", true);
        } else {
          call = p4_newCall("syncInstanceWithDB(java.lang.String)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream _out_1 = call.getDataOutputStream();
          // A null key is written as length -1 so the reader can tell it apart from an empty key,
          // which is written as length 0. For example, "ab" goes out as length 2 followed by bytes
          // 0x61 0x62.
          if (key == null)
            writeByteArray(_out_1, null);
          else
            try {
              byte[] data = key.getBytes("UTF-8");
              writeByteArray(_out_1, data);
            } catch (UnsupportedEncodingException e) {
              // Every Java platform supports UTF-8, so this only satisfies the checked exception.
              // The replacement is unchecked and is rethrown by the RuntimeException branch below.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
        } else {
          P4ObjectOutput _out_1 = call.getOutputStream();
          _out_1.writeObject(key);
        }
        p4_invoke(call);
        P4ObjectInput _in = null;
        _in = call.getResultStream();
        DSRollingResult _result = null;
        java.lang.Object _retValue = _in.readObject();
        try {
          _result = (DSRollingResult) _retValue;
        } catch (java.lang.ClassCastException ex) {
          _result = (DSRollingResult) P4ObjectBroker.init().narrow(_retValue, DSRollingResult.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The new Call replaces the rejected one in call, so the finally block passes this
          // second call to p4_done.
          call = p4_newCall("syncInstanceWithDB(java.lang.String)");
          P4ObjectOutput _out_1 = call.getOutputStream();
          _out_1.writeObject(key);
          p4_invoke(call);
          P4ObjectInput _in = null;
          _in = call.getResultStream();
          DSRollingResult _result = null;
          java.lang.Object _retValue = _in.readObject();
          try {
            _result = (DSRollingResult) _retValue;
          } catch (java.lang.ClassCastException ex) {
            _result = (DSRollingResult) P4ObjectBroker.init().narrow(_retValue, DSRollingResult.class);
          }
          return _result;
        }
        throw notSupportedOptimizations;
      }
    } catch (com.sap.engine.services.deploy.zdm.DSRollingException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <syncInstanceWithDB> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      }
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Reads the framing produced by writeByteArray: an int length, where -1 means null and 0 means
   * empty, followed by that many bytes. The len parameter is ignored because the length always
   * comes from the stream.
   */
  public byte[] readByteArray(P4ObjectInput p4_in, int len) throws java.io.IOException {
    byte[] buffer = null;
    int byteLen = 0;
    try {
      byteLen = p4_in.readInt();
      if (byteLen == -1) {
        return null;
      }
      if (byteLen == 0) {
        return new byte[0];
      }
      // A negative length other than -1 skips this block, so the method returns null.
      if (byteLen > 0) {
        buffer = new byte[byteLen];
        int read = 0;
        // read may return fewer bytes than requested, so the loop keeps filling the rest of the
        // buffer; for a length of 5, reads of 3 and then 2 fill it. The loop test sees -1 before
        // the body runs, so -1 is never added, and an early end leaves the tail zeroed.
        for (int temp = 0; temp != -1 && read < byteLen; temp = p4_in.read(buffer, read, byteLen - read)) {
          read += temp;
        }
      }
      return buffer;
    }
    catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same framing and loop as the P4ObjectInput overload, for the data stream used by optimized
   * calls.
   */
  public byte[] readByteArray(DataOptInputStream p4_in) throws java.io.IOException {
    byte[] buffer = null;
    int byteLen = 0;
    try {
      byteLen = p4_in.readInt();
      if (byteLen == -1) {
        return null;
      }
      if (byteLen == 0) {
        return new byte[0];
      }
      if (byteLen > 0) {
        buffer = new byte[byteLen];
        int read = 0;
        for (int temp = 0; temp != -1 && read < byteLen; temp = p4_in.read(buffer, read, byteLen - read)) {
          read += temp;
        }
      }
      return buffer;
    }
    catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the framing that readByteArray reads back: -1 for null, 0 for an empty array with no
   * payload, otherwise the length followed by the bytes.
   */
  public void writeByteArray(DataOptOutputStream p4_out, byte[] data) throws IOException {
    try {
      if (data == null) {
        p4_out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        p4_out.writeInt(0);
      } else {
        p4_out.writeInt(data.length);
        p4_out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same framing for an object stream; write(data) sends the whole array, matching the explicit
   * offset and length used in the other overload.
   */
  public void writeByteArray(P4ObjectOutput p4_out, byte[] data) throws IOException {
    try {
      if (data == null) {
        p4_out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        p4_out.writeInt(0);
      } else {
        p4_out.writeInt(data.length);
        p4_out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
