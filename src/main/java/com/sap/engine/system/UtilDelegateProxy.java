package com.sap.engine.system;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.UtilDelegate;
import javax.rmi.CORBA.ValueHandler;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Forwards some operations to the implementation set via setDelegateImpl and answers the rest
 * locally; delegating calls throw NullPointerException until that setter has run.
 */
public class UtilDelegateProxy implements UtilDelegate {


  public RemoteException mapSystemException(SystemException systemException) {
    return delegateImpl.mapSystemException(systemException);
  }

  public RemoteException wrapException(Throwable throwable) {
    // Always returns null, so callers get no wrapped RemoteException from this delegate.
    return null;
  }

  public void writeAny(OutputStream outputStream, Object obj) {
    ORB orb = outputStream.orb();
    Any any = orb.create_any();
    // Swaps a remote object that is not already a CORBA object for its Tie so it goes out as an
    // object reference instead of a value.
    if(obj instanceof Remote && !(obj instanceof org.omg.CORBA.Object))
      obj = getTie((Remote) obj);
    if(obj instanceof org.omg.CORBA.Object) {
      any.insert_Object((org.omg.CORBA.Object)obj);
    } else {
      // Anything that is neither a CORBA object nor a remote object must be Serializable, or the
      // cast throws ClassCastException.
      any.insert_Value((Serializable)obj);
    }
    outputStream.write_any(any);
  }

  public Object readAny(InputStream inputStream) {
    Any any = inputStream.read_any();
    // Only object references come back via extract_Object; every other kind is read as a value
    // type.
    if( any.type().kind().value() == TCKind.tk_objref.value()){
      return any.extract_Object();
    } else {
      return any.extract_Value();
    }
  }

  public void writeRemoteObject(OutputStream outputStream, Object obj) {
    if(obj instanceof org.omg.CORBA.Object ) {
      outputStream.write_Object((org.omg.CORBA.Object)obj);
      return;
    } else {
      // A non-CORBA argument must implement Remote and have a registered Tie, or the cast fails.
      outputStream.write_Object((org.omg.CORBA.Object) getTie((Remote) obj));
    }
  }

  public void writeAbstractObject(OutputStream outputStream,Object obj){}

  public Object copyObject(Object obj, ORB orb) throws RemoteException {
    return null;
  }

  public Object[] copyObjects(Object[] obj, ORB orb) throws RemoteException {
    return null;
  }

  public ValueHandler createValueHandler() {
    return delegateImpl.createValueHandler();
  }

  public String getCodebase(Class clazz) {
    return null;
  }

  public Class loadClass(String className, String remoteCodebase, ClassLoader loader) throws ClassNotFoundException {
    // The remote codebase is ignored; a null loader falls back to the caller's defining loader.
    if(loader != null){
      return Class.forName(className, true, loader);
    } else {
      return Class.forName(className);
    }
  }

  public boolean isLocal(Stub stub) throws RemoteException {
    // Always false, so stubs never take a local-call path through this delegate.
    return false;
  }

  public void registerTarget(Tie tie,Remote remote) {
    delegateImpl.registerTarget(tie, remote);
  }

  public void unexportObject(Remote remote) {
  }

  public Tie getTie(Remote remote) {
    return delegateImpl.getTie(remote);
  }

  private static UtilDelegate delegateImpl = null;

  public static void setDelegateImpl(UtilDelegate impl) {
    delegateImpl = impl;
  }
}
