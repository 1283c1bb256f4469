package com.sap.engine.boot.loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Turns files into "file:" URLs whose paths are escaped, so that a path holding spaces, '#', '%'
 * or non-ASCII characters gives a URL that opens the same file, and turns such URL paths back into
 * file paths.
 */
public final class URLEscaper {

  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private URLEscaper() {
  }

  /**
   * Returns the "file:" URL of the file's absolute path; a directory's URL ends with '/', as the
   * class loaders expect.
   */
  public static URL fileToURL(File file) throws MalformedURLException {
    String path = file.getAbsolutePath();
    if (File.separatorChar != '/') {
      path = path.replace(File.separatorChar, '/');
    }
    if (!path.startsWith("/")) {
      path = "/" + path;
    }
    if (!path.endsWith("/") && file.isDirectory()) {
      path = path + "/";
    }
    return new URL("file", "", escapePath(path));
  }

  /**
   * Escapes each character of the path that may not stand as it is in a URL path as %XX of its
   * UTF-8 bytes; '/' and the characters allowed in a path segment stay.
   */
  public static String escapePath(String path) {
    StringBuilder result = null;
    int length = path.length();
    for (int i = 0; i < length; i++) {
      char c = path.charAt(i);
      if (isAllowed(c)) {
        if (result != null) {
          result.append(c);
        }
        continue;
      }
      if (result == null) {
        result = new StringBuilder(length + 16);
        result.append(path, 0, i);
      }
      int end = i + 1;
      if (Character.isHighSurrogate(c) && end < length && Character.isLowSurrogate(path.charAt(end))) {
        end++;
      }
      byte[] bytes = path.substring(i, end).getBytes(StandardCharsets.UTF_8);
      for (byte b : bytes) {
        result.append('%').append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
      }
      i = end - 1;
    }
    return result == null ? path : result.toString();
  }

  /**
   * Decodes the %XX sequences of a URL path back into the characters they stand for (UTF-8).
   * A '%' that is not followed by two hex digits stays as it is.
   */
  public static String unescapePath(String path) {
    if (path.indexOf('%') < 0) {
      return path;
    }
    StringBuilder result = new StringBuilder(path.length());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int length = path.length();
    int i = 0;
    while (i < length) {
      char c = path.charAt(i);
      if (c == '%' && i + 2 < length && hex(path.charAt(i + 1)) >= 0 && hex(path.charAt(i + 2)) >= 0) {
        bytes.reset();
        while (i + 2 < length && path.charAt(i) == '%' && hex(path.charAt(i + 1)) >= 0 && hex(path.charAt(i + 2)) >= 0) {
          bytes.write((hex(path.charAt(i + 1)) << 4) | hex(path.charAt(i + 2)));
          i += 3;
        }
        result.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
      } else {
        result.append(c);
        i++;
      }
    }
    return result.toString();
  }

  private static boolean isAllowed(char c) {
    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
      return true;
    }
    switch (c) {
      case '/': case '-': case '_': case '.': case '~': case '!': case '$': case '&': case '\'':
      case '(': case ')': case '*': case '+': case ',': case ';': case '=': case ':': case '@':
        return true;
      default:
        return false;
    }
  }

  private static int hex(char c) {
    if (c >= '0' && c <= '9') {
      return c - '0';
    }
    if (c >= 'a' && c <= 'f') {
      return c - 'a' + 10;
    }
    if (c >= 'A' && c <= 'F') {
      return c - 'A' + 10;
    }
    return -1;
  }
}
