package com.sap.engine.configtool.batch.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>TasksManager</code> class used to store the task that should be 
 * executed.<br>
 * </p>
 * The Tasks are stored in a "map" (in a sense) <code>Hashtable</code> by their
 * unique names.<br> If a new task assigned to this object already has a task
 * With the same name addition properties from the new task will be added to
 * it.<br> Otherwise the new task is stored.<br>
 * </p>
 * 
 * @see com.sap.engine.configtool.batch.task.Task#getUniqueName()
 */
public class TasksManager {
    
    private Hashtable tasks = new Hashtable(11);
    
    /**
     * add a new task
     * 
     * @param task the new task
     */
    public void addTask(Task task) {
        // Tasks with the same unique name are merged into the first one stored rather than
        // replacing it.
        String key = task.getUniqueName();
        if (tasks.containsKey(key)) {
            Task oldTask = (Task)tasks.get(key);
            // Properties that cannot be added to the stored task are dropped without any error.
            try {
                // copy all the new properties to the old task
                oldTask.addTaskProperties(task.getTaskProperties());
            } catch (Exception e) {
                // if properties have a wrong type then skip them!!!
            }
        } else {
            tasks.put(key, task);
        }
    }
    
    /**
     * get a list with all the available tasks
     * @return ArrayList
     */
    public ArrayList getTasks() {
        ArrayList result = new ArrayList(11);
        // Hashtable enumeration order is not insertion order, so tasks are run in no defined
        // order.
        Enumeration elements = tasks.elements();
        while (elements.hasMoreElements()) {
            result.add(elements.nextElement());
        }
        
        return result;
    }
    
    /**
     * clear all tasks
     */
    public void clear() {
        tasks.clear();
    }
    
    /**
     * 
     * @return True if there are no tasks or False otherwise
     */
    public boolean isEmpty() {
        return tasks.isEmpty();
    }
}
