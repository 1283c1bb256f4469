package com.sap.engine.services.ejb3.container.events;

import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;
import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the implementation of the
 * EJBContainerEventListenerAdapter interface.
 * 
 */
public class ContainerEventListenerRegistraterModule implements ServiceModule {

    /**
     * Constructor taking the startup context for this module.
     * The context is not used.
     * @param startupContext The startup context for this module.
     */
    public ContainerEventListenerRegistraterModule(ServiceStartupContext startupContext) {
    }

    /**
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#getName()
     */
    public String getName() {
        return "EJB Container Event Listener Registrater Module";
    }

    /**
     * We do not provide anything here
     */
    public Map getProvidedInterfaces() {
        HashMap hm = new HashMap(0);
        return Collections.unmodifiableMap(hm);
    }

    /**
     * An effective implementation in the start method is that
     * we get the implementation of the EJBContainerEventListenerAdapter
     * from the module which provides it, we get the ServiceState
     * and we register the container event listener.
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#start(com.sap.engine.services.ejb3.svc.StartupContext)
     */
    public void start(StartupContext startupContext) throws ServiceModuleException {
        // Depends on the module that provides the adapter having registered it first. The cast
        // assumes the provided object is this implementation.
        EJBContainerEventListenerAdapterImpl eventListenerImpl =
            (EJBContainerEventListenerAdapterImpl)ServiceFrame
            .getService().getProvidedInterface(EJBContainerEventListenerAdapter.class);
        ServiceState ownContext = 
            ServiceFrameServerImpl.getService()
            .getServiceContext().getServiceState();
        // Registers the accumulated masks and names at the point of start, so listeners added
        // later are not part of this registration.
        ownContext.registerContainerEventListener(eventListenerImpl.getMasks(), 
                                         eventListenerImpl.getNames(), 
                                         eventListenerImpl);
        
        // Marks the adapter as registered, which blocks any further listener registration.
        eventListenerImpl.setRegistered(true);
    }

    /**
     * Effective implementation in the stop method is to unregister the created 
     * service adapter. 
     * @see com.sap.engine.services.ejb3.svc.ServiceModule#stop()
     */
    public void stop() throws ServiceModuleException {
        // The registered flag is not reset here, so listener registration stays blocked after
        // stop.
        ServiceState ownContext = 
            ServiceFrameServerImpl.getService()
            .getServiceContext().getServiceState();
        ownContext.unregisterContainerEventListener();        
    }
}
