package com.sap.engine.services.sca.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.sca.AbstractSCAEnvironment;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.sdo.api.impl.SapHelperProvider;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The SCA environment of a node, made by the SCA container service: its extension registry (the SCA
 * schemas and the standard plugins) in a helper context of its own, the domain registry of the
 * assembled applications, the node's class loaders by component name, and threads of its own. No
 * assembly is kept offline or serialized here, so an application is known only once it has been
 * assembled on this node.
 */
public class SCAEnvironmentImpl extends AbstractSCAEnvironment {

	private static final Location LOCATION = Location.getLocation(SCAEnvironmentImpl.class);

	private final ApplicationServiceContext serviceContext;
	private final Map<String, Object> deploymentContext = new HashMap<String, Object>();

	public SCAEnvironmentImpl(ApplicationServiceContext aServiceContext) {
		super(SapHelperProvider.getNewContext());
		serviceContext = aServiceContext;
	}

	/** No caller in the tree asks for it; none is kept. */
	public ISCAAssembly getCurrentAssembly() {
		return null;
	}

	public ISCAAssembly loadOfflineAssembly(String appName) {
		return null;
	}

	public ObjectInputStream getSerializedAssembly(String appName) throws FileNotFoundException {
		throw new FileNotFoundException("No serialized assembly of " + appName);
	}

	public ObjectInputStream getSerializedServiceIds(String appName) throws FileNotFoundException {
		throw new FileNotFoundException("No serialized service ids of " + appName);
	}

	public InputStream getSerializedServiceContexts(String appName) throws FileNotFoundException {
		throw new FileNotFoundException("No serialized service contexts of " + appName);
	}

	public synchronized void putSCADeploymentContextEntry(String key, Object data) {
		deploymentContext.put(key, data);
	}

	public void startThread(Runnable runner, boolean daemon) {
		Thread thread = new Thread(runner, "SCA " + runner);
		thread.setDaemon(daemon);
		thread.start();
	}

	/** The class loader of the node's component of that name (such as "service:jmx"). */
	public ClassLoader getClassLoader(String referenceType) {
		return serviceContext.getCoreContext().getLoadContext().getClassLoader(referenceType);
	}

	public void infoT(String s) {
		LOCATION.infoT(s);
	}

	public void warningT(String s) {
		LOCATION.warningT(s);
	}

	public void errorT() {
		LOCATION.errorT("SCA runtime error");
	}

	public void warningT(String s, Throwable t) {
		LOCATION.traceThrowableT(Severity.WARNING, s, t);
	}
}
