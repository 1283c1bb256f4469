/*
 * Keeps a global read-only mode for registered Swing components, switched by one shared toolbar
 * button. While read-only, every registered component is disabled, and componentsMode records the
 * enabled state each should have in edit mode; switching to edit mode re-enables only those
 * recorded as enabled. Changes the class makes itself are bracketed by inLoop so its own property
 * listener ignores them, while enabled changes made by other code are recorded and, in read-only
 * mode, undone later on the event thread.
 */
package com.sap.engine.services.security.gui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class SecurityControlProtection implements ActionListener, PropertyChangeListener {

  private static final ImageIcon ICON_EDIT = new ImageIcon(SecurityControlProtection.class.getResource("icon_edit.gif"));
  private static final ImageIcon ICON_SAVE = new ImageIcon(SecurityControlProtection.class.getResource("icon_read_only.gif"));

  private static final String ACTION_EDIT = "edit";
  private static final String ACTION_SAVE = "save";
  private static final String TOOLTIP_EDIT = "Switch to edit mode";
  private static final String TOOLTIP_SAVE = "Switch to read-only mode";

  /**
   * Starts read-only, matching the button's initial edit command.
   */
  private static boolean readOnlyMode = true;

  private static JButton button = null;
  private static Vector activeComponents = new Vector();
  private static Hashtable componentsMode = new Hashtable();
  private static boolean inLoop = false;

  private static SecurityControlProtection protection = new SecurityControlProtection();

  public static void registerComponent(JComponent component) {
    if (!activeComponents.contains(component)) {
      activeComponents.add(component);
      // Captured before the component is disabled, so edit mode can restore it.
      componentsMode.put(component, new Boolean(component.isEnabled()));
      component.addPropertyChangeListener(protection);
      if (readOnlyMode) {
        inLoop = true;
        component.setEnabled(false);
        inLoop = false;
      }
    }
  }

  public static synchronized JButton getButton() {
    if (button == null) {
      button = new JButton();
      button.setIcon(ICON_EDIT);
      button.setToolTipText(TOOLTIP_EDIT);
      // The command names what a click does: edit switches to edit mode, save switches back to
      // read-only.
      button.setActionCommand(ACTION_EDIT);
      button.addActionListener(protection);
    }
    return button;
  }

  /**
   * Clears registrations and drops the button so the next getButton call creates a new one; the
   * current mode is kept.
   */
  public static void freeResources() {
    activeComponents.clear();
    componentsMode.clear();
    button = null;
  }

  public void actionPerformed(ActionEvent event) {
    if (ACTION_SAVE.equals(event.getActionCommand())) {
      switchMode(true);
      button.setIcon(ICON_EDIT);
      button.setToolTipText(TOOLTIP_EDIT);
      button.setActionCommand(ACTION_EDIT);
    } else {
      switchMode(false);
      button.setIcon(ICON_SAVE);
      button.setToolTipText(TOOLTIP_SAVE);
      button.setActionCommand(ACTION_SAVE);
    }
  }

  private void switchMode(boolean readOnly) {
    try {
      readOnlyMode = readOnly;
      inLoop = true;
      JComponent component;
      if (readOnly) {
        for (int i = 0; i < activeComponents.size(); i++) {
          component = (JComponent) activeComponents.get(i);
          // Refreshes each saved state from the current one before disabling.
          componentsMode.put(component, new Boolean(component.isEnabled()));
          component.setEnabled(false);
        }
        return;
      } else {
        boolean mode = false;
        for (Enumeration enumeration = componentsMode.keys(); enumeration.hasMoreElements();) {
          component = (JComponent) enumeration.nextElement();
          mode = ((Boolean) componentsMode.get(component)).booleanValue();
          // Components recorded as disabled are left untouched and stay disabled.
          if (mode) {
            component.setEnabled(true);
          }
        }
        return;
      }
    } finally {
      // Reset in finally so an exception during the switch cannot leave the listener muted.
      inLoop = false;
    }
  }

  public void propertyChange(PropertyChangeEvent event) {
    if (inLoop) {
      return;
    }
    if ("enabled".equals(event.getPropertyName())) {
      final JComponent component = (JComponent) event.getSource();
      // Other code's change is stored as the edit-mode state: setEnabled(true) while read-only
      // records true, the component is disabled again below, and it comes back enabled on
      // switching to edit mode.
      componentsMode.put(component, event.getNewValue());
      if (readOnlyMode) {
        // Disabling runs later on the event thread with inLoop set, so this listener does not
        // overwrite the recorded value.
        EventQueue.invokeLater(new Runnable() {
          public void run() {
            try {
              Thread.yield();
              inLoop = true;
              component.setEnabled(false);
              Thread.yield();
              component.repaint();
            } finally {
              inLoop = false;
            }
          }
        });
      }
    }
  }

  public static boolean isInLoop() {
    return inLoop;
  }

}
