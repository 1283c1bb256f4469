/*
 * Registry of every task kind known to the batch, with one instance per kind keyed by its name.
 * The constructor fills it with one instance of each task class. getTask looks an instance up by
 * name and returns null for a null or unknown name. The returned object is the registered instance
 * itself, not a copy, and Task.newInstance gives a separate object of the same kind.
 */
package com.sap.engine.configtool.batch.task;

import java.util.HashMap;

public final class Tasks {
    
    private HashMap tasks;
    
    public Tasks() {
        // Two tasks with the same name would share one key, and the task added later would replace
        // the earlier one.
        this.tasks = new HashMap(11);    
        this.addTask(new ChangeManagerPropsTask());
        this.addTask(new ChangePasswordsTask());
        this.addTask(new ChangeServicePropsTask());
        this.addTask(new ConsoleLogsTask());
        this.addTask(new CreateInstancePropsTask());
        this.addTask(new CreateNewElementTask());
        this.addTask(new ElementInfoTask());
        this.addTask(new RemoveElementsTask());
        this.addTask(new GenerateBootstrapTask());
        this.addTask(new FSTask());
        this.addTask(new UploadFileTask());
        this.addTask(new ChangeInstancePropsTask());
        this.addTask(new ChangeSecStoreTask());
        this.addTask(new UnEncryptedToEncryptedStoreTask());
        this.addTask(new MigrateKeyPhraseTask());
        this.addTask(new ChangeAppPropsTask());
        this.addTask(new RemoveElementsDBTask());
        this.addTask(new EnableDisableServiceTask());
    }

    private void addTask(Task task) {
        if (task != null) {
            this.tasks.put(task.getName(), task);
        }
    }
    
    public Task getTask(String taskName) {
        Task result = null;
        if (taskName != null) {
            result = (Task)this.tasks.get(taskName); 
        }
        return result; 
    }
    

}
