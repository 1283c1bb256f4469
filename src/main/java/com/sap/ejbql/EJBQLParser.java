package com.sap.ejbql;

import com.sap.ejbql.tree.Expression;
import com.sap.ejbql.tree.Query;
import com.sap.ejbql.tree.TypeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses EJB QL (EJB 2.0, or 2.1 with ORDER BY, aggregates and MOD) into a Query tree and checks
 * its names against the abstract schema. Errors are recorded in the parsing context; a query with
 * errors gets no tree.
 */
public class EJBQLParser {

  private static final String[] AGGREGATES = {"AVG", "MAX", "MIN", "SUM", "COUNT"};
  private static final String[] FUNCTIONS = {"CONCAT", "SUBSTRING", "LOCATE", "LENGTH", "ABS", "SQRT", "MOD"};

  private boolean ejb21 = true;

  // state of one parse
  private List tokens;
  private int pos;
  private EJBQLParsingContext context;
  private Query query;

  public void setEJB_2_0() {
    ejb21 = false;
  }

  public void setEJB_2_1() {
    ejb21 = true;
  }

  public void parse(EJBQLParsingContext context) {
    this.context = context;
    this.query = new Query();
    try {
      tokens = tokenize(context.getQueryString());
      pos = 0;
      parseQuery();
      context.setParseTree(query);
    } catch (ParseError e) {
      context.addError(e.getMessage());
    } finally {
      this.context = null;
      this.tokens = null;
    }
  }

  private static class ParseError extends Exception {
    ParseError(String message) {
      super(message);
    }
  }

  // ---------------------------------------------------------------- tokens

