package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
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
import java.util.Properties;

/**
 * Client-side stub for DeployService. Each method has two paths: when isLocal is set it calls the
 * delegate in this VM, otherwise it sends a P4 Call whose operation name is the method signature
 * string, and the name must match what the server side dispatches on.
 */
public class DeployService_Stub extends StubImpl implements DeployService {



  public String[] atomicUpdate(String arg0, Properties arg1, boolean arg2) throws RemoteException, DeploymentException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        ReplicateOutputStream replicateOutStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInStream = p4_getReplicateInput(replicateOutStream);
        try {
          // The cast fails when the delegate's DeployService comes from another class loader. The
          // catch then invokes by reflection and replicates each non-primitive argument and its
          // parameter class into that loader.
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          ReplicateOutputStream p4_out = p4_getReplicateOutput();
          ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
          Object[] parameters = new Object[] { arg0, p4_replicateWithStreams(p4_in, p4_out, arg1), new Boolean(arg2) };
          // The Properties parameter class is replicated too, because reflection must find the
          // method by the delegate loader's own Class objects. String and boolean are left as they
          // are.
          Class[] signature = new Class[]{java.lang.String.class, (Class) p4_replicateWithStreams(p4_in, p4_out, java.util.Properties.class), java.lang.Boolean.TYPE};
         try {
            // The result goes through p4_replicate and then narrow, so the caller gets an object
            // in its own class space rather than the delegate's array.
            return (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "atomicUpdate", parameters, signature)), String[].class);
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            // The target exception is replicated back before any type check. Without that,
            // instanceof against this loader's RemoteException or DeploymentException would fail
            // and every checked exception would end up wrapped as p4_0026.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
           if (t instanceof com.sap.engine.services.deploy.container.DeploymentException) {
              throw (com.sap.engine.services.deploy.container.DeploymentException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Only Properties is copied through the replicate streams. The String and boolean are
        // passed unchanged, so the callee cannot change the caller's Properties object.
        java.lang.String[] result = remoteInterface.atomicUpdate(arg0, (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg1), java.util.Properties.class), arg2);
        return result;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <atomicUpdate>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + pe.getMessage());
        // A RemoteException from the local path is replicated once more before it is rethrown. The
        // RuntimeException branch above rethrows the same object without that step.
        throw (RemoteException)p4_replicate(pe);
      } catch (DeploymentException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + pe.getMessage());
        throw (DeploymentException )p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        // atomicUpdate always uses the plain object-stream protocol and has no optimized variant
        // or NoSuchOperationException fallback, unlike the other methods here.
        call = p4_newCall("atomicUpdate(java.lang.String,java.util.Properties,boolean)");
        P4ObjectOutput out = call.getOutputStream();
        // The write order (String, Properties, boolean) must match the order the server reads them
        // in.
        out.writeObject(arg0);
        out.writeObject(arg1);
        out.writeBoolean(arg2);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.String[] _result = null;
        Object obj = in.readObject();
        try {
          // A direct cast is tried first. If the array type comes from another loader, narrow
          // converts it instead.
          _result = (java.lang.String[])(java.lang.String[])obj;
        } catch (ClassCastException cce) {
          _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return _result;
      } catch (RemoteException re) {
        // Declared exceptions go out unchanged. Any other checked exception becomes
        // P4RuntimeException p4_0011, and runtime exceptions pass through.
        throw (RemoteException)re;
      } catch (DeploymentException de) {
        throw (DeploymentException)de;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <atomicUpdate> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        // The call is released on every exit, including when p4_newCall itself failed and call is
        // still null.
        p4_done(call);
      }
    }
  }
  public void singleFileUpdate(FileUpdateInfo[] arg0, String arg1, Properties arg2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        ReplicateOutputStream replicateOutStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInStream = p4_getReplicateInput(replicateOutStream);
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          ReplicateOutputStream p4_out = p4_getReplicateOutput();
          ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
          // arg1 is a String and is not replicated, while the array and the Properties are copied
          // into the delegate's loader.
          Object[] parameters = new Object[] { p4_replicateWithStreams(p4_in, p4_out, arg0), arg1, p4_replicateWithStreams(p4_in, p4_out, arg2) };
          Class[] signature = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, (Class) p4_replicateWithStreams(p4_in, p4_out, java.util.Properties.class)};
         try {
            p4_invokeReflect(delegate, "singleFileUpdate", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Both reference arguments are copied and narrowed, so the callee never holds the caller's
        // array or Properties.
        remoteInterface.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg0), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), arg1, (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg2), java.util.Properties.class));
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <singleFileUpdate>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<singleFileUpdate>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          // An optimized "2_p4_" operation is used only when the peer's info reports optimization
          // support. A null info always selects the plain signature.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Although the optimized operation name is chosen here, the arguments are still
            // written with the object stream below, not a DataOptOutputStream. The false flag
            // passed here differs from the true used by the String-only methods.
            call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)", false);
          } else {
            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          out.writeObject(arg1);
          out.writeObject(arg2);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The optimization check is evaluated again after the invoke, and the matching result
          // stream is opened. Nothing is read from it because the method returns void.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The failed optimized call is overwritten here without a p4_done of its own, so
            // finally releases only this retry call.
            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            out.writeObject(arg1);
            out.writeObject(arg2);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <singleFileUpdate> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  public void remove(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            p4_invokeReflect(delegate, "remove", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        remoteInterface.remove(arg0);
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method <remove>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method<remove>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // For String-only methods the optimized path sends the argument as raw UTF-8 bytes on
            // the data stream instead of a serialized object.
            call = p4_newCall("4_p4_remove(java.lang.String)", true);
          } else {
            call = p4_newCall("remove(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              // null is written as a null byte array, so the peer can still tell null apart from
              // the empty string, which is sent as a zero-length array.
              if (arg0 != null) {
                try {
                  // Encoding is fixed to UTF-8 whatever the platform default, so both sides decode
                  // the same bytes.
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  // getBytes("UTF-8") declares a checked exception. It is turned into an unchecked
                  // UnsupportedCharsetException, which the outer handler then rethrows as a
                  // RuntimeException.
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The result stream is opened only to finish the exchange. A void result is never read.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The fallback resends the argument as a serialized object, because the plain
            // operation expects the object-stream format and not raw bytes.
            call = p4_newCall("remove(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <remove> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  public void stopApplication(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            p4_invokeReflect(delegate, "stopApplication", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        remoteInterface.stopApplication(arg0);
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Same optimized String protocol as remove: a "4_p4_" prefix with flag true, UTF-8
            // bytes, and null sent as a null array.
            call = p4_newCall("4_p4_stopApplication(java.lang.String)", true);
          } else {
            call = p4_newCall("stopApplication(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              if (arg0 != null) {
                try {
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          // A retry happens only if optimization was chosen. Otherwise the peer really lacks the
          // operation and the exception propagates.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("stopApplication(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  public void stopApplicationAndWait(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            p4_invokeReflect(delegate, "stopApplicationAndWait", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        remoteInterface.stopApplicationAndWait(arg0);
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(getClass() + " method <stopApplicationAndWait>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(getClass() + " method<stopApplicationAndWait>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Uses the same optimized encoding and fallback scheme as stopApplication, only under
            // its own operation name.
            call = p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)", true);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              if (arg0 != null) {
                try {
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          // Plain-signature retry for peers that reject the optimized operation. Finally releases
          // only this second call.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("stopApplicationAndWait(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplicationAndWait> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }

}
