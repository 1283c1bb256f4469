package com.sap.sql.ejb;

import com.sap.ejbql.tree.Expression;
import com.sap.ejbql.tree.Query;
import com.sap.engine.interfaces.ejb.orMapping.BeanORMapping;
import com.sap.engine.interfaces.ejb.orMapping.CMPInfo;
import com.sap.engine.interfaces.ejb.orMapping.CMRInfo;
import com.sap.engine.interfaces.ejb.orMapping.DVInfo;
import com.sap.engine.interfaces.ejb.orMapping.M2MInfo;
import com.sap.engine.interfaces.ejb.orMapping.OneSideCMRInfo;
import com.sap.engine.interfaces.ejb.orMapping.SchemaORMapping;
import com.sap.sql.types.CommonTypes;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SQL mapper over a SchemaORMapping. Each identification variable and each navigated single
 * valued cmr field gets a table alias (T0, T1, ...) in the FROM list, joined to its owner in the
 * WHERE clause through the foreign key columns or the many-to-many help table; IS EMPTY, MEMBER OF
 * and IS NULL of a cmr field become EXISTS subqueries. Values of the query's input parameters are
 * bound through "?", a bean parameter through one "?" per primary key field.
 */
class SQLMapperImpl implements SQLMapper {

  // vendor ids as NativeSQLAccess gives them
  private static final int DB4 = 1, DB2 = 2, MSSQL = 4, ORACLE = 5, SAPDB = 6, HDB = 9, SYBASE = 10;

  private SchemaORMapping orMapping;
  private boolean selectAllBeanFields = true;

  SQLMapperImpl(SchemaORMapping orMapping) {
    this.orMapping = orMapping;
  }

  public void setSelectAllBeanFields() {
    selectAllBeanFields = true;
  }

  public void setSelectPrimaryKeyFields() {
    selectAllBeanFields = false;
  }

  public SQLMappingResult mapEjbQl(Query query, boolean selectDistinct) throws SQLMappingException {
    if (query == null) {
      throw new SQLMappingException("no parse tree to map");
    }
    return new SQLMappingResult(this, query, selectDistinct || query.isDistinct(), selectAllBeanFields,
                                orMapping.getDBVendorId());
  }

  void render(SQLMappingResult result, Query query, boolean distinct, boolean selectAll, int vendor)
      throws SQLMappingException {
    new Statement(query, vendor).render(result, distinct, selectAll);
  }

  // ------------------------------------------------------------------ mapping lookups

  private BeanORMapping bean(String abstractName) throws SQLMappingException {
    BeanORMapping b = orMapping.getBeanORMapping(abstractName);
    if (b == null) {
      throw new SQLMappingException("no OR mapping for bean " + abstractName);
    }
    return b;
  }

  private CMPInfo cmpField(String abstractName, String field) throws SQLMappingException {
    BeanORMapping b = bean(abstractName);
    CMPInfo[][] all = {b.getPKCMPFields(), b.getNotPKCMPFields()};
    for (int k = 0; k < all.length; k++) {
      for (int i = 0; all[k] != null && i < all[k].length; i++) {
        if (all[k][i].getFieldName().equals(field)) {
          return all[k][i];
        }
      }
    }
    throw new SQLMappingException("cmp field " + abstractName + "." + field + " is not mapped to one column");
  }

  private CMRInfo relation(String abstractName, String cmrField) throws SQLMappingException {
    CMRInfo[] rels = orMapping.getRelations(abstractName);
    for (int i = 0; rels != null && i < rels.length; i++) {
      OneSideCMRInfo[] sides = rels[i].getBothSides();
      for (int j = 0; j < sides.length; j++) {
        if (abstractName.equals(sides[j].getAbstractBeanName()) && cmrField.equals(sides[j].getCmrFieldName())) {
          return rels[i];
        }
      }
    }
    throw new SQLMappingException("no relation for cmr field " + abstractName + "." + cmrField);
  }

  private static boolean isLob(int jdbcType) {
    return jdbcType == Types.BLOB || jdbcType == Types.CLOB || jdbcType == Types.LONGVARBINARY
        || jdbcType == Types.LONGVARCHAR;
  }

