/*
 * Creates a StatelessInstanceLifecycleManager, gives it a pool built from the bean's properties
 * and installs it on the container. rollback reverses this by destroying that pool and clearing
 * the container's manager.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.util.pool.PoolException;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Actions_StatelessInstanceLifecycleManagerInitialization extends
		Actions_InstanceLifecycleManagerInitialization {

	Actions_StatelessInstanceLifecycleManagerInitialization(Bean bean) {
		super(bean);
	}

	public List perform() throws ActionException {
		DefaultEnterpriseBeanContainer container = getContainer();
		StatelessInstanceLifecycleManager silm = new StatelessInstanceLifecycleManager(
				container);
		try {
			Properties prop = null;
			// Without bean properties an empty Properties object is used, so no PoolClass entry
			// exists and none is rewritten.
			if(getBean().hasBeanProperties())try {
				prop = getBean().getBeanProperties();
			} catch(MissingOptionalDataException e) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
			else prop = new Properties();
			// Two known PoolClass values in the com.sap.engine.services.ejb package are renamed to
			// their ejb3 counterparts; any other value is passed to makePool unchanged.
			String poolClass = (String) prop.get("PoolClass");
			if (poolClass != null)
				if (poolClass
						.equals("com.sap.engine.services.ejb.util.pool.ContainerPoolImpl"))
					prop.put("PoolClass",
							"com.sap.engine.services.ejb3.util.pool.ContainerPoolImpl");
				else if (poolClass
						.equals("com.sap.engine.services.ejb.util.pool.BlockingContainerPoolImpl"))
					prop.put(
							"PoolClass",
							"com.sap.engine.services.ejb3.util.pool.BlockingContainerPoolImpl");
			silm.setPool(makePool(silm.createPoolUser(), prop, container
					.getApplicationClassLoader()));
		} catch (PoolException ex) {
			// The PoolException itself is passed on as the cause.
			throw new ActionException("Unable to create pool for bean "
					+ getBean().getBeanIdentity(), ex);
		}

		// The manager is installed only after its pool is set, so a PoolException leaves the
		// container without this manager.
		container.setInstanceLifecycleManager(silm);
		return Collections.EMPTY_LIST;
	}

	public List rollback() {
		DefaultEnterpriseBeanContainer container = getContainer();
		// This expects perform to have installed a manager with a pool. The pool is destroyed
		// before the container's reference is cleared.
		StatelessInstanceLifecycleManager silm = (StatelessInstanceLifecycleManager) container
				.getInstanceLifecycleManager();
		silm.getPool().destroy();
		container.setInstanceLifecycleManager(null);
		return Collections.EMPTY_LIST;
	}

}
