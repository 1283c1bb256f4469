/*
 * Client-side proxy that forwards ClusterListener calls either in-process or over a P4 Call. Each
 * method first checks the inherited isLocal flag. Locally it takes the target from
 * p4remote.delegate() and calls it directly, or by reflection when the target does not implement
 * this ClusterListener type. Remotely it opens a Call, writes the arguments, invokes and reads the
 * result. When the connection info supports optimization it uses the prefixed operation names and
 * falls back to the plain names if the peer raises NoSuchOperationException; the static Class
 * fields are filled lazily by classForName and shared by all instances.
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

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class ClusterListener_Stub extends StubImpl implements ClusterListener {

  /**
   * Operation signatures this stub can send, each plain signature paired with a prefixed one that
   * is used only when optimization is supported; p4_newCall is always given exactly one of these
   * strings.
   */
  private static final String[] operations = new String[] {
    "clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", 
    "2_p4_clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", 
    "getId()", 
    "4_p4_getId()"
  }; 
  
  /**
   * Lazily resolved ClusterEvent class, shared across instances, used as the parameter type for
   * reflective calls and as the target type for narrow.
   */
  static Class clusterEventClass; 
  /**
   * Lazily resolved RuntimeException class, used to decide whether a caught exception may be
   * rethrown unchanged.
   */
  static Class runtimeExceptionClass; 

  /**
   * Returns the shared static array itself, so any change a caller makes to it is seen by every
   * instance.
   */
  public String[] p4_getOperations() {
    return operations; 
  }

  /**
   * Delivers a cluster restart event. Locally the event goes through p4_replicateWithStreams
   * before reaching the target; remotely it is serialized with writeObject and no result value is
   * read.
   */
  public void clusterRestartTriggered(ClusterEvent object) throws P4IOException {
    if (isLocal) 
    {
      // A local stub with no p4remote cannot reach its target, so the else branch raises a
      // P4RuntimeException with a null cause.
      if (p4remote != null) 
      {
        Remote obj = null; 
        try 
        {
          // NoSuchObjectException is turned into an unchecked P4RuntimeException because this
          // method may only declare P4IOException.
          obj = p4remote.delegate(); 
        } 
        catch (NoSuchObjectException e) 
        {
          throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", e); 
        }
        try 
        {
          ClusterListener rc = null; 
          // The stream pair is created before the cast so that the direct call below can pass the
          // event through it.
          ReplicateOutputStream _rout = p4_getReplicateOutput(); 
          ReplicateInputStream _rin = p4_getReplicateInput(_rout); 
          try 
          {
            // The cast fails when the delegate does not implement this ClusterListener interface;
            // that case falls back to a reflective call by method name.
            rc = ((ClusterListener)obj); 
          } 
          catch (ClassCastException ex) 
          {
            ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput(); 
            ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream); 
            // A fresh stream pair carries both the argument and its parameter class through
            // p4_replicateWithStreams before the reflective lookup.
            Object[] _params = { (p4_replicateWithStreams(replicateInputStream, replicateOutputStream, object)) }; 
            Class[] _class = { (Class)(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, 
              clusterEventClass == null ? (clusterEventClass = classForName("com.sap.engine.services.dc.event.ClusterEvent")) : clusterEventClass)) }; 
            try 
            {
              p4_invokeReflect(obj, "clusterRestartTriggered", _params, _class); 
            } 
            catch (NoSuchMethodException exc) 
            {
              throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0022", exc); 
            } 
            catch (IllegalAccessException e) 
            {
              throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0024", e); 
            } 
            catch (InvocationTargetException e) 
            {
              // Only a P4IOException thrown by the target keeps its type, since it is the one
              // checked exception this method declares; anything else is wrapped.
              Throwable ex2 = e.getTargetException(); 
              ex2 = (Throwable)p4_replicate(ex2); 
              if (ex2 instanceof P4IOException) 
              {
                throw (P4IOException)ex2; 
              } 
              else 
              {
                throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0026", ex2); 
              }
            }
            // Returning here keeps the direct call below from running on an object that failed the
            // cast.
            return; 
          }
          // The event is passed through the replicate streams and narrowed to ClusterEvent before
          // the direct call.
          rc.clusterRestartTriggered((ClusterEvent)((P4ObjectBroker.init()).narrow(p4_replicateWithStreams(
              _rin, _rout, object), clusterEventClass == null ? (clusterEventClass = classForName("com.sap.engine.services.dc.event.ClusterEvent")) : clusterEventClass))); 

        } 
        catch (RuntimeException rex) 
        {
          // Runtime failures are logged and rethrown unchanged; the P4IOException handler below
          // also passes the exception through p4_replicate before rethrowing it.
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clusterRestartTriggered>"); 
          P4Logger.getLocation().debugT((getClass()) + " method <clusterRestartTriggered>" + rex.getMessage()); 
          throw rex; 
        } 
        catch (P4IOException ex) 
        {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <clusterRestartTriggered>"); 
          P4Logger.getLocation().debugT((getClass()) + " method<clusterRestartTriggered>" + ex.getMessage()); 
          throw (P4IOException)p4_replicate(ex); 
        }
      } 
      else 
      {
        throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", null); 
      }
    } 
    else 
    {
      Call call = null; 
      
      P4ObjectOutput out = null; 
      P4ObjectInput in = null; 
      // The inner try handles the fallback from the optimized operation name, and the outer
      // handlers map every remaining failure to an exception this method may throw.
      DataOptInputStream din = null; try { try { 
        // p4_getInfo() is null-checked on every test, so without connection info the plain
        // operation name and object streams are used.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { 
          call = p4_newCall("2_p4_clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)", false); 
        } else { 
          call = p4_newCall("clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)");
        }
        out = call.getOutputStream(); 
        // The event is written with writeObject on both the optimized and the plain call.
        out.writeObject(object); 
        p4_invoke(call); 
        if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) 
        {
          din = call.getDataResultStream(); 
        }
        else
        {
          in = call.getResultStream(); 
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The peer rejected the operation name. When optimization was in use, the call is repeated
        // once with the plain name and object streams; otherwise the exception goes to the outer
        // handlers.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {

          call = p4_newCall("clusterRestartTriggered(com.sap.engine.services.dc.event.ClusterEvent)");
          out = call.getOutputStream(); 
          out.writeObject(object); 
          p4_invoke(call); 
          in = call.getResultStream(); 
        }
        else {
          throw notSupportedOptimizations; 
        } } } catch (P4IOException ex) {
        // P4IOException is caught before the general Exception handler so that it leaves with its
        // own type.
        throw ex; 
      } catch (Exception tr) {
        P4Logger.getLocation().debugT((getClass()) + "method <clusterRestartTriggered> " + tr.getMessage()); 
        // RuntimeExceptions are rethrown as they are; any other exception is wrapped in a
        // P4RuntimeException with the original as its cause.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw ((RuntimeException)tr);
        }
        throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0011", tr));
      } finally {
        // p4_done runs on every exit, including when call is still null because p4_newCall itself
        // failed.
        p4_done(call);
      }
      
    }
  } 
  
  /**
   * Returns the listener id. It follows the same local, reflective and remote paths as
   * clusterRestartTriggered, but with no argument and an int result.
   */
  public int getId() { if (isLocal) 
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
          throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", e); 
        }
        try 
        {
          ClusterListener rc = null; 
          try 
          {
            rc = ((ClusterListener)obj); 
          } 
          catch (ClassCastException ex) 
          {
            // getId takes no parameters, so the empty arrays select the no-argument method.
            Object[] _params = new Object[0]; Class[] _class = new Class[0]; 
            try 
            {
              // The reflective result is unboxed from Integer; a null result would raise
              // NullPointerException, which the RuntimeException handler below logs and rethrows.
              return ((Integer)p4_invokeReflect(obj, "getId", _params, _class)).intValue();
            } 
            catch (NoSuchMethodException exc) 
            {
              throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0022", exc); 
            } 
            catch (IllegalAccessException e) 
            {
              throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0024", e); 
            } 
            catch (InvocationTargetException e) 
            {
              Throwable ex1 = e.getTargetException(); 
              ex1 = (Throwable)p4_replicate(ex1); 
              // Unlike clusterRestartTriggered, every target exception is wrapped here, since
              // getId declares no checked exceptions.
              throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0026", ex1));
            }
          }
          return rc.getId(); 
        } 
        catch (RuntimeException rex) 
        {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>"); 
          P4Logger.getLocation().debugT((getClass()) + " method <getId>" + rex.getMessage()); 
          throw rex; 
        }
      }
      else {
        throw (P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0020", null);
      }
    }
    else {
      Call call = null; 
      
      P4ObjectInput in = null; 
      DataOptInputStream din = null; try { 
        int _result = 0; 
        try { 
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) { 
            call = p4_newCall("4_p4_getId()", true); 
          } else { 
            call = p4_newCall("getId()");
          }
          // The output stream kind matches the operation chosen above; no argument is written to
          // it before invoking.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) 
          {
            call.getDataOutputStream(); 
          }
          else
          {
            call.getOutputStream(); 
          }p4_invoke(call); 
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) 
          {
            din = call.getDataResultStream(); 
          }
          else
          {
            in = call.getResultStream(); 
          }
          // The int is read from the data result stream on the optimized path and from the object
          // result stream otherwise, matching the stream fetched just before.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) 
          {
            _result = din.readInt(); 
          }
          else
          {
            _result = in.readInt(); 
          }
          return _result; 
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // On rejection of the prefixed name, the call is retried once with the plain name and
          // object streams, and its int result is returned.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {

            call = p4_newCall("getId()");
            call.getOutputStream(); 
            p4_invoke(call); 
            in = call.getResultStream(); 
            _result = in.readInt(); 
            return _result; 
          }
          
          // Without optimization there is nothing to retry, so the rejection reaches the outer
          // handler.
          throw notSupportedOptimizations;
        } } catch (Exception tr) {
        P4Logger.getLocation().debugT((getClass()) + "method <getId> " + tr.getMessage()); 
        // Runtime exceptions pass through unchanged; checked ones become a P4RuntimeException with
        // the original as its cause.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw ((RuntimeException)tr);
        }
        throw ((P4RuntimeException)(P4ObjectBroker.init()).getException(1, "p4_0011", tr));
      }
      finally
      {

        // Runs whether the call returned a result or failed, even when call is still null.
        p4_done(call);
      }
    }
  }
  
  /**
   * Reads a length-prefixed byte array: -1 gives null, 0 an empty array, and a positive n exactly
   * n bytes; any other negative length leaves buffer null, so null is returned.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException { byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int offset = 0;
        // read may deliver fewer bytes than requested, so offset advances by each count; for
        // length 10, a read of 4 moves offset to 4 and the next request asks for 6.
        for (; (readed != -1) && (offset < byteArrayLength); offset += readed) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            // End of stream before all bytes arrive raises EOFException, which the catch logs and
            // rethrows.
            throw new EOFException();
          }
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }
  
  /**
   * Same decoding as the method above, reading from a DataOptInputStream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int readed = 0;
        int offset = 0;
        for (; (readed != -1) && (offset < byteArrayLength); offset += readed) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new EOFException();
          }
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }
  
  /**
   * Writes the encoding that readByteArray expects: -1 for null, 0 for empty, otherwise the length
   * followed by the bytes; for example {7, 8, 9} becomes the int 3 followed by those three bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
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
   * Same encoding for P4ObjectOutput, writing the whole array with write(data).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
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
   * Resolves a class with Class.forName and turns ClassNotFoundException into a
   * NoClassDefFoundError that keeps the original exception as its cause.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }
}
