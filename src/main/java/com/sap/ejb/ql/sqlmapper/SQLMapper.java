package com.sap.ejb.ql.sqlmapper;

import com.sap.ejbql.tree.Query;
import com.sap.engine.interfaces.ejb.orMapping.CommonRelation;

/**
 * Maps the EJB QL queries and the persistence statements of one EJB 2 jar's OR mapping to SQL.
 */
public interface SQLMapper {

  public SQLMappingResult mapEjbQl(Query query) throws SQLMappingException;

  public SQLMappingResult mapEjbQl(Query query, boolean selectsWholeBean) throws SQLMappingException;

  public SQLMappingResult mapEjbQl(Query query, boolean selectsWholeBean, boolean addsReadLock) throws SQLMappingException;

  public SQLMappingResult mapEjbQl(Query query, boolean selectsWholeBean, boolean addsTickCountLock, boolean addsMandatorySelectForUpdate) throws SQLMappingException;

  public SQLMappingResult createEJBSelect(String fromIfMethodName, boolean returnsAggregate) throws SQLMappingException;

  public SQLMappingResult createEJBExists(String fromIfMethodName) throws SQLMappingException;

  public SQLMappingResult createEJBInsert(String sql) throws SQLMappingException;

  public SQLMappingResult createEJBUpdate(String sql) throws SQLMappingException;

  public SQLMappingResult createEJBDelete(String sql) throws SQLMappingException;

  public SQLMappingResult createEJBIndirectSelect(CommonRelation relation, boolean commaSeparatedRefs) throws SQLMappingException;

  public SQLMappingResult createHelperTableSelect(CommonRelation relation, boolean commaSeparatedRefs) throws SQLMappingException;

  public SQLMappingResult createHelperTableInsert(CommonRelation relation) throws SQLMappingException;

  public SQLMappingResult createHelperTableDelete(CommonRelation relation) throws SQLMappingException;

  public SQLMappingResult createHelperTableMultipleDelete(CommonRelation relation) throws SQLMappingException;

  public void setSelectPrimaryKeyFields();

  public void setSelectAllBeanFields();

  public void setNativeMode();

  public void setNativeMode(int databaseVendor) throws SQLMappingException;

  public void setNativeMode(String nativeSQL) throws SQLMappingException;

  public boolean isValidForOpenSQL(String nativeSQL);
}
