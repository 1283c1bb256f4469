/*
 * Ties a prepared statement string to arrays of SetInfo and MultipleSetInfo entries; all three
 * start null and are replaced whole by their setters, with array references kept rather than
 * copied.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

public class PreparedStatementInfo{
	
  private String preparedStatement = null;

  private SetInfo[] setDescr = null;

  private MultipleSetInfo[] multipleSetDescr = null;

  public MultipleSetInfo[] getMultipleSetDescr(){
    return multipleSetDescr;
  }

  public void setMultipleSetDescr(MultipleSetInfo[] value){
    multipleSetDescr = value;
  }

  public String getPreparedStatement(){
    return preparedStatement;
  }

  public void setPreparedStatement(String value){
    preparedStatement = value;
  }

  public SetInfo[] getSetDescr(){
    return setDescr;
  }

  public void setSetDescr(SetInfo[] value){
    setDescr = value;
  }
	
}
