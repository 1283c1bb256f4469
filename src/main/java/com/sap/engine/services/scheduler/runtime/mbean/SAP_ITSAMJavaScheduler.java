/*
 * Declares the management view of a job scheduler. Read-only attributes are exposed as getters.
 * Operations cover adding and removing schedulers, running and controlling jobs and tasks, reading
 * job logs and parameters, managing filters and computing fire times. Every method declares
 * MBeanException, so callers must handle a management failure on each call. Results travel as the
 * plain value classes of this package, such as scheduler definitions, jobs, iterators and
 * fire-time events.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import javax.management.MBeanException;

public interface SAP_ITSAMJavaScheduler {

  /* Managed attributes */



  public String getSystemCreationClassName() throws MBeanException;

  public String getSystemName() throws MBeanException;

  public String getCreationClassName() throws MBeanException;

  public String getName() throws MBeanException;

  public String getDescription() throws MBeanException;

  public SAP_ITSAMJavaSchedulerDefinition [] getAllSchedulers () throws MBeanException;

  public SAP_ITSAMJavaSchedulerDefinition getBuiltinScheduler () throws MBeanException;

  public SAP_ITSAMProperty[] getEventTypes() throws MBeanException;

  public SAP_ITSAMJavaSchedulerJobDefinition[] getJobDefinitions() throws MBeanException;

  public String getSystemTimeZone() throws MBeanException;

  public String[] getAllSchedulerTaskIds() throws MBeanException;

  public SAP_ITSAMJavaSchedulerTask[] getAllSchedulerTasks() throws MBeanException;



  /* Managed operations */

  public SAP_ITSAMJavaSchedulerDefinition AddScheduler (String SchedulerID, String SubscriberID, String Description, String User, long InactivityGracePeriod, String[] filterStrings) throws MBeanException;

  public void CancelJob (String JobID) throws MBeanException;

  public String ExecuteJob (String JobDefinitionID, SAP_ITSAMJavaSchedulerJobParameter[] JobParameters, int JobType, String UserTimeZone) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJob[] GetChildJobs (String JobID) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJob GetJob (String JobID) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionById (String JobDefID) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJobDefinition GetJobDefinitionByName (String Name) throws MBeanException;

  /**
   * Takes a starting index first and an earlier log iterator, so a caller can read a log in
   * pieces.
   */
  public SAP_ITSAMJavaSchedulerLogIterator GetJobLog (String JobId, int first, SAP_ITSAMJavaSchedulerLogIterator startQuery) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJobParameter[] GetJobParameters (String JobId) throws MBeanException;

  /**
   * GetJobs and GetTasks share one shape: a StateDescriptor string, an earlier iterator as
   * startQuery and a count. The returned job iterator carries both a job array and a
   * StateDescriptor, which can be passed into the next call.
   */
  public SAP_ITSAMJavaSchedulerJobIterator GetJobs (String StateDescriptor, SAP_ITSAMJavaSchedulerJobIterator startQuery, int count) throws MBeanException;

  public SAP_ITSAMJavaSchedulerTaskIterator GetTasks (String StateDescriptor, SAP_ITSAMJavaSchedulerTaskIterator startQuery, int count) throws MBeanException;

  public short GetJobStatus (String JobID) throws MBeanException;

  public SAP_ITSAMJavaSchedulerDefinition GetSchedulerByName (String SchedulerID) throws MBeanException;

  public SAP_ITSAMJavaSchedulerDefinition GetSchedulerForUser (String SubscriberID) throws MBeanException;

  public String[] GetVendorData (String[] JobIDs) throws MBeanException;

  public boolean HasChildJobs (String JobId) throws MBeanException;

  /**
   * Array form of HasChildJobs, taking several job IDs in one call, as GetVendorData does for
   * vendor data.
   */
  public boolean[] HaveChildJobs (String[] JobIds) throws MBeanException;

  public void HoldJob (String JobID) throws MBeanException;

  public boolean IsJobCancelled (String JobID) throws MBeanException;

  public void RaiseEvent (String SubscriberID, String Name, String Data) throws MBeanException;

  public void RemoveScheduler (String SchedulerID) throws MBeanException;

  public void ReleaseJob (String JobID) throws MBeanException;

  /**
   * RemoveJob reports its outcome as a boolean, while RemoveJobs returns nothing.
   */
  public boolean RemoveJob (String JobId) throws MBeanException;

  public SAP_ITSAMJavaSchedulerJobDefinition[] RemoveJobDefinitions (String[] JobDefIDs) throws MBeanException;

  public void RemoveJobLog (String JobId) throws MBeanException;

  public void RemoveJobs (String[] JobIds) throws MBeanException;

  public void SetFilter (SAP_ITSAMJavaSchedulerDefinition scheduler, String[] filterStrings) throws MBeanException;

  public void AddFilters (String schedulerID, SAP_ITSAMJavaSchedulerFilter[] filters) throws MBeanException;

  public void CancelTask (String TaskId) throws MBeanException;

  public void HoldTask (String TaskId) throws MBeanException;

  public void ReleaseTask (String TaskId) throws MBeanException;

  /**
   * GetFireTimes takes a description plus a time window, while GetFireTimes2 takes the window and
   * a Count instead. Both return fire-time events, each carrying a time, a Filtered flag and a
   * task ID.
   */
  public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes (String Description, SAP_ITSAMJavaSchedulerTime StartTime, SAP_ITSAMJavaSchedulerTime EndTime) throws MBeanException;

  public SAP_ITSAMJavaSchedulerFireTimeEvent[] GetFireTimes2 (SAP_ITSAMJavaSchedulerTime StartTime, SAP_ITSAMJavaSchedulerTime EndTime, int Count) throws MBeanException;

  public SAP_ITSAMJavaSchedulerTask GetTask (String TaskId) throws MBeanException;

  public void RemoveFilters (String schedulerID, SAP_ITSAMJavaSchedulerFilter[] filters) throws MBeanException;

  public String Schedule (SAP_ITSAMJavaSchedulerTask task, String schedulerID) throws MBeanException;

  public void SetFilters (String schedulerID, SAP_ITSAMJavaSchedulerFilter[] filters) throws MBeanException;

  public String GetFormattedSchedulerTime(SAP_ITSAMJavaSchedulerTime startTime) throws MBeanException;
}