  private static int jdbcTypeOf(String javaType) {
    if (javaType == null) {
      return Types.JAVA_OBJECT;
    }
    String[][] primitives = {{"boolean", "java.lang.Boolean"}, {"byte", "java.lang.Byte"}, {"short", "java.lang.Short"},
        {"int", "java.lang.Integer"}, {"long", "java.lang.Long"}, {"float", "java.lang.Float"},
        {"double", "java.lang.Double"}, {"char", "java.lang.String"}, {"java.lang.Character", "java.lang.String"}};
    for (int i = 0; i < primitives.length; i++) {
      if (primitives[i][0].equals(javaType)) {
        javaType = primitives[i][1];
      }
    }
    try {
      int t = CommonTypes.defaultMapping(Class.forName(javaType));
      return t == 0 ? Types.JAVA_OBJECT : t;
    } catch (ClassNotFoundException e) {
      return Types.JAVA_OBJECT;
    }
  }

  // ------------------------------------------------------------------ one rendering

  private class Statement {
    private Query query;
    private int vendor;
    private int aliasCount = 0;
    private List from = new ArrayList();
    private List joins = new ArrayList();
    private Map aliases = new HashMap();
    private List inputs = new ArrayList();
    private boolean databaseDependent = false;
    private boolean vendorRequired = false;

    Statement(Query query, int vendor) {
      this.query = query;
      this.vendor = vendor;
    }

    void render(SQLMappingResult result, boolean distinct, boolean selectAll) throws SQLMappingException {
      Query.Declaration[] decls = query.getDeclarations();
      for (int i = 0; i < decls.length; i++) {
        variableAlias(decls[i].variable);
      }
      List results = new ArrayList();
      StringBuffer select = new StringBuffer();
      boolean forced = select(select, results, distinct, selectAll);

      StringBuffer where = new StringBuffer();
      if (query.getWhere() != null) {
        condition(query.getWhere(), where, from, joins);
      }
      StringBuffer order = new StringBuffer();
      Expression[] items = query.getOrderBy();
      for (int i = 0; i < items.length; i++) {
        order.append(i == 0 ? " ORDER BY " : ", ");
        value(items[i], order, Types.NULL);
        order.append(query.getAscending()[i] ? " ASC" : " DESC");
      }

      StringBuffer sql = new StringBuffer("SELECT ");
      if (distinct && query.getSelect().kind != Expression.AGGREGATE) {
        sql.append("DISTINCT ");
      }
      sql.append(select).append(" FROM ");
      list(from, ", ", sql);
      if (where.length() > 0 || !joins.isEmpty()) {
        sql.append(" WHERE ");
        if (where.length() > 0) {
          sql.append(where);
          if (!joins.isEmpty()) {
            sql.append(" AND ");
          }
        }
        list(joins, " AND ", sql);
      }
      sql.append(order);
      result.set(sql.toString(), (InputDescriptor[]) inputs.toArray(new InputDescriptor[inputs.size()]),
                 (ResultDescriptor[]) results.toArray(new ResultDescriptor[results.size()]), forced,
                 databaseDependent, vendorRequired);
    }

    private void list(List items, String separator, StringBuffer b) {
      for (int i = 0; i < items.size(); i++) {
        b.append(i > 0 ? separator : "").append(items.get(i));
      }
    }

    private String newAlias(String table, List fromList) {
      String alias = "T" + aliasCount++;
      fromList.add(table + " " + alias);
      return alias;
    }

    // -------------------------------------------------------------- aliases and joins

    private String variableAlias(String variable) throws SQLMappingException {
      String key = variable.toLowerCase();
      String alias = (String) aliases.get(key);
      if (alias == null) {
        Query.Declaration d = query.getDeclaration(variable);
        if (d.schemaName != null) {
          alias = newAlias(bean(d.beanName).getTableName(), from);
        } else {
          Expression coll = d.collection;
          String owner = pathAlias(coll, coll.fields.length - 1);
          alias = join(owner, coll.beans[coll.fields.length - 1], coll.getLastField(), d.beanName, from, joins);
        }
        aliases.put(key, alias);
      }
      return alias;
    }

    /** The alias of the bean reached after the first n fields of the path (all single valued cmr). */
    private String pathAlias(Expression p, int n) throws SQLMappingException {
      String alias = variableAlias(p.variable);
      StringBuffer key = new StringBuffer(p.variable.toLowerCase());
      for (int i = 0; i < n; i++) {
        key.append('.').append(p.fields[i]);
        String next = (String) aliases.get(key.toString());
        if (next == null) {
          next = join(alias, p.beans[i], p.fields[i], p.beans[i + 1], from, joins);
          aliases.put(key.toString(), next);
        }
        alias = next;
      }
      return alias;
    }

