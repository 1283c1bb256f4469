/*
 * Client-side stub that implements JNDIProxy by forwarding each of the four getNewServerContext
 * overloads either to an in-process object or over a P4 Call. Each method first checks the
 * inherited isLocal flag. When it is set, the method takes the object from p4remote.delegate(),
 * calls it directly if it implements JNDIProxy or by reflection otherwise, and passes the result
 * through p4_replicate and narrow. Otherwise it opens a Call, using the "1_p4_"-prefixed operation
 * name and a DataOptOutputStream when p4_getInfo() reports supportOptimization, writes the
 * arguments, invokes, and reads one result object. If that optimized call fails with
 * NoSuchOperationException, it is repeated once under the plain name with object-stream encoding,
 * and the byte-array helpers at the end frame strings for the optimized stream.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class JNDIProxy_Stub extends StubImpl implements JNDIProxy {

  /**
   * Operation signatures reported by p4_getOperations, each plain signature followed by its
   * "1_p4_" optimized form; the same strings are passed to p4_newCall in the methods below, so a
   * change here must be mirrored there.
   */
  private static final String[] operations = new String[]{
    "getNewServerContext()",
    "1_p4_getNewServerContext()",
    "getNewServerContext(boolean,boolean)",
    "1_p4_getNewServerContext(boolean,boolean)",
    "getNewServerContext(boolean)",
    "1_p4_getNewServerContext(boolean)",
    "getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)",
    "1_p4_getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)"
  };



   /**
    * Returns the shared static array itself rather than a copy, so every stub instance reports the
    * same list.
    */
   public String[] p4_getOperations() {
     return operations;
   }


  /**
   * Returns a new server context obtained through the JNDI proxy.
   *
   * @return   server context
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext() {
        // In-process path: the call goes to the object behind p4remote without writing any stream;
        // a null p4remote is reported as a P4RuntimeException that the broker builds with code
        // "p4_0020".
        if (isLocal) {
          Remote _p4remote = null;
          if (p4remote == null) throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
          com.sap.engine.services.jndi.JNDIProxy _p4tmp = null;
          try {
            // A NoSuchObjectException from delegate() is rewrapped with the same "p4_0020" code,
            // so a missing target surfaces as an unchecked P4RuntimeException either way.
            _p4remote = p4remote.delegate();
          } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
          }
          try {
            try {
              // If the target does not implement JNDIProxy the cast fails, and the method is then
              // looked up by name and parameter types instead.
              _p4tmp = (com.sap.engine.services.jndi.JNDIProxy) _p4remote;
            } catch (ClassCastException p4ex) {
              Object _p4param[] = new Object[0];
              Class[] _p4paramTypes = new Class[0];
              try {
                // Empty argument and type arrays select the no-argument overload; the reflective
                // result goes through p4_replicate and then narrow to ServerContextInface, the
                // same steps as the direct path.
                return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4remote, "getNewServerContext", _p4param, _p4paramTypes)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
              } catch (NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              } catch (IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException ite) {
                // The exception thrown inside the target is replicated and wrapped with code
                // "p4_0026", so the caller gets a P4RuntimeException instead of
                // InvocationTargetException.
                Throwable forThrow = (Throwable) p4_replicate(ite.getTargetException());
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", forThrow);
              }
            }
            // Direct call on the typed target; the returned context is replicated and narrowed
            // before it is handed back.
            return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(_p4tmp.getNewServerContext()), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
          } catch (RuntimeException rex) {
            // Any RuntimeException from either in-process path, including the wrapped ones thrown
            // above, is logged at severity 100 and rethrown unchanged.
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getNewServerContext>");
            P4Logger.getLocation().debugT(getClass() + " method <getNewServerContext>" + rex.getMessage());
            throw rex;
          }
        } else {

    // Remote path. call stays null until p4_newCall returns, and the finally block passes it to
    // p4_done on every exit, including the early returns inside the try.
    Call call = null;
    try {
    try {
    try {
        // The optimized name, created with the extra true flag, is used only when p4_getInfo() is
        // non-null and reports supportOptimization; the same test is repeated below so the stream
        // type always matches the chosen name.
        if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        call = p4_newCall("1_p4_getNewServerContext()", true);
        } else {
        call = p4_newCall("getNewServerContext()");
        }
      if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
      // No arguments are written for this overload; the output stream is still obtained before
      // p4_invoke, in the same order the other overloads follow.
      call.getDataOutputStream();
      } else {
      call.getOutputStream();
      }
    // p4_invoke runs only after all arguments are on the stream; the result stream is read
    // afterwards.
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    // Exactly one object is read as the result.
    Object _tmp = in.readObject();
    try {
      // A plain cast is tried first; narrow is used only when the received object does not already
      // implement ServerContextInface.
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
    // The peer rejected the optimized operation, so the call is repeated once under the plain name
    // with the object stream; when optimization was not in use there is no other form to try.
    if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        call = p4_newCall("getNewServerContext()");
      call.getOutputStream();
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } else {
      // Rethrown to the outer handler, which logs it and either passes it on or wraps it.
      throw notSupportedOptimizations;
    }
    }
    } catch (Exception p4ex) {
     // Every exception from the remote path is logged at debug level before it is rethrown or
     // wrapped.
     P4Logger.getLocation().debugT(getClass() + "method <getNewServerContext> " + p4ex.getMessage());
     // RuntimeExceptions, such as a P4RuntimeException or UnsupportedCharsetException, pass
     // through as they are.
     if (RuntimeException.class.isAssignableFrom(p4ex.getClass())) {
    throw (RuntimeException) p4ex;
     }
      // Checked exceptions, for example an IOException from the streams, are wrapped with code
      // "p4_0011" because the interface method declares no checked exceptions.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4ex);
    }
    } finally {
      // Runs after the return value has been read or after an exception, so the call is handed
      // back in both cases.
      p4_done(call);
    }
     }
  }


  /**
   * Returns a new server context obtained through the JNDI proxy.
   *
   * @return   server context
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean cache, boolean isstub) {
        // Same in-process dispatch as the no-argument overload, with cache and isstub forwarded
        // unchanged.
        if (isLocal) {
          Remote _p4remote = null;
          if (p4remote == null) throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
          com.sap.engine.services.jndi.JNDIProxy _p4tmp = null;
          try {
            _p4remote = p4remote.delegate();
          } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
          }
          try {
            try {
              _p4tmp = (com.sap.engine.services.jndi.JNDIProxy) _p4remote;
            } catch (ClassCastException p4ex) {
              Object _p4param[] = new Object[2];
              // The primitives are boxed for Method.invoke, in declaration order: cache at index
              // 0, isstub at index 1.
              _p4param[0] = new Boolean(cache);
              _p4param[1] = new Boolean(isstub);
              Class[] _p4paramTypes = new Class[2];
              // boolean.class rather than Boolean.class is required so the lookup finds the
              // overload declared with primitive parameters.
              _p4paramTypes[0] = boolean.class;
              _p4paramTypes[1] = boolean.class;
              try {
                return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4remote, "getNewServerContext", _p4param, _p4paramTypes)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
              } catch (NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              } catch (IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException ite) {
                Throwable forThrow = (Throwable) p4_replicate(ite.getTargetException());
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", forThrow);
              }
            }
            // Direct call with both flags; the result is replicated and narrowed as in the other
            // paths.
            return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(_p4tmp.getNewServerContext(cache, isstub)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
          } catch (RuntimeException rex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getNewServerContext>");
            P4Logger.getLocation().debugT(getClass() + " method <getNewServerContext>" + rex.getMessage());
            throw rex;
          }
        } else {

    Call call = null;
    try {
    try {
    try {
        // Chooses "1_p4_getNewServerContext(boolean,boolean)" when optimization is supported,
        // otherwise the plain signature; both appear in the operations array.
        if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        call = p4_newCall("1_p4_getNewServerContext(boolean,boolean)", true);
        } else {
        call = p4_newCall("getNewServerContext(boolean,boolean)");
        }
      if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
      // Optimized encoding writes the two booleans as raw values, cache first and then isstub;
      // that order is the wire form for this operation name.
      DataOptOutputStream dout = call.getDataOutputStream();
    dout.writeBoolean(cache);
    dout.writeBoolean(isstub);
      } else {
      // Plain encoding writes the same two values in the same order through P4ObjectOutput.
      P4ObjectOutput out = call.getOutputStream();
    out.writeBoolean(cache);
    out.writeBoolean(isstub);
      }
    // Both flags are already on the stream when the call is invoked.
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    // The single result object is read, then cast or narrowed as in the no-argument overload.
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
    // Fallback after NoSuchOperationException: a new call under the plain name, with both flags
    // written again because the first call's stream is not reused.
    if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        // Example: with optimization on, "1_p4_getNewServerContext(boolean,boolean)" fails, and
        // "getNewServerContext(boolean,boolean)" is sent with cache and isstub on the object
        // stream.
        call = p4_newCall("getNewServerContext(boolean,boolean)");
      P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(cache);
      out.writeBoolean(isstub);
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } else {
      // Without optimization the exception did not come from the optimized name, so there is
      // nothing to retry.
      throw notSupportedOptimizations;
    }
    }
    } catch (Exception p4ex) {
     // Same handling as the no-argument overload: debug log, then unchecked exceptions pass
     // through and checked ones are wrapped with "p4_0011".
     P4Logger.getLocation().debugT(getClass() + "method <getNewServerContext> " + p4ex.getMessage());
     if (RuntimeException.class.isAssignableFrom(p4ex.getClass())) {
    throw (RuntimeException) p4ex;
     }
      // The broker builds the wrapper with the original exception attached as its cause argument.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4ex);
    }
    } finally {
      // Releases whichever Call the variable holds when the method leaves.
      p4_done(call);
    }
     }
  }


  /**
   * Returns a new server context obtained through the JNDI proxy.
   *
   * @return   server context
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean isstub) {
        // In-process dispatch for the single-flag overload; only isstub is forwarded.
        if (isLocal) {
          Remote _p4remote = null;
          if (p4remote == null) throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
          com.sap.engine.services.jndi.JNDIProxy _p4tmp = null;
          try {
            _p4remote = p4remote.delegate();
          } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
          }
          try {
            try {
              _p4tmp = (com.sap.engine.services.jndi.JNDIProxy) _p4remote;
            } catch (ClassCastException p4ex) {
              Object _p4param[] = new Object[1];
              // One boxed argument and a boolean.class type select getNewServerContext(boolean)
              // rather than the two-flag form.
              _p4param[0] = new Boolean(isstub);
              Class[] _p4paramTypes = new Class[1];
              // The one-element type array must match the target's declared parameter list
              // exactly, or the lookup raises NoSuchMethodException, which is wrapped as
              // "p4_0022".
              _p4paramTypes[0] = boolean.class;
              try {
                return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4remote, "getNewServerContext", _p4param, _p4paramTypes)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
              } catch (NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              } catch (IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException ite) {
                Throwable forThrow = (Throwable) p4_replicate(ite.getTargetException());
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", forThrow);
              }
            }
            // Direct call with isstub; the result is replicated and narrowed.
            return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(_p4tmp.getNewServerContext(isstub)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
          } catch (RuntimeException rex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getNewServerContext>");
            P4Logger.getLocation().debugT(getClass() + " method <getNewServerContext>" + rex.getMessage());
            throw rex;
          }
        } else {

    Call call = null;
    try {
    try {
    try {
        if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        // Optimized name for the one-flag form, "1_p4_getNewServerContext(boolean)".
        call = p4_newCall("1_p4_getNewServerContext(boolean)", true);
        } else {
        call = p4_newCall("getNewServerContext(boolean)");
        }
      if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
      DataOptOutputStream dout = call.getDataOutputStream();
      // Only isstub is sent, so the payload for this operation is a single boolean.
      dout.writeBoolean(isstub);
      } else {
      P4ObjectOutput out = call.getOutputStream();
      // Plain encoding sends the same single boolean through the object stream.
      out.writeBoolean(isstub);
      }
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
    if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        // Fallback repeats the call under "getNewServerContext(boolean)" with the flag written
        // again to a new object stream.
        call = p4_newCall("getNewServerContext(boolean)");
      P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(isstub);
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } else {
      throw notSupportedOptimizations;
    }
    }
    } catch (Exception p4ex) {
     P4Logger.getLocation().debugT(getClass() + "method <getNewServerContext> " + p4ex.getMessage());
     if (RuntimeException.class.isAssignableFrom(p4ex.getClass())) {
    throw (RuntimeException) p4ex;
     }
      // Checked failures from this overload are wrapped with the same "p4_0011" code as the other
      // overloads.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4ex);
    }
    } finally {
      // Releases the call on every exit, including the fallback's return.
      p4_done(call);
    }
     }
  }


  /**
   * Returns a new server context obtained through the JNDI proxy.
   *
   * @return   server context
   */
  public com.sap.engine.services.jndi.implserver.ServerContextInface getNewServerContext(boolean cache, java.lang.String session_name, java.lang.String env_key, boolean isstub) {
        // In-process dispatch for the four-argument overload; the two strings are forwarded as
        // given, null included.
        if (isLocal) {
          Remote _p4remote = null;
          if (p4remote == null) throw (P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
          com.sap.engine.services.jndi.JNDIProxy _p4tmp = null;
          try {
            _p4remote = p4remote.delegate();
          } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
          }
          try {
            try {
              _p4tmp = (com.sap.engine.services.jndi.JNDIProxy) _p4remote;
            } catch (ClassCastException p4ex) {
              // The arguments are placed in declaration order: cache, session_name, env_key,
              // isstub.
              Object _p4param[] = new Object[4];
              _p4param[0] = new Boolean(cache);
              _p4param[1] = session_name;
              _p4param[2] = env_key;
              _p4param[3] = new Boolean(isstub);
              Class[] _p4paramTypes = new Class[4];
              _p4paramTypes[0] = boolean.class;
              // Both String slots use String.class, so Method.invoke accepts null for them, while
              // the boolean slots must hold boxed values.
              _p4paramTypes[1] = java.lang.String.class;
              _p4paramTypes[2] = java.lang.String.class;
              _p4paramTypes[3] = boolean.class;
              try {
                return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4remote, "getNewServerContext", _p4param, _p4paramTypes)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
              } catch (NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              } catch (IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException ite) {
                Throwable forThrow = (Throwable) p4_replicate(ite.getTargetException());
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", forThrow);
              }
            }
            // Direct call with all four arguments; the result is replicated and narrowed.
            return (com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(p4_replicate(_p4tmp.getNewServerContext(cache, session_name, env_key, isstub)), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
          } catch (RuntimeException rex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getNewServerContext>");
            P4Logger.getLocation().debugT(getClass() + " method <getNewServerContext>" + rex.getMessage());
            throw rex;
          }
        } else {

    Call call = null;
    try {
    try {
    try {
        if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        // Optimized name for the four-argument form; the types in the name match the declared
        // parameter list exactly.
        call = p4_newCall("1_p4_getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)", true);
        } else {
        call = p4_newCall("getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)");
        }
      if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
      DataOptOutputStream dout = call.getDataOutputStream();
    // Optimized encoding: cache, then each string as a length-prefixed UTF-8 byte array through
    // writeByteArray, then isstub.
    dout.writeBoolean(cache);
    // A null string is written as length -1, so the reader can tell null apart from an empty
    // string, which is written as length 0.
    if (session_name == null)
    {
      writeByteArray(dout,null);
    }
    else
    {
      try
      {
        // Example: "ab" becomes the int 2 followed by the two UTF-8 bytes for 'a' and 'b'; a
        // non-ASCII character takes more than one byte, so the length counts bytes, not
        // characters.
        writeByteArray(dout,session_name.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        // The checked UnsupportedEncodingException becomes the unchecked
        // UnsupportedCharsetException, which the outer handler passes on without wrapping.
        throw new UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable UTF-8 encoding and try scenario again");
      }
    }
    // env_key follows the same null, empty and UTF-8 rules as session_name, in the slot right
    // after it.
    if (env_key == null)
    {
      writeByteArray(dout,null);
    }
    else
    {
      try
      {
        // Encoded separately from session_name, so either string can be null on its own.
        writeByteArray(dout,env_key.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        throw new UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable UTF-8 encoding and try scenario again");
      }
    }
      dout.writeBoolean(isstub);
      } else {
      // Plain encoding sends the strings with writeObject, leaving null and character encoding to
      // the object stream instead of the byte-array framing.
      P4ObjectOutput out = call.getOutputStream();
    out.writeBoolean(cache);
    // Here strings are written as objects; the optimized stream uses byte arrays, so the two
    // encodings are not interchangeable.
    out.writeObject(session_name);
    out.writeObject(env_key);
    out.writeBoolean(isstub);
      }
    // All four values are written before the call is invoked.
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
    if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
        // Fallback repeats the call under the plain name, re-encoding all four arguments with the
        // object stream.
        call = p4_newCall("getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)");
      P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(cache);
      // The fallback uses writeObject for the strings, so no UTF-8 conversion happens on this
      // path.
      out.writeObject(session_name);
      out.writeObject(env_key);
      out.writeBoolean(isstub);
    p4_invoke(call);
    P4ObjectInput in = null;
    in = call.getResultStream();
   com.sap.engine.services.jndi.implserver.ServerContextInface _result = null;
    Object _tmp = in.readObject();
    try {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface)_tmp;
    } catch (ClassCastException p4t) {
      _result = ( com.sap.engine.services.jndi.implserver.ServerContextInface) P4ObjectBroker.init().narrow(_tmp, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
     }
    return _result;
    } else {
      throw notSupportedOptimizations;
    }
    }
    } catch (Exception p4ex) {
     P4Logger.getLocation().debugT(getClass() + "method <getNewServerContext> " + p4ex.getMessage());
     if (RuntimeException.class.isAssignableFrom(p4ex.getClass())) {
    throw (RuntimeException) p4ex;
     }
      // Checked failures are wrapped with "p4_0011" as in the other overloads.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4ex);
    }
    } finally {
      // Hands the call to p4_done on every exit.
      p4_done(call);
    }
     }
  }



