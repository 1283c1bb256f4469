package com.sap.engine.services.shell.processor.environment;

import java.io.OutputStream;

/**
 * The <code>NullOutputStream</code> implementation of the
 * <code>OutputStream</code> discards any output stream.
 *
 */
public class NullOutputStream extends OutputStream {

  /**
   * One shared instance, since it holds no state.
   */
  private static NullOutputStream NOS;

  protected NullOutputStream() {
  }

  public static synchronized NullOutputStream getShared() {
    if (NOS == null) {
      NOS = new NullOutputStream();
    }
    return NOS;
  }

  /**
   * Every byte is discarded.
   */
  public void write(int b) {
  }
}