    /**
     * Adds the alias of the bean on the other side of the cmr field to fromList and the join
     * condition to joinList; gives the new alias.
     */
    private String join(String ownerAlias, String ownerBean, String cmrField, String targetBean,
                        List fromList, List joinList) throws SQLMappingException {
      CMRInfo rel = relation(ownerBean, cmrField);
      OneSideCMRInfo mySide = rel.onMySideOfRelation(ownerBean, cmrField);
      OneSideCMRInfo otherSide = rel.onOtherSideOfRelation(ownerBean, cmrField);
      String targetAlias = newAlias(bean(targetBean).getTableName(), fromList);
      String[] ownerPk = pkColumns(ownerBean);
      String[] targetPk = pkColumns(targetBean);
      M2MInfo m2m = rel.getM2MInfo();
      if (m2m != null) {
        String help = newAlias(m2m.getHelpTable(), fromList);
        equalColumns(help, m2m.getColumnsToMyTable(ownerBean), ownerAlias, ownerPk, joinList);
        equalColumns(help, m2m.getColumnsToRefTable(ownerBean), targetAlias, targetPk, joinList);
      } else if (mySide.getColumnNames() != null && mySide.getColumnNames().length > 0) {
        equalColumns(ownerAlias, mySide.getColumnNames(), targetAlias, targetPk, joinList);
      } else {
        equalColumns(targetAlias, otherSide.getColumnNames(), ownerAlias, ownerPk, joinList);
      }
      return targetAlias;
    }

    private void equalColumns(String alias1, String[] columns1, String alias2, String[] columns2, List joinList)
        throws SQLMappingException {
      if (columns1 == null || columns1.length != columns2.length) {
        throw new SQLMappingException("the foreign key columns of a relation do not match the primary key of "
                                      + alias2);
      }
      for (int i = 0; i < columns1.length; i++) {
        joinList.add(alias1 + "." + columns1[i] + " = " + alias2 + "." + columns2[i]);
      }
    }

    private String[] pkColumns(String abstractName) throws SQLMappingException {
      CMPInfo[] pk = bean(abstractName).getPKCMPFields();
      String[] columns = new String[pk.length];
      for (int i = 0; i < pk.length; i++) {
        columns[i] = pk[i].getColumnName();
      }
      return columns;
    }

    // -------------------------------------------------------------- select list

