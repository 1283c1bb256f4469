/*
 * Holds the settings of one CMP field: its table column, primary key flag, type and descriptive
 * strings. Only the field type can change after construction. The five-argument constructor leaves
 * it null so it can be set later through setFieldType.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeCMPFieldSettings {
  private String TableColumn = null;
  /**
   * False when the no-argument constructor is used.
   */
  private boolean IsPrimaryKey;
  private String FieldType = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeCMPFieldSettings() {    
  }
  
  public SAP_ITSAMJ2eeCMPFieldSettings(String TableColumn, boolean IsPrimaryKey, String Caption, String Description, String ElementName) {    
    // Delegates with null in the third position, the field type, and keeps the other arguments in
    // order.
    this(TableColumn, IsPrimaryKey, null, Caption, Description, ElementName);
  }

  public SAP_ITSAMJ2eeCMPFieldSettings(String TableColumn, boolean IsPrimaryKey, String FieldType, String Caption, String Description, String ElementName) {    
    this.TableColumn = TableColumn;
    this.IsPrimaryKey = IsPrimaryKey;
    this.FieldType = FieldType;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getTableColumn () {
    return this.TableColumn;
  }
  
  public boolean getIsPrimaryKey () {
    return this.IsPrimaryKey;
  }
  
  public String getCaption () {
	return this.Caption;
  }
  
  public String getDescription () {
	return this.Description;
  }
  
  public String getFieldType () {
    return FieldType;
  }
  
  /**
   * The only mutator. Every other value is fixed by the constructor that ran.
   */
  public void setFieldType (String FieldType) {
      this.FieldType = FieldType;
  }
  
  public String getElementName () {    
    return ElementName;
  }
}
