/*
 * Client-side proxy for RemoteIterator that carries out remove, next, hasNext and getState in one
 * of two ways. When isLocal is set, it gets the delegate from p4remote and calls it directly, or
 * by reflection if the delegate does not implement RemoteIterator. Otherwise it opens a call
 * tagged with the operation's index in operations, invokes it, and reads a typed result from the
 * call's result stream. The finally block always ends the call with p4_done. Failures become
 * P4RuntimeException through broker codes, and RuntimeExceptions pass through unchanged.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteIterator_Stub extends StubImpl implements RemoteIterator {

  /**
   * Returns the shared static array itself, so every instance sees the same list; a name's
   * position in it equals the short code passed to p4_newCall.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Sends no arguments and reads no result, so on the remote path a failure can only show up as an
   * exception.
   */
  public void remove() {
    // On the local path a null p4remote fails at once with code p4_0020, and no network call is
    // attempted.
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      }
      else {
        Remote p4_local;
        try {
          // A vanished delegate raises NoSuchObjectException, which is reported with the same
          // p4_0020 code as a missing p4remote, so callers see one error for both cases.
          p4_local = p4remote.delegate();
        }
        catch (NoSuchObjectException nso) {
          throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
        }
        try {
          RemoteIterator p4_cast =
            (RemoteIterator) p4_local;
          p4_cast.remove();
        } catch (ClassCastException ex) {
          // local delegate does not implement the interface: invoke reflectively
          Object p4_param0_v[] = new Object[] {};
          Class p4_param0_c[] = new Class[] {};
          try {
            // Looks the method up by name with an empty parameter-type array. A missing method
            // maps to p4_0022 and an access failure to p4_0024. An exception thrown by the target
            // is passed through p4_replicate and wrapped as p4_0026.
            p4_invokeReflect(p4_local, "remove", p4_param0_v, p4_param0_c);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <remove>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
      }
      // Without this return, a successful local call would fall through and also run the remote
      // call.
      return;
    }
    Call c = null;
    try {
      // Code 0 is the index of "remove()" in operations; the server side is addressed by this
      // number, not by the name.
      c = p4_newCall((short) 0);
      // Each remote call goes through the same sequence: get the output stream, invoke, then get
      // the result stream. remove goes through all three steps even though it writes and reads
      // nothing.
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput in = c.getResultStream();

    } catch (Exception tr) {
        // The allowed list holds only RuntimeException, which is resolved and cached on the first
        // failure. An IllegalStateException is therefore rethrown as is, while a checked failure
        // such as an IOException from the streams is wrapped with code p4_0011.
        Class p4_method_excep_class[] = new Class[] {runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass, };
        boolean p4_eq = false;
        for (int i = 0; i < p4_method_excep_class.length; i++) {
          if (p4_method_excep_class[i].isAssignableFrom(tr.getClass())) { p4_eq = true; break; }
        }
        if (p4_eq) {
          throw (RuntimeException) tr;
        }
        else {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr));
        }
    } finally {
      p4_done(c);
      // If p4_newCall threw, c is still null here and there is no stream to release.
      if (c != null) c.releaseInputStream();
    }
  }

  /**
   * Returns the next element. The local path passes the delegate's result through p4_replicate and
   * broker.narrow with Object as the target type. The remote path returns whatever readObject
   * yields.
   */
  public Object next() {
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      }
      else {
        Remote p4_local;
        try {
          p4_local = p4remote.delegate();
        }
        catch (NoSuchObjectException nso) {
          throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
        }
        try {
          RemoteIterator p4_cast =
            (RemoteIterator) p4_local;
          // objectClass is looked up once and reused by later calls through the same conditional
          // expression.
          return (broker.narrow(p4_replicate(p4_cast.next()), objectClass == null ? (objectClass = classForName("java.lang.Object")): objectClass));
        } catch (ClassCastException ex) {
          // local delegate does not implement the interface: invoke reflectively
          Object p4_param0_v[] = new Object[] {};
          Class p4_param0_c[] = new Class[] {};
          try {
            return (broker.narrow(p4_replicate(p4_invokeReflect(p4_local, "next", p4_param0_v, p4_param0_c)),objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass));
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <next>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
      }
    }
    Call c = null;
    try {
      // Code 1 matches "next()" at index 1 of operations.
      c = p4_newCall((short) 1);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput in = c.getResultStream();
      // The element is read as a serialized object from the result stream; the surrounding steps
      // mirror remove apart from this read.
      Object ret = in.readObject();
      Object result;
      try {
        result = ret;
      } catch (ClassCastException ex) {
        result = broker.narrow(ret, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      return result;


    } catch (Exception tr) {
        Class p4_method_excep_class[] = new Class[] {runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass, };
        boolean p4_eq = false;
        for (int i = 0; i < p4_method_excep_class.length; i++) {
          if (p4_method_excep_class[i].isAssignableFrom(tr.getClass())) { p4_eq = true; break; }
        }
        if (p4_eq) {
          throw (RuntimeException) tr;
        }
        else {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr));
        }
    } finally {
      p4_done(c);
      if (c != null) c.releaseInputStream();
    }
  }

  /**
   * Same structure as next, except the answer is a primitive boolean in both the local and remote
   * paths.
   */
  public boolean hasNext() {
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      }
      else {
        Remote p4_local;
        try {
          p4_local = p4remote.delegate();
        }
        catch (NoSuchObjectException nso) {
          throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
        }
        try {
          RemoteIterator p4_cast =
            (RemoteIterator) p4_local;
          return p4_cast.hasNext();
        } catch (ClassCastException ex) {
          // local delegate does not implement the interface: invoke reflectively
          Object p4_param0_v[] = new Object[] {};
          Class p4_param0_c[] = new Class[] {};
          try {
            // The reflective result arrives boxed, so it is cast to Boolean and unboxed before
            // returning.
            return ((Boolean) p4_invokeReflect(p4_local, "hasNext", p4_param0_v, p4_param0_c)).booleanValue();
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <hasNext>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
      }
    }
    Call c = null;
    try {
      // Code 2 matches "hasNext()"; the server's reply is read with readBoolean, so exactly one
      // boolean is expected on the stream.
      c = p4_newCall((short) 2);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput in = c.getResultStream();
      boolean result = in.readBoolean();

      return result;
    } catch (Exception tr) {
        Class p4_method_excep_class[] = new Class[] {runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass, };
        boolean p4_eq = false;
        for (int i = 0; i < p4_method_excep_class.length; i++) {
          if (p4_method_excep_class[i].isAssignableFrom(tr.getClass())) { p4_eq = true; break; }
        }
        if (p4_eq) {
          throw (RuntimeException) tr;
        }
        else {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr));
        }
    } finally {
      p4_done(c);
      if (c != null) c.releaseInputStream();
    }
  }

  /**
   * Returns the iterator's state as an int, using the same local, reflective and remote dispatch
   * as the other operations.
   */
  public int getState() {
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) broker.getException(1, "p4_0020", null));
      }
      else {
        Remote p4_local;
        try {
          p4_local = p4remote.delegate();
        }
        catch (NoSuchObjectException nso) {
          throw ((P4RuntimeException) broker.getException(1, "p4_0020", nso));
        }
        try {
          RemoteIterator p4_cast =
            (RemoteIterator) p4_local;
          return p4_cast.getState();
        } catch (ClassCastException ex) {
          // local delegate does not implement the interface: invoke reflectively
          Object p4_param0_v[] = new Object[] {};
          Class p4_param0_c[] = new Class[] {};
          try {
            // The reflective call returns an Integer that is unboxed to the int result.
            return ((Integer) p4_invokeReflect(p4_local, "getState", p4_param0_v, p4_param0_c)).intValue();
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        } catch (RuntimeException ex) {
          broker.log("P4 Call exception: Exception in execute <getState>", P4ObjectBroker.debug);
          broker.log(ex, P4ObjectBroker.debug);
          throw ex;
        }
      }
    }
    Call c = null;
    try {
      // Code 3 matches "getState()", and the reply is read as a single int.
      c = p4_newCall((short) 3);
      c.getOutputStream();
      p4_invoke(c);
      P4ObjectInput in = c.getResultStream();
      int result = in.readInt();

      return result;
    } catch (Exception tr) {
        Class p4_method_excep_class[] = new Class[] {runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass, };
        boolean p4_eq = false;
        for (int i = 0; i < p4_method_excep_class.length; i++) {
          if (p4_method_excep_class[i].isAssignableFrom(tr.getClass())) { p4_eq = true; break; }
        }
        if (p4_eq) {
          throw (RuntimeException) tr;
        }
        else {
          throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr));
        }
    } finally {
      p4_done(c);
      if (c != null) c.releaseInputStream();
    }
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, which lets the lookup sit
   * inside conditional expressions in methods that declare no checked exceptions.
   */
  static Class classForName(String p4classname) {
    try {
      return Class.forName(p4classname);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Order defines the wire codes 0 to 3 used by p4_newCall. Reordering or inserting an entry would
   * send calls to a different operation on the server.
   */
  private static final String[] operations = {
    "remove()", "next()", "hasNext()", "getState()", };
  /**
   * Both class caches start null and are filled on first use by the conditional expressions in the
   * methods. A repeated fill just stores the result of the same Class.forName lookup again.
   */
  static Class runtimeExceptionClass;
  static Class objectClass;
}
