/*
 * Publishes an EJBManagerImpl as a service module. start builds it from the EJBContainer interface
 * that ServiceFrame provides and registers it in the object registry under "ejbmonitor". stop
 * removes that registry entry. getProvidedInterfaces hands out the same manager keyed by
 * EJBManager, so it returns a usable value only once start has run.
 */
package com.sap.engine.services.ejb3.resolver;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Resolver implements ServiceModule {

  private EJBManagerImpl manager;

  /**
   * The startup context is accepted but not read; the manager is created later, in start.
   */
  public Resolver(ServiceStartupContext startupContext) throws ServiceModuleException {
  }

  public String getName() {
    return "Resolver";
  }
  
  public Map getProvidedInterfaces() {
   HashMap hm = new HashMap(1);
   // Before start runs, manager is still null, and HashMap stores that null as the value.
   hm.put(EJBManager.class, manager);
   return Collections.unmodifiableMap(hm);
  }

  public void start(StartupContext startupContext) throws ServiceModuleException {
    manager = new EJBManagerImpl(
        ServiceFrame.getService()
                .getProvidedInterface(EJBContainer.class)
    );
    // The registry receives the same instance that getProvidedInterfaces returns, so both share
    // one manager.
    ServiceFrameServerImpl.getService().getServiceContext().getContainerContext().getObjectRegistry().registerInterfaceProvider("ejbmonitor", manager);
  }

  public void stop() throws ServiceModuleException {
    // Only the registry entry goes away; the manager field keeps its last instance.
    ServiceFrameServerImpl.getService().getServiceContext().getContainerContext().getObjectRegistry().unregisterInterfaceProvider("ejbmonitor");
  }
}
