/*
 * Extends a component's runtime status with an array of per-component statuses and an optional
 * list of stateless component names. The two-argument constructor reads each scalar value from a
 * SAP_ITSAMJavaComponentRuntimeStatus through its getters. Later setter calls on that source
 * therefore leave this object unchanged, while the RuntimeComponents array is kept by reference.
 * StatelessComponentNames is the only field with a setter; all other values are fixed at
 * construction.
 */
package com.sap.engine.admin.model.itsam.fe.cd;

public class SAP_ITSAMJavaFunctionalUnitExtendedStatus
{
  /**
   * The array reference is stored as passed, and it may be null. Changes made to its elements
   * elsewhere show through here.
   */
  private SAP_ITSAMJavaComponentRuntimeStatus[] RuntimeComponents;
  
  /**
   * Stays null until setStatelessComponentNames is called, so readers of the getter must handle
   * null.
   */
  private String[] StatelessComponentNames = null;
  
  private java.lang.String ObjectName;
  
  private int Severity;
  
  private int Status;
  
  private int ServingStatus;
  
  private boolean IsClusterInconsistent;
  
  private boolean IsFailedToInitialize;
  
  private long LastErrorTimestamp;
  
  private long FirstErrorTimestamp;
  
  private int NumberOfErrors;
  
  private int NumberOfFatals;
  
  private java.lang.String Caption;
  
  private java.lang.String Description;
  
  private java.lang.String ElementName;
  
  /**
   * runtimeStatus must not be null, or the first getter call throws a NullPointerException. The
   * values are taken as a snapshot: if the source has NumberOfErrors 3 here and
   * setNumberOfErrors(5) is called on it later, this object still returns 3.
   */
  public SAP_ITSAMJavaFunctionalUnitExtendedStatus(SAP_ITSAMJavaComponentRuntimeStatus runtimeStatus, SAP_ITSAMJavaComponentRuntimeStatus[] RuntimeComponents)
  {
    this(RuntimeComponents, runtimeStatus.getObjectName(), runtimeStatus.getSeverity(), runtimeStatus.getStatus(), runtimeStatus.getServingStatus(), runtimeStatus.getIsClusterInconsistent(), runtimeStatus.getIsFailedToInitialize(), runtimeStatus.getLastErrorTimestamp(), runtimeStatus.getFirstErrorTimestamp(), runtimeStatus.getNumberOfErrors(), runtimeStatus.getNumberOfFatals(), runtimeStatus.getCaption(), runtimeStatus.getDescription(), runtimeStatus.getElementName());
  }
  
  /**
   * Takes the same argument order as the full constructor of the runtime status, with the
   * component array placed first.
   */
  public SAP_ITSAMJavaFunctionalUnitExtendedStatus(SAP_ITSAMJavaComponentRuntimeStatus[] RuntimeComponents, java.lang.String ObjectName, int Severity, int Status, int ServingStatus, boolean IsClusterInconsistent, boolean IsFailedToInitialize, long LastErrorTimestamp, long FirstErrorTimestamp, int NumberOfErrors, int NumberOfFatals, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName)
  {
    this.RuntimeComponents = RuntimeComponents;
    this.ObjectName = ObjectName;
    this.Severity = Severity;
    this.Status = Status;
    this.ServingStatus = ServingStatus;
    this.IsClusterInconsistent = IsClusterInconsistent;
    this.IsFailedToInitialize = IsFailedToInitialize;
    this.LastErrorTimestamp = LastErrorTimestamp;
    this.FirstErrorTimestamp = FirstErrorTimestamp;
    this.NumberOfErrors = NumberOfErrors;
    this.NumberOfFatals = NumberOfFatals;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  /**
   * Returns the stored array itself, not a copy, so writes by the caller change what this object
   * holds.
   */
  public SAP_ITSAMJavaComponentRuntimeStatus[] getRuntimeComponents()
  {
    return RuntimeComponents;
  }
  
  public String[] getStatelessComponentNames()
  {
    return StatelessComponentNames;
  }
  
  /**
   * Stores the reference as given. Passing null puts the field back to its initial state.
   */
  public void setStatelessComponentNames(String[] StatelessComponentNames)
  {
    this.StatelessComponentNames = StatelessComponentNames;
  }
  
  public java.lang.String getObjectName()
  {
    return ObjectName;
  }
  
  public int getSeverity()
  {
    return Severity;
  }
  
  public int getStatus()
  {
    return Status;
  }
  
  public int getServingStatus()
  {
    return ServingStatus;
  }
  
  public boolean getIsClusterInconsistent()
  {
    return IsClusterInconsistent;
  }
  
  public boolean getIsFailedToInitialize()
  {
    return IsFailedToInitialize;
  }
  
  public long getLastErrorTimestamp()
  {
    return LastErrorTimestamp;
  }
  
  public long getFirstErrorTimestamp()
  {
    return FirstErrorTimestamp;
  }
  
  public int getNumberOfErrors()
  {
    return NumberOfErrors;
  }
  
  public int getNumberOfFatals()
  {
    return NumberOfFatals;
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
}
