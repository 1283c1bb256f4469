package com.sap.ejbql.tree;

/**
 * The parse tree of one EJB QL query: SELECT [DISTINCT] select FROM declarations
 * [WHERE condition] [ORDER BY items].
 */
public class Query {

  /** One identification variable: a range over a bean's abstract schema, or IN(collection). */
  public static class Declaration {
    public String variable;
    /** The abstract schema name of a range variable, null for a collection member. */
    public String schemaName;
    /** The collection valued path of a collection member declaration. */
    public Expression collection;
    /** The abstract schema name of the beans the variable ranges over. */
    public String beanName;
  }

  private boolean distinct;
  private boolean objectSelect;
  private Expression select;
  private Declaration[] declarations;
  private Expression where;
  private Expression[] orderBy = new Expression[0];
  private boolean[] ascending = new boolean[0];

  public boolean isDistinct() { return distinct; }
  public void setDistinct(boolean distinct) { this.distinct = distinct; }

  /** True for SELECT OBJECT(x). */
  public boolean isObjectSelect() { return objectSelect; }
  public void setObjectSelect(boolean objectSelect) { this.objectSelect = objectSelect; }

  public Expression getSelect() { return select; }
  public void setSelect(Expression select) { this.select = select; }

  public Declaration[] getDeclarations() { return declarations; }
  public void setDeclarations(Declaration[] declarations) { this.declarations = declarations; }

  public Declaration getDeclaration(String variable) {
    for (int i = 0; i < declarations.length; i++) {
      if (declarations[i].variable.equalsIgnoreCase(variable)) {
        return declarations[i];
      }
    }
    return null;
  }

  /** Null without WHERE. */
  public Expression getWhere() { return where; }
  public void setWhere(Expression where) { this.where = where; }

  public Expression[] getOrderBy() { return orderBy; }
  public boolean[] getAscending() { return ascending; }
  public void setOrderBy(Expression[] orderBy, boolean[] ascending) {
    this.orderBy = orderBy;
    this.ascending = ascending;
  }
}
