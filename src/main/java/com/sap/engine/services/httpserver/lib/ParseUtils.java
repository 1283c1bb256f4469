package com.sap.engine.services.httpserver.lib;

/**
 * Helpers of the HTTP server for request and file paths.
 */
public class ParseUtils {
  /** The separator of the path segments of a URL. */
  public static final byte[] separatorBytes = {'/'};

  /**
   * A file path with '/' separators in its plain form: empty and "." segments dropped, each ".."
   * taking away the segment before it (none above the root); a leading '/' is kept.
   */
  public static String canonicalizeFS(String path) {
    String[] segments = path.split("/");
    String[] kept = new String[segments.length];
    int count = 0;
    for (int i = 0; i < segments.length; i++) {
      if (segments[i].length() == 0 || segments[i].equals(".")) {
        continue;
      }
      if (segments[i].equals("..")) {
        if (count > 0) {
          count--;
        }
        continue;
      }
      kept[count++] = segments[i];
    }
    StringBuffer result = new StringBuffer();
    if (path.startsWith("/")) {
      result.append('/');
    }
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        result.append('/');
      }
      result.append(kept[i]);
    }
    return result.toString();
  }

  /** The path with each '\\' separator turned into '/'. */
  public static String separatorsToSlash(String path) {
    return path.replace('\\', '/');
  }

  /**
   * The textual form of a raw IP address (4 bytes of IPv4 or 16 of IPv6), as bytes; null for null
   * or for bytes of another length.
   */
  public static byte[] inetAddressByteToString(byte[] address) {
    if (address == null) {
      return null;
    }
    try {
      return java.net.InetAddress.getByAddress(address).getHostAddress().getBytes();
    } catch (java.net.UnknownHostException e) {
      return null;
    }
  }

  /**
   * A URL path in its plain form: "." and ".." segments resolved as canonicalizeFS does, with a
   * trailing '/' kept.
   */
  public static String canonicalize(String path) {
    String result = canonicalizeFS(path);
    if (path.endsWith("/") && !result.endsWith("/")) {
      result = result + "/";
    }
    return result;
  }

  /** An alias in the form the aliases are kept: '/' separators in place of '\\'. */
  public static String convertAlias(String alias) {
    return alias == null ? null : alias.replace('\\', '/');
  }

  /**
   * The text with each CR and LF replaced by a space; the same instance when it holds none.
   */
  public static String replaceCRLF(String text) {
    if (text.indexOf('\r') == -1 && text.indexOf('\n') == -1) {
      return text;
    }
    return text.replace('\r', ' ').replace('\n', ' ');
  }
}
