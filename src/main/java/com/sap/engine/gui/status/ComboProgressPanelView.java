package com.sap.engine.gui.status;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This class is the view from the MVC concept.
 * View displays information from the model.
 * The class contains one combo box, one progress bar, and thir model.
 */
public abstract class ComboProgressPanelView extends JPanel implements ActionListener{

  // PROTECTED MEMBERS
    
  /**
   * It is responsible for diisplaying list of tasks and the task currently running.
   */
  protected ImageComboBox comboBox;
  
  /**
   * It displays the task's progress.
   */
  protected JProgressBar progressBar;
  
  /**
   * When button is pressed MessageDialog with info for the currently selected item is displayed.
   */
  protected JButton button;
  
  
  
  // PUBLIC METHODS
    
  /**
   * Constructor.
   */
  public ComboProgressPanelView(){
    // Layout: the combo box with the info button sits in the center, and the progress bar is at
    // the east edge.
    setLayout(new BorderLayout());    

    JPanel internalPanel = new JPanel();
    internalPanel.setLayout(new BorderLayout());
    
    comboBox = new ImageComboBox();
    // The subclass's actionPerformed receives both combo box and button events and tells them
    // apart by source.
    comboBox.addActionListener(this);

    button = new JButton();
    // Preferred, minimum and maximum are all 24x24, so the icon button keeps its square size.
    button.setPreferredSize(new Dimension(24, 24));
    button.setMinimumSize(new Dimension(24, 24));
    button.setMaximumSize(new Dimension(24, 24));
    button.setIcon(ImageHolder.buttonImage);
    button.addActionListener(this);
            
    internalPanel.add(comboBox, BorderLayout.CENTER);
    internalPanel.add(button, BorderLayout.EAST);
    
    add(internalPanel, BorderLayout.CENTER);

    // Progress bar.
    progressBar = new JProgressBar();
    // Needed so the "NN%" strings set by the controller and ProgressThread are painted.
    progressBar.setStringPainted(true);
    add(progressBar, BorderLayout.EAST);
  }
  
  /**
   * Adds item to the list.
   *
   * @param item The new item.
   */
  public void addItem(StatusInfo item){
    // Resolves to ImageComboBox.addItem(ImageComboBoxItem), the more specific overload, so the
    // item is also selected.
    comboBox.addItem(item);  
  }
  
  /**
   * This method handles user's activities.
   *
   * @param ae Contains information of user's activities.
   */
  public abstract void actionPerformed(ActionEvent ae);
  
}
