/*
 * Handles cluster membership events by tracing each one and, when another element is lost, taking
 * over message-driven beans that are limited to a single server node. On a loss, it gets the EJB
 * container from the running service and walks every application's beans, running one
 * activation-locker failover action for each qualifying bean. Each action is performed and then
 * committed on success. If perform throws, the failure is logged, the action is rolled back and
 * the loop moves on. Join and state-change events only produce trace entries.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.impl.Actions_MDBActivationLockerFailover;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collection;
import java.util.List;

public class EJBClusterEventListener implements ClusterEventListener {

	/**
	 * Takes over, on this node, the message-driven beans that may run on a single server node
	 * only, once another cluster element is lost.
	 */
	public void elementLoss(ClusterElement element) {
		
		// Traced before any work, so every loss event is recorded even when no bean qualifies.
		ServiceFrameServerImpl.location.logT(100, 
				"elementLoss", 
				"elementLoss invoked for cluster element " + element.getName() + " with id " + element.getClusterId());
		
		// take over the single-server-node message-driven beans
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
		// The container is looked up on each event rather than cached, so applications deployed
		// after the listener was registered are still covered.
		Collection<Application> applications = ejbContainer.getAllApps();
		for(Application application : applications) {
			Collection<Bean> beans = application.getAllBeans();
			for(Bean bean : beans) {
				// The type check comes first so the cast to MessageBean is reached only for
				// message beans.
				if(bean.getBeanType().equals(BeanType.msg) && MessageDrivenBeanUtils.isSingleServerNode((MessageBean)bean)) {
					// A new action is made for each bean, so perform, rollback and commit all act
					// on the same instance and no state carries over to the next bean.
					Actions_MDBActivationLockerFailover lockerAction = new Actions_MDBActivationLockerFailover(bean);
					try{
						List warnings = lockerAction.perform();
						ServiceFrameServerImpl.location.logT(100,
								"elementLoss", 
								"bean " + bean.getBeanIdentity() + "perform warnings = " + warnings);
					}catch(Exception aexc) {
						SimpleLogger.log(400,
								Category.SYS_SERVER,
								ServiceFrameServerImpl.location,
								"ASJ.ejb.007000",
								"Cannot activate message-driven bean {0} on this server node.",
								new Object[] {bean.getBeanIdentity()});
						// The call above logs the message to the server category. This one adds
						// the exception with its stack trace to the trace location.
						SimpleLogger.traceThrowable(500,
								ServiceFrameServerImpl.location,
								aexc,
								"ASJ.ejb.007005",
								"Cannot activate message-driven bean {0} on this server node.",
								new Object[] {bean.getBeanIdentity()});
						
						// Rollback is not inside a try, so an exception it throws leaves
						// elementLoss and skips any beans not yet visited.
						List rollbackWarnings = lockerAction.rollback();
						ServiceFrameServerImpl.location.logT(100, 
								"elementLoss", 
								"bean " + bean.getBeanIdentity() + "rollback warnings = " + rollbackWarnings); 
						// Goes on to the next bean, so one failed takeover does not stop the
						// others.
						continue;
					}
					// Commit runs only after the successful path; a rolled-back action is not
					// committed.
					List commitWarnings = lockerAction.commit(); 
					ServiceFrameServerImpl.location.logT(100,
							"elementLoss", 
							"bean " + bean.getBeanIdentity() + "commit warnings = " + commitWarnings);
				}
			}
		}

	}

	/**
	 * Only traced; a joining element starts no bean handling.
	 */
	public void elementJoin(ClusterElement element) {
		
		ServiceFrameServerImpl.location.logT(100,
				"elementJoin", 
				"elementJoin invoked for cluster element " + element.getName() + " with id " + element.getClusterId());
		
	}

	public void elementStateChanged(ClusterElement element, byte oldState) {
		
		ServiceFrameServerImpl.location.logT(100,
				"elementStateChanged", 
				"elementStateChanged invoked for cluster element " + element.getName() +
				" with id " + element.getClusterId() + ". Old state was " + oldState);
		
	}

}