  private static List tokenize(String s) throws ParseError {
    if (s == null) {
      throw new ParseError("no query");
    }
    List list = new ArrayList();
    int i = 0;
    int n = s.length();
    while (i < n) {
      char c = s.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '\'') {
        int j = i + 1;
        while (true) {
          if (j >= n) {
            throw new ParseError("unterminated string literal at " + i);
          }
          if (s.charAt(j) == '\'') {
            if (j + 1 < n && s.charAt(j + 1) == '\'') {
              j += 2;
              continue;
            }
            break;
          }
          j++;
        }
        list.add(s.substring(i, j + 1));
        i = j + 1;
      } else if (Character.isJavaIdentifierStart(c)) {
        int j = i + 1;
        while (j < n && Character.isJavaIdentifierPart(s.charAt(j))) {
          j++;
        }
        list.add(s.substring(i, j));
        i = j;
      } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
        int j = i;
        while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '.'
                         || ((s.charAt(j) == '+' || s.charAt(j) == '-')
                             && (s.charAt(j - 1) == 'e' || s.charAt(j - 1) == 'E')))) {
          j++;
        }
        list.add(s.substring(i, j));
        i = j;
      } else if (c == '?') {
        int j = i + 1;
        while (j < n && Character.isDigit(s.charAt(j))) {
          j++;
        }
        if (j == i + 1) {
          throw new ParseError("input parameter without number at " + i);
        }
        list.add(s.substring(i, j));
        i = j;
      } else if ((c == '<' || c == '>') && i + 1 < n && (s.charAt(i + 1) == '=' || (c == '<' && s.charAt(i + 1) == '>'))) {
        list.add(s.substring(i, i + 2));
        i += 2;
      } else if ("=<>(),.+-*/".indexOf(c) >= 0) {
        list.add(String.valueOf(c));
        i++;
      } else {
        throw new ParseError("unexpected character '" + c + "' at " + i);
      }
    }
    return list;
  }

  private String peek() {
    return pos < tokens.size() ? (String) tokens.get(pos) : null;
  }

  private String peek(int ahead) {
    return pos + ahead < tokens.size() ? (String) tokens.get(pos + ahead) : null;
  }

  private boolean at(String word) {
    String t = peek();
    return t != null && t.equalsIgnoreCase(word);
  }

  private boolean accept(String word) {
    if (at(word)) {
      pos++;
      return true;
    }
    return false;
  }

  private void expect(String word) throws ParseError {
    if (!accept(word)) {
      throw new ParseError("expected " + word + " but found " + (peek() == null ? "end of query" : peek()));
    }
  }

  private String identifier() throws ParseError {
    String t = peek();
    if (t == null || !Character.isJavaIdentifierStart(t.charAt(0))) {
      throw new ParseError("expected an identifier but found " + (t == null ? "end of query" : t));
    }
    pos++;
    return t;
  }

  // ---------------------------------------------------------------- clauses

  private void parseQuery() throws ParseError {
    expect("SELECT");
    query.setDistinct(accept("DISTINCT"));
    Expression select;
    if (at("OBJECT")) {
      pos++;
      expect("(");
      select = path(identifier());
      expect(")");
      query.setObjectSelect(true);
    } else if (isAggregate(peek()) && "(".equals(peek(1))) {
      if (!ejb21) {
        throw new ParseError("aggregate functions need EJB QL 2.1");
      }
      String name = peek().toUpperCase();
      pos += 2;
      select = new Expression(Expression.AGGREGATE, name, null);
      select.distinct = accept("DISTINCT");
      select.args = new Expression[] {path(identifier())};
      expect(")");
    } else {
      select = path(identifier());
    }
    query.setSelect(select);

    expect("FROM");
    List decls = new ArrayList();
    do {
      decls.add(declaration());
    } while (accept(","));
    query.setDeclarations((Query.Declaration[]) decls.toArray(new Query.Declaration[decls.size()]));
    resolveDeclarations();

    if (accept("WHERE")) {
      query.setWhere(orExpr());
    }
    if (at("ORDER")) {
      if (!ejb21) {
        throw new ParseError("ORDER BY needs EJB QL 2.1");
      }
      pos++;
      expect("BY");
      List items = new ArrayList();
      List asc = new ArrayList();
      do {
        items.add(path(identifier()));
        asc.add(Boolean.valueOf(!accept("DESC")));
        accept("ASC");
      } while (accept(","));
      boolean[] ascending = new boolean[asc.size()];
      for (int i = 0; i < ascending.length; i++) {
        ascending[i] = ((Boolean) asc.get(i)).booleanValue();
      }
      query.setOrderBy((Expression[]) items.toArray(new Expression[items.size()]), ascending);
    }
    if (peek() != null) {
      throw new ParseError("unexpected " + peek() + " after the end of the query");
    }
    checkSelect();
  }

  private Query.Declaration declaration() throws ParseError {
    Query.Declaration d = new Query.Declaration();
    if (at("IN") && "(".equals(peek(1))) {
      pos += 2;
      d.collection = path(identifier());
      expect(")");
    } else {
      d.schemaName = identifier();
    }
    accept("AS");
    d.variable = identifier();
    return d;
  }

  /** Gives each variable its bean; a collection member may use the variables declared before it. */
  private void resolveDeclarations() throws ParseError {
    Query.Declaration[] decls = query.getDeclarations();
    SchemaManager schema = schema();
    for (int i = 0; i < decls.length; i++) {
      for (int j = 0; j < i; j++) {
        if (decls[j].variable.equalsIgnoreCase(decls[i].variable)) {
          throw new ParseError("identification variable " + decls[i].variable + " is declared twice");
        }
      }
      if (decls[i].schemaName != null) {
        if (!schema.beanExists(decls[i].schemaName)) {
          throw new ParseError("unknown abstract schema " + decls[i].schemaName);
        }
        decls[i].beanName = decls[i].schemaName;
      } else {
        Expression coll = decls[i].collection;
        Query.Declaration owner = query.getDeclaration(coll.variable);
        if (owner == null || owner.beanName == null || indexOf(decls, owner) > i) {
          throw new ParseError("identification variable " + coll.variable + " is not declared before " + decls[i].variable);
        }
        resolve(coll);
        if (coll.valueKind != Expression.COLLECTION) {
          throw new ParseError(coll + " is no collection valued path");
        }
        decls[i].beanName = coll.beanName;
      }
    }
  }

  private static int indexOf(Object[] a, Object o) {
    for (int i = 0; i < a.length; i++) {
      if (a[i] == o) {
        return i;
      }
    }
    return -1;
  }

  private void checkSelect() throws ParseError {
    Expression select = query.getSelect();
    Expression p = select.kind == Expression.AGGREGATE ? select.args[0] : select;
    resolve(p);
    if (query.isObjectSelect() && p.fields.length > 0) {
      throw new ParseError("OBJECT takes an identification variable, not " + p);
    }
    if (!query.isObjectSelect() && select.kind != Expression.AGGREGATE && p.fields.length == 0) {
      throw new ParseError("a bare identification variable is selected with OBJECT(" + p.variable + ")");
    }
    if (p.valueKind == Expression.COLLECTION) {
      throw new ParseError("a collection valued path cannot be selected: " + p);
    }
    if (select.kind == Expression.AGGREGATE && !"COUNT".equals(select.op) && p.valueKind != Expression.CMP_FIELD) {
      throw new ParseError(select.op + " takes a cmp field: " + p);
    }
    Expression[] order = query.getOrderBy();
    for (int i = 0; i < order.length; i++) {
      resolve(order[i]);
      if (order[i].valueKind != Expression.CMP_FIELD) {
        throw new ParseError("ORDER BY takes cmp fields: " + order[i]);
      }
    }
  }

  // ---------------------------------------------------------------- conditions

  private Expression orExpr() throws ParseError {
    Expression e = andExpr();
    while (accept("OR")) {
      e = new Expression(Expression.BINARY, "OR", new Expression[] {e, andExpr()});
    }
    return e;
  }

  private Expression andExpr() throws ParseError {
    Expression e = notExpr();
    while (accept("AND")) {
      e = new Expression(Expression.BINARY, "AND", new Expression[] {e, notExpr()});
    }
    return e;
  }

  private Expression notExpr() throws ParseError {
    if (accept("NOT")) {
      return new Expression(Expression.NOT, "NOT", new Expression[] {notExpr()});
    }
    return predicate();
  }

  private Expression predicate() throws ParseError {
    // a parenthesized condition
    if ("(".equals(peek()) && isCondition()) {
      pos++;
      Expression e = orExpr();
      expect(")");
      return e;
    }
    Expression left = arithmetic();
    boolean not = accept("NOT");
    Expression e;
    if (accept("BETWEEN")) {
      Expression low = arithmetic();
      expect("AND");
      e = new Expression(Expression.BETWEEN, "BETWEEN", new Expression[] {left, low, arithmetic()});
      checkComparable(e.args);
    } else if (accept("IN")) {
      expect("(");
      List items = new ArrayList();
      items.add(left);
      do {
        items.add(primary());
      } while (accept(","));
      expect(")");
      e = new Expression(Expression.IN, "IN", (Expression[]) items.toArray(new Expression[items.size()]));
      checkComparable(e.args);
    } else if (accept("LIKE")) {
      Expression pattern = primary();
      e = new Expression(Expression.LIKE, "LIKE", accept("ESCAPE")
          ? new Expression[] {left, pattern, primary()} : new Expression[] {left, pattern});
      checkComparable(e.args);
    } else if (accept("MEMBER")) {
      accept("OF");
      Expression coll = path(identifier());
      resolve(coll);
      if (coll.valueKind != Expression.COLLECTION) {
        throw new ParseError("MEMBER OF takes a collection valued path: " + coll);
      }
      if (!isEntity(left)) {
        throw new ParseError("MEMBER OF takes a bean on its left: " + left);
      }
      e = new Expression(Expression.MEMBER_OF, "MEMBER OF", new Expression[] {left, coll});
    } else if (!not && accept("IS")) {
      not = accept("NOT");
      if (accept("NULL")) {
        e = new Expression(Expression.IS_NULL, "IS NULL", new Expression[] {left});
      } else {
        expect("EMPTY");
        if (left.kind != Expression.PATH || left.valueKind != Expression.COLLECTION) {
          throw new ParseError("IS EMPTY takes a collection valued path: " + left);
        }
        e = new Expression(Expression.IS_EMPTY, "IS EMPTY", new Expression[] {left});
      }
    } else if (!not && isComparison(peek())) {
      String op = peek();
      pos++;
      e = new Expression(Expression.BINARY, op, new Expression[] {left, arithmetic()});
      checkComparable(e.args);
      if (isEntity(e.args[0]) || isEntity(e.args[1])) {
        if (!op.equals("=") && !op.equals("<>")) {
          throw new ParseError("beans are compared with = or <> only");
        }
      }
    } else {
      throw new ParseError("expected a condition after " + left + " but found " + (peek() == null ? "end of query" : peek()));
    }
    e.negated = not;
    return e;
  }

  /** Looks inside the "(" up to its ")" for a condition keyword or operator (arithmetic has none). */
  private boolean isCondition() {
    int depth = 0;
    for (int i = pos; i < tokens.size(); i++) {
      String t = (String) tokens.get(i);
      if (t.equals("(")) {
        depth++;
      } else if (t.equals(")")) {
        depth--;
        if (depth == 0) {
          return false;
        }
      } else if (isComparison(t) || t.equalsIgnoreCase("AND") || t.equalsIgnoreCase("OR")
          || t.equalsIgnoreCase("NOT") || t.equalsIgnoreCase("IS") || t.equalsIgnoreCase("LIKE")
          || t.equalsIgnoreCase("BETWEEN") || t.equalsIgnoreCase("IN") || t.equalsIgnoreCase("MEMBER")) {
        return true;
      }
    }
    return false;
  }

  private static boolean isComparison(String t) {
    return "=".equals(t) || "<>".equals(t) || "<".equals(t) || "<=".equals(t) || ">".equals(t) || ">=".equals(t);
  }

  private boolean isEntity(Expression e) {
    return (e.kind == Expression.PATH && e.valueKind == Expression.ENTITY)
        || (e.kind == Expression.PARAM && e.beanName != null);
  }

  /** Collection valued paths are no values. */
  private void checkComparable(Expression[] args) throws ParseError {
    for (int i = 0; i < args.length; i++) {
      if (args[i].kind == Expression.PATH && args[i].valueKind == Expression.COLLECTION) {
        throw new ParseError("a collection valued path cannot be compared: " + args[i]);
      }
    }
  }

  // ---------------------------------------------------------------- values

  private Expression arithmetic() throws ParseError {
    Expression e = term();
    while ("+".equals(peek()) || "-".equals(peek())) {
      String op = peek();
      pos++;
      e = new Expression(Expression.BINARY, op, new Expression[] {e, term()});
    }
    return e;
  }

  private Expression term() throws ParseError {
    Expression e = factor();
    while ("*".equals(peek()) || "/".equals(peek())) {
      String op = peek();
      pos++;
      e = new Expression(Expression.BINARY, op, new Expression[] {e, factor()});
    }
    return e;
  }

  private Expression factor() throws ParseError {
    if (accept("-")) {
      return new Expression(Expression.NEGATE, "-", new Expression[] {factor()});
    }
    accept("+");
    if ("(".equals(peek())) {
      pos++;
      Expression e = arithmetic();
      expect(")");
      return e;
    }
    return primary();
  }

  private Expression primary() throws ParseError {
    String t = peek();
    if (t == null) {
      throw new ParseError("unexpected end of query");
    }
    char c = t.charAt(0);
    if (c == '?') {
      pos++;
      Expression e = new Expression(Expression.PARAM);
      e.param = Integer.parseInt(t.substring(1));
      String[] types = context.getInputParams();
      if (e.param < 1 || e.param > types.length) {
        throw new ParseError("input parameter " + t + " has no method parameter");
      }
      e.javaType = types[e.param - 1];
      e.beanName = context.getTypeManager().getBeanOfInterface(e.javaType);
      return e;
    }
    if (c == '\'' || Character.isDigit(c) || c == '.') {
      pos++;
      Expression e = new Expression(Expression.LITERAL);
      e.text = t;
      return e;
    }
    if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
      pos++;
      Expression e = new Expression(Expression.LITERAL);
      e.text = t.toUpperCase();
      return e;
    }
    if (isFunction(t) && "(".equals(peek(1))) {
      String name = t.toUpperCase();
      if (name.equals("MOD") && !ejb21) {
        throw new ParseError("MOD needs EJB QL 2.1");
      }
      pos += 2;
      List args = new ArrayList();
      do {
        args.add(arithmetic());
      } while (accept(","));
      expect(")");
      int n = args.size();
      int want = name.equals("CONCAT") || name.equals("MOD") ? 2 : name.equals("SUBSTRING") ? 3
               : name.equals("LOCATE") ? -1 : 1;
      if (want == -1 ? (n < 2 || n > 3) : n != want) {
        throw new ParseError(name + " takes " + (want == -1 ? "2 or 3" : String.valueOf(want)) + " arguments");
      }
      return new Expression(Expression.FUNCTION, name, (Expression[]) args.toArray(new Expression[n]));
    }
    Expression p = path(identifier());
    resolve(p);
    return p;
  }

  private static boolean isAggregate(String t) {
    return contains(AGGREGATES, t);
  }

  private static boolean isFunction(String t) {
    return contains(FUNCTIONS, t);
  }

  private static boolean contains(String[] words, String t) {
    for (int i = 0; t != null && i < words.length; i++) {
      if (words[i].equalsIgnoreCase(t)) {
        return true;
      }
    }
    return false;
  }

  /** var(.field)* as written; resolve() types it. */
  private Expression path(String variable) throws ParseError {
    Expression e = new Expression(Expression.PATH);
    e.variable = variable;
    List fields = new ArrayList();
    while (accept(".")) {
      fields.add(identifier());
    }
    e.fields = (String[]) fields.toArray(new String[fields.size()]);
    return e;
  }

  private void resolve(Expression p) throws ParseError {
    Query.Declaration d = query.getDeclaration(p.variable);
    if (d == null) {
      throw new ParseError("identification variable " + p.variable + " is not declared");
    }
    if (d.beanName == null) {
      throw new ParseError("identification variable " + p.variable + " is used before its declaration");
    }
    SchemaManager schema = schema();
    p.beans = new String[p.fields.length + 1];
    p.beans[0] = d.beanName;
    String bean = d.beanName;
    p.valueKind = Expression.ENTITY;
    p.beanName = bean;
    for (int i = 0; i < p.fields.length; i++) {
      String f = p.fields[i];
      boolean last = i == p.fields.length - 1;
      if (schema.beanHasCmpField(bean, f)) {
        if (!last) {
          throw new ParseError("cmp field " + f + " cannot be navigated in " + p);
        }
        p.valueKind = Expression.CMP_FIELD;
        p.javaType = schema.getCmpFieldType(bean, f);
        p.beanName = bean;
        p.beans[i + 1] = bean;
      } else if (schema.beanHasCmrField(bean, f)) {
        String target = schema.getCmrFieldBaseType(bean, f);
        if (schema.isCollectionValued(bean, f)) {
          if (!last) {
            throw new ParseError("collection valued cmr field " + f + " cannot be navigated in " + p);
          }
          p.valueKind = Expression.COLLECTION;
        } else {
          p.valueKind = Expression.ENTITY;
        }
        p.beanName = target;
        p.beans[i + 1] = target;
        bean = target;
      } else {
        throw new ParseError("bean " + bean + " has no cmp or cmr field " + f);
      }
    }
  }

  private SchemaManager schema() {
    TypeManager tm = context.getTypeManager();
    return tm.getSchemaManager();
  }
}