    private boolean select(StringBuffer b, List results, boolean distinct, boolean selectAll)
        throws SQLMappingException {
      Expression s = query.getSelect();
      if (s.kind == Expression.AGGREGATE) {
        Expression p = s.args[0];
        String column;
        int type;
        if (p.valueKind == Expression.CMP_FIELD) {
          CMPInfo cmp = cmpField(p.beanName, p.getLastField());
          column = pathAlias(p, p.fields.length - 1) + "." + cmp.getColumnName();
          type = cmp.getJdbcType();
        } else {
          String[] pk = pkColumns(p.beanName);
          if (s.distinct && pk.length > 1) {
            throw new SQLMappingException("COUNT(DISTINCT) of a bean with a primary key of several fields");
          }
          column = pathAlias(p, p.fields.length) + "." + pk[0];
          type = Types.BIGINT;
        }
        b.append(s.op).append('(').append(s.distinct ? "DISTINCT " : "").append(column).append(')');
        if (s.op.equals("COUNT")) {
          type = Types.BIGINT;
        } else if (s.op.equals("AVG")) {
          type = Types.DOUBLE;
        } else if (s.op.equals("SUM")) {
          type = type == Types.NUMERIC || type == Types.DECIMAL ? Types.DECIMAL
               : type == Types.REAL || type == Types.FLOAT || type == Types.DOUBLE ? Types.DOUBLE : Types.BIGINT;
        }
        results.add(new ResultDescriptor(false, false, null, null, type));
        return false;
      }
      if (s.valueKind == Expression.CMP_FIELD) {
        CMPInfo cmp = cmpField(s.beanName, s.getLastField());
        b.append(pathAlias(s, s.fields.length - 1)).append('.').append(cmp.getColumnName());
        results.add(new ResultDescriptor(false, true, s.beanName, s.getLastField(), cmp.getJdbcType()));
        return false;
      }
      String alias = pathAlias(s, s.fields.length);
      BeanORMapping bean = bean(s.beanName);
      List columns = new ArrayList();
      CMPInfo[] pk = bean.getPKCMPFields();
      for (int i = 0; i < pk.length; i++) {
        columns.add(new ResultDescriptor(true, true, s.beanName, pk[i].getFieldName(), pk[i].getJdbcType()));
        b.append(i > 0 ? ", " : "").append(alias).append('.').append(pk[i].getColumnName());
      }
      if (!selectAll) {
        results.addAll(columns);
        return false;
      }
      StringBuffer rest = new StringBuffer();
      boolean lob = false;
      CMPInfo[] cmp = bean.getNotPKCMPFields();
      for (int i = 0; cmp != null && i < cmp.length; i++) {
        columns.add(new ResultDescriptor(true, true, s.beanName, cmp[i].getFieldName(), cmp[i].getJdbcType()));
        rest.append(", ").append(alias).append('.').append(cmp[i].getColumnName());
        lob |= isLob(cmp[i].getJdbcType());
      }
      DVInfo[] dv = bean.getDependentValueFields();
      for (int i = 0; dv != null && i < dv.length; i++) {
        String[] dvColumns = dv[i].getColumnNames();
        int[] dvTypes = dv[i].getSubFieldJdbcTypes();
        for (int j = 0; j < dvColumns.length; j++) {
          columns.add(new ResultDescriptor(true, true, s.beanName, dv[i].getFieldName(), dvTypes[j]));
          rest.append(", ").append(alias).append('.').append(dvColumns[j]);
          lob |= isLob(dvTypes[j]);
        }
      }
      CMRInfo[] rels = orMapping.getRelations(s.beanName);
      for (int i = 0; rels != null && i < rels.length; i++) {
        OneSideCMRInfo[] sides = rels[i].getBothSides();
        for (int j = 0; j < sides.length; j++) {
          String[] fk = sides[j].getColumnNames();
          // a primary key side's columns, if it lists any, are its own primary key columns
          if (s.beanName.equals(sides[j].getAbstractBeanName()) && rels[i].getM2MInfo() == null && fk != null
              && !java.util.Arrays.asList(pkColumns(s.beanName)).containsAll(java.util.Arrays.asList(fk))) {
            for (int k = 0; k < fk.length; k++) {
              columns.add(new ResultDescriptor(true, true, s.beanName, sides[j].getCmrFieldName(), Types.NULL));
              rest.append(", ").append(alias).append('.').append(fk[k]);
            }
          }
        }
      }
      if (distinct && lob) {
        // large objects cannot be compared for DISTINCT: the primary keys are selected instead
        for (int i = columns.size() - 1; i >= pk.length; i--) {
          columns.remove(i);
        }
        results.addAll(columns);
        return true;
      }
      b.append(rest);
      results.addAll(columns);
      return false;
    }

    // -------------------------------------------------------------- conditions

    private void condition(Expression e, StringBuffer b, List fromList, List joinList) throws SQLMappingException {
      Expression[] a = e.args;
      switch (e.kind) {
        case Expression.BINARY:
          if (e.op.equals("AND") || e.op.equals("OR")) {
            b.append('(');
            condition(a[0], b, fromList, joinList);
            b.append(' ').append(e.op).append(' ');
            condition(a[1], b, fromList, joinList);
            b.append(')');
          } else if (isEntity(a[0]) || isEntity(a[1])) {
            entityComparison(e, b);
          } else {
            comparison(a, e.op, b);
          }
          return;
        case Expression.NOT:
          b.append("NOT (");
          condition(a[0], b, fromList, joinList);
          b.append(')');
          return;
        case Expression.BETWEEN: {
          int type = contextType(a);
          value(a[0], b, type);
          b.append(e.negated ? " NOT BETWEEN " : " BETWEEN ");
          value(a[1], b, type);
          b.append(" AND ");
          value(a[2], b, type);
          return;
        }
        case Expression.IN: {
          int type = contextType(a);
          value(a[0], b, type);
          b.append(e.negated ? " NOT IN (" : " IN (");
          for (int i = 1; i < a.length; i++) {
            b.append(i > 1 ? ", " : "");
            value(a[i], b, type);
          }
          b.append(')');
          return;
        }
        case Expression.LIKE:
          value(a[0], b, Types.VARCHAR);
          b.append(e.negated ? " NOT LIKE " : " LIKE ");
          value(a[1], b, Types.VARCHAR);
          if (a.length > 2) {
            b.append(" ESCAPE ");
            value(a[2], b, Types.CHAR);
          }
          return;
        case Expression.IS_NULL:
          if (a[0].kind == Expression.PATH && a[0].valueKind == Expression.ENTITY && a[0].fields.length > 0) {
            Expression p = a[0];
            b.append(e.negated ? "EXISTS " : "NOT EXISTS ");
            subquery(pathAlias(p, p.fields.length - 1), p.beans[p.fields.length - 1], p.getLastField(),
                     p.beanName, null, b);
          } else if (isEntity(a[0])) {
            entityValue(a[0], 0, a[0].beanName, b);
            b.append(e.negated ? " IS NOT NULL" : " IS NULL");
          } else {
            value(a[0], b, Types.NULL);
            b.append(e.negated ? " IS NOT NULL" : " IS NULL");
          }
          return;
        case Expression.IS_EMPTY: {
          Expression p = a[0];
          b.append(e.negated ? "EXISTS " : "NOT EXISTS ");
          subquery(pathAlias(p, p.fields.length - 1), p.beans[p.fields.length - 1], p.getLastField(),
                   p.beanName, null, b);
          return;
        }
        case Expression.MEMBER_OF: {
          Expression p = a[1];
          b.append(e.negated ? "NOT EXISTS " : "EXISTS ");
          subquery(pathAlias(p, p.fields.length - 1), p.beans[p.fields.length - 1], p.getLastField(),
                   p.beanName, a[0], b);
          return;
        }
        default:
          throw new SQLMappingException("not a condition: " + e);
      }
    }

