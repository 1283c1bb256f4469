package com.sap.engine.services.servlets_jsp.server.jsp;

import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The body of a tag that a page evaluates: what the page writes is kept, for the tag to read or
 * write out to the enclosing writer.
 */
public class BodyContentImpl extends BodyContent {

  private final CharArrayWriter body = new CharArrayWriter();

  public BodyContentImpl(JspWriter enclosingWriter) {
    super(enclosingWriter);
  }

  public Reader getReader() {
    return new CharArrayReader(body.toCharArray());
  }

  public String getString() {
    return body.toString();
  }

  public void writeOut(Writer out) throws IOException {
    body.writeTo(out);
  }

  public void clearBody() {
    body.reset();
  }

  public void write(char[] chars, int off, int len) {
    body.write(chars, off, len);
  }

  public void write(String s) {
    body.write(s, 0, s.length());
  }

  public void newLine() {
    write(System.lineSeparator());
  }

  public void print(boolean b) {
    write(String.valueOf(b));
  }

  public void print(char c) {
    write(String.valueOf(c));
  }

  public void print(int i) {
    write(String.valueOf(i));
  }

  public void print(long l) {
    write(String.valueOf(l));
  }

  public void print(float f) {
    write(String.valueOf(f));
  }

  public void print(double d) {
    write(String.valueOf(d));
  }

  public void print(char[] s) {
    write(s, 0, s.length);
  }

  public void print(String s) {
    write(String.valueOf(s));
  }

  public void print(Object obj) {
    write(String.valueOf(obj));
  }

  public void println() {
    newLine();
  }

  public void println(boolean x) {
    print(x);
    newLine();
  }

  public void println(char x) {
    print(x);
    newLine();
  }

  public void println(int x) {
    print(x);
    newLine();
  }

  public void println(long x) {
    print(x);
    newLine();
  }

  public void println(float x) {
    print(x);
    newLine();
  }

  public void println(double x) {
    print(x);
    newLine();
  }

  public void println(char[] x) {
    print(x);
    newLine();
  }

  public void println(String x) {
    print(x);
    newLine();
  }

  public void println(Object x) {
    print(x);
    newLine();
  }

  public void clear() {
    body.reset();
  }

  public void clearBuffer() {
    body.reset();
  }

  public void flush() {
  }

  public void close() {
  }

  public int getRemaining() {
    return Integer.MAX_VALUE;
  }
}
