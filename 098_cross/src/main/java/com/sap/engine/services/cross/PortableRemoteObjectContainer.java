/*
 * Serves as the javax.rmi PortableRemoteObject delegate by passing export and unexport calls to
 * every entry of CrossImpl.providers, turning server-side Ties into CORBA stubs, and narrowing
 * objects to a requested type. narrow works through a fixed order of attempts: a plain
 * assignability check, UnsatisfiedReference decoding, ObjectReference handling, the provider
 * registered for the object's class, and then CORBA stub loading by repository id, by target class
 * name or through an IDL Helper. toStub and narrow both find stub classes through
 * loadStubClassFromRepId and loadStubClass. getReference builds composite references tagged with
 * the static id that each constructor call sets.
 */
package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ObjectReferenceImpl;
import com.sap.engine.interfaces.cross.ProtocolProvider;
import com.sap.engine.interfaces.cross.UnsatisfiedReference;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.IDLEntity;
import org.omg.CORBA.portable.ObjectImpl;

public class PortableRemoteObjectContainer implements PortableRemoteObjectDelegate {


  //Identifier passed to the created object references
  private static int id;


  public PortableRemoteObjectContainer() {
    // The field is static, so each new container overwrites it with its own hashCode, and
    // getReference uses whichever value was written last.
    id = hashCode();
  }

  /**
   * Makes a Remote object ready to receive remote calls. This call results in the object being exported to all available protocol providers.

   * @param obj
   *          - the remote object to export.
   * @throws RemoteException
   */
  public void exportObject(Remote obj) throws RemoteException {
    if (obj == null) {
      throw new NullPointerException("Cannot export object: null is invalid argument");
    }
    ProtocolProvider[] providers = CrossImpl.providers;
    // Each provider exports the object with the object's own class loader; an exception from one
    // provider stops the loop, so later providers are skipped.
    for (int i = 0; i < providers.length; i++) {
      providers[i].exportObject(obj, obj.getClass().getClassLoader());
    }
  }

  /**
   * Returns a stub from a server side instance.
   * @param obj
   *          - instance of the server-side class that extends PortableRemoteObject.
   * @throws NoSuchObjectException
   *           - if a stub cannot be located.
   */
  public Remote toStub(Remote obj) throws NoSuchObjectException {
    // Returns the object itself when no Tie is registered for it; throws NoSuchObjectException when
    // every repository id fails to yield a stub.
    if (obj == null) return null;
    Tie tie = Util.getTie(obj);
    if (tie == null) {
      return obj;
    }

    // Connecting the Tie to the default ORB gives it a delegate, which the stub built below
    // reuses.
    ORB.init().connect((org.omg.CORBA.Object)tie);

    // Repository ids are tried in order and the first one whose stub class loads and instantiates
    // is returned.
    String[] ids = ((ObjectImpl)tie)._ids();
    for (int i = 0; i < ids.length; i++) {
      try {
        Class stubClass;
        try {
          // The Tie's class loader is tried first; if the stub class is missing there, the thread
          // context class loader is tried for the same id.
          stubClass = loadStubClassFromRepId(ids[i], tie.getClass().getClassLoader());
        } catch (ClassNotFoundException cnfex) {
          stubClass = loadStubClassFromRepId(ids[i], Thread.currentThread().getContextClassLoader());
        } catch (NoClassDefFoundError ncdferr) {
          stubClass = loadStubClassFromRepId(ids[i], Thread.currentThread().getContextClassLoader());
        }
        ObjectImpl stubObj = (ObjectImpl)stubClass.newInstance();
        // The stub shares the Tie's delegate, so calls on the stub reach the object just
        // connected. Any failure for this id is swallowed and the next id is tried.
        stubObj._set_delegate(((ObjectImpl)tie)._get_delegate());
        return (Remote)stubObj;
      } catch (Exception ex) {
      } catch (NoClassDefFoundError ncdferr) {
      }
    }
    throw new NoSuchObjectException("Cannot locate stub for " + obj.getClass().getName());
  }

  /**
   * Removes the Remote Object from handling incoming remote calls.
   * @param obj
   *          - Remote object to be removed.
   * @throws NoSuchObjectException
   *           - if the remote object is not currently exported.
   */
  public void unexportObject(Remote obj) throws NoSuchObjectException {
    if (obj == null) {
      throw new NullPointerException("Cannot unexport object: null is invalid argument");
    }
    // Stubs are rejected because only server objects are registered with the providers.
    if (obj instanceof Stub) {
      throw new NoSuchObjectException("Cannot unexport CORBA stubs. Can unexport server objects only");
    }

    ProtocolProvider[] providers = CrossImpl.providers;
    for (ProtocolProvider provider : providers) {
      try {
        // A provider that never exported the object only produces an info log, so this loop does
        // not stop at such a provider.
        provider.unexportObject(obj);
      } catch (NoSuchObjectException nsoe) {
        if (CrossLogger.getLocation().beInfo()) {
          CrossLogger.getLocation().infoT("PortableRemoteObjectContainer.unexportObject(Remote)", "Object" + obj + "is not exported by provider " + provider.getName());
        }
      }
    }
  }

