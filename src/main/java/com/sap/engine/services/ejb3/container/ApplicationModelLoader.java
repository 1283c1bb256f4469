package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the application model of the deployed application.
 * 
 */
class ApplicationModelLoader implements Action {


	/** The Constant location. */
	static final Location location = Location.getLocation(ApplicationModelLoader.class.getPackage().getName());
	
	/** The app. */
	private final ApplicationImpl app;

	/**
	 * Instantiates a new application model loader.
	 * 
	 * @param applicationName the application name
	 * 
	 * @throws ActionException the action exception
	 */
	public ApplicationModelLoader(String applicationName) throws ActionException {
		// The application object is created empty here; its modules are only added when perform()
		// runs, so getLoadedApplication() before perform() returns an application with no modules.
		this.app = new ApplicationImpl(applicationName);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#getName()
	 */
	public String getName() {
		return "Build Application model for application " + app.getName();
	}

	/**
	 * Gets the loaded application.
	 * 
	 * @return the loaded application
	 */
	public ApplicationImpl getLoadedApplication() {
		return app;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#perform()
	 */
	public List perform() throws ActionException {
		List warnings = new ArrayList();

		// Any failure while fetching or adding modules is wrapped in ActionException, so a partial
		// load surfaces as a failed action rather than a warning.
		try {
			ApplicationsModelsManagement amManager = ServiceFrame.getService()
					.getProvidedInterface(ApplicationsModelsManagement.class);
			// Modules come from the stored custom model for this application name, not from the
			// deployed jar files.
			List<Module> modules =  amManager.getApplicationCustomModel_BackwardCompatible(app.getName());
			for (Module module : modules) {
				app.addModule(module);
			}
			return warnings;
		} catch (Exception e) {
			throw new ActionException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#commit()
	 */
	public List commit() {
		// Nothing is held back for commit or rollback: perform() only fills the in-memory
		// application, so there is nothing to finalize or undo.
		return Collections.EMPTY_LIST;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#rollback()
	 */
	public List rollback() {
		return Collections.EMPTY_LIST;
	}

}
