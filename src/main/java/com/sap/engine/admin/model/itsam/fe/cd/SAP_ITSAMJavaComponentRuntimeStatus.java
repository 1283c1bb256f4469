/*
 * Carries the runtime status of one component: an object name, three texts, integer severity,
 * status and serving codes, a cluster-inconsistency flag, an init-failure flag, and error and
 * fatal counters with first and last error timestamps. The short constructor delegates to the full
 * one and fills the error-related values with defaults. The class has setters for severity,
 * status, the init-failure flag, both timestamps and both counters. The object name, serving
 * status, cluster flag and texts are fixed at construction.
 * SAP_ITSAMJavaFunctionalUnitExtendedStatus copies every value out of an instance through the
 * getters.
 */
package com.sap.engine.admin.model.itsam.fe.cd;

public class SAP_ITSAMJavaComponentRuntimeStatus
{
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
   * Delegates with IsFailedToInitialize false, both timestamps 0L and both counters 0. An object
   * built this way reports no errors until the setters fill those fields in.
   */
  public SAP_ITSAMJavaComponentRuntimeStatus(java.lang.String ObjectName, int Severity, int Status, int ServingStatus, boolean IsClusterInconsistent, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName)
  {
    this(ObjectName, Severity, Status, ServingStatus, IsClusterInconsistent, false, 0L, 0L, 0, 0, Caption, Description, ElementName);
  }
  
  /**
   * Stores every argument as given. The two long timestamps come last-error first, and the two int
   * counters come errors before fatals. Because the types match, swapping either pair compiles and
   * goes unnoticed.
   */
  public SAP_ITSAMJavaComponentRuntimeStatus(java.lang.String ObjectName, int Severity, int Status, int ServingStatus, boolean IsClusterInconsistent, boolean IsFailedToInitialize, long LastErrorTimestamp, long FirstErrorTimestamp, int NumberOfErrors, int NumberOfFatals, java.lang.String Caption, java.lang.String Description, java.lang.String ElementName)
  {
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
  
  public java.lang.String getObjectName()
  {
    return ObjectName;
  }
  
  public int getSeverity()
  {
    return Severity;
  }
  
  /**
   * Writes the value without any range check, and the same holds for setStatus. This class places
   * no limits on these codes.
   */
  public void setSeverity(int severity)
  {
    Severity = severity;
  }
  
  public int getStatus()
  {
    return Status;
  }
  
  public void setStatus(int status)
  {
    Status = status;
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
  
  public void setIsFailedToInitialize(boolean IsFailedToInitialize)
  {
    this.IsFailedToInitialize = IsFailedToInitialize;
  }
  
  public long getLastErrorTimestamp()
  {
    return LastErrorTimestamp;
  }
  
  /**
   * The timestamps and counters are set independently of each other. Nothing here keeps
   * FirstErrorTimestamp at or below LastErrorTimestamp, or keeps the counters consistent with the
   * timestamps.
   */
  public void setLastErrorTimestamp(long LastErrorTimestamp)
  {
    this.LastErrorTimestamp = LastErrorTimestamp;
  }
  
  public long getFirstErrorTimestamp()
  {
    return FirstErrorTimestamp;
  }
  
  public void setFirstErrorTimestamp(long FirstErrorTimestamp)
  {
    this.FirstErrorTimestamp = FirstErrorTimestamp;
  }
  
  public int getNumberOfErrors()
  {
    return NumberOfErrors;
  }
  
  public void setNumberOfErrors(int NumberOfErrors)
  {
    this.NumberOfErrors = NumberOfErrors;
  }
  
  public int getNumberOfFatals()
  {
    return NumberOfFatals;
  }
  
  public void setNumberOfFatals(int NumberOfFatals)
  {
    this.NumberOfFatals = NumberOfFatals;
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
