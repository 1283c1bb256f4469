package com.sap.engine.services.deploy.gui.ear;

import java.awt.Dimension;

import javax.swing.JPasswordField;

// Password field that lets the layout choose its width but keeps a fixed height.
class PropsEditorPanelClosure2 extends JPasswordField  { 
  
  private final PropsEditorPanel owner;
  
  PropsEditorPanelClosure2(PropsEditorPanel owner) {
    this.owner = owner;
  }
  
  /**
   * Width 0 leaves the horizontal size to the layout; the height is pinned at 22 pixels like the
   * plain text field.
   */
  public Dimension getPreferredSize()  {
      return new Dimension(0, 22); 
    }
}
