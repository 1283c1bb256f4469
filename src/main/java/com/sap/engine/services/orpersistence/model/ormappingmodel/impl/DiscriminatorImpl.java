/*
 * Describes a discriminator: a column built from a name and table, a javax.persistence
 * DiscriminatorType, and an optional value set later through the protected setter. Both
 * constructors create a new ColumnImpl with no field bound, so that column reports its own default
 * flags.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;

import java.io.Serializable;

import javax.persistence.DiscriminatorType;

public class DiscriminatorImpl implements Discriminator, Serializable {

  protected ColumnImpl column;
  protected DiscriminatorType type;
  protected Object value;

  private static final long serialVersionUID = 1l;
  
  public DiscriminatorImpl(String discriminatorColumnName, Table table,
      DiscriminatorType type) {
    column = new ColumnImpl(discriminatorColumnName, table);
    this.type = type;
  }

  /**
   * Copies only the other discriminator's column name, table and type. The value is not carried
   * over and stays null until setDiscriminatorValue is called.
   */
  public DiscriminatorImpl(Discriminator discr) {
    this(discr.getDiscriminatorColumn().getColumnName(), discr
        .getDiscriminatorColumn().getTable(), discr.getDiscriminatorType());
  }

  public Column getDiscriminatorColumn() {
    return column;
  }

  public DiscriminatorType getDiscriminatorType() {
    return type;
  }

  protected void setDiscriminatorValue(Object value) {
    this.value = value;
  }

  public Object getDiscriminatorValue() {
    return value;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("[Discriminator(");
    sb.append(" column = ").append(column);
    sb.append(", type = " + type);
    sb.append(", value = " + value);
    return sb.toString();
  }
}
