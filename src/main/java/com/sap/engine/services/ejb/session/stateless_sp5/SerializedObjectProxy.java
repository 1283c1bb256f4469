/*
 * Replaces an EJB object proxy in a serialization stream with just its home proxy. On read,
 * readResolve asks that home's HomeStubProxyImpl handler to build a fresh EJB object proxy.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Proxy;

class SerializedObjectProxy implements Serializable {
  private static final long serialVersionUID = -3753102483530537633L;

  Proxy homeProxy;

  public SerializedObjectProxy(Proxy homeProxy) {
    this.homeProxy = homeProxy;
  }

  private Object readResolve() throws ObjectStreamException {
    HomeStubProxyImpl hih = (HomeStubProxyImpl) Proxy.getInvocationHandler(homeProxy);
    return hih.createEJBObject(homeProxy);
  }
}
