package com.sap.engine.core.configuration.impl.utilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * This class extends ByteArrayInputStream to allow cloning.
 *
 */
public class CloneableByteArrayInputStream extends ByteArrayInputStream implements Cloneable {

  private boolean m_closed = false;

  /**
   * Creates a new CloneableByteArrayInputStream instance.
   *
   * @param buf the buffer to read from
   */
  public CloneableByteArrayInputStream(final byte[] buf) {
    super(buf);
  }

  /**
   * Creates a clone of this stream. The clone will contain a reference to the
   * same byte array, but have independent position and mark.
   *
   * @return the clone
   */
  public Object clone() throws CloneNotSupportedException {
    // A closed stream has no valid clone. ByteArrayInputStream.close does not clear buf, so
    // m_closed is the flag that actually blocks cloning.
    if (this.m_closed || this.buf == null) {
      throw new CloneNotSupportedException("Cannot create a valid clone because this stream is closed.");
    } else {
      // The clone starts at position 0 with mark 0 and shares the same byte array, so later writes
      // to that array show in both streams.
      return new CloneableByteArrayInputStream(this.buf);
    }
  }

  /**
   * Closes this stream to prevent cloning.
   *
   * @exception IOException never thrown
   */
  public void close() throws IOException {
    super.close();
    // The flag is set after super.close(), so it stays false if the superclass close throws.
    this.m_closed = true;
  }

}
