/*
 * Exposes the session trace service as a management bean. Nearly every method forwards its
 * arguments and result unchanged to the SessionTraceService given at construction.
 * currentTimeMillis is the exception, answered from the local clock. The three-argument
 * startActivityTracing is the other: it builds a zero severity array for each location array, then
 * delegates to the five-argument form. Return codes and array formats are those defined by the
 * service.
 */
package com.sap.engine.services.apptracing.session.service;

/**
 * Session Trace Service user management interface.
 */
public class EndToEndTraceFacade implements EndToEndTraceFacadeMBean{

  /**
   * Receives every delegated call; it is set once in the constructor and never null-checked.
   */
  private SessionTraceService service;
  
  /**
   * Constructor
   */        
  public EndToEndTraceFacade(SessionTraceService service) {
    this.service = service;
  }
  
  /**
   * 
   * @see EndToEndTraceFacadeMBean#startActivityTracing(java.lang.String)
   */
  public int startActivityTracing(String origin) {
    return service.startActivityTracing(origin);
  }

  /**
   * Every given location gets severity 0.
   * 
   * @see EndToEndTraceFacadeMBean#startActivityTracing(java.lang.String, java.lang.String[], java.lang.String[])
   */
  public int startActivityTracing(String origin, String[] includeLocations, String[] excludeLocations) {
    // A null location array leaves its severity array null, so the service receives matching null
    // pairs.
    int[] includeSeveryties = null;
    int[] excludeSeveryties = null;
    if (includeLocations != null) {
      // Each severity array matches the length of its location array, keeping the pair
      // index-aligned; for example, two included locations give {0, 0}.
      includeSeveryties = new int[includeLocations.length];
      for (int i = 0; i < includeSeveryties.length; i++) {
        includeSeveryties[i] = 0;
      }
    }
    if (excludeLocations != null) {
      excludeSeveryties = new int[excludeLocations.length];
      for (int i = 0; i < excludeSeveryties.length; i++) {
        excludeSeveryties[i] = 0;
      }
    }
    // Delegates to the five-argument overload rather than to the service directly, so both paths
    // share one call into the service.
    return startActivityTracing(origin, includeLocations, includeSeveryties, excludeLocations, excludeSeveryties);
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#startActivityTracing(java.lang.String, java.lang.String[], int[], java.lang.String[], int[])
   */
  public int startActivityTracing(String origin, String[] includeLocations, int[] includeSev, String[] excludeLocations, int[] excludeSev) {
    return service.startActivityTracing(origin, includeLocations, includeSev, excludeLocations, excludeSev);
  }  

  
  /**
   * 
   * @see EndToEndTraceFacadeMBean#stopActivityTracing(java.lang.String)
   */
  public int stopActivityTracing(String origin) {
    return service.stopActivityTracing(origin);
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#stopActivityTracing(java.lang.String, java.lang.String)
   */
  public int stopActivityTracing(String origin, String dsrGUID) {
    return service.stopActivityTracing(origin, dsrGUID);
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#currentTimeMillis()
   */
  public long currentTimeMillis() {
    // Reads this JVM's clock directly; the service is not involved.
    return System.currentTimeMillis();
  }
  
  /**
   * 
   * @see EndToEndTraceFacadeMBean#registeredCPTProviders()
   */
  public String[][] registeredCPTProviders() {
    return service.registeredCPTProviders();
  }  

  /**
   * 
   * @see EndToEndTraceFacadeMBean#startStaticTrace(java.lang.String, java.lang.String, int)
   */
  public int startStaticTrace(String sOrigin, String componentGUID, int niTraceLevel) {
    // Per the interface, componentGUID may be null and niTraceLevel takes a LoggingTraceModule
    // level constant.
    return service.startStaticTrace(sOrigin, componentGUID, niTraceLevel);  
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#stopStaticTrace(java.lang.String, java.lang.String)
   */
  public int stopStaticTrace(String sOrigin, String componentGUID) {
    return service.stopStaticTrace(sOrigin, componentGUID);
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#getTraceStatus()
   */
  public int getTraceStatus() {
    // Per the interface, -1 means no trace has started yet, 0 means a trace is active, and any
    // other value is the group id of a trace that is now inactive.
    return service.getTraceStatus();
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#getTraceOrigin()
   */
  public String getTraceOrigin() {
    return service.getTraceOrigin();
  }

  /**
   * 
   * @see EndToEndTraceFacadeMBean#getIncludedTracingLocations()
   */
  public String[] getIncludedTracingLocations() {
    return service.getIncludedTracingLocations();
  }
 
  /**
   * 
   * @see EndToEndTraceFacadeMBean#getExcludedTracingLocations()
   */
  public String[] getExcludedTracingLocations() {
    return service.getExcludedTracingLocations();
  }  

  /**
   * 
   * @see EndToEndTraceFacadeMBean#getIncludedTracingSeveryties()
   */
  public int[] getIncludedTracingSeveryties() {
    return service.getIncludedTracingSeveryties();
  }
 
  /**
   * 
   * @see EndToEndTraceFacadeMBean#getExcludedTracingSeveryties()
   */
  public int[] getExcludedTracingSeveryties() {
    return service.getExcludedTracingSeveryties();
  } 

  /**
   * 
   * @see EndToEndTraceFacadeMBean#getIncludedLocationsSeveryties()
   */
  public Object[][] getIncludedLocationsSeveryties() {
    // Passes on the service's rows as they are; per the interface, they are parallel to the
    // included severity array.
    return service.getIncludedLocationSeveryties();
  }
 
  /**
   * 
   * @see EndToEndTraceFacadeMBean#getExcludedLocationsSeveryties()
   */
  public Object[][] getExcludedLocationsSeveryties() {
    return service.getExcludedLocationSeveryties();
  }
  
  /**
   * Get trace timeout in milliseconds.
   *
   * @see EndToEndTraceFacadeMBean#getStopTraceTimeout()
   */
  public long getStopTraceTimeout() {
    return service.getStopTraceTimeout();
  }

  /**
   * Set trace timeout in milliseconds.
   *
   * @see EndToEndTraceFacadeMBean#setStopTraceTimeout(long)
   */
  public void setStopTraceTimeout(long l) {
    // The value is in milliseconds and is passed through without any range check.
    service.setStopTraceTimeout(l);
  }

}
