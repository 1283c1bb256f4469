/*
 * Security facade that applies no bean-specific security. Each getSecurityProvider call returns a
 * new ContainerJ2EESecurityProviderStandaloneImpl without consulting its arguments, and
 * getCurrentPrincipal always returns null.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.SecurityFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.security.ContainerJ2EESecurityProviderStandaloneImpl;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.model.Bean;

import java.security.Principal;

public class SecurityFacadeImpl implements SecurityFacade {

    public SecurityFacadeImpl() {}


    public ContainerJ2EESecurityProvider getSecurityProvider(Bean bean, ClassLoader appLoader, boolean disabledSecurityChecks) throws JACCException {
        return new ContainerJ2EESecurityProviderStandaloneImpl();
    }
    
    public Principal getCurrentPrincipal() {
        return null;
    }
}
