package com.sap.engine.bootstrap.logging;

import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This stream log is bound permanently to System.out. Both the replacement and the closing of the
 * stream are disabled, so the shared console is never redirected or closed by logging.
 */
public class BootstrapConsoleLog extends StreamLog {

  public BootstrapConsoleLog() {
    super(System.out, new TraceFormatter());
  }

  public BootstrapConsoleLog(Formatter formatter) {
    super(System.out, formatter);
  }

  /**
   * Prohibiting any changes of the
   * default <code>OutputStream</code>
   * that is <code>System.out</code>
   */
  public final void setOutputStream(OutputStream out) {
  }

  /**
   * Prohibiting of closure of the
   * default <code>OutputStream</code>
   * that is <code>System.out</code>
   */
  protected final void closeInt() throws IOException {
  }

  /**
   * Two instances are equal when they write to the same stream, which is always System.out unless
   * getOutputStream is overridden. The hashCode below is kept consistent with this.
   */
  public boolean equals(Object o) {
    if (!(o instanceof BootstrapConsoleLog))
      return false;
    return getOutputStream().equals(((BootstrapConsoleLog) o).getOutputStream());
  }

  public int hashCode() {
    return getOutputStream().hashCode();
  }
}
