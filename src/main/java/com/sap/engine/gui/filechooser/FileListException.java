/*
 * Signals a failed directory listing, as DefaultFileObject throws when File.list returns null.
 */
package com.sap.engine.gui.filechooser;

public class FileListException extends FileChooserException {
 
  public FileListException() {
  }
  
  public FileListException(String s) {
    super(s);
  }
}
