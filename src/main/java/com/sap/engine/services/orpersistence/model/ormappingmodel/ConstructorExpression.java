/*
 * Describes a result element built by calling a named class's constructor with values taken from
 * its column-result arguments.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface ConstructorExpression extends ResultListElement {

  public String getClassName();

  public ColumnResult[] getArguments();

  public Object newInstance(Object... objects);

}
