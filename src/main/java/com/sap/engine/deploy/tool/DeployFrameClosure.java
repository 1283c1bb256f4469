/*
 * Window listener that forwards a window-closing request to the owning DeployFrame's exitAction,
 * so closing follows that method's path.
 */
package com.sap.engine.deploy.tool;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DeployFrameClosure extends WindowAdapter {

  private final DeployFrame deployFrame;

  DeployFrameClosure(DeployFrame df) {
    deployFrame = df;
  }

  public void windowClosing(WindowEvent e) {
    deployFrame.exitAction();
  }

}
