/*
 * Service module that publishes the server-side Facades holder under Facades.class. It keeps the
 * startup context and builds a new FacadesServerImpl on each getProvidedInterfaces call, so each
 * call yields a separate set of facade instances and requires the FRMW singleton to exist already.
 * Start and stop do nothing.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InternalFacadesModuleServerImpl implements ServiceModule {
  
  static final Location location = Location.getLocation(InternalFacadesModuleServerImpl.class.getPackage().getName());

  private ServiceStartupContext startupContext;
  
  public InternalFacadesModuleServerImpl(ServiceStartupContext _startupContext){
    this.startupContext = _startupContext;
  }

  public String getName() {
    return "EJB Container Internal Facades Module";
  }  
  
  public void start(StartupContext startupContext) throws ServiceModuleException {
  }

  public void stop() throws ServiceModuleException {
  }

  /**
   * Builds a one-entry unmodifiable map each time it is called, with a new holder per call.
   */
  public Map <Class<Facades>, Facades> getProvidedInterfaces() {
    Map <Class<Facades>, Facades> map=new HashMap<Class<Facades>, Facades>();

    map.put(Facades.class,new FacadesServerImpl(startupContext));
    
      return Collections.unmodifiableMap(map);
  }
}
