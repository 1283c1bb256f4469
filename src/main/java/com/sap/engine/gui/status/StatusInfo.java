package com.sap.engine.gui.status;

/**
 * This interface must be implemented by all 
 * objects which must be monitored for progress.
 */
public interface StatusInfo extends ImageComboBoxItem{
  
  /**
   * FINISHED, RUNNING and ERROR represents different states of
   * monitored task.
   */
  public static final int FINISHED = 0;
  
  /**
   * These values drive the switches in ImageHolder and the panels. Any other value shows the ERROR
   * icon and a bare "Task " dialog title.
   */
  public static final int RUNNING = 1;
  
  public static final int ERROR = 2;
   
  public int getStatus();
  
  public String getTitle();
  
  /**
   * Shown on the progress bar as a percentage, "NN%".
   */
  public int getProgress();
  
  public String getAdditionalInfo();
  
  /**
   * Pauses the task.
   */
  public void pause();
  
  /**
   * Resumes the task.
   */
  public void resume();
  
  public boolean isRunning();
  
  public void startTask();
  
  public void finished(Object taskResult);
  
  public void registerTaskEventListener(TaskEventListener taskEventListener);

  public void unregisterTaskEventListener(TaskEventListener taskEventListener);
  
}
