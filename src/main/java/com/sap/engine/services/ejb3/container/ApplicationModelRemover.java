package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Removes an application model from cluster configuration
 * 
 */
public class ApplicationModelRemover implements Action {
	
	/** The Constant location. */
	static final Location location = Location.getLocation(ApplicationModelRemover.class.getPackage().getName());
	
	private String applicationName;
	
	private Configuration appConfiguration;

	/**
	 * Instantiates a new application model remover.
	 * 
	 * @param _applicationName the application name
	 * @param _appConfiguration the app configuration
	 */
	ApplicationModelRemover(String _applicationName, Configuration _appConfiguration) {
		this.applicationName = _applicationName;
		this.appConfiguration = _appConfiguration;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#getName()
	 */
	public String getName() {
		return "Remove application model of the application " + applicationName + " from configuration.";
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#perform()
	 */
	public List perform() {
		List<String> warnings = new ArrayList<String>();
		// Failure to delete the configuration entry is only traced, not thrown and not added to
		// the warnings, so removal never fails the surrounding operation and the returned list is
		// always empty.
		try {
			ApplicationsModelsManagement amManager = ServiceFrame.getService().getProvidedInterface(ApplicationsModelsManagement.class);
			amManager.deleteConfigEntryForApplicationModel(appConfiguration);
		} catch (Exception ce) {
			location.traceThrowableT(100, "Could not remove configuration which persists ejb metadata model of application " + applicationName, ce);
		}
		
		return warnings;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#commit()
	 */
	public List commit() {
		// The deletion already happened in perform(), so commit has nothing left to do and
		// rollback cannot restore the removed entry.
		return Collections.EMPTY_LIST;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.Action#rollback()
	 */
	public List rollback() {
		return Collections.EMPTY_LIST;
	}

}
