/*
 * Deployment action whose rollback unregisters every component interface factory of the bean's
 * container.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.Collections;
import java.util.List;

public class Actions_BeanFactoriesInitialization extends ReversableActionAdapter {

    Actions_BeanFactoriesInitialization(Bean bean) {
        super(bean);
    }

    public String getName() {
        return "Initalizes client view factories for component " + getBean().getBeanIdentity();
    }

    public List perform() throws ActionException { 
      return Collections.EMPTY_LIST;
    }   

    public List rollback() {
        // Removes all factories at once, not only the ones that belong to one interface.
        getContainer().getComponentInterfaceManager().unregisterAllComponentInterfaceFactories();
        return Collections.EMPTY_LIST;
    }

}
