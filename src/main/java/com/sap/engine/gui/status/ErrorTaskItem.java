/*
 * Fixed StatusInfo item for an error message: its status is always ERROR, so the panels show the
 * error icon and ProgressThread never polls it, while the title and message appear in the dialog
 * opened by the info button. Its pause, resume, start, finish and listener methods do nothing, so
 * no TaskEvent is ever sent.
 */
package com.sap.engine.gui.status;

import javax.swing.ImageIcon;

/**
 * This class is a standart implementation of the interface StatusInfo.
 * This class is used to show error messages-
 */
public class ErrorTaskItem implements StatusInfo{

  protected String name;
  
  protected String message;
  
  public ErrorTaskItem(String name, String message){
    this.name = name;
    this.message = message;
  }
  
  public int getStatus(){
    return ERROR;
  }
  
  public void setTitle(String title){
    name = title;
  }
  
  public int getProgress(){
    return 1;
  }
  
  public ImageIcon getImageIcon(){
    return ImageHolder.getIcon(ERROR);
  }
  
  public String getTitle(){
    return name;
  }

  public String getAdditionalInfo(){
    return message;
  }

  public void pause(){
  }
  
  public void resume(){
  }

  public boolean isRunning(){
    return false;
  }
  
  public void startTask(){
  }
  
  public void finished(Object taskResult){
  }
  
  public void registerTaskEventListener(TaskEventListener taskEventListener){
  }
  
  public void unregisterTaskEventListener(TaskEventListener taskEventListener){
  }
}
