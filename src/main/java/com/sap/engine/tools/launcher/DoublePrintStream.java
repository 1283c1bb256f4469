/*
 * Copies all output to two PrintStreams. Each write, print, println, flush and close overridden
 * below passes the same arguments first to stream1 and then to stream2, so both get the same
 * output in the same order. The superclass is built over stream1, so stream1 is the inherited
 * PrintStream's underlying output.
 */
package com.sap.engine.tools.launcher;

import java.io.PrintStream;

/**
 *
 * This stream extends a PrintStream and takes two other PrintStreams
 * as the parameters for its constructor. All stream operations are
 * done on both streams.
 *
 */

public class DoublePrintStream extends PrintStream {
  
  /**
   * The constructor stores both streams without a null check, so a null stream makes the
   * forwarding methods throw NullPointerException.
   */
  protected PrintStream stream1=null;
  protected PrintStream stream2=null;
  
  public DoublePrintStream(PrintStream stream1, PrintStream stream2) {
    super(stream1);
    this.stream1=stream1;
    this.stream2=stream2;
  }

  public void flush(){stream1.flush();stream2.flush();}
  public void close(){stream1.close();stream2.close();}
  /**
   * The OR short-circuits: when stream1 reports an error, stream2.checkError is not called, so
   * this check does not flush stream2.
   */
  public boolean checkError(){return stream1.checkError()||stream2.checkError();}
  public void write(int b) {stream1.write(b);stream2.write(b);}
  /**
   * The two write methods pass raw bytes on unchanged; the print and println overloads are
   * forwarded as calls, so each target stream applies its own character encoding and line
   * separator.
   */
  public void write(byte [] buf, int off, int len) {stream1.write(buf,off,len);stream2.write(buf,off,len);}
  public void print(boolean b) {stream1.print(b);stream2.print(b);}
  public void print(char c) {stream1.print(c);stream2.print(c);}
  public void print(int i) {stream1.print(i);stream2.print(i);}
  public void print(long l) {stream1.print(l);stream2.print(l);}
  public void print(float f) {stream1.print(f);stream2.print(f);}
  public void print(double d) {stream1.print(d);stream2.print(d);}
  public void print(char [] s) {stream1.print(s);stream2.print(s);}
  public void print(String s) {stream1.print(s);stream2.print(s);}
  public void print(Object obj) {stream1.print(obj);stream2.print(obj);}
  public void println() {stream1.println();stream2.println();}
  public void println(boolean x) {stream1.println(x);stream2.println(x);}
  public void println(char x) {stream1.println(x);stream2.println(x);}
  public void println(int x) {stream1.println(x);stream2.println(x);}
  public void println(long x) {stream1.println(x);stream2.println(x);}
  public void println(float x) {stream1.println(x);stream2.println(x);}
  public void println(double x) {stream1.println(x);stream2.println(x);}
  public void println(char [] x) {stream1.println(x);stream2.println(x);}
  public void println(String x) {stream1.println(x);stream2.println(x);}
  public void println(Object x) {stream1.println(x);stream2.println(x);}
  
}
