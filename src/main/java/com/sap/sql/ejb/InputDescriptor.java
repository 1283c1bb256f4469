package com.sap.sql.ejb;

/**
 * One "?" of a mapped statement: which EJB QL input parameter it takes and, for a bean
 * parameter, which primary key field of the bean.
 */
public class InputDescriptor {

  private int inputParameter;
  private int position;
  private boolean bean;
  private String ejbName;
  private String ejbFieldName;
  private int jdbcType;

  InputDescriptor(int inputParameter, int position, boolean bean, String ejbName, String ejbFieldName, int jdbcType) {
    this.inputParameter = inputParameter;
    this.position = position;
    this.bean = bean;
    this.ejbName = ejbName;
    this.ejbFieldName = ejbFieldName;
    this.jdbcType = jdbcType;
  }

  /** The number n of the EJB QL input parameter ?n, 1-based. */
  public int getInputParameter() {
    return inputParameter;
  }

  /** The 1-based position of the "?" in the statement. */
  public int getPosition() {
    return position;
  }

  /** True if the parameter is a bean and this "?" takes one of its primary key fields. */
  public boolean isBean() {
    return bean;
  }

  /** The abstract schema name of a bean parameter. */
  public String getEjbName() {
    return ejbName;
  }

  /** The primary key field of a bean parameter. */
  public String getEjbFieldName() {
    return ejbFieldName;
  }

  /** java.sql.Types of the value. */
  public int getJdbcType() {
    return jdbcType;
  }
}
