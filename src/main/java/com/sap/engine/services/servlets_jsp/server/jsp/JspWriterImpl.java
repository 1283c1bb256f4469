package com.sap.engine.services.servlets_jsp.server.jsp;

import java.io.IOException;

import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * The writer of a JSP page: it buffers the page's output (bufferSize characters, none for 0) and
 * writes it to the response's writer when the buffer is full (autoFlush; else the page fails),
 * flushed or the page ends.
 */
public class JspWriterImpl extends JspWriter {

  private ServletResponse response;
  private char[] buffer;
  private int count;
  private boolean flushed;
  private boolean closed;

  public JspWriterImpl(ServletResponse response, int bufferSize, boolean autoFlush) {
    super(bufferSize, autoFlush);
    init(response, bufferSize, autoFlush);
  }

  /** Starts over for another response. */
  public void init(ServletResponse response, int bufferSize, boolean autoFlush) {
    this.response = response;
    this.bufferSize = bufferSize;
    this.autoFlush = autoFlush;
    buffer = new char[bufferSize];
    count = 0;
    flushed = false;
    closed = false;
  }

  /** Writes what the buffer holds to the response's writer. */
  public void flushBuffer() throws IOException {
    if (count > 0) {
      response.getWriter().write(buffer, 0, count);
      count = 0;
    }
    flushed = true;
  }

  /** The page has ended: the writer is closed once what it holds is written. */
  public void markClosed() {
    closed = true;
  }

  public void write(char[] chars, int off, int len) throws IOException {
    if (bufferSize == 0) {
      response.getWriter().write(chars, off, len);
      flushed = true;
      return;
    }
    while (len > 0) {
      if (count == bufferSize) {
        if (!autoFlush) {
          throw new IOException("The JSP buffer of " + bufferSize + " characters overflows.");
        }
        flushBuffer();
      }
      int n = Math.min(len, bufferSize - count);
      System.arraycopy(chars, off, buffer, count, n);
      count += n;
      off += n;
      len -= n;
    }
  }

  public void write(String s) throws IOException {
    write(s.toCharArray(), 0, s.length());
  }

  public void newLine() throws IOException {
    write(System.lineSeparator());
  }

  public void print(boolean b) throws IOException {
    write(String.valueOf(b));
  }

  public void print(char c) throws IOException {
    write(String.valueOf(c));
  }

  public void print(int i) throws IOException {
    write(String.valueOf(i));
  }

  public void print(long l) throws IOException {
    write(String.valueOf(l));
  }

  public void print(float f) throws IOException {
    write(String.valueOf(f));
  }

  public void print(double d) throws IOException {
    write(String.valueOf(d));
  }

  public void print(char[] s) throws IOException {
    write(s, 0, s.length);
  }

  public void print(String s) throws IOException {
    write(String.valueOf(s));
  }

  public void print(Object obj) throws IOException {
    write(String.valueOf(obj));
  }

  public void println() throws IOException {
    newLine();
  }

  public void println(boolean x) throws IOException {
    print(x);
    newLine();
  }

  public void println(char x) throws IOException {
    print(x);
    newLine();
  }

  public void println(int x) throws IOException {
    print(x);
    newLine();
  }

  public void println(long x) throws IOException {
    print(x);
    newLine();
  }

  public void println(float x) throws IOException {
    print(x);
    newLine();
  }

  public void println(double x) throws IOException {
    print(x);
    newLine();
  }

  public void println(char[] x) throws IOException {
    print(x);
    newLine();
  }

  public void println(String x) throws IOException {
    print(x);
    newLine();
  }

  public void println(Object x) throws IOException {
    print(x);
    newLine();
  }

  /** Drops what the buffer holds; once something was written to the response, that can't be undone. */
  public void clear() throws IOException {
    if (flushed) {
      throw new IOException("The JSP buffer was flushed already.");
    }
    count = 0;
  }

  public void clearBuffer() {
    count = 0;
  }

  public void flush() throws IOException {
    flushBuffer();
    response.getWriter().flush();
  }

  public void close() throws IOException {
    if (!closed) {
      flush();
      closed = true;
    }
  }

  public int getRemaining() {
    return bufferSize - count;
  }
}
