/*
 * Registers one component interface factory per client view of a StatefulBM session bean, each
 * with the container's component interface manager. The superclass decides which create methods
 * run and in what order. Local views use StatefulBMComponentInterfaceFactory with
 * AccessType.LOCAL; remote views use the cross factories, which also take the bean's IOR security
 * configs. Home and local home factories are wrapped in SingletonComponentInterfaceFactory.
 * Business and endpoint views convert exceptions with ejb30BusinessInterfaceExcConverter, while
 * the home, remote, local home and local views use the old-style remote or local converter.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.runtime.AccessType;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public class Actions_StatefulBMBeanFactoriesInitialization extends Actions_SessionBeanFactoriesInitialization {

  /**
   * redirectable goes to the superclass and is read back through isRedirectable(); in this class
   * only the remote business factory uses it.
   */
  Actions_StatefulBMBeanFactoriesInitialization(Bean bean, boolean redirectable) {
    super(bean, redirectable);
  }
      
  /**
   * The interface class is loaded through the container parameter, while registration goes through
   * getContainer().
   */
  protected void createLocalBusinessInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException  {
    StatefulBMComponentInterfaceFactory cif = new StatefulBMComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(intf), EJBLocalObject.class, AccessType.LOCAL, ejb30BusinessInterfaceExcConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);  
  }
    
  protected void createRemoteBusinessInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException  {    
    // Only the remote business factory gets the redirectable flag; the home and remote factories
    // below are built without it.
    StatefulBMCrossBusinessInterfaceFactory cif = new StatefulBMCrossBusinessInterfaceFactory(container, bean.getBeanIdentity(), 
        container.getApplicationClass(intf), EJBObject.class, AccessType.REMOTE, getBean().getIORSecurityConfigs(), ejb30BusinessInterfaceExcConverter, isRedirectable());
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }
    
  protected void createServiceEndpointInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException  {
    // null stands where the other factories pass EJBObject or EJBLocalObject, since the endpoint
    // view gets neither of those object interfaces.
    StatefulBMComponentInterfaceFactory cif = new StatefulBMComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(intf), null, AccessType.SERVICE_ENDPOINT, ejb30BusinessInterfaceExcConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);  
  }

  protected void createHomeFactory(String home, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) throws ActionException  {
    // The registered factory is the singleton wrapper, not the inner cross factory typed as
    // EJBHome.
    SingletonComponentInterfaceFactory cif = new SingletonComponentInterfaceFactory(new StatefulBMCrossComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(home), EJBHome.class, AccessType.REMOTE, getBean().getIORSecurityConfigs(), oldStyleRemoteViewConverter));
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  protected void createRemoteFactory(String remote, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) throws ActionException  {
    StatefulBMCrossComponentInterfaceFactory cif = new StatefulBMCrossComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(remote), EJBObject.class, AccessType.REMOTE, getBean().getIORSecurityConfigs(), oldStyleRemoteViewConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  /**
   * Unlike the other create methods, this one and createLocalFactory declare no ActionException.
   */
  protected void createLocalHomeFactory(String localHome, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container)  {
    SingletonComponentInterfaceFactory cif = new SingletonComponentInterfaceFactory(new StatefulBMComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(localHome), EJBLocalHome.class, AccessType.LOCAL, oldStyleLocalViewConverter));
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  protected void createLocalFactory(String local, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container)  {
    StatefulBMComponentInterfaceFactory cif = new StatefulBMComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(local), EJBLocalObject.class, AccessType.LOCAL, oldStyleLocalViewConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }    
  
}
