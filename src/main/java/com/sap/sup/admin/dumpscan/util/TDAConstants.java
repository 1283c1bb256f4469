/*
 * Holds shared view names, icon resource paths and a time threshold used across the dumpscan code.
 * Icons are addressed by paths under "~sapIcons/". Several constants share a value, so they cannot
 * be told apart at run time.
 */
package com.sap.sup.admin.dumpscan.util;

public class TDAConstants {
  public static final String VIEWNAME_STATEOVERVIEW = "StateOverview";
  public static final String VIEWNAME_SUMMARY = "Summary";
  public static final String VIEWNAME_SINGLEDUMP_THREADS = "SingleDumpOverview";
  /**
   * Same string as VIEWNAME_SINGLEDUMP_THREADS, so both constants refer to one view name.
   */
  public static final String VIEWNAME_SINGLEDUMP_IVIEWS = "SingleDumpOverview";
  public static final String VIEWNAME_THREADLIST = "ThreadListView";  
  public static final String VIEWNAME_GC = "GCGraphView";
  
  public static final String ICON_RESTART = "~sapIcons/s_s_crit.gif";
  public static final String ICON_DUMP = "~sapIcons/s_n_info.gif";
  public static final String ICON_OUTOFMEMORY = "~sapIcons/s_n_erro.gif";
  /**
   * Same path as ICON_OUTOFMEMORY.
   */
  public static final String ICON_DEADLOCK = "~sapIcons/s_n_erro.gif";
  public static final String ICON_LOCKCONTENTION = "~sapIcons/s_n_warn.gif";
  public static final String ICON_IDLE = "~sapIcons/s_b_okay.gif";
  public static final String ICON_TRAFFIC_RED = "~sapIcons/s_s_tl_r.gif";  
  public static final String ICON_TRAFFIC_GREEN = "~sapIcons/s_s_tl_g.gif";    
  public static final String ICON_ANALYSIS = "~sapIcons/s_b_disp.gif";
  
  /**
   * 1000 * 60 * 1 is 60000, which is one minute when counted in milliseconds.
   */
  public final static long THRESHOLD_NEWEVENT = 1000 * 60 * 1;
}
