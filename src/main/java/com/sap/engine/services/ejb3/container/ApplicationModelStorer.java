package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.ejb.adapter.Actions;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.utils.CustomApplicationUpdateUtils;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for storing of the application Custom model at the cluster configuration.
 * 
 */
class ApplicationModelStorer extends CompositeAction {

	/** The app. */
	private final ApplicationImpl app;

	/** The jar files. */
	private final File[] jarFiles;

	/** The ejb cache. */
	private final Map ejbCache;

	/** The Constant EJB_MODULE_KEY. */
	private static final String EJB_MODULE_KEY = "EJB module";

	/** The app config. */
	private Configuration appConfig;

	/** The is update. */
	private boolean isUpdate;


	/**
	 * Instantiates a new application model storer.
	 * 
	 * @param applicationName the application name
	 * @param _ejbCache the ejb cache
	 * @param files the files
	 * @param _appConfig the app config
	 * @param _isUpdate the is update
	 */
	public ApplicationModelStorer(String applicationName, Map _ejbCache, File[] files, Configuration _appConfig, boolean _isUpdate) {
		// A second ApplicationImpl is built just for the action name; the one kept in the field is
		// a separate instance.
		super("Store model for application " + new ApplicationImpl(applicationName));
		this.app = new ApplicationImpl(applicationName);
		this.jarFiles = files;
		this.ejbCache = _ejbCache;
		this.appConfig = _appConfig;
		this.isUpdate = _isUpdate;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#getName()
	 */
	public String getName() {
		return "Build Application model for application " + app.getName();
	}

	/**
	 * Gets the built application.
	 * 
	 * @return the built application
	 */
	public ApplicationImpl getBuiltApplication() {
		return app;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.CompositeAction#perform()
	 */
	public List perform() throws ActionException {
		List warnings = new ArrayList();

		for (int i = 0; i < jarFiles.length; i++) {
			// Each jar must have a cache entry keyed by its absolute path holding a module under
			// EJB_MODULE_KEY; a missing entry makes this cast chain throw NullPointerException
			// before any action runs.
			Module module = (Module) ((Map) ejbCache.get(jarFiles[i]
					.getAbsolutePath())).get(EJB_MODULE_KEY);

			app.addModule(module);
		}
		// Module parser actions must be added before super.perform() so they run as part of this
		// composite action.
		this.removeDOMsFromModelIfDoesnotContains21EntityBeans(this.app);
		warnings.addAll(super.perform());
		Collection<Module> modules = app.getModules();
		ApplicationsModelsManagement amManager = ServiceFrame
				.getService().getProvidedInterface(
						ApplicationsModelsManagement.class);

		try {
			// The full model is stored first on both paths; only the custom model differs between
			// a first deploy and an update.
			amManager.storeApplicationModelToConfiguration(appConfig, modules);
			
			if (!isUpdate) {
				amManager.storeApplicationCustomModelToConfiguration(appConfig,
						modules);
			} else {
				// On update the previously stored custom model is read back and its custom changes
				// are applied to the new modules, so customizations survive redeployment.
				List<Module> oldCustomModules = amManager
						.getApplicationCustomModelAsModuleList(app.getName(), false);
				Collection<Module> customModules = CustomApplicationUpdateUtils
						.applyCustomChangesToUpdatedModule(oldCustomModules,
								modules);
				amManager.storeApplicationCustomModelToConfiguration(appConfig,
						customModules);
			}

			return warnings;
		} catch (Exception e) {
			throw new ActionException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.CompositeAction#commit()
	 */
	public List commit() {
		return Collections.EMPTY_LIST;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.CompositeAction#rollback()
	 */
	public List rollback() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * Adds a module parser action for every module that contains 2.1 entity beans.
	 * 
	 * @param application the application
	 */
	public final void removeDOMsFromModelIfDoesnotContains21EntityBeans(
			ApplicationImpl application) {
		for (Module module : application.getModules()) {
			boolean contains21entity = false;
			Set<Bean> beans = module.getBeans();
			for (Bean bean : beans) {
				if (bean.getBeanType().equals(BeanType.entity)) {
					contains21entity = true;
					break;
				}
			}
			if (contains21entity) {
				Actions.ModuleParser moduleParser = new Actions.ModuleParser(
						module, application);
				this.addAction(moduleParser);
			}
		}

	}

}
