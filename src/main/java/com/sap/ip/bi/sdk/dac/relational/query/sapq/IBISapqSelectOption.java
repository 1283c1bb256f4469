package com.sap.ip.bi.sdk.dac.relational.query.sapq;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;

import org.omg.cwm.resource.relational.Column;

/**
 * select option for SAP Sapq
 */
public interface IBISapqSelectOption extends Comparable {

  /**
   * Used by LIKE predicate to specify that matching is required for any part,
   * in multiple places of the value. (e.g. UNIX sh wildcard).
   * <p>
   * Typically used together with <code>%</code> as in <code>%abc%</code>
   */
  static public final char MATCH_MULTIPLE_CHARS = '%';

  /**
   * used by LIKE predicate to specify that the match is positional.
   */
  static public final char MATCH_SINGLE_CHAR = '_';

  /**
   * Used by LIKE predicate to escape characters used for pattern matching
   */
  static public final char MATCH_ESCAPE = '\\';

  /**
   * Returns the Table reference for the left (only) operand of the operator
   *
   * @return string corresponding to the Table reference format required by Sapq
   * Table Parameter
   */
  public String getTableRef();

  /**
   * The column that this select option is constraining.
   *
   * @return column or null.
   */
  public Column getColumn();

  /**
   * Returns the kind: either select option or parameter.
   *
   * @return kind
   */
  public Kind getKind();

  /**
   * Returns the sign of the condition: 'include' or 'exclude'.
   *
   * @return sign
   */
  public Sign getSign();

  /**
   * Returns the option of the condition: e.g. 'equals to', 'between'
   *
   * @return option
   */
  public Option getOption();

  /**
   * Returns the low value of the select option.
   *
   * @return low value.
   */
  public String getLow();

  /**
   * Returns the high value of the select option. If the operator does not
   * require high value, this method returns null.
   *
   * @return high value or null.
   */
  public String getHigh();

  /**
   * Enum is simular to Java 1.5 enum construct:
   * <code>
   *         enum Kind {
   *           PARAMETER("P")
   *         }
   * </code>
   */
  static class Enum {

    private final String type;

    protected Enum(String type) {
      this.type = type;
    }

    public String toString() {
      return type;
    }

