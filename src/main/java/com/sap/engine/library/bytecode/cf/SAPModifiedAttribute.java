/*
 * Attribute that holds only an integer version fixed at construction, reported under the constant
 * name below.
 */
package com.sap.engine.library.bytecode.cf;

public final class SAPModifiedAttribute extends AttributeInfo {
  public static final String S_SAP_MODIFIED = "COM.SAP.Modified";
  private int version;

  public SAPModifiedAttribute(int version){
    this.version = version;
  } 

  public int getVersion(){
    return version;
  }

  public String getName() {
    return S_SAP_MODIFIED;
  }
}
