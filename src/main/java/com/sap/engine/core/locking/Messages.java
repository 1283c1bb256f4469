/*
 * Message templates for locking-manager log output; {0} and {1} are filled from an Object array,
 * with the $1 and $2 in each name marking those slots.
 */
package com.sap.engine.core.locking;

public interface Messages {
	public static final String FAILED_TO_ACCESS_$1 = "Failed to access {0}. Locking Manager cannot be started.";
	public static final String $1_STARTED = "{0} started successfully";
	public static final String PROPERTIES_OF_$1_CHANGED = "Properties of {0} changed successfully";
	public static final String $1_STOPPED = "{0} stopped successfully";
	/**
	 * LockingManagerImpl fills this with a name and value pair, so {"enqPort", port} logs "Value
	 * of enqPort is" followed by the port.
	 */
	public static final String VALUE_OF_$1_IS_$2 = "Value of {0} is {1}";
	public static final String CE_$1_LOST = "The cluster-element {0} was lost. Removing all enque locks related to the lost node.";
	public static final String LOCKS_FOR_CE_$1_REMOVED = "All locks for cluster-element {0} removed successfully";
	public static final String DUMMY_LOCKING_$1_IN_USE = "The locking is currently running with a not-released dummy-implementation (class {0}). You must never use this in a productive environment. You may only use it in small test-environments, but be aware that this might lead to inconsistencies. Such inconsistencies can even make a re-install necessary and so result in a complete loss of data. If you want to avoid this you have to reconfigure the kernel.properties to use the released implementation of the locking.";
	public static final String FAILED_TO_INIT_$1 = "Failed to init {0}. Cluster node cannot be started.";
	/**
	 * The single placeholder receives the reason text for the fallback to millisecond timing.
	 */
	public static final String TIMESTATISTICS_FAILED = "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}";
}
