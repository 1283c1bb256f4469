package com.sap.engine.services.apptracing.session.service;

public interface EndToEndTraceFacadeMBean {

  /**
   * Starts activity tracing. All logging locations are logged
   *
   * @param sOrigin - indicates the endpoint which begins the end-to-end trace.
   * Used by DSR implementations to separate a single DSR session in several
   * sessions.
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another origin started session,
   *
   */
  public int startActivityTracing(String sOrigin);

  /**
   * Starts activity tracing.
   *
   * @param sOrigin - indicates the endpoint which begins the end-to-end trace.
   * Used by DSR implementations to separate a single DSR session in several
   * sessions.
   *
   * @param includeLocations - included locations.
   *
   * @param excludeLocations - excluded locations.
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another origin started session,
   *
   */
  public int startActivityTracing(String sOrigin, String[] includeLocations, String[] excludeLocations);

  /**
   * Starts activity tracing.
   *
   * @param sOrigin - indicates the endpoint which begins the end-to-end trace.
   * Used by DSR implementations to separate a single DSR session in several
   * sessions.
   *
   * @param includeLocations - included locations.
   *
   * @param excludeLocations - excluded locations.
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another origin started session,
   *
   */
  public int startActivityTracing(String sOrigin, String[] includeLocations, int[] includeSev, String[] excludeLocations, int[] excludeSev);
  
  /**
   * Stops activity tracing 
   *
   * @param sOrigin - indicates which endpoint started the trace.
   * Only this endpoint can so stop the trace.
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another DSR component(origin) started the trace.
   *
   */
  public int stopActivityTracing(String sOrigin);

  /**
   * Stops activity tracing 
   *
   * @param sOrigin - indicates which endpoint started the trace.
   * Only this endpoint can so stop the trace.
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another DSR component(origin) started the trace.
   */
  public int stopActivityTracing(String sOrigin, String dsrGUID);

  /**
   * Returns current time in ms
   */
  public long currentTimeMillis();
  
  /**
   * Returns the registered CPT Providers (short name & GUID)
   * 
   * @return String[][]
   */
  public String[][] registeredCPTProviders();

  
  /**
   * Starts Static Trace (Logging) 
   *
   * @param sOrigin - indicates which endpoint started the trace.
   * 
   * @param componentGUID - component guid, can be <code>NULL<code> 
   * @param niTraceLevel  LoggingTraceModule.LVL_DEBUG | 
   *                      LoggingTraceModule.LVL_ERROR | 
   *                      LoggingTraceModule.LVL_FATAL | 
   *                      LoggingTraceModule.LVL_INFO | 
   *                      LoggingTraceModule.LVL_PATH | 
   *                      LoggingTraceModule.LVL_WARNING 
   *
   * @return status:
   *
   * 0 - OK,
   * 1 - another DSR component(origin) started the trace.
   */
  public int startStaticTrace(String sOrigin, String componentGUID, int niTraceLevel);

  /**
   * Stops Static trace 
   *
   * @param sOrigin - indicates which endpoint started the trace.
   * @return status:
   *
   * 0 - OK,
   * 1 - another DSR component (origin) started the trace.
   */
  public int stopStaticTrace(String sOrigin, String componentGUID);

  /**
   * Returns the groupd id, which was last active
   *
   * @return Status :
   *
   * -1 - no end-to-end trace has been started so far
   *  0 - the trace is active now
   *  n - the trace from groupid n is not active so far
   */
  public int getTraceStatus();
  
  /**
   * Returns the prefix of the DSR component started the trace.
   */
  public String getTraceOrigin();  
  
  /**
   * Returns included tracing locations.
   * Returns Strings in the following format : 
   *   "path1,path2,...",separate locations with appended 
   *   severity levels by ";"  
   *   [GUID] : Trace paths:
   *  
   */
  public String[] getIncludedTracingLocations();

  /**
   * Returns excluded tracing locations.
   * Returns Strings in the following format : 
   *   "path1,path2,...",separate locations with appended 
   *   severity levels by ";"  
   *   [GUID] : Trace paths:
   *  
   */  
  public String[] getExcludedTracingLocations();

  /**
   * Returns included severity levels. Parallel to the included locations.
   */
  public int[] getIncludedTracingSeveryties();
 
  /**
   * Returns excluded severity levels. Parallel to the excluded locations.
   */
  public int[] getExcludedTracingSeveryties();
 
  /**
   * Returns arrays of Strings. The array dimensions match and are parallel to
   * the severity level arrays returned from the included/excluded Severity
   * methods. Severity levels are Integer objects represented by default
   * Severity levels (ALL, DEBUG,PATH,INFO,WARNING,ERROR,FATAL,NONE).
   * String arrays are returned in the following format : 
   * "path1,path2,..." separate locations with appended 
   * severity level by semicolon ";"  
   */
  public Object[][] getIncludedLocationsSeveryties();
 
  /**
   * Returns arrays of Strings. The array dimensions match and are parallel to
   * the severity level arrays returned from the included/excluded Severity
   * methods. Severity levels are Integer objects represented by default
   * Severity levels (ALL, DEBUG,PATH,INFO,WARNING,ERROR,FATAL,NONE)
   * The method has same logic as the one before. 
   */
  public Object[][] getExcludedLocationsSeveryties();
  
  /**
   * Get trace timeout in milliseconds.
   */  
  public long getStopTraceTimeout();
  
  /**
   * <p>
   * Set stop trace timeout in milliseconds.
   * </p>  
   *
   * @param l
   */
  public void setStopTraceTimeout(long l);
}
