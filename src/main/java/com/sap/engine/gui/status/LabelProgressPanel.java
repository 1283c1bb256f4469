/*
 * Status bar that shows one current StatusInfo item. addItem replaces the item and hands it to the
 * StatusLinePanel for text, icon and colour. It then either sets the progress bar once or starts a
 * ProgressThread, which polls the item and repaints the line panel when it stops. The info button
 * opens the shared MessageDialog with the current item's title and additional info.
 */
package com.sap.engine.gui.status;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Thie class is the graphical element that shows the status and progress of the current task.
 */
public class LabelProgressPanel extends JPanel{
  
  private StatusLinePanel statusLinePanel;
  
  private JButton button;
  
  private JProgressBar progressBar;
 
  private StatusInfo currentItem;
  
  private Frame frame;
 
  private ProgressThread progressThread;
    
  /**
   * Constructor.
   */
  public LabelProgressPanel(Frame frame){

    this.frame = frame;
  
    setLayout(new BorderLayout());
    
    JPanel internalPanel = new JPanel();
    internalPanel.setLayout(new BorderLayout());
    
    statusLinePanel = new StatusLinePanel();
    
    button = new JButton();
    button.setPreferredSize(new Dimension(24, 24));
    button.setMinimumSize(new Dimension(24, 24));
    button.setMaximumSize(new Dimension(24, 24));
    button.setIcon(ImageHolder.buttonImageLetter);
    button.addActionListener(new ActionHandler());
    
    internalPanel.add(statusLinePanel, BorderLayout.CENTER);
    internalPanel.add(button, BorderLayout.EAST);
    
    add(internalPanel, BorderLayout.CENTER);
    
    // Progress bar.
    progressBar = new JProgressBar();
    progressBar.setStringPainted(true);
    add(progressBar, BorderLayout.EAST);
  }
  
  /**
   * Sets the current item and shows its status and progress.
   *
   * @param item The new item.
   */
  public void addItem(StatusInfo item){
    currentItem = item;
    statusLinePanel.setItem(item);
    
    // This is null until the first running item arrives; an earlier poller is told to stop so it
    // does not keep writing the bar for the replaced item.
    if(progressThread != null){
      progressThread.kill();
    }
    if(item.getStatus() != StatusInfo.RUNNING){
      progressBar.setValue(item.getProgress());
      progressBar.setString(item.getProgress() + "%");
    }else{
      // The line panel is passed as the component to repaint, so when the task leaves RUNNING its
      // icon and background follow the new status.
      progressThread = new ProgressThread(progressBar, statusLinePanel, currentItem);
      progressThread.start();
    }
  }
  
  /**
   * Handles the event when user clicks the button.
   */
  private class ActionHandler implements ActionListener{
    public void actionPerformed(ActionEvent ae){
      
      if(currentItem != null){
        String title = "Task ";
	
	// A status outside the three constants leaves the title as "Task ".
	switch(currentItem.getStatus()){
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

	
	// The dialog is modal, so this call blocks until OK is pressed.
	MessageDialog.showDialog(frame, title, currentItem.getTitle() + "\n\n" + currentItem.getAdditionalInfo());
      }
    }
  }
  
}