    /**
     * Two wrappers are equal when their codes match exactly, so Kind.P equals a Sign or Option
     * that carries the same code; case matters here, unlike equals(String).
     */
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Enum)) {
        return false;
      }
      return this.type.equals(((Enum) obj).type);
    }

    /**
     * Overload, not an override: it compares the code case-insensitively with a raw string, e.g.
     * Option.EQ.equals("eq") is true, and throws NullPointerException if this code is null.
     */
    public boolean equals(String type) {
      return this.type.equalsIgnoreCase(type);
    }
  }

  /**
   * The kind of select option.
   *
   * <code>
   * PARAMETER("P")
   * SELECT-OPTION("S")
   * </code>
   */
  public static final class Kind extends Enum implements Comparable {

    private final int index;

    private Kind(String type, int index) {
      super(type);
      this.index = index;
    }

    public int compareTo(Object obj) throws ClassCastException {
      if (!(obj instanceof Kind)) {
        throw new ClassCastException();
      }
      // Orders PARAMETER (0) before SELECT_OPTION (1); a plain difference is fine because the
      // indexes are tiny.
      return this.index - ((Kind) obj).index;
    }

    /**
     * Accepts "S" or "P" in any case; any other input, including null, returns null instead of
     * throwing.
     */
    public static Kind get(String type) {
      if ("S".equalsIgnoreCase(type)) {
        return S;
      }
      else if ("P".equalsIgnoreCase(type)) {
        return P;
      }
      return null;
    }

    public final static Kind PARAMETER = new Kind("P", 0);
    public final static Kind P = PARAMETER;
    public final static Kind SELECT_OPTION = new Kind("S", 1);
    public final static Kind S = SELECT_OPTION;
  }

  /**
   * includes or excludes values.
   */
  public static final class Sign extends Enum implements Comparable {

    private final int index;

    private Sign(String type, int index) {
      super(type);
      this.index = index;
    }

    public int compareTo(Object obj) throws ClassCastException {
      if (! (obj instanceof Sign))
        throw new ClassCastException();
      return this.index - ((Sign) obj).index;
    }

    /**
     * Accepts "I" or "E" in any case; any other input, including null, returns null.
     */
    public static Sign get(String type) {
      if ("I".equalsIgnoreCase(type)) {
        return I;
      }
      else if ("E".equalsIgnoreCase(type)) {
        return E;
      }
      return null;
    }

    public final static Sign INCLUDING = new Sign("I", 0);
    public final static Sign I = INCLUDING;
    public final static Sign EXCLUDING = new Sign("E", 1);
    public final static Sign E = EXCLUDING;
  }

  /**
   * compare operators.
   */
  public static final class Option extends Enum implements Comparable {

    private static final boolean NEGATED = true;
    private final int index;
    private final IBISQLComparisonOperator oper;
    private final boolean isNegated;

    private Option(String type, int index, IBISQLComparisonOperator oper, boolean isNegated) {
      super(type);
      this.index = index;
      this.oper = oper;
      this.isNegated = isNegated;
    }

    private Option(String type, int index, IBISQLComparisonOperator oper) {
      super(type);
      this.index = index;
      this.oper = oper;
      this.isNegated = ! NEGATED;
    }

    public int compareTo(Object obj) throws ClassCastException {
      if (! (obj instanceof Option)) {
        throw new ClassCastException();
      }
      // Same as this.index - other.index, so EQUALS (1) sorts before NOT_CONTAINS_PATTERN (10).
      return - (((Option) obj).index - this.index);
    }

    public IBISQLComparisonOperator getSQL() {
      return oper;
    }

    /**
     * Returns if this is a negated flag indicating that this is the opposite
     * kind of the comparison.
     */
    public boolean isNegated() {
      return isNegated;
    }

    /**
     * Maps the two-letter codes in any case; unknown codes and null return null, so callers must
     * check the result.
     */
    public static Option get(String type) {
      if ("EQ".equalsIgnoreCase(type)) {
        return EQ;
      }
      else if ("BT".equalsIgnoreCase(type)) {
        return BT;
      }
      else if ("CP".equalsIgnoreCase(type)) {
        return CP;
      }
      else if ("GT".equalsIgnoreCase(type)) {
        return GT;
      }
      else if ("GE".equalsIgnoreCase(type)) {
        return GE;
      }
      else if ("LT".equalsIgnoreCase(type)) {
        return LT;
      }
      else if ("LE".equalsIgnoreCase(type)) {
        return LE;
      }
      else if ("NE".equalsIgnoreCase(type)) {
        return NE;
      }
      else if ("NB".equalsIgnoreCase(type)) {
        return NB;
      }
      else if ("NP".equalsIgnoreCase(type)) {
        return NP;
      }
      return null;
    }

    /**
     * Indexes fix the sort order; each constant must keep a distinct index for compareTo to tell
     * them apart.
     */
    public final static Option EQUALS = new Option("EQ", 1, IBISQLComparisonOperator.EQUALS);
    public final static Option BETWEEN = new Option("BT", 2, IBISQLComparisonOperator.BETWEEN);
    public final static Option CONTAINS_PATTERN = new Option("CP", 3, IBISQLComparisonOperator.LIKE);
    public final static Option GREATER_THAN = new Option("GT", 4, IBISQLComparisonOperator.GREATER_THAN);
    public final static Option GREATER_EQUALS = new Option("GE", 5, IBISQLComparisonOperator.GREATER_EQUALS);
    public final static Option LESS_THAN = new Option("LT", 6, IBISQLComparisonOperator.LESS_THAN);
    public final static Option LESS_EQUALS = new Option("LE", 7, IBISQLComparisonOperator.LESS_EQUALS);
    public final static Option NOT_EQUALS = new Option("NE", 8, IBISQLComparisonOperator.NOT_EQUALS);
    /**
     * NB and NP reuse the BETWEEN and LIKE operators with the negated flag set, so getSQL alone
     * cannot tell NB from BT; callers must also check isNegated.
     */
    public final static Option NOT_BETWEEN = new Option("NB", 9, IBISQLComparisonOperator.BETWEEN, NEGATED);
    public final static Option NOT_CONTAINS_PATTERN = new Option("NP", 10, IBISQLComparisonOperator.LIKE, NEGATED);
    public final static Option EQ = EQUALS;
    public final static Option BT = BETWEEN;
    public final static Option CP = CONTAINS_PATTERN;
    public final static Option LE = LESS_EQUALS;
    public final static Option GE = GREATER_EQUALS;
    public final static Option NE = NOT_EQUALS;
    public final static Option NB = NOT_BETWEEN;
    public final static Option NP = NOT_CONTAINS_PATTERN;
    public final static Option GT = GREATER_THAN;
    public final static Option LT = LESS_THAN;

  }

}
