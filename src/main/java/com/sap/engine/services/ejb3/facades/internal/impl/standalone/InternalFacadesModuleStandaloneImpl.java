/*
 * Service module that creates the standalone internal facades and publishes them to other modules.
 * The startup properties are read when the module is constructed. start builds a
 * FacadesStandaloneImpl from them, and getProvidedInterfaces then exposes that object under
 * Facades.class and its FRMWFacade under FRMWFacade.class. stop releases nothing.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @see com.sap.engine.services.ejb3.svc.ServiceModule 
 *
 */
public class InternalFacadesModuleStandaloneImpl implements ServiceModule {

   static final Location location = Location.getLocation(InternalFacadesModuleStandaloneImpl.class.getPackage().getName());
    private Properties props;
    private FacadesStandaloneImpl facades;

   public InternalFacadesModuleStandaloneImpl(StandaloneStartupContext standaloneStartupContext)
   {
       this.props = standaloneStartupContext.getProperties();
   }
    
   public String getName() {
      return "EJB Container Internal Facades Module";
   }
    
   public void start(StartupContext startupContext) throws ServiceModuleException {
      try {
          // Any exception from construction is wrapped in a ServiceModuleException, and facades
          // keeps its previous value.
          facades = new FacadesStandaloneImpl(this.props);
      } catch (Exception e) {
         throw new ServiceModuleException("Unable to initialize internal facades", e);
      }
   }
    
   public void stop() throws ServiceModuleException {
   }

   // raw map: the provided interfaces are keyed by different facade classes
   @SuppressWarnings("unchecked")
   public Map<Class<Facades>, Facades> getProvidedInterfaces() {
      // Reads facades, so start must have completed successfully before this is called. The
      // returned map cannot be modified by callers.
      Map map = new HashMap();
      map.put(Facades.class, facades);
      map.put(FRMWFacade.class, facades.getFRMWFacade());
      return Collections.unmodifiableMap(map);
   }

}
