package com.sap.engine.interfaces.sca.logtrace;

/**
 * Represents a trace configuration entry.
 */
public interface TraceCfgEntry {

	/**
	 * getter for username.
	 * 
	 * @return the username the trace configuration entry belongs to.
	 */
	String getUserName();

	/**
	 * Setter for the username the configuration entry corresponds to.
	 * 
	 * @param userName
	 *            the name.
	 */
	void setUserName(String userName);

	/**
	 * Getter of the ESB call direction.
	 * 
	 * @return the direction of the call.
	 */
	CallEntry.Direction getDirection();

	/**
	 * Setter of the direction for which this tracing entry is valid.
	 * 
	 * @param direction
	 *            the direction.
	 */
	void setDirection(CallEntry.Direction direction);

	/**
	 * Returns the ESB call type for which this configuration entry is valid.
	 * 
	 * @return the connectivity type.
	 */
	String getConnectivityType();

	/**
	 * Setter for the ESB connectivity type.
	 * 
	 * @param connectivityType
	 *            the type of the call.
	 */
	void setConnectivityType(String connectivityType);

	/**
	 * Getter for the interface name for which this tracing entry is valid.
	 * 
	 * @return the interface name.
	 */
	String getInterfaceName();

	/**
	 * Setter for the interface name of a call.
	 * 
	 * @param interfaceName
	 *            the interface name.
	 */
	void setInterfaceName(String interfaceName);

	/**
	 * Getter for the namespace of a call interface.
	 * 
	 * @return the namespace of an interface.
	 */
	String getNamespace();

	/**
	 * Setter for the interface namespace of the call if available.
	 * 
	 * @param interfaceNamespace
	 *            the namespace.
	 */
	void setNamespace(String interfaceNamespace);

	/**
	 * Getter for the trace level.
	 * 
	 * @return the trace level that is valid for a given user.
	 */
	CallEntry.TraceLevel getTraceLevel();

	/**
	 * Setter for the trace level of the configuration entry.
	 * 
	 * @param traceLevel
	 *            the trace level.
	 */
	void setTraceLevel(CallEntry.TraceLevel traceLevel);

	/**
	 * Getter for the timeout of the trace configuration entry is valid.
	 * 
	 * @return the timeout.
	 */
	long getTimeout();

	/**
	 * Setter of the timeout for which a tracing configuration entyr is valid.
	 * 
	 * @param timeout
	 *            the timeout.
	 */
	void setTimeout(long timeout);
}
