package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BISatCheck;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.RequestOverview;

/**
 * Wraps a JARM request monitor for one user, keeps monitors in a shared static cache, and
 * registers a SAT check.
 */
public class BIMonitor implements IBIMonitor
{
/*  
 * **********************************************************************
 */
  /* String separators and stuff to compute component names
   */

  static final char REQUEST_SEPARATOR = ':';

  static final char CLASS_SEPARATOR = '.';

  static final String SDK_REQUEST_PREFIX = "BI:SDK:";

  static final String SDK_CLASS_PREFIX = "com.sap.ip.sdk";

/*  
 * **********************************************************************
 */

  private Request request = null;

  private String user = null;

  private IMonitor monitor;

  private boolean isInRequest = false;

  private static int CACHE_SIZE = 100;

  private static int FILL_PERCENTAGE = 90;

  /**
   * Static cache shared by every monitor instance. Entries live until they are removed or the
   * cache itself drops them.
   */
  private static BICache cache = new BICache(CACHE_SIZE, FILL_PERCENTAGE);

  private BISatCheck satCheck;

  private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  // **********************************************************************
  // IJarm Stuff

  /**
   * instantiate a Jarm for the given user
   * 
   * Private, use create instead
   * 
   * @param user is the absolute user name
   */
  private BIMonitor(IBIMonitor.User user)
  {
    // The SAT check is registered on construction and deregistered only when a request ends. A
    // monitor that never ends a request leaves its check registered.
    this.user = user.toString();
    // Always create the sat check for jarms
    satCheck = new BISatCheck(this.user);
    com.sap.util.monitor.jarm.sat.SatCheckHandler.registerSatCheck(satCheck);
  }

  /**
      * Private, use create instead
      * 
      * @param connectionInfo for the given user
     */
  private BIMonitor(IBIConnectionInfo connectionInfo)
  {
    this.connectionInfo = connectionInfo;
    // A null connectionInfo is replaced by DEFAULT before getUser is called.
    assertConnectionInfo();
    this.user = this.connectionInfo.getUser();
    // Always create the sat check for jarms
    satCheck = new BISatCheck(this.user);
    com.sap.util.monitor.jarm.sat.SatCheckHandler.registerSatCheck(satCheck);
  }

  /**
   * @return IJarm
   */
  public static IBIMonitor createMonitor()
  {
    return new BIMonitor(IBIMonitor.User.DEFAULT);
  }

  /**
   * @param user for the IJarm
   * @return IJarm
   */
  public static IBIMonitor createMonitor(IBIMonitor.User user)
  {
    return new BIMonitor(user);
  }

  /**
   * @param connectionInfo for the IJarm
   * @return IJarm
   */
  public static IBIMonitor createMonitor(IBIConnectionInfo connectionInfo)
  {
    return new BIMonitor(connectionInfo);
  }

  /**
   * @param request the defined request
   * @return IJarm
   */
  public static IBIMonitor createMonitor(IBIMonitor.Request request)
  {
    // Returns a monitor that is already in a request, so the matching endRequest must be called on
    // it.
    BIMonitor m = new BIMonitor(IBIMonitor.User.DEFAULT);
    m.startRequest(request);
    return m;
  }

  /**
   * @param user the user for which the jarm is querien
   * @param request the defined request
   * @return IJarm
   */
  public static IBIMonitor createMonitor(IBIMonitor.User user, IBIMonitor.Request request)
  {
    BIMonitor m = new BIMonitor(user);
    m.startRequest(request);
    return m;
  }

  /**
   * @param connectionInfo the connectionInfo for which the jarm is querien
   * @param request the defined request
   * @return IJarm
   */
  public static IBIMonitor createMonitor(IBIConnectionInfo connectionInfo, IBIMonitor.Request request)
  {
    BIMonitor m = new BIMonitor(connectionInfo);
    m.startRequest(request);
    return m;
  }

  /**
   * Retrieves a Jarm, like the associated hashCode.
   * 
   * @param uniqueKey The key to retrieve the jarm
   * 
   * @return Monitor for the key
   */
  public static IBIMonitor retrieveMonitor(Object uniqueKey)
  {
    return (IBIMonitor)cache.get(uniqueKey);
  }

  /**
   * Remove the jarm from the cache
   * 
   * @param uniqueKey The key to remove the jarm
   * 
   * @return Jarm for the key
   */
  public static IBIMonitor removeMonitor(Object uniqueKey)
  {
    return (IBIMonitor)cache.remove(uniqueKey);
  }

  /**
   * Store a jarm in the cache, like the associated hashCode
   * 
   * @param uniqueKey The key used to store the jarm
   */
  public void storeMonitor(Object uniqueKey)
  {
    cache.put(uniqueKey, this);
  }

  /**
   * @return the current request, or null if no request is active
   */
  public Request getCurrentRequest()
  {
    // request is cleared when a request ends, so null here also means no request is active.
    if (isInRequest)
      return request;
    else
      return null;
  }

