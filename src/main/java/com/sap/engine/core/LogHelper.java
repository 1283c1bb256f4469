package com.sap.engine.core;

/**
 * Builds the console messages of the kernel from the same patterns that are written to the log,
 * so that the console and the log say the same thing.
 */
public final class LogHelper {

  private LogHelper() {
  }

  /**
   * Replaces each placeholder "{n}" of the pattern with the text of the n-th argument; "null" is
   * written for a null argument. Placeholders without an argument stay as they are, and no other
   * character of the pattern is treated specially, so "[{0}]" with "x" gives "[x]".
   *
   * @param pattern the message pattern
   * @param args the arguments, in placeholder order
   * @return the message
   */
  public static String buildMessage(String pattern, Object... args) {
    if (pattern == null || args == null || args.length == 0) {
      return pattern;
    }
    StringBuilder message = new StringBuilder(pattern.length() + 16 * args.length);
    int length = pattern.length();
    int i = 0;
    while (i < length) {
      char c = pattern.charAt(i);
      if (c == '{') {
        int close = pattern.indexOf('}', i + 1);
        if (close > i + 1) {
          String index = pattern.substring(i + 1, close);
          int n = -1;
          try {
            n = Integer.parseInt(index);
          } catch (NumberFormatException e) {
            // not a placeholder; copied as it stands
          }
          if (n >= 0 && n < args.length) {
            message.append(args[n] == null ? "null" : args[n].toString());
            i = close + 1;
            continue;
          }
        }
      }
      message.append(c);
      i++;
    }
    return message.toString();
  }
}
