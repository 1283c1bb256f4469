/*
 * Installs a newly created DefaultTimerServicesManager on the bean's container when the action is
 * performed, and tears it down again on rollback. perform and rollback share the container's
 * manager slot as their only state.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.Collections;
import java.util.List;

/**
 * This class is the Action implementation for initializing the TimerServiceManager for default EJB.
 */
public class Actions_TimerServiceInitialization extends ReversableActionAdapter {
	protected Actions_TimerServiceInitialization(Bean bean) {
		super(bean);
	}
	
	public String getName() {
		return "Initializes and sets the TimerServiceManager implementation in the EnterpriseBeanContainer for component " + getBean().getBeanIdentity();
	}	
	
	public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = getContainer();
        DefaultTimerServicesManager timerServicesManager = newTimerServicesManager(container);
        container.setTimerServicesManager(timerServicesManager);
        
        return Collections.EMPTY_LIST; // on above, an exception is thrown in case of anything wrong
	}
    
    /**
     * perform gets its manager only through this method, so overriding it changes which manager is
     * installed.
     */
    protected DefaultTimerServicesManager newTimerServicesManager(DefaultEnterpriseBeanContainer container) throws ActionException {
        return new DefaultTimerServicesManager(container);
    }
	
	/**
	 * Expects the manager that perform installed. It destroys that manager first and only then
	 * clears the container's reference, and it returns no warnings.
	 */
	public List rollback() {
		DefaultEnterpriseBeanContainer container = getContainer();
		DefaultTimerServicesManager timerServicesManager = (DefaultTimerServicesManager) container.getTimerServicesManager();
		timerServicesManager.destroy();
		container.setTimerServicesManager(null);
		
		return Collections.EMPTY_LIST;
	}
}
