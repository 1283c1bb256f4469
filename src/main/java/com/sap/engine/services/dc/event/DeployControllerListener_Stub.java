/*
 * Client-side proxy for DeployControllerListener whose only remote operation is getId. With the
 * inherited isLocal flag set, it calls the delegate from p4remote directly, or by reflection when
 * the delegate does not implement this interface. Otherwise it sends a Call, preferring the
 * prefixed operation name when the connection info supports optimization and retrying with the
 * plain name on NoSuchOperationException. The byte-array helpers share a length-prefixed encoding:
 * -1 for null, 0 for empty, otherwise the length followed by the bytes.
 */
package com.sap.engine.services.dc.event;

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

public class DeployControllerListener_Stub extends StubImpl implements DeployControllerListener
{
  /**
   * The plain signature and its prefixed variant; the prefixed one is used only when optimization
   * is supported.
   */
  private static final String[] operations = new String[] {
    "getId()", 
    "4_p4_getId()"
  };
  /**
   * Lazily resolved and shared across instances; used to decide whether a caught exception may be
   * rethrown unchanged.
   */
  static Class runtimeExceptionClass;

  public String[] p4_getOperations()
  {
    return operations;
  }

  /**
   * The local path returns the delegate's id directly; the remote path reads one int from the
   * result stream of the matching kind.
   */
  public int getId()
  {
    if (isLocal)
    {
      if (p4remote != null)
      {
        Remote obj = null;
        try
        {
          obj = p4remote.delegate();
        }
        catch (NoSuchObjectException e)
        {
          // getId declares no checked exceptions, so a missing delegate becomes an unchecked
          // P4RuntimeException.
          throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", e));
        }
        try
        {
          DeployControllerListener rc = null;
          try
          {
            // The cast fails when the delegate does not implement this interface, which switches
            // to a reflective no-argument call.
            rc = ((DeployControllerListener)obj);
          }
          catch (ClassCastException ex)
          {
            Object[] _params = new Object[0];
            Class[] _class = new Class[0];
            try
            {
              // A null reflective result would raise NullPointerException on unboxing, which the
              // RuntimeException handler below logs and rethrows.
              return ((Integer)p4_invokeReflect(obj, "getId", _params, _class)).intValue();
            }
            catch (NoSuchMethodException exc)
            {
              throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0022", exc));
            }
            catch (IllegalAccessException exc)
            {
              throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0024", exc));
            }
            catch (InvocationTargetException e)
            {
              Throwable ex1 = e.getTargetException();
              ex1 = (Throwable)p4_replicate(ex1);
              // Every exception thrown by the target is passed through p4_replicate and then
              // wrapped, since getId can throw only unchecked exceptions.
              throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0026", ex1));
            }
          }
          return rc.getId();
        }
        catch (RuntimeException rex)
        {
          // Runtime failures are logged at category level and at debug level, then rethrown
          // unchanged.
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
          P4Logger.getLocation().debugT((getClass()) + " method <getId>" + rex.getMessage());
          throw rex;
        }
      }

      // Reached only when p4remote is null, because the block above always returns or throws.
      throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", null));
    }

    Call call = null;

    P4ObjectInput in = null;
    DataOptInputStream din = null;
    try
    {
      int _result = 0;
      try
      {
        // p4_getInfo() is null-checked on every test, so without connection info the plain name
        // and object streams are used throughout.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("4_p4_getId()", true);
        }
        else
        {
          call = p4_newCall("getId()");
        }
        // Obtains the output stream that matches the operation chosen above; no argument is
        // written before invoking.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          call.getDataOutputStream();
        else
          call.getOutputStream();
        p4_invoke(call);
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          din = call.getDataResultStream();
        else
          in = call.getResultStream();
        // The int is read from the result stream fetched just above, data or object depending on
        // the same test.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          _result = din.readInt();
        else
          _result = in.readInt();
        return _result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // When the peer rejects the prefixed name, the call is repeated once with the plain name
        // and object streams.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("getId()");
          call.getOutputStream();
          p4_invoke(call);
          in = call.getResultStream();
          _result = in.readInt();
          return _result;
        }

        // Without optimization there is nothing to retry, so the rejection goes to the outer
        // handler.
        throw notSupportedOptimizations;
      }
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT((getClass()) + "method <getId> " + tr.getMessage());
      // RuntimeExceptions are rethrown as they are; any other exception is wrapped in a
      // P4RuntimeException with the original as its cause.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass()))
        throw ((RuntimeException)tr);
      throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0011", tr));
    }
    finally
    {
      // Runs on every exit, including when p4_newCall failed and call is still null.
      p4_done(call);
    }

  }

  /**
   * Reads the length prefix first: -1 returns null and 0 an empty array; any other negative value
   * leaves buffer null, so null is returned.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0)
        return new byte[0];
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int offset = 0;
        // Loops because read may return fewer bytes than asked; for length 10, reads of 4 and then
        // 6 fill the buffer and end with offset 10.
        while ((readed != -1) && (offset < byteArrayLength))
        {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
    }
    catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * Same decoding as the method above, reading from a DataOptInputStream.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0)
        return new byte[0];
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int offset = 0;
        while ((readed != -1) && (offset < byteArrayLength))
        {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
    }
    catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * For example {7, 8, 9} becomes the int 3 followed by the three bytes, and an empty array
   * becomes a lone 0.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null)
        out.writeInt(-1);
      else if ((data != null) && (data.length == 0))
        out.writeInt(0);
      else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    }
    catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same encoding for P4ObjectOutput, writing the whole array with write(data).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null)
        out.writeInt(-1);
      else if ((data != null) && (data.length == 0))
        out.writeInt(0);
      else {
        out.writeInt(data.length);
        out.write(data);
      }
    }
    catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps it as its
   * cause, so callers that cache the result need no handler.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }
}
