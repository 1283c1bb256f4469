/*
 * Lets callers use the deploy service extension either in-process or over the P4 protocol,
 * choosing on each call by the inherited isLocal flag. In the local case each method takes the
 * delegate behind p4remote and calls it through the interface, or by reflection when the delegate
 * cannot be cast to it, turning reflection failures into P4RuntimeException. In the remote case
 * each method opens a call named by an operation signature string, writes its arguments, invokes
 * it, reads any result, and hands the call to p4_done in a finally block. The list operations
 * return String arrays. The two file-update operations return nothing; locally they pass their
 * arguments through replication streams, and remotely they may try an optimized operation before
 * the plain one.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * P4 client stub for {@link DeployServiceExt}. Each wrapper either calls the delegate
 * directly when it is local, or marshals the arguments over a P4 call.
 */
public class DeployServiceExt_Stub
    extends StubImpl
    implements DeployServiceExt {

  /**
   * Forwards listElements(String, String, String, String[]) to the local delegate or the remote service.
   */
  public String[] listElements(String vendor, String name, String version, String[] types) throws RemoteException {
    // isLocal and p4remote are inherited state read on every call; when isLocal is set, no P4 call
    // is opened and the result comes straight from the delegate.
    if (isLocal) {
      if (p4remote == null) {
        // A local stub with no remote reference has nothing to delegate to, so the call fails as a
        // missing remote object before any argument is used.
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote p4delegate = p4remote.delegate();
      String[] result;
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4destination = null;
        try {
          // The direct cast is tried first; if the delegate's class does not implement this
          // interface type, the ClassCastException selects the reflective path instead.
          p4destination = (com.sap.engine.services.deploy.DeployServiceExt) p4delegate;
        } catch (java.lang.ClassCastException p4ex) {
          // Arguments and their declared types are packed in parameter order so that
          // p4_invokeReflect can find the method by name plus this exact signature; if an entry is
          // changed, for example String[].class, the lookup can end in the NoSuchMethodException
          // branch.
          Object[] p4parameters = new Object[] {vendor,name,version,types};
          Class[] p4signature = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class, String[].class};
          try {
            // The reflective result goes through p4_replicate and is then narrowed to String[] by
            // the broker rather than cast.
            return (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(p4delegate, "listElements", p4parameters, p4signature)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException p4nsme) {
            // Each reflection failure becomes an unchecked P4RuntimeException from the broker with
            // its own message key; because this catch sits inside the outer try, the outer
            // RuntimeException handler logs it before it leaves the method.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
          } catch (java.lang.IllegalAccessException p4iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
          } catch (java.lang.reflect.InvocationTargetException p4ite) {
            // The exception thrown by the delegate itself is unwrapped from the
            // InvocationTargetException and passed through p4_replicate; a RemoteException keeps
            // its declared type for the caller, and anything else is wrapped under key p4_0026.
            java.lang.Throwable t = (java.lang.Throwable)p4_replicate(p4ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        // This is the usual local case: a plain interface call with the caller's own arguments and
        // no marshalling.
        result = p4destination.listElements(vendor,name,version,types);
        return result;
      } catch (RuntimeException p4rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method <listElements>" + p4rex.getMessage());
        throw p4rex;
      } catch (java.rmi.RemoteException p4ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method<listElements>" + p4ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(p4ex);
      }
    }
    // Remote path: p4call stays null until p4_newCall succeeds, and the finally block passes it to
    // p4_done whatever the outcome, even when it is still null.
    com.sap.engine.services.rmi_p4.Call p4call = null;
    try {
      // The operation is named by its full signature with fully qualified parameter types; this
      // string is what separates this overload from the three-argument listElements.
      p4call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])");
      com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
      // Arguments are written in the same order as the parameters in the signature string;
      // reordering them would pair values with the wrong parameters.
      p4outStream.writeObject(vendor);
      p4outStream.writeObject(name);
      p4outStream.writeObject(version);
      p4outStream.writeObject(types);
      // p4_invoke sends the call; the result stream is read only after it returns, and a failure
      // inside it reaches the catch blocks below.
      p4_invoke(p4call);
      com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
      p4inStream = p4call.getResultStream();
      String[] _result = null;
      Object p4_reader = p4inStream.readObject();
      try {
        // A direct cast is tried first; if readObject yields a String[] the cast succeeds and
        // narrow is never called, otherwise the broker is asked to narrow the object to String[].
        _result = (java.lang.String[]) p4_reader;
      } catch (java.lang.ClassCastException p4ex) {
        _result = (java.lang.String[]) P4ObjectBroker.init().narrow(p4_reader, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException p4rex) {
      // RemoteException is rethrown untouched here, ahead of the generic handler that would
      // otherwise wrap it.
      throw p4rex;
    } catch (java.lang.Exception p4_exception) {
      P4Logger.getLocation().debugT(getClass() + "method <listElements> " + p4_exception.getMessage());
      // Unchecked exceptions keep their type; only checked exceptions other than RemoteException
      // become a P4RuntimeException with key p4_0011.
      if (RuntimeException.class.isAssignableFrom(p4_exception.getClass())) {
        throw (RuntimeException)p4_exception;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
    } finally {
      p4_done(p4call);
    }
  }

  /**
   * Forwards listElements(String, String, String[]) to the local delegate or the remote service.
   */
  public String[] listElements(String vendor, String name, String[] types) throws RemoteException {
    // Same local and remote split as the four-argument listElements, without the version argument.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote p4delegate = p4remote.delegate();
      String[] result;
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4destination = null;
        try {
          p4destination = (com.sap.engine.services.deploy.DeployServiceExt) p4delegate;
        } catch (java.lang.ClassCastException p4ex) {
          // Three parameters here, so the reflective lookup uses three-entry arrays; their lengths
          // and orders must match or the lookup can end in the NoSuchMethodException branch mapped
          // to key p4_0022.
          Object[] p4parameters = new Object[] {vendor,name,types};
          Class[] p4signature = new Class[] {java.lang.String.class, java.lang.String.class, String[].class};
          try {
            return (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(p4delegate, "listElements", p4parameters, p4signature)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException p4nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
          } catch (java.lang.IllegalAccessException p4iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
          } catch (java.lang.reflect.InvocationTargetException p4ite) {
            java.lang.Throwable t = (java.lang.Throwable)p4_replicate(p4ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        // Direct interface call on the delegate with the caller's arguments.
        result = p4destination.listElements(vendor,name,types);
        return result;
      } catch (RuntimeException p4rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method <listElements>" + p4rex.getMessage());
        throw p4rex;
      } catch (java.rmi.RemoteException p4ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method<listElements>" + p4ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(p4ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call p4call = null;
    try {
      // The signature string lists three parameter types, which keeps this call apart from the
      // four-argument overload with the same method name.
      p4call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String[])");
      com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
      // Three writes, in the order of the three types in the signature string.
      p4outStream.writeObject(vendor);
      p4outStream.writeObject(name);
      p4outStream.writeObject(types);
      p4_invoke(p4call);
      com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
      p4inStream = p4call.getResultStream();
      String[] _result = null;
      Object p4_reader = p4inStream.readObject();
      try {
        _result = (java.lang.String[]) p4_reader;
      } catch (java.lang.ClassCastException p4ex) {
        // Narrowing handles a result object that is not itself a String[].
        _result = (java.lang.String[]) P4ObjectBroker.init().narrow(p4_reader, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException p4rex) {
      throw p4rex;
    } catch (java.lang.Exception p4_exception) {
      P4Logger.getLocation().debugT(getClass() + "method <listElements> " + p4_exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(p4_exception.getClass())) {
        throw (RuntimeException)p4_exception;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
    } finally {
      // Runs on every exit, including a normal return, a rethrow, or a failure inside p4_newCall.
      p4_done(p4call);
    }
  }

  /**
   * Forwards listJ2EEApplications(String, String[]) to the local delegate or the remote service.
   */
  public String[] listJ2EEApplications(String name, String[] types) throws RemoteException {
    // Same local and remote pattern as listElements, with two arguments: a name and a String array
    // of types.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote p4delegate = p4remote.delegate();
      String[] result;
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4destination = null;
        try {
          p4destination = (com.sap.engine.services.deploy.DeployServiceExt) p4delegate;
        } catch (java.lang.ClassCastException p4ex) {
          // The two-entry signature pairs the String parameter with the String[] parameter in
          // declaration order for the reflective lookup.
          Object[] p4parameters = new Object[] {name,types};
          Class[] p4signature = new Class[] {java.lang.String.class, String[].class};
          try {
            return (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(p4delegate, "listJ2EEApplications", p4parameters, p4signature)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException p4nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
          } catch (java.lang.IllegalAccessException p4iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
          } catch (java.lang.reflect.InvocationTargetException p4ite) {
            java.lang.Throwable t = (java.lang.Throwable)p4_replicate(p4ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        // Direct call when the delegate can be cast to the interface.
        result = p4destination.listJ2EEApplications(name,types);
        return result;
      } catch (RuntimeException p4rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listJ2EEApplications>");
        P4Logger.getLocation().debugT(getClass() + " method <listJ2EEApplications>" + p4rex.getMessage());
        throw p4rex;
      } catch (java.rmi.RemoteException p4ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listJ2EEApplications>");
        P4Logger.getLocation().debugT(getClass() + " method<listJ2EEApplications>" + p4ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(p4ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call p4call = null;
    try {
      // Signature string for the two-parameter operation; the writes below follow its order.
      p4call = p4_newCall("listJ2EEApplications(java.lang.String,java.lang.String[])");
      com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
      p4outStream.writeObject(name);
      p4outStream.writeObject(types);
      p4_invoke(p4call);
      com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
      p4inStream = p4call.getResultStream();
      String[] _result = null;
      Object p4_reader = p4inStream.readObject();
      try {
        // As in the list calls above, a failed cast falls back to narrowing the object through the
        // broker.
        _result = (java.lang.String[]) p4_reader;
      } catch (java.lang.ClassCastException p4ex) {
        _result = (java.lang.String[]) P4ObjectBroker.init().narrow(p4_reader, java.lang.String[].class);
      }
      return _result;
    } catch (java.rmi.RemoteException p4rex) {
      throw p4rex;
    } catch (java.lang.Exception p4_exception) {
      // Logged at debug level before the exception is rethrown or wrapped.
      P4Logger.getLocation().debugT(getClass() + "method <listJ2EEApplications> " + p4_exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(p4_exception.getClass())) {
        throw (RuntimeException)p4_exception;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
    } finally {
      p4_done(p4call);
    }
  }

  /**
   * Forwards singleFileUpdate(FileUpdateInfo[], String, String, Properties) to the local delegate
   * or the remote service; falls back to the plain operation when the optimized one is missing.
   */
  public void singleFileUpdate(FileUpdateInfo[] fuInfo, String appName, String contextLabel, Properties props) throws RemoteException {
    // Unlike the list operations, both arguments of object type are sent through replication
    // streams on the local path, and the remote path picks between two operation names.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote p4delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4destination = null;
        // This stream pair is created before the cast is tried but is used only on the direct-call
        // path, where the FileUpdateInfo array and the Properties go through it before reaching
        // the delegate; the Strings are passed as they are.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4outStream = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4inStream = p4_getReplicateInput(p4outStream);
        try {
          p4destination = (com.sap.engine.services.deploy.DeployServiceExt) p4delegate;
        } catch (java.lang.ClassCastException p4ex) {
          // The reflective path opens its own separate stream pair and routes the same two
          // arguments through it.
          com.sap.engine.services.rmi_p4.ReplicateOutputStream p4_outStream_00 = p4_getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream p4_inStream_00 = p4_getReplicateInput(p4_outStream_00);
          Object[] p4parameters = new Object[] {p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, fuInfo),appName,contextLabel,p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, props)};
          // Even the Class objects for the FileUpdateInfo[] and Properties parameter types go
          // through p4_replicateWithStreams, while the String types are used directly, so the
          // lookup signature is built from what that call returns.
          Class[] p4signature = new Class[] {(Class) p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, java.lang.String.class, (Class) p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, java.util.Properties.class)};
          try {
            p4_invokeReflect(p4delegate, "singleFileUpdate", p4parameters, p4signature);
            // The operation is void, so the reflective result is discarded.
            return;
          } catch (java.lang.NoSuchMethodException p4nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
          } catch (java.lang.IllegalAccessException p4iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
          } catch (java.lang.reflect.InvocationTargetException p4ite) {
            java.lang.Throwable t = (java.lang.Throwable)p4_replicate(p4ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        // Each replicated argument is narrowed back to its declared type, FileUpdateInfo[] and
        // Properties, before the delegate is called.
        p4destination.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4inStream, p4outStream, fuInfo), com.sap.engine.services.deploy.container.FileUpdateInfo[].class),appName,contextLabel,(java.util.Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4inStream, p4outStream, props), java.util.Properties.class));
        return;
      } catch (RuntimeException p4rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <singleFileUpdate>" + p4rex.getMessage());
        throw p4rex;
      } catch (java.rmi.RemoteException p4ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<singleFileUpdate>" + p4ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(p4ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call p4call = null;
    try {
      try {
        // The optimized operation is chosen only when p4_getInfo returns a non-null object that
        // reports supportOptimization; otherwise the plain operation is called from the start.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized operation uses the prefix 2_p4_ before the same signature and is opened
          // with an extra false argument.
          p4call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",false);
        } else {
          p4call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
        }

        // The argument writes are the same for both operation names and follow the signature
        // order.
        com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
        p4outStream.writeObject(fuInfo);
        p4outStream.writeObject(appName);
        p4outStream.writeObject(contextLabel);
        p4outStream.writeObject(props);
        p4_invoke(p4call);
        com.sap.engine.services.rmi_p4.DataOptInputStream p4dataStream = null;
        com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
        // The optimization check is repeated after p4_invoke to choose between the data result
        // stream and the ordinary result stream; nothing is read from either because the method
        // returns nothing.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4dataStream = p4call.getDataResultStream();
        } else {
          p4inStream = p4call.getResultStream();
        }
        return;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException e) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
          // The retry writes all four arguments again, in signature order, onto the new call's
          // output stream.
          com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
          p4outStream.writeObject(fuInfo);
          p4outStream.writeObject(appName);
          p4outStream.writeObject(contextLabel);
          p4outStream.writeObject(props);
          p4_invoke(p4call);
          com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
          p4inStream = p4call.getResultStream();
        } else {
          throw e;
        }
      }
    } catch (java.rmi.RemoteException p4rex) {
      // A RemoteException from either attempt, the first call or the retry, propagates unchanged.
      throw p4rex;
    } catch (java.lang.Exception p4_exception) {
      // Any other exception, including a rethrown NoSuchOperationException, is logged and then
      // rethrown if unchecked or wrapped with key p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <singleFileUpdate> " + p4_exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(p4_exception.getClass())) {
        throw (RuntimeException)p4_exception;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
    } finally {
      // Only the call held in p4call when the method exits is passed to p4_done here.
      p4_done(p4call);
    }
  }

  /**
   * Forwards singleFileUpdate(FileUpdateInfo[], String, Properties) to the local delegate
   * or the remote service; falls back to the plain operation when the optimized one is missing.
   */
  public void singleFileUpdate(FileUpdateInfo[] fuInfo, String appName, Properties props) throws RemoteException {
    // Same as the four-argument singleFileUpdate but without the context label; the local path
    // replicates arguments the same way and the remote path has the same fallback.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote p4delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4destination = null;
        // Stream pair for the direct-call path; it carries the file update array and the
        // Properties to the delegate.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream p4outStream = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream p4inStream = p4_getReplicateInput(p4outStream);
        try {
          p4destination = (com.sap.engine.services.deploy.DeployServiceExt) p4delegate;
        } catch (java.lang.ClassCastException p4ex) {
          com.sap.engine.services.rmi_p4.ReplicateOutputStream p4_outStream_00 = p4_getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream p4_inStream_00 = p4_getReplicateInput(p4_outStream_00);
          // Three arguments in declaration order, with the array and the Properties replicated
          // through the reflective path's own stream pair.
          Object[] p4parameters = new Object[] {p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, fuInfo),appName,p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, props)};
          Class[] p4signature = new Class[] {(Class) p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, (Class) p4_replicateWithStreams(p4_inStream_00, p4_outStream_00, java.util.Properties.class)};
          try {
            p4_invokeReflect(p4delegate, "singleFileUpdate", p4parameters, p4signature);
            return;
          } catch (java.lang.NoSuchMethodException p4nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4nsme);
          } catch (java.lang.IllegalAccessException p4iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4iae);
          } catch (java.lang.reflect.InvocationTargetException p4ite) {
            java.lang.Throwable t = (java.lang.Throwable)p4_replicate(p4ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
          }
        }
        // The replicated arguments are narrowed back to FileUpdateInfo[] and Properties before the
        // delegate call.
        p4destination.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4inStream, p4outStream, fuInfo), com.sap.engine.services.deploy.container.FileUpdateInfo[].class),appName,(java.util.Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4inStream, p4outStream, props), java.util.Properties.class));
        return;
      } catch (RuntimeException p4rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <singleFileUpdate>" + p4rex.getMessage());
        throw p4rex;
      } catch (java.rmi.RemoteException p4ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<singleFileUpdate>" + p4ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(p4ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call p4call = null;
    try {
      try {
        // The optimized or plain three-parameter operation is chosen by the same
        // supportOptimization check as in the four-parameter overload.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",false);
        } else {
          p4call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
        }

        com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
        p4outStream.writeObject(fuInfo);
        p4outStream.writeObject(appName);
        // Three writes matching the three types in either signature string.
        p4outStream.writeObject(props);
        p4_invoke(p4call);

        com.sap.engine.services.rmi_p4.DataOptInputStream p4dataStream = null;
        com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
        // The optimization check is repeated to select which result stream to fetch; neither is
        // read.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4dataStream = p4call.getDataResultStream();
        } else {
          p4inStream = p4call.getResultStream();
        }
        return;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException e) {
        // On a missing optimized operation, the call is retried once under the plain
        // three-parameter signature, but only when optimization was in use.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");

          com.sap.engine.services.rmi_p4.P4ObjectOutput p4outStream = p4call.getOutputStream();
          p4outStream.writeObject(fuInfo);
          p4outStream.writeObject(appName);
          p4outStream.writeObject(props);
          p4_invoke(p4call);
          com.sap.engine.services.rmi_p4.P4ObjectInput p4inStream = null;
          p4inStream = p4call.getResultStream();
        } else {
          // Without optimization there is no other name to try, so the missing operation reaches
          // the generic handler below.
          throw e;
        }
      }
    } catch (java.rmi.RemoteException p4rex) {
      throw p4rex;
    } catch (java.lang.Exception p4_exception) {
      P4Logger.getLocation().debugT(getClass() + "method <singleFileUpdate> " + p4_exception.getMessage());
      if (RuntimeException.class.isAssignableFrom(p4_exception.getClass())) {
        throw (RuntimeException)p4_exception;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4_exception);
    } finally {
      p4_done(p4call);
    }
  }

}
