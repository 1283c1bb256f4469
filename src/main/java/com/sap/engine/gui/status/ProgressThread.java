/*
 * Background poller that copies a task's progress into a progress bar every 200 ms while the task
 * is RUNNING and kill has not been called. When the loop ends it resets the bar to 0% on ERROR and
 * repaints the status component.
 */
package com.sap.engine.gui.status;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

/**
 * Responsible to show the progress of the selected task.
 */
public class ProgressThread extends Thread{

  protected JProgressBar progressBar;
  
  protected StatusInfo task;
  
  protected JComponent statusComponent;

  /**
   * Volatile, so a kill call made from another thread is seen by the polling loop.
   */
  protected volatile boolean toBeKilled;

  public ProgressThread(JProgressBar progressBar, JComponent statusComponent, StatusInfo task){
    this.progressBar = progressBar;
    this.task = task;
    this.statusComponent = statusComponent;
    this.toBeKilled = false;
  }

  public void kill(){
    toBeKilled = true;
  }
  
  public void run(){
    // A thread built without a task ends at once.
    if(task == null){
      return;
    }

    while((task.getStatus() == StatusInfo.RUNNING) && !toBeKilled){
      int progress = task.getProgress();
      progressBar.setValue(progress);
      progressBar.setString(progress + "%");
            
      try{
        sleep(200);
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    
    if(task.getStatus() == StatusInfo.ERROR){
      progressBar.setValue(0);
      progressBar.setString("0%");
    }

    statusComponent.repaint();
  }
}
