package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.ejb.EJBException;

/**
 * Creates a new client view instance of a stateless session bean component interface.
 * For remote access the client view is narrowed to a stub by means of the RMI layer.
 * 
 */
public class Interceptors_StatelessProxyInstanceCreation extends Interceptors_AbstractInterceptor {
  
  /**
   * Reference the RMI Facade used to perform the conversion of the client view.
   */
  static private RMIFacade rmiFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade();
  /**
   * The name of the component interface.
   */
  String ciName;
 
  /**
   * The access type of the interface.
   */
  AccessType access;
 

  /**
   * @param ciName The name of the component interface.
   * @param access The access type of the interface.
   */
  Interceptors_StatelessProxyInstanceCreation(
      String ciName, 
      AccessType access) {
    this.ciName = ciName;
    this.access = access;
  }

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer)ctx.getEnterpriseBeanContainer();
    ComponentInterface ci = null;
    // A remote factory is unwrapped to its delegate, so the new instance is created by the plain
    // factory and is not already a stub.
    ComponentInterfaceFactory factory = container.getComponentInterfaceManager().getComponentInterfaceFactory(ciName, access);
    if (factory instanceof StatelessRemoteInterfaceFactory) {
      factory = ((StatelessRemoteInterfaceFactory)factory).getDelegate();
    }
    
    ci = factory.newInstance(container.getContainerInstanceIdentity());
    
    // In case the access is remote the current client view has to be narrowed to its
    // object representation.
    if (access == AccessType.REMOTE) {
      Class target = container.getApplicationClass(ciName);
      try {
        return rmiFacade.narrowToStub(ci, target);
      } catch (ClassCastException ccex) {
        // A failed narrowing surfaces as a system exception that names the interface.
        throw new EJBException("Cannot narrow client view to interface " + ciName, ccex);
      }
      
    }
    return ci;
  }

  /**
   * Two interceptors are equal when they have the same interface name and access type.
   */
  @Override
  public boolean equals(Object other) {
    if (super.equals(other)) {
      // The cast relies on super.equals having checked that both objects have the same class.
      Interceptors_StatelessProxyInstanceCreation intr = (Interceptors_StatelessProxyInstanceCreation)other;
      return intr.ciName.equals(this.ciName) && intr.access == this.access;
    }
    return false;
  }
  
  @Override
  public int hashCode(){
    // Consistent with equals, which compares the class, interface name and access type.
    return getClass().hashCode() + ciName.hashCode() + access.hashCode();
  }
}
