package com.sap.engine.services.ejb3.container.events;

import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A module which is responsible for registering the
 * implementation of the EJBContainerEventListenerAdapter
 * interface.
 * 
 */
public class ContainerEventListenerModule implements ServiceModule {

    /**
     * The implementation of the adapter for the events.
     */
    EJBContainerEventListenerAdapterImpl eventListenerImpl = 
        new EJBContainerEventListenerAdapterImpl();
    
    /**
     * Constructor taking the context for the startup of this module.
     * The context is not used.
     * @param startupContext Context for the startup of this module.
     */
    public ContainerEventListenerModule(ServiceStartupContext startupContext) {
    }

    /**
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#getName()
     */
    public String getName() {
        return "EJB Container Event Listener Module";
    }

    /**
     * We provide one implementation class.
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#getProvidedInterfaces()
     */
    public Map getProvidedInterfaces() {
        // Exposes the adapter under its interface class so other modules can fetch this same
        // instance.
        HashMap hm = new HashMap(1);
        hm.put(EJBContainerEventListenerAdapter.class, 
               eventListenerImpl);
        // Returned read-only so callers cannot change the provided interfaces.
        return Collections.unmodifiableMap(hm);
    }

    /**
     * This module is only used for registering the
     * implementation. Hence, we have to do nothing 
     * here.
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#start(com.sap.engine.services.ejb3.svc.StartupContext)
     */
    public void start(StartupContext startupContext) throws ServiceModuleException {
        // I don't have any own added leases
    }

    /**
     * There is no need to stop anything which was started by
     * us.
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#stop()
     */
    public void stop() throws ServiceModuleException {
        // I don't have any own added leases
    }
}
