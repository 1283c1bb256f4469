package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * Service module that creates and handles a running instance of the jacc
 * security provider.
 * 
 */
public class SecurityProviderModule implements ServiceModule {

    static Location location = Location.getLocation(SecurityProviderModule.class.getPackage().getName());

    private SecurityDeployManagerImpl sdm;

    /**
     * Gives information about this module.
     */
    public String getName() {
        return "SecurityProviderModule";
    }

    /**
     * This module is started.
     */
    public void start(final StartupContext startupContext) throws ServiceModuleException {
        try {
            // Construction fetches the JACC singleton, and its checked failures are wrapped so the
            // module start fails as a whole.
            sdm = new SecurityDeployManagerImpl();
        } catch (Exception e) {
            throw new ServiceModuleException(e);
        }
    }

    /**
     * This module is stopped.
     */
    public void stop() throws ServiceModuleException {
        // empty
    }

    /**
     * returns a Map containing all its services. (e.g. Deploy manager)
     */
    public Map getProvidedInterfaces() {
        Map providedInterfacesMap = new HashMap();
        providedInterfacesMap.put(SecurityDeployManager.class, sdm);
        // Both interfaces are backed by one shared JACCSecurityManager. This must be called after
        // start; before that sdm is null and this line throws NullPointerException.
        providedInterfacesMap.put(SecurityRuntimeManager.class, sdm.getJACCSecurityManager());
        return providedInterfacesMap;
    }
}
