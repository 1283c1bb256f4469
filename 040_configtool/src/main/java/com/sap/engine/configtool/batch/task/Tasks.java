package com.sap.engine.configtool.batch.task;

import java.util.HashMap;

public final class Tasks {
    
    /**
     * Tasks are keyed by name, so a later task with the same name replaces an earlier one.
     */
    private HashMap tasks = new HashMap(15);
    
    public Tasks() {
        addTask(new ChangeManagerPropsTask());
        addTask(new ChangeServicePropsTask());
        addTask(new CreateInstancePropsTask());
        addTask(new CreateNewElementTask());
        addTask(new ElementInfoTask());
        addTask(new RemoveElementsTask());
        addTask(new GenerateBootstrapTask());
        addTask(new FSTask());
        addTask(new UploadFileTask());
        addTask(new ChangeInstancePropsTask());
        addTask(new ChangeSecStoreTask());
        addTask(new UnEncryptedToEncryptedStoreTask());
        addTask(new MigrateKeyPhraseTask());
        // The task is skipped if its classes cannot be loaded, so the other tasks stay available.
        try{
        addTask(new LogConfigurationTask());
        }catch (NoClassDefFoundError err) {
			// the task is skipped when its classes are not on the classpath
        }
        addTask(new InformationTask());
    }

    
    private void addTask(Task task){
        if (task != null){
            // Null tasks are ignored.
            tasks.put(task.getName(), task);
        }
    }
    
    /**
     * returns a task with the specific name.
     * @param taskName
     * @return the requested task, or <code>null</code> if no such task exists. 
     */
    public Task getTask(String taskName){
        Task result = null;
        if (taskName != null) {
            result = (Task) tasks.get(taskName);
        }
        return result;
    }
}
