package com.sap.sql.ejb;

import com.sap.ejbql.tree.Query;

/**
 * The SQL select statement of one EJB QL query with the descriptions of its "?" parameters and
 * its result columns. A statement using functions whose SQL form differs between databases is
 * written for the database vendor of the OR mapping, or the one set here.
 */
public class SQLMappingResult {

  private SQLMapperImpl mapper;
  private Query query;
  private boolean selectDistinct;
  private boolean selectAllBeanFields;

  private int vendor;
  private String statement;
  private InputDescriptor[] inputDescriptors;
  private ResultDescriptor[] resultDescriptors;
  private boolean selectPrimaryKeyFieldsForced;
  private boolean databaseDependent;
  private boolean vendorRequired;

  SQLMappingResult(SQLMapperImpl mapper, Query query, boolean selectDistinct, boolean selectAllBeanFields, int vendor)
      throws SQLMappingException {
    this.mapper = mapper;
    this.query = query;
    this.selectDistinct = selectDistinct;
    this.selectAllBeanFields = selectAllBeanFields;
    setDatabaseVendor(vendor);
  }

  void set(String statement, InputDescriptor[] inputs, ResultDescriptor[] results, boolean forced,
           boolean databaseDependent, boolean vendorRequired) {
    this.statement = statement;
    this.inputDescriptors = inputs;
    this.resultDescriptors = results;
    this.selectPrimaryKeyFieldsForced = forced;
    this.databaseDependent = databaseDependent;
    this.vendorRequired = vendorRequired;
  }

  /** The statement; fails for a vendor dependent statement while no vendor is known. */
  public String getStatementString() throws SQLMappingException {
    if (vendorRequired && vendor < 0) {
      throw new SQLMappingException("the SQL form of the query depends on the database vendor, which is not known");
    }
    return statement;
  }

  public InputDescriptor[] getInputDescriptors() {
    return inputDescriptors;
  }

  public ResultDescriptor[] getResultDescriptors() {
    return resultDescriptors;
  }

  /** True if all bean fields were asked for but only the primary key fields could be selected. */
  public boolean wasSelectPrimaryKeyFieldsForced() {
    return selectPrimaryKeyFieldsForced;
  }

  /** True if the statement uses SQL that not every database understands alike. */
  public boolean isStatementDatabaseDependent() {
    return databaseDependent;
  }

  /** True if the statement's text differs between database vendors. */
  public boolean isDatabaseVendorRequired() {
    return vendorRequired;
  }

  /** Writes the statement again for the vendor (NativeSQLAccess vendor id). */
  public void setDatabaseVendor(int vendor) throws SQLMappingException {
    this.vendor = vendor;
    mapper.render(this, query, selectDistinct, selectAllBeanFields, vendor);
  }

  public int getDatabaseVendor() {
    return vendor;
  }
}
