/*
 * Client-side RMI-IIOP proxy for a remote iterator that exposes two operations, destroy and
 * getNext. Each method first asks Util.isLocal whether the target lives in this ORB. If it does
 * not, the call is marshalled with _request and sent with _invoke, and the reply is read from the
 * returned stream. If it does, the servant is fetched through _servant_preinvoke and called
 * directly, with results and exceptions copied. In both paths CORBA failures are turned into
 * java.rmi exceptions before they reach the caller.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.rmi.UnexpectedException;
import java.util.ArrayList;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for EJBComponentInterfaceIteratorFacade; apart from the repository id and
 * servant interface, it is identical to the enumeration stub.
 */
public class _EJBComponentInterfaceIteratorFacade_Stub extends Stub implements EJBComponentInterfaceIteratorFacade {
  /**
   * _ids returns this one repository id, and the ORB checks it when a reference is narrowed to
   * this interface.
   */
  private final static String[] ids = {"RMI:com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade:0000000000000000"};

  public String[] _ids () { return ids; }

  @Override
  public void destroy() throws java.rmi.RemoteException {
    // Both branches must give the caller the same results and exceptions.
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("destroy",true);
        _invoke($out);
         } catch (ApplicationException _exception) {
        // Only the exception's repository id is read, so any application exception reaches the
        // caller as an UnexpectedException holding that id.
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           // The retry after RemarshalException recurses without a limit.
           destroy();
         }
      } catch (SystemException ex) {
        // CORBA system exceptions become RemoteException subclasses, matching the declared throws
        // clause.
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("destroy",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade.class);
      // With no local servant, the call is reissued and then normally goes through the remote
      // branch.
      if ($so == null) {
        destroy();
        return;
      }
      try{
        ((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade)$so.servant).destroy();
      } catch(Exception ex) {
        // The exception is copied so the caller holds no object shared with the servant, and
        // wrapException then turns the copy into a RemoteException.
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public ArrayList getNext() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        // The operation name is _get_next because getNext maps to the read of the attribute
        // "next".
        OutputStream $out = (OutputStream) _request("_get_next",true);
        $in = (InputStream) _invoke($out);
        // The list arrives as a serialized valuetype, so its element classes must be loadable
        // here, and a null reply stays null.
        return (ArrayList) $in.read_value();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return getNext();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("_get_next",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade.class);
      if ($so == null) {
        return getNext();
      }
      try{
        ArrayList $result = (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade)$so.servant).getNext());
        // The list is copied so the caller cannot share or change the servant's list.
        $result=(ArrayList) Util.copyObject($result,_orb());

        return $result;
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  private java.io.Serializable cast_array(java.lang.Object obj) {
    return (java.io.Serializable)obj;
  }

  private java.lang.Object cast_object(java.io.Serializable obj) {
    return (java.lang.Object)obj;
  }
}
