/*
 * Stands in for a home proxy in a serialization stream. The constructor copies the server home,
 * the singleton EJB object and both access-flag arrays out of the proxy's HomeStubProxyImpl
 * handler. On read, readResolve builds a new home proxy from those four values.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.interfaces.cross.ObjectReference;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Proxy;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

class SerializedHomeProxy implements Serializable {
  private static final long serialVersionUID = -2558585381038969381L;

  Object ejbObject;
  Object ejbHome;
  boolean [] homeAccess;
  boolean [] remoteAccess;

  public SerializedHomeProxy(Proxy p) {
    HomeStubProxyImpl hspi = (HomeStubProxyImpl) Proxy.getInvocationHandler(p);
    this.ejbObject   = hspi.serverEjbObject;
    this.ejbHome     = hspi.serverHome;
    this.homeAccess    = hspi.homeAccess;
    this.remoteAccess    = hspi.remoteAccess;
  }

  private Object readResolve() throws ObjectStreamException {
    // A home that arrives as an ObjectReference is handed back as is, with no proxy built around
    // it.
    if (ejbHome instanceof ObjectReference) {
      return ejbHome;
    } else {
      return HomeStubProxyImpl.createHomeProxy((EJBHome) ejbHome, homeAccess, (EJBObject) ejbObject, remoteAccess);
    } // end of if()
  }
}
