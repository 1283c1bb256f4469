package com.sap.engine.services.monitor.gui;

import javax.swing.JTextField;

/**
 * A JTextField that carries a maximum length value.
*/ 
 
class GrmgJTextField extends JTextField {
  /**
   * The length is only stored here; this class does not limit the text to it.
   */
  public int maxLength;
 
  public GrmgJTextField(int maxLength) {
	this.maxLength = maxLength;
  }
  
  public GrmgJTextField(String text, int maxLength) {
	super(text);
	this.maxLength = maxLength;
  }
}
