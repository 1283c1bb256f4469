package com.sap.lib.javalang.tool.impl;

import java.util.List;

/**
 * Renders the generic signatures of class files (JVM specification, 4.7.9.1) in Java notation,
 * for example "java.util.Map<java.lang.String, java.util.List<T>>".
 */
class Signatures {

  /** A rendered type and whether it has type arguments or is a type variable. */
  static final class Rendered {
    final String text;
    final boolean parametrised;

    Rendered(String text, boolean parametrised) {
      this.text = text;
      this.parametrised = parametrised;
    }
  }

  private final String s;
  private int pos;

  private Signatures(String signature) {
    this.s = signature;
  }

  /**
   * @param signature signature of a field
   * @return the field type
   */
  static Rendered fieldType(String signature) {
    return new Signatures(signature).type();
  }

  /**
   * @param signature signature of a method
   * @param parameters receives the parameter types
   * @return the return type
   */
  static Rendered methodTypes(String signature, List<Rendered> parameters) {
    Signatures p = new Signatures(signature);
    p.skipTypeParameters();
    p.pos++; // '('
    while (p.s.charAt(p.pos) != ')') {
      parameters.add(p.type());
    }
    p.pos++; // ')'
    return p.type();
  }

  private void skipTypeParameters() {
    if (s.charAt(pos) != '<') {
      return;
    }
    pos++;
    while (s.charAt(pos) != '>') {
      pos = s.indexOf(':', pos); // identifier
      while (s.charAt(pos) == ':') {
        pos++;
        if (s.charAt(pos) != ':' && s.charAt(pos) != '>') {
          type();
        }
      }
    }
    pos++;
  }

  private Rendered type() {
    char c = s.charAt(pos++);
    switch (c) {
      case 'B': return new Rendered("byte", false);
      case 'C': return new Rendered("char", false);
      case 'D': return new Rendered("double", false);
      case 'F': return new Rendered("float", false);
      case 'I': return new Rendered("int", false);
      case 'J': return new Rendered("long", false);
      case 'S': return new Rendered("short", false);
      case 'Z': return new Rendered("boolean", false);
      case 'V': return new Rendered("void", false);
      case '[': {
        Rendered component = type();
        return new Rendered(component.text + "[]", component.parametrised);
      }
      case 'T': {
        int end = s.indexOf(';', pos);
        String name = s.substring(pos, end);
        pos = end + 1;
        return new Rendered(name, true);
      }
      default: { // 'L'
        StringBuilder b = new StringBuilder();
        boolean parametrised = false;
        while (true) {
          char d = s.charAt(pos++);
          if (d == ';') {
            break;
          } else if (d == '/') {
            b.append('.');
          } else if (d == '.') {
            b.append('$');
          } else if (d == '<') {
            parametrised = true;
            b.append('<');
            boolean first = true;
            while (s.charAt(pos) != '>') {
              if (!first) {
                b.append(", ");
              }
              first = false;
              char w = s.charAt(pos);
              if (w == '*') {
                pos++;
                b.append('?');
              } else if (w == '+') {
                pos++;
                b.append("? extends ").append(type().text);
              } else if (w == '-') {
                pos++;
                b.append("? super ").append(type().text);
              } else {
                b.append(type().text);
              }
            }
            pos++;
            b.append('>');
          } else {
            b.append(d);
          }
        }
        return new Rendered(b.toString(), parametrised);
      }
    }
  }

}
