package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * Maps foreign-key columns to primary-key columns and back.
 */
public interface JoinColumns {
  Column getFKColumn(Column pkColumn);
  Column getPKColumn(Column fkColumn);
  /**
   * for multiple-to-multiple relationships from the <i>other</i> side.
   */
  Column[] getAllFKColumns();
}
