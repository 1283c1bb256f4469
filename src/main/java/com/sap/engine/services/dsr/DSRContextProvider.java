/*
 * Contract through which the statistics service reaches its host. It covers service and handler
 * properties, context-object lookup by name and id, thread and load contexts, cluster and node
 * identity, and current application and component names. It also registers context objects per
 * subsystem and publishes named interfaces; both registration and publishing have matching removal
 * methods keyed by the same name.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;

import java.util.Properties;

public interface DSRContextProvider {

	String SECURITY_CONTEXT_OBJECT = "security";

	String getServiceProperty(String name);

	Properties getServiceProperties();

	PackageSystemPropertiesTree getHandlerProperties();

	int getContextObjectID(String name);
	ContextObject getContextObject(int id);

	ThreadSystem getThreadSystem();
	ThreadContext getThreadContext();
	LoadContext getLoadContext();

	String getClusterName();
	String getCurrentJ2EENodeName();
	int getCurrentJ2EENodeId();

	// APPLICATION RELATED
	String getApplicationName();
	String getComponentName();

	/**
	 * Adds new ContextObject for given subSystem.
	 *
	 * @param subSystem - subSystemName which owns ContextObject
	 * @param contextObject - that will de added
	 * @return contextID
	 */
	public int registerContextObject(String subSystem,
			ContextObjectProvider contextObject);

	public void unregisterContextObject(String subSystemName);

	public void publishInterface(String interfaceName, Object _interface);

	public void unpublishInterface(String interfaceName);

}