  /**
   * Checks to ensure that an object of a remote or abstract interface type can be cast to a desired type.
   * @param obj
   *          - the object to check.
   * @param toClass
   *          - the class of the type to which obj must be cast.
   * @throws ClassCastException
   *           - if obj cannot be cast to the specified type.
   */
  public Object narrow(Object obj, Class toClass) throws ClassCastException {
    if (obj == null) return null;

    // Objects that already have the target type are returned unchanged, before any provider or
    // CORBA lookup.
    if (toClass.isAssignableFrom(obj.getClass())) {
      return obj;
    } else if (UnsatisfiedReference.class.isAssignableFrom(obj.getClass())) {
      try {
        // An UnsatisfiedReference is decoded toward toClass. On failure its recorded cause, if
        // any, becomes the cause of the ClassCastException.
        UrCPOInputStream cpin = new UrCPOInputStream((UnsatisfiedReference)obj, toClass);
        return cpin.getObject();
      } catch (Exception ex) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ex));
        }
        Throwable causeByEx = ((UnsatisfiedReference)obj).getCausedByException();
        StringBuffer exMessage = new StringBuffer("Exception while narrowing UnsatisfiedReference to ").append(toClass.getName());
        ClassCastException classCastEx;
        if (causeByEx != null) {
          exMessage.append(". Caused by [").append(causeByEx.toString()).append("].");
          classCastEx = new ClassCastException(exMessage.toString());
          classCastEx.initCause(causeByEx);
        } else {
          exMessage.append(". Caused by ").append(obj.toString());
          classCastEx = new ClassCastException(exMessage.toString());
        }
        throw classCastEx;
      }
    } else if (ObjectReference.class.equals(toClass)) {
        // Asking for ObjectReference itself yields a composite reference built from all providers
        // (protocol name null).
        return getReference((Remote)obj, (String)null);
    } else if (ObjectReference.class.isAssignableFrom(obj.getClass())) {
        Collection<ProtocolProvider> providers = CrossImpl.providerClasses.values();
        // An ObjectReference is narrowed by the provider named "p4"; with no such provider control
        // falls through to the checks below.
        for (ProtocolProvider aProvider : providers) {
          if (aProvider.getName().equals("p4")) {
            return aProvider.narrow(obj, toClass);
          }
        }
    }

    // The first registered class that the object's class is assignable to selects the provider
    // that narrows it; the result depends on the table's enumeration order when several match.
    Enumeration enumeration = CrossImpl.providerClasses.keys();
    while (enumeration.hasMoreElements()) {
      Class temp = (Class)enumeration.nextElement();
      if (temp.isAssignableFrom(obj.getClass())) {
        ProtocolProvider provider = CrossImpl.providerClasses.get(temp);
        return provider.narrow(obj, toClass);
      }
    }

    // Holds the most recent failure so that the final ClassCastException can carry it as its
    // cause.
    Throwable lastException = null;

    if (obj instanceof ObjectImpl) {
      //corba is here

      String[] ids = ((ObjectImpl)obj)._ids();
      Class stubClass = null;
      for (int i = 0; i < ids.length; i++) {
        try {
          // Ids starting with "IDL" are skipped here; IDL types are handled after the loop through
          // their Helper class.
          if (ids[i].startsWith("IDL")) {
            continue;
          }
          try {
            stubClass = loadStubClassFromRepId(ids[i], toClass.getClassLoader());
          } catch (ClassNotFoundException cnfe) {
            lastException = cnfe;
            stubClass = loadStubClassFromRepId(ids[i], Thread.currentThread().getContextClassLoader());
          } catch (NoClassDefFoundError ncdferr) {
            lastException = ncdferr;
            stubClass = loadStubClassFromRepId(ids[i], Thread.currentThread().getContextClassLoader());
          }

          // A stub that loads but is not of the requested type is skipped, and the next id is
          // tried.
          if (!toClass.isAssignableFrom(stubClass)) {
            continue;
          }

          ObjectImpl stub = (ObjectImpl)stubClass.newInstance();
          stub._set_delegate(((ObjectImpl)obj)._get_delegate());
          return stub;
        } catch (Exception e) {
          lastException = e;
        } catch (NoClassDefFoundError ncdferr) {
          lastException = ncdferr;
        }
      }
      try {
        // With no usable id, the stub name is derived from toClass itself, for example pkg.Hello
        // gives pkg._Hello_Stub.
        stubClass = loadStubClass(toClass.getName(), toClass.getClassLoader());
        ObjectImpl stub = (ObjectImpl)stubClass.newInstance();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
      } catch (Exception ex) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ex));
          CrossLogger.getLocation().debugT("Cannot load Corba stub class:" + toClass.getName());
        }
        lastException = ex;
        // For IDL types, the generated Helper's narrow is the last attempt.
        if (IDLEntity.class.isAssignableFrom(toClass)) {
          try {
            return loadIDLStub(toClass, (org.omg.CORBA.Object)obj, toClass.getClassLoader());
          } catch (Exception ex1) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ex1));
            lastException = ex1;
          }
        }
      }
    }

    if (CrossLogger.getLocation().beDebug()) {
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Casted object = " + obj.toString());
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Casted object classloader = " + obj.getClass().getClassLoader());
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Classloader of the interface = " + toClass.getClassLoader());
    }

    // The exception message is only the target class name; the cause is the last recorded failure,
    // or null if no CORBA attempt was made.
    ClassCastException returnException = new ClassCastException(toClass.getName());
    returnException.initCause(lastException);
    throw returnException;
  }

  //utility function to load Stub Class from repository id.
  protected Class loadStubClassFromRepId(String repId, ClassLoader loader) throws ClassNotFoundException {
    // The class name is the text between the first two colons, for example "RMI:pkg.Hello:1" gives
    // "pkg.Hello". With only one colon, secondInd is -1 and substring throws, which callers catch
    // like any other load failure.
    int firstInd = repId.indexOf(':');
    int secondInd = repId.indexOf(':', firstInd+1);
    String stubName = repId.substring(firstInd+1, secondInd);
    return loadStubClass(stubName, loader);
  }

  //utility function to load Stub Class from the class name, falling back to the org.omg.stub package.
  protected Class loadStubClass(String stubName, ClassLoader loader) throws ClassNotFoundException {
    StringBuffer buffer = new StringBuffer(stubName);
    // An underscore goes before the simple name and "_Stub" after it: "pkg.Hello" becomes
    // "pkg._Hello_Stub", and a name without a dot such as "Hello" becomes "_Hello_Stub".
    buffer.insert(stubName.lastIndexOf(".")+1, "_");
    buffer.append("_Stub");
    Class stubClass = null;
    try {
      stubClass = Class.forName(buffer.toString(), true, loader);
    } catch (ClassNotFoundException e) {
      buffer.insert(0, "org.omg.stub.");
      // The second attempt looks in the same name under the org.omg.stub prefix, for example
      // "org.omg.stub.pkg._Hello_Stub"; if that also fails, ClassNotFoundException reaches the
      // caller.
      stubClass = Class.forName(buffer.toString(), true, loader);
    }

    return stubClass;
  }
  
  protected Object loadIDLStub(Class stubClass, org.omg.CORBA.Object obj, ClassLoader loader) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException , InvocationTargetException {
    // The Helper's static narrow(org.omg.CORBA.Object) is found by reflection and invoked with a
    // null target, which works only because the method is static.
    Class heplerClass = Class.forName(stubClass.getName() + "Helper", true, loader);
    Class[] aclass = new Class[1];
    aclass[0] = org.omg.CORBA.Object.class;
    Method method = heplerClass.getDeclaredMethod("narrow", aclass);
    return method.invoke(null, obj);
  }

  /**
   * Connecting is a no-op here, so calling it changes nothing.
   */
  public void connect(Remote target, Remote source) throws RemoteException {
  }
  
  public static ObjectReference getReference(Remote object, String protocolName) {
	  ProtocolProvider providers[] = CrossImpl.providers;
	  ObjectReference o = null;
	  // With a protocol name, the first provider whose name matches returns its own reference
	  // directly; if no provider matches, the result is null.
	  if (protocolName != null) {
		  for (int i = 0; i < providers.length; i++)
			  if (protocolName.equals(providers[i].getName())) {
				  return providers[i].getObjectReference(object);
			  }
		  return o;
	  }
	  // Without a name, a composite reference tagged with the static id collects each provider's
	  // non-null reference under that provider's name. It is returned even when no provider
	  // contributed.
	  o = new ObjectReferenceImpl(id);
	  for (int i=0; i<providers.length; i++) {
		  protocolName = providers[i].getName();
		  ObjectReference reference = providers[i].getObjectReference(object);
	    if (reference != null)
	      ((ObjectReferenceImpl)o).addReference(protocolName, reference);
	  }
	  return o;
  }
}
