package com.sap.engine.interfaces.sca.logtrace;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Interface for managing ESB tracing confugurations.
 * 
 */
public interface ESBTracingConfigurator {

	/**
	 * Creates a set of ESB tracing configurations based on the given
	 * configurations.
	 * 
	 * @param tces
	 *            trace configuration entries
	 */
	void enableLogging(Set<TraceCfgEntry> tces);

	/**
	 * Delete the given ESB tracing configurations if they match some existing
	 * entries.
	 * 
	 * @param traceSettings
	 *            the tracing settings that are going to be deleted
	 */
	void disableLogging(Set<TraceCfgEntry> traceSettings);

	/**
	 * List all existing ESB tracing configurations.
	 * 
	 * @return set of TraceCfgEntry entries.These are the trace configuration
	 *         entries valid at the moment of the call.
	 */
	Set<TraceCfgEntry> listTracingConfigurations();

	/**
	 * Deletes all ESB tracing configurations that are not valid any more
	 * (timeout occured).
	 */
	void deleteOldTracingConfigurations();

	/**
	 * method for creating TraceCfgEntry instance
	 * 
	 * @return the created TraceCfgEntry
	 */
	TraceCfgEntry createTraceConfigEntry(String userName, CallEntry.Direction direction, String connectionType, String interfaceName, String interfaceNamespace, CallEntry.TraceLevel traceLevel, long timeout);

	/**
	 * The method determines WHAT kind of tracing should be done right now in
	 * context of some user name.
	 * 
	 * @param userName
	 *            Login user name in context of which some operation is going
	 * @param connectionType
	 *            called resource connection type
	 * @param direction
	 *            direction of the call
	 * @param interfaceQName
	 *            is the interface QName in context of which some/any thing will
	 *            be checked.
	 * @return the trace level
	 */
	CallEntry.TraceLevel beTraced(String userName, String connectionType, CallEntry.Direction direction, QName interfaceQName);

}
