package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.util.pool.ContainerPool;
import com.sap.engine.services.ejb3.util.pool.PoolException;
import com.sap.engine.services.ejb3.util.pool.PoolUser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * <p>Action for the initialization of the <code>InstanceLifecycleManager</code> of the
 * <code>EnterpriseBeanContainer</code>. It also provides a helper to create the
 * <code>ContainerPool</code> of a bean.</p>
 */
public class Actions_InstanceLifecycleManagerInitialization extends ReversableActionAdapter {

	/**
	 * <p>Creates the action and acquires the <code>Bean</code> which is the subject of deployment
	 * this task will be performed against.</p>
	 *
	 * @param bean  The <code>Bean</code> that is current subject of deployment and is
	 *                being processed by the <code>Action</code>.
	 */
	Actions_InstanceLifecycleManagerInitialization(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Returns a string object that is a human-readable form that identifies and/or describes
	 * the <code>Action</code>.</p>
	 *
	 * @return  The <code>Action</code> name.
	 */
	@Override
	public String getName() {
		return "Initializes the InstanceLifecycleManager for the EnterpriseBeanContainer for component "
					+ getBean().getBeanIdentity();
	}

	/**
	 * <p>Does nothing.</p>
	 *
	 * @return An empty list of warnings.
	 * @throws ActionException  Never thrown by this implementation.
	 */
	@Override
	public List perform()
	throws ActionException {
		return Collections.EMPTY_LIST;
	}

	/**
	 * <p>Does nothing.</p>
	 *
	 * @return An empty <code>List</code> of <code>ActionWarning</code>s.
	 */
	@Override
	public List rollback() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * <p>Creates a <code>ContainerPool</code> instance for the <code>Bean</code>.</p>
	 *
	 * @param pu The user of the newly created pool.
	 * @param props  The configuration of the pool. The <code>PoolClass</code> property may
	 *               name a different pool implementation class.
	 * @param appLoader The <code>ClassLoader</code> from which the pool implementation
	 *                  class can be loaded.
	 * @return <code>ContainerPool</code> A freshly instantiated and initialized pool.
	 * @throws PoolException If the pool could not be created.
	 */
	protected static ContainerPool makePool(PoolUser pu, Properties props, ClassLoader appLoader)
	throws PoolException {

		try {
			String poolClassName = null;
			// Without a PoolClass property, ContainerPoolImpl is used. Any replacement class must
			// be loadable by appLoader and must declare a public constructor taking (PoolUser,
			// Properties).
			poolClassName = props.getProperty("PoolClass", "com.sap.engine.services.ejb3.util.pool.ContainerPoolImpl");
			Class poolClass = appLoader.loadClass(poolClassName);
			Constructor c = poolClass.getConstructor(PoolUser.class, Properties.class);
			// props must not be null, because getProperty is called on it above.
			ContainerPool pool = (ContainerPool) c.newInstance(pu, props);
			// init runs before the pool is returned, so callers only ever receive an initialized
			// pool.
			pool.init();
			return pool;
		} catch (ClassNotFoundException ex) {
			throw new PoolException(ex);
		} catch (NoSuchMethodException ex) {
			throw new PoolException(ex);
		} catch (InstantiationException ex) {
			throw new PoolException(ex);
		} catch (IllegalAccessException ex) {
			throw new PoolException(ex);
		} catch (InvocationTargetException ex) {
			// The reflective wrapper is removed, so PoolException wraps the constructor's own
			// failure.
			throw new PoolException(ex.getCause());
		}
	}

}
