/*
 * Implements the javax.rmi PortableRemoteObject delegate by passing each call to the protocol
 * providers held in CrossImpl. Export and unexport go to every entry of CrossImpl.providers.
 * narrow tries a fixed chain: a direct cast, deserialising an UnsatisfiedReference, the "p4"
 * provider, the provider registered for the object's class, and finally RMI-IIOP stubs. Those
 * stubs are found by repository id, by the target interface name, or through an IDL Helper. toStub
 * and narrow share loadStubClassFromRepId and loadStubClass, which turn names into _X_Stub class
 * names, while getReference gathers per-provider references into one ObjectReferenceImpl.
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
  /**
   * Holds the hash code of the most recently constructed container. Because it is static, every
   * instance and the static getReference see the same value, which is stamped into each new
   * ObjectReferenceImpl.
   */
  private static int id;
  
  public PortableRemoteObjectContainer() {
    id=hashCode();
  }
  
  //API Dependent
  public void exportObject(Remote obj) throws RemoteException {
    if(obj == null) {
      throw new NullPointerException("Cannot export object: null is invalid argument");
    }
    ProtocolProvider[] providers = CrossImpl.providers;
    // Every provider exports the object with the object's own class loader. An exception from one
    // provider ends the loop, so later providers are not called.
    for(int i = 0; i < providers.length; i++) {
      providers[i].exportObject(obj, obj.getClass().getClassLoader());
    }
  }
  
  public Remote toStub(Remote obj) throws NoSuchObjectException {
    if(obj == null) {
      return null;
    }
    Tie tie=Util.getTie(obj);
    // An object without a tie is treated as its own stub and returned unchanged.
    if(tie==null) {
      return obj;
    }
    // The tie is connected to the ORB before its delegate is shared. ORB.init() with no arguments
    // returns the singleton ORB.
    ORB.init().connect((org.omg.CORBA.Object)tie);
    String[] s=((ObjectImpl)tie)._ids();
    // Repository ids are tried in order, and the first whose stub class loads and instantiates
    // wins. It receives the tie's delegate, so stub and tie address the same CORBA object. A load
    // failure with the tie's loader is retried with the context class loader.
    for(int i=0;i<s.length;i++) {
      try {
        Class aclass;
        try {
          aclass = loadStubClassFromRepId(s[i], tie.getClass().getClassLoader());
        } catch(ClassNotFoundException cnfex) {
          aclass = loadStubClassFromRepId(s[i], Thread.currentThread().getContextClassLoader());
        } catch (NoClassDefFoundError ncdferr) {
          aclass = loadStubClassFromRepId(s[i], Thread.currentThread().getContextClassLoader());
        }
        ObjectImpl stubObj = (ObjectImpl)aclass.newInstance();
        stubObj._set_delegate( ((ObjectImpl)tie)._get_delegate() );
        return (Remote)stubObj;
      } catch(Exception ex) {
        //just try with next
      } catch (NoClassDefFoundError ncdferr) {
      }
    }//end for
    // Reached when no id produced a stub, including when _ids() is empty.
    throw new NoSuchObjectException("Cannot find stub class for the tie of object " + obj.getClass().getName());
  }
  
  //API Dependent
  public void unexportObject(Remote obj) throws NoSuchObjectException {
    if(obj==null) {
      throw new NullPointerException("Cannot unexport object: null is invalid argument");
    }
    // Stubs are client-side proxies, so only server objects are passed on to providers.
    if(obj instanceof Stub) {
      throw new NoSuchObjectException("Cannot unexport CORBA stubs. Can unexport server objects only");
    }
    ProtocolProvider[] providers=CrossImpl.providers;
    // A provider that never exported the object throws NoSuchObjectException. This is logged at
    // info level, and the remaining providers are still asked to unexport.
    for(ProtocolProvider provider: providers) {
      try {
        provider.unexportObject(obj);
      } catch(NoSuchObjectException nsoe) {
        //log info
        if(CrossLogger.getLocation().beInfo()) {
          CrossLogger.getLocation().infoT("PortableRemoteObjectContainer.unexportObject(Remote)","Object" + obj + "is not exported by provider " + provider.getName());
        }
      }
    }
  }
  
  public Object narrow(Object obj, Class toClass) throws ClassCastException {
    if(obj==null) {
      return null;
    }
    // The object is already an instance of the target type, so no conversion is needed.
    if(toClass.isAssignableFrom(obj.getClass())) {
      return obj;
    }
    // An UnsatisfiedReference holds serialized bytes, which are deserialised here with toClass's
    // class loader.
    if(UnsatisfiedReference.class.isAssignableFrom(obj.getClass())) {
      try {  
         UrCPOInputStream cpin = new UrCPOInputStream((UnsatisfiedReference)obj, toClass);
         return cpin.getObject();
      } catch(Exception _ex) {
    	if(CrossLogger.getLocation().beDebug()){
    	  CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(_ex));
    	}
        // Any failure becomes a ClassCastException. If the reference recorded its own cause, that
        // cause is quoted and chained; otherwise the reference's toString is quoted.
        Throwable causeByEx = ((UnsatisfiedReference)obj).getCausedByException();
        StringBuffer exMessage = new StringBuffer();
        exMessage.append("Exception while narrowing UnsatisfiedReference to ");
        exMessage.append(toClass.getName());
        ClassCastException classCastEx;
        if(causeByEx != null){
          exMessage.append(". Caused by [");
          exMessage.append(causeByEx.toString()).append("].");    	
          classCastEx = new ClassCastException(exMessage.toString());
          classCastEx.initCause(causeByEx);
        }else{
          exMessage.append(". Caused by ");
          exMessage.append(obj.toString());
          classCastEx  = new ClassCastException(exMessage.toString());
        }
        throw classCastEx;
      }
    }
    //Try P4 first
    if(ObjectReference.class.equals(toClass)) {
      // Asking for ObjectReference itself builds a combined reference from every provider, because
      // no protocol name is passed.
      return getReference((Remote)obj, null);
    } else if(ObjectReference.class.isAssignableFrom(obj.getClass())){
      // An ObjectReference is narrowed by the provider named "p4". If no provider has that name,
      // control falls through to the class-based lookup below.
      Collection<ProtocolProvider> providers = CrossImpl.providerClasses.values();
      for(ProtocolProvider aProvider: providers) {
        if (aProvider.getName().equals("p4")){
          return aProvider.narrow(obj,toClass);        
        }
      }
    }
    // providerClasses maps a Class to the provider that owns objects of it. The first key the
    // object is assignable to decides, in the table's enumeration order.
    for(Enumeration enumeration=CrossImpl.providerClasses.keys(); enumeration.hasMoreElements(); ) {
      Class  temp = (Class)enumeration.nextElement();
      if(temp.isAssignableFrom(obj.getClass())) {
        ProtocolProvider provider = (ProtocolProvider)CrossImpl.providerClasses.get(temp);
        //PROVIDER
        return provider.narrow(obj, toClass);
      }//end if
    }//end for
    //RMI-IIOP
    Throwable lastException = null;
    // On the RMI-IIOP path, the object's repository ids are tried as stub names, skipping ids that
    // start with IDL. A stub is used only if toClass can hold it, and each failure is kept in
    // lastException so the final ClassCastException carries the latest cause.
    if(obj instanceof ObjectImpl) {
      String[] s=((ObjectImpl)obj)._ids();
      Class aclass = null;
      //Iterate through all ids and look for stub class that does comply to toClass
      for(int i=0; i<s.length; i++) { 
        try {
          if (s[i].startsWith("IDL")) { 
            continue;
          }
          try {
            aclass = loadStubClassFromRepId(s[i], toClass.getClassLoader());
          } catch(ClassNotFoundException cnfe) {
             lastException = cnfe;
             aclass = loadStubClassFromRepId(s[i], Thread.currentThread().getContextClassLoader());
          } catch (NoClassDefFoundError ncdferr) {
             lastException = ncdferr;
             aclass = loadStubClassFromRepId(s[i], Thread.currentThread().getContextClassLoader());
          }
          if(!toClass.isAssignableFrom(aclass)) {
             continue;
          }
          ObjectImpl stubObject = (ObjectImpl) aclass.newInstance(); 
          stubObject._set_delegate (((ObjectImpl) obj)._get_delegate());
          //we have found a stub and all references are substituted
          return stubObject;
        } catch(Exception e) {
             lastException=e;
             //no stub with such name - try another 
        } catch (NoClassDefFoundError ncdferr) {
             lastException=ncdferr;
        }
      } //end for
      //Try to find stub class that corresponds to toClass
      try {
            // When no id fits, the stub is named after toClass itself, e.g. a.b.Foo gives
            // a.b._Foo_Stub.
            aclass = loadStubClass(toClass.getName(), toClass.getClassLoader());
            ObjectImpl intStub = (ObjectImpl) aclass.newInstance(); 
            intStub._set_delegate (((ObjectImpl) obj)._get_delegate());
            //we have found a stub and all references are substituted
            return intStub;
      } catch (Exception ex) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ex));
          CrossLogger.getLocation().debugT("Cannot load Corba stub class:" + toClass.getName());
        }
        lastException = ex;
        // For IDL types, the generated Helper's narrow is the last attempt.
        if (IDLEntity.class.isAssignableFrom(toClass)) {
          //last chance to narrow idl entity
          try {
            return loadIDLStub(toClass, (org.omg.CORBA.Object)obj,toClass.getClassLoader());
          } catch (Exception ex1) {
            CrossLogger.getLocation().debugT(CrossLogger.exceptionTrace(ex1));
            lastException = ex1;
          }
        }
      }      
    }
    if(CrossLogger.getLocation().beDebug()){
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Casted object = " + obj.toString());
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Casted object classloader = " + String.valueOf(obj.getClass().getClassLoader()));
      CrossLogger.getLocation().debugT("PortableRemoteObjectContainer.narrow(java.lang.Object, Class) : Classloader of the interface = " + String.valueOf(toClass.getClassLoader()));
    }
    // The message is only the target class name. The cause is the last failure seen, or null when
    // no CORBA path ran.
    ClassCastException returnException = new ClassCastException(toClass.getName());
    returnException.initCause(lastException);
    throw returnException;
  }//end of narrow method

  /**
   * Parses the stub class name from the repository id, tries to load the stub class
   */
  protected Class loadStubClassFromRepId(String repId, ClassLoader loader) throws ClassNotFoundException {
    // The class name is the text between the first and second colon, e.g.
    // RMI:a.b.Foo:0000000000000000 gives a.b.Foo. An id with fewer than two colons makes substring
    // throw StringIndexOutOfBoundsException, which callers that catch Exception treat as a miss.
    int firstInd=repId.indexOf(':');
    int secondInd=repId.indexOf(':',firstInd+1);
    String stubName=repId.substring(firstInd+1,secondInd);
    return loadStubClass(stubName, loader);
  }//end loadStubClassFromRepId
  
  /**
   * Loads stub class
   */
  protected Class loadStubClass(String stubName, ClassLoader loader) throws ClassNotFoundException {
    StringBuffer buffer=new StringBuffer(stubName);
    // An underscore goes before the simple name and _Stub after it, so a.b.Foo becomes
    // a.b._Foo_Stub. Foo with no package becomes _Foo_Stub, because lastIndexOf returns -1.
    buffer.insert(stubName.lastIndexOf(".")+1,"_");
    buffer.append("_Stub");
    Class stubClass=null;
    try {
      stubClass=Class.forName(buffer.toString(),true,loader);
    } catch(ClassNotFoundException e) {
      // If this second name also fails, e.g. org.omg.stub.a.b._Foo_Stub, the
      // ClassNotFoundException reaches the caller.
      buffer.insert(0,"org.omg.stub.");//this is a default package for stubs if they are without package
      stubClass=Class.forName(buffer.toString(),true,loader);
    }
    return stubClass;
  }//end loadStubClass
  
  /**
   * Narrows the object through the Helper class of the given IDL interface
   */
  protected Object loadIDLStub(Class stubClass, org.omg.CORBA.Object obj, ClassLoader loader) 
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    // The Helper is found by appending Helper to the interface name, so a.b.Foo gives
    // a.b.FooHelper. Its static narrow(org.omg.CORBA.Object) is invoked with a null receiver, and
    // exceptions thrown inside it arrive wrapped in InvocationTargetException.
    Class heplerClass = Class.forName(stubClass.getName() + "Helper", true, loader);
    Class[] aclass = new Class[] {org.omg.CORBA.Object.class};    
    Method method = heplerClass.getDeclaredMethod("narrow", aclass);
    return method.invoke(null,obj);
  }
  
  //API Dependent
  public void connect(Remote target, Remote source) throws RemoteException {
  }//end connect method
  
  public static ObjectReference getReference(Remote object, String protocolName){
    ProtocolProvider[] providers=com.sap.engine.services.cross.CrossImpl.providers;
    ObjectReference ref=null;
    String name=null;
    ObjectReference reference=null;
    // With a protocol name, only the first provider of that name is asked, and its result is
    // returned directly, possibly null.
    if(protocolName != null){
      for(int i=0;i<providers.length;i++) 
        if(protocolName.equals(providers[i].getName())){
          ref = providers[i].getObjectReference(object);
          break;
        }
      //if there is no such provider (protocol name is invalid), return null
      return ref; 
    }
    // Without a name, each provider that yields a non-null reference is added under its own name
    // to one ObjectReferenceImpl tagged with the shared id. Providers returning null are left out,
    // so the result may hold no entries.
    ref=new ObjectReferenceImpl(id);    
    for(int i=0;i<providers.length;i++) {
      name=providers[i].getName();
      reference=providers[i].getObjectReference(object);
      if(reference!=null) {
        ((ObjectReferenceImpl)ref).addReference(name,reference);
      }
    }
    return ref;
  }
}
