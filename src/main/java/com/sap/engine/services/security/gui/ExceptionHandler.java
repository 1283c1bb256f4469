package com.sap.engine.services.security.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;

/**
 * Exception handling utility.
 *
 */
public class ExceptionHandler {

  /**
   * Receives exception details to be shown in the status bar.
   */
  private static EditorViewManager viewer = null;

  /**
   * Parent component for all exception dialogs.
   */
  private static Component parentComponent = null;

  /**
   * Print information for debugging of security visualization. This method
   * has effect only when the <code>debug</code> system property is specified
   * as JVM param.
   *
   * @param message information for debug
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void debug(String message, Throwable throwable) {
    // Any value of the "debug" system property enables output, even an empty one; only its
    // presence is checked.
    if (System.getProperty("debug") != null) {
      if (message != null) {
        System.err.println("[security gui] " + message);
      }
      if (throwable != null) {
        throwable.printStackTrace();
      }
    }
  }

  /**
   * Show error exception.
   *
   * @param message text for user
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void error(String message, Throwable throwable) {
    show(JOptionPane.ERROR_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show information about result of running operation.
   *
   * @param parentComponent component where show dialog appears
   * @param message text for user
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void error(Component parentComponent, String message, Throwable throwable) {
    show(JOptionPane.ERROR_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show information about result of running operation.
   *
   * @param message text for user
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void information(String message, Throwable throwable) {
    show(JOptionPane.INFORMATION_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show information about result of running operation.
   *
   * @param parentComponent component where show dialog appears
   * @param message text for user
   * @param throwable information for error
   */
  public static void information(Component parentComponent, String message, Throwable throwable) {
    show(JOptionPane.INFORMATION_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show warning about result of running operation.
   *
   * @param message text for user
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void warning(String message, Throwable throwable) {
    show(JOptionPane.WARNING_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show warning about result of running operation.
   *
   * @param parentComponent component where show dialog appears
   * @param message text for user
   * @param throwable exception information. May be <code>null</code>.
   */
  public static void warning(Component parentComponent, String message, Throwable throwable) {
    show(JOptionPane.WARNING_MESSAGE, parentComponent, message, throwable);
  }

  /**
   * Show info to ask for next step.
   *
   * @param message text to ask
   * @param title title of ask dialog
   * @return <code>true</code> - confirm step, <code>false</code> - reject step
   */
  public static boolean confirmation(String message, String title) {
    return confirm(parentComponent, message, title);
  }

  /**
   * Takes Object because the environment is passed in untyped; anything that is not an
   * EditorViewManager is ignored and the previous viewer is kept.
   */
  protected static void setViewer(Object viewer) {
    if (viewer instanceof EditorViewManager) {
      ExceptionHandler.viewer = (EditorViewManager) viewer;
    }
  }

  /**
   * Used as the dialog parent whenever a caller passes a null component.
   */
  protected static void setParentComponent(Component parentComponent) {
    ExceptionHandler.parentComponent = parentComponent;
  }

  /**
   * Renders the full stack trace into a string so it can be attached to a status bar task.
   */
  private static final String getStackTrace(Throwable throwable) {
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
    throwable.printStackTrace(new PrintStream(ostr));
    return ostr.toString();
  }

  /**
   * The original message doubles as the dialog title, so the title never includes the appended
   * status bar hint.
   */
  private static final void show(int type, Component parentComponent, String message, Throwable throwable) {
    String title = message;
    // A null parent falls back to the shared frame; if that is also null the dialog is centered on
    // screen.
    if (parentComponent == null) {
      parentComponent = ExceptionHandler.parentComponent;
    }
    // Details go to the status bar only when both a viewer and an exception exist; otherwise they
    // are only printed, and only in debug mode.
    if (viewer != null && throwable != null) {
      viewer.addTask(new ExceptionTask(message, getStackTrace(throwable)));
      message += "\n\nDetails are available in status bar.";
    } else {
      debug(message, throwable);
    }
    JOptionPane.showMessageDialog(parentComponent, message, title, type);
  }

  /**
   * Shows OK/Cancel; closing the dialog returns CLOSED_OPTION and counts as a rejection.
   */
  private static final boolean confirm(Component parentComponent, String message, String title) {
    int confirmed = 0;
    if (parentComponent == null) {
      parentComponent = ExceptionHandler.parentComponent;
    }
    confirmed = JOptionPane.showConfirmDialog(parentComponent, message, title, JOptionPane.OK_CANCEL_OPTION);
    // YES_OPTION and OK_OPTION are both 0, so either check accepts the OK button.
    return (confirmed == JOptionPane.YES_OPTION || confirmed == JOptionPane.OK_OPTION);
  }

}
