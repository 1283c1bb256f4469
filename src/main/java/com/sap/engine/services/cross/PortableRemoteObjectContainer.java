package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ObjectReferenceImpl;
import com.sap.engine.interfaces.cross.ProtocolProvider;
import com.sap.engine.interfaces.cross.UnsatisfiedReference;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * CORBA PortableRemoteObjectDelegate implementation
 */
public class PortableRemoteObjectContainer implements PortableRemoteObjectDelegate {

  private static int id;

  /**
   * Creates a new instance of PortableRemoteObjectContainer
   */
  public PortableRemoteObjectContainer() {
    id = hashCode();
  }

  /**
   * Exports the object through every registered protocol provider.
   *
   * @param   obj the Remote object to export.
   * @throws  RemoteException if export fails.
   */
  public void exportObject(Remote obj) throws RemoteException {
    if (obj == null) {
      throw new NullPointerException("ID 002400: Cannot export objec: null is invalid argument");
    }
    ProtocolProvider[] providers = CrossImpl.providers;
    for (int i = 0; i < providers.length; i++) {
      providers[i].exportObject(obj, obj.getClass().getClassLoader());
    }
  }

  /**
   * Get a client-side stub for the given server object.
   *
   * @param   obj server object to acquire stub for.
   * @returns  Remote A client side stub for the given server object,
   * or the object itself if it has no tie.
   * @throws  NoSuchObjectException if no stub can be created.
   */
  public Remote toStub(Remote obj) throws NoSuchObjectException {
    if (obj == null) {
      return null;
    } else {
      Tie tie = Util.getTie(obj);
      if (tie == null) {
        return obj;
      } else {
        ORB.init().connect((org.omg.CORBA.Object)tie);
        String[] ids = ((org.omg.CORBA.portable.ObjectImpl)tie)._ids();
        for (int i = 0; i < ids.length; i++) {
          try {
            Class stubClass;
            try {
              stubClass = loadStubClassFromRepId(ids[i], tie.getClass().getClassLoader());
            } catch (Exception ex) {
              continue;
            }
            org.omg.CORBA.portable.ObjectImpl stubObj = (org.omg.CORBA.portable.ObjectImpl) stubClass.newInstance();
            stubObj._set_delegate(((org.omg.CORBA.portable.ObjectImpl)tie)._get_delegate());
            return (Remote) stubObj;
          } catch (Exception ex) {

          }
        }
      }
    }
    throw new NoSuchObjectException("Cannot find stub class for the tie of object " + obj.getClass().getName());
  }

  /**
   * Makes a server object no longer available to receive remote calls.
   *
   * @param   obj object to disconnect.
   * @throws  NoSuchObjectException if the object is a stub.
   */
  public void unexportObject(Remote obj) throws NoSuchObjectException {
    if(obj == null){
      throw new NullPointerException("Invalid argument - null");
    }
    if(obj instanceof Stub){
      throw new NoSuchObjectException("Can only unexport a server object. ");
    }
    ProtocolProvider[] providers = CrossImpl.providers;
    for (int i = 0; i < providers.length; i++) {
      providers[i].unexportObject(obj);
    }

  }

