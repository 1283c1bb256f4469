/*
 * Client-side P4 stub for ClusterListener that sends each call either to a local object or over
 * the wire. When isLocal is set, a method gets the delegate from p4remote and calls it directly if
 * it casts to ClusterListener; otherwise it invokes the same-named method by reflection, passing
 * arguments through p4_replicateWithStreams first. In the other case it opens a Call, names the
 * prefixed operation when p4_getInfo() reports optimization support, retries with the plain
 * signature on NoSuchOperationException, and always ends with p4_done. Class lookups are cached in
 * static fields, and the byte-array helpers share one length-prefixed format.
 */
package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class ClusterListener_Stub extends StubImpl implements ClusterListener {

  /**
   * Each operation appears twice: the plain signature and a prefixed form that the remote path
   * names only when the peer reports optimization support.
   */
  private static final String[] operations = new String[]{
            "clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", "2_p4_clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", 
            "getId()","4_p4_getId()"};

  /**
   * Both Class caches stay null until the first call that needs them, which fills them through
   * classForName.
   */
  static Class clusterEventClass;
  static Class runtimeExceptionClass;

  /**
   * Returns the static array itself, so every caller sees the same instance.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  
  /**
   * Argument and failures are handled differently on the local and the remote path, but both end
   * in either a normal return or a thrown exception.
   */
  public void clusterRestartTriggered(ClusterEvent arg0) throws P4IOException {
    if (isLocal) {
      // local invocation
      P4ObjectBroker broker;
      // A missing p4remote and a delegate that throws NoSuchObjectException both end in the same
      // p4_0020 runtime exception.
      if (p4remote == null)
        throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0020", null);
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0020", nso);
      }
      try {
        ClusterListener impl = null;
        // The stream pair is created before the cast, so the direct call below can pass arg0
        // through the same replication.
        ReplicateOutputStream outReplicate = p4_getReplicateOutput();
        ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
        try {
          // If the delegate does not implement this ClusterListener type, the cast fails and the
          // catch block calls the method by reflection instead.
          impl = (ClusterListener) remote;
        } catch (ClassCastException rex) {
          outReplicate = p4_getReplicateOutput();
          inReplicate = p4_getReplicateInput(outReplicate);
          Object[] params = new Object[1];
          params[0] = p4_replicateWithStreams(inReplicate, outReplicate, arg0);
          // 1 parameters in invocatoin
          Class[] paramsTypes = new Class[1];
          // The ClusterEvent Class is loaded once and cached in clusterEventClass, then replicated
          // like the argument so reflection can find the matching method.
          paramsTypes[0] = (Class) p4_replicateWithStreams(inReplicate, outReplicate, (clusterEventClass == null ? (clusterEventClass = classForName("com.sap.engine.services.dc.event.ClusterEvent")) : clusterEventClass));

          try {
            // Reflection errors are mapped to fixed codes: a missing method gives p4_0022 and a
            // denied access gives p4_0024. A P4IOException thrown by the target is rethrown as is,
            // and any other target exception is wrapped as p4_0026.
            p4_invokeReflect(remote, "clusterRestartTriggered", params, paramsTypes);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
            if  (ex instanceof P4IOException)
              throw (P4IOException) ex;
            else
              throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0026", ex);
          }
          // Returning here keeps the direct call below from running with impl still null.
          return;
        }
        // The replicated argument is narrowed back to ClusterEvent before the direct call.
        impl.clusterRestartTriggered((ClusterEvent) (broker = P4ObjectBroker.init()).narrow(p4_replicateWithStreams(inReplicate, outReplicate, arg0), (clusterEventClass == null ? (clusterEventClass = classForName("com.sap.engine.services.dc.event.ClusterEvent")) : clusterEventClass)));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100,
               P4Logger.getLocation(), "P4 Call exception: Exception in execute <clusterRestartTriggered>");
        P4Logger.getLocation().debugT(this.getClass() + " method <clusterRestartTriggered>" + rex.getMessage());
        throw rex;
      } catch (P4IOException ex) {
        P4Logger.getCategory().logT(100,
               P4Logger.getLocation(), "P4 Call exception: Exception in execute <clusterRestartTriggered>");
        P4Logger.getLocation().debugT(this.getClass() + " method<clusterRestartTriggered>" + ex.getMessage());
        throw (P4IOException) p4_replicate(ex);
      }
    } else {
      // remoteinvocation
      Call call = null;
      P4ObjectInput in = null;
      DataOptInputStream din = null;

      try {
        try {
          // Optimization is used only when p4_getInfo() is non-null and reports support; the same
          // test later picks the matching result stream.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("2_p4_clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", false);
          } else {
            call = p4_newCall("clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(arg0);
          p4_invoke(call);
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // If the peer rejects the prefixed operation, the call is retried once with the plain
          // signature. When optimization was never chosen, there is nothing to fall back to, so
          // the exception is rethrown.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            in = call.getResultStream();
          } else
            throw notSupportedOptimizations;
        }
      } catch (P4IOException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <clusterRestartTriggered> " + tr.getMessage());
        // The Class test accepts RuntimeException and its subclasses, so they pass through
        // unchanged; other checked exceptions are wrapped as p4_0011.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
          throw (RuntimeException) tr;
        else
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // p4_done runs on every exit path, including when p4_newCall threw and call is still null.
        p4_done(call);
      }
    }
  }

  
  /**
   * Follows the same local and remote split as clusterRestartTriggered, with an int result read
   * back from the stream.
   */
  public int getId() {
    if (isLocal) {
      // local invocation
      P4ObjectBroker broker;
      if (p4remote == null)
        throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0020", null);
      Remote remote;
      ClusterListener impl;
      try {
        remote = p4remote.delegate();
        impl = null;
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0020", nso);
      }
      try {
        try {
          impl = (ClusterListener) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[0];
          // 0 parameters in invocatoin
          Class[] paramsTypes = new Class[0];

          try {
            // The reflective call returns a boxed Integer, which is unwrapped here.
            return  ((Integer) p4_invokeReflect(remote, "getId", params, paramsTypes)).intValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
            // Unlike clusterRestartTriggered, every target exception is wrapped as p4_0026, since
            // getId declares no checked exceptions.
            throw (P4RuntimeException) (broker = P4ObjectBroker.init()).getException(1, "p4_0026", ex);
          }
        }
        return impl.getId();
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100,
               P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getId>" + rex.getMessage());
        throw rex;
      }
    } else {
      // remoteinvocation
      Call call = null;
      P4ObjectInput in = null;
      DataOptInputStream din = null;

      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("4_p4_getId()", true);
          } else {
            call = p4_newCall("getId()");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The output stream is opened even though there are no arguments, and its kind follows
            // the call mode.
            call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          int result = 0;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The int result is read from the stream that matches the mode the call was made in.
            result = din.readInt();
          } else {
              result = in.readInt();
          }
          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The fallback repeats the plain-signature call and reads the int from the object result
          // stream.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getId()");
            call.getOutputStream();
            p4_invoke(call);
            in = call.getResultStream();
            int result = 0;
            result = in.readInt();
            return result;
          }
          throw notSupportedOptimizations;
        }
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getId> " + tr.getMessage());
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
          throw (RuntimeException) tr;
        else
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Reads a length-prefixed array: -1 gives null, 0 gives an empty array, and a positive n reads n
   * bytes. For example, with n=10, reads of 6 and then 4 bytes bring offset to 10 and stop the
   * loop. A negative prefix other than -1 leaves b null.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] b = null;
    try {
      int h = in.readInt();
      if (h == -1)
        return null;
      if (h == 0)
        return new byte[0];
      if (h > 0) {
        b = new byte[h];
        int reaed = 0;
        int offset = 0;
        do {
          // A single read may return fewer bytes than asked, so the loop keeps reading until
          // offset reaches h or read returns -1.
          reaed = in.read(b, offset, h - offset);
          offset += reaed;
        } while ((reaed != -1) && (offset < h));
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return b;
  }
  
  /**
   * Same length-prefixed decoding as the P4ObjectInput version, applied to a DataOptInputStream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] b = null;
    try {
      int h = in.readInt();
      if (h == -1)
        return null;
      if (h == 0)
        return new byte[0];
      if (h > 0) {
        b = new byte[h];
        int reaed = 0;
        int offset = 0;
        do {
          reaed = in.read(b, offset, h - offset);
          offset += reaed;
        } while ((reaed != -1) && (offset < h));
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return b;
  }

  /**
   * Writes the format that readByteArray expects. For example, {1,2,3} writes the prefix 3 and
   * then three bytes, an empty array writes only 0, and null writes only -1.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) out.writeInt(-1); else if (data != null && data.length == 0) out.writeInt(0);
      else { 
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Same encoding as the DataOptOutputStream version; the bytes are written with write(data).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) out.writeInt(-1); else if (data != null && data.length == 0) out.writeInt(0);
      else { 
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Turns ClassNotFoundException into a NoClassDefFoundError with that cause, so the cache-filling
   * expressions need no checked handling.
   */
  static Class classForName(String paramString) { try { return Class.forName(paramString); } catch (ClassNotFoundException localClassNotFoundException) { throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException); } }
  
}
