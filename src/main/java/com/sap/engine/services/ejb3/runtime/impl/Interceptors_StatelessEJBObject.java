package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

/**
 * Interceptor that provides the EJB Object functionality for stateless session beans,
 * resolving client stubs to the server side objects.
 */
public class Interceptors_StatelessEJBObject extends Interceptors_SessionEJBObject {

  /**
   * @param iHomeClass The name of the home interface class.
   * @param iInterfaceClass The name of the component interface class.
   * @param iContainer The bean container.
   */
  protected Interceptors_StatelessEJBObject(String iHomeClass,
      String iInterfaceClass, DefaultEnterpriseBeanContainer iContainer) {
    super(iHomeClass, iInterfaceClass, iContainer);
  }


  /**
   * Overriden for returning the server side EJBObject, in case a stub is found.
   */
  @Override
  protected EJBObject getEJBObjectInternal(InstanceIdentity id) {
    // A dynamic proxy with a StatelessRemoteStubInvocationHandler is swapped for the server object
    // it wraps. Any other view is returned unchanged.
    EJBObject objectClientView = super.getEJBObjectInternal(id);
    if (objectClientView instanceof Proxy) {
      InvocationHandler ih = Proxy.getInvocationHandler((Proxy)objectClientView);
      if (ih instanceof StatelessRemoteStubInvocationHandler) {
        objectClientView = ((StatelessRemoteStubInvocationHandler)ih).getServerEjbObject();
      }
    }
    return objectClientView;
  }


  /**
   * Overriden for returning the server side EJBHome.
   * The client side ejbHome may be an implementation of {@link java.lang.reflect.Proxy} wrapping {@link StatelessHomeStubInvocationHandler}
   */  
  @Override
  protected EJBHome getEJBHomeInternal() {
    // Same stub resolution as in Interceptors_StatelessEJBHome, because this class extends a
    // different base class.
    EJBHome home = super.getEJBHomeInternal();
    if (home instanceof Proxy) {
      InvocationHandler ih = Proxy.getInvocationHandler((Proxy)home);
      if (ih instanceof StatelessHomeStubInvocationHandler) {
        //The server home is returned.
        home = ((StatelessHomeStubInvocationHandler)ih).getServerHome();
      }
    }
    return home;
  }
}
