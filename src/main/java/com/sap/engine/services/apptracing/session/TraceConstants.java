/*
 * Collects shared integer codes: status results for starting and stopping tracing, the kinds of
 * static start, and which kind of trace is running, plus the directory for session profile output.
 */
package com.sap.engine.services.apptracing.session;

import java.io.File;

public class TraceConstants {
  /**
   * OK is 0 and AT_NOT_RUNNING is 1, while the remaining status codes run from 100 to 107.
   */
  public static final int OK = 0;
  public static final int AT_NOT_RUNNING = 1;
  public static final int AT_STARTED_FROM_ONOTHER_ORIGIN = 100;
  public static final int AT_ORIGIN_IS_NULL = 101;
  public static final int AT_PROBLEM_STARTING = 102;
  public static final int AT_PROBLEM_STOPING = 103;
  public static final int AT_STARTED_OLD_VERSION = 104;
  public static final int AT_STARTED_WITH_SAME_ID = 105;
  public static final int AT_ID_NULL_OR_EMPTY = 106;
  public static final int AT_PARAMETER_WRONG = 107;

  public static final int STATIC_START_JARM = 1;
  public static final int STATIC_START_SQL = 2;

  public static final int OLD_SESSION_TRACE_STARTED = 1;
  public static final int END_TO_TRACE_STARTED = 2;
  /**
   * Zero marks that no trace is running, so the other two kinds are the nonzero states.
   */
  public static final int NO_TRACE_STARTED = 0;  

  /**
   * Where the session profile results are collected, one directory a run; relative to the node's
   * working directory.
   */
  public static final File SESSION_PROFILE_DIR = new File("session_profiles");
}