    /** (SELECT pk FROM target [, help] WHERE join [AND target = member]) */
    private void subquery(String ownerAlias, String ownerBean, String cmrField, String targetBean,
                          Expression member, StringBuffer b) throws SQLMappingException {
      List subFrom = new ArrayList();
      List subJoins = new ArrayList();
      String target = join(ownerAlias, ownerBean, cmrField, targetBean, subFrom, subJoins);
      String[] pk = pkColumns(targetBean);
      b.append("(SELECT ").append(target).append('.').append(pk[0]).append(" FROM ");
      list(subFrom, ", ", b);
      b.append(" WHERE ");
      list(subJoins, " AND ", b);
      for (int i = 0; member != null && i < pk.length; i++) {
        b.append(" AND ").append(target).append('.').append(pk[i]).append(" = ");
        entityValue(member, i, targetBean, b);
      }
      b.append(')');
    }

    private boolean isEntity(Expression e) {
      return (e.kind == Expression.PATH && e.valueKind == Expression.ENTITY)
          || (e.kind == Expression.PARAM && e.beanName != null);
    }

    private void entityComparison(Expression e, StringBuffer b) throws SQLMappingException {
      Expression[] a = e.args;
      String beanName = isEntity(a[0]) && a[0].kind == Expression.PATH ? a[0].beanName
                      : isEntity(a[1]) && a[1].kind == Expression.PATH ? a[1].beanName : a[0].beanName;
      int n = pkColumns(beanName).length;
      b.append(e.op.equals("=") ? "(" : "NOT (");
      for (int i = 0; i < n; i++) {
        b.append(i > 0 ? " AND " : "");
        entityValue(a[0], i, beanName, b);
        b.append(" = ");
        entityValue(a[1], i, beanName, b);
      }
      b.append(')');
    }

    /** The i-th primary key column of a bean valued path, or a "?" taking a bean parameter's key field. */
    private void entityValue(Expression e, int i, String beanName, StringBuffer b) throws SQLMappingException {
      if (e.kind == Expression.PATH) {
        b.append(pathAlias(e, e.fields.length)).append('.').append(pkColumns(e.beanName)[i]);
      } else if (e.kind == Expression.PARAM) {
        String paramBean = e.beanName != null ? e.beanName : beanName;
        CMPInfo key = bean(paramBean).getPKCMPFields()[i];
        b.append('?');
        inputs.add(new InputDescriptor(e.param, inputs.size() + 1, true, paramBean, key.getFieldName(),
                                       key.getJdbcType()));
      } else {
        throw new SQLMappingException("not a bean: " + e);
      }
    }

    private void comparison(Expression[] a, String op, StringBuffer b) throws SQLMappingException {
      int type = contextType(a);
      value(a[0], b, type);
      b.append(' ').append(op).append(' ');
      value(a[1], b, type);
    }

    /** The JDBC type of the first cmp field among the operands, which parameters beside it take. */
    private int contextType(Expression[] a) throws SQLMappingException {
      for (int i = 0; i < a.length; i++) {
        if (a[i].kind == Expression.PATH && a[i].valueKind == Expression.CMP_FIELD) {
          return cmpField(a[i].beanName, a[i].getLastField()).getJdbcType();
        }
      }
      return Types.NULL;
    }

