/*
 * Dispatches a web service endpoint call to an EJB on behalf of the web services container.
 * invokeMethod builds a JNDI Reference from the implementation link, resolves the bean container,
 * picks the component interface class and method, and requires invocation chains for that
 * interface and access type. A component interface cached in the caller's HTTP session is reused;
 * otherwise one is created for the access type and cached next to a WSHttpSessionBindingListener
 * that removes the bean when unbound. The call then runs through the invocation chain, except for
 * remote stateful bean-managed beans, which are invoked directly by reflection.
 */
package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.StaticConfigurationContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Reference;
import javax.servlet.http.HttpSession;

public class DefaultImplementationContainer implements ImplementationContainer {
	
	/**
	 * One listener instance is bound into every session this container touches; it keeps no
	 * per-session state and reads the session and key from each unbinding event.
	 */
	private WSHttpSessionBindingListener sessionSych = new WSHttpSessionBindingListener();
	
  /**
   * Protected, so instances can be created only from this package or subclasses.
   */
  protected DefaultImplementationContainer() { }
  
  public Object invokeMethod(
      String methodName, 
      Class[] argumentsClasses, 
      Object[] arguments, 
      ConfigurationContext context)
        throws RuntimeProcessException, InvocationTargetException {
    
    // Fails at once if the context is not a ProviderContextHelper, before any bean lookup.
    ProviderContextHelper helper = DefaultImplementationContainerHelper.getProviderContextHelper(context);
    ImplementationLink implLink = helper.getImplementationLink();
    AccessType accessType = DefaultImplementationContainerHelper.getAccessType(implLink);
    Reference ref = DefaultImplementationContainerHelper.createReference(helper);
    EnterpriseBeanContainer container = null;
    try {
      EJBRuntime ejbRuntime = ServiceFrame.getService().getProvidedInterface(EJBRuntime.class);
      // Any lookup failure, including a failed cast, is wrapped with the reference in the message
      // so the unresolved bean can be identified.
      container = (EnterpriseBeanContainer)ejbRuntime.getContainerRepository().getEnterpriseBeanContainer(ref);
    } catch (Exception ex) {
      throw new RuntimeProcessException(
          "Cannot resolve requested bean using reference " + ref,
          ex);
    }
    
    // Chains are looked up by interface class plus access type, so the same bean exposed through
    // several views has separate chains.
    Class intfClass = DefaultImplementationContainerHelper.determineInterface(implLink, accessType, container);
    Method intfMethod = DefaultImplementationContainerHelper.getInterfaceMethod(intfClass, methodName, argumentsClasses);
    InvocationChainsManager manager = container.getInvocationChainsManager();
    InvocationChains chains = manager.getInvocationChains(intfClass, accessType);
    //TODO - think how to distinguish between no chains because the bean is simply not web service endpoint and web service endpoint on which the invocation chains does not match
    if (chains == null) throw new RuntimeProcessException(
        new EJBException("The bean " + container.getBean().getBeanIdentity() + " is not a Web Service Endpoint."));
    
    //Check if session with session with provided id exists
    ComponentInterface ci = null;
    // The session is only read here, never created, so without an existing session no instance is
    // cached and each call gets a fresh component interface.
    HttpSession httpSession = DefaultImplementationContainerHelper.getHttpSession(helper);
    if (httpSession != null) {
      // Key has the form application*module*bean, so one bean instance is kept per bean and
      // session.
      String key = DefaultImplementationContainerHelper.generateSessionKey(container);
      ci = (ComponentInterface)httpSession.getAttribute(key);
    }
    
    //If there is no bean-bound session create new component interface
    if (ci == null) {
      // Each branch maps application exceptions to InvocationTargetException carrying the cause,
      // so the web services layer sees the business fault; anything else becomes
      // RuntimeProcessException.
      if (accessType.equals(AccessType.SERVICE_ENDPOINT)) {
        //Create Bean instance for the service endpoint and set-up interception managers
        try {
          Method method = null;
          // A chain looked up with a null method is started with no instance, identity, method or
          // arguments, and its result is used as the new component interface.
          InvocationChain nullChain = chains.getChain(method);
          ci = (ComponentInterface)manager.startChain(nullChain, null, null, null, null); 
        } catch (Throwable t) {
          ThrowableFilter.throwUnstoppableThrowable(t);
          if (t instanceof ApplicationException) {
            throw new InvocationTargetException(t.getCause());
          } else {
            throw new RuntimeProcessException(t);
          } 
        }
      } else if (accessType.equals(AccessType.REMOTE)) {
        //Create component interface for remote bean instance
        try {
          EJBHome home = container.getEJBHome();
          // The home interface class is loaded through the application class loader so that its
          // no-argument create method can be found and invoked reflectively on the container's
          // home.
          Class homeClazz = container.getApplicationClassLoader().loadClass(((SessionBean)container.getBean()).getHome());
          Method createMethod = homeClazz.getMethod("create", (Class[])null);
          ci = (ComponentInterface)createMethod.invoke(home, (Object[])null);
        } catch (Throwable t) {
          ThrowableFilter.throwUnstoppableThrowable(t);
          if (t instanceof ApplicationException) {
            throw new InvocationTargetException(t.getCause());
          } else {
            throw new RuntimeProcessException(t);
          } 
        }
      } else if (accessType.equals(AccessType.LOCAL)) {
        //Create component interface for local bean instance
        try {
          EJBLocalHome home = container.getEJBLocalHome();
          Class homeClazz = container.getApplicationClassLoader().loadClass(((SessionBean)container.getBean()).getLocalHome());
          Method createMethod = homeClazz.getMethod("create", (Class[])null);
          ci = (ComponentInterface)createMethod.invoke(home, (Object[])null);
          
        } catch (Throwable t) {
          ThrowableFilter.throwUnstoppableThrowable(t);
          if (t instanceof ApplicationException) {
            throw new InvocationTargetException(t.getCause());
          } else {
            throw new RuntimeProcessException(t);
          } 
        }
      }
      
      //Bind the component interface to the session if the invocation is Web Service invocation with session identifier 
      if (httpSession != null) {
    	  // The synchronization attribute is stored under the same key plus "*destroyer"; when it
    	  // is unbound the listener strips that suffix to find and remove the cached component
    	  // interface.
    	  String key = DefaultImplementationContainerHelper.generateSessionKey(container);
    	  String sessionSynchKey = DefaultImplementationContainerHelper.generateSessionSynchKey(container);
    	  httpSession.setAttribute(sessionSynchKey, sessionSych);
    	  httpSession.setAttribute(key, ci);
      }
    }

    // Remote stateful beans with bean-managed transactions bypass the chains and are called
    // through the remote interface method on the component interface itself.
    if (accessType.equals(AccessType.REMOTE) && isStatefulBM(container.getBean())) {
      try {
        return intfMethod.invoke(ci, arguments);  
      } catch (Throwable t) {
        ThrowableFilter.throwUnstoppableThrowable(t);
        // The remote view throws an application exception as it is and turns every system
        // exception into a RemoteException.
        if (t instanceof InvocationTargetException && !(t.getCause() instanceof RemoteException)
            && !(t.getCause() instanceof RuntimeException)) {
          throw (InvocationTargetException) t;
        }
        if (t instanceof ApplicationException) {
          throw new InvocationTargetException(t.getCause());
        } else {
          throw new RuntimeProcessException(t);
        }   
      }
    } else {
      try {
        InvocationChain chain = chains.getChain(intfMethod);
        // ci stays null only if the access type matched none of the creation branches; the chain
        // is then started without an instance or identity.
        if (ci != null) {
          return manager.startChain(chain, ci, ci.ejb_getInstanceIdentity(), intfMethod, arguments);  
        } else {
          return manager.startChain(chain, null, null, intfMethod, arguments);  
        }
      } catch (Throwable t) {
        ThrowableFilter.throwUnstoppableThrowable(t);
        if (t instanceof ApplicationException) {
          throw new InvocationTargetException(t.getCause());
        } else {
          throw new RuntimeProcessException(t);
        }  
      }      
    }
  }
  
