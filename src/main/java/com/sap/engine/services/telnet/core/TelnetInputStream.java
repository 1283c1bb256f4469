/*
 * Exposes a TelnetBuffer as an InputStream; reads block in the buffer while it is empty and return
 * -1 after close.
 */
package com.sap.engine.services.telnet.core;

import java.io.IOException;
import java.io.InputStream;

public class TelnetInputStream extends InputStream {
  private boolean isClosed = false;
  private TelnetBuffer buffer;

  public TelnetInputStream(TelnetProxy telnet) {
    this.buffer = new TelnetBuffer(telnet);
  }

  public int read() {
    if (isClosed) {
      return -1;
    }
    return this.buffer.read();
  }

  public int read(byte[] b, int off, int len) {
    if (isClosed) {
      return -1;      
    }
    return this.buffer.read(b, off, len);
  }

  public void add(byte[] data, int offset, int length) throws IOException {
    // A null chunk closes the stream and is still passed on, so the buffer stores its EOF byte.
    if (data == null) {
      close();
    }
    buffer.add(data, offset, length);
  }

  public int available() {
    return buffer.size();    
  }
  
  public void close() {
    isClosed = true;
    buffer.close();
  }

}
