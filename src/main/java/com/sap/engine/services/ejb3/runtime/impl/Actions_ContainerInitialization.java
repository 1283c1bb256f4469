package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.copier.CopierFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * <p>Creates the <code>DefaultEnterpriseBeanContainer</code> for a bean and registers it in the
 * <code>ContainerRepository</code>.</p>
 */
public class Actions_ContainerInitialization extends ReversableActionAdapter {

	/**
	 * The cache stays null when the single-argument constructor is used, and that null is still
	 * set on the container.
	 */
	private BusinessClasses classesCache;

	/**
	 * <p>Creates an action that creates and registers the container of a bean.</p>
	 *
	 * @param bean  The <code>Bean</code> that is current subject of deployment and is
	 *                being processed by the <code>Action</code>.
	 */
	protected Actions_ContainerInitialization(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Creates an action that creates and registers the container of a bean.</p>
	 *
	 * @param bean  The <code>Bean</code> that is current subject of deployment and is
	 *                being processed by the <code>Action</code>.
	 * @param _classesCache The classes holder to set on the created container.
	 */
	protected Actions_ContainerInitialization(Bean bean, BusinessClasses _classesCache) {
		super(bean);
		classesCache = _classesCache;
	}

	/**
	 * <p>Gets the name of the <code>Action</code> used in a human readable form to
	 * identify and/or describe it.</p>
	 *
	 * @return The <code>Action</code> name.
	 */
	@Override
	public String getName() {
		return "Creates EnterpriseBeanContainer for component " + getBean().getBeanIdentity();
	}

	/**
	 * <p>Performs the actual atomic task.</p>
	 *
	 * @return A collection of <code>ActionWarning</code>s, any notifying potential side effects
	 *           from the <code>Action</code> execution.
	 * @throws ActionException  If the execution of the <code>Action</code> should cause a fatal
	 *                          error (result in deployment failure).
	 */
	@Override
	public List perform()
	throws ActionException {
		List list = new ArrayList();
		DefaultEnterpriseBeanContainer container = newInstance();
		// The classes holder and the bean are set before registration, so a container that becomes
		// visible in the repository is already wired.
		container.setClassesHolder(classesCache);
		container.setBean(getBean());

		Properties props = null;
		if (getBean().hasBeanProperties()) {
			try {
				props = getBean().getBeanProperties();
			} catch (MissingOptionalDataException e) {
				// no bean properties; the copier factory gets null
			}
		}
		container.setCopierFactory(new CopierFactory(props));

		// Registration comes last, so a failure in the steps before it leaves nothing registered
		// in the repository.
		ContainerRepository.getContainerRepository().registerEnterpriseBeanContainer(container);
		return list;
	}

	/**
	 * <p>The job of this 'undo' process is to revert the state change made in the perform procedure.
	 * In a specific case it is to unregister the already registered container.</p>
	 *
	 * @return An empty <code>List</code> of <code>ActionWarning</code>s.
	 */
	@Override
	public List rollback() {
		// Unregistering uses the bean identity, so it runs even if perform never registered the
		// container.
		ContainerRepository.getContainerRepository().unregisterEnterpriseBeanContainer(getBean().getBeanIdentity());
		return Collections.EMPTY_LIST;
	}

	/**
	 * <p>Creates the container instance.</p>
	 *
	 * @return A new <code>DefaultEnterpriseBeanContainer</code>.
	 */
	protected DefaultEnterpriseBeanContainer newInstance() {
		return new DefaultEnterpriseBeanContainer();
	}

}
