/*
 * Provides the working runtime control for a JNDI browser panel, sending the four toolbar button
 * clicks to the inherited JNDITreeGrabberPanel and reloading that panel when its tab is selected
 * or when show is called. show casts the given ManagementInterface and keeps it in a static field,
 * so every instance sees the last non-null one. setEnvironment accepts only one editor tool name,
 * and main opens the panel alone in a frame.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.RuntimeControl;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.jndi.JNDIManagementInterface;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

public class JNDIRuntimeLogical extends JNDIRuntimeView implements RuntimeControl {
  
  static final long serialVersionUID = 4494267120473619684L;

  /**
   * Static, so a later non-null value passed to any instance's show replaces it for all instances.
   */
  protected static JNDIManagementInterface jndiRuntimeInterface;
  protected Frame mainFrame;

  public JNDIRuntimeLogical() {
  }

  public void actionPerformed(ActionEvent e) {
    // Matches the event source by identity against the four inherited buttons; any other source is
    // ignored.
    if(e.getSource() == refreshButton)
      refreshButtonAction();
    else if(e.getSource() == exportButton)
      exportButtonAction();
    else if(e.getSource() == expandButton)
      expandButtonAction();
    else if(e.getSource() == collapseButton)
      collapseButtonAction();
  }

  public void valueChanged(ListSelectionEvent e) {
  }

  public void stateChanged(ChangeEvent e) {
    // Only switching to the browser tab reloads it.
    if(tabbedPane.getSelectedComponent().equals(jndiBrowser)) {
      Cursor saveCursor = getCursor();
      try {
        // initPanel runs under a wait cursor, and the finally block restores the previous cursor
        // even if initPanel throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        jndiBrowser.initPanel();
      } finally {
        setCursor(saveCursor);
      }
    }
  }

  public void valueChanged(TreeSelectionEvent e) {
  }

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  /**
   * Returns the inherited browserButtons array itself, so disabling here affects the same buttons
   * that actionPerformed compares against.
   */
  public JButton[] getRuntimeButtons() {
    JButton[] buttons = null;
    buttons = browserButtons;
    // When the browser is not accessible, all four buttons are disabled.
    if(!jndiBrowser.isAccessible()) {
      for(int i=0; i < buttons.length; i++)
        buttons[i].setEnabled(false);
    }
    return buttons;
  }

  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Any other tool name is rejected, and a null name throws NullPointerException.
    if(!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  public void setTaskManager(EditorViewManager manager) {
  }

  public void freeResources() {
  }

  public void show( ManagementInterface ri ){ 
    // A null argument keeps the previously stored interface, but the panel is still reinitialized.
    if(ri != null){
      jndiRuntimeInterface = (JNDIManagementInterface) ri;
    }
    jndiBrowser.initPanel();
  }

  // Action methods.
  private void refreshButtonAction() {
    jndiBrowser.refreshAction();
  }

  private void exportButtonAction() {
    jndiBrowser.exportAction();
  }

  private void expandButtonAction() {
    jndiBrowser.expandAction();
  }

  private void collapseButtonAction() {
    jndiBrowser.collapseAction();
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("JNDI");
    // main never calls show, so the static management interface is not set on this path.
    frame.getContentPane().add(new JNDIRuntimeLogical());
    frame.pack();
    frame.show();
  }

}
