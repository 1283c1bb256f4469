/*
 * Callbacks that a menu item invokes when it is chosen and when it decides whether it is shown.
 */
package com.sap.engine.configtool.console.menu;

public interface ConsoleMenuListener {
  
  public void actionPerformed(ConsoleMenuEvent event);
    
  public boolean checkVisible(ConsoleMenuEvent event);
}
