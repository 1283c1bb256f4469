package com.sap.engine.services.ssl.admin;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;

/**
 * Exception Handling utility for errors.
 * 
 */
public class ExceptionHandler {

	// UI viewer component
	private static Component parentComponent;

	// task viewer
	private static EditorViewManager viewer;

	/**
	 * Debug logging. To display set system property debug.
	 * 
	 * @param message short description
	 * @param throwable exception trace
	 */
	public static void debug(String message, Throwable throwable) {
		// Prints only when the "debug" system property is set, whatever its value.
		if (System.getProperty("debug") != null) {
			if (message != null) {
				System.err.println("[ssl gui] " + message);
			}
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	}

	/**
	 * Error report. Popup dialog will use parent frame.
	 * 
	 * @param message short description
	 * @param throwable exception trace
	 */
	public static void error(String message, Throwable throwable) {
		// Uses the parent component given by setFrame; this may be null.
		show(JOptionPane.ERROR_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Error report.
	 * 
	 * @param parentComponent parent UI component, popup dialog is centered within
	 * 		  it
	 * @param message short description
	 * @param throwable exception trace
	 */
	public static void error(Component parentComponent, String message, Throwable throwable) {
		show(JOptionPane.ERROR_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Information report. Popup dialog will use parent frame.
	 * 
	 * @param message short description
	 * @param throwable additional information
	 */
	public static void information(String message, Throwable throwable) {
		show(JOptionPane.INFORMATION_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Information report.
	 * 
	 * @param parentComponent parent UI component, popup dialog is centered within
	 * 		  it
	 * @param message short description
	 * @param throwable additional information
	 */
	public static void information(Component parentComponent, String message, Throwable throwable) {
		show(JOptionPane.INFORMATION_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Warning report. Popup dialog will use parent frame.
	 * 
	 * @param message warning description
	 * @param throwable exception trace
	 */
	public static void warning(String message, Throwable throwable) {
		show(JOptionPane.WARNING_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Warning report.
	 * 
	 * @param parentComponent parent UI component, popup dialog is centered within
	 * 		  it
	 * @param message warning description
	 * @param throwable exception trace
	 */
	public static void warning(Component parentComponent, String message, Throwable throwable) {
		show(JOptionPane.WARNING_MESSAGE, parentComponent, message, throwable);
	}

	/**
	 * Confirmation request.
	 * 
	 * @param message request description
	 * @param title popup window title
	 * @return <code>true</code> if confirmed, <code>false</code> otherwise
	 */
	public static boolean confirmation(String message, String title) {
		return confirm(parentComponent, message, title);
	}

	/**
	 * Sets viewer object. The caller can specify an instance of
	 * <code>com.sap.engine.interfaces.visual_administration.EditorViewManager</code>
	 * to report errors in assigned <code>EditorView</code> object.
	 * 
	 * @param viewer viewer actually has to be an instance of
	 * 				 <code>EditorViewManager</code>, any other
	 * 				 class is ignored
	 */
	protected static void setViewer(Object viewer) {
		// Any other object, including null, leaves the earlier viewer unchanged.
		if (viewer instanceof EditorViewManager) {
			ExceptionHandler.viewer = (EditorViewManager) viewer;
		}
	}

	/**
	 * Sets parent UI component, all dialog boxes will be set relative to it.
	 * 
	 * @param parentComponent parent component for dialog boxes
	 */
	protected static void setParentComponent(Component parentComponent) {
		ExceptionHandler.parentComponent = parentComponent;
	}

	/**
	 * Returns the stack trace of the given throwable as text.
	 * 
	 * @param throwable throwable to print
	 * @return printed stack trace
	 */
	private static final String getStackTrace(Throwable throwable) {
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		// The PrintStream writes into the buffer; toString uses the platform charset.
		throwable.printStackTrace(new PrintStream(ostr));
		return ostr.toString();	    
	} // end of getStackTrace(Throwable)

	/**
	 * Error/Information report.
	 * 
	 * @param type message type
	 * @param parentComponent parent UI component, popup dialog is centered within
	 * 		  it
	 * @param message short description
	 * @param throwable additional information
	 */
	private static final void show(int type, Component parentComponent, String message, Throwable throwable) {
		// The title is taken before the status bar note is appended, so it holds only the original
		// message.
		String title = message;
		if (parentComponent == null) {
			parentComponent = ExceptionHandler.parentComponent;
		}

		// The trace goes to the task viewer only when both a viewer and a throwable exist.
		// Otherwise it goes to the debug output.
		if (viewer != null && throwable != null) {
			viewer.addTask(new ExceptionTask(message, getStackTrace(throwable)));
			message += "\n\nDetails are available in status bar."; 
		} else {
			// log error message
			debug(message, throwable);
		}

		// error/warning/info message is displayed in popup dialog
		JOptionPane.showMessageDialog(parentComponent, message, title, type);
	}

	/**
	 * Confirmation request.
	 * 
	 * @param parentComponent parent UI component, popup dialog is centered within
	 * 		  it
	 * @param message request description
	 * @param title popup window title
	 * @return <code>true</code> if confirmed, <code>false</code> otherwise
	 */
	private static final boolean confirm(Component parentComponent, String message, String title) {
		if (parentComponent == null) {
			parentComponent = ExceptionHandler.parentComponent;
		}

		int confirmed = JOptionPane.showConfirmDialog(parentComponent,
				message, title, JOptionPane.OK_CANCEL_OPTION);
		// Counts YES as well as OK as confirmation.
		return confirmed == JOptionPane.OK_OPTION || confirmed == JOptionPane.YES_OPTION;
	}
}
