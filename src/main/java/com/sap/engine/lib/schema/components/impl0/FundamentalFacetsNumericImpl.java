package com.sap.engine.lib.schema.components.impl0;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Fundamental facets of the numeric built-in types. The kind says how the text is read:
 * 1 decimal (a <code>BigDecimal</code>), 2 and 5 integer (a <code>BigInteger</code>), 3 double,
 * 4 float (INF, -INF and NaN allowed). The bounds, where not null, limit the value space: a value
 * above the maximum (inclusive or exclusive) or below the minimum is not a value of the type and
 * parses to null, as does text outside the lexical space. The values are ordered; float and
 * double, and the integer types with both a maximum and a minimum, are bounded and finite, the
 * others countably infinite; the first argument is not read, these properties follow from the
 * kind and the bounds.
 */
public final class FundamentalFacetsNumericImpl extends FundamentalFacetsBaseImpl {

  private static final int DECIMAL = 1;
  private static final int INTEGER = 2;
  private static final int DOUBLE = 3;
  private static final int FLOAT = 4;

  private final boolean finite;
  private final BigDecimal maxInclusive;
  private final BigDecimal minInclusive;
  private final BigDecimal maxExclusive;
  private final BigDecimal minExclusive;
  private final int kind;

  public FundamentalFacetsNumericImpl(boolean bounded, Object maxInclusive, Object minInclusive, Object maxExclusive, Object minExclusive, int kind) {
    this.maxInclusive = toBigDecimal(maxInclusive);
    this.minInclusive = toBigDecimal(minInclusive);
    this.maxExclusive = toBigDecimal(maxExclusive);
    this.minExclusive = toBigDecimal(minExclusive);
    this.kind = kind;
    this.finite = kind == DOUBLE || kind == FLOAT || (maxInclusive != null && minInclusive != null);
  }

  private static BigDecimal toBigDecimal(Object x) {
    return x == null ? null : new BigDecimal(x.toString());
  }

  public boolean isOrdered() {
    return true;
  }

  public boolean isBounded() {
    return finite;
  }

  public boolean isCardinalityCountablyInfinite() {
    return !finite;
  }

  public Object parse(String lexical) {
    if (lexical == null) {
      return null;
    }
    String s = lexical.trim();
    Object value;
    BigDecimal d;
    switch (kind) {
      case DOUBLE:
      case FLOAT: {
        if (s.equals("INF") || s.equals("-INF") || s.equals("NaN")) {
          double x = s.equals("NaN") ? Double.NaN : (s.charAt(0) == '-' ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
          return kind == DOUBLE ? (Object) new Double(x) : (Object) new Float((float) x);
        }
        if (!s.matches("[+-]?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)([eE][+-]?[0-9]+)?")) {
          return null;
        }
        d = new BigDecimal(s);
        value = kind == DOUBLE ? (Object) Double.valueOf(s) : (Object) Float.valueOf(s);
        break;
      }
      case DECIMAL: {
        if (!s.matches("[+-]?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)")) {
          return null;
        }
        d = new BigDecimal(s);
        value = d;
        break;
      }
      default: {
        if (!s.matches("[+-]?[0-9]+")) {
          return null;
        }
        BigInteger i = new BigInteger(s.charAt(0) == '+' ? s.substring(1) : s);
        d = new BigDecimal(i);
        value = i;
      }
    }
    if (maxInclusive != null && d.compareTo(maxInclusive) > 0) return null;
    if (minInclusive != null && d.compareTo(minInclusive) < 0) return null;
    if (maxExclusive != null && d.compareTo(maxExclusive) >= 0) return null;
    if (minExclusive != null && d.compareTo(minExclusive) <= 0) return null;
    return value;
  }

  public boolean less(Object a, Object b) {
    if (a instanceof Double || a instanceof Float) {
      return ((Number) a).doubleValue() < ((Number) b).doubleValue();
    }
    return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) < 0;
  }

  public boolean equal(Object a, Object b) {
    if (a == null || b == null) {
      return a == b;
    }
    if (a instanceof Double || a instanceof Float) {
      return a.equals(b);
    }
    return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
  }

  public boolean isNumeric() {
    return true;
  }
}
