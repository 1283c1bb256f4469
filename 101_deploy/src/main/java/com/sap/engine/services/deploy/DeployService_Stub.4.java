/*
 * Forwards three DeployService operations, removeReferences and two getApplicationStatus
 * overloads, either to a remote server over P4 or to an in-process delegate, depending on the
 * inherited isLocal flag. On the remote path each method opens a Call named by an operation
 * signature, writes the arguments, invokes it and reads any result, then hands the Call to p4_done
 * in a finally block. When the connection info reports optimization support, a prefixed operation
 * name is requested instead, and getApplicationStatus sends and receives its strings as UTF-8 byte
 * arrays; a NoSuchOperationException in that mode triggers a single retry with the plain name and
 * object serialization. On the local path arguments may pass through replication streams before
 * reaching the delegate, which is called directly when it implements DeployService and by
 * reflection otherwise.
 */
package com.sap.engine.services.deploy;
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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

// Remote-call stubs for removeReferences and the two getApplicationStatus overloads,
// each trying a local delegate first and otherwise marshalling the call over P4.
public class DeployService_Stub extends StubImpl implements DeployService {

  /** Removes the given references. */
  @SuppressWarnings("rawtypes")
  public void removeReferences(String first, String second, ReferenceObject[] references) throws RemoteException {
    // isLocal comes from StubImpl; when it is false the call goes over the wire, otherwise
    // straight to the delegate held by p4remote.
    if (!this.isLocal) {
      // Declared outside the try so the finally block can pass it to p4_done even when creating or
      // invoking the call fails, in which case it may still be null.
      Call call = null;
      try {
        try {
          // p4_getInfo() can return null, so it is tested before supportOptimization(); only with
          // optimization support is the prefixed operation name used, here with false as the
          // second argument.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(
                "2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
                false);
          } else {
            // Without optimization the operation is named by its plain Java signature, and this
            // string must match the server's exactly, fully qualified parameter types included.
            call = p4_newCall(
                "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
          }
          // Arguments are written in declaration order and must be read back in that order, so
          // reordering these writes would shift the parameters.
          P4ObjectOutput _stream = call.getOutputStream();
          _stream.writeObject(first);
          _stream.writeObject(second);
          _stream.writeObject(references);
          // A server without the requested operation surfaces here as NoSuchOperationException,
          // which the handler below deals with.
          p4_invoke(call);
          DataOptInputStream dataInput = null;
          P4ObjectInput inputStream = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            dataInput = call.getDataResultStream();
          } else {
            inputStream = call.getResultStream();
          }
        } catch (NoSuchOperationException _exc) {
          // The retry happens only in optimized mode; in plain mode the plain signature itself was
          // refused, so the exception goes on to the outer handlers.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The server lacks the optimized operation; retry with the plain signature
            call = p4_newCall(
                "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
            // The retry builds a new Call with an object output stream, so all three arguments are
            // written again rather than reusing the failed call's stream.
            P4ObjectOutput _stream = call.getOutputStream();
            _stream.writeObject(first);
            _stream.writeObject(second);
            _stream.writeObject(references);
            p4_invoke(call);
            P4ObjectInput inputStream = null;
            inputStream = call.getResultStream();
          } else
            throw _exc;
        }
      } catch (RemoteException _exc) {
        // RemoteException passes through untouched, so callers see the checked exception the
        // interface declares.
        throw _exc;
      } catch (Exception _exc) {
        // Other failures are logged at debug level; runtime exceptions are rethrown as they are
        // and any other checked exception is wrapped in a P4RuntimeException from the broker,
        // since the method declares only RemoteException.
        P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + _exc.getMessage());
        if (RuntimeException.class.isAssignableFrom(_exc.getClass()))
          throw (RuntimeException) _exc;
        else
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _exc);
      } finally {
        // Runs on every exit from the remote branch, including exceptions, and receives whatever
        // Call was assigned last, possibly null.
        p4_done(call);
      }
    } else { // Local Call
      // A local stub with no remote object has no target to call, so it reports the object as
      // missing.
      if (this.p4remote == null)
        throw new NoSuchObjectException("");
      // delegate() gives the implementation object living in this process, which is then called
      // directly or by reflection.
      Remote del = (Remote) this.p4remote.delegate();
      try {
        DeployService _del = null;
        // These streams are opened before the cast so the direct call after the catch block can
        // pass the references array through p4_replicateWithStreams.
        ReplicateOutputStream replStream = p4_getReplicateOutput();
        ReplicateInputStream replInput = p4_getReplicateInput(replStream);
        try {
          // A failing cast sends control to the reflective path; a successful one falls through to
          // the direct call after the catch block.
          _del = (DeployService) del;
        } catch (java.lang.ClassCastException _classCastExc) {
          // The delegate is not of this DeployService type; call it by reflection
          ReplicateOutputStream reflectStream = p4_getReplicateOutput();
          // A separate pair of streams serves the reflective path; both the references argument
          // and the ReferenceObject[] class are passed through it, and the resulting Class becomes
          // the third parameter type for the method lookup.
          ReplicateInputStream reflectInput = p4_getReplicateInput(reflectStream);
          Object[] _args = new Object[3];
          _args[0] = first;
          _args[1] = second;
          _args[2] = p4_replicateWithStreams(reflectInput, reflectStream, references);
          Class[] _classes = new Class[3];
          _classes[0] = String.class;
          _classes[1] = String.class;
          _classes[2] = (Class) p4_replicateWithStreams(reflectInput, reflectStream, com.sap.engine.services.deploy.ReferenceObject[].class);
          try {
            // Looks up removeReferences on the delegate by name and the three parameter types;
            // returning here skips the direct call below.
            p4_invokeReflect(del, "removeReferences", _args, _classes);
            return;
          } catch (NoSuchMethodException _nsm_exc) {
            // Lookup and access failures are each wrapped in a P4RuntimeException under their own
            // broker error key.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsm_exc);
          } catch (IllegalAccessException _ilacc_exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _ilacc_exc);
          } catch (InvocationTargetException _inv_exc) {
            // The exception thrown inside the delegate is unwrapped and replicated; a
            // RemoteException keeps its declared type, and anything else is wrapped.
            Throwable _thr = (Throwable) p4_replicate(_inv_exc.getTargetException());
            if (_thr instanceof RemoteException)
              throw (RemoteException) _thr;
            else
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _thr);
          }
        }
        // The references array goes through the replication streams opened above and is narrowed
        // back to ReferenceObject[] before the direct call, while both strings are passed as they
        // are.
        _del.removeReferences(first, second,
            (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                p4_replicateWithStreams(replInput, replStream, references), com.sap.engine.services.deploy.ReferenceObject[].class));
      } catch (RuntimeException _rt_exc) {
        // Runtime failures from either local path are logged to the category and at debug level,
        // then rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + _rt_exc.getMessage());
        throw _rt_exc;
      } catch (RemoteException _re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + _re.getMessage());
        // Unlike the runtime case, a RemoteException is replicated before it is rethrown.
        throw (RemoteException) p4_replicate(_re);
      }
    }
  }


  /** Returns the status of an application. */
  @SuppressWarnings("rawtypes")
  public String getApplicationStatus(String first, String second) throws RemoteException {
    // Same local and remote split as removeReferences, but a String is returned, and in optimized
    // mode the strings travel as byte arrays instead of serialized objects.
    if (!this.isLocal) {
      Call call_ret_cast = null;
      try {
        try {
          // The optimized call is requested with true as the second argument, where
          // removeReferences passes false.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call_ret_cast = p4_newCall(
                "4_p4_getApplicationStatus(java.lang.String,java.lang.String)", true);
          } else {
            call_ret_cast = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Each string is written as one byte array; a null string is passed on as a null array
            // rather than being encoded.
            DataOptOutputStream _stream = call_ret_cast.getDataOutputStream();
            if (first == null) {
              writeByteArray(_stream, null);
            } else {
              try {
                // For example "é" encodes to two UTF-8 bytes, so an array's length can exceed the
                // string's length.
                writeByteArray(_stream, first.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException cce) {
                // UnsupportedEncodingException is checked, so it is turned into the unchecked
                // UnsupportedCharsetException, which the outer handler rethrows as a
                // RuntimeException.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
            if (second == null) {
              writeByteArray(_stream, null);
            } else {
              try {
                writeByteArray(_stream, second.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // Plain mode writes both strings as objects in parameter order.
            P4ObjectOutput _stream = call_ret_cast.getOutputStream();
            _stream.writeObject(first);
            _stream.writeObject(second);
          }
          p4_invoke(call_ret_cast);
          DataOptInputStream dataInput = null;
          P4ObjectInput inputStream = null;
          // The optimization test is repeated rather than cached, so request and reply use the
          // same encoding only while p4_getInfo() gives the same answer for the whole call.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            dataInput = call_ret_cast.getDataResultStream();
          } else {
            inputStream = call_ret_cast.getResultStream();
          }
          java.lang.String _ret_value = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The reply mirrors the request encoding: a null array gives a null result, and
            // anything else is decoded as UTF-8, so the bytes 0x68 0x69 come back as "hi".
            byte[] bytesToRead = readByteArray(dataInput);
            if (bytesToRead == null) {
              _ret_value = null;
            } else {
              try {
                _ret_value = new String(bytesToRead, "UTF-8");
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // In plain mode the reply is a serialized object; a direct cast is tried first and, if
            // it fails, the broker's narrow converts it to String.
            Object _r_Object_ = inputStream.readObject();
            try {
              _ret_value = (java.lang.String) _r_Object_;
            } catch (java.lang.ClassCastException _classCastExc) {
              _ret_value = (java.lang.String) P4ObjectBroker.init().narrow(_r_Object_, java.lang.String.class);
            }
          }
          return _ret_value;
        } catch (NoSuchOperationException _noSuchOperation_exc) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The server lacks the optimized operation; retry with the plain signature
            call_ret_cast = p4_newCall(
                "getApplicationStatus(java.lang.String,java.lang.String)");
            // The fallback uses object streams for both request and reply whatever the
            // optimization setting, because it addresses the plain operation name.
            P4ObjectOutput _stream = call_ret_cast.getOutputStream();
            _stream.writeObject(first);
            _stream.writeObject(second);
            p4_invoke(call_ret_cast);
            P4ObjectInput inputStream = null;
            inputStream = call_ret_cast.getResultStream();
            java.lang.String _ret_value = null;
            Object _r_Object_ = inputStream.readObject();
            try {
              _ret_value = (java.lang.String) _r_Object_;
            } catch (java.lang.ClassCastException _classCastExc) {
              _ret_value = (java.lang.String) P4ObjectBroker.init().narrow(_r_Object_, java.lang.String.class);
            }
            return _ret_value;
          } else
            throw _noSuchOperation_exc;
        }
      } catch (RemoteException _exc) {
        // RemoteException goes straight to the caller, while other exceptions are logged and then
        // rethrown or wrapped as in removeReferences.
        throw _exc;
      } catch (Exception _exc) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + _exc.getMessage());
        if (RuntimeException.class.isAssignableFrom(_exc.getClass()))
          throw (RuntimeException) _exc;
        else
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _exc);
      } finally {
        // Receives the last Call assigned, so after a retry it is the retry call that is passed to
        // p4_done.
        p4_done(call_ret_cast);
      }
    } else { // Local Call
      if (this.p4remote == null)
        throw new NoSuchObjectException("");
      Remote del = (Remote) this.p4remote.delegate();
      try {
        // No replication streams are opened here: the two String arguments reach the delegate
        // unchanged on both local paths.
        DeployService _del = null;
        try {
          _del = (DeployService) del;
        } catch (java.lang.ClassCastException _classCastExc) {
          // The delegate is not of this DeployService type; call it by reflection
          Object[] _args = new Object[2];
          _args[0] = first;
          _args[1] = second;
          Class[] _classes = new Class[2];
          _classes[0] = String.class;
          _classes[1] = String.class;
          try {
            // The reflective result is cast straight to String, with no narrow step as on the
            // remote path.
            Object _ret_value = p4_invokeReflect(del, "getApplicationStatus", _args, _classes);
            return (java.lang.String) _ret_value;
          } catch (NoSuchMethodException _nsm_exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsm_exc);
          } catch (IllegalAccessException _ilacc_exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _ilacc_exc);
          } catch (InvocationTargetException _inv_exc) {
            // As in removeReferences, only a RemoteException from the delegate keeps its type
            // after replication; anything else becomes a P4RuntimeException.
            Throwable _thr = (Throwable) p4_replicate(_inv_exc.getTargetException());
            if (_thr instanceof RemoteException)
              throw (RemoteException) _thr;
            else
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _thr);
          }
        }
        // Reached only when the cast succeeded; the delegate's string is returned as it is.
        return _del.getApplicationStatus(first, second);
      } catch (RuntimeException _rt_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + _rt_exc.getMessage());
        throw _rt_exc;
      } catch (RemoteException _re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + _re.getMessage());
        // The logging calls before this line run for local failures only; remote failures are
        // handled in the remote branch's own handlers.
        throw (RemoteException) p4_replicate(_re);
      }
    } // END LOCAL MODE
  } // END CALL


  /** Returns the status of an application. */
  @SuppressWarnings("rawtypes")
  public String getApplicationStatus(String first, String second, String third) throws RemoteException {
    // Follows the same flow as the two-argument overload with a third string that is written and
    // read in the same position on every path.
    if (!this.isLocal) {
      Call call_ret_cast = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The signature names three String parameters, so the server matches this overload and
            // not the two-argument one.
            call_ret_cast = p4_newCall(
                "4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",true);
          } else {
            call_ret_cast = p4_newCall(
                "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream _stream = call_ret_cast.getDataOutputStream();
            if (first == null) {
              writeByteArray(_stream, null);
            } else {
              try {
                writeByteArray(_stream, first.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
            if (second == null) {
              writeByteArray(_stream, null);
            } else {
              try {
                writeByteArray(_stream, second.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
            // The third string follows the same null-or-UTF-8 rule, so three arrays are written in
            // a fixed order.
            if (third == null) {
              writeByteArray(_stream, null);
            } else {
              try {
                writeByteArray(_stream, third.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput _stream = call_ret_cast.getOutputStream();
            _stream.writeObject(first);
            _stream.writeObject(second);
            _stream.writeObject(third);
          }
          p4_invoke(call_ret_cast);
          DataOptInputStream dataInput = null;
          P4ObjectInput inputStream = null;
          // The same optimization test picks the reply stream, so a byte-array request gets a
          // byte-array reply.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            dataInput = call_ret_cast.getDataResultStream();
          } else {
            inputStream = call_ret_cast.getResultStream();
          }
          java.lang.String _ret_value = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // A null array yields a null status; otherwise the bytes are decoded as UTF-8.
            byte[] bytesToRead = readByteArray(dataInput);
            if (bytesToRead == null) {
              _ret_value = null;
            } else {
              try {
                _ret_value = new String(bytesToRead, "UTF-8");
              } catch (UnsupportedEncodingException cce) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // A reply that is not directly a String is converted through the broker's narrow.
            Object _r_Object_ = inputStream.readObject();
            try {
              _ret_value = (java.lang.String) _r_Object_;
            } catch (java.lang.ClassCastException _classCastExc) {
              _ret_value = (java.lang.String) P4ObjectBroker.init().narrow(_r_Object_, java.lang.String.class);
            }
          }
          return _ret_value;
        } catch (NoSuchOperationException _noSuchOperation_exc) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The server lacks the optimized operation; retry with the plain signature
            call_ret_cast = p4_newCall(
                "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
            // The retry writes all three strings again as objects on a fresh Call.
            P4ObjectOutput _stream = call_ret_cast.getOutputStream();
            _stream.writeObject(first);
            _stream.writeObject(second);
            _stream.writeObject(third);
            p4_invoke(call_ret_cast);
            P4ObjectInput inputStream = null;
            inputStream = call_ret_cast.getResultStream();
            java.lang.String _ret_value = null;
            Object _r_Object_ = inputStream.readObject();
            try {
              _ret_value = (java.lang.String) _r_Object_;
            } catch (java.lang.ClassCastException _classCastExc) {
              _ret_value = (java.lang.String) P4ObjectBroker.init().narrow(_r_Object_, java.lang.String.class);
            }
            return _ret_value;
          } else
            throw _noSuchOperation_exc;
        }
      } catch (RemoteException _exc) {
        throw _exc;
      } catch (Exception _exc) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + _exc.getMessage());
        if (RuntimeException.class.isAssignableFrom(_exc.getClass()))
          throw (RuntimeException) _exc;
        else
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _exc);
      } finally {
        // Passes on the latest Call, which after a retry is the retry call.
        p4_done(call_ret_cast);
      }
    } else { // Local Call
      if (this.p4remote == null)
        throw new NoSuchObjectException("");
      Remote del = (Remote) this.p4remote.delegate();
      try {
        DeployService _del = null;

        try {
          // A successful cast skips the reflective block and reaches the direct three-argument
          // call.
          _del = (DeployService) del;
        } catch (java.lang.ClassCastException _classCastExc) {
          // The delegate is not of this DeployService type; call it by reflection
          Object[] _args = new Object[3];
          _args[0] = first;
          _args[1] = second;
          _args[2] = third;
          Class[] _classes = new Class[3];
          _classes[0] = String.class;
          _classes[1] = String.class;
          _classes[2] = String.class;

          try {
            // The lookup uses three String.class entries, so the delegate must have the exact
            // three-string overload; the two-string one does not match.
            Object _ret_value = p4_invokeReflect(del, "getApplicationStatus", _args, _classes);
            return (java.lang.String) _ret_value;
          } catch (NoSuchMethodException _nsm_exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsm_exc);
          } catch (IllegalAccessException _ilacc_exc) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _ilacc_exc);
          } catch (InvocationTargetException _inv_exc) {
            Throwable _thr = (Throwable) p4_replicate(_inv_exc.getTargetException());
            if (_thr instanceof RemoteException)
              throw (RemoteException) _thr;
            else
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _thr);
          }
        }
        // The direct call passes all three strings unchanged and returns the delegate's result as
        // it is.
        return _del.getApplicationStatus(first, second, third);
      } catch (RuntimeException _rt_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + _rt_exc.getMessage());
        throw _rt_exc;
      } catch (RemoteException _re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + _re.getMessage());
        // The caught RemoteException is replicated before it leaves the stub, matching the other
        // two methods.
        throw (RemoteException) p4_replicate(_re);
      }
    } // END LOCAL MODE
  } // END CALL

}
