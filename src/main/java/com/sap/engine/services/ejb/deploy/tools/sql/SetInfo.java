/*
 * Holds three nullable strings named fieldName, setObject and setNull, each with a plain getter
 * and setter; all start null and nothing validates or derives them.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

public class SetInfo {
  private String fieldName= null;
    private String setObject = null;
    private String setNull = null;

    public String getFieldName() {
    return fieldName;
  }

    public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

    public String getSetNull() {
    return setNull;
  }

    public void setSetNull(String setNull) {
    this.setNull = setNull;
  }

    public String getSetObject() {
    return setObject;
  }

    public void setSetObject(String setObject) {
    this.setObject = setObject;
  }
}
