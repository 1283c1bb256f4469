package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;

/**
 * P4 client stub for {@link DeployService}. Calls are delegated directly when the remote
 * object is local, and otherwise sent through P4 calls.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {

  /**
   * Starts an application.
   *
   * @param appName  identifying the application.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public void startApplication(String appName, String[] clusterNodes) throws RemoteException {
    //localCall
    if (isLocal) {
      // A local stub with no bound remote object cannot delegate, so the call fails as if the
      // object no longer existed.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          // The delegate may be loaded by another class loader or implement an older form of the
          // interface, so the cast can fail even when the method exists; the catch then calls it
          // by name through reflection.
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 2 ];
          params[0] = appName;
          params[1] = clusterNodes;
          // The types must match the declared signature exactly; the lookup uses String[].class
          // for clusterNodes, not Object[].
          final Class[] paramTypes = new Class[ 2 ];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = String[].class;
          try {
            p4_invokeReflect( remote, "startApplication", params, paramTypes );
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            // Codes p4_0022, p4_0024 and p4_0026 distinguish a missing method, an inaccessible
            // method and an exception thrown by the target.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The cause is replicated before rethrowing so the caller gets an instance usable in
            // its own class loader; remote exceptions keep their checked type and all others
            // become a P4RuntimeException.
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        remoteInterface.startApplication(appName, clusterNodes);
        return;
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
        // Remote exceptions are replicated before rethrowing, like exceptions taken from the
        // reflective path.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          call = p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])", (false));
        } else {
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
        }
        // Arguments are written in declaration order; the receiver reads them back positionally.
        out = call.getOutputStream();
        out.writeObject(appName);
        out.writeObject(clusterNodes);
        p4_invoke(call);
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // The result stream is opened to complete the exchange even though this void method
          // reads nothing from it.
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Only a failed prefixed attempt is retried, since the plain name was already used when
        // optimization is off; rethrowing there keeps a genuine missing operation from looping.
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // The retry replaces the first call without releasing it, and only the last call is
          // released by p4_done in the finally block.
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
          out = call.getOutputStream();
          out.writeObject(appName);
          out.writeObject(clusterNodes);
          p4_invoke(call);
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // Remote exceptions from the transport are rethrown as they are, so they are not wrapped by
      // the generic handler below.
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
      // Unchecked exceptions pass through unchanged; only checked non-remote exceptions are
      // wrapped as a P4RuntimeException with code p4_0011.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      // Runs on every exit, including the local path, so p4_done must accept a null call because
      // the local branch returns before any call is created.
      p4_done(call);
    }
  }

  /**
   * Gets the status of an application.
   *
   * @param appName  identifying the application.
   * @return the application status.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public String getApplicationStatus(String appName) throws RemoteException {
    //localCall
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 1 ];
          params[0] = appName;
          final Class[] paramTypes = new Class[ 1 ];
          paramTypes[0] = java.lang.String.class;
          try {
            return (java.lang.String) p4_invokeReflect( remote, "getApplicationStatus", params, paramTypes );
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        return remoteInterface.getApplicationStatus(appName);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // The boolean passed with the prefixed name is true for operations that write through
          // the data output stream and false for startApplication, which still uses object
          // serialization under the prefixed name.
          call = p4_newCall("4_p4_getApplicationStatus(java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatus(java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            writeByteArray(dout, null);
          }else{
            try {
              // Both sides must use UTF-8 for the byte form; the reply is decoded the same way
              // further down.
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // The checked encoding exception is turned into an unchecked one so it escapes the
              // remote-exception handling as a runtime failure.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         out = call.getOutputStream();
         out.writeObject(appName);
        }
        p4_invoke(call);
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        java.lang.String result = null;
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          byte[] b;        
          b = readByteArray(din);
          // A null array read back means the server returned null, not an empty status.
          if(b == null){
            result = null;          
          }else{
            try {
              result = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          Object obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            // When the result is not directly a String, for example a proxy from another loader,
            // the broker narrows it to the expected type.
            result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }

        }

        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback always uses object serialization for both the argument and the result,
        // matching peers that lack the prefixed operation.
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          call = p4_newCall("getApplicationStatus(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          p4_invoke(call);
          in = call.getResultStream();
        // The fallback reads the result the same way as the non-optimized path above.
        java.lang.String result = null;
        Object obj = in.readObject();
        try {
          result = (java.lang.String) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        return result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Gets the status of an application on the given cluster node.
   *
   * @param appName  identifying the application.
   * @param clusterNodeID  ID of the cluster node.
   * @return the application status.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public String getApplicationStatus(String appName, String clusterNodeID) throws RemoteException {
    //localCall
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 2 ];
          params[0] = appName;
          params[1] = clusterNodeID;
          final Class[] paramTypes = new Class[ 2 ];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = java.lang.String.class;
          try {
            return (java.lang.String) p4_invokeReflect( remote, "getApplicationStatus", params, paramTypes );
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        return remoteInterface.getApplicationStatus(appName, clusterNodeID);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // The arguments are written in the same order as they are declared; a null in either
          // position is sent as a null byte array.
          call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            writeByteArray(dout, null);
          }else{
            try {
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          //write string to stream      
          if(clusterNodeID == null){
            writeByteArray(dout, null);
          }else{
            try {
              writeByteArray(dout, clusterNodeID.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         out = call.getOutputStream();
         out.writeObject(appName);
         out.writeObject(clusterNodeID);
        }
        p4_invoke(call);
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        java.lang.String result = null;
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          byte[] b;        
          b = readByteArray(din);
          if(b == null){
            result = null;          
          }else{
            try {
              result = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          Object obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }

        }

        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          out.writeObject(clusterNodeID);
          p4_invoke(call);
          in = call.getResultStream();
        java.lang.String result = null;
        Object obj = in.readObject();
        try {
          result = (java.lang.String) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        return result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Gets the status description of an application.
   *
   * @param appName  identifying the application.
   * @return the application status description.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(String appName) throws RemoteException {
    //localCall
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 1 ];
          params[0] = appName;
          final Class[] paramTypes = new Class[ 1 ];
          paramTypes[0] = java.lang.String.class;
          try {
            // The reflective result gets the same replicate-and-narrow treatment as the direct
            // local call.
            return (com.sap.engine.services.deploy.container.op.util.StatusDescription)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate
            (p4_invokeReflect( remote, "getApplicationStatusDescription", params, paramTypes )),
                com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        // The local result is replicated and narrowed so the caller receives a StatusDescription
        // separate from the server-side instance and typed for its own loader.
        return (com.sap.engine.services.deploy.container.op.util.StatusDescription)
        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(appName)),
            com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Even on the prefixed path only the argument is written in byte form; the
          // StatusDescription reply is always read as a serialized object.
          call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            writeByteArray(dout, null);
          }else{
            try {
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         out = call.getOutputStream();
         out.writeObject(appName);
        }
        p4_invoke(call);
        in = call.getResultStream();
        com.sap.engine.services.deploy.container.op.util.StatusDescription result = null;
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch (ClassCastException ex) {
          // Narrowing covers replies whose class does not cast directly, such as a copy loaded by
          // another loader.
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // The fallback sends the argument as a serialized object instead of UTF-8 bytes, since
          // the plain operation expects that form.
          call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          p4_invoke(call);
          in = call.getResultStream();
        com.sap.engine.services.deploy.container.op.util.StatusDescription result = null;
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }
}
