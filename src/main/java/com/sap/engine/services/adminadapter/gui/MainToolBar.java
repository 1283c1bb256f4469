/*
 * Toolbar with login and logout, properties, exit and help buttons, divided by CToolBarSeparator.
 * Its actions come from the same AdminManager getters that the menu bar uses.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.CToolBarSeparator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

final class MainToolBar extends JToolBar implements ActionListener {

  private final AdminManager manager;

  MainToolBar(AdminManager manager) {
    this.manager = manager;
    initView();
  }

  private void initView() {

    // JToolBar.add(Action) makes a button bound to the action.
    super.add(manager.getActionLogin());
    super.add(manager.getActionLogout());
    super.add(new CToolBarSeparator());
    
    super.add(manager.getActionProperties());
    super.add(new CToolBarSeparator());
    
    super.add(manager.getActionExit());
    super.add(new CToolBarSeparator());
    super.add(manager.getActionHelp());
  }

  public void loginPerformed() {
    
  }

  public void logoutPerformed() {
    
  }

  /**
   * <code>actionPerformed</code> is invoked when an action occurs.
   * @param e an <code>ActionEvent</code> value
   */
  public void actionPerformed(final ActionEvent e) {
    
  }
  
}
