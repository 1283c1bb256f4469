/*
 * Gives callers one LockingRuntimeInterface that either calls an implementation in the same
 * process or sends the call over P4. Each method first tests isLocal. If it is set, the method
 * calls the object returned by p4remote.delegate(), directly when the cast to the interface works
 * and by reflection when it does not; results and exceptions go through p4_replicate and the
 * broker's narrow. Otherwise it opens a Call with p4_newCall, writes the arguments, runs
 * p4_invoke, reads any result from the result stream, and runs p4_done in a finally block. When
 * p4_getInfo() reports supportOptimization, most methods use a prefixed operation name, send
 * strings as length-prefixed UTF-8 bytes, and retry with the plain name and object encoding on
 * NoSuchOperationException.
 */
package com.sap.engine.services.locking;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;

/**
 * isLocal, p4remote and the p4_ helpers used by every method are inherited from StubImpl; the only
 * field declared here is the static operations table. Every interface method has the same shape. A
 * local branch returns or throws before any remote code runs, and the remote branch sits in
 * try/finally so p4_done runs on every exit. The four byte-array helpers at the end define the
 * length-prefixed layout that the optimized branches write.
 */
public class LockingRuntimeInterface_Stub extends StubImpl implements LockingRuntimeInterface {

  /**
   * Holds 35 signature strings for the 18 interface methods. Each method has its plain Java
   * signature here, and every method except getLockDetails also has a prefixed variant for the
   * optimized remote path. The literals passed to p4_newCall below repeat these strings character
   * for character. A change to a parameter list therefore means editing this table, the optimized
   * literal and both plain literals together, or the name sent stops matching any entry here.
   */
  private static final String[] operations = {
    "lock(java.lang.String,java.lang.String,java.lang.String,char)",
    "4_p4_lock(java.lang.String,java.lang.String,java.lang.String,char)",
    "unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)",
    "4_p4_unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)",
    "disableServerLogging()",
    "4_p4_disableServerLogging()",
    "disableTimeStatistics()",
    "4_p4_disableTimeStatistics()",
    "getAdministrativeLocking()",
    "1_p4_getAdministrativeLocking()",
    "getTimeStatisticsEntries()",
    "1_p4_getTimeStatisticsEntries()",
    "enableServerLogging()",
    "4_p4_enableServerLogging()",
    "enableTimeStatistics()",
    "4_p4_enableTimeStatistics()",
    "getLocks(java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_getLocks(java.lang.String,java.lang.String,java.lang.String)",
    "resetTimeStatistics()",
    "4_p4_resetTimeStatistics()",
    "unlockAll(java.lang.String,boolean)",
    "4_p4_unlockAll(java.lang.String,boolean)",
    "unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)",
    "4_p4_unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)",
    "unlockAllGeneric(java.lang.String,boolean)",
    "4_p4_unlockAllGeneric(java.lang.String,boolean)",
    "getLockDetails(java.util.Properties)",
    "runTests(boolean,boolean)",
    "1_p4_runTests(boolean,boolean)",
    "getLockingContext()",
    "1_p4_getLockingContext()",
    "genericLockOp(java.util.Properties)",
    "2_p4_genericLockOp(java.util.Properties)",
    "registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
    "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
  };

  /**
   * Returns the static table itself, not a copy, so a write into the returned array is seen by
   * every instance of this class and by every later caller.
   */
  public String[] p4_getOperations(){
    return operations;
  }


  // methods invoking

