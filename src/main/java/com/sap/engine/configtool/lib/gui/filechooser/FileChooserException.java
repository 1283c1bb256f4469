/*
 * Base checked exception for chooser failures, optionally carrying a message.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class FileChooserException extends Exception {
    public FileChooserException() {
        super();
    }

    public FileChooserException(String message) {
        super(message);
    }
}