  /**
   * Narrows an object to the toClass type.
   *
   * @param   obj an object to narrow.
   * @param   toClass type to narrow the obj object to.
   * @returns  Object an object assignable to toClass.
   * @throws ClassCastException if obj cannot be
   * narrowed to a toClass type.
   */
  public Object narrow(Object obj, Class toClass) throws ClassCastException {
    if (obj == null) {
      return null;
    } else if (toClass.isAssignableFrom(obj.getClass())) {
      return obj;
    } else {
      if (unsatisfiedReferenceClass == null) {
        unsatisfiedReferenceClass = classForName("com.sap.engine.interfaces.cross.UnsatisfiedReference");
      }
      if (unsatisfiedReferenceClass.isAssignableFrom(obj.getClass())) {
        UrCPOInputStream cpin = null;
        Object o = null;
        try {
          cpin = new UrCPOInputStream((UnsatisfiedReference) obj, toClass);
          o = cpin.getObject();
        } catch (Exception e) {
          throw (ClassCastException) new ClassCastException(toClass.getName()).initCause(e);
        }
        return o;
      } else if (objectReferenceClass == null) {
        objectReferenceClass = classForName("com.sap.engine.interfaces.cross.ObjectReference");
      }
      if (objectReferenceClass.equals(toClass)) {
        return PortableRemoteObjectContainer.getReference((Remote) obj, null);
      }

      Enumeration enumeration = CrossImpl.providerClasses.keys();
      Class temp;
      while (enumeration.hasMoreElements()) {
        temp = (Class) enumeration.nextElement();
        if (temp.isAssignableFrom(obj.getClass())) {
          ProtocolProvider provider = (ProtocolProvider) CrossImpl.providerClasses.get(temp);
          return provider.narrow(obj, toClass);
        }
      }
      if (obj instanceof ObjectImpl) {
        try {
          String[] ids = ((org.omg.CORBA.portable.ObjectImpl) obj)._ids();
          Class stubClass = null;
          for (int i = 0; i < ids.length; i++) {
            try {
              if (!ids[i].startsWith("IDL")) { // IDL repository IDs are skipped
                try {
                  stubClass = loadStubClassFromRepId(ids[i], toClass.getClassLoader());
                } catch (ClassNotFoundException cnfe) {
                  stubClass = loadStubClassFromRepId(ids[i], Thread.currentThread().getContextClassLoader());
                }
                if (toClass.isAssignableFrom(stubClass)) {
                  org.omg.CORBA.portable.ObjectImpl stub = (org.omg.CORBA.portable.ObjectImpl) stubClass.newInstance();
                  stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());

                  return stub;
                }
              }
            } catch (Exception e) {
              continue; // skip this repository ID
            }
          }

          stubClass = loadStubClass(toClass.getName(), toClass.getClassLoader());
          org.omg.CORBA.portable.ObjectImpl stub = (org.omg.CORBA.portable.ObjectImpl) stubClass.newInstance();
          stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
          return stub;
        } catch (Exception ex) {
        	System.out.println("Can't load Corba stub class:"+toClass.getName());
        }
      }
      throw new ClassCastException(toClass.getName());
    }
  }

  /**
   * Does nothing.
   *
   * @param   target Stub or impl pointing to server object
   * to connect.
   * @param   source the stub to perform connect with.
   */
  public void connect(Remote target, Remote source) throws RemoteException {

  }

  /**
   * Loads the stub class with the name derived from the RepositoryId.
   *
   * @param repId used for stub name extraction.
   * @param loader class loader used to load the stub class.
   * @return the loaded stub class.
   * @throws ClassNotFoundException if the stub class cannot be loaded.
   */
  protected Class loadStubClassFromRepId(String repId, ClassLoader loader) throws ClassNotFoundException{
    StringTokenizer st = new StringTokenizer(repId, ":");
    st.nextToken();
    String stubName = st.nextToken();
    return loadStubClass(stubName, loader);
  }

  /**
   * Loads the stub class derived from the passed name, falling back
   * to the org.omg.stub package.
   *
   * @param stubName name the stub class name is derived from.
   * @param loader class loader used to load the stub class.
   * @return the loaded stub class.
   * @throws ClassNotFoundException if the stub class cannot be loaded.
   */

  protected Class loadStubClass(String stubName, ClassLoader loader) throws ClassNotFoundException{
    StringBuffer buffer = new StringBuffer(stubName);
    buffer.insert(stubName.lastIndexOf(".") + 1, "_");
    buffer.append("_Stub");
    Class stubClass = null;
    try{
      stubClass = Class.forName(buffer.toString(), true , loader);
    } catch (ClassNotFoundException e){
      buffer.insert(0,"org.omg.stub.");
      stubClass = Class.forName(buffer.toString(), true, loader);
    }
    return stubClass;
  }

  public static ObjectReference getReference(Remote object, String protocolName) {
    ProtocolProvider[] providers = CrossImpl.providers;
    ObjectReference reference = null;
    Object o = null;
    if (protocolName == null) {
      reference = null;
      o = new ObjectReferenceImpl(id);
      for (int i = 0; i < providers.length; i++) {
        protocolName = providers[i].getName();
        reference = providers[i].getObjectReference(object);
        if (reference != null){
          ((ObjectReferenceImpl) o).addReference(protocolName, reference);
        }
      }
    } else {
      for (int i = 0; i < providers.length; i++) {
        if (protocolName.equals(providers[i].getName())) {
          o = providers[i].getObjectReference(object);
          break;
        }
      }
    }
    return (ObjectReference) o;
  }

  static Class unsatisfiedReferenceClass;
  static Class objectReferenceClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
