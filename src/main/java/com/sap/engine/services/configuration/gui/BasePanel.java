/*
 * Panel base class that turns exceptions into error dialogs. Known configuration errors get fixed
 * short texts; any other exception is shown with its message and stack trace.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.services.locking.gui.ComponentFactory;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BasePanel extends JPanel implements Constants {
	protected static final Util UTIL = new Util();
	protected void displayException(Exception exception) {
        String text;
        // The first matching instanceof test decides the text, so a class that matches two of
        // these tests gets the earlier text.
        if (exception instanceof NameNotFoundException) {
        	text = "Error: the entry doesn't exist any more. Tree will be refreshed.\n\nDetails:\n" + exception.getMessage();
        } else if (exception instanceof NameAlreadyExistsException) {
        	text = "Error: the entry already exists. Tree will be refreshed.\n\nDetails:\n" + exception.getMessage();
        } else if (exception instanceof ConfigurationLockedException) {
        	text = "Error: the entry is already opened by someone else.\nPlease try again later";
        } else if (exception instanceof InconsistentReadException) {
        	text = "Error: the node was changed by someone else meanwhile.\nTree will be refreshed.";
        } else {
    		// Only the fallback case appends the full stack trace, produced by the shared Util
    		// instance.
    		text = "Error: " + exception.getMessage() + "\n\nDetails:\n" + UTIL.getStackTrace(exception);
        }
		// The text is wrapped in a view from ComponentFactory rather than passed as a plain
		// string, so long stack traces fit in the dialog.
		JOptionPane.showMessageDialog (this, ComponentFactory.createTextView(text), "Error", JOptionPane.ERROR_MESSAGE);
	}
	protected void displayMessage(String title, String text) {
		JOptionPane.showMessageDialog (this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
