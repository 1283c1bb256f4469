/*
 * A client-side stub that forwards DeployServiceExt calls either directly to an in-process
 * delegate or over the P4 call layer inherited from StubImpl. Each of the three methods follows
 * one pattern. When isLocal is set, the method takes the delegate from p4remote and calls it
 * directly, using reflection if the cast to DeployServiceExt fails. Otherwise it opens a Call,
 * writes the arguments, invokes it, opens the result stream and releases the call in a finally
 * block. When the peer reports optimization support, Strings travel as UTF-8 byte arrays under a
 * p4-prefixed name, and a NoSuchOperationException triggers one retry with the plain signature.
 */
package com.sap.engine.services.deploy;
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

/**
 * Uses the state and helpers inherited from StubImpl: isLocal, p4remote, p4_getInfo, p4_newCall,
 * p4_invoke, p4_done, p4_replicate and writeByteArray. The methods here only drive them in a fixed
 * order and keep no state of their own beyond the static operations table.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

  //Signatures of all remote operations: the method name followed by its parameter types in parentheses;
  //the entries with a p4 prefix name the optimized variants of the calls
  private static final String[] operations = {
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
    "remove(java.lang.String,java.lang.String)",
    "4_p4_remove(java.lang.String,java.lang.String)",
    "remove(java.lang.String)",
    "4_p4_remove(java.lang.String)",
    "update(java.lang.String,java.util.Properties)",
    "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String[],java.util.Properties)",
    "makeReferences(java.lang.String,java.lang.String[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String[])",
    "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "makeReferences(java.lang.String,java.util.Properties)",
    "2_p4_makeReferences(java.lang.String,java.util.Properties)",
    "removeReferences(java.lang.String,java.lang.String[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String[])",
    "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "getApplicationStatus(java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String)",
    "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "getApplicationStatus(java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String)",
    "listContainers(java.lang.String[])",
    "getContainerInfo(java.lang.String,java.lang.String)",
    "1_p4_getContainerInfo(java.lang.String,java.lang.String)",
    "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])",
    "listElements(java.lang.String,java.lang.String,java.lang.String[])",
    "listJ2EEApplications(java.lang.String,java.lang.String[])",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "stopApplication(java.lang.String,java.lang.String[])",
    "2_p4_stopApplication(java.lang.String,java.lang.String[])",
    "stopApplication(java.lang.String)",
    "4_p4_stopApplication(java.lang.String)",
    "stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "stopApplicationAndWait(java.lang.String)",
    "4_p4_stopApplicationAndWait(java.lang.String)",
    "startApplication(java.lang.String)",
    "4_p4_startApplication(java.lang.String)",
    "startApplication(java.lang.String,java.lang.String[])",
    "2_p4_startApplication(java.lang.String,java.lang.String[])",
    "startApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])",
    "startApplicationAndWait(java.lang.String)",
    "4_p4_startApplicationAndWait(java.lang.String)",
    "getApplicationStatusDescription(java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "listApplications(java.lang.String,java.lang.String[])",
    "getClientJar(java.lang.String,java.lang.String)",
    "1_p4_getClientJar(java.lang.String,java.lang.String)",
    "getClientJar(java.lang.String)",
    "1_p4_getClientJar(java.lang.String)",
    "getSupports()",
    "1_p4_getSupports()",
    "deployLibrary(java.lang.String)",
    "4_p4_deployLibrary(java.lang.String)",
    "removeLibrary(java.lang.String,java.lang.String)",
    "4_p4_removeLibrary(java.lang.String,java.lang.String)",
    "removeLibrary(java.lang.String)",
    "4_p4_removeLibrary(java.lang.String)",
    "getServerLibraries()",
    "1_p4_getServerLibraries()",
    "getServerReferences()",
    "1_p4_getServerReferences()",
    "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "getApplicationInformation(java.lang.String)",
    "1_p4_getApplicationInformation(java.lang.String)",
    "getCMigrationStatistic()",
    "1_p4_getCMigrationStatistic()",
    "updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)",
    "syncInstanceWithDB(java.lang.String)",
    "1_p4_syncInstanceWithDB(java.lang.String)"
  };

  /**
   * Returns the static array itself rather than a copy, so every stub instance and every caller
   * works with the same table.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Sends a single String and returns nothing. Both the local and the remote path end either in a
   * plain return or in an exception, with no value to unmarshal.
   */
  public void deployService(java.lang.String arg0) throws java.rmi.RemoteException {
    // The local path skips all marshalling and calls the delegate object directly.
    if (isLocal) {
      
      // Without a bound p4remote there is nothing to delegate to, so the call fails at once with a
      // NoSuchObjectException whose message is empty.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      
      Remote remote = p4remote.delegate();
      
      try {
        DeployServiceExt remoteInterface = null;
        try {
          // A failed cast is caught instead of being tested with instanceof. The reflective branch
          // therefore runs only when the delegate cannot be cast to DeployServiceExt as this stub
          // sees that type.
          remoteInterface = (DeployServiceExt) remote;
        } catch (ClassCastException rex) {

          Object[] params = new Object[]{arg0};
          Class[] p = new Class[]{java.lang.String.class};
          try {
            // The lookup uses the method name plus the exact parameter types in p, here one
            // String. The delegate therefore needs a matching deployService(String) method, not
            // the interface.
            p4_invokeReflect(remote, "deployService", params, p);
            return;
          } catch (NoSuchMethodException nsme) {

            // Each reflective failure maps to its own message key. Because this handler sits
            // inside the outer try, the resulting P4RuntimeException then passes through the
            // RuntimeException handler below and is logged before it leaves the method.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {

            // The exception thrown by the delegate itself is unwrapped from the
            // InvocationTargetException and copied through p4_replicate before the method decides
            // how to rethrow it.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            // A RemoteException from the delegate is rethrown as such, and the outer
            // RemoteException handler then logs it and passes it through p4_replicate a second
            // time. Anything else is wrapped under key p4_0026.
            if (target instanceof RemoteException) {
              throw(RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // This line is reached only when the cast succeeded. remoteInterface is still null after
        // the reflective branch, but that branch always returns or throws before this point.
        remoteInterface.deployService(arg0);

        return;
      } catch (RuntimeException rex) {
        // Runtime failures are logged twice, once to the category and once as debug text with the
        // message, and are then rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <deployService>");
        P4Logger.getLocation().debugT(this.getClass() + " method <deployService>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <deployService>");
        P4Logger.getLocation().debugT(this.getClass() + " method<deployService>" + ex.getMessage());
        // Unlike the runtime case, the caller receives the object returned by p4_replicate instead
        // of the original RemoteException.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          // The optimized operation name is used only when p4_getInfo() returns a non-null info
          // object that reports supportOptimization. A null info falls back to the plain
          // signature.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            call = p4_newCall("4_p4_deployService(java.lang.String)", true);
          } else {
            call = p4_newCall("deployService(java.lang.String)");
          }
          // The same condition is checked again so that the argument encoding matches the
          // operation name chosen above. Each check calls p4_getInfo() anew instead of keeping the
          // first result.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        	byte[] arg0Encoded = null;
        	DataOptOutputStream dout = call.getDataOutputStream();

        	// A null argument is written as a null byte array, because getBytes cannot be called
        	// on null.
        	if(arg0 == null) {
        	  writeByteArray(dout, null);
        	} else {
        	  try {
        		// For example, the argument "abc" is written as the three bytes 97, 98, 99, while
        		// a character outside ASCII takes two to four bytes in UTF-8.
        		arg0Encoded = arg0.getBytes("UTF-8");
        	  } catch (UnsupportedEncodingException e) {
        		// UnsupportedCharsetException is unchecked. It escapes the inner try, reaches the
        		// generic Exception handler, is logged, and is rethrown as it is.
        		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        	  }
        	  writeByteArray(dout, arg0Encoded);
        	}
          } else {
            // Without optimization, the String goes through object serialization on the P4 object
            // stream instead of the byte-array encoding.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          // The kind of result stream mirrors the request encoding. Nothing is read from either
          // stream because deployService returns void.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        	DataOptInputStream din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          // This is reached when the call layer rejects the operation name. After an optimized
          // attempt, the call is rebuilt once with the plain signature and serialized arguments. A
          // plain attempt has no cheaper form to fall back to, so the exception is rethrown.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // The retry replaces call, so the finally block passes only this second Call to
            // p4_done.
            call = p4_newCall("deployService(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            return;
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (RemoteException ex) {
        // On the remote path, RemoteException leaves the method unchanged and unlogged, unlike on
        // the local path.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <deployService> " + tr.getMessage());
        // Runtime exceptions such as UnsupportedCharsetException are rethrown as they are. Checked
        // exceptions from the streams or from p4_invoke are passed to getException with key
        // p4_0011, which builds the P4RuntimeException that is thrown.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Runs on every exit, including the early return after a retry, and also when p4_newCall
        // itself threw and call is still null.
        p4_done(call);
      }

    }
  }

  /**
   * Uses the same two paths as deployService but with two String arguments. Their order, arg0 then
   * arg1, is kept in the params array, the reflective type list and both wire encodings.
   */
  public void removeService(java.lang.String arg0,java.lang.String arg1) throws java.rmi.RemoteException {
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

          // params and p must stay aligned: index 0 holds arg0 with type String, and index 1 holds
          // arg1 with type String.
          Object[] params = new Object[]{arg0,arg1};
          Class[] p = new Class[]{java.lang.String.class,java.lang.String.class};
          try {
            p4_invokeReflect(remote, "removeService", params, p);
            return;
          } catch (NoSuchMethodException nsme) {

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {

            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RemoteException) {
              throw(RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.removeService(arg0,arg1);

        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <removeService>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeService>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <removeService>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeService>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            call = p4_newCall("4_p4_removeService(java.lang.String,java.lang.String)", true);
          } else {
            call = p4_newCall("removeService(java.lang.String,java.lang.String)");
          }
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        	DataOptOutputStream dout = call.getDataOutputStream();
        	// Each argument is encoded on its own and written in order. A null in one position is
        	// still written as a null array, so the other argument keeps its place.
        	if(arg0 == null) {
        	  writeByteArray(dout, null);
        	} else {
        	  byte[] arg0Encoded = null;
        	  try {
        	    arg0Encoded = arg0.getBytes("UTF-8");
        	  } catch(UnsupportedEncodingException e) {
        		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        	  }
        	  writeByteArray(dout, arg0Encoded);
        	}
        	//encode parameter with UTF-8
        	if(arg1 == null) {
        	  writeByteArray(dout, null);
        	} else {
        	  byte[] arg1Encoded = null;
        	  try {
        	    arg1Encoded = arg1.getBytes("UTF-8");
        	  } catch(UnsupportedEncodingException e) {
        		throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        	  }
        	  writeByteArray(dout, arg1Encoded);
        	}
          } else {
            P4ObjectOutput out = call.getOutputStream();
            // The serialized form writes the arguments in the same order as the byte-array form.
            out.writeObject(arg0);
            out.writeObject(arg1);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // Here the data result stream is stored in din, but nothing is read from it because
            // removeService returns void.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            // The retry serializes both original Strings again with the plain signature. The UTF-8
            // bytes written for the rejected attempt are not reused.
            call = p4_newCall("removeService(java.lang.String,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            out.writeObject(arg1);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            return;
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <removeService> " + tr.getMessage());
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
   * Differs from deployService only in its operation names and in the method name handed to
   * reflection. Every exception path is the same.
   */
  public void deployInterface(java.lang.String arg0) throws java.rmi.RemoteException {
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

          Object[] params = new Object[]{arg0};
          Class[] p = new Class[]{java.lang.String.class};
          try {
            // The method name given to reflection has to match the delegate's method exactly, or
            // the call ends in the p4_0022 branch.
            p4_invokeReflect(remote, "deployInterface", params, p);
            return;
          } catch (NoSuchMethodException nsme) {

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {

            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RemoteException) {
              throw(RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.deployInterface(arg0);

        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <deployInterface>");
        P4Logger.getLocation().debugT(this.getClass() + " method <deployInterface>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
            "P4 Call exception: Exception in execute <deployInterface>");
        P4Logger.getLocation().debugT(this.getClass() + " method<deployInterface>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            call = p4_newCall("4_p4_deployInterface(java.lang.String)", true);
          } else {
            call = p4_newCall("deployInterface(java.lang.String)");
          }
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            if(arg0 == null) {
              writeByteArray(dout, null);
            } else {
              byte[] arg0encoded = null;
              try {
                // For example, the argument "é" is written as two bytes, because UTF-8 needs two
                // bytes for that character.
                arg0encoded = arg0.getBytes("UTF-8");
              } catch(UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
              writeByteArray(dout, arg0encoded);
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          DataOptInputStream din = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations) {
          // As in the other methods, the fallback runs only after an optimized attempt and is
          // tried once. A second rejection is not caught again.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
            call = p4_newCall("deployInterface(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            return;
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <deployInterface> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // The checked exception tr is handed to getException together with key p4_0011, which
          // builds the thrown P4RuntimeException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Runs once per invocation, on whichever Call was created last.
        p4_done(call);
      }

    }
  }
}
