/*
 * Client-side proxy for RemoteSelfChecker over the P4 RMI layer. doCheck either calls a local
 * delegate directly or sends a remote call, and the other methods encode and decode byte arrays on
 * P4 streams. For a local target, doCheck gets the delegate from p4remote, calls doCheck on it
 * through the interface or by reflection, and narrows the result to SelfCheckerResult. For a
 * remote target, it picks the optimized operation name when the peer info allows it, falls back to
 * the plain name on NoSuchOperationException, and reads one object as the result. The static
 * selfCheckerResultClass is filled on first use and shared by every narrowing step.
 */
package com.sap.engine.services.dc.selfcheck;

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

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteSelfChecker_Stub extends StubImpl implements RemoteSelfChecker {

  /**
   * Both operation names are the exact strings that doCheck passes to p4_newCall below, so the
   * entries and the call sites must change together.
   */
  private static final String[] operations = { "doCheck()", "1_p4_doCheck()" };

  public String[] p4_getOperations() {
    return operations;
  }

  public SelfCheckerResult doCheck() throws SelfCheckerException {
    // Local shortcut: when isLocal is set, no call object is created and the finally block with
    // p4_done is never reached.
    if (isLocal) {
      // Without a delegate there is nothing to call locally, so the failure surfaces as an
      // unchecked P4RuntimeException instead of a SelfCheckerException.
      if (p4remote == null) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      Remote remote;

      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {
        RemoteSelfChecker remoteInterface = null;
        try {
          // If the delegate does not implement RemoteSelfChecker, the cast fails and the catch
          // below calls a public no-argument method named doCheck by reflection instead.
          remoteInterface = (RemoteSelfChecker) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            return (SelfCheckerResult) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "doCheck", params, paramTypes)),
            		selfCheckerResultClass == null ? selfCheckerResultClass = classForName("com.sap.engine.services.dc.selfcheck.SelfCheckerResult") : selfCheckerResultClass);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The reflected target exception goes through p4_replicate first; only a
            // SelfCheckerException keeps its declared type, and any other cause is wrapped in a
            // P4RuntimeException.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof SelfCheckerException) {
              throw (SelfCheckerException) target;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct path: the delegate's result goes through p4_replicate and is then narrowed to
        // SelfCheckerResult, using the cached Class once it is set.
        return (SelfCheckerResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.doCheck()),
        		selfCheckerResultClass == null ? selfCheckerResultClass = classForName("com.sap.engine.services.dc.selfcheck.SelfCheckerResult") : selfCheckerResultClass);
      } catch (RuntimeException rex) {
        // Runtime failures from either local path are logged and rethrown as the same object.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <doCheck>");
        P4Logger.getLocation().debugT(getClass() + " method <doCheck>" + rex.getMessage());
        throw rex;
      } catch (SelfCheckerException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <doCheck>");
        P4Logger.getLocation().debugT(getClass() + " method<doCheck>" + e.getMessage());
        // The checked exception is passed through p4_replicate before it is rethrown, unlike the
        // runtime case above.
        throw (SelfCheckerException)p4_replicate(e);
      }
    }
    // Declared outside the try so that the finally block can hand the call to p4_done on every
    // remote outcome, even when it is still null.
    Call call = null;
    try {
      try {
        // A null p4_getInfo counts as no optimization support, so the plain "doCheck()" name is
        // used.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_doCheck()", true);
        } else {
          call = p4_newCall("doCheck()");
        }

        // The stream type follows the same test as the operation name; its return value is not
        // kept because doCheck sends no arguments.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call.getDataOutputStream();
        }
        else {
          call.getOutputStream();
        }

        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        SelfCheckerResult _result = null;
        Object obj = in.readObject();
        try {
          // A plain cast is tried first; narrow is used only when the object that was read is not
          // directly a SelfCheckerResult.
          _result = (SelfCheckerResult) obj;
        } catch (ClassCastException ccex) {
          _result = (SelfCheckerResult) P4ObjectBroker.init().narrow(obj,
        		  selfCheckerResultClass == null ? selfCheckerResultClass = classForName("com.sap.engine.services.dc.selfcheck.SelfCheckerResult") : selfCheckerResultClass);
        }

        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The plain-name call is retried only if the optimized name was used first; otherwise the
        // NoSuchOperationException is rethrown to the outer handler.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("doCheck()");
          call.getOutputStream();

          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          SelfCheckerResult _result = null;
          Object obj = in.readObject();
          try {
            _result = (SelfCheckerResult) obj;
          } catch (ClassCastException ccex) {
            _result = (SelfCheckerResult) P4ObjectBroker.init().narrow(obj,
          		  selfCheckerResultClass == null ? selfCheckerResultClass = classForName("com.sap.engine.services.dc.selfcheck.SelfCheckerResult") : selfCheckerResultClass);
          }
          return _result;
        }
        throw notSupportedOptimizations;
      }
    } catch (SelfCheckerException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <doCheck> " + tr.getMessage());
      // Unchecked exceptions keep their type; other checked exceptions, such as a
      // NoSuchOperationException from a plain-name call, are wrapped in a P4RuntimeException.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
      // Runs on success and on every exception from the remote path.
      p4_done(call);
    }
  }

  /**
   * Wire format: an int length, where -1 means null, 0 means empty, and a positive n is followed
   * by n bytes. For example, with length 5, reads returning 3 and then 2 bytes give count 3 and
   * then 5. A negative length other than -1 skips every branch and returns null. The length
   * argument is not used.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {

    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();

      if (byteArrayLength == -1) { // => byte[] is null
        return null;
      } else if (byteArrayLength == 0) { // => byte[] is empty array
        return (new byte[0]);
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int count = 0;

        // read may return fewer bytes than asked, so it loops until full; an early end of stream
        // fails with EOFException.
        while ((readed != -1) && (count < byteArrayLength)) {
          readed = in.read(buffer, count, byteArrayLength - count);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          count = count + readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same format and loop as the P4ObjectInput variant, reading from a DataOptInputStream instead.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {

    byte[] buffer = null;

    try {
      int byteArrayLength = in.readInt();

      if (byteArrayLength == -1) { // => byte[] is null
        return null;
      } else if (byteArrayLength == 0) { // => byte[] is empty array
        return (new byte[0]);
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int count = 0;

        while ((readed != -1) && (count < byteArrayLength)) {
          readed = in.read(buffer, count, byteArrayLength - count);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          count = count + readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Inverse of readByteArray. For example, {7, 8} is written as the int 2 followed by the two
   * bytes, and null is written as -1 with no payload.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] ar) throws IOException {

    try {
      if (ar == null) { // => byte[] is null
        out.writeInt(-1);
      } else if ((ar != null) && (ar.length == 0)) { // => byte[] is empty array
        out.writeInt(0);
      } else {
        out.writeInt(ar.length);
        out.write(ar, 0, ar.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same encoding as the DataOptOutputStream variant, with the payload written in a single
   * write(ar) call.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] ar) throws IOException {

    try {
      if (ar == null) { // => byte[] is null
        out.writeInt(-1);
      } else if ((ar != null) && (ar.length == 0)) { // => byte[] is empty array
        out.writeInt(0);
      } else {
        out.writeInt(ar.length);
        out.write(ar);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

 /**
  * Lazily set by the ternary expressions in doCheck; it stays null until the first narrowing step
  * needs it.
  */
 static Class selfCheckerResultClass;
 /**
  * A missing class turns into a NoClassDefFoundError with the ClassNotFoundException as its cause,
  * so callers of doCheck get an Error instead of a checked exception.
  */
 static Class classForName(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException ex) {
   throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
  }
 }

}
