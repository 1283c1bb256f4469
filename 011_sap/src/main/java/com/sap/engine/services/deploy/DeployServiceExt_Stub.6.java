package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.op.util.StatusDescription;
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
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for {@link DeployServiceExt}. Each operation runs either on a local
 * delegate or as a P4 remote call.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

  /**
   * Returns the status of the named application, either locally or through P4.
   */
  @Override
  public String getApplicationStatus( java.lang.String _param0  )
    throws java.rmi.RemoteException
  {
    // In-process path: the call goes straight to the delegate, with no P4 streams involved.
    if (isLocal) {
        if (p4remote == null) {
            // A local stub with no remote holder means the target object is gone; this is reported
            // the way RMI reports an unexported object.
            throw new NoSuchObjectException("");
        }
        java.rmi.Remote remote = p4remote.delegate();
        
        try {
            com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
            try {
                // The delegate may be loaded by another class loader, so this cast can fail even
                // though the object has the method; reflection by name and parameter types is then
                // used instead.
                remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
            } catch (java.lang.ClassCastException rex) {
                Object [] params = new Object[] {_param0};
                Class [] paramTypes = new Class[] {java.lang.String.class};
                try {
                    return (java.lang.String)p4_invokeReflect(remote, "getApplicationStatus", params, paramTypes);
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                        init().getException(1, "p4_0022",
                                                nsme);
                } catch (java.lang.IllegalAccessException iae) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                        init().getException(1, "p4_0024",
                                                iae);
                } catch (InvocationTargetException ite) {
                    // The target exception is replicated before rethrow so the caller receives its
                    // own copy. Remote exceptions keep their type; anything else is wrapped as a
                    // runtime exception.
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    if(target instanceof java.rmi.RemoteException){
                        throw (java.rmi.RemoteException)target;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                            init().getException(1, "p4_0026",
                                                    target);
                    }
                }
            }
            return remoteInterface.getApplicationStatus( _param0);
        } catch (RuntimeException rex) {
            // The exception is logged, then rethrown unchanged.
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
            P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
            throw rex;
        } catch (java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
            P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
            // The local remote exception is replicated, matching how exceptions look after a real
            // remote call.
            throw (java.rmi.RemoteException)p4_replicate(ex);
        } 
      }
        
    Call call = null;    
    try{
      
      try{
          
          
          // The "4_p4_" name asks for the optimized encoding; the true flag marks the call as
          // optimized. A peer that lacks that operation raises NoSuchOperationException, which the
          // outer catch turns into a retry under the plain signature.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            call = p4_newCall("4_p4_getApplicationStatus(java.lang.String)", true);
          }else{
            call = p4_newCall("getApplicationStatus(java.lang.String)");        
          }
        
        
        // The optimization test is repeated rather than cached, so the writer, the reader and the
        // retry each act on whatever p4_getInfo() reports at that moment.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
        
            DataOptOutputStream dout = call.getDataOutputStream();
            // Null is sent as a null byte array, so the receiving side can tell null from the
            // empty string, which encodes as zero bytes. For example "ab" goes out as the two
            // bytes 0x61 0x62.
            if(_param0 == null){
                writeByteArray(dout, null);
            }else{
                try{
                    writeByteArray(dout, _param0.getBytes("UTF-8"));
                }catch(java.io.UnsupportedEncodingException e){
                    // UTF-8 is a charset every Java platform must support, so this branch only
                    // exists to satisfy the checked exception; it rethrows as an unchecked
                    // exception so the outer handler passes it through unchanged.
                    java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + 
                        ". Enable UTF-8 encoding and try scenario again");                    
                    throw ex;        
                }           
            }            
            
        }else{
            
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          
        }
        p4_invoke(call);
        
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            din = call.getDataResultStream();            
        }else{
            in = call.getResultStream();
        }
        
        java.lang.String _result = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            
            // The reply mirrors the request encoding: a null array means a null status, otherwise
            // the bytes are decoded as UTF-8.
            byte[] __obj = readByteArray(din);
            if(__obj == null){
                _result = null;                                
            }else{         
                try{
                    _result = new java.lang.String(__obj , "UTF-8");
                }catch(java.io.UnsupportedEncodingException e){
                    java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + 
                        ". Enable UTF-8 encoding and try scenario again");                    
                    throw ex;        
                }                
            }
            
        }else{
            // On the plain path the result comes back as a serialized object; if it is not
            // directly a String, the broker narrows it.
            Object obj = in.readObject();
            try{
                _result= (java.lang.String)obj;
            }catch(ClassCastException  ex){
                _result= (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }                        
        }
        
        return _result;
      }catch(NoSuchOperationException notSupportedOptimizations){
        
        // Retries only when the failed call was the optimized one. A NoSuchOperationException from
        // a plain call is rethrown, which avoids retrying the same signature forever.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // The new call replaces the failed one, so the finally block releases only this one.
            // The first call is not passed to p4_done here.
            call = p4_newCall("getApplicationStatus(java.lang.String)");
        
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();            
            java.lang.String _result = null;
            Object obj = in.readObject();
            try{
                _result= (java.lang.String)obj;
            }catch(ClassCastException  ex){
                _result= (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
            return _result;        
        }else{
            throw notSupportedOptimizations;
        }
        
      }  
      
      
    } catch (java.rmi.RemoteException ex)   {
      // RemoteException is rethrown as it is, so it is not caught by the generic handler below and
      // wrapped.
      throw ex;
    } catch(Exception tr) {/* all should be thrown to the client */
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      // Runtime exceptions, including the UnsupportedCharsetException above, reach the caller
      // unchanged; only checked non-remote exceptions such as stream errors are wrapped in a
      // P4RuntimeException.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
            init().getException(1,"p4_0011", tr);
        }
    } finally {
      // Runs on every path, including a null call when p4_newCall itself failed.
      p4_done(call);
    }
  }


  /**
   * Same protocol as the one-argument overload. Both strings are written in parameter order, and
   * the receiver reads them in that order.
   */
  @Override
  public String getApplicationStatus( String _param0, String _param1 ) throws RemoteException {

    if (isLocal) {

      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[]{_param0, _param1};
          Class[] paramTypes = new Class[]{String.class, String.class};
          try {
            return (String) p4_invokeReflect(remote, "getApplicationStatus", params, paramTypes);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.
              init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.
              init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.
                init().getException(1, "p4_0026", target);
            }
          }
        }
        return remoteInterface.getApplicationStatus(_param0, _param1);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {

      try {

        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String)", true);
        } else {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
        }


        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {

          DataOptOutputStream dout = call.getDataOutputStream();
          if (_param0 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, _param0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" +
                ". Enable UTF-8 encoding and try scenario again");
              throw ex;
            }
          }

          // The second argument follows the first in the same stream, with the same null and UTF-8
          // rules.
          if (_param1 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, _param1.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" +
                ". Enable UTF-8 encoding and try scenario again");
              throw ex;
            }
          }

        } else {

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        }
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }

        java.lang.String _result = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {

          byte[] __obj = readByteArray(din);
          if (__obj == null) {
            _result = null;
          } else {
            try {
              _result = new java.lang.String(__obj, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
              java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" +
                ". Enable UTF-8 encoding and try scenario again");
              throw ex;
            }
          }

        } else {
          Object obj = in.readObject();
          try {
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
        }

        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {

        // Fallback to the plain signature, sending both arguments as serialized objects.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.lang.String _result = null;
          Object obj = in.readObject();
          try {
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }

      }

    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {/* all should be thrown to the client */
      P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.
          init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }


  /**
   * A StatusDescription is an object rather than a string, so even on the optimized call ("1_p4_"
   * name) only the argument uses the byte encoding. The result is always read from the object
   * stream.
   */
  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription( java.lang.String _param0  )
    throws java.rmi.RemoteException
  {
    if (isLocal) {
        if (p4remote == null) {
            throw new NoSuchObjectException("");
        }
        java.rmi.Remote remote = p4remote.delegate();
        
        try {
            com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
            try {
                remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
            } catch (java.lang.ClassCastException rex) {
                Object [] params = new Object[] {_param0};
                Class [] paramTypes = new Class[] {java.lang.String.class};
                try {
                    // The reflective result is replicated, then narrowed to StatusDescription, so
                    // the caller never shares the delegate's instance across class loaders.
                    return (com.sap.engine.services.deploy.container.op.util.StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, paramTypes)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                        init().getException(1, "p4_0022",
                                                nsme);
                } catch (java.lang.IllegalAccessException iae) {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                        init().getException(1, "p4_0024",
                                                iae);
                } catch (InvocationTargetException ite) {
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    if(target instanceof java.rmi.RemoteException){
                        throw (java.rmi.RemoteException)target;
                    } else {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
                            init().getException(1, "p4_0026",
                                                    target);
                    }
                }
            }
            // Same replicate and narrow step as the reflective branch, applied to the direct-cast
            // result.
            return  (com.sap.engine.services.deploy.container.op.util.StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription( _param0)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        } catch (RuntimeException rex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
            P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
            throw rex;
        } catch (java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
            P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
            throw (java.rmi.RemoteException)p4_replicate(ex);
        } 
      }
        
    Call call = null;    
    try{
      
      try{
          
          
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String)", true);
          }else{
            call = p4_newCall("getApplicationStatusDescription(java.lang.String)");        
          }
        
        
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
        
            DataOptOutputStream dout = call.getDataOutputStream();
            if(_param0 == null){
                writeByteArray(dout, null);
            }else{
                try{
                    writeByteArray(dout, _param0.getBytes("UTF-8"));
                }catch(java.io.UnsupportedEncodingException e){
                    java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + 
                        ". Enable UTF-8 encoding and try scenario again");                    
                    throw ex;        
                }           
            }            
            
        }else{
            
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          
        }
        p4_invoke(call);
        // Unlike the status methods, there is no data-stream branch for the reply here. The server
        // must answer both signatures with a serialized object.
        P4ObjectInput in = null;
        in = call.getResultStream();
        
        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        Object obj = in.readObject();
        try{
            _result= (com.sap.engine.services.deploy.container.op.util.StatusDescription)obj;
        }catch(ClassCastException  ex){
            _result= (com.sap.engine.services.deploy.container.op.util.StatusDescription)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      }catch(NoSuchOperationException notSupportedOptimizations){
        
        // Retry with the plain signature when the peer does not know the optimized operation.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
        
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();            
            com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
            Object obj = in.readObject();
            try{
                _result= (com.sap.engine.services.deploy.container.op.util.StatusDescription)obj;
            }catch(ClassCastException  ex){
                _result= (com.sap.engine.services.deploy.container.op.util.StatusDescription)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
            }
            return _result;        
        }else{
            throw notSupportedOptimizations;
        }
        
      }  
      
      
    } catch (java.rmi.RemoteException ex)   {
      throw ex;
    } catch(Exception tr) {/* all should be thrown to the client */
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.
            init().getException(1,"p4_0011", tr);
        }
    } finally {
      p4_done(call);
    }
  }


  /**
   * Two-argument variant: both strings use the optimized byte encoding, and the reply is always a
   * serialized object.
   */
  @Override
  public StatusDescription getApplicationStatusDescription( String _param0, String _param1 ) throws RemoteException {

    if (isLocal) {

      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[]{_param0, _param1};
          Class[] paramTypes = new Class[]{String.class, String.class};
          try {
            return (StatusDescription) P4ObjectBroker.init()
              .narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params,
                                                    paramTypes)), StatusDescription.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.
              init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.
              init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.
                init().getException(1, "p4_0026", target);
            }
          }
        }
        // The result is replicated and narrowed, as in the one-argument variant.
        return (StatusDescription) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.
          getApplicationStatusDescription(_param0, _param1)), StatusDescription.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {

      try {

        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)", true);
        } else {
          call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");
        }


        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {

          DataOptOutputStream dout = call.getDataOutputStream();
          if (_param0 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, _param0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" +
                ". Enable UTF-8 encoding and try scenario again");
              throw ex;
            }
          }

          if (_param1 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, _param1.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              java.nio.charset.UnsupportedCharsetException ex = new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" +
                ". Enable UTF-8 encoding and try scenario again");
              throw ex;
            }
          }

        } else {

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();

        StatusDescription _result = null;
        Object obj = in.readObject();
        try {
          _result = (StatusDescription) obj;
        } catch (ClassCastException ex) {
          _result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {

        // Fallback to the plain signature; both arguments are written again in the same order.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          StatusDescription _result = null;
          Object obj = in.readObject();
          try {
            _result = (StatusDescription) obj;
          } catch (ClassCastException ex) {
            _result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }

      }

    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {/* all should be thrown to the client */
      P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.
          init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases whichever call is current, which may be the fallback call or null.
      p4_done(call);
    }
  }

}
