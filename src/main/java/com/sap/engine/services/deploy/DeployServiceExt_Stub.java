package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import java.rmi.RemoteException;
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
import java.util.Map;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import java.util.Properties;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
import java.util.Hashtable;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic;
import com.sap.engine.services.deploy.zdm.DSRollingException;
import com.sap.engine.services.deploy.zdm.DSRollingResult;
import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;
import java.io.IOException;

// Stub that forwards the DeployServiceExt remote methods either to a local delegate
// or over the P4 call mechanism.
public class DeployServiceExt_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements DeployServiceExt {
  /**
   * Index pairs matter: each plain signature is followed by its optimized "N_p4_" variant where
   * one exists, and the methods pick entries by fixed index, so inserting or reordering entries
   * shifts every later index and sends calls to the wrong operation.
   */
  private static final String[] operations = new String[] {
    "deployService(java.lang.String)",
    "4_p4_deployService(java.lang.String)",
    "removeService(java.lang.String,java.lang.String)",
    "4_p4_removeService(java.lang.String,java.lang.String)",
    "deployInterface(java.lang.String)",
    "4_p4_deployInterface(java.lang.String)",
    "removeInterface(java.lang.String,java.lang.String)",
    "4_p4_removeInterface(java.lang.String,java.lang.String)",
    "getReferencesFrom(java.lang.String,java.lang.String)",
    "1_p4_getReferencesFrom(java.lang.String,java.lang.String)",
    "getReferencesTo(java.lang.String)",
    "1_p4_getReferencesTo(java.lang.String)",
    "isDeployed(java.lang.String)",
    "4_p4_isDeployed(java.lang.String)",
    "deploy(java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "update(java.lang.String,java.util.Properties)",
    "atomicUpdate(java.lang.String,java.util.Properties,boolean)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "remove(java.lang.String)",
    "4_p4_remove(java.lang.String)",
    "stopApplication(java.lang.String)",
    "4_p4_stopApplication(java.lang.String)",
    "stopApplicationAndWait(java.lang.String)",
    "4_p4_stopApplicationAndWait(java.lang.String)",
    "stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "stopApplication(java.lang.String,java.lang.String[])",
    "2_p4_stopApplication(java.lang.String,java.lang.String[])",
    "startApplication(java.lang.String)",
    "4_p4_startApplication(java.lang.String)",
    "startApplicationAndWait(java.lang.String)",
    "4_p4_startApplicationAndWait(java.lang.String)",
    "startApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])",
    "startApplication(java.lang.String,java.lang.String[])",
    "2_p4_startApplication(java.lang.String,java.lang.String[])",
    "getApplicationStatus(java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String)",
    "getApplicationStatus(java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String)",
    "getApplicationStatusDescription(java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "listContainers(java.lang.String[])",
    "listApplications(java.lang.String,java.lang.String[])",
    "listJ2EEApplications(java.lang.String,java.lang.String[])",
    "listElements(java.lang.String,java.lang.String,java.lang.String[])",
    "getClientJar(java.lang.String)",
    "1_p4_getClientJar(java.lang.String)",
    "getSupports()",
    "1_p4_getSupports()",
    "deployLibrary(java.lang.String)",
    "4_p4_deployLibrary(java.lang.String)",
    "removeLibrary(java.lang.String)",
    "4_p4_removeLibrary(java.lang.String)",
    "makeReferences(java.lang.String,java.lang.String[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String[])",
    "makeReferences(java.lang.String,java.util.Properties)",
    "2_p4_makeReferences(java.lang.String,java.util.Properties)",
    "removeReferences(java.lang.String,java.lang.String[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String[])",
    "getServerLibraries()",
    "1_p4_getServerLibraries()",
    "getServerReferences()",
    "1_p4_getServerReferences()",
    "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "getClientJar(java.lang.String,java.lang.String)",
    "1_p4_getClientJar(java.lang.String,java.lang.String)",
    "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])",
    "remove(java.lang.String,java.lang.String)",
    "4_p4_remove(java.lang.String,java.lang.String)",
    "removeLibrary(java.lang.String,java.lang.String)",
    "4_p4_removeLibrary(java.lang.String,java.lang.String)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "getApplicationInformation(java.lang.String)",
    "1_p4_getApplicationInformation(java.lang.String)",
    "getContainerInfo(java.lang.String,java.lang.String)",
    "1_p4_getContainerInfo(java.lang.String,java.lang.String)",
    "getCMigrationStatistic()",
    "1_p4_getCMigrationStatistic()",
    "updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)",
    "syncInstanceWithDB(java.lang.String)",
    "1_p4_syncInstanceWithDB(java.lang.String)"
  };

  /**
   * Returns the signatures of the remote operations this stub can call.
   *
   * @return String[]
   */
  @Override
  public String[] p4_getOperations() {
    // The shared static array is returned directly, so a caller that writes into it changes the
    // signatures seen by every stub instance.
    return operations;
  }

  /**
   * @see com.sap.engine.services.deploy.DeployServiceExt#deployService(java.lang.String)
   */
  @Override
  public void deployService(java.lang.String serviceJarFile) throws java.rmi.RemoteException {
    // Two paths: a non-local stub marshals the call over P4, while a local stub calls the delegate
    // object in the same process without serialization.
    if (!isLocal) {
      Call c = null;
      try {
        try {
          // The optimized call (index 1) is used only when connection info exists and reports
          // optimization support; otherwise the plain operation (index 0) is used.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            c = p4_newCall(operations[1], true);
          } else {
            c = p4_newCall(operations[0]);
          }

          // The optimization check is repeated here and must give the same answer as above,
          // because the stream type has to match the operation chosen for the call.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = c.getDataOutputStream();

            // On the optimized stream a null string is written as a null byte array, so the
            // receiver can tell null apart from an empty string.
            if (serviceJarFile == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // Strings go out as UTF-8 bytes; a JVM without UTF-8 gets an unchecked
                // UnsupportedCharsetException, which the generic handler below rethrows unchanged.
                writeByteArray(dout, serviceJarFile.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException ex){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The plain path writes the argument with object serialization instead of raw bytes.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(serviceJarFile);
          }

          // The result stream is read only for its side effects; deployService returns void, so
          // nothing is taken from it.
          p4_invoke(c);
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            din = c.getDataResultStream();
          } else {
            in = c.getResultStream();

            // Plain path finishes here; the optimized path falls through to the shared return
            // after the finally block.
            return;
          }
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ns) {
          // The remote side does not know the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // Fallback when the peer rejects the optimized operation: a fresh plain call is built
            // and the argument is re-sent with object serialization, since the optimized bytes are
            // not reused.
            c = p4_newCall(operations[0]);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(serviceJarFile);
            p4_invoke(c);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = c.getResultStream();

            return;
          } else {
            // Without optimization there is nothing to fall back to, so the
            // NoSuchOperationException itself is propagated.
            throw ns;
          }
        }
      } catch (RemoteException rex) {
        // RemoteExceptions pass through untouched so callers see the declared remote failure.
        throw rex;
      } catch (Exception tr) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <deployService> " + tr.getMessage());

