/*
 * Installs a StatefulInstanceLifecycleManager on the container, then has the session facade from
 * ServiceFrame set up session domains for it. rollback releases the domains and then clears the
 * manager. Neither method returns warnings.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collections;
import java.util.List;

public class Actions_StatefulInstanceLifecycleManagerInitialization extends Actions_InstanceLifecycleManagerInitialization {

  Actions_StatefulInstanceLifecycleManagerInitialization(Bean bean) {
    super(bean);
  }
  
  public List perform() throws ActionException{
    DefaultEnterpriseBeanContainer container = getContainer();

    StatefulInstanceLifecycleManager silm = new StatefulInstanceLifecycleManager(container);
    container.setInstanceLifecycleManager(silm);
    
    try {        
      // Any exception from the facade lookup or from initialization is wrapped in ActionException
      // with the bean identity. The manager set above is still on the container when that happens.
      ServiceFrame.getService().getProvidedInterface(Facades.class).getSessionFacade().initializeSessionDomains(container);
    } catch (Exception cex) {
      throw new ActionException("Unable to initialize session support for bean " + getBean().getBeanIdentity(), cex);
    }
    return Collections.EMPTY_LIST;
  }

  public List rollback() {
    DefaultEnterpriseBeanContainer container = getContainer();
    StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager)container.getInstanceLifecycleManager();
    
    // Domains are released before the manager is cleared, the reverse of the order in perform.
    ServiceFrame.getService().getProvidedInterface(Facades.class).getSessionFacade().releaseSessionDomains(container);
    
    container.setInstanceLifecycleManager(null);
    return Collections.EMPTY_LIST;
  }

}
