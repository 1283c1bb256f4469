package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.tc.logging.SimpleLogger;

/**
 * This class represents MessageEndpoint implementation for SFSB message driven
 * beans. Hence, particular sfsb mdb instance is cached by this class.
 */
public class MessageStatefulEndpointImpl extends MessageEndpointImpl {
	
	/**
	 * Cached stateful instance for this endpoint; null when none is held.
	 */
	private AbstractEnterpriseBeanContext bean;
	
	protected MessageStatefulEndpointImpl(MDBStatefulProxyInvocationHandler handler) {
		super(handler);
	}
	
	protected AbstractEnterpriseBeanContext getBean() {
		return bean;
	}
	
	protected void setBean(AbstractEnterpriseBeanContext newBean) {
		this.bean = newBean;
	}
	
	/**
	 * Releases the endpoint and then discards or releases the currently cached
	 * sfsb instance, if any.
	 */
	@Override
	public void release() {		
		// The endpoint chain runs first, then the cached instance is handed back to the lifecycle
		// manager.
		super.release();		
		if(bean==null) {
			return;
		}
		
		try {
			StatelessInstanceLifecycleManager silm = (StatelessInstanceLifecycleManager)this.handler.getContainer().getInstanceLifecycleManager();
			// A bean marked for discard is destroyed instead of being returned to the pool.
			if (bean.isMarkedForDiscard()) {
			    silm.discard(bean);
			}
			else {
			    silm.release(bean);
			}
		}
		catch (Exception sexc) {
		    SimpleLogger.traceThrowable(500, EJBRuntime.location, sexc, "ASJ.ejb.005028", "Cannot release instance {0}", new Object[] { bean });
		}
		// Cleared even when returning the instance failed, so a second release does not hand the
		// same instance back again.
		bean = null;  // if release was called just after beforeDelivery() should clear bean
	}	

}
