package com.sap.sql.ejb;

import com.sap.ejbql.tree.Query;

/**
 * Maps parsed EJB QL queries to SQL select statements over the OR mapping it was made with. A
 * selected bean is read with all its columns or with its primary key columns only, as last set.
 */
public interface SQLMapper {

  public void setSelectAllBeanFields();

  public void setSelectPrimaryKeyFields();

  /** selectDistinct: the result has no duplicate rows (SELECT DISTINCT) even if the query says not. */
  public SQLMappingResult mapEjbQl(Query query, boolean selectDistinct) throws SQLMappingException;
}
