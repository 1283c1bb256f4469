/*
 * Formats a throwable as its class name and localized message, followed by one tab-indented "at"
 * line per stack frame, with every line ending in CRLF.
 */
package com.sap.engine.services.ejb.util;

public final class ThrowableUtils {

	private static final String STRING_NEW_LINE = "\r\n";
	private static final String STRING_COLON = ": ";
	private static final String STRING_AT = "\tat ";
	private static final String STRING_CAUSED_BY = "Caused by: ";

	public static final String getThrowableSequenceMessagesAndStackTraces(Throwable t) {
		String fullMessage = getThrowableMessageAndStackTrace(t);

		// Appends every cause down the chain, each prefixed with "Caused by: ".
		for(Throwable t1 = t.getCause(); t1 != null; t1 = t1.getCause())
			fullMessage += STRING_CAUSED_BY + getThrowableMessageAndStackTrace(t1);

		return fullMessage;
	}

	public static final String getThrowableMessageAndStackTrace(Throwable t) {
		String fullMessage =
			t.getClass().getName() + STRING_COLON + t.getLocalizedMessage() + STRING_NEW_LINE;

		StackTraceElement[] ste = t.getStackTrace();
		for (int i = 0; i < ste.length; i++) {
			StackTraceElement currentLine = ste[i];
			fullMessage += STRING_AT + currentLine.toString() + STRING_NEW_LINE;
		}
		return fullMessage;
	}
}
