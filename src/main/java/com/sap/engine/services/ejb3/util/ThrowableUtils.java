/*
 * Builds plain-text stack traces by hand. A single throwable becomes its class name and localized
 * message, then one tab-indented "at" line per frame, with every line ending in CRLF. The sequence
 * method adds each cause after a "Caused by: " prefix.
 */
package com.sap.engine.services.ejb3.util;

public final class ThrowableUtils {
	
	private static final String STRING_NEW_LINE = "\r\n";
	private static final String STRING_COLON = ": ";
	private static final String STRING_AT = "\tat ";
	private static final String STRING_CAUSED_BY = "Caused by: ";
	
	/**
	 * @param t
	 * @return Message and stack trace of the Throwable with its <code>class name</code>, followed by those of all its causes.
	 */
	public static final String getThrowableSequenceMessagesAndStackTraces(Throwable t) {
		String fullMessage = getThrowableMessageAndStackTrace(t);
		Throwable t1 = t.getCause();
		while (t1 != null) {
			// Unlike printStackTrace, frames shared with the enclosing trace are not collapsed, so
			// every cause lists its full stack.
			fullMessage += STRING_CAUSED_BY + getThrowableMessageAndStackTrace(t1);
			t1 = t1.getCause();
		}		
		return fullMessage;
	}
	
	public static final String getThrowableMessageAndStackTrace(Throwable t) {
		// A null message shows as the text "null", e.g. "java.lang.RuntimeException: null".
		String fullMessage = t.getClass().getName() + STRING_COLON +  t.getLocalizedMessage() + STRING_NEW_LINE;
		StackTraceElement[] ste = t.getStackTrace();
		for (int i = 0; i < ste.length; i++) {
			StackTraceElement currentLine = ste[i];
			fullMessage += STRING_AT + currentLine.toString() + STRING_NEW_LINE;
		}
		return fullMessage;
	}
	
}
