/*
 * Buffers printed text and hands each finished message to a logging Location at one fixed
 * severity, with no locking anywhere. print calls append to the buffer and flush only when
 * autoFlush is set. println calls append and always flush, and flush passes the whole buffer to
 * logT and empties it. Since nothing is synchronized, one instance should be used by one thread at
 * a time, or text from different threads can land in the same entry. Once closed, the buffer is
 * null and further printing only sets the error flag.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class SapLoggingPrintStreamNotThreadSafe extends PrintStream {
  public static final int DEFAULT_MESSAGE_SEVERITY = 200;
  private final boolean autoFlush;
  private final int messageSeverity;
  private StringBuffer messageHolder;
  private Location location;
  /**
   * Set while logT runs, so a flush reached again from within that call returns without logging.
   */
  private boolean flushing;

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation) {
    this(streamLocation, DEFAULT_MESSAGE_SEVERITY, false);
  }

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation, int messageSeverity) {
    this(streamLocation, messageSeverity, false);
  }

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation, int messageSeverity, boolean autoFlush) {
    super(new ByteArrayOutputStream(0), autoFlush);
    // The inherited stream is closed immediately because nothing is written through it; every
    // overridden method works on messageHolder instead.
    super.close();

    if (streamLocation == null) {
      throw new NullPointerException("Stream Location argument is null!");
    }

    // Starts with room for 64 characters and grows as longer messages are appended.
    this.messageHolder = new StringBuffer(64);
    this.messageSeverity = Severity.msgCorrect(messageSeverity);
    this.location = streamLocation;
    this.autoFlush = autoFlush;
    this.flushing = false;
  }

  /**
   * Flushes pending text first so a failure while logging it shows in the returned flag.
   */
  public boolean checkError() {
    this.flush();
    return super.checkError();
  }

  public void flush() {
    if (flushing) {
      return;
    }
    try {
      if (this.messageHolder.length() != 0) {
        flushing = true;
        // The whole buffer goes out as a single entry; setLength(0) runs only if logT returned
        // normally, so on failure the text is kept for the next attempt.
        this.location.logT(this.messageSeverity, this.messageHolder.toString());
        this.messageHolder.setLength(0);
      }
    } catch (Exception e) {
      // Covers both a failing logT and the NullPointerException from a null buffer after close;
      // neither reaches the caller.
      this.setError();
    } finally {
      flushing = false;
    }
  }

  public void close() {
    // Pending text is logged before both references are cleared.
    this.flush();
    this.location = null;
    this.messageHolder = null;
  }

  public void write(int b) {
    // Only the low byte is kept, so values above 127 become chars in the 0x80 to 0xFF range.
    this.print((char) (b & 0xFF));
  }

  public void write(byte[] b) {
    // Each call decodes its bytes with the platform default charset.
    this.print(new String(b));
  }

  public void write(byte[] buf, int off, int len) {
    this.print(new String(buf, off, len));
  }

  /**
   * With autoFlush set, print(1) then print(2) gives entries "1" and "2" instead of "12".
   */
  public void print(boolean b) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(b);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(char c) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(c);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(int i) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(i);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(long l) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(l);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(float f) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(f);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(double d) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(d);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(char[] s) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(s);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(String s) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(s);
    if (this.autoFlush) {
      this.flush();
    }
  }

  public void print(Object obj) {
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
   * Ends the current line without appending a separator; an empty buffer logs nothing.
   */
  public void println() {
    this.flush();
  }

  public void println(boolean x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(char x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(int x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(long x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(float x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(double x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(char[] x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  /**
   * A null String is appended as "null" and logged together with any text printed before it.
   */
  public void println(String x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }

  public void println(Object x) {
    if (this.messageHolder == null) {
      this.setError();
      return;
    }
    this.messageHolder.append(x);
    this.flush();
  }
}
