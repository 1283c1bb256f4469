package com.sap.engine.interfaces.messaging.api.job;

import java.util.Date;

/**
 * A job of the messaging system (for instance deleting or archiving messages) that runs from a
 * start date at a fixed interval; jobs are ordered by their next run.
 */
public interface Job extends Comparable<Job> {

  String getJobId();

  String getJobName();

  JobType getJobType();

  Date getStartDate();

  /** The interval between runs. */
  long getRunInterval();

  Date getNextRun();

  /** Sets the next run from the last run (or the start date) and the interval. */
  void calculateNextRunDate();

  Date getLastRun();

  void setLastRun(Date date);

  String getStatus();

  void setStatus(String status);

  String getErrorText();

  void setErrorText(String text);

  long getLastProcessedCount();

  void setLastProcessedCount(long count);

  long getTotalProcessedCount();

  void setTotalProcessedCount(long count);

  boolean isActive();

  void setActive(boolean active);

  Date getChangeDate();

  String getChangeUser();

  int getExecutionCount();

  void incExecutionCount();

  int getModeFlag();
}