        // Unchecked exceptions keep their type; checked non-remote ones are wrapped in a
        // P4RuntimeException with code "p4_0011".
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done runs on every outcome, including when c is still null because creating the call
        // failed; after a fallback it receives the replacement call.
        p4_done(c);
      }

      return ;
    }
        
    // Local path: without a bound remote object the stub reports NoSuchObjectException, as a
    // remote stub would for a vanished target.
    if (p4remote == null) {
      throw new java.rmi.NoSuchObjectException("");
    }

     java.rmi.Remote remote = p4remote.delegate();

    try {
      DeployServiceExt remoteInterface = null;
      
      try {        
        // A direct cast is tried first; if the delegate does not implement this interface, for
        // example because it came from another class loader, the call is made by reflection with
        // the same name and parameter types.
        remoteInterface = (DeployServiceExt) remote;        
      } catch (java.lang.ClassCastException rex) {
        Object[] params = new Object[] { serviceJarFile };
        Class[] p = new Class[] {java.lang.String.class};

        try {
          p4_invokeReflect(remote, "deployService", params, p);
        } catch (java.lang.NoSuchMethodException nsme) {
          // Reflection failures are mapped to P4RuntimeExceptions: "p4_0022" for a missing method,
          // "p4_0024" for access denied.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The delegate's own exception is replicated before it is rethrown; a RemoteException
          // keeps its type, and anything else is wrapped with code "p4_0026".
          Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return;
      }

      // Direct local call when the cast succeeded.
      remoteInterface.deployService(serviceJarFile);

      return ;
    } catch (RuntimeException rex) {
      // Runtime failures from the local call are logged at severity 100 and rethrown unchanged.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployService>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <deployService>" + rex.getMessage());

      throw rex;
    } catch (java.rmi.RemoteException ex) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployService>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<deployService>" + ex.getMessage());

      // Remote exceptions from the local delegate are replicated before they are rethrown,
      // matching how reflective failures are handled.
      throw (java.rmi.RemoteException) p4_replicate(ex);
    }
  }

  /**
   * @see com.sap.engine.services.deploy.DeployServiceExt#removeService(java.lang.String, java.lang.String)
   */
  @Override
  public void removeService(java.lang.String serviceName, java.lang.String serviceVendor) throws java.rmi.RemoteException {
    // Same protocol as deployService, using operation indices 2 (plain) and 3 (optimized).
    if (!isLocal) {
      Call c = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            c = p4_newCall(operations[3], true);
          } else {
            c = p4_newCall(operations[2]);
          }

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = c.getDataOutputStream();

            if (serviceName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, serviceName.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException ex){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }

            // The order of the arguments on the wire is fixed: serviceName first, then
            // serviceVendor, each written as null or UTF-8 bytes, and the receiver reads them in
            // that order.
            if (serviceVendor == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, serviceVendor.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException ex){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The plain path also writes both arguments in declaration order.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(serviceName);
            out.writeObject(serviceVendor);
          }

          p4_invoke(c);
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            din = c.getDataResultStream();
          } else {
            in = c.getResultStream();

            return;
          }
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ns) {
          // The remote side does not know the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The fallback re-sends both strings in the same order, using plain operation index 2.
            c = p4_newCall(operations[2]);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(serviceName);
            out.writeObject(serviceVendor);
            p4_invoke(c);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = c.getResultStream();

            return;
          } else {
            throw ns;
          }
        }
      } catch (RemoteException rex) {
        throw rex;
      } catch (Exception tr) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeService> " + tr.getMessage());

        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The call is released on all paths, including when c is null.
        p4_done(c);
      }

      return ;
    }
        
    // Local path, as in deployService.
    if (p4remote == null) {
      throw new java.rmi.NoSuchObjectException("");
    }

     java.rmi.Remote remote = p4remote.delegate();

    try {
      DeployServiceExt remoteInterface = null;
      
      try {        
        remoteInterface = (DeployServiceExt) remote;        
      } catch (java.lang.ClassCastException rex) {
        // The reflective parameter types must match the two String parameters exactly, or the
        // lookup fails with "p4_0022".
        Object[] params = new Object[] { serviceName, serviceVendor };
        Class[] p = new Class[] {java.lang.String.class, java.lang.String.class};

        try {
          p4_invokeReflect(remote, "removeService", params, p);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return;
      }

      // Direct local call with both arguments.
      remoteInterface.removeService(serviceName, serviceVendor);

      return ;
    } catch (RuntimeException rex) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeService>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeService>" + rex.getMessage());

      throw rex;
    } catch (java.rmi.RemoteException ex) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeService>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeService>" + ex.getMessage());

      throw (java.rmi.RemoteException) p4_replicate(ex);
    }
  }

  /**
   * @see com.sap.engine.services.deploy.DeployServiceExt#deployInterface(java.lang.String)
   */
  @Override
  public void deployInterface(java.lang.String interfaceJarFile) throws java.rmi.RemoteException {
    // Same protocol as deployService, using operation indices 4 (plain) and 5 (optimized).
    if (!isLocal) {
      Call c = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            c = p4_newCall(operations[5], true);
          } else {
            c = p4_newCall(operations[4]);
          }

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = c.getDataOutputStream();

            // A null jar path is sent as a null byte array on the optimized stream.
            if (interfaceJarFile == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, interfaceJarFile.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException ex){
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(interfaceJarFile);
          }

          p4_invoke(c);
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            din = c.getDataResultStream();
          } else {
            in = c.getResultStream();

            return;
          }
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ns) {
          // The remote side does not know the optimized operation; retry with the plain one.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The fallback to plain operation index 4 re-sends the argument with object
            // serialization.
            c = p4_newCall(operations[4]);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = c.getOutputStream();
            out.writeObject(interfaceJarFile);
            p4_invoke(c);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = c.getResultStream();

            return;
          } else {
            throw ns;
          }
        }
      } catch (RemoteException rex) {
        throw rex;
      } catch (Exception tr) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <deployInterface> " + tr.getMessage());

        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The call is released whatever the outcome.
        p4_done(c);
      }

      return ;
    }
        
    // Local path, as in deployService.
    if (p4remote == null) {
      throw new java.rmi.NoSuchObjectException("");
    }

     java.rmi.Remote remote = p4remote.delegate();

    try {
      DeployServiceExt remoteInterface = null;
      
      try {        
        remoteInterface = (DeployServiceExt) remote;        
      } catch (java.lang.ClassCastException rex) {
        Object[] params = new Object[] { interfaceJarFile };
        Class[] p = new Class[] {java.lang.String.class};

        try {
          // Reflective fallback for a delegate that is not castable to DeployServiceExt.
          p4_invokeReflect(remote, "deployInterface", params, p);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          
          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return;
      }

      // Direct local call.
      remoteInterface.deployInterface(interfaceJarFile);

      return ;
    } catch (RuntimeException rex) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployInterface>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <deployInterface>" + rex.getMessage());

      throw rex;
    } catch (java.rmi.RemoteException ex) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployInterface>");
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<deployInterface>" + ex.getMessage());

      throw (java.rmi.RemoteException) p4_replicate(ex);
    }
  }

