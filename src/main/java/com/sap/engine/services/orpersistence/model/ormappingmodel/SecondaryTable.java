/*
 * A further table of a class, joined to it through join columns.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface SecondaryTable extends Table {
  JoinColumns getJoinColumns();
}
