/*
 * Domain registry that keeps assemblies by application name alongside a separate set of available
 * names. An application is running when it is in both, and stopped when it has an assembly but is
 * not available. Assemblies missing from the map are loaded on demand through the environment
 * passed to the constructor.
 */
package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.runtime.DomainRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.osoa.sca.ServiceRuntimeException;

public class SCARegistryImpl implements DomainRegistry {

	private Map<String, ISCAAssembly> _applications = new ConcurrentHashMap<String, ISCAAssembly>();
	private Set<String> _available_applications = Collections.synchronizedSet(new HashSet<String>());
	private final SCAEnvironment _facade;
	
	public SCARegistryImpl(SCAEnvironment facade) {
		_facade = facade;
	}
	
	public void removeSCAApplication(String applicationName) {
		_applications.remove(applicationName);
		_available_applications.remove(applicationName);
	}

	/**
	 * Lazily loads and caches an offline assembly; an application that has none is refused by name.
	 */
	public ISCAAssembly getSCAApplication(String appName) {
		// A freshly loaded assembly is cached and also marked available, so it counts as running
		// at once.
		ISCAAssembly assembly = _applications.get(appName);
		if (assembly == null) {
			assembly = _facade.loadOfflineAssembly(appName);
			if (assembly == null) {
				throw new ServiceRuntimeException("No SCA application " + appName + " is deployed");
			}
			_applications.put(appName, assembly);
			_available_applications.add(appName);
		}
		return assembly;
	}

	public void addSCAApplication(ISCAAssembly application) {
		// Does not mark the application available. Until startSCAApplication is called, it is
		// listed as stopped and skipped by getRunningAssemblies.
		_applications.put(application.getAppName(), application);
	}

	public Collection<ISCAAssembly> getRunningAssemblies() {
		List<ISCAAssembly> result = new ArrayList<ISCAAssembly>();
		// Names marked available without a stored assembly, as after startSCAApplication alone,
		// are skipped.
		for (String appName : _available_applications) {
			if (_applications.get(appName) != null) {
				result.add(_applications.get(appName));				
			}
		}
		return result;
	}

	public IComponentArtifact findDomainComponent(String name) {
		IComponentArtifact result = null;
		for (ISCAAssembly a : getRunningAssemblies()) {
			result = a.getDomainComponent(name);
			// The first running assembly in set iteration order that knows the name wins.
			if (result != null) return result;
		}
		return null;
	}

	public void startSCAApplication(String applicationName) {
		_available_applications.add(applicationName);
	}

	public void stopSCAApplication(String applicationName) {
		_available_applications.remove(applicationName);
	}

	public List<String> getStoppedSCAApplications() {
		List<String> result = new ArrayList<String>();
		Set<String> keys = _applications.keySet();
		for (String key : keys) {
			if (!_available_applications.contains(key))
				result.add(key);
		}
		return result;
	}

}
