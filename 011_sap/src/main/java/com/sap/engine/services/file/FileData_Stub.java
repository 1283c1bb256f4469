/*
 * Forwards each FileData operation to its target in one of two ways. When the inherited isLocal
 * flag is set, it calls the object returned by p4remote.delegate(). It calls it directly when that
 * object implements FileData, and otherwise looks the method up by name and invokes it through
 * reflection. Otherwise it builds a P4 Call: if p4_getInfo() reports optimization support it uses
 * the "4_p4_" operation name and the DataOpt streams, otherwise the plain name and the object
 * streams, and one retry with the plain name follows a NoSuchOperationException. The byte-array
 * helpers frame an array as a length int (-1 for null, 0 for empty) followed by its bytes.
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
import com.sap.engine.services.rmi_p4.exception.P4Logger;

/**
 * P4 stub for {@link FileData}. Calls go to the local object directly when possible,
 * otherwise they are sent as P4 calls.
 */
public class FileData_Stub extends StubImpl implements FileData {

  /**
   * Operation names. Each plain name is followed by its optimized "4_p4_" variant.
   */
  private static final String[] operations = new String[] {
    "read()", /* 0 */
    "4_p4_read()", /* 1 */
    "write(byte[],int,int)", /* 2 */
    "4_p4_write(byte[],int,int)", /* 3 */
    "openRead()", /* 4 */
    "4_p4_openRead()", /* 5 */
    "openWrite()", /* 6 */
    "4_p4_openWrite()", /* 7 */
    "closeRead()", /* 8 */
    "4_p4_closeRead()", /* 9 */
    "closeWrite()", /* 10 */
    "4_p4_closeWrite()", /* 11 */
    "getBufferSize()", /* 12 */
    "4_p4_getBufferSize()", /* 13 */
    "setBufferSize(int)", /* 14 */
    "4_p4_setBufferSize(int)", /* 15 */
  };


  /**
   * Returns the names of all operations supported by this stub.
   *
   * @return  the operation names
   */
  public String[] p4_getOperations() {
    // Hands back the static array itself rather than a copy, so the caller sees the same list
    // shared by every stub; entries come in pairs, with each plain signature at an even index and
    // its "4_p4_" form at the next odd index.
    return operations;
  }