  /**
   * True only for a StatefulBean whose transaction type is bean-managed.
   */
  private boolean isStatefulBM(Bean bean) {
    if (bean.hasTransactionType()) {
      try {
        return bean.getTransactionType().equals(TransactionType.bean) && bean instanceof StatefulBean;
      } catch (MissingOptionalDataException e) {
        //can not happen
        throw new IllegalStateException("EJB Model");
      }
    } else {
      //can not happen, because transaction type may not be undefined
      return false;
    }
  }

  /**
   * Fixed identifier returned on every call, independent of any context.
   */
  public String getImplementationID() {
    return "ejb-impllink";
  }

  /**
   * The loader is found by the target application name from the static context; a missing
   * registration raises RuntimeProcessException instead of returning null.
   */
  public ClassLoader getImplementationLoader(ConfigurationContext context) throws RuntimeProcessException {
    StaticConfigurationContext staticContext = 
      DefaultImplementationContainerHelper.getProviderContextHelper(context).getStaticContext();
    String appName = staticContext.getTargetApplicationName();
    FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
    ClassLoader loader = frmw.getClassLoader(appName);
    if (loader == null) throw 
      new RuntimeProcessException(
          "There is no registered class loader for application " + appName);
    return loader;
  }

  /**
   * Events are ignored.
   */
  public void notify(EventObject event, ConfigurationContext context) throws RuntimeProcessException {
  }
}
