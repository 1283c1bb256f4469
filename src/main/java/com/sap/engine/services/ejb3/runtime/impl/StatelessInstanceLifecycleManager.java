/*
 * Keeps idle stateless session bean instances in a ContainerPool and runs the container's callback
 * chains to create, destroy and discard them. Callers take an instance with getMethodReady and
 * give it back with release, while the pool calls back through PoolUserImpl to build or tear down
 * instances. setPool must be called before any method that uses the pool, or the null field is
 * dereferenced.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.CallbackType;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.util.pool.ContainerPool;
import com.sap.engine.services.ejb3.util.pool.PoolException;
import com.sap.engine.services.ejb3.util.pool.PoolUser;
import com.sap.tc.logging.Location;

import javax.ejb.EJBException;

/**
 * This is the lifecycle manager that manages an instance of a Stateless SessionBean. It maintains a pool with all beans that are not doing business
 * currently.
 */
public class StatelessInstanceLifecycleManager extends AbstractInstanceLifecycleManager {

	public static final Location LOCATION = Location.getLocation(StatelessInstanceLifecycleManager.class);

	/**
	 * Creating an object runs the STATELESS_NEW chain and destroying one runs the
	 * STATELESS_DESTROY chain, so pool-driven lifecycle uses the same callbacks as destroy.
	 */
	private class PoolUserImpl implements PoolUser {

		public Object createObject() throws Throwable {
			return makeExist();
		}

		public void destroyObject(Object obj) throws Exception {
			makeDoesNotExist((EnterpriseBeanContext) obj);
		}
	}

	private ContainerPool pool;

	public StatelessInstanceLifecycleManager(DefaultEnterpriseBeanContainer container) {
		super(container);
	}

	public ContainerPool getPool() {
		return pool;
	}

	protected void setPool(ContainerPool pool) {
		this.pool = pool;
	}

	protected PoolUser createPoolUser() {
		return new PoolUserImpl();
	}

	public EnterpriseBeanContext getMethodReady() throws ApplicationException, EJBException {
		try {
			// A PoolException is wrapped in an EJBException that names the bean, so callers see
			// only EJB exceptions.
			return (EnterpriseBeanContext) pool.pop();
		} catch (PoolException pex) {
			throw new EJBException("Exception in getMethodReady() for stateless bean " + getContainer().getBean().getBeanIdentity(), pex);
		}
	}

	public void release(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
		try {
			// The instance goes back into the pool for a later getMethodReady and is not destroyed
			// here.
			pool.push(bean);
		} catch (PoolException pex) {
			throw new EJBException("Exception in release for stateless bean " + getContainer().getBean().getBeanIdentity(), pex);
		}
	}

	public void destroy(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
		// The instance is not pushed back: the pool is told through fail(), and then the destroy
		// chain runs on the bean.
		this.pool.fail();
		makeDoesNotExist(bean);
	}

	/**
	 * Discards the given bean instance by running the stateless discard callback chain.
	 */
	public void discard(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
		// The new Exception is never thrown; it only records the caller's stack in the debug
		// trace.
		if (LOCATION.beDebug()) {
			LOCATION
					.traceThrowableT(
							100,
							"This is only DEBUG information and shows where the EJB instance will be discarded. The EJB Instance to be discarded is: "
									+ bean.getInstanceIdentity() + " -> " + bean.getBeanInstance(), new Exception());
		}
		this.pool.fail();
		InvocationChainsManager ichm = this.getContainer().getInvocationChainsManager();
		InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATELESS_DISCARD);
		// Unlike destroy, this runs the discard chain, not the destroy chain.
		ichm.startCallback(chain, bean);
	}

	private void makeDoesNotExist(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
		InvocationChainsManager ichm = this.getContainer().getInvocationChainsManager();
		InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATELESS_DESTROY);
		ichm.startCallback(chain, bean);
	}

	private EnterpriseBeanContext makeExist() throws ApplicationException, EJBException {
		InvocationChainsManager ichm = this.getContainer().getInvocationChainsManager();
		InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATELESS_NEW);
		// The chain starts from the container instance identity rather than from an existing bean,
		// and the new bean context is read back from the resulting invocation context.
		EJBInvocationContext ctx = ichm.startCallback(chain, this.getContainer().getContainerInstanceIdentity());
		return ctx.getEnterpriseBeanContext();
	}
}
