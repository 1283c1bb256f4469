/*
 * Prints log records to a PrintStream when their severity reaches a fixed threshold, each headed
 * by '#'-separated time, severity name and location.
 */
package com.sap.util.cache.log;

import com.sap.tc.logging.Severity;

import java.io.CharArrayWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

public class StandaloneCacheLocation implements CacheLocation {
	private final int effectiveSeverity;
	private final String location;
	private final PrintStream out;

	private static final String nl = System.getProperty("line.separator", "\n");

	public StandaloneCacheLocation(String loc, int severity, PrintStream o) {
		effectiveSeverity = severity;
		location = loc;
		out = o;
	}

	public StandaloneCacheLocation(String loc) {
		// The default threshold is 500 and output goes to standard error: logT(400, ...) prints
		// nothing, while logT(500, ...) prints.
		effectiveSeverity = 500;
		location = loc;
		out = System.err;
	}

	public void logT(int severity, String msg) {
		if (severity >= effectiveSeverity) {
			out.println('#' + new Date().toString() + '#' + Severity.toString(severity) + '#' + location + "#" + nl
					+ msg + nl);
		}
	}

	public void traceThrowableT(int severity, String customMessage, Throwable excp) {
		if (severity >= effectiveSeverity) {
			StringBuilder sb = new StringBuilder(500);

			sb.append('#').append(new Date().toString()).append('#').append(Severity.toString(severity)).append('#')
					.append(location).append('#').append(nl);

			// A null, empty or whitespace-only message is left out, so the stack trace follows the
			// header directly.
			if (customMessage != null && customMessage.trim().length() > 0) {
				sb.append(customMessage).append(nl);
			}
			CharArrayWriter cw = new CharArrayWriter();
			// The stack trace is captured into a char buffer first, so the header, message and
			// trace go out in one println.
			excp.printStackTrace(new PrintWriter(cw, true));
			sb.append(cw.toCharArray());
			out.println(sb);
		}

	}

	public boolean beLogged(int severity) {
		return severity >= effectiveSeverity;
	}

}
