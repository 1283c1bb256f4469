package com.sap.engine.services.servlets_jsp.server.lib;

/**
 * Text of the web container put into generated pages: HTML entities for an error page's message,
 * and Java (JavaScript) escapes for a text put into a script's string literal.
 */
public class StringUtils {

  /** The text with &lt; &gt; &amp; &quot; and &#39; as HTML entities; null stays null. */
  public static String encodeToEntities(String text) {
    if (text == null) {
      return null;
    }
    StringBuilder result = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': result.append("&lt;"); break;
        case '>': result.append("&gt;"); break;
        case '&': result.append("&amp;"); break;
        case '"': result.append("&quot;"); break;
        case '\'': result.append("&#39;"); break;
        default: result.append(c);
      }
    }
    return result.toString();
  }

  /** The text with backslash, quotes and line breaks escaped for a string literal; null gives "". */
  public static String escapeJavaCharacters(String text) {
    if (text == null) {
      return "";
    }
    StringBuilder result = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '\\': result.append("\\\\"); break;
        case '\'': result.append("\\'"); break;
        case '"': result.append("\\\""); break;
        case '\n': result.append("\\n"); break;
        case '\r': result.append("\\r"); break;
        case '\t': result.append("\\t"); break;
        default: result.append(c);
      }
    }
    return result.toString();
  }
}
