/*
 * Builds the main window's menu bar from actions held by the AdminManager, in four menus: Connect,
 * View, Tools and Help. Menu captions and mnemonics come from the VisualAdministrator resource
 * bundle in the package's res subpackage. Each menu item shows its action's accelerator key. The
 * login, logout, menu and action-event methods have empty bodies.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

final class MainMenuBar extends JMenuBar implements ActionCommands {
  
  /**
   * Loaded once per class; if the bundle is missing, class initialisation fails.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle(
          MainMenuBar.class.getPackage().getName() + ".res.VisualAdministrator"
  );
  
  private static final String MENU_PREFIX = "MENU_";
  private static final String NAME_SUFFIX = "_NAME";
  private static final String MNEMONIC_SUFFIX = "_MNEMONIC";
  
  private final AdminManager manager;

  MainMenuBar(AdminManager manager) {
    this.manager = manager;
    
    // Menus are built and added in the order they appear on the bar; the separators split each
    // menu into groups.
    JMenu connectMenu = createJMenu("CONNECT");
    customAdd(connectMenu, manager.getActionLogin());
    customAdd(connectMenu, manager.getActionLogout());
    connectMenu.addSeparator();
    customAdd(connectMenu, manager.getActionExit());
    super.add(connectMenu);
    
    JMenu viewMenu = createJMenu("VIEW");
    customAdd(viewMenu, manager.getActionExpand());
    customAdd(viewMenu, manager.getActionCollapse());
    super.add(viewMenu);
    
    JMenu toolsMenu = createJMenu("TOOLS");
    customAdd(toolsMenu, manager.getActionProperties());
    toolsMenu.addSeparator();
    customAdd(toolsMenu, manager.getActionExport());
    super.add(toolsMenu);
    
    JMenu helpMenu = createJMenu("HELP");
    customAdd(helpMenu, manager.getActionHelp());
    helpMenu.addSeparator();
    customAdd(helpMenu, manager.getActionAbout());
    super.add(helpMenu);
    
  }
  
  private static JMenu createJMenu(String name) {
    // Keys are built as prefix + name + suffix, so "CONNECT" reads "MENU_CONNECT_NAME" and
    // "MENU_CONNECT_MNEMONIC". ResourceBundle.getString throws MissingResourceException for an
    // absent key.
    JMenu menu = new JMenu(bundle.getString(MENU_PREFIX + name + NAME_SUFFIX));
    final String mnemonic = bundle.getString(MENU_PREFIX + name + MNEMONIC_SUFFIX);
    // Only the first character of the mnemonic string is used; an empty string leaves the menu
    // without a mnemonic.
    if (mnemonic != null && mnemonic.length() > 0) {
      menu.setMnemonic(mnemonic.charAt(0));
    }//if
    return menu;
  }
  
  private static void customAdd(JMenu menu, Action action) {
    // JMenu.add(Action) creates the item from the action's name, icon and enabled state.
    JMenuItem item = menu.add(action);
    // The action's ACCELERATOR_KEY value must be a KeyStroke or null, or the cast fails.
    item.setAccelerator(
            (KeyStroke) action.getValue(Action.ACCELERATOR_KEY)
    );//setAccelerator
  }
  
  public void loginPerformed() {}
  
  public void logoutPerformed() {}
  
  public void addMenu(JMenu target) {
  }

  public void removeMenu() {
    
  }
  
  /**
   * <code>actionPerformed</code> is invoked when an action occurs.
   * @param e an <code>ActionEvent</code> value
   */
  public void actionPerformed(ActionEvent e) {
    
  }

}
