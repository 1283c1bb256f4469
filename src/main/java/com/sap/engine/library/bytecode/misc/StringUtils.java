package com.sap.engine.library.bytecode.misc;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Helpers on strings: splitting, hexadecimal and escaped forms, file extensions, and the paths
 * of package system identifiers.
 */
public final class StringUtils {

  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private StringUtils() {
  }

  /** The pieces of the string between the separators; the empty string has no pieces. */
  public static String[] split(String s, char separator) {
    ArrayList list = new ArrayList();
    if (s != null && s.length() > 0) {
      int start = 0;
      for (int i = 0; i <= s.length(); i++) {
        if (i == s.length() || s.charAt(i) == separator) {
          list.add(s.substring(start, i));
          start = i + 1;
        }
      }
    }
    return (String[]) list.toArray(new String[list.size()]);
  }

  /** The pieces of the string between the separators, trimmed; empty pieces are left out. */
  public static String[] splitAndTrim(String s, char separator) {
    String[] pieces = split(s, separator);
    ArrayList list = new ArrayList();
    for (int i = 0; i < pieces.length; i++) {
      String p = pieces[i].trim();
      if (p.length() > 0) {
        list.add(p);
      }
    }
    return (String[]) list.toArray(new String[list.size()]);
  }

  /** The strings joined with the separator between them. */
  public static String concat(String[] strings, char separator) {
    StringBuffer b = new StringBuffer();
    for (int i = 0; strings != null && i < strings.length; i++) {
      if (i > 0) {
        b.append(separator);
      }
      b.append(strings[i]);
    }
    return b.toString();
  }

  /** The value in upper case hexadecimal, with leading zeros to the given number of digits. */
  public static String toHexString(int value, int digits) {
    return toHexString(value, digits, true);
  }

  /**
   * The value (taken as unsigned) in hexadecimal, with leading zeros to the given number of
   * digits; in upper or lower case letters.
   */
  public static String toHexString(int value, int digits, boolean upperCase) {
    return pad(Integer.toHexString(value), digits, upperCase);
  }

  public static String toHexString(long value, int digits, boolean upperCase) {
    return pad(Long.toHexString(value), digits, upperCase);
  }

  private static String pad(String hex, int digits, boolean upperCase) {
    StringBuffer b = new StringBuffer();
    for (int i = hex.length(); i < digits; i++) {
      b.append('0');
    }
    b.append(upperCase ? hex.toUpperCase() : hex);
    return b.toString();
  }

  /** The hexadecimal form of the bytes, two digits each. */
  public static String toHexString(byte[] bytes) {
    StringBuffer b = new StringBuffer(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++) {
      b.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
    }
    return b.toString();
  }

  /** The name of the class without its package. */
  public static String fqNameToShortName(Class c) {
    return fqNameToShortName(c.getName());
  }

  /** The part of the qualified name after its last dot. */
  public static String fqNameToShortName(String name) {
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /**
   * The string as it would be written in a Java string literal: quotes, backslashes and control
   * characters escaped, characters outside printable ASCII as unicode escapes.
   */
  public static String escapeString(String s) {
    StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"':
          b.append("\\\"");
          break;
        case '\\':
          b.append("\\\\");
          break;
        case '\n':
          b.append("\\n");
          break;
        case '\r':
          b.append("\\r");
          break;
        case '\t':
          b.append("\\t");
          break;
        case '\b':
          b.append("\\b");
          break;
        case '\f':
          b.append("\\f");
          break;
        default:
          if (c < 0x20 || c > 0x7E) {
            b.append("\\u").append(toHexString(c, 4));
          } else {
            b.append(c);
          }
      }
    }
    return b.toString();
  }

  /** The extension of the last name of the path (after its last dot), or "" when it has none. */
  public static String filePathToExtension(String path) {
    int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    int dot = path.lastIndexOf('.');
    return dot > slash ? path.substring(dot + 1) : "";
  }

  /** Reads "key=value,key=value" into properties; a pair without '=' has the empty value. */
  public static Properties parseProperties(String s) {
    Properties p = new Properties();
    String[] pairs = splitAndTrim(s, ',');
    for (int i = 0; i < pairs.length; i++) {
      int eq = pairs[i].indexOf('=');
      if (eq < 0) {
        p.setProperty(pairs[i], "");
      } else {
        p.setProperty(pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1).trim());
      }
    }
    return p;
  }

  /**
   * The labels of the path of a package system identifier in the tree of packages: one
   * "{subtree}name" per package, then "{package}" unless the identifier ends with "**", then
   * "{class}name" and "{field}name" or "{method}name(descriptor)" as far as it names them.
   * For example com/sap/C.m()V gives {subtree}com, {subtree}sap, {package}, {class}C, {method}m()V.
   */
  public static String[] packageSystemIdentifierToPathOfLabels(String identifier) {
    ArrayList labels = new ArrayList();
    String[] segments = split(identifier, '/');
    String last = "";
    if (segments.length > 0) {
      last = segments[segments.length - 1];
      if (identifier.indexOf('(') >= 0) {
        // a method descriptor may hold slashes; the last segment starts at the class name
        int paren = identifier.indexOf('(');
        int slash = identifier.lastIndexOf('/', paren);
        last = identifier.substring(slash + 1);
        segments = split(slash < 0 ? "" : identifier.substring(0, slash), '/');
      } else {
        String[] rest = new String[segments.length - 1];
        System.arraycopy(segments, 0, rest, 0, rest.length);
        segments = rest;
      }
    }
    for (int i = 0; i < segments.length; i++) {
      labels.add("{subtree}" + segments[i]);
    }
    if (last.equals("**")) {
      return (String[]) labels.toArray(new String[labels.size()]);
    }
    labels.add("{package}");
    if (last.length() > 0 && !last.equals("*")) {
      int dot = last.indexOf('.');
      if (dot < 0) {
        labels.add("{class}" + last);
      } else {
        labels.add("{class}" + last.substring(0, dot));
        String member = last.substring(dot + 1);
        labels.add((member.indexOf('(') >= 0 ? "{method}" : "{field}") + member);
      }
    }
    return (String[]) labels.toArray(new String[labels.size()]);
  }

}
