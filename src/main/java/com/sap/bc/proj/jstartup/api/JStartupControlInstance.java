/*
 * Abstract view of one control instance, reached through
 * JStartupClusterInstance.getControlInstance. It offers identity and message-server getters, a
 * state as both an int and a string, and its processes. refresh and shutdown may throw
 * JStartupClusterControlException, while the enable and disable switches return a boolean.
 */
package com.sap.bc.proj.jstartup.api;

public abstract class JStartupControlInstance
{
	protected JStartupControlInstance() {}

	public abstract String getName();
	public abstract String getSAPSystemName();
	public abstract String getSAPSystem();
	public abstract String getMSHost();
	public abstract String getMSPort();
	public abstract long getPID();
	public abstract int getState();
	public abstract String getStateString();
	
	public abstract JStartupControlProcess[] getProcesses();

	public abstract void refresh() throws JStartupClusterControlException;
	public abstract void shutdown() throws JStartupClusterControlException;

	public abstract boolean enableProcesses(int clusterId);
	public abstract boolean disableProcesses(int clusterId);
	public abstract boolean enableProcessesExclude(int clusterId);
	public abstract boolean disableProcessesExclude(int clusterId);
}
