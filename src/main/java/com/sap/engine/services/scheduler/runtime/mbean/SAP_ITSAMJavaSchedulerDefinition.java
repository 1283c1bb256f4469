/*
 * Describes one scheduler as returned by and passed to the management interface: its identifiers,
 * subscriber, description, owning user, status code, last access time and inactivity grace period.
 * It has no setters, so every value is fixed by the eleven-argument constructor or left at its
 * null or zero default by the no-arg one.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerDefinition {

/* Properties */

  private String InstanceID = null;
  private String SchedulerID = null;
  private String SubscriberID = null;
  private String ElementName = null;
  private String Description = null;
  private String User = null;
  private short SchedulerStatus = 0;
  /**
   * The raw time and its formatted string are supplied separately. The constructor never derives
   * one from the other, so whoever builds the object must keep the two consistent.
   */
  private long LastAccess = 0L;
  private String LastAccessFormatted = null;
  /**
   * The same pairing as LastAccess: the raw period and its text form are set independently.
   */
  private long InactivityGracePeriod = 0L;
  private String InactivityGracePeriodFormatted = null;

  public SAP_ITSAMJavaSchedulerDefinition() {
  }

  public SAP_ITSAMJavaSchedulerDefinition(String InstanceID, String SchedulerID, String SubscriberID, String ElementName, String Description, String User, short SchedulerStatus, long LastAccess, String LastAccessFormatted, long InactivityGracePeriod, String InactivityGracePeriodFormatted) {
    this.InstanceID = InstanceID;
    this.SchedulerID = SchedulerID;
    this.SubscriberID = SubscriberID;
    this.ElementName = ElementName;
    this.Description = Description;
    this.User = User;
    this.SchedulerStatus = SchedulerStatus;
    this.LastAccess = LastAccess;
    this.LastAccessFormatted = LastAccessFormatted;
    this.InactivityGracePeriod = InactivityGracePeriod;
    this.InactivityGracePeriodFormatted = InactivityGracePeriodFormatted;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public String getSchedulerID() {
    return SchedulerID;
  }

  public String getSubscriberID() {
    return SubscriberID;
  }

  public String getElementName() {
    return ElementName;
  }

  public String getDescription() {
    return Description;
  }

  public String getUser() {
    return User;
  }

  public short getSchedulerStatus() {
    return SchedulerStatus;
  }

  public long getLastAccess() {
    return LastAccess;
  }

  public String getLastAccessFormatted() {
    return LastAccessFormatted;
  }

  public long getInactivityGracePeriod() {
    return InactivityGracePeriod;
  }

  public String getInactivityGracePeriodFormatted() {
    return InactivityGracePeriodFormatted;
  }
}
