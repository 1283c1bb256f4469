/*
 * Service module that publishes the FRMWFacade singleton. Building this module creates the
 * singleton, so it has to be constructed before FacadesServerImpl, whose constructor otherwise
 * fails in getSingleton.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FRMWFacadeModule implements ServiceModule {

  /**
   * one instance of the facade
   */
  FRMWFacade facade;
  
  public FRMWFacadeModule(ServiceStartupContext startupContext){
    facade = FRMWFacadeImpl.initializeSingleton(startupContext);
  }
  
  public String getName() {
    return "EJB Internal framework facade";
  }

  /**
   * One-entry unmodifiable map from FRMWFacade.class to the shared singleton.
   */
  public Map getProvidedInterfaces() {
    HashMap hm = new HashMap(1);
    hm.put(FRMWFacade.class, facade);
    return Collections.unmodifiableMap(hm);
  }

  /**
   * No startup work is needed because the facade is fully set up in the constructor.
   */
  public void start(StartupContext startupContext)
      throws ServiceModuleException {
    //nothing
  }

  public void stop() throws ServiceModuleException {
    //nothing
  }

}
