package com.sap.engine.interfaces.transaction;

/**
 * Allows to register Synchronization objects using priorities indicating the
 * order of the <code>Synchronization.beforeCompletion()</code> calls.
 */
public interface SynchronizationPriorityExtension extends SynchronizationExtension {

	/**
	 * The named levels run from 0 to 100 in steps of 25; nothing in this interface forces
	 * getPriority to return one of them.
	 */
	public static final int MIN_PRIORITY = 0;

	public static final int LOW_PRIORITY = 25;

	public static final int DEFAULT_PRIORITY = 50;

	public static final int HIGH_PRIORITY = 75;

	public static final int MAX_PRIORITY = 100;

	/**
	 * The returned value is the priority number on which depends the order of
	 * invocation of Synchronization.beforeCompletion() methods.
	 * 
	 * @return priority number
	 */

	public int getPriority();

}
