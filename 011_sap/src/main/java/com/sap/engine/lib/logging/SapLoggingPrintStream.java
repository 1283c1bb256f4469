package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Print stream for redirecting system output to the logging framework.
 *
 */
public final class SapLoggingPrintStream extends PrintStream {
  /**
   * The default severity for messages written by this stream
   * (any parameter passed to println() methods will be logged using
   * this severity).
   */
  public static final int DEFAULT_MESSAGE_SEVERITY = 200;

  /** Severity level to be used for logging. */
  private final int messageSeverity;
  /**
   * Auto flush mode.
   * In auto flush mode the underlying String buffer will be flushed
   * after each print call.
   */
  private final boolean autoFlush;
  /** Holds the message to be logged. */
  private StringBuffer messageHolder;
  /** The Location to be used for logging messages. */
  private Location location;
  /** Stream state: true -> currently flushing, false -> not flushing. */
  private boolean flushing;

  /**
   * Creates a new <code>SapLoggingPrintStream</code> that uses the
   * <code>DEFAULT_MESSAGE_SEVERITY</code> as severity and logs all its
   * messages to the specified <code>location</code>.
   * <p>
   * Calling the constructor is equal to calling
   * <code>SapLoggingPrintStream(location, DEFAULT_MESSAGE_SEVERITY, false)</code>.
   *
   * @param  location  a <code>com.sap.tc.logging.Location</code> object
                        to be used for logging.
   *
   * @see  com.sap.tc.logging.Location
   *
   * @exception  <code>NullPointerException</code> - if passed location argument is <code>null</code>
   *
   */
  public SapLoggingPrintStream(Location location) {
    this(location, DEFAULT_MESSAGE_SEVERITY, false);
  }

  /**
   * Creates a new <code>SapLoggingPrintStream</code> that uses the specified
   * <code>severity</code> for logging all its messages to the specified
   * <code>location</code>.
   * <p>
   * Calling the constructor is equal to calling
   * <code>SapLoggingPrintStream(location, severity, false)</code>.
   *
   * @param  location  a <code>Location</code> object to be used for logging.
   * @param  severity  an <code>int</code> value to be used as severity for
                       all messages.
   *
   * @see  com.sap.tc.logging.Location
   *
   * @exception  <code>NullPointerException</code> - if passed location argument is <code>null</code>
   *
   * @see  com.sap.tc.logging.Severity
   */
  public SapLoggingPrintStream(Location location, int severity) {
    this(location, severity, false);
  }

  /**
   * Creates a new <code>SapLoggingPrintStream</code> that uses the specified
   * <code>severity</code> for logging all its messages to the specified
   * <code>location</code>.
   *
   * @param  location  a <code>com.sap.tc.logging.Location</code> object
                        to be used for logging.
   * @param  severity  an <code>int</code> value to be used as severity for
                       all messages.
   * @param  autoFlush     if <code>true</code>, the buffer is flushed
                after each <code>print</code> call
   *
   * @see com.sap.tc.logging.Location
   * @exception  <code>NullPointerException</code> - if passed location argument is <code>null</code>
   * @see com.sap.tc.logging.Severity
   */
  public SapLoggingPrintStream(Location location, int severity, boolean autoFlush) {
    // The underlying stream is a dummy and is closed at once; every write path is overridden to go
    // to the buffer and location instead.
    super(new ByteArrayOutputStream(0), autoFlush);
    super.close();

    if (location == null)
      throw new NullPointerException("Stream Location argument is null!");

    messageHolder = new StringBuffer(64);
    messageSeverity = Severity.msgCorrect(severity);
    this.location = location;
    this.autoFlush = autoFlush;
    this.flushing=false;
  }

  /**
   * Flushes the stream and checks its error state. The internal error state is
   * set to true when flushing to the location fails
   * or when the <code>setError</code> method is invoked.
   * <p>
   * For example, it is illegal to call <code>println</code> after using the <code>close</code> method.
   *
   * @return <code>true</code> if and only if this stream has encountered an
              error; otherwise, <code>false</code>.
   *
   */
  public boolean checkError() {
    // Flushing first lets a failure to log pending text show up in the returned state.
    flush();

    return super.checkError();
  }

  /**
   * Flushes the buffered data to the location specified at instantiation time.
   * <p>
   * Please note that the local buffer will be flushed only when it contains any
   * data. Invoking the method with empty buffer has no effect at all.
   */
  public synchronized void flush() {
    // Guards against re-entry from the same thread, e.g. when logging writes back to this stream,
    // which would otherwise recurse.
    if(flushing){
      return;
    }

    try {
      if(messageHolder.length() != 0) {
        flushing = true;

        // The component and DC name of the caller's class loader are set on the shared location
        // before each record.
        if(LoggingManager.getClassLoadRuntimeInfoProvider()!=null) {

            String classLoaderName=LoggingManager.getClassLoadRuntimeInfoProvider().getCallerClassLoaderName();

            if(classLoaderName!=null) {
                String csnComponent=LoggingManager.getClassLoadRuntimeInfoProvider().getCsnComponent(classLoaderName);
                String dcName=LoggingManager.getClassLoadRuntimeInfoProvider().getDcName(classLoaderName);
                location.setCSNComponent(csnComponent);
                location.setDCName(dcName);
            }
        }

        location.logT(messageSeverity, messageHolder.toString());

        // The buffer is cleared only after logT succeeds; on an exception the text stays and is
        // logged again with the next flush.
        messageHolder.setLength(0);
      }
    } catch(Exception ex) {
      setError();
    } finally {
      flushing = false;
    }
  }

