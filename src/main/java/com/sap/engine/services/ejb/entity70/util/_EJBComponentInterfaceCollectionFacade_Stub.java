/*
 * Client-side RMI-IIOP stub that sends each collection-facade call either over CORBA or straight
 * to a servant in the same ORB. Every method first asks Util.isLocal. On the remote path it
 * marshals the arguments into a request, invokes it and unmarshals the reply. On the local path it
 * gets the servant through _servant_preinvoke and calls it directly, copying arguments, results
 * and exceptions with Util.copyObject so callers see pass-by-value semantics either way. iterator
 * returns another remote facade narrowed from the reply, so walking the elements is a separate
 * chain of calls.
 */
package com.sap.engine.services.ejb.entity70.util;

import com.sap.engine.services.ejb.base.ComponentInterface;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _EJBComponentInterfaceCollectionFacade_Stub extends Stub implements EJBComponentInterfaceCollectionFacade {
  /**
   * Repository ID of the one interface this stub supports; _ids returns it so the ORB can match
   * this stub against the type of the referenced object.
   */
  private final static String[] ids = {"RMI:com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade:0000000000000000"};

  public String[] _ids () { return ids; }

  @Override
  public boolean add(java.io.Serializable arg0) throws java.rmi.RemoteException {
    // False means the target is in another ORB or process and the call must be marshalled; true
    // lets the servant be invoked in place.
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        // The second argument true tells the ORB a reply is expected, so _invoke waits for the
        // boolean result or an exception.
        OutputStream $out = (OutputStream) _request("add",true);
        // The parameter is declared Serializable, which the Java-to-IDL mapping turns into an IDL
        // any, so it is written with writeAny rather than as a typed value.
        Util.writeAny($out,arg0);
        $in = (InputStream) _invoke($out);
        return $in.read_boolean();

        } catch (ApplicationException _exception) {
        // An ApplicationException carries a user exception whose stream begins with its repository
        // ID. This interface declares only RemoteException, so any such exception is reported as
        // an UnexpectedException naming that ID.
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           // RemarshalException means the ORB wants the request sent again, for example after a
           // location forward; recursing builds a fresh request from the start.
           return add(arg0);
         }
      } catch (SystemException ex) {
        // CORBA system exceptions are turned into the matching RemoteException subclass, so
        // callers only ever see RMI exceptions from the remote path.
        throw Util.mapSystemException(ex);
      }
    } else {
      // The operation name and expected interface let the ORB hand out the co-located servant; a
      // null ServantObject means it cannot be used directly.
      ServantObject $so=_servant_preinvoke("add",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        // The retry starts again from the isLocal check, so it may take the remote path this time.
        return add(arg0);
      }
      try{
        // The argument is copied through the ORB so the servant works on its own instance,
        // matching what a remote call would deliver.
        Object arg0Copy=(java.io.Serializable)Util.copyObject(arg0,_orb());

        // cast_array only restores the Serializable type that copyObject's Object result lost.
        return (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).add(cast_array(arg0Copy)));
      } catch(Exception ex) {
        // The exception is copied for the same reason, then wrapException converts it into the
        // form a remote caller would receive.
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public boolean contains(java.io.Serializable arg0) throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        // Same marshalling as add: the element goes out as an any and the reply is a single
        // boolean.
        OutputStream $out = (OutputStream) _request("contains",true);
        Util.writeAny($out,arg0);
        $in = (InputStream) _invoke($out);
        return $in.read_boolean();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return contains(arg0);
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("contains",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return contains(arg0);
      }
      try{
        Object arg0Copy=(java.io.Serializable)Util.copyObject(arg0,_orb());

        return (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).contains(cast_array(arg0Copy)));
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public int size() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        // No arguments, so the request is invoked as soon as it is created.
        OutputStream $out = (OutputStream) _request("size",true);
        $in = (InputStream) _invoke($out);
        // IDL long is 32 bits, the same as Java int, so read_long yields the size directly.
        return $in.read_long();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return size();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("size",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return size();
      }
      try{
        // No arguments and a primitive result, so nothing needs copying on this local path.
        return (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).size());
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public ComponentInterface[] toArray() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("toArray",true);
        $in = (InputStream) _invoke($out);
        // The array travels as an IDL value type; read_value rebuilds it and the cast restores the
        // element type.
        return (ComponentInterface[]) $in.read_value();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return toArray();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("toArray",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return toArray();
      }
      try{
        ComponentInterface[] $result = (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).toArray());
        // The result is copied so the caller gets its own array, as on the remote path, instead of
        // one shared with the servant.
        $result=(ComponentInterface[]) Util.copyObject($result,_orb());

        return $result;
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public boolean remove(java.io.Serializable arg0) throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("remove",true);
        // The element to remove is marshalled as an any, as in add and contains.
        Util.writeAny($out,arg0);
        $in = (InputStream) _invoke($out);
        return $in.read_boolean();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return remove(arg0);
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("remove",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return remove(arg0);
      }
      try{
        Object arg0Copy=(java.io.Serializable)Util.copyObject(arg0,_orb());

        return (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).remove(cast_array(arg0Copy)));
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public void clear() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("clear",true);
        // No reply value is read; a normal return from _invoke means the remote clear completed.
        _invoke($out);
         } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           // clear returns nothing, so finishing the retried call is the whole outcome and the
           // method then falls through to its end.
           clear();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("clear",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        clear();
        // The early return stops the retried call from being followed by a direct call on the null
        // servant object.
        return;
      }
      try{
        ((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).clear();
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public void destroy() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("destroy",true);
        // As with clear, only the absence of an exception signals success.
        _invoke($out);
         } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           destroy();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("destroy",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        // Retry from the top, then return so the null servant object is never used.
        destroy();
        return;
      }
      try{
        ((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).destroy();
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public boolean isEmpty() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        // The Java-to-IDL mapping treats isEmpty as a getter for an attribute named empty, so the
        // operation sent is _get_empty; the local preinvoke must use the same name.
        OutputStream $out = (OutputStream) _request("_get_empty",true);
        $in = (InputStream) _invoke($out);
        return $in.read_boolean();

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return isEmpty();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("_get_empty",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return isEmpty();
      }
      try{
        return (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).isEmpty());
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  @Override
  public com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade iterator() throws java.rmi.RemoteException {
    if (!Util.isLocal(this)) {
      try {
        InputStream $in = null;
         try {
        OutputStream $out = (OutputStream) _request("iterator",true);
        $in = (InputStream) _invoke($out);
        // The reply holds an object reference; narrow checks it and converts it to the iterator
        // facade type, giving a stub for further calls.
        return (com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade)
             PortableRemoteObject.narrow($in.read_Object(),com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade.class);

        } catch (ApplicationException _exception) {
        $in = (InputStream) _exception.getInputStream();
        String _exception_id = $in.read_string();
        throw new UnexpectedException(_exception_id);
         } catch (RemarshalException _exception) {
           return iterator();
         }
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    } else {
      ServantObject $so=_servant_preinvoke("iterator",com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade.class);
      if ($so == null) {
        return iterator();
      }
      try{
        com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade $result = (((com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade)$so.servant).iterator());
        // The iterator is passed through copyObject like every other local result before the
        // caller sees it.
        $result=(com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceIteratorFacade) Util.copyObject($result,_orb());

        return $result;
      } catch(Exception ex) {
        Exception exCopy=(Exception)Util.copyObject(ex,_orb());
        throw Util.wrapException(exCopy);
      }
    }
  }

  /**
   * Plain cast used by add, contains and remove to pass a copied Object to servant methods that
   * take Serializable.
   */
  private java.io.Serializable cast_array(java.lang.Object obj) {
    return (java.io.Serializable)obj;
  }

  private java.lang.Object cast_object(java.io.Serializable obj) {
    return (java.lang.Object)obj;
  }
}
