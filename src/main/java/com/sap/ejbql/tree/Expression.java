package com.sap.ejbql.tree;

/**
 * A node of an EJB QL parse tree: a path, an input parameter, a literal or an operator with its
 * operands. The parser fills in the resolved types of paths and parameters.
 */
public class Expression {

  public static final int PATH = 1;
  public static final int PARAM = 2;
  public static final int LITERAL = 3;
  /** op is OR, AND, =, <>, <, <=, >, >=, +, -, * or /. */
  public static final int BINARY = 4;
  public static final int NOT = 5;
  public static final int NEGATE = 6;
  /** args: value, lower, upper. */
  public static final int BETWEEN = 7;
  /** args: value, then the listed items. */
  public static final int IN = 8;
  /** args: value, pattern and, if given, the escape character. */
  public static final int LIKE = 9;
  public static final int IS_NULL = 10;
  public static final int IS_EMPTY = 11;
  /** args: entity, collection valued path. */
  public static final int MEMBER_OF = 12;
  /** op is CONCAT, SUBSTRING, LOCATE, LENGTH, ABS, SQRT or MOD. */
  public static final int FUNCTION = 13;
  /** op is AVG, MAX, MIN, SUM or COUNT; args: the path. */
  public static final int AGGREGATE = 14;

  /** What a resolved path stands for. */
  public static final int ENTITY = 1;
  public static final int CMP_FIELD = 2;
  public static final int COLLECTION = 3;

  public int kind;
  public String op;
  /** NOT BETWEEN, NOT IN, NOT LIKE, IS NOT NULL, IS NOT EMPTY, NOT MEMBER OF. */
  public boolean negated;
  /** For an aggregate: DISTINCT. */
  public boolean distinct;
  public Expression[] args = new Expression[0];
  /** A literal as written (strings with their quotes), TRUE/FALSE upper case. */
  public String text;
  /** The number of an input parameter. */
  public int param;

  /** A path: the identification variable and the fields navigated. */
  public String variable;
  public String[] fields = new String[0];
  /** beans[i] is the abstract schema name reached after fields[0..i-1]; beans[0] is the variable's. */
  public String[] beans;
  /** ENTITY, CMP_FIELD or COLLECTION. */
  public int valueKind;
  /** The bean of an ENTITY or COLLECTION value, the owner bean of a CMP_FIELD. */
  public String beanName;
  /** The Java type of a cmp field or parameter value. */
  public String javaType;

  public Expression(int kind) {
    this.kind = kind;
  }

  public Expression(int kind, String op, Expression[] args) {
    this.kind = kind;
    this.op = op;
    this.args = args;
  }

  public String getLastField() {
    return fields.length == 0 ? null : fields[fields.length - 1];
  }

  public String toString() {
    if (kind == PATH) {
      StringBuffer b = new StringBuffer(variable);
      for (int i = 0; i < fields.length; i++) {
        b.append('.').append(fields[i]);
      }
      return b.toString();
    }
    if (kind == PARAM) {
      return "?" + param;
    }
    if (kind == LITERAL) {
      return text;
    }
    StringBuffer b = new StringBuffer(op == null ? "#" + kind : op).append('(');
    for (int i = 0; i < args.length; i++) {
      b.append(i > 0 ? ", " : "").append(args[i]);
    }
    return b.append(')').toString();
  }
}
