/*
 * Describes one EJB query. The query text and query method are fixed at construction, while result
 * type mapping, method type, locking mode and two boolean flags can also be changed through
 * setters. Caption, description and element name are read-only.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBQuerySettings {

  private String EJBQL = null;

  private String QueryMethod = null;

  private String ResultTypeMapping = null;

  private String MethodType = null;

  private String LockingMode = null;

  /**
   * Both primitive flags default to false when the no-argument or five-argument constructor is
   * used.
   */
  private boolean StoringMode;

  private boolean LoadSelectedObjects;

  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Leaves every string null and both flags false.
   */
  public SAP_ITSAMJ2eeEJBQuerySettings() {
  }

  /**
   * Leaves result type mapping, method type and locking mode null and both flags false; these can
   * be filled later through the setters.
   */
  public SAP_ITSAMJ2eeEJBQuerySettings(String EJBQL, String QueryMethod, String Caption, String Description, String ElementName) {
    this.EJBQL = EJBQL;
    this.QueryMethod = QueryMethod;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public SAP_ITSAMJ2eeEJBQuerySettings(String EJBQL, String QueryMethod, String ResultTypeMapping, String MethodType, String LockingMode, boolean StoringMode, boolean LoadSelectedObjects, String Caption, String Description, String ElementName) {
    // Delegates the five shared fields first, then assigns the remaining five, so both
    // constructors store the common fields identically.
    this(EJBQL,QueryMethod,Caption,Description,ElementName);
    this.ResultTypeMapping = ResultTypeMapping;
    this.MethodType = MethodType;
    this.LockingMode = LockingMode;
    this.StoringMode = StoringMode;
    this.LoadSelectedObjects = LoadSelectedObjects;
  }

  public String getEJBQL() {
    return this.EJBQL;
  }

  public String getQueryMethod() {
    return this.QueryMethod;
  }

  public String getResultTypeMapping() {
    return this.ResultTypeMapping;
  }

  /**
   * Setters only assign, with no check on the value, so passing null clears the field.
   */
  public void setResultTypeMapping(String ResultTypeMapping) {
    this.ResultTypeMapping = ResultTypeMapping;
  }

  public String getMethodType() {
    return this.MethodType;
  }

  public void setMethodType(String MethodType) {
    this.MethodType = MethodType;
  }

  public String getLockingMode() {
    return this.LockingMode;
  }

  public void setLockingMode(String LockingMode) {
    this.LockingMode = LockingMode;
  }

  public boolean getStoringMode() {
    return this.StoringMode;
  }

  public void setStoringMode(boolean StoringMode) {
    this.StoringMode = StoringMode;
  }

  public boolean getLoadSelectedObjects() {
    return this.LoadSelectedObjects;
  }

  public void setLoadSelectedObjects(boolean LoadSelectedObjects) {
    this.LoadSelectedObjects = LoadSelectedObjects;
  }

  public String getCaption() {
    return this.Caption;
  }

  public String getDescription() {
    return this.Description;
  }

  public String getElementName() {
    return this.ElementName;
  }

}