  /**
   * Calls read() on the remote file data.
   *
   * @return  the bytes returned by the remote object
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public byte[] read()
    throws java.io.IOException
  {
    // Local path: the target lives in this process, so no Call is built and arguments are passed
    // without serialization.
    if (isLocal) {
      // Without a p4remote there is no local target to delegate to, so the call fails at once with
      // the broker's exception for key "p4_0020", the same key used when the delegate lookup fails
      // below.
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        // delegate() may report that the object no longer exists; that NoSuchObjectException is
        // rethrown as a P4RuntimeException that carries it as the cause.
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          // The cast decides between a direct call and reflection: when the delegate does not
          // implement this FileData type, the ClassCastException sends control to the reflective
          // branch, which finds "read" by name and an empty parameter-type list.
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The reflective result goes through p4_replicate and is then narrowed by the broker
            // to byte[], so the caller receives a byte[] whatever form the delegate returned.
            return (byte[])((byte[]) P4ObjectBroker
                .init()
                .narrow(
                    p4_replicate(
                        p4_invokeReflect(
                            remote // remote object
                            , "read"  // method name
                            , params  // parameters
                            , paramTypes  // parameter types
                        )
                    ) // result
                    , byte[].class // return class
                )
            );
          } catch (java.lang.NoSuchMethodException nsme) {
            // Reflection lookup and access failures map to their own broker keys ("p4_0022" and
            // "p4_0024"), both thrown as unchecked P4RuntimeException.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the delegate is replicated first; an IOException keeps
            // its checked type for the caller, and any other throwable is wrapped under key
            // "p4_0026".
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Direct call on the local object when the cast succeeded.
        return remoteInterface.read();

      } catch (RuntimeException rex) {
      // Any RuntimeException from the local path, including the P4RuntimeExceptions raised above,
      // is logged at severity 100 and rethrown unchanged.
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <read>");
      P4Logger.getLocation().debugT(getClass() + " method <read>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      // An IOException from the direct call is logged and then rethrown in replicated form, so the
      // caller gets the copy returned by p4_replicate and not the original instance.
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <read>");
      P4Logger.getLocation().debugT(getClass() + " method<read>" + ex.getMessage());
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    // Remote path. call is declared outside the try blocks so the finally clause can pass it to
    // p4_done whether the call succeeded or failed.
    Call call = null;
    try {
      try {
      try {

        // The optimization check picks the wire format for the whole call: the "4_p4_" name with
        // the extra true argument pairs with the DataOpt streams, and the plain name pairs with
        // the object streams. The same check is repeated before each stream step so both sides
        // stay in the same format.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_read()", true);
        else
          call  = p4_newCall("read()");

        // read() has no arguments, so the output stream is only fetched and nothing is written to
        // it.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        // p4_invoke sends the call; the reply is read only after it returns, from the result
        // stream that matches the request format.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }

        byte[] result = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        // The optimized reply carries the array in length-prefixed form and is decoded by
        // readByteArray(DataOptInputStream). A length of -1 returns null and a length of 0 returns
        // an empty array.
        result = readByteArray(din);
        } else {
        // The object-stream reply carries the array as a serialized object; a plain cast is tried
        // first, and the broker's narrow is used only when the cast fails.
        Object obj = in.readObject();
        try {
          result = (byte[])(byte[])obj;
        } catch (java.lang.ClassCastException ex) {
          result = (byte[])(byte[])(P4ObjectBroker.init()
              .narrow(obj, byte[].class));
        }
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // NoSuchOperationException is rethrown when the plain name was already used, because there
        // is no other format to fall back to. Otherwise the peer rejected the "4_p4_" name and the
        // call is repeated once in the plain format.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        // The retry always uses the plain name and the object streams, the same steps as the
        // non-optimized branch above.
        call  = p4_newCall("read()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


        byte[] result = null;

        Object obj = in.readObject();
        try {
          result = (byte[])(byte[])obj;
        } catch (java.lang.ClassCastException ex) {
          result = (byte[])(byte[])(P4ObjectBroker.init()
              .narrow(obj, byte[].class));
        }

        return result;
      }
    }
        catch (java.io.IOException ex) {
          // IOException from the remote path reaches the caller unchanged; it must be caught
          // before the general Exception clause below, which would otherwise wrap it.
          throw ex;
        }
        catch (java.lang.Exception tr) {
      // Every other exception is logged. Runtime exceptions are rethrown as they are, and checked
      // ones are wrapped under key "p4_0011", because read() declares only IOException.
      P4Logger.getLocation().debugT(getClass() + "method <read> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    } finally {
      // Runs on every exit from the remote path, including early returns and throws, for the Call
      // held in call at that moment.
      p4_done(call);
    }

  }


  /**
   * Calls write(byte[],int,int) on the remote file data.
   *
   * @param  data    the byte array to pass
   * @param  offset  the offset to pass
   * @param  length  the length to pass
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public void write(byte[] data, int offset, int length)
    throws java.io.IOException
  {
    // Local path, the same as in read(), but with three arguments passed through and no result.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          // For reflection the two ints are boxed as Integer, while paramTypes names int.class so
          // that the lookup matches the primitive signature write(byte[],int,int) and not one with
          // Integer parameters.
          Object[] params = new Object[] {
            data, // byte[]
            new Integer(offset),
            new Integer(length)
          };

          Class[] paramTypes = new Class[] {
            byte[].class,
            int.class,
            int.class
          };

          try {
            // The reflective result is ignored because write returns nothing; a successful
            // invocation returns at once.
            p4_invokeReflect(
              remote // remote object
              , "write"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target exception of the reflective call is handled as in read(): an IOException
            // is rethrown with its own type and anything else is wrapped under "p4_0026".
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The array reference goes to the local object as is; nothing here copies it before the
        // call.
        remoteInterface.write(data, offset, length);
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <write>");
      P4Logger.getLocation().debugT(getClass() + " method <write>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <write>");
      P4Logger.getLocation().debugT(getClass() + " method<write>" + ex.getMessage());
      // A local IOException is replicated before it is rethrown, which matches the treatment in
      // read().
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {

        // The same format choice as in read(): the optimized name goes with the DataOpt stream,
        // the plain name with the object stream.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_write(byte[],int,int)", true);
        else
          call  = p4_newCall("write(byte[],int,int)");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        // The arguments are written in signature order: array, offset, length. The peer must read
        // them in the same order. Example: data {1,2,3}, offset 1, length 2 on the optimized
        // stream gives the int 3, the three bytes, then the ints 1 and 2.
        writeByteArray(dout, data);
        dout.writeInt(offset);
        dout.writeInt(length);
        } else {
          P4ObjectOutput out = call.getOutputStream();
          // The object-stream format sends the array as a serialized object rather than through
          // the length-prefixed helper, then writes the two ints.
          out.writeObject(data);
          out.writeInt(offset);
          out.writeInt(length);
        }

        // After the call is sent, a result stream is obtained, but no value is read from it
        // because write returns void.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback guard is the same as in read(): without optimization support the
        // NoSuchOperationException is rethrown.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        // The retry writes the same three arguments in the same order, on the object stream only.
        call  = p4_newCall("write(byte[],int,int)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(data);
        out.writeInt(offset);
        out.writeInt(length);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.io.IOException ex) {
          // IOException passes to the caller unchanged; other checked exceptions are wrapped under
          // "p4_0011" below.
          throw ex;
        }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <write> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // As in read(), the finally clause hands the current Call to p4_done on both success and
      // failure.
      p4_done(call);
    }

  }


  /**
   * Calls openRead() on the remote file data.
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public void openRead()
    throws java.io.IOException
  {
    // Local path: the delegate is called directly or by reflection with no arguments, exactly as
    // in read(), but there is no result to narrow.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The method is looked up by the name "openRead" and an empty parameter list; its
            // return value is discarded.
            p4_invokeReflect(
              remote // remote object
              , "openRead"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // An IOException from the delegate keeps its type; any other throwable is wrapped
            // under "p4_0026".
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.openRead();
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openRead>");
      P4Logger.getLocation().debugT(getClass() + " method <openRead>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openRead>");
      P4Logger.getLocation().debugT(getClass() + " method<openRead>" + ex.getMessage());
      // A local IOException is replicated before it is rethrown, and runtime exceptions are logged
      // and rethrown unchanged.
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {

        // Remote path with no arguments: only the operation name and the matching stream format
        // differ between the two branches.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_openRead()", true);
        else
          call  = p4_newCall("openRead()");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        // Once the call is sent, the matching result stream is obtained but nothing is read, since
        // openRead returns void.
        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // If the optimized name is rejected and optimization is in use, the call is repeated with
        // "openRead()" on the object streams.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        call  = p4_newCall("openRead()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.io.IOException ex) {
          throw ex;
        }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <openRead> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      // A checked exception other than IOException is wrapped under "p4_0011"; runtime exceptions
      // are rethrown as they are.
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }

  }


  /**
   * Calls openWrite() on the remote file data.
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public void openWrite()
    throws java.io.IOException
  {
    // The same local dispatch as openRead(), aimed at the "openWrite" method.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The reflective call passes empty parameter arrays, so only a no-argument openWrite
            // on the delegate can match.
            p4_invokeReflect(
              remote // remote object
              , "openWrite"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.openWrite();
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openWrite>");
      P4Logger.getLocation().debugT(getClass() + " method <openWrite>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openWrite>");
      P4Logger.getLocation().debugT(getClass() + " method<openWrite>" + ex.getMessage());
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {

        // The remote protocol is the same as for openRead(): no arguments are written and no
        // result is read.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_openWrite()", true);
        else
          call  = p4_newCall("openWrite()");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // The fallback to the plain name happens only when the first attempt used the optimized
        // name.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        call  = p4_newCall("openWrite()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.io.IOException ex) {
          throw ex;
        }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <openWrite> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // p4_done receives whichever Call was created last, the retry call if a fallback took place.
      p4_done(call);
    }

  }


  /**
   * Calls closeRead() on the remote file data.
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public void closeRead()
    throws java.io.IOException
  {
    // The same local dispatch as the other no-argument void methods, aimed at "closeRead".
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            p4_invokeReflect(
              remote // remote object
              , "closeRead"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The delegate's exception is replicated before its type is tested, so an IOException
            // reaches the caller as a replicated copy.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.closeRead();
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeRead>");
      P4Logger.getLocation().debugT(getClass() + " method <closeRead>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeRead>");
      P4Logger.getLocation().debugT(getClass() + " method<closeRead>" + ex.getMessage());
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {

        // Remote path: the optimized or plain operation name is chosen with the same test as every
        // other method.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_closeRead()", true);
        else
          call  = p4_newCall("closeRead()");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // A NoSuchOperationException on the plain name is passed on unchanged; on the optimized
        // name it triggers one retry with "closeRead()".
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        call  = p4_newCall("closeRead()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.io.IOException ex) {
          throw ex;
        }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <closeRead> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }

  }


  /**
   * Calls closeWrite() on the remote file data.
   *
   * @throws  java.io.IOException  if the remote object or the call fails
   */
  public void closeWrite()
    throws java.io.IOException
  {
    // The same local dispatch as closeRead(), aimed at "closeWrite".
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        FileData remoteInterface = null;
        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The reflective call uses the name "closeWrite" with no parameters; its return value
            // is discarded.
            p4_invokeReflect(
              remote // remote object
              , "closeWrite"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof java.io.IOException)
              throw (java.io.IOException)target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        remoteInterface.closeWrite();
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeWrite>");
      P4Logger.getLocation().debugT(getClass() + " method <closeWrite>" + rex.getMessage());
      throw rex;
      } catch (java.io.IOException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeWrite>");
      P4Logger.getLocation().debugT(getClass() + " method<closeWrite>" + ex.getMessage());
      throw (java.io.IOException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {

        // Remote path with no arguments and no result, the same as the other open and close
        // operations.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_closeWrite()", true);
        else
          call  = p4_newCall("closeWrite()");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        // The retry uses the object streams only and reads nothing from the result.
        call  = p4_newCall("closeWrite()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.io.IOException ex) {
          throw ex;
        }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <closeWrite> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }

  }


  /**
   * Returns the buffer size reported by the remote file data.
   *
   * @return  buffer size
   */
  public int getBufferSize() {
    // getBufferSize declares no checked exceptions, so every failure on either path must leave as
    // an unchecked exception.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      // remoteInterface is declared before the try so the direct call further down can use it once
      // the cast has succeeded.
      FileData remoteInterface;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
        remoteInterface = null;
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The reflective result is cast to Integer and unboxed; a null result would raise a
            // NullPointerException at intValue().
            return
              ((Integer)
                (p4_invokeReflect(
                  remote // remote object
                  , "getBufferSize"  // method name
                  , params  // parameters
                  , paramTypes  // parameter types
                )
              )
              ).intValue()
            ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // With no IOException in the signature, every exception thrown by the delegate is
            // replicated and wrapped under "p4_0026" with no special case.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // Direct call on the local object; only RuntimeException is caught below, since no checked
        // exception can arise here.
        return remoteInterface.getBufferSize();

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getBufferSize>");
      P4Logger.getLocation().debugT(getClass() + " method <getBufferSize>" + rex.getMessage());
      throw rex;
      }
    }
    Call call = null;
    try {
      try {
      try {

        // The same format choice as the other methods; there are no arguments, so only the stream
        // is fetched.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_getBufferSize()", true);
        else
          call  = p4_newCall("getBufferSize()");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();

        } else {
          P4ObjectOutput out = call.getOutputStream();
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }

        int result  = 0;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        // The int is read straight from the stream that matches the request format, with no
        // framing, unlike the byte-array reply of read().
        result = din.readInt();
        } else {
        result = in.readInt();
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        // On a rejected optimized name the call is repeated with "getBufferSize()" and the int is
        // read from the object result stream.
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        call  = p4_newCall("getBufferSize()");
        P4ObjectOutput out = call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


        int result  = 0;

        result = in.readInt();

        return result;
      }
    }
        catch (java.lang.Exception tr) {
      // All exceptions land here, including IOExceptions from the streams. Runtime ones pass
      // unchanged and every checked one, IOException included, is wrapped under "p4_0011".
      P4Logger.getLocation().debugT(getClass() + "method <getBufferSize> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    } finally {
      // The finally clause covers the fallback path too, so the retry call is also handed to
      // p4_done.
      p4_done(call);
    }

  }


