package com.sap.engine.gui.status;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * This class is the controller from the MVC concept.
 * Controller handles user's inputs. 
 */
public class ComboProgressPanelLogical extends ComboProgressPanelView{
  
  // PROTECTED MEMBERS
  
  /**
   * ProgressThread refreshes the ProgressBar until the selected task is finished.
   */
  protected ProgressThread progressThread;
  
  /**
   * When user press the button "info", the message dialog will be showed with frame reference mainFrame.
   */
  protected Frame mainFrame;
  
  
  
  // PUBLIC METHODS
    
  /**
   * Constructor.
   */
  public ComboProgressPanelLogical(Frame frame){
    // Placeholder thread with no task, never started, so actionPerformed can call kill() without a
    // null check.
    mainFrame = frame;
    progressThread =  new ProgressThread(progressBar, comboBox, null);
  }
  
  /**
   * This method handles user's activities.
   *
   * @param ae Contains information of user's activities.
   */
  public void actionPerformed(ActionEvent ae){    

    Object source = ae.getSource();
    
    if(source == comboBox){
      
      // ImageComboBox.addItem selects the new item, so adding a task also arrives here and starts
      // its progress updates.
      StatusInfo item = (StatusInfo)comboBox.getSelectedItem();
      
      // Stops the old polling before the bar shows another item; kill only sets a flag, so one
      // last update may still land.
      progressThread.kill();
      
      // Items that are not RUNNING are drawn once; only RUNNING ones need a polling thread.
      if(item.getStatus() != StatusInfo.RUNNING){
        progressBar.setValue(item.getProgress());
	progressBar.setString(item.getProgress() + "%");
      }else{
        progressThread = new ProgressThread(progressBar, comboBox, item);
        progressThread.start();
      }
    }else if(source == button){
    
      StatusInfo item = (StatusInfo)comboBox.getSelectedItem();
      
      if(item != null){
        String title = "Task ";
	
	// A status outside the three constants leaves the title as "Task ".
	switch(item.getStatus()){
          case StatusInfo.FINISHED :
	    title += "Finished";
	    break;
	  case StatusInfo.RUNNING :
	    title += "Running";
	    break;
	  case StatusInfo.ERROR :
	    title += "Error";
	    break;
        }

	MessageDialog.showDialog(mainFrame, title, item.getTitle() + "\n\n" + item.getAdditionalInfo());
      }
    }
  }
}
