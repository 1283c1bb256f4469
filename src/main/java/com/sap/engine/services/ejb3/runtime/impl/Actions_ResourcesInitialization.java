/*
 * Reversible action that gives the bean container the resource usage tracker factory from the
 * transaction facade of the running service. Rollback clears it again.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collections;
import java.util.List;

public class Actions_ResourcesInitialization extends ReversableActionAdapter {

    Actions_ResourcesInitialization(Bean bean) {
        super(bean);
    }

    public String getName() {
        return "Initializes the ResourceContext factory and the RestrictedResourceContext for component " + this.getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = this.getContainer();
        
        // The factory is fetched through ServiceFrame when perform runs, not when the action is
        // constructed.
        ResourceUsageTrackerFactory factory = ServiceFrame.getService().getProvidedInterface(Facades.class).getTransactionFacade().getResourceUsageTrackerFactory();
        container.setResourceUsageTrackerFactory(factory);
        
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
        DefaultEnterpriseBeanContainer container = this.getContainer();
        // Rollback sets the factory back to null and returns no warnings.
        container.setResourceUsageTrackerFactory(null);
        return Collections.EMPTY_LIST;
    }

}