  /**
   * Flushes previously written data and closes the current printing stream.
   * After it is closed, the stream cannot be reopened. To perform printing
   * operations successfully, a new stream must be created.
   * <p>
   * Please note that the local buffer will be flushed before it is closed.
   *
   */
  public synchronized void close() {
    // The pending text is logged before the fields are cleared. Afterwards prints set the error
    // state instead of throwing, and a flush fails on the null buffer, which also sets the error
    // state.
    flush();

    location = null;
    messageHolder = null;
  }

  /**
   * Writes the specified byte to this stream as a character.
   *
   * @param  b  the <code>byte</code> to write. Only the 8 low order bits of the
   *            <code>int</code> parameter value are used; the 24 high order bits are ignored
   */
  public void write(int b) {
    // Only the low byte is kept: 0xE9 becomes char 0xE9. Each byte
    // is one char, so multi-byte text is split.
    print((char)(b & 0xFF));
  }

  /**
   * Writes the array of bytes to this stream, decoded with the platform's
   * default charset.
   *
   * @param  b  the <code>array-byte</code> of data.
   */
  public void write(byte[] b) {
    // Each call decodes on its own, so a multi-byte sequence split across writes decodes wrongly.
    print(new String(b));
  }

  /**
   * Writes <code>len</code> bytes from the specified <code>array-byte</code>
   * starting at offset <code>off</code> to this stream, decoded with the
   * platform's default charset.
   *
   * @param  buf  A byte array.
   * @param  off   Offset from which to start taking characters.
   * @param  len   Number of characters to write.
   */
  public void write(byte[] buf, int off, int len) {
    String message = new String(buf, off, len);

    print(message);
  }

  /**
   * Prints a boolean value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   *
   * @param   b   The <code>boolean</code> to be printed
   */
  public synchronized void print(boolean b) {
      // Closed stream: the value is dropped and the error state set.
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(b);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints a character. The character is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   c   The <code>char</code> to be printed.
   */
  public synchronized void print(char c) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(c);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints an integer. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   i   The <code>int</code> to be printed.
   */
  public synchronized void print(int i) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(i);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints a long integer. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   l   The <code>long</code> to be printed.
   */
  public synchronized void print(long l) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(l);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints a float value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   f   The <code>float</code> to be printed.
   */
  public synchronized void print(float f) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(f);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints a double-precision value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   d   The <code>double</code> to be printed.
   */
  public synchronized void print(double d) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(d);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints an array of characters.
   * The array of characters is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   s   The array of <code>char</code> to be printed.
   *
   * @exception <code>NullPointerException</code> if the incoming
   *            parameter is <code>null</code>
   */
  public synchronized void print(char[] s) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(s);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints a string. The string is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   s   The <code>String</code> to be printed.
   */
  public synchronized void print(String s) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(s);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Prints an object. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed after printing this
   * incoming parameter only when the internal automatic flushing state is <code>true</code>.
   * @param   obj   The <code>Object</code> to be printed.
   */
  public synchronized void print(Object obj) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(obj);

      if(autoFlush) {
        flush();
      }
  }

  /**
   * Terminates the current line by flushing the local buffer.
   */
  public void println() {
    // Nothing is logged when the buffer is empty.
    flush();
  }

  /**
   * Prints a boolean value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   *
   * @param   x   The <code>boolean</code> to be printed
   */
  public synchronized void println(boolean x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      // The flush, not an appended separator, marks the end of the line.
      flush();
  }

  /**
   * Prints a character. The character is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>char</code> to be printed.
   */
  public synchronized void println(char x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints an integer. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>int</code> to be printed.
   */
  public synchronized void println(int x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints a long integer. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>long</code> to be printed.
   */
  public synchronized void println(long x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints a float value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>float</code> to be printed.
   */
  public synchronized void println(float x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints a double-precision value. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>double</code> to be printed.
   */
  public synchronized void println(double x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints an array of characters.
   * The array of characters is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The array of <code>char</code> to be printed.
   *
   * @exception <code>NullPointerException</code> if the incoming
   *            parameter is <code>null</code>
   */
  public synchronized void println(char[] x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints a string. The string is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>String</code> to be printed.
   */
  public synchronized void println(String x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }

  /**
   * Prints an object. The string produced by <code>String.valueOf</code>
   * is appended to the local buffer.
   * <p>
   * Please note that the local buffer will be flushed.
   * @param   x   The <code>Object</code> to be printed.
   */
  public synchronized void println(Object x) {
      if(messageHolder == null){
        setError();

        return;
      }

      messageHolder.append(x);

      flush();
  }
}
