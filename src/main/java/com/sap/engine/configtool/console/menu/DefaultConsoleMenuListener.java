/*
 * The default action for a menu entry: it opens the entry's submenu in place in the root's flat
 * visible list and never hides anything. Choosing an entry that is already open closes and reopens
 * it, so it does not toggle.
 */
package com.sap.engine.configtool.console.menu;

import java.util.Vector;

public class DefaultConsoleMenuListener implements ConsoleMenuListener {
  
  private static DefaultConsoleMenuListener instance;
  
  private DefaultConsoleMenuListener(){}
  
  public static ConsoleMenuListener getInstance(){
    if (instance == null){
      instance = new DefaultConsoleMenuListener();
    }
    return instance;
  }
    
  public void actionPerformed(ConsoleMenuEvent event) {
    ConsoleMenu mainMenu = event.getMainMenu();
    ConsoleMenuItem currentMenu = event.getCurrentMenu();
    
    Vector visibleElements = mainMenu.getVisibleElements();
    mainMenu.removeAllHigher(currentMenu.getLevel());
    
    // The index is taken after removal, because deeper items above this one may have been dropped
    // and shifted it.
    int index = visibleElements.indexOf(currentMenu) + 1;
    Vector submenusList = currentMenu.getSubMenus();
    if (submenusList != null) {
      Object[] submenus = submenusList.toArray();
      // Inserting backwards at one index keeps the order: children A, B, C inserted as C, B, A at
      // index 3 end up as A, B, C.
      for (int i = submenus.length - 1; i >=0; i--) {
        visibleElements.insertElementAt(submenus[i], index);
      }              
    }
  }
  
  public boolean checkVisible(ConsoleMenuEvent event){
    return true;
  }
}
