package com.sap.engine.core.cache.gui.batch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is a task manager unique store and container for batch-processed
 * entities.
 */
public final class TaskManager {

	/**
	 * Keyed by getUniqueName, so at most one task is stored per unique name.
	 */
	private HashMap tasks = new HashMap(11);

	/**
	 * Add a task in the store. If a task with the same (if any) name exists, merge them.
	 * 
	 * @param task The task to add
	 */
	public void addTask(Task task) {
		
		// A task with the same unique name is merged into the existing one, which keeps its
		// position and identity; the newly passed task itself is not stored.
		Task oldTask = (Task) tasks.get(task.getUniqueName());
		
		if (oldTask != null) {
			// send Task to old one to be merged i.e old one will eat it ;)
			oldTask.mergeTask(task);
		} else {
			// add Task to the store
			tasks.put(task.getUniqueName(), task);
		}
	}
	
	
	/**
	 * Retrieve the ArrayList containig the tasks.
	 * @return ArrayList containing the tasks.
	 */
	public ArrayList getTasks() {
		// Returns a new list of the stored tasks. Because they come from a HashMap, the order does
		// not match the order in which they were added.
		ArrayList result = new ArrayList();
		
		Iterator tasksIterator = tasks.values().iterator();
		
		while (tasksIterator.hasNext()) {
			result.add(tasksIterator.next());
		}
		
		return result;
	}
	
	
	/**
	 * @return Returns true if the task store does not contain any (jobs >:( ), false otherwise
	 */
	public boolean isEmpty() {
		return tasks.isEmpty();
	}
	
	
	/**
	 * Clear the Task store.
	 */
	public void clear() {
		tasks.clear();
	}
}
