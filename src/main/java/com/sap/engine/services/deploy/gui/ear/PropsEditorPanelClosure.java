package com.sap.engine.services.deploy.gui.ear;

import java.awt.Dimension;

import javax.swing.JTextField;

// Text field that lets the layout choose its width but keeps a fixed height.
class PropsEditorPanelClosure extends JTextField  { 
  
  private final PropsEditorPanel owner;
  
  PropsEditorPanelClosure(PropsEditorPanel owner) {
    this.owner = owner;
  }
  
  /**
   * Width 0 leaves the horizontal size to the layout; the height is pinned at 22 pixels whatever
   * the font or text.
   */
  public Dimension getPreferredSize()  {        
      return new Dimension(0, 22); 
    }
}
