/*
 * Keeps the monitor window in a static field that the constructor sets, so exitAction and the
 * static getter both act on the frame passed most recently. A manager must be constructed before
 * either is used, because the field starts as null.
 */
package com.sap.engine.tools.refsviewer.core;

import com.sap.engine.tools.refsviewer.gui.ClassloaderMonitorFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ClassloaderMonitorFrameManager implements ActionListener {
  public static final String ONLINE_MODE = "Online mode";
  public static final String OFFLINE_M0DE = "Offline mode";

  /**
   * Shared by every instance, and each new manager replaces it.
   */
  protected static ClassloaderMonitorFrame frame = null;

  public ClassloaderMonitorFrameManager(ClassloaderMonitorFrame frame) {
    ClassloaderMonitorFrameManager.frame = frame;
  }

  public void exitAction() {
    frame.closePerformed();
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OFFLINE_M0DE)) {

    }
  }

  public static JFrame getClassloaderMonitorFrame() {
    return frame;
  }

}