  public void lock(String namespace, String table, String key, char mode)
    throws com.sap.engine.frame.core.locking.LockException, com.sap.engine.frame.core.locking.TechnicalLockException {

    // Local branch of lock: no stream is used. A null p4remote fails at once with the broker's
    // p4_0020 exception. delegate() throwing NoSuchObjectException gives the same key, so a
    // missing target and one that delegate() can no longer resolve look the same to the caller.
    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          // The cast fails when the delegate's class is not assignable to the
          // LockingRuntimeInterface type this class sees, for example the same interface loaded
          // through a different class loader. The catch then calls the method by name through
          // reflection instead of failing.
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Reflection needs boxed values and exact parameter types. Character.TYPE names
          // primitive char, so the lookup resolves lock(String,String,String,char) and would not
          // match a variant taking a Character object. Both arrays must keep the length and order
          // of the method's parameters.
          Object[] params = {namespace, table, key, new Character(mode)};
          Class[] p = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, Character.TYPE};
          try{
            // lock is void, so the reflective result is dropped and the method returns at once. A
            // failed lookup maps to the broker's p4_0022 exception and an access failure to
            // p4_0024.
            p4_invokeReflect(remote, "lock", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            // The target's own exception goes through p4_replicate first and is then tested
            // against the two exceptions lock declares. Each of those is rethrown as its own type.
            // Anything else, checked or unchecked, is wrapped in the broker's p4_0026 exception,
            // so the caller never sees an undeclared checked exception.
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.LockException){
              throw (com.sap.engine.frame.core.locking.LockException)target;
            }
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Direct call on the cast delegate. The three strings and the char go in as they are, with
        // no p4_replicate step on the way in.
        remoteInterface.lock(namespace, table, key, mode);
        return;
      }catch (RuntimeException rex){
        // Unchecked failures from either the direct or the reflective call are logged once at
        // category level and once as a debug trace with the message, then rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass() + " method <lock>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.LockException ex){
        // A LockException from the direct call is logged and rethrown after p4_replicate. One
        // thrown by the reflective branch has already passed through p4_replicate there and passes
        // through it a second time here, because this catch also encloses that branch.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass() + " method<lock>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.LockException)p4_replicate(ex);
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        // Same handling for TechnicalLockException. The cast after p4_replicate requires the
        // returned object to still be a TechnicalLockException; any other type would fail the cast
        // with ClassCastException.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass() + " method<lock>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    // Remote branch. call starts as null and is set by p4_newCall, so if p4_newCall itself throws,
    // the finally block hands null to p4_done.
    Call call = null;
    try{
      try{
        // The prefixed name is chosen only when p4_getInfo() is non-null and reports
        // supportOptimization. The same test runs again before encoding and before fetching the
        // result. The operation name, the argument layout and the result stream therefore follow
        // one decision, as long as p4_getInfo() answers the same way each time.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_lock(java.lang.String,java.lang.String,java.lang.String,char)", true);
        } else {
          call = p4_newCall("lock(java.lang.String,java.lang.String,java.lang.String,char)");
        }

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
                    // Optimized layout: each string becomes a length-prefixed UTF-8 byte array
                    // through writeByteArray. A null string is sent as length -1, so it stays
                    // distinct from the empty string, which is sent as length 0. A key of "Ä" is
                    // one char but two UTF-8 bytes, so the stream receives the int 2 followed by
                    // those two bytes.
                    DataOptOutputStream dout = call.getDataOutputStream();
                    if (namespace == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, namespace.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            // The checked UnsupportedEncodingException is replaced by the
                            // unchecked UnsupportedCharsetException with a fixed message. It
                            // reaches the outer catch of Exception, which rethrows it unchanged
                            // because it is a RuntimeException.
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (table == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, table.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (key == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, key.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // mode follows the three strings, in the parameter order namespace, table,
                    // key, mode that the plain branch and the fallback also use.
                    dout.writeChar(mode);
        } else {
          // Plain layout: each string goes through writeObject and the mode through writeChar.
          // This branch does not call writeByteArray at all, so no -1 or 0 length marker appears
          // in it.
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
        }

        // Any LockException or TechnicalLockException raised from here on reaches the first two
        // outer catches and leaves unwrapped. Other checked failures are wrapped by the general
        // catch further down.
        p4_invoke(call);

        // lock is void, so the result stream is fetched after p4_invoke but nothing is read from
        // it. Which stream is fetched follows the same optimization test as the request.
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Reached when any step above throws NoSuchOperationException. If optimization was in
        // effect, the request is rebuilt from scratch under the plain signature with object
        // encoding, because the byte-array layout already written belongs to the abandoned call.
        // The plain request is invoked once, with no further fallback.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("lock(java.lang.String,java.lang.String,java.lang.String,char)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // With optimization off, the plain name was already in use, so there is nothing else to
          // try. The exception goes to the outer catches, which rethrow it if it is unchecked and
          // wrap it under p4_0011 otherwise.
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.LockException ex){
      // The declared exceptions are caught before Exception, so they leave as themselves instead
      // of being wrapped.
      throw ex;
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      // Every other failure is logged as a debug trace. The isAssignableFrom test on the runtime
      // class is the same test as instanceof RuntimeException. Unchecked exceptions are rethrown
      // as they are; checked ones, such as an IOException from the streams, become the broker's
      // p4_0011 P4RuntimeException built around the original.
      P4Logger.getLocation().debugT(this.getClass() + "method <lock> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      // Runs on every exit, whether a normal return or a throw from any catch above, so p4_done
      // always receives the current value of call.
      p4_done(call);
    }
  }

  /**
   * unlock mirrors lock with a trailing force flag but declares only TechnicalLockException. On
   * the reflective path every other target exception becomes p4_0026. On the remote path only
   * TechnicalLockException bypasses the general catch.
   */
  public void unlock(String namespace, String table, String key, char mode, boolean force)
    throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Both primitives are boxed and described by Character.TYPE and Boolean.TYPE, so the
          // reflective lookup requires exactly unlock(String,String,String,char,boolean).
          Object[] params = {namespace, table, key, new Character(mode), new Boolean(force)};
          Class[] p = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, Character.TYPE, Boolean.TYPE};
          try{
            p4_invokeReflect(remote, "unlock", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            // Only TechnicalLockException keeps its type. A LockException from the target is not
            // declared here, so it is wrapped under p4_0026 like any other failure.
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Direct call with the arguments unchanged. A TechnicalLockException it throws is logged
        // below and rethrown after p4_replicate.
        remoteInterface.unlock(namespace, table, key, mode, force);
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlock>");
        P4Logger.getLocation().debugT(this.getClass() + " method <unlock>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlock>");
        P4Logger.getLocation().debugT(this.getClass() + " method<unlock>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)", true);
        } else {
          call = p4_newCall("unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)");
        }

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
                    DataOptOutputStream dout = call.getDataOutputStream();
                    if (namespace == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, namespace.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (table == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, table.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (key == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, key.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    dout.writeChar(mode);
                    // force is written right after mode. The plain branch and the fallback write
                    // the same five values in the same order; only the string encoding differs.
                    dout.writeBoolean(force);
        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
          out.writeBoolean(force);
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Fallback for unlock: the five arguments are written again with writeObject, writeChar
        // and writeBoolean under the plain signature, followed by a single p4_invoke.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
          out.writeBoolean(force);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      // A TechnicalLockException from the remote call leaves unwrapped; everything else goes to
      // the general handler below.
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <unlock> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * disableServerLogging takes no arguments, so both paths are the bare skeleton: empty parameter
   * and type arrays for reflection, and no values written on the remote path.
   * TechnicalLockException is the one exception kept unwrapped on both paths.
   */
  public void disableServerLogging() throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Empty arrays describe a call with no arguments to the method of this name.
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            p4_invokeReflect(remote, "disableServerLogging", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.disableServerLogging();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableServerLogging>");
        P4Logger.getLocation().debugT(this.getClass() + " method <disableServerLogging>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableServerLogging>");
        P4Logger.getLocation().debugT(this.getClass() + " method<disableServerLogging>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_disableServerLogging()", true);
        } else {
          call = p4_newCall("disableServerLogging()");
        }

        // Nothing is written in either branch; only the output stream is fetched from call.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

        }

        // The request consists of the operation name chosen above and no argument data.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // For a no-argument method, the fallback only swaps to the plain operation name and
        // invokes again.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("disableServerLogging()");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      // Checked failures other than TechnicalLockException are wrapped under p4_0011; unchecked
      // ones pass through.
      P4Logger.getLocation().debugT(this.getClass() + "method <disableServerLogging> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * disableTimeStatistics declares no checked exception. On the reflective path every target
   * exception therefore becomes p4_0026, and on the remote path every checked failure becomes
   * p4_0011; only unchecked exceptions come through as themselves. Here remoteInterface is
   * declared before the delegate lookup, which has no effect on behavior.
   */
  public void disableTimeStatistics() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          // Same cast-or-reflect choice as in lock. With no arguments, reflection receives empty
          // arrays.
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            p4_invokeReflect(remote, "disableTimeStatistics", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            // No instanceof tests come before the wrap. With nothing declared, the target
            // exception always becomes p4_0026 after p4_replicate.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.disableTimeStatistics();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableTimeStatistics>");
        P4Logger.getLocation().debugT(this.getClass() + " method <disableTimeStatistics>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_disableTimeStatistics()", true);
        } else {
          call = p4_newCall("disableTimeStatistics()");
        }

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

        }

        // Sends the no-argument request. As in the other void methods, the result stream fetched
        // afterwards is not read.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("disableTimeStatistics()");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (Exception tr){
      // No catch for a declared exception comes before this one, so it handles every failure of
      // the remote path.
      P4Logger.getLocation().debugT(this.getClass() + "method <disableTimeStatistics> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * getAdministrativeLocking returns an object. On the local path, the value from either the
   * direct call or p4_invokeReflect goes through p4_replicate and then the broker's narrow to
   * AdministrativeLocking before the cast, so the caller receives what narrow returns.
   */
  public com.sap.engine.frame.core.locking.AdministrativeLocking getAdministrativeLocking() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            // p4_invokeReflect returns Object. p4_replicate and narrow turn it into the
            // AdministrativeLocking type the method promises.
            return (com.sap.engine.frame.core.locking.AdministrativeLocking)P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getAdministrativeLocking", params, p)), com.sap.engine.frame.core.locking.AdministrativeLocking.class);
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Direct path: the same replicate-then-narrow sequence is applied to the delegate's own
        // return value.
        return (com.sap.engine.frame.core.locking.AdministrativeLocking)P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getAdministrativeLocking()), com.sap.engine.frame.core.locking.AdministrativeLocking.class);
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAdministrativeLocking>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getAdministrativeLocking>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
                // _result is declared outside the inner try, so the optimized attempt and the
                // fallback fill the same variable, which is returned once after both.
                com.sap.engine.frame.core.locking.AdministrativeLocking _result = null;
        try{
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_getAdministrativeLocking()", true);
          } else {
            call = p4_newCall("getAdministrativeLocking()");
          }

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

          }

          // Unlike in the void methods, the reply is always read with readObject from the object
          // result stream, even when the prefixed name was used. Only the request side depends on
          // the optimization test.
          p4_invoke(call);

          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();

          Object obj = in.readObject();
          try{
            // A direct cast is tried first. When the deserialized object is not an
            // AdministrativeLocking, the broker's narrow is asked for one of that type. A null
            // from readObject casts without error, so the method then returns null.
            _result = ((com.sap.engine.frame.core.locking.AdministrativeLocking )obj);
          }catch (java.lang.ClassCastException ex){
            _result = ((com.sap.engine.frame.core.locking.AdministrativeLocking)P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.locking.AdministrativeLocking.class));
          }

        }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
          // Fallback: the same plain request and the same read, cast and narrow sequence as above;
          // only the operation name differs.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("getAdministrativeLocking()");
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();

            Object obj = in.readObject();
            try{
              _result = ((com.sap.engine.frame.core.locking.AdministrativeLocking )obj);
            }catch (java.lang.ClassCastException ex){
              _result = ((com.sap.engine.frame.core.locking.AdministrativeLocking)P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.locking.AdministrativeLocking.class));
            }

          } else {
            throw notSupportedOptimizations;
          }
        }
        return _result;
      }catch (Exception tr){
        // With no declared exception, every checked failure of the remote path, from the streams,
        // p4_invoke or readObject, becomes p4_0011.
        P4Logger.getLocation().debugT(this.getClass() + "method <getAdministrativeLocking> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      // The finally sits outside the try that holds the catch, so p4_done runs after the catch has
      // thrown, as well as after a normal return.
      p4_done(call);
    }
  }

  /**
   * getTimeStatisticsEntries returns an array of Properties. (new Properties[0]).getClass()
   * supplies the Class object for Properties[] that narrow needs; the empty array exists only to
   * obtain that class.
   */
  public java.util.Properties[] getTimeStatisticsEntries() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            // The repeated (Properties[]) cast has the same effect as a single one. The value is
            // the reflective result after p4_replicate, narrowed to the array class.
            return (java.util.Properties[])(java.util.Properties[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getTimeStatisticsEntries", params, p)), (new java.util.Properties[0]).getClass());
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct path applies p4_replicate and narrow to the array returned by the delegate in
        // the same way.
        return (java.util.Properties[])(java.util.Properties[])P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getTimeStatisticsEntries()), (new java.util.Properties[0]).getClass());
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTimeStatisticsEntries>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getTimeStatisticsEntries>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
                // As in getAdministrativeLocking, both request variants fill this single variable.
                java.util.Properties[] _result = null;
        try{
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_getTimeStatisticsEntries()", true);
          } else {
            call = p4_newCall("getTimeStatisticsEntries()");
          }

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

          }

          p4_invoke(call);

          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();

          // readObject yields the array. The direct cast succeeds when the stream produced a real
          // Properties[]; otherwise narrow to the array class is tried. Two entries, for example,
          // arrive as a Properties[] of length 2 and pass the direct cast without reaching narrow.
          Object obj = in.readObject();
          try{
            _result = ((java.util.Properties[] )obj);
          }catch (java.lang.ClassCastException ex){
            _result = ((java.util.Properties[])P4ObjectBroker.init().narrow(obj, (new java.util.Properties[0]).getClass()));
          }

        }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("getTimeStatisticsEntries()");
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();

            Object obj = in.readObject();
            try{
              _result = ((java.util.Properties[] )obj);
            }catch (java.lang.ClassCastException ex){
              _result = ((java.util.Properties[])P4ObjectBroker.init().narrow(obj, (new java.util.Properties[0]).getClass()));
            }

          } else {
            throw notSupportedOptimizations;
          }
        }
        // Returns whatever the optimized attempt or the fallback assigned.
        return _result;
      }catch (Exception tr){
        P4Logger.getLocation().debugT(this.getClass() + "method <getTimeStatisticsEntries> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * enableServerLogging mirrors disableServerLogging: no arguments, TechnicalLockException kept
   * unwrapped on both paths, and all other checked failures wrapped.
   */
  public void enableServerLogging() throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            // The reflective no-argument call. Being void, it returns right after invoking.
            p4_invokeReflect(remote, "enableServerLogging", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            // A TechnicalLockException thrown by the target leaves with its own type; every other
            // failure becomes p4_0026.
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.enableServerLogging();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableServerLogging>");
        P4Logger.getLocation().debugT(this.getClass() + " method <enableServerLogging>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableServerLogging>");
        P4Logger.getLocation().debugT(this.getClass() + " method<enableServerLogging>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_enableServerLogging()", true);
        } else {
          call = p4_newCall("enableServerLogging()");
        }

        // No arguments to encode, so each branch only obtains its output stream.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Same single-retry fallback with the plain name.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("enableServerLogging()");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      // The declared exception is rethrown before the general catch, so it is not turned into
      // p4_0011.
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <enableServerLogging> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * enableTimeStatistics mirrors disableTimeStatistics: no declared exception, so target failures
   * become p4_0026 and remote checked failures become p4_0011.
   */
  public void enableTimeStatistics() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            // A successful reflective call returns immediately, since there is no result.
            p4_invokeReflect(remote, "enableTimeStatistics", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            // Target exceptions are always wrapped here after p4_replicate, because none is
            // declared.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.enableTimeStatistics();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableTimeStatistics>");
        P4Logger.getLocation().debugT(this.getClass() + " method <enableTimeStatistics>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
        // The prefixed or plain name is chosen by the same optimization test used everywhere else.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_enableTimeStatistics()", true);
        } else {
          call = p4_newCall("enableTimeStatistics()");
        }

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback sends the plain no-argument request once.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("enableTimeStatistics()");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (Exception tr){
      // The only handler for failures of the remote path.
      P4Logger.getLocation().debugT(this.getClass() + "method <enableTimeStatistics> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * getLocks takes three filter strings and returns Properties[]; only TechnicalLockException is
   * declared. The request is encoded like lock's strings without a mode, and the reply is decoded
   * like getTimeStatisticsEntries.
   */
  public java.util.Properties[] getLocks(String namespace, String table, String key) throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // The three strings are boxed into params as they are, with String.class three times as
          // their parameter types.
          Object[] params = {namespace, table, key};
          Class[] p = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class};
          try{
            // A TechnicalLockException from the target leaves with its own type below; the
            // successful reflective result is replicated and narrowed to Properties[].
            return (java.util.Properties[])(java.util.Properties[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getLocks", params, p)), (new java.util.Properties[0]).getClass());
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return (java.util.Properties[])(java.util.Properties[])P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getLocks(namespace, table, key)), (new java.util.Properties[0]).getClass());
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLocks>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getLocks>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLocks>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getLocks>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
                java.util.Properties[] _result = null;
        try{
          // The prefixed name applies only when optimization is reported.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_getLocks(java.lang.String,java.lang.String,java.lang.String)", true);
          } else {
            call = p4_newCall("getLocks(java.lang.String,java.lang.String,java.lang.String)");
          }

          // Optimized layout: three length-prefixed UTF-8 arrays in the order namespace, table,
          // key, each null sent as -1. With table "T" and the other two null, the stream carries
          // -1, then 1 and one byte, then -1.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();
                        if (namespace == null){
                            writeByteArray(dout, null);
                        } else {
                            try{
                                writeByteArray(dout, namespace.getBytes("UTF-8"));
                            }catch(UnsupportedEncodingException e){
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                        if (table == null){
                            writeByteArray(dout, null);
                        } else {
                            try{
                                writeByteArray(dout, table.getBytes("UTF-8"));
                            }catch(UnsupportedEncodingException e){
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                        if (key == null){
                            writeByteArray(dout, null);
                        } else {
                            try{
                                writeByteArray(dout, key.getBytes("UTF-8"));
                            }catch(UnsupportedEncodingException e){
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
          } else {
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            out.writeObject(namespace);
            out.writeObject(table);
            out.writeObject(key);
          }

          p4_invoke(call);

          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();

          // The reply goes through the same readObject, cast and narrow sequence as in the other
          // array-returning methods.
          Object obj = in.readObject();
          try{
            _result = ((java.util.Properties[] )obj);
          }catch (java.lang.ClassCastException ex){
            _result = ((java.util.Properties[])P4ObjectBroker.init().narrow(obj, (new java.util.Properties[0]).getClass()));
          }

        }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
          // Fallback: the three strings are rewritten with writeObject under the plain signature,
          // and the reply is decoded the same way.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("getLocks(java.lang.String,java.lang.String,java.lang.String)");
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            out.writeObject(namespace);
            out.writeObject(table);
            out.writeObject(key);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();

            Object obj = in.readObject();
            try{
              _result = ((java.util.Properties[] )obj);
            }catch (java.lang.ClassCastException ex){
              _result = ((java.util.Properties[])P4ObjectBroker.init().narrow(obj, (new java.util.Properties[0]).getClass()));
            }

          } else {
            throw notSupportedOptimizations;
          }
        }
        return _result;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        throw ex;
      }catch (Exception tr){
        P4Logger.getLocation().debugT(this.getClass() + "method <getLocks> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * resetTimeStatistics follows the disableTimeStatistics shape: no arguments, no declared
   * exception, and no value read from the reply.
   */
  public void resetTimeStatistics() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Empty arrays select the zero-argument method for reflection.
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            p4_invokeReflect(remote, "resetTimeStatistics", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.resetTimeStatistics();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <resetTimeStatistics>");
        P4Logger.getLocation().debugT(this.getClass() + " method <resetTimeStatistics>" + rex.getMessage());
        throw rex;
      }
    }

    // Name selection is the same as in the other methods; the two names differ only by the prefix.
    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_resetTimeStatistics()", true);
        } else {
          call = p4_newCall("resetTimeStatistics()");
        }

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

        }

        // Sends the request; nothing follows it on the output side.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("resetTimeStatistics()");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <resetTimeStatistics> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * unlockAll takes a namespace and a force flag and declares TechnicalLockException. Each path
   * follows the unlock pattern with just these two values.
   */
  public void unlockAll(String namespace, boolean force) throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // force is boxed, and Boolean.TYPE makes the lookup match a primitive boolean parameter.
          Object[] params = {namespace, new Boolean(force)};
          Class[] p = new Class[]{java.lang.String.class, Boolean.TYPE};
          try{
            p4_invokeReflect(remote, "unlockAll", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.unlockAll(namespace, force);
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAll>");
        P4Logger.getLocation().debugT(this.getClass() + " method <unlockAll>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAll>");
        P4Logger.getLocation().debugT(this.getClass() + " method<unlockAll>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_unlockAll(java.lang.String,boolean)", true);
        } else {
          call = p4_newCall("unlockAll(java.lang.String,boolean)");
        }

        // Optimized layout for unlockAll: the namespace as a length-prefixed UTF-8 array, then
        // force. For namespace "NS" and force true, the stream receives the int 2, the two bytes
        // of N and S, then the boolean; a null namespace sends -1 and no bytes before the boolean.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
                    DataOptOutputStream dout = call.getDataOutputStream();
                    if (namespace == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, namespace.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // The boolean must come after the namespace in this branch, because the plain
                    // branch and the fallback write the same order.
                    dout.writeBoolean(force);
        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeBoolean(force);
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Fallback: namespace with writeObject and force with writeBoolean under the plain
        // signature.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("unlockAll(java.lang.String,boolean)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeBoolean(force);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <unlockAll> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * unlockAllCumulativeCounts takes the same four values as lock but declares only
   * TechnicalLockException. Its request layout matches lock's exactly; only the operation names
   * differ.
   */
  public void unlockAllCumulativeCounts(String namespace, String table, String key, char mode) throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Parameter types match those of lock, so the reflective lookup needs a method with the
          // exact (String,String,String,char) signature.
          Object[] params = {namespace, table, key, new Character(mode)};
          Class[] p = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, Character.TYPE};
          try{
            p4_invokeReflect(remote, "unlockAllCumulativeCounts", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.unlockAllCumulativeCounts(namespace, table, key, mode);
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAllCumulativeCounts>");
        P4Logger.getLocation().debugT(this.getClass() + " method <unlockAllCumulativeCounts>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAllCumulativeCounts>");
        P4Logger.getLocation().debugT(this.getClass() + " method<unlockAllCumulativeCounts>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)", true);
        } else {
          call = p4_newCall("unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)");
        }

        // Three length-prefixed UTF-8 strings in parameter order, each null sent as -1.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          DataOptOutputStream dout = call.getDataOutputStream();
                    if (namespace == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, namespace.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (table == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, table.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    if (key == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, key.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // mode is written last, after key, as in lock.
                    dout.writeChar(mode);
        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback repeats the four writes with object encoding under the plain name.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeObject(table);
          out.writeObject(key);
          out.writeChar(mode);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <unlockAllCumulativeCounts> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * unlockAllGeneric has the same parameters, exceptions and encodings as unlockAll; only the
   * operation names differ.
   */
  public void unlockAllGeneric(String namespace, boolean force) throws com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // namespace is passed unchanged and force is boxed; the types list String.class then
          // Boolean.TYPE.
          Object[] params = {namespace, new Boolean(force)};
          Class[] p = new Class[]{java.lang.String.class, Boolean.TYPE};
          try{
            p4_invokeReflect(remote, "unlockAllGeneric", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.unlockAllGeneric(namespace, force);
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAllGeneric>");
        P4Logger.getLocation().debugT(this.getClass() + " method <unlockAllGeneric>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlockAllGeneric>");
        P4Logger.getLocation().debugT(this.getClass() + " method<unlockAllGeneric>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("4_p4_unlockAllGeneric(java.lang.String,boolean)", true);
        } else {
          call = p4_newCall("unlockAllGeneric(java.lang.String,boolean)");
        }

        // Optimized layout: a length-prefixed UTF-8 namespace, then the force flag.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
                    DataOptOutputStream dout = call.getDataOutputStream();
                    if (namespace == null){
                        writeByteArray(dout, null);
                    } else {
                        try{
                            writeByteArray(dout, namespace.getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    dout.writeBoolean(force);
        } else {
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeBoolean(force);
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback rewrites both values with object encoding under the plain signature.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("unlockAllGeneric(java.lang.String,boolean)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(namespace);
          out.writeBoolean(force);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <unlockAllGeneric> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * getLockDetails is the one method with no prefixed operation. Its remote path has no
   * optimization test and no NoSuchOperationException fallback. On the local path the Properties
   * argument, unlike strings and primitives elsewhere, goes through p4_replicateWithStreams before
   * reaching the delegate.
   */
  public java.util.Properties getLockDetails(java.util.Properties criteria) {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        // This output/input pair serves the direct call. It is created before the cast, so it
        // exists even when the reflective branch is taken instead.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // The reflective branch creates its own pair and uses it for both the argument and the
          // parameter type.
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = {p4_replicateWithStreams(inn, outt, criteria)};
          // Even the Properties.class used for the lookup goes through p4_replicateWithStreams and
          // is cast back to Class before reflection uses it.
          Class[] p = new Class[]{(Class)p4_replicateWithStreams(inn, outt, java.util.Properties.class)};
          try{
            return (java.util.Properties)P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getLockDetails", params, p)), java.util.Properties.class);
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The argument is replicated with the first pair and narrowed to Properties before the
        // call. The result is replicated and narrowed after it, so both directions pass through
        // the broker.
        return (java.util.Properties)P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getLockDetails((java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, criteria), java.util.Properties.class))), java.util.Properties.class);
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLockDetails>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getLockDetails>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
                java.util.Properties _result = null;
        // Always the plain signature: criteria is written with writeObject, and there is no
        // alternative name to fall back from.
        call = p4_newCall("getLockDetails(java.util.Properties)");
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(criteria);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        // The reply is a single Properties, cast directly or narrowed through the broker when the
        // cast fails.
        Object obj = in.readObject();
        try{
          _result = ((java.util.Properties )obj);
        }catch (java.lang.ClassCastException ex){
          _result = ((java.util.Properties)P4ObjectBroker.init().narrow(obj, java.util.Properties.class));
        }

        return _result;
      }catch (Exception tr){
        // Without an inner fallback try, every failure from p4_newCall to readObject lands here
        // and is rethrown or wrapped under p4_0011.
        P4Logger.getLocation().debugT(this.getClass() + "method <getLockDetails> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * runTests takes two booleans and returns TestResult[]; it declares no checked exception. The
   * request writes only primitives, and the reply is read as an object array like the other
   * array-returning methods.
   */
  public com.sap.engine.services.locking.test.TestResult[] runTests(boolean checkLocks, boolean checkCounts) {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          // Both flags are boxed, and two Boolean.TYPE entries make the lookup require
          // runTests(boolean,boolean).
          Object[] params = {new Boolean(checkLocks), new Boolean(checkCounts)};
          Class[] p = new Class[]{Boolean.TYPE, Boolean.TYPE};
          try{
            return (com.sap.engine.services.locking.test.TestResult[])(com.sap.engine.services.locking.test.TestResult[])P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "runTests", params, p)), (new com.sap.engine.services.locking.test.TestResult[0]).getClass());
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // (new TestResult[0]).getClass() gives narrow the array class of the result, just as for
        // Properties[].
        return (com.sap.engine.services.locking.test.TestResult[])(com.sap.engine.services.locking.test.TestResult[])P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.runTests(checkLocks, checkCounts)), (new com.sap.engine.services.locking.test.TestResult[0]).getClass());
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <runTests>");
        P4Logger.getLocation().debugT(this.getClass() + " method <runTests>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
                com.sap.engine.services.locking.test.TestResult[] _result = null;
        try{
          // Prefixed name when optimization is reported, plain name otherwise.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_runTests(boolean,boolean)", true);
          } else {
            call = p4_newCall("runTests(boolean,boolean)");
          }

          // Booleans go in parameter order, checkLocks then checkCounts, in all three request
          // variants; the optimized branch writes them directly with no length prefixes.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeBoolean(checkLocks);
            dout.writeBoolean(checkCounts);
          } else {
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            out.writeBoolean(checkLocks);
            out.writeBoolean(checkCounts);
          }

          p4_invoke(call);

          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();

          Object obj = in.readObject();
          try{
            _result = ((com.sap.engine.services.locking.test.TestResult[] )obj);
          }catch (java.lang.ClassCastException ex){
            _result = ((com.sap.engine.services.locking.test.TestResult[])P4ObjectBroker.init().narrow(obj, (new com.sap.engine.services.locking.test.TestResult[0]).getClass()));
          }

        }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
          // The fallback writes the same two booleans to the object output stream under the plain
          // signature.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("runTests(boolean,boolean)");
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            out.writeBoolean(checkLocks);
            out.writeBoolean(checkCounts);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();

            Object obj = in.readObject();
            try{
              _result = ((com.sap.engine.services.locking.test.TestResult[] )obj);
            }catch (java.lang.ClassCastException ex){
              _result = ((com.sap.engine.services.locking.test.TestResult[])P4ObjectBroker.init().narrow(obj, (new com.sap.engine.services.locking.test.TestResult[0]).getClass()));
            }

          } else {
            throw notSupportedOptimizations;
          }
        }
        return _result;
      }catch (Exception tr){
        P4Logger.getLocation().debugT(this.getClass() + "method <runTests> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * getLockingContext follows getAdministrativeLocking exactly: no arguments and no declared
   * exception. The result is replicated and narrowed on the local path, and cast or narrowed after
   * readObject on the remote path.
   */
  public com.sap.engine.frame.core.locking.LockingContext getLockingContext() {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      LockingRuntimeInterface remoteInterface = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try{
            // The reflective result is replicated and narrowed to LockingContext before it is
            // returned.
            return (com.sap.engine.frame.core.locking.LockingContext)P4ObjectBroker.init().narrow(
              p4_replicate(p4_invokeReflect(remote, "getLockingContext", params, p)), com.sap.engine.frame.core.locking.LockingContext.class);
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        return (com.sap.engine.frame.core.locking.LockingContext)P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getLockingContext()), com.sap.engine.frame.core.locking.LockingContext.class);
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLockingContext>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getLockingContext>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
                com.sap.engine.frame.core.locking.LockingContext _result = null;
        try{
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            // The prefixed name is tried first when optimization is reported.
            call = p4_newCall("1_p4_getLockingContext()", true);
          } else {
            call = p4_newCall("getLockingContext()");
          }

          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

          }

          p4_invoke(call);

          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();

          Object obj = in.readObject();
          try{
            _result = ((com.sap.engine.frame.core.locking.LockingContext )obj);
          }catch (java.lang.ClassCastException ex){
            _result = ((com.sap.engine.frame.core.locking.LockingContext)P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.locking.LockingContext.class));
          }

        }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
          // The fallback reissues the plain request and decodes the reply the same way.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
            call = p4_newCall("getLockingContext()");
            P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();

            Object obj = in.readObject();
            try{
              _result = ((com.sap.engine.frame.core.locking.LockingContext )obj);
            }catch (java.lang.ClassCastException ex){
              _result = ((com.sap.engine.frame.core.locking.LockingContext)P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.locking.LockingContext.class));
            }

          } else {
            throw notSupportedOptimizations;
          }
        }
        return _result;
      }catch (Exception tr){
        P4Logger.getLocation().debugT(this.getClass() + "method <getLockingContext> " +tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * genericLockOp passes a single Properties and declares both LockException and
   * TechnicalLockException. The local path treats the argument like getLockDetails, through
   * replicate streams, and maps exceptions like lock.
   */
  public void genericLockOp(java.util.Properties lockParams) throws com.sap.engine.frame.core.locking.LockException, com.sap.engine.frame.core.locking.TechnicalLockException {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        // This pair serves the direct call and is created before the cast succeeds or fails.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // The reflective branch replicates both the argument and its Properties.class type
          // through its own pair.
          Object[] params = {p4_replicateWithStreams(inn, outt, lockParams)};
          Class[] p = new Class[]{(Class)p4_replicateWithStreams(inn, outt, java.util.Properties.class)};
          try{
            p4_invokeReflect(remote, "genericLockOp", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.locking.LockException){
              throw (com.sap.engine.frame.core.locking.LockException)target;
            }
            if (target instanceof com.sap.engine.frame.core.locking.TechnicalLockException){
              throw (com.sap.engine.frame.core.locking.TechnicalLockException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The argument is replicated and narrowed to Properties before the delegate sees it. There
        // is no result to convert because the method is void.
        remoteInterface.genericLockOp((java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, lockParams), java.util.Properties.class));
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <genericLockOp>");
        P4Logger.getLocation().debugT(this.getClass() + " method <genericLockOp>" + rex.getMessage());
        throw rex;
      }catch (com.sap.engine.frame.core.locking.LockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <genericLockOp>");
        P4Logger.getLocation().debugT(this.getClass() + " method<genericLockOp>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.LockException)p4_replicate(ex);
      }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <genericLockOp>");
        P4Logger.getLocation().debugT(this.getClass() + " method<genericLockOp>" + ex.getMessage());
        throw (com.sap.engine.frame.core.locking.TechnicalLockException)p4_replicate(ex);
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          // The prefixed name is opened with false as the second argument, unlike the true passed
          // by the string and primitive methods.
          call = p4_newCall("2_p4_genericLockOp(java.util.Properties)", false);
        } else {
          call = p4_newCall("genericLockOp(java.util.Properties)");
        }

        // The Properties argument is written with writeObject whichever name was chosen. Only the
        // result stream fetched afterwards follows the optimization test.
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(lockParams);

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // Fallback: the same writeObject request under the plain signature.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("genericLockOp(java.util.Properties)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(lockParams);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (com.sap.engine.frame.core.locking.LockException ex){
      // Both declared lock exceptions leave unwrapped; other failures go to the general handler.
      throw ex;
    }catch (com.sap.engine.frame.core.locking.TechnicalLockException ex){
      throw ex;
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <genericLockOp> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * registerManagementListener sends one ManagementListener and declares nothing. Its local path
   * uses replicate streams like genericLockOp, and its remote path writes the listener with
   * writeObject under either name.
   */
  public void registerManagementListener(com.sap.engine.frame.state.ManagementListener listener) {

    if (isLocal){
      if (p4remote == null){
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
            }

      java.rmi.Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try{
        LockingRuntimeInterface remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (LockingRuntimeInterface) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // The listener and ManagementListener.class both pass through the reflective branch's
          // own replicate pair.
          Object[] params = {p4_replicateWithStreams(inn, outt, listener)};
          Class[] p = new Class[]{(Class)p4_replicateWithStreams(inn, outt, com.sap.engine.frame.state.ManagementListener.class)};
          try{
            p4_invokeReflect(remote, "registerManagementListener", params, p);
            return;
          }catch (java.lang.NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }catch (java.lang.IllegalAccessException iae){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }catch (java.lang.reflect.InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate((Throwable)ite.getTargetException());
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The listener is replicated and narrowed to ManagementListener before registration, so
        // the delegate receives the narrowed object.
        remoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, listener), com.sap.engine.frame.state.ManagementListener.class));
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(this.getClass() + " method <registerManagementListener>" + rex.getMessage());
        throw rex;
      }
    }

    Call call = null;
    try{
      try{
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          // As in genericLockOp, the prefixed name is opened with false and the object output
          // stream is used.
          call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
        } else {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        }

        // Written with writeObject in both cases; there is no byte-array form for this argument.
        P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(listener);

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          din = call.getDataResultStream();
        } else {
          in = (P4ObjectInput) call.getResultStream();
        }
      }catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback sends the same single object under the plain signature.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
          P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(listener);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    }catch (Exception tr){
      P4Logger.getLocation().debugT(this.getClass() + "method <registerManagementListener> " +tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }finally{
      p4_done(call);
    }
  }

  /**
   * Reads the layout writeByteArray produces: an int length prefix, then that many bytes. It
   * returns null or an empty array for the two marker values.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
        byte[] buffer = null;
        try{
            int byteArrayLength = in.readInt();
            // -1 marks null and 0 marks an empty array, matching writeByteArray. Any other
            // negative value, such as -2, matches no branch, and the method returns the still-null
            // buffer.
            if (byteArrayLength == -1){
                return null;
            } else if (byteArrayLength == 0){
                return new byte[0];
            } else if (byteArrayLength > 0){
                // The array is sized from the length prefix and then filled by the loop below.
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                // The loop handles a read that returns fewer bytes than requested by asking again
                // for the remainder. For a length of 10, a first read of 6 moves offset to 6, the
                // next request is for 4 bytes, and a read of 4 ends the loop with offset 10.
                while ((readed != -1) && (offset < byteArrayLength)){
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    if (readed == -1){
                        // If the stream ends after 6 of 10 bytes, the message reads "Stream ended
                        // after 6 of 10 bytes". The EOFException, being an IOException, goes to
                        // the catch below.
                        throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
                    }
                    offset = offset + readed;
                }
            }
        }catch(IOException ioe){
            // I/O failures are logged with this object's toString and recorded as thrown, then
            // rethrown unchanged so the caller sees the original exception.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
        return buffer;
    }

  /**
   * Same length rules and read loop as the P4ObjectInput variant, for the DataOptInputStream of
   * the optimized layout.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buffer = null;
        try{
            int byteArrayLength = in.readInt();
            // The same markers apply: -1 gives null, 0 gives an empty array, and a value below -1
            // falls through to the null buffer.
            if (byteArrayLength == -1){
                return null;
            } else if (byteArrayLength == 0){
                return new byte[0];
            } else if (byteArrayLength > 0){
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                while ((readed != -1) && (offset < byteArrayLength)){
                    // Each pass requests only the bytes still missing, so offset never passes
                    // byteArrayLength.
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    if (readed == -1){
                        throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
                    }
                    offset = offset + readed;
                }
            }
        }catch(IOException ioe){
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
        return buffer;
    }

  /**
   * Writes an int length prefix followed by the bytes, with -1 standing for null and 0 for an
   * empty array with nothing after it. For {1,2,3} the stream gets the int 3 and then the three
   * bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
        try{
            if (data == null){
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)){
                out.writeInt(0);
            } else {
                // write(data, 0, data.length) sends the whole array right after its length.
                out.writeInt(data.length);
                out.write(data, 0, data.length);
            }
        }catch(IOException ioe){
            // The failure is logged and recorded as thrown, then rethrown for the calling method's
            // general catch to handle.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

  /**
   * Same layout for a P4ObjectOutput. The optimized branches above call the DataOptOutputStream
   * variant.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
        try{
            if (data == null){
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)){
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                // write(data) sends the full array, so the result is the same as the offset form
                // above.
                out.write(data);
            }
        }catch(IOException ioe){
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }


}
