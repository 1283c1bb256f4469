/*
 * Ties the admin module's registration to whether a server component is available. When the
 * component becomes available, the module registers. When it goes away, the module unregisters. A
 * ServiceModuleException in either direction is traced and not rethrown.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.services.ejb3.container.events.AbstractServerComponentEventListener;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.tc.logging.SimpleLogger;

/**
 * 
 * Listener for ServerComponentAvailableEvents.
 * Invokes registration of the EJBComplexMBeanProvider
 * object when comes AbstractServerComponentEvent object.
 *
 */
public class JMXEventListener extends AbstractServerComponentEventListener {

    private AdministrationModuleImpl adminModule;
    
    /**
     * Name and type go unchanged to the base listener constructor; the admin module is kept for
     * both callbacks.
     */
    JMXEventListener(AdministrationModuleImpl _adminModule, String _name, int _type) {
        super(_name, _type);
        adminModule = _adminModule;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.container.events.AbstractServerComponentEventListener#componentAvailable(java.lang.Object)
     */
    @Override
    public void componentAvailable(Object obj) {
        try {
            adminModule.register();
        } catch (ServiceModuleException sme) {
            // The exception is traced and swallowed, so this callback returns normally and a later
            // componentNotAvailable still calls unregister.
            SimpleLogger.traceThrowable(500, AdministrationModuleImpl.location, sme, 
                    "ASJ.ejb.001026", 
                    "Error occured while trying to register EJBComplexMBeanProvider object", new Object[0]);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb3.container.events.AbstractServerComponentEventListener#componentNotAvailable()
     */
    @Override
    public void componentNotAvailable() {
        try {
            adminModule.unregister();
        } catch (ServiceModuleException sme) {
            // Same handling as registration: the failure is only traced, so the event callback
            // never throws ServiceModuleException.
            SimpleLogger.traceThrowable(500, AdministrationModuleImpl.location, sme, 
                    "ASJ.ejb.001027", 
                    "Error occured while trying to unregister EJBComplexMBeanProvider object", new Object[0]);
        }
    }

}