/**
 * Reads a length-prefixed byte array from a P4ObjectInput, the inverse of writeByteArray: the int
 * length comes first, then that many bytes.
 */
public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int signature)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      // -1 is the null marker written by writeByteArray, so a null array round-trips as null.
      if (byteArrayLength == -1)
      {
        return null;
      }
      // Length 0 yields a new empty array with no further reads, matching the writer, which sends
      // no payload for an empty array.
      if (byteArrayLength == 0)
      {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
      }
      int readed = 0;
      int offset = 0;
      // One read may return fewer bytes than requested, so the loop reads again from the current
      // offset; e.g. length 10 with reads of 6 and then 4 ends with offset 10.
      while ((readed != -1) && (offset < byteArrayLength))
      {
        readed = in.read(buffer,offset,byteArrayLength - offset);
        // offset counts the bytes stored so far; each read asks only for the remaining
        // byteArrayLength minus offset.
        offset += readed;
      }
      return buffer;
    }
    catch (IOException ioe)
    {
      // The IOException is logged, recorded with throwing, and rethrown as the same object, so the
      // caller still sees the original failure.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

/**
 * Same framing as the P4ObjectInput variant, read from a DataOptInputStream, matching what
 * writeByteArray puts on a DataOptOutputStream.
 */
public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      // -1 again stands for null, and 0 for an empty array.
      if (byteArrayLength == -1)
      {
        return null;
      }
      if (byteArrayLength == 0)
      {
        return new byte[0];
      }
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
      }
      int readed = 0;
      int offset = 0;
      // Same partial-read loop as the P4ObjectInput variant.
      while ((readed != -1) && (offset < byteArrayLength))
      {
        readed = in.read(buffer,offset,byteArrayLength - offset);
        offset += readed;
      }
      return buffer;
    }
    catch (IOException ioe)
    {
      // Logs, records and rethrows the same IOException.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

/**
 * Writes the framing that readByteArray reads: null as -1, an empty array as 0 with no payload,
 * otherwise the length followed by every byte; e.g. a 3-byte array becomes the int 3 and then
 * those 3 bytes.
 */
public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      // The null case must be checked first, because data.length would throw on a null array.
      if (data == null)
      {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0))
      {
        // An empty array sends only the length 0, so the reader must not try to read a payload.
        out.writeInt(0);
      }
      else
      {
        out.writeInt(data.length);
        // Offset 0 and the full length write the whole array in one call.
        out.write(data,0,data.length);
      }
    }
    catch (IOException ioe)
    {
      // Write failures are logged, recorded and rethrown unchanged.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

/**
 * Same framing for a P4ObjectOutput, so arrays written here are read by the P4ObjectInput variant
 * of readByteArray.
 */
public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null)
      {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0))
      {
        out.writeInt(0);
      }
      else
      {
        out.writeInt(data.length);
        // write(data) sends the full array after its length.
        out.write(data);
      }
    }
    catch (IOException ioe)
    {
      // Logs and rethrows the same IOException, as the DataOptOutputStream variant does.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

} /* end of Stub */
