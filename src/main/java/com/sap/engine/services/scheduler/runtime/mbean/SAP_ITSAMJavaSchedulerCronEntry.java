/*
 * Holds one calendar schedule as separate text fields for years, months, days of month, days of
 * week, hours and minutes, plus a time zone and an instance ID. Values are set once through the
 * constructor and only read back afterwards.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerCronEntry {

  /**
   * There are no setters, so every field stays null after the no-arg constructor and a usable
   * entry needs the full constructor.
   */
  private String InstanceID = null;
  private String TimeZone = null;
  private String Years = null;
  private String Months = null;
  private String DaysOfMonth = null;
  private String DaysOfWeek = null;
  private String Hours = null;
  private String Minutes = null;

  public SAP_ITSAMJavaSchedulerCronEntry() {
  }

  public SAP_ITSAMJavaSchedulerCronEntry(String InstanceID, String TimeZone, String Years, String Months, String DaysOfMonth, String DaysOfWeek, String Hours, String Minutes) {
    this.InstanceID = InstanceID;
    this.TimeZone = TimeZone;
    this.Years = Years;
    this.Months = Months;
    this.DaysOfMonth = DaysOfMonth;
    this.DaysOfWeek = DaysOfWeek;
    this.Hours = Hours;
    this.Minutes = Minutes;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public String getTimeZone() {
    return TimeZone;
  }

  public String getYears() {
    return Years;
  }

  public String getMonths() {
    return Months;
  }

  public String getDaysOfMonth() {
    return DaysOfMonth;
  }

  public String getDaysOfWeek() {
    return DaysOfWeek;
  }

  public String getHours() {
    return Hours;
  }

  public String getMinutes() {
    return Minutes;
  }
}
