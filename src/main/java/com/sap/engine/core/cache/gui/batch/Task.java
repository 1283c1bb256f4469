package com.sap.engine.core.cache.gui.batch;

import java.util.Properties;

/**
 * A unit of batch work. TaskManager merges tasks that share a unique name before BatchConfig runs
 * them.
 */
public interface Task {

	/**
	 * Instantiate a new instance of the same task.
	 * 
	 * @return a new task instance of the same type
	 */
	public abstract Task newInstance();

	/**
	 * Returns simple name (if any) of the Task.
	 * 
	 * @return a simple name of the Task 
	 */
	public abstract String getName();

	/**
	 * Returns unique name of the Task.
	 * 
	 * @return the unique name of the Task
	 */
	public abstract String getUniqueName();

	/**
	 * Merges a Task to the current Task. Must check if the same instances
	 * should be merged.
	 * 
	 * @param task The Task to merge
	 */
	public abstract void mergeTask(Task task);

	/**
	 * Returns the name-value Properties of the Task.
	 * 
	 * @return Properties of the Task
	 */
	public abstract Properties getTaskProperties();

	/**
	 * Sets the name-value Properties of the Task.
	 * 
	 * @param properties Properties to set
	 */
	public abstract void setTaskProperties(Properties properties);

	/**
	 * Task's main execution method, which is given the Environment from the executing process.
	 * 
	 * @param env Environment to work in
	 * @throws TaskException
	 */
	public abstract void go(Environment env) throws TaskException;

}
