package com.sap.engine.gui.status;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class is a standart implementation of the interface StatusInfo.
 * It is used by components which are not able to provide status-depended info.
 */
public class InfiniteTaskItem implements StatusInfo{

  protected double progress;

  protected int status;

  protected String name;

  protected boolean paused;
  
  private Vector taskEventListeners;
  
  /**
   * Default constructor.
   */
  public InfiniteTaskItem(){
    // Starts as a RUNNING task at 0% with an empty title.
    this(RUNNING, 0, "");
  }
  
  /**
   * Constructor.
   *
   * @param status The status of the task.
   * @param progress The progress of the task.
   * @param name The name of the task.
   */
  public InfiniteTaskItem(int status, int progress, String name){
    this.name = name;
    this.status = status;
    this.progress = progress;
  }
  
  public int getStatus(){
    return status;
  }
  
  public void setTitle(String title){
    name = title;
  }
  
  /**
   * Forces this object to notify all interested
   * parties that the task is finished. In case
   * that a result is needed the finished(Object) method
   * must be used.
   */
  public void finished(){
    finished(null);    
  }
  
  public int getProgress(){
    // While paused, neither the progress nor the status moves.
    if(!paused){
      if(progress >= 100){
        // Status turns FINISHED only on the next unpaused poll after progress reaches 100, not
        // when finished() is called.
        status = StatusInfo.FINISHED;
      }else{
        calculate();
      }
    }
    return (int)progress;
  }
  
  public ImageIcon getImageIcon(){
    return ImageHolder.getIcon(status);
  }  
  
  protected void calculate(){
    // Closes 1% of the remaining gap per call: 0, 1, 1.99, 2.97, shown as 0, 1, 1, 2 after
    // truncation. It never gets to 100 this way, so the task ends only through finished(). Each
    // getProgress call advances it, so the speed follows how often the item is polled.
    double step = (100 - progress) / 100;
    progress += step;
  }
  
  public String getTitle(){
    return name;
  }

  public String getAdditionalInfo(){
    return "No info!";
  }

  public void pause(){
    paused = true;
  }

  public void resume(){
    paused = false;
  }

  public boolean isRunning(){
    return !paused;
  }
  
  public void startTask(){
    if(taskEventListeners != null){
      for(int i = 0; i < taskEventListeners.size(); i ++){
        // Each listener is notified on its own new thread, so listeners run off the Swing event
        // thread and in no guaranteed order.
        final TaskEvent taskEvent = new TaskEvent(this, TaskEvent.TASK_STARTED);
        final TaskEventListener taskEventListener = 
	  (TaskEventListener)taskEventListeners.elementAt(i);
	Runnable runnable = new Runnable(){
          public void run(){
            taskEventListener.taskEventOccured(taskEvent);
	  }
	};
        Thread eventThread = new Thread(runnable);
        eventThread.start();
      }
    }
  }
  
  
  public void finished(Object taskResult){
    // Set before notifying, so the next getProgress call reports 100 and switches the status to
    // FINISHED.
    progress = 100;
    if(taskEventListeners != null){
      for(int i = 0; i < taskEventListeners.size(); i ++){
        final TaskEvent taskEvent = new TaskEvent(this, TaskEvent.TASK_FINISHED, taskResult);
        final TaskEventListener taskEventListener = 
	  (TaskEventListener)taskEventListeners.elementAt(i);
	Runnable runnable = new Runnable(){
          public void run(){
            taskEventListener.taskEventOccured(taskEvent);
	  }
	};
        Thread eventThread = new Thread(runnable);
        eventThread.start();
      }
    }
  }
  
  public void registerTaskEventListener(TaskEventListener taskEventListener){
    // The list exists only while at least one listener is registered; removing the last one
    // returns it to null. Registering the same listener twice notifies it twice.
    if(taskEventListeners == null){
      taskEventListeners = new Vector();
    }
    taskEventListeners.addElement(taskEventListener);
  }
  
  public void unregisterTaskEventListener(TaskEventListener taskEventListener){
    if(taskEventListeners != null){
      taskEventListeners.remove(taskEventListener);
      if(taskEventListeners.size() == 0){
        taskEventListeners = null;
      }
    }
  }
  
}
