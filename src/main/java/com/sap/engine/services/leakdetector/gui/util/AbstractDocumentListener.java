package com.sap.engine.services.leakdetector.gui.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener that hands every change of the text, insertions and removals
 * included, to {@link #changedUpdate}; subclasses implement that one method.
 */
public abstract class AbstractDocumentListener implements DocumentListener {

  public void insertUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  public void removeUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  public abstract void changedUpdate(DocumentEvent e);
}
