/*
 * Client-side RMI-IIOP stub for the enumeration facade, built on the same pattern as the
 * collection stub. Each method checks Util.isLocal, then either marshals a CORBA request and reads
 * the reply, or calls the co-located servant and copies its result and any exception through the
 * ORB. destroy carries no data in either direction. getNext returns an ArrayList, and the request
 * for it is sent under the name _get_next.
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

public class _EJBComponentInterfaceEnumerationFacade_Stub extends Stub implements EJBComponentInterfaceEnumerationFacade {
  /**
   * Repository ID returned by _ids, which the ORB uses to match this stub against the referenced
   * object's type.
   */
  private final static String[] ids = {"RMI:com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade:0000000000000000"};

  public String[] _ids () { return ids; }

  @Override
  public void destroy() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("destroy",true);
        _invoke($out);
         } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           // On a remarshal request the call is sent again from scratch; since destroy returns
           // nothing, the retry finishing is the result.
           destroy();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      // A null ServantObject means the servant cannot be called directly, so the call is retried
      // from the isLocal check.
      ServantObject $so=_servant_preinvoke("destroy",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade.class);
      if ($so == null) {
        destroy();
        return;
      }
      try{
        ((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade)$so.servant).destroy();
      } catch(Exception ex) {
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
        // The Java-to-IDL mapping treats getNext as reading an attribute named next, so the
        // request carries _get_next; the local preinvoke uses the same name.
        OutputStream $out = (OutputStream) _request("_get_next",true);
        $in = (InputStream) _invoke($out);
        // The list arrives as an IDL value type and is rebuilt by read_value before the cast.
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
      ServantObject $so=_servant_preinvoke("_get_next",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade.class);
      if ($so == null) {
        return getNext();
      }
      try{
        ArrayList $result = (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade)$so.servant).getNext());
        // The servant's list is copied so the caller holds its own list, as it would after a
        // remote call.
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
