package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

import java.util.HashMap;

/**
 * An <code>Action</code> to perform the initialization of the container implementation classes
 * for a <code>ComponentInterfacesProvider</code>.
 *
 * <p>In addition to the classes loaded by {@link Actions_BeanClassesInitialization}, this action
 * loads the local, remote, local home and home interfaces of the bean, where they are
 * declared.</p>
 */
public class Actions_ComponentInterfacesProviderClassesInitialization
	extends Actions_BeanClassesInitialization {

	/**
	 * <p>Creates an action to perform initialization of the <code>ComponentInterfacesProvider</code>
	 * class mapping.</p>
	 * 
	 * @param bean Holds references to all <code>Bean</code> information needed by the action.
	 */
	Actions_ComponentInterfacesProviderClassesInitialization(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Loads the classes of the component interfaces (local, remote, local home and home)
	 * that the specified <code>Bean</code> declares.</p>
	 * 
	 * @param holder The <code>HashMap</code> to accept the loaded classes. Keys in this map are
	 *  application interface FQNs and the values are the runtime mapped classes.
	 * @param appLoader The application loader for the <code>EnterpriseBean</code>.
	 * @param bean The EJB 3.0 <code>EnterpriseBean</code> to load the classes for.
	 * @throws ActionException If a problem occurs during class loading.
	 */
	@Override
	protected void loadApplicationClasses(HashMap holder, ClassLoader appLoader, Bean bean)
		throws ActionException {

		// The bean class and other base classes are loaded first, so the holder already contains
		// them before the interface classes are added.
		super.loadApplicationClasses(holder, appLoader, bean);

		BeanIdentity id = bean.getBeanIdentity();
		// Only subclasses of ComponentInterfacesProvider reach this action; any other Bean fails
		// here with a ClassCastException.
		ComponentInterfacesProvider cipBean = (ComponentInterfacesProvider) bean;

		// Each interface is loaded only when declared. A getter that throws despite its has-check
		// means the model disagrees with itself, which is treated as an illegal state rather than
		// an ActionException.
		if (cipBean.hasLocal()) {
			try {
				// The key is the interface FQN, so an interface already put by the superclass
				// under the same name is replaced by this entry.
				holder.put(
					cipBean.getLocal(), 
					loadApplicationClass(cipBean.getLocal(), appLoader, "local interface", id));
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		if (cipBean.hasRemote()) {
			try {
				holder.put(
					cipBean.getRemote(), 
					loadApplicationClass(cipBean.getRemote(), appLoader, "remote interface", id));
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		if (cipBean.hasLocalHome()) {
			try {
				holder.put(
					cipBean.getLocalHome(),
					loadApplicationClass(cipBean.getLocalHome(), appLoader, "local home interface", id));
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		if (cipBean.hasHome()) {
			try {
				holder.put(
					cipBean.getHome(), 
					loadApplicationClass(cipBean.getHome(), appLoader, "home interface", id));
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}
	}
}
