package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * This is the P4 client stub for DeployRuntimeControlInterface. In the same process it calls the
 * target directly, copying the data passed in and out. Otherwise it serializes the call across the
 * wire.
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface
  {

  /**
   * These fields cache Class lookups. Each one is filled lazily by class$ the first time it is
   * needed.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$com$sap$engine$services$deploy$container$AdditionalAppInfo;
  /**
   * This one holds the class for the FileUpdateInfo[] array type, which is looked up by its JVM
   * descriptor name.
   */
  static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
  static Class class$java$util$Properties;

  public AdditionalAppInfo getAdditionalAppInfo(java.lang.String appName) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              // A local stub with no target object means the object was unexported, which is
              // reported the same way a remote call would report it.
              throw new NoSuchObjectException("");
          }
          // In-process call: the target is reached directly, and the result is replicated so the
          // caller never shares state with the server object.
          Remote r = p4remote.delegate();
          try {
              //shortcut
              return (AdditionalAppInfo) broker.narrow(p4_replicate(((DeployRuntimeControlInterface) r).getAdditionalAppInfo(appName)), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[1];
              Class[] paramTypes = new Class[1];
              params[0] = appName;
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              try {
                  return (AdditionalAppInfo) broker.narrow(p4_replicate(p4_invokeReflect(r, "getAdditionalAppInfo", params, paramTypes)), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  // The exception from the target is replicated as well, so the caller does not
                  // hold a reference into the server's objects.
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <getAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              // The exception is replicated before it is rethrown, which keeps the by-value
              // semantics of the shortcut.
              throw (RemoteException) p4_replicate(re);
          }
      }

      Call _call = null;
      AdditionalAppInfo result;
      try {
          // The number passed to p4_newCall selects the remote method: 32 to 35 follow the order
          // of the methods in this class. Client and server must agree on it, so renumbering or
          // reordering breaks the wire protocol.
          _call = p4_newCall(32);
          P4ObjectOutput _p4oos = _call.getOutputStream();
          // Arguments are written in declaration order, and the server reads them back in that
          // same order.
          _p4oos.writeObject(appName);

          p4_invoke(_call);
          P4ObjectInput _p4ois = _call.getResultStream();
          Object obj = _p4ois.readObject();
          try {
              // A plain cast is tried first. If the object was deserialized as a remote reference
              // rather than the concrete type, broker.narrow is used to convert it.
              result = (AdditionalAppInfo) obj;
          } catch (ClassCastException e) {
              result = (AdditionalAppInfo) broker.narrow(obj, class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
          }
          return result;
      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          // Only checked exceptions other than RemoteException get wrapped in P4RuntimeException.
          // Runtime exceptions pass through unchanged.
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here, so this line throws
          // NullPointerException from the finally block and hides the original exception.
          _call.releaseInputStream();
      }
    } catch (Throwable undeclared$) {
      // The outer catch sends every throwable, including undeclared checked ones, through
      // rethrow$, which decides how the caller sees them.
      throw rethrow$(undeclared$);
    }
  }

  public void setAdditionalAppInfo(java.lang.String appName, AdditionalAppInfo appInfo) throws java.rmi.RemoteException {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut 
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              ((DeployRuntimeControlInterface) r).setAdditionalAppInfo(appName, (AdditionalAppInfo) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, appInfo), class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo));
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[2];
              Class[] paramTypes = new Class[2];
              // The streams are created again here because the ones from the shortcut path went
              // out of scope when the ClassCastException was caught.
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              params[0] = appName;
              params[1] = p4_replicateWithStreams(p4ris, p4ros, appInfo);
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              // The Class object is also passed through the same replicate streams. The reflective
              // lookup then uses the class as the receiving side sees it, which matters when the
              // two sides use different class loaders.
              paramTypes[1] = (Class) p4_replicateWithStreams(p4ris, p4ros, class$com$sap$engine$services$deploy$container$AdditionalAppInfo == null ? class$com$sap$engine$services$deploy$container$AdditionalAppInfo = class$("com.sap.engine.services.deploy.container.AdditionalAppInfo") : class$com$sap$engine$services$deploy$container$AdditionalAppInfo);
              try {
                  p4_invokeReflect(r, "setAdditionalAppInfo", params, paramTypes);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <setAdditionalAppInfo>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
          return;
      }

      Call _call = null;
      try {
          _call = p4_newCall(33);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          _p4oos.writeObject(appName);
          _p4oos.writeObject(appInfo);

          p4_invoke(_call);
          // Nothing comes back for a void method, but getResultStream is still called. It likely
          // waits for the reply and surfaces any exception the server raised.
          _call.getResultStream();


      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here, so this line throws
          // NullPointerException from the finally block and hides the original exception.
          _call.releaseInputStream();
      }
  }

  public boolean isApplicationStarted(java.lang.String appName) throws java.rmi.RemoteException {
    try {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut
              return (boolean) ((DeployRuntimeControlInterface) r).isApplicationStarted(appName);
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[1];
              Class[] paramTypes = new Class[1];
              params[0] = appName;
              paramTypes[0] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              try {
                  return ((Boolean) p4_invokeReflect(r, "isApplicationStarted", params, paramTypes)).booleanValue();
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <isApplicationStarted>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <isApplicationStarted>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
      }

      Call _call = null;
      try {
          _call = p4_newCall(34);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          _p4oos.writeObject(appName);

          p4_invoke(_call);
          P4ObjectInput _p4ois = _call.getResultStream();


          // The result comes back as a primitive boolean, not as an object, so it is read with
          // readBoolean rather than readObject.
          return (boolean) _p4ois.readBoolean();
      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here, so this line throws
          // NullPointerException from the finally block and hides the original exception.
          _call.releaseInputStream();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void singleFileUpdate(FileUpdateInfo[] fileUpdateInfos, java.lang.String providerName, java.lang.String appName, java.util.Properties properties) throws java.rmi.RemoteException {
      if (isLocal) {
          //logical shortcut
          if (p4remote == null) {
              throw new NoSuchObjectException("");
          }
          Remote r = p4remote.delegate();
          try {
              //shortcut
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              ((DeployRuntimeControlInterface) r).singleFileUpdate((FileUpdateInfo[]) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, fileUpdateInfos), array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo), providerName, appName, (Properties) broker.narrow(p4_replicateWithStreams(p4ris, p4ros, properties), class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties));
          } catch (ClassCastException cce) {
              //no valid shortcut object - we need reflection
              Object[] params = new Object[4];
              Class[] paramTypes = new Class[4];
              ReplicateOutputStream p4ros = p4_getReplicateOutput();
              ReplicateInputStream p4ris = p4_getReplicateInput(p4ros);
              // Mutable arguments are copied before the local call so that the callee gets the
              // same by-value behaviour as a real remote call. Strings are immutable and are
              // passed as they are.
              params[0] = p4_replicateWithStreams(p4ris, p4ros, fileUpdateInfos);
              params[1] = providerName;
              params[2] = appName;
              params[3] = p4_replicateWithStreams(p4ris, p4ros, properties);
              // The Class object is also passed through the same replicate streams. The reflective
              // lookup then uses the class as the receiving side sees it, which matters when the
              // two sides use different class loaders.
              paramTypes[0] = (Class) p4_replicateWithStreams(p4ris, p4ros, array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo);
              paramTypes[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              paramTypes[2] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
              paramTypes[3] = (Class) p4_replicateWithStreams(p4ris, p4ros, class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties);
              try {
                  p4_invokeReflect(r, "singleFileUpdate", params, paramTypes);
              } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", e);
              } catch (IllegalAccessException iae) {
                  throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              } catch (InvocationTargetException e) {
                  Throwable te = (Throwable) p4_replicate(e.getTargetException());
                  if (te instanceof RemoteException) {
                      throw (RemoteException) te;
                  } else {
                      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", te);
                  }
              }
          } catch (RuntimeException pe) {
              broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
              broker.log(pe, P4ObjectBroker.debug);
              throw pe;
          } catch (RemoteException re) {
              broker.log("P4 Call exception: Exception in execute <singleFileUpdate>", P4ObjectBroker.debug);
              broker.log(re, P4ObjectBroker.debug);
              throw (RemoteException) p4_replicate(re);
          }
          return;
      }

      Call _call = null;
      try {
          _call = p4_newCall(35);
          P4ObjectOutput _p4oos = _call.getOutputStream();


          // Four arguments are written in parameter order. Changing this order or the count breaks
          // the matching read on the server.
          _p4oos.writeObject(fileUpdateInfos);
          _p4oos.writeObject(providerName);
          _p4oos.writeObject(appName);
          _p4oos.writeObject(properties);

          p4_invoke(_call);
          // Nothing comes back for a void method, but getResultStream is still called. It likely
          // waits for the reply and surfaces any exception the server raised.
          _call.getResultStream();


      } catch (RemoteException e) {
          throw e;
      } catch (Exception e) {
          if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
              throw (RuntimeException) e;
          }
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
          p4_done(_call);
          // If p4_newCall throws, _call is still null here, so this line throws
          // NullPointerException from the finally block and hides the original exception.
          _call.releaseInputStream();
      }
  }


}
