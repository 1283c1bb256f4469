/*
 * Thrown when a directory's entries cannot be read; CFileChooser shows its message as a warning.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class FileListException extends FileChooserException {
    public FileListException() {
        super();
    }

    public FileListException(String message) {
        super(message);
    }
}
