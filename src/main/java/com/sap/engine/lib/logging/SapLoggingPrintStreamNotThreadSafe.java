/*
 * Buffers printed text and writes each message as one trace entry to a Location at a fixed
 * severity, with the same flow as the synchronized logging print stream but with no synchronized
 * methods. The byte stream passed to PrintStream is closed at construction and all output
 * overrides append to the buffer instead. println variants always flush, while print flushes only
 * on autoFlush or once the buffer passes maxBufferSize. Each flush may stamp the location with the
 * caller's CSN component and DC name, and close drops the buffer so that later output only sets
 * the error flag.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * SapLoggingPrintStreamNotThreadSafe is not safe to be used if the stream can be accessed from multiple threads.
 * The class is not safe to be used when the logging stream is shared by multiple threads.
 * 
 */
public final class  SapLoggingPrintStreamNotThreadSafe extends PrintStream {

  /**
   * Used by the constructors that take no severity.
   */
  public static final int DEFAULT_MESSAGE_SEVERITY = 200;

  private final boolean autoFlush;

  private final int messageSeverity;
  private StringBuffer messageHolder;
  /**
   * A flush triggers only above this length, e.g. at 8193 characters with the default.
   */
  private int maxBufferSize = 8192;

  private Location location;

  /**
   * Guards against a flush reached again from inside logT; without locking it does not coordinate
   * different threads.
   */
  private boolean flushing;

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation) {
    this(streamLocation, DEFAULT_MESSAGE_SEVERITY, false);
  }

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation, int messageSeverity) {
    this(streamLocation, messageSeverity, false);
  }

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation, int messageSeverity, boolean autoFlush) {
    this(streamLocation, messageSeverity, autoFlush, 8192);
  }

  public SapLoggingPrintStreamNotThreadSafe(Location streamLocation, int messageSeverity, boolean autoFlush, int maxBufferSize) {
    // The superclass requires a stream, so an empty one is supplied and closed right away; nothing
    // is written to it.
    super(new ByteArrayOutputStream(0), autoFlush);
    super.close();
    if (streamLocation == null) {
      throw new NullPointerException("Stream Location argument is null!");
    }
    this.messageHolder = new StringBuffer(64);
    this.maxBufferSize = maxBufferSize;
    // Severity is normalised by Severity.msgCorrect before it is kept.
    this.messageSeverity = Severity.msgCorrect(messageSeverity);
    this.location = streamLocation;
    this.autoFlush = autoFlush;
    this.flushing = false;
  }

  /**
   * Pending text is flushed first so that a logging failure shows in the result.
   */
  public boolean checkError() {
    flush();
    return super.checkError();
  }

  /**
   * Returns early on an empty buffer. When logT or the provider calls throw, the error flag is set
   * and the buffer keeps its text for a retry on the next flush; once closed, the null buffer also
   * lands here as an error.
   */
  public void flush() {
    if (this.flushing) {
      return;
    }

    try {
      if (this.messageHolder.length() == 0) {
        return;
      }

      this.flushing = true;

      // The class-load info provider is read on every flush; with no caller class loader name,
      // both fields are reset to null.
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
      // Reached only after a successful logT, so failed text stays buffered.
      this.messageHolder.setLength(0);
      return;
    } catch (Exception e) {
      setError();
    } finally {
      this.flushing = false;
    }
  }

  /**
   * Logs pending text, then drops the location and buffer; any later print only sets the error
   * flag.
   */
  public void close() {
    flush();
    this.location = null;
    this.messageHolder = null;
  }

  public void write(int b) {
    // The low byte is mapped to a char as ISO-8859-1; multi-byte input is not decoded.
    print((char) (b & 0xFF));
  }

  /**
   * Bytes are decoded with the platform default charset, one call at a time.
   */
  public void write(byte[] b) {
    print(new String(b));
  }

  public void write(byte[] buf, int off, int len) {
    print(new String(buf, off, len));
  }

  /**
   * All print overloads follow one pattern: error when closed, append, then flush if autoFlush is
   * set or the limit is passed.
   */
  public void print(boolean b) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(b);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(char c) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(c);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(int i) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(i);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(long l) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(l);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(float f) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(f);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(double d) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(d);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(char[] s) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(s);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(String s) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(s);
    if ((this.autoFlush) || (isMaxBufferSizeExceeded())) {
      flush();
    }
  }

  public void print(Object obj) {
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
   * Ends the current entry by flushing; no line separator is added to the text.
   */
  public void println() {
    flush();
  }

  /**
   * Each println overload appends and then flushes, so every call yields one entry.
   */
  public void println(boolean x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(char x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(int x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(long x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(float x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(double x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(char[] x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(String x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  public void println(Object x) {
    if (this.messageHolder == null) {
      setError();
      return;
    }
    this.messageHolder.append(x);
    flush();
  }

  /**
   * True only when the buffered length is strictly greater than the limit.
   */
  private boolean isMaxBufferSizeExceeded() {
    return this.messageHolder.length() > this.maxBufferSize;
  }
}
