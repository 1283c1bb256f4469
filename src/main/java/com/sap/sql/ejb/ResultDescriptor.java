package com.sap.sql.ejb;

/**
 * One column of a mapped select: a column of a selected bean (object representation), a selected
 * cmp field, or an aggregate value.
 */
public class ResultDescriptor {

  private boolean objectRepresentation;
  private boolean bean;
  private String ejbName;
  private String ejbFieldName;
  private int jdbcType;

  ResultDescriptor(boolean objectRepresentation, boolean bean, String ejbName, String ejbFieldName, int jdbcType) {
    this.objectRepresentation = objectRepresentation;
    this.bean = bean;
    this.ejbName = ejbName;
    this.ejbFieldName = ejbFieldName;
    this.jdbcType = jdbcType;
  }

  /** True if the column is part of a whole selected bean. */
  public boolean isObjectRepresentation() {
    return objectRepresentation;
  }

  /** True if the column belongs to a bean (not an aggregate). */
  public boolean isBean() {
    return bean;
  }

  /** The abstract schema name of the bean. */
  public String getEjbName() {
    return ejbName;
  }

  /** The cmp field of the column (the cmr field for a foreign key column). */
  public String getEjbFieldName() {
    return ejbFieldName;
  }

  /** java.sql.Types of the column or aggregate. */
  public int getJdbcType() {
    return jdbcType;
  }
}
