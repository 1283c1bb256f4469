/*
 * Base type for batch tasks. Each task carries a name, exposes its settings as Properties, can
 * create a fresh instance of its own class, and does its work against a ConfigurationHandler in
 * go. Logging comes from LogFire. Equality compares getUniqueName, which by default is the plain
 * name, so two tasks of the same kind are equal unless a subclass makes the unique name more
 * specific.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.log.LogFire;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Properties;

public abstract class Task extends LogFire {

    
    protected static final String VALUE_YES = "yes";
    protected static final String VALUE_NO = "no";
    
    protected String name;
    
    public Task(String name) {
        this.name = name;
    }
    
    public abstract Task newInstance();
    
    public abstract Properties getTaskProperties();
    
    public abstract void setTaskProperties(Properties taskProperties) throws Exception;
   
    /**
     * Executes ConfigurationHandler related action (i.e. open|close|commit).
     * 
     * @param cfgHandler
     * @throws BatchException
     */
    public abstract void go(ConfigurationHandler cfgHandler) throws BatchException;    
    
    public String getName() {
        return this.name;
    }
    
    /**
     * TasksManager keys its tasks by this value and merges tasks that share it, so overriding it
     * lets several tasks of one kind be kept apart.
     */
    public String getUniqueName() {
        return this.name;       
    }
    
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof Task) {
            result = this.getUniqueName().equals(((Task)o).getUniqueName());
        }
        return result;        
    }
    
    /**
     * Logs the message as critical and throws it as a BatchException.
     */
    public void fireCriticalLogWithException(String msg) throws BatchException {
        fireCriticalLog(msg);
        throw new BatchException(msg);
    }
    
    

}
