/*
 * Finished task item with a fixed status and progress always 100, whose run does nothing; it only
 * carries a message that grows as tokens are appended.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.interfaces.visual_administration.TaskItem;

public class LoggingTask implements Runnable, TaskItem {

  protected String name;
  private String  message = "";
  private int     status;

  public LoggingTask(String name, String messageToken, int status) {
    this.name    = name;
    this.message = this.message + messageToken;
    this.status  = status;
  }

  public void run(){
  }

  public int getStatus(){
    return status;
  }

  public int getProgress(){
    return 100;
  }

  public String getName(){
    return name;
  }

  /**
   * Logs the whole accumulated message on every call, then returns it.
   */
  public String getAdditionalInfo(){
    DeployRuntimeView.logT(100, message);
    return message;
  }

  public void addMessageToken(String messageToken){
    this.message += messageToken;
  }

}
