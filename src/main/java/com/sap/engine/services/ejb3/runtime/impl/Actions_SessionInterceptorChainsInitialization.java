/*
 * Builds the session bean's invocation chains on top of those the superclass builds: each local
 * and each remote business interface gets chains through createInterfaceInvocationChains, and a
 * web-service bean also gets service-endpoint chains. Those come from the declared endpoint
 * interface if there is one, otherwise from the bean class itself. Each chain is a list of Integer
 * ids returned by registerSystemInterceptor, wrapped in a DefaultInvocationChain with a
 * transaction attribute and an interface label. The chains are gathered in a
 * DefaultInvocationChains keyed by Method and registered with the chains manager in one call.
 * Subclasses supply the web-service interceptors through addWebserviceBusinessMethodInterceptors.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SecurityIdentity;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.AccessType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public abstract class Actions_SessionInterceptorChainsInitialization extends Actions_ComponentInterfacesProviderInterceptorChainsInitialization {

  Actions_SessionInterceptorChainsInitialization(Bean bean) {
    super(bean);
  }

  public String getName() {
    return "Initializes interceptor chains for session bean " + getBean().getBeanIdentity();
  }
  
  /**
   * The superclass chains are built first, and its warnings are returned unchanged; this override
   * adds no warnings of its own.
   */
  public List perform() throws ActionException {
    List warnings = super.perform();
    
    DefaultEnterpriseBeanContainer container = getContainer();
    DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();

    SessionBean sessionBean = (SessionBean)getBean();
        
    createBusinessInterfacesInvocationChains(container, dichm, sessionBean);
            
    return warnings;    
  }
  
  /**
   * Appends interceptor ids to list in this order: exception tracer, security check, run-as (only
   * when the bean's security identity has a run-as identity), then at most one interceptor chosen
   * by which javax.ejb interface intf is.
   */
  protected void addOldStyleInterfaceMethodInterceptors(Class intf, Method method, String clientIntf, List<Integer> list, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException {
    DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer)dichm.getEnterpriseBeanContainer();
    
    String home = null;
    String localHome = null;
    // Both names take clientIntf; the intf branch below decides which one, if any, is passed on.
    String remote = clientIntf;
    String local = clientIntf;
    ComponentInterfacesProvider bean = (ComponentInterfacesProvider)container.getBean();
    // getHome is only called after hasHome is true, so a MissingOptionalDataException here means
    // the bean model contradicts itself; it is reported as IllegalStateException, not
    // ActionException.
    if (bean.hasHome()) {
      try {
        home = bean.getHome();    
      } catch (MissingOptionalDataException modex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
    if (bean.hasLocalHome()) {
      try {
        localHome = bean.getLocalHome();
      } catch (MissingOptionalDataException modex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
    
    //common interceptors
    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_ExceptionTracer())));
    
    list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SecurityCheck())));
    if (bean.hasSecurityIdentity()) {
      try{
        SecurityIdentity si = bean.getSecurityIdentity();
        if (si.hasRunAsIdentity()) {
          // The returned identity is not kept; if this call throws MissingOptionalDataException,
          // it becomes the IllegalStateException below and no run-as interceptor is added.
          si.getRunAsIdentity();
          list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_RunAs())));
        }
      } catch (MissingOptionalDataException modex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
        
    // The check is by class identity, so only the four javax.ejb types match exactly; any other
    // intf gets just the common interceptors. The local home interceptor is the only one built
    // without home or interface names.
    if (intf == javax.ejb.EJBHome.class) {
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBHome(home, remote, container))));
    } else if (intf == javax.ejb.EJBLocalHome.class) {
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBLocalHome())));
    } else if (intf == javax.ejb.EJBObject.class) {
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBObject(home, remote, container))));
    } else if (intf == javax.ejb.EJBLocalObject.class) {
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_SessionEJBLocalObject(localHome, local, container))));
    }
  }
    
  /**
   * Local business interfaces are handled before remote ones, and the web-service endpoint comes
   * last. Each name is passed with its AccessType, InterfaceType, a label and the javax.ejb object
   * interface for that view.
   */
  protected void createBusinessInterfacesInvocationChains(DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, SessionBean sessionBean) throws ActionException  {
    
    Iterator iter = sessionBean.getBusinessLocal().iterator();
    while (iter.hasNext()) {
      String ciName = (String)iter.next();
      createInterfaceInvocationChains(ciName, container, dichm, sessionBean, false, AccessType.LOCAL, InterfaceType.Local, "Local", EJBLocalObject.class);  
    }
       
    iter = sessionBean.getBusinessRemote().iterator();
    while (iter.hasNext()) {
      String ciName = (String)iter.next();
      createInterfaceInvocationChains(ciName, container, dichm, sessionBean, false, AccessType.REMOTE, InterfaceType.Remote,"Remote", EJBObject.class);  
    }   
    
    // With an endpoint interface, chains are keyed by the interface's methods and aimed at
    // matching bean methods; without one, the bean class's own public methods are used as both key
    // and target.
    if (sessionBean.isWebService()) {      
      if(sessionBean.hasServiceEndpoint()){
        try {
          String serviceEndpoint = sessionBean.getServiceEndpoint();
          createEndpointInterfaceInvocationChains(serviceEndpoint, container, dichm, sessionBean, "ServiceEndpoint");
        } catch (MissingOptionalDataException ex) {
          throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
        }
      } else {
        createWebServiceClassInvocationChains(sessionBean.getBeanClass(), container,
            dichm, sessionBean, "ServiceEndpoint");
      }
    }
  }

  /**
   * Adds one chain under the null key, holding only dependency injection interceptors with
   * TransactionAttribute.None. Then each method from getMethods gets a chain, inherited public
   * methods such as those of Object included.
   */
  private void createWebServiceClassInvocationChains(String beanClazzName,
      DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm,
      SessionBean ciBean, String INTERFACE_IDETIFICATION) throws ActionException {
    AccessType ACCESS_TYPE  = AccessType.SERVICE_ENDPOINT;

    // The class is loaded from ciBean.getBeanClass(), which at the only call site is the same name
    // passed as beanClazzName.
    Class beanClass = container.getApplicationClass(ciBean.getBeanClass()); 

    DefaultInvocationChains chains = new DefaultInvocationChains(beanClass, ACCESS_TYPE);

    ArrayList<Integer> list = new ArrayList<Integer>();

    addDependencyInjectionInterceptors(beanClazzName, list, dichm, ACCESS_TYPE);

    DefaultInvocationChain chain = new DefaultInvocationChain(list, null,
        TransactionAttribute.None, INTERFACE_IDETIFICATION);

    chains.addChain(null, chain);

    Method[] endpointMethods = beanClass.getMethods();

    for (int i = 0; i < endpointMethods.length; i++) {
      Method endpointMethod = endpointMethods[i];

      // Each method needs a fresh list; reusing the previous one would add its ids to the next
      // method's chain.
      list = new ArrayList<Integer>();

      addWebserviceBusinessMethodInterceptors(list, endpointMethod, dichm, ACCESS_TYPE);
      createBusinessMethodApplicationInterceptorsChain(container.getBean(), endpointMethod, container, dichm, list);
      
      // Added after the application interceptors, so the WS interceptor is always the last id in
      // each method's list.
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_WS())));

      // The target is endpointMethod itself, since here it already belongs to the bean class; the
      // transaction attribute is looked up as for the ServiceEndpoint interface type.
      chain = new DefaultInvocationChain(list, endpointMethod, TransactionAttributesDeterminer
          .getTxAttribute(InterfaceType.ServiceEndpoint, endpointMethod, ciBean),
          INTERFACE_IDETIFICATION);

      chains.addChain(endpointMethod, chain);
    }

    // Registration happens once, after every method's chain is in chains.
    dichm.registerInvocationChains(chains);
  }

  /**
   * Same layout as the bean-class variant, but chains are keyed by the endpoint interface's
   * methods. Each chain targets the bean-class method with the same name and parameter types. The
   * transaction attribute is still taken from the interface method.
   */
  protected void createEndpointInterfaceInvocationChains(String clazzName, DefaultEnterpriseBeanContainer container, DefaultInvocationChainsManager dichm, ComponentInterfacesProvider ciBean, String INTERFACE_IDETIFICATION)  throws ActionException  {    
    AccessType ACCESS_TYPE  = AccessType.SERVICE_ENDPOINT;
    
    Class clazz = container.getApplicationClass(clazzName);
    Class beanClass = container.getApplicationClass(ciBean.getBeanClass());  
    
    DefaultInvocationChains chains = new DefaultInvocationChains(clazz, ACCESS_TYPE);
    
    ArrayList<Integer> list = new ArrayList<Integer>();

    addDependencyInjectionInterceptors(clazzName, list, dichm, ACCESS_TYPE);

    DefaultInvocationChain  chain  = new DefaultInvocationChain(list, null, TransactionAttribute.None, INTERFACE_IDETIFICATION);

    chains.addChain(null, chain);
        
    Method[] endpointMethods = clazz.getMethods();
    
    for(int i=0; i < endpointMethods.length; i++){
      Method endpointMethod = endpointMethods[i];
      
      list = new ArrayList<Integer>();
            
      addWebserviceBusinessMethodInterceptors(list, endpointMethod, dichm, ACCESS_TYPE);
      createBusinessMethodApplicationInterceptorsChain(container.getBean(), endpointMethod, container, dichm, list);
      
      list.add(new Integer(dichm.registerSystemInterceptor(new Interceptors_WS())));
      
      // The bean method is matched by name and exact parameter types, so an interface method
      // declared with other parameter types will not be paired with a bean method of the same
      // name.
      Method beanMethod = getApplicationMethod(endpointMethod.getName(),
          endpointMethod.getParameterTypes(), beanClass, "endpoint method",
          ciBean.getBeanIdentity());

      chain = new DefaultInvocationChain(list, beanMethod, 
        TransactionAttributesDeterminer.getTxAttribute(InterfaceType.ServiceEndpoint, endpointMethod, ciBean), INTERFACE_IDETIFICATION);
            
      chains.addChain(endpointMethod, chain);
    }

    dichm.registerInvocationChains(chains);
  }
    
  /**
   * Called for each service endpoint method before the application interceptors are added, so ids
   * it appends come first in that method's list.
   */
  protected abstract void addWebserviceBusinessMethodInterceptors(List<Integer> list,
      Method method, DefaultInvocationChainsManager dichm, AccessType access) throws ActionException;

}