@Override
public void removeInterface(String param0, String param1) throws RemoteException {
	// In-process shortcut. The target is invoked directly through the delegate instead of over P4,
	// and it fails with NoSuchObjectException when no remote object is bound.
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				// If the delegate does not implement DeployServiceExt, the cast fails and the
				// method is looked up reflectively by name and String parameter types.
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0, param1};
				Class[] cls = new Class[]{String.class, String.class};
				try {
					p4_invokeReflect(r, "removeInterface", obj, cls);
					return;
				} catch (NoSuchMethodException nsme) {
					// Lookup and access failures, and non-remote exceptions thrown by the target,
					// are converted to P4RuntimeException with distinct codes. A target
					// RemoteException passes through p4_replicate and is rethrown as is.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			iface.removeInterface(param0, param1);
			return;
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
			P4Logger.getLocation().debugT(getClass() + " method <removeInterface>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
			P4Logger.getLocation().debugT(getClass() + " method<removeInterface>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
				call = p4_newCall("4_p4_removeInterface(java.lang.String,java.lang.String)", true);
			} else {
				call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
			}
		
			// Arguments must be written in the same encoding the call was opened with: the object
			// stream for the plain operation name, the data stream for the optimized one.
			if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
					out.writeObject(param1);

			} else {
				DataOptOutputStream doo = call.getDataOutputStream();
				
				// A null argument is written as a null byte array rather than skipped, so the two
				// arguments keep their positions in the stream.
				if (param0 == null) {
					writeByteArray(doo, null);
				} else {
					try {
						// Strings go over the optimized channel as UTF-8 bytes. A missing UTF-8
						// charset is reported as an unchecked UnsupportedCharsetException, which
						// the outer handler rethrows unchanged.
						writeByteArray(doo, param0.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
				if (param1 == null) {
					writeByteArray(doo, null);
				} else {
					try {
						writeByteArray(doo, param1.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
			}
			
			p4_invoke(call);
			
			P4ObjectInput in = null;
			DataOptInputStream dataIn = null;
			// The result stream is chosen to match the request encoding. No value is read from it
			// because the method returns void.
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				dataIn = call.getDataResultStream();
			} else {
				in = call.getResultStream();
			}
			
		} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
			// When the peer rejects the optimized operation name, the call is retried once with
			// the plain name and object serialization. If the plain call was already used, there
			// is nothing to fall back to, so the exception propagates.
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(param0);
				out.writeObject(param1);
			} else {
				throw ne;
			}
				
			p4_invoke(call);
			P4ObjectInput in = null;
			in = call.getResultStream();
		}
	} catch (java.rmi.RemoteException re) {
		throw re;
	} catch (Exception th) {
		P4Logger.getLocation().debugT(getClass() + "method <removeInterface> " + th.getMessage());
		// Runtime exceptions leave unchanged. Checked exceptions other than RemoteException are
		// wrapped as P4RuntimeException "p4_0011", so callers only see RemoteException or
		// unchecked types.
		if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
	} finally {
		// This runs on every path, including after the fallback call, so the call in use at that
		// point is the one released.
		p4_done(call);
	}
}
@Override
public java.util.Map getReferencesFrom(String param0, String param1) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0, param1};
				Class[] cls = new Class[]{String.class, String.class};
				try {
					// The reflective result goes through p4_replicate and is then narrowed to Map,
					// the same as the direct call below.
					return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(r, "getReferencesFrom", obj, cls)), java.util.Map.class);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(iface.getReferencesFrom(param0, param1)), java.util.Map.class);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
			P4Logger.getLocation().debugT(getClass() + " method <getReferencesFrom>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
			P4Logger.getLocation().debugT(getClass() + " method<getReferencesFrom>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					// The optimized path only changes how arguments are sent. The result below is
					// always read as an object from the object result stream.
					call = p4_newCall("1_p4_getReferencesFrom(java.lang.String,java.lang.String)", true);
				} else {
					call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);
						out.writeObject(param1);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if (param1 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param1.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				P4ObjectInput in = null;
				
				in = call.getResultStream();
				
				java.util.Map _result = null;
				Object o = in.readObject();
				try {
				    // A plain cast is tried first. Narrowing through the broker is used only when
				    // the returned object is not directly a Map.
				    _result = (java.util.Map)o;
				} catch (ClassCastException c) {
				    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
				}
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				// The retry uses the plain name with object serialization, and its result is
				// decoded the same way as the first attempt.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
					out.writeObject(param1);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			java.util.Map _result = null;
			Object o = in.readObject();
			try {
			    _result = (java.util.Map)o;
			} catch (ClassCastException c) {
			    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
			}
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <getReferencesFrom> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}
@Override
public java.util.Map getReferencesTo(String param0) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0};
				Class[] cls = new Class[]{String.class};
				try {
					return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(r, "getReferencesTo", obj, cls)), java.util.Map.class);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(iface.getReferencesTo(param0)), java.util.Map.class);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
			P4Logger.getLocation().debugT(getClass() + " method <getReferencesTo>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
			P4Logger.getLocation().debugT(getClass() + " method<getReferencesTo>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					// Same scheme as getReferencesFrom: optimized argument encoding, but the Map
					// result is read from the object stream.
					call = p4_newCall("1_p4_getReferencesTo(java.lang.String)", true);
				} else {
					call = p4_newCall("getReferencesTo(java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				P4ObjectInput in = null;
				
				in = call.getResultStream();
				
				java.util.Map _result = null;
				Object o = in.readObject();
				try {
				    _result = (java.util.Map)o;
				} catch (ClassCastException c) {
				    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
				}
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				// The fallback for a peer that does not know the optimized operation name. Without
				// optimization the failure is rethrown.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("getReferencesTo(java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			java.util.Map _result = null;
			Object o = in.readObject();
			try {
			    _result = (java.util.Map)o;
			} catch (ClassCastException c) {
			    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
			}
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <getReferencesTo> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}
@Override
public boolean isDeployed(String param0) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0};
				Class[] cls = new Class[]{String.class};
				try {
					// Reflection returns the boxed Boolean, which is unboxed here. A null return
					// would raise NullPointerException, which is logged by the RuntimeException
					// handler and then rethrown.
					return ((java.lang.Boolean)p4_invokeReflect(r, "isDeployed", obj, cls)).booleanValue();
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return iface.isDeployed(param0);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
			P4Logger.getLocation().debugT(getClass() + " method <isDeployed>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
			P4Logger.getLocation().debugT(getClass() + " method<isDeployed>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("4_p4_isDeployed(java.lang.String)", true);
				} else {
					call = p4_newCall("isDeployed(java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				
				P4ObjectInput in = null;
				DataOptInputStream dataIn = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					dataIn = call.getDataResultStream();
				} else {
					in = call.getResultStream();
				}
				
				boolean _result = false;
				// On the optimized path the boolean comes from the data result stream. Reading it
				// from the other stream would not match what the peer wrote.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_result = dataIn.readBoolean();
				} else {
					_result = in.readBoolean();
				}
				
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("isDeployed(java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			// After a fallback the reply always uses object serialization, so the boolean is read
			// from the object stream.
			boolean _result = false;
			_result = in.readBoolean();
			
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <isDeployed> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}

	public String[] deploy(String name, String paths[], Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// The signature string has to match, character for character, the key the
				// receiving side uses to pick the method. It is the only thing that tells the two
				// deploy overloads and the two update overloads apart on the wire.
				call = p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				// The write order must match the order in which the receiver reads the arguments.
				// Reordering or adding a write breaks every call.
				o.writeObject(name);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					// This is the fast path. The result is already a String[] in this loader.
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					// The narrow fallback handles a result whose array type does not cast directly
					// here.
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				// RemoteException is caught first so it reaches the caller unwrapped instead of
				// falling into the generic handler below.
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <deploy> " + tr.getMessage());
				// Unchecked exceptions are rethrown as they are. Only checked, undeclared ones are
				// wrapped into a P4RuntimeException.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				// This runs on success and failure alike. If p4_newCall threw, call is still null
				// here.
				p4_done(call);
			}
		}
		else {
			// The local path needs a delegate. Without one, the caller gets the declared
			// NoSuchObjectException instead of a NullPointerException.
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				// This stream pair serves only the direct-cast call at the end. The reflective
				// branch opens its own pair.
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					// This cast fails when the target implements a DeployServiceExt loaded by
					// another class loader. In that case the call falls back to reflection by name
					// and parameter types.
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Only properties goes through replicateWithStreams. The strings and the
					// String array are handed over as they are.
					Object [] parameters = {name, paths, p4_replicateWithStreams(w, r, properties)};
					// The Properties class itself is passed through the same stream pair, so the
					// parameter type is resolved in the target's loader. Without this the
					// reflective lookup could miss the method and end in p4_0022.
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String[].class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "deploy", parameters, parameterTypes);
						// The reflective result is replicated back and narrowed, because a plain
						// cast can fail across loaders.
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						// The target's exception is replicated before it is inspected, so the
						// instanceof checks and the caller see it in the caller's own loader.
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 // A RemoteException from the target keeps its declared type. Anything
							 // else, checked or not, is wrapped as p4_0026.
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				// Even when the cast succeeds, the target receives the replicated and narrowed
				// properties rather than the caller's object.
				return dummyRemote.deploy(name, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method<deploy>" + rex.getMessage());
				// A RemoteException thrown directly by the target is replicated into the caller's
				// loader before it is rethrown.
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}

	public String[] deploy(String name, String alias, String paths[], Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This is the alias overload. Its key lists two String parameters before the
				// array, and that keeps it distinct from the three-argument deploy.
				call = p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				// The name, alias, paths, properties order must mirror the key above and the
				// receiver's reads.
				o.writeObject(name);
				o.writeObject(alias);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <deploy> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// The parameter order must match the parameterTypes array on the next line,
					// position by position.
					Object [] parameters = {name, alias, paths, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String[].class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "deploy", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.deploy(name, alias, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method<deploy>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}


	public String[] update(String name, String description, String[] paths, Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This update key has the same shape as the alias deploy and differs only in the
				// method name. Both the name and the types must stay in sync with the target.
				call = p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(description);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// The description sits in the second slot, exactly as in the remote signature.
					Object [] parameters = {name, description,paths, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String[].class,(Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "update", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.update(name, description, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method<update>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}

	public String[] update(String name, Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This is the two-argument update. Only name and properties are sent.
				call = p4_newCall("update(java.lang.String,java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Properties are replicated here as in the other overloads. The name is passed
					// as it is.
					Object [] parameters = {name, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "update", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.update(name, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method<update>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}



	public String[] atomicUpdate(String name, Properties properties, boolean skipReplicate) throws RemoteException, DeploymentException {
		if( isLocal != true) {
			Call call = null;
			try {
				// The last parameter is the primitive boolean. The key must say boolean, not
				// java.lang.Boolean, to match.
				call = p4_newCall("atomicUpdate(java.lang.String,java.util.Properties,boolean)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(properties);
				// The flag is written as a primitive, so the receiver must read it with a boolean
				// read, not as an object.
				o.writeBoolean(skipReplicate);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
				
			} catch (DeploymentException ex) {
				throw ex;
				
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <atomicUpdate> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Reflection needs the flag boxed, while parameterTypes below must use the
					// primitive boolean.class, or no method is found.
					Object [] parameters = {name, p4_replicateWithStreams(w, r, properties),new Boolean(skipReplicate)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class), boolean.class};
					try	{
						result = p4_invokeReflect(remote, "atomicUpdate", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						
						// DeploymentException is declared by atomicUpdate, so it passes through
						// unwrapped, like RemoteException.
						if (targetex instanceof DeploymentException) {
							 throw (DeploymentException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				// The primitive flag needs no replication and is passed straight through.
				return dummyRemote.atomicUpdate(name, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class),skipReplicate);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method <atomicUpdate>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
				
			} catch (DeploymentException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + rex.getMessage());
				throw (DeploymentException) p4_replicate(rex);
				
			} 
		}
	}

  // implements method singleFileUpdate from DeployServiceExt
  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] p0,String p1,java.util.Properties p2) throws  java.rmi.RemoteException {
    // Local calls skip the network entirely and go straight to the delegate of p4remote. A missing
    // p4remote means the object is gone, which is reported as NoSuchObjectException.
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;
        ReplicateOutputStream $rout=p4_getReplicateOutput();
        ReplicateInputStream $rin=p4_getReplicateInput($rout);
        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          ReplicateOutputStream $__rout=p4_getReplicateOutput();
          ReplicateInputStream $__rin=p4_getReplicateInput($__rout);
          // The backend cannot be cast to DeployServiceExt, most likely because it sits under a
          // different class loader. Arguments and parameter classes are replicated through a fresh
          // stream pair so they match the backend's types before the reflective call.
          Object[] $param=new Object[]{p4_replicateWithStreams($__rin,$__rout,p0),p1,p4_replicateWithStreams($__rin,$__rout,p2)};
          // String is passed as is, while the array and Properties classes are replicated, so the
          // reflective lookup finds the method under the backend's own copies of those types.
          Class[] $ptypes=new Class[]{(Class)p4_replicateWithStreams($__rin,$__rout,FileUpdateInfo[].class),
                                    String.class,
                                    (Class)p4_replicateWithStreams($__rin,$__rout,Properties.class)};
          try {
            p4_invokeReflect($rbackend,"singleFileUpdate",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            // The target's exception is replicated back into the caller's context. A
            // RemoteException passes through unchanged, and any other cause is wrapped as a
            // P4RuntimeException.
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        // Even when the cast works, the arguments are replicated and narrowed before the direct
        // call, so the backend gets copies rather than the caller's objects; changes made on
        // either side are not shared.
        $backend.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams($rin,$rout,p0),com.sap.engine.services.deploy.container.FileUpdateInfo[].class),p1,(java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams($rin,$rout,p2),java.util.Properties.class));
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass()+" method <singleFileUpdate>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass()+" method<singleFileUpdate>"+$ex.getMessage());
        // RemoteExceptions from the local backend are replicated before they are rethrown;
        // RuntimeExceptions above are rethrown as they are, after logging.
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // The "2_p4_" name with false marks an optimized call whose arguments still go through
            // the object stream; it is used only when the peer info is present and reports
            // optimization support.
            $c=p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",false);
          }
          else
            $c=p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          $p4_out1capsule.writeObject(p2);
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          // The optimized reply stream is fetched only when the same optimization check that chose
          // the call name passes, so request and reply use the same encoding; the result is read
          // but not used, since the method returns void.
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          // A NoSuchOperationException here means the peer rejected the optimized operation name.
          // The call is retried once under the plain signature with object serialization. If
          // optimization was never on, the plain call itself failed, so the exception is rethrown
          // rather than retried.
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          // The retry opens a new Call and resends every argument; nothing from the failed attempt
          // is reused. Only the last Call is released in finally.
          $c=p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          $p4_out1capsule.writeObject(p2);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        // RemoteExceptions from the remote path pass through unchanged. Other checked exceptions
        // are wrapped as a P4RuntimeException with code p4_0011, and runtime exceptions are
        // rethrown as they are.
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <singleFileUpdate> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        // The Call is released on every exit, including when p4_newCall failed and $c is still
        // null.
        p4_done($c);
      }
    }
  }

  // implements method remove from DeployServiceExt
  public void remove(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"remove",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.remove(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass()+" method <remove>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass()+" method<remove>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // The "4_p4_" name with true marks a fully optimized call; the argument is then
            // written as raw bytes on the data stream, not as a serialized object, so the write
            // below must follow the same check.
            $c=p4_newCall("4_p4_remove(java.lang.String)",true);
          }
          else
            $c=p4_newCall("remove(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            // A null string is sent as a null byte array, so the receiver can tell null apart from
            // an empty string, which encodes as zero bytes.
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                // Strings are encoded as UTF-8 bytes. For example "ab" becomes the two bytes 0x61
                // 0x62, and each non-ASCII character takes two to four bytes.
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                // A platform without UTF-8 turns the checked encoding error into an unchecked
                // UnsupportedCharsetException. That exception is rethrown by the RuntimeException
                // branch below and is not wrapped.
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("remove(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <remove> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplication from DeployServiceExt
  public void stopApplication(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"stopApplication",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplication(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplication>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplication>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            $c=p4_newCall("4_p4_stopApplication(java.lang.String)",true);
          }
          else
            $c=p4_newCall("stopApplication(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplication(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplication> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplicationAndWait from DeployServiceExt
  public void stopApplicationAndWait(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"stopApplicationAndWait",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplicationAndWait(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplicationAndWait>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplicationAndWait>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            $c=p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)",true);
          }
          else
            $c=p4_newCall("stopApplicationAndWait(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplicationAndWait(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplicationAndWait> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplicationAndWait from DeployServiceExt
  public void stopApplicationAndWait(String p0,String[] p1) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0,p1};
          // The parameter type order must match the declared signature exactly, or reflection
          // picks no method and p4_0022 is thrown.
          Class[] $ptypes=new Class[]{String.class,String[].class};
          try {
            p4_invokeReflect($rbackend,"stopApplicationAndWait",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplicationAndWait(p0,p1);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplicationAndWait>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplicationAndWait>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // This two-argument overload uses the "2_p4_" form because the String array is always
            // sent through the object stream, even when optimization is on.
            $c=p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])",false);
          }
          else
            $c=p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplicationAndWait> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }
  
  /**
   * Sends the application name and a String array; with two arguments the call always uses object
   * serialization, even under the optimized name.
   */
  public void stopApplication(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    // In-process path: the call goes straight to the delegate object, with no marshalling of
    // arguments.
    if (isLocal) {
    // A local stub whose target is gone reports the object as missing instead of failing on a null
    // delegate.
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			// The delegate may be loaded by another class loader and so fail this cast even though
			// it has the method; reflection by name and parameter types is the fallback.
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "stopApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				// The target's exception is replicated before it is rethrown, so the caller
				// receives its own copy.
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				// Remote exceptions from the target keep their declared type; every other
				// throwable is wrapped as p4_0026.
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.stopApplication(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <stopApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <stopApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // The optimized name is chosen only when connection info exists and reports optimization
        // support; both arguments are still written with object serialization, because the String
        // array is not sent as a byte array.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", false) : p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        // The result stream is fetched only to finish the exchange; the method is void, so nothing
        // is read from it.
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Single-String variant; when optimization is supported the argument is sent as UTF-8 bytes on
   * the data stream.
   */
  public void startApplication(java.lang.String _param0) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0};
			Class[] p = {java.lang.String.class};
			try{
				p4_invokeReflect(remote, "startApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplication(_param0);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // The "4_p4_" name with flag true selects the data-stream encoding, so the String argument
        // is written below as raw bytes rather than a serialized object; the "2_p4_" overloads
        // pass false and keep object serialization for their array argument.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("4_p4_startApplication(java.lang.String)", true) : p4_newCall("startApplication(java.lang.String)");
        P4ObjectOutput _out = null;
        DataOptOutputStream dos = null;
        if( (p4_getInfo() != null && p4_getInfo().supportOptimization()) )
        {
          dos = call.getDataOutputStream();

          // A null String is sent as a null byte array so the receiver can tell null apart from an
          // empty string, which is sent as a zero-length array.
          if ( _param0==null ) 
				writeByteArray(dos,null);
		  else {
				try {
					// The argument is encoded as UTF-8 bytes; "ab" becomes a two-byte array and a
					// non-ASCII character such as "é" takes two bytes, so the byte length can
					// exceed the character count.
					writeByteArray(dos, _param0.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// The checked encoding failure is rethrown as an unchecked exception, so it
					// leaves through the RuntimeException branch of the outer catch rather than
					// being wrapped as p4_0011.
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		  }
        }
        else
        {
          _out = call.getOutputStream();
		  _out.writeObject(_param0);

        }
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // This reassignment drops the first call object without releasing it, because the finally
        // block passes only the current value of call to p4_done.
        call = p4_newCall("startApplication(java.lang.String)");
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(_param0);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
  		// Unchecked exceptions pass through as they are; only checked, non-remote ones are wrapped
  		// into a P4RuntimeException with code p4_0011.
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Same marshalling as the single-argument startApplication, under its own operation names.
   */
  public void startApplicationAndWait(java.lang.String _param0) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0};
			Class[] p = {java.lang.String.class};
			try{
				p4_invokeReflect(remote, "startApplicationAndWait", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplicationAndWait(_param0);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // Same as the single-argument startApplication: the flag true switches the String argument
        // to UTF-8 bytes on the data stream.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("4_p4_startApplicationAndWait(java.lang.String)", true) : p4_newCall("startApplicationAndWait(java.lang.String)");
        P4ObjectOutput _out = null;
        DataOptOutputStream dos = null;
        if( (p4_getInfo() != null && p4_getInfo().supportOptimization()) )
        {
          dos = call.getDataOutputStream();

          if ( _param0==null ) 
				writeByteArray(dos,null);
		  else {
				try {
					writeByteArray(dos, _param0.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		  }
        }
        else
        {
          _out = call.getOutputStream();
		  _out.writeObject(_param0);

        }
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // Retry under the plain signature after the optimized name is rejected, with the argument
        // serialized as an object.
        call = p4_newCall("startApplicationAndWait(java.lang.String)");
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(_param0);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Two-argument variant; like stopApplication it serializes both arguments even when optimization
   * is supported.
   */
  public void startApplicationAndWait(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "startApplicationAndWait", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplicationAndWait(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", false) : p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Two-argument startApplication; marshalling matches stopApplication apart from the operation
   * names.
   */
  public void startApplication(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "startApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplication(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])", false) : p4_newCall("startApplication(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // Fallback for a peer without the optimized operation; the earlier call object is replaced
        // here and never released.
        call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}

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
	
    // implementation of the remote interface
  
    public StatusDescription getApplicationStatusDescription(String appName, String containerName, String timestamp) throws RemoteException {

        // Local branch: no serialization happens, but results and exceptions are passed through
        // p4_replicate so the caller does not get the same instances the delegate holds.
        if (isLocal) {
            if (p4remote == null) {
                // A local stub whose target is gone reports this as a missing remote object
                // instead of a NullPointerException.
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    // The cast decides the path. If it fails, the catch block calls the method by
                    // name through reflection, so a delegate that has the method but does not
                    // implement this interface still works.
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            appName, containerName, timestamp
                    };
                    // The parameter types must match the declared signature exactly, or reflection
                    // fails with NoSuchMethodException and the call maps to p4_0022.
                    Class[] paramTypes = new Class[] {
                            String.class, String.class, String.class
                    };
                    try {
                        return
                        (StatusDescription) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, paramTypes)),StatusDescription.class);
                    } catch (NoSuchMethodException nsme) {
                        // This is thrown inside the outer try, so the RuntimeException handler
                        // below logs it once more before it reaches the caller.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // The real failure is the target of the reflection wrapper. A
                        // RemoteException keeps its type for the caller, and anything else is
                        // wrapped as p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The result is replicated and then narrowed to StatusDescription, matching the
                // reflective path above.
                return (StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(appName, containerName, timestamp)),StatusDescription.class);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
                // Runtime failures are logged and rethrown unchanged.
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
                // A remote exception from the delegate is replicated before it is rethrown, the
                // same way results are.
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
               
            String descriptor=null;
            Call call=null;
            try {
                try {
                    
                  
                    // If the peer advertises optimization, the call uses the "1_p4_" descriptor,
                    // whose arguments are raw byte arrays instead of serialized objects. Otherwise
                    // it uses the plain descriptor.
                    if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
                      descriptor = "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
                      call = p4_newCall(descriptor, true);
		    } else {
		      descriptor = "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
		      call = p4_newCall(descriptor);
		    }
		    
                    DataOptOutputStream dout = null;
                    P4ObjectOutput out = null;
                    
                  // The argument encoding must match the descriptor chosen above. The optimized
                  // operation reads three byte arrays, and the plain one reads three objects, in
                  // the same order.
                  if (p4_getInfo()!=null && p4_getInfo().supportOptimization()) {
		      dout = (call).getDataOutputStream();
		      // Null is written as a null array, so the receiver can tell null from an empty
		      // string (a zero-length array).
		      if(appName==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              // Strings go over as UTF-8, so for example "ab" becomes 2 bytes and "ä"
		              // becomes 2 bytes. The receiver has to decode them as UTF-8.
		              writeByteArray(dout, appName.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              // The checked encoding exception becomes an unchecked one, so it reaches the
		              // caller through the RuntimeException rethrow below and is not wrapped as
		              // p4_0011.
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		      if(containerName==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              writeByteArray(dout, containerName.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		      if(timestamp==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              writeByteArray(dout, timestamp.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		  }else{
		      out = call.getOutputStream();
		      out.writeObject(appName);
		      out.writeObject(containerName);
		      out.writeObject(timestamp);
		  }
		  
                    // The request is sent only after all arguments are written. The result stream
                    // is read afterwards.
                    p4_invoke(call);
                    P4ObjectInput in = (call).getResultStream();
                StatusDescription result = null;
        Object obj = in.readObject();
        try {
            // A plain cast works when the object arrives already typed. Otherwise narrow converts
            // it, for example a remote reference.
            result = (StatusDescription) obj;
        } catch (ClassCastException ex) {
            result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
                } catch (NoSuchOperationException notSupportedOptimizations){
		    // This is the same condition that chose the optimized descriptor. Without
		    // optimization, the failure did not come from the optimized form and is passed on.
		    if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
		      descriptor = "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
		      // A fresh call is created for the retry. The first call object is replaced here, so
		      // only this one reaches p4_done.
		      call = p4_newCall(descriptor);
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(appName);
			out.writeObject(containerName);
			out.writeObject(timestamp);
			p4_invoke(call);
			P4ObjectInput in = (call).getResultStream();
			StatusDescription result = null;
        Object obj = in.readObject();
        try {
            result = (StatusDescription) obj;
        } catch (ClassCastException ex) {
            result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
		    }
		    else {
		      throw notSupportedOptimizations;
		    }
                }
            } catch (RemoteException ex) {
                // Remote exceptions reach the caller unchanged and are not wrapped below.
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
                // Unchecked exceptions keep their type. Checked ones, such as I/O or class errors
                // while reading the result, become a P4RuntimeException with code p4_0011.
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Runs on success and on every failure, so each call started here is completed.
                p4_done(call);
            }
        }
    }

    /**
     * Stub for listContainers. The remote form always uses the plain serialized descriptor and has
     * no optimized variant.
     */
    public String[] listContainers(String[] containerNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    // If the delegate implements the interface it is called directly. Otherwise
                    // the catch block uses reflection with a single String[] parameter.
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            containerNames
                    };
                    Class[] paramTypes = new Class[] {
                            String[].class
                    };
                    try {
                        return
                        (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listContainers", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Unlike getApplicationStatusDescription, the array from the delegate is returned
                // as is, without p4_replicate.
                return remoteInterface.listContainers(containerNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listContainers>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listContainers>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                // The descriptor must list the Java parameter types exactly as the server side
                // resolves them.
                descriptor = "listContainers(java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = call.getOutputStream();
                
		// write parameters of call
                out.writeObject(containerNames);
                p4_invoke(call);
                P4ObjectInput in = (call).getResultStream();
                String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listContainers> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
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
     * Stub for listApplications. It is the same pattern as listContainers, with arguments written
     * in declaration order: containerName, then appNames.
     */
    public String[] listApplications(String containerName, String[] appNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                        containerName, appNames
                    };
                    // The order must follow the signature (String, String[]) for reflective lookup
                    // to find the method.
                    Class[] paramTypes = new Class[] {
                            String.class, String[].class

                    };
                    try {
                        return
                        (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listApplications", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listApplications(containerName,appNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listApplications>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listApplications>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                descriptor = "listApplications(java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = call.getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                // The server reads arguments in the order they are written, so this order must not
                // change.
                out.writeObject(appNames);
                p4_invoke(call);
                P4ObjectInput in = (call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listApplications> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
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
     * Stub for listJ2EEApplications. It has the same signature and flow as listApplications but a
     * different operation name, so the descriptor and reflective name must say
     * listJ2EEApplications.
     */
    public String[] listJ2EEApplications(String containerName, String[] appNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                        containerName, appNames
                    };
                    Class[] paramTypes = new Class[] {
                            String.class, String[].class};
                    try {
                        return
                        (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listJ2EEApplications", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listJ2EEApplications(containerName, appNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listJ2EEApplications>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listJ2EEApplications>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                // The operation name in this descriptor must match the method name used in the
                // reflective call above.
                descriptor = "listJ2EEApplications(java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = call.getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                out.writeObject(appNames);
                p4_invoke(call);
                P4ObjectInput in = (call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listJ2EEApplications> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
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
     * Stub for listElements. It takes two strings and an array of element types, written in that
     * order.
     */
    public String[] listElements(String containerName, String applicationName, String[] elementType) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            containerName, applicationName, elementType
                    };
                    // The parameter types are (String, String, String[]). A mismatch causes
                    // NoSuchMethodException, which maps to p4_0022.
                    Class[] paramTypes = new Class[] {
                            String.class, String.class, String[].class
                    };
                    try {
                        return
                        (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listElements", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listElements(containerName, applicationName, elementType);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                descriptor = "listElements(java.lang.String,java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = call.getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                out.writeObject(applicationName);
                // elementType goes last, after containerName and applicationName, matching the
                // descriptor.
                out.writeObject(elementType);
                p4_invoke(call);
                P4ObjectInput in = (call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listElements> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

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
        return _result;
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
              return (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getSupports", params, paramTypes)), java.lang.String[].class);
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
        return _result;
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

    @Override
    public void makeReferences(String AppName, Properties references) throws RemoteException {
        // A local stub never goes onto the wire. A missing p4remote means the target object is
        // gone, so the call fails at once with NoSuchObjectException.
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                // These streams are opened before the cast is tried, so they serve only the
                // direct-call path below. The reflective branch opens its own pair.
                ReplicateOutputStream p4_rep_out = p4_getReplicateOutput();
                ReplicateInputStream p4_rep_in = p4_getReplicateInput(p4_rep_out);
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    ReplicateOutputStream p4_rep_out1 = p4_getReplicateOutput();
                    ReplicateInputStream p4_rep_in1 = p4_getReplicateInput(p4_rep_out1);
                    // This path is taken when the delegate cannot be cast to DeployServiceExt, for
                    // example when it was loaded by another class loader. A fresh pair of
                    // replicate streams is used here. The parameter class itself is replicated, so
                    // the reflective lookup resolves Properties as the target sees it.
                    Object[] _pa = {AppName, p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, references)};
                    Class<?>[] _ar = {java.lang.String.class, (Class<?>) p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, Properties.class)};
                    try {
                        // p4_invokeReflect finds the method by name and by the parameter types in
                        // _ar. If _ar did not match the target's view of the types, this call
                        // would end in NoSuchMethodException and p4_0022.
                        p4_invokeReflect(remote, "makeReferences", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        // The cause of an InvocationTargetException is replicated before it is
                        // rethrown, so the caller gets an exception it can load. A RemoteException
                        // keeps its checked type. Any other cause is wrapped as a
                        // P4RuntimeException with p4_0026.
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // Arguments that are not plain strings are copied through the replicate streams
                // before the local object sees them. The callee therefore gets its own copy of the
                // Properties, just as a remote peer would, and changes it makes do not leak back
                // to the caller. The result is narrowed to Properties because the copy comes back
                // typed as Object.
                _local.makeReferences(AppName, (Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_rep_in, p4_rep_out, references), Properties.class));
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    // The optimized operation name carries a "2_p4_" prefix. The false flag here
                    // differs from the "1_p4_" calls that take no arguments, which pass true. The
                    // getInfo check runs again after the call because nothing shown fixes its
                    // answer between the two reads.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("2_p4_makeReferences(java.lang.String,java.util.Properties)", false);
                    } else {
                        call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(AppName);
                    out.writeObject(references);
                    // Arguments must be written in the order the interface declares them, String
                    // first and then Properties. The receiving side reads them back by position.
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The method returns void, so the result stream is opened only to finish
                        // the call. Nothing is read from it.
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The failed optimized call is overwritten here without p4_done. Only the
                        // retry call reaches the finally block.
                        call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(AppName);
                        out.writeObject(references);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
                // Runtime exceptions keep their type. Any other checked exception, such as an I/O
                // error from the streams, becomes a P4RuntimeException with p4_0011.
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // This runs on every path, including exceptions, and releases whatever call was
                // created last. It also runs when call is still null, because p4_newCall threw.
                p4_done(call);
            }
        }
    }

    @Override
    public void removeReferences(String AppName, String[] references) throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    // The String and String[] arguments are passed straight through, without
                    // replicate streams, both in the reflective path and in the direct call below.
                    Object[] _pa = {AppName, references};
                    Class<?>[] _ar = {java.lang.String.class, java.lang.String[].class};
                    try {
                        p4_invokeReflect(remote, "removeReferences", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The array reaches the local callee as the same reference the caller holds.
                _local.removeReferences(AppName, references);
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "removeReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "removeReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // This is the same fallback scheme as makeReferences. Only the operation
                        // signature differs.
                        call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
                    } else {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(AppName);
                    out.writeObject(references);
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(AppName);
                        out.writeObject(references);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "removeReferences" + "> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

    @Override
    public Hashtable getServerLibraries() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    Object[] _pa = {};
                    Class<?>[] _ar = {};
                    try {
                        // The reflective result is replicated and then narrowed to Hashtable, so
                        // the caller never holds the callee's own table instance.
                        return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getServerLibraries", _pa, _ar)), Hashtable.class);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // On the direct local path the returned Hashtable is still replicated, unlike
                // getServerReferences, which returns the callee's array as is.
                return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(_local.getServerLibraries()), Hashtable.class);
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "getServerLibraries" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "getServerLibraries" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Calls that take no arguments use the "1_p4_" prefix with true. No
                            // arguments are written, but an output stream is still requested,
                            // matching the chosen mode, before p4_invoke runs.
                            call = p4_newCall("1_p4_getServerLibraries()", true);
                        } else {
                            call = p4_newCall("getServerLibraries()");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        Hashtable _result = null;
                        Object obj = in.readObject();
                        try {
                            // The plain cast is tried first. Narrow is used only when the received
                            // object is not directly a Hashtable, for example a proxy or a class
                            // from another loader.
                            _result = (Hashtable) obj;
                        } catch (ClassCastException ex) {
                            _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
                        }
                        return (_result);
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("getServerLibraries()");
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
                            return (_result);
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (RemoteException ex) {
                    throw ex;
                } catch (Exception tr) {
                    P4Logger.getLocation().debugT(getClass() + "method <" + "getServerLibraries" + "> " + tr.getMessage());
                    if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (RuntimeException) tr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                }
            } finally {
                // Here the finally block wraps the whole retry logic as well. A call replaced in
                // the fallback is still not released individually.
                p4_done(call);
            }
        }
    }

    @Override
    public String[] getServerReferences() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    Object[] _pa = {};
                    Class<?>[] _ar = {};
                    try {
                        // The double cast to String[] is redundant but harmless. Narrow produces
                        // the array type on the reflective path.
                        return (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getServerReferences", _pa, _ar)), String[].class);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The local result is returned without replication, so the caller and the callee
                // share the same array.
                return _local.getServerReferences();
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "getServerReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "getServerReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("1_p4_getServerReferences()", true);
                        } else {
                            call = p4_newCall("getServerReferences()");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        String[] _result = null;
                        Object obj = in.readObject();
                        try {
                            // A null result passes the cast unchanged and is returned as null.
                            _result = (String[]) obj;
                        } catch (ClassCastException ex) {
                            _result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                        }
                        return (_result);
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("getServerReferences()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            String[] _result = null;
                            Object obj = in.readObject();
                            try {
                                _result = (String[]) obj;
                            } catch (ClassCastException ex) {
                                _result = (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                            }
                            return (_result);
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (RemoteException ex) {
                    throw ex;
                } catch (Exception tr) {
                    P4Logger.getLocation().debugT(getClass() + "method <" + "getServerReferences" + "> " + tr.getMessage());
                    if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (RuntimeException) tr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                }
            } finally {
                p4_done(call);
            }
        }
    }

    @Override
    public void registerDeployCallback(DeployCallback callback, String[] appNames) throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                ReplicateOutputStream p4_rep_out = p4_getReplicateOutput();
                ReplicateInputStream p4_rep_in = p4_getReplicateInput(p4_rep_out);
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    ReplicateOutputStream p4_rep_out1 = p4_getReplicateOutput();
                    ReplicateInputStream p4_rep_in1 = p4_getReplicateInput(p4_rep_out1);
                    // The callback is replicated, or handed over as a stub by the broker, before
                    // it reaches the target. The DeployCallback class is replicated too, so the
                    // reflective lookup matches the target's loader.
                    Object[] _pa = {p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, callback), appNames};
                    Class<?>[] _ar = {(Class<?>) p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, com.sap.engine.services.deploy.DeployCallback.class), java.lang.String[].class};
                    try {
                        p4_invokeReflect(remote, "registerDeployCallback", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The callback is replicated and narrowed to DeployCallback. appNames goes through
                // as the caller's own reference.
                _local.registerDeployCallback((DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_rep_in, p4_rep_out, callback), DeployCallback.class), appNames);
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "registerDeployCallback" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "registerDeployCallback" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "registerDeployCallback" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "registerDeployCallback" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);
                    } else {
                        call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The callback is written first and appNames second. The server reads them
                    // back in that order.
                    out.writeObject(callback);
                    out.writeObject(appNames);
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // Fallback to the plain signature, exactly as in the other void methods.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(callback);
                        out.writeObject(appNames);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "registerDeployCallback" + "> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // This releases the last call created. It also runs when the call could not be
                // created.
                p4_done(call);
            }
        }
    }
    @SuppressWarnings("all")
    public void unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback p4_param_1 , java.lang.String[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      // A local stub whose remote object is gone has nothing to delegate to. This is reported as
      // NoSuchObjectException with an empty message, the same as an unreachable remote object.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        // These streams are created before the cast is tried, so the direct path below can reuse
        // them. The reflective path makes its own pair and leaves these unused.
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           // the delegate comes from another class loader: call it through reflection
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           // Only the callback is replicated. The String[] goes through unchanged because its
           // class comes from the system loader and needs no translation.
           Object[] p4_params = {
                        p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_1),p4_param_2};
           // The parameter type must be replicated into the target's loader as well. Otherwise the
           // reflective lookup would search for the caller's DeployCallback class and not find the
           // method.
           Class[] p4_param_types = {(java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.DeployCallback.class), java.lang.String[].class};
           try {
           p4_invokeReflect(p4_target, "unregisterDeployCallback", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              // The real cause is replicated back so the caller sees an exception of its own
              // classes. Only RemoteException keeps its type. Anything else, checked or unchecked,
              // arrives wrapped as a P4RuntimeException with code p4_0026.
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        // The replica is narrowed to DeployCallback because replication yields a plain Object. The
        // cast on the next line depends on narrow returning a DeployServiceExt-compatible proxy or
        // object.
        p4_localDelegate.unregisterDeployCallback(
                      (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_1)
                                                                           ,com.sap.engine.services.deploy.DeployCallback.class),                                                      
                                                                           p4_param_2                      
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <unregisterDeployCallback>");
        P4Logger.getLocation().debugT(getClass() + " method <unregisterDeployCallback>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <unregisterDeployCallback>");
        P4Logger.getLocation().debugT(getClass() + " method<unregisterDeployCallback>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    // Stays null if p4_newCall throws; p4_done in the finally block then receives null.
    Call p4_call = null;
    try {                                                          
      try {
        // An optimized peer is addressed with the "2_p4_" operation name and the false flag. An
        // unknown info or a peer without optimization gets the plain signature name, which must
        // match the interface method exactly.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4_call = p4_newCall("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);
        } else {
          p4_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
        }
      // Arguments are written in declaration order; the receiving side reads them back in that
      // order.
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                // The method returns void, so the result stream is only fetched, never read. The
                // stream kind must follow the same optimization check that chose the operation
                // name.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // the server does not know the optimized call: retry with the plain one
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              // The retry always uses the plain name and the plain result stream and writes the
              // same arguments in the same order.
              p4_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <unregisterDeployCallback> " + p4_tr.getMessage());      
      // Unchecked exceptions pass through as they are. Any other checked exception from the call
      // machinery is wrapped with code p4_0011, so the method only ever throws RemoteException or
      // unchecked exceptions.
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      // Runs on every exit, including after an exception or a local-path return that never set
      // p4_call.
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void makeReferences(java.lang.String p4_param_1 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           // The String is immutable and system-loaded, so only the ReferenceObject[] is
           // replicated.
           Object[] p4_params = {
                        p4_param_1,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_2)};
           // The array class is replicated so its element type resolves in the target's loader
           // during the reflective lookup.
           Class[] p4_param_types = {java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "makeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        // The replicated array is narrowed back to ReferenceObject[] before the direct call.
        p4_localDelegate.makeReferences(
                                                                           p4_param_1                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_2)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The operation string carries the full parameter list, because makeReferences is
          // overloaded. The two-String variant uses a different string.
          p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              // The order is name first, then the array, matching the signature.
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // A plain call that already failed is not retried.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void removeReferences(java.lang.String p4_param_1 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        p4_param_1,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_2)};
           // The String.class lookup type stays unreplicated. The array type is replicated so its
           // element type resolves in the target's loader.
           Class[] p4_param_types = {java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "removeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.removeReferences(
                                                                           p4_param_1                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_2)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The overload is resolved by its full signature string on both the optimized and the
          // plain name.
          p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The plain call is not retried when optimization was not in use.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void makeReferences(java.lang.String p4_param_1 , java.lang.String p4_param_2 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_3 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        p4_param_1,p4_param_2,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_3)};
           Class[] p4_param_types = {java.lang.String.class, java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "makeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.makeReferences(
                                                                           p4_param_1                      
                                                                           ,
                                                                           p4_param_2                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_3)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // This string must differ from the two-argument overload so the peer dispatches to the
          // right method.
          p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              // All three arguments are written in order. The retry below writes the same three.
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
              p4_local_out.writeObject(p4_param_3);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
            p4_local_out.writeObject(p4_param_3);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void removeReferences(java.lang.String p4_param_1 , java.lang.String p4_param_2 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_3 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        p4_param_1,p4_param_2,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_3)};
           Class[] p4_param_types = {java.lang.String.class, java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "removeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.removeReferences(
                                                                           p4_param_1                      
                                                                           ,
                                                                           p4_param_2                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_3)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The name is distinct from the two-argument removeReferences operation.
          p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
              p4_local_out.writeObject(p4_param_3);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The plain form is only retried after the optimized form was attempted.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
            p4_local_out.writeObject(p4_param_3);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }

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
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(results),String[].class);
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
    public void removeLibrary(java.lang.String _param0, java.lang.String _param1) throws RemoteException{
        // A local stub with no target object means the object is gone, so the caller gets
        // NoSuchObjectException rather than a null dereference.
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                // If the delegate does not implement this interface as seen from this stub, the
                // call falls back to reflection by method name and parameter types below.
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0, _param1};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
                    Throwable target = null;
                    try {
                        // Reflection keeps the same contract. An exception thrown by the target
                        // comes back wrapped in InvocationTargetException and is unwrapped below.
                        p4_invokeReflect(remObj, "removeLibrary", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        // The target's exception is replicated before it is rethrown. A
                        // RemoteException keeps its type; anything else is wrapped as p4_0026.
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                remObjWrapper.removeLibrary(_param0, _param1);
                return;
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
              P4Logger.getLocation().debugT(this.getClass()+" method <removeLibrary>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
              P4Logger.getLocation().debugT(this.getClass()+" method<removeLibrary>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 4 version
                // The optimized operation name carries a numeric prefix and "_p4_". The second
                // argument is true here because the arguments go through the raw data stream.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                }
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = call.getDataOutputStream();
                    // A null string is written as a null byte array, so the receiver can tell null
                    // apart from an empty name.
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      // Strings are sent as UTF-8 bytes. The write order, _param0 then _param1,
                      // must match the order in which the receiver reads them.
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                    if (_param1== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    // Without optimization the same arguments go through the object stream, again
                    // in declaration order.
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                }
                // removeLibrary returns void, so the result stream is only fetched, never read.
                p4_invoke(call);
                DataOptInputStream din = null;
                P4ObjectInput in = null;
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    din = call.getDataResultStream();
                } else {
                    in = call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // The server rejected the optimized name. The call is retried once under the plain
                // signature with object serialization. If the plain form was already used there is
                // nothing to fall back to, so the exception is rethrown.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <removeLibrary> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            // Runs on every path, including early returns and exceptions, so the call is always
            // released.
            p4_done(call);
        }
    }
    /**
     * Same pattern as removeLibrary. The file update array and Properties are copied on the local
     * path, and all arguments always go through the object stream.
     */
    public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] _param0, java.lang.String _param1, java.lang.String _param2, java.util.Properties _param3) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                // These streams are created before the cast so the direct call below can replicate
                // its arguments with them.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch (ClassCastException exc) {
                    // The reflective path uses its own pair of replication streams, separate from
                    // the direct-call pair.
                    ReplicateOutputStream replicateOutLocal = p4_getReplicateOutput();
                    ReplicateInputStream replicateInLocal = p4_getReplicateInput(replicateOutLocal);
                    // The array and the Properties are replicated, so the callee never shares
                    // these mutable objects with the caller. Strings are immutable and are passed
                    // as they are.
                    Object[] params = {p4_replicateWithStreams(replicateInLocal, replicateOutLocal, _param0), _param1, _param2, p4_replicateWithStreams(replicateInLocal, replicateOutLocal, _param3)};
                    // The parameter classes are replicated through the same streams as the
                    // arguments, so the reflective lookup matches the types the copies actually
                    // have.
                    Class[] paramTypes = {(Class)p4_replicateWithStreams(replicateInLocal,  replicateOutLocal, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, java.lang.String.class, (Class)p4_replicateWithStreams(replicateInLocal,  replicateOutLocal, java.util.Properties.class)};
                    Throwable target = null;
                    try {
                        p4_invokeReflect(remObj, "singleFileUpdate", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // Each replicated argument is narrowed back to its declared type before the direct
                // call.
                remObjWrapper.singleFileUpdate((FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, _param0), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), _param1, _param2, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, _param3), java.util.Properties.class));
                return;
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
              P4Logger.getLocation().debugT(this.getClass()+" method <singleFileUpdate>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
              P4Logger.getLocation().debugT(this.getClass()+" method<singleFileUpdate>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 2 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    // The false flag matches the fact that, even when optimized, the arguments
                    // below are written as objects rather than through the data stream.
                    call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", false);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                }
                // All four arguments are object-serialized in declaration order whichever
                // operation name was chosen.
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_param0);
                out.writeObject(_param1);
                out.writeObject(_param2);
                out.writeObject(_param3);
                p4_invoke(call);
                DataOptInputStream din = null;
                P4ObjectInput in = null;
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    din = call.getDataResultStream();
                } else {
                    in = call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same one-time retry under the plain signature as in removeLibrary.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    out.writeObject(_param2);
                    out.writeObject(_param3);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <singleFileUpdate> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }
    /**
     * Looks up application information by name. The result is replicated and narrowed on the local
     * path, and read from the object stream on the remote path.
     */
    public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String _param0) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0};
                    Class[] paramTypes = {java.lang.String.class};
                    Throwable target = null;
                    try {
                        // The reflective result is replicated and then narrowed to the declared
                        // return type, so the caller never receives the delegate's own instance.
                        return (com.sap.engine.services.deploy.ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getApplicationInformation", params, paramTypes)), com.sap.engine.services.deploy.ApplicationInformation.class);
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // The direct-call result is also replicated, so the caller gets a copy and not the
                // live object of the delegate.
                return (com.sap.engine.services.deploy.ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(remObjWrapper.getApplicationInformation(_param0)), com.sap.engine.services.deploy.ApplicationInformation.class);
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getApplicationInformation>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getApplicationInformation>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 1 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("getApplicationInformation(java.lang.String)");
                }
                // Only the argument is sent as UTF-8 bytes. The result is still read from the
                // object stream below in both modes.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = call.getDataOutputStream();
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                }
                p4_invoke(call);
                P4ObjectInput in = null;
                in = call.getResultStream();
                ApplicationInformation _result = null;
                // A plain cast is tried first. If the deserialized object is not directly an
                // ApplicationInformation, it is narrowed through the broker instead.
                Object obj = in.readObject();
                try {
                    _result = (ApplicationInformation)obj;
                } catch (ClassCastException exc) {
                    _result = (ApplicationInformation)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.ApplicationInformation.class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same retry under the plain name, with the same cast-then-narrow reading of the
                // result.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("getApplicationInformation(java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                    ApplicationInformation _result = null;
                    Object obj = in.readObject();
                    try {
                        _result = (ApplicationInformation)obj;
                    } catch (ClassCastException exc) {
                        _result = (ApplicationInformation)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.ApplicationInformation.class);
                    }
                    return _result;
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <getApplicationInformation> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }
    /**
     * Looks up container information from two names. It follows the same local, optimized and
     * fallback pattern as getApplicationInformation.
     */
    public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(java.lang.String _param0, java.lang.String _param1) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0, _param1};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
                    Throwable target = null;
                    try {
                        // The reflective result is replicated and narrowed to ContainerInfo before
                        // it is returned.
                        return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getContainerInfo", params, paramTypes)), com.sap.engine.services.deploy.container.ContainerInfo.class);
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // The direct-call result is replicated, so the caller does not share the
                // delegate's ContainerInfo instance.
                return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(remObjWrapper.getContainerInfo(_param0, _param1)), com.sap.engine.services.deploy.container.ContainerInfo.class);
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getContainerInfo>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getContainerInfo>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 1 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                }
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = call.getDataOutputStream();
                    // A null name becomes a null byte array. The two names are written in
                    // parameter order, each as UTF-8.
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                    if (_param1== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                }
                p4_invoke(call);
                P4ObjectInput in = null;
                in = call.getResultStream();
                ContainerInfo _result = null;
                // A cast is tried first and narrowing is used only when the cast fails. A null
                // result passes the cast and is returned as null.
                Object obj = in.readObject();
                try {
                    _result = (ContainerInfo)obj;
                } catch (ClassCastException exc) {
                    _result = (ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same retry under the plain name for servers that reject the optimized operation.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                    ContainerInfo _result = null;
                    Object obj = in.readObject();
                    try {
                        _result = (ContainerInfo)obj;
                    } catch (ClassCastException exc) {
                        _result = (ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                    }
                    return _result;
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <getContainerInfo> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }

    @Override
	public CMigrationStatistic getCMigrationStatistic() throws RemoteException {
		// Local path: no network call, but arguments, results and exceptions are replicated so the
		// caller and callee never share one object.
		if (isLocal) {
			if (p4remote == null) {
				// Unlike the two rolling methods, this one reports a missing remote object as
				// NoSuchObjectException, which is a RemoteException the method declares.
				throw new NoSuchObjectException("");
			}

			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt remoteInterface = null;

				try {
					// A delegate from another class loader fails this cast even when it implements
					// the interface, so the catch falls back to calling by name through
					// reflection.
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					Object[] params = new Object[0];
					Class<?>[] paramTypes = new Class[0];

					try {
						return (CMigrationStatistic) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "getCMigrationStatistic", params, paramTypes)),
										CMigrationStatistic.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The callee's exception is replicated before it is rethrown. Only a
						// declared checked type passes through unchanged; any other type is
						// wrapped in a P4RuntimeException.
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				return (CMigrationStatistic) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCMigrationStatistic()), CMigrationStatistic.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getCMigrationStatistic" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getCMigrationStatistic" + ">" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getCMigrationStatistic" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "getCMigrationStatistic" + ">" + ex.getMessage());
				throw (RemoteException) p4_replicate(ex);
			}
		} //end of local ----------------------------------------------------------------------------
		else { //case non local ---------------------------------------------------------------------
			Call call = null;
			try {
				try {
					// With optimization on, the "1_p4_" operation name and the data stream are
					// used; without it, the plain signature and the object stream. Both checks
					// must agree, or the name and the stream format will not match.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						call = p4_newCall("1_p4_getCMigrationStatistic()", true);
					} else {
						call = p4_newCall("getCMigrationStatistic()");
					}

					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Calls with no arguments still open the output stream, so the request is
						// initialized before p4_invoke.
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}

					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();

					CMigrationStatistic result = null;
					Object obj = in.readObject();
					try {
						// A result loaded by a different class loader fails the cast, so it is
						// narrowed to the expected type instead.
						result = (CMigrationStatistic) obj;
					} catch (java.lang.ClassCastException ex) {
						result = (CMigrationStatistic) P4ObjectBroker.init().narrow(obj, CMigrationStatistic.class);
					}

					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The remote side lacks the optimized operation: retry with the
					// plain operation name and the object stream protocol.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Fallback runs only when optimization was tried. It reassigns call, so
						// the finally block releases only this new call.
						call = p4_newCall("getCMigrationStatistic()");
						call.getOutputStream();

						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();

						CMigrationStatistic result = null;
						Object obj = in.readObject();
						try {
							result = (CMigrationStatistic) obj;
						} catch (java.lang.ClassCastException ex) {
							result = (CMigrationStatistic) P4ObjectBroker.init().narrow(obj, CMigrationStatistic.class);
						}

						return result;
					} else {
						// Without optimization there is no other name to try, so the exception
						// goes on to the generic handler below.
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "getCMigrationStatistic" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	@Override
	public DSRollingResult updateInstanceAndDB(ApplicationComponent aComponent) throws DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				DeployServiceExt remoteInterface = null;
				ReplicateOutputStream __replOut;
				ReplicateInputStream __replIn;

				// This pair of streams replicates the argument for the direct call. The reflection
				// branch makes its own pair.
				__replOut = p4_getReplicateOutput();
				__replIn = p4_getReplicateInput(__replOut);
				try {
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					__replOut = p4_getReplicateOutput();
					__replIn = p4_getReplicateInput(__replOut);
					Object[] params = new Object[]{ p4_replicateWithStreams(__replIn, __replOut, aComponent) };
					// The parameter class is replicated too, so the reflective method lookup uses
					// the type as the target loader sees it.
					Class<?>[] paramTypes = new Class[]{ (Class<?>) p4_replicateWithStreams(__replIn, __replOut, com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class) };

					try {
						return (DSRollingResult) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "updateInstanceAndDB", params, paramTypes)), DSRollingResult.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof DSRollingException) {
							throw (DSRollingException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The argument is replicated and narrowed before the call, so the delegate gets
				// its own copy of aComponent.
				return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.updateInstanceAndDB(
						(ApplicationComponent) P4ObjectBroker.init().narrow(p4_replicateWithStreams(__replIn, __replOut, aComponent), ApplicationComponent.class))),
						DSRollingResult.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "updateInstanceAndDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "updateInstanceAndDB" + ">" + rex.getMessage());
				throw rex;
			} catch (DSRollingException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "updateInstanceAndDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "updateInstanceAndDB" + ">" + ex.getMessage());
				throw (DSRollingException) p4_replicate(ex);
			}
		} //end of local ------------------------------------------------------------------------------
		else { //case non local --------------------------------------------------------------------
			Call call = null;
			try {
				// This method has no optimized variant and always uses the object stream.
				call = p4_newCall("updateInstanceAndDB" + "(" + "com.sap.engine.services.deploy.zdm.utils.ApplicationComponent" + ")");

				P4ObjectOutput out = call.getOutputStream();

				out.writeObject(aComponent);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = call.getResultStream();

				DSRollingResult result = null;
				Object obj = in.readObject();
				try {
					result = (DSRollingResult) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
				}

				return result;
			} catch (DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "updateInstanceAndDB" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

    @Override
	public DSRollingResult syncInstanceWithDB(String instanceSynonym) throws DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				DeployServiceExt remoteInterface = null;

				try {
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					Object[] params = new Object[]{ instanceSynonym };
					Class<?>[] paramTypes = new Class[]{ String.class };

					try {
						return (DSRollingResult) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "syncInstanceWithDB", params, paramTypes)), DSRollingResult.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof DSRollingException) {
							throw (DSRollingException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.syncInstanceWithDB(instanceSynonym)), DSRollingResult.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "syncInstanceWithDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "syncInstanceWithDB" + ">" + rex.getMessage());
				throw rex;
			} catch (DSRollingException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "syncInstanceWithDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "syncInstanceWithDB" + ">" + ex.getMessage());
				throw (DSRollingException) p4_replicate(ex);
			}
		} //end of local ----------------------------------------------------------------------------
		else { //case non local ---------------------------------------------------------------------
			Call call = null;
			try {
				try {
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						call = p4_newCall("1_p4_syncInstanceWithDB(" + "java.lang.String" + ")", true);
					} else {
						call = p4_newCall("syncInstanceWithDB" + "(" + "java.lang.String" + ")");
					}

					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						DataOptOutputStream out = call.getDataOutputStream();

						// The optimized protocol sends the string as UTF-8 encoded bytes
						if (instanceSynonym == null) {
							writeByteArray(out, null);
						} else {
							try {
								byte[] bytes = instanceSynonym.getBytes("UTF-8");

								writeByteArray(out, bytes);
							} catch (UnsupportedEncodingException e) {
								// UTF-8 is required by the optimized format, so a missing charset
								// is raised as an unchecked exception and not sent in another
								// encoding.
								throw new UnsupportedCharsetException(
										"Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
							}
						}
					} else {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(instanceSynonym);
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();

					DSRollingResult result = null;
					Object obj = in.readObject();
					try {
						result = (DSRollingResult) obj;
					} catch (java.lang.ClassCastException ex) {
						result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
					}

					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The remote side lacks the optimized operation: retry with the
					// plain operation name and the object stream protocol.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Fallback resends the string by writeObject, since the plain operation
						// expects the object stream and not the byte framing.
						call = p4_newCall("syncInstanceWithDB" + "(" + "java.lang.String" + ")");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(instanceSynonym);

						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();

						DSRollingResult result = null;
						Object obj = in.readObject();
						try {
							result = (DSRollingResult) obj;
						} catch (java.lang.ClassCastException ex) {
							result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
						}

						return result;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "syncInstanceWithDB" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

    // Byte arrays are framed as a length prefix: -1 for null, 0 for empty,
    // otherwise the length followed by the bytes.
    public  byte[] readByteArray(P4ObjectInput in, int timeForLog) throws IOException {
        byte[] buffer = null;

        try {
            int byteArrayLength = in.readInt();

            // Length -1 stands for null and 0 for an empty array, matching writeByteArray; any
            // other negative length falls through and returns null as well.
            if (byteArrayLength == -1) return null;

            if (byteArrayLength == 0) return new byte[0];

            // The buffer size comes straight from the stream, so a large prefix allocates that
            // many bytes before any data arrives.
            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                int readed = 0;
                int offset = 0;

                // A negative return from read means a short stream and fails with EOFException;
                // loop only on the final count of bytes, not on one read.
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    if (readed == -1) {
                        throw new java.io.EOFException();
                    }
                    offset += readed;
                }
            }

            return buffer;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    public  byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buffer = null;

        try {
            int byteArrayLength = in.readInt();

            // Same framing as the other overload: -1 is null, 0 is empty, and other negatives
            // return null.
            if (byteArrayLength == -1) return null;

            if (byteArrayLength == 0) return new byte[0];

            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                int readed = 0;
                int offset = 0;

                // Same loop as the P4ObjectInput overload: a -1 read fails with EOFException.
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    if (readed == -1) {
                        throw new java.io.EOFException();
                    }
                    offset += readed;
                }
            }

            return buffer;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }


    public  void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
        try {
            // Writes the framing read back by readByteArray: -1 for null, 0 for empty, otherwise
            // the length then the bytes; for example a 3-byte array goes out as the int 3 followed
            // by 3 bytes.
            if (data == null) out.writeInt(-1);
            else if ((data != null) && (data.length == 0)) out.writeInt(0);
            else {
                out.writeInt(data.length);
                out.write(data, 0, data.length);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    public  void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
        try {
            // Same framing as the DataOptOutputStream overload, so either reader can decode it.
            if (data == null) out.writeInt(-1);
            else if ((data != null) && (data.length == 0)) out.writeInt(0);
            else {
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
}
