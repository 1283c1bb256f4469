/*
 * A log that writes formatted records to the process console streams taken from SystemEnvironment,
 * with a fixed stream that it never closes, and with equality based on that stream.
 */
package com.sap.engine.lib.logging;

import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.IOException;
import java.io.OutputStream;

public class StandardConsoleLog extends StreamLog {

  /**
   * Filled lazily by the constructor on first use and then reused, so the class lookup runs once
   * unless two threads race on the first construction.
   */
  static Class cachedClass;

  public StandardConsoleLog() {
    this(new TraceFormatter());
  }

  public StandardConsoleLog(Formatter format) {
    this(format, false);
  }

  /**
   * Writes to the standard output if stdOut is true, otherwise to the standard error.
   */
  public StandardConsoleLog(Formatter format, boolean stdOut) {
    super(stdOut?SystemEnvironment.STD_OUT:SystemEnvironment.STD_ERR, format);
    // The log name is this class's fully qualified name.
    setLogName((cachedClass==null ? (cachedClass = classForName("com.sap.engine.lib.logging.StandardConsoleLog")) : cachedClass).getName());
  }

  /**
   * Standard console can't be changed.
   */
  public final void setOutputStream(OutputStream out) {
  }

  /**
   * Never closes. Protected.
   */
  protected final void closeInt() throws IOException {
  }

  /**
   * Two such logs are equal when their streams are equal, so two logs built for the same console
   * stream compare equal.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if ((o instanceof StandardConsoleLog) == false) {
      return false;
    }
    if (this == o) {
      return true;
    }
    OutputStream myOs = getOutputStream();
    OutputStream oOs = ((StandardConsoleLog) o).getOutputStream();
    if (myOs == null) {
      return (oOs == null);
    }
    return myOs.equals(oOs);
  }

  /**
   * Kept consistent with equals: 0 for a null stream, otherwise the stream's hash.
   */
  public int hashCode() {
    OutputStream myOs = getOutputStream();
    if (myOs == null) {
      return 0;
    }
    return myOs.hashCode();
  }

  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
   * constructor needs no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      //$JL-EXC$
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
