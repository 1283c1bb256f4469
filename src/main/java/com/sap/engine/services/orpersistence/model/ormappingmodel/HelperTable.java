/*
 * A table linking two relationship sides, with one join-column set per side.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface HelperTable extends Table {
  JoinColumns getOwningSideJoinColumns();
  JoinColumns getOtherSideJoinColumns();
}
