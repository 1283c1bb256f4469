package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;

/**
 * This class implements the <table XXX/> element for a secondary table
 * in persistence mapping descriptions
 */
class SecondaryTableImpl extends TableImpl implements SecondaryTable {

  /**
   * Created once per instance and never replaced, so callers of getJoinColumns and put always
   * share the same join column set.
   */
  private final JoinColumnsImpl joinColumns;
  
  private static final long serialVersionUID = 1L;

  public SecondaryTableImpl(String aName) {
    super(aName);
    joinColumns = new JoinColumnsImpl();
  }

  public SecondaryTableImpl(String aName, String schemaName) {
    super(aName, schemaName);
    joinColumns = new JoinColumnsImpl();
  }

  /**
   * Returns a detailed textual representation of a secondary table;
   * to be used for debugging purposes
   */
  public String toString() {
    // Only the name and join columns are printed; the schema name passed to the second constructor
    // does not appear in this output.
    StringBuilder str = new StringBuilder("[SecondaryTable(name=");
    str.append(name);
    str.append(", joinColumns=").append(joinColumns);
    str.append(")]");
    return str.toString();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable#getJoinColumns()
   */
  @Override
  public JoinColumns getJoinColumns() {
    return joinColumns;
  }

  /**
   * Adds a join column (pair of columns from the primary table and the secondary table)
   * to the set of columns used to join a secondary table with a primary table
   *
   * @param pkColumn the column from a primary table to be joined
   * @param fkColumn the column from a secondary table to be joined
   */
  void put(Column pkColumn, Column fkColumn) {
    // Package-private so only classes in this package can add join pairs; the primary table column
    // is passed first, the secondary table column second.
    joinColumns.put(pkColumn, fkColumn);
  }
}
