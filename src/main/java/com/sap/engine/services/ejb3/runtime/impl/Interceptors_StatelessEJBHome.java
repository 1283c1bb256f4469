package com.sap.engine.services.ejb3.runtime.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.ejb.EJBHome;

/**
 * Provides EJB Home functionality for stateless session beans, resolving client stubs
 * to the server side home.
 */
public class Interceptors_StatelessEJBHome extends Interceptors_SessionEJBHome {

  /**
   * 
   * @param iHomeClass The name of the home interface class.
   * @param iInterfaceClass The name of the component interface class.
   * @param iContainer The bean container.
   */
  protected Interceptors_StatelessEJBHome(
      String iHomeClass, 
      String iInterfaceClass, 
      DefaultEnterpriseBeanContainer iContainer) {
        super(iHomeClass, iInterfaceClass, iContainer);
      }
  
  
  /**
   * Overriden for returning the server side home, in case stub is checked.
   */
  @Override
  protected EJBHome getEJBHomeInternal() {
    // The inherited home may be a client stub proxy. Only stubs whose handler is
    // StatelessHomeStubInvocationHandler are replaced, and any other proxy is returned as is.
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
