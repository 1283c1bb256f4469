package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

// Client stub for the deploy service extension: calls the remote object directly when it
// is local, otherwise sends the call over P4 (optimized form first, plain form as fallback).
public class DeployServiceExt_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployServiceExt {

  @Override
  public com.sap.engine.lib.io.SerializableFile getClientJar(String name0) throws java.rmi.RemoteException {
    // When the remote object lives in this VM, the call skips P4 and goes straight to the
    // delegate. A null p4remote means there is nothing to call, so a NoSuchObjectException is
    // thrown.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        java.rmi.Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt obj = null;
          try {
            // The cast can fail if the delegate implements an interface of the same name loaded by
            // another class loader. In that case the method is invoked by name through reflection
            // instead.
            obj = (com.sap.engine.services.deploy.DeployServiceExt) remote;
          } catch (ClassCastException rex){            
            Object[] params = new Object[1];
            params[0] = name0;
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            try {
              // The reflective result goes through p4_replicate and narrow, so the caller gets a
              // SerializableFile it can cast in its own class space.
              return (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getClientJar", params, paramTypes)), com.sap.engine.lib.io.SerializableFile.class);
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",iae);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              // The target's exception is replicated before its type is tested. A RemoteException
              // then keeps its checked type. Any other exception is wrapped as a
              // P4RuntimeException under key p4_0026.
              Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());
              if (targetException instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) targetException;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
          // Even on the direct path the result is replicated and narrowed. This gives the same
          // handling as the reflective branch above.
          return (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(obj.getClientJar(name0)), com.sap.engine.lib.io.SerializableFile.class);
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
          P4Logger.getLocation().debugT(getClass()+" method <getClientJar>"+rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
          P4Logger.getLocation().debugT(getClass()+" method<getClientJar>"+ex.getMessage());
          // Local RemoteExceptions are replicated before rethrow, as the reflective branch does.
          // RuntimeExceptions above are logged and rethrown unchanged.
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    } else { 
      Call call = null;
      try {
      try {
        // The optimized operation name is used only when connection info exists and reports
        // optimization support. Otherwise the plain signature name is used.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_getClientJar(java.lang.String)", true);
        } else {
          call = p4_newCall("getClientJar(java.lang.String)");
        }
        // In the optimized form the String goes as a UTF-8 byte array, and a null name goes as a
        // null array. The plain form writes it as a serialized object. The server side must decode
        // it in the same form.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if(name0 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, name0.getBytes("UTF-8"));
            } catch(UnsupportedEncodingException e) {
              // UTF-8 is missing only on a broken runtime. The checked encoding error becomes an
              // unchecked UnsupportedCharsetException, which the outer handler rethrows as is.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.lib.io.SerializableFile _result = null;
        Object obj = in.readObject();
        try {
          // A direct cast is tried first. If it fails, the object is narrowed to SerializableFile
          // through the broker.
          _result = (com.sap.engine.lib.io.SerializableFile) obj;
        } catch(java.lang.ClassCastException ex) {
          _result = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
        }
        return (com.sap.engine.lib.io.SerializableFile) _result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getClientJar(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.lib.io.SerializableFile _result = null;
          Object obj = in.readObject();
          try {
            _result = (com.sap.engine.lib.io.SerializableFile) obj;
            return _result;
          } catch(java.lang.ClassCastException ex) {
            _result = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.io.SerializableFile.class);
            return _result;
          }
        } else {
          throw notSupportedOptimizations;
        }
      }  } catch (java.rmi.RemoteException ex) {
      	throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass()+"method <getClientJar> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        this.p4_done(call);
      }
    }
  
  }

  /**
   * getSupports follows the same local-or-P4 pattern as getClientJar, with no arguments.
   */
  @Override
  public java.lang.String[] getSupports() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        java.rmi.Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt obj = null;
          try {
            obj = (com.sap.engine.services.deploy.DeployServiceExt) remote;
          } catch (ClassCastException rex){            
            Object[] params = new Object[0];
            Class[] paramTypes = new Class[0];
            try {
              return (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getSupports", params, paramTypes)), java.lang.String[].class);
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",iae);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());
              if (targetException instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) targetException;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
          // On the direct path the array is returned as the delegate gave it, with no replicate or
          // narrow. Only the reflective branch replicates the result.
          return obj.getSupports();
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
          P4Logger.getLocation().debugT(getClass()+" method <getSupports>"+rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
          P4Logger.getLocation().debugT(getClass()+" method<getSupports>"+ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    } else { 
      Call call = null;
      try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_getSupports()", true);
        } else {
          call = p4_newCall("getSupports()");
        }
        // With no arguments, the output stream is only opened, so the call carries the matching
        // stream kind for its form.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.String[] _result = null;
        Object obj = in.readObject();
        try {
          _result = (java.lang.String[]) obj;
        } catch(java.lang.ClassCastException ex) {
          _result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return (java.lang.String[]) _result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getSupports()");
          call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.lang.String[] _result = null;
          Object obj = in.readObject();
          try {
            _result = (java.lang.String[]) obj;
            return _result;
          } catch(java.lang.ClassCastException ex) {
            _result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
            return _result;
          }
        } else {
          throw notSupportedOptimizations;
        }
      }  } catch (java.rmi.RemoteException ex) {
      	throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass()+"method <getSupports> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        this.p4_done(call);
      }
    }
  
  }

