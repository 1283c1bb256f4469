/*
 * An empty toolbar: its constructor ignores the listener and its action handler does nothing.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

public class MainToolBar extends JToolBar implements ActionListener {


  public MainToolBar(ActionListener action) {
    
  }
  
  public void actionPerformed(ActionEvent e) {
    
  }
  
}
