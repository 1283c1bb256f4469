package com.sap.engine.services.ejb;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.failover.EJBSerializatorImpl;
import com.sap.engine.services.ejb.runtime.EJBManagerImpl;
import com.sap.engine.services.ejb.runtime.RuntimeControlsImpl;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

/**
 * EJBFrame class. This class is implementation of 
 * ApplicationService interface 
 */

public class EJBFrame implements ApplicationServiceFrame {

  /**
   * Service parent context saved field.
   *
   */
  private ApplicationServiceContext appServiceContext = null;

  /**
   * Environment object field.
   *
   */
  private Environment env; 
  
  /**
   * The only EJBAdmin instance
   */
  private EJBAdmin admin = null;
  
  /**
   * Mandatory method called by service start up procedure 
   * after service instance registering.
   *
   * @param _appServiceContext  Abstract service context object
   */
  public void start(ApplicationServiceContext _appServiceContext) 
    throws ServiceException {
    
    // Saved for stop(), which unregisters the listener and management interface through this
    // context.
    appServiceContext = _appServiceContext; 
        
    // core components initialization
    env = new Environment(appServiceContext);
    // Admin and environment refer to each other, so the environment receives the admin right after
    // both exist.
    admin = new EJBAdmin(env); 
    env.setEJBAdmin(admin);
    
    // register cluster listener
    EJBClusterEventListener ejbClusterEventListener = new EJBClusterEventListener(admin);
    appServiceContext.getServiceState().registerClusterEventListener(ejbClusterEventListener);
    
    // register service interfaces
    EJBManagerImpl manager = new EJBManagerImpl(admin);
    env.getObjectRegistry().registerInterfaceProvider("ejbmonitor", manager);
    EJBSerializatorImpl serializator = new EJBSerializatorImpl(admin);
    env.getObjectRegistry().registerInterfaceProvider("ejbserialization", serializator);

    // JMX components registration
    ServiceState ownContext = appServiceContext.getServiceState();
    // A RemoteException here is only logged; the service still starts without the management
    // interface.
    try {
      RuntimeControlsImpl managementInterface = new RuntimeControlsImpl(admin, env);
      ownContext.registerManagementInterface(managementInterface);
    } catch (RemoteException re) {
      new ExceptionWrapperException(400, re, "ejb_9052").log();
    }

    // registration for preparing (i.e. starting/deploying) of 
    // the already deployed application's bean(s) container, 
    // that are dependant on started container (container filter)
    
    int mask = 228;
    
    // Services whose start or stop makes env act as container event listener, so beans depending
    // on them can be started or stopped later. The mask selects which container events are
    // delivered.
    Set names = new HashSet(8);
    names.add("timeout");
    names.add("iiop");
    names.add("failover");
    names.add("shell"); 
    names.add("cross");
    names.add("appcontext");
    names.add("csiv2");
    names.add("container");
    ownContext.registerContainerEventListener(mask, names, env);
    
  }

  /**
   * Mandatory method called by service stopping procedure
   * before service instance unregistering.
   *
   */
  public void stop() throws ServiceRuntimeException {
    // Applications are stopped before the interfaces and listeners are removed. Any failure aborts
    // the remaining steps, is logged, and is rethrown.
    try{
        admin.stopMyApplications();                    
        env.unregister();
        env.getObjectRegistry().unregisterInterfaceProvider("ejbmonitor"); 
        env.getObjectRegistry().unregisterInterfaceProvider("ejbserialization"); 
        appServiceContext.getServiceState().unregisterManagementInterface();
        appServiceContext.getServiceState().unregisterClusterEventListener();
    } catch (Exception e){            
        ServiceRuntimeException stoppingException =  new ServiceRuntimeException("ejb_9053", e);
        stoppingException.log();
        throw stoppingException; 
    }
  }
  
}
