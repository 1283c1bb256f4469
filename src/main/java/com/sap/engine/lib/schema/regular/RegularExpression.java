package com.sap.engine.lib.schema.regular;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A regular expression of XML Schema (the pattern facet). It always matches the whole text.
 * The expression is translated into a <code>java.util.regex</code> pattern: the multi-character
 * escapes \i, \c (and \I, \C) become their name character classes, a character class
 * subtraction [a-[b]] an intersection with a negation, \p{IsBlock} the Java block name, and the
 * characters ^ and $, which XML Schema takes literally outside a class, are escaped.
 */
public final class RegularExpression {

  private static final String NAME_START = "A-Za-z_:\\u00C0-\\u00D6\\u00D8-\\u00F6\\u00F8-\\u02FF\\u0370-\\u037D\\u037F-\\u1FFF\\u200C-\\u200D\\u2070-\\u218F\\u2C00-\\u2FEF\\u3001-\\uD7FF\\uF900-\\uFDCF\\uFDF0-\\uFFFD";
  private static final String NAME_CHAR = NAME_START + "\\-.0-9\\u00B7\\u0300-\\u036F\\u203F-\\u2040";

  private Pattern pattern;

  public RegularExpression() {
  }

  public RegularExpression(String regularExpression) throws RegularExpressionException {
    set(regularExpression);
  }

  public void set(String regularExpression) throws RegularExpressionException {
    try {
      pattern = Pattern.compile(translate(regularExpression));
    } catch (PatternSyntaxException e) {
      throw new RegularExpressionException("Invalid regular expression '" + regularExpression + "': " + e.getDescription());
    }
  }

  public boolean matches(String input) throws RegularExpressionException {
    if (pattern == null) {
      throw new RegularExpressionException("No regular expression is set.");
    }
    return pattern.matcher(input).matches();
  }

  private static String translate(String x) throws RegularExpressionException {
    StringBuffer b = new StringBuffer(x.length() + 16);
    int depth = 0; // nesting of character classes
    int n = x.length();
    for (int i = 0; i < n; i++) {
      char ch = x.charAt(i);
      if (ch == '\\') {
        if (i + 1 >= n) {
          throw new RegularExpressionException("Escape at the end of '" + x + "'.");
        }
        char e = x.charAt(++i);
        String cls = null;
        switch (e) {
          case 'i': cls = NAME_START; break;
          case 'c': cls = NAME_CHAR; break;
          case 'I': cls = "^" + NAME_START; break;
          case 'C': cls = "^" + NAME_CHAR; break;
        }
        if (cls != null) {
          if (depth > 0 && cls.charAt(0) != '^') {
            b.append(cls);
          } else {
            b.append('[').append(cls).append(']');
          }
        } else if ((e == 'p' || e == 'P') && x.startsWith("{Is", i + 1)) {
          b.append('\\').append(e).append("{In");
          i += 3;
        } else {
          b.append('\\').append(e);
        }
      } else if (ch == '[') {
        depth++;
        b.append('[');
      } else if (ch == ']') {
        depth--;
        b.append(']');
      } else if (ch == '-' && depth > 0 && i + 1 < n && x.charAt(i + 1) == '[') {
        // subtraction: [a-z-[aeiou]] is [a-z&&[^aeiou]]
        b.append("&&[^");
        depth++;
        i++;
      } else if (depth == 0 && (ch == '^' || ch == '$')) {
        b.append('\\').append(ch);
      } else if (depth > 0 && ch == '&') {
        b.append('\\').append(ch);
      } else {
        b.append(ch);
      }
    }
    return b.toString();
  }
}
