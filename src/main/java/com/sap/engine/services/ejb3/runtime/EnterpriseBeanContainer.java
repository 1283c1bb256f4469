/*
 * Full runtime view of one bean's container. It extends the reference view with the managers for
 * invocation chains, component interfaces, instance lifecycle and timers. It adds the application
 * class loader, the transaction manager, an activity flag and the container's own
 * InstanceIdentity.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.runtime.impl.BusinessClasses;

import javax.transaction.TransactionManager;

public interface EnterpriseBeanContainer extends EnterpriseBeanReferenceContainer {

	public InvocationChainsManager getInvocationChainsManager();
	
	public ComponentInterfaceManager getComponentInterfaceManager();
	
	public InstanceLifecycleManager getInstanceLifecycleManager();
	
	public TimerServicesManager getTimerServicesManager();
	
	public ClassLoader getApplicationClassLoader();
	
	public boolean isActive();
	
	public InstanceIdentity getContainerInstanceIdentity();
	
	public TransactionManager getTransactionManager();
        
        public BusinessClasses getApplicationBusinessClassesHolder();
        
}
