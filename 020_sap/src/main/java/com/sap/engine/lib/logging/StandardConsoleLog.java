/*
 * Sends trace output, formatted by a Formatter, to a console stream from SystemEnvironment:
 * standard error unless useStdOut is set. The stream stays fixed for the log's lifetime, since
 * replacing it is ignored and closing never closes it.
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
    super(useStdOut ? SystemEnvironment.STD_OUT : SystemEnvironment.STD_ERR, formatter);
    // The log name is this class's own name, looked up once and cached in the static field below.
    this.setLogName((standardConsoleLogClass == null ? (standardConsoleLogClass = StandardConsoleLog.classForName("com.sap.engine.lib.logging.StandardConsoleLog")) : standardConsoleLogClass).getName());
  }

  public final void setOutputStream(OutputStream stream) {
		//ignored; the log always writes to the console stream
	}

	protected final void closeInt() throws IOException {
	  //the console stream is never closed
	}

  /**
   * Two console logs are equal when their output streams are equal, so a standard-output log and a
   * standard-error log differ; hashCode uses the same stream to stay consistent.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof StandardConsoleLog)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    OutputStream thisOut = this.getOutputStream();
    OutputStream otherOut = ((StandardConsoleLog)object).getOutputStream();
    if (thisOut == null) {
      return otherOut == null;
    }
    return thisOut.equals(otherOut);
  }

  public int hashCode() {
    OutputStream out = this.getOutputStream();
    if (out == null) {
      return 0;
    }
    return out.hashCode();
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
   * exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class standardConsoleLogClass;
}