  /**
   * deployLibrary has no result. The call sends the name, invokes, and returns.
   */
  @Override
  public void deployLibrary(String name0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        java.rmi.Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt obj = null;
          try {
            obj = (com.sap.engine.services.deploy.DeployServiceExt) remote;
          } catch (ClassCastException rex){            
            Object[] params = new Object[1];
            params[0] = name0;
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            try {
              // The void reflective call returns right away. Exceptions are mapped the same way as
              // in the methods that return a value.
              p4_invokeReflect(remote, "deployLibrary", params, paramTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",iae);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());
              if (targetException instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) targetException;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
          obj.deployLibrary(name0);
          return;
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
          P4Logger.getLocation().debugT(getClass()+" method <deployLibrary>"+rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
          P4Logger.getLocation().debugT(getClass()+" method<deployLibrary>"+ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    } else { 
      Call call = null;
      try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized operation name for this method differs in its prefix from getClientJar
          // and getSupports.
          call = p4_newCall("4_p4_deployLibrary(java.lang.String)", true);
        } else {
          call = p4_newCall("deployLibrary(java.lang.String)");
        }
        // The name is encoded the same way as in getClientJar: as UTF-8 bytes when optimized,
        // otherwise as a serialized object, with null allowed in both.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if(name0 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, name0.getBytes("UTF-8"));
            } catch(UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        // After invoke, the result stream that matches the call's form is obtained. No value is
        // read from it.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The retry uses the plain name and object serialization, and it is made only when the
        // optimized form was rejected.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("deployLibrary(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }  } catch (java.rmi.RemoteException ex) {
      	throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass()+"method <deployLibrary> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        this.p4_done(call);
      }
    }
  
  }

  /**
   * removeLibrary mirrors deployLibrary, with a different operation name.
   */
  @Override
  public void removeLibrary(String name0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        java.rmi.Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt obj = null;
          try {
            obj = (com.sap.engine.services.deploy.DeployServiceExt) remote;
          } catch (ClassCastException rex){            
            Object[] params = new Object[1];
            params[0] = name0;
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            try {
              p4_invokeReflect(remote, "removeLibrary", params, paramTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",iae);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());
              if (targetException instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) targetException;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
          obj.removeLibrary(name0);
          return;
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(getClass()+" method <removeLibrary>"+rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(getClass()+" method<removeLibrary>"+ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    } else { 
      Call call = null;
      try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized name is requested with the same flag as deployLibrary.
          call = p4_newCall("4_p4_removeLibrary(java.lang.String)", true);
        } else {
          call = p4_newCall("removeLibrary(java.lang.String)");
        }
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if(name0 == null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, name0.getBytes("UTF-8"));
            } catch(UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The plain-form retry and exception mapping are the same as in deployLibrary.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("removeLibrary(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }  } catch (java.rmi.RemoteException ex) {
      	throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass()+"method <removeLibrary> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        this.p4_done(call);
      }
    }
  
  }

  /**
   * makeReferences sends a name and an array of names. The array is never byte-encoded.
   */
  @Override
  public void makeReferences(String name0, String[] list1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        java.rmi.Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt obj = null;
          try {
            obj = (com.sap.engine.services.deploy.DeployServiceExt) remote;
          } catch (ClassCastException rex){            
            // The reflective lookup needs the exact parameter types, String and String[], in
            // declaration order.
            Object[] params = new Object[2];
            params[0] = name0;
            params[1] = list1;
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String[].class;
            try {
              p4_invokeReflect(remote, "makeReferences", params, paramTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",iae);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());
              if (targetException instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) targetException;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
          obj.makeReferences(name0, list1);
          return;
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
          P4Logger.getLocation().debugT(getClass()+" method <makeReferences>"+rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
          P4Logger.getLocation().debugT(getClass()+" method<makeReferences>"+ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    } else { 
      Call call = null;
      try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Here the optimized name is requested with false. Both arguments still go through the
          // object output stream in either form.
          call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String[])", false);
        } else {
          call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
        }
        P4ObjectOutput out = call.getOutputStream();
        // Arguments must be written in declaration order, name then list, so the receiver reads
        // them back in the same order.
        out.writeObject(name0);
        out.writeObject(list1);
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        // Even though the request used object serialization, the optimized form still obtains a
        // data result stream.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // If the optimized name is unknown to the peer, the same two objects are resent under the
        // plain signature.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name0);
          out.writeObject(list1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }  } catch (java.rmi.RemoteException ex) {
      	throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass()+"method <makeReferences> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        this.p4_done(call);
      }
    }
  
  }

}