    // -------------------------------------------------------------- values

    private void value(Expression e, StringBuffer b, int contextType) throws SQLMappingException {
      Expression[] a = e.args;
      switch (e.kind) {
        case Expression.PATH:
          if (e.valueKind != Expression.CMP_FIELD) {
            throw new SQLMappingException("a bean is used as a value: " + e);
          }
          b.append(pathAlias(e, e.fields.length - 1)).append('.')
           .append(cmpField(e.beanName, e.getLastField()).getColumnName());
          return;
        case Expression.PARAM: {
          if (e.beanName != null) {
            throw new SQLMappingException("a bean parameter is used as a value: " + e);
          }
          int type = contextType != Types.NULL ? contextType : jdbcTypeOf(e.javaType);
          b.append('?');
          inputs.add(new InputDescriptor(e.param, inputs.size() + 1, false, null, null, type));
          return;
        }
        case Expression.LITERAL:
          if (e.text.equals("TRUE") || e.text.equals("FALSE")) {
            b.append(e.text.equals("TRUE") ? "1" : "0");
          } else if (e.text.charAt(0) != '\'' && "lLfFdD".indexOf(e.text.charAt(e.text.length() - 1)) >= 0
                     && e.text.toLowerCase().indexOf('x') < 0) {
            b.append(e.text.substring(0, e.text.length() - 1));
          } else {
            b.append(e.text);
          }
          return;
        case Expression.BINARY:
          b.append('(');
          value(a[0], b, contextType);
          b.append(' ').append(e.op).append(' ');
          value(a[1], b, contextType);
          b.append(')');
          return;
        case Expression.NEGATE:
          b.append("-(");
          value(a[0], b, contextType);
          b.append(')');
          return;
        case Expression.FUNCTION:
          function(e, b);
          return;
        default:
          throw new SQLMappingException("not a value: " + e);
      }
    }

    /** The functions' SQL forms differ between databases: the statement depends on the vendor. */
    private void function(Expression e, StringBuffer b) throws SQLMappingException {
      Expression[] a = e.args;
      databaseDependent = true;
      boolean ms = vendor == MSSQL || vendor == SYBASE;
      String f = e.op;
      if (f.equals("ABS") || f.equals("SQRT")) {
        call(f, a, new int[] {Types.DOUBLE}, b);
        return;
      }
      vendorRequired = true;
      if (f.equals("CONCAT")) {
        b.append('(');
        value(a[0], b, Types.VARCHAR);
        b.append(ms ? " + " : " || ");
        value(a[1], b, Types.VARCHAR);
        b.append(')');
      } else if (f.equals("MOD")) {
        if (ms) {
          b.append('(');
          value(a[0], b, Types.INTEGER);
          b.append(" % ");
          value(a[1], b, Types.INTEGER);
          b.append(')');
        } else {
          call("MOD", a, new int[] {Types.INTEGER, Types.INTEGER}, b);
        }
      } else if (f.equals("LENGTH")) {
        call(ms ? "LEN" : "LENGTH", a, new int[] {Types.VARCHAR}, b);
      } else if (f.equals("SUBSTRING")) {
        call(ms ? "SUBSTRING" : "SUBSTR", a, new int[] {Types.VARCHAR, Types.INTEGER, Types.INTEGER}, b);
      } else if (f.equals("LOCATE")) {
        // LOCATE(searched, in [, start])
        int[] types = {Types.VARCHAR, Types.VARCHAR, Types.INTEGER};
        if (ms) {
          call("CHARINDEX", a, types, b);
        } else if (vendor == ORACLE || vendor == SAPDB || vendor == HDB) {
          Expression[] swapped = a.clone();
          swapped[0] = a[1];
          swapped[1] = a[0];
          call(vendor == SAPDB ? "INDEX" : "INSTR", swapped, types, b);
        } else if (vendor == DB2 || vendor == DB4 || a.length == 3) {
          call("LOCATE", a, types, b);
        } else {
          b.append("POSITION(");
          value(a[0], b, Types.VARCHAR);
          b.append(" IN ");
          value(a[1], b, Types.VARCHAR);
          b.append(')');
        }
      }
    }

    private void call(String name, Expression[] a, int[] types, StringBuffer b) throws SQLMappingException {
      b.append(name).append('(');
      for (int i = 0; i < a.length; i++) {
        b.append(i > 0 ? ", " : "");
        value(a[i], b, types[Math.min(i, types.length - 1)]);
      }
      b.append(')');
    }
  }
}
