package com.sap.engine.gui;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base dialog of the administration GUI that reacts to the Escape and Enter keys pressed
 * anywhere in the dialog. Escape hides the dialog; Enter does nothing by default.
 * Subclasses override performEscapeAction and performEnterAction to map the keys to their
 * Cancel and OK logic.
 */
public class CEscapeDialog extends JDialog {

  private static final String ESCAPE_ACTION = "CEscapeDialog.escape";
  private static final String ENTER_ACTION = "CEscapeDialog.enter";

  public CEscapeDialog() {
    super();
    registerKeys();
  }

  public CEscapeDialog(Frame owner) {
    super(owner);
    registerKeys();
  }

  public CEscapeDialog(Frame owner, boolean modal) {
    super(owner, modal);
    registerKeys();
  }

  public CEscapeDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    registerKeys();
  }

  public CEscapeDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    registerKeys();
  }

  public CEscapeDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    registerKeys();
  }

  /**
   * Called when Escape is pressed while the dialog has the focus. Hides the dialog.
   */
  protected void performEscapeAction(KeyEvent e) {
    setVisible(false);
  }

  /**
   * Called when Enter is pressed while the dialog has the focus and the focused component
   * did not use the key itself.
   */
  protected void performEnterAction(KeyEvent e) {
  }

  /**
   * Binds Escape and Enter in the root pane for the whole window, so the keys reach the
   * dialog from any of its components that does not consume them.
   */
  private void registerKeys() {
    JRootPane root = getRootPane();
    InputMap inputMap = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_ACTION);
    root.getActionMap().put(ESCAPE_ACTION, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        performEscapeAction(keyEvent(KeyEvent.VK_ESCAPE, e));
      }
    });
    root.getActionMap().put(ENTER_ACTION, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        performEnterAction(keyEvent(KeyEvent.VK_ENTER, e));
      }
    });
  }

  /**
   * The key event being dispatched, or one made for the key when the action was fired otherwise.
   */
  private KeyEvent keyEvent(int keyCode, ActionEvent action) {
    AWTEvent current = EventQueue.getCurrentEvent();
    if (current instanceof KeyEvent && ((KeyEvent) current).getKeyCode() == keyCode) {
      return (KeyEvent) current;
    }
    return new KeyEvent(this, KeyEvent.KEY_PRESSED, action.getWhen(), action.getModifiers(), keyCode, KeyEvent.CHAR_UNDEFINED);
  }
}
