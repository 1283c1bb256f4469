package com.sap.engine.services.ejb.message;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseJMSException;
import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb.util.pool.StackException;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;

/**
 * The <code>SrvSessionPool</code> implements <code>ServerSessionPool</code> and provides a pool of
 * server sessions for processing messages concurrently.
 */
public class SrvSessionPool extends ContainerPoolImpl implements ServerSessionPool {

	/**
	 * The container's bridge must implement PoolUser; getContainer later casts that same user back
	 * to JMSBridge.
	 */
	public SrvSessionPool(MessageContainer container) {
		super((PoolUser) container.getBridge(), container.getEnvironment(), container.getBeanProperties());
	}

	/**
	 * Returns a server session from the pool or a new one if the limit of sessions associated with the pool
	 * has not been reached; otherwise, an exception is thrown.
	 *
	 * @return the next <code>ServerSession</code> assigned to this <code>ServerSessionPool</code>.
	 */
	public ServerSession getServerSession() throws JMSException {
		// An empty pool that has reached its limit raises StackException, rethrown as a JMS
		// exception naming the bean.
		try {
			return (ServerSession) ((ContainerPoolImpl) this).pop();
		} catch (StackException stEx) {
			throw new BaseJMSException("ejb_3005", new Object[] { ((DeploymentDescriptor) getContainer()
					.getDescriptor()).getEjbName() }, stEx.getTarget());
		}
	}

	/**
	 * Returns a reference to the container for which this pool is created.
	 */
	public MessageContainer getContainer() {
		// Goes through the pool user, so it needs the bridge passed in the constructor.
		return ((JMSBridge) getUser()).getContainer();
	}

}
