/*
 * Client-side proxy for the Zone interface that sends each call either to an object in the same
 * process or over the P4 remote protocol. Every interface method first checks isLocal. On the
 * local path it resolves p4remote.delegate() and calls it directly, or by reflection when the
 * delegate does not implement Zone. On the remote path it opens a Call by operation name, writes
 * the arguments, runs p4_invoke, reads any result and releases the Call in a finally block. When
 * p4_getInfo() reports optimization support, a prefixed operation name and a compact data stream
 * are tried first, and the plain name is used again on NoSuchOperationException. The byte-array
 * helpers at the end define the length-prefixed encoding that carries strings on the compact
 * stream.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Relies on isLocal, p4remote and the p4_ helpers (p4_newCall, p4_invoke, p4_done, p4_getInfo,
 * p4_replicate, p4_invokeReflect), none of which are declared here, so they come from StubImpl;
 * every interface method below follows the same local-then-remote pattern, so a change to one
 * method's wire format usually has to be made in each of its branches.
 */
public class Zone_Stub extends StubImpl implements Zone {

  /**
   * Holds 40 operation names in 20 pairs, one pair per Zone method: the plain Java signature, then
   * a prefixed variant of the same signature. Each string passed to p4_newCall below must match
   * one of these entries character for character, so renaming a method or changing a parameter
   * type means editing both the pair here and every p4_newCall that uses it.
   */
  private static final String operations[] = {
    "getZoneName()",
    "4_p4_getZoneName()",
    "getServers()",
    "1_p4_getServers()",
    "addAlias(java.lang.String)",
    "4_p4_addAlias(java.lang.String)",
    "getInstances()",
    "1_p4_getInstances()",
    "addInstance(int)",
    "4_p4_addInstance(int)",
    "addInstances(int[])",
    "2_p4_addInstances(int[])",
    "removeInstance(int)",
    "4_p4_removeInstance(int)",
    "clearAllInstances()",
    "4_p4_clearAllInstances()",
    "getAliases()",
    "1_p4_getAliases()",
    "addAliases(java.lang.String[])",
    "2_p4_addAliases(java.lang.String[])",
    "addExactAliases(java.lang.String[])",
    "2_p4_addExactAliases(java.lang.String[])",
    "removeAlias(java.lang.String)",
    "4_p4_removeAlias(java.lang.String)",
    "clearAllAliases()",
    "4_p4_clearAllAliases()",
    "getExactAliases()",
    "1_p4_getExactAliases()",
    "addExactAlias(java.lang.String)",
    "4_p4_addExactAlias(java.lang.String)",
    "removeExactAlias(java.lang.String)",
    "4_p4_removeExactAlias(java.lang.String)",
    "addServer(int)",
    "4_p4_addServer(int)",
    "removeServer(int)",
    "4_p4_removeServer(int)",
    "addServers(int[])",
    "2_p4_addServers(int[])",
    "clearAllServers()",
    "4_p4_clearAllServers()",
  };

