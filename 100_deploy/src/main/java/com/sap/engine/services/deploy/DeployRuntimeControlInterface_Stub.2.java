package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Runtime Interface implementation.
 *
 * @see DeployRuntimeControlInterface
 *
 */
public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface{
  /**
   * Class objects are looked up by name on first use and cached in these static fields. Later
   * calls reuse them, so each lookup by name happens at most once per field.
   */
  static Class class$java$lang$String;
  static Class array$Ljava$lang$String;
  static Class class$java$lang$RuntimeException;

/**
 * Returns the containers for majorVersion. The call goes over P4 when the target is in another
 * process, and is made directly or by reflection when the target is local.
 */
public String[] getContainers( String majorVersion ) throws RemoteException {
    // Remote path: the arguments are serialized into a numbered call and the result is read back
    // from the reply stream.
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          // Each operation has its own call number: 4 here, 5 and 6 and 7 below. The two
          // listApplications overloads use 6 and 7. The number and the order of the writeObject
          // calls must match what the receiving side reads.
          _call = p4_newCall(4);
          stream = _call.getOutputStream();
          stream.writeObject(majorVersion);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             // A plain cast works when the reply was deserialized into this loader's String[]. If
             // it was not, the broker narrows the object to the expected array type.
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          // RemoteException is passed through unchanged, so it is not caught and wrapped by the
          // generic handler below.
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped
          // in a P4RuntimeException, because this method may only declare RemoteException.
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        // This runs on success and on every failure path. The call is closed before its input
        // stream is released.
        p4_done(_call);
        _call.releaseInputStream();
      }
    } else {
      // Local path: with no registered remote object there is nothing to delegate to, so this
      // fails as a missing object.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        // The direct cast only works when the delegate implements this same interface type. If it
        // does not, a ClassCastException sends the call to the reflective path.
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.getContainers( majorVersion );
      } catch (ClassCastException cce) {
        String[] _result = null;
        // The reflective call finds the method by name and by these exact parameter types, one
        // String here.
        Object[] data = new Object[1];
        Class[] types = new Class[1];
        data[0] = majorVersion;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          // The result is replicated before it is narrowed, so the caller gets a String[] of its
          // own loader's type and not the delegate's object.
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "getContainers", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          // These lookup and access failures become unchecked P4RuntimeExceptions. The
          // RuntimeException handler below then logs them and rethrows them.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          // The exception thrown by the target method is unwrapped and replicated. A
          // RemoteException keeps its type, and anything else is wrapped as unchecked.
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        // Failures are only logged at debug level and are then rethrown. The caller still sees
        // every exception.
        broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainers>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        // A RemoteException from the local delegate is replicated before it is thrown, just as
        // results are.
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }

/**
 * Same protocol as getContainers, with call number 5. Returns the containers that accept single
 * file update for majorVersion.
 */
public String[] getContainersSupportingSingleFileUpdate( String majorVersion ) throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          // Call number 5 and the single majorVersion argument must match the receiving side.
          _call = p4_newCall(5);
          stream = _call.getOutputStream();
          stream.writeObject(majorVersion);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        // Direct call when the delegate shares this interface type. If it does not, the reflective
        // fallback below is used.
        return casted.getContainersSupportingSingleFileUpdate(majorVersion);
      } catch (ClassCastException cce) {
        String[] _result = null;
        Object[] data = new Object[1];
        Class[] types = new Class[1];
        data[0] = majorVersion;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          // Reflection uses the method name as a string, so renaming the interface method breaks
          // this path.
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "getContainersSupportingSingleFileUpdate", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getContainersSupportingSingleFileUpdate>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }

/**
 * Lists applications with no arguments, using call number 6.
 */
public String[] listApplications() throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          _call = p4_newCall(6);
          // The stream is opened even though nothing is written, because this operation has no
          // arguments.
          stream = _call.getOutputStream();
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.listApplications();
      } catch (ClassCastException cce) {
        String[] _result = null;
        // Empty argument and type arrays make reflection pick the no-argument overload and not the
        // two-argument one.
        Object[] data = new Object[0];
        Class[] types = new Class[0];
        try {
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "listApplications", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }

/**
 * Two-argument overload, using call number 7. fileSystemSrc is written before fileSystemDest, and
 * the receiving side must read them in that order.
 */
public String[] listApplications( String fileSystemSrc, String fileSystemDest ) throws RemoteException {
    if (!this.isLocal) {
      com.sap.engine.services.rmi_p4.Call _call = null;
      java.io.ObjectOutput stream;
      try {
        try {
          _call = p4_newCall(7);
          stream = _call.getOutputStream();
          // Argument order is part of the protocol, so swapping these two lines changes which
          // value the receiver sees as source.
          stream.writeObject(fileSystemSrc);
          stream.writeObject(fileSystemDest);
          super.p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getResultStream();
          Object o = in.readObject();
          String[] _result = null;
          try {
             _result = (String[]) o;
          } catch (ClassCastException cce) {
             _result = (String[]) broker.narrow(o, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
          }
          return _result;
        } catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception runEx) {
          Class caughtType = class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException;
          if (caughtType.isAssignableFrom(runEx.getClass())) {
            throw (RuntimeException) runEx;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", runEx);
          }
        }
      } finally {
        p4_done(_call);
        _call.releaseInputStream();
      }
    } else {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      java.rmi.Remote delegate = p4remote.delegate();
      try  {
        DeployRuntimeControlInterface casted = (DeployRuntimeControlInterface) delegate;
        return casted.listApplications( fileSystemSrc, fileSystemDest );
      } catch (ClassCastException cce) {
        String[] _result = null;
        // Two String types make reflection resolve the two-argument listApplications and not the
        // no-argument one.
        Object[] data = new Object[2];
        Class[] types = new Class[2];
        data[0] = fileSystemSrc;
        types[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        data[1] = fileSystemDest;
        types[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          _result = (String[]) broker.narrow(super.p4_replicate(super.p4_invokeReflect(delegate, "listApplications", data, types)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (NoSuchMethodException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex);
        } catch (IllegalAccessException ex) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
        } catch (java.lang.reflect.InvocationTargetException ex) {
          Throwable targetException = ex.getTargetException();
          targetException = (Throwable) super.p4_replicate(targetException);
          if (targetException instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) targetException;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        } 
        return _result;
      } catch (RuntimeException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw ex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listApplications>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug); 
        throw (java.rmi.RemoteException) super.p4_replicate(ex);
      }
    }
  }

}
