/*
 * Collects printed text in a buffer and hands each finished message to a logging Location at one
 * fixed severity, so code that prints to a PrintStream ends up in a log. The print methods only
 * append, flushing when autoFlush is set. Each println appends and then always flushes, and flush
 * passes the whole buffer to logT as one entry and empties it. The mutating methods are
 * synchronized on the stream, so one thread's value and flush are not split by another thread.
 * After close, any print or println only sets the error flag.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class SapLoggingPrintStream extends PrintStream {
  /**
   * Severity used by the one-argument constructor.
   */
  public static final int DEFAULT_MESSAGE_SEVERITY = 200;
  private final boolean autoFlush;
  private final int messageSeverity;
  /**
   * Text of the message being built; it is null once close has run, which is how every print
   * method detects a closed stream.
   */
  private StringBuffer messageHolder;
  private Location location;
  /**
   * True only while logT runs, so a flush reached again on the same thread during that call
   * returns at once instead of logging the same text twice.
   */
  private boolean flushing;

  public SapLoggingPrintStream(Location streamLocation) {
    this(streamLocation, DEFAULT_MESSAGE_SEVERITY, false);
  }

  public SapLoggingPrintStream(Location streamLocation, int messageSeverity) {
    this(streamLocation, messageSeverity, false);
  }

  public SapLoggingPrintStream(Location streamLocation, int messageSeverity, boolean autoFlush) {
    // The superclass gets an empty byte stream and closes it right away; no output goes through
    // it, and the overridden close below leaves it alone.
    super(new ByteArrayOutputStream(0), autoFlush);
    super.close();

    if (streamLocation == null) {
      throw new NullPointerException("Stream Location argument is null!");
    }

    this.messageHolder = new StringBuffer(64);
    this.messageSeverity = Severity.msgCorrect(messageSeverity);
    this.location = streamLocation;
    this.autoFlush = autoFlush;
    this.flushing = false;
  }

  public boolean checkError() {
    // Flushing first means a logT failure on still-buffered text is recorded before the error flag
    // is read.
    this.flush();
    return super.checkError();
  }

  public synchronized void flush() {
    if (flushing) {
      return;
    }
    try {
      // An empty buffer logs nothing, so a bare println with nothing printed gives no log entry.
      if (this.messageHolder.length() != 0) {
        flushing = true;
        this.location.logT(this.messageSeverity, this.messageHolder.toString());
        this.messageHolder.setLength(0);
      }
    } catch (Exception e) {
      this.setError();
    } finally {
      flushing = false;
    }
  }

  /**
   * Buffered text is logged before the references are dropped; later flushes then hit the null
   * buffer and set the error flag.
   */
  public synchronized void close() {
    this.flush();
    this.location = null;
    this.messageHolder = null;
  }

  public void write(int b) {
    // The low eight bits are taken as an unsigned value, so 0xE9 becomes char 0x00E9.
    this.print((char) (b & 0xFF));
  }

  public void write(byte[] b) {
    // Each call decodes its bytes on its own with the platform default charset.
    this.print(new String(b));
  }

  public void write(byte[] buf, int off, int len) {
    this.print(new String(buf, off, len));
  }

  /**
   * Each print overload appends the value's string form, so print(true) adds "true" and
   * print((Object) null) adds "null".
   */
  public synchronized void print(boolean b) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(b);
    // With autoFlush every print call becomes its own log entry; print("a") then print("b") logs
    // two entries, not "ab".
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(char c) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(c);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(int i) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(i);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(long l) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(l);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(float f) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(f);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(double d) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(d);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(char[] s) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(s);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(String s) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(s);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public synchronized void print(Object obj) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(obj);
    if (this.autoFlush) {
      this.flush();
    }
  }

  /**
   * No line separator is ever stored; a line ends by flushing, so a newline inside a printed
   * string stays part of the message text.
   */
  public void println() {
    this.flush();
  }

  /**
   * Append and flush run under the same lock, so text printed before joins this value in one
   * entry; print("x=") then println(5) logs "x=5".
   */
  public synchronized void println(boolean x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(char x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(int x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(long x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(float x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(double x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(char[] x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(String x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public synchronized void println(Object x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }
}
