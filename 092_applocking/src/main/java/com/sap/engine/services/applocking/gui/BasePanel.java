/*
 * Gives the applocking Swing panels shared helpers: conversion between integer lock lifetime codes
 * and their text labels, plus modal dialogs for errors and plain messages. The two lifetime
 * methods are inverses only for codes 1 and 2; any other code maps to null, and any unknown label
 * maps to 0. The error dialog picks how much detail to show from the exception's type.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.services.locking.gui.ComponentFactory;
import com.sap.exception.standard.SAPIllegalArgumentException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BasePanel extends JPanel {

  // ////////////////////////// static variables ////////////////////////////

  protected static final Util UTIL = new Util();

  protected static final String LIFETIME_TRANSACTION = "transaction";
  protected static final String LIFETIME_USERSESSION = "user-session";

  // ////////////////////////// protected methods ////////////////////////////

  // lifetime codes: 1 = transaction, 2 = user session, 0 = none
  protected static String getDescriptionForLifetime(int lifetime) {
    if (lifetime == 1) {
      return LIFETIME_TRANSACTION;
    }
    if (lifetime == 2) {
      return LIFETIME_USERSESSION;
    }
    // Any other code, including 0, yields null; for example getDescriptionForLifetime(3) returns
    // null.
    return null;
  }

  protected static int getLifetimeForDescription(String lifetime) {
    // The constant is the receiver, so a null label is handled without a NullPointerException;
    // matching is case-sensitive, so "Transaction" gives 0.
    if (LIFETIME_TRANSACTION.equals(lifetime)) {
      return 1;
    }
    if (LIFETIME_USERSESSION.equals(lifetime)) {
      return 2;
    }
    return 0;
  }

  protected void displayException(Exception e) {
    String text = null;
    // Expected errors show only the message, technical lock exceptions add a pointer to the log,
    // and any other exception appends its full stack trace from UTIL.
    if (e instanceof LockException || e instanceof SAPIllegalArgumentException) {
      text = "Error: " + e.getMessage();
    }
    else if (e instanceof TechnicalLockException) {
      text = "Error: " + e.getMessage() + "\n\nSee log for details.";
    }
    else {
      text = "Error: " + e.getMessage() + "\n\nDetails:\n" + BasePanel.UTIL.getStackTrace(e);
    }
    JOptionPane.showMessageDialog(this, ComponentFactory.createTextView(text), "Error", JOptionPane.ERROR_MESSAGE);
  }

  protected void displayMessage(String title, String text) {
    JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
  }

}
