/*
 * A name-value pair attached to a named query as a hint.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface QueryHint {

  public String getName();

  public String getValue();

}
