package com.sap.engine.services.deploy;

import com.sap.engine.lib.io.SerializableFile;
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
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

// This file shows one part of the DeployServiceExt_Stub class: the remote stub methods that
// forward calls to the deploy service, either directly or over the P4 call channel, and that
// encode and decode their string arguments and results.
// Members used here, declared in other parts:
//   public byte[] readByteArray(DataOptInputStream in) throws IOException
//   public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

  /**
   * Auto-generated method
   * Forwards the call to a server, where the RMI object is actually invoked, and returns the reply.
   */
  @Override
  public String getApplicationStatus(String _param0, String _param1, String _param2) throws RemoteException {
    // When the stub runs in the same VM as the service object, the call goes straight to the
    // delegate. Otherwise it is sent over a P4 call further down.
    if (isLocal) {
      // this is a pass-by-reference !!!
      if (p4remote == null) {
        // There is no object to delegate to, so the caller gets the standard RMI error for a
        // missing remote object.
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
          // If the delegate cannot be cast to DeployServiceExt, the method is looked up by name
          // and parameter types and invoked by reflection instead.
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
            Object[] params = new Object[] {_param0, _param1, _param2};
            // These parameter types must match the declared signature exactly, or the reflective
            // lookup ends in NoSuchMethodException (p4_0022).
            Class[] p = new Class[] {String.class, String.class, String.class};
            try {
            Object results = p4_invokeReflect(remote, "getApplicationStatus", params, p);
            return (String) results;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
             // The exception thrown by the target method is unwrapped and passed through
             // p4_replicate before it is rethrown. A RemoteException keeps its type, and anything
             // else is wrapped in a P4RuntimeException (p4_0026).
             Throwable targetException = ite.getTargetException();
             targetException = (Throwable) p4_replicate(targetException);
             if (targetException instanceof RemoteException) {
                throw (RemoteException)targetException;
             } else {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // The direct local path returns the String result as it is, without passing it through
        // p4_replicate.
        return remoteInterface.getApplicationStatus(_param0, _param1, _param2);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + ex.getMessage());
        // Remote exceptions from the local path reach the caller only after p4_replicate.
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          // The optimized protocol is used only when connection info exists and reports support
          // for it. The same test is repeated before each stage, so writing and reading always
          // follow the same protocol within one call.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // The optimized operation name carries a prefix and is created with the flag set to
            // true. The plain name below uses the ordinary object protocol.
            call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",true);
          } else {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
        }
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        DataOptOutputStream dout = call.getDataOutputStream();
        // In optimized mode a null string is written as a null byte array, so the receiver can
        // tell null apart from an empty string. For example, "ab" is sent as 2 bytes and "é" as 2
        // UTF-8 bytes.
        if (_param0 == null) {
          writeByteArray(dout, null);
        } else {
          // Parameters are written in declaration order, and the receiver reads them in that same
          // order. Reordering these writes breaks the call.
          try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        if (_param1 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        if (_param2 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param2.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        } else {
        // Without optimization, each argument is written with standard object serialization.
        out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        out.writeObject(_param2);
        }
        p4_invoke(call); 
        P4ObjectInput in = null;
        DataOptInputStream din = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        String _result = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        // In optimized mode the result comes back as a UTF-8 byte array, and a null array maps
        // back to a null String.
        byte[] __obj = this.readByteArray(din);
        if (__obj == null) {
          _result =  null;
        } else {
          try { _result = new String(__obj, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        } else {
        Object obj = null;
        obj = in.readObject();
        try {
          _result = (String) obj;
        } catch (ClassCastException ex) {
          // If the deserialized object is not directly a String, the broker's narrow is tried
          // before giving up.
          _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
        }
        }
        return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          out.writeObject(_param2);
          p4_invoke(call); 
          P4ObjectInput in = null;
          in = call.getResultStream();
          String _result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            _result = (String) obj;
          } catch (ClassCastException ex) {
            _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
          }
          return _result;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        // RemoteException passes through untouched, so the caller sees the server's failure as it
        // was.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + tr.getMessage());
        // Runtime exceptions are rethrown as they are. Other checked exceptions are wrapped in a
        // P4RuntimeException (p4_0011), because the interface only declares RemoteException.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done runs on every exit, including a failure before any call was created, when call
        // is still null.
        p4_done(call);
      }
    }
  }

  /**
   * Auto-generated method
   * Forwards the call to a server, where the RMI object is actually invoked, and returns the reply.
   */
  @Override
  public SerializableFile getClientJar(String _param0, String _param1) throws RemoteException {
    if (isLocal) {
      // this is a pass-by-reference !!!
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
            Object[] params = new Object[] {_param0, _param1};
            Class[] p = new Class[] {String.class, String.class};
            try {
            Object results = p4_invokeReflect(remote, "getClientJar", params, p);
            // On the reflective path, the returned file is passed through p4_replicate and then
            // narrowed to SerializableFile before it is returned.
            return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(results),SerializableFile.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
             Throwable targetException = ite.getTargetException();
             targetException = (Throwable) p4_replicate(targetException);
             if (targetException instanceof RemoteException) {
                throw (RemoteException)targetException;
             } else {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // Unlike the String methods, the direct local result is also passed through p4_replicate
        // and narrowed.
        return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getClientJar(_param0, _param1)),SerializableFile.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getClientJar>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getClientJar>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // Only the two String arguments use optimized encoding here. The SerializableFile
            // result is always read from the object result stream.
            call = p4_newCall("1_p4_getClientJar(java.lang.String,java.lang.String)",true);
          } else {
          call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
        }
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        DataOptOutputStream dout = call.getDataOutputStream();
        if (_param0 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        if (_param1 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        } else {
        out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        }
        p4_invoke(call); 
        P4ObjectInput in = null;
        in = call.getResultStream();
        SerializableFile _result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          _result = (SerializableFile) obj;
        } catch (ClassCastException ex) {
          _result = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
        }
        return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // This is the fallback for a peer without the optimized operation. It resends both
          // arguments with object serialization.
          call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call); 
          P4ObjectInput in = null;
          in = call.getResultStream();
          SerializableFile _result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            _result = (SerializableFile) obj;
          } catch (ClassCastException ex) {
            _result = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
          }
          return _result;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getClientJar> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Auto-generated method
   * Forwards the call to a server, where the RMI object is actually invoked, and returns the reply.
   */
  @Override
  public String[] listElements(String _param0, String _param1, String _param2, String[] _param3) throws RemoteException {
    if (isLocal) {
      // this is a pass-by-reference !!!
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
            Object[] params = new Object[] {_param0, _param1, _param2, _param3};
            Class[] p = new Class[] {String.class, String.class, String.class, String[].class};
            try {
            Object results = p4_invokeReflect(remote, "listElements", params, p);
            // The reflective result is passed through p4_replicate and narrowed to String[].
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(results),String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
             Throwable targetException = ite.getTargetException();
             targetException = (Throwable) p4_replicate(targetException);
             if (targetException instanceof RemoteException) {
                throw (RemoteException)targetException;
             } else {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // The direct local path returns the array it received from the delegate without passing it
        // through p4_replicate.
        return remoteInterface.listElements(_param0, _param1, _param2, _param3);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
          // This operation always uses the plain protocol. It has no optimized name and no
          // fallback, so the String[] argument is always sent by object serialization.
          call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])");
        P4ObjectOutput out = null;
        out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        out.writeObject(_param2);
        // The array goes last, matching its position as the fourth parameter in the signature.
        out.writeObject(_param3);
        p4_invoke(call); 
        P4ObjectInput in = null;
        in = call.getResultStream();
        String[] _result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          _result = (String[]) obj;
        } catch (ClassCastException ex) {
          _result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return _result;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <listElements> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Auto-generated method
   * Forwards the call to a server, where the RMI object is actually invoked, and returns the reply.
   */
  @Override
  public void remove(String _param0, String _param1) throws RemoteException {
    if (isLocal) {
      // this is a pass-by-reference !!!
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {
            Object[] params = new Object[] {_param0, _param1};
            Class[] p = new Class[] {String.class, String.class};
            try {
            // remove returns nothing, so the reflective result is ignored.
            p4_invokeReflect(remote, "remove", params, p);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
             Throwable targetException = ite.getTargetException();
             targetException = (Throwable) p4_replicate(targetException);
             if (targetException instanceof RemoteException) {
                throw (RemoteException)targetException;
             } else {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
            }
          }
        }
        // A successful local remove returns without any result handling.
        remoteInterface.remove(_param0, _param1);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass() + " method <remove>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass() + " method<remove>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // The optimized name for remove uses the same numeric prefix as getApplicationStatus.
            // The name string must match what the server registers for the operation.
            call = p4_newCall("4_p4_remove(java.lang.String,java.lang.String)",true);
          } else {
          call = p4_newCall("remove(java.lang.String,java.lang.String)");
        }
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        DataOptOutputStream dout = call.getDataOutputStream();
        if (_param0 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        if (_param1 == null) {
          writeByteArray(dout, null);
        } else {
          try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (java.io.UnsupportedEncodingException e) { throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); }
        }
        } else {
        out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        }
        p4_invoke(call); 
        P4ObjectInput in = null;
        // Only a stream for the chosen protocol is obtained, and nothing is read from it because
        // the method is void.
        DataOptInputStream din = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        return;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // This is the fallback when the optimized remove is unknown to the peer. Both arguments
          // are resent with object serialization under the plain name.
          call = p4_newCall("remove(java.lang.String,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call); 
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
          }
          // This is reached only when optimization was not in use, which means the plain operation
          // itself was missing.
          throw notSupportedOptimizations;
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <remove> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The call is released whether the first attempt, the fallback or an exception ended the
        // method.
        p4_done(call);
      }
    }
  }

}
