/*
 * Client-side RMI-IIOP stub that lets a caller use a ContainerRuntime, wherever its servant lives,
 * through ordinary Java calls. Every public getter first asks Util.isLocal whether the servant
 * shares this ORB. In the remote case it builds a request by operation name, writes any int
 * argument as a CORBA long, invokes it and reads a long back. In the local case it obtains the
 * servant from _servant_preinvoke and calls it directly. Both paths turn every RuntimeException
 * into a RemoteException that carries only the message, and they share the lazily loaded
 * containerRuntimeClass.
 */
package com.sap.engine.services.ejb.runtime;

import java.rmi.RemoteException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

public class _ContainerRuntime_Stub extends Stub implements com.sap.engine.services.ejb.runtime.ContainerRuntime
{

  /**
   * Repository id list handed to the ORB for type checks on this object reference. It holds the
   * single interface this stub implements.
   */
  private static final String[] type_ids = {
    "RMI:com.sap.engine.services.ejb.runtime.ContainerRuntime:0000000000000000"
  };
  
  /**
   * Returns the shared static array itself, so callers must not modify its entries.
   */
  public String[] _ids()
  {
    return type_ids;
  }
  
  /**
   * Reads the type value. On the remote path, an application exception becomes a RuntimeException
   * named by its repository id, and a CORBA system exception becomes the RemoteException chosen by
   * Util.mapSystemException. Both paths then meet the outer catch.
   */
  public int getType() throws java.rmi.RemoteException
  {
    {
      // Set only when an application exception arrives, to the reply stream holding the exception
      // data.
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        // Decides between a network call and a direct call on a servant in the same ORB.
        if (!Util.isLocal(this))
        {
          try
          {
            // No-argument getters follow the Java-to-IDL attribute mapping, so getType travels as
            // the operation _get_type. The flag true asks for a reply.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_type", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              // A CORBA long is 32 bits, so it maps exactly onto the Java int return type.
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              // The exception's reply stream begins with its repository id string. That string
              // becomes the RuntimeException message, and the outer catch later turns it into a
              // RemoteException.
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // The ORB asks for the request to be sent again. Calling getType anew repeats the
              // isLocal check and builds a fresh request.
              return getType();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            // mapSystemException returns a RemoteException. Because that is a checked exception,
            // the outer RuntimeException catch does not wrap it a second time.
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          // Asks the ORB for the local servant, passing the expected interface class. That class
          // is loaded by name on first use and cached in containerRuntimeClass.
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_type", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          // A null result means the servant cannot be used locally for this call. Re-entering
          // getType repeats the whole decision, which may now take the remote path.
          if (_so == null)
          {
            return getType();
          }
          try
          {
            // The call goes straight to the servant object with no marshalling.
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getType();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            // The servant's exception, including a RemoteException it throws, is copied through
            // the ORB. Only the copy's message is kept, so the caller never sees the exception
            // type or stack.
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        // Catches the RuntimeExceptions built above and also any CORBA SystemException raised on
        // the local path. For example, a failing _servant_preinvoke surfaces as a RemoteException
        // holding that exception's message. The cause is not attached.
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 


  
  /**
   * Same flow as getType, plus one int argument. For example, pName 2 is written as a 4-byte CORBA
   * long, and the servant's int answer is read back the same way.
   */
  public int getSessionProperty(int pName) throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            // This method takes a parameter, so it maps to an IDL operation with its own name
            // rather than to a _get_ attribute accessor.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("getSessionProperty", true);
            int pName_copy = pName;
            // Arguments must be written in declaration order, because the servant side reads them
            // back in that order. Here there is only one.
            _os.write_long(pName_copy);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // The retry resends with the same pName, and the remote check is made again.
              return getSessionProperty(pName);
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          // Local path for getSessionProperty, using the same cached interface class as every
          // other method.
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getSessionProperty", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getSessionProperty(pName);
          }
          try
          {
            // An int is passed by value, so the servant receives exactly the caller's pName.
            int pName_copy = pName;
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getSessionProperty(pName_copy);
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 


  
  /**
   * Same structure as getSessionProperty. The pool code in pType, for example 4, goes out as a
   * CORBA long and the result comes back as an int.
   */
  public int getPoolProperty(int pType) throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            // The operation name is sent verbatim and must match the name the servant side
            // dispatches on.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("getPoolProperty", true);
            int pType_copy = pType;
            _os.write_long(pType_copy);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // The remarshal retry keeps pType and builds a new request.
              return getPoolProperty(pType);
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getPoolProperty", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            // With no local servant available, re-entering the method may route the call remotely.
            return getPoolProperty(pType);
          }
          try
          {
            int pType_copy = pType;
            // Direct local call with the caller's pType.
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getPoolProperty(pType_copy);
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Counter getter with no argument. It follows the getType pattern and sends the attribute
   * operation _get_creationsNumber.
   */
  public int getCreationsNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            // The operation name is derived from the getter getCreationsNumber by dropping get and
            // lower-casing the next letter.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_creationsNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // The resend goes through the same method, so the local-or-remote choice is made
              // again.
              return getCreationsNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_creationsNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getCreationsNumber();
          }
          try
          {
            // The local servant's count is returned as is.
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getCreationsNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Same pattern for the removals counter, sent as _get_removalsNumber.
   */
  public int getRemovalsNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            // The operation name must match the servant's attribute name exactly, or the request
            // fails with a CORBA system exception.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_removalsNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // A remarshal retry rebuilds the request from scratch.
              return getRemovalsNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_removalsNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getRemovalsNumber();
          }
          try
          {
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getRemovalsNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Same pattern for the passivations counter, sent as _get_passivationsNumber.
   */
  public int getPassivationsNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            // No argument is written, so the request body after the header is empty.
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_passivationsNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              return getPassivationsNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_passivationsNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            // With no usable local servant, the call falls back to a fresh attempt.
            return getPassivationsNumber();
          }
          try
          {
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getPassivationsNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Same pattern for the activations counter, sent as _get_activationsNumber.
   */
  public int getActivationsNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_activationsNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              // A 32-bit CORBA long read here becomes the int returned to the caller.
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              return getActivationsNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_activationsNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getActivationsNumber();
          }
          try
          {
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getActivationsNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            // Only the message of the copied servant exception survives into the RemoteException
            // raised below.
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Same pattern for the loads counter, sent as _get_loadsNumber.
   */
  public int getLoadsNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_loadsNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // A remarshal retry repeats the whole call.
              return getLoadsNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_loadsNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getLoadsNumber();
          }
          try
          {
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getLoadsNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  
  /**
   * Same pattern for the stores counter, sent as _get_storesNumber.
   */
  public int getStoresNumber() throws java.rmi.RemoteException
  {
    {
      org.omg.CORBA.portable.InputStream _ins = null;
      try
      {
        if (!Util.isLocal(this))
        {
          try
          {
            org.omg.CORBA.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("_get_storesNumber", true);
            org.omg.CORBA.portable.InputStream _is = null;
            try
            {
              _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
              return _is.read_long();
            }
            catch (org.omg.CORBA.portable.ApplicationException _ax)
            {
              _ax.printStackTrace();
              _ins = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
              String _id = _ins.read_string();
              throw new RuntimeException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rm)
            {
              _rm.printStackTrace();
              // The retry re-enters getStoresNumber, which rebuilds the request.
              return getStoresNumber();
            }
          }
          catch (org.omg.CORBA.SystemException _sx)
          {
            _sx.printStackTrace();
            throw Util.mapSystemException(_sx);
          }
        }
        else
        {
          org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_storesNumber", (containerRuntimeClass == null ? (containerRuntimeClass = _ContainerRuntime_Stub.classForName("com.sap.engine.services.ejb.runtime.ContainerRuntime")) : containerRuntimeClass));
          if (_so == null)
          {
            return getStoresNumber();
          }
          try
          {
            return ((com.sap.engine.services.ejb.runtime.ContainerRuntime) _so.servant).getStoresNumber();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Exception ex_copy = (Exception) Util.copyObject(ex, _orb());
            throw new RuntimeException(ex_copy.getMessage());
          }
        }
      }
      catch (RuntimeException ex1)
      {
        // As in every getter, the final RemoteException carries only the message text.
        ex1.printStackTrace();
        throw new RemoteException(ex1.getMessage());
      }
    }
  } 

  /**
   * A plain cast with no conversion. It throws ClassCastException if obj is not Serializable, and
   * a null input returns null.
   */
  private java.io.Serializable cast_array(java.lang.Object obj)
  {
    return (java.io.Serializable) obj;
  }

  /**
   * Widening cast that succeeds for any input, including null.
   */
  private java.lang.Object cast_object(java.io.Serializable obj)
  {
    return (java.lang.Object) obj;
  }

  /**
   * Lazily filled on the first local-path call of any method, then reused by all of them.
   */
  static java.lang.Class containerRuntimeClass;


  /**
   * Loads a class by name through Class.forName.
   */
  static java.lang.Class classForName(java.lang.String _cn)
  {
    try
    {
      return java.lang.Class.forName(_cn);
    }
    catch (ClassNotFoundException _cnf)
    {
      // Turns the checked ClassNotFoundException into an Error. Because an Error is neither a
      // RuntimeException nor an Exception, it escapes every catch block in the stub methods and
      // reaches the caller unwrapped.
      throw new NoClassDefFoundError(_cnf.getMessage());
    }
  }
}
