package com.sap.engine.lib.schema.regular;

import java.util.Stack;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A regular expression of XML Schema (the pattern facet). It always matches the whole text.
 * The expression is translated into a <code>java.util.regex</code> pattern: the multi-character
 * escapes \i, \c, \d, \w, \s (and \I, \C, \D, \W, \S) become the classes XML Schema gives them
 * (\d all decimal digits, \w all but punctuation, separators and others, \s space, tab and line
 * ends), a character class subtraction [a-[b]] an intersection with a negation, [^a] the union of
 * its negation (so that a subtraction is not negated with it), . every character but line ends,
 * \p{IsBlock} the Java block name, and the characters ^ and $, which XML Schema takes literally
 * outside a class, are escaped.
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
    Stack closers = new Stack(); // per open character class, what closes it
    int n = x.length();
    for (int i = 0; i < n; i++) {
      char ch = x.charAt(i);
      int depth = closers.size(); // nesting of character classes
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
          case 'd': cls = "\\p{Nd}"; break;
          case 'D': cls = "^\\p{Nd}"; break;
          case 'w': cls = "^\\p{P}\\p{Z}\\p{C}"; break;
          case 'W': cls = "\\p{P}\\p{Z}\\p{C}"; break;
          case 's': cls = " \\t\\n\\r"; break;
          case 'S': cls = "^ \\t\\n\\r"; break;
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
        String closer = (i > 0 && x.charAt(i - 1) == '-' && depth > 0) ? "]]" : "]";
        if (i + 1 < n && x.charAt(i + 1) == '^') {
          // [^a-[b]] is [[^a]&&[^[b]]]: Java would negate the intersection too ('^' marks
          // the inner ']' still to write)
          b.append("[[^");
          closer = "^]" + closer;
          i++;
        } else {
          b.append('[');
        }
        closers.push(closer);
      } else if (ch == ']' && depth > 0) {
        String closer = (String) closers.pop();
        b.append(closer.startsWith("^") ? closer.substring(1) : closer);
      } else if (ch == '-' && depth > 0 && i + 1 < n && x.charAt(i + 1) == '[') {
        // subtraction: [a-z-[aeiou]] is [a-z&&[^[aeiou]]]
        String closer = (String) closers.peek();
        if (closer.startsWith("^")) {
          b.append(']');
          closers.set(closers.size() - 1, closer.substring(2));
        }
        b.append("&&[^");
      } else if (depth == 0 && ch == '.') {
        b.append("[^\\n\\r]");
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