  /**
   * @param request the defined request
   */
  public void startRequest(IBIMonitor.Request request)
  {
    // Starting while already in a request replaces the previous monitor without ending it.
    startRequestInternal(request);
  }

  /**
   * @param request the defined request
   */
  public void endRequest(IBIMonitor.Request request)
  {
    // Every monitor call requires an active request, otherwise sdk_2000 is thrown in the
    // connection's locale.
    assertIsInRequest();
    monitor.endRequest(request.toString());
    endRequestInternal();
  }

  /**
   * @param request the defined request
   * @param dataLength The size of the data
   */
  public void endRequest(IBIMonitor.Request request, int dataLength)
  {
    assertIsInRequest();
    monitor.endRequest(request.toString(), dataLength);
    endRequestInternal();
  }

  /**
   * @param requestOverview the requestOverview for which the request ends
   * @param request the defined request
   * @return requestOverview of the request ended
   */
  public RequestOverview endRequest(int requestOverview, IBIMonitor.Request request)
  {
    assertIsInRequest();
    final RequestOverview r = monitor.endRequest(requestOverview, request.toString());
    endRequestInternal();
    return r;
  }

  /**
   * @param requestOverview the requestOverview for which the request ends
   * @param request the defined request
   * @param dataLength The size of the data
   * @return requestOverview of the request ended
   */
  public RequestOverview endRequest(int requestOverview, final IBIMonitor.Request reques,
      int dataLength)
  {
    assertIsInRequest();
    // request here is the field, not the reques parameter. The field is the one started by
    // startRequest.
    final RequestOverview r = monitor.endRequest(requestOverview, request.toString(), dataLength);
    endRequestInternal();
    return r;
  }

  /**
   * @param componentClass Class of the component
   * @param method The method that enters the component
   */
  public void startComponent(Class componentClass, String method)
  {
    assertIsInRequest();
    monitor.startComponent(componentName(componentClass, method));
  }

  /**
   * @param componentClass Class of the component
   * @param method The method that ends the component
   */
  public void endComponent(Class componentClass, String method)
  {
    assertIsInRequest();
    monitor.endComponent(componentName(componentClass, method));
  }

  /**
   * @param componentClass Class of the component
   * @param method The method that ends the component
   * @param dataLength The size of the data
   */
  public void endComponent(Class componentClass, String method, int dataLength)
  {
    assertIsInRequest();
    monitor.endComponent(componentName(componentClass, method), dataLength);
  }

  /**
   * @param componentClass Class of the component
   * @param method The method that ends the component
   * @param action The action that happens inside the component
   */
  public void compAction(Class componentClass, String method, String action)
  {
    assertIsInRequest();
    monitor.compAction(componentName(componentClass, method), action);
  }

  /**
   * @return jarm activ for the current request
   */
  public boolean isJarmActiveForRequest()
  {
    assertIsInRequest();
    return monitor.isJarmActiveForRequest();
  }

  /**
   * @return jarm activ for the current request
   */
  public boolean getMonitorSwitch()
  {
    assertIsInRequest();
    return monitor.getMonitorSwitch();
  }

  /**
   * @return trace activ for the current request
   */
  public boolean getTraceSwitch()
  {
    assertIsInRequest();
    return monitor.getTraceSwitch();
  }

  // **********************************************************************

  public static String componentName(Class componentClass, String method)
  {
    // A null class yields a null name, which is passed on to the monitor.
    if (componentClass == null)
      return null;

    String className = componentClass.getName();
    // Prefix strip example: com.sap.ip.sdk.Foo becomes .Foo, then :FOO. The result is
    // BI:SDK:::FOO:m.
    if (className.startsWith(SDK_CLASS_PREFIX))
      className = className.substring(SDK_CLASS_PREFIX.length());

    className = className.toUpperCase();

    className = className.replace(CLASS_SEPARATOR, REQUEST_SEPARATOR);

    return SDK_REQUEST_PREFIX + REQUEST_SEPARATOR + className + REQUEST_SEPARATOR + method;
  }

  private void assertIsInRequest()
  {
    if (!isInRequest)
      throw new BIRuntimeException(connectionInfo.getLocale(), "sdk_2000");
  }

  private void endRequestInternal()
  {
    isInRequest = false;
    request = null;
    com.sap.util.monitor.jarm.sat.SatCheckHandler.deRegisterSatCheck(satCheck);
  }

  private void startRequestInternal(IBIMonitor.Request request)
  {
    // The monitor is fetched for each request, keyed by user and the request string.
    this.monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor(this.user, request
        .toString());
    this.request = request;
    this.isInRequest = true;
  }

  private void assertConnectionInfo()
  {
    if (connectionInfo == null) {
      connectionInfo = IBIConnectionInfo.DEFAULT;
    }
  }

} // end of class BIMonitor
