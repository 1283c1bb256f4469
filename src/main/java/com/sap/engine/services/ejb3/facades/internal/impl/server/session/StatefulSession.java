/*
 * Session-store entry that carries one stateful bean context. The factory creates it by id,
 * setBean attaches the context, and when the session is invalidated the bean is discarded through
 * its container's lifecycle manager.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server.session;

import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.StatefulInstanceLifecycleManager;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionHolder;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;

/**
 * Implementation of <code>StatefulSessionObject</code> interface.
 * 
 */
public class StatefulSession extends Session implements StatefulSessionObject {
	private static final long serialVersionUID = 1L;
	private StatefulBeanContext beanContext;
	/**
	 * Transient, so after deserialization it is null and getName returns null until a holder is
	 * assigned again.
	 */
	public transient SessionHolder holder;

	/**
	 * Creates new <code>StatefulSession</code> instance.
	 * 
	 * @param id id to use
	 */
	protected StatefulSession(String id) {
		super(id);
	}

	/**
	 * Callback run on invalidation; it needs setBean to have been called first, otherwise
	 * beanContext is null and this throws NullPointerException. The container's lifecycle manager
	 * must be a StatefulInstanceLifecycleManager for the cast to succeed.
	 */
	protected void invalidated() {
		DefaultEnterpriseBeanContainer container = beanContext.getContainer();
		StatefulInstanceLifecycleManager manager = (StatefulInstanceLifecycleManager) container
				.getInstanceLifecycleManager();

		try {
			// An ApplicationException or EJBException from discard is logged with the bean's
			// identity and swallowed, so invalidation itself still completes.
			manager.discard(beanContext);
		} catch (ApplicationException e) {
			SimpleLogger.traceThrowable(500, EJBRuntime.location, e, "ASJ.ejb.005033",
					"Unable to destroy session for stateful bean {0}", new Object[] { beanContext.getInstanceIdentity() });
		} catch (EJBException e) {
			SimpleLogger.traceThrowable(500, EJBRuntime.location, e, "ASJ.ejb.005034",
					"Unable to destroy session for stateful bean {0}", new Object[] { beanContext.getInstanceIdentity() });
		}
	}
	
	@Override
	public StatefulBeanContext getBean() {
		return this.beanContext;
	}
	
	public void setBean(StatefulBeanContext beanContext) {
		this.beanContext = beanContext;
	}
	
	
	   /**
	    * Returns null when no holder is set, otherwise the holder's session name.
	    */
	   public String getName() {
		      if( holder == null ) {
		         return null;
		      } else {
		         return holder.getSessionName();
		      }
		   }
	

}
