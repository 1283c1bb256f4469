package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.scanner.Scanner;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The data of one level of a template as the scanner reads it: the default template (level 20),
 * its custom template (30) or an instance (40). The scanner fills the names of its managers,
 * services and application vendors, its node count, its Java parameters and its log
 * configuration; the VM environment, the shared memory properties and the component filters are
 * scanned on their first request, the way ManagerData loads a manager's properties.
 */
public class TemplateData {
	protected Template parent;
	protected int level;
	protected String name;
	protected String displayName;
	protected String path;
	protected String serverNodes;
	protected String debugNodes;
	protected TreeMap<String, ManagerData> managers = new TreeMap<String, ManagerData>();
	protected TreeMap<String, ServiceData> services = new TreeMap<String, ServiceData>();
	protected TreeMap<String, ApplicationVendor> appVendors = new TreeMap<String, ApplicationVendor>();
	protected TreeMap<String, LogFormatterData> logFormatters = new TreeMap<String, LogFormatterData>();
	protected TreeMap<String, LogDestinationData> logDestinations = new TreeMap<String, LogDestinationData>();
	protected TreeMap<String, LogControllerData> logControllers = new TreeMap<String, LogControllerData>();
	protected JavaParametersCollection jvmProperties;
	protected PropertiesMap jvmEnvironment;
	protected PropertiesMap sharedMemoryProperties;
	protected String[][] filters;
	protected LoadingWait lw;

	public Template getParent() {
		return parent;
	}

	public void setParent(Template parent) {
		this.parent = parent;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/** The level as a reader names it, for messages. */
	public String getReadableLevel() {
		switch (level) {
		case 20:
			return "default template '" + name + "'";
		case 30:
			return "custom template '" + name + "'";
		default:
			return "instance '" + name + "'";
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The display name of the template, or its name when it has none. */
	public void setDisplayName(String displayName, String name) {
		this.displayName = displayName == null ? name : displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** The profile the values of this level are calculated with; only an instance has one. */
	public Properties getProfile() {
		return null;
	}

	public String getServerNodes() {
		return serverNodes;
	}

	public void setServerNodes(String serverNodes) {
		this.serverNodes = serverNodes;
	}

	public String getDebugCalcNodes() {
		return debugNodes;
	}

	public void setDebugNodes(String debugNodes) {
		this.debugNodes = debugNodes;
	}

	public void addManager(String name, ManagerData manager) {
		manager.setParent(this);
		managers.put(name, manager);
	}

	public ManagerData getManager(String name) {
		return managers.get(name);
	}

	public TreeMap<String, ManagerData> getManagers() {
		return managers;
	}

	public void addService(String name, ServiceData service) {
		service.setParent(this);
		services.put(name, service);
	}

	public ServiceData getService(String name) {
		return services.get(name);
	}

	public TreeMap<String, ServiceData> getServices() {
		return services;
	}

	public void addAppVendor(String name, ApplicationVendor vendor) {
		vendor.setParent(this);
		appVendors.put(name, vendor);
	}

	public ApplicationVendor getAppVendor(String name) {
		return appVendors.get(name);
	}

	public TreeMap<String, ApplicationVendor> getAppVendors() {
		return appVendors;
	}

	public void addLogFormatter(String name, LogFormatterData formatter) {
		logFormatters.put(name, formatter);
	}

	public TreeMap<String, LogFormatterData> getLogFormatters() {
		return logFormatters;
	}

	public void addLogDestination(String name, LogDestinationData destination) {
		logDestinations.put(name, destination);
	}

	public TreeMap<String, LogDestinationData> getLogDestinations() {
		return logDestinations;
	}

	public void addLogController(String name, LogControllerData controller) {
		logControllers.put(name, controller);
	}

	public TreeMap<String, LogControllerData> getLogControllers() {
		return logControllers;
	}

	/** The log controllers that are categories: their names start with a backslash. */
	public TreeMap<String, LogControllerData> getLogCategories() {
		return getLogControllers(true);
	}

	/** The log controllers that are locations: all that are not categories. */
	public TreeMap<String, LogControllerData> getLogLocations() {
		return getLogControllers(false);
	}

	private TreeMap<String, LogControllerData> getLogControllers(boolean categories) {
		TreeMap<String, LogControllerData> result = new TreeMap<String, LogControllerData>();
		for (Map.Entry<String, LogControllerData> entry : logControllers.entrySet()) {
			if (entry.getKey().startsWith("\\") == categories) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}

	public JavaParametersCollection getJVMProperties() {
		return jvmProperties;
	}

	public void setJVMProperties(JavaParametersCollection jvmProperties) {
		this.jvmProperties = jvmProperties;
	}

	/** The VM environment of this level, scanned on the first request; empty if it can't be. */
	public PropertiesMap getJVMEnvironment() {
		if (jvmEnvironment == null) {
			try {
				startWait();
				jvmEnvironment = Scanner.scanJVMEnvironment(level, name, path, getProfile());
			} catch (Exception e) {
				loadError("VM environment", e);
				jvmEnvironment = new PropertiesMap(name);
			} finally {
				stopWait();
			}
		}
		return jvmEnvironment;
	}

	/** The shared memory properties of this level, scanned on the first request. */
	public PropertiesMap getSharedMemoryProperties() {
		if (sharedMemoryProperties == null) {
			try {
				startWait();
				sharedMemoryProperties = Scanner.scanSharedMemory(level, name);
			} catch (Exception e) {
				loadError("shared memory properties", e);
				sharedMemoryProperties = new PropertiesMap(name);
			} finally {
				stopWait();
			}
		}
		return sharedMemoryProperties;
	}

	/** The component filters of this level (action, type, vendor, name), scanned on the first request. */
	public String[][] getFilters() {
		if (filters == null) {
			try {
				startWait();
				filters = Scanner.scanFilters(level, name);
			} catch (Exception e) {
				loadError("filters", e);
				filters = new String[0][];
			} finally {
				stopWait();
			}
		}
		return filters;
	}

	public void setFilters(String[][] filters) {
		this.filters = filters;
	}

	public void setLoadingWait(LoadingWait lw) {
		this.lw = lw;
	}

	private void startWait() {
		if (lw != null) {
			lw.startWait();
		}
	}

	private void stopWait() {
		if (lw != null) {
			lw.stopWait();
		}
	}

	private void loadError(String what, Exception e) {
		String error = "Can't load " + what + " on " + getReadableLevel() + " level.";
		Logger.logWarning(error, "ASJ.cft.000171", e);
		if (lw != null) {
			lw.showError(error + "\n" + "Reason: " + e.getMessage());
		}
	}
}
