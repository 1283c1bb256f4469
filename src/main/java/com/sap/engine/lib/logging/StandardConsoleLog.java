/*
 * A StreamLog bound to the process console: it prefers the SystemEnvironment standard streams when
 * that class can be loaded, otherwise System.out or System.err. Standard error is used unless
 * useStdOut is true, and a TraceFormatter is used when none is given. The stream cannot be
 * replaced or closed through the log, and two instances compare equal when they write to the same
 * stream.
 */
package com.sap.engine.lib.logging;

import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.IOException;
import java.io.OutputStream;

public class StandardConsoleLog extends StreamLog {

	public StandardConsoleLog() {
		this(new TraceFormatter());
	}

	public StandardConsoleLog(Formatter formatter) {
		this(formatter, false);
	}

	public StandardConsoleLog(Formatter formatter, boolean useStdOut) {
		// The stream is chosen before the superclass is built, since it is a constructor argument.
		super(findOutputStream(useStdOut), formatter);
		setLogName(StandardConsoleLog.class.getName());
	}

	// The console stream is fixed; attempts to replace it are ignored.
	public final void setOutputStream(OutputStream stream) {
	}

	// The console stream is never closed.
	protected final void closeInt() throws IOException {
	}

	/**
	 * Equality depends only on the target stream, so a standard-error log and a standard-out log
	 * are not equal.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof StandardConsoleLog)) {
			return false;
		}
		return getOutputStream().equals(((StandardConsoleLog) object).getOutputStream());
	}

	public int hashCode() {
		return super.hashCode();
	}

  private static OutputStream findOutputStream(boolean useStdOut) {
    try {
      // Probes whether the class is loadable; if not, the System streams are used instead.
      Class.forName("com.sap.engine.system.SystemEnvironment");
      return useStdOut ? SystemEnvironment.STD_OUT : SystemEnvironment.STD_ERR;
    } catch (ClassNotFoundException cnfe) {
    }

    return useStdOut ? System.out : System.err;
  }
}
