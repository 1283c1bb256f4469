/*
 * Base for result-mapping elements; two flags tell entity results from constructor results.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface ResultListElement {

  public boolean isEntity();

  public boolean isConstructorExpression();
}
