/*
 * Abstract controller for a whole cluster. getInstances returns per-instance handles, and the
 * other methods restart, shut down, synchronize properties, free, enable, disable or bootstrap
 * either the cluster or one named instance. The constructor is protected, so controllers come from
 * subclasses handed out by JStartupClusterControllerFactory. The lifecycle methods declare
 * JStartupClusterControlException, while the process switches return a boolean and the
 * message-server getters return values directly.
 */
package com.sap.bc.proj.jstartup.api;

public abstract class JStartupClusterController
{
	protected JStartupClusterController() {}
	
	public abstract JStartupClusterInstance[] getInstances() throws JStartupClusterControlException;
	
	public abstract void restartCluster(long delayms) throws JStartupClusterControlException;
	public abstract void restartInstance(String instanceName, long delayms) throws JStartupClusterControlException;
	public abstract void shutdownInstance(String instanceName, boolean detach, long delayms) throws JStartupClusterControlException;
	/**
	 * The async variants take no delay argument, unlike their blocking counterparts.
	 */
	public abstract void shutdownInstanceAsync(String instanceName, boolean detach) throws JStartupClusterControlException;
	public abstract void shutdownCluster(boolean detach, long delayms) throws JStartupClusterControlException;
	public abstract void shutdownClusterAsync(boolean detach) throws JStartupClusterControlException;
	public abstract void shutdownClusterWithoutSDM(long delayms) throws JStartupClusterControlException;
	public abstract void shutdownClusterWithoutSDMAsync() throws JStartupClusterControlException;
	public abstract void syncProperties() throws JStartupClusterControlException;
	public abstract void syncProperties(String file) throws JStartupClusterControlException;

	public abstract void freeCluster() throws JStartupClusterControlException;
	public abstract void exit();
	
	/**
	 * These switches take a cluster id and report the outcome as a boolean instead of throwing.
	 * The Exclude variants take the same kind of id.
	 */
	public abstract boolean enableProcesses(int clusterid);
	public abstract boolean disableProcesses(int clusterid);
	public abstract boolean enableProcessesExclude(int clusterId);
	public abstract boolean disableProcessesExclude(int clusterId);
	public abstract boolean bootstrapProcesses(int clusterId);
	public abstract boolean bootstrapProcessesExclude(int clusterId);
	
	/**
	 * Here the port is an int, while JStartupControlInstance.getMSPort returns it as a String.
	 */
	public abstract String getMsHost();
	public abstract int getMsPort();
}
