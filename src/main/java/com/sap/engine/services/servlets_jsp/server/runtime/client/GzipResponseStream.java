package com.sap.engine.services.servlets_jsp.server.runtime.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;

/**
 * The body stream of a response sent compressed (HttpServletResponseFacade.setGZip): once what is
 * written reaches the HTTP provider's MinimumGZipLength, it is gzip compressed into the response's
 * plain body stream; the response gets Content-Encoding gzip and no Content-Length (the HTTP
 * provider sends the compressed length). A body that is flushed or closed before it reaches that
 * length goes plain. Closing it ends the gzip data; after markClosed the application's writes are
 * dropped.
 */
public class GzipResponseStream extends ServletOutputStream {
  private final HttpServletResponseFacade response;
  private final ServletOutputStreamImpl output;
  private GZIPOutputStream gzip;
  private boolean closed = false;
  private boolean finished = false;
  private boolean written = false;
  private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
  private int minLength = 0;
  private boolean plain = false;

  public GzipResponseStream(HttpServletResponseFacade response, ServletOutputStreamImpl output) {
    this.response = response;
    this.output = output;
  }

  /** Starts the body of a request, compressed from the HTTP provider's MinimumGZipLength on. */
  public void init() {
    closed = false;
    finished = false;
    written = false;
    gzip = null;
    pending.reset();
    plain = false;
    minLength = response.getHttpParameters().getCommpressedProperties().getMinGZipLength();
  }

  private GZIPOutputStream gzip() throws IOException {
    if (gzip == null) {
      response.removeHeader("Content-Length");
      response.addHeaderContentEncoding("gzip");
      gzip = new GZIPOutputStream(new OutputStream() {
        public void write(int b) throws IOException {
          output.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
          output.write(b, off, len);
        }
      }, output.getBufferSize(), true);
      pending.writeTo(gzip);
      pending.reset();
    }
    return gzip;
  }

  public void write(int b) throws IOException {
    write(new byte[] {(byte) b}, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    if (closed || finished) {
      return;
    }
    written = true;
    if (plain) {
      output.write(b, off, len);
    } else if (gzip == null && pending.size() + len < minLength) {
      pending.write(b, off, len);
    } else {
      gzip().write(b, off, len);
    }
  }

  /** What is held below the minimum length goes plain, and so does the rest of the body. */
  private void startPlain() throws IOException {
    plain = true;
    pending.writeTo(output);
    pending.reset();
  }

  public void flush() throws IOException {
    if (gzip != null && !finished) {
      gzip.flush();
    } else if (gzip == null && !plain && !finished) {
      startPlain();
    }
    output.flush();
  }

  /** Ends the gzip data (the response's plain stream stays open for the facade to close). */
  public void close() throws IOException {
    if (!finished && gzip == null) {
      startPlain();
    } else if (!finished) {
      gzip.finish();
    }
    finished = true;
  }

  public void markClosed() {
    closed = true;
  }

  /** Drops what is compressed and not yet committed, and starts the gzip data anew. */
  public void clear() throws IOException {
    if (!output.committed) {
      output.clear();
      gzip = null;
      written = false;
      pending.reset();
      plain = false;
    }
  }

  public boolean isWrittenAnything() {
    return written;
  }

  public void setBufferSize(int size) {
    output.setBufferSize(size);
  }
}
