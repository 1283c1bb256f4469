package com.sap.engine.services.ejb3.svc;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Describes a service module together with the names of the modules it depends on.
 */
public class StartupEntry {
	
	private String serviceModuleName;
	protected HashSet<String> dependencies;
	
	/**
	 * constructor
	 * @param _serviceModuleName service module name
	 * @param _dependencies dependencies
	 */
	public StartupEntry(String _serviceModuleName, String[] _dependencies) {
		// Duplicate names in the array collapse into one set element. A null array fails inside
		// Arrays.asList.
		this(_serviceModuleName, new HashSet<String>(Arrays.asList(_dependencies)));
	}
	
	/**
	 * constructor (used internally)
	 * @param _serviceModuleName service module name
	 * @param _dependencies dependencies
	 */
	/* package */ StartupEntry(String _serviceModuleName, HashSet<String> _dependencies) {
		this.serviceModuleName = _serviceModuleName;
		// The set is stored, not copied, so callers that change it change this entry.
		this.dependencies = _dependencies;
		if (dependencies == null) {
			throw new IllegalStateException("Dependencies are null for " + serviceModuleName);
		}
	}
	
	/**
	 * @return service module name
	 */
	public String getServiceModuleName() {
		return serviceModuleName;
	}
	
	/**
	 * @return dependences 
	 */
	public HashSet<String> getDependencies() {
		return dependencies;
	}
	
	public String toString() {
		return getServiceModuleName() + "\t" + getDependencies();
	}
}
