/*
 * Deployment action that resolves the application's class loader by application name and stores it
 * in the bean's container; rollback clears it.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collections;
import java.util.List;

public class Actions_ApplicationLoaderInitialization extends ReversableActionAdapter {
    
    Actions_ApplicationLoaderInitialization(Bean bean) {
        super(bean);
    }
    
    public String getName() {
        return "Sets the Application ClassLoader in the EnterpriseBeanContainer for component " + getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = getContainer();
        String appName = getBean().getBeanIdentity().getApplicationName();
        FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
        // The application name from the bean identity is the key used to look up the loader.
        ClassLoader cl = frmw.getClassLoader(appName);
        // The loader is stored before the null check, so on failure the container holds null until
        // rollback resets it.
        container.setApplicationClassLoader(cl);
        // Later steps need this loader, for example to load the bean and interceptor classes, so a
        // missing loader fails the action.
        if (cl == null) {
            throw new ActionException("Unable obtain class loader for bean" + getBean().getBeanIdentity());
        }
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
        DefaultEnterpriseBeanContainer container = getContainer();
        // Clears the loader stored by perform.
        container.setApplicationClassLoader(null);
        return Collections.EMPTY_LIST;
    }

}
