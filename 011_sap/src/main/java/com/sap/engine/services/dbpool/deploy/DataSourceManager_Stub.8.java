package com.sap.engine.services.dbpool.deploy;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;

/**
 * Client stub for DataSourceManager over P4: every method first tries an in-process call when
 * isLocal is set, otherwise it sends a named operation and reads the reply from the call's result
 * stream.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager
{

  public com.sap.engine.services.dbpool.deploy.JDBCDescriptor getSystemDataSourceDescriptor() throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  // The delegate may come from another class loader, so this cast can fail even
                  // when the object implements the same interface; the reflective path below
                  // handles that case.
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  Object[] params = new Object[] {};
                  Class[] paramTypes = new Class[] {};
                  Object result = null;
                  try
                  {
                    // Reflection finds the method by name and the empty parameter list, so
                    // renaming the interface method breaks this local path without any compile
                    // error.
                    result = p4_invokeReflect(remote,"getSystemDataSourceDescriptor",params,paramTypes);                                
                    // The result is replicated and then narrowed so the caller gets a
                    // JDBCDescriptor that its own class loader can see, not the delegate's
                    // instance.
                    return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(result),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    // The target exception is replicated for the same class-loader reason; only
                    // RemoteException passes through unchanged, and every other cause is wrapped
                    // as a P4RuntimeException.
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // Even when the direct cast works, the return value is replicated, so the caller
                // never shares the delegate's descriptor object.
                return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSystemDataSourceDescriptor()),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getSystemDataSourceDescriptor>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getSystemDataSourceDescriptor>"+ex.getMessage());
              // The RemoteException is replicated before rethrow so the caller can read its class
              // and details.
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        // The peer's optimization support decides both the operation name and the stream type
        // below; both checks must agree, or the server reads the arguments in a format it does not
        // expect.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // The optimized operation name carries a numeric prefix; it must match what the
              // server side registers for this method.
              call = p4_newCall("1_p4_getSystemDataSourceDescriptor()",true);                
          }
          else
          {
              call = p4_newCall("getSystemDataSourceDescriptor()");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              // No arguments are written, but the stream is still opened, presumably so the
              // request is laid out in the mode that was chosen.
              call.getDataOutputStream();
              }
            else
            {
            call.getOutputStream();
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
            // Results of the no-argument methods are always read as objects from the plain result
            // stream, even when the optimized call was used.
            Object obj = in.readObject();
          try{
            _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
          }
          catch(ClassCastException ex)
            {
                // A ClassCastException here means the object came through another loader or as a
                // remote reference; narrow converts it to the interface type.
                _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
          return _result;            
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            // The fallback runs only when the optimized form was tried; a plain call that itself
            // fails with NoSuchOperationException is rethrown unchanged, so there is no endless
            // retry.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // The retry uses the plain operation name and the object output stream, because the
              // peer rejected the numbered optimized operation name.
              call = p4_newCall("getSystemDataSourceDescriptor()");                        
              call.getOutputStream();
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
              Object obj = in.readObject();
              try{
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
              }
              catch(ClassCastException ex)
              {
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
              }
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        // RemoteException is passed on unchanged so callers see the declared exception type.
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getSystemDataSourceDescriptor> "+tr.getMessage());
      // Unchecked exceptions pass through as they are; checked ones, such as IOException or
      // ClassNotFoundException from readObject, are wrapped with code p4_0011.
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        // Runs on every exit, including the fallback path; call may still be null if p4_newCall
        // threw, and it refers to the retried call once the fallback has replaced it.
        p4_done(call);
      }
  }

  public com.sap.engine.services.dbpool.deploy.JDBCDescriptor getSystemNativeDataSourceDescriptor() throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  Object[] params = new Object[] {};
                  Class[] paramTypes = new Class[] {};
                  Object result = null;
                  try
                  {
                    result = p4_invokeReflect(remote,"getSystemNativeDataSourceDescriptor",params,paramTypes);                                
                    return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(result),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSystemNativeDataSourceDescriptor()),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemNativeDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getSystemNativeDataSourceDescriptor>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemNativeDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getSystemNativeDataSourceDescriptor>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              call = p4_newCall("1_p4_getSystemNativeDataSourceDescriptor()",true);                
          }
          else
          {
              call = p4_newCall("getSystemNativeDataSourceDescriptor()");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              call.getDataOutputStream();
              }
            else
            {
            call.getOutputStream();
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
            Object obj = in.readObject();
          try{
            _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
          }
          catch(ClassCastException ex)
            {
                _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
          return _result;            
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              call = p4_newCall("getSystemNativeDataSourceDescriptor()");                        
              call.getOutputStream();
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
              Object obj = in.readObject();
              try{
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
              }
              catch(ClassCastException ex)
              {
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
              }
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getSystemNativeDataSourceDescriptor> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

  public int getInitSize(String alias) throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  Object[] params = new Object[] {alias};
                  Class[] paramTypes = new Class[] {java.lang.String.class};
                  Object result = null;
                  try
                  {
                    result = p4_invokeReflect(remote,"getInitSize",params,paramTypes);                                
                    // Reflection boxes the int result; a null result here would throw
                    // NullPointerException, which the RuntimeException handler below logs and
                    // rethrows.
                    return ((java.lang.Integer)result).intValue();                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // Primitive results need no replicate or narrow step, unlike the descriptor
                // methods.
                return remoteInterface.getInitSize(alias);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getInitSize>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getInitSize>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // Same scheme as the descriptor methods, with a different numeric prefix for a
              // single-String signature.
              call = p4_newCall("4_p4_getInitSize(java.lang.String)",true);                
          }
          else
          {
              call = p4_newCall("getInitSize(java.lang.String)");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();          
                // A null alias is written as a null byte array so the server can tell null apart
                // from an empty string; the plain path sends it with writeObject instead.
                if(alias == null)
                {
                  writeByteArray(dout,null);
                }
                else
                {
                  try
                  {
                    // The alias goes as UTF-8 bytes in the optimized format; the server must
                    // decode it with the same charset.
                    writeByteArray(dout,alias.getBytes("UTF-8"));
                  }
                  catch(java.io.UnsupportedEncodingException e)
                  {
                    // The checked encoding error becomes an unchecked UnsupportedCharsetException,
                    // which the outer handler rethrows without wrapping.
                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
                }
              }
            else
            {
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              // The result stream has to match the argument format: the data stream in optimized
              // mode, the object stream otherwise; reading from the other one would leave din or
              // in null.
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              din = call.getDataResultStream();
              }
              else
              {
              in = call.getResultStream();
              }
          int _result = 0;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              _result = din.readInt();
              }
            else
            {
            // The int comes back as a primitive from the object stream, not as a boxed Integer
            // object.
            _result = in.readInt();
            }
          return _result;
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // The alias is written again from the start on a new call, since the optimized
              // request already consumed the first call.
              call = p4_newCall("getInitSize(java.lang.String)");                        
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              int _result = 0;
              _result = in.readInt();
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getInitSize> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

  /**
   * Same layout as getInitSize; only the method name and the operation strings differ, so any
   * change to one method's wire format has to be made in the other too.
   */
  public int getMinSize(String alias) throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  Object[] params = new Object[] {alias};
                  Class[] paramTypes = new Class[] {java.lang.String.class};
                  Object result = null;
                  try
                  {
                    result = p4_invokeReflect(remote,"getMinSize",params,paramTypes);                                
                    return ((java.lang.Integer)result).intValue();                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                return remoteInterface.getMinSize(alias);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMinSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getMinSize>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMinSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getMinSize>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // Shares the prefix 4 with getInitSize because the signatures match; the method name
              // keeps the two operations apart.
              call = p4_newCall("4_p4_getMinSize(java.lang.String)",true);                
          }
          else
          {
              call = p4_newCall("getMinSize(java.lang.String)");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();          
                if(alias == null)
                {
                  writeByteArray(dout,null);
                }
                else
                {
                  try
                  {
                    // Same UTF-8 encoding and null rule as in getInitSize.
                    writeByteArray(dout,alias.getBytes("UTF-8"));
                  }
                  catch(java.io.UnsupportedEncodingException e)
                  {
                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
                }
              }
            else
            {
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              din = call.getDataResultStream();
              }
              else
              {
              in = call.getResultStream();
              }
          int _result = 0;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              _result = din.readInt();
              }
            else
            {
            _result = in.readInt();
            }
          return _result;
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // Plain-format retry, done only when the optimized attempt was refused.
              call = p4_newCall("getMinSize(java.lang.String)");                        
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              int _result = 0;
              _result = in.readInt();
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getMinSize> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        // Releases whichever call was created last, or is given null if creation failed before any
        // call existed.
        p4_done(call);
      }
  }


}
