/*
 * A checked exception for file chooser failures, with an optional message.
 */
package com.sap.engine.gui.filechooser;

public class FileChooserException extends Exception {

  public FileChooserException() {
  }

  public FileChooserException(String s) {
    super(s);
  }

}