  /**
   * Passes a new buffer size to the remote file data.
   *
   * @param  newSize  new size
   */
  public void setBufferSize(int newSize) {
    // As in getBufferSize(), there are no checked exceptions on either path, so every failure
    // surfaces as a RuntimeException.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      FileData remoteInterface;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
        remoteInterface = null;
      }
      catch (java.rmi.NoSuchObjectException nso) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }

      try {

        try {
          remoteInterface = (FileData)remote;
        } catch (java.lang.ClassCastException rex) {
          // newSize is boxed for reflection, and paramTypes lists int.class so that the lookup
          // finds setBufferSize(int).
          Object[] params = new Object[] {
            new Integer(newSize)
          };

          Class[] paramTypes = new Class[] {
            int.class
          };

          try {
            p4_invokeReflect(
              remote // remote object
              , "setBufferSize"  // method name
              , params  // parameters
              , paramTypes  // parameter types
            );
            return ;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // Any exception from the delegate, replicated, is wrapped under "p4_0026".
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The new size goes to the local object unchanged; no range check is made here, so zero or
        // negative values are passed on as given.
        remoteInterface.setBufferSize(newSize);
        return;

      } catch (RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setBufferSize>");
      P4Logger.getLocation().debugT(getClass() + " method <setBufferSize>" + rex.getMessage());
      throw rex;
      }
    }
    Call call = null;
    try {
      try {

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call = p4_newCall("4_p4_setBufferSize(int)", true);
        else
          call  = p4_newCall("setBufferSize(int)");

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        // The single int argument is written to whichever stream matches the request format, and
        // the retry writes it again on the object stream.
        dout.writeInt(newSize);
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeInt(newSize);
        }

        p4_invoke(call);

        DataOptInputStream din = null;
        P4ObjectInput in = null;

        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // A result stream is obtained after the call, but no value is read from it because the
          // method returns void.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }


      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if ((p4_getInfo() == null) || (!p4_getInfo().supportOptimization()))
          throw notSupportedOptimizations;
        call  = p4_newCall("setBufferSize(int)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(newSize);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();


      }
    }
        catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(getClass() + "method <setBufferSize> " + tr.getMessage());
      if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      // Checked exceptions, including stream IOExceptions, are wrapped under "p4_0011"; runtime
      // exceptions are rethrown unchanged.
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }

  }

  /**
   * Reads an array in the length-prefixed format from an object stream; the length parameter plays
   * no part in the result, only the int read from the stream does.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
    throws java.io.IOException {
    byte[] buffer =  null;
    try {
      int byteArrayLength = in.readInt();
      // The length prefix encodes three cases: -1 gives null and 0 gives a new empty array. A
      // positive value allocates that many bytes, and any other negative value falls through and
      // returns null.
      if(byteArrayLength == -1) {
        return null;
      } else if(byteArrayLength == 0) {
        return new byte[0];
      } else if(byteArrayLength > 0) { // normal byte array
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A single read may return fewer bytes than asked, so the loop keeps asking for the
        // remainder. Example: for length 5, a first read of 3 moves offset to 3 and the next call
        // asks for 2. The loop ends when offset reaches the length or read returns -1.
        while(readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch(java.io.IOException ioe) {
      // A stream failure is logged with this stub's string form and the throwing event, then
      // rethrown unchanged.
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Reads the same length-prefixed format from the optimized stream; read() uses it to decode the
   * optimized reply.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws java.io.IOException {
    byte[] buffer =  null;
    try {
      int byteArrayLength = in.readInt();
      if(byteArrayLength == -1) {
        return null;
      } else if(byteArrayLength == 0) {
        return new byte[0];
      } else if(byteArrayLength > 0) { // normal byte array
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // The loop fills the buffer with repeated partial reads in the same way as the
        // object-stream variant.
        while(readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch(java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


  /**
   * Writes the length-prefixed format that the readByteArray methods decode, and write() uses it
   * for its array argument on the optimized stream. Example: {7,8} becomes the int 2 then bytes 7
   * and 8, an empty array becomes 0 with no bytes, and null becomes -1.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws java.io.IOException {
    try {
      if(data == null) {
        out.writeInt(-1);
      } else if(data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Only arrays with at least one byte reach this line, and all data.length bytes are
        // written from index 0.
        out.write(data, 0, data.length);
      }
    } catch(java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the same framing to an object stream through out.write(data). The object-stream branch
   * of write() does not use it and sends the array with writeObject instead.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws java.io.IOException {
    try {
      if(data == null) {
        out.writeInt(-1);
      } else if(data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch(java.io.IOException ioe) {
      // A stream failure is logged and the throwing event recorded, then the IOException is
      // rethrown to the caller.
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


}
