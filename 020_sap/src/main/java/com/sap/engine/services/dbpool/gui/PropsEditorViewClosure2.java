/*
 * A JPasswordField whose preferred size is always zero wide and 22 pixels high; it keeps a
 * reference to its PropsEditorView.
 */
package com.sap.engine.services.dbpool.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

class PropsEditorViewClosure2 extends JPasswordField {

  private final PropsEditorView outer;
  PropsEditorViewClosure2(PropsEditorView outer) {
    this.outer = outer;
  }

  public Dimension getPreferredSize() {
    return new Dimension(0, 22);
  }
}
