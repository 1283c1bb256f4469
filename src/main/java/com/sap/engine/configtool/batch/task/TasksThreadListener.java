package com.sap.engine.configtool.batch.task;

/**
 * Called once all tasks have run or the thread is interrupted.
 */
public interface TasksThreadListener {
	/**
	 * The method should be called when all the tasks are finished
	 */
	public void finished();
}
