package com.sap.engine.services.shell.processor.environment;

import java.io.InputStream;

/**
 * The <code>NullInputStream</code> implementation of the
 * <code>InputStream</code> represents an empty input stream.
 *
 */
public class NullInputStream extends InputStream {
  /**
   * One shared instance; it holds no state, so sharing it is harmless.
   */
  private static NullInputStream NIS;

  protected NullInputStream() {
  }

  public static synchronized NullInputStream getShared() {
    if (NIS == null) {
      NIS = new NullInputStream();
    }
    return NIS;
  }

	public int available() {
   	return 0;
  }

	/**
	 * Always at end of stream.
	 */
	public int read() {
		return -1;
	}
}
