/*
 * Label panel that shows a StatusInfo item's title and status icon and flashes red on ERROR.
 * setItem, or a repaint that sees ERROR, sets the red background and starts a one-shot timer that
 * restores the default colour after 750 ms. initiatedByTimer is set by the timer and cleared by
 * setItem, which stops later repaints from turning the panel red again, so each error item flashes
 * once.
 */
package com.sap.engine.gui.status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * This graphical element is a panel where the text and the icon are displayed.
 */
public class StatusLinePanel extends JPanel{
  
  private final JLabel statusLabel;
  private StatusInfo item;
  private final Timer timer;

  private static final Color RED_COLOR = new Color(210, 0, 5);
  private static final Color DEFAULT_BACKGROUND_COLOR = UIManager.getColor("Panel.background");
  private static final int DELAY_PERIOD = 750;
  private boolean initiatedByTimer = false;

  /**
   * Constructor.
   */
  public StatusLinePanel(){
    timer = new Timer(DELAY_PERIOD, new TimerActionHandler());
    timer.setRepeats(false);

    setLayout(new BorderLayout(5,5));

    statusLabel = new JLabel();
    add(statusLabel, BorderLayout.CENTER);
    
    setBorder(BorderFactory.createEtchedBorder());
  }
  
  /**
   * Sets the item that content StatusInfo.
   * 
   * @param item The item with a status information.
   */
  void setItem(StatusInfo item){
    this.item = item;
    initiatedByTimer = false;
    
    statusLabel.setText(item.getTitle());
    statusLabel.setIcon(ImageHolder.getIcon(item.getStatus()));
    if (item.getStatus() == StatusInfo.ERROR) {
    	if(!getBackground().equals(RED_COLOR)) {
        	setBackground(RED_COLOR);
        	timer.start();
    	}
    } else {
    	if(!getBackground().equals(DEFAULT_BACKGROUND_COLOR)) {
    		setBackground(DEFAULT_BACKGROUND_COLOR);
    	}
    }
    
  }
  
  
  public void repaint() {
  	super.repaint();

    // keeps background, icon and text in line with the item's current status
  	if (statusLabel != null && item != null) {
      if (item.getStatus() == StatusInfo.ERROR) {
      	if(!getBackground().equals(RED_COLOR) && !initiatedByTimer) {
          	setBackground(RED_COLOR);
          	timer.start();
      	}
      } else {
      	if(!getBackground().equals(DEFAULT_BACKGROUND_COLOR)) {
      		setBackground(DEFAULT_BACKGROUND_COLOR);
      	}
      }
  		// Each repaint re-reads the item, so a status or title that changed after setItem is
  		// shown, for example when ProgressThread repaints at the end of a task.
  		if (statusLabel.getIcon() != ImageHolder.getIcon(item.getStatus())) {
  			statusLabel.setIcon(ImageHolder.getIcon(item.getStatus()));
  		}
  		if (!statusLabel.getText().equals(item.getTitle())) {
  			statusLabel.setText(item.getTitle());
  		}
  	}
  }

	

  private class TimerActionHandler implements ActionListener {
      public void actionPerformed(ActionEvent e) {
      	if(!getBackground().equals(DEFAULT_BACKGROUND_COLOR)) {
      		// The flag is set before the colour change so the repaint that change causes sees it
      		// and leaves the panel at the default colour.
      		initiatedByTimer = true;
      		setBackground(DEFAULT_BACKGROUND_COLOR);
      	}
      }
  }
}
