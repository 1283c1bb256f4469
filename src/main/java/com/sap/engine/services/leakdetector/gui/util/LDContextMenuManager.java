/*
 * Attaches a popup menu to a component and opens it on the platform's popup mouse gesture or on
 * shift F10, alt Insert or shift Enter. The menu is stored as a client property. Opening walks up
 * from the clicked or focused component to the nearest ancestor that holds a menu. For lists,
 * tables and trees, a click first selects the row under the pointer, while a key press places the
 * menu just below the selected row.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;

public final class LDContextMenuManager 
{
  private static final String CONTEXT_MENU_PROPERTY = "CONTEXT_MENU_PROPERTY";
  
  /**
   * Both press and release are checked because platforms differ in which of them is the popup
   * trigger.
   */
  private static final MouseListener SHARED_MOUSE_LISTENER = new MouseAdapter() 
  { 
    public void mousePressed(MouseEvent e) 
    { 
      if (e.isPopupTrigger()) 
        showContextMenu(e.getSource(), e.getX(), e.getY(), true); 
    } 

    public void mouseReleased(MouseEvent e) 
    { 
      if (e.isPopupTrigger()) 
        showContextMenu(e.getSource(), e.getX(), e.getY(), true); 
    }
  };

  /**
   * SHARED_ACTION is read only when an event arrives, after static initialization is complete, so
   * declaring this listener before it is harmless.
   */
  private static ActionListener SHARED_ACTION_LISTENER = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source == SHARED_ACTION)
        showContextMenu(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), 0, 0, false);
    }
  };
  
  private static Action SHARED_ACTION = new LDAction(null, null, null, 
    new String[] { "shift F10", "alt INSERT", "shift ENTER" }, SHARED_ACTION_LISTENER);
  private static final Action[] SHARED_ACTION_ARRAY = { SHARED_ACTION };
  
  private LDContextMenuManager() {}
  
  public static void setContextMenu(JComponent c, Action[] actions)
  {
    JPopupMenu popupMenu = new JPopupMenu();
    for (int i = 0; i < actions.length; i++)
      if (actions[i] == null)
        popupMenu.addSeparator();
      else
        popupMenu.add(actions[i]);
    
    setContextMenu(c, popupMenu);
  }
  
  public static void setContextMenu(JComponent c, JPopupMenu popupMenu)
  {
    c.putClientProperty(CONTEXT_MENU_PROPERTY, popupMenu);
    // Every component given a menu receives the same three shortcut bindings and the one shared
    // mouse listener.
    LDAction.setShortcuts(c, SHARED_ACTION_ARRAY);
    c.addMouseListener(SHARED_MOUSE_LISTENER);
  }
  
  private static void showContextMenu(Object c, int x, int y, boolean isGeneratedByMouse)
  {
    JPopupMenu popupMenu = null;
    JComponent jc = null;
    
    // The walk stops at the first parent that is not a Swing component, such as the frame, leaving
    // popupMenu null when no ancestor has a menu.
    while ((c != null)&&(c instanceof JComponent)) {
      jc = (JComponent)c;
      popupMenu = (JPopupMenu)jc.getClientProperty(CONTEXT_MENU_PROPERTY);
      if (popupMenu != null)
        break;
      c = jc.getParent();
    }
    
    if (popupMenu == null)
      return;

    if (jc instanceof JList) {
      JList list = (JList)jc;
      if (isGeneratedByMouse) {
        int index = list.locationToIndex(new Point(x, y));
        if (index != -1)
          list.setSelectedIndex(index);
      }
      else {
        int index = list.getSelectedIndex();
        if (index != -1) {
          Rectangle r = list.getCellBounds(index, index);
          x = r.x;
          y = r.y + r.height;
        }
      }
    }
    else if (jc instanceof JTable) {
      JTable table = (JTable)jc;
      if (isGeneratedByMouse) {
        int row = table.rowAtPoint(new Point(x, y));
        if (row != -1)
          table.getSelectionModel().setSelectionInterval(row, row);
      }
      else {
        int row = table.getSelectedRow();
        if (row != -1) {
          Rectangle r = table.getCellRect(row, 0, true);
          x = r.x;
          y = r.y + r.height;
        }
      }
    }
    else if (jc instanceof JTree) {
      JTree tree = (JTree)jc;
      if (isGeneratedByMouse) {
        int row = tree.getRowForLocation(x, y);
        if (row != -1)
          tree.setSelectionRow(row);
      }
      else {
        int row = tree.getSelectionModel().getLeadSelectionRow();
        if (row != -1) {
          Rectangle r = tree.getRowBounds(row);
          x = r.x;
          y = r.y + r.height;
        }
      }
    }
    
    popupMenu.show(jc, x, y);
  }
}
