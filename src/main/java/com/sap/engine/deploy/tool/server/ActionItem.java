package com.sap.engine.deploy.tool.server;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * ActionItem is a class that represents a visual item that is associated
 * with an action. The action items can be shown in menu, pop-up menu and
 * in a tool-bar.
 */
public class ActionItem {

  private JMenuItem menuItem = null;
  private JMenuItem popUpMenuItem = null;
  private JButton btn = null;

  /**
   * Creates new ActionItem instance that uses the specified JMenuItem,
   * JMenuItem and JButton to show the action item.
   */
  public ActionItem(JMenuItem menuItem, JMenuItem popUpMenuItem,
              JButton btn) {
    this.menuItem = menuItem;
    this.popUpMenuItem = popUpMenuItem;
    this.btn = btn;
    if (btn != null) {
      // Tool-bar buttons get a fixed 24 by 24 size so they line up whatever their icon or text.
      btn.setPreferredSize(new Dimension(24, 24));
    }
  }

  /**
   * Sets the specified mnemonic to the items that represent this ActionItem.
   */
  public void setMnemonic(int mnemonic) {
    if (menuItem != null) {
      menuItem.setMnemonic(mnemonic);
    }
    if (popUpMenuItem != null) {
      popUpMenuItem.setMnemonic(mnemonic);
    }
  }

  /**
   * Sets the specified accelerator to the items that represent this ActionItem.
   */
  public void setAccelerator(KeyStroke keyStroke) {
    if (menuItem != null) {
      menuItem.setAccelerator(keyStroke);
    }
    if (popUpMenuItem != null) {
      popUpMenuItem.setAccelerator(keyStroke);
    }
  }

  /**
   * Adds the specified listener to the items that represent this ActionItem.
   */
  public void addActionListener(ActionListener l) {
    if (menuItem != null) {
      menuItem.addActionListener(l);
    }
    if (popUpMenuItem != null) {
      popUpMenuItem.addActionListener(l);
    }
    if (btn != null) {
      btn.addActionListener(l);
    }
  }

  /**
   * Sets the action's command to the items that represent this ActionItem.
   */
  public void setActionCommand(String cmd) {
    if (menuItem != null) {
      menuItem.setActionCommand(cmd);
    }
    if (popUpMenuItem != null) {
      popUpMenuItem.setActionCommand(cmd);
    }
    if (btn != null) {
      btn.setActionCommand(cmd);
    }
  }

  /**
   * Enables or disables the items that represent this ActionItem.
   */
  public void setEnabled(boolean flag) {
    if (menuItem != null) {
      menuItem.setEnabled(flag);
    }
    if (popUpMenuItem != null) {
      popUpMenuItem.setEnabled(flag);
    }
    if (btn != null) {
      btn.setEnabled(flag);
    }
  }

  /**
   * Returns the menu item that represents this ActionItem.
   */
  public JMenuItem getMenuItem() {
    return menuItem;
  }

  /**
   * Returns the pop up item that represents this ActionItem.
   */
  public JMenuItem getPopUpItem() {
    return popUpMenuItem;
  }

  /**
   * Returns the button that represents this ActionItem.
   */
  public JButton getButton() {
    return btn;
  }

}
