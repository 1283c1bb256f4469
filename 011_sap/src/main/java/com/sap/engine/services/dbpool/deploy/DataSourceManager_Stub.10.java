package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.frame.state.ManagementListener;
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
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-side proxy for DataSourceManager. Each method first handles the local case, where the
 * target lives in this process and is reached through p4remote, and otherwise sends a P4 call and
 * reads the result from the reply stream.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

  public JDBCComponents getJDBCComponents(String _param0) throws RemoteException
  {  
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");         
      }
      Remote remote = p4remote.delegate();
      try
      {    
        DataSourceManager remoteInterface = null;
        try
        {
          // The delegate may implement DataSourceManager from another class loader, in which case
          // the cast fails. The catch then calls the method by name through reflection, and the
          // result is replicated so the caller gets its own copy.
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          Object[] params = new Object[1];
          params[0] = _param0; 
          Class[] p = new Class[1];
          p[0] = String.class;
          try
          {
            return  (JDBCComponents)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getJDBCComponents", params, p)), JDBCComponents.class);
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            // The target's exception is replicated before it is rethrown, so the caller sees an
            // instance usable in its own loader. A RemoteException is passed through unchanged.
            // Any other exception is wrapped as a P4RuntimeException.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        return (JDBCComponents)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getJDBCComponents(_param0)), JDBCComponents.class);
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getJDBCComponents>");
        P4Logger.getLocation().debugT(getClass() + " method <getJDBCComponents>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getJDBCComponents>");
        P4Logger.getLocation().debugT(getClass() + " method<getJDBCComponents>" + ex.getMessage());
        // The exception is replicated before it is rethrown, so it crosses the loader boundary the
        // same way return values do.
        throw (RemoteException)p4_replicate(ex);
      }
    }  

    Call call = null;
    try
    {
      try
      {
        // When the peer advertises optimization, the call uses the "1_p4_" operation name. The
        // argument is then sent as length-prefixed UTF-8 bytes instead of a serialized String. If
        // the peer rejects that name, the NoSuchOperationException handler below retries with the
        // plain signature.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("1_p4_getJDBCComponents(java.lang.String)", true);
        }
        else
        {
          call = p4_newCall("getJDBCComponents(java.lang.String)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dout = call.getDataOutputStream();
          // A null argument is sent with length -1, so the receiver can tell null apart from an
          // empty string, which is sent with length 0.
          if (_param0 == null) {
            writeByteArray(dout, null);
          } else {
            try
            {
              writeByteArray(dout, _param0.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e)
            {
              // Every Java platform is required to support UTF-8, so this branch is not expected
              // to run. It turns the checked exception into an unchecked one.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();          
          out.writeObject(_param0);
        }
        
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        JDBCComponents _result = null;
        // The result may arrive as an object that does not cast directly to JDBCComponents, for
        // example when it was loaded by a different class loader. In that case narrow is used to
        // adapt it instead of failing.
        Object obj = (Object)in.readObject();
        try
        {
          _result = (JDBCComponents)obj;
        }
        catch (ClassCastException ex)
        {
          _result = (JDBCComponents)P4ObjectBroker.init().narrow(obj, JDBCComponents.class);
        }
        return _result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Fallback for a peer that advertised optimization but does not know the optimized
        // operation name. The call is reissued under the plain signature with normal object
        // serialization. If optimization was not advertised, the exception is rethrown, because
        // there is nothing to fall back to.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          call = p4_newCall("getJDBCComponents(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();          
          out.writeObject(_param0);
          
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          JDBCComponents _result = null;
          Object obj = (Object)in.readObject();
          try
          {
            _result = (JDBCComponents)obj;
          }
          catch (ClassCastException ex)
          {
            _result = (JDBCComponents)P4ObjectBroker.init().narrow(obj, JDBCComponents.class);
          }
          return _result;
        }
        throw notSupportedOptimizations;
      }
    }    
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getJDBCComponents> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      // The call is always released here, including after a fallback has replaced the original
      // call. Only the call that was current at that point is passed to p4_done.
      p4_done(call);
    }
  }

  public List getAvailableDataSourceProperties(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings _param0) throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");        
      }
      Remote remote = p4remote.delegate();
      try
      {
        DataSourceManager remoteInterface = null;
        // out1 and inn1 are used for the direct-cast path below. The ClassCastException path
        // builds its own stream pair. The argument is replicated before the call, so the target
        // never shares the caller's instance.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          params[0] = p4_replicateWithStreams(inn,outt,_param0); 
          Class[] p = new Class[1];
          // The parameter type is replicated too, because reflection must look the method up using
          // the Class object seen by the target's loader.
          p[0] = (Class)p4_replicateWithStreams(inn,outt,SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
          try
          {
            return (List)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getAvailableDataSourceProperties", params, p)), List.class);
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        return (List)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAvailableDataSourceProperties((SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1,out1,_param0), SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class))), List.class);
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAvailableDataSourceProperties>");
        P4Logger.getLocation().debugT(getClass() + " method <getAvailableDataSourceProperties>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAvailableDataSourceProperties>");
        P4Logger.getLocation().debugT(getClass() + " method<getAvailableDataSourceProperties>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try
    {
      try
      {
        // This method has no optimized variant. It always uses object serialization and has no
        // NoSuchOperationException fallback.
        call = p4_newCall("getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_param0);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        List _result = null;
        Object obj = (Object)in.readObject();
        try
        {
          _result = (List)obj;
        }
        catch (ClassCastException ex)
        {
          _result = (List)P4ObjectBroker.init().narrow(obj, List.class);
        }
        return _result;
      }
      catch (RemoteException ex)
      {
        throw ex;
      }
      catch (Exception tr)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getAvailableDataSourceProperties> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
    finally{
      p4_done(call);
    }
  }

  public long pingDataSourceConnection(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings _param0) throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");        
      }
      Remote remote = p4remote.delegate();
      try
      {
        DataSourceManager remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          params[0] = p4_replicateWithStreams(inn,outt,_param0); 
          Class[] p = new Class[1];
          p[0] = (Class)p4_replicateWithStreams(inn,outt,SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
          try
          {
            // The reflective call returns the primitive long boxed as a Long. It is unboxed here.
            // A null return would throw NullPointerException.
            return  ((Long)p4_invokeReflect(remote,"pingDataSourceConnection", params, p)).longValue();
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        return  remoteInterface.pingDataSourceConnection((SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1,out1,_param0), SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class));
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <pingDataSourceConnection>");
        P4Logger.getLocation().debugT(getClass() + " method <pingDataSourceConnection>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <pingDataSourceConnection>");
        P4Logger.getLocation().debugT(getClass() + " method<pingDataSourceConnection>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // The optimized "2_p4_" call still writes the argument as a serialized object. Only the
          // result differs: it is read as a raw long from the data result stream instead of the
          // object result stream.
          call = p4_newCall("2_p4_pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)",false);
        }
        else {
          call = p4_newCall("pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
        }
        P4ObjectOutput out = call.getOutputStream();

        out.writeObject(_param0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The choice of result stream must match the choice of operation name above. The optimized
        // reply carries a raw long, not an object stream.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        }
        else {
          in = call.getResultStream();
        }
        long _result = 0L;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          _result = din.readLong();
        }
        else {
          _result = in.readLong();
        }
        return _result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(_param0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          long _result = 0L;
          
          _result = in.readLong();
          return _result;
        }
        throw notSupportedOptimizations;
      }
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <pingDataSourceConnection> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  /**
   * This method declares no RemoteException, so each failure is reported as a P4RuntimeException:
   * a missing remote, a vanished delegate, or a checked exception from the call.
   */
  public void registerManagementListener(ManagementListener _param0)
  {
    if (isLocal)
    {
      if (p4remote == null)
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try
      {
        DataSourceManager remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          params[0] = p4_replicateWithStreams(inn, outt, _param0);
          Class[] p = new Class[1];
          p[0] = ((Class)p4_replicateWithStreams(inn, outt, ManagementListener.class));
          try
          {
            p4_invokeReflect(remote, "registerManagementListener", params, p);
          }
          catch (NoSuchMethodException nsme)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite)
          {
            // Unlike the methods that return a value, a RemoteException thrown by the target is
            // wrapped here as well, because this method cannot throw it.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
          return;
        }
        remoteInterface.registerManagementListener((ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, _param0), ManagementListener.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + rex.getMessage());
        throw rex;
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
        }
        else {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        }
        P4ObjectOutput out = call.getOutputStream();

        out.writeObject(_param0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The result stream is obtained but never read. The call returns void, so there is no
        // value to read.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        }
        else
        {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // This fallback works the same way as in the other methods: the call is retried under the
        // plain signature only if optimization was advertised.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  
  /**
   * Reads the length-prefixed form written by writeByteArray. A length of -1 gives null and 0
   * gives an empty array. For example, 3 followed by the bytes 61 62 63 gives a 3-byte array.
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
      // A negative length other than -1 skips this block and returns null, the same result as -1.
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A single read may return fewer bytes than requested, so the loop continues until the
        // buffer is full. Example: with a 10-byte buffer and a first read of 4 bytes, the second
        // read asks for 6 starting at offset 4. If a read returns -1, offset is reduced by one and
        // the loop stops, leaving the rest of the buffer zero-filled.
        while ((readed != -1) && (offset < byteArrayLength))
        {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    }
    catch (IOException ioe)
    {
      // The IOException is logged and then rethrown unchanged, so callers still see the original
      // exception.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * This is the same wire format as the P4ObjectInput overload above, read from the optimized data
   * stream instead.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException
  {
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0)
        return new byte[0];
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        while ((readed != -1) && (offset < byteArrayLength))
        {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Wire format: a 4-byte int length, then the bytes. The length is -1 for null and 0 for an empty
   * array, and no bytes follow in either of those cases.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * This writes the same format as the DataOptOutputStream overload, so the matching readByteArray
   * overload can read data from either writer.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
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
}
