package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base of the panels of the locking administration: shows errors and messages, and names the
 * lock modes.
 */
public class BasePanel extends JPanel {

  protected static final Util UTIL = new Util();

  /**
   * The text shown for a lock mode; an unknown mode is shown as its character.
   */
  public static String getDescriptionForMode(char mode) {
    switch (mode) {
      case LockingConstants.MODE_SHARED: return "shared";
      case LockingConstants.MODE_EXCLUSIVE_CUMULATIVE: return "exclusive cumulative";
      case LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE: return "exclusive noncumulative";
      case LockingConstants.MODE_OPTIMISTIC: return "optimistic";
      case LockingConstants.MODE_OPTIMISTIC_TO_EXCLUSIVE: return "optimistic to exclusive";
      case LockingConstants.MODE_CHECK_SHARED: return "check shared";
      case LockingConstants.MODE_CHECK_EXCLUSIVE_CUMULATIVE: return "check exclusive cumulative";
      case LockingConstants.MODE_CHECK_EXCLUSIVE_NONCUMULATIVE: return "check exclusive noncumulative";
      default: return String.valueOf(mode);
    }
  }

  /**
   * Locking errors show their message, technical ones a hint to the log, anything else the
   * message and the stack trace.
   */
  protected void displayException(Exception exc) {
    String errorText;
    if (exc instanceof LockException) {
      errorText = "Error: " + exc.getMessage();
    } else if (exc instanceof TechnicalLockException) {
      errorText = "Error: " + exc.getMessage() + "\n\nSee log for details.";
    } else {
      errorText = "Error: " + exc.getMessage() + "\n\nDetails:\n" + UTIL.getStackTrace(exc);
    }
    JComponent textView = ComponentFactory.createTextView(errorText);
    JOptionPane.showMessageDialog(this, textView, "Error", JOptionPane.ERROR_MESSAGE);
  }

  protected void displayMessage(String title, String text) {
    JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
  }
}
