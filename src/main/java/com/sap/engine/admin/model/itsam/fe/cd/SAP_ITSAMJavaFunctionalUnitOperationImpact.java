/*
 * Summarizes how an operation affects a functional unit: counts of affected Java EE applications
 * and engine services, an array of affected entities, three texts and a warning code. Both
 * constructors set the two counts to zero, and AffectedEntity and WarningCode stay null until
 * their setters run. The counts and the array are set separately, so nothing here keeps the counts
 * equal to the number of array entries.
 */
package com.sap.engine.admin.model.itsam.fe.cd;

public class SAP_ITSAMJavaFunctionalUnitOperationImpact
{
  private SAP_ITSAMJavaFunctionalUnitOperationImpactInfo[] AffectedEntity;
  
  private int AffectedJavaEEApplications;
  
  private int AffectedASJavaEngineServices;
  
  private java.lang.String Caption;
  
  private java.lang.String Description;
  
  private java.lang.String ElementName;
  
  private java.lang.String WarningCode;
  
  /**
   * Gives the same state as calling the three-argument constructor with three nulls.
   */
  public SAP_ITSAMJavaFunctionalUnitOperationImpact()
  {
    this.AffectedJavaEEApplications = 0;
    this.AffectedASJavaEngineServices = 0;
    this.Caption = null;
    this.Description = null;
    this.ElementName = null;
  }
  
  public SAP_ITSAMJavaFunctionalUnitOperationImpact(java.lang.String Caption, java.lang.String Description, java.lang.String ElementName)
  {
    this.AffectedJavaEEApplications = 0;
    this.AffectedASJavaEngineServices = 0;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public SAP_ITSAMJavaFunctionalUnitOperationImpactInfo[] getAffectedEntity()
  {
    return AffectedEntity;
  }
  
  /**
   * Stores the array by reference, without a copy. A null value is accepted.
   */
  public void setAffectedEntity(SAP_ITSAMJavaFunctionalUnitOperationImpactInfo[] AffectedEntity)
  {
    this.AffectedEntity = AffectedEntity;
  }
  
  public int getAffectedJavaEEApplications()
  {
    return AffectedJavaEEApplications;
  }
  
  public void setAffectedJavaEEApplications(int AffectedJavaEEApplications)
  {
    this.AffectedJavaEEApplications = AffectedJavaEEApplications;
  }
  
  public int getAffectedASJavaEngineServices()
  {
    return AffectedASJavaEngineServices;
  }
  
  public void setAffectedASJavaEngineServices(int AffectedASJavaEngineServices)
  {
    this.AffectedASJavaEngineServices = AffectedASJavaEngineServices;
  }
  
  public java.lang.String getCaption()
  {
    return Caption;
  }
  
  public java.lang.String getDescription()
  {
    return Description;
  }
  
  public java.lang.String getElementName()
  {
    return ElementName;
  }
  
  /**
   * Description is the only text with a setter, so it can be replaced after construction while
   * Caption and ElementName stay fixed.
   */
  public void setDescription(java.lang.String description)
  {
    Description = description;
  }
  
  /**
   * No constructor sets WarningCode, so getWarningCode returns null until this setter runs.
   */
  public void setWarningCode(java.lang.String warningCode)
  {
    WarningCode = warningCode;
  }
  
  public java.lang.String getWarningCode()
  {
    return WarningCode;
  }
}
