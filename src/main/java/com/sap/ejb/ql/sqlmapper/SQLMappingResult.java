package com.sap.ejb.ql.sqlmapper;

import com.sap.sql.tree.SQLStatement;

/**
 * One SQL statement mapped by the SQL mapper, with the descriptors of its inputs and results.
 */
public interface SQLMappingResult {

  public String getStatementString() throws SQLMappingException;

  public SQLStatement getSQLStatement();

  public InputDescriptor[] getInputDescriptors();

  public ResultDescriptor[] getResultDescriptors();

  public boolean wasSelectPrimaryKeyFieldsForced();

  public boolean setOpenSQL();

  public void setNativeSQL(int vendorType) throws SQLMappingException;

  public void setNativeSQL(String statement) throws SQLMappingException;

  public boolean isOpenSQL();

  public boolean isNativeSQL();

  public int getCurrentDatabaseVendor();

  public boolean hasOpenSQLVersion();

  public boolean requiresNonEmptyTables();
}
