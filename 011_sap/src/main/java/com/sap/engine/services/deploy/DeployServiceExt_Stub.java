package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import java.rmi.RemoteException;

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
}
