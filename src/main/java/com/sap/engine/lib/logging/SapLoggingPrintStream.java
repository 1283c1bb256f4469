/*
 * Collects printed text in a buffer and writes each message as one trace entry to a Location at a
 * fixed severity, instead of producing bytes. The byte stream handed to PrintStream is closed at
 * construction, and every write, print and println is overridden to append to the buffer. println
 * variants always flush; print flushes when autoFlush is on or the buffer passes maxBufferSize.
 * Before each entry flush stamps the location with the caller's CSN component and DC name when a
 * class-load info provider is registered. Output methods are synchronized, and close drops the
 * buffer so later output only sets the error flag.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class SapLoggingPrintStream extends PrintStream {

  /**
   * Used by the constructors that take no severity.
   */
  public static final int DEFAULT_MESSAGE_SEVERITY = 200;

  private final boolean autoFlush;

  private final int messageSeverity;
  private StringBuffer messageHolder;
  /**
   * A flush triggers only once the length is strictly greater, e.g. at 8193 characters with the
   * default of 8192.
   */
  private int maxBufferSize = 8192;

  private Location location;

  /**
   * True while a flush runs, so a flush reached again from inside logT on the same thread returns
   * at once instead of recursing.
   */
  private boolean flushing;

  public SapLoggingPrintStream(Location streamLocation) {
    this(streamLocation, DEFAULT_MESSAGE_SEVERITY, false);
  }

  public SapLoggingPrintStream(Location streamLocation, int messageSeverity) {
    this(streamLocation, messageSeverity, false);
  }

  public SapLoggingPrintStream(Location streamLocation, int messageSeverity, boolean autoFlush) {
    this(streamLocation, messageSeverity, autoFlush, 8192);
  }

  public SapLoggingPrintStream(Location streamLocation, int messageSeverity, boolean autoFlush, int maxBufferSize) {
    // The superclass needs some stream, so an empty one is given and closed at once; no output
    // ever reaches it.
    super(new ByteArrayOutputStream(0), autoFlush);
    super.close();
    if (streamLocation == null) {
      throw new NullPointerException("Stream Location argument is null!");
    }
    this.messageHolder = new StringBuffer(64);
    this.maxBufferSize = maxBufferSize;
    // The severity passes through Severity.msgCorrect before it is stored.
    this.messageSeverity = Severity.msgCorrect(messageSeverity);
    this.location = streamLocation;
    this.autoFlush = autoFlush;
    this.flushing = false;
  }

  /**
   * Flushing first means a failure while logging pending text is reflected in the returned flag.
   */
  public boolean checkError() {
    flush();
    return super.checkError();
  }

  /**
   * An empty buffer returns without touching the location. If logging throws, the error flag is
   * set and the buffer is not cleared, so the same text is sent again on the next flush; after
   * close the null buffer also ends here as an error.
   */
  public synchronized void flush() {
    if (this.flushing) {
      return;
    }

    try {
      if (this.messageHolder.length() == 0) {
        return;
      }

      this.flushing = true;

      // The provider is looked up on each flush, so the component data follows whichever caller
      // triggers this entry.
      if (LoggingManager.getClassLoadRuntimeInfoProvider() != null) {
        String classLoaderName = LoggingManager.getClassLoadRuntimeInfoProvider().getCallerClassLoaderName();
        if (classLoaderName != null) {
          String csnComponent = LoggingManager.getClassLoadRuntimeInfoProvider().getCsnComponent(classLoaderName);
          String dcName = LoggingManager.getClassLoadRuntimeInfoProvider().getDcName(classLoaderName);
          this.location.setCSNComponent(csnComponent);
          this.location.setDCName(dcName);
        } else {
          this.location.setCSNComponent(null);
          this.location.setDCName(null);
        }
      }

      this.location.logT(this.messageSeverity, this.messageHolder.toString());
      // Cleared only after logT returns, so text is not lost when logging fails.
      this.messageHolder.setLength(0);
      return;
    } catch (Exception e) {
      setError();
    } finally {
      this.flushing = false;
    }
  }

  /**
   * Pending text is logged before the buffer and location are dropped; later prints only call
   * setError.
   */
  public synchronized void close() {
    flush();
    this.location = null;
    this.messageHolder = null;
  }

  public void write(int b) {
    // Only the low byte is kept, as one char, so multi-byte encodings are not reassembled.
    print((char) (b & 0xFF));
  }

  /**
   * Decodes with the platform default charset, so a multi-byte character split across two calls is
   * not rebuilt.
   */
  public void write(byte[] b) {
    print(new String(b));
  }

  public void write(byte[] buf, int off, int len) {
    print(new String(buf, off, len));
  }

  /**
   * Every print overload follows the same steps: error if closed, append the value's string form,
   * flush on autoFlush or an oversized buffer.
   */
  public synchronized void print(boolean b) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(b);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(char c) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(c);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(int i) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(i);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(long l) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(l);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(float f) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(f);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(double d) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(d);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(char[] s) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(s);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(String s) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(s);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public synchronized void print(Object obj) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(obj);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  /**
   * No line separator is appended; each println ends one log entry by flushing.
   */
  public void println() {
    flush();
  }

  /**
   * Every println overload appends the value and then flushes unconditionally, giving one entry
   * per call.
   */
  public synchronized void println(boolean x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(char x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(int x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(long x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(float x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(double x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(char[] x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(String x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public synchronized void println(Object x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  /**
   * Compares the buffered character count with the limit, strictly greater than.
   */
  private boolean isMaxBufferSizeExceeded() {
    return this.messageHolder.length() > this.maxBufferSize;
  }
}
