/*
 * Wraps an SQLMapper so that every SQLMappingResult it produces comes back as an
 * SQLMappingResultProxy carrying the data-source flag and vendor type id given at construction.
 * Each mapping and create method forwards its arguments unchanged to the wrapped mapper and then
 * wraps the result. Because wrapping may switch the result to native SQL, a SQLMappingException
 * can come either from the delegate or from the proxy constructor. The mode setters and
 * isValidForOpenSQL go straight to the delegate without wrapping, since they return no mapping
 * result.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.ejb.ql.sqlmapper.SQLMapper;
import com.sap.ejb.ql.sqlmapper.SQLMappingException;
import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.ejbql.tree.Query;
import com.sap.engine.interfaces.ejb.orMapping.CommonRelation;

class SQLMapperProxy implements SQLMapper {
  private SQLMapper sqlMapper;
  /**
   * Passed to each result proxy. Together with the result's own Open SQL availability, it decides
   * whether native SQL access is forced.
   */
  private boolean isDSAnyType;
  /**
   * Vendor type handed to setNativeSQL when a result must be prepared through native access.
   */
  private int vendorTypeID;
  
  SQLMapperProxy(SQLMapper _sqlMapper, boolean _isDSAnyType, int _vendorTypeID) {
    this.sqlMapper = _sqlMapper;
    this.isDSAnyType = _isDSAnyType;
    this.vendorTypeID = _vendorTypeID;
  }

  /**
   * Every mapEjbQl overload follows the same order: delegate first, then wrap. A failure in the
   * delegate propagates before any proxy is built.
   */
  public SQLMappingResult mapEjbQl(Query query) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.mapEjbQl(query), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult mapEjbQl(Query query, boolean selectsWholeBean) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.mapEjbQl(query, selectsWholeBean), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult mapEjbQl(
    Query query,
    boolean selectsWholeBean,
    boolean addsReadLock)
    throws SQLMappingException {
      return new SQLMappingResultProxy(this.sqlMapper.mapEjbQl(query, selectsWholeBean, addsReadLock), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult mapEjbQl(
    Query query,
    boolean selectsWholeBean,
    boolean addsTickCountLock,
    boolean addsMandatorySelectForUpdate)
    throws SQLMappingException {
      return new SQLMappingResultProxy(this.sqlMapper.mapEjbQl(query, selectsWholeBean, addsTickCountLock, addsMandatorySelectForUpdate), isDSAnyType, vendorTypeID);
  }

  /**
   * Result-producing create methods wrap just like mapEjbQl, so insert, update, delete and
   * helper-table statements get the same native SQL decision as queries.
   */
  public SQLMappingResult createEJBSelect(String fromIfMethodName, boolean returnsAggregate) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBSelect(fromIfMethodName, returnsAggregate), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createEJBExists(String fromIfMethodName) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBExists(fromIfMethodName), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createEJBInsert(String sql) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBInsert(sql), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createEJBUpdate(String sql) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBUpdate(sql), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createEJBDelete(String sql) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBDelete(sql), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createEJBIndirectSelect(CommonRelation relation, boolean commaSeparatedRefs) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createEJBIndirectSelect(relation, commaSeparatedRefs), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createHelperTableSelect(CommonRelation relation, boolean commaSeparatedRefs) throws SQLMappingException {
      return new SQLMappingResultProxy(this.sqlMapper.createHelperTableSelect(relation, commaSeparatedRefs), isDSAnyType, vendorTypeID);
  }
  
  public SQLMappingResult createHelperTableInsert(CommonRelation relation) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createHelperTableInsert(relation), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createHelperTableDelete(CommonRelation relation) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createHelperTableDelete(relation), isDSAnyType, vendorTypeID);
  }

  public SQLMappingResult createHelperTableMultipleDelete(CommonRelation relation) throws SQLMappingException {
    return new SQLMappingResultProxy(this.sqlMapper.createHelperTableMultipleDelete(relation), isDSAnyType, vendorTypeID);
  }

  /**
   * Mode setters have no result to wrap and only forward to the delegate.
   */
  public void setSelectPrimaryKeyFields() {
    this.sqlMapper.setSelectPrimaryKeyFields(); 
  }
  
  public void setSelectAllBeanFields() {
    this.sqlMapper.setSelectAllBeanFields(); 
  }

  public void setNativeMode() {
    this.sqlMapper.setNativeMode(); 
  }

  public void setNativeMode(int databaseVendor) throws SQLMappingException {
    this.sqlMapper.setNativeMode(databaseVendor);
  }
  
  public void setNativeMode(String nativeSQL) throws SQLMappingException {
    this.sqlMapper.setNativeMode(nativeSQL);
  }
  
  /**
   * Forwarded unchanged; the proxy's flag and vendor id play no part in this check.
   */
  public boolean isValidForOpenSQL(String nativeSQL) {
    return this.sqlMapper.isValidForOpenSQL(nativeSQL);
  }
}
