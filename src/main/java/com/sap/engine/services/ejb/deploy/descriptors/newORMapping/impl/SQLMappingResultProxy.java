/*
 * Decorates an SQLMappingResult with one extra decision, made once at construction: whether the
 * statement must be prepared through native SQL access. Every SQLMappingResult method forwards
 * unchanged to the wrapped result.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.ejb.ql.sqlmapper.InputDescriptor;
import com.sap.ejb.ql.sqlmapper.ResultDescriptor;
import com.sap.ejb.ql.sqlmapper.SQLMappingException;
import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.sql.tree.SQLStatement;

public class SQLMappingResultProxy implements SQLMappingResult {
  private SQLMappingResult sqlMappingResult;
  private boolean mustBePreparedViaNativeSQLAccess;
  
  
  SQLMappingResultProxy(SQLMappingResult _sqlMappingResult, boolean isDSAnyType, int vendorTypeID) throws SQLMappingException {
    this.sqlMappingResult = _sqlMappingResult;
    // True only when the data-source flag is set and the result has no Open SQL version. For
    // example, flag true with hasOpenSQLVersion false gives true, while flag false gives false
    // whatever the result holds.
    this.mustBePreparedViaNativeSQLAccess = isDSAnyType && !this.sqlMappingResult.hasOpenSQLVersion();
    // The switch to native SQL for the given vendor happens right away, so a SQLMappingException
    // from setNativeSQL aborts construction.
    if (mustBePreparedViaNativeSQLAccess) {
      this.sqlMappingResult.setNativeSQL(vendorTypeID);
    }
  }

  /**
   * Reports the value fixed in the constructor; later calls to setOpenSQL or setNativeSQL through
   * this proxy do not recompute it.
   */
  public boolean mustBePreparedViaNativeSQLAccess() {
    return this.mustBePreparedViaNativeSQLAccess;
  }

  public String getStatementString() throws SQLMappingException {
    return sqlMappingResult.getStatementString();
  }
  
  public SQLStatement getSQLStatement() {
    return sqlMappingResult.getSQLStatement();
  }
  
  public InputDescriptor[] getInputDescriptors() {
    return sqlMappingResult.getInputDescriptors();
  }
  
  public ResultDescriptor[] getResultDescriptors() {
    return sqlMappingResult.getResultDescriptors();
  }

  public boolean wasSelectPrimaryKeyFieldsForced() {
    return sqlMappingResult.wasSelectPrimaryKeyFieldsForced();
  }

  public boolean setOpenSQL() {
    return sqlMappingResult.setOpenSQL();
  }

  public void setNativeSQL(int vendorType) throws SQLMappingException {
    sqlMappingResult.setNativeSQL(vendorType);
  }

  public void setNativeSQL(String statement) throws SQLMappingException {
    sqlMappingResult.setNativeSQL(statement);
  }

  public boolean isOpenSQL() {
    return sqlMappingResult.isOpenSQL();
  }

  public boolean isNativeSQL() {
    return sqlMappingResult.isNativeSQL();
  }

  public int getCurrentDatabaseVendor() {
    return sqlMappingResult.getCurrentDatabaseVendor();
  }

  public boolean hasOpenSQLVersion() {
    return sqlMappingResult.hasOpenSQLVersion();
  }

  public boolean requiresNonEmptyTables() {
    return sqlMappingResult.requiresNonEmptyTables();
  }
}
