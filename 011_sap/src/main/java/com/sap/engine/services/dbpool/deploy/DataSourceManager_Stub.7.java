package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Client-side stub for DataSourceManager: each method either calls the target in the same process
 * (isLocal) or marshals a call over P4, trying the optimized wire form first and retrying once in
 * the plain object form if the peer rejects it.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager{

  @Override
  public java.util.Hashtable getInitStatements() throws java.rmi.RemoteException {
    // In-process path: no marshalling, but results and exceptions are still passed through
    // p4_replicate so the caller gets its own copies rather than the target's objects.
    if (isLocal) {
      // A null p4remote means the target is gone; NoSuchObjectException keeps the RemoteException
      // contract the interface declares.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        // The delegate may come from a different class loader, so the cast can fail even when it
        // implements the same interface; the reflective call below covers that case.
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          Object[] params = new Object[0];
          Class [] p = new Class[0];

          try {
            return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getInitStatements", params, p)), Hashtable.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is replicated so it is usable in the caller's class loader;
            // only RemoteException passes through unchanged, anything else is wrapped as p4_0026.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // narrow is applied after replicate because the copy may be a type that a plain cast to
        // Hashtable cannot reach.
        return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getInitStatements()), Hashtable.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getInitStatements>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getInitStatements>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          // The optimized operation name is chosen only when the stub info exists and supports
          // optimization; the same test is repeated at each later step, so the request form and
          // reply form always agree within one attempt.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_getInitStatements()",true); //high optimization mode
          } else {
            call = p4_newCall("getInitStatements()");
          }
          
          // getInitStatements has no parameters, but the output stream is still opened in the form
          // that matches the call kind, so the request is set up for p4_invoke.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          
          } else {        
          
            call.getOutputStream();
          
          }        
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          Hashtable _result = null;

          // Reply decoding always goes through the object stream here, even in optimized mode,
          // because a Hashtable has no byte form in this stub.
          Object obj = in.readObject();

          // A direct cast covers the common case; narrow is the fallback when the reply arrives as
          // a different type.
          try {
            _result = (Hashtable) obj;
          } catch (ClassCastException ex) {
            _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // This reassigns call, so the finally block releases only this second call; the failed
            // optimized call is not passed to p4_done.
            call = p4_newCall("getInitStatements()"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          call.getOutputStream();
        
          
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          Hashtable _result = null;

          Object obj = in.readObject();

          try {
            _result = (Hashtable) obj;
          } catch (ClassCastException ex) {
            _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <getInitStatements> " + tr.getMessage());

        // Runtime exceptions, including a NoSuchOperationException rethrown above if it is
        // unchecked, are rethrown as they are.
        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Same local/remote and optimized/plain scheme as getInitStatements, but with a String
     * argument and a String result.
     */
    @Override
    public String executeInitStatements(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            return (java.lang.String) p4_invokeReflect(remote, "executeInitStatements", params, p);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return remoteInterface.executeInitStatements(_param0);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <executeInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method <executeInitStatements>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <executeInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method<executeInitStatements>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("4_p4_executeInitStatements(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("executeInitStatements(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = (DataOptOutputStream)call.getDataOutputStream();
          
            // In optimized mode a String travels as a UTF-8 byte array, and a null String as a
            // null array. For example "ab" is sent as the 2 bytes 0x61 0x62. The reader mirrors
            // this, so null survives the round trip.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 // UTF-8 is a charset the JVM must provide, so this branch is not expected to run;
                 // it turns the checked exception into an unchecked one.
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          DataOptInputStream in = null;
          P4ObjectInput pin = null;
          // The result stream type must match the call form: the data stream for optimized calls,
          // the object stream otherwise.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            in = (DataOptInputStream)call.getDataResultStream();
          } else {
            pin = call.getResultStream();
          }
        
          java.lang.String _result = null;

          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
             // A null array decodes to a null result; otherwise the bytes are read back as UTF-8,
             // mirroring the write side.
             byte[] __obj = readByteArray(in);
              if(__obj == null){
               _result = null;
              } else {
                try {
                  _result = new String(__obj, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

                }
              }
          } else {
            Object obj = pin.readObject();

            try {
              _result = (java.lang.String) obj;
            } catch (ClassCastException ex) {
              _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
            }
          }
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The plain retry always sends the String as an object, whatever form the failed
          // optimized attempt used.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("executeInitStatements(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          java.lang.String _result = null;

          Object obj = in.readObject();

          try {
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <executeInitStatements> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Same scheme with a String argument; the ArrayLong result is always read as an object, even
     * in optimized mode.
     */
    @Override
    public com.sap.engine.lib.util.ArrayLong listFreeConnections(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            return (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listFreeConnections", params, p)), com.sap.engine.lib.util.ArrayLong.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.listFreeConnections(_param0)), com.sap.engine.lib.util.ArrayLong.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listFreeConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method <listFreeConnections>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listFreeConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method<listFreeConnections>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // The optimized operation name carries a numeric prefix that is part of the wire
            // contract with the peer and must match it exactly; the prefix here differs from the
            // one on executeInitStatements.
            call = p4_newCall("1_p4_listFreeConnections(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("listFreeConnections(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = (DataOptOutputStream)call.getDataOutputStream();
          
            // The argument is UTF-8 bytes in optimized mode, but the reply below is still read
            // from the object result stream.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          ArrayLong _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.ArrayLong) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.ArrayLong.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Retries once in plain form, as in the other methods, and the argument is then sent as
          // a serialized object.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("listFreeConnections(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          ArrayLong _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.ArrayLong) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.ArrayLong.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <listFreeConnections> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Same scheme as listFreeConnections; the HashMapLongObject result is always read as an
     * object.
     */
    @Override
    public com.sap.engine.lib.util.HashMapLongObject listUsedConnections(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            return (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listUsedConnections", params, p)), com.sap.engine.lib.util.HashMapLongObject.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.listUsedConnections(_param0)), com.sap.engine.lib.util.HashMapLongObject.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listUsedConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method <listUsedConnections>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listUsedConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method<listUsedConnections>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_listUsedConnections(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("listUsedConnections(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = (DataOptOutputStream)call.getDataOutputStream();
          
            // A null name is sent as a null byte array, so it stays distinguishable from an empty
            // string, which is sent as a zero-length array.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          HashMapLongObject _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.HashMapLongObject) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.HashMapLongObject.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Retries once in plain form, as in the other methods; the failed optimized call is
          // replaced, so only the retry call reaches p4_done.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("listUsedConnections(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          HashMapLongObject _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.HashMapLongObject) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.HashMapLongObject.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <listUsedConnections> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

}
