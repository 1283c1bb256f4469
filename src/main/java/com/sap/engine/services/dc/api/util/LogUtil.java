package com.sap.engine.services.dc.api.util;

/**
 * Text helpers of the deploy API's log.
 */
public final class LogUtil {

	private LogUtil() {
	}

	/**
	 * The frames of a stack trace, one a line, from the first frame after those of the class
	 * named (the class that took the trace), e.g. "at a.B.c(B.java:10)".
	 */
	public static String stackTraceToString(StackTraceElement[] traceElements, String className) {
		int first = 0;
		while (first < traceElements.length && traceElements[first].getClassName().startsWith(className)) {
			first++;
		}
		StringBuffer text = new StringBuffer();
		for (int i = first; i < traceElements.length; i++) {
			text.append(DAConstants.EOL).append("at ").append(traceElements[i]);
		}
		return text.toString();
	}
}
