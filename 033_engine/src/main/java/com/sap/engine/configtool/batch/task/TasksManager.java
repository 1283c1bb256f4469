/*
 * Collects the tasks to be run, keeping at most one per unique name. When a task's unique name is
 * already present, the new object is not stored: its properties are laid over the stored task's
 * properties and written back into the stored task, so the later value wins for each key. getTasks
 * returns a new list in Hashtable enumeration order, which need not match the order in which tasks
 * were added.
 */
package com.sap.engine.configtool.batch.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class TasksManager {
    
    private Hashtable tasks;
    
    public TasksManager() {
        this.tasks = new Hashtable(11);    
    }
    
    public void addTask(Task task) {
        // The task and its unique name must be non-null, because Hashtable rejects null keys.
        String key = task.getUniqueName();
        if (this.tasks.containsKey(key)) {
            Task oldTask = (Task)this.tasks.get(key);
            Properties taskProps = oldTask.getTaskProperties();
            taskProps.putAll(task.getTaskProperties());
            try {
                oldTask.setTaskProperties(taskProps);
            }
            catch(Exception e) {
                
            }
        }  
        else {
            this.tasks.put(key, task);
        }
    }
    
    public ArrayList getTasks() {
        ArrayList result = new ArrayList(11);
        Enumeration elements = this.tasks.elements(); 
        while(elements.hasMoreElements()) {
            result.add(elements.nextElement());
        }
        return result;
    }
    
    public void clear() {
        this.tasks.clear();
    }
    
    public boolean isEmpty() {
        return this.tasks.isEmpty();
    }

}
