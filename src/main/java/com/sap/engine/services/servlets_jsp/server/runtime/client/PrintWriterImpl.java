package com.sap.engine.services.servlets_jsp.server.runtime.client;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * The writer of a web application's response: the characters go, in the response's character
 * encoding (set at init), to the body stream (plain or gzip), which buffers them. After close the
 * writer takes nothing more, until the facade binds it to a new request (resetInternal, init).
 */
public class PrintWriterImpl extends PrintWriter {
  private final OutputStream stream;
  private String encoding = "ISO-8859-1";
  private int bufferSize;
  private int contentLength = -1;
  private boolean written = false;
  private boolean closed = false;

  public PrintWriterImpl(OutputStream stream, int bufferSize) {
    super(new Writer() {
      public void write(char[] chars, int off, int len) {
      }

      public void flush() {
      }

      public void close() {
      }
    });
    this.stream = stream;
    this.bufferSize = bufferSize;
    out = new Writer() {
      public void write(char[] chars, int off, int len) throws IOException {
        if (!closed) {
          written = true;
          stream.write(new String(chars, off, len).getBytes(encoding));
        }
      }

      public void flush() throws IOException {
        stream.flush();
      }

      public void close() {
      }
    };
  }

  /** Binds the writer to a response whose body is in the encoding. */
  public void init(String encoding, int bufferSize) {
    this.encoding = encoding;
    this.bufferSize = bufferSize;
    closed = false;
  }

  public void setContentLength(int contentLength) {
    this.contentLength = contentLength;
  }

  public void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  public boolean isWrittenAnything() {
    return written;
  }

  /** The writer holds no characters of its own: the body stream's buffer is what a reset drops. */
  public void reset() {
    written = false;
  }

  public void resetInternal() {
    reset();
    encoding = "ISO-8859-1";
    contentLength = -1;
    closed = false;
  }

  /** Closes the body stream under the writer; later writes are dropped. */
  public void close() {
    if (closed) {
      return;
    }
    closed = true;
    try {
      stream.close();
    } catch (IOException e) {
      setError();
    }
  }
}
