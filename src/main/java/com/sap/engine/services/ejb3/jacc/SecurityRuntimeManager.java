package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.model.Bean;

/**
 * This interface contains methods for runtime handling of JACC security.
 * 
 */
public interface SecurityRuntimeManager {

    /**
     * Returns a container based J2EESecurityProvider that can be passed to the
     * J2EEEngine for usage at runtime.
     * 
     * @param bean 
     *             Bean model object
     * @param classLoader 
     *             classloader used for the bean to be secured
     * @param useRoleMapping 
     *             indicates if the roles are mapped with the groups and roles of
     *             the server storage
     * @return A container based J2EESecurityProvider.
     * @throws JACCException 
     *             In case of general jacc exceptions
     *             (for example PolicyContextException, CommunicationException, ... )
     * 
     */
    public ContainerJ2EESecurityProvider getContainerJ2EESecurityProvider(Bean bean, ClassLoader classLoader, boolean useRoleMapping) throws JACCException;

}
