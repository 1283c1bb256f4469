package com.sap.engine.services.dbpool.deploy;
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
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;

/**
 * Client-side proxy for DataSourceManager: each method either calls the local object in the same
 * process or sends a named operation over P4, and in both cases maps failures to RemoteException
 * or a RuntimeException.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

  public void startApplication(java.lang.String paramjava_lang_String) throws java.rmi.RemoteException {
    if (isLocal) {
      // A local stub with no target object reports NoSuchObjectException, as a remote call to a
      // missing object would.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        try {
          // If the delegate is not a DataSourceManager, the reflective branch below calls the
          // method by name and parameter types instead.
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {
            paramjava_lang_String
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class
          };
          try {
            p4_invokeReflect(remote, "startApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            // A missing method and an inaccessible method map to different P4 error keys, p4_0022
            // and p4_0024, so callers can tell the two apart.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The cause thrown by the target is replicated before it is rethrown. A
            // RemoteException passes through as a RemoteException, and anything else is wrapped as
            // a P4RuntimeException.
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.startApplication(paramjava_lang_String);
        return;
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
        // In the local path a checked RemoteException is replicated before it is rethrown, and a
        // RuntimeException is rethrown as it is. Both are logged first.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        // The optimization check is repeated at every step instead of being cached, so each branch
        // must keep the same null check on p4_getInfo().
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The "4_p4_" name passes true, and the String then goes out as raw UTF-8 bytes on the
          // data stream instead of as a serialized object. The receiving side must read the same
          // layout, so the name and the encoding below must stay paired.
          call = p4_newCall("4_p4_startApplication(java.lang.String)", true);
        } else {
          call = p4_newCall("startApplication(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if (paramjava_lang_String==null) {
            // A null String is sent as a null byte array. This keeps null distinct from the empty
            // string, which is sent as zero bytes.
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, paramjava_lang_String.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // The checked encoding exception becomes an unchecked UnsupportedCharsetException.
              // The catch below rethrows it unchanged as a RuntimeException.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
        }
        // The call blocks until the reply arrives. Opening the result stream afterwards consumes
        // the reply even though this method returns nothing.
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The fallback to the plain operation always uses the object stream for the String. The
          // first call object is replaced here, so only this new call reaches p4_done in the
          // finally block.
          call = p4_newCall("startApplication(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          // Without optimization support there is no other operation to try, so the original
          // exception is passed on to the outer handlers.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // RemoteException is rethrown untouched. Other checked exceptions are wrapped as
      // P4RuntimeException under p4_0011, and runtime exceptions are rethrown unchanged.
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // This runs on every path, including when call is still null because p4_newCall failed.
      p4_done(call);
    }
  }

  public void stopApplication(java.lang.String paramjava_lang_String) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {
            paramjava_lang_String
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class
          };
          try {
            p4_invokeReflect(remote, "stopApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.stopApplication(paramjava_lang_String);
        return;
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_stopApplication(java.lang.String)", true);
        } else {
          call = p4_newCall("stopApplication(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if (paramjava_lang_String==null) {
            // A null String is sent as a null byte array, so null stays distinct from an empty
            // name.
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, paramjava_lang_String.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // This fallback re-sends the String with writeObject under the unprefixed operation
          // name.
          call = p4_newCall("stopApplication(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  public void updateDataSourceApplication(java.lang.String paramjava_lang_String, java.util.Vector paramjava_util_Vector, boolean paramboolean) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream innerOut = p4_getReplicateOutput();
          ReplicateInputStream innerIn = p4_getReplicateInput(innerOut);
          Object[] params = new Object[] {
            paramjava_lang_String, p4_replicateWithStreams(innerIn, innerOut, paramjava_util_Vector), new Boolean(paramboolean)
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class, (Class) p4_replicateWithStreams(innerIn, innerOut, java.util.Vector.class), boolean.class
          };
          try {
            p4_invokeReflect(remote, "updateDataSourceApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The Vector is copied through the replicate streams and narrowed back to Vector before
        // the local call. The callee then works on a copy, as a remote callee would, and the
        // caller's list is not shared.
        remoteInterface.updateDataSourceApplication(paramjava_lang_String, (java.util.Vector) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replIn, replOut, paramjava_util_Vector), java.util.Vector.class), paramboolean);
        return;
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateDataSourceApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <updateDataSourceApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateDataSourceApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<updateDataSourceApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized operation name carries a "2_p4_" prefix and passes false, unlike the
          // string-only methods, which use "4_p4_" and true. Arguments are still written with
          // writeObject, so the prefix, the flag and the stream format must change together.
          call = p4_newCall("2_p4_updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)",false);
        } else {
          call = p4_newCall("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)");
        }
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(paramjava_lang_String);
        out.writeObject(paramjava_util_Vector);
        // The boolean is written as a primitive, not boxed. This matches boolean.class in the
        // reflective signature used in the local path.
        out.writeBoolean(paramboolean);
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Arguments are written again in the same order (String, Vector, boolean), because the
          // receiver reads them by position.
          call = p4_newCall("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          out.writeObject(paramjava_util_Vector);
          out.writeBoolean(paramboolean);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <updateDataSourceApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  public boolean safeUpdateDataSource(java.lang.String paramjava_lang_String, java.util.Vector paramjava_util_Vector, java.lang.String paramjava_lang_String1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream innerOut = p4_getReplicateOutput();
          ReplicateInputStream innerIn = p4_getReplicateInput(innerOut);
          Object[] params = new Object[] {
            paramjava_lang_String, p4_replicateWithStreams(innerIn, innerOut, paramjava_util_Vector), paramjava_lang_String1
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class, (Class) p4_replicateWithStreams(innerIn, innerOut, java.util.Vector.class), java.lang.String.class
          };
          try {
            // The reflective call returns the result boxed. The cast to Boolean assumes the target
            // really returns boolean.
            return ((Boolean) p4_invokeReflect(remote, "safeUpdateDataSource", params, paramTypes)).booleanValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The Vector is replicated and narrowed just as in updateDataSourceApplication. The two
        // Strings are passed as they are.
        return remoteInterface.safeUpdateDataSource(paramjava_lang_String, (java.util.Vector) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replIn, replOut, paramjava_util_Vector), java.util.Vector.class), paramjava_lang_String1);
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <safeUpdateDataSource>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <safeUpdateDataSource>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <safeUpdateDataSource>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<safeUpdateDataSource>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Same "2_p4_" naming as updateDataSourceApplication. Only the boolean result is read
            // from the optimized data stream, while the arguments still use the object stream.
            call = p4_newCall("2_p4_safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)",false);
          } else {
            call = p4_newCall("safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          out.writeObject(paramjava_util_Vector);
          out.writeObject(paramjava_lang_String1);
          p4_invoke(call);
          P4ObjectInput in = null;
          DataOptInputStream din =null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          boolean result = false;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Both branches read exactly one boolean, and the reader on the other side must match
            // it. If the optimized layout changes, this read must change with it.
            result = din.readBoolean();
          } else {
            result = in.readBoolean();
          }
          return result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // The remote side lacks the optimized operation: retry with the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This fallback repeats the whole exchange on the plain operation and reads the
            // boolean from the object result stream.
            call = p4_newCall("safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(paramjava_lang_String);
            out.writeObject(paramjava_util_Vector);
            out.writeObject(paramjava_lang_String1);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean result = false;
            result = in.readBoolean();
            return result;
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <safeUpdateDataSource> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    } finally {
      // This releases whichever call object is current, which is the fallback call when the retry
      // ran.
      p4_done(call);
    }
  }
}
