/*
 * Fixed StatusInfo item for an information message: its status is always FINISHED, so the panels
 * show the finished icon and set the bar once to 100% instead of starting a ProgressThread. The
 * name and message appear in the dialog opened by the info button, and its control and listener
 * methods do nothing, so no TaskEvent is sent.
 */
package com.sap.engine.gui.status;

import javax.swing.ImageIcon;

/**
 * This class is a standart implementation of the interface StatusInfo.
 * This class is used to show info messages.
 */
public class InfoTaskItem implements StatusInfo{

  private String name;

  private String message;

  public InfoTaskItem(String name, String message){
    this.name = name;
    this.message = message;
  }

  public int getStatus(){
    return FINISHED;
  }

  public void setTitle(String title){
    name = title;
  }

  public int getProgress(){
    return 100;
  }

  public ImageIcon getImageIcon(){
    return ImageHolder.getIcon(FINISHED);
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
    return true;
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
