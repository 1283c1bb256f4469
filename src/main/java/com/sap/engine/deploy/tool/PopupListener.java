package com.sap.engine.deploy.tool;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a tab's popup menu where the platform's popup gesture (press or release) happens on its tree.
 */
public class PopupListener extends MouseAdapter {
  private JPopupMenu popup;

  public PopupListener(JPopupMenu popup) {
    this.popup = popup;
  }

  public void mousePressed(MouseEvent e) {
    showPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    showPopup(e);
  }

  private void showPopup(MouseEvent e) {
    if (e.isPopupTrigger()) {
      popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
