/*
 * Collects configuration tasks in a FIFO queue and a map keyed by unique name. A task whose name
 * is already present is merged into the queued instance instead of being queued twice, and the
 * queue order is mirrored into an optional Swing list after every change. executeTasks stores the
 * configuration factory and starts a thread whose run drains the queue, calling go on each task,
 * and then clears both collections. New tasks enter, and removed ones leave, the queue and the map
 * together. The class also builds tasks from type ids, exports the queue through a batch
 * descriptor and reports whether a secure-store task is pending.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.util.Queue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

public class TasksManager implements Runnable{

  /**
   * Holds execution order; the tasks map points each unique name at the same instance held here,
   * so removal from one must be matched in the other.
   */
  protected Queue queue;
  protected HashMap tasks;
  private JList taskView;
  /**
   * Written only by run and setTasksExecutionCompleted: false while the queue is being drained,
   * true once it is empty.
   */
  private boolean tasksExecutionCompleted = false;
  /**
   * True for a pending encryption task, false for a pending key phrase task; it is true until
   * containsSecStoreRelatedTask decides otherwise.
   */
  private boolean taskEncryptSecStore = true;
  /**
   * Set by executeTasks before the worker thread starts, so run reads the factory passed in for
   * that execution.
   */
  protected ConfigurationHandlerFactory cfgFactory;

  public TasksManager() {
    queue = new Queue();
    tasks = new HashMap();
  }

  public TasksManager(JList taskView) {
    this();
    this.taskView = taskView;
  }

  /**
   * On a repeated name the queued task absorbs the new parameters and delete list and keeps its
   * queue position; the new instance is dropped.
   */
  public void addVMParametersTask(ChangeVMParametersTask task) {
    String str = task.getUniqueName();
    if (tasks.containsKey(str)) {
      ((ChangeVMParametersTask) tasks.get(str)).addTaskProperties(task.getParams(), task.getForDelete());
    } else {
      queue.enqueue(task);
      tasks.put(str, task);
    }
    refreshTaskView();
  }

  public void addPropertiesTask(EditPropertiesTask task) {
    String str = task.getUniqueName();
    if (tasks.containsKey(str)) {
      ((EditPropertiesTask) tasks.get(str)).addTaskProperties(task);
    } else {
      queue.enqueue(task);
      tasks.put(str, task);
    }
    refreshTaskView();
  }

  /**
   * For a repeated entry only the value is copied over, so the last value added wins.
   */
  public void addEditDBEntryTask(EditDBEntryTask task) {
    String str = task.getUniqueName();
    if (tasks.containsKey(str)) {
      ((EditDBEntryTask) tasks.get(str)).setValue(task.getValue());
    } else {
      queue.enqueue(task);
      tasks.put(str, task);
    }
    refreshTaskView();
  }

  /**
   * Generic merge: the existing task receives the new task's properties through addTaskProperties.
   */
  public void addTask(Task task) {
    String str = task.getUniqueName();
    if (tasks.containsKey(str)) {
      Task oldTask = (Task) tasks.get(str);
      oldTask.addTaskProperties(task.getTaskProperties());
    } else {
      queue.enqueue(task);
      tasks.put(str, task);
    }
    refreshTaskView();
  }

  /**
   * Remove a task, to which given string is uniqueName.
   *
   * @param   taskName   a string
   */
  public void removeTask(String taskName) {
    // The map returns the stored instance, which is the object the queue holds; an unknown name
    // yields null, the queue is left alone and the view is still refreshed.
    Object task = tasks.remove(taskName);
    if(task != null)
      queue.remove(task);
    refreshTaskView();
  }

  /**
   * Returns the live map, so changes made through it bypass the queue and the view.
   */
  public HashMap getTasks() {
    return tasks;
  }

  public Queue getTasksQueue() {
    return queue;
  }

  public void clear() {
    queue.clear();
    tasks.clear();
    refreshTaskView();
  }

  public boolean isEmpty() {
    return tasks.isEmpty();
  }


  /**
   * Returns the started thread so a caller can wait on it; the tasks run on that thread, not the
   * caller's.
   */
  public Thread executeTasks(ConfigurationHandlerFactory cfgFactory) {
    this.cfgFactory = cfgFactory;
    Thread result = new Thread(this);
    result.start();
    return result;
  }


  public void run() {

    tasksExecutionCompleted = false;
    Task task;
    // Tasks run in the order they were first added; the loop stops when dequeue yields null.
    while ((task = (Task) queue.dequeue()) != null) {
      // Throwable is caught per task so one failing task is logged and the remaining ones still
      // run.
      try {
        task.go(cfgFactory);
      } catch (Throwable t) {
        Logger.logError("Error during task running. For more information see trace files.", "ASJ.cft.000157", t);
      }
    }
    // The flag is set before clear, which also empties the list view.
    tasksExecutionCompleted = true;
    clear();
    Logger.setListener(null);
  }



  public boolean containsSecStoreRelatedTask() {
    // Encryption is tested first, so when both secure-store tasks are pending the flag ends up
    // true.
    if (tasks.containsKey(UnEncryptedToEncryptedStoreTask.NAME)) {
      taskEncryptSecStore = true;
      return true;
    } else {
      // "new.key" is the type id that getNewTask maps to MigrateKeyPhraseTask.
      if (tasks.containsKey("new.key")) {
        taskEncryptSecStore = false;
        return true;
      } else {
        return false;
      }
    }
  }


  public void exportTasks(String fileName, Properties dbProps) {
    BatchConfigDescriptor descriptor = new BatchConfigDescriptor();
    descriptor.setDbProperties(dbProps);
    // The queue itself is exported, so tasks keep their execution order; a write failure is only
    // logged and the caller is not told.
    descriptor.setTasks(queue);

    try {
      descriptor.saveToFile(fileName);
    } catch (IOException e) {
      Logger.logWarning("Can't export tasks in '" + fileName + "'", "ASJ.cft.000158", e);
    }

  }


  private void refreshTaskView() {
    if (taskView == null) return;
    // Replaces each task in the array with its unique name, keeping queue order, and the combo box
    // model serves as the list's model.
    Object[] taskNames = queue.toArray();

    for (int i = 0; i < taskNames.length; i++) {
      taskNames[i] = ((Task) taskNames[i]).getUniqueName();
    }

    taskView.setModel(new DefaultComboBoxModel(taskNames));
  }

  /**
   * Ids are matched exactly and case-sensitively; an unknown or null id returns null, since each
   * comparison calls equals on the literal.
   */
  public Task getNewTask(String type_id) {
     if("change.filters".equals(type_id)){
       return new ChangeFiltersTask();
     }
     if("change.server.nodes".equals(type_id)){
       return new ChangeNumberOfNodesTask();
     }
     if("change.secstore".equals(type_id)){
       return new ChangeSecStoreTask();
     }
     if("change.template".equals(type_id)){
       return new ChangeTemplateTask();
     }
     if("vm.parameters".equals(type_id)){
       return new ChangeVMParametersTask();
     }
     if("vm.settings".equals(type_id)){
       return new ChangeVMSettingsTask();
     }
     if("create.instance".equals(type_id)){
       return new CreateNewInstanceTask();
     }
     if("edit.application.properties".equals(type_id)){
       return new EditApplicationPropertiesTask();
     }
     if("edit.db.entry".equals(type_id)){
       return new EditDBEntryTask();
     }
     if("edit.manager.properties".equals(type_id)){
       return new EditManagerPropertiesTask();
     }
     if("edit.properties".equals(type_id)){
       return new EditPropertiesTask();
     }
     if("edit.service.properties".equals(type_id)){
       return new EditServicePropertiesTask();
     }
     if("edit.shared.memory.properties".equals(type_id)){
       return new EditSheredMemoryTask();
     }
     if("export.template".equals(type_id)){
       return new ExportTemplateTask();
     }
     if("fs".equals(type_id)){
       return new FSTask();
     }
     if("information".equals(type_id)){
       return new InformationTask();
     }
     if("generate.bootstrap".equals(type_id)){
       return new GenerateBootstrapTask();
     }
     if("instance.profile.task".equals(type_id)){
       return new InstanceProfileTask();
     }
     if("log.controller".equals(type_id)){
       return new LogControllerTask();
     }
     if("log.destination".equals(type_id)){
       return new LogDestinationTask();
     }
     if("log.formatter".equals(type_id)){
       return new LogFormatterTask();
     }
     if("new.key".equals(type_id)){
       return new MigrateKeyPhraseTask();
     }
     if("remove.instance".equals(type_id)){
       return new RemoveInstanceTask();
     }
     if("safe.mode".equals(type_id)){
       return new SafeModeTask();
     }
     if("encrypt.secstore".equals(type_id)){
       return new UnEncryptedToEncryptedStoreTask();
     }
    return null;
  }

  public boolean isTasksExecutionCompleted() {
    return tasksExecutionCompleted;
  }

  /**set the tasksExecutionCompleted var value
   *
   * @param b
   */
  public void setTasksExecutionCompleted(boolean b){
    tasksExecutionCompleted = b;
  }


  /**
   * Reflects the last containsSecStoreRelatedTask call: true means encryption, false means key
   * phrase migration.
   */
  public boolean getTypeOfTaskExecuted() {
    return taskEncryptSecStore;
  }

}
