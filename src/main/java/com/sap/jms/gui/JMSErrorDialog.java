package com.sap.jms.gui;

import com.sap.engine.gui.status.MessageDialog;

import java.awt.Frame;

/**
 * Shows an error of the JMS provider to the administrator: a message box with the given title,
 * the error's class and its message.
 */
public class JMSErrorDialog {

  public static void showErrorDialog(Frame parent, String title, Throwable error) {
    MessageDialog.showDialog(parent, title, error.getClass().getName() + ": " + error.getMessage());
  }
}
