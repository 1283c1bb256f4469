/*
 * Holds the data of one job definition, as handed out by the scheduler management interface. The
 * all-argument constructor sets every field once and the getters read them back. There are no
 * setters, so the field references stay fixed after construction. The no-argument constructor
 * leaves the strings and the date null and both ints zero.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;

/**
 * Data holder for one job definition. The array fields have no initializer, so they are null after
 * the no-argument constructor.
 */
public class SAP_ITSAMJavaSchedulerJobDefinition {

/* Properties */

  private java.lang.String InstanceID = null;
  private java.lang.String ElementName = null;
  private java.lang.String Description = null;
  private java.lang.String Application = null;
  private java.lang.String JobDefinitionID = null;
  private int JobType = 0;
  /**
   * Name has no explicit initializer, but as an object reference it is still null after the
   * no-argument constructor.
   */
  private SAP_ITSAMJavaSchedulerJobDefinitionName Name;
  private SAP_ITSAMJavaSchedulerJobParameterDefinition [] Parameters;
  private SAP_ITSAMProperty [] Properties;
  private java.util.Date RemoveDate = null;
  private int RetentionPeriod = 0;
  /**
   * The numeric period and its formatted text are both taken as given, and nothing here derives
   * one from the other, so callers must keep them consistent.
   */
  private java.lang.String RetentionPeriodFormatted = null;
  private SAP_ITSAMJavaSchedulerProperty [] LocalizationInfo;

  public SAP_ITSAMJavaSchedulerJobDefinition() {
  }

  /**
   * The arrays are stored by reference, so changes the caller makes to them later show through the
   * getters.
   */
  public SAP_ITSAMJavaSchedulerJobDefinition(
    java.lang.String InstanceID,java.lang.String ElementName,java.lang.String Description,java.lang.String Application,java.lang.String JobDefinitionID,int JobType,
    SAP_ITSAMJavaSchedulerJobDefinitionName Name,
    SAP_ITSAMJavaSchedulerJobParameterDefinition [] Parameters,
    SAP_ITSAMProperty [] Properties,
    java.util.Date RemoveDate,
    int RetentionPeriod,java.lang.String RetentionPeriodFormatted,
    SAP_ITSAMJavaSchedulerProperty [] LocalizationInfo) {

    // Each assignment is a plain copy with no null check or validation, so any argument, null
    // included, is stored as passed.
    this.InstanceID = InstanceID;
    this.ElementName = ElementName;
    this.Description = Description;
    this.Application = Application;
    this.JobDefinitionID = JobDefinitionID;
    this.JobType = JobType;
    this.Name = Name;
    this.Parameters = Parameters;
    this.Properties = Properties;
    this.RemoveDate = RemoveDate;
    this.RetentionPeriod = RetentionPeriod;
    this.RetentionPeriodFormatted = RetentionPeriodFormatted;
    this.LocalizationInfo = LocalizationInfo;
  }

  public java.lang.String getInstanceID() {
    return InstanceID;
  }

  public java.lang.String getElementName() {
    return ElementName;
  }

  public java.lang.String getDescription() {
    return Description;
  }

  public java.lang.String getApplication() {
    return Application;
  }

  public java.lang.String getJobDefinitionID() {
    return JobDefinitionID;
  }

  public int getJobType() {
    return JobType;
  }

  public SAP_ITSAMJavaSchedulerJobDefinitionName getName() {
    return Name;
  }

  /**
   * Returns the internal array itself, not a copy.
   */
  public SAP_ITSAMJavaSchedulerJobParameterDefinition [] getParameters() {
    return Parameters;
  }

  public SAP_ITSAMProperty [] getProperties() {
    // Like getParameters, this returns the internal array. It is null when the no-argument
    // constructor was used, so callers should check it before iterating.
    return Properties;
  }

  public java.util.Date getRemoveDate() {
    // This is the stored Date object itself, so calling setTime on it changes this definition as
    // well.
    return RemoveDate;
  }

  public int getRetentionPeriod() {
    return RetentionPeriod;
  }

  public java.lang.String getRetentionPeriodFormatted() {
    return RetentionPeriodFormatted;
  }

  public SAP_ITSAMJavaSchedulerProperty [] getLocalizationInfo() {
    // An empty array and null stay distinct here, because the constructor keeps exactly what it
    // received.
    return LocalizationInfo;
  }
}
