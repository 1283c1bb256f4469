/*
 * Non-serializable bean holding a field name, two string arrays and SetInfo sub-entries; setters
 * store the given array references, so later changes by the caller show through the getters.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

public class MultipleSetInfo{

  private String fieldName = null;
  private String[] setNull = null;
  private String[]  setObject = null;
  private SetInfo[] setSubfields = null;

  public String getFieldName(){
    return fieldName;
  }

  public void setFieldName(String value){
    fieldName = value;
  }

  public String[] getSetNull(){
    return setNull;
  }

  public void setSetNull(String[] value){
    setNull = value;
  }   

  public SetInfo[] getSetSubfields(){
    return setSubfields;
  }

  public void setSetSubfields(SetInfo[] value){
    setSubfields = value;
  }
  

  public String[] getSetObject(){
    return setObject;
  }
  
  public void setSetObject(String[] value){
    setObject = value;
  }

}
