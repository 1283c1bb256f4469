/*
 * Proxy for the FileData interface that either calls the target object directly when the stub is
 * co-located or sends each call over P4 as a Call. In the local path, the delegate from p4remote
 * is cast to FileData, and if that cast fails the method is called by reflection, using its name
 * and parameter types. In the remote path, the stub uses the "4_p4_" operation name with
 * data-optimized streams when p4_getInfo() reports optimization support. If that operation is
 * rejected with NoSuchOperationException, the stub retries once with the plain operation and
 * serialized streams. The byte-array helpers define the length-prefixed byte[] format used on the
 * optimized streams, and each stub method hands its current Call to p4_done in a finally block.
 */
package com.sap.engine.services.file;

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

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Each interface method here follows the same template, so a change to the call protocol has to be
 * repeated in all eight methods: the local branch guarded by isLocal, then the remote branch with
 * the optimization fallback.
 */
public class FileData_Stub extends StubImpl implements com.sap.engine.services.file.FileData {

  /**
   * Sixteen names, two for each of the eight methods: the plain Java signature and its "4_p4_"
   * optimized twin. Each string must match, character for character, the name the methods below
   * pass to p4_newCall. Renaming or adding a method therefore means changing both the entry here
   * and the literal in that method.
   */
  private static final String[] operations = 
    {"write(byte[],int,int)", 
    "4_p4_write(byte[],int,int)", 
    "read()", 
    "4_p4_read()", 
    "openRead()", 
    "4_p4_openRead()", 
    "openWrite()", 
    "4_p4_openWrite()", 
    "closeRead()", 
    "4_p4_closeRead()", 
    "closeWrite()", 
    "4_p4_closeWrite()", 
    "getBufferSize()", 
    "4_p4_getBufferSize()", 
    "setBufferSize(int)", 
    "4_p4_setBufferSize(int)"}
;

