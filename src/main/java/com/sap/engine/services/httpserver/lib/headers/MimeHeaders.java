package com.sap.engine.services.httpserver.lib.headers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The headers of a request or a response, in the order they came or were put; names compare
 * without regard to case. The put methods replace every header of the name, the add methods add
 * one more.
 */
public class MimeHeaders {
  private final ArrayList names = new ArrayList();
  private final ArrayList values = new ArrayList();

  private static boolean sameName(byte[] a, byte[] b) {
    if (a.length != b.length) {
      return false;
    }
    for (int i = 0; i < a.length; i++) {
      if (Character.toLowerCase((char) (a[i] & 0xFF)) != Character.toLowerCase((char) (b[i] & 0xFF))) {
        return false;
      }
    }
    return true;
  }

  private int indexOf(byte[] name, int from) {
    for (int i = from; i < names.size(); i++) {
      if (sameName((byte[]) names.get(i), name)) {
        return i;
      }
    }
    return -1;
  }

  /** The date in the form HTTP headers carry it (RFC 1123, GMT). */
  public static byte[] formatDate(long date) {
    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(new java.util.Date(date)).getBytes();
  }

  public int size() {
    return names.size();
  }

  public void clear() {
    names.clear();
    values.clear();
  }

  public void addHeader(byte[] name, byte[] value) {
    names.add(name);
    values.add(value);
  }

  public void addIntHeader(byte[] name, int value) {
    addHeader(name, String.valueOf(value).getBytes());
  }

  public void addDateHeader(byte[] name, long date) {
    addHeader(name, formatDate(date));
  }

  public void putHeader(byte[] name, byte[] value) {
    removeHeader(name);
    addHeader(name, value);
  }

  public void putIntHeader(byte[] name, int value) {
    putHeader(name, String.valueOf(value).getBytes());
  }

  public void putDateHeader(byte[] name, long date) {
    putHeader(name, formatDate(date));
  }

  public void removeHeader(byte[] name) {
    for (int i = indexOf(name, 0); i != -1; i = indexOf(name, i)) {
      names.remove(i);
      values.remove(i);
    }
  }

  public void removeHeader(String name) {
    removeHeader(name.getBytes());
  }

  public boolean containsHeader(String name) {
    return indexOf(name.getBytes(), 0) != -1;
  }

  /** The value of the first header of the name, or null. */
  public byte[] getHeader(byte[] name) {
    int i = indexOf(name, 0);
    return i == -1 ? null : (byte[]) values.get(i);
  }

  public String getHeader(String name) {
    byte[] value = getHeader(name.getBytes());
    return value == null ? null : new String(value);
  }

  /** The values of all headers of the name, or null when there is none. */
  public String[] getHeaders(String name) {
    ArrayList result = new ArrayList();
    for (int i = indexOf(name.getBytes(), 0); i != -1; i = indexOf(name.getBytes(), i + 1)) {
      result.add(new String((byte[]) values.get(i)));
    }
    return result.isEmpty() ? null : (String[]) result.toArray(new String[result.size()]);
  }

  /** The names of the headers, each once, in their first order. */
  public String[] getNames() {
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.size(); i++) {
      if (indexOf((byte[]) names.get(i), 0) == i) {
        result.add(new String((byte[]) names.get(i)));
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  /** Writes the headers as lines "Name: value" each ended by CRLF. */
  public void write(ByteArrayOutputStream out) {
    for (int i = 0; i < names.size(); i++) {
      byte[] name = (byte[]) names.get(i);
      byte[] value = (byte[]) values.get(i);
      out.write(name, 0, name.length);
      out.write(':');
      out.write(' ');
      out.write(value, 0, value.length);
      out.write('\r');
      out.write('\n');
    }
  }
}
