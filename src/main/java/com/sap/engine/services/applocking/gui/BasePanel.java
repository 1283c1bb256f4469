/*
 * Base panel for the application locking GUI that maps lifetime codes to their display strings and
 * back, and shows errors and messages in modal dialogs.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.services.locking.gui.ComponentFactory;
import com.sap.exception.standard.SAPIllegalArgumentException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BasePanel extends JPanel {
 
	protected static final Util UTIL = new Util();

	static final protected String LIFETIME_TRANSACTION = "transaction";
	static final protected String LIFETIME_USERSESSION = "user-session";
 
 	
	/**
	 * Code 1 maps to "transaction" and 2 to "user-session"; any other code yields null.
	 */
	static protected String getDescriptionForLifetime(int lifetime) {
		if (lifetime == 1) {
			return LIFETIME_TRANSACTION;
		}
		if (lifetime == 2) {
			return LIFETIME_USERSESSION;
		}
		return null;

 	}

 

	/**
	 * Inverse of the method above: unknown or null descriptions give 0, since equals is called on
	 * the constant.
	 */
	static protected int getLifetimeForDescription(String description) {
		if (LIFETIME_TRANSACTION.equals(description)) {
			return 1;
		}
		if (LIFETIME_USERSESSION.equals(description)) {
			return 2;
		}
		return 0;// none
	}

 

	/**
	 * Lock and argument errors show only the message, technical lock errors add a pointer to the
	 * log, and anything else adds the stack trace. The text goes into a text view inside an error
	 * dialog centred on this panel.
	 */
	protected void displayException(Exception exc) {
		String errorText = null;
		if (exc instanceof LockException || exc instanceof SAPIllegalArgumentException) {
			errorText = "Error: " + exc.getMessage();
		} else if (exc instanceof TechnicalLockException) {
			// rely on logging
			errorText = "Error: " + exc.getMessage() + "\n\nSee log for details.";
		} else {
			errorText = "Error: " + exc.getMessage() + "\n\nDetails:\n" + UTIL.getStackTrace(exc);
		}
 		JComponent textView = ComponentFactory.createTextView(errorText);
 		JOptionPane.showMessageDialog(this, textView, "Error", JOptionPane.ERROR_MESSAGE);
 	}

	protected void displayMessage(String title, String text) {
		
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
 	}
	
	
	
}
