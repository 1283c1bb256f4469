package com.sap.engine.messaging.runtime;

/**
 * A unit of work that the messaging system runs in a thread of its own
 * (see {@link Resources#startWork(MSWork)}). The work names its thread and
 * can be asked to stop through {@link #release()}.
 */
public interface MSWork extends Runnable {

	/**
	 * @return the name of the work, used as the thread name.
	 */
	public String getWorkName();

	/**
	 * Asks the work to stop; called when the resources are deallocated.
	 */
	public void release();
}
