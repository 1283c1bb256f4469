/*
 * Client-side proxy for five deploy-service operations that start or stop an application. Each
 * method first checks the inherited isLocal flag: if it is set, the call goes to p4remote's
 * delegate, either directly through the DeployServiceExt interface or by reflection when the cast
 * fails. Otherwise the method opens a Call under an operation signature string, writes the
 * arguments, invokes it and fetches a result stream. If an optimized signature draws
 * NoSuchOperationException, the method retries once with the plain signature. A finally block
 * calls p4_done(call) on every exit from the remote path.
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

/**
 * Generated remote stub for the deploy service. Each method tries a local delegate
 * first, then marshals the arguments and invokes the remote operation.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt
{

  /**
   * Stops the named application with extra arguments; the operation is void, so returning normally
   * is the only sign of success. On the remote path this overload writes both arguments with
   * writeObject, even when the peer supports optimization, while the single-String overloads
   * switch to a byte encoding in that case.
   */
  public void stopApplication(String applicationName, String[] arguments) throws java.rmi.RemoteException {
    // When isLocal is true every branch below returns or throws, so no Call is created and the
    // remote code after this block never runs.
    if (isLocal) {
      // A stub marked local but holding no p4remote has nothing to call, so it fails at once with
      // NoSuchObjectException, a RemoteException the caller must already handle.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      // The delegate is the object that actually implements the operation; both the direct call
      // and the reflective call below act on it.
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        try {
          // A ClassCastException here means the delegate does not implement DeployServiceExt as
          // seen by this class; the catch block then calls the method by name instead.
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          // delegate has another class loader's interface; call it by reflection
          Object[] p4_param = {applicationName, arguments};
          // The types are listed explicitly because a null argument carries no class, and the two
          // entries select the (String, String[]) overload over stopApplication(String).
          Class[] p4_param_types = {String.class, String[].class};
          try {
            // The three catches below turn the reflective call's checked exceptions into
            // exceptions this method may throw.
            p4_invokeReflect(remote, "stopApplication", p4_param, p4_param_types);
          } catch (NoSuchMethodException nsme) {
            // A missing method on the delegate becomes a P4RuntimeException built by the broker
            // from key p4_0022, with the cause attached.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,
                              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            // Same translation for an inaccessible method, under key p4_0024.
            throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the target method is taken out of the reflection wrapper
            // and passed through p4_replicate, so the caller sees the target's own exception type.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            // RemoteException is declared by this method and is rethrown as is; any other target
            // exception, checked or not, is wrapped under key p4_0026.
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0026", target);
            }
          }
        // Returning here is required: remoteInterface is still null, and falling through to the
        // direct call would throw NullPointerException.
        return ;
        }
      // to handle exception in remote method implementation
      remoteInterface.stopApplication(applicationName, arguments);return ;
      } catch (RuntimeException rex) {
        // exception not originated remotely don't change it to localy
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        // The exception is logged and rethrown unchanged, so the caller gets the delegate's own
        // RuntimeException subtype.
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // remote call failure
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        // A RemoteException from the delegate is logged with the method name and its message.
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplication>" + ex.getMessage());
        // The cast relies on p4_replicate returning a RemoteException for a RemoteException input.
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    // call is declared outside the try so that the finally block can reach it whether creation,
    // writing or invocation fails; it is still null if the first p4_newCall throws.
    Call call = null;
    P4ObjectOutput out = null;
    // false for the String[] overloads and true for the single-String ones; it is passed only to
    // the optimized p4_newCall.
    boolean p4_originalResult = false;
    try {
      try {
        // The optimized signature is used only when connection info exists and reports
        // supportOptimization; the prefixed string, with 2_p4_ here and 4_p4_ in the single-String
        // overloads, is the operation name the peer must recognize.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", p4_originalResult);
        } else {
          call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
        }
        // Arguments are written in declaration order, name first and then the array, and the
        // receiving side must read them in that order.
        out = call.getOutputStream();
        out.writeObject(applicationName);
        out.writeObject(arguments);
        // A NoSuchOperationException from this invocation or from the stream calls around it is
        // handled by the catch below.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The result stream is chosen by the same optimization test as the signature; nothing is
        // read from it because the operation is void.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // A retry happens only when the optimized signature was the one that failed; the Call is
        // rebuilt with the plain signature and every argument is written again to its new output
        // stream.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
          out = call.getOutputStream();
          out.writeObject(applicationName);
          out.writeObject(arguments);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          // The plain signature was already in use, so a retry would fail the same way; the
          // exception goes to the outer catch for Exception.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // for remote call failure
      throw ex;
    } catch (Exception tr) {
      // runtime exceptions are rethrown, others are wrapped in P4RuntimeException.
      P4Logger.getLocation().debugT(this.getClass() + "method <stopApplication> " + tr.getMessage());
      // This is an instanceof RuntimeException test. Unchecked exceptions keep their type, and
      // checked exceptions other than RemoteException, which the previous catch rethrows
      // unchanged, are wrapped under key p4_0011.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
      } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                        "p4_0011", tr);
      }
    } finally {
      // Runs on success, on failure and after a retry, and receives whichever Call was assigned
      // last.
      p4_done(call);
    }
  }

  /**
   * Single-argument stop; its local path matches the two-argument overload, and on the remote path
   * an optimizing peer receives the name as UTF-8 bytes through a data stream instead of as a
   * serialized String.
   */
  public void stopApplication(String applicationName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          // delegate has another class loader's interface; call it by reflection
          Object[] p4_param = {applicationName};
          Class[] p4_param_types = {String.class};
          try {
            p4_invokeReflect(remote, "stopApplication", p4_param, p4_param_types);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,
                              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0026", target);
            }
          }
        return ;
        }
      // to handle exception in remote method implementation
      remoteInterface.stopApplication(applicationName);return ;
      } catch (RuntimeException rex) {
        // exception not originated remotely don't change it to localy
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // remote call failure
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    P4ObjectOutput out = null;
    // true here, unlike the String[] overloads, and again used only for the optimized call.
    boolean p4_originalResult = true;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_stopApplication(java.lang.String)", p4_originalResult);
        } else {
          call = p4_newCall("stopApplication(java.lang.String)");
        }
        // This repeats the test used to pick the signature, so the 4_p4_ operation gets the byte
        // form and the plain operation gets the object form.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          // A null name is passed on as a null array rather than encoded, while an empty name
          // encodes to a zero-length array.
          if (applicationName == null) {
            writeByteArray(dout, null);
          }
          else {
            try {
              // UTF-8 uses one to four bytes per character: "app" becomes 3 bytes and "über" 5, so
              // the array length can differ from the string length.
              writeByteArray(dout, applicationName.getBytes("UTF-8"));
            }
            catch (java.io.UnsupportedEncodingException e) {
              // The checked encoding exception becomes the unchecked UnsupportedCharsetException,
              // which the outer catch rethrows unchanged as a RuntimeException.
              throw new java.nio.charset.UnsupportedCharsetException(
                  "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = call.getOutputStream();
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The fallback writes the name with writeObject because the plain signature expects a
        // serialized String, not bytes.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("stopApplication(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // for remote call failure
      throw ex;
    } catch (Exception tr) {
      // runtime exceptions are rethrown, others are wrapped in P4RuntimeException.
      P4Logger.getLocation().debugT(this.getClass() + "method <stopApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
      } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                        "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Same structure as stopApplication(String, String[]), but addressed to stopApplicationAndWait
   * both on the delegate and in the remote signature strings; how long it waits is decided by the
   * implementation it reaches.
   */
  public void stopApplicationAndWait(String applicationName, String[] arguments) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          // delegate has another class loader's interface; call it by reflection
          Object[] p4_param = {applicationName, arguments};
          Class[] p4_param_types = {String.class, String[].class};
          try {
            // The reflective lookup asks for stopApplicationAndWait with (String, String[]); a
            // delegate lacking exactly that method fails under key p4_0022.
            p4_invokeReflect(remote, "stopApplicationAndWait", p4_param, p4_param_types);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,
                              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0026", target);
            }
          }
        return ;
        }
      // to handle exception in remote method implementation
      remoteInterface.stopApplicationAndWait(applicationName, arguments);return ;
      } catch (RuntimeException rex) {
        // exception not originated remotely don't change it to localy
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplicationAndWait>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // remote call failure
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    P4ObjectOutput out = null;
    boolean p4_originalResult = false;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The signature string must match the peer's operation name exactly; a mismatch in the
          // optimized form only triggers the plain-signature retry.
          call = p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])", p4_originalResult);
        } else {
          call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
        }
        out = call.getOutputStream();
        out.writeObject(applicationName);
        out.writeObject(arguments);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // As in stopApplication, the fallback rewrites both arguments in the same order to a fresh
        // Call.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          out = call.getOutputStream();
          out.writeObject(applicationName);
          out.writeObject(arguments);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // for remote call failure
      throw ex;
    } catch (Exception tr) {
      // runtime exceptions are rethrown, others are wrapped in P4RuntimeException.
      P4Logger.getLocation().debugT(this.getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
      } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                        "p4_0011", tr);
      }
    } finally {
      // Releases the last Call assigned, including a retried one.
      p4_done(call);
    }
  }

  /**
   * Single-argument stopApplicationAndWait, built like stopApplication(String): object form
   * locally, UTF-8 byte form to an optimizing peer, object form otherwise.
   */
  public void stopApplicationAndWait(String applicationName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          // delegate has another class loader's interface; call it by reflection
          Object[] p4_param = {applicationName};
          Class[] p4_param_types = {String.class};
          try {
            // Lookup with only String.class, so this resolves the one-argument overload on the
            // delegate.
            p4_invokeReflect(remote, "stopApplicationAndWait", p4_param, p4_param_types);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,
                              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0026", target);
            }
          }
        return ;
        }
      // to handle exception in remote method implementation
      remoteInterface.stopApplicationAndWait(applicationName);return ;
      } catch (RuntimeException rex) {
        // exception not originated remotely don't change it to localy
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplicationAndWait>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // remote call failure
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    P4ObjectOutput out = null;
    boolean p4_originalResult = true;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // 4_p4_ prefix and p4_originalResult true, as in the other single-String operations.
          call = p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)", p4_originalResult);
        } else {
          call = p4_newCall("stopApplicationAndWait(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          // Null stays null, as in stopApplication(String).
          if (applicationName == null) {
            writeByteArray(dout, null);
          }
          else {
            try {
              // Same encoding rule: "app" gives 3 bytes.
              writeByteArray(dout, applicationName.getBytes("UTF-8"));
            }
            catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException(
                  "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = call.getOutputStream();
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The retry is possible only from the optimized attempt; the plain one rethrows below.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("stopApplicationAndWait(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // for remote call failure
      throw ex;
    } catch (Exception tr) {
      // runtime exceptions are rethrown, others are wrapped in P4RuntimeException.
      P4Logger.getLocation().debugT(this.getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
      } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                        "p4_0011", tr);
      }
    } finally {
      // Runs after every outcome of the remote path above.
      p4_done(call);
    }
  }

  /**
   * Starts the named application; this operation has only the single-String form, and it follows
   * the same local, optimized and fallback paths as stopApplication(String).
   */
  public void startApplication(String applicationName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt) remote;
        } catch (ClassCastException rex) {
          // delegate has another class loader's interface; call it by reflection
          Object[] p4_param = {applicationName};
          Class[] p4_param_types = {String.class};
          try {
            // Reflective fallback by name startApplication with a single String parameter; its
            // errors map to keys p4_0022, p4_0024 and p4_0026 as in the other methods.
            p4_invokeReflect(remote, "startApplication", p4_param, p4_param_types);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,
                              "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                              "p4_0026", target);
            }
          }
        return ;
        }
      // to handle exception in remote method implementation
      remoteInterface.startApplication(applicationName);return ;
      } catch (RuntimeException rex) {
        // exception not originated remotely don't change it to localy
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method <startApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // remote call failure
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method<startApplication>" + ex.getMessage());
        // The delegate's RemoteException goes through p4_replicate before it reaches the caller,
        // whereas the remote path below rethrows RemoteException unchanged.
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    P4ObjectOutput out = null;
    boolean p4_originalResult = true;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized start operation, sent with p4_originalResult true and a UTF-8 byte
          // argument.
          call = p4_newCall("4_p4_startApplication(java.lang.String)", p4_originalResult);
        } else {
          call = p4_newCall("startApplication(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          if (applicationName == null) {
            writeByteArray(dout, null);
          }
          else {
            try {
              // For example, "shop" is written as 4 bytes and a name of 10 two-byte characters as
              // 20.
              writeByteArray(dout, applicationName.getBytes("UTF-8"));
            }
            catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException(
                  "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = call.getOutputStream();
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The plain-signature retry serializes the name as an object, matching what the plain
          // operation reads.
          call = p4_newCall("startApplication(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // for remote call failure
      throw ex;
    } catch (Exception tr) {
      // runtime exceptions are rethrown, others are wrapped in P4RuntimeException.
      P4Logger.getLocation().debugT(this.getClass() + "method <startApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
      } else {
          // Checked failures here, other than RemoteException, reach the caller only as
          // P4RuntimeException under key p4_0011.
          throw (P4RuntimeException)P4ObjectBroker.init().getException( 1,
                        "p4_0011", tr);
      }
    } finally {
      // The Call is handed to p4_done after success, after failure and after a retry.
      p4_done(call);
    }
  }

}
