/*
 * Serializable bean holding three strings for one field: its name plus the values kept under
 * setObject and setNull, each null until its setter is called, with no checks.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import java.io.Serializable;

public class SetInfo implements Serializable{

  private String fieldName = null;

  private String setObject = null;

  private String setNull = null;


  public SetInfo(){}


  public String getFieldName(){
    return fieldName;
  }

  public void setFieldName(String value){
    fieldName = value;
  }

  public String getSetNull(){
    return setNull;
  }

  public void setSetNull(String value){
    setNull = value;
  }

	public String getSetObject(){
		return setObject;
	}
	
	public void setSetObject(String value){
		setObject = value;
	}
};
