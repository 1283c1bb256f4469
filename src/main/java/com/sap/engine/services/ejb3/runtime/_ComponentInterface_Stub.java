/*
 * RMI-IIOP client stub for ComponentInterface. Each of the four ejb_ methods picks a path by
 * Util.isLocal. On the remote path it marshals a request named after the method, invokes it, reads
 * the reply, and maps CORBA system exceptions to RemoteExceptions. On the local path it calls the
 * servant obtained from _servant_preinvoke and passes results and exceptions through
 * Util.copyObject, so the caller gets copies as a remote call would give. A RemarshalException or
 * a null servant makes the method call itself again.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _ComponentInterface_Stub extends javax.rmi.CORBA.Stub implements com.sap.engine.services.ejb3.runtime.ComponentInterface {

  /**
   * Repository id list returned by _ids, naming the one remote interface this stub implements.
   */
  private final static String[] type_ids = {
    "RMI:com.sap.engine.services.ejb3.runtime.ComponentInterface:0000000000000000"
  };

  public String[] _ids()
  {
    return type_ids;
  }

  public java.lang.Class ejb_getComponentInterfaceClass() throws java.rmi.RemoteException
  {
  if (!Util.isLocal(this)) {
  try {
    InputStream in = null;
    try {
    // The true flag asks for a reply; the operation name must match the one the server dispatches
    // on.
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("ejb_getComponentInterfaceClass", true);

      in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
      // The return value is read as a valuetype and cast to the declared return type.
      return (java.lang.Class)in.read_value();
  } catch (ApplicationException ex) {
    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
    // An application exception's stream starts with its repository id; since the interface
    // declares only RemoteException, any such exception surfaces as UnexpectedException carrying
    // that id.
    String id = in.read_string();
    throw new UnexpectedException(id);
  } catch (RemarshalException ex) {
    // The ORB asks for the request to be sent again, so the method repeats the whole call.
    return ejb_getComponentInterfaceClass();
  }
  } catch (org.omg.CORBA.SystemException ex) {
    // Util.mapSystemException turns the CORBA system exception into the matching RemoteException.
    throw Util.mapSystemException(ex);
  }
  } else {
    // A null result means the local servant cannot be used for this call, and the method starts
    // over.
    ServantObject so = _servant_preinvoke("ejb_getComponentInterfaceClass", com.sap.engine.services.ejb3.runtime.ComponentInterface.class);
    if (so == null) {
    return ejb_getComponentInterfaceClass();
    }
    try {
    com.sap.engine.services.ejb3.runtime.ComponentInterface servant = (com.sap.engine.services.ejb3.runtime.ComponentInterface)so.servant;
    
      java.lang.Class result = servant.ejb_getComponentInterfaceClass();
    // Copying gives the local caller pass-by-value behavior, as if the value had crossed the wire.
    return (java.lang.Class)Util.copyObject(result, _orb());
  } catch (Exception ex) {
    // The exception is copied the same way, then mapped by Util.wrapException to a RemoteException
    // thrown to the caller.
    Exception ex_copy = (Exception)Util.copyObject(ex, _orb());
    throw Util.wrapException(ex_copy);
  }
  }
  }

  /**
   * Same remote and local paths as ejb_getComponentInterfaceClass, returning the bean's
   * AccessType.
   */
  public com.sap.engine.services.ejb3.runtime.AccessType ejb_getAccess() throws java.rmi.RemoteException
  {
  if (!Util.isLocal(this)) {
  try {
    InputStream in = null;
    try {
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("ejb_getAccess", true);

      in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
      return (com.sap.engine.services.ejb3.runtime.AccessType)in.read_value();
  } catch (ApplicationException ex) {
    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
    String id = in.read_string();
    throw new UnexpectedException(id);
  } catch (RemarshalException ex) {
    return ejb_getAccess();
  }
  } catch (org.omg.CORBA.SystemException ex) {
    throw Util.mapSystemException(ex);
  }
  } else {
    ServantObject so = _servant_preinvoke("ejb_getAccess", com.sap.engine.services.ejb3.runtime.ComponentInterface.class);
    if (so == null) {
    return ejb_getAccess();
    }
    try {
    com.sap.engine.services.ejb3.runtime.ComponentInterface servant = (com.sap.engine.services.ejb3.runtime.ComponentInterface)so.servant;
    
      com.sap.engine.services.ejb3.runtime.AccessType result = servant.ejb_getAccess();
    return (com.sap.engine.services.ejb3.runtime.AccessType)Util.copyObject(result, _orb());
  } catch (Exception ex) {
    Exception ex_copy = (Exception)Util.copyObject(ex, _orb());
    throw Util.wrapException(ex_copy);
  }
  }
  }

  /**
   * Same pattern, returning the InstanceIdentity read from the reply or copied from the servant.
   */
  public com.sap.engine.services.ejb3.runtime.InstanceIdentity ejb_getInstanceIdentity() throws java.rmi.RemoteException
  {
  if (!Util.isLocal(this)) {
  try {
    InputStream in = null;
    try {
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("ejb_getInstanceIdentity", true);

      in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
      return (com.sap.engine.services.ejb3.runtime.InstanceIdentity)in.read_value();
  } catch (ApplicationException ex) {
    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
    String id = in.read_string();
    throw new UnexpectedException(id);
  } catch (RemarshalException ex) {
    return ejb_getInstanceIdentity();
  }
  } catch (org.omg.CORBA.SystemException ex) {
    throw Util.mapSystemException(ex);
  }
  } else {
    ServantObject so = _servant_preinvoke("ejb_getInstanceIdentity", com.sap.engine.services.ejb3.runtime.ComponentInterface.class);
    if (so == null) {
    return ejb_getInstanceIdentity();
    }
    try {
    com.sap.engine.services.ejb3.runtime.ComponentInterface servant = (com.sap.engine.services.ejb3.runtime.ComponentInterface)so.servant;
    
      com.sap.engine.services.ejb3.runtime.InstanceIdentity result = servant.ejb_getInstanceIdentity();
    return (com.sap.engine.services.ejb3.runtime.InstanceIdentity)Util.copyObject(result, _orb());
  } catch (Exception ex) {
    Exception ex_copy = (Exception)Util.copyObject(ex, _orb());
    throw Util.wrapException(ex_copy);
  }
  }
  }

  /**
   * Same pattern for a void operation: the reply carries no value, so the stream from _invoke is
   * not read, and the local path has no result to copy.
   */
  public void ejb_destroy() throws java.rmi.RemoteException
  {
  if (!Util.isLocal(this)) {
  try {
    InputStream in = null;
    try {
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("ejb_destroy", true);

      _invoke(out);
    return;
  } catch (ApplicationException ex) {
    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
    String id = in.read_string();
    throw new UnexpectedException(id);
  } catch (RemarshalException ex) {
    // After the retried call finishes, control leaves the catch and reaches the end of the method,
    // which returns.
    ejb_destroy();
  }
  } catch (org.omg.CORBA.SystemException ex) {
    throw Util.mapSystemException(ex);
  }
  } else {
    ServantObject so = _servant_preinvoke("ejb_destroy", com.sap.engine.services.ejb3.runtime.ComponentInterface.class);
    if (so == null) {
    ejb_destroy();
    return;
    }
    try {
    com.sap.engine.services.ejb3.runtime.ComponentInterface servant = (com.sap.engine.services.ejb3.runtime.ComponentInterface)so.servant;
    
      servant.ejb_destroy();
    return;
  } catch (Exception ex) {
    Exception ex_copy = (Exception)Util.copyObject(ex, _orb());
    throw Util.wrapException(ex_copy);
  }
  }
  }

  private Serializable cast_array(Object obj) {
    return (Serializable)obj;
  }

  private Object cast_object(Serializable obj) {
    return obj;
  }
} // class _ComponentInterface_Stub