  /**
   * Returns the static array itself rather than a copy, so every Zone_Stub instance hands out the
   * same object and callers must treat it as read-only.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Returns the zone name, either from the in-process delegate or from the remote side; on the
   * optimized remote path the name travels as a length-prefixed UTF-8 byte array, on the plain
   * path as a serialized object.
   */
  public String getZoneName() throws RemoteException {
    if (isLocal) {
      // A local stub whose p4remote is gone has nothing to delegate to, so the call fails at once
      // with NoSuchObjectException instead of a NullPointerException on the next line.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // The delegate is the actual implementation object held by the local skeleton; all local
      // calls below go to it.
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // A direct cast is tried first; if the delegate's class does not implement this Zone
          // type, the ClassCastException routes the call through reflection instead, and the
          // return inside that catch block means the direct call further down is skipped.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Calls getZoneName by name with no parameters; the result comes back as Object and is
            // cast to String here, so a delegate whose method returns another type fails with a
            // ClassCastException that the RuntimeException handler below logs and rethrows.
            return (java.lang.String) p4_invokeReflect(remote, "getZoneName", args, paramTypes);
          } catch (java.lang.NoSuchMethodException nsme) {
            // Reflection failures are turned into P4RuntimeException through the broker, each with
            // its own message key, so callers see one unchecked exception type for a missing or
            // inaccessible method.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The exception thrown inside the delegate is unwrapped from InvocationTargetException
            // and passed through p4_replicate before use; a RemoteException is rethrown as itself,
            // while anything else is wrapped, because getZoneName declares only RemoteException.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Reached only when the cast succeeded; the delegate is called like any local object.
        return remoteInterface.getZoneName();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZoneName>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getZoneName>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZoneName>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getZoneName>" + ex.getMessage());
        // A RemoteException from the delegate is logged and rethrown through p4_replicate, unlike
        // the RuntimeException case above.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    // Starts as null so the finally block can still pass it to p4_done when p4_newCall itself
    // throws before any Call exists.
    Call call = null;
    try {
      try {
        // The same test on p4_getInfo() is repeated before each step, so the operation name, the
        // output stream kind and the result stream kind all follow one decision; a change to one
        // of these checks must be made to all of them or the stream would not match the operation.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The prefixed name is opened with the flag true, as are the other operations whose
          // arguments and results go through the data stream; the array-argument operations below
          // pass false.
          call = p4_newCall("4_p4_getZoneName()", true);
        } else {
          call = p4_newCall("getZoneName()");
        }
        // getZoneName has no arguments, so nothing is written; the output stream is still fetched
        // in the same mode as the operation before p4_invoke.
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        // Sends the request and waits; a failure here lands in the catch blocks below, and a
        // NoSuchOperationException from a side that lacks the prefixed operation triggers the
        // plain retry.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The optimized branch reads the reply from the compact data stream, the plain branch
          // from the object result stream.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        String result = null;
        Object obj = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Reads an int length and then that many bytes; a length of -1 means null and 0 means an
          // empty array, so a remote null name stays null and an empty name becomes "".
          byte[] bytes = readByteArray(din);
          if (bytes == null) {
            result = null;
          } else {
            try {
              // The bytes are decoded as UTF-8, matching how the String arguments of the mutating
              // methods are encoded, so two bytes forming a single accented letter become one
              // char.
              result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              // UnsupportedCharsetException is unchecked, so it passes through the outer catch as
              // a RuntimeException unchanged.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // On the plain path the name arrives as a serialized object; the cast is tried first and
          // the broker's narrow is used only when the object is not a String as received.
          obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Reached when the remote side rejected an operation name. If optimization was in use, the
        // call is repeated once with the plain name on object streams; if the plain name itself
        // was rejected there is nothing to fall back to, so the exception is rethrown.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The new Call replaces the earlier one in the same variable, so the finally block
          // releases the retry Call.
          call = p4_newCall("getZoneName()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
          String result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          return result;
        } else {
          // The plain name was already used, so a second attempt would fail the same way.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getZoneName> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Runs on success, on every exception, and on the early returns above, releasing whichever
      // Call was last opened; it also runs with null when p4_newCall failed.
      p4_done(call);
    }
  }

  /**
   * Returns the server ids of the zone as an int array. Unlike getZoneName, the result is read as
   * a serialized object even when the optimized operation name is used.
   */
  public int[] getServers() throws RemoteException {
    if (isLocal) {
      // Same guard as in getZoneName: without p4remote there is no local target.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // A failed cast sends the call through reflection; the direct call below runs only when
          // the delegate implements Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and then narrowed to int[] by the broker before
            // the cast, so the caller receives the type the interface promises.
            return (int[]) (int[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getServers", args, paramTypes)), int[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The delegate's exception is unwrapped and replicated; only RemoteException keeps its
            // identity, anything else is wrapped, since getServers declares no other checked
            // exception.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct local call; its exceptions go to the two handlers below.
        return remoteInterface.getServers();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getServers>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getServers>" + ex.getMessage());
        // Logged, then rethrown as the replicated copy, like every local RemoteException in this
        // class.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The prefixed name for this read is opened with true, as the other data-stream
          // operations are.
          call = p4_newCall("1_p4_getServers()", true);
        } else {
          call = p4_newCall("getServers()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // No arguments are written, but the output stream is still chosen by the same optimization
        // test as the operation name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        p4_invoke(call);
        // Both the optimized and the plain request read the int[] from the object result stream;
        // there is no byte-array decoding for this result.
        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();
        int[] result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          // The direct cast covers the usual case; narrow is the fallback when the deserialized
          // object is not an int[] as received.
          result = (int[]) obj;
        } catch (ClassCastException ex) {
          result = (int[]) P4ObjectBroker.init().narrow(obj, int[].class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The retry repeats the request with the plain name and object streams and reads the
        // result the same way.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getServers()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
          int[] result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            result = (int[]) obj;
          } catch (ClassCastException ex) {
            result = (int[]) P4ObjectBroker.init().narrow(obj, int[].class);
          }
          return result;
        } else {
          // Already on the plain name, so the failure is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getServers> " + tr.getMessage());
      // Unchecked exceptions pass through unchanged; checked ones are wrapped, because getServers
      // declares only RemoteException.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit, including after a retry.
      p4_done(call);
    }
  }

  /**
   * Adds one alias, locally or remotely. Besides RemoteException this method can surface
   * ConfigurationException, and every handler keeps that type distinct from the generic wrapping.
   */
  public void addAlias(java.lang.String alias) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // No delegate is available, so the call fails before any work is done.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // When the cast fails the call is made by reflection, with the argument list and
          // parameter types built to select addAlias(String).
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // The alias is passed as given, including null; the parameter type is set explicitly
          // because a null argument gives reflection no class to match on.
          args[0] = alias;
          Class[] paramTypes = new Class[1];
          paramTypes[0] = String.class;
          try {
            // A void method: the reflective call's return value is ignored and the method returns
            // right after it succeeds.
            p4_invokeReflect(remote, "addAlias", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The delegate's exception is unwrapped and replicated, then sorted:
            // ConfigurationException and RemoteException are rethrown as themselves, since both
            // are declared, and anything else is wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate when it implements Zone.
        remoteInterface.addAlias(alias);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addAlias>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addAlias>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addAlias>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    // Starts null so the finally block can run even if opening the Call fails.
    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The optimized name is opened with true, and the alias then goes onto the data stream
          // as bytes instead of as a serialized object.
          call = p4_newCall("4_p4_addAlias(java.lang.String)", true);
        } else {
          call = p4_newCall("addAlias(java.lang.String)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // Null is written as a length of -1 with no bytes, which readByteArray turns back into
          // null, so a null alias survives the optimized path.
          if (alias == null) {
            writeByteArray(dout, null);
          } else {
            try {
              // The alias is sent as its UTF-8 bytes with a length prefix; for example, an alias
              // of one accented letter and a dot is 2 chars but 3 bytes, so the length written is
              // 3, not the String length.
              writeByteArray(dout, alias.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // Unchecked, so it leaves the method unchanged through the outer handler.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          // The plain path serializes the String as one object.
          out.writeObject(alias);
        }
        // Sends the request; there is no return value, but the result stream is fetched afterwards
        // in the mode matching the operation.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // If the remote side lacks the prefixed operation, the alias is sent again under the plain
        // name as a serialized object.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addAlias(java.lang.String)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(alias);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // The plain name was already rejected, so the exception is passed on unchanged.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addAlias> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        // RuntimeExceptions, including UnsupportedCharsetException, keep their type; checked
        // stream errors become P4RuntimeException.
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the current Call whether the request succeeded, failed or was retried.
      p4_done(call);
    }
  }

  /**
   * Returns the instance ids of the zone; follows the same flow as getServers, with the result
   * always read as a serialized int[].
   */
  public int[] getInstances() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast when the local stub has no target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // On a failed cast the reflective branch below handles the call and returns from inside
          // the catch.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and narrowed to int[] before it is returned.
            return (int[]) (int[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getInstances", args, paramTypes)), int[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Only RemoteException keeps its type; other exceptions from the delegate are wrapped
            // because getInstances declares nothing else.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        return remoteInterface.getInstances();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getInstances>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getInstances>" + ex.getMessage());
        // The replicated copy is thrown, not the original exception object.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opens the optimized name with true even though the result is read from the object
          // stream below.
          call = p4_newCall("1_p4_getInstances()", true);
        } else {
          call = p4_newCall("getInstances()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // No arguments; the output stream kind follows the same optimization test as the name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        p4_invoke(call);
        // In both modes the result is read from the object result stream and cast to int[].
        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();
        int[] result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          result = (int[]) obj;
        } catch (ClassCastException ex) {
          // narrow is the fallback when the received object is not an int[] as deserialized.
          result = (int[]) P4ObjectBroker.init().narrow(obj, int[].class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries once with the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getInstances()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
          int[] result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            result = (int[]) obj;
          } catch (ClassCastException ex) {
            result = (int[]) P4ObjectBroker.init().narrow(obj, int[].class);
          }
          return result;
        } else {
          // No further fallback exists once the plain name fails.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getInstances> " + tr.getMessage());
      // Unchecked exceptions pass through unchanged; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds one instance id; the int is written raw on either stream, so no encoding choice is needed
   * beyond the stream kind.
   */
  public void addInstance(int instance) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails before any delegate work when p4remote is null.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // The reflective branch below is used only when the delegate does not implement Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // Reflection needs objects, so the int is boxed; the parameter type int.class then
          // selects addInstance(int), and the value is unboxed on invocation.
          args[0] = new Integer(instance);
          Class[] paramTypes = new Class[1];
          paramTypes[0] = int.class;
          try {
            // Void method: the reflective result is discarded and the method returns.
            p4_invokeReflect(remote, "addInstance", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // ConfigurationException and RemoteException from the delegate are rethrown as their
            // replicated copies; other exceptions are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call when the cast worked.
        remoteInterface.addInstance(instance);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addInstance>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addInstance>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addInstance>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opens the optimized name with true; the argument goes on the data stream.
          call = p4_newCall("4_p4_addInstance(int)", true);
        } else {
          call = p4_newCall("addInstance(int)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // Written as a plain int on the data stream; the plain branch writes the same int on the
          // object stream, so only the stream kind differs.
          dout.writeInt(instance);
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(instance);
        }
        // Sends the request; no result is read, but the result stream is fetched in the matching
        // mode.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The retry sends the same int under the plain name on the object stream.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addInstance(int)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(instance);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // Already on the plain name, so the exception is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addInstance> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones become P4RuntimeException.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit path.
      p4_done(call);
    }
  }

  /**
   * Adds several instance ids in one call; the array always travels as a serialized object, even
   * under the optimized operation name.
   */
  public void addInstances(int[] instances) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast when there is no local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // If the delegate is not a Zone, the array is passed by reflection instead.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // The array is passed as a single argument with parameter type int[], so reflection
          // selects addInstances(int[]) and not addInstance(int).
          args[0] = instances;
          Class[] paramTypes = new Class[1];
          paramTypes[0] = int[].class;
          try {
            // Void method: returns after a successful reflective call.
            p4_invokeReflect(remote, "addInstances", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions from the delegate keep their type after replication; others are
            // wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addInstances(instances);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addInstances>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addInstances>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addInstances>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The prefixed name is opened with false, unlike the data-stream operations, and the
          // arguments below go to the object output stream in both modes.
          call = p4_newCall("2_p4_addInstances(int[])", false);
        } else {
          call = p4_newCall("addInstances(int[])");
        }
        P4ObjectOutput out = null;
        // One object stream serves both the prefixed and the plain name, so the array is written
        // the same way whichever name was chosen.
        out = (P4ObjectOutput) call.getOutputStream();
        out.writeObject(instances);
        // Sends the request; the result stream is then fetched in the mode matching the operation
        // name, though nothing is read from it.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The retry sends the same array under the plain name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addInstances(int[])");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(instances);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback exists once the plain name fails.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addInstances> " + tr.getMessage());
      // Unchecked exceptions keep their type; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call whichever branch ran.
      p4_done(call);
    }
  }

  /**
   * Removes one instance id; same wire format as addInstance, a raw int on whichever stream is in
   * use.
   */
  public void removeInstance(int instance) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Without p4remote the local stub has nothing to call.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // The reflective branch below handles delegates that do not implement Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // Boxed for reflection; int.class tells reflection to match removeInstance(int).
          args[0] = new Integer(instance);
          Class[] paramTypes = new Class[1];
          paramTypes[0] = int.class;
          try {
            // Returns right after the reflective call, since there is no result.
            p4_invokeReflect(remote, "removeInstance", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The delegate's exception is unwrapped and replicated; declared types are rethrown,
            // others wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.removeInstance(instance);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeInstance>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeInstance>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInstance>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeInstance>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the int goes on the data stream.
          call = p4_newCall("4_p4_removeInstance(int)", true);
        } else {
          call = p4_newCall("removeInstance(int)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // The same int is written in both modes; only the stream differs.
          dout.writeInt(instance);
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(instance);
        }
        // Sends the request; the result stream is then fetched without reading a value.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // When the prefixed name is rejected, the int is sent again under the plain name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("removeInstance(int)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(instance);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // The plain name already failed, so the exception is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <removeInstance> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the current Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Clears all instances of the zone; takes no arguments, so both modes differ only in the
   * operation name and stream kinds.
   */
  public void clearAllInstances() throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a local stub that lost its target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Falls back to reflection when the delegate is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Zero-argument reflective call; returns once it succeeds.
            p4_invokeReflect(remote, "clearAllInstances", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions survive replication with their type; anything else is wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.clearAllInstances();
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method <clearAllInstances>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllInstances>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllInstances>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllInstances>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; nothing is written to either stream.
          call = p4_newCall("4_p4_clearAllInstances()", true);
        } else {
          call = p4_newCall("clearAllInstances()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // The output stream is fetched in the chosen mode even though there are no arguments.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        // Sends the request, then fetches the matching result stream without reading from it.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries under the plain name when the prefixed one is unknown to the remote side.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("clearAllInstances()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback; the exception goes to the outer handler.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <clearAllInstances> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Returns the zone's aliases; the String[] result is read as a serialized object in both modes,
   * not through the byte-array encoding used for single strings.
   */
  public java.lang.String[] getAliases() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast when no delegate is present.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // A failed cast sends the call through reflection below.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and narrowed to String[] before being returned.
            return (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAliases", args, paramTypes)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Only RemoteException keeps its type, since getAliases declares nothing else; other
            // exceptions are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        return remoteInterface.getAliases();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getAliases>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getAliases>" + ex.getMessage());
        // Logged and rethrown as the replicated copy.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opens the optimized name with true, yet the result is still read from the object
          // stream.
          call = p4_newCall("1_p4_getAliases()", true);
        } else {
          call = p4_newCall("getAliases()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // No arguments to write; the stream is chosen by the same optimization test.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        p4_invoke(call);
        // Both modes read the reply from the object result stream.
        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();
        java.lang.String[] result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          // Direct cast first; narrow is the fallback for an object that is not a String[] as
          // received.
          result = (java.lang.String[]) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries with the plain name and reads the result the same way.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getAliases()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
          java.lang.String[] result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            result = (java.lang.String[]) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return result;
        } else {
          // Already on the plain name, so the exception is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getAliases> " + tr.getMessage());
      // Unchecked exceptions keep their type; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds several aliases at once; the array is written as a serialized object in both modes, so
   * the UTF-8 byte-array encoding of addAlias does not apply to it.
   */
  public void addAliases(java.lang.String[] aliases) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a missing local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Reflection handles delegates that do not implement Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = aliases;
          Class[] paramTypes = new Class[1];
          // String[].class selects addAliases(String[]) by reflection, even when the array
          // argument is null.
          paramTypes[0] = java.lang.String[].class;
          try {
            // Returns once the reflective call succeeds.
            p4_invokeReflect(remote, "addAliases", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addAliases(aliases);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addAliases>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addAliases>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addAliases>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opened with false, like the other array operations, and written to the object output
          // stream whichever name is used.
          call = p4_newCall("2_p4_addAliases(java.lang.String[])", false);
        } else {
          call = p4_newCall("addAliases(java.lang.String[])");
        }
        P4ObjectOutput out = null;
        out = (P4ObjectOutput) call.getOutputStream();
        // The whole array is serialized as one object.
        out.writeObject(aliases);
        // Sends the request; the result stream is fetched without reading a value.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // On rejection of the prefixed name the same array is sent again under the plain name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addAliases(java.lang.String[])");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(aliases);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // Already on the plain name, so the exception is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addAliases> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds several exact aliases in one call; same flow and wire format as addAliases, differing
   * only in the operation names and the delegate method.
   */
  public void addExactAliases(java.lang.String[] aliases) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast without a local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // The reflective branch covers delegates that are not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = aliases;
          Class[] paramTypes = new Class[1];
          // String[].class ensures reflection selects addExactAliases(String[]).
          paramTypes[0] = java.lang.String[].class;
          try {
            // Void method: returns after the reflective call.
            p4_invokeReflect(remote, "addExactAliases", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions are rethrown after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addExactAliases(aliases);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addExactAliases>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addExactAliases>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addExactAliases>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opened with false; the array goes on the object stream in both modes.
          call = p4_newCall("2_p4_addExactAliases(java.lang.String[])", false);
        } else {
          call = p4_newCall("addExactAliases(java.lang.String[])");
        }
        P4ObjectOutput out = null;
        out = (P4ObjectOutput) call.getOutputStream();
        // Serialized as one object, as in addAliases.
        out.writeObject(aliases);
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries with the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addExactAliases(java.lang.String[])");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(aliases);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addExactAliases> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Removes one alias; the String argument uses the same encoding as addAlias, UTF-8 bytes with a
   * length prefix on the optimized path and a serialized object otherwise.
   */
  public void removeAlias(java.lang.String alias) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails before delegation when p4remote is null.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Falls back to reflection when the delegate does not implement Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = alias;
          Class[] paramTypes = new Class[1];
          // String.class selects removeAlias(String) even for a null alias.
          paramTypes[0] = String.class;
          try {
            // Returns after the reflective call succeeds.
            p4_invokeReflect(remote, "removeAlias", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.removeAlias(alias);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeAlias>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeAlias>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeAlias>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the alias will go onto the data stream as bytes.
          call = p4_newCall("4_p4_removeAlias(java.lang.String)", true);
        } else {
          call = p4_newCall("removeAlias(java.lang.String)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // A null alias becomes the -1 length marker, which the byte-array reader maps back to
          // null.
          if (alias == null) {
            writeByteArray(dout, null);
          } else {
            try {
              // An empty alias gives a zero-length array, so only the length 0 is written; a
              // three-letter ASCII alias writes the length 3 and then three bytes.
              writeByteArray(dout, alias.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          // The plain path sends the String as one serialized object.
          out.writeObject(alias);
        }
        // Sends the request, then fetches the result stream in the matching mode.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // On rejection the alias is sent again as a serialized object under the plain name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("removeAlias(java.lang.String)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(alias);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback once the plain name fails.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <removeAlias> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Clears all aliases; no arguments, so it follows the same shape as clearAllInstances.
   */
  public void clearAllAliases() throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a missing local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Reflection is used when the delegate is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Zero-argument reflective call; returns when done.
            p4_invokeReflect(remote, "clearAllAliases", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions survive replication with their type; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.clearAllAliases();
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method <clearAllAliases>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllAliases>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllAliases>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; nothing is written.
          call = p4_newCall("4_p4_clearAllAliases()", true);
        } else {
          call = p4_newCall("clearAllAliases()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // The output stream is still fetched in the chosen mode.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries under the plain name when the prefixed one is unknown.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("clearAllAliases()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <clearAllAliases> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Returns the exact aliases of the zone; like getAliases, the String[] is always read as a
   * serialized object.
   */
  public java.lang.String[] getExactAliases() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast without a delegate.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // A failed cast routes the call through reflection.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated and narrowed to String[].
            return (java.lang.String[]) (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getExactAliases", args, paramTypes)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Only RemoteException keeps its type; other delegate exceptions are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        return remoteInterface.getExactAliases();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getExactAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getExactAliases>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getExactAliases>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getExactAliases>" + ex.getMessage());
        // Logged and rethrown as the replicated copy.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the result is still read from the object stream.
          call = p4_newCall("1_p4_getExactAliases()", true);
        } else {
          call = p4_newCall("getExactAliases()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // No arguments; the stream kind follows the optimization test.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        p4_invoke(call);
        // Both modes read the reply from the object result stream.
        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();
        java.lang.String[] result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          // Direct cast first, narrow as the fallback.
          result = (java.lang.String[]) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries with the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getExactAliases()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
          java.lang.String[] result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            result = (java.lang.String[]) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return result;
        } else {
          // Already on the plain name, so the exception is passed on.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getExactAliases> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds one exact alias; same argument encoding as addAlias, UTF-8 bytes with a length prefix on
   * the optimized path.
   */
  public void addExactAlias(java.lang.String alias) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a missing delegate.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Reflection handles delegates that are not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = alias;
          Class[] paramTypes = new Class[1];
          // String.class selects addExactAlias(String) even for a null argument.
          paramTypes[0] = String.class;
          try {
            // Returns after the reflective call.
            p4_invokeReflect(remote, "addExactAlias", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addExactAlias(alias);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addExactAlias>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addExactAlias>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addExactAlias>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the alias goes onto the data stream.
          call = p4_newCall("4_p4_addExactAlias(java.lang.String)", true);
        } else {
          call = p4_newCall("addExactAlias(java.lang.String)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // Null maps to the -1 length marker.
          if (alias == null) {
            writeByteArray(dout, null);
          } else {
            try {
              // Encoded as UTF-8 bytes behind their length, so the length written counts bytes,
              // not chars.
              writeByteArray(dout, alias.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          // The plain path serializes the String as an object.
          out.writeObject(alias);
        }
        // Sends the request, then fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // On rejection, resent as a serialized object under the plain name.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addExactAlias(java.lang.String)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(alias);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addExactAlias> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Removes one exact alias; same flow and string encoding as removeAlias.
   */
  public void removeExactAlias(java.lang.String alias) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast without a local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Falls back to reflection for a delegate that is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = alias;
          Class[] paramTypes = new Class[1];
          // String.class selects removeExactAlias(String).
          paramTypes[0] = String.class;
          try {
            // Returns after the reflective call succeeds.
            p4_invokeReflect(remote, "removeExactAlias", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions are rethrown after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.removeExactAlias(alias);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeExactAlias>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeExactAlias>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeExactAlias>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeExactAlias>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the alias is written as bytes.
          call = p4_newCall("4_p4_removeExactAlias(java.lang.String)", true);
        } else {
          call = p4_newCall("removeExactAlias(java.lang.String)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // A null alias becomes the -1 marker.
          if (alias == null) {
            writeByteArray(dout, null);
          } else {
            try {
              // UTF-8 bytes behind an int length, the format readByteArray expects.
              writeByteArray(dout, alias.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          // The plain path sends the String as one object.
          out.writeObject(alias);
        }
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Resent under the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("removeExactAlias(java.lang.String)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(alias);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <removeExactAlias> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds one server id; same wire format as addInstance, a raw int on whichever stream is in use.
   */
  public void addServer(int server) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails before delegation when p4remote is null.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Reflection is used when the delegate is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // Boxed for reflection; int.class selects addServer(int).
          args[0] = new Integer(server);
          Class[] paramTypes = new Class[1];
          paramTypes[0] = int.class;
          try {
            // Returns after the reflective call.
            p4_invokeReflect(remote, "addServer", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addServer(server);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addServer>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addServer>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addServer>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; the int goes on the data stream.
          call = p4_newCall("4_p4_addServer(int)", true);
        } else {
          call = p4_newCall("addServer(int)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // Same int in both modes; only the stream differs.
          dout.writeInt(server);
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(server);
        }
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Resent under the plain name on the object stream when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addServer(int)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(server);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addServer> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Removes one server id; mirrors addServer apart from names.
   */
  public void removeServer(int server) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a missing delegate.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // A failed cast routes the call through reflection.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          // Boxed for reflection; int.class selects removeServer(int).
          args[0] = new Integer(server);
          Class[] paramTypes = new Class[1];
          paramTypes[0] = int.class;
          try {
            // Returns after the reflective call.
            p4_invokeReflect(remote, "removeServer", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.removeServer(server);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method <removeServer>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeServer>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeServer>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeServer>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true.
          call = p4_newCall("4_p4_removeServer(int)", true);
        } else {
          call = p4_newCall("removeServer(int)");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
          // The int is written the same way in both modes.
          dout.writeInt(server);
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(server);
        }
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Resent under the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("removeServer(int)");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeInt(server);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <removeServer> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Adds several server ids; like addInstances, the array is serialized as one object in both
   * modes.
   */
  public void addServers(int[] servers) throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Fails fast without a local target.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Reflection is used for a delegate that is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[1];
          args[0] = servers;
          Class[] paramTypes = new Class[1];
          // int[].class selects addServers(int[]) and not addServer(int).
          paramTypes[0] = int[].class;
          try {
            // Returns after the reflective call.
            p4_invokeReflect(remote, "addServers", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions keep their type after replication; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.addServers(servers);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method <addServers>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addServers>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<addServers>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Opened with false, like the other array operations; the object stream is used in both
          // modes.
          call = p4_newCall("2_p4_addServers(int[])", false);
        } else {
          call = p4_newCall("addServers(int[])");
        }
        P4ObjectOutput out = null;
        out = (P4ObjectOutput) call.getOutputStream();
        // The whole array is written as one object.
        out.writeObject(servers);
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Resent under the plain name when the prefixed one is rejected.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addServers(int[])");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          out.writeObject(servers);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <addServers> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Clears all servers of the zone; no arguments, same shape as the other clear methods.
   */
  public void clearAllServers() throws ConfigurationException, RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Guard against a missing delegate.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        com.sap.engine.services.httpserver.Zone remoteInterface = null;
        try {
          // Falls back to reflection when the delegate is not a Zone.
          remoteInterface = (com.sap.engine.services.httpserver.Zone) remote;
        } catch (ClassCastException rex) {
          Object[] args = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Zero-argument reflective call; returns when done.
            p4_invokeReflect(remote, "clearAllServers", args, paramTypes);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // Declared exceptions survive replication with their type; others are wrapped.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) {
              throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            }
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Direct call on the delegate.
        remoteInterface.clearAllServers();
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method <clearAllServers>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllServers>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException) p4_replicate(ex);
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clearAllServers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clearAllServers>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    Call call = null;
    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Optimized name opened with true; nothing is written.
          call = p4_newCall("4_p4_clearAllServers()", true);
        } else {
          call = p4_newCall("clearAllServers()");
        }
        DataOptOutputStream dout = null;
        P4ObjectOutput out = null;
        // The output stream is still fetched in the chosen mode.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          dout = (DataOptOutputStream) call.getDataOutputStream();
        } else {
          out = (P4ObjectOutput) call.getOutputStream();
        }
        // Sends the request and fetches the matching result stream.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // Retries under the plain name when the prefixed one is unknown.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("clearAllServers()");
          P4ObjectOutput out = null;
          out = (P4ObjectOutput) call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput) call.getResultStream();
        } else {
          // No further fallback.
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <clearAllServers> " + tr.getMessage());
      // Unchecked exceptions pass through; checked ones are wrapped.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      // Releases the Call on every exit.
      p4_done(call);
    }
  }

  /**
   * Reads a length-prefixed byte array from an object stream using the same format as the
   * data-stream overload below; the length actually read comes from the stream's leading int.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
    byte[] buffer = null;
    try {
      // The leading int decides the result: -1 gives null, 0 gives an empty array, and a positive
      // n gives an array of n bytes.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      // Any negative length other than -1 leaves buffer null; the loop condition then fails at
      // once, since 0 is not below a negative length, so for a length of -5 the method returns
      // null.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
      } else {
        buffer = null;
      }
      int readed = 0;
      int offset = 0;
      // read may return fewer bytes than asked, so reading repeats from the current offset; for
      // length 5, reads of 3 and then 2 bytes move offset 0, 3, 5 and end the loop.
      while ((readed != -1) && (offset < byteArrayLength)) {
        readed = in.read(buffer, offset, byteArrayLength - offset);
        offset += readed;
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Decodes the length-prefixed format produced by writeByteArray on the compact data stream;
   * getZoneName uses it to read the zone name before UTF-8 decoding.
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      // -1 stands for null and 0 for an empty array, matching what writeByteArray emits for those
      // inputs.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      // A negative length other than -1 leaves buffer null, and the loop below never runs, so the
      // result is null.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
      } else {
        buffer = null;
      }
      int readed = 0;
      int offset = 0;
      // Reads repeatedly because one read may fill only part of the buffer; the offset advances by
      // each read's count until it reaches the length.
      while ((readed != -1) && (offset < byteArrayLength)) {
        readed = in.read(buffer, offset, byteArrayLength - offset);
        offset += readed;
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes a byte array in the length-prefixed format readByteArray expects on the compact data
   * stream; the String arguments of the alias methods go through here.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      // Null is encoded as the length -1 with no bytes, so the reader can tell null from empty.
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        // Otherwise the length comes first, then all bytes; for a 4-byte array the stream carries
        // the int 4 followed by those 4 bytes.
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same length-prefixed format as the data-stream overload, written to an object stream; the two
   * must stay identical for readByteArray to decode either.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      // -1 marks null, 0 marks an empty array, and any other length is followed by the bytes
      // themselves.
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Writes the whole array in one call, equivalent to writing from offset 0 for data.length
        // bytes.
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
