/*
 * Passes each write straight to the current HttpTunnelingWriter as a MSG_NORMAL message, after
 * checking that neither this stream nor the parent socket is closed. Nothing is buffered here, so
 * flush has nothing to do.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

public class HttpTunnelingOutputStream extends OutputStream {

  private HttpTunnelingWriter writer;

  private HttpTunnelingSocket parentSocket = null;
  private boolean locallyClosed = false;

  HttpTunnelingOutputStream(HttpTunnelingSocket parentSocket, HttpTunnelingWriter writer) {
    this.parentSocket = parentSocket;
    setWriter(writer);
  }

  void setWriter(HttpTunnelingWriter writer) {
    this.writer = writer;
  }

  HttpTunnelingWriter getWriter() {
    return writer;
  }

  public void write(int b) throws IOException {
    // A single byte becomes its own one-byte message.
    write(new byte[]{(byte) b});
  }

  public void write(byte[] bytes) throws IOException {
    write(bytes,0,bytes.length);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    if (locallyClosed) throw new SocketException("Connection shutdown");
    if (parentSocket.getStatus()==4 || parentSocket.getStatus()==5) // closed or locally closed
      throw new SocketException("Socket closed");
    writer.send(b,off,len,HttpLib.MSG_NORMAL);
  }

  public void flush() {}

  public void close() throws IOException {
    parentSocket.close();
  }

  /**
   * The flag is set before the writer is called, so later writes fail whatever the writer does.
   */
  void closeLocally() throws IOException {
    locallyClosed = true;
    writer.closeLocally();
  }
}
