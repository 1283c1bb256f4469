package com.sap.bc.proj.jstartup.api;

/**
 * One entry of the cluster as seen through the message server; getMessageType returns JCONTROL or
 * MONITOR and getState one of the JC_GLOBAL_ values.
 */
public abstract class JStartupClusterInstance
{
	/**
	 * Specifies the maximum length of a cluster instance string.
	 */
	public static final int MS_J2EE_CLUSTERINSTANCE_LN = 115;

	/**
	 * Type of a jcontrol instance.
	 */
	public static final byte JCONTROL = 1;

	/**
	 * Type of a monitor instance.
	 */
	public static final byte MONITOR = 2;

	/**
	 * State of a control/monitor instance that didn't receive any state messages.
	 */
	public static final byte JC_GLOBAL_INITIAL = 0;

	/**
	 * State of a control/monitor instance that has not yet built up its cluster graph.
	 * It is waiting for all instances to connect to the message server and to send their messages upon connecting.
	 */
	public static final byte JC_GLOBAL_BOOTSTRAP =	1;

	/**
	 * State of a jcontrol/monitor instance that has build up its cluster graph but has not yet received all prestate messages.
	 */
	public static final byte JC_GLOBAL_MSCONNECT =	2;

	/**
	 * State of a jcontrol/monitor instance that has build up its cluster graph, has received all prestate messages and waits for the next state messages of other instances.
	 */
	public static final byte JC_GLOBAL_STARTING =	3;

	/**
	 * State of a jcontrol instance in which at least one registered process is not
	 * running, but all instances are at least in state JC_GLOBAL_STARTING.
	 */
	public static final byte JC_GLOBAL_PARTRUNNING =4;

	/**
	 * State of a jcontrol instance in which all registered processes are running.
	 * The cluster graph is complete, up-to-date and synchronized.
	 */
	 public static final byte JC_GLOBAL_RUNNING = 5;

	/**
	 * State of a jcontrol/monitor instance in which the local node has build up a complete graph.
	 * It waits for all nodes to change state to final.
	 */
	public static final byte JC_GLOBAL_STOPPING =	6;

	 /**
	 * State of a jcontrol/monitor instance that has shut down all server processes.
	 * This state is only relevant within a shutdown process.
	 */
	public static final byte JC_GLOBAL_STOPPED =	7;

	/**
	 * State of a jcontrol instance that has stopped its server processes and waits so that other instances can finish shutting down.
	 */
	public static final byte JC_GLOBAL_WAIT =	 8;

	
	/**
	 * Constructor is protected so only implementations can create instances.
	 */
	protected JStartupClusterInstance() {}

	public abstract String getName();
	public abstract String getHost();
	public abstract byte getMessageType();
	public abstract byte getState();
	
	/**
	 * Both accessors may throw, so a listed instance may fail to yield its control instance.
	 */
	public abstract JStartupControlInstance getControlInstance() throws JStartupClusterControlException;
	public abstract JStartupClusterController getClusterController() throws JStartupClusterControlException;
}
