/*
 * Implements LogicalLocking by forwarding each lock, unlock, lifetime, owner and counter request
 * to a target object, choosing per call between a direct path and a P4 call path. When isLocal is
 * set, a method fetches the delegate from p4remote and calls it through the interface, or by
 * reflection if the cast fails. Otherwise it opens a call numbered by its signature's position in
 * operations, writes the arguments in parameter order, invokes it and reads any result. Failures
 * leave as declared lock exceptions, runtime exceptions or broker-built P4RuntimeExceptions, and
 * static Class caches are filled lazily by classForName.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

public class LogicalLocking_Stub extends StubImpl implements LogicalLocking {
  /**
   * Signature strings for every operation. Each method passes p4_newCall the position of its own
   * signature here, from 0 for the timed single lock through 12 for getUniqueIncreasingNumber.
   * Inserting, removing or reordering an entry without renumbering those calls gives a method
   * another signature's index.
   */
  private static final String[] operations = {
	"lock(byte,java.lang.String,java.lang.String,char,int)",
	"lock(byte,java.lang.String[],java.lang.String[],char[])",
	"lock(byte,java.lang.String[],java.lang.String[],char[],int)",
	"lock(byte,java.lang.String,java.lang.String,char)",
	"unlock(byte,java.lang.String,java.lang.String,char,boolean)",
	"unlock(byte,java.lang.String,java.lang.String,char)",
	"unlock(byte,java.lang.String[],java.lang.String[],char[])",
	"unlock(byte,java.lang.String[],java.lang.String[],char[],boolean)",
	"unlockAll(byte,boolean)",
	"unlockAll(byte)",
	"assertLifetime(byte)",
	"getCurrentOwner(byte)",
	"getUniqueIncreasingNumber()" };

  
  /**
   * Hands out the static array itself, so all instances report the same list and a caller that
   * writes into the returned array alters it for every instance.
   */
  public String[] p4_getOperations() {
    return operations;
  }


  /**
   * Requests one lock with a timeout. On the direct path the delegate's own lock runs in this
   * thread. On the call path the five arguments go out as operation 0, and the result stream is
   * fetched but nothing is read from it, since the method returns nothing.
   */
  public void lock (byte type, java.lang.String name, java.lang.String owner, char designation, int timeout) throws LockException, TechnicalLockException {
    // isLocal is inherited state. When it is false the whole block is skipped and control falls
    // through to the call path below.
    if (isLocal) {
      // Without p4remote there is no delegate to reach, so the method fails at once with a
      // P4RuntimeException from the broker under key p4_0020 and no cause.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        // delegate() can report NoSuchObjectException. It is rethrown under the same key as the
        // null case but with the original kept as cause, so both ways of lacking a delegate look
        // alike to the caller.
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        // The cast is inside the try so that a delegate not assignable to this LogicalLocking type
        // raises ClassCastException and is handed to the reflective fallback instead of failing
        // the call.
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.lock(type, name, owner, designation, timeout);
        return;
      } catch (java.lang.ClassCastException rex) {
        // Reflection takes its arguments as an Object array, so each primitive is boxed. For
        // example, timeout 5000 becomes an Integer holding 5000 and is matched to the int
        // parameter again by the types array.
        Object[] params = {new java.lang.Byte(type), name, owner, new java.lang.Character(designation), new java.lang.Integer(timeout) };
        // The types use Byte.TYPE, Character.TYPE and Integer.TYPE rather than the wrapper
        // classes, so the lookup matches lock(byte,String,String,char,int). Both String slots read
        // the one stringClass cache, and the first evaluation fills it when it is still null.
        Class[] types = {Byte.TYPE, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, Character.TYPE, Integer.TYPE };
        try {
          // Looks up lock on the delegate by name and these exact parameter types and calls it. A
          // successful call ends the method here.
          p4_invokeReflect(remote, "lock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The exception thrown inside the delegate is unwrapped from InvocationTargetException
          // and passed through p4_replicate before its type is tested, so the caller receives
          // whatever p4_replicate returns.
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          // Only the two exceptions that lock declares are rethrown as themselves. Any other
          // target, a RuntimeException included, is wrapped in a P4RuntimeException with that
          // target as cause.
          if (target instanceof LockException) {
            throw (LockException)target;
          } else if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        // Both log lines go at P4ObjectBroker.debug. The runtime exception is then rethrown as the
        // same object, unlike the checked ones below.
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (LockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // A checked lock exception from the direct call is logged and then replaced by the copy
        // p4_replicate returns, which matches what the reflective path does with its target.
        throw (LockException)p4_replicate(ex);
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    // call starts as null and is assigned only once p4_newCall returns. The finally block below
    // works on this variable.
    Call call = null;
    try {
      // 0 is the position of lock(byte,String,String,char,int) in operations.
      call = p4_newCall(0);
      P4ObjectOutput out = call.getOutputStream();
      // Arguments are written in the order of the signature. Primitives go through their typed
      // writes and each String through writeObject, so a null name or owner reaches writeObject as
      // null.
      out.writeByte(type);
      out.writeObject(name);
      out.writeObject(owner);
      out.writeChar(designation);
      out.writeInt(timeout);
      // Sends the call. getResultStream is still called afterwards even though lock has no value
      // to read.
      p4_invoke(call);
      call.getResultStream();
    } catch (LockException ex) {
      throw ex;
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      // The lazily loaded RuntimeException class makes this test the same as tr instanceof
      // RuntimeException. Such exceptions are rethrown as they are, and any other checked
      // exception becomes a P4RuntimeException under key p4_0011 with tr as cause.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      // Runs on every exit, returns and throws alike. It ends the call with p4_done before
      // releasing its input stream.
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Locks several entries in one request, with names, owners and designations sent as three arrays
   * under operation number 1. Apart from those arguments it follows the same direct, reflective
   * and call paths as the single lock.
   */
  public void lock (byte type, java.lang.String[] names, java.lang.String[] owners, char[] designations) throws LockException, TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.lock(type, names, owners, designations);
        return;
      } catch (java.lang.ClassCastException rex) {
        // Arrays are already objects, so only type needs boxing. The three arrays go into params
        // as they are.
        Object[] params = {new java.lang.Byte(type), names, owners, designations };
        // The array types are loaded by JVM name: "[Ljava.lang.String;" gives String[] and "[C"
        // gives char[]. Each is cached in its static field, and the one String[] cache serves both
        // the names and owners slots.
        Class[] types = {Byte.TYPE, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass };
        try {
          p4_invokeReflect(remote, "lock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof LockException) {
            throw (LockException)target;
          } else if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (LockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (LockException)p4_replicate(ex);
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 1 is the position of lock(byte,String[],String[],char[]) in operations.
      call = p4_newCall(1);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(names);
      out.writeObject(owners);
      // The char array is sent as one object through writeObject, not with writeChar as the single
      // lock sends its designation.
      out.writeObject(designations);
      p4_invoke(call);
      call.getResultStream();
    } catch (LockException ex) {
      throw ex;
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Timed variant of the array lock, sent as operation 2. It writes the same three arrays as
   * operation 1 and then the timeout as an int, last, following the order of its signature.
   */
  public void lock (byte type, java.lang.String[] names, java.lang.String[] owners, char[] designations, int timeout) throws LockException, TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.lock(type, names, owners, designations, timeout);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), names, owners, designations, new java.lang.Integer(timeout) };
        // These are the same array types as the untimed variant plus Integer.TYPE for timeout, so
        // reflection selects the five-parameter lock rather than the four-parameter one.
        Class[] types = {Byte.TYPE, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass, Integer.TYPE };
        try {
          p4_invokeReflect(remote, "lock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof LockException) {
            throw (LockException)target;
          } else if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (LockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (LockException)p4_replicate(ex);
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 2 is the position of lock(byte,String[],String[],char[],int) in operations.
      call = p4_newCall(2);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(names);
      out.writeObject(owners);
      out.writeObject(designations);
      out.writeInt(timeout);
      p4_invoke(call);
      call.getResultStream();
    } catch (LockException ex) {
      throw ex;
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Untimed single lock, operation 3. It writes type, name, owner and designation exactly as
   * operation 0 does but with no trailing int, and reflection looks for the four-parameter lock.
   */
  public void lock (byte type, java.lang.String name, java.lang.String owner, char designation) throws LockException, TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.lock(type, name, owner, designation);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), name, owner, new java.lang.Character(designation) };
        Class[] types = {Byte.TYPE, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, Character.TYPE };
        try {
          p4_invokeReflect(remote, "lock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof LockException) {
            throw (LockException)target;
          } else if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (LockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (LockException)p4_replicate(ex);
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "lock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 3 is the position of lock(byte,String,String,char) in operations.
      call = p4_newCall(3);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(name);
      out.writeObject(owner);
      out.writeChar(designation);
      p4_invoke(call);
      call.getResultStream();
    } catch (LockException ex) {
      throw ex;
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Releases one entry with a force flag, operation 4. Unlike lock it declares only
   * TechnicalLockException, so its handlers have no LockException branch.
   */
  public void unlock (byte type, java.lang.String name, java.lang.String owner, char designation, boolean force) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlock(type, name, owner, designation, force);
        return;
      } catch (java.lang.ClassCastException rex) {
        // force is boxed into a Boolean and matched through Boolean.TYPE, which picks the
        // five-parameter unlock over the four-parameter one.
        Object[] params = {new java.lang.Byte(type), name, owner, new java.lang.Character(designation), new java.lang.Boolean(force) };
        Class[] types = {Byte.TYPE, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, Character.TYPE, Boolean.TYPE };
        try {
          p4_invokeReflect(remote, "unlock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          // Only TechnicalLockException is rethrown as itself. Any other target is wrapped under
          // p4_0026 with the replicated exception as cause.
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      call = p4_newCall(4);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(name);
      out.writeObject(owner);
      out.writeChar(designation);
      // The flag is written last, after designation, as in the signature.
      out.writeBoolean(force);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Single unlock without a flag, operation 5. It writes the same four values as operation 4
   * without the trailing boolean.
   */
  public void unlock (byte type, java.lang.String name, java.lang.String owner, char designation) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlock(type, name, owner, designation);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), name, owner, new java.lang.Character(designation) };
        Class[] types = {Byte.TYPE, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, Character.TYPE };
        try {
          p4_invokeReflect(remote, "unlock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 5 is the position of unlock(byte,String,String,char) in operations.
      call = p4_newCall(5);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(name);
      out.writeObject(owner);
      out.writeChar(designation);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Array unlock without a flag, operation 6. The three arrays are written as objects after type,
   * the same way the array lock writes them.
   */
  public void unlock (byte type, java.lang.String[] names, java.lang.String[] owners, char[] designations) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlock(type, names, owners, designations);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), names, owners, designations };
        Class[] types = {Byte.TYPE, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass };
        try {
          p4_invokeReflect(remote, "unlock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 6 is the position of unlock(byte,String[],String[],char[]) in operations.
      call = p4_newCall(6);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(names);
      out.writeObject(owners);
      out.writeObject(designations);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Array unlock with a force flag, operation 7. It writes the boolean after the three arrays, and
   * on the reflective path Boolean.TYPE is added to the array types.
   */
  public void unlock (byte type, java.lang.String[] names, java.lang.String[] owners, char[] designations, boolean force) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlock(type, names, owners, designations, force);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), names, owners, designations, new java.lang.Boolean(force) };
        Class[] types = {Byte.TYPE, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass, Boolean.TYPE };
        try {
          p4_invokeReflect(remote, "unlock", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlock" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 7 matches unlock(byte,String[],String[],char[],boolean) in operations. Among the array
      // unlocks the unflagged form is 6 and the flagged one 7, while among the single unlocks the
      // flagged form comes first at 4.
      call = p4_newCall(7);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeObject(names);
      out.writeObject(owners);
      out.writeObject(designations);
      out.writeBoolean(force);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Releases everything for a type with a force flag, operation 8. The body carries only two
   * primitives, a byte then a boolean, and the reflective path needs no Class cache because both
   * types are primitive TYPE constants.
   */
  public void unlockAll (byte type, boolean force) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlockAll(type, force);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type), new java.lang.Boolean(force) };
        Class[] types = {Byte.TYPE, Boolean.TYPE };
        try {
          p4_invokeReflect(remote, "unlockAll", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlockAll" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlockAll" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 8 is the position of unlockAll(byte,boolean) in operations.
      call = p4_newCall(8);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      out.writeBoolean(force);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * unlockAll with only the type byte, operation 9. The reflective lookup uses the single-element
   * types array holding Byte.TYPE, so it does not match the two-parameter unlockAll.
   */
  public void unlockAll (byte type) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.unlockAll(type);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type) };
        Class[] types = {Byte.TYPE };
        try {
          p4_invokeReflect(remote, "unlockAll", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlockAll" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "unlockAll" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 9 is the position of unlockAll(byte) in operations.
      call = p4_newCall(9);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Sends just the type byte as operation 10 and returns nothing. Its error handling is the same
   * as in the other methods that declare only TechnicalLockException.
   */
  public void assertLifetime (byte type) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        remoteInterface.assertLifetime(type);
        return;
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type) };
        Class[] types = {Byte.TYPE };
        try {
          p4_invokeReflect(remote, "assertLifetime", params, types);
          return;
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "assertLifetime" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "assertLifetime" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      // 10 is the position of assertLifetime(byte) in operations.
      call = p4_newCall(10);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      p4_invoke(call);
      call.getResultStream();
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Returns a String for the given type. The direct path returns the delegate's value unchanged,
   * the reflective path casts the Object it gets back, and the call path reads one object from the
   * result stream under operation 11.
   */
  public java.lang.String getCurrentOwner (byte type) throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        return remoteInterface.getCurrentOwner(type);
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {new java.lang.Byte(type) };
        Class[] types = {Byte.TYPE };
        try {
          // The reflective result is cast straight to String, and a null result passes the cast
          // and is returned as null.
          return (java.lang.String)p4_invokeReflect(remote, "getCurrentOwner", params, types);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentOwner" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "getCurrentOwner" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      call = p4_newCall(11);
      P4ObjectOutput out = call.getOutputStream();
      out.writeByte(type);
      p4_invoke(call);
      // Unlike the void methods, this one keeps the result stream and reads from it.
      P4ObjectInput in = call.getResultStream();
      
      // Java evaluates the return value before the finally block runs, so this read and the cast
      // below complete before p4_done and releaseInputStream are called.
      Object returnValue = in.readObject();
      try {
        // A plain cast covers the usual case, and null casts without error. Only when the object
        // is not a String does broker.narrow get a second try, given the cached String class.
        return (java.lang.String)returnValue;
      } catch (java.lang.ClassCastException cex) {
        return (java.lang.String)broker.narrow(returnValue, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }

  /**
   * Returns a long value. The call path, operation 12, sends no arguments and reads one long. The
   * reflective path gets a boxed Long back and unwraps it with longValue.
   */
  public long getUniqueIncreasingNumber () throws TechnicalLockException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", (Throwable)null);
      }
      java.rmi.Remote remote = null;
      try {
        remote = (java.rmi.Remote)p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)broker.getException(1, "p4_0020", nso);
      }
      try {
        LogicalLocking remoteInterface = (LogicalLocking)remote;
        return remoteInterface.getUniqueIncreasingNumber();
      } catch (java.lang.ClassCastException rex) {
        Object[] params = {};
        // Empty params and types make reflection select the no-argument method.
        Class[] types = {};
        try {
          return ((java.lang.Long)p4_invokeReflect(remote, "getUniqueIncreasingNumber", params, types)).longValue();
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (java.lang.IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable target = (Throwable)p4_replicate(ite.getTargetException());
          if (target instanceof TechnicalLockException) {
            throw (TechnicalLockException)target;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <" + "getUniqueIncreasingNumber" + ">", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (TechnicalLockException ex) {
        broker.log("P4 Call exception: Exception in execute <" + "getUniqueIncreasingNumber" + ">", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (TechnicalLockException)p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      call = p4_newCall(12);
      // Nothing is written, but the output stream is still obtained before p4_invoke, the same
      // order every other method keeps.
      call.getOutputStream();
      p4_invoke(call);
      P4ObjectInput in = call.getResultStream();
      // The long is read with readLong rather than readObject, so no narrowing step like the one
      // in getCurrentOwner is needed.
      long number = in.readLong();
      return number;
    } catch (TechnicalLockException ex) {
      throw ex;
    } catch (Exception tr) {
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr );
      }
    } finally {
      p4_done(call);
      call.releaseInputStream();
    }
  }


  /**
   * Cache for String's Class. It stays null until a method first needs it, is shared by every
   * instance, and is filled by classForName.
   */
  static Class stringClass;

  /**
   * Cache for RuntimeException's Class. Every call path uses it to decide whether a caught
   * exception is rethrown as it is.
   */
  static Class runtimeExceptionClass;

  /**
   * Cache for the String[] Class, loaded by its JVM name in the array lock and unlock methods.
   */
  static Class stringArrayClass;

  /**
   * Cache for the char[] Class, loaded as "[C" for the designations parameter.
   */
  static Class charArrayClass;

  /**
   * Loads a class by name through Class.forName and turns ClassNotFoundException into
   * NoClassDefFoundError with the same message. Since that is an Error, the cache expressions in
   * every method can call this without a throws clause or try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }  
  }

}