  /**
   * Returns the shared static array itself, so every stub instance hands out the same array
   * object.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Sends the whole buffer p0 together with p1 and p2, not just the slice they describe. For
   * example, write(tenByteArray, 2, 5) sends all ten bytes, then 2, then 5, and the receiving side
   * is left to apply the offset and length.
   */
  public void write(byte[] p0,int p1,int p2) throws java.io.IOException {
    // Co-located case: no marshalling takes place. The call goes to the object obtained from
    // p4remote, within this process.
    if (isLocal) {
      // If p4remote is null while isLocal is set, the else branch at the end of this block throws,
      // because there is no target to call.
      if (p4remote != null) {
        Remote remote = null;
        try {
          // delegate() can throw the checked NoSuchObjectException, so it is turned into a
          // broker-built P4RuntimeException. The interface signature could not declare it
          // otherwise.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            // This cast fails when the delegate is not an instance of this stub's FileData type.
            // In that case the method is looked up reflectively by name instead.
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            // The ints are boxed to fit the Object array. parameterTypes lists int.class, not
            // Integer.class, so that it names the primitive write(byte[],int,int) signature.
            Object params[] = new Object[] { p0,new Integer(p1),new Integer(p2) };
            Class parameterTypes[] = new Class[] {byte[].class,int.class,int.class};

            try {
              p4_invokeReflect(remote, "write", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              // The target's exception is passed through p4_replicate before it goes anywhere. An
              // IOException is rethrown as the declared type, and anything else is wrapped in a
              // broker-built P4RuntimeException.
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              if(target instanceof IOException){
                // This throw is still inside the outer try, so the IOException is caught again
                // below, logged, and passed through p4_replicate a second time.
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Normal local case: a plain interface call, with no streams and no Call object.
          remoteInterface.write(p0,p1,p2);
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <write>");
          P4Logger.getLocation().debugT(getClass() + " method <write>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <write>");
          P4Logger.getLocation().debugT(getClass() + " method<write>"+ex.getMessage());
          // The IOException from the target is replicated before it is rethrown, so the caller
          // receives what p4_replicate returns rather than the original instance.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       // isLocal is set but there is no p4remote, so the call cannot be delivered.
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    // Remote path. The outer try normalizes failures: IOException passes unchanged,
    // RuntimeException passes unchanged, and any other checked exception becomes a
    // P4RuntimeException.
    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized operation name is used only when p4_getInfo() is non-null and reports
          // supportOptimization(). The same test decides which stream pair is used below, so the
          // chosen name and the stream format always agree.
          call = p4_newCall("4_p4_write(byte[],int,int)", true);
        } else {
          call = p4_newCall("write(byte[],int,int)");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
            // The optimized format uses writeByteArray's length prefix. A three-byte array goes
            // out as int 3 followed by the three bytes, and null goes out as -1.
            writeByteArray(dout, p0);
          dout.writeInt(p1);
          // The write order is array, offset, length. The receiving side has to read the values
          // back in exactly this order.
          dout.writeInt(p2);
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          // The plain format writes the array as one serialized object instead of using the
          // length-prefixed encoding.
          out.writeObject(p0);
          out.writeInt(p1);
          out.writeInt(p2);
        }

        // The request is sent only after all arguments are written. The result stream is then
        // fetched to match the chosen format, but write has no return value to read from it.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Reassigning call means the finally block releases this fallback Call.
          call = p4_newCall("write(byte[],int,int)");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          // The fallback always uses the serialized stream and the plain signature, whatever
          // p4_getInfo() reports.
          out.writeObject(p0);
          out.writeInt(p1);
          out.writeInt(p2);
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // A declared IOException propagates without logging or wrapping.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <write> " +tr.getMessage());
        // Runtime exceptions keep their type. Other checked exceptions, which write cannot
        // declare, are logged and wrapped in a broker-built P4RuntimeException.
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Runs on every return and every throw. call is still null if p4_newCall itself failed.
      p4_done(call);
    }
  }

  /**
   * Returns the bytes delivered by the target. On the optimized path, a -1 length prefix yields
   * null and a 0 prefix yields an empty array.
   */
  public byte[] read() throws java.io.IOException {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // Same resolution step as in write. A stale reference becomes a runtime exception before
          // any call is made.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // The reflective result is replicated and then narrowed to byte[] by the broker
              // before it is returned. A reflective result that is not a byte[] fails inside
              // narrow rather than at a plain cast.
              return (byte[]) (byte[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "read", params, parameterTypes)),byte[].class);
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // An IOException thrown by the target keeps its declared type; every other target
              // exception is wrapped.
              if(target instanceof IOException){
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct call on the co-located object. Its result is returned without replication.
          return remoteInterface.read();

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <read>");
          P4Logger.getLocation().debugT(getClass() + " method <read>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <read>");
          P4Logger.getLocation().debugT(getClass() + " method<read>"+ex.getMessage());
          // The same replication step as in write applies to IOExceptions raised by the direct
          // call.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // read takes no arguments, so only the operation name distinguishes the request. The
          // output stream obtained below carries no data.
          call = p4_newCall("4_p4_read()", true);
        } else {
          call = p4_newCall("read()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // After this point the result stream has to be read with the same format that was used to
        // pick the operation name.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        byte[] result = null;

        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized reply is decoded with readByteArray(DataOptInputStream). A truncated
          // payload there raises EOFException instead of returning a partly filled array.
          result = readByteArray(din);
        } else {
          // The serialized reply is read as an Object. A direct cast is tried first, and narrow is
          // used only when the object is not already a byte[].
          Object obj = in.readObject();
          try {
            result = (byte[]) obj;
          } catch (ClassCastException ex) {
            // The ClassCastException from the plain cast is caught here and replaced by the
            // broker's narrow step.
            result = (byte[]) P4ObjectBroker.init().narrow(obj, byte[].class);
          }
        }
        return result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // Fallback for peers that reject "4_p4_read()". The plain operation is sent, and its
        // serialized reply is decoded just as in the non-optimized path.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("read()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          byte[] result = null;
          Object obj = in.readObject();
          try {
            result = (byte[]) obj;
          } catch (ClassCastException ex) {
            result = (byte[]) P4ObjectBroker.init().narrow(obj, byte[].class);
          }
          return result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // The IOException from reading the reply reaches the caller unchanged.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <read> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      p4_done(call);
    }
  }

  /**
   * No arguments and no result. Success means the call returned without an exception.
   */
  public void openRead() throws java.io.IOException {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // The delegate has to be resolved before any local dispatch. Failure here never reaches
          // the remote path.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // Reflective fallback for a delegate that is not this FileData type. Empty params
              // and parameterTypes arrays select the no-argument openRead.
              p4_invokeReflect(remote, "openRead", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // IOException from the target keeps its declared type after replication.
              if(target instanceof IOException){
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local dispatch to the delegate.
          remoteInterface.openRead();
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <openRead>");
          P4Logger.getLocation().debugT(getClass() + " method <openRead>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <openRead>");
          P4Logger.getLocation().debugT(getClass() + " method<openRead>"+ex.getMessage());
          // IOExceptions from the direct call are replicated before they propagate.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, chosen by the same p4_getInfo() test that selects the stream
          // format.
          call = p4_newCall("4_p4_openRead()", true);
        } else {
          call = p4_newCall("openRead()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // The request carries only the operation name. The result stream is fetched afterwards but
        // nothing is read from it.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Retry under the plain name after the peer rejected the optimized one.
          call = p4_newCall("openRead()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // IOException passes through unchanged; other checked exceptions are wrapped below.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <openRead> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases whichever Call is current, including the fallback Call.
      p4_done(call);
    }
  }

  /**
   * Same shape as openRead, with a different operation name in both the local and the remote
   * branch.
   */
  public void openWrite() throws java.io.IOException {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // Resolve the co-located target; a stale reference becomes a runtime exception.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // Reflective dispatch by the name "openWrite" with no parameters.
              p4_invokeReflect(remote, "openWrite", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // A declared IOException from the target propagates with its own type.
              if(target instanceof IOException){
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local call.
          remoteInterface.openWrite();
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <openWrite>");
          P4Logger.getLocation().debugT(getClass() + " method <openWrite>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <openWrite>");
          P4Logger.getLocation().debugT(getClass() + " method<openWrite>"+ex.getMessage());
          // The IOException is replicated before it propagates.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The "4_p4_openWrite()" name must match its entry in the operations array.
          call = p4_newCall("4_p4_openWrite()", true);
        } else {
          call = p4_newCall("openWrite()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // Nothing is written before the call is invoked, since the method has no parameters.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Fallback to the plain operation name with a serialized stream.
          call = p4_newCall("openWrite()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // IOException reaches the caller unchanged.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <openWrite> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases the current Call, which may be the fallback Call.
      p4_done(call);
    }
  }

  /**
   * Same protocol as the other no-argument void methods, under the closeRead operation names.
   */
  public void closeRead() throws java.io.IOException {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // The delegate is resolved first; a NoSuchObjectException is converted to a runtime
          // exception.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // Reflective call by the name "closeRead" with no parameters.
              p4_invokeReflect(remote, "closeRead", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // IOException from the target keeps its type.
              if(target instanceof IOException){
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local call.
          remoteInterface.closeRead();
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeRead>");
          P4Logger.getLocation().debugT(getClass() + " method <closeRead>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeRead>");
          P4Logger.getLocation().debugT(getClass() + " method<closeRead>"+ex.getMessage());
          // Replicated before it propagates.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized name is used only when the peer info reports optimization support.
          call = p4_newCall("4_p4_closeRead()", true);
        } else {
          call = p4_newCall("closeRead()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // There are no arguments to write, so invoking immediately is enough.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Plain-name retry after the optimized operation was rejected.
          call = p4_newCall("closeRead()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // IOException propagates unchanged.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <closeRead> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases the current Call.
      p4_done(call);
    }
  }

  /**
   * No-argument void call under the closeWrite operation names, dispatched like closeRead.
   */
  public void closeWrite() throws java.io.IOException {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // The delegate is resolved first; a NoSuchObjectException is converted to a runtime
          // exception.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // Reflective call by the name "closeWrite" with no parameters.
              p4_invokeReflect(remote, "closeWrite", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // IOException from the target keeps its type.
              if(target instanceof IOException){
                throw (IOException)target;
              }
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local call.
          remoteInterface.closeWrite();
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeWrite>");
          P4Logger.getLocation().debugT(getClass() + " method <closeWrite>" + rex.getMessage());
          throw rex;
        } catch (IOException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeWrite>");
          P4Logger.getLocation().debugT(getClass() + " method<closeWrite>"+ex.getMessage());
          // Replicated before it propagates.
          throw (IOException)p4_replicate(ex);
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized name, paired with the data-optimized streams.
          call = p4_newCall("4_p4_closeWrite()", true);
        } else {
          call = p4_newCall("closeWrite()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // The request carries only the operation name.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Plain-name retry after the optimized operation was rejected.
          call = p4_newCall("closeWrite()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (IOException ex) {
      // IOException propagates unchanged.
      throw ex;
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <closeWrite> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases the current Call.
      p4_done(call);
    }
  }

  /**
   * Declares no checked exceptions, so every checked failure, IOException included, reaches the
   * caller as an unchecked exception.
   */
  public int getBufferSize() {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // Stale delegate references become runtime exceptions, as in the other methods.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            Object params[] = new Object[] { };
            Class parameterTypes[] = new Class[] { };

            try {
              // The reflective result is unboxed from Integer. A null result would fail here with
              // NullPointerException.
              return ((Integer) p4_invokeReflect(remote, "getBufferSize", params, parameterTypes)).intValue();
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // Unlike the IOException-declaring methods, every target exception is wrapped here,
              // because the signature cannot rethrow a checked exception.
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local call returning the int as is.
          return remoteInterface.getBufferSize();

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getBufferSize>");
          P4Logger.getLocation().debugT(getClass() + " method <getBufferSize>" + rex.getMessage());
          throw rex;
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized operation with no arguments; only the reply carries data.
          call = p4_newCall("4_p4_getBufferSize()", true);
        } else {
          call = p4_newCall("getBufferSize()");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
        }

        // The reply int must be read from the stream type that matches the chosen operation name.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        int result = 0;

        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Both formats carry the result as a single int, read with readInt.
          result  = din.readInt();
        } else {
          result  = in.readInt();
        }
        return result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Fallback sends the plain name and reads the int from the serialized reply.
          call = p4_newCall("getBufferSize()");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          int result = 0;
          result  = in.readInt();
          return result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getBufferSize> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases the current Call.
      p4_done(call);
    }
  }

  /**
   * Declares no checked exceptions; the value travels as a single int in both wire formats.
   */
  public void setBufferSize(int p0) {
    if (isLocal) {
      if (p4remote != null) {
        Remote remote = null;
        try {
          // Delegate resolution, with the same runtime conversion on failure.
          remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }

        try {
          FileData remoteInterface = null;
          try {
            remoteInterface  = (FileData) remote;
          } catch(ClassCastException rex) {
            // The int is boxed for reflection, and int.class names the primitive
            // setBufferSize(int) signature.
            Object params[] = new Object[] { new Integer(p0) };
            Class parameterTypes[] = new Class[] {int.class};

            try {
              p4_invokeReflect(remote, "setBufferSize", params, parameterTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // Every target exception is wrapped, because setBufferSize declares no checked
              // exceptions.
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }

          // Direct local call with the caller's value.
          remoteInterface.setBufferSize(p0);
          return;

        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <setBufferSize>");
          P4Logger.getLocation().debugT(getClass() + " method <setBufferSize>" + rex.getMessage());
          throw rex;
        }
     } else {
       throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
     }
    }

    // remote call
    Call call = null;

    try {
      // start optimization 
      try {
        // choose optimized remote method
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_setBufferSize(int)", true);
        } else {
          call = p4_newCall("setBufferSize(int)");
        }

        // create output stream
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // create data optimized output stream
          DataOptOutputStream dout = call.getDataOutputStream();
          // The single argument is written with writeInt on both the optimized and the serialized
          // stream, so the payload layout is the same.
          dout.writeInt(p0);
        } else {

          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(p0);
        }

        // Invoked only after the argument is written.
        p4_invoke(call);

        // create input stream
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Plain-name retry; the int is written again onto the new Call's serialized stream.
          call = p4_newCall("setBufferSize(int)");
          // create serializable output stream
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(p0);
          p4_invoke(call);
          // create input stream
          P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <setBufferSize> " +tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
    } finally {
      // Releases the current Call.
      p4_done(call);
    }
  }

  /**
   * Decodes the length-prefixed byte[] format from a P4ObjectInput: -1 yields null, 0 yields an
   * empty array, and a positive prefix yields an array of that size.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;

    try {

      // The prefix always comes first. It is the value that writeByteArray(P4ObjectOutput, byte[])
      // puts before the bytes.
      int byteArrayLength = in.readInt();

      if (byteArrayLength == -1) {
        return null;
      }

      if (byteArrayLength == 0){
        return new byte[0];
      }

      // A negative prefix other than -1 skips this block and returns the still-null buffer. For
      // example, a prefix of -5 returns null.
      if(byteArrayLength > 0){

        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        // A single read may return fewer bytes than requested, so the loop repeats until offset
        // reaches the prefix length. For example, with prefix 6, reads of 4 and then 2 bytes fill
        // offsets 0 to 5.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset) ;
          offset += readed;
        }

      }

      return buffer;

    } catch (IOException ioe) {
      // The failure is logged at debug level and recorded as thrown, then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;

    }

  }

  /**
   * Decoder for the optimized stream, used by read(). It has the same prefix rules as the
   * P4ObjectInput version, plus a strict end-of-stream check.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;

    try {

      // Reads the length written by writeByteArray(DataOptOutputStream, byte[]).
      int byteArrayLength = in.readInt();

      if (byteArrayLength == -1) {
        return null;
      }

      if (byteArrayLength == 0){
        return new byte[0];
      }

      if(byteArrayLength > 0){

        // The array is allocated at the full prefix size before any data arrives.
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset) ;
          // A premature end of stream raises EOFException instead of returning a partly filled
          // array. For example, prefix 8 followed by only 5 bytes fails here.
          if (readed == -1) {
            throw new EOFException("Stream ended before the byte[] was fully read");
          }
          offset += readed;
        }

      }

      return buffer;

    } catch (IOException ioe) {
      // EOFException is an IOException, so it is also caught here, logged, and rethrown.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;

    }

  }

  /**
   * Encoder paired with readByteArray(DataOptInputStream) and used by write. null is written as
   * the int -1, an empty array as 0 with no bytes, and otherwise the length followed by the bytes.
   * For example, {7,8,9} is written as 3, 7, 8, 9.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {

    try {

      if(data == null) {
        out.writeInt(-1);
      } else {
        if(data != null && data.length == 0) {
          out.writeInt(0);
        } else {
          out.writeInt(data.length);
          // All data.length bytes go out in one write, starting at index 0.
          out.write(data, 0, data.length);
        }
      }

    } catch (IOException ioe) {
      // The failure is logged and rethrown unchanged; the stream may already hold a partial prefix
      // or partial data.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

  /**
   * The same -1/0/length-prefixed format, written onto a P4ObjectOutput, matching
   * readByteArray(P4ObjectInput, int).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {

    try {

      if(data == null) {
        out.writeInt(-1);
      } else {
        if(data != null && data.length == 0) {
          out.writeInt(0);
        } else {
          out.writeInt(data.length);
          // Writes the whole array after its length prefix.
          out.write(data);
        }
      }

    } catch (IOException ioe) {
      // The failure is logged and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

}
