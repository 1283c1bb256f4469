/*
 * Client-side proxy for the eleven RemoteUserStoreInfo methods: each method first checks the
 * inherited isLocal flag to choose between two paths. On the local path it gets the target from
 * p4remote.delegate() and calls it through the interface, or by reflection on the method name when
 * that cast fails, passing some arguments and results through the p4_replicate helpers on the way.
 * On the remote path it opens a Call whose number is the method's position in the operations
 * array, writes the arguments in declaration order, invokes it, reads any result, and releases the
 * call in a finally block. Exceptions are sorted the same way in every method: RemoteException
 * passes through, other runtime exceptions are rethrown, and checked ones become a
 * P4RuntimeException obtained from the broker.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.security.cert.X509Certificate;

/**
 * Each interface method is implemented here by hand, with the same two-branch layout, using the
 * inherited fields isLocal, p4remote and broker and the p4_ helper methods of StubImpl.
 */
public class RemoteUserStoreInfo_Stub extends StubImpl
    implements RemoteUserStoreInfo {

  /**
   * Method signatures indexed by operation number: the index of a signature is the number each
   * remote branch passes to p4_newCall, for example "readUserProperty(int)" at index 4 matches
   * p4_newCall(4), so reordering this array without changing those numbers sends calls to the
   * wrong operation.
   */
  private static final String[] operations;

  /**
   * Returns the same static array filled in the static initializer, not a new one per call.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  @SuppressWarnings("unchecked")
  public java.lang.String getName() {
    // Local branch: the target lives in this process, so no Call is built and the delegate is
    // called directly.
    if (isLocal) {
      if (p4remote == null) {
        // getName declares no RemoteException, so a missing target is reported as a
        // P4RuntimeException from the broker under key p4_0020 instead of NoSuchObjectException.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        // delegate() can throw the checked NoSuchObjectException, which this method may not throw,
        // so it is wrapped under the same key p4_0020 with the cause attached.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      RemoteUserStoreInfo remoteInterface = null;
      try {
        // This cast throws ClassCastException when the delegate does not implement
        // RemoteUserStoreInfo as this stub sees that type; the matching catch then retries the
        // call by reflection.
        remoteInterface = (RemoteUserStoreInfo) remote;
        // The String result is returned as it is, without p4_replicate or broker.narrow, unlike
        // the object results of getCertificates and getPrincipal.
        return ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).getName();
      } catch (ClassCastException rex) {
        // Empty argument and type arrays select the no-argument getName by name and signature.
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          return (java.lang.String) p4_invokeReflect(remote, "getName", params, paramTypes);
        } catch (NoSuchMethodException nsme) {
          // Reflection failures each map to their own broker key: p4_0022 when no such method is
          // found, p4_0024 when access is refused, p4_0026 when the target method itself threw.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The exception thrown inside the target is passed through p4_replicate before being
          // attached as the cause of the P4RuntimeException.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        // Only runtime exceptions from the direct call reach here, because exceptions thrown
        // inside the ClassCastException handler are not caught by a sibling catch of the same try;
        // the message and the exception are logged at broker.debug and then rethrown unchanged.
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getName>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 0 selects "getName()" in the operations array.
          call = p4_newCall(0);
          // The output stream is opened though there are no arguments to write; every remote
          // branch opens it before p4_invoke.
          call.getOutputStream();

          // p4_invoke runs the call; the result stream is read only after it returns.
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          java.lang.String _result;
          // The reply is read as a plain Object and then cast to the declared type.
          Object obj = in.readObject();
          try {
            // A direct cast is tried first, and only when it fails does broker.narrow convert the
            // object to String.
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            _result = (java.lang.String) broker.narrow(obj, java.lang.String.class);
          }
          return _result;
        } // end of try block #2
        catch (Exception tr) {
          // Runtime exceptions, P4RuntimeException included, are rethrown as they are, so only
          // checked exceptions such as I/O failures are wrapped.
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          // Checked failures are wrapped under key p4_0011 because getName cannot throw them.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        // call stays null when p4_newCall itself failed, and then there is nothing to release;
        // otherwise p4_done runs before the input stream is released, on success and on failure
        // alike.
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public X509Certificate[] getCertificates() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // This method declares RemoteException, so a missing target is reported directly as
        // NoSuchObjectException rather than through the broker.
        throw new java.rmi.NoSuchObjectException("");
      }
      // Outside the try, so a NoSuchObjectException from delegate() propagates to the caller
      // unlogged.
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        // The array returned by the target passes through p4_replicate and is then narrowed to
        // X509Certificate[] before it is handed back.
        return (X509Certificate[]) broker.narrow(
            p4_replicate(((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).getCertificates()), X509Certificate[].class);
      } catch (ClassCastException rex) {
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          return (X509Certificate[]) broker.narrow(
              p4_replicate(p4_invokeReflect(remote, "getCertificates", params, paramTypes)), X509Certificate[].class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException thrown by the target is rethrown as it is, keeping the declared
          // exception type; anything else is wrapped under p4_0026.
          if (target instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getCertificates>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getCertificates>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 1 selects "getCertificates()".
          call = p4_newCall(1);
          call.getOutputStream();

          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          X509Certificate[] _result;
          Object obj = in.readObject();
          try {
            _result = (X509Certificate[]) obj;
          } catch (ClassCastException ex) {
            // Fallback when the reply object is not already an X509Certificate[].
            _result = (X509Certificate[]) broker.narrow(obj, X509Certificate[].class);
          }
          return _result;
        } // end of try block #2
        catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        // Same cleanup order as in getName: p4_done, then releaseInputStream, only when a call was
        // created.
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public java.security.Principal getPrincipal() {
    if (isLocal) {
      if (p4remote == null) {
        // Like getName, getPrincipal declares no RemoteException, so both a null p4remote and a
        // failing delegate() are wrapped under p4_0020.
        throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
      }
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      RemoteUserStoreInfo remoteInterface = null;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        // Unlike getName, the Principal returned by the target passes through p4_replicate and
        // broker.narrow before it is returned.
        return (java.security.Principal) broker.narrow(
            p4_replicate(((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).getPrincipal()), java.security.Principal.class);
      } catch (ClassCastException rex) {
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          return (java.security.Principal) broker.narrow(
              p4_replicate(p4_invokeReflect(remote, "getPrincipal", params, paramTypes)), java.security.Principal.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          // Without RemoteException in the signature, every target exception, RemoteException
          // included, is wrapped under p4_0026.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getPrincipal>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 2 selects "getPrincipal()".
          call = p4_newCall(2);
          call.getOutputStream();

          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          java.security.Principal _result;
          Object obj = in.readObject();
          try {
            _result = (java.security.Principal) obj;
          } catch (ClassCastException ex) {
            _result = (java.security.Principal) broker.narrow(obj, java.security.Principal.class);
          }
          return _result;
        } // end of try block #2
        catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          // Remote checked failures become P4RuntimeException under p4_0011, since RemoteException
          // cannot be declared here.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public RemoteIterator getParentGroups() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        // The RemoteIterator from the target is replicated and narrowed to RemoteIterator before
        // it is returned.
        return (com.sap.engine.services.security.remote.RemoteIterator) broker.narrow(
            p4_replicate(((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).getParentGroups()), com.sap.engine.services.security.remote.RemoteIterator.class);
      } catch (ClassCastException rex) {
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          return (RemoteIterator) broker.narrow(
              p4_replicate(p4_invokeReflect(remote, "getParentGroups", params, paramTypes)), RemoteIterator.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException from the target keeps its type; other target exceptions are wrapped
          // under p4_0026.
          if (target instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getParentGroups>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <getParentGroups>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 3 selects "getParentGroups()".
          call = p4_newCall(3);
          call.getOutputStream();

          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          RemoteIterator _result;
          Object obj = in.readObject();
          try {
            _result = (RemoteIterator) obj;
          } catch (ClassCastException ex) {
            // broker.narrow converts a reply that is not already a RemoteIterator.
            _result = (RemoteIterator) broker.narrow(obj, RemoteIterator.class);
          }
          return _result;
        } // end of try block #2
        catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public Object readUserProperty(int property) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        // The property value is narrowed only to Object, so the replicated value comes back with
        // whatever runtime type it has.
        return broker.narrow(
            p4_replicate(((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).readUserProperty(property)), Object.class);
      } catch (ClassCastException rex) {
        // The int is boxed for reflection, while paramTypes holds Integer.TYPE so the lookup finds
        // readUserProperty(int) rather than a method taking Integer.
        Object[] params = new Object[]{new Integer(property)};
        Class[] paramTypes = new Class[]{Integer.TYPE};
        try {
          return broker.narrow(
              p4_replicate(p4_invokeReflect(remote, "readUserProperty", params, paramTypes)), Object.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <readUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <readUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 4 selects "readUserProperty(int)".
          call = p4_newCall(4);
          P4ObjectOutput out = call.getOutputStream();
          // The property number is written as a primitive int before p4_invoke, the only argument
          // this operation sends.
          out.writeInt(property);
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          Object _result;
          Object obj = in.readObject();
          try {
            // The cast to Object always succeeds, so the narrow fallback below is not reached for
            // a value read as an Object.
            _result = (java.lang.Object) obj;
          } catch (ClassCastException ex) {
            _result = (java.lang.Object) broker.narrow(obj, java.lang.Object.class);
          }
          return _result;
        } // end of try block #2
        catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void writeUserProperty(int property, Object value) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;

        // A replicate output stream and an input stream built on it form the pair through which
        // value is passed before the direct call.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).writeUserProperty(property, broker.narrow(
            p4_replicateWithStreams(replicateIn, replicateOut, value), Object.class));
        return;
      } catch (ClassCastException rex) {
        ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
        ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
        // The boxed property number is passed as it is; only value goes through the stream pair.
        Object[] params = new Object[]{new Integer(property), p4_replicateWithStreams(_replicateIn, _replicateOut, value)};
        // Object.class itself is passed through the same stream pair, and the Class that comes
        // back becomes the parameter type for the reflective lookup, next to Integer.TYPE for the
        // int.
        Class[] paramTypes = new Class[]{Integer.TYPE, (Class) p4_replicateWithStreams(_replicateIn, _replicateOut, Object.class)};
        try {
          p4_invokeReflect(remote, "writeUserProperty", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // Target exceptions are replicated first; a RemoteException keeps its type and anything
          // else becomes p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <writeUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <writeUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      // This void method has a single try with catch and finally, not the nested try blocks of
      // methods that return values, but the cleanup is the same.
      try /* try/catch #2 */ {
        // Operation number 5 selects "writeUserProperty(int,java.lang.Object)".
        call = p4_newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order, the int first and then the value object.
        out.writeInt(property);
        out.writeObject(value);
        p4_invoke(call);
        // The result stream is requested though nothing is read from it, as every remote branch
        // does after p4_invoke.
        call.getResultStream();
      } // end of try block #2
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        // Checked failures become P4RuntimeException under p4_0011.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void setPassword(char[] password, char[] confirmation) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).setPassword(password, confirmation);
        return;
      } catch (ClassCastException rex) {
        // The reflective call also passes the same two arrays, with char[].class as both parameter
        // types.
        Object[] params = new Object[]{password, confirmation};
        Class[] paramTypes = new Class[]{char[].class, char[].class};
        try {
          p4_invokeReflect(remote, "setPassword", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            // A RemoteException thrown by setPassword keeps its type; others are wrapped under
            // p4_0026.
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setPassword>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setPassword>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try/catch #2 */ {
        // Operation number 6 selects "setPassword(char[],char[])".
        call = p4_newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // Each array is written as an object, password first and then confirmation, matching the
        // parameter order.
        out.writeObject(password);
        out.writeObject(confirmation);
        p4_invoke(call);
        call.getResultStream();
      } // end of try block #2
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public boolean checkUserProperty(int property, Object value) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;

        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        // value passes through the stream pair and is narrowed to Object before the target
        // compares it; the int is passed directly.
        return ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).checkUserProperty(property, broker.narrow(
            p4_replicateWithStreams(replicateIn, replicateOut, value), Object.class));
      } catch (ClassCastException rex) {
        ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
        ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
        Object[] params = new Object[]{new Integer(property), p4_replicateWithStreams(_replicateIn, _replicateOut, value)};
        // As in writeUserProperty, Object.class is passed through the same stream pair to form the
        // reflective parameter type.
        Class[] paramTypes = new Class[]{Integer.TYPE, (Class) p4_replicateWithStreams(_replicateIn, _replicateOut, Object.class)};
        try {
          // Reflection returns the boolean boxed, so it is cast to Boolean and unboxed.
          return ((Boolean) p4_invokeReflect(remote, "checkUserProperty", params, paramTypes)).booleanValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <checkUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <checkUserProperty>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 7 selects "checkUserProperty(int,java.lang.Object)".
          call = p4_newCall(7);
          P4ObjectOutput out = call.getOutputStream();
          // The int is written before the value object, in parameter order.
          out.writeInt(property);
          out.writeObject(value);
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          boolean _result;
          // The primitive result is read with readBoolean, so no cast or narrow step is needed.
          _result = in.readBoolean();
          return _result;
        } // end of try block #2
        catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void setCertificates(X509Certificate[] certs) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;

        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        ((RemoteUserStoreInfo) remoteInterface).setCertificates(
            (java.security.cert.X509Certificate[]) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, certs), java.security.cert.X509Certificate[].class));
        return;
      } catch (ClassCastException rex) {
        ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
        ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
        // The reflective path passes the array through the same fresh stream pair as its parameter
        // type, X509Certificate[].class.
        Object[] params = new Object[]{p4_replicateWithStreams(_replicateIn, _replicateOut, certs)};
        Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(_replicateIn, _replicateOut, X509Certificate[].class)};
        try {
          p4_invokeReflect(remote, "setCertificates", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            // A RemoteException from the target keeps its type; anything else is wrapped under
            // p4_0026.
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setCertificates>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setCertificates>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try/catch #2 */ {
        // Operation number 8 selects "setCertificates(java.security.cert.X509Certificate[])".
        call = p4_newCall(8);
        P4ObjectOutput out = call.getOutputStream();
        // The whole array is written as one object.
        out.writeObject(certs);
        p4_invoke(call);
        call.getResultStream();
      } // end of try block #2
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void setPasswordDisabled() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).setPasswordDisabled();
        return;
      } catch (ClassCastException rex) {
        // Empty arrays select the no-argument setPasswordDisabled by reflection.
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          p4_invokeReflect(remote, "setPasswordDisabled", params, paramTypes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            // A RemoteException from the target keeps its type; other target exceptions are
            // wrapped under p4_0026.
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setPasswordDisabled>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <setPasswordDisabled>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try/catch #2 */ {
        // Operation number 9 selects "setPasswordDisabled()"; the output stream is opened though
        // nothing is written.
        call = p4_newCall(9);
        call.getOutputStream();
        p4_invoke(call);
        // The result stream is requested though nothing is read; the finally block then releases
        // it.
        call.getResultStream();
      } // end of try block #2
      catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public boolean isPasswordDisabled() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      RemoteUserStoreInfo remoteInterface;
      try {
        remoteInterface = (RemoteUserStoreInfo) remote;
        // The boolean from the target is returned directly, with no replication.
        return ((com.sap.engine.services.security.remote.RemoteUserStoreInfo) remoteInterface).isPasswordDisabled();
      } catch (ClassCastException rex) {
        Object[] params = new Object[0];
        Class[] paramTypes = new Class[0];
        try {
          // The boxed Boolean from reflection is unboxed for the primitive return type.
          return ((Boolean) p4_invokeReflect(remote, "isPasswordDisabled", params, paramTypes)).booleanValue();
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof java.rmi.RemoteException) {
            // A RemoteException from the target keeps its type; anything else becomes p4_0026.
            throw (java.rmi.RemoteException) target;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
        }
      } catch (RuntimeException rex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <isPasswordDisabled>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(rex, broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4ObjectBroker b = broker;
        P4ObjectBroker broker = this.broker;
        b.log("P4 Call exception: Exception in execute <isPasswordDisabled>", broker.debug);
        b = broker;
        broker = this.broker;
        b.log(ex, broker.debug);
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      /* variable declarations */
      Call call = null;
      try /* try /finally #1 */ {
        try /* try/catch #2 */ {
          // Operation number 10, the last index of operations, selects "isPasswordDisabled()".
          call = p4_newCall(10);
          call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = call.getResultStream();

          /* read and store the result */
          boolean _result;
          // The reply holds a primitive boolean, so it is read with readBoolean and returned
          // without a cast.
          _result = in.readBoolean();
          return _result;
        } // end of try block #2
        catch (java.rmi.RemoteException ex) {
          throw ex;
        } catch (Exception tr) {
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException) tr;
          }
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } // end of try block #1
      finally {
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }


  static {
    // Filled once when the class is initialized; the eleven entries, indices 0 to 10, are the
    // operation numbers used by the remote branches above, in the same order as the methods.
    operations = new String[]{
        "getName()",
        "getCertificates()",
        "getPrincipal()",
        "getParentGroups()",
        "readUserProperty(int)",
        "writeUserProperty(int,java.lang.Object)",
        "setPassword(char[],char[])",
        "checkUserProperty(int,java.lang.Object)",
        "setCertificates(java.security.cert.X509Certificate[])",
        "setPasswordDisabled()",
        "isPasswordDisabled()"};
  }
}
