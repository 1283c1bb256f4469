/*
 * Reversible action that obtains a JACC security provider for the bean from the security facade
 * and stores it in the bean container. The provider is obtained with the container's application
 * class loader. Rollback destroys the provider and clears it from the container.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collections;
import java.util.List;

public class Actions_SecurityProviderInitialization extends ReversableActionAdapter {

    Actions_SecurityProviderInitialization(Bean bean) {
        super(bean);
    }

    public String getName() {
        return "Sets the SecurityProvide implementation in the EnterpriseBeanContainer for component " + this.getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = this.getContainer();
        try {
            // The provider is built for this bean and its application class loader, so perform
            // must run after that loader is set in the container.
            ContainerJ2EESecurityProvider securityProvider = ServiceFrame.getService().getProvidedInterface(Facades.class).getSecurityFacade().getSecurityProvider(this.getBean(), container.getApplicationClassLoader(), false);
            container.setSecurityProvider(securityProvider);
        } catch (JACCException jacce) {
            // A JACCException is wrapped so that callers of perform see only an ActionException.
            throw new ActionException(jacce);
        }
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
        DefaultEnterpriseBeanContainer container = this.getContainer();
        ContainerJ2EESecurityProvider securityProvider = container.getSecurityProvider();
        // Destroys the provider that perform set before the container's reference to it is
        // cleared.
        securityProvider.destroy();
        container.setSecurityProvider(null);
        return Collections.EMPTY_LIST;
    }

}
